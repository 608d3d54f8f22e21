/*
 * Fills the user home header from a UserInfoDTO. setUserInfo, called directly or through
 * setVariable with id 74, stores the object, sets dirty bit 0x1 and schedules a rebind.
 * executeBindings reads the DTO once and writes the name, counts, amount, rate, follower text and
 * streak badge. invalidateAll uses bit 0x2, so a pass runs when either bit is set, and both paths
 * do the same full refresh. Slots 7–15 reach the superclass through the id table but get no values
 * here.
 */
package com.alnonia.module_member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alnonia.module_member.R;
import com.alnonia.module_member.personal.dto.UserInfoDTO;

public class ViewUserHomeHeaderBindingImpl extends ViewUserHomeHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.avatarView, 7);
        sViewsWithIds.put(R.id.followView, 8);
        sViewsWithIds.put(R.id.radioGroup, 9);
        sViewsWithIds.put(R.id.sportsView, 10);
        sViewsWithIds.put(R.id.markSixView, 11);
        sViewsWithIds.put(R.id.labelOneView, 12);
        sViewsWithIds.put(R.id.labelTwoView, 13);
        sViewsWithIds.put(R.id.labelThreeView, 14);
        sViewsWithIds.put(R.id.resultRecyclerView, 15);
    }
    // views
    @NonNull
    private final com.alnonia.module_member.widget.ShadowLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;

    public ViewUserHomeHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length: slots 0–6 hold the tagged views and slots 7–15 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ViewUserHomeHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[7]
            , (com.noober.background.view.BLTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.RadioButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.RadioGroup) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.RadioButton) bindings[10]
            , (com.noober.background.view.BLTextView) bindings[2]
            );
        // Clears the tags mapBindings used to locate the views written in executeBindings and the
        // root.
        this.followersView.setTag(null);
        this.hitView.setTag(null);
        this.mboundView0 = (com.alnonia.module_member.widget.ShadowLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.nameView.setTag(null);
        this.profitView.setTag(null);
        this.winningStreak.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and bit 0x1 a new userInfo. executeBindings
                // tests the mask 0x3, so either bit refreshes every bound view.
                mDirtyFlags = 0x2L;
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
        // Only id 74 is accepted, the same id that setUserInfo notifies. Any other id is ignored
        // and reported with false.
        if (74 == variableId) {
            setUserInfo((UserInfoDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable UserInfoDTO UserInfo) {
        // The field is written before the dirty bit is set, so the pass scheduled below reads the
        // new object.
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 74. requestRebind then schedules executeBindings
        // instead of running it at once, so several calls before the next frame lead to one pass.
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String followersViewAndroidStringFollowCount = null;
        java.lang.String userInfoContinuousHitWinningStreak = null;
        int userInfoContinuousHitViewVISIBLEViewGONE = 0;
        java.lang.String userInfoSevenInterestRateJavaLangString = null;
        java.lang.String userInfoSumHitAmount = null;
        java.lang.String userInfoHitCount = null;
        java.lang.String userInfoNickname = null;
        long userInfoContinuousHit = 0L;
        java.lang.String userInfoSevenInterestRate = null;
        long userInfoFollowersNum = 0L;
        boolean userInfoContinuousHitAppMinWinStreak = false;

        // Reads the field once into a local, so all values in this pass come from the same object
        // even if setUserInfo runs meanwhile.
        com.alnonia.module_member.personal.dto.UserInfoDTO userInfo = mUserInfo;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null userInfo, continuousHit and followersNum stay 0 and the read strings
                // stay null. The derived texts below are still built from those defaults.
                if (userInfo != null) {
                    // read userInfo.continuousHit
                    userInfoContinuousHit = userInfo.continuousHit;
                    // read userInfo.nickname
                    userInfoNickname = userInfo.nickname;
                    // read userInfo.sevenInterestRate()
                    userInfoSevenInterestRate = userInfo.sevenInterestRate();
                    // read userInfo.sumHitAmount
                    userInfoSumHitAmount = userInfo.sumHitAmount;
                    // read userInfo.followersNum
                    userInfoFollowersNum = userInfo.followersNum;
                    // read userInfo.hitCount()
                    userInfoHitCount = userInfo.hitCount();
                }

                // read (userInfo.continuousHit) >= (com.cv.impl.config.AppConfig.APP_MIN_WINSTREAK)
        userInfoContinuousHitAppMinWinStreak = (userInfoContinuousHit) >= (com.cv.impl.config.AppConfig.APP_MIN_WINSTREAK);
        // For example, continuousHit 5 gives "5" followed by the resource text. followersNum 120
        // is boxed as a Long into the follower-count format string. A rate of "12.5" becomes
        // "12.5%".
        userInfoContinuousHitWinningStreak = userInfoContinuousHit + winningStreak.getResources().getString(com.cv.impl.R.string.连红);
        userInfoSevenInterestRateJavaLangString = userInfoSevenInterestRate + "%";
        followersViewAndroidStringFollowCount = java.lang.String.format(followersView.getResources().getString(com.cv.impl.R.string.粉丝数), java.lang.Long.valueOf(userInfoFollowersNum));
            if((dirtyFlags & 0x3L) != 0) {
                if(userInfoContinuousHitAppMinWinStreak) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // the streak badge is only shown from the configured minimum streak on
        userInfoContinuousHitViewVISIBLEViewGONE = (userInfoContinuousHitAppMinWinStreak) ? (View.VISIBLE) : (View.GONE);
        }
        // All seven writes happen together, so the text and the badge visibility come from one
        // snapshot. The check uses >=, so a streak exactly equal to AppConfig.APP_MIN_WINSTREAK
        // shows the badge. A hidden badge is GONE and takes no space.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followersView, followersViewAndroidStringFollowCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hitView, userInfoHitCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, userInfoSumHitAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, userInfoNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profitView, userInfoSevenInterestRateJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.winningStreak, userInfoContinuousHitWinningStreak);
            this.winningStreak.setVisibility(userInfoContinuousHitViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
