/*
 * A popup-queue step that fetches a registration prompt and, when the server asks for it, shows a
 * dialog with a remote background, content text and a confirm button. build2 builds the dialog
 * once and reuses it, fills it after the background image loads, and wires close and confirm taps
 * to report events and dismiss. The dismiss listener advances the chain. dispatchJump sends the
 * confirm tap to a topic page, an internal web page or a url handler, depending on the jump type.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.bo.MineRegisterPopupBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.tip.YJDialog;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MineRegisterPopQueueBuilder implements PopWinNetBuilder<MineRegisterPopupBo> {
    public Activity activity;
    /**
     * Built on the first build2 that needs it and reused afterwards.
     */
    public YJDialog dialog;
    /**
     * Created by dispatchJump on the first type-3 jump and kept for later taps.
     */
    public WebUrlImpl webUrlImpl;

    public MineRegisterPopQueueBuilder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<MineRegisterPopupBo> getDataObservable() {
        String url = URIConstants.getChannelecRegisterPopUrl();
        return new MainModel().createObservable(url, MineRegisterPopupBo.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void build2(@Nullable MineRegisterPopupBo bo, @NonNull PopChain chain) {
        // Only needPop equal to 1 shows the dialog; a null response, null data, 0 or any other
        // value moves the chain on.
        if (bo == null || bo.getData() == null || bo.getData().getNeedPop() != 1) {
            chain.next();
            return;
        }
        MineRegisterPopupBo.MineRegisterPopupBean bean = bo.getData();
        if (dialog == null) {
            // Built with cancelable set to false, so closing is left to the close icon and the
            // confirm button wired below.
            dialog = YJDialog.createBuilder(activity)
                    .setCustomLayoutId(R.layout.mine_dialog_register)
                    .setWidthMargin(40)
                    .setGravity(Gravity.CENTER)
                    .setCancelable(false)
                    .create();
        }

        ImageView ivBg = dialog.findViewById(R.id.ivBg);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);

        // Content text and button style are filled only inside the load callback, so they need
        // both a non-empty background url and a loaded drawable.
        if (EmptyUtils.isNotEmpty(bean.getBackImg())) {
            ImageLoaderUtils.downLoadDrawable(
                activity,
                bean.getBackImg(),
                0,
                0,
                new ImageLoaderUtils.OnLoadDrawableListener() {
                    @Override
                    public void onLoad(Drawable drawable) {
                        // A null drawable leaves the background, content and button text unset.
                        if (drawable != null) {
                            ivBg.setImageDrawable(drawable);
                            tvContent.setText(bean.getContent());
                            // Gives the confirm button a solid fill with a corner radius of 22.
                            tvConfirm.setBackground(new ShapeBuilder().setSolidColor("#783A04").setCornerRadius(22.0F).build());
                            tvConfirm.setText(bean.getRightBtnText());
                        }
                    }
                }
            );
        }
        CommonTools.setClickListener(ivClose, new Consumer<Object>(){
            @Override
            public void accept(Object event) {
                // Both buttons report on page 10101 and point 32019, and the content type tells
                // them apart.
                YjReportEvent.others()
                        .withPageId("10101")
                        .withPointId("32019")
                        .withContentType("暂时放弃")
                        .send();
                dialog.dismiss();
            }
        });
        CommonTools.setClickListener(tvConfirm, new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                // Jumps first, then reports and dismisses; the dismiss is what advances the chain.
                dispatchJump(bean.getRightJumpType(), bean.getRightJumpValue());
                YjReportEvent.others()
                        .withPageId("10101")
                        .withPointId("32019")
                        .withContentType("去注册")
                        .send();
                dialog.dismiss();
            }
        });

        // Both buttons end in dismiss, so this listener is where the chain moves on.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                chain.next();
            }
        });

        // The guard keeps a repeated call, made while the dialog is visible, from showing it again
        // or sending a second exposure event.
        if (!dialog.isShowing()) {
            dialog.show();
            YjReportEvent.exposure()
                    .withPageId("10101")
                    .withPointId("32017")
                    .send();
        }
    }

    /**
     * Does nothing for an empty or unknown jump type, and each known type also needs a non-empty
     * value; for example, type "2" with a url opens it as an internal web page.
     */
    public final void dispatchJump(String jumpType, String jumpValue) {
        // A null or empty jumpType returns here, before the switch, which would throw on a null
        // string.
        if (!EmptyUtils.isNotEmpty(jumpType)) return;

        switch (jumpType) {
            case "1": // 专题
                if (EmptyUtils.isNotEmpty(jumpValue)) {
                    ACTLaunch.getInstance().openSpecialTopicById(jumpValue);
                }
                break;
            case "2": // 内部H5
                if (EmptyUtils.isNotEmpty(jumpValue)) {
                    ACTLaunch.getInstance().openWebUrl(jumpValue);
                }
                break;
            case "3":
                if (EmptyUtils.isNotEmpty(jumpValue)) {
                    // Created once with the activity and reused for later type-3 jumps.
                    if (webUrlImpl == null) {
                        webUrlImpl = new WebUrlImpl(activity);
                    }
                    // Passes null as the first argument and the jump value as the url.
                    webUrlImpl.handleUrl(null, jumpValue);
                }
                break;
            default:
                break;
        }
    }
}
