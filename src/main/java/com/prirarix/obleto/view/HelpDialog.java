/*
 * Wraps a Dialog styled by R.style.loading_dialog that shows a title, HTML content and an
 * acknowledge button. The constructor builds the dialog and wires its views, so show and dismiss
 * work right after construction. The setters only change text, visibility and click listeners, and
 * a click on the acknowledge button dismisses the dialog.
 */
package com.prirarix.obleto.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.StringUtils;

/**
 * 对话框样式提示帮助
 */
public class HelpDialog implements View.OnClickListener {

    private TextView titleTv;
    private TextView contentTv;
    private TextView knowTv;
    private Dialog dialog;
    private int height;

    public HelpDialog(Context context) {
        height = context.getResources().getDisplayMetrics().heightPixels;
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.helper_dialog);
        titleTv = ((TextView) dialog.findViewById(R.id.helper_title_tv));
        contentTv = ((TextView) dialog.findViewById(R.id.helper_content_tv));
        // Caps the content at a third of the screen height, e.g. 1920 px gives 640 px; the
        // scrolling movement method lets longer text scroll inside that box.
        contentTv.setMaxHeight(height/3);
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        knowTv = ((TextView) dialog.findViewById(R.id.helper_know_tv));
        knowTv.setOnClickListener(this);
    }

    public void setContent(String content) {
        // The content is parsed as HTML, so its tags are rendered rather than shown as text.
        contentTv.setText(Html.fromHtml(content));
    }

    public void setTitle(String title) {
        // An empty title is skipped, keeping the text the layout already set.
        if (!StringUtils.isEmpty(title)){
            titleTv.setText(title);
        }
    }

    public void showTitle(boolean bool) {
        if (bool) {
            titleTv.setVisibility(View.VISIBLE);
        }else{
            titleTv.setVisibility(View.GONE);
        }
    }

    public void showKnow(boolean bool) {
        if (bool) {
            knowTv.setVisibility(View.VISIBLE);
        }else{
            knowTv.setVisibility(View.GONE);
        }
    }

    public void setContentOnClickListener(boolean bool){
        if (bool){
            contentTv.setOnClickListener(this);
        }else{
            contentTv.setOnClickListener(null);
        }
    }

    public void show(){
        if (dialog != null){
            dialog.show();
        }
    }

    public void dismiss(){
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by the id of the clicked view; the acknowledge button's id is the only case,
        // and it dismisses the dialog.
        switch (view.getId()){
            case R.id.helper_know_tv:
                dismiss();
                break;
        }
    }
}
