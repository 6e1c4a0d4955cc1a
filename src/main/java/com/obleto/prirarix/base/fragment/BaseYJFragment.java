/*
 * Base fragment that inflates a layout once, binds views with ButterKnife and, optionally, data
 * binding, and keeps presenters under integer keys. It also turns Android's separate visibility
 * signals into one stream of lazy-load and visible/invisible callbacks. onActivityCreated,
 * onResume, onPause, onHiddenChanged and setUserVisibleHint all funnel into
 * dispatchUserVisibleHint, which owns the userVisible flag and only acts on a real change. The
 * first visible dispatch runs lazyLoad and onFragmentResume(true); later ones run
 * onFragmentResume(false). Visibility is pushed down to child BaseYJFragments, and a child will
 * not become visible while its BaseYJFragment parent is invisible.
 */
package com.obleto.prirarix.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleObserver;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.log.KLog;
import com.obleto.prirarix.base.callback.SimpleImmersionOwner;
import com.obleto.prirarix.base.comm.YJHashCode;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.util.SimpleImmersionProxy;
import com.obleto.prirarix.base.view.BaseYJView;

import java.util.List;

public abstract class BaseYJFragment extends Fragment implements BaseYJView, SimpleImmersionOwner,
        YJHashCode {

    /**
     * Not cleared in onDestroyView, so a recreated view reuses this tree instead of inflating
     * again.
     */
    @Keep
    protected View rootView;

    /**
     * Set in onAttach(Context); onCreateView falls back to activity only while this is still null.
     */
    public Context context;

    public Handler handler;

    @Keep
    private OnFragmentStateChangedListener mFragmentStateChangedListener;

    /**
     * Set by the onAttach(Activity) overload.
     */
    public Activity activity;

    /**
     * Stays null unless useDataBinding returns true.
     */
    public ViewDataBinding binding;
    /**
     * 管理器
     */
    public SparseArray<BasePresenter> presenters = new SparseArray<>();

    public Unbinder unbinder;

    /**
     * Gates setUserVisibleHint: hint changes are not dispatched before onActivityCreated or after
     * onDestroyView.
     */
    public boolean activityCreated = false;

    /**
     * 是否第一次加载
     */
    public boolean firstLoad = true;

    /**
     * Last visibility this fragment dispatched; the value isSupportVisible returns and that
     * children check.
     */
    public boolean userVisible = false;

    public SimpleImmersionProxy immersionProxy = new SimpleImmersionProxy(this);

    /**
     * Zero means not yet assigned.
     */
    public long uniqueHash = 0;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView2();


    @SuppressWarnings("unchecked")
    public <T extends BasePresenter> T putPresenter(int key, T presenter) {
        presenters.put(key, presenter);
        return presenter;
    }

    /**
     * The class argument only fixes T; the stored value is cast unchecked, so a wrong type fails
     * at the caller with ClassCastException, and a missing key returns null.
     */
    public <T extends BasePresenter> T getPresenter13(int key, Class<T> modelClass) {
        return (T) presenters.get(key);
    }

    public void addLifecycleObserver(@NonNull LifecycleObserver observer) {
        if (observer != null) {
            getLifecycle().addObserver(observer);
        }
    }

    public View findView(@IdRes int i) {
        // Throws NullPointerException until onCreateView has set rootView.
        return rootView.findViewById(i);
    }

    public void handleArguments(Bundle arguments) {
    }

    public void onFragmentResume() {

    }

    public void lazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionProxy.onCreate(savedInstanceState);
        // From here on setUserVisibleHint can dispatch; a fragment already shown and hinted
        // visible gets its first visible dispatch now, which runs lazyLoad.
        activityCreated = true;
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionProxy.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        // Falls back to the host Activity when onAttach(Context) has not set context.
        context = context == null ? activity : context;
        // Arguments are handled before initView2, so subclasses can read them while building their
        // views.
        handleArguments(getArguments());
        initView2();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionProxy.detach();
        if (mFragmentStateChangedListener != null) {
            mFragmentStateChangedListener.onFragmentDestroyed(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Resetting both makes a recreated view act like a first load: hints are ignored until
        // onActivityCreated, and lazyLoad runs again on the next visible dispatch.
        activityCreated = false;
        firstLoad = true;

        for (int i = 0; i < presenters.size(); i++) {
            int key = presenters.keyAt(i);
            BasePresenter presenter = presenters.get(key);
            presenter.destroy();
        }
        // Each onCreateView binds again, so each destroyed view releases its own ButterKnife
        // binding.
        unbinder.unbind();
    }

    public void onFragmentPause() {
        if (mFragmentStateChangedListener != null) {
            mFragmentStateChangedListener.onFragmentPaused(this);
        }
        KLog.e(getClass().getSimpleName() + "  对用户不可见");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionProxy.setHidden(hidden);
        // Hide and show map directly to invisible and visible; dispatchUserVisibleHint drops
        // repeats.
        if (hidden) {
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment that was dispatched visible is marked invisible, so a background page
        // that pauses gets no extra onFragmentPause.
        if (userVisible && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Skipped before the first visible dispatch, which onActivityCreated handles; after that,
        // coming back from another screen dispatches visible again.
        if (!firstLoad) {
            if (!isHidden() && !userVisible && getUserVisibleHint()) {
                dispatchUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the view that is already inflated, then lets subclasses use binding in
        // onDataBound.
        if (useDataBinding()) {
            binding = DataBindingUtil.bind(view);
            onDataBound();
        }
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .init();
    }


    public boolean useDataBinding() {
        return false;
    }

    public void onDataBound() {

    }


    /**
     * Only one listener is held; each setter call replaces the previous one.
     */
    public interface OnFragmentStateChangedListener {

        void onFragmentPaused(Fragment fragment);

        void onFragmentDestroyed(Fragment fragment);

        void onFragmentVisible(Fragment fragment);
    }


    public void onFragmentResume(boolean isFirst) {
        KLog.e(getClass().getSimpleName() + "  对用户可见,是否第一次" + isFirst);
        if (mFragmentStateChangedListener != null) {
            mFragmentStateChangedListener.onFragmentVisible(this);
        }
    }

    public void setOnFragmentStateChangedListener(
            OnFragmentStateChangedListener mFragmentStateChangedListener) {
        this.mFragmentStateChangedListener = mFragmentStateChangedListener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        immersionProxy.onHiddenChanged(isVisibleToUser);
        // Before onActivityCreated the hint is only stored by super, and onActivityCreated
        // dispatches it later.
        if (activityCreated) {
            if (isVisibleToUser && !userVisible) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && userVisible) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    @Override
    public long uniqueHashCode() {
        // Set to the current nanoTime on the first call, then fixed for this instance.
        if (uniqueHash == 0) {
            uniqueHash = System.nanoTime();
        }
        return uniqueHash;
    }

    public final boolean isParentInvisible() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseYJFragment) {
            BaseYJFragment supportFragment = (BaseYJFragment) parentFragment;
            // A plain Fragment parent never blocks; only a BaseYJFragment parent's userVisible
            // flag is consulted.
            return !supportFragment.isSupportVisible();
        }
        return false;
    }

    public final boolean isSupportVisible() {
        return userVisible;
    }

    public final void dispatchUserVisibleHint(boolean isVisible) {
        // A child cannot become visible under an invisible parent; the parent's later visible
        // dispatch reaches it through enqueueDispatchVisible.
        if (isVisible && isParentInvisible()) {
            return;
        }
        if (this.userVisible == isVisible) {
            return;
        }

        // The flag is updated before the isAdded check, so a fragment that is not added records
        // visibility without running callbacks.
        this.userVisible = isVisible;
        if (isVisible) {
            if (!isAdded()) {
                return;
            }

            // Example: the first visible dispatch runs lazyLoad, then onFragmentResume(true), then
            // sets firstLoad to false; the next runs only onFragmentResume(false).
            if (firstLoad) {
                lazyLoad();
                onFragmentResume(true);
                firstLoad = false;
            } else {
                onFragmentResume(false);
            }
            onFragmentResume();
            // Children are told later, in a Runnable posted to the main looper, after this
            // dispatch returns.
            enqueueDispatchVisible();
        } else {
            // Hiding reaches the children at once, before this fragment's own onFragmentPause.
            dispatchChildVisibleState(false);
            onFragmentPause();
        }
    }

    public final void enqueueDispatchVisible() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // If the fragment is no longer added when this runs, dispatchChildVisibleState
                // returns early.
                forwardChildVisibleState(BaseYJFragment.this, true);
            }
        });
    }

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public final void dispatchChildVisibleState(boolean visible) {
        if (!isAdded()) {
            return;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> childFragments = childFragmentManager.getFragments();
        if (childFragments == null || childFragments.isEmpty()) {
            return;
        }
        for (Fragment childFragment : childFragments) {
            // Only children that are added, not hidden and hinted visible are touched, so a hidden
            // child stays invisible when its parent returns.
            if (childFragment instanceof BaseYJFragment && childFragment.isAdded() && !childFragment.isHidden() && childFragment.getUserVisibleHint()) {
                BaseYJFragment support = (BaseYJFragment) childFragment;
                support.dispatchUserVisibleHint(visible);
            }
        }
    }


    public static void forwardChildVisibleState(BaseYJFragment fragment, boolean visible) {
        fragment.dispatchChildVisibleState(visible);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
