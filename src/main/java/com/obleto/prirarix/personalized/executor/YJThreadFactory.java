package com.obleto.prirarix.personalized.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread it makes after its pool: the prefix followed by a running number, e.g.
 * "Lottie-1", "Lottie-2".
 */
public class YJThreadFactory implements ThreadFactory {

    public final String prefix;

    public final AtomicInteger count = new AtomicInteger();

    public YJThreadFactory() {
        this("YJThread-");
    }

    public YJThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        Thread thread = new Thread(r, prefix + count.incrementAndGet());
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        return thread;
    }
}
