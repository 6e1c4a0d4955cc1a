/*
 * Drives a fragment's immersion-bar setup: lazyLoad calls the owner's initImmersionBar only after
 * onCreate has run, while the fragment's user-visible hint is true and the owner enables it, and
 * the lifecycle hooks just re-check those conditions.
 */
package com.obleto.prirarix.base.util;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obleto.prirarix.base.callback.SimpleImmersionOwner;

public class SimpleImmersionProxy {
    public boolean isCreated;
    public Fragment fragment;
    public SimpleImmersionOwner owner;

    public SimpleImmersionProxy(Fragment fragment) {
        this.fragment = fragment;
        // The fragment must implement SimpleImmersionOwner, otherwise construction throws
        // IllegalArgumentException.
        if (fragment instanceof SimpleImmersionOwner) {
            owner = (SimpleImmersionOwner) fragment;
        } else {
            throw new IllegalArgumentException("Fragment请实现SimpleImmersionOwner接口");
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.isCreated = true;
        lazyLoad();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        lazyLoad();
    }

    public void detach() {
        fragment = null;
        owner = null;
    }

    public void setHidden(boolean hidden) {
        if (fragment != null) {
            fragment.setUserVisibleHint(!hidden);
        }
    }

    public final void lazyLoad() {
        // fragment is tested first, so after detach owner is never dereferenced.
        if (fragment != null && isCreated && fragment.getUserVisibleHint() && owner.isImmersionBarEnabled()) {
            owner.initImmersionBar();
        }
    }

    /**
     * The argument is ignored; the outcome depends on the visible hint, which setHidden updates.
     */
    public void onHiddenChanged(boolean hidden) {
        lazyLoad();
    }
}
