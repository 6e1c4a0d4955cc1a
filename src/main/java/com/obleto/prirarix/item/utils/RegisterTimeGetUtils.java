/*
 * For VIP users only, fetches account info through AccountInfoUtils and stores the VIP register
 * time, nickname labels and short phone in preferences and shared constants. A call to
 * loadRegisterTime only starts the fetch, and results arrive later through the callback, so the
 * saved values cannot be read right after the call returns. Instances come only from create().
 */
package com.obleto.prirarix.item.utils;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.AccountInfoUtils;

/**
 * @desc： 网络请求类
 */

public class RegisterTimeGetUtils {
    public AccountInfoUtils accountInfoUtils = new AccountInfoUtils();


    private RegisterTimeGetUtils() {

    }

    public static RegisterTimeGetUtils create() {
        return new RegisterTimeGetUtils();
    }

    public void loadRegisterTime() {
        // Non-VIP users trigger no request, and no stored value changes.
        if (Authentication.getInstance().isVip()) {
            accountInfoUtils.fetchAccountInfoNoCache(new AccountInfoUtils.AccountBoL() {
                @Override
                public void onFailure(String reason, int code) {
                    // A failed fetch still writes a fixed fallback date, so readers of
                    // vip_register_time get a value rather than whatever was stored before.
                    YJPersonalizedPreference.getInstance().save("vip_register_time", "1970-01-01");
                }

                @Override
                public void onSuccess(AccountBo account) {
                    // A null account or null data leaves every stored value untouched.
                    if(account != null && account.getData() != null) {
                        // Each label is replaced only by a non-empty value, so an empty field
                        // keeps the previous constant.
                        if (StringUtils.isNotEmptyObject(account.getData().vipNickName)) {
                            BaseYJConstants.vipTag = account.getData().vipNickName;
                        }

                        if (StringUtils.isNotEmptyObject(account.getData().shopNickName)) {
                            BaseYJConstants.diamondMemberName = account.getData().shopNickName;
                        }

                        AppPreference.getInstance().saveSimplePhone(account.getData().simplePhone);
                        YJPersonalizedPreference.getInstance().save("vip_register_time", account.getData().getVipRegisterTime());
                    }
                }
            });
        }
    }



}
