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

    /** Shows the fragment over the screen's content and keeps it on the back stack. */
    public void addFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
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
