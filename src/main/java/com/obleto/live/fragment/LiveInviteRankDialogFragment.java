/*
 * Shows a bottom-anchored dialog whose only content is an invite fragment placed in the
 * fl_container view. newInstance stores the live id and audience flag; onCreateView reads them and
 * then attaches the child, reusing one already registered under its tag. onActivityCreated then
 * styles the window with a white background rounded at the top.
 */
package com.obleto.live.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.obleto.found.R;

public class LiveInviteRankDialogFragment extends DialogFragment {

    public int liveId;
    /**
     * Defaults to true, but readArguments overwrites it whenever arguments exist; a bundle lacking
     * the key yields false.
     */
    public boolean isAudience = true;

    public static LiveInviteRankDialogFragment newInstance(int liveId,boolean isAudience) {
        LiveInviteRankDialogFragment fragment = new LiveInviteRankDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("liveId",liveId);
        bundle.putBoolean("isAudience",isAudience);
        fragment.setArguments(bundle);
        return fragment;
    }
    public final void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            liveId = bundle.getInt("liveId");
            isAudience = bundle.getBoolean("isAudience");
        }
    }

    public LiveFansInviteFragment inviteFragment;

    public LiveFansInviteFragment getInviteFragment() {
        return inviteFragment;
    }

    /**
     * Looks up the child by tag first, so a child the fragment manager restored after recreation
     * is reused instead of a second copy being added on top. The commit is asynchronous, so
     * getInviteFragment can return the instance before it is attached.
     */
    public final void initInviteFragment() {
        inviteFragment = (LiveFansInviteFragment) getChildFragmentManager().findFragmentByTag(LiveFansInviteFragment.TAG);
        if (inviteFragment == null) {
            inviteFragment = LiveFansInviteFragment.newInstance(liveId,isAudience);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_container,inviteFragment,LiveFansInviteFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The feature request has to come before the super call, which sets the dialog content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        final Window window = getDialog().getWindow();
        if (window != null) {
            // White fill with a radius of 16 on the two top corners only, replacing the null
            // background set in onCreateView.
            Drawable dr = new ShapeBuilder()
                    .solid(R.color.white)
                    .radius(16f, 16f, 0f, 0f)
                    .build();
            window.setBackgroundDrawable(dr);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yj_found_live_invite_rank_layout, container, false);


        if (getDialog() != null) {
            final Window window = getDialog().getWindow();
            window.setWindowAnimations(R.style.popuwindow_new_style);// 设置窗口弹出动画
            window.setBackgroundDrawable(null);

            DisplayMetrics displaysMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            setCancelable(true);
        }


        // Arguments must be read first because a newly created child is built from liveId and
        // isAudience.
        readArguments();
        initInviteFragment();
        return view;
    }


}
