/*
 * Shows one of five badge drawables chosen by an integer level and sets the view's visibility,
 * with setFansLevel as a shortcut that always passes true for the flag.
 */
package com.obleto.foundlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.obleto.foundlib.R;

public class CloseValueImageView extends AppCompatImageView {

    public CloseValueImageView(Context context) {
        super(context);
    }

    /**
     * Levels outside 1 to 5 keep whatever image was set before, but the view still becomes
     * visible.
     */
    public void updateFansIcon(int fansLevel, boolean isShow) {
        if (fansLevel == 1) {
            setImageResource(R.drawable.icon_new_fans);
        } else if (fansLevel == 2) {
            setImageResource(R.drawable.icon_tie_fans);
        } else if (fansLevel == 3) {
            setImageResource(R.drawable.icon_tong_fans);
        }else if (fansLevel == 4) {
            setImageResource(R.drawable.icon_yin_feng);
        }else if (fansLevel == 5) {
            setImageResource(R.drawable.icon_jin_fans);
        }
        // Only level 1 with the flag set hides the view: setFansLevel(1) hides it, while
        // updateFansIcon(1, false) shows the level 1 icon.
        if (fansLevel == 1 && isShow) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void setFansLevel(int fansLevel) {
        updateFansIcon(fansLevel, true);
    }


    public CloseValueImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CloseValueImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
