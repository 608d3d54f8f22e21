/*
 * Pages a gift panel in a banner. Each page is a FlexboxLayout holding eight gift cells, each a
 * quarter of the parent's width, so the page forms two rows of four. createHolder builds the cells
 * once per holder, and onBindView refills them. A single tap on a cell goes through InnerClick to
 * innerClick, which marks one cell as selected. A double tap or the send button goes to
 * itemSendClick and then to the IBannerInnerClick listener. The selection is kept as a page and
 * index pair, plus the binding showing it, so a rebound page can restore it.
 */
package com.alnonia.player.adapter;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.alnonia.player.listener.IBannerInnerClick;
import com.alnonia.player.util.PlayerCommonGesture;
import com.youth.banner.adapter.BannerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import lib5.player.R;
import lib5.player.databinding.LiveplayerGiftPaneBinding;
import lib5.player.databinding.PlayerItemGiftBinding;

import rdc.live.coremodel.datamodel.http.entities.live.GiftItemData;
import rdc.live.coremodel.datamodel.http.entities.live.GiftPanePageData;

import annotation.NotNull;

/**
 * Banner适配器：礼物
 * [4，4] 布局
 */
public class GiftsPanelBannerAdapter extends BannerAdapter<GiftPanePageData, GiftsPanelBannerAdapter.VH> {
    private int currentPage = -1;   //当前页的位置
    /**
     * selectPage and selectIndex stay -1 until the first tap, so no cell matches them in
     * onBindView before then.
     */
    private int selectPage = -1;   //被选中条目所在的页
    private IBannerInnerClick<GiftItemData> innerClick;
    /**
     * Binding of the cell drawn as selected. onBindView reassigns it when a recycled page shows
     * the stored selection, so the deselect in innerClick reaches the cell that is visible.
     */
    private PlayerItemGiftBinding selectBinding;
    private int selectIndex = -1;

    public GiftsPanelBannerAdapter(List<GiftPanePageData> datas) {
        super(datas);
    }

    /**
     * Holds the adapter weakly so listeners set on cell views do not keep it alive. isItem picks
     * selection (true) or send (false).
     */
    public static class InnerClick implements View.OnClickListener {
        private WeakReference<GiftsPanelBannerAdapter> bannerAdapterWeak;
        private final boolean isItem;

        public InnerClick(GiftsPanelBannerAdapter bannerAdapter, boolean isItem) {
            bannerAdapterWeak = new WeakReference<>(bannerAdapter);
            this.isItem = isItem;
        }

        @Override
        public void onClick(View view) {
            // If the adapter has been collected, the click is dropped.
            GiftsPanelBannerAdapter bannerAdapter = bannerAdapterWeak == null ? null : bannerAdapterWeak.get();
            if (bannerAdapter != null) {
                if (isItem) {
                    bannerAdapter.innerClick(view);
                } else {
                    bannerAdapter.itemSendClick(view);
                }
            }
        }
    }

    private void itemSendClick(View view) {
        // A click from a view that is not a ViewGroup, such as the send button, moves up one level
        // to the cell root, whose binding carries the item, page and index.
        if (!(view instanceof ViewGroup)) view = (View) view.getParent();
        PlayerItemGiftBinding binding = DataBindingUtil.getBinding(view);
        if (innerClick != null)
            innerClick.onBannerInnerClick(view, binding.getItem(), binding.getPage(), binding.getIndex());
    }

    /**
     * Passes raw touches to a GestureDetector driven by PlayerCommonGesture, which takes a
     * single-click and a double-click listener.
     */
    public static class Touch implements View.OnTouchListener {

        private GestureDetector gestureDetector;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return gestureDetector.onTouchEvent(motionEvent);
        }

        /**
         * This must run before any touch arrives, because onTouch uses the detector it creates.
         */
        public void register(View view, View.OnClickListener singleClick, View.OnClickListener doubleClick) {
            PlayerCommonGesture gesture = new PlayerCommonGesture(view, singleClick, doubleClick);
            gestureDetector = new GestureDetector(view.getContext(), gesture);
            view.setOnTouchListener(this);
        }
    }

    /**
     * Only the selected binding is dropped; the stored page and index are kept.
     */
    public void destory() {
        selectBinding = null;
    }

    /**
     * 视图点击
     */
    public void innerClick(View view) {
        // Selects the tapped cell first and clears the previous one only if it differs, so tapping
        // the same cell twice leaves it selected.
        PlayerItemGiftBinding binding = DataBindingUtil.getBinding(view);
        binding.setSelected(true);
        if (binding != selectBinding) {
            if (selectBinding != null) {
                selectBinding.setSelected(false);
                selectBinding.getPage();
                binding.getPage();
            }
            selectBinding = binding;
            // Page and index are stored so the selection survives view recycling; for example,
            // tapping cell 3 on page 1 stores (1, 3).
            selectPage = binding.getPage();
            selectIndex = binding.getIndex();
        }
    }

    public static class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull @NotNull View itemView) {
            super(itemView);
        }
    }

    public GiftsPanelBannerAdapter setInnerClick(IBannerInnerClick<GiftItemData> innerClick) {
        this.innerClick = innerClick;
        return this;
    }

    @NotNull
    private VH createHolder(ViewGroup parent, int viewType) {
        LiveplayerGiftPaneBinding paneBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.liveplayer_gift_pane, parent, false);
        FlexboxLayout layout = (FlexboxLayout) paneBinding.getRoot();
        // The parent must already be measured; with a width of 1080 px each cell gets 270 px.
        int with = parent.getWidth();
        View.OnClickListener click = new InnerClick(this, true);
        View.OnClickListener click2 = new InnerClick(this, false);
        PlayerItemGiftBinding binding = null;
        int containerPadding = parent.getContext().getResources().getDimensionPixelOffset(com.lzj.pass.dialog.R.dimen.dp_10);
        // Eight cells are created whatever the page's item count; onBindView hides the extra ones.
        for (int i = 0; i < 8; i++) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.player_item_gift, parent, false);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
            binding.getRoot().setOnClickListener(click);
            // A single tap selects the cell; a double tap sends, as does the send button.
            new Touch().register(binding.getRoot(), click, click2);
            binding.sendButton.setOnClickListener(click2);
            lp.width = with / 4;
            lp.topMargin = containerPadding;
            // The index is fixed at creation; only the item and page change on bind.
            binding.setIndex(i);
            binding.getRoot().setLayoutParams(lp);
            layout.addView(binding.getRoot());
        }
        return new VH(paneBinding.getRoot());
    }

    @Override
    public VH onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindView(VH holder, GiftPanePageData data, int position, int size) {
        FlexboxLayout layout = (FlexboxLayout) holder.itemView;
        int itemSize = data.getSize();
        // A short page hides its trailing cells as INVISIBLE, which keeps their space so the grid
        // does not reflow; for example, size 5 shows cells 0 to 4 and hides 5 to 7.
        if (itemSize < 8) {
            for (int i = 0; i < 8; i++) {
                layout.getFlexItemAt(i).setVisibility(i < itemSize ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            // A full page makes visible again the cells that a short page hid earlier on this
            // recycled holder.
            for (int i = 1; i < 8; i++) {
                View view = layout.getFlexItemAt(i);
                if (view != null && view.getVisibility() != View.VISIBLE)
                    view.setVisibility(View.VISIBLE);
            }
        }
        for (int i = 0; i < data.getSize(); i++) {
            View view = layout.getFlexItemAt(i);
            PlayerItemGiftBinding binding = DataBindingUtil.getBinding(view);
            if (binding == null) continue;
            binding.setItem(data.get(i));
            binding.setPage(position);
            // A cell is selected only when both the stored page and index match; for example,
            // selection (2, 5) lights cell 5 only while page 2 is bound.
            binding.setSelected((selectPage == position && selectIndex == binding.getIndex()));
            if (binding.getSelected()) selectBinding = binding;
        }
    }

    /**
     * Replaces the pages and redraws them all; the stored selection is not reset.
     */
    public void setData(List<GiftPanePageData> data) {
        setDatas(data);
        notifyDataSetChanged();
    }
}
