/*
 * Adds a second mapper to data binding so that five layouts resolve to their own binding classes.
 * register uses reflection to reach DataBindingUtil's private static mapper and appends this one,
 * so it must run before any of these layouts is inflated or bound through DataBindingUtil. After
 * that, the single-view getDataBinder answers by layout id. Every other lookup returns null or 0,
 * so the merged mapper moves on to its other mappers.
 */
package com.alnonia.module_member.comm;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.alnonia.module_member.R;
import com.alnonia.module_member.databinding.FragmentAddDigitalWalletBindingImpl;
import com.alnonia.module_member.databinding.ViewOrderDetailsBodyBindingImpl;
import com.alnonia.module_member.databinding.ViewUserHomeHeaderBindingImpl;
import com.alnonia.module_member.databinding.ViewUserHomeHistoryFooterBindingImpl;
import com.alnonia.module_member.databinding.ViewUserHomeHistoryHeadBindingImpl;

/**
 * Maps the layouts of the first commit's own data binding classes to them: their layouts generate nothing
 * (tools:viewBindingIgnore), so the generated DataBinderMapperImpl does not know them.
 * {@link #register} adds this mapper to DataBindingUtil's (in Java: DataBindingComponent is written by the
 * annotation processor, which Kotlin does not see).
 */
public class FirstCommitBinderMapper extends DataBinderMapper {

    public static void register() {
        try {
            java.lang.reflect.Field field = DataBindingUtil.class.getDeclaredField("sMapper");
            // The field is private, so its access must be opened; get(null) reads it because it is
            // static.
            field.setAccessible(true);
            ((MergedDataBinderMapper) field.get(null)).addMapper(new FirstCommitBinderMapper());
        } catch (ReflectiveOperationException e) {
            // Any reflection failure stops the app at registration rather than leaving these
            // layouts without bindings later.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each matching id builds a new binding over the given root view with the passed
        // component.
        if (layoutId == R.layout.view_user_home_header) return new ViewUserHomeHeaderBindingImpl(component, view);
        if (layoutId == R.layout.view_user_home_history_head) return new ViewUserHomeHistoryHeadBindingImpl(component, view);
        if (layoutId == R.layout.view_user_home_history_footer) return new ViewUserHomeHistoryFooterBindingImpl(component, view);
        if (layoutId == R.layout.view_order_details_body) return new ViewOrderDetailsBodyBindingImpl(component, view);
        if (layoutId == R.layout.fragment_add_digital_wallet) return new FragmentAddDigitalWalletBindingImpl(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the five layouts is handled as a multi-root layout, so this lookup never
        // matches.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
