/*
 * Shows a live-room treasure box. It asks the room for the box's status over IM, then draws the
 * box either as a running countdown or as an openable box. When the box is tapped it sends an open
 * request, and it shows a popup for a result notice passed to alertTreasureBoxDialog. Replies
 * enter through handleTreasureBoxIm, which stores the box in the static boxInfo shared by every
 * instance and redraws; when the countdown completes it clears the begin flag and redraws again,
 * so the box moves from counting to openable. Each @CatchException method packs itself into a
 * closure and runs it through SecureAspectJ's aroundCatchException, and that closure calls back
 * into a static body here.
 */
package com.obleto.live.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.personalized.bo.LuckyBoxInfo;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.live.fragment.LivePlayFragment;
import com.obleto.live.popwin.LiveTreasureBoxPw;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LiveTreasureBoxView {

    public LivePlayFragment livePlayFragment;
    public LiveRobMixView robMixView;
    public RelativeLayout parentLayout;
    public ImageView boxImage;
    public TextView countdownText;
    public TextView tipText;
    /**
     * Id of the box from the last reply that had errorCode 0 and carried box info; a reply without
     * box info leaves the old value in place.
     */
    public int luckyBoxId;

    /**
     * Static, so every instance reads and overwrites the same box. handleTreasureBoxIm nulls it
     * before each reply, so after a failed reply there is no box to draw.
     */
    public static LuckyBoxInfo boxInfo;
    public Typeface typeface = TypefaceUtils.getDinSemiBoldTypeface();
    /**
     * True while a box is drawn and not yet tapped or counted down; updateBoxView skips drawing
     * while it is set.
     */
    public boolean opening = false;
    /**
     * Countdown subscription; disposed in releaseResources.
     */
    public Disposable timerDisposable;
    /**
     * Created on the first result notice and reused for later ones.
     */
    public LiveTreasureBoxPw treasureBoxPw;

    /**
     * Guards checkTreasureBoxOnce; it is never reset here.
     */
    public boolean checkStarted = false;

    /**
     * Static join-point data and cached annotations, one pair per guarded method. The join points
     * are built once in initJoinPoints; each annotation is looked up by reflection on the first
     * call.
     */
    public static JoinPoint.StaticPart checkTreasureBoxIngPoint;
    public static Annotation checkTreasureBoxIngAnnotation;
    public static JoinPoint.StaticPart requestTreasureBoxResultPoint;
    public static Annotation requestTreasureBoxResultAnnotation;
    public static JoinPoint.StaticPart drawTreasureBoxPoint;
    public static Annotation drawTreasureBoxAnnotation;
    public static JoinPoint.StaticPart alertTreasureBoxDialogPoint;
    public static Annotation alertTreasureBoxDialogAnnotation;

    static {
        // Must run before any guarded method is called, since each one passes its static part to
        // Factory.makeJP.
        initJoinPoints();
    }

    /**
     * Stores references only; nothing is drawn until a box reply arrives.
     */
    public LiveTreasureBoxView(LivePlayFragment livePlayFragment, LiveRobMixView robMixView,
                               RelativeLayout parentLayout, ImageView boxImage,
                               TextView countdownTv, TextView tipTv) {
        this.livePlayFragment = livePlayFragment;
        this.robMixView = robMixView;
        this.parentLayout = parentLayout;
        this.boxImage = boxImage;
        this.countdownText = countdownTv;
        this.tipText = tipTv;
    }

    /**
     * Asks for the box state by running sendTreasureBoxCheck inside SecureAspectJ's exception
     * handling. The annotation is read by reflection once and cached in the static field, and any
     * throwable from the call is rethrown unchanged through sneakyThrow.
     */
    @CatchException
    public void checkTreasureBoxIng() {
        try {
            Annotation annotation = checkTreasureBoxIngAnnotation;
            if (annotation == null) {
                annotation = LiveTreasureBoxView.class.getDeclaredMethod("checkTreasureBoxIng").getAnnotation(CatchException.class);
                checkTreasureBoxIngAnnotation = annotation;
            }
            SecureAspectJ.aspectOf().aroundCatchException(new SendTreasureBoxCheckClosure(new Object[]{this, Factory.makeJP(checkTreasureBoxIngPoint, this, this)}).linkClosureAndJoinPoint(69648), (CatchException) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Used when the result popup closes; unlike checkTreasureBoxOnce it is not guarded, so it
     * checks on every call.
     */
    public void recheckTreasureBox() {
        checkTreasureBoxIng();
    }

    /**
     * Runs the first check only. While the fragment is null nothing happens and checkStarted stays
     * false, so a later call can still make the check.
     */
    public void checkTreasureBoxOnce() {
        if (livePlayFragment != null && !checkStarted) {
            checkStarted = true;
            checkTreasureBoxIng();
        }
    }

    /**
     * A nonzero error code leaves boxInfo null and draws nothing. A reply with errorCode 0 but no
     * box info still calls drawTreasureBox, which then returns because boxInfo is null.
     */
    public void handleTreasureBoxIm(LiveImType1Bo bo) {
        boxInfo = null;
        if (bo.getErrorCode() == 0) {
            boxInfo = bo.getLuckyBoxInfo();
            if (boxInfo != null)
                luckyBoxId = boxInfo.getLuckyBoxId();
            drawTreasureBox();
        }
    }

    /**
     * Redraws through updateBoxView under the same exception handling; it is synchronized on the
     * instance, so two draws on one view never overlap.
     */
    @CatchException
    private synchronized void drawTreasureBox() {
        try {
            Annotation annotation = drawTreasureBoxAnnotation;
            if (annotation == null) {
                annotation = LiveTreasureBoxView.class.getDeclaredMethod("drawTreasureBox").getAnnotation(CatchException.class);
                drawTreasureBoxAnnotation = annotation;
            }
            SecureAspectJ.aspectOf().aroundCatchException(new UpdateBoxViewClosure(new Object[]{this, Factory.makeJP(drawTreasureBoxPoint, this, this)}).linkClosureAndJoinPoint(69648), (CatchException) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Draws the box from the static boxInfo. It does nothing when there is no box, the id is 0,
     * the image was released, a draw is already showing, or the box is already open. A box that
     * has begun shows the countdown and starts a one-second timer; any other box shows the tip and
     * can be opened by a tap.
     */
    public static final void updateBoxView(final LiveTreasureBoxView boxView, JoinPoint joinPoint) {
        if (boxInfo != null) {
            if (boxInfo.getLuckyBoxId() != 0 && boxView.boxImage != null && !boxView.opening) {
                if (boxInfo.isOpen()) return;

                // Set before the UI work so a reply arriving meanwhile skips drawing; it is
                // cleared when the countdown ends or the box is tapped.
                boxView.opening = true;
                boxView.robMixView.setPinnedPanelVisible(true);

                if (boxInfo.isBoxBegin()) {
                    boxView.countdownText.setText(boxView.formatCountdown(boxInfo.getOpenTime()));
                    boxView.countdownText.setBackground(new ShapeBuilder().radius(2).solidColorRes(R.color.bg_6600000).build());
                    boxView.countdownText.setVisibility(View.VISIBLE);
                    boxView.tipText.setVisibility(View.GONE);
                    boxView.boxImage.setImageResource(R.drawable.live_box_nomal);
                    // The same open time feeds formatCountdown above, so the first frame shows the
                    // full time: an open time of 10 shows 00:00:10 before the first tick.
                    final int seconds = (int) boxInfo.getOpenTime();

                    // Emits 0, 1, 2 and so on each second, starting one second from now.
                    // take(seconds) stops after exactly that many ticks, so the last value shown
                    // is 0 and completion follows. With 0 nothing is emitted and completion fires
                    // at once.
                    boxView.timerDisposable = Flowable.interval(1, 1, TimeUnit.SECONDS)
                            .take(seconds)
                            .map(new io.reactivex.rxjava3.functions.Function<Long, Long>() {
                                @Override
                                public Long apply(Long aLong) throws Exception {
                                    // Tick n, counting from 0, shows seconds - n - 1: with an open
                                    // time of 10 the ticks show 9, 8, 7 and so on down to 0.
                                    return (seconds - aLong - 1);
                                }
                            })
                            .onBackpressureDrop()
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Throwable {
                                    // Ticks are skipped while the text view is null.
                                    if (getCountdownText(boxView) != null) getCountdownText(boxView).setText(formatCountdownOf(boxView, aLong));
                                }
                            }, new Consumer<Throwable>() {
                                // An error ends the countdown without redrawing, since only the
                                // completion action calls drawBox.
                                @Override
                                public void accept(Throwable throwable) throws Throwable {
                                }
                            }, new Action() {
                                @Override
                                public void run() throws Throwable {
                                    // Clearing the begin flag and the opening flag lets drawBox
                                    // take the openable branch, so the tip replaces the countdown.
                                    if (getBoxInfo() != null)
                                        getBoxInfo().setBoxBegin(false);
                                    setOpening(boxView, false);
                                    drawBox(boxView);
                                }
                            })
                    ;
                }else {
                    // The box can be opened: the tip is shown and the countdown hidden.
                    boxView.tipText.setBackgroundResource(R.drawable.shape_gradient_ea28af_f76338);
                    boxView.tipText.setVisibility(View.VISIBLE);
                    boxView.countdownText.setVisibility(View.GONE);
                    boxView.boxImage.setImageResource(R.drawable.live_box_nomal);
                }
                // The listener reads the static boxInfo at tap time, so a newer reply changes what
                // a tap does. While counting, a tap shows a toast; once the box is openable, it
                // records a track event, hides the pinned panel and sends the open request.
                CommonTools.setClickListener(boxView.parentLayout, new Consumer() {
                    public void accept(Object obj) throws Exception {
                        if (getBoxInfo() != null) {
                            if (getBoxInfo().isBoxBegin()) {
                                CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_live_box_ing_hint);
                            } else {
                                if (getLivePlayFragment(boxView) == null)
                                    return;

                                // Clearing opening here lets the next box reply draw again.
                                setOpening(boxView, false);
                                YJReportTrack.trackAnchorLive("80067", "22229", String.valueOf(getLivePlayFragment(boxView).getAnchorId()), String.valueOf(getLivePlayFragment(boxView).getLiveId()));
                                getRobMixView(boxView).setPinnedPanelVisible(false);
                                requestResult(boxView);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the open request through sendOpenRequest under the same exception handling; a tap
     * reaches it through requestResult.
     */
    @CatchException
    private void requestTreasureBoxResult() {
        try {
            Annotation annotation = requestTreasureBoxResultAnnotation;
            if (annotation == null) {
                annotation = LiveTreasureBoxView.class.getDeclaredMethod("requestTreasureBoxResult").getAnnotation(CatchException.class);
                requestTreasureBoxResultAnnotation = annotation;
            }
            SecureAspectJ.aspectOf().aroundCatchException(new SendOpenRequestClosure(new Object[]{this, Factory.makeJP(requestTreasureBoxResultPoint, this, this)}).linkClosureAndJoinPoint(69648), (CatchException) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Shows the result popup through showAlertDialog under the same exception handling; the
     * reflective lookup names the parameter type because this method takes an argument.
     */
    @CatchException
    public void alertTreasureBoxDialog(LiveImType1Bo liveImType1Bo) {
        try {
            Annotation annotation = alertTreasureBoxDialogAnnotation;
            if (annotation == null) {
                annotation = LiveTreasureBoxView.class.getDeclaredMethod("alertTreasureBoxDialog", new Class[]{LiveImType1Bo.class}).getAnnotation(CatchException.class);
                alertTreasureBoxDialogAnnotation = annotation;
            }
            SecureAspectJ.aspectOf().aroundCatchException(new ShowAlertDialogClosure(new Object[]{this, liveImType1Bo, Factory.makeJP(alertTreasureBoxDialogPoint, this, this, liveImType1Bo)}).linkClosureAndJoinPoint(69648), (CatchException) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Needs a fragment attached to an activity; without one it returns before showing anything.
     */
    public static final void showAlertDialog(final LiveTreasureBoxView boxView, LiveImType1Bo bo, JoinPoint joinPoint) {
        if (boxView.livePlayFragment == null)
            return;
        FragmentActivity activity = boxView.livePlayFragment.getActivity();
        if (activity == null)
            return;

        if (boxView.parentLayout != null && boxView.parentLayout.getVisibility()==View.VISIBLE){
            // 宝箱布局正在显示时又收到弹窗通知，视为异常并上报
            YjLog.appInfoLog(LiveTreasureBoxView.class.getSimpleName(), new RuntimeException("接收到异常IM反馈"));
            return;
        }

        // One popup per view, built on first use and reused with fresh data for each notice.
        if (boxView.treasureBoxPw == null) boxView.treasureBoxPw = new LiveTreasureBoxPw(activity, false);
        // Anchored at the bottom of the box layout with no offset; its data is set after it is
        // shown.
        boxView.treasureBoxPw.showAtLocation(boxView.parentLayout, Gravity.BOTTOM, 0,0);
        boxView.treasureBoxPw.setLiveImInfo(bo);
        boxView.treasureBoxPw.setClickListener(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                getLivePlayFragment(boxView).startFloatingLivePlayService();
            }
        });
        // Closing the popup without its next button, read from the static
        // LiveTreasureBoxPw.nextClicked, starts a fresh box check so that a following box can be
        // drawn.
        boxView.treasureBoxPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!LiveTreasureBoxPw.nextClicked)
                    boxView.recheckTreasureBox();
            }
        });
    }


    public int getLuckyBoxId() {
        return luckyBoxId;
    }

    /**
     * Builds HH:MM:SS text at font size 14 in the DIN typeface and white, or returns null when
     * there is no fragment or it has no activity. For 3725 s: 3725 / 3600 = 1 hour, (3725 % 3600)
     * / 60 = 2 minutes, 3725 % 60 = 5 seconds, giving 01:02:05. Hours are not capped, so 360000 s
     * shows 100:00:00.
     */
    public final SpannableStringBuilder formatCountdown(long remainSecond) {
        if (livePlayFragment != null) {
            Context context = livePlayFragment.getActivity();
            if (context == null)
                return null;

            String hourString = String.format(Locale.CHINA, "%02d", (remainSecond / 3600));
            String minuteString = String.format(Locale.CHINA, "%02d", (remainSecond % 3600) / 60);
            String secondString = String.format(Locale.CHINA, "%02d", remainSecond % 60);

            SpanUtils spanUtils = new SpanUtils()
                    .append(hourString + ":" + minuteString + ":" + secondString)
                    .setFontSize(14, true)
                    .setTypeface(typeface)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.white));
            spanUtils.setTypeface(typeface);

            return spanUtils.create();
        } else {
            return null;
        }
    }

    /**
     * Stops the countdown so no more ticks or completion redraws run; with boxImage null, any
     * later updateBoxView returns early.
     */
    public void releaseResources() {
        if (timerDisposable != null) timerDisposable.dispose();
        boxImage = null;
    }

    /**
     * Sends the status query with code 324 and the live and anchor ids, but only when the
     * fragment's room data exists and has its lucky-box flag set; otherwise nothing is sent.
     */
    public static final void sendTreasureBoxCheck(LiveTreasureBoxView liveTreasureBoxView, JoinPoint joinPoint) {
        if (!(liveTreasureBoxView.livePlayFragment == null || liveTreasureBoxView.livePlayFragment.getRoomInfo() == null || liveTreasureBoxView.livePlayFragment.getRoomInfo().getData() == null ||
                !liveTreasureBoxView.livePlayFragment.getRoomInfo().getData().isLuckyBox())) {
            liveTreasureBoxView.livePlayFragment.sendIm(new LiveImBo(liveTreasureBoxView.livePlayFragment.getLiveId(), liveTreasureBoxView.livePlayFragment.getAnchorId() + ""), 324);
        }
    }

    /**
     * Uses the same gate as the check, then sends code 325 carrying the box id from the last
     * reply; if no reply has carried a box, luckyBoxId is still 0.
     */
    public static final void sendOpenRequest(LiveTreasureBoxView liveTreasureBoxView, JoinPoint joinPoint) {
        if (!(liveTreasureBoxView.livePlayFragment == null || liveTreasureBoxView.livePlayFragment.getRoomInfo() == null || liveTreasureBoxView.livePlayFragment.getRoomInfo().getData() == null ||
                !liveTreasureBoxView.livePlayFragment.getRoomInfo().getData().isLuckyBox())) {
            LiveImBo bo = new LiveImBo(liveTreasureBoxView.livePlayFragment.getLiveId(), liveTreasureBoxView.livePlayFragment.getAnchorId() + "");
            bo.setLuckyBoxId(liveTreasureBoxView.getLuckyBoxId());
            liveTreasureBoxView.livePlayFragment.sendIm(bo, 325);
        }
    }

    /**
     * Static accessors used by the anonymous listeners inside the static updateBoxView and
     * showAlertDialog.
     */
    public static LivePlayFragment getLivePlayFragment(LiveTreasureBoxView liveTreasureBoxView) {
        return liveTreasureBoxView.livePlayFragment;
    }

    public static TextView getCountdownText(LiveTreasureBoxView liveTreasureBoxView) {
        return liveTreasureBoxView.countdownText;
    }

    public static SpannableStringBuilder formatCountdownOf(LiveTreasureBoxView liveTreasureBoxView, long remainSecond) {
        return liveTreasureBoxView.formatCountdown(remainSecond);
    }

    public static LuckyBoxInfo getBoxInfo() {
        return boxInfo;
    }

    public static LiveRobMixView getRobMixView(LiveTreasureBoxView liveTreasureBoxView) {
        return liveTreasureBoxView.robMixView;
    }

    /**
     * Returns the value it set.
     */
    public static boolean setOpening(LiveTreasureBoxView liveTreasureBoxView, boolean opening) {
        liveTreasureBoxView.opening = opening;
        return opening;
    }

    /**
     * drawBox and requestResult let those listeners reach the private guarded methods.
     */
    public static void drawBox(LiveTreasureBoxView liveTreasureBoxView) {
        liveTreasureBoxView.drawTreasureBox();
    }

    public static void requestResult(LiveTreasureBoxView liveTreasureBoxView) {
        liveTreasureBoxView.requestTreasureBoxResult();
    }

    /**
     * Builds the static join-point descriptions for the four guarded methods, each giving the
     * method name, declaring class, parameter types and names, and a void return; Factory.makeJP
     * wraps these on each call.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("LiveTreasureBoxView.java", LiveTreasureBoxView.class);
        checkTreasureBoxIngPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "checkTreasureBoxIng", "com.obleto.live.view.LiveTreasureBoxView", "", "", "", "void"), 103);
        requestTreasureBoxResultPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "requestTreasureBoxResult", "com.obleto.live.view.LiveTreasureBoxView", "", "", "", "void"), 132);
        drawTreasureBoxPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("22", "drawTreasureBox", "com.obleto.live.view.LiveTreasureBoxView", "", "", "", "void"), 157);
        alertTreasureBoxDialogPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "alertTreasureBoxDialog", "com.obleto.live.view.LiveTreasureBoxView", "com.obleto.prirarix.personalized.bo.LiveImType1Bo", "bo", "", "void"), 299);
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
