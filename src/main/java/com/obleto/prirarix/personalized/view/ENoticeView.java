package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * A notice bar that shows its adapter's views one at a time, flipping to the next every few
 * seconds when there is more than one.
 */
public class ENoticeView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;

    public ENoticeView(Context context) {
        super(context);
    }

    public ENoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NoticeAdapter adapter) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(getContext(), i));
        }
        if (getChildCount() > 1) {
            setFlipInterval(FLIP_INTERVAL);
            startFlipping();
        }
    }

    public interface NoticeAdapter {

        int getCount();

        View getView(Context context, int position);
    }
}
