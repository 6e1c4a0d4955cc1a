/*
 * Holds one crash report as string fields plus a nested CrashData carrying the exception name,
 * reason and call stack text. Every setter just stores its argument except setData, which also
 * derives exceptionCode from an MD5 of the stack text. toString prints every field except
 * exceptionCode, and shows data through CrashData's own toString.
 */
package com.obleto.report.monitor.bean;

import android.text.TextUtils;

import com.prirarix.utils.secure.MD5Util;

public class CrashInfo {
    private String m_type;//请求类型
    private String crashTime;// crash时间
    private String crashType; // crash类型
    private String id;// crash id
    private String appVersion;//app 版本号
    private String network;// 网络状态
    private String bundleID; // 包名
    private String mobile; // 设备型号
    private String OS; // 设备操作系统版本号
    /**
     * Disk and memory figures are kept as preformatted strings; no unit is applied here.
     */
    private String remainingROM;//剩余磁盘空间
    private String remainingRAM;//剩余内存
    private String pageHistory; // 页面跳转信息，异常发生时的页面历史记录
    private String location;//地理位置 lon,lat
    private String CPU; //CPU型号
    private String displaySize;//设备分辨率
    /**
     * Change this only through setData; that is the one path that keeps exceptionCode in step with
     * the stack text.
     */
    private CrashData data;
    private String phone;
    /**
     * Written by setData from the stack hash or by setExceptionCode, whichever runs last; toString
     * leaves it out.
     */
    private String exceptionCode;

    public String getAppVersion() {
        return appVersion;
    }

    public String getBundleID() {
        return bundleID;
    }


    public String getCPU() {
        return CPU;
    }


    public String getCrashTime() {
        return crashTime;
    }


    public String getCrashType() {
        return crashType;
    }


    public CrashData getData() {
        return data;
    }


    public String getDisplaySize() {
        return displaySize;
    }


    public String getId() {
        return id;
    }


    public String getLocation() {
        return location;
    }


    public String getM_type() {
        return m_type;
    }


    public String getMobile() {
        return mobile;
    }


    public String getNetwork() {
        return network;
    }


    public String getOS() {
        return OS;
    }


    public String getPageHistory() {
        return pageHistory;
    }


    public String getPhone() {
        return phone;
    }


    public String getRemainingRAM() {
        return remainingRAM;
    }


    public String getRemainingROM() {
        return remainingROM;
    }


    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }


    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }


    public void setCPU(String CPU) {
        this.CPU = CPU;
    }


    public void setCrashTime(String crashTime) {
        this.crashTime = crashTime;
    }


    public void setCrashType(String crashType) {
        this.crashType = crashType;
    }

    /**
     * Stores data first. Only when data is non-null and its stack text is non-empty does it set
     * exceptionCode to the MD5 of that text's bytes in the platform default charset, so the same
     * stack always yields the same code. With null data or an empty stack, exceptionCode keeps
     * whatever an earlier call left.
     */
    public void setData(CrashData data) {
        this.data = data;
        if (this.data != null) {
            try {
                // 以调用栈的MD5作为异常标识
                if (!TextUtils.isEmpty(data.getCallStackSymbols()))
                    this.setExceptionCode(MD5Util.encrypt(data.getCallStackSymbols().getBytes()));
            } catch (Exception e) {
                // A hashing failure is printed and swallowed: data stays assigned and
                // exceptionCode keeps its previous value.
                e.printStackTrace();
            }
        }
    }


    public void setDisplaySize(String displaySize) {
        this.displaySize = displaySize;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setLocation(String location) {
        this.location = location;
    }


    public void setM_type(String m_type) {
        this.m_type = m_type;
    }


    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public void setNetwork(String network) {
        this.network = network;
    }


    public void setOS(String OS) {
        this.OS = OS;
    }


    public void setPageHistory(String pageHistory) {
        this.pageHistory = pageHistory;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }


    public void setRemainingRAM(String remainingRAM) {
        this.remainingRAM = remainingRAM;
    }


    public void setRemainingROM(String remainingROM) {
        this.remainingROM = remainingROM;
    }

    @Override
    public String toString() {
        // Null fields print as null; m_type and data are left unquoted while the other strings are
        // wrapped in single quotes.
        return "CrashInfo{" +
                "m_type=" + m_type +
                ", crashType='" + crashType + '\'' +
                ", crashTime='" + crashTime + '\'' +
                ", id='" + id + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", network='" + network + '\'' +
                ", bundleID='" + bundleID + '\'' +
                ", mobile='" + mobile + '\'' +
                ", OS='" + OS + '\'' +
                ", remainingROM='" + remainingROM + '\'' +
                ", remainingRAM='" + remainingRAM + '\'' +
                ", pageHistory='" + pageHistory + '\'' +
                ", location='" + location + '\'' +
                ", CPU='" + CPU + '\'' +
                ", displaySize='" + displaySize + '\'' +
                ", data=" + data +
                ", phone='" + phone + '\'' +
                '}';
    }

    /**
     * Only callStackSymbols has a getter, and only it feeds the exception code; name and reason
     * are not read here apart from toString.
     */
    public static class CrashData {
        private String name;
        private String reason;
        private String callStackSymbols;

        public String getCallStackSymbols() {
            return callStackSymbols;
        }

        public void setCallStackSymbols(String callStackSymbols) {
            this.callStackSymbols = callStackSymbols;
        }


        public void setName(String name) {
            this.name = name;
        }


        public void setReason(String reason) {
            this.reason = reason;
        }

        @Override
        public String toString() {
            return "CrashData{" +
                    "name='" + name + '\'' +
                    ", reason='" + reason + '\'' +
                    ", callStackSymbols='" + callStackSymbols + '\'' +
                    '}';
        }
    }

    /**
     * Public, so a caller can override the hash from setData; a later setData with a non-empty
     * stack replaces it again.
     */
    public void setExceptionCode(String exceptionCode) {
        this.exceptionCode = exceptionCode;
    }
}
