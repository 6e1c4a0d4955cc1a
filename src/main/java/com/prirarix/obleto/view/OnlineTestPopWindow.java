/*
 * Presents a full-screen popup card inviting the user into an online test and opens the test page
 * in ACT_WebView when accepted. While it shows, the host activity is dimmed by lowering its window
 * alpha and dim amount, and dismiss() restores both, so closing goes through the overridden
 * dismiss. Tapping the card or the OK image opens the page and then closes; the close image only
 * closes.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.comm.URIConstants;

public class OnlineTestPopWindow extends PopupWindow implements View.OnClickListener {
    private Activity context;
    private View v;
    private LinearLayout rootLayou;
    private ImageView titleView;
    private ImageView confirmBtn, closeView;

    public OnlineTestPopWindow(Activity context) {
        this.context = context;
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        this.v = LayoutInflater.from(this.context).inflate(R.layout.popwin_onlinetest, null);
        initView();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims only when not already showing, so a repeated call while visible does not re-apply
        // the attributes; dismiss() sets them back to 1.0.
        if (!isShowing()) {
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = 0.5f;
            lp.dimAmount = 0.5f;
            context.getWindow().setAttributes(lp);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    private void initView() {
        this.setContentView(this.v);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.update();
        // A transparent background drawable lets only the inflated content draw over the dimmed
        // activity.
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.itemlist_style);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Routes dismissals reported by PopupWindow through the overridden dismiss so the
                // activity's alpha and dim amount go back to 1.0.
                dismiss();
            }
        });
        rootLayou = (LinearLayout) v.findViewById(R.id.onlinetest_container);
        rootLayou.setOnClickListener(this);
        titleView = (ImageView) v.findViewById(R.id.onlinetest_iv_title);
        confirmBtn = (ImageView) v.findViewById(R.id.onlinetest_iv_ok);
        closeView = (ImageView) v.findViewById(R.id.onlinetest_iv_close);
        // Sizes the card container to the icon's intrinsic width with wrapped height; the params
        // object is edited in place before the first layout.
        Drawable onlineDra = context.getResources().getDrawable(R.drawable.icon_onlinetest);
        int w = onlineDra.getIntrinsicWidth();
        ViewGroup.LayoutParams lp = rootLayou.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = w;
        confirmBtn.setOnClickListener(this);
        closeView.setOnClickListener(this);
        initData();
    }

    private void initData(){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.onlinetest_container:
            case R.id.onlinetest_iv_ok:
                // The container and the OK image share this branch, so a tap anywhere on the card
                // opens the online test URL before closing.
                ACT_WebView.lanchNormal(context, "", URIConstants.getOnlineTestUrl(), 2);
                dismiss();
                break;
            case R.id.onlinetest_iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 1.0f;
        context.getWindow().setAttributes(lp);
        super.dismiss();
    }

    public interface OnDismissListener2 {
        public void onDismiss();
    }
}
