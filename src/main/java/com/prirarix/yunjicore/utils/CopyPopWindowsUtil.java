package com.prirarix.yunjicore.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.yunjicore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A small pop-up over a long-pressed text whose one button copies the text.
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
                StringUtils.copyText(activity, text);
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
