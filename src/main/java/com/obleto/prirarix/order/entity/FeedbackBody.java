/*
 * Carries the values of one feedback submission in a single mutable object. It groups the wo
 * fields, the clew fields, device and app fields (channel, vendor, versions, display size,
 * carrier, CPU ABI, network status), and search time and keyword. Unlike most classes beside it,
 * it does not extend BaseYJBo. It has no constructor, checks or derived values, so every field
 * starts as null or 0 and holds whatever its setter last received.
 */
package com.obleto.prirarix.order.entity;

import androidx.annotation.Nullable;

public class FeedbackBody{

    private String serviceObject;
    private String woDescribe;
    /**
     * One String, not a list like FeedbackProgressData.picList. Any format for more than one image
     * is up to the caller, since nothing here joins or splits the value.
     */
    private String woPictures; // 凭证图片
    private String woVideo;
    private String woReason;
    /**
     * woReason and woReasonId are set independently; nothing here checks that the id matches the
     * text.
     */
    private String woReasonId;

    private String channel;
    private String vendor;
    private String shoppingAroundModel;
    private String displaySize;
    private String appVersion;
    private String osVersion;
    /**
     * Held as a String; this class does not build, parse or check it.
     */
    private String extensionJson;
    private String phoneCarrier;
    private String cpuAbi;
    /**
     * A long with no unit fixed here; it reads 0 when unset.
     */
    private long searchTime; // 搜索时长
    private String keyWord; // 关键字
    private String networkStatus; // 网络类型
    private String clewCode;// 线索code
    /**
     * An int, so an unset value is 0 and cannot be told apart from an explicit 0. By contrast,
     * clewCode beside it is a String and stays null when unset.
     */
    private int clewType;// 线索类型


    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getClewCode() {
        return clewCode;
    }

    public int getClewType() {
        return clewType;
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    public String getDisplaySize() {
        return displaySize;
    }

    public String getExtensionJson() {
        return extensionJson;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getNetworkStatus() {
        return networkStatus;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPhoneCarrier() {
        return phoneCarrier;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public String getServiceObject() {
        return serviceObject;
    }

    public String getShoppingAroundModel() {
        return shoppingAroundModel;
    }

    public String getVendor() {
        return vendor;
    }

    public String getWoDescribe() {
        return woDescribe;
    }

    public String getWoPictures() {
        return woPictures;
    }

    public String getWoReason() {
        return woReason;
    }

    public String getWoReasonId() {
        return woReasonId;
    }

    public String getWoVideo() {
        return woVideo;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(@Nullable String channel) {
        this.channel = channel;
    }

    public void setClewCode(String clewCode) {
        this.clewCode = clewCode;
    }

    public void setClewType(int clewType) {
        this.clewType = clewType;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public void setDisplaySize(String displaySize) {
        this.displaySize = displaySize;
    }

    public void setExtensionJson(String extensionJson) {
        this.extensionJson = extensionJson;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setNetworkStatus(String networkStatus) {
        this.networkStatus = networkStatus;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPhoneCarrier(String phoneCarrier) {
        this.phoneCarrier = phoneCarrier;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }

    public void setServiceObject(String serviceObject) {
        this.serviceObject = serviceObject;
    }

    public void setShoppingAroundModel(String shoppingAroundModel) {
        this.shoppingAroundModel = shoppingAroundModel;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setWoDescribe(String woDescribe) {
        this.woDescribe = woDescribe;
    }

    public void setWoPictures(String woPictures) {
        this.woPictures = woPictures;
    }

    public void setWoReason(String woReason) {
        this.woReason = woReason;
    }

    public void setWoReasonId(String woReasonId) {
        this.woReasonId = woReasonId;
    }

    public void setWoVideo(String woVideo) {
        this.woVideo = woVideo;
    }
}
