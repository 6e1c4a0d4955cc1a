package com.obleto.report.monitor.db;

/**
 * One stored monitor record: its JSON data, the kind of data (apm, page_result, page_h5_error …)
 * and how often its upload has failed so far.
 */
public class MonitorCrashVO {
    private int id;
    private final String data;
    private final String type;
    private int failedNumber;

    public MonitorCrashVO(String data, String type) {
        this.data = data;
        this.type = type;
    }

    MonitorCrashVO(int id, String data, String type, int failedNumber) {
        this(data, type);
        this.id = id;
        this.failedNumber = failedNumber;
    }

    public int getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public int getFailedNumber() {
        return failedNumber;
    }

    /** A record whose upload failed, with the failures counted before this one. */
    public static class FailureInfo {
        private final int id;
        private final int failedNumber;

        public FailureInfo(int id, int failedNumber) {
            this.id = id;
            this.failedNumber = failedNumber;
        }

        public int getId() {
            return id;
        }

        public int getFailedNumber() {
            return failedNumber;
        }
    }
}
