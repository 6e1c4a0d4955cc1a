/*
 * Shows a dialog holding one image and a close button, and gives the image behaviour that depends
 * on a type code. onBindView must run before showImage, because showImage does nothing while
 * helperImage is null or the url is empty. With type 0, a long press opens a copy popup that
 * offers to save the picture. With type 1, a tap opens the talent recruitment screen and closes
 * the dialog. With any type other than 0, a long press just closes the dialog.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_TalentRecruitment;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TalentHelperDialog extends BaseBlurDialog {

    public ImageView helperImage;

    public View contentView;

    public CopyPopWindowsUtil copyPopWindow;

    public TalentHelperDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onBindView(GenericViewHolder viewHolder) {
        if (viewHolder != null) {
            helperImage = viewHolder.findImageView(R.id.iv_talent_helper);

            CommonTools.setClickListener(viewHolder.findImageView(R.id.rule_close), new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    dismiss();
                }
            });

            // contentView is kept as the anchor view that showImage passes to the copy popup.
            contentView = viewHolder.getRootView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_talent_helper_dialog;
    }

    /**
     * 显示用户接榜人物的图片
     * @param url  图片链接
     * @param type  dialog类型
     */
    public void showImage(String url, @TalentHelperDialogType int type) {
        if (!StringUtils.isNullOrEmpty(url)) {
            if (helperImage != null) {
                ImageLoaderUtils.setImageDefault(url, helperImage, R.drawable.image_load_default1);

                helperImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (type == 0) {
                            copyPopWindow = new CopyPopWindowsUtil();
                            // The cast requires the dialog's context to be an Activity, and each
                            // long press replaces copyPopWindow with a new popup.
                            copyPopWindow.showPopWindow((Activity) context, contentView, url, R.string.save_pic, 0);
                        } else
                            dismiss();

                        return false;
                    }
                });

                CommonTools.setClickListener(helperImage, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (type == 1) {
                            ACT_TalentRecruitment.start(context);
                            dismiss();
                        }
                    }
                });

            }
        }
    }

    /**
     * 隐藏savepic的pop window
     */
    public void dismissCopyPopWindow() {
        // Only the popup from the latest type 0 long press is held, so only that popup is
        // dismissed here; before any long press this does nothing.
        if (copyPopWindow != null)
            copyPopWindow.dismissAll();
    }

    /**
     * Source-only marker annotation on showImage's type parameter; it lists no allowed values, so
     * it does not restrict the int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TalentHelperDialogType {
    }
}
