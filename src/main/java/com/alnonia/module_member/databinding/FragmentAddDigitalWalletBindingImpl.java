/*
 * Binds fragment_add_digital_wallet. The constructor walks the inflated tree once, collects the
 * views listed in sViewsWithIds into slots, and hands them to the parent binding's fields. There
 * are no variables or observed fields, so every binding hook does nothing.
 */
package com.alnonia.module_member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnonia.module_member.R;

/** fragment_add_digital_wallet: the toolbar include and the form views found by id; no variables, nothing to bind. */
public class FragmentAddDigitalWalletBindingImpl extends FragmentAddDigitalWalletBinding {

    /**
     * Maps each view id to its slot. Slot 0 is the root, so the array has 7 entries for the six
     * ids.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbarView, 1);
        sViewsWithIds.put(R.id.stateLayout, 2);
        sViewsWithIds.put(R.id.walletTypeView, 3);
        sViewsWithIds.put(R.id.addressView, 4);
        sViewsWithIds.put(R.id.remarkView, 5);
        sViewsWithIds.put(R.id.submitView, 6);
    }

    public FragmentAddDigitalWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentAddDigitalWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parent's parameter order. addressView (4) and remarkView
        // (5) come first, then stateLayout (2), submitView (6), the toolbar include (1, bound as
        // LayoutTitleLeftBack2Binding) and walletTypeView (3).
        super(bindingComponent, root, 0, (com.noober.background.view.BLEditText) bindings[4],
            (com.noober.background.view.BLEditText) bindings[5], (com.drake.statelayout.StateLayout) bindings[2],
            (com.noober.background.view.BLTextView) bindings[6], LayoutTitleLeftBack2Binding.bind((View) bindings[1]),
            (com.noober.background.view.BLTextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {}

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {}
}
