/*
 * Shows a centred popup with one image and a close button, and shows it only after the image at
 * imageUrl has loaded. show first sizes the image view to a placeholder bitmap. It then loads the
 * URL with a transformation that resizes the view to the loaded bitmap's aspect ratio. Success
 * posts showAtLocation, while a failure or a null URL calls the dismiss listener instead, so the
 * caller hears an outcome either way. A click on either view reports to the switch listener and
 * dismisses.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;

import java.security.MessageDigest;

public class SwitchSharedMemberPopupWindow extends BasePopupWindow implements View.OnClickListener {
    public Activity activity;
    public String imageUrl;
    public PopupWindow.OnDismissListener dismissListener;
    public ImageView closeButton;
    public ImageView image;

    /**
     * Optional; with no listener, either click still dismisses the popup.
     */
    public OnSwitchSharedListener switchListener;

    /**
     * 构造方法
     */
    public SwitchSharedMemberPopupWindow(Activity activity,String imageUrl) {
        super(activity);
        this.activity    = activity;
        this.imageUrl    = imageUrl;
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_swtich_shared;
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return true;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView(GenericViewHolder viewHolder) {
        image       = viewHolder.findImageView(R.id.pop_img);
        // Both views send clicks to this class's onClick, which tells them apart by id.
        closeButton = (ImageView) viewHolder.findRawView(R.id.close_pop);
        image.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     *重置图片大小
     */
    public final void resizeImageView(Bitmap bitmap) {
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The target width is the screen width less 36dp on each side, and the height keeps the
        // bitmap's aspect ratio. Example: a 1080px screen at density 3 gives 1080-2*108=864, and a
        // 600x800 bitmap then gets height 800*864/600=1152. Multiplying before dividing keeps the
        // integer truncation to one step.
        int mWidth = PhoneUtils.getScreenWidth(activity);
        mWidth = mWidth - PhoneUtils.dpToPx(activity, 36f) * 2;

        final int newHeight = height * mWidth / width;
        final int newWidth  = mWidth;

        System.out.println("height -- " + newHeight);
        System.out.println("width -- " + newWidth);
        // The transformation below can run off the main thread, so in that case the size change is
        // posted to the image view.
        if (CommonTools.isMainThread()) {
            applyImageSize(newWidth, newHeight);
        } else {
            image.post(new Runnable() {
                @Override
                public void run() {
                    if (null != image) {
                        applyImageSize(newWidth, newHeight);
                    }
                }
            });
        }
    }

    private void applyImageSize(int newWidth, int newHeight) {
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        // Falls back to new params when the view has none yet, so the size can still be applied.
        lp = lp == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : lp;
        lp.height = newHeight;
        lp.width  = newWidth;
        image.setLayoutParams(lp);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.pop_img:
                if(null != switchListener) {
                    switchListener.onImageClick();
                }
                break;
            case R.id.close_pop:
                if(null != switchListener) {
                    switchListener.onCancel();
                }
                break;
        }
        // Runs after any click, so both the image and the close button end the popup once the
        // listener is told.
        dismiss();
    }

    /**
     * 展示弹框
     */
    public void show(View parent) {
        if(null != imageUrl) {
            // Requires initView to have bound image already. The placeholder sizes and fills the
            // view until the real image arrives.
            Bitmap placeholder = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image_load_default1);
            resizeImageView(placeholder);
            image.setImageBitmap(placeholder);
            BitmapTransformation transformation = new BitmapTransformation() {
                @Override
                public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                    // Returns the bitmap unchanged; the transformation is used only to learn the
                    // loaded size and resize the view to match.
                    resizeImageView(toTransform);
                    return toTransform;
                }

                @Override
                public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

                }
            };
            ImageLoaderUtils.setAutoSizeImage(imageUrl, image, transformation, new ImageLoaderUtils.Callback() {
                @Override
                public void onSuccess() {
                    GoHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips showing when there is no parent or the activity is finishing;
                            // the dismiss listener is not called in that case.
                            if(null != parent && null != activity && !activity.isFinishing()) {
                                showAtLocation(parent, Gravity.CENTER, 0, 0);
                            }
                        }
                    });
                }
                @Override
                public void onError(Exception e) {
                    GoHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if(null != dismissListener) {
                                // A failed load never shows the popup, so the listener is called
                                // directly to let the caller continue as if the popup had been
                                // dismissed.
                                dismissListener.onDismiss();
                            }
                        }
                    });
                }
            });
        } else {
            if(null != dismissListener) {
                dismissListener.onDismiss();
            }
        }
    }

    /**
     * 设置弹窗关闭监听
     */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        // Keeps its own copy because show must call the listener itself when the popup never
        // appears; the listener is also passed to the superclass.
        super.setOnDismissListener(dismissListener);
        this.dismissListener = dismissListener;
    }

    /**
     * 设置点击动作
     * @param switchListener(关闭的点击|同意切换的点击事件)
     */
    public void setOnSwitchSharedListener(OnSwitchSharedListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * 点击事件Listener
     */
    public interface OnSwitchSharedListener {
        void onCancel();
        void onImageClick();
    }
}
