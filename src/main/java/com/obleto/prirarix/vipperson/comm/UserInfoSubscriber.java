/*
 * Feeds the user-info response into the dialog's header. A response with data passes its nickname
 * and avatar URL to setUserInfo. A null response, null data or an error callback all call
 * setUserInfo(null, null), which leaves the avatar unchanged and shows the masked login phone
 * instead.
 */
package com.obleto.prirarix.vipperson.comm;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.vipperson.bo.VipQrCodeUserInfoBo;

class UserInfoSubscriber extends BaseYJSubscriber
{
    VipProductQRCodePreDialog dialog;

    @Override
    public void doNext(BaseYJBo baseYJBo)
    {
        onUserInfoLoaded((VipQrCodeUserInfoBo) baseYJBo);
    }

    @Override
    public void doNextError(int code, String msg)
    {
        // 没有昵称和头像,只按登录手机号显示
        dialog.setUserInfo(null, null);
    }

    /**
     * The null checks reuse the error path, so an empty response looks the same to the dialog as a
     * failed request.
     */
    protected void onUserInfoLoaded(VipQrCodeUserInfoBo userInfoBo) {
        if(userInfoBo != null) {
            VipQrCodeUserInfoBo.DataBean dataBean = userInfoBo.getData();
            if(dataBean != null) {
                // 显示用户信息
                dialog.setUserInfo(dataBean.getNickName(), dataBean.getHeadUrl());
            } else {
                doNextError(-1, "");
            }

        } else {
            doNextError(-1, "");
        }
    }
}
