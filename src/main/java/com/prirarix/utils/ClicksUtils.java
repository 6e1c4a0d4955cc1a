package com.prirarix.utils;

import android.os.SystemClock;
import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Click listeners that ignore repeated clicks: after one click the view takes no other for the
 * given number of seconds (1 by default). The consumer gets the clicked view.
 */
public final class ClicksUtils {

    private static final int DEFAULT_SECONDS = 1;

    private ClicksUtils() {
    }

    @SuppressWarnings("rawtypes")
    public static void setOnclickListener(View view, Consumer consumer) {
        setOnclickListener(view, DEFAULT_SECONDS, consumer);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void setOnclickListener(View view, final int seconds, final Consumer consumer) {
        if (view == null || consumer == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick = -1;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastClick >= 0 && now - lastClick < seconds * 1000L) {
                    return;
                }
                lastClick = now;
                try {
                    consumer.accept(v);
                } catch (Throwable t) {
                    RxJavaPlugins.onError(t);
                }
            }
        });
    }
}
