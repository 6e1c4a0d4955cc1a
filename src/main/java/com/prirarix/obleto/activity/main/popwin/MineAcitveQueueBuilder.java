/*
 * A popup-queue step that fetches activation popup info and shows it in a dialog with a remote
 * image and a nickname. getDataObservable runs the request on an io thread and delivers the result
 * on the main thread. build2 then skips when data is missing and otherwise builds or reuses the
 * dialog. Tapping the image opens a web url for jumpType 1 or a WeChat mini program for jumpType
 * 2, then dismisses the dialog. The dismiss listener advances the chain.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.utils.ClicksUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.bo.ActivePopupInfoBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.tip.YJDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MineAcitveQueueBuilder implements PopWinNetBuilder<ActivePopupInfoBo> {

    public Activity activity;
    /**
     * Created on the first build2 that has data and kept afterwards, so its views and listeners
     * are bound again on each call.
     */
    public YJDialog dialog;

    public MineAcitveQueueBuilder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<ActivePopupInfoBo> getDataObservable() {
        String url = URIConstants.getActivatePopUpInfoUrl();
        return new MainModel().createObservable(url, ActivePopupInfoBo.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void build2(@Nullable ActivePopupInfoBo popupInfoBo, @NonNull PopChain chain) {
        // A null response or null data leaves nothing to show, so the queue moves on at once.
        if (popupInfoBo == null || popupInfoBo.data == null) {
            chain.next();
            return;
        }
        ActivePopupInfoBo.ActivatePopUpRo popup = popupInfoBo.data;

        if (dialog == null) {
            dialog = YJDialog.createBuilder(activity)
                    .setCustomLayoutId(R.layout.dialog_active_tz)
                    .setWidthMargin(55)
                    .setGravity(Gravity.CENTER)
                    .setCancelable(true)
                    .create();
        }
        ImageView ivActiveTz = dialog.findViewById(R.id.ivActiveTz);
        TextView tvName = dialog.findViewById(R.id.tvName);
        // Left and top padding come from server dp values, so leftSpace 20 becomes dpToPx(20);
        // right padding is fixed at 16 dp and bottom padding at 0.
        tvName.setPadding(CommonTools.dpToPx(popup.leftSpace), CommonTools.dpToPx(popup.topSpace), CommonTools.dpToPx(16), 0);
        // The nickname is set only after the bitmap has loaded, so the image and the text appear
        // together.
        ImageLoaderUtils.downLoadBitmap(activity, popup.popUpImg, new ImageLoaderUtils.OnLoadBitmapListener() {
            @Override
            public void onLoad(Bitmap bitmap) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
                ivActiveTz.setImageDrawable(bitmapDrawable);
                tvName.setText(popup.nickName);
            }
        });
        ClicksUtils.setOnclickListener(ivActiveTz, new Consumer() {
            @Override
            public void accept(Object event) {
                // A jumpType other than 1 or 2 just dismisses the dialog.
                if (popup.jumpType == 1) {
                    ACTLaunch.getInstance().openWebUrl(popup.jumpValue);
                } else if (popup.jumpType == 2) {
                    WxMiniProgramBo wxMiniProgramBo = new WxMiniProgramBo();
                    wxMiniProgramBo.setAppId(popup.wxAppId);
                    wxMiniProgramBo.setPath(popup.jumpValue);
                    wxMiniProgramBo.setId(popup.appUserName);
                    wxMiniProgramBo.setMiniprogramType(popup.miniProgramType);
                    ShareOtherUtils.launchMiniProgram(wxMiniProgramBo);
                }
                // Dismissing triggers the listener below, which advances the chain.
                dialog.dismiss();
            }
        });
        // Any dismissal of the dialog, not only the image tap, advances the chain here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                chain.next();
            }
        });
        dialog.show();
    }
}
