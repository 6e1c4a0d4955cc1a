/*
 * Shows a full-screen, bottom-aligned card with a shop's profile from ShopPersonCenterInfo:
 * avatar, name, signature, and customer and sales figures. Whether the info has a QR code picks
 * one of two layouts. With a QR code, the join tip, ad text, QR image and its hint are shown on
 * the vip background. Without one, they are hidden and the card uses another background and
 * padding. Besides the cancel button, the dialog handles the volume keys to clear the app-wide
 * video mute preference.
 */
package com.prirarix.obleto.activity.main.videoshop;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.ShopPersonCenterInfo;
import com.obleto.prirarix.personalized.eventbusbo.VideoVolumeEventBus;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class VipPersonalCenterDialog extends Dialog {

    public LayoutInflater inflater;
    public BaseActivity activity;

    public ViewGroup contentRoot;
    public LinearLayout dialogLayout;
    public ConstraintLayout mainLayout;
    public ConstraintLayout headLayout;
    public ImageView headerView;
    public TextView nameView;
    public ImageView logoView;
    public TextView descView;
    public LinearLayout shopInfoLayout;

    public TextView customerNumView, name1View;
    public TextView salesNumView, name2View;

    public LinearLayout joinTipLayout;
    public TextView adView;
    public ImageView qrCodeView;
    public TextView recognizeQrView;

    public ImageView cancelView;

    public ShopPersonCenterInfo info;


    /**
     * Builds and shows the dialog at once and returns it so the caller can dismiss it.
     */
    public static VipPersonalCenterDialog create(BaseActivity activity, ShopPersonCenterInfo info){
        VipPersonalCenterDialog dialog = new VipPersonalCenterDialog(activity, info);
        dialog.show();
        return dialog;
    }

    public VipPersonalCenterDialog(@NonNull BaseActivity activity, ShopPersonCenterInfo info) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.info = info;
        this.inflater = LayoutInflater.from(activity);
        // The decor view only supplies layout params; attachToRoot is false, and initViews sets
        // the view as content.
        this.contentRoot = (ViewGroup) inflater.inflate(R.layout.dialog_vip_personal_center, (ViewGroup) activity.getWindow().getDecorView(), false);
        initViews();
        initWindow();
    }

    public final void initWindow() {
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = CommonTools.getScreenWidth(activity);
        lp.height = CommonTools.getScreenHeight(activity);
        lp.windowAnimations = R.style.DialogAnimation;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Records the activity as owner, so getOwnerActivity returns it.
        this.setOwnerActivity(activity);
    }

    public final void initViews() {
        this.setContentView(contentRoot);

        this.dialogLayout = contentRoot.findViewById(R.id.dialog_layout);
        this.mainLayout = contentRoot.findViewById(R.id.rl_main_layout);
        this.headLayout = contentRoot.findViewById(R.id.head_layout);
        this.headerView = contentRoot.findViewById(R.id.iv_header);
        this.nameView = contentRoot.findViewById(R.id.name_tv);
        this.logoView = contentRoot.findViewById(R.id.iv_logo);
        this.descView = contentRoot.findViewById(R.id.tv_desc);
        this.shopInfoLayout = contentRoot.findViewById(R.id.shop_info);

        this.customerNumView = contentRoot.findViewById(R.id.value_1);
        this.name1View = contentRoot.findViewById(R.id.name_1);

        this.salesNumView = contentRoot.findViewById(R.id.value_2);
        this.name2View = contentRoot.findViewById(R.id.name_2);

        this.joinTipLayout = contentRoot.findViewById(R.id.join_tip); 
        this.adView = contentRoot.findViewById(R.id.tv_ad);
        this.qrCodeView = contentRoot.findViewById(R.id.iv_qr_code);
        this.recognizeQrView = contentRoot.findViewById(R.id.tv_recognize_qr_code);

        this.cancelView = contentRoot.findViewById(R.id.img_cancel);

        // The avatar is loaded as a circle. The remaining fields are copied straight from info
        // with no null handling here.
        ImageLoaderUtils.setImageCircle(info.getHeadUrl(), headerView, 0);
        nameView.setText(info.getShopName());
        descView.setText(info.getSign());
        customerNumView.setText(info.getCustomerNum());
        salesNumView.setText(info.getSalesNum());

        // Each branch sets every padding and visibility it touches, so the card never depends on
        // layout defaults. With a QR code, the main layout gets 22 dp of bottom padding and the
        // shop info none. Without one, the main layout gets none and the shop info gets 30 dp.
        if (!TextUtils.isEmpty(info.getQrCode())) {
            mainLayout.setPadding(0, 0, 0, CommonTools.dpToPx(22));
            headLayout.setBackgroundResource(R.drawable.vip_center_bg);
            shopInfoLayout.setPadding(0,0,0,0);
            joinTipLayout.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
            qrCodeView.setVisibility(View.VISIBLE);
            recognizeQrView.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImage(info.getQrCode(), qrCodeView);
        }else{
            mainLayout.setPadding(0, 0, 0, 0);
            headLayout.setBackgroundResource(R.drawable.shape_tz_center_dialog_bg);
            shopInfoLayout.setPadding(0,0,0,CommonTools.dpToPx(30));
            joinTipLayout.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
            qrCodeView.setVisibility(View.GONE);
            recognizeQrView.setVisibility(View.GONE);
        }

        CommonTools.setClickListener(cancelView, new Consumer() {
            @Override
            public void accept(Object o){
                dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Key codes 24 and 25 are the Android volume-up and volume-down keys. Only when video is
        // muted does a press clear the preference and post VideoVolumeEventBus(false) for
        // subscribers.
        if ((24 == keyCode || 25 == keyCode) && AppPreference.getInstance().isVideoMute()) {
            AppPreference.getInstance().setVideoMute(false);
            EventBus.getDefault().post(new VideoVolumeEventBus(false));
        }
        // Every key, including a volume key that just cleared the mute, still goes to the default
        // Dialog handling.
        return super.onKeyDown(keyCode, event);
    }
}
