/*
 * Lists gift ranking entries, one data-bound row each, showing the entry's VIP level and passing
 * row taps to a ShowDetailUser listener.
 */
package com.alnonia.player.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sens.base.BaseRecyclerAdapter;
import com.sens.base.BaseRecyclerViewHolder;

import lib5.player.R;
import lib5.player.databinding.ItemRoomGiftRankBinding;

import rdc.live.coremodel.datamodel.http.entities.member.GiftRank;

import annotation.NotNull;

public class ListGiftRoomRankAdapter extends BaseRecyclerAdapter<GiftRank.Data.Rank> {
    private ShowDetailUser listener;

    public interface ShowDetailUser {
        void showDetail(GiftRank.Data.Rank rank);
    }

    @NonNull
    @NotNull
    @Override
    public BaseRecyclerViewHolder<GiftRank.Data.Rank> onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        ItemRoomGiftRankBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_room_gift_rank, parent, false);
        return new BaseRecyclerViewHolder<GiftRank.Data.Rank>(binding) {
            @Override
            public void bindData(GiftRank.Data.Rank data, int position) {
                // The VIP level is set as a string before the base bindData runs its own binding.
                binding.vipLevelView.setLevel(String.valueOf(data.getVip_level()));
                // The click listener is set again on each bind, so it captures the current entry
                // rather than the one the recycled holder showed first.
                binding.getRoot().setOnClickListener(view -> listener.showDetail(data));
                super.bindData(data, position);
            }
        };
    }

    /**
     * The listener is read when a click fires, so it must be set before rows are tapped.
     */
    public ListGiftRoomRankAdapter setUpRankListener(ShowDetailUser listener) {
        this.listener = listener;
        return this;
    }
}
