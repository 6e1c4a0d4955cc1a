/*
 * Sets the reward dialog's avatar from the current account's head URL, and uses the default head
 * drawable when the request fails or returns no data. The dialog field must be assigned before
 * either callback runs, because both use it without a null check.
 */
package com.obleto.prirarix.personalized.task;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.utils.AccountInfoUtils;

/**
 * 获取账户信息后设置弹框头像
 */
class AwardHeadAccountListener implements AccountInfoUtils.AccountBoL {
    public com.obleto.prirarix.personalized.task.AwardGetDialog dialog;

    @Override
    public void onFailure(String message, int errorCode) {
        AwardGetDialog.getHeadIcon(dialog).setImageResource(R.drawable.icon_new2018head);
    }

    @Override
    public void onSuccess(AccountBo accountBo) {
        if (accountBo == null || accountBo.getData() == null) {
            AwardGetDialog.getHeadIcon(dialog).setImageResource(R.drawable.icon_new2018head);
        } else {
            ImageLoaderUtils.setImageDefault(accountBo.getData().getHeadUrl(),
                    AwardGetDialog.getHeadIcon(dialog), R.drawable.icon_new2018head);
        }
    }

}
