package com.prirarix.obleto.view.poupwin;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.listener.LoadLitener;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;

/**
 * Popup of one picture with a close control (the sales tips, the WeChat card upload prompt).
 * Either tap closes it; a picture tap also reaches the listener given with setCloseImage.
 */
public class ImagePopWindow extends BasePopupWindow implements View.OnClickListener {
    private ImageView imageView;
    private LoadLitener imageListener;

    public ImagePopWindow(Activity context) {
        super(context);
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_new_image;
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        imageView = viewHolder.findView(R.id.popwin_image);
        viewHolder.setOnClickListener(R.id.popwin_close, this);
        viewHolder.setOnClickListener(R.id.popwin_image, this);
    }

    public void setImage(String url) {
        ImageLoaderUtils.setImageDefault(url, imageView, R.drawable.placeholde_square);
    }

    /** Shows the picture at url, or the default art when there is none; a tap on it tells listener. */
    public void setCloseImage(String url, int defaultRes, LoadLitener listener) {
        imageListener = listener;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
        } else {
            ImageLoaderUtils.setImageDefault(url, imageView, defaultRes);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.popwin_image && imageListener != null) {
            imageListener.onLoadSuccess();
        }
    }
}
