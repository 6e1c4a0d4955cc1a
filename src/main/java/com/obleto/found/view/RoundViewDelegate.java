/*
 * Holds the paints and bounds used to clip a view to rounded corners. setSize sets the bounds.
 * draw paints an opaque white rounded rect in one layer, then opens a second layer whose SRC_IN
 * paint keeps only content over that mask. The caller restores after drawing its content, as
 * RoundLinerlayout does.
 */
package com.obleto.found.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import com.prirarix.yunjicore.utils.CommonTools;

public class RoundViewDelegate {

    public final RectF roundRect = new RectF();
    public float radius = CommonTools.dpToPx(8);//默认的圆角为8dp
    public final Paint xferPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public View view;
    public Context context;

    public RoundViewDelegate(View view, Context context) {
        this.view = view;
        this.context = context;
        initPaints();
    }

    // Draws the rounded mask, then opens a SRC_IN layer for the content
    public void draw(Canvas canvas) {
        canvas.saveLayer(roundRect, fillPaint, 31);
        canvas.drawRoundRect(roundRect, radius, radius, fillPaint);
        canvas.saveLayer(roundRect, xferPaint, 31);
    }

    public final void initPaints() {
        xferPaint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the mask below is opaque, so content outside the
        // rounded rect becomes transparent.
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
    }

    public void setSize(int width, int height) {
        // Bounds start at the origin because the canvas used in draw is in the view's own
        // coordinates.
        roundRect.set(0, 0, width, height);
    }


}
