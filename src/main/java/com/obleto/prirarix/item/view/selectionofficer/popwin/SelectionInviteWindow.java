/*
 * Shows a centered, masked popup that invites the user to take up a selection role. The
 * constructor fills the texts from the invitation data and starts a one-second countdown, and the
 * end of that countdown closes the window. The close button dismisses the window, share builds a
 * SelectionShareWindow, and accept sends a request. A successful accept shows
 * SelectionAskSuccessWindow at the anchor saved by show and then dismisses. Every dismissal stops
 * the countdown and hands applyStateBo and remainingCount to the registered OnInviteStateCallBack,
 * so the caller learns whether the invitation was accepted.
 */
package com.obleto.prirarix.item.view.selectionofficer.popwin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.OfficerIdentityBo;
import com.obleto.prirarix.item.bo.SelectionUpdateApplyStateBo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SelectionInviteWindow extends BasePopupWindow implements View.OnClickListener {

    public Activity activity;
    public ConstraintLayout askLayout;
    public ImageView closeButton;
    public TextView titleText;
    public TextView tipText;
    public TextView nameText;
    public TextView descText;
    public TextView noticeText;
    public TextView timeText;
    //分享
    public TextView shareText;
    //通过
    public View acceptLayout;

    //邀请返回的数据
    public OfficerIdentityBo.DataBean inviteData;

    //倒计时间
    public Disposable countDownDisposable;

    /**
     * Set by show, even when null. A successful accept later uses it as the anchor for the success
     * window, so show must run before the accept click.
     */
    public View anchorView;

    //回调的时候使用
    public int remainingCount;

    /**
     * Copy of the listener given to setOnDismissListener, kept alongside the one registered with
     * the superclass.
     */
    public PopupWindow.OnDismissListener dismissListener;

    //请求精选官API之后成功弹窗
    public SelectionAskSuccessWindow askSuccessWindow;

    /**
     * Starts empty for each window. invitateState becomes 1 only after a successful accept
     * response, and the object goes to stateCallBack on dismiss.
     */
    public SelectionUpdateApplyStateBo applyStateBo;

    //邀请剩余的时间
    public String dayText, hourText, minuteText, secondText;
    /**
     * Optional; when it is null, dismissal reports nothing.
     */
    public OnInviteStateCallBack stateCallBack;

    /**
     * initData runs right after super(activity) and reads the view fields without null checks, so
     * initView must already have bound them by this point.
     */
    public SelectionInviteWindow(Activity activity, OfficerIdentityBo.DataBean inviteData) {
        super(activity);
        this.activity = activity;
        this.inviteData = inviteData;
        this.applyStateBo = new SelectionUpdateApplyStateBo();
        initData();
    }

    @CatchException
    private void initData() {
        // Without invitationPopupBo, no text is set and no countdown starts, so the window never
        // closes by itself.
        if (inviteData != null && inviteData.invitationPopupBo != null) {
            titleText.setText(inviteData.invitationPopupBo.title);
            tipText.setText(inviteData.invitationPopupBo.copywriting);
            noticeText.setText(inviteData.invitationPopupBo.explain);
            nameText.setText(inviteData.invitationPopupBo.nickName);
            //权益列表展示
            StringBuilder sb = new StringBuilder();
            if (!CollectionUtils.isEmpty(inviteData.invitationPopupBo.list)) {
                // Joins the entries one per line, with a newline only between entries: [a, b, c]
                // gives "a\nb\nc". An empty or missing list leaves descText empty.
                for (int i = 0; i < inviteData.invitationPopupBo.list.size(); i++) {
                    if (i != 0) {
                        sb.append("\n");
                    }
                    sb.append(inviteData.invitationPopupBo.list.get(i));
                }
            }

            descText.setText(sb.toString());
            //开始倒计时
            try {
                // countDown arrives as a string. A null or non-numeric value throws, is caught and
                // printed, and the window then runs with no countdown.
                long leftTime = Long.parseLong(inviteData.invitationPopupBo.countDown);
                startCountdown(leftTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The argument is treated as milliseconds and cut to whole seconds: 5000 gives total 5, and
     * any value at or below zero gives 0.
     */
    public void startCountdown(long leftSeconds) {
        long total = leftSeconds / 1000;
        if (leftSeconds <= 0) {
            total = 0;
        }

        long finalTotal = total;
        // Ticks 0, 1, 2, ... once a second, starting at once. take keeps total+1 ticks and map
        // turns tick n into total-n, so total 5 shows 5,4,3,2,1,0 and completion then dismisses
        // the window. With total 0 a single 0 appears and the window closes at once. Errors are
        // swallowed and do not dismiss. Ticks are made on the computation scheduler and shown on
        // the main thread.
        countDownDisposable = Flowable.interval(0L, 1L, TimeUnit.SECONDS)
                .take((int) total + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Throwable {
                        return finalTotal - aLong;
                    }
                }).onBackpressureBuffer()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        showCountdown(aLong);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Throwable {
                        dismiss();
                    }
                });
    }


    public final void showCountdown(long countdown) {
        String textCountDown = formatCountdown(countdown);
        if (timeText != null) {
            timeText.setText(textCountDown);
        }
    }

    public void setStateCallBack(OnInviteStateCallBack stateCallBack) {
        this.stateCallBack = stateCallBack;
    }

    /**
     * Pads only one-character strings: "7" becomes "07", while "12" and "123" pass through
     * unchanged. The input must not be null.
     */
    public final String padTwoDigits(String input) {
        if (input.length() == 1) {
            return "0" + input;
        }
        return input;
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return true;
    }

    /**
     * Binds each view by id, gives the card, accept button, tip and share button their rounded
     * shapes, and routes the close, accept and share clicks to onClick.
     */
    @Override
    public void initView(GenericViewHolder viewHolder) {
        askLayout = (ConstraintLayout) viewHolder.findRawView(R.id.cl_ask);
        closeButton = (ImageView) viewHolder.findRawView(R.id.iv_close);
        acceptLayout = viewHolder.findRawView(R.id.cl_accept);
        shareText = (TextView) viewHolder.findRawView(R.id.tv_share);
        titleText = (TextView) viewHolder.findRawView(R.id.tv_title);
        tipText = (TextView) viewHolder.findRawView(R.id.tv_tip);
        nameText = (TextView) viewHolder.findRawView(R.id.tv_name);
        descText = (TextView) viewHolder.findRawView(R.id.tv_desc);
        noticeText = (TextView) viewHolder.findRawView(R.id.tv_notice);
        timeText = (TextView) viewHolder.findRawView(R.id.tv_time);

        Drawable background = new ShapeBuilder()
                .cornerRadius(8)
                .solidColor(R.color.white)
                .build();

        Drawable bgAccept = new ShapeBuilder()
                .cornerRadius(22)
                .solidColor(R.color.c_EE2532)
                .build();
        Drawable bgTip = new ShapeBuilder()
                .cornerRadius(10)
                .solidColor(R.color.transparent)
                .stroke(R.color.c_faf0e3, 0.5f)
                .build();
        Drawable bgShare = new ShapeBuilder()
                .cornerRadius(22)
                .solidColor(R.color.transparent)
                .stroke(R.color.c_EE2532, 0.5f)
                .build();


        askLayout.setBackground(background);
        acceptLayout.setBackground(bgAccept);
        tipText.setBackground(bgTip);
        shareText.setBackground(bgShare);


        closeButton.setOnClickListener(this);
        acceptLayout.setOnClickListener(this);
        shareText.setOnClickListener(this);
    }

    public String formatCountdown(long countdown) {
        StringBuffer sb = new StringBuffer();
        //相差天数
        long day = 0;
        //小时数
        long hour = 0;
        //分钟数
        long minute = 0;
        //秒数
        long sec = 0;
        day = countdown / (24 * 60 * 60);
        // Hours are total hours, not reduced modulo 24, so the text never rolls over into days.
        // For example, 90061 seconds gives hour 25, minute 1, second 1, shown as "25:01:01 后资格失效".
        hour = countdown / 3600;
        minute = (countdown % 3600) / 60;
        sec = countdown % 60;

        // The padded parts also stay in the four text fields, which are overwritten on every tick.
        dayText = padTwoDigits(String.valueOf(day));
        hourText = padTwoDigits(String.valueOf(hour));
        minuteText = padTwoDigits(String.valueOf(minute));
        secondText = padTwoDigits(String.valueOf(sec));

        if ("00".equals(dayText)) {
            dayText = "";
        }

        sb.append(hourText)
                .append(":")
                .append(minuteText)
                .append(":")
                .append(secondText)
                .append(" 后资格失效");

        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_close) {
            dismiss();
        } else if (vId == R.id.tv_share) {
            // Share reports an event, then builds a SelectionShareWindow for the same invitation
            // without keeping a reference to it.
            YjReportEvent.others().withPageId("80462")
                    .withPointId("24195")
                    .send();
            new SelectionShareWindow(activity, inviteData, false);
        } else if (vId == R.id.cl_accept) {
            YjReportEvent.others().withPageId("80462")
                    .withPointId("24194")
                    .send();
            String url = Constants.getPassSelectionOfficerUrl();
            // Runs the accept request on the io scheduler and delivers the OfficerIdentityBo on
            // the main thread, where the success window and dismiss touch views.
            Observable
                    .create(new ObservableOnSubscribe<OfficerIdentityBo>() {
                        @Override
                        public void subscribe(ObservableEmitter<OfficerIdentityBo> emitter) {
                            YJApiNetTools.getInstance().getAsync(url, emitter, OfficerIdentityBo.class);
                        }
                    })
                    .subscribeOn(Schedulers.io())//线程调度
                    .observeOn(AndroidSchedulers.mainThread())//转换到主线程
                    .subscribe(new BaseYJSubscriber<OfficerIdentityBo>() {

                        @Override
                        public void doNext(OfficerIdentityBo officerIdentityBo) {
                            // Only a non-null response with error code 0 counts as accepted. Any
                            // other code leaves the window open and the state unchanged.
                            if (officerIdentityBo != null && officerIdentityBo.getErrorCode() == 0) {
                                // Set before dismiss so that the onDismiss callback reports the
                                // accepted state.
                                applyStateBo.invitateState = 1;
                                if (officerIdentityBo.data != null) {
                                    remainingCount = officerIdentityBo.data.remainningCount;
                                }

                                if (officerIdentityBo.data != null) {
                                    // The success window is shown before this one closes. It is
                                    // anchored to anchorView, saved by an earlier call to show.
                                    askSuccessWindow = new SelectionAskSuccessWindow(activity, officerIdentityBo.data);
                                    askSuccessWindow.show(anchorView);
                                }

                                dismiss();

                            }
                        }

                        // Request failures are ignored, so the window stays open and accept can be
                        // pressed again.
                        @Override
                        public void doNextError(int errorcode, String errorMsg) {

                        }
                    });
        }

    }


    /**
     * Receives the final apply state and remaining count on each dismissal.
     */
    public interface OnInviteStateCallBack {
        void onStateChanged(SelectionUpdateApplyStateBo applyStateBo, int remainingCount);
    }

    /**
     * Disposing here stops the countdown whichever path closed the window, so no later tick or
     * completion reaches it.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
        if (stateCallBack != null) {
            stateCallBack.onStateChanged(applyStateBo, remainingCount);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_popwin_invite_selection;
    }


    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        this.dismissListener = onDismissListener;
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;
        // anchorView is stored before the null check, so a null anchor replaces an earlier one.
        // Nothing is shown for a null anchor or a finishing activity, and the exposure event is
        // sent only when the window is actually shown.
        if (anchorView == null) {
            return;
        }

        if (activity != null && !activity.isFinishing()) {
            //曝光上报
            YjReportEvent.exposure().withPageId("80462")
                    .withPointId("24193")
                    .send();
            showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }

    }

}
