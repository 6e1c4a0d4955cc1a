/*
 * Base payload for live-room IM messages, holding a custom type, a live id and an optional
 * audience consumer id, plus the app version and platform set when each instance is built.
 * Subclasses add their own payload fields, and toGsonString turns the whole object into JSON
 * through the shared Gson instance.
 */
package com.obleto.prirarix.personalized.bo.im;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 *  直播IM消息父类
 */
public class ImBaseBo extends BaseYJBo {
    private int customType; //0-普通聊天，1-进场消息，2-点赞消息，3-更新人数
    private int liveId;

    private int audienceConsumerId;
    /**
     * Read from the app context whenever an instance is created, so Cxt must be ready before any
     * message is built; this field and appSystem have no accessors and reach the output only
     * through toGsonString.
     */
    private String appVersion = PhoneUtils.getAppVersionName(Cxt.get());
    private  String appSystem = "android";
    /**
     * Leaves audienceConsumerId at 0.
     */
    public ImBaseBo(int customType, int liveId) {
        this.customType = customType;
        this.liveId = liveId;
    }

    public ImBaseBo(int customType, int liveId, int audienceConsumerId) {
        this.customType = customType;
        this.liveId = liveId;
        this.audienceConsumerId = audienceConsumerId;
    }

    public ImBaseBo() {
        
    }

    public int getAudienceConsumerId() {
        return audienceConsumerId;
    }

    public int getCustomType() {
        return customType;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setAudienceConsumerId(int audienceConsumerId) {
        this.audienceConsumerId = audienceConsumerId;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    /**
     * Gson works from the runtime class, so a subclass's own fields are written along with the
     * ones declared here.
     */
    public String toGsonString() {
        return GsonUtils.getInstance().toJson(this);
    }
}
