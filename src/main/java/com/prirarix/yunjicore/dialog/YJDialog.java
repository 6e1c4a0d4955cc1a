/*
 * A configurable modal dialog built from one inflated layout, whose visible parts are picked by a
 * Style preset. Constructors store optional texts and call initViews, which inflates the layout,
 * caches its child views in public fields, wires the click handlers and copies any non-empty texts
 * into the views. Fluent setters then change text, color, size and layout. show defaults the style
 * to Style1, runs applyStyle to hide or show views and set margins, stretches the window to full
 * width, and shows the dialog once. A button click dismisses the dialog, then notifies whichever
 * of the three listener fields are set.
 */
package com.prirarix.yunjicore.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every setter reads the view fields filled by initViews, so they work only after a constructor
 * has run it; the dialog is also the click listener of its own buttons.
 */
public class YJDialog extends BaseDialog implements View.OnClickListener{
    public Context context;
    public CharSequence contentText;
    public CharSequence titleText;
    public CharSequence cancelText;
    public CharSequence confirmText;
    /**
     * Read only by layoutDualButtons (Style8) for the second confirm button; no setter here
     * assigns it, so it must be written through the public field.
     */
    public CharSequence confirm1Text;
    public TextView titleView;
    public TextView contentView;
    public TextView cancelView;
    public TextView notRemindView;
    public TextView confirmView;
    public TextView confirm1View;
    public TextView loadValueView;
    public TextView cancel1View;
    public View dividerH;
    public View dividerH1;
    public View dividerH2;
    public View dividerV;
    public LinearLayout contentLayout;
    /**
     * Starts false and is flipped on each click of notRemindView, but only while clickListener2 is
     * set; the new value goes to onRemindChanged.
     */
    public boolean remindChecked;
    public ProgressBar progressBar;
    /**
     * Null until setStyle or showWithStyle; show turns null into Style1 before applying it.
     */
    public Style style = null;
    public GenericViewHolder viewHolder;
    /**
     * The three listener slots are independent: onClick calls every non-null one, so setting more
     * than one makes each receive the cancel and confirm events.
     */
    public OnDialagClickListener clickListener;
    public OnDialagClickListener1 clickListener1;
    public OnDialagClickListener2 clickListener2;

    /**
     * Each constant maps to one layout method through the switch in applyStyle; the names carry no
     * layout meaning of their own.
     */
    public enum  Style{
        Style1,Style2,Style3,Style4,Style5,Style6,Style7,
        Style8,Style9,Style10,Style11, Style12
    }

    public interface OnDialagClickListener{
        void onCancelClick();
        void onConfirmClick();
    }

    /**
     * onExtraClick fires for the second confirm button, which only Style8 makes visible and wires.
     */
    public interface OnDialagClickListener1{
        void onExtraClick();
        void onCancelClick();
        void onConfirmClick();
    }

    /**
     * onRemindChanged receives the not-remind view itself, so the listener can restyle it to show
     * the checked state.
     */
    public interface OnDialagClickListener2{
        void onRemindChanged(TextView remindView, boolean checked);
        void onCancelClick();
        void onConfirmClick();
    }

    public static class Build {}

    /**
     * Takes no texts, so every view keeps the text given by the layout until a setter changes it.
     */
    public YJDialog(@NonNull Context context) {
        super(context, R.style.yj_dialog);
        this.context = context;
        initViews();
    }

    /**
     * Passes null title and cancel; initViews skips empty values, so those views keep their layout
     * text.
     */
    public YJDialog(@NonNull Context context, @NonNull CharSequence contentText, @NonNull CharSequence confirmText) {
        this(context,contentText,null,confirmText,null);
    }



    public YJDialog(@NonNull Context context, @NonNull CharSequence contentText, @NonNull CharSequence confirmText, @NonNull CharSequence cancelText) {
        this(context,contentText,null,confirmText,cancelText);
    }

    /**
     * The text fields must be assigned before initViews, because it reads them to fill the views;
     * the super call applies the dialog theme.
     */
    public YJDialog(@NonNull Context context, @NonNull CharSequence contentText, CharSequence titleText, @NonNull CharSequence confirmText, CharSequence cancelText) {
        super(context, R.style.yj_dialog);
        this.context = context;
        this.contentText = contentText;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        initViews();
    }

    /**
     * 注册点击事件--仅处理确定/取消
     */
    public YJDialog setClickListener(OnDialagClickListener listener){
        // Replaces any earlier listener of this type; the other two listener slots stay as they
        // are.
        this.clickListener = listener;
        return this;
    }

    /**
     * 注册点击事件--处理确定和取消，同时提供额外信息
     */
    public YJDialog setClickListener2(OnDialagClickListener2 listener){
        this.clickListener2 = listener;
        return this;
    }

    /**
     * TextView.setMaxHeight takes pixels, so a dp value should go through dp() first; taller
     * content scrolls through the movement method set in initViews.
     */
    public YJDialog setContentMaxHeight(int contentMaxHeight){

        cancelView.setMaxLines(1000);
        contentView.setMaxHeight(contentMaxHeight);
        return this;
    }
    /**
     * The text set here lasts until show, except under Style8, whose layoutDualButtons writes
     * contentText over it again.
     */
    public YJDialog setContentText(CharSequence text){
        contentView.setText(text);
        return this;
    }
    public YJDialog setContentText(@StringRes int textId){
        contentView.setText(textId);
        return this;
    }
    public YJDialog setCancelText(CharSequence text){
        cancelView.setText(text);
        return this;
    }
    public YJDialog setCancelText(@StringRes int textId){
        cancelView.setText(textId);
        return this;
    }
    public YJDialog setTitleText(String text){
        titleView.setText(text);
        return this;
    }
    /**
     * Under Style8 this text is replaced at show time by the confirmText field, because
     * layoutDualButtons sets it again.
     */
    public YJDialog setConfirmText(CharSequence text){
        confirmView.setText(text);
        return this;
    }

    public YJDialog setConfirmText(@StringRes int textId){
        confirmView.setText(textId);
        return this;
    }



    public YJDialog setContentGravity(int gravity){
        contentView.setGravity(gravity);
        return this;
    }

    /**
     * One flag drives both the scroll bar and its fading; scrolling itself comes from the
     * ScrollingMovementMethod installed in initViews.
     */
    public YJDialog setContentScrollable(boolean scrollable){
        contentView.setVerticalScrollBarEnabled(scrollable);
        contentView.setScrollbarFadingEnabled(scrollable);
        return this;
    }

    public YJDialog setContentLineSpacing(float add,float mult){
        contentView.setLineSpacing(add,mult);
        return this;
    }

    public YJDialog setContentTextColor(@ColorInt int color){
        contentView.setTextColor(color);
        return this;
    }

    public YJDialog setCancelTextColor(int cancelTextColor){
        cancelView.setTextColor(cancelTextColor);
        return this;
    }

    public YJDialog setConfirmTextColor(@ColorInt int color){
        confirmView.setTextColor(color);
        return this;
    }

    public YJDialog setTitleTextColor(@ColorInt int color){
        titleView.setTextColor(color);
        return this;
    }

    /**
     * TextView.setTextSize with one argument treats the value as sp, so 16 gives 16sp.
     */
    public YJDialog setContentTextSize(int size){
        contentView.setTextSize(size);
        return this;
    }

    public YJDialog setTitleTextSize(int size){
        titleView.setTextSize(size);
        return this;
    }

    public YJDialog setConfirmTextSize(int size){
        confirmView.setTextSize(size);
        return this;
    }

    public YJDialog setContentMaxLines(int lines){
        contentView.setMaxLines(lines);
        return this;
    }

    /**
     * Fake bold is applied through the view's paint, so the weight changes without swapping the
     * typeface.
     */
    public YJDialog setConfirmBold(boolean bold){
        confirmView.getPaint().setFakeBoldText(bold);
        return this;
    }

    public YJDialog setTitleBold(boolean bold){
        titleView.getPaint().setFakeBoldText(bold);
        return this;
    }

    /**
     * Takes progress as a fraction from 0 to 1. Exactly 0 and exactly 1 get fixed messages, and 1
     * also dismisses a showing dialog. Other values show the prefix plus a truncated percent, e.g.
     * 0.456 becomes (int)45.6 = 45, shown as "45%", and 0.999 shows "99%".
     */
    public YJDialog setDownloadProgress(float progress){
        if (progress == 0){
            loadValueView.setText(context.getString(R.string.ready_download));
        } else if (progress == 1){
            loadValueView.setText(context.getString(R.string.download_complete));
            if (isShowing()){
                dismiss();
            }
        } else {
            loadValueView.setText(context.getString(R.string.market_ownload_value) + (int)(progress * 100) + "%");
        }
        return this;
    }

    /**
     * The text is posted through the shared GoHandler instance rather than set directly; the null
     * check covers only loadValueView, and progress is captured for the Runnable as a final value.
     */
    public void setLoadValueTextAsync(final String progress) {
        if (loadValueView != null){
            GoHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    loadValueView.setText(progress);
                }
            });
        }
    }

    /**
     * Clears every existing child of contentLayout before adding the view. Only
     * layoutCustomContent and layoutCustomOnly (Style9, Style12) set contentLayout visible.
     */
    public YJDialog setCustomContent(View customContentView){
        contentLayout.removeAllViews();
        contentLayout.addView(customContentView);
        return this;
    }


    /**
     * Only stores the style; the views change at the next show, which runs applyStyle.
     */
    public YJDialog setStyle(Style style){
        this.style = style;
        return this;
    }



    /**
     * Null is accepted here, because show replaces it with Style1.
     */
    public YJDialog showWithStyle(@Nullable Style style){
        this.style = style;
        show();
        return this;
    }

    /**
     * 注册确定/取消点击事件并显示
     */
    public YJDialog show(OnDialagClickListener listener){
        setClickListener(listener);
        show();
        return this;
    }

    @Override
    public void show() {
        // setStyle writes the field, so later shows also keep Style1 unless another style is set.
        if (style == null){
            setStyle(Style.Style1);
        }
        // applyStyle runs on every show, and each layout only changes the views it names.
        // Switching style between shows therefore keeps views hidden by the earlier one: after
        // Style1 hides the title, Style4 does not bring it back.
        applyStyle(style);
        WindowManager.LayoutParams params;
        // getWindow can be null; then the size stays whatever the theme gives. Otherwise the
        // window spans the full width and wraps its content height.
        if (getWindow() != null){
            params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
        }
        // The guard keeps a showing dialog from being shown again. Any exception from super.show
        // is passed with catchPoint to TryCatchAspect and printed, and never reaches the caller.
        if (!isShowing()){
            try{
                super.show();
            } catch (Exception ec){
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPoint,this,null,ec));
                ec.printStackTrace();
            }
        }
    }

    /**
     * final because the constructors call it. setContentView must come before the view lookups,
     * since the views come from the same inflated holder.
     */
    public final void initViews(){
        viewHolder = new GenericViewHolder(context, R.layout.yj_custom_dialog);
        setContentView(viewHolder.getRootView());
        // With both cancel flags false, the back key and outside touches do not close the dialog;
        // it closes only through dismiss calls, such as those in onClick and setDownloadProgress.
        setCancelable(false);

        setCanceledOnTouchOutside(false);

        titleView = viewHolder.findTextView(R.id.tv_title);
        contentView = (TextView) viewHolder.findRawView(R.id.tv_content);
        // Lets the content text scroll inside its bounds when it exceeds its max lines or max
        // height.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        confirmView = viewHolder.findTextView(R.id.tv_confirm);
        confirm1View = viewHolder.findTextView(R.id.tv_confirm1);
        cancelView = viewHolder.findTextView(R.id.tv_cancel);
        cancel1View = viewHolder.findTextView(R.id.tv_cancel1);
        dividerH = viewHolder.findRawView(R.id.h_divide_line);
        dividerH1 = viewHolder.findRawView(R.id.h_divide_line1);
        dividerH2 = viewHolder.findRawView(R.id.h_divide_line2);
        dividerV = viewHolder.findRawView(R.id.v_divide_line);
        progressBar = (ProgressBar) viewHolder.findRawView(R.id.progress);
        notRemindView = (TextView) viewHolder.findRawView(R.id.tv_not_remind);
        contentLayout = (LinearLayout) viewHolder.findRawView(R.id.layout_content);
        loadValueView = viewHolder.findTextView(R.id.tv_load_value);
        // Only these three views are wired here; confirm1View and cancel1View get their listener
        // in layoutDualButtons, so they react only after Style8 has been applied.
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        notRemindView.setOnClickListener(this);
        // Null or empty texts are skipped, so the layout's default text stays in that view.
        if (!TextUtils.isEmpty(titleText)){
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentText)){
            contentView.setText(contentText);
        }
        if (!TextUtils.isEmpty(cancelText)){
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)){
            confirmView.setText(confirmText);
        }

    }

    /**
     * Converts a dp value to pixels through PhoneUtils; every margin in the layout methods goes
     * through it.
     */
    public final int dp(int value){
        return PhoneUtils.dpToPx(context,value);
    }

    /**
     * A null style would throw a NullPointerException from the switch, which is why show replaces
     * null first. The default branch is reached by no current constant.
     */
    public final void applyStyle(Style style){
        switch (style){
            case Style1:
                layoutTitleHidden();
                break;

            case Style2:
                layoutNoButtons();
                break;

            case Style3:
                layoutCancelHidden();
                break;

            case Style4:
                layoutWithTitle();
                break;

            case Style5:
                layoutTextLeft();
                break;

            case Style6:
                layoutTextLeftNoRemind();
                break;

            case Style7:
                layoutDownloadCancelled();
                break;

            case Style8:
                layoutDualButtons();
                break;

            case Style9:
                layoutCustomContent();
                break;

            case Style10:
                layoutRemindVisible();
                break;
            case Style11:
                layoutTextLeftHideTitle();
                break;
            case Style12:
                layoutCustomOnly();
                break;
            default:
                break;
        }
    }

    /**
     * Style5. The title gets 30dp side, 25dp top and 10dp bottom margins. The content has no top
     * margin because the title's bottom margin gives the gap.
     */
    public final void layoutTextLeft(){
        // 标题
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.setMargins(dp(30),dp(25),dp(30),dp(10));
        titleView.setLayoutParams(titleParams);
        // 内容
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30),0,dp(30),0);
        contentView.setLayoutParams(contentParams);
        // Left-aligned content at 14sp, in the bg_666666 color set below.
        contentView.setGravity(Gravity.LEFT);
        contentView.setTextSize(14);
        // 取消按钮
        cancelView.setVisibility(View.GONE);
        // 颜色
        contentView.setTextColor(context.getResources().getColor(R.color.bg_666666));
        // 下载状态
        progressBar.setVisibility(View.GONE);
        loadValueView.setVisibility(View.GONE);
        // 不再提醒
        notRemindView.setVisibility(View.GONE);
    }

    /**
     * Style11. With the title gone, the content takes the 25dp top margin itself and is
     * left-aligned; the cancel button is left as it is.
     */
    public final void layoutTextLeftHideTitle(){
        // 标题
        titleView.setVisibility(View.GONE);
        // 内容
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30),dp(25),dp(30),0);
        contentView.setLayoutParams(contentParams);
        contentView.setGravity(Gravity.LEFT);
        // 下载状态
        progressBar.setVisibility(View.GONE);
        loadValueView.setVisibility(View.GONE);
        // 不再提醒
        notRemindView.setVisibility(View.GONE);
    }

    /**
     * Style6. Same margins, alignment, size and color as Style5, but the cancel button's
     * visibility is left untouched.
     */
    public final void layoutTextLeftNoRemind(){
        // 标题
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.setMargins(dp(30),dp(25),dp(30),dp(10));
        titleView.setLayoutParams(titleParams);
        // 内容
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30),0,dp(30),0);
        contentView.setLayoutParams(contentParams);

        contentView.setGravity(Gravity.LEFT);
        contentView.setTextSize(14);
        // 不再提醒按钮
        notRemindView.setVisibility(View.GONE);
        // 颜色
        contentView.setTextColor(context.getResources().getColor(R.color.bg_666666));
        // 下载状态
        progressBar.setVisibility(View.GONE);
        loadValueView.setVisibility(View.GONE);

    }

    /**
     * Style10, the one layout that makes notRemindView visible; its clicks reach clickListener2
     * through onClick.
     */
    public final void layoutRemindVisible(){
        // 标题
        titleView.setVisibility(View.GONE);
        // 内容
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30),dp(25),dp(30),0);
        contentView.setLayoutParams(contentParams);
        // 下载状态
        progressBar.setVisibility(View.GONE);
        loadValueView.setVisibility(View.GONE);
        // 不再提醒
        notRemindView.setVisibility(View.VISIBLE);
    }

    /**
     * Style9. contentView is hidden and contentLayout is shown with 30dp side margins, so a view
     * added by setCustomContent takes the place of the text.
     */
    public final void layoutCustomContent(){
        // 标题
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.setMargins(dp(30),dp(25),dp(30),dp(10));
        titleView.setLayoutParams(titleParams);

        // 内容
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30),0,dp(30),0);
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        // 取消按钮
        cancelView.setVisibility(View.GONE);

        // 下载状态
        progressBar.setVisibility(View.GONE);
        loadValueView.setVisibility(View.GONE);
        // 不再提醒
        notRemindView.setVisibility(View.GONE);
    }

    /**
     * Style12. Like Style9, but the title is hidden too, leaving only the custom content and the
     * confirm button.
     */
    public final void layoutCustomOnly(){
        // 内容
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30),0,dp(30),0);
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        // 取消按钮
        cancelView.setVisibility(View.GONE);
        // 下载状态
        progressBar.setVisibility(View.GONE);
        loadValueView.setVisibility(View.GONE);
        // 不再提醒
        notRemindView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
    }

    /**
     * Style4. Keeps the title and both buttons, and only sets margins and hides the progress and
     * remind views.
     */
    public final void layoutWithTitle() {
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.setMargins(dp(30),dp(25),dp(30),dp(10));
        titleView.setLayoutParams(titleParams);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30),0,dp(30),0);
        contentView.setLayoutParams(contentParams);
        progressBar.setVisibility(View.GONE);
        loadValueView.setVisibility(View.GONE);
        // 不再提醒
        notRemindView.setVisibility(View.GONE);
    }

    /**
     * Style3. A single confirm button remains; the vertical divider goes with the cancel button.
     * The content gets a 10dp top margin below the title.
     */
    public final void layoutCancelHidden(){
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.setMargins(dp(30),dp(25),dp(30),0);
        titleView.setLayoutParams(titleParams);

        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30),dp(10),dp(30),0);
        contentView.setLayoutParams(contentParams);

        dividerV.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadValueView.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        // 不再提醒
        notRemindView.setVisibility(View.GONE);
    }

    /**
     * Style1, the default. No title and a single confirm button; the content takes the 25dp top
     * margin.
     */
    public final void layoutTitleHidden(){
        titleView.setVisibility(View.GONE);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30),dp(25),dp(30),0);
        contentView.setLayoutParams(contentParams);

        cancelView.setVisibility(View.GONE);
        dividerV.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadValueView.setVisibility(View.GONE);
        // 不再提醒
        notRemindView.setVisibility(View.GONE);
    }

    /**
     * Style8. Re-applies the contentText and confirmText fields, overriding any setContentText or
     * setConfirmText call. It shows the second row of buttons: cancel1View with cancelText and
     * confirm1View with confirm1Text, plus their dividers.
     */
    public final void layoutDualButtons(){
        titleView.setVisibility(View.GONE);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30),dp(25),dp(30),0);
        contentView.setText(contentText);
        contentView.setLayoutParams(contentParams);
        progressBar.setVisibility(View.GONE);
        loadValueView.setVisibility(View.GONE);
        dividerV.setVisibility(View.GONE);

        cancelView.setVisibility(View.GONE);
        dividerV.setVisibility(View.GONE);
        // 不再提醒
        notRemindView.setVisibility(View.GONE);
        cancel1View.setVisibility(View.VISIBLE);
        cancel1View.setText(cancelText);
        dividerH1.setVisibility(View.VISIBLE);
        dividerH2.setVisibility(View.VISIBLE);
        confirm1View.setVisibility(View.VISIBLE);
        confirm1View.setText(confirm1Text);

        confirmView.setText(confirmText);
        // Wiring these here means clicks on them dispatch only in dialogs that ran this style.
        confirm1View.setOnClickListener(this);
        cancel1View.setOnClickListener(this);
    }

    /**
     * Style2. Hides the title, progress and remind views and sets the content top margin; the
     * buttons are left in their current visibility.
     */
    public final void layoutNoButtons(){
        titleView.setVisibility(View.GONE);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.setMargins(dp(30),dp(25),dp(30),0);
        contentView.setLayoutParams(contentParams);

        progressBar.setVisibility(View.GONE);
        loadValueView.setVisibility(View.GONE);
        // 不再提醒
        notRemindView.setVisibility(View.GONE);
    }

    /**
     * Style7. Shows only the progress bar, the load value line and the cancel button, which reads
     * the download-cancelled string in gray at 16sp. A click on it follows the normal cancel path
     * in onClick.
     */
    public final void layoutDownloadCancelled(){
        titleView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        confirmView.setVisibility(View.GONE);
        confirm1View.setVisibility(View.GONE);
        cancel1View.setVisibility(View.GONE);
        dividerV.setVisibility(View.GONE);
        cancelView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        loadValueView.setVisibility(View.VISIBLE);
        dividerH.setVisibility(View.VISIBLE);
        dividerH1.setVisibility(View.GONE);
        // 不再提醒
        notRemindView.setVisibility(View.GONE);
        dividerH2.setVisibility(View.GONE);

        // Adds 14dp above the horizontal divider so it sits apart from the progress line.
        LinearLayout.LayoutParams dividerHParams = (LinearLayout.LayoutParams) dividerH.getLayoutParams();
        dividerHParams.setMargins(0,dp(14),0,0);
        dividerH.setLayoutParams(dividerHParams);

        cancelView.setText(context.getString(R.string.download_cancelled));
        cancelView.setTextColor(context.getResources().getColor(R.color.text_9a9a9a));
        cancelView.setTextSize(16);
    }

    /**
     * Writes the resource text into titleView rather than into the window title.
     */
    @Override
    public void setTitle(@StringRes int textId) {
        titleView.setText(textId);
    }

    /**
     * For cancel, cancel1 and confirm, the dialog is dismissed before any listener runs, and every
     * non-null listener is called in order. confirm1 notifies only clickListener1.onExtraClick.
     * The not-remind view does not dismiss the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel || v.getId() == R.id.tv_cancel1){
            if (isShowing()){
                dismiss();
            }
            if (clickListener != null){
                clickListener.onCancelClick();
            }
            if (clickListener1 != null){
                clickListener1.onCancelClick();
            }
            if (clickListener2 != null){
                clickListener2.onCancelClick();
            }
        }
        if (v.getId() == R.id.tv_confirm){
            if (isShowing()){
                dismiss();
            }
            if (clickListener != null){
                clickListener.onConfirmClick();
            }
            if (clickListener1 != null){
                clickListener1.onConfirmClick();
            }
            if (clickListener2 != null){
                clickListener2.onConfirmClick();
            }
        }
        if (v.getId() == R.id.tv_confirm1){
            if (isShowing()){
                dismiss();
            }
            if (clickListener1 != null){
                clickListener1.onExtraClick();
            }
        }
        if(v.getId() == R.id.tv_not_remind){
            if (clickListener2 != null){
                // Each click flips the value: the first gives true, the second false again.
                remindChecked = !remindChecked;
                clickListener2.onRemindChanged(notRemindView,remindChecked);
            }
        }
    }
    /**
     * Static join point built once in the static initializer and handed to TryCatchAspect by
     * show's catch block.
     */
    public static JoinPoint.StaticPart catchPoint;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the join point as an exception-handler signature for a catch of java.lang.Exception
     * in this class, through AspectJ's Factory.
     */
    public static void ajc$preClinit(){
        Factory factory = new Factory("YJDialog.java", YJDialog.class);
        catchPoint = factory.makeSJP("exception-handler",factory.makeCatchClauseSig("com.prirarix.yunjicore.dialog.YJDialog","java.lang.Exception","e"),437);

    }
}
