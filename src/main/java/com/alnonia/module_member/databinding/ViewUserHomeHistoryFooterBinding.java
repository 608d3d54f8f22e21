/*
 * Gives typed access to the user home history footer layout, which exposes no view fields and no
 * variables. The static overloads either inflate R.layout.view_user_home_history_footer through
 * inflateInternal or map an already inflated view of that layout. The forms without a component
 * argument fall back to DataBindingUtil's default component.
 */
package com.alnonia.module_member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alnonia.module_member.R;

public abstract class ViewUserHomeHistoryFooterBinding extends ViewDataBinding {
  public ViewUserHomeHistoryFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewUserHomeHistoryFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewUserHomeHistoryFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewUserHomeHistoryFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewUserHomeHistoryFooterBinding)ViewDataBinding.<ViewUserHomeHistoryFooterBinding>inflateInternal(inflater, R.layout.view_user_home_history_footer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewUserHomeHistoryFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewUserHomeHistoryFooterBinding)ViewDataBinding.<ViewUserHomeHistoryFooterBinding>inflateInternal(inflater, R.layout.view_user_home_history_footer, null, false, component);
  }

  public static ViewUserHomeHistoryFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewUserHomeHistoryFooterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view passed in must be the root of a view_user_home_history_footer layout for the
    // mapping by layout id to match.
    return (ViewUserHomeHistoryFooterBinding)bind(component, view, R.layout.view_user_home_history_footer);
  }
}
