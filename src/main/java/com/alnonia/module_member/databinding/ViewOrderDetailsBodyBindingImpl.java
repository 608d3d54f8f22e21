/*
 * Binds the order-details body layout, which has no data variables. The public constructor maps
 * the view tree into a 21-slot array. The private constructor passes those views to the superclass
 * and marks the binding dirty. executeBindings then fills six text views from fixed string
 * resources. The only state is one dirty bit, guarded by this object's lock: invalidateAll sets it
 * and schedules a rebind, and executeBindings reads and clears it, so every pass writes the same
 * texts.
 */
package com.alnonia.module_member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnonia.module_member.R;

public class ViewOrderDetailsBodyBindingImpl extends ViewOrderDetailsBodyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lottery_last, 7);
        sViewsWithIds.put(R.id.settlementStatus, 8);
        sViewsWithIds.put(R.id.moneyView, 9);
        sViewsWithIds.put(R.id.lineView, 10);
        sViewsWithIds.put(R.id.labelOneLayout, 11);
        sViewsWithIds.put(R.id.iconView, 12);
        sViewsWithIds.put(R.id.titleTypeView, 13);
        sViewsWithIds.put(R.id.labelOneView, 14);
        sViewsWithIds.put(R.id.labelTowView, 15);
        sViewsWithIds.put(R.id.labelThreeView, 16);
        sViewsWithIds.put(R.id.timeView, 17);
        sViewsWithIds.put(R.id.planTitle, 18);
        sViewsWithIds.put(R.id.planListView, 19);
        sViewsWithIds.put(R.id.lineView2, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;

    public ViewOrderDetailsBodyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns a 21-element array. The delegating
        // constructor lets that array reach super before any field here is assigned.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ViewOrderDetailsBodyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is picked from the array by index in the superclass parameter order. A
        // wrong index gives a ClassCastException or a swapped view. Slot 7 is the included lottery
        // layout, which gets its own binding only when present and is otherwise null.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[20]
            , bindings[7] != null ? IncludeLotteryLastLayoutBinding.bind((android.view.View) bindings[7]) : null
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views, leaving their tag slots free.
        // setRootTag then gives the root the binding itself as its tag.
        this.copyTradingView.setTag(null);
        this.earningsView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.profitAndLossView.setTag(null);
        this.rebateOneView.setTag(null);
        this.winningAmountView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings fills the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, then works outside it. A rebind requested
            // meanwhile sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // copyTradingView and profitAndLossView receive the same string resource. Each text is
            // looked up through that view's own Resources, so it follows that view's
            // configuration.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyTradingView, this.copyTradingView.getResources().getString(com.cv.impl.R.string.跟单盈亏));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.earningsView, this.earningsView.getResources().getString(com.cv.impl.R.string.自购盈亏));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, this.mboundView6.getResources().getString(com.cv.impl.R.string.平台佣金));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profitAndLossView, this.profitAndLossView.getResources().getString(com.cv.impl.R.string.跟单盈亏));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rebateOneView, this.rebateOneView.getResources().getString(com.cv.impl.R.string.跟单佣金));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.winningAmountView, this.winningAmountView.getResources().getString(com.cv.impl.R.string.中奖金额));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
