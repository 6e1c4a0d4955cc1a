/*
 * Builds and swaps in the placeholder screens that stand in for a content view: loading spinners,
 * empty states, error states with retry buttons, and rate-limit notices with countdowns. Each show
 * method inflates a fresh layout through the wrapped IVaryViewHelper, fills in text, icons,
 * margins and click handlers, and passes the result to showView. restore delegates back to the
 * helper to bring the content back. The topMargin, backgroundColor and hasBackgroundColor fields
 * persist across calls and shape later screens. retryCount and the cached loadingView hold the
 * only state of the countdown retry screen.
 */
package com.prirarix.yunjicore.widget.loadview;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.comm.ACTCoreLaunch;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.YJCountDownTimer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class LoadViewHelper {
    /**
     * Every show method inflates through this helper and hands the finished layout to its
     * showView; only restore checks it for null.
     */
    public IVaryViewHelper varyViewHelper;
    /**
     * Distance in dp above the message text, converted with DpUtil.dp2px wherever it is read; 0
     * leaves the layout's own margin. showLimitError and showEmptyOrError ignore it and use their
     * own values.
     */
    public int topMargin = 0;
    /**
     * A color resource id, not a color int: it is applied with setBackgroundResource, and only
     * while hasBackgroundColor is true.
     */
    public int backgroundColor;
    /**
     * Set to true by showLoadingWithBackground and never reset in this class, so every later
     * showLoadingView call keeps painting backgroundColor.
     */
    public boolean hasBackgroundColor;
    /**
     * Serves both as the countdown length in seconds and as the gate in showRetryWithCountdown:
     * clicks act only while it equals 5, and the countdown's onComplete sets it back to 5.
     */
    public int retryCount;
    /**
     * Cache for the countdown retry layout; once inflated, it is reused so a running countdown
     * keeps its button state between calls.
     */
    public View loadingView;

    /**
     * Wraps the given view in a VaryViewHelper and runs the main constructor's defaults.
     */
    public LoadViewHelper(View view) {
        this(new VaryViewHelper(view));
    }

    /**
     * Error screen with an optional top icon and button label; content null, error 0, x 0 or an
     * empty btnText each keep what the load_error layout already defines.
     */
    public void showErrorWithIcon(String content, @DrawableRes int error, int x, String btnText, @Nullable final Consumer listener){
        View layout = this.varyViewHelper.inflateLayout(R.layout.load_error);
        TextView loadTxt = (TextView) layout.findViewById(R.id.load_error_txt);
        TextView loadAgin = (TextView) layout.findViewById(R.id.loading_again);
        // The cast below assumes the text sits in a LinearLayout; if it does not, the
        // ClassCastException is caught and printed and the layout's margin stays unchanged.
        if(this.topMargin != 0){
            try {
                int weight = DpUtil.dp2px(this.topMargin);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadTxt.getLayoutParams();
                params.setMargins(0, weight, 0, 0);
                loadTxt.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(content != null)
            loadTxt.setText(content);
        if(error != 0){
            // The icon goes above the text at its intrinsic size.
            Drawable errorIcon = varyViewHelper.getContext().getResources().getDrawable(error);
            loadTxt.setCompoundDrawablesWithIntrinsicBounds(null,errorIcon,null,null);
        }
        if(x != 0){
            // x is a gap in dp between icon and text, for example x = 12 becomes dp2px(12) pixels.
            loadTxt.setCompoundDrawablePadding(DpUtil.dp2px(x));
        }
        if(btnText!=null&&!TextUtils.isEmpty(btnText)){
            loadAgin.setText(btnText);
        }
        // With no listener the button is hidden, leaving a message-only screen.
        if (listener == null) {
            loadAgin.setVisibility(View.GONE);
        } else {
            ClicksUtils.setOnclickListener(loadAgin, listener);
        }
        this.varyViewHelper.showView(layout);
    }

    public void showCustomErrorLayout(@LayoutRes int error,@Nullable Consumer listener,@Nullable Consumer backListener){
        View layout = this.varyViewHelper.inflateLayout(error);
        if (listener == null) {
            View loadingAga = layout.findViewById(R.id.loading_again);
            if (loadingAga!=null){
                loadingAga.setVisibility(View.GONE);
            }
        } else {
            ClicksUtils.setOnclickListener(layout.findViewById(R.id.loading_again), listener);
        }
        if (backListener == null) {
            View backImg = layout.findViewById(R.id.iv_error_back);
            if (backImg != null){
                backImg.setVisibility(View.GONE);
            }
        } else {
            ClicksUtils.setOnclickListener(layout.findViewById(R.id.iv_error_back), backListener);
        }
        this.varyViewHelper.showView(layout);
    }

    /**
     * Like showErrorWithIcon, but the connectivity state at show time decides the text, and
     * connectivity at click time decides what the button does.
     */
    public <T> void showNetworkError(String content, @DrawableRes int error, int x, @Nullable final Consumer<T> listener){
        View layout = this.varyViewHelper.inflateLayout(R.layout.load_error);
        TextView loadTxt = (TextView) layout.findViewById(R.id.load_error_txt);
        TextView loadAgin = (TextView) layout.findViewById(R.id.loading_again);
        if(this.topMargin != 0){
            try {
                int weight = DpUtil.dp2px(this.topMargin);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadTxt.getLayoutParams();
                params.setMargins(0, weight, 0, 0);
                loadTxt.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When offline, the fixed network strings replace content and the button label, so the
        // content argument only shows when connected.
        if (!NetworkUtils.isConnected()) {
            loadTxt.setText(Cxt.getStr(R.string.network_unavailable));
            loadAgin.setText(Cxt.getStr(R.string.network_setting_method));
        } else if (content != null) {
            loadTxt.setText(content);
        }
        if (error != 0) {
            Drawable errorIcon = varyViewHelper.getContext().getResources().getDrawable(error);
            loadTxt.setCompoundDrawablesWithIntrinsicBounds(null, errorIcon, null, null);
        }
        if (x != 0) {
            loadTxt.setCompoundDrawablePadding(DpUtil.dp2px(x));
        }
        if (listener == null) {
            loadAgin.setVisibility(View.GONE);
        } else {
            // The caller's listener is wrapped, so a tap while still offline never reaches it.
            ClicksUtils.setOnclickListener(loadAgin, new Consumer<T>() {
                @Override
                public void accept(T obj) throws Throwable {
                    // offline: open the network settings help page instead of retrying
                    if (NetworkUtils.isConnected()) {
                        // Connection is back by the time of the tap, so the caller's own retry
                        // runs.
                        listener.accept(obj);
                    } else {
                        ARouter.getInstance().
                                build("/yjcommunity/setting_network_method").
                                navigation();
                    }
                }
            });
        }
        this.varyViewHelper.showView(layout);
    }

    /**
     * Retry screen whose button locks itself for a countdown after each accepted tap.
     */
    public void showRetryWithCountdown(@Nullable final Consumer listener){
        // Only the first call inflates and binds a click handler, so the listener passed to later
        // calls is never attached; they just show the cached view again.
        if (loadingView == null){
            loadingView = this.varyViewHelper.inflateLayout(R.layout.load_error_agin);
            final TextView loadTxt = (TextView) loadingView.findViewById(R.id.loading_again);
            ClicksUtils.setOnclickListener(loadTxt, new Consumer() {
                @Override
                public void accept(Object o) throws Throwable {
                    // A tap acts only when no countdown is running, because retryCount is 5 at
                    // rest and is set back to 5 only in onComplete.
                    if (retryCount == 5 && listener != null) {
                        listener.accept(o);
                        // keep the button disabled while counting down retryCount seconds
                        Observable.interval(0, 1, TimeUnit.SECONDS).take(retryCount + 1)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        // Turns the tick number into the seconds left: ticks 0..5
                                        // become 5, 4, 3, 2, 1, 0.
                                        return retryCount - aLong;
                                    }
                                })
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        // doOnSubscribe runs during subscribe on the tapping
                                        // thread, so the button is disabled and restyled before
                                        // the first tick reaches the main thread.
                                        loadTxt.setEnabled(false);
                                        // -1 is the color int with every ARGB bit set, which is
                                        // opaque white.
                                        loadTxt.setTextColor(-1);
                                        loadTxt.setBackgroundResource(R.drawable.network_error_agin_bg);
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                    }

                                    @Override
                                    public void onNext(Long cd) {
                                        // Shows the remaining seconds followed by a fixed suffix,
                                        // down to 0 on the last tick.
                                        loadTxt.setText(cd + "s后再试试");
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                    }

                                    @Override
                                    public void onComplete() {
                                        // After the last tick, this restores the label, gray text
                                        // color, normal background and enabled state that the
                                        // disabled styling replaced.
                                        loadTxt.setText("再试试");
                                        loadTxt.setTextColor(Color.parseColor("#666666"));
                                        loadTxt.setBackgroundResource(R.drawable.network_error_bg);
                                        loadTxt.setEnabled(true);
                                        // Re-arms the gate checked at the start of the click
                                        // handler.
                                        retryCount = 5;
                                    }
                                });
                    }
                }
            });
        }
        // Shows the cached view whether it was just built or reused.
        this.varyViewHelper.showView(loadingView);
    }

    /**
     * Frame loading screen; passing -1 keeps the layout's image instead of setting a background
     * drawable.
     */
    public void showFrameLoading(@DrawableRes int imageDrawable){
        View layout = this.varyViewHelper.inflateLayout(R.layout.load_frame_layout);
        FrameLayout lin = layout.findViewById(R.id.load_fl);
        ImageView iv = layout.findViewById(R.id.load_iv);
        // Passes the fixed value 52 for the frame's top margin; its unit and flags are handled
        // inside ViewModifyUtils.
        ViewModifyUtils.setTopMarginWithFlags(lin, 52);

        // -1 is the skip value, and the null check covers layouts without load_iv.
        if (iv != null && imageDrawable != -1) {
            Drawable drawable = Cxt.getRes().getDrawable(imageDrawable);
            iv.setBackground(drawable);
        }
        this.varyViewHelper.showView(layout);
    }

    /**
     * Rate-limit screen: a message plus, when a listener is given, a reload button that may start
     * disabled with a countdown.
     */
    public void showLimitError(String content, final Consumer listener){
        View layout = this.varyViewHelper.inflateLayout(R.layout.load_limit_error);
        LinearLayout ll = (LinearLayout) layout.findViewById(R.id.empty_ll);
        TextView loadTxt = (TextView) layout.findViewById(R.id.load_empty_txt);
        TextView loadBtnTxt = (TextView) layout.findViewById(R.id.load_button_text);
        try {
            // Uses a fixed 138 dp top margin regardless of topMargin.
            int weight = DpUtil.dp2px(138.0F);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadTxt.getLayoutParams();
            params.setMargins(0, weight, 0, 0);
            loadTxt.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null or empty content falls back to the load_limit string.
        if (!TextUtils.isEmpty(content)){
            loadTxt.setText(content);
        }else {
            loadTxt.setText(Cxt.getStr(R.string.load_limit));
        }

        if (listener != null){
            loadBtnTxt.setVisibility(View.VISIBLE);
            ClicksUtils.setOnclickListener(loadBtnTxt,listener);
            // queryCoreModule's value is treated as the number of seconds the reload button stays
            // locked.
            int timeSecond = ACTCoreLaunch.getInstance().queryCoreModule();
            // A positive wait shows the gray, disabled style and starts startCountdown, whose
            // onFinish switches to the enabled style. Zero or less skips straight to that enabled
            // style.
            if (timeSecond > 0){
                loadBtnTxt.setBackgroundResource(R.drawable.stroke_f2f2f2_16);
                loadBtnTxt.setTextColor(Cxt.getColor(R.color.color_9a9a9a));
                Drawable btnIcon = varyViewHelper.getContext().getResources().getDrawable(R.drawable.icon_loading_gray);
                loadBtnTxt.setCompoundDrawablesWithIntrinsicBounds(btnIcon, null, null, null);
                loadBtnTxt.setEnabled(false);
                startCountdown(timeSecond,loadBtnTxt);
            }else {
                // Same styling that startCountdown's onFinish applies, so both paths end with an
                // identical button.
                loadBtnTxt.setBackgroundResource(R.drawable.stroke_dcdcdc_16);
                loadBtnTxt.setTextColor(Cxt.getColor(R.color.c_2E333B));
                Drawable btnIcon = varyViewHelper.getContext().getResources().getDrawable(R.drawable.icon_loading_black);
                loadBtnTxt.setCompoundDrawablesWithIntrinsicBounds(btnIcon, null, null, null);
                loadBtnTxt.setEnabled(true);
                loadBtnTxt.setText(Cxt.getStr(R.string.reload));
            }

        }else {
            // Without a listener the button is removed, and the countdown never starts.
            loadBtnTxt.setVisibility(View.GONE);
        }
        this.varyViewHelper.showView(layout);
    }

    /**
     * Resolves the string through the helper's context, then uses the standard load_ing1 layout.
     */
    public void showLoadingByResId(@StringRes int text){
        String content = varyViewHelper.getContext().getString(text);
        showLoadingView(R.layout.load_ing1,content);
    }

    /**
     * Shared loading screen. The given layout must contain load_txt, animator_views, image and
     * load_progressBar, since each is used without a null check.
     */
    public void showLoadingView(@LayoutRes int layoutId, String content){
        View layout = this.varyViewHelper.inflateLayout(layoutId);
        // Only applies once showLoadingWithBackground has set the flag; the value is a color
        // resource.
        if (hasBackgroundColor) {
            layout.setBackgroundResource(backgroundColor);
        }
        TextView text = (TextView) layout.findViewById(R.id.load_txt);
        final LottieAnimationView loading_gif = (LottieAnimationView) layout.findViewById(R.id.animator_views);
        final ImageView image = (ImageView) layout.findViewById(R.id.image);
        // Null or empty content removes the text instead of showing a blank line.
        if (content == null || "".equals(content)){
            text.setVisibility(View.GONE);
        }else{
            text.setText(content);
        }
        ImageView loadProgressBar = (ImageView) layout.findViewById(R.id.load_progressBar);
        // Starts the period_rotating animation on the progress image alongside the Lottie
        // animation.
        Animation mRoundAnimation = AnimationUtils.loadAnimation(loadProgressBar.getContext(), R.anim.period_rotating);
        loadProgressBar.startAnimation(mRoundAnimation);

        // Plays the datas.json Lottie asset in a loop. The listener hides the placeholder image
        // and reveals the animation view when playback starts.
        loading_gif.setAnimation("datas.json");
        loading_gif.loop(true);
        loading_gif.addAnimatorListener(new LVHAnimatorListener(image,loading_gif));
        loading_gif.playAnimation();

        this.varyViewHelper.showView(layout);
    }

    /**
     * Resolves the string id through the caller's context rather than the helper's context.
     */
    public void showLoadingFromContext(Context context, int content) {
        String resString = context.getResources().getString(content);
        showLoadingView(R.layout.load_ing1, resString);
    }

    public void showLoadingText(String content){
        showLoadingView(R.layout.load_ing1,content);
    }

    /**
     * Stores the color resource and sets the flag before delegating, so this and every later
     * showLoadingView call paint it.
     */
    public void showLoadingWithBackground(String content,@ColorRes int backgroundColor){
        this.backgroundColor = backgroundColor;
        this.hasBackgroundColor = true;
        showLoadingView(R.layout.load_ing1,content);
    }

    /**
     * Two-line loading screen. Unlike showLoadingView, it starts no progress-bar rotation and
     * applies no background color.
     */
    public void showLoadingTwoLines(String firstTitle,String secondTitle) {
        View layout = varyViewHelper.inflateLayout(R.layout.load_ing1);
        TextView text = (TextView) layout.findViewById(R.id.load_txt);
        TextView tv2 = (TextView) layout.findViewById(R.id.load_txt_two);
        final LottieAnimationView loading_gif = (LottieAnimationView) layout.findViewById(R.id.animator_views);
        final ImageView image = (ImageView) layout.findViewById(R.id.image);
        if (TextUtils.isEmpty(firstTitle)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(firstTitle);
        }
        if (TextUtils.isEmpty(secondTitle)) {
            tv2.setVisibility(View.GONE);
        } else {
            tv2.setText(secondTitle);
            // Made visible explicitly, which suggests load_txt_two may be hidden by default in the
            // layout.
            tv2.setVisibility(View.VISIBLE);
        }

        loading_gif.setAnimation("datas.json");
        loading_gif.loop(true);
        loading_gif.addAnimatorListener(new LVHAnimatorListener(image,loading_gif));
        loading_gif.playAnimation();

        varyViewHelper.showView(layout);
    }

    /**
     * Counts down on the reload button of showLimitError, then re-enables it with the normal
     * style.
     */
    public final void startCountdown(long timeSecond, TextView loadBtnTxt){
        // Runs one extra second with 1 s ticks: timeSecond 3 gives a 4000 ms timer.
        YJCountDownTimer mCountDownTimer = new YJCountDownTimer(1000*(timeSecond + 1), 1000);
        mCountDownTimer.setTickAlways(false);
        mCountDownTimer.setOnCountDownListener(new YJCountDownTimer.OnCountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Truncates to whole seconds, e.g. 3999 ms gives 3.
                int second = (int) (millisUntilFinished / 1000);
                // Skips any tick that rounds above timeSecond, such as the one at the very start
                // of the extra second, so the label never shows a value higher than the requested
                // wait.
                if (second <= timeSecond) {
                    loadBtnTxt.setText(Cxt.getStr(R.string.reload) + "(" + second + ")");
                }
            }

            @Override
            public void onFinish() {
                // Restores the same enabled style as the no-wait branch of showLimitError.
                loadBtnTxt.setBackgroundResource(R.drawable.stroke_dcdcdc_16);
                loadBtnTxt.setTextColor(Cxt.getColor(R.color.c_2E333B));
                Drawable btnIcon = varyViewHelper.getContext().getResources().getDrawable(R.drawable.icon_loading_black);
                loadBtnTxt.setCompoundDrawablesWithIntrinsicBounds(btnIcon, null, null, null);
                loadBtnTxt.setEnabled(true);
                loadBtnTxt.setText(Cxt.getStr(R.string.reload));
            }
        });
        mCountDownTimer.start();
    }

    /**
     * Hands control back to the helper so it can bring back the content view; this is a no-op when
     * there is no helper.
     */
    public void restore(){
        if(this.varyViewHelper != null){
            this.varyViewHelper.restore();
        }
    }

    /**
     * Empty-state shortcut: picks a dark or light icon, uses the load_found_empty text and shows
     * no button.
     */
    public void showEmpty(boolean isBlack,int weight){
        int error;
        if (isBlack){
            error = R.drawable.empty_no_content_black;
        }else {
            error = R.drawable.empty_no_content_white;
        }
        // Zero or negative weight becomes 138 dp; positive values pass through as dp.
        weight = weight > 0 ? weight : 138;
        showEmptyOrError(false,isBlack,error, Cxt.getStr(R.string.load_found_empty), "",weight,null);
    }

    /**
     * Network-error shortcut. It passes false for the error flag, but that flag only chooses
     * fallback text and icon, and this call supplies both explicitly.
     */
    public void showErrorView(boolean isBlack, int weight, Consumer listener){
        int error;
        if (isBlack){
            error = R.drawable.error_no_network_black;
        }else {
            error = R.drawable.error_no_network_white;
        }
        weight = weight > 0 ? weight : 138;
        showEmptyOrError(false,isBlack,error, Cxt.getStr(R.string.load_error_agin), Cxt.getStr(R.string.reload), weight,listener);
    }

    /**
     * Core empty or error screen. The error flag chooses fallback text and icon, isBlack chooses
     * the dark or light colors, errorIcon selects the icon, weight sets the top margin in dp, and
     * the listener controls the button.
     */
    public void showEmptyOrError(boolean error,boolean isBlack,int errorIcon,String content,String btnText,int weight,Consumer listener){
        View layout = this.varyViewHelper.inflateLayout(R.layout.load_found_empty);
        LinearLayout ll = (LinearLayout) layout.findViewById(R.id.empty_ll);
        TextView loadTxt = (TextView) layout.findViewById(R.id.load_empty_txt);
        TextView loadBtnTxt = (TextView) layout.findViewById(R.id.load_button_text);
        // Only exactly 0 maps to the default 138. Other values, including negatives from callers
        // such as showEmptyWithImage, are converted as dp unchanged.
        float top = (float) ((weight == 0) ? 138 : weight);
        try {
            int topDp = DpUtil.dp2px(top);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadTxt.getLayoutParams();
            params.setMargins(0, topDp, 0, 0);
            loadTxt.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null or empty content falls back to load_error_agin when error is true, or to
        // load_found_empty otherwise.
        if (!TextUtils.isEmpty(content)){
            loadTxt.setText(content);
        }else {
            if (error){
                loadTxt.setText(Cxt.getStr(R.string.load_error_agin));
            }else {
                loadTxt.setText(Cxt.getStr(R.string.load_found_empty));
            }
        }
        // -1 removes every compound drawable and 0 picks a default icon from error and isBlack.
        // Any other value is treated as a drawable resource placed above the text.
        if (errorIcon == -1){
            loadTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else if (errorIcon != 0){
            Drawable drawable = this.varyViewHelper.getContext().getResources().getDrawable(errorIcon);
            loadTxt.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }else {
            if (error){
                if (isBlack) {
                    loadTxt.setCompoundDrawablesWithIntrinsicBounds(null, this.varyViewHelper.getContext().getResources().getDrawable(R.drawable.error_no_network_black), null, null);
                }else {
                    loadTxt.setCompoundDrawablesWithIntrinsicBounds(null, this.varyViewHelper.getContext().getResources().getDrawable(R.drawable.error_no_network_white), null, null);
                }
            }else {
                if (isBlack) {
                    loadTxt.setCompoundDrawablesWithIntrinsicBounds(null, this.varyViewHelper.getContext().getResources().getDrawable(R.drawable.empty_no_content_black), null, null);
                }else {
                    loadTxt.setCompoundDrawablesWithIntrinsicBounds(null, this.varyViewHelper.getContext().getResources().getDrawable(R.drawable.empty_no_content_white), null, null);
                }
            }
        }
        // Empty button text falls back to the reload string, but the button is shown only when a
        // listener exists.
        if (TextUtils.isEmpty(btnText)){
            btnText = Cxt.getStr(R.string.reload);
        }
        if (listener != null){
            ClicksUtils.setOnclickListener(loadBtnTxt,listener);
            loadBtnTxt.setVisibility(View.VISIBLE);
            loadBtnTxt.setText(btnText);
        }else {
            loadBtnTxt.setVisibility(View.GONE);
        }
        // The theme colors are applied after the button is set up, so they override any styling
        // the layout gives the text and button.
        if (isBlack){
            ll.setBackgroundColor(Cxt.getColor(R.color.bg_1D1A22));
            loadTxt.setTextColor(Cxt.getColor(R.color.bg_8F8996));
            loadBtnTxt.setTextColor(Cxt.getColor(R.color.bg_8F8996));
            loadBtnTxt.setBackgroundResource(R.drawable.stroke_8f8996_14);
        }else {
            ll.setBackgroundColor(Cxt.getColor(R.color.bg_ffffff));
            loadTxt.setTextColor(Cxt.getColor(R.color.text_aaaaaa));
            loadBtnTxt.setTextColor(Cxt.getColor(R.color.text_333333));
            loadBtnTxt.setBackgroundResource(R.drawable.stroke_cccccc_14);
        }
        this.varyViewHelper.showView(layout);
    }

    /**
     * Empty state on the light theme with no button; error -1 removes the icon and 0 picks the
     * default empty icon.
     */
    public void showEmptyWithImage(int error, String content, int space){
        showEmptyOrError(false, false, error, content, "", space, null);
    }

    /**
     * Error state on the light theme; empty content or btnText falls back to the error and reload
     * strings.
     */
    public void showErrorWithRetry(int error, String content, String btnText, int space, Consumer listener){
        showEmptyOrError(true, false, error, content, btnText, space, listener);
    }

    /**
     * Affects only screens shown after this call, since each show method reads topMargin while it
     * builds its layout.
     */
    public void setTopMargin(int weight){
        this.topMargin = weight;
    }

    /**
     * Empty screen for the load_empty_attention layout. A non-empty btnText puts the listener on a
     * visible button; otherwise the button is hidden and the whole layout becomes clickable.
     */
    public void showEmptyAttention(String content,String btnText,int error,int x,View.OnClickListener listener){
        View layout = this.varyViewHelper.inflateLayout(R.layout.load_empty_attention);
        TextView loadTxt = (TextView) layout.findViewById(R.id.load_empty_txt);
        TextView loadBtnTxt = (TextView) layout.findViewById(R.id.load_button_text);
        if (this.topMargin != 0){
            try {
                int weight = DpUtil.dp2px(this.topMargin);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadTxt.getLayoutParams();
                params.setMargins(0, weight, 0, 0);
                loadTxt.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (content != null) {
            loadTxt.setText(content);
        }
        if (error != 0) {
            Drawable errorIcon = varyViewHelper.getContext().getResources().getDrawable(error);
            loadTxt.setCompoundDrawablesWithIntrinsicBounds(null, errorIcon, null, null);
        }
        if (x != 0) {
            loadTxt.setCompoundDrawablePadding(DpUtil.dp2px(x));
        }
        // The listener is a plain View.OnClickListener set directly, not routed through
        // ClicksUtils like the Consumer-based screens.
        if (!TextUtils.isEmpty(btnText)) {
            loadBtnTxt.setOnClickListener(listener);
            loadBtnTxt.setVisibility(View.VISIBLE);
            loadBtnTxt.setText(btnText);
        } else {
            loadBtnTxt.setVisibility(View.GONE);
            layout.setOnClickListener(listener);
        }
        this.varyViewHelper.showView(layout);
    }

    /**
     * Sets backgroundColor to the dark color, but showLoadingView paints it only if
     * hasBackgroundColor was already set by showLoadingWithBackground; the load_ing1_black layout
     * supplies its own look otherwise.
     */
    public void showLoadingBlack(@StringRes int text){
        this.backgroundColor = R.color.bg_1D1A22;
        String content = varyViewHelper.getContext().getString(text);
        showLoadingView(R.layout.load_ing1_black,content);
    }

    /**
     * Plain empty screen using only the load_empty layout's own text and icon, shifted by
     * topMargin when it is set.
     */
    public void showEmptyText(){
        View layout = this.varyViewHelper.inflateLayout(R.layout.load_empty);
        TextView loadTxt = (TextView) layout.findViewById(R.id.load_empty_txt);
        if(this.topMargin != 0){
            try {
                int weight = DpUtil.dp2px(this.topMargin);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadTxt.getLayoutParams();
                params.setMargins(0, weight, 0, 0);
                loadTxt.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.varyViewHelper.showView(layout);
    }

    /**
     * Fully parameterised empty screen. color is a color int rather than a resource, and 0 keeps
     * the layout background.
     */
    public void showEmptyCustom(LinearLayout.LayoutParams params, @ColorInt int color, String content, String btnTxt, int error, int space, View.OnClickListener listener){
        View layout = this.varyViewHelper.inflateLayout(R.layout.load_empty);
        TextView loadTxt = (TextView) layout.findViewById(R.id.load_empty_txt);
        TextView loadBtnTxt = (TextView) layout.findViewById(R.id.load_button_text);
        View EmptyLayout = layout.findViewById(R.id.empty_ll);
        if(color != 0){
            EmptyLayout.setBackgroundColor(color);
        }
        // Supplied params replace the text's layout params entirely, so topMargin is not applied
        // here.
        if(params != null){
            loadTxt.setLayoutParams(params);
        }
        if(content != null) {
            loadTxt.setText(content);
        }
        if(error != 0){
            Drawable errorIcon = varyViewHelper.getContext().getResources().getDrawable(error);
            loadTxt.setCompoundDrawablesWithIntrinsicBounds(null,errorIcon,null,null);
        }
        // space is converted from dp, like x in the error screens.
        if(space != 0){
            loadTxt.setCompoundDrawablePadding(DpUtil.dp2px(space));
        }
        // As in showEmptyAttention, an empty label makes the whole layout the click target.
        if(!TextUtils.isEmpty(btnTxt)){
            loadBtnTxt.setOnClickListener(listener);
            loadBtnTxt.setVisibility(View.VISIBLE);
            loadBtnTxt.setText(btnTxt);
        }else{
            loadBtnTxt.setVisibility(View.GONE);
            layout.setOnClickListener(listener);
        }
        this.varyViewHelper.showView(layout);
    }

    /**
     * Passes a null listener, so there is no button, and tapping the layout does nothing.
     */
    public void showEmptyNoListener(String content, int error, int space){
        showEmptyWithButton(content, error, space, null);
    }

    /**
     * Empty screen whose icon is drawn at an explicit size in dp; error -1 removes the icon and 0
     * keeps the layout's icon.
     */
    public void showEmptyWithDrawable(String content, @ColorInt int color, int error, int width, int hight , int space){
        View layout = this.varyViewHelper.inflateLayout(R.layout.load_empty);
        View ll_bg = layout.findViewById(R.id.empty_ll);
        TextView loadTxt = (TextView) layout.findViewById(R.id.load_empty_txt);
        TextView loadBtnTxt = (TextView) layout.findViewById(R.id.load_button_text);
        if (this.topMargin != 0){
            try {
                int weight = DpUtil.dp2px(this.topMargin);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadTxt.getLayoutParams();
                params.setMargins(0, weight, 0, 0);
                loadTxt.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (content != null) {
            loadTxt.setText(content);
        }
        if (error == -1) {
            loadTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (error != 0) {
            Drawable drawable = varyViewHelper.getContext().getResources().getDrawable(error);
            // setCompoundDrawables respects these bounds, while the intrinsic variant would
            // override them. For example, width 100 and hight 80 become dp2px(100) by dp2px(80)
            // pixels.
            drawable.setBounds(0,0,DpUtil.dp2px(width),DpUtil.dp2px(hight));
            loadTxt.setCompoundDrawables(null,drawable,null,null);
        }
        // This screen never shows a button, and it sets no click listener.
        loadBtnTxt.setVisibility(View.GONE);
        if (space != 0) {
            loadTxt.setCompoundDrawablePadding(DpUtil.dp2px(space));
        }
        if (color != 0) {
            ll_bg.setBackgroundColor(color);
        }
        this.varyViewHelper.showView(layout);
    }

    /**
     * No button label is passed, so any click listener goes on the whole layout.
     */
    public void showEmptyWithButton(String content, int error, int space, View.OnClickListener clickListener){
        showEmptyWithButtons(content,"",error,space,clickListener);
    }

    /**
     * Passes color 0, so the layout's own background stays.
     */
    public void showEmptyWithButtons(String content, String leftButton, int error, int space, View.OnClickListener clickListener){
        showEmptyFull(content, leftButton, error, space, clickListener, 0);
    }

    /**
     * Shared empty screen with an optional button label, icon, spacing and background; the icon
     * follows the same -1 / 0 / resource rule as showEmptyOrError.
     */
    public void showEmptyFull(String content, String leftButton, int error, int space, View.OnClickListener clickListener, @ColorRes int color){
        View layout = this.varyViewHelper.inflateLayout(R.layout.load_empty);
        TextView loadTxt = (TextView) layout.findViewById(R.id.load_empty_txt);
        TextView loadBtnTxt = (TextView) layout.findViewById(R.id.load_button_text);
        View EmptyLayout = layout.findViewById(R.id.empty_ll);
        if (color != 0) {
            // Here color is a color resource resolved through Cxt.getColor, unlike the color-int
            // parameter in showEmptyCustom.
            EmptyLayout.setBackgroundColor(Cxt.getColor(color));
        }
        if(this.topMargin != 0){
            try {
                int weight = DpUtil.dp2px(this.topMargin);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadTxt.getLayoutParams();
                params.setMargins(0, weight, 0, 0);
                loadTxt.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(content != null){
            loadTxt.setText(content);
        }
        if(error == -1){
            loadTxt.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else if(error != 0){
            Drawable errorIcon = varyViewHelper.getContext().getResources().getDrawable(error);
            loadTxt.setCompoundDrawablesWithIntrinsicBounds(null,errorIcon,null,null);
        }
        if(space != 0){
            loadTxt.setCompoundDrawablePadding(DpUtil.dp2px(space));
        }
        if(!TextUtils.isEmpty(leftButton)){
            loadBtnTxt.setOnClickListener(clickListener);
            loadBtnTxt.setVisibility(View.VISIBLE);
            loadBtnTxt.setText(leftButton);
        }else{
            loadBtnTxt.setVisibility(View.GONE);
            layout.setOnClickListener(clickListener);
        }
        this.varyViewHelper.showView(layout);
    }

    /**
     * Empty screen built on load_empty_no_margintop with an explicit top margin for the text.
     */
    public void showEmptyNoMarginTop(int marginTop, @ColorInt int color, String content, String btnTxt, int error, int space, View.OnClickListener listener){
        View layout = this.varyViewHelper.inflateLayout(R.layout.load_empty_no_margintop);
        TextView loadTxt = (TextView) layout.findViewById(R.id.load_empty_txt);
        TextView loadBtnTxt = (TextView) layout.findViewById(R.id.load_button_text);
        View emptyLL = layout.findViewById(R.id.empty_ll);
        if (color != 0){
            emptyLL.setBackgroundColor(color);
        }
        // marginTop is written as raw pixels, without dp2px, and WRAP_CONTENT params are created
        // if the text has none yet.
        ViewGroup.LayoutParams params = loadTxt.getLayoutParams();
        LinearLayout.LayoutParams lilLayoutParam;
        if (params != null){
            lilLayoutParam = (LinearLayout.LayoutParams) params;
            lilLayoutParam.topMargin = marginTop;
        }else {
            lilLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lilLayoutParam.topMargin = marginTop;
        }
        loadTxt.setLayoutParams(lilLayoutParam);
        if (content != null) {
            loadTxt.setText(content);
        }
        if (error != 0) {
            Drawable errorIcon = varyViewHelper.getContext().getResources().getDrawable(error);
            loadTxt.setCompoundDrawablesWithIntrinsicBounds(null, errorIcon, null, null);
        }
        if (space != 0) {
            loadTxt.setCompoundDrawablePadding(DpUtil.dp2px(space));
        }
        if (!TextUtils.isEmpty(btnTxt)) {
            loadBtnTxt.setOnClickListener(listener);
            loadBtnTxt.setVisibility(View.VISIBLE);
            loadBtnTxt.setText(btnTxt);
        } else {
            loadBtnTxt.setVisibility(View.GONE);
            layout.setOnClickListener(listener);
        }
        this.varyViewHelper.showView(layout);
    }

    /**
     * Error screen from any caller-supplied layout that contains load_error_txt; loading_again is
     * optional and null-checked.
     */
    public void showErrorLayout(@LayoutRes int errorLayout, @Nullable Consumer listener){
        View layout = this.varyViewHelper.inflateLayout(errorLayout);
        TextView loadTxt = (TextView) layout.findViewById(R.id.load_error_txt);
        if(this.topMargin != 0){
            try {
                int weight = DpUtil.dp2px(this.topMargin);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadTxt.getLayoutParams();
                params.setMargins(0, weight, 0, 0);
                loadTxt.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listener == null) {
            View loadingAga = layout.findViewById(R.id.loading_again);
            if (loadingAga!=null){
                loadingAga.setVisibility(View.GONE);
            }
        } else {
            ClicksUtils.setOnclickListener(layout.findViewById(R.id.loading_again), listener);
        }
        this.varyViewHelper.showView(layout);
    }

    /**
     * Standard load_error screen with only a retry listener; the layout's default text and icon
     * are kept.
     */
    public void showErrorRetry(@Nullable final Consumer listener){
        View layout = this.varyViewHelper.inflateLayout(R.layout.load_error);
        TextView loadTxt = (TextView) layout.findViewById(R.id.load_error_txt);
        if(this.topMargin != 0){
            try {
                int weight = DpUtil.dp2px(this.topMargin);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadTxt.getLayoutParams();
                params.setMargins(0, weight, 0, 0);
                loadTxt.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listener == null) {
            layout.findViewById(R.id.loading_again).setVisibility(View.GONE);
        } else {
            ClicksUtils.setOnclickListener(layout.findViewById(R.id.loading_again), listener);
        }
        this.varyViewHelper.showView(layout);
    }

    /**
     * Like showErrorRetry, but a non-zero count is appended to the layout's text.
     */
    public void showErrorWithCount(@Nullable final Consumer listener,int count){
        View layout = this.varyViewHelper.inflateLayout(R.layout.load_error);
        TextView loadTxt = (TextView) layout.findViewById(R.id.load_error_txt);
        if(this.topMargin != 0){
            try {
                int weight = DpUtil.dp2px(this.topMargin);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadTxt.getLayoutParams();
                params.setMargins(0, weight, 0, 0);
                loadTxt.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(count != 0){
            // Appends to the text the layout already holds, e.g. count 3 turns the text into the
            // same string followed by (3).
            loadTxt.setText(loadTxt.getText().toString() + "(" + String.valueOf(count) + ")");
        }
        if (listener == null) {
            layout.findViewById(R.id.loading_again).setVisibility(View.GONE);
        } else {
            ClicksUtils.setOnclickListener(layout.findViewById(R.id.loading_again), listener);
        }
        this.varyViewHelper.showView(layout);
    }

    /**
     * Passes a null button label, so the load_error layout's default button text is kept.
     */
    public void showErrorSimple(String content, @DrawableRes int error, int x, final Consumer listener){
        showErrorWithIcon(content,error,x,null,listener);
    }

    /**
     * Main constructor. backgroundColor starts as the app_bg resource but is not painted until
     * hasBackgroundColor is set, and retryCount starts at 5 so the first countdown tap is
     * accepted.
     */
    public LoadViewHelper(IVaryViewHelper helper) {
        this.backgroundColor = R.color.app_bg;
        this.hasBackgroundColor = false;
        this.retryCount = 5;
        this.loadingView = null;
        this.varyViewHelper = helper;
    }

    /**
     * Same as the single-view constructor, but forwards usePadding to VaryViewHelper.
     */
    public LoadViewHelper(View view, boolean usePadding) {
        this(new VaryViewHelper(view,usePadding));
    }

    // hides the placeholder image once the Lottie animation starts
    public static class LVHAnimatorListener implements Animator.AnimatorListener{
        /**
         * Held weakly, so a looping animation's listener does not keep the inflated views
         * reachable after the screen is replaced.
         */
        public WeakReference<ImageView> imageRef;
        public WeakReference<LottieAnimationView> lottieRef;

        /**
         * Each loading screen creates its own instance, tied to that screen's image and animation
         * view.
         */
        public LVHAnimatorListener(ImageView imageView, LottieAnimationView lottieAnimationView){
            imageRef = new WeakReference<>(imageView);
            lottieRef = new WeakReference<>(lottieAnimationView);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationStart(Animator animator) {
            // Acts only while the image is still alive; the animation view is revealed only after
            // the image has been hidden.
            if (imageRef != null && lottieRef != null){
                ImageView imageView = imageRef.get();
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                    LottieAnimationView lottieView = lottieRef.get();
                    if (lottieView != null){
                        lottieView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
