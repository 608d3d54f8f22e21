package rdc.live.common.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import com.dylanc.viewbinding.base.ViewBindingUtil;

/**
 * A dialog whose view is the binding named by the subclass's type argument. The window settings below are read
 * when the dialog starts; callers set them as fields or through the setters, which return the dialog.
 */
public abstract class BaseBindFragmentDialog<VB extends ViewBinding> extends DialogFragment {

    protected VB viewBindingDialog;

    /** Where the window sits (a Gravity value). */
    public int mGravity = Gravity.CENTER;

    /** Window width in px, or MATCH_PARENT / WRAP_CONTENT. */
    public int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;

    /** Window animation style; 0 keeps the theme's. */
    public int mAnimation = 0;

    /** Whether a touch outside the window closes it. */
    public boolean canTouchOutside = true;

    /** Whether the system rebuilt this dialog (rotation, restore). */
    private boolean rebuilt;

    public BaseBindFragmentDialog<VB> setMGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public BaseBindFragmentDialog<VB> setMWidth(int width) {
        mWidth = width;
        return this;
    }

    public BaseBindFragmentDialog<VB> setMAnimation(int animation) {
        mAnimation = animation;
        return this;
    }

    public BaseBindFragmentDialog<VB> setCanTouchOutside(boolean outside) {
        canTouchOutside = outside;
        return this;
    }

    /** Fills the views; runs each time the view is created. */
    public abstract void initView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Rebuilt, it has lost all that its opener set (words, callbacks, the window settings above): it closes unfilled.
        rebuilt = savedInstanceState != null;
        if (rebuilt) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        viewBindingDialog = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false);
        return viewBindingDialog.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!rebuilt) initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) return;
        getDialog().setCanceledOnTouchOutside(canTouchOutside);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = mGravity;
        lp.width = mWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (mAnimation != 0) lp.windowAnimations = mAnimation;
        window.setAttributes(lp);
    }
}
