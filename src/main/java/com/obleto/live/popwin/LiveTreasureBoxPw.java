/*
 * Popup for a live treasure box result that shows one of two lazily inflated layouts.
 * setLiveImInfo goes through the aspect into handleLiveImInfo, which stores the info and picks the
 * prize layout when there is no error code and the coupon has a nonzero value, and the welcome
 * layout otherwise. Each layout is then filled by its own bind method, again through the aspect.
 * The prize layout starts a six-second countdown that dismisses the popup; the welcome path and
 * onDismiss cancel it. A static flag records whether the prize button was pressed since the info
 * was last set.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LiveTreasureBoxPw extends BasePopupWindow {
    /**
     * Static join point descriptions built once in ajc$preClinit; each one pairs with an
     * annotation field that its wrapper fills on first use.
     */
    public static JoinPoint.StaticPart setLiveImInfoJoinPoint;
    public static Annotation setLiveImInfoAnnotation;
    public static JoinPoint.StaticPart prizeBoxViewJoinPoint;
    public static Annotation prizeBoxViewAnnotation;
    public static JoinPoint.StaticPart welcomeBoxViewJoinPoint;
    public static Annotation welcomeBoxViewAnnotation;
    public ViewStub prizeStub;
    public View prizeLayout;
    public ViewStub welcomeStub;
    public View welcomeLayout;
    /**
     * Gets the prize button's click after the coupon list is opened; it may stay null, which
     * LiveTreasureBoxPw$2 checks before calling it.
     */
    public Consumer clickListener;
    /**
     * Last info passed to setLiveImInfo, possibly null; the bind methods read the coupon data and
     * the unlucky tip from it.
     */
    public LiveImType1Bo liveImInfo;
    /**
     * At most one countdown runs at a time: bindPrizeBox cancels the previous one, and the welcome
     * path and onDismiss cancel and clear it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Static, so all instances share it: set when the prize box's next button is pressed and
     * cleared each time handleLiveImInfo runs.
     */
    public static boolean nextClicked = false;

    static {
        // The join point data has to exist before any wrapped method runs, so it is built when the
        // class is initialised.
        ajc$preClinit();
    }

    public LiveTreasureBoxPw(Activity context, boolean canFlush) {
        super(context, canFlush);
    }

    /**
     * Static accessor that LiveTreasureBoxPw$2 uses to reach the listener field.
     */
    public static Consumer getClickListener(LiveTreasureBoxPw pw) {
        return pw.clickListener;
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("LiveTreasureBoxPw.java", LiveTreasureBoxPw.class);
        // Each signature names the wrapped method, its declaring type, parameter type and name,
        // and a void return; the wrappers pass the result to Factory.makeJP.
        setLiveImInfoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setLiveImInfo", "com.obleto.live.popwin.LiveTreasureBoxPw",
                "com.obleto.prirarix.personalized.bo.LiveImType1Bo", "mLiveImInfo", "", "void"), 82);
        prizeBoxViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "prizeBoxView", "com.obleto.live.popwin.LiveTreasureBoxPw",
                "android.view.View", "prizeView", "", "void"), 122);
        welcomeBoxViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "welcomeBoxView", "com.obleto.live.popwin.LiveTreasureBoxPw",
                "android.view.View", "welcomeView", "", "void"), 199);
    }

    @Override
    public void initView(GenericViewHolder holder) {
        // Full screen width, with only the height the content needs.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both layouts start as ViewStubs, and these fields are set only here, so initView must
        // run before setLiveImInfo.
        prizeStub = (ViewStub) holder.findRawView(R.id.live_box_prize);
        welcomeStub = (ViewStub) holder.findRawView(R.id.live_box_welcome);
    }

    public void setClickListener(Consumer clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss() {
        // Cancelling and clearing the timer keeps its onFinish from calling dismiss again after
        // the popup has closed.
        super.onDismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_live_dlg_treasure_box;
    }

    // Runs handleLiveImInfo through the exception-catching aspect.
    @CatchException
    public void setLiveImInfo(LiveImType1Bo mLiveImInfo) {
        try {
            // The join point records this popup as both this and target, with the info as its only
            // argument.
            JoinPoint point = Factory.makeJP(setLiveImInfoJoinPoint, this, this, mLiveImInfo);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {this, mLiveImInfo, point};
            // state holds this, the info and the join point, in the order
            // LiveTreasureBoxPw$AjcClosure1 reads them back.
            ProceedingJoinPoint proceedingPoint = new LiveTreasureBoxPw$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = setLiveImInfoAnnotation;
            // The annotation is looked up by reflection only on the first call and is kept in the
            // static field for later calls.
            if (annotation == null) {
                annotation = LiveTreasureBoxPw.class.getDeclaredMethod("setLiveImInfo", LiveImType1Bo.class)
                        .getAnnotation(CatchException.class);
                setLiveImInfoAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
        } catch (Throwable thrown) {
            // Any throwable that leaves the aspect is rethrown unchanged, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    public static final void handleLiveImInfo(LiveTreasureBoxPw pw, LiveImType1Bo mLiveImInfo, JoinPoint point){
        pw.liveImInfo = mLiveImInfo;
        // Both assignments happen before the null check, so a null info still replaces the stored
        // info and clears the flag.
        nextClicked = false;

        if(mLiveImInfo == null){
            // With a null info neither layout is touched, so whatever was visible stays visible.
            return;
        }
        // The welcome layout is chosen on any nonzero error code, a missing coupon or a coupon
        // value of 0; for example, error code 0 with value 5 takes the prize branch.
        if (mLiveImInfo.getErrorCode() != 0 || mLiveImInfo.getCouponInfo() == null || mLiveImInfo.getCouponInfo().getValue() == 0) {
            if (pw.prizeLayout != null ) {
                pw.prizeLayout.setVisibility(View.GONE);
            }
            if (pw.countDownTimer != null) {
                // Stops a prize countdown from an earlier result so it cannot dismiss the popup
                // while the welcome layout is showing.
                pw.countDownTimer.cancel();
                pw.countDownTimer = null;
            }
            if(pw.welcomeLayout == null){
                // A ViewStub can be inflated only once, so the inflated view is kept in the field
                // and reused on later calls.
                pw.welcomeLayout = pw.welcomeStub.inflate();
            }
            pw.welcomeLayout.setVisibility(View.VISIBLE);
            // Binding runs on every call, so a repeated result refreshes the tip text.
            pw.welcomeBoxView(pw.welcomeLayout);
        } else {
            if (pw.welcomeLayout != null ) {
                pw.welcomeLayout.setVisibility(View.GONE);
            }
            if(pw.prizeLayout == null){
                pw.prizeLayout = pw.prizeStub.inflate();
            }
            pw.prizeLayout.setVisibility(View.VISIBLE);
            // Binding runs on every call, so a new prize result refreshes the texts and restarts
            // the countdown.
            pw.prizeBoxView(pw.prizeLayout);
        }
    }

    // Runs bindPrizeBox through the exception-catching aspect.
    @CatchException
    private void prizeBoxView(View prizeView) {
        try {
            JoinPoint point = Factory.makeJP(prizeBoxViewJoinPoint, this, this, prizeView);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {this, prizeView, point};
            ProceedingJoinPoint proceedingPoint = new LiveTreasureBoxPw$AjcClosure3(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = prizeBoxViewAnnotation;
            // Same one-time reflective lookup as in setLiveImInfo.
            if (annotation == null) {
                annotation = LiveTreasureBoxPw.class.getDeclaredMethod("prizeBoxView", View.class)
                        .getAnnotation(CatchException.class);
                prizeBoxViewAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void bindPrizeBox(LiveTreasureBoxPw pw, final View prizeView, JoinPoint point) {
        // Returns before any binding, so no countdown starts for a null view.
        if (prizeView == null) {
            return;
        }
        prizeView.findViewById(R.id.box_prize_bottom_bg).setBackground(new ShapeBuilder().setCornerRadii(0,0,12,12).setSolidColor(R.color.c_FB7436).build());
        prizeView.findViewById(R.id.box_hint).setBackground(new ShapeBuilder().setCornerRadius(180).setSolidColor(R.color.alpna_06).build());
        prizeView.findViewById(R.id.box_pt).setBackground(new ShapeBuilder().setCornerRadius(2).setSolidColor(R.color.color_FFE59D).build());
        prizeView.findViewById(R.id.box_next).setBackground(new ShapeBuilder().setCornerRadius(180).setGradient(R.color.c_EE2532, R.color.c_FE2D84, 180).build());
        // Texts are filled only when a coupon is present; without one the views keep their earlier
        // content, but the countdown still starts.
        if(pw.liveImInfo != null && pw.liveImInfo.getCouponInfo()!= null){
            // A null or empty use-scope description hides the whole box_pt row instead of showing
            // it blank.
            if(TextUtils.isEmpty(pw.liveImInfo.getCouponInfo().getUseScopeDesc())){
                prizeView.findViewById(R.id.box_pt).setVisibility(View.GONE);
            }else {
                ((TextView) prizeView.findViewById(R.id.box_pt_des)).setText(pw.liveImInfo.getCouponInfo().getUseScopeDesc());
                prizeView.findViewById(R.id.box_pt).setVisibility(View.VISIBLE);
            }
            ((TextView)prizeView.findViewById(R.id.box_prize_money)).setText(String.valueOf(pw.liveImInfo.getCouponInfo().getValue()));
            ((TextView)prizeView.findViewById(R.id.box_prize_range_time)).setText(pw.liveImInfo.getCouponInfo().getValidateTime());
            ((TextView)prizeView.findViewById(R.id.box_prize_range))
                    .setText(ShowUtils.getFormattedString(pw.mActivity, R.string.yj_live_box_prize_term,""+pw.liveImInfo.getCouponInfo().getUseValue()));
        }
        // Cancelling the old timer first keeps two countdowns from running, which would let the
        // older one dismiss the popup early.
        if (pw.countDownTimer != null) {
            pw.countDownTimer.cancel();
        }
        // 6000 ms in total with 1000 ms ticks, so the hint counts down from 6 and the popup closes
        // after about six seconds.
        pw.countDownTimer = new LiveTreasureBoxPw$1(pw, 6000, 1000, prizeView);
        pw.countDownTimer.start();
        // LiveTreasureBoxPw$2 is registered again on each bind, against the same button of the
        // reused layout.
        CommonTools.setClickListener(prizeView.findViewById(R.id.box_next), new LiveTreasureBoxPw$2(pw));
    }

    // Runs bindWelcomeBox through the exception-catching aspect.
    @CatchException
    private void welcomeBoxView(View welcomeView) {
        try {
            // Same join point and state layout as setLiveImInfo, with the welcome view as the
            // argument.
            JoinPoint point = Factory.makeJP(welcomeBoxViewJoinPoint, this, this, welcomeView);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {this, welcomeView, point};
            ProceedingJoinPoint proceedingPoint = new LiveTreasureBoxPw$AjcClosure5(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = welcomeBoxViewAnnotation;
            // Same one-time reflective lookup as in setLiveImInfo.
            if (annotation == null) {
                annotation = LiveTreasureBoxPw.class.getDeclaredMethod("welcomeBoxView", View.class)
                        .getAnnotation(CatchException.class);
                welcomeBoxViewAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void bindWelcomeBox(LiveTreasureBoxPw pw, final View welcomeView, JoinPoint point) {
        if (welcomeView == null) {
            return;
        }
        welcomeView.findViewById(R.id.box_bg).setBackground(new ShapeBuilder().setCornerRadius(12).setSolidColor(R.color.white).build());
        welcomeView.findViewById(R.id.box_next).setBackground(new ShapeBuilder().setCornerRadius(180).setGradient(R.color.c_EE2532, R.color.c_FE2D84, 180).build());
        // Starts empty, so with no info the text from a previous result is cleared.
        String describe = "";
        if(pw.liveImInfo!= null){
            describe = pw.liveImInfo.getUnluckyTip();
        }
        ((TextView)welcomeView.findViewById(R.id.box_welcome_describe)).setText(describe);
        // LiveTreasureBoxPw$3 is registered here, so this button only closes the popup.
        CommonTools.setClickListener(welcomeView.findViewById(R.id.box_next), new LiveTreasureBoxPw$3(pw));
    }

    /**
     * The cast to T is unchecked, and T is inferred as RuntimeException at each call site, so a
     * checked throwable leaves unwrapped without a throws clause; the RuntimeException return type
     * lets callers write throw before the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
