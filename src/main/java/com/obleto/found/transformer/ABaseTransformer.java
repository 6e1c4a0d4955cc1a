package com.obleto.found.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the found module's page transformers (CubeOutTransformer): each page is moved by
 * onTransform, then onPostTransform adjusts what lies around it; a disabled transformer leaves
 * the pages as they are.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View page, float position);

    protected void onPostTransform(View page, float position) {
    }

    protected boolean isEnabled() {
        return true;
    }

    @Override
    public void transformPage(View page, float position) {
        if (isEnabled()) {
            onTransform(page, position);
            onPostTransform(page, position);
        }
    }
}
