/*
 * Binds channel title rows and gives each binding this adapter, whose bindable currentAt holds the
 * selected index.
 */
package com.alnonia.player.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.sens.base.BaseRecyclerAdapter;
import com.sens.base.BaseRecyclerViewHolder;

import lib5.player.R;
import lib5.player.databinding.ItemMoreLiveTitleBinding;

import rdc.live.coremodel.datamodel.http.entities.member.LiveChannel;

import annotation.NotNull;

import binding.BR;

public class MoreTitleAdapter extends BaseRecyclerAdapter<LiveChannel.Data> {

    /**
     * Stays 0 until setCurrentAt is called.
     */
    private int currentAt;

    @Bindable
    public int getCurrentAt() {
        return currentAt;
    }

    @NonNull
    @NotNull
    @Override
    public BaseRecyclerViewHolder<LiveChannel.Data> onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        ItemMoreLiveTitleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_more_live_title, parent, false);
        binding.setAdapter(this);
        return new BaseRecyclerViewHolder<>(binding);
    }

    public void setCurrentAt(int currentAt) {
        this.currentAt = currentAt;
        // Notifying BR.currentAt lets bindings that read the adapter's currentAt update without a
        // full list refresh.
        notifyPropertyChanged(BR.currentAt);
    }
}
