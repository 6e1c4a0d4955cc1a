package com.obleto.report.monitor.apm;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The overlay that ApmOverlayController pins to the screen's top right: frame rate, stutters,
 * CPU use and JVM memory, refreshed once a second while it is attached.
 */
public class ApmView extends FrameLayout {
    private final TextView text;
    private final FpsFrameCallback fps = new FpsFrameCallback(ChoreographerCompat.getInstance());
    private final RuntimeHelpers runtime = new RuntimeHelpers();
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            text.setText(String.format(Locale.US, "FPS %.1f  stutter %d\nCPU %s  MEM %.1f/%.1f MB",
                    fps.getFps(), fps.getStutterCount(), runtime.getCpuUsage(),
                    runtime.getUsedJvmMemory(), runtime.getMaxJvmMemory()));
            postDelayed(this, 1000);
        }
    };

    public ApmView(Context context) {
        super(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0x99000000);
        text.setTextSize(10);
        addView(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        fps.start();
        post(refresh);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(refresh);
        fps.stop();
        super.onDetachedFromWindow();
    }
}
