/*
 * Falsify header that stretches a caller-supplied view while the refresh layout is pulled.
 * setTarget stores the view and posts a read of its measured height, falling back to 262 dp when
 * it measures 0; every onMoving call, dragging or not, then sets the view's height to that base
 * plus the current offset.
 */
package com.obleto.foundlib.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.prirarix.yunjicore.utils.CommonTools;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;

public class SimpleFalsifyHeader extends FalsifyHeader {
    public View target;
    public int targetHeight;
    public int defaultHeight;

    public SimpleFalsifyHeader(Context context) {
        this(context, null);
    }

    public SimpleFalsifyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultHeight = CommonTools.dpToPxWithContext(context, 262);
    }

    /**
     * target must be non-null. Before the posted read runs, targetHeight is 0, so the height
     * equals the offset; with a base of 600 px and an offset of 120 it becomes 720.
     */
    public final void resizeTarget(int offset) {
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.height = targetHeight + offset;
        target.setLayoutParams(layoutParams);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if (isDragging) {
            if (target != null) {
                resizeTarget(offset);
            }
        } else {
            if (target != null) {
                resizeTarget(offset);
            }
        }
    }

    public void setTarget(@Nullable View target) {
        if (target == null) {
            return;
        }
        this.target = target;
        target.post(new Runnable() {
            @Override
            public void run() {
                targetHeight = SimpleFalsifyHeader.this.target.getMeasuredHeight();
                if (targetHeight == 0) {
                    targetHeight = defaultHeight;
                }
            }
        });

    }
}
