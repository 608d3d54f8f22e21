/*
 * Binds view_user_home_history_head. One walk of the inflated tree collects its two labels by id,
 * and the constructor passes them to the parent binding; there is nothing to observe or bind
 * afterwards.
 */
package com.alnonia.module_member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnonia.module_member.R;

/** view_user_home_history_head: the two labels found by id; no variables, nothing to bind. */
public class ViewUserHomeHistoryHeadBindingImpl extends ViewUserHomeHistoryHeadBinding {

    /**
     * Slot 0 is the root, so mapBindings gets an array size of 3 for the two ids.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.labelOneView, 1);
        sViewsWithIds.put(R.id.labelTwoView, 2);
    }

    public ViewUserHomeHistoryHeadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ViewUserHomeHistoryHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // labelOneView is cast to BLTextView and labelTwoView to AppCompatTextView, so changing
        // either view's class in the layout breaks these casts at run time.
        super(bindingComponent, root, 0, (com.noober.background.view.BLTextView) bindings[1],
            (androidx.appcompat.widget.AppCompatTextView) bindings[2]);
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
