/*
 * Implements IMarketModuleService and registers it with ARouter at "/market/marketService", so
 * other modules can open market screens through the interface. Each method forwards to a single
 * market screen: the QR preview dialog, the chat page for a customer, or the video detail page.
 * init does no work.
 */
package com.obleto.prirarix.market.activity.iservice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obleto.prirarix.market.activity.clientmanage.ACT_Chat;
import com.obleto.prirarix.market.entitys.MagngeInfoBo;
import com.obleto.prirarix.market.view.LessonQrCodePreviewDialog;
import com.obleto.prirarix.personalized.aserver.IMarketModuleService;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;

/**
 * desc   : 市场模块的代码 ImarketModuleService
 */
@Route(path = "/market/marketService")
public class MarketModuleServiceImpl implements IMarketModuleService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void showMarketView(Activity activity, View v, String title, String qrpicUrl) {
        LessonQrCodePreviewDialog.show(activity,v, title,qrpicUrl);
    }

    /**
     * 跳转与客户聊天界面
     */
    @Override
    public void openPage(Context context, int consumerId, String nickName, String headUrl, String phone) {
        // The consumer bean gets only the fields that were passed. Empty or null strings leave
        // those fields at the bean's defaults.
        MagngeInfoBo.DataBean.ConsumerBosBean consumerBo = new MagngeInfoBo.DataBean.ConsumerBosBean();
        consumerBo.setConsumerId(consumerId);
        if (!TextUtils.isEmpty(nickName))
            consumerBo.setNickName(nickName);
       if (!TextUtils.isEmpty(headUrl))
           consumerBo.setHeadUrl(headUrl);
       if (!TextUtils.isEmpty(phone))
           consumerBo.setPhone(phone);
        ACT_Chat.startWithConsumer(context, consumerBo);
    }

    @Override
    public void jumpByLink(Context mContext, int recId, int recWhere, String coverImgUrl) {
        int type;

        // A recWhere of 0 or less opens nothing. A positive value maps to a query channel: 1
        // becomes 18, 2 becomes 26, and any other positive value becomes 0. For example, recWhere
        // 2 opens the video page with channel 26.
        if (recWhere > 0){
            type = recWhere;
            if (type == 1) {
                type = 18;
            } else if (type == 2){
                type = 26;
            } else {
                type = 0;
            }
            VideoDetailRequestBo requestBo = VideoDetailRequestBo.createBuilder().setVideoCoverImg(coverImgUrl).setQueryChannel(type).setRecId(recId).create();
            // The detail request travels inside a play entity of play type 20, and VideoPageRouter
            // opens the page from that entity.
            VideoPlayEntity entity = VideoPlayEntity.Builder.create().setPlayType(20).setDetailRequest(requestBo).build();
            VideoPageRouter.route(mContext, entity);
        }
    }

}
