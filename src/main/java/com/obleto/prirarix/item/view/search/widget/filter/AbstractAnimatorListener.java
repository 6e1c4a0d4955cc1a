package com.obleto.prirarix.item.view.search.widget.filter;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose callbacks all do nothing, so a caller overrides only those it needs.
 */
public abstract class AbstractAnimatorListener extends AnimatorListenerAdapter {
}
