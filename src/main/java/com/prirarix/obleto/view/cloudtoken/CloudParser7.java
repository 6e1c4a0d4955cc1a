/*
 * Shows a card-type cloud token as a dialog. initViews looks up the views and sets this object as
 * the click listener of the close and look buttons. bindData stores the bean and the listener and
 * fills the background, avatar, card image, title and text from the bean. Either button closes
 * through closeDialog, and the look button then opens the card's web address, but only when the
 * type is 7 and isNotEmptyObject accepts that address.
 */
package com.prirarix.obleto.view.cloudtoken;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.CloudParserBo;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.xaop.annotation.CatchException;

import org.aspectj.lang.JoinPoint;
import org.jetbrains.annotations.NotNull;

/**
 * Cloud token dialog for cloudType 7 (card).
 */
public class CloudParser7 extends AbsCloudParse implements View.OnClickListener {
    public Context context;
    public CloudParserBo.DataBean data;
    /**
     * Optional; closeDialog checks it for null and passes null as the dialog argument.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public ImageView headImage, closeButton, titleBackground, cardImage;
    public TextView titleView, contentText, toLookButton;

    public CloudParser7(@NotNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cloud_parser7;
    }

    @Override
    public void initViews() {
        // bindData reads every field set here without null checks, so initViews has to run before
        // it.
        titleBackground = getContentView().findViewById(R.id.title_bg);
        toLookButton = getContentView().findViewById(R.id.toLook);
        closeButton = getContentView().findViewById(R.id.cloud_close);
        headImage = getContentView().findViewById(R.id.head_iv);
        titleView = getContentView().findViewById(R.id.title_tv);
        cardImage = getContentView().findViewById(R.id.card_img);
        contentText = getContentView().findViewById(R.id.content_tv);

        toLookButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void bindData(@NotNull CloudParserBo.DataBean data, DialogInterface.OnDismissListener dismissListener) {
        this.data = data;
        this.dismissListener = dismissListener;

        //弹框背景
        ImageLoaderUtils.loadImage(titleBackground, data.imageUrl, R.drawable.cloud_dialog_top_title_bg);

        //头像
        ImageLoaderUtils.loadImage(headImage, this.data.shareImg, R.drawable.icon_new2018head);

        //卡片图片
        ImageLoaderUtils.setImage(this.data.cardPopUpImg, cardImage);

        // Title and body text are taken straight from the card fields, with no formatting.
        titleView.setText(this.data.cardPopUpTitle);
        contentText.setText(this.data.cardPopUpText);
    }

    /**
     * Where the around-advice closure (CloudParser7$AjcClosure1) continues: the click itself.
     */
    public static final void handleClick(CloudParser7 parser, View view, JoinPoint joinPoint) {
        parser.onClick(view);
    }

    @Override
    @CatchException
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cloud_close:
                closeDialog();
                break;
            case R.id.toLook:
                closeDialog();
                if(this.data != null) {
                    int cloudId = data.cloudId;
                    // Only cloudType 7 leads anywhere; any other type, like a null bean, just
                    // closes the dialog.
                    switch (data.cloudType) {
                        case 7:
                            // When isNotEmptyObject rejects the card address, the dialog closes
                            // without opening anything.
                            if (StringUtils.isNotEmptyObject(data.cardJumpUrl)) {
                                ACTLaunch.getInstance().openWebUrl(data.cardJumpUrl);
                            }
                            break;
                    }
                }

                break;
        }
    }

    public final void closeDialog() {
        if (null != dismissListener) {
            dismissListener.onDismiss(null);
        }
        dismiss();
    }
}
