/*
 * Draws a white square outline centred in the view, two thirds of its shorter side, and under it
 * the tip text, one line per newline-separated part; setting the tip redraws the view.
 */
package com.obleto.prirarix.user.activity.qrcode.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

/**
 * The box drawn over the camera preview where codes are spotted, with the tip text under it.
 */
public class ScanBoxView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        // Null becomes empty so onDraw can split it without a check; an empty tip draws no text at
        // all.
        this.tipText = tipText == null ? "" : tipText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 900x1200 view: side is 600, left 150, top 300, so the box spans 150 to 750 across
        // and 300 to 900 down.
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        // The one paint is shared, so its style is set before each use: outline for the box, fill
        // for the text.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left, top, left + side, top + side, paint);
        if (!TextUtils.isEmpty(tipText)) {
            paint.setStyle(Paint.Style.FILL);
            float y = top + side + paint.getTextSize() * 2;
            for (String line : tipText.split("\n")) {
                canvas.drawText(line, getWidth() / 2f, y, paint);
                y += paint.getTextSize() * 1.5f;
            }
        }
    }
}
