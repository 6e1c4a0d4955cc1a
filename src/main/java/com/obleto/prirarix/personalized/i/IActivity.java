/*
 * Contract for a screen that supplies its fragment and toolbar title.
 */
package com.obleto.prirarix.personalized.i;

import androidx.fragment.app.Fragment;

public interface IActivity {
    Fragment getFragment();
    String getToolbarTitle();
}
