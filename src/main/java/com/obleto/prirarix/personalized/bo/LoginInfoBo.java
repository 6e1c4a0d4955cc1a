/*
 * Holds a login response whose payload is a WeiXinResultBo, plus a currentTimeMs value. It answers
 * each IAuth accessor by reading that payload and returns a fixed fallback when data is null: 1
 * for the app flag, -1 for ids, 0 for register time and an empty string for text fields. getJson
 * serializes the whole object, payload included, through GsonUtils.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.utils.GsonUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.auth.IAuth;

/**
 * 登录返回信息
 */

public class LoginInfoBo extends BaseYJBo implements IAuth{
    private WeiXinResultBo data;
    private long currentTimeMs;

    public long getCurrentTimeMs() {
        return currentTimeMs;
    }

    public void setCurrentTimeMs(long currentTimeMs) {
        this.currentTimeMs = currentTimeMs;
    }

    public WeiXinResultBo getData() {
        return data;
    }

    public void setData(WeiXinResultBo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LoginInfoBo{" +
                "currentTimeMs=" + currentTimeMs +
                ", data=" + (data != null ? data.toString() : "null") +
                ", errorCode=" + getErrorCode() +
                ", errorMessage='" + getErrorMessage() + '\'' +
                '}';
    }

    @Override
    public int getAppCont() {
        // Without data the user counts as an app user (1).
        int appCont = 1;
        if(data != null) {
            appCont = data.getIsAppUser();
        }
        return appCont;
    }

    @Override
    public int getConsumerId() {
        int consumerId = -1;
        if(data != null) {
            consumerId = data.getConsumerId();
        }
        return consumerId;
    }

    @Override
    public String getDid() {
        String did = "";
        if(data != null) {
            did = data.getDid();
        }
        return did;
    }

    @Override
    public String getJson() {
        // Serializes this whole object, so currentTimeMs and the nested data are included, along
        // with any fields inherited from BaseYJBo.
        return GsonUtils.getInstance().toJson(this);
    }

    @Override
    public String getNickName() {
        String nickName = "";
        if(data != null) {
            nickName = data.getNickname();
        }
        return nickName;
    }

    @Override
    public String getRecruitChannel() {
        String recruitChannel = "";
        if(data != null) {
            recruitChannel = data.getRecruitChannel();
        }
        return recruitChannel;
    }

    @Override
    public String getPhone() {
        // Reads the same source as getSimplePhone, so the two methods return the same value.
        String phone = "";
        if(data != null) {
            phone = data.getSimplePhone();
        }
        return phone;
    }

    @Override
    public long getRegisterTime() {
        long time = 0;
        if(data != null) {
            time = data.getRegisterTime();
        }
        return time;
    }

    @Override
    public int getShopId() {
        // The shop id arrives as text and is parsed here. "12" gives 12. A non-numeric or null
        // value makes Integer.valueOf throw; the exception is printed and -1 is returned, the same
        // as when data is missing.
        int shopId = -1;
        if(data == null) return shopId;
        try {
            shopId = Integer.valueOf(data.getShopId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shopId;
    }

    @Override
    public String getSimplePhone() {
        String phone = "";
        if(data != null) {
            phone = data.getSimplePhone();
        }
        return phone;
    }

    @Override
    public String getTicket() {
        String ticket = "";
        if(data != null) {
            ticket = data.getTicket();
        }
        return ticket;
    }
}
