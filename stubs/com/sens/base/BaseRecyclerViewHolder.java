// Stand-in for com.sens's BaseRecyclerViewHolder (library not served): a holder around a data binding that binds
// a row's data and position to the layout's "data" and "position" variables.
package com.sens.base;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alnonia.module_member.BR;

public class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    private final ViewDataBinding binding;

    public BaseRecyclerViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindData(T data, int position) {
        binding.setVariable(BR.data, data);
        binding.setVariable(BR.position, position);
        binding.executePendingBindings();
    }
}
