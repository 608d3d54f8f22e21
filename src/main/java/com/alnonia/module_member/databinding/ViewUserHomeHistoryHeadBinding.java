/*
 * Exposes the two label views of the user home history head layout and the static factories that
 * inflate or bind it. Every inflate form ends in inflateInternal with
 * R.layout.view_user_home_history_head, while bind maps an existing view of that layout. A
 * concrete subclass passes labelOneView and labelTwoView into the constructor.
 */
package com.alnonia.module_member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.noober.background.view.BLTextView;
import com.alnonia.module_member.R;

public abstract class ViewUserHomeHistoryHeadBinding extends ViewDataBinding {
  /**
   * Both labels are final and annotated non-null, set once when the binding is built.
   */
  @NonNull
  public final BLTextView labelOneView;

  @NonNull
  public final AppCompatTextView labelTwoView;

  public ViewUserHomeHistoryHeadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLTextView labelOneView, AppCompatTextView labelTwoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelOneView = labelOneView;
    this.labelTwoView = labelTwoView;
  }

  @NonNull
  public static ViewUserHomeHistoryHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to DataBindingUtil's default component and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewUserHomeHistoryHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewUserHomeHistoryHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root at once. With false, root still
    // supplies the layout parameters when it is non-null.
    return (ViewUserHomeHistoryHeadBinding)ViewDataBinding.<ViewUserHomeHistoryHeadBinding>inflateInternal(inflater, R.layout.view_user_home_history_head, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewUserHomeHistoryHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewUserHomeHistoryHeadBinding)ViewDataBinding.<ViewUserHomeHistoryHeadBinding>inflateInternal(inflater, R.layout.view_user_home_history_head, null, false, component);
  }

  public static ViewUserHomeHistoryHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewUserHomeHistoryHeadBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewUserHomeHistoryHeadBinding)bind(component, view, R.layout.view_user_home_history_head);
  }
}
