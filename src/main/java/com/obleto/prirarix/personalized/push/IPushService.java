package com.obleto.prirarix.personalized.push;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obleto.prirarix.personalized.bo.YJPushMsgBo;

/**
 * ARouter provider contract for the push actions that PushParseTools delegates, looked up by the
 * path "/yjpush/receiverservice"; each handler receives the parsed YJPushMsgBo.
 */
public interface IPushService extends IProvider {

    void handleCustomerService(Context context, YJPushMsgBo yJPushMsgBo);

    /**
     * 个人私信
     *
     * @param context
     * @param yJPushMsgBo
     */
    void handlePrivateMessage(Context context, YJPushMsgBo yJPushMsgBo);

    void handleAfterReturnDetail(Context context, YJPushMsgBo yJPushMsgBo);

    void reset();

    /**
     * PushParseTools calls this only for the seller role, passing through the authAppCont it was
     * given.
     */
    void handleDiscover(Context context, int authAppCont, YJPushMsgBo msg);

    void handleChaseMoney(Context context, YJPushMsgBo yJPushMsgBo);

    void handleCompeteTeacher(Context context);

    /**
     * Also receives yunbi_push messages after PushParseTools rewrites their open type to 5.
     */
    void handleActivityOpen(Context context, YJPushMsgBo pushMessageBo);

    void handleVisitDelivery(Context context, YJPushMsgBo yJPushMsgBo);

    void handleServiceProgress(Context context, YJPushMsgBo yJPushMsgBo);

}
