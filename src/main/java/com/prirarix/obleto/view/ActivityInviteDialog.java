/*
 * Shows the bargain activity popup. The constructor inflates the layout, initViews looks up the
 * views, applies the bundled DIN font, sends an exposure report tagged with the user type and
 * starts a looping rotation on the light background, and bindData fills in the image, price, lucky
 * number and button text. The go and close buttons both stop the rotation before dismissing, and
 * the go button also reports a click and opens the activity URL. initViews has to run before
 * bindData because bindData writes into the fields that initViews assigns.
 */
package com.prirarix.obleto.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BargainPopupBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YjReportEvent;

/**
 * @desc     ：砍价活动弹窗
 */
public class ActivityInviteDialog extends BaseDialog {

    private Typeface typeface;

    private ImageView closeButton;
    private ImageView itemImage;//商品图片
    private ImageView lightBg;  //背景灯光
    private TextView titleBgText;
    private TextView descText;//描述文字
    private TextView priceText;
    private TextView gopageButton;
    private ObjectAnimator rotateAnimator;
    private BargainPopupBo bo;
    private View contentView;

    /**
     * With a null bo or bo.data the constructor returns before inflating, so no content view is
     * set and no views, report or animation are created; bindData reads bo.data without a check,
     * so it is only reached past this guard.
     */
    public ActivityInviteDialog(@NonNull Context context,BargainPopupBo bo) {
        super(context, R.style.Dialog);
        this.bo = bo;
        if (bo == null || bo.data ==null){
            return;
        }
        contentView = View.inflate(context, getLayoutId(), null);
        setContentView(contentView);


        initViews();
        bindData();

    }
    public void initViews() {
        closeButton = contentView.findViewById(R.id.bargain_dialog_close);
        titleBgText = contentView.findViewById(R.id.bargain_dialog_content_titlebg);
        descText = contentView.findViewById(R.id.bargain_dialog_content_desc);
        itemImage = contentView.findViewById(R.id.bargain_dialog_content_item_img);
        priceText = contentView.findViewById(R.id.bargain_dialog_content_item_price);
        gopageButton = contentView.findViewById(R.id.bargain_dialog_gopage);
        lightBg = contentView.findViewById(R.id.bargain_dialog_guang_bg);
        // A font loading failure is caught and only printed, which leaves the price and title
        // texts in their default typeface.
        try {
            typeface = Typeface.createFromAsset(Cxt.get().getAssets(),
                    "fonts/DINAlternateBold.ttf");
            priceText.setTypeface(typeface);
            titleBgText.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Seller status wins over VIP, so a user who is both is reported as shop, and a user who
        // is neither is reported as visitor.
        String identity="visitor";
        if (Authentication.getInstance().isSeller()) {
            identity="shop";
        }else if(Authentication.getInstance().isVip()){
            identity="vip";
        }
        YjReportEvent.exposure().withPageId("10001").withPointId("27992").putValue("user_type", identity).send();
        // One full turn takes 6000 ms with a linear interpolator, so the light spins at a constant
        // 60 degrees per second and repeats until a button handler cancels it.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(lightBg, "rotation", 0, 360);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setDuration(6000);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.start();
        }

    }

    private void bindData() {
        if (StringUtils.isNotEmpty((Object) bo.data.itemImg)) {
            ImageLoaderUtils.setImage(bo.data.itemImg, itemImage);
        }
        // The price is drawn as a currency symbol at size 14 followed by the amount at size 22,
        // both italic, while the title background text shows the bare amount.
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(Cxt.getStr(R.string.rmb_symbol))
                .setFontSize(14, true).setItalic();
        spanUtils.append(bo.data.price+"")
                .setFontSize(22, true).setItalic();
        priceText.setText(spanUtils.create());
        titleBgText.setText( bo.data.price+"");
        descText.setText("恭喜你成为第" + bo.data.luckyNum + "位幸运儿");
        gopageButton.setText(bo.data.btnText+"");
        gopageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YjReportEvent.clickList().withPageId("10001").withPointId("27996").send();
                ACTLaunch.getInstance().openWebUrl(bo.data.actUrl);
                // Cancelling and nulling the animator stops the endless rotation before the dialog
                // goes away; dismiss then fires the listener that AcitivityInviteBuilder sets to
                // advance the popup chain.
                if (rotateAnimator != null && lightBg != null) {
                    rotateAnimator.cancel();
                    lightBg.clearAnimation();
                    rotateAnimator = null;
                }
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rotateAnimator != null && lightBg != null) {
                    rotateAnimator.cancel();
                    lightBg.clearAnimation();
                    rotateAnimator = null;
                }
                dismiss();
            }
        });
    }

    public int getLayoutId(){
        return R.layout.dialog_activity_invite;
    }
}
