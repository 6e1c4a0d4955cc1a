/*
 * Shows a full-screen coin gift dialog only when the cached VIP login result says a first-login
 * coupon is due. getDataObservable either requests the success info from the IO thread, delivered
 * on the main thread, or clears the activity's shown flag and returns null. build2 then either
 * passes straight to the next chain link or builds the dialog. The dialog's dismiss listener marks
 * it as shown on the activity and resumes the chain, so the activity's flag ends up recording
 * whether the dialog actually appeared.
 */
package com.prirarix.obleto.activity.main.popwin;

import com.obleto.prirarix.personalized.auth.Authentication;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.vip.VipACT_Main;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.bo.VipSuccessInfoBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.market.activity.yunbi.ACT_YunBi;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CloudCoinDialogBuilder implements PopWinNetBuilder<VipSuccessInfoBo> {

    private VipACT_Main activity;

    public CloudCoinDialogBuilder(VipACT_Main activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public Observable<VipSuccessInfoBo> getDataObservable() {
        // The decision rests only on the cached login result; with no result, no request is made.
        VipLoginResultEntity entity = Authentication.getInstance().getVipLoginResult();
        if (entity != null && entity.getNeedGiveFirstLoginCoupon()) {
            String url = URIConstants.getVipSuccessInfoUrl();
            return new MainModel().createObservable(url, VipSuccessInfoBo.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            // On this path the shown flag is reset to false and null is returned instead of a
            // request.
            activity.setCloudCoinDialogShown(false);
           return null;
        }
    }

    @Override
    public void build2(@Nullable VipSuccessInfoBo bo, @NonNull PopChain chain) {
        // A null response, one reporting an exception, or one without data all skip the dialog and
        // continue the chain at once.
        if(bo == null || !bo.noException() || bo.getData() == null) {
            chain.next();
        } else {
            new DialogUtil(activity, R.layout.popwin_newpeopleyb) {
                @Override
                public void convert(DialogViewHolder holder) {
                    ImageView sdvImg = (ImageView) holder.findView(R.id.dialog_sdv_yb);
                    if (sdvImg != null) {
                        ViewGroup.LayoutParams layoutParams = sdvImg.getLayoutParams();
                        // Height keeps a 430:375 ratio to screen width. For a 1080-pixel-wide
                        // screen this gives 430 * 1080 / 375 = 464400 / 375 = 1238, because
                        // integer division drops the .4. Multiplying first keeps the fraction from
                        // being lost before scaling.
                        layoutParams.height = 430 * PhoneUtils.getScreenWidth(context) / 375;
                        sdvImg.setLayoutParams(layoutParams);
                        ImageLoaderUtils.setImageDefault(bo.getData().getSuccessUrl(), sdvImg);
                        sdvImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flag 0 opens a special topic whose id is the invitee special id
                                // converted to a string. Flag 1 opens the coin page. Any other
                                // flag only closes the dialog.
                                switch (bo.getData().getFlag()) {
                                    case 0:
                                        String goodsId = bo.getData().getVipInviteeSpecialId() + "";
                                        ACTLaunch.getInstance().openSpecialTopicById(goodsId);
                                        break;
                                    case 1:
                                        ACT_YunBi.launch(activity, ACT_YunBi.class);
                                        break;
                                    default:
                                        break;
                                }
                                // The dialog is cancelled after every image tap, whichever branch
                                // ran, so the dismiss listener below always follows a tap.
                                cancelDialog();
                            }

                        });
                    }
                    // The close button ends the dialog the same way as an image tap and leads to
                    // the same dismiss listener.
                    holder.findView(R.id.dialog_iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog();
                        }
                    });
                }
            }.fullScreen().fromBottomToMiddle().setDialogDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Outside touches are disabled, so closing through the image or the button
                    // ends here. The activity is marked as having shown the dialog before the
                    // queue resumes.
                    activity.setCloudCoinDialogShown(true);
                    chain.next();
                }
            }).setCanceledOnTouchOutside(false).showDialog();
        }
    }
}
