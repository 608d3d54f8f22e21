/*
 * Stores the host Activity and creates the member ViewModel in onCreate, scoped to the Activity or
 * to the fragment depending on useModelWithActivity.
 */
package rdc.live.common.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import rdc.live.coremodel.viewmodel.member.MemberUserViewModel;

/**
 * Base of the Java pages: its Activity, and the member ViewModel, shared with the Activity when a subclass sets
 * useModelWithActivity before onCreate.
 */
public class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected boolean useModelWithActivity;
    protected MemberUserViewModel memberUserViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = requireActivity();
        // The flag is read only here, so setting it after onCreate has no effect. With the flag
        // on, fragments of one Activity get the same ViewModel instance.
        memberUserViewModel = new ViewModelProvider(useModelWithActivity ? requireActivity() : this)
                .get(MemberUserViewModel.class);
    }
}
