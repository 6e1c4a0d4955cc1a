package com.prirarix.yunjicore.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * A small pop-up over a long-pressed text or picture whose one button copies the text or saves the picture.
 */
public class CopyPopWindowsUtil {

    private final List<PopupWindow> shown = new ArrayList<>();
    private CharSequence content;

    /** The button's title; the default is the "copy" string. */
    public CopyPopWindowsUtil setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    /** Shows the pop-up centred above the anchor; a tap copies text to the clipboard and closes it. */
    public void show2(final Activity activity, View anchor, final String text) {
        show(activity, anchor, new Runnable() {
            @Override
            public void run() {
                StringUtils.copyText(activity, text);
            }
        });
    }

    /**
     * Shows the pop-up titled with titleRes above the anchor. Type 0 saves the picture at text to
     * the album on a tap; any other type copies text.
     */
    public void showPopWindow(final Activity activity, View anchor, final String text, @StringRes int titleRes, int type) {
        setContent(activity.getText(titleRes));
        if (type != 0) {
            show2(activity, anchor, text);
            return;
        }
        show(activity, anchor, new Runnable() {
            @Override
            public void run() {
                ImageLoaderUtils.getBitmapFromUrl(activity, text, new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (bitmap != null) {
                            ImageUtils.saveBitmapAsPng(activity, bitmap, false);
                            CommonTools.showToastFromResource(activity, R.string.save_success);
                        }
                    }
                });
            }
        });
    }

    private void show(final Activity activity, View anchor, final Runnable action) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popwin_contentoper, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        TextView title = view.findViewById(R.id.pop_content_title);
        title.setText(content != null ? content : activity.getText(R.string.copy_content));
        view.measure(0, 0);
        popupWindow.showAsDropDown(anchor, (anchor.getWidth() - view.getMeasuredWidth()) / 2,
                -(anchor.getHeight() + view.getMeasuredHeight()));
        shown.add(popupWindow);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
                popupWindow.dismiss();
            }
        });
    }

    public void dismissAll() {
        for (PopupWindow popupWindow : shown) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        shown.clear();
    }
}
