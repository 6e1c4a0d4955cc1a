package com.obleto.prirarix.personalized.base;

import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's screens; keeps a stack of the fragments its {@link BaseFragment}s open over
 * the screen's content.
 */
public abstract class BaseActivity extends BaseBizActivity {

    /**
     * Whether the screen may be closed by swiping from its left edge (see YJSwipeBackActivity);
     * screens that must stay in place return false.
     */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /** Where this screen's fragments go; screens with a container of their own return its id. */
    public int getFragmentContainerId() {
        return android.R.id.content;
    }

    /** Shows the fragment over the screen's content and keeps it on the back stack. */
    public void addFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(getFragmentContainerId(), fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Puts the fragment in the container in place of what is there, off the back stack. */
    public void showFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(getFragmentContainerId(), fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Shows the fragment in the container and hides the container's others (tabs keep their state). */
    public void switchFragment(BaseFragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        for (androidx.fragment.app.Fragment other : manager.getFragments()) {
            if (other != fragment && other.getId() == getFragmentContainerId()) {
                transaction.hide(other);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(getFragmentContainerId(), fragment, fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    /** Closes the top fragment; with none left the screen itself closes. */
    public void popFragment() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }
}
