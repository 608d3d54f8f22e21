/*
 * Data-binding holder for the fragment_add_digital_wallet layout, exposing its two edit fields, a
 * StateLayout, a submit view, a wallet-type view, and the binding of an included toolbar layout.
 * The abstract class itself only stores these references. Its static factories pass a data-binding
 * component to ViewDataBinding, which inflates or binds the layout and produces the concrete
 * instance. The overloads without a component argument use DataBindingUtil's default component and
 * delegate to the deprecated overloads that take one.
 */
package com.alnonia.module_member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drake.statelayout.StateLayout;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.alnonia.module_member.R;

public abstract class FragmentAddDigitalWalletBinding extends ViewDataBinding {
  @NonNull
  public final BLEditText addressView;

  @NonNull
  public final BLEditText remarkView;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final BLTextView submitView;

  /**
   * A nested binding object rather than a view. Reach the included title layout's views through
   * its own fields, and its root through getRoot.
   */
  @NonNull
  public final LayoutTitleLeftBack2Binding toolbarView;

  @NonNull
  public final BLTextView walletTypeView;

  /**
   * Public so the data-binding machinery can construct a subclass. _bindingComponent, _root and
   * _localFieldCount go straight to ViewDataBinding, while the view arguments are only stored.
   */
  public FragmentAddDigitalWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLEditText addressView, BLEditText remarkView, StateLayout stateLayout, BLTextView submitView,
      LayoutTitleLeftBack2Binding toolbarView, BLTextView walletTypeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressView = addressView;
    this.remarkView = remarkView;
    this.stateLayout = stateLayout;
    this.submitView = submitView;
    this.toolbarView = toolbarView;
    this.walletTypeView = walletTypeView;
  }

  @NonNull
  public static FragmentAddDigitalWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddDigitalWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAddDigitalWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddDigitalWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the layout ID, parent and attach flag to ViewDataBinding.inflateInternal, which does
    // the inflation and builds the binding.
    return ViewDataBinding.<FragmentAddDigitalWalletBinding>inflateInternal(inflater, R.layout.fragment_add_digital_wallet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAddDigitalWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload but with no parent and no attachment, so the caller must
    // add the returned root to a container.
    return ViewDataBinding.<FragmentAddDigitalWalletBinding>inflateInternal(inflater, R.layout.fragment_add_digital_wallet, null, false, component);
  }

  @Deprecated
  public static FragmentAddDigitalWalletBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls ViewDataBinding's bind with this layout's ID and casts the result. The view passed in
    // must be the root of an inflated fragment_add_digital_wallet layout.
    return (FragmentAddDigitalWalletBinding)bind(component, view, R.layout.fragment_add_digital_wallet);
  }
}
