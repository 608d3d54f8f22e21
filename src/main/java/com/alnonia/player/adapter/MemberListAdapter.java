/*
 * Shows room member rows and passes taps to an outside listener held weakly. Each row binding
 * calls back into this adapter's onItemClick, which screens the click and passes on only
 * UserAccessData items.
 */
package com.alnonia.player.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sens.base.BaseRecyclerAdapter;
import com.sens.base.BaseRecyclerViewHolder;
import com.sens.widget.listener.OnItemClickListener;

import java.lang.ref.WeakReference;

import lib5.player.R;
import lib5.player.databinding.ItemMemberListBinding;

import rdc.live.common.util.ViewUtil;
import rdc.live.coremodel.datamodel.http.entities.live.Member;
import rdc.live.coremodel.datamodel.websocket.chat.UserAccessData;
import rdc.live.coremodel.util.WeakObjUtil;

import annotation.NotNull;

/**
 * Desc:人员列表
 */

public class MemberListAdapter extends BaseRecyclerAdapter<Member.Data> implements OnItemClickListener<Object> {
    /**
     * Stays null when the constructor gets no listener.
     */
    private WeakReference<OnItemClickListener<Object>> itemClickWeak;

    public MemberListAdapter(OnItemClickListener<Object> itemClick) {
        if (itemClick != null) itemClickWeak = new WeakReference<>(itemClick);
    }

    @NonNull
    @NotNull
    @Override
    public BaseRecyclerViewHolder<Member.Data> onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        ItemMemberListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_member_list, parent, false);
        // Row clicks come back to this adapter first, which filters them before the outside
        // listener sees them.
        binding.setItemClickListener(this::onItemClick);
        return new BaseRecyclerViewHolder<>(binding);
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        // isValidClick screens the view before the data is looked at.
        if (!ViewUtil.isValidClick(view)) return;
        // A tap whose data is of any other type stops here.
        if (data instanceof UserAccessData) {
            OnItemClickListener<Object> clickListener = WeakObjUtil.getWeakObj(itemClickWeak);
            if (clickListener != null) clickListener.onItemClick(view, data, position);
        }
    }
}
