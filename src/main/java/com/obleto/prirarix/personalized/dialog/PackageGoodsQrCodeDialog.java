package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;

import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.bo.RecruitQrcodeBo;

/**
 * The package-goods recruit poster (share type 1): the recruit QR code card with its save and
 * share buttons, laid out for this screen's height.
 */
public class PackageGoodsQrCodeDialog extends OldInviteShopQrCodeDialog {

    public PackageGoodsQrCodeDialog(Activity activity, RecruitQrcodeBo.DataBean bo) {
        super(activity, bo, PhoneUtils.getScreenHeight(activity));
    }
}
