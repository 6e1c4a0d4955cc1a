/*
 * Tracks whether a fragment is really visible to the user, counting its hidden state, its
 * user-visible hint and every ancestor. It turns onResume, onPause, onHiddenChanged and
 * setUserVisibleHint into dispatchVisible or dispatchInvisible calls. The fragmentVisible flag
 * guards both dispatchers so repeated events are ignored. hiddenChildren remembers which child
 * fragments this fragment hid, so the next visible dispatch shows only those again. The first
 * visible dispatch after a view is created fires onLazyLoad once, and onDestroyView rearms it.
 */
package com.obleto.prirarix.personalized;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.base.BaseFragment;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseExtendYJFragment extends BaseFragment {

    /**
     * Written only by the two dispatchers and onActivityCreated; each dispatcher returns early
     * when the flag already holds its target value, so a second onResume or show does nothing.
     */
    public   boolean   fragmentVisible;
    /**
     * Children hidden by dispatchInvisible; dispatchVisible reshows a hidden child only if it is
     * in this set or sits in a ViewPager, so other hidden children stay hidden.
     */
    public   final Set<Fragment> hiddenChildren = new HashSet<>();
    public boolean lazyLoaded = false;

    public static boolean isInViewPager(@Nullable Fragment fragment) {
        // True only when the fragment's view is attached directly to a ViewPager; a null fragment,
        // a missing view or an unattached view gives false.
        return fragment != null && fragment.getView() != null && fragment.getView().getParent() != null && fragment.getView().getParent() instanceof ViewPager;
    }

    /**
     * 是否需要在当前Fragment不可见回调中隐藏所有的子Fragment
     *
     * @return 默认自动隐藏所有的子Fragment
     */
    public boolean shouldHideChildren() {
        return true;
    }

    /**
     * 判断该Fragment自身或任一父Fragment是否对用户不可见
     *
     * @return boolean
     */
    public final boolean isInvisibleInHierarchy() {
        // Checks this fragment first, then walks up getParentFragment until some ancestor is
        // hidden or has a false hint, or the root is passed; a visible child inside a hidden
        // parent returns true.
        boolean result = isHidden() || !getUserVisibleHint();
        if (!result) {
            Fragment parent = getParentFragment();
            while (!result && parent != null) {
                result = parent.isHidden() || !parent.getUserVisibleHint();
                parent = parent.getParentFragment();
            }
        }
        return result;
    }

    /**
     * 是否需要考虑状态栏的问题 {@link #onViewCreated(View, Bundle)}
     *
     * @return 默认否
     */
    public boolean needsStatusBarPadding() {
        return false;
    }

    /**
     * 返回当前Fragment的实际可见状态(含各级父Fragment是否可见的状态)
     *
     * @return boolean
     */
    public final boolean isFragmentVisible() {
        return fragmentVisible;
    }

    /**
     * 懒加载回调，每次视图创建后首次可见时调用一次
     * 导致 onLazyLoad() 调用的机制大致可以分为3类
     * 1. 当前的Fragment在ViewPager中可见 {@link #dispatchVisible(boolean)}
     * 2. 以replace方式来加载Fragment : onResume()
     * 3. 以addOrShow的方式来加载Fragment : onHiddenChanged() show的时候
     */
    public void onLazyLoad() {}

    /**
     * 分发懒加载的生命周期函数
     *
     * @param fragmentVisible 当前Fragment的可见性
     */
    @CallSuper
    public void dispatchLazyLoad(boolean fragmentVisible) {
        // lazyLoaded makes this fire at most once per view; dispatchInvisible always passes false,
        // so only dispatchVisible can trigger the callback.
        if (fragmentVisible && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    public final synchronized void dispatchInvisible(boolean withVisible) {
        // 如果当前Fragment是不可见了，那么无需走接下来的流程
        if (!fragmentVisible) return;

        // 无论是否有子Fragment(ViewPager)在使用，都先把可见状态置为false
        fragmentVisible = false;
        // withVisible is true only from onPause, which leaves children untouched; a real hide or a
        // false user-visible hint hides every child that is still shown.
        if (!withVisible && shouldHideChildren()) {
            hiddenChildren.clear();// 每次隐藏都重新记录被隐藏的子Fragment
            final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (Fragment child : getChildFragmentManager().getFragments()) {
                // 只要是可见的就需要被强制隐藏掉
                if (!child.isHidden()) {
                    hiddenChildren.add(child);
                    ft.hide(child);
                }
            }
            // Committed synchronously so children receive onHiddenChanged(true) before this method
            // returns; state loss is allowed because this can run from onPause.
            ft.commitNowAllowingStateLoss();
        }

        dispatchLazyLoad(fragmentVisible);
    }

    public final synchronized void dispatchVisible(boolean withVisible) {
        // 如果当前Fragment还是可见状态，那么无需走接下来的流程
        if (fragmentVisible) return;

        // 未处于Resume状态或不可见，那么舍弃掉该次事件的处理
        if (!isResumed() || isInvisibleInHierarchy()) return;
        // 各级父Fragment都可见，那么更新当前的可见状态为true
        fragmentVisible = true;

        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // If children A and B were hidden by the last invisible dispatch, both are shown here; a
        // ViewPager child hidden by other code is also shown, while a shown ViewPager child of
        // this class gets dispatchVisible recursively.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            // 恢复之前由本Fragment隐藏的子Fragment
            if (child.isHidden() && hiddenChildren.contains(child)) {
                ft.show(child);
            } else if (isInViewPager(child)) {// 只处理在ViewPager里的Fragment
                if (child.isHidden()) {
                    ft.show(child);
                } else if (child instanceof BaseExtendYJFragment) {// 直接传入原始的withVisible
                    ((BaseExtendYJFragment) child).dispatchVisible(withVisible);
                }
            }
        }

        // 同步提交
        ft.commitNowAllowingStateLoss();
        // Cleared after the commit, so a later dispatchVisible never reshows a child that other
        // code hides in the meantime.
        hiddenChildren.clear();

        dispatchLazyLoad(fragmentVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchInvisible(true);
    }

    /**
     * 当前Fragment的可见性发生了变化
     *
     * @param hidden true当前Fragment被隐藏的时候回调
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchInvisible(false);
        } else {
            dispatchVisible(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchVisible(false);
        } else {
            dispatchInvisible(false);
        }
    }

    /**
     * 重置可见状态，在onResume之前执行
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset so the dispatchVisible from the first onResume is not skipped by the
        // fragmentVisible early return.
        fragmentVisible = false;
    }

    /*
     * 重置懒加载状态，视图重建后再次可见时会重新回调onLazyLoad
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets a recreated view trigger onLazyLoad again on its first visible dispatch.
        lazyLoaded = false;
    }

    /**
     * 当前的UI接管了状态栏的场景，在原有PaddingTop上增加状态栏高度
     *
     * @param view 针对某一特定view获取其PaddingTop填充属性
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needsStatusBarPadding()) {
            // Adds the status bar height on top of the view's existing top padding and keeps the
            // other three sides unchanged.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + CommonTools.getStatusBarHeight(Cxt.get()), view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
