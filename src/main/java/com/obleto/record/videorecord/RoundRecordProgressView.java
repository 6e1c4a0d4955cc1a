package com.obleto.record.videorecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The ring round the shutter: how much of the longest take is recorded, a mark where each part
 * ends, the shortest length as a tick, and the last part in another colour while it is about to
 * be deleted.
 */
public class RoundRecordProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /** Where each recorded part ends, in milliseconds. */
    private final List<Integer> partEnds = new ArrayList<>();
    private int maxDuration = 1;
    private int minDuration;
    private int progressMs;
    private boolean lastPartSelected;

    public RoundRecordProgressView(Context context) {
        this(context, null);
    }

    public RoundRecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 5 * getResources().getDisplayMetrics().density;
        init(backPaint, Color.parseColor("#66FFFFFF"), stroke);
        init(progressPaint, Color.parseColor("#FF8300"), stroke);
        init(selectPaint, Color.parseColor("#FD4A2E"), stroke);
        init(markPaint, Color.WHITE, stroke);
    }

    private static void init(Paint paint, int color, float stroke) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = Math.max(1, maxDuration);
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        invalidate();
    }

    public void setProgress(int milliSecond) {
        progressMs = milliSecond;
        lastPartSelected = false;
        invalidate();
    }

    public int getCurrentProgreeMs() {
        return progressMs;
    }

    /** The part recorded so far ends here. */
    public void addPartMark() {
        partEnds.add(progressMs);
        invalidate();
    }

    public void selectLastPart() {
        lastPartSelected = !partEnds.isEmpty();
        invalidate();
    }

    public void cancelSelectLastPart() {
        lastPartSelected = false;
        invalidate();
    }

    /** Back to the end of the part before the last. */
    public void deleteLastPart() {
        if (!partEnds.isEmpty()) {
            partEnds.remove(partEnds.size() - 1);
        }
        progressMs = partEnds.isEmpty() ? 0 : partEnds.get(partEnds.size() - 1);
        lastPartSelected = false;
        invalidate();
    }

    public void clearParts() {
        partEnds.clear();
        progressMs = 0;
        lastPartSelected = false;
        invalidate();
    }

    public void release() {
        partEnds.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = backPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, -90, 360, false, backPaint);
        int lastStart = partEnds.size() > 1 ? partEnds.get(partEnds.size() - 2) : 0;
        int keptEnd = lastPartSelected ? lastStart : progressMs;
        canvas.drawArc(oval, -90, angle(keptEnd), false, progressPaint);
        if (lastPartSelected) {
            canvas.drawArc(oval, -90 + angle(lastStart), angle(progressMs - lastStart), false, selectPaint);
        }
        for (int end : partEnds) {
            canvas.drawArc(oval, -90 + angle(end) - 1, 1, false, markPaint);
        }
        if (minDuration > 0 && progressMs < minDuration) {
            canvas.drawArc(oval, -90 + angle(minDuration) - 1, 1, false, markPaint);
        }
    }

    private float angle(int ms) {
        return 360f * Math.min(ms, maxDuration) / maxDuration;
    }
}
