/*
 * Holds typed references to the views of view_order_details_body and offers static inflate and
 * bind entry points. Each entry point picks a data-binding component (the default one unless
 * given) and hands the layout id to ViewDataBinding, which creates the concrete binding and fills
 * the fields through this constructor. The fields are final and set once, so they stay valid for
 * the life of the inflated view.
 */
package com.alnonia.module_member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alnonia.module_member.R;

/**
 * Binding for view_order_details_body (its Impl is the first commit's ViewOrderDetailsBodyBindingImpl, which passes
 * the views by position in this constructor's order). No variables.
 */
public abstract class ViewOrderDetailsBodyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView copyTradingView;

  @NonNull
  public final AppCompatTextView earningsView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ConstraintLayout labelOneLayout;

  @NonNull
  public final AppCompatTextView labelOneView;

  @NonNull
  public final AppCompatTextView labelThreeView;

  @NonNull
  public final AppCompatTextView labelTowView;

  @NonNull
  public final View lineView;

  @NonNull
  public final View lineView2;

  /**
   * This is the nested binding of the layout's included view, not a View, so its views are reached
   * through it.
   */
  @NonNull
  public final IncludeLotteryLastLayoutBinding lotteryLast;

  @NonNull
  public final AppCompatTextView moneyView;

  @NonNull
  public final RecyclerView planListView;

  @NonNull
  public final AppCompatTextView planTitle;

  @NonNull
  public final AppCompatTextView profitAndLossView;

  @NonNull
  public final AppCompatTextView rebateOneView;

  @NonNull
  public final AppCompatTextView settlementStatus;

  @NonNull
  public final AppCompatTextView timeView;

  @NonNull
  public final AppCompatTextView titleTypeView;

  @NonNull
  public final AppCompatTextView winningAmountView;

  /**
   * The arguments arrive in alphabetical field order, so adding or renaming a view id can shift
   * every later position. _localFieldCount is the number of observed local fields and is passed on
   * to ViewDataBinding.
   */
  public ViewOrderDetailsBodyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView copyTradingView, AppCompatTextView earningsView, AppCompatImageView iconView,
      ConstraintLayout labelOneLayout, AppCompatTextView labelOneView, AppCompatTextView labelThreeView,
      AppCompatTextView labelTowView, View lineView, View lineView2, IncludeLotteryLastLayoutBinding lotteryLast,
      AppCompatTextView moneyView, RecyclerView planListView, AppCompatTextView planTitle,
      AppCompatTextView profitAndLossView, AppCompatTextView rebateOneView, AppCompatTextView settlementStatus,
      AppCompatTextView timeView, AppCompatTextView titleTypeView, AppCompatTextView winningAmountView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyTradingView = copyTradingView;
    this.earningsView = earningsView;
    this.iconView = iconView;
    this.labelOneLayout = labelOneLayout;
    this.labelOneView = labelOneView;
    this.labelThreeView = labelThreeView;
    this.labelTowView = labelTowView;
    this.lineView = lineView;
    this.lineView2 = lineView2;
    this.lotteryLast = lotteryLast;
    this.moneyView = moneyView;
    this.planListView = planListView;
    this.planTitle = planTitle;
    this.profitAndLossView = profitAndLossView;
    this.rebateOneView = rebateOneView;
    this.settlementStatus = settlementStatus;
    this.timeView = timeView;
    this.titleTypeView = titleTypeView;
    this.winningAmountView = winningAmountView;
  }

  @NonNull
  public static ViewOrderDetailsBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever DataBindingUtil.setDefaultComponent installed, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewOrderDetailsBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view tree instead of inflating a new one.
   */
  public static ViewOrderDetailsBodyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewOrderDetailsBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root. The returned binding is for the
    // inflated layout either way.
    return ViewDataBinding.<ViewOrderDetailsBodyBinding>inflateInternal(inflater, R.layout.view_order_details_body, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewOrderDetailsBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated detached and without layout params from any container,
    // for the caller to add later.
    return ViewDataBinding.<ViewOrderDetailsBodyBinding>inflateInternal(inflater, R.layout.view_order_details_body, null, false, component);
  }

  @Deprecated
  public static ViewOrderDetailsBodyBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated view_order_details_body layout.
    return (ViewOrderDetailsBodyBinding)bind(component, view, R.layout.view_order_details_body);
  }
}
