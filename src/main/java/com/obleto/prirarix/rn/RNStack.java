/*
 * Keeps a stack of React Native root views and trims it on every add, using a limit of 4 on
 * Android O and later and 3 below. cleanStack reads the int detail_type tag of the newest view:
 * for type 2 it closes one older type-2 view, and otherwise, once the size passes the limit, it
 * closes the lowest type-1 view. Removals go through removeAndUnmount, so the React app is
 * unmounted before the view leaves the stack. Every pushed view needs an int detail_type tag,
 * because casting a null tag to int throws NullPointerException.
 */
package com.obleto.prirarix.rn;

import android.app.Activity;
import android.os.Build;

import com.facebook.react.ReactRootView;

import java.util.Stack;

/**
 * RN界面详情堆栈管理
 *
 */
public class RNStack extends Stack<ReactRootView> {

    @Override
    public synchronized boolean add(ReactRootView reactRootView) {
        // The trim runs in finally, after the push, so the new view counts toward the limit and is
        // the lastElement that cleanStack checks.
        try {
            return super.add(reactRootView);
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cleanStack(4);
            } else {
                cleanStack(3);
            }
        }
    }

    /**
     * 控制一下栈太大引起的异常,直接推入再从底部消耗掉
     */
    public final void cleanStack(int maxItemSize) {
        // lastElement throws NoSuchElementException on an empty stack, so calling this directly on
        // an empty stack fails.
        ReactRootView lastRoot = lastElement();
        if (lastRoot != null) {
            if ((int) lastRoot.getTag(R.id.detail_type) == 2) {
                // The loop stops before the newest view so it never closes itself, and the break
                // closes at most one view per call; for example [A(2), B(1), C(2)] finishes A and
                // leaves [B, C].
                for (int i = 0; i < size() - 1; i++) {
                    ReactRootView rootView = elementAt(i);
                    if ((int) rootView.getTag(R.id.detail_type) == 2) {
                        // A type-2 view whose context is not an Activity is skipped, and the
                        // search moves on to the next one.
                        if (rootView.getContext() instanceof Activity) {
                            ((Activity) rootView.getContext()).finish();
                            removeAndUnmount(rootView);
                            break;
                        }
                    }
                }
            } else if (size() > maxItemSize) {
                boolean isHaveTypeOne = false;
                for (int i = 0; i < size(); i++) {
                    lastRoot = elementAt(i);
                    if ((int) lastRoot.getTag(R.id.detail_type) == 1) {
                        isHaveTypeOne = true;
                        break;
                    }
                }
                if (isHaveTypeOne) {
                    // Unlike the type-2 branch, the view is removed even when its context is not
                    // an Activity.
                    if (lastRoot.getContext() instanceof Activity) {
                        ((Activity) lastRoot.getContext()).finish();
                    }
                    removeAndUnmount(lastRoot);
                }
            }
        }
        // A collection and finalization are requested on every call, even when nothing was
        // removed.
        System.gc();
        System.runFinalization();
    }

    /**
     * Returns the result of Vector.remove(Object), which is true only if the view was in the
     * stack.
     */
    public boolean removeAndUnmount(ReactRootView reactRootView) {
        reactRootView.unmountReactApplication();
        return super.remove(reactRootView);
    }
}
