/*
 * Handles the account response for the card's shopkeeper area. A success fills in the avatar and
 * nickname, and an error sets the default ones. In both cases the values go into the recommend
 * views or the regular views, depending on dialog.styleType. dialog must be set before any
 * callback arrives.
 */
package com.obleto.prirarix.personalized.dialog;

import android.text.TextUtils;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.AccountBo;

class NewGoodsQrCodeDialog$1 extends BaseYJSubscriber {
    NewGoodsQrCodeDialog dialog;

    /**
     * Casts without a type check, so only AccountBo responses may reach this subscriber; a null t
     * is passed on and ignored by bindShopkeeper.
     */
    @Override
    public void doNext(BaseYJBo t) {
        bindShopkeeper((AccountBo) t);
    }

    @Override
    public void doNextError(int errorCode, String errorMessage) {
        // On failure both styles fall back to the default avatar and the obleto_shopkeeper string.
        if (!TextUtils.isEmpty(dialog.styleType) && dialog.styleType.equals("stype_recommend")) {
            dialog.recommendNameView.setText(R.string.obleto_shopkeeper);
            dialog.recommendHeadView.setImageResource(R.drawable.icon_new2018head);
        } else {
            dialog.headView.setImageResource(R.drawable.icon_new2018head);
            dialog.nicknameView.setText(R.string.obleto_shopkeeper);
        }

    }

    /**
     * A null response or null data leaves the views untouched. An empty nickname falls back to
     * obleto_shopkeeper, while the avatar still loads with the default image as placeholder.
     */
    protected void bindShopkeeper(AccountBo bo) {
        if (bo != null && bo.getData() != null){
            boolean isEmptyNickName = TextUtils.isEmpty(bo.getData().getNickName());

            if (!TextUtils.isEmpty(dialog.styleType) && dialog.styleType.equals("stype_recommend")) {
                ImageLoaderUtils.setImageCircle(bo.getData().getHeadUrl(), dialog.recommendHeadView, R.drawable.icon_new2018head);
                if (!isEmptyNickName) {
                    dialog.recommendNameView.setText(bo.getData().getNickName());
                } else {
                    dialog.recommendNameView.setText(R.string.obleto_shopkeeper);
                }
            } else {
                ImageLoaderUtils.setImageCircle(bo.getData().getHeadUrl(), dialog.headView, R.drawable.icon_new2018head);
                if (!isEmptyNickName) {
                    dialog.nicknameView.setText(bo.getData().getNickName());
                } else {
                    dialog.nicknameView.setText(R.string.obleto_shopkeeper);
                }
            }
        }
    }

}
