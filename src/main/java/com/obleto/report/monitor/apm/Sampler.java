/*
 * Samples CPU and memory use of the current process each time run() is invoked and hands the
 * results to an optional listener. init() must run first: it chooses between parsing top output
 * (API 26 and up) and diffing tick counters from /proc, and supplies the ActivityManager used for
 * PSS before API 29. Memory is reported as PSS plus the Java heap's used and maximum size, all in
 * megabytes.
 */
package com.obleto.report.monitor.apm;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

/**
 * CPU及内存采样器
 */
public class Sampler implements Runnable {

    public OnSamplerRun listener;
    public boolean useTopCommand;

    public double cpuPercent;

    public double memoryMb;
    public float maxMemoryMb;
    public float usedMemoryMb;

    /**
     * Counters from the previous /proc read; null until the first read, which only records them.
     */
    public Long prevTotalJiffies;
    public Long prevProcJiffies;

    /**
     * Kept open across samples and rewound with seek instead of being reopened.
     */
    public RandomAccessFile statFile;
    public RandomAccessFile procStatFile;


    public ActivityManager activityManager;

    /**
     * 找到CPU的所在列
     */
    public final int findCpuColumn(String topLine) {
        // Example: for the header "PID USER %CPU ARGS" it returns 2; a line without CPU gives -1.
        if (topLine.contains("CPU")) {
            String[] columns = topLine.split("\\s+");
            for (int i = 0; i < columns.length; i++) {
                if (columns[i].contains("CPU")) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void init(Context context) {
        // 8.0+不再支持读取/proc/stat，只能用top
        this.useTopCommand = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public final float getUsedMemoryMb() {
        // Allocated minus free Java heap, in megabytes; native memory is not included.
        return (float) (((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (float) (1024L * 1024L)));
    }

    public final float getMaxMemoryMb() {
        return (float) (Runtime.getRuntime().maxMemory() / (float) (1024L * 1024L));
    }

    public final double readStatCpuUsage() {

        try {
            if (null == statFile || null == procStatFile) {
                // /proc/stat
                statFile = new RandomAccessFile("/proc/stat", "r");
                // /proc/pid/stat
                procStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            } else {
                statFile.seek(0L);
                procStatFile.seek(0L);
            }

            String statString = statFile.readLine();
            String procStatString = procStatFile.readLine();

            String[] cpuInfoArray = statString.split(" ");
            String[] procInfoArray = procStatString.split(" ");

            // The aggregate line's label is followed by two spaces, so splitting on one space
            // leaves an empty token at index 1 and indices 2 to 8 are the first seven counters.
            long totalJiffies = Long.parseLong(cpuInfoArray[2]) + Long.parseLong(cpuInfoArray[3]) + Long.parseLong(cpuInfoArray[4])
                    + Long.parseLong(cpuInfoArray[5]) + Long.parseLong(cpuInfoArray[6]) + Long.parseLong(cpuInfoArray[7])
                    + Long.parseLong(cpuInfoArray[8]);

            // Fields 13 and 14 are this process's user and system time in clock ticks.
            long procJiffies = Long.parseLong(procInfoArray[13]) + Long.parseLong(procInfoArray[14]);

            // The first call only stores the baseline and reports 0.
            if (prevTotalJiffies == null && prevProcJiffies == null) {
                prevTotalJiffies = totalJiffies;
                prevProcJiffies = procJiffies;
                return 0;
            }

            // Share of all CPU time since the last call: 20 process ticks out of 400 total gives
            // 5.0.
            double cpuUsage = 100d * ((double) (procJiffies - prevProcJiffies)
                    / (totalJiffies - prevTotalJiffies));
            prevTotalJiffies = totalJiffies;
            prevProcJiffies = procJiffies;

            return cpuUsage;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public final float readTopCpuUsage() {

        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec("top -n 1");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            int cpuIndex = -1;

            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }

                // A header line only updates the column index used for the rows after it.
                int tempIndex = findCpuColumn(line);
                if (tempIndex != -1) {
                    cpuIndex = tempIndex;
                    continue;
                }

                // Rows are matched by a leading process id, so the header must appear before this
                // process's row.
                if (line.startsWith(String.valueOf(android.os.Process.myPid())) && cpuIndex != -1) {
                    String[] param = line.split("\\s+");
                    if (param.length <= cpuIndex) {
                        continue;
                    }

                    String cpu = param[cpuIndex];
                    if (cpu.endsWith("%")) {
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                    }
                    // Divides by core count: 12% on 8 cores gives 1.5.
                    float rate = Float.parseFloat(cpu) / Runtime
                            .getRuntime().availableProcessors();

                    return rate;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();


        } finally {
            if (process != null) {
                // Runs after an early return or an error too, so top never outlives the call.
                process.destroy();
            }
        }

        return 0.0f;
    }

    public final double readPssMemoryMb() {
        try {

            Debug.MemoryInfo debugMemoryInfo = null;
            // Above API 28 reads this process's info directly; otherwise asks ActivityManager for
            // it by pid.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                debugMemoryInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(debugMemoryInfo);
            } else {
                Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                if (memoryInfoArray != null && memoryInfoArray.length > 0) {
                    debugMemoryInfo = memoryInfoArray[0];
                }
            }

            int totalPss = debugMemoryInfo.getTotalPss();
            if (totalPss >= 0) {
                // Total PSS is in kilobytes: 204800 gives 200.0 MB.
                return totalPss / 1024.0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on any failure or a negative PSS.
        return 0.0d;
    }

    public void setListener(OnSamplerRun listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // CPU
        cpuPercent = useTopCommand ? readTopCpuUsage() : readStatCpuUsage();

        // 内存
        memoryMb = readPssMemoryMb();
        maxMemoryMb = getMaxMemoryMb();
        usedMemoryMb = getUsedMemoryMb();

        if (listener != null) {
            // Both callbacks fire only after every value of this sample has been read.
            listener.onCpuSampled(cpuPercent);
            listener.onMemorySampled(memoryMb, maxMemoryMb, usedMemoryMb);
        }
    }

    public interface OnSamplerRun {
        void onCpuSampled(double cpu);

        void onMemorySampled(double memoryMb, float maxMemoryMb, float usedMemoryMb);
    }
}
