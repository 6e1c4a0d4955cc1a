package com.obleto.report.monitor.apm;

import androidx.collection.ArrayMap;

/**
 * How many live threads there are, by name with its trailing number cut off ("pool-3-thread-7"
 * counts as "pool-3-thread-"), so that a crash report shows which kind of thread piled up.
 */
public final class ThreadMonitor {

    private ThreadMonitor() {
    }

    public static ArrayMap<String, Integer> getThreadCounts() {
        ArrayMap<String, Integer> counts = new ArrayMap<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName().replaceAll("\\d+$", "");
            Integer count = counts.get(name);
            counts.put(name, count == null ? 1 : count + 1);
        }
        return counts;
    }

    public static ArrayMap<String, Integer> getThreadInfo() {
        return getThreadCounts();
    }
}
