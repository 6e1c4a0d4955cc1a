/*
 * Dialog whose look and behaviour come from a Builder: the constructor picks a layout, inflates
 * it, binds texts and buttons in initViews, then sizes and styles the window in applyWindowParams.
 * The layout is a custom one when set, else a titled or untitled one depending on whether the
 * title is empty. The bottom bar has one or two buttons depending on whether the cancel text is
 * empty. Button clicks come back to onClick, which runs the builder's callbacks; Builder.show
 * creates and shows in one step, while create returns the dialog unshown.
 */
package com.obleto.prirarix.personalized.utils.tip;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.R;

/**
 *  type:
 *    1.和title有关的:
 *       类型1: title +message + 确定
 *       类型2: title +message + 取消 + 确定
 *       类型3: 无标题：message+确定
 *       类型4: 无标题：message+取消+确定
 *    2.与title无关的
 *       类型1: message + 确定
 *       类型2: message + 取消 + 确定
 */
public class YJDialog extends Dialog implements View.OnClickListener{

    public Builder builder;

    public ViewGroup rootView;

    public LayoutInflater inflater;

    public static Builder createBuilder(Activity activity){
        return new Builder(activity);
    }

    /**
     * Any positive custom layout id wins; otherwise a non-empty title selects the titled layout,
     * and a null or empty one the untitled layout.
     */
    public final int getLayoutId(){
        if(Builder.getCustomLayoutId(builder) > 0){
            return Builder.getCustomLayoutId(builder);
        }

        if(!TextUtils.isEmpty(Builder.getTitle(builder))){
            return R.layout.dialog_commen_with_title;
        }else{
            return R.layout.dialog_commen_without_title;
        }
    }

    public <T extends View> T findView(int id) {
        // Unchecked cast: the caller's declared type must match the view, or a ClassCastException
        // surfaces at the call site.
        return (T) rootView.findViewById(id);
    }

    public final void applyWindowParams() {
        // The one cancelable flag controls both the back key and touches outside the dialog.
        setCancelable(Builder.isCancelable(builder));
        setCanceledOnTouchOutside(Builder.isCancelable(builder));

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Width comes from the builder (screen width minus 80 dp by default), height is
        // WRAP_CONTENT unless set, and y shifts the window from its gravity position.
        wlp.width = Builder.getWidth(builder);
        wlp.height = builder.height;
        wlp.y = Builder.getYOffset(builder);
        window.setAttributes(wlp);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 使背景透明
        window.setDimAmount(Builder.getDimAmount(builder));
        window.setGravity(Builder.getGravity(builder));

        setOwnerActivity(Builder.getActivity(builder));

        // A corner radius clips the dialog's content to a rounded rectangle.
        final int radiusPx = CommonTools.dpToPx(builder.radius);
        // A radius of 0 dp, the default, leaves corners unclipped; radius(8) at 3 px per dp clips
        // the content to a 24 px rounded rectangle sized to the view at each outline query.
        if (radiusPx > 0 && rootView != null) {
            rootView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
                }
            });
            rootView.setClipToOutline(true);
        }
    }

    public TextView titleView;
    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;
    
    public final void initViews() {
        // rootView was inflated without being attached, so it becomes the content here before any
        // lookups.
        setContentView(rootView);

        // A custom layout skips all text binding and click wiring below, so the builder's texts
        // and callbacks are not applied to it.
        if (Builder.getCustomLayoutId(builder) > 0) { 
            return;
        }

        //标题
        titleView = rootView.findViewById(R.id.tv_title);

        //内容
        contentView = rootView.findViewById(R.id.tv_content);
        if (contentView != null) {
          // Lets long content scroll inside its TextView.
          contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        // A null title leaves the view's text untouched.
        if (titleView != null && Builder.getTitle(builder) != null) {
            titleView.setText(Builder.getTitle(builder).toString());
        }

        if (contentView != null && Builder.getContent(builder) != null) {
            contentView.setText(Builder.getContent(builder).toString());
            // Content is made visible only when set, leaving the layout's default visibility
            // otherwise.
            contentView.setVisibility(View.VISIBLE);
            contentView.setGravity(Builder.getTextGravity(builder));
        }

        //处理底部view
        if(TextUtils.isEmpty(Builder.getCancelText(builder))){
            //单个按钮
            rootView.addView(inflater.inflate(R.layout.layout_dialog_bottom_single, rootView, false));
            // cancelView stays null in the single-button case.
            confirmView = rootView.findViewById(R.id.tv_confirm);
        }else{
            //双按钮
            rootView.addView(inflater.inflate(R.layout.layout_dialog_bottom_double, rootView, false));
            cancelView = rootView.findViewById(R.id.tv_cancel);
            confirmView = rootView.findViewById(R.id.tv_confirm);
            // cancelText is known to be non-empty on this branch.
            cancelView.setText(Builder.getCancelText(builder).toString());
            cancelView.setOnClickListener(this);
        }

        if (confirmView != null) {
            // Empty confirm text keeps the layout's default label.
            if(!TextUtils.isEmpty(Builder.getConfirmText(builder))){
                confirmView.setText(Builder.getConfirmText(builder).toString());
            }
            confirmView.setOnClickListener(this);
        }
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions are printed and swallowed, so a failed dismiss never reaches the caller.
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel runs its callback before dismissing; confirm dismisses first when
        // dismissOnConfirm is set, then runs its callback, so that callback sees the dialog
        // already dismissed.
        if(id == R.id.tv_cancel){
            if(Builder.getCancelCall(builder) != null){
                Builder.getCancelCall(builder).onCancel();
            }
            this.dismiss();
        }else if(id == R.id.tv_confirm){
            if(Builder.isDismissOnConfirm(builder)){
                this.dismiss();
            }
            if(Builder.getOkCall(builder) != null){
                Builder.getOkCall(builder).onOk();
            }
        }
    }

    @Override
    public void show() {
        try{
            // Exceptions are printed and swallowed, so a failed show returns normally.
            super.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private YJDialog(Builder builder) {
        super(Builder.getActivity(builder), R.style.dialog);
        // builder must be set before getLayoutId and initViews, which both read it; the decor view
        // is passed only for layout parameters, with attachToRoot false.
        this.builder = builder;
        inflater = LayoutInflater.from(Builder.getActivity(builder));
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), (ViewGroup) getWindow().getDecorView(), false);
        
        // Texts, layout and window settings are read here, so changing them on the Builder after
        // create has no effect; callbacks and dismissOnConfirm are read at click time.
        initViews();
        applyWindowParams();
    }

    /**
     * Holds every setting; setters return this for chaining, and the static getters read a given
     * builder's fields.
     */
    public static class Builder {

        public Activity activity;

        public CharSequence title;

        public CharSequence content;

        public int textGravity;

        public CharSequence cancelText;

        public CharSequence confirmText;

        public int customLayoutId;

        public int width;

        public int spacing;

        public int gravity = Gravity.CENTER;

        public float dimAmount = 0.4f; // 背景灰度系数 0.0为完全显示背景，1.0完全隐藏背景

        public boolean cancelable = true;

        public boolean dismissOnConfirm = true;   //点击确认时后dialog是否消失

        public int yOffset;
        public int radius;
        public int height = WindowManager.LayoutParams.WRAP_CONTENT;

        public CancelCall cancelCall;

        public OKCall okCall;

        public Builder(Activity activity) {
            this.activity = activity;
            // The default width leaves 40 dp on each side: a 1080 px screen at 3 px per dp gives
            // 1080 - 2 * 120 = 840 px.
            this.width = CommonTools.getScreenWidth(activity) - 2 * CommonTools.dpToPx(40);
            textGravity = Gravity.CENTER;
        }
        
        //getter
        public static Activity getActivity(Builder builder) {
            return builder.activity;
        }
    
        public static int getCustomLayoutId(Builder builder) { return builder.customLayoutId;}
    
        public static float getDimAmount(Builder builder) { return builder.dimAmount;}
    
        public static int getGravity(Builder builder) {
            return builder.gravity;
        }
    
        public static CancelCall getCancelCall(Builder builder) {
            return builder.cancelCall;
        }
    
        public static OKCall getOkCall(Builder builder) {
            return builder.okCall;
        }
    
        public static CharSequence getTitle(Builder builder) {
            return builder.title;
        }
    
        public static CharSequence getContent(Builder builder) {
            return builder.content;
        }
    
        public static int getTextGravity(Builder builder) {
            return builder.textGravity;
        }
    
        public static CharSequence getCancelText(Builder builder) {
            return builder.cancelText;
        }
    
        public static CharSequence getConfirmText(Builder builder) {
            return builder.confirmText;
        }
    
        public static boolean isCancelable(Builder builder) {
            return builder.cancelable;
        }
    
        public static boolean isDismissOnConfirm(Builder builder) {
            return builder.dismissOnConfirm;
        }
    
        public static int getWidth(Builder builder) {
            return builder.width;
        }
    
        public static int getYOffset(Builder builder) {
            return builder.yOffset;
        }
        
        //setter
        public Builder setConfirmText(CharSequence confirmText){
            this.confirmText = confirmText;
            return this;
        }
        
        public Builder setCustomLayoutId(int customLayoutId) {
            this.customLayoutId = customLayoutId;
            return this;
        }
        
        public Builder setTitle(CharSequence title) {
            this.title = title;
           return this;
        }
        
        /**
         * Each width setter ignores non-positive values, and the last accepted call wins; a 16 dp
         * margin at 3 px per dp on a 1080 px screen gives 1080 - 96 = 984 px.
         */
        public Builder setWidthMargin(int margin) {
            if(margin > 0) {
                this.width = CommonTools.getScreenWidth(activity) - 2 * CommonTools.dpToPx(margin);
            }
            return this;
        }
        
        public Builder setWidthDp(int dp) {
            if(dp > 0) {
                this.width = CommonTools.dpToPx(dp);
            }
            return this;
        }
        
        public Builder setWidthPx(int px) {
            if(px > 0) {
                this.width = px;
            }
            return this;
        }
        
        public Builder setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }
        
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }
    
        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }
    
        /** Window height in px, or a LayoutParams constant (-1 fills the screen); wraps its content by default. */
        public Builder setHeight(int px) {
            this.height = px;
            return this;
        }

        /** Corner radius of the dialog's content, in dp. */
        public Builder radius(int dp) {
            this.radius = dp;
            return this;
        }

        /**
         * Only positive offsets are stored, so this method cannot reset an offset to 0 once it is
         * set.
         */
        public Builder setYOffset(int px) {
            if(px > 0) {
                this.yOffset = px;
            }
            return this;
        }
        
        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }
    
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
        
        /**
         * false keeps the dialog open after confirm; the OK callback still runs.
         */
        public Builder setDismissOnConfirm(boolean isDismiss) {
            this.dismissOnConfirm = isDismiss;
            return this;
        }
    
        public Builder setOkCall(OKCall okCall) {
            this.okCall = okCall;
            return this;
        }
    
        public Builder setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }
    
        /**
         * Non-empty text switches the dialog to the two-button bottom bar.
         */
        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }
    
        public Builder setCancelCall(CancelCall cancelCall) {
            this.cancelCall = cancelCall;
            return this;
        }
        
        /**
         * Builds the dialog and shows it; since show swallows exceptions, the returned dialog may
         * not be on screen.
         */
        public YJDialog show() {
            YJDialog dialog = create();
            dialog.show();
            return dialog;
        }
        
        public YJDialog create() {
            YJDialog dialog = new YJDialog(this);
            return dialog;
        }
        
    }
    
    public interface CancelCall {
        void onCancel();
    }
    
    public interface OKCall {
         void onOk();
    }
}
