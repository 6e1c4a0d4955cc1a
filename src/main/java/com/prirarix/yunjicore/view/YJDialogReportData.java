/*
 * Arranges one dialog's shared set of views into one of nine layouts and shows it. Callers pick a
 * Style with setStyle, and show falls back to Style1 when none is set. applyStyle then maps the
 * style's ordinal to one layout method, which changes the visibility, margins and text of the view
 * fields. Finally the window is sized to full width and wrapped height. The view fields and
 * context must be assigned before show, because every layout method dereferences them. Button
 * clicks dismiss the dialog first and then go to whichever of the two listener interfaces is set.
 */
package com.prirarix.yunjicore.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;

/**
 * Description : 较为通用的功能对话框
 */
public class YJDialogReportData extends BaseDialog implements View.OnClickListener {


    public TextView titleView;
    public TextView contentView;

    public TextView cancelView;
    public TextView confirmView;
    public TextView tipView;
    public ProgressBar progressBar;
    public View footerView;
    public TextView statusView;
    public View divider;
    public Context context;
    /**
     * The chosen layout, read by show. It is set to Style1 there when null and applied again on
     * every show call.
     */
    public YJDialogReportData.Style style;
    /**
     * Only layoutTwoButtons copies these texts into the views; the other styles leave button and
     * content text as they already are.
     */
    public CharSequence confirmText;
    public CharSequence cancelText;
    public CharSequence contentText;

    public TextView bottomView;
    public CharSequence bottomText;

    /**
     * Both listeners may be set at once, and onClick notifies each one that is non-null, so one
     * click can reach two handlers.
     */
    public YJDialogReportData.OnDialagClickListener listener;
    public YJDialogReportData.OnDialagClickListener1 listener1;
    /**
     * 按钮栏
     */
    public LinearLayout buttonLayout;
    /**
     * Separators beside the buttons. layoutTwoButtons shows them, showDownloadCancelled hides
     * them, and the other styles leave them unchanged.
     */
    public View dividerLeft;
    public View dividerRight;

    /**
     * 布局变更 --仅带有提示内容
     */
    public final void layoutContentOnly() {
        // 隐藏标题
        titleView.setVisibility(View.GONE);

        // 设置内容上下间距等
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // setMargins takes left, top, right and bottom in pixels from dp(), giving 30dp on the
        // sides, 25dp on top and no bottom gap.
        contentParams.setMargins(dp(30), dp(25), dp(30), 0);
        contentView.setLayoutParams(contentParams);

        // 隐藏状态文字
        statusView.setVisibility(View.GONE);

        // 隐藏中间分割线
        divider.setVisibility(View.GONE);

        // 隐藏进度条
        progressBar.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);

    }

    // 获取dp转px的辅助方法
    public final int dp(int dp) {
        // Reads the context field, so it must be non-null before any layout method runs; the value
        // is converted again on each call.
        return PhoneUtils.dpToPx(context, dp);
    }

    /**
     * 布局变更 --无标题
     */
    public final void layoutNoTitle() {
        // 隐藏标题
        titleView.setVisibility(View.GONE);

        // 设置内容与顶部的间距，上下间距等
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30), dp(25), dp(30), 0);
        contentView.setLayoutParams(contentParams);

        // 隐藏进度条
        progressBar.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);

    }

    /**
     * 布局变更 --下载取消
     */
    public final void showDownloadCancelled() {
        // 隐藏标题和内容
        titleView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);

        // 隐藏底部按钮和分割线
        confirmView.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);

        // 显示进度条和提示文字
        statusView.setVisibility(View.VISIBLE);
        // This is the only style that makes the status text, progress bar and tip visible; every
        // other style that touches them hides them.
        progressBar.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);

        dividerLeft.setVisibility(View.GONE);
        dividerRight.setVisibility(View.GONE);

        // 设置底部区域的上边距
        LinearLayout.LayoutParams footerParams = (LinearLayout.LayoutParams) footerView.getLayoutParams();
        // Puts a 14dp gap above the footer, with no side or bottom margin.
        footerParams.setMargins(0, dp(14), 0, 0);
        footerView.setLayoutParams(footerParams);

        // 设置下载取消的提示文字
        statusView.setText(context.getString(R.string.download_cancelled));
        // getColor(int) resolves the colour without a theme, and setTextSize(float) takes scaled
        // pixels, so 16 means 16sp.
        statusView.setTextColor(context.getResources().getColor(R.color.text_9a9a9a));
        statusView.setTextSize(16);

    }


    /**
     * 布局变更 --仅带有标题和内容
     */
    public final void layoutTitleAndContent() {
        // 设置标题与顶部的间距
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        // Here the title takes the 25dp top gap that other styles give the content, and the
        // content then sits 10dp below the title.
        titleParams.setMargins(dp(30), dp(25), dp(30), 0);
        titleView.setLayoutParams(titleParams);

        // 设置内容与标题的间距
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30), dp(10), dp(30), 0);
        contentView.setLayoutParams(contentParams);

        // 隐藏分割线、进度条及提示文字
        divider.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);

    }


    /**
     * 设置紧凑型布局（带标题和内容）
     */
    public final void layoutCompact() {
        // 标题布局
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)
                titleView.getLayoutParams();
        // The 10dp gap comes from the title's bottom margin instead, so the content's top margin
        // is zero. The divider and status text keep whatever visibility they had before.
        titleParams.setMargins(dp(30), dp(25), dp(30), dp(10));
        titleView.setLayoutParams(titleParams);

        // 内容布局
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams)
                contentView.getLayoutParams();
        contentParams.setMargins(dp(30), 0, dp(30), 0);
        contentView.setLayoutParams(contentParams);

        // 隐藏进度条和提示
        progressBar.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
    }





    @Override
    public void onClick(View view) {
        // Every click routed here dismisses the dialog, including clicks whose id matches none of
        // the branches below.
        if (this.isShowing()) {
            this.dismiss();
        }
        // Either cancel id calls listener.a with the status view and listener1.a with the cancel
        // view, so the two interfaces receive different views.
        if (view.getId() == R.id.tv_cancel||view.getId() == R.id.tv_cancel1) {
            if (listener != null) listener.a(statusView);
            if (listener1 != null) listener1.a(cancelView);
        }

        // tv_confirm gives the bottom view to both listeners. tv_confirm1 reaches only
        // listener1.c, because OnDialagClickListener has no third method.
        if (view.getId() == R.id.tv_confirm) {
            if (listener != null) listener.b(bottomView);
            if (listener1 != null) listener1.b(bottomView);
        }

        if (view.getId() == R.id.tv_confirm1) {

            if (listener1 != null) listener1.c(confirmView);
        }


    }

    /**
     * 左侧显示指定的内容
     */
    public final void layoutLeftAligned() {
        // 标题布局
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.setMargins(dp(30), dp(25), dp(30), dp(10));
        titleView.setLayoutParams(titleParams);

        // 内容容器布局
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30), 0, dp(30), 0);
        // Only the two left-aligned styles change the content's gravity, text size and colour, and
        // no other method here resets them when the style changes later.
        contentView.setLayoutParams(contentParams);

        // 内容区文字居左
        contentView.setGravity(Gravity.LEFT);

        //文本大小
        contentView.setTextSize(14);

        // This line, hiding the status text, is the only difference from layoutLeftAlignedContent.
        statusView.setVisibility(View.GONE);
        // 设置内容文本颜色
        contentView.setTextColor(context.getResources().getColor(R.color.bg_666666));

        // 隐藏进度条和提示
        progressBar.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);

    }


    /**
     * 左侧显示指定的内容
     */
    public final void layoutLeftAlignedContent() {
        // 标题布局
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.setMargins(dp(30), dp(25), dp(30), dp(10));
        titleView.setLayoutParams(titleParams);

        // 内容容器布局
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30), 0, dp(30), 0);
        contentView.setLayoutParams(contentParams);

        // 内容区文字居左
        contentView.setGravity(Gravity.LEFT);

        //文本大小
        contentView.setTextSize(14);

        // 设置内容文本颜色
        contentView.setTextColor(context.getResources().getColor(R.color.bg_666666));

        // 隐藏进度条和提示
        progressBar.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
    }

    /**
     * 显示按钮栏，隐藏内容
     */
    public final void layoutButtonsOnly() {
        // 标题布局
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)
                titleView.getLayoutParams();
        titleParams.setMargins(dp(30), dp(25), dp(30), dp(10));
        titleView.setLayoutParams(titleParams);

        // 内容容器的布局参数，用于按钮栏
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams)
                contentView.getLayoutParams();
        // The params object read from the content view is passed as is to the button bar, so the
        // bar gets the 30dp side margins. The content view itself is then hidden.
        contentParams.setMargins(dp(30), 0, dp(30), 0);

        // 按钮布局
        buttonLayout.setLayoutParams(contentParams);
        buttonLayout.setVisibility(android.view.View.VISIBLE);

        // 隐藏冗余元素
        contentView.setVisibility(android.view.View.GONE);
        statusView.setVisibility(android.view.View.GONE);
        progressBar.setVisibility(android.view.View.GONE);
        tipView.setVisibility(android.view.View.GONE);
    }

    /**
     * 两个按钮
     */
    public final void layoutTwoButtons() {
        // 标题隐藏
        titleView.setVisibility(View.GONE);

        // 内容容器布局
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30), dp(25), dp(30), 0);
        // A null text field shows as empty text.
        contentView.setText(contentText);
        contentView.setLayoutParams(contentParams);
        // 隐藏进度条和提示
        progressBar.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);

        // 隐藏分割线
        divider.setVisibility(View.GONE);

        // 隐藏状态文字
        statusView.setVisibility(View.GONE);

        // 左侧按钮
        divider.setVisibility(View.GONE);
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setText(cancelText);
        dividerLeft.setVisibility(View.VISIBLE);

        // 右侧按钮分割线
        dividerRight.setVisibility(View.VISIBLE);
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setText(confirmText);
        bottomView.setText(bottomText);


        // Among the styles, only this one registers the dialog as the click handler on these two
        // views.
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);


    }



    protected YJDialogReportData() {
        super(null);
    }

    /**
     * Returns this so calls can be chained. The style takes effect on the next show, not
     * immediately.
     */
    public YJDialogReportData setStyle(YJDialogReportData.Style style) {
        this.style = style;
        return this;
    }

    public final void applyStyle(YJDialogReportData.Style style) {
        // Dispatch follows declaration order. For example, Style7 has ordinal 6 and so calls
        // showDownloadCancelled. Reordering the enum constants changes which layout each style
        // gets.
        switch (style.ordinal()) {
            case 0:
                this.layoutContentOnly();
                break;
            case 1:
                this.layoutNoTitle();
                break;
            case 2:
                this.layoutTitleAndContent();
                break;
            case 3:
                this.layoutCompact();
                break;
            case 4:
                this.layoutLeftAligned();
                break;
            case 5:
                this.layoutLeftAlignedContent();
                break;
            case 6:
                this.showDownloadCancelled();
                break;
            case 7:
                this.layoutTwoButtons();
                break;
            case 8:
                this.layoutButtonsOnly();
                break;
            default:
                break;
        }

    }


    @Override
    public void setTitle(@StringRes int titleRes) {
        // Sets only the text. Whether the title is visible depends on the style, since Style1,
        // Style2 and Style8 hide it.
        titleView.setText(titleRes);
    }


    @Override
    public void show() {
        // When no style is set, Style1 (content only) is stored, so later shows reuse it.
        if (style == null) {
            this.setStyle(YJDialogReportData.Style.Style1);
        }

        // The layout is applied again on every call, even while the dialog is already visible.
        this.applyStyle(style);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height that
            // fits the content.
            attributes.width = -1;
            attributes.height = -2;
            window.setAttributes(attributes);
            // If getWindow returns null, nothing is shown. If the dialog is already showing, only
            // its layout and size are refreshed.
            if (!this.isShowing()) {
                super.show();
            }
        }

    }



    /**
     * Constant order matters, because applyStyle switches on the ordinal rather than on the
     * constants.
     */
    public enum Style {
        Style1,
        Style2,
        Style3,
        Style4,
        Style5,
        Style6,
        Style7,
        Style8,
        Style9
    }

    /**
     * Cancel clicks call a and tv_confirm clicks call b.
     */
    public interface OnDialagClickListener {
        void a(TextView textView);

        void b(TextView textView);
    }


    /**
     * c is called only for tv_confirm1.
     */
    public interface OnDialagClickListener1 {
        void a(TextView textView);

        void b(TextView textView);

        void c(TextView textView);
    }

    public static class Build {

    }

}
