/*
 * Login result holding the consumer, the shop info and two first-login flags. It fulfils IAuth
 * mostly by delegating to the consumer. When the consumer is null, ints fall back to -1, strings
 * to "" and the register time to 0.
 */
package com.obleto.prirarix.vipperson.bo;

import com.prirarix.utils.GsonUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.auth.IAuth;

public class VipLoginResultEntity extends BaseYJBo implements IAuth {
    private static final long serialVersionUID = -7236670615051481723L;

    private VipUserInfoEntity consumer;
    private VipShopInfoEntity shopInfo;
    private int isAppUser;//1新用户, 2老用户(已绑定其他app_fan)
    private boolean needGiveFirstLoginCoupon;// 是否发送首次登陆优惠券

    public VipUserInfoEntity getConsumer() {
        return consumer;
    }

    public void setConsumer(VipUserInfoEntity consumer) {
        this.consumer = consumer;
    }

    public VipShopInfoEntity getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(VipShopInfoEntity shopInfo) {
        this.shopInfo = shopInfo;
    }
    @Override
    public int getAppCont() {
        // Returns isAppUser unchanged.
        return getIsAppUser();
    }
    @Override
    public int getConsumerId() {
        return consumer == null ? -1 : consumer.getConsumerId();
    }

    @Override
    public String getPhone() {
        return consumer == null ? "" : consumer.getPhone();
    }

    @Override
    public String getDid() {
        return consumer == null ? "" : consumer.getDid();
    }

    @Override
    public String getNickName() {
        return consumer == null ? "" : consumer.getNickName();
    }

    @Override
    public int getShopId() {
        // The shop ID comes from the consumer's invite-code shop, not from shopInfo. It is -1 when
        // there is no consumer.
        return consumer == null ? -1 : consumer.getInviteCodeShopId();
    }

    @Override
    public String getSimplePhone() {
        return consumer == null ? "" : consumer.getSimplePhone();
    }

    public int getIsAppUser() {
        return isAppUser;
    }

    public void setIsAppUser(int isAppUser) {
        this.isAppUser = isAppUser;
    }

    public boolean getNeedGiveFirstLoginCoupon() {
        return needGiveFirstLoginCoupon;
    }

    public void setNeedGiveFirstLoginCoupon(boolean needGiveFirstLoginCoupon) {
        this.needGiveFirstLoginCoupon = needGiveFirstLoginCoupon;
    }

    @Override
    public String getJson() {
        // Serializes the whole object, including consumer, shopInfo and both flags, through the
        // shared Gson helper.
        return GsonUtils.getInstance().toJson(this);
    }

    @Override
    public long getRegisterTime() {
        return consumer == null ? 0L : consumer.getRegisterTime();
    }

    @Override
    public String getRecruitChannel() {
        // Always empty, whatever the consumer holds.
        return "";
    }

    @Override
    public String getTicket() {
        return consumer == null ? "" : consumer.getTicket();
    }

    @Override
    public String toString() {

        // Nested objects are printed through their own toString; a null one prints as "null".
        return "VipLoginResultEntity{" +

                "consumer=" + (consumer == null ? "null" : consumer.toString()) +

                ", shopInfo=" + (shopInfo == null ? "null" : shopInfo.toString()) +

                ", isAppUser=" + isAppUser +

                ", needGiveFirstLoginCoupon=" + needGiveFirstLoginCoupon +

                '}';

    }
}
