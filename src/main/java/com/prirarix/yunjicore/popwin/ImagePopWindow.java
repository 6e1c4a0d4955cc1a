/*
 * Builds a dialog that shows one picture with two close buttons, from the popwin_image layout. The
 * constructor inflates the layout and finds the views, so every method can use them at once.
 * loadImage and setImage make a tap on the picture close the dialog through onClick. setCloseImage
 * puts its own click handler on the picture instead. showAtLocation positions the window before
 * showing it. setOnDismissListener lets a PopupWindow-style listener hear when the dialog closes.
 */
package com.prirarix.yunjicore.popwin;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;

public class ImagePopWindow extends BaseDialog implements View.OnClickListener {

    public Activity activity;
    public ImageView closeView = null;
    public ImageView closeView2 = null;
    public ImageView image = null;

    public ImagePopWindow(Activity activity) {
        super(activity, R.style.yj_dialog);
        this.activity = activity;
        // The views are found here, in the constructor, so closeView, closeView2 and image are set
        // before any caller can load a picture.
        initViews();
    }

    public final void initViews() {
        GenericViewHolder holder = new GenericViewHolder(activity, R.layout.popwin_image);
        // The inflated root becomes the dialog's content, and the holder looks up the views inside
        // it.
        this.setContentView(holder.getRootView());
        closeView = holder.findImageView(R.id.popwin_close);
        closeView2 = holder.findImageView(R.id.popwin_close2);
        image = holder.findImageView(R.id.popwin_image);

        closeView.setOnClickListener(this);
        closeView2.setOnClickListener(this);
    }

    public void loadImage(Activity activity, String url) {
        // Routes taps on the picture to onClick, whose popwin_image branch closes the dialog. A
        // later setCloseImage call replaces this handler.
        image.setOnClickListener(this);
        ImageLoaderUtils.setImageAutoFitScreen(activity,url,0,image);
    }

    public void setImageSize(int width, int height) {
        // The cast requires the picture's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)image.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        image.setLayoutParams(layoutParams);
    }

    /** Loads the picture at url; a tap on it closes the dialog. */
    public void setImage(String url) {
        loadImage(activity, url);
    }

    /**
     * Shows the picture at url, or the resource when url is empty; a tap on it closes the dialog
     * and tells listener.
     */
    public void setCloseImage(String url, @DrawableRes int resId, LoadLitener listener) {
        if (TextUtils.isEmpty(url)) {
            image.setImageResource(resId);
        } else {
            ImageLoaderUtils.setImageDefault(url, image, resId);
        }
        ImagePopWindow$1 click = new ImagePopWindow$1();
        click.popWindow = this;
        click.listener = listener;
        image.setOnClickListener(click);
    }

    /** Shows the dialog placed by gravity and the x and y offsets, in pixels. */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The gravity and offsets go into the window attributes only when a window exists; show()
        // runs either way.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            params.x = x;
            params.y = y;
            window.setAttributes(params);
        }
        show();
    }

    /**
     * Wraps the PopupWindow callback in a DialogInterface one, which calls the no-argument
     * onDismiss when the dialog closes.
     */
    public void setOnDismissListener(final PopupWindow.OnDismissListener listener) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All three ids close the dialog; any other view id does nothing.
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
