package com.prirarix.yunjicore.popwin;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;

/**
 * Dialog showing one image with two close buttons. Once a load has been requested, tapping the
 * image also closes it.
 */
public class ImagePopWindow extends BaseDialog implements View.OnClickListener {

    public Activity activity;
    public ImageView closeView = null;
    public ImageView closeView2 = null;
    public ImageView image = null;

    public ImagePopWindow(Activity activity) {
        super(activity, R.style.yj_dialog);
        this.activity = activity;
        initViews();
    }

    /**
     * Final, so a subclass cannot override a method the constructor calls. The view fields are
     * non-null once construction returns.
     */
    public final void initViews() {
        GenericViewHolder holder = new GenericViewHolder(activity, R.layout.popwin_image);
        this.setContentView(holder.getRootView());
        closeView = holder.findImageView(R.id.popwin_close);
        closeView2 = holder.findImageView(R.id.popwin_close2);
        image = holder.findImageView(R.id.popwin_image);

        closeView.setOnClickListener(this);
        closeView2.setOnClickListener(this);
    }

    public void loadImage(Activity activity, String url) {
        // The image only becomes clickable, and so dismisses the dialog, after loadImage has been
        // called.
        image.setOnClickListener(this);
        ImageLoaderUtils.setImageAutoFitScreen(activity,url,0,image);
    }

    public void setImageSize(int width, int height) {
        // The cast requires the image's parent in popwin_image to be a RelativeLayout. The sizes
        // are in pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)image.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        image.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popwin_image) {
            dismiss();
        } else if (id == R.id.popwin_close) {
            dismiss();
        } else if (id == R.id.popwin_close2) {
            dismiss();
        }

    }

    public interface LoadLitener {
        void onDismiss();
    }
}
