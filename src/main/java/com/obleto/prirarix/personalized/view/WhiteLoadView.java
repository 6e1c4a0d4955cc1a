/*
 * Load-more view that paints its loading, end and fail views white and, when showLoadEndView is
 * set, resizes the end view to 135 dp tall with 75 dp bottom padding. heightApplied keeps that
 * resize to at most once per instance across repeated convert calls.
 */
package com.obleto.prirarix.personalized.view;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.R;

public class WhiteLoadView extends CommonLoadView {
    public boolean showLoadEndView;
    public boolean heightApplied;

    @Override
    public void convert(BaseViewHolder baseViewHolder) {
        super.convert(baseViewHolder);
        baseViewHolder.setBackgroundColor(R.id.load_more_loading_view, Color.WHITE);
        baseViewHolder.setBackgroundColor(R.id.load_more_load_end_view, Color.WHITE);
        baseViewHolder.setBackgroundColor(R.id.load_more_load_fail_view, Color.WHITE);
        if (showLoadEndView) {
            View layout = baseViewHolder.getView(R.id.load_more_load_end_view);
            // Skipped while the end view has no layout params, in which case the resize is retried
            // on the next convert.
            if (layout.getLayoutParams() != null && !heightApplied) {
                int height = CommonTools.dpToPxWithContext(layout.getContext(), 135);
                layout.setPadding(0,0,0,CommonTools.dpToPxWithContext(layout.getContext(), 75));
                layout.getLayoutParams().height = height;
                layout.requestLayout();
                heightApplied = true;
            }
        }
    }
}
