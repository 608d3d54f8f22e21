/*
 * Declares typed view handles and the userInfo variable for the user home header layout, plus
 * static factories that inflate or bind that layout. Every inflate overload ends in
 * inflateInternal with R.layout.view_user_home_header, and every bind overload maps an existing
 * view of that layout. A concrete subclass supplies the views through the constructor and
 * implements setUserInfo, which stores mUserInfo and triggers a rebind.
 */
package com.alnonia.module_member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.view.BLTextView;
import com.alnonia.module_member.R;
import com.alnonia.module_member.personal.dto.UserInfoDTO;

public abstract class ViewUserHomeHeaderBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once in the constructor from the mapped layout, so
   * callers may keep references to them for the binding's lifetime.
   */
  @NonNull
  public final ImageFilterView avatarView;

  @NonNull
  public final BLTextView followView;

  @NonNull
  public final AppCompatTextView followersView;

  @NonNull
  public final AppCompatTextView hitView;

  @NonNull
  public final AppCompatTextView labelOneView;

  @NonNull
  public final AppCompatTextView labelThreeView;

  @NonNull
  public final AppCompatTextView labelTwoView;

  @NonNull
  public final RadioButton markSixView;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatTextView profitView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView resultRecyclerView;

  @NonNull
  public final RadioButton sportsView;

  @NonNull
  public final BLTextView winningStreak;

  /**
   * Holds the last value given to setUserInfo. It is null by default, and getUserInfo returns it
   * unchanged.
   */
  @Bindable
  protected UserInfoDTO mUserInfo;

  public ViewUserHomeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView avatarView, BLTextView followView, AppCompatTextView followersView,
      AppCompatTextView hitView, AppCompatTextView labelOneView, AppCompatTextView labelThreeView,
      AppCompatTextView labelTwoView, RadioButton markSixView, AppCompatTextView nameView,
      AppCompatTextView profitView, RadioGroup radioGroup, RecyclerView resultRecyclerView,
      RadioButton sportsView, BLTextView winningStreak) {
    // _localFieldCount is the number of observable fields the subclass tracks. The header's
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.followView = followView;
    this.followersView = followersView;
    this.hitView = hitView;
    this.labelOneView = labelOneView;
    this.labelThreeView = labelThreeView;
    this.labelTwoView = labelTwoView;
    this.markSixView = markSixView;
    this.nameView = nameView;
    this.profitView = profitView;
    this.radioGroup = radioGroup;
    this.resultRecyclerView = resultRecyclerView;
    this.sportsView = sportsView;
    this.winningStreak = winningStreak;
  }

  public abstract void setUserInfo(@Nullable UserInfoDTO userInfo);

  @Nullable
  public UserInfoDTO getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static ViewUserHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil, then inflates with no parent and
    // without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewUserHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewUserHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through data binding and returns the binding created for
    // it. The cast holds because that binding extends this class.
    return (ViewUserHomeHeaderBinding)ViewDataBinding.<ViewUserHomeHeaderBinding>inflateInternal(inflater, R.layout.view_user_home_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ViewUserHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewUserHomeHeaderBinding)ViewDataBinding.<ViewUserHomeHeaderBinding>inflateInternal(inflater, R.layout.view_user_home_header, null, false, component);
  }

  public static ViewUserHomeHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewUserHomeHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding from the given view's tags, so the view must be the
    // root of a view_user_home_header layout.
    return (ViewUserHomeHeaderBinding)bind(component, view, R.layout.view_user_home_header);
  }
}
