/*
 * Configurable notice dialog: callers chain the setters or assign the public fields, then show it.
 * initView copies the values into the layout, wires the buttons and starts the animation pair.
 * Each button first dismisses and then runs its own callback.
 */
package com.alnonia.module_member.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieDrawable;
import com.alnonia.module_member.databinding.DialogNoticeBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import rdc.live.common.base.BaseBindFragmentDialog;

/**
 * A notice with a title, a text and an animation: the Lottie asset jsonName1 plays once, then jsonName2 loops. The
 * confirm button (and the cancel button when showCancel) closes the dialog and calls its callback.
 */
public class NoticeDialog extends BaseBindFragmentDialog<DialogNoticeBinding> {

    public String title;
    public CharSequence content;
    public String jsonName1;
    public String jsonName2;
    /**
     * False hides the cancel button entirely, so cancelCallback can run only when this is true.
     */
    public boolean showCancel = false;
    /** Null keeps the layout's label. */
    public CharSequence cancelText;
    public CharSequence confirmText;
    /** Runs whenever the dialog closes, by a button or otherwise. */
    public Function0<Unit> dismissCallback;
    public Function0<Unit> confirmCallback;
    /**
     * cancelText and cancelCallback have no chained setter and are assigned directly.
     */
    public Function0<Unit> cancelCallback;

    public static NoticeDialog newInstance() {
        return new NoticeDialog();
    }

    public NoticeDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NoticeDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public NoticeDialog setJsonName1(String jsonName1) {
        this.jsonName1 = jsonName1;
        return this;
    }

    public NoticeDialog setJsonName2(String jsonName2) {
        this.jsonName2 = jsonName2;
        return this;
    }

    public NoticeDialog setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    public NoticeDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public NoticeDialog setConfirmCallback(Function0<Unit> confirmCallback) {
        this.confirmCallback = confirmCallback;
        return this;
    }

    /**
     * Overridden only to return NoticeDialog, so a chain of setters keeps this type.
     */
    @Override
    public NoticeDialog setMGravity(int gravity) {
        super.setMGravity(gravity);
        return this;
    }

    @Override
    public NoticeDialog setMWidth(int width) {
        super.setMWidth(width);
        return this;
    }

    @Override
    public NoticeDialog setCanTouchOutside(boolean outside) {
        super.setCanTouchOutside(outside);
        return this;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "NoticeDialog");
    }

    @Override
    public void initView() {
        // All fields are read here, so changes made after the view is built have no effect on it.
        viewBindingDialog.tvTitle.setText(title);
        viewBindingDialog.tvContent.setText(content);
        viewBindingDialog.tvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        if (cancelText != null) viewBindingDialog.tvCancel.setText(cancelText);
        // A null confirmText keeps the layout's confirm label.
        if (confirmText != null) viewBindingDialog.tvConfirm.setText(confirmText);
        viewBindingDialog.tvConfirm.setOnClickListener(v -> {
            // The dialog closes even when no callback is set. State loss is allowed, so this works
            // after the host has saved its state.
            dismissAllowingStateLoss();
            if (confirmCallback != null) confirmCallback.invoke();
        });
        viewBindingDialog.tvCancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (cancelCallback != null) cancelCallback.invoke();
        });

        // A null name leaves whatever animation the layout gives that view. setAnimation takes an
        // asset file name.
        if (jsonName1 != null) viewBindingDialog.lottieView1.setAnimation(jsonName1);
        if (jsonName2 != null) viewBindingDialog.lottieView2.setAnimation(jsonName2);
        // Only the second animation loops. The first plays once so that its end can trigger the
        // switch.
        viewBindingDialog.lottieView2.setRepeatCount(LottieDrawable.INFINITE);
        // once the one-shot animation ends, the looping one takes its place
        viewBindingDialog.lottieView1.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewBindingDialog.lottieView1.setVisibility(View.GONE);
                viewBindingDialog.lottieView2.setVisibility(View.VISIBLE);
                viewBindingDialog.lottieView2.playAnimation();
            }
        });
        // Started after the listener is added, so its end is never missed.
        viewBindingDialog.lottieView1.playAnimation();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) dismissCallback.invoke();
    }
}
