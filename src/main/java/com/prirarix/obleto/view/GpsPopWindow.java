/*
 * A masked popup that shows a picture from the server, scaled to the screen width, above cancel
 * and confirm buttons. showAtView puts in a default bitmap, then loads the url from the data bean.
 * The window is shown centred on the anchor only after that load succeeds. A failed load or
 * missing data calls the stored dismiss listener instead, so the caller hears back either way.
 * adjustIconSize runs for the default bitmap and again inside the Glide transformation, applying
 * the size on the UI thread. showAtView relies on the views found in initView.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CheckPermissionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.personalized.bo.GpsBo;

import java.security.MessageDigest;

public class GpsPopWindow extends BasePopupWindow implements View.OnClickListener {

    private RelativeLayout layout;
    private ImageView iconView;
    private ImageView closeView;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Kept by setOnDismissListener so showAtView can report "not shown" through the same listener
     * when the window never opens.
     */
    public PopupWindow.OnDismissListener dismissListener;
    //gps背后接口的数据是一个字段：图片url
    private GpsBo.DataBean newedgpsData;
    private Activity activity;

    public GpsPopWindow(Activity activity, GpsBo.DataBean newedgpsData) {
        super(activity, false);
        this.activity = activity;
        this.newedgpsData = newedgpsData;
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_gps;
    }

    @Override
    public void initView(GenericViewHolder view) {
        layout = view.findView(R.id.popwin_gps_layout);
        iconView = view.findImageView(R.id.iv_gps_icon);

        closeView = view.findView(R.id.tv_gps_close);

        cancelButton = view.findView(R.id.tv_gps_cancel);
        // Cancel gets an outlined white pill and confirm a filled one, with the same radius and
        // colour.
        cancelButton.setBackground(new ShapeBuilder().radius(20.0f).stroke(R.color.F10D3B, 0.5f).solidColorRes(R.color.white).build());
        confirmButton = view.findView(R.id.tv_gps_confirm);
        confirmButton.setBackground(new ShapeBuilder().radius(20.0f).solidColorRes(R.color.F10D3B).build());
        // Only these two buttons get this listener, so onClick's switch sees just their ids.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return true;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_gps_cancel:
                dismiss();
                break;
            case R.id.tv_gps_confirm:
                //定位授权
                dismiss();
                // The window is dismissed first, then the permission request is made against the
                // activity passed in.
                CheckPermissionUtils.requestCalendarPermission(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener listener){
        // Passing the listener to super keeps normal dismissals reported; the field copy serves
        // the manual calls in showAtView.
        super.setOnDismissListener(listener);
        this.dismissListener = listener;
    }

    //显示之前判断显示数据，给ImageView控件赋值
    public void showAtView(View anchor) {
        if(newedgpsData != null){
            //设置imageview的默认图
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image_load_default1);
            adjustIconSize(bitmap);
            iconView.setImageBitmap(bitmap);
            layout.setVisibility(View.VISIBLE);
            String url = newedgpsData.mapRoGrantUrl;
            // The transformation returns the same bitmap unchanged and is used only to resize the
            // view to the loaded image. updateDiskCacheKey adds nothing to the key.
            BitmapTransformation transformation = new BitmapTransformation(){
                @Override
                public Bitmap transform(BitmapPool pool,
                                        Bitmap bitmap, int outWidth, int outHeight) {
                    adjustIconSize(bitmap);
                    return bitmap;
                }

                @Override
                public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                }
            };
            iconView.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setAutoSizeImage(url, iconView, transformation, new ImageLoaderUtils.Callback() {
                @Override
                public void onSuccess() {
                    GoHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // The load finishes later, so the anchor and activity are checked
                            // again before showing, and nothing is shown once the activity is
                            // finishing.
                            if(anchor != null && activity != null && !activity.isFinishing()){
                                showAtLocation(anchor, Gravity.CENTER, 0, 0);
                            }
                        }
                    });

                }

                @Override
                public void onError(Exception e) {
                    GoHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // A failed load is reported as a dismissal, just like missing data
                            // below.
                            if(dismissListener != null){
                                dismissListener.onDismiss();
                            }
                        }
                    });
                }
            });
        }else {
            if(dismissListener != null){
                dismissListener.onDismiss();
            }
        }
    }

    private void adjustIconSize(Bitmap bitmap) {
        int oh = bitmap.getHeight();
        int ow = bitmap.getWidth();
        // Example: a 1080 px screen at 3x density loses 108 px per side, so width is 864. A
        // 600×400 bitmap then gets height 400*864/600 = 576. The bitmap width must not be zero, or
        // the integer division throws.
        final int width = PhoneUtils.getScreenWidth((Context) activity) - PhoneUtils.dpToPx(activity, 36f) * 2;
        final int height = oh * width / ow;
        //控件的宽度是手机屏幕宽度减去左右两侧的边距，高度按图片比例计算
        System.out.println("height -- " + height);
        System.out.println("width -- " + width);
        // The params are changed only on the UI thread. Glide may call transform on a background
        // thread, so in that case the new size goes through iconView.post.
        if (CommonTools.isMainThread()) {
            applyIconSize(width, height);
        } else {
            iconView.post(new Runnable() {
                @Override
                public void run() {
                    if (iconView != null) {
                        applyIconSize(width, height);
                    }
                }
            });
        }
    }

    private void applyIconSize(int width, int height) {
        // Existing params are reused when present; otherwise wrap_content params are made, and
        // both fields are overwritten right after.
        final ViewGroup.LayoutParams lp = iconView.getLayoutParams() != null ? iconView.getLayoutParams() : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = height;
        lp.width = width;
        iconView.setLayoutParams(lp);
    }
}
