/*
 * Shows a popup for a screen-link request between two users, with avatar and name on each side.
 * setState switches between three layouts: 0 with accept and reject buttons, 1 with a cancel
 * button, and 2 with a success title and a countdown. When that countdown runs out it notifies the
 * listener. The listener receives every button action. setState and the setters touch the views,
 * so they depend on initView having run.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ChatingLiveStatePw extends BasePopupWindow {

    public ImageView sureButton,cancelButton;
    public TextView actionButton;
    public int linkState = 0;
    /**
     * Number shown on the action button during the success countdown; it is reset to 3 when a
     * countdown starts and when it ends.
     */
    public int countdownSeconds = 3;
    /**
     * Handle of the running one-second timer; setState for states 0 and 1, startCountdown and
     * endCountdown each dispose it, so at most one timer runs.
     */
    public Disposable countdownDisposable;
    public ImageView leftAvatar, rightAvatar;
    public TextView leftName, rightName;
    public TextView titleView;
    public OnLinkMicStateChangeListener linkMicListener;

    /**
     * States 0 and 1 stop any countdown and clear linkSuccess so the action button cancels again.
     * State 2 sets linkSuccess, which makes the action button ignore taps, and starts the
     * countdown that also writes the button text. Any other value changes nothing.
     */
    public void setState(int state){
        if(state==0){
            linkSuccess = false;
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            titleView.setText("请求连屏");
            sureButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            // The action button is hidden in state 0 but gets its red background back, undoing the
            // grey that state 2 sets.
            actionButton.setBackground(mActivity.getResources().getDrawable(R.drawable.yj_found_shape_18_fa3c3c));
        }else if(1==state){
            linkSuccess = false;
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            titleView.setText("连屏中");
            sureButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("取消");
            actionButton.setBackground(mActivity.getResources().getDrawable(R.drawable.yj_found_shape_18_fa3c3c));
        }else if(2==state){
            linkSuccess = true;
            titleView.setText("连屏成功");
            sureButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setBackground(mActivity.getResources().getDrawable(R.drawable.yj_found_shape_18_404040));
            startCountdown();
        }
    }

    public ChatingLiveStatePw(Activity activity) {
        super(activity,false);
    }

    /**
     * Read by the action button's click handler; true only in state 2, including after the
     * countdown has ended.
     */
    public boolean linkSuccess = false;

    @Override
    public void initView(GenericViewHolder viewHolder) {

        setHeight(CommonTools.dpToPx(276));
        setWidth(-1);

        sureButton = (ImageView) viewHolder.findRawView(R.id.iv_sure_right);
        cancelButton = (ImageView) viewHolder.findRawView(R.id.iv_cancel_left);
        leftAvatar = (ImageView) viewHolder.findRawView(R.id.iv_left);
        rightAvatar = (ImageView) viewHolder.findRawView(R.id.iv_right);
        leftName = (TextView) viewHolder.findRawView(R.id.tv_left);
        rightName = (TextView) viewHolder.findRawView(R.id.tv_right);
        actionButton = (TextView) viewHolder.findRawView(R.id.tv_buttom);
        titleView = (TextView) viewHolder.findRawView(R.id.tv_title);

        bindClickListeners();
    }

    public final void bindClickListeners() {
        CommonTools.setClickListenerWithId(sureButton, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(linkMicListener!=null){
                    linkMicListener.onAcceptLinkMicRequest();
                }
            }
        });

        CommonTools.setClickListenerWithId(cancelButton, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(linkMicListener!=null){
                    linkMicListener.onRejectLinkMicRequest();
                }
            }
        });

        CommonTools.setClickListenerWithId(actionButton, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(linkSuccess){
                    //连屏成功后不处理点击，等待倒计时结束
                }else{
                    if(linkMicListener!=null){
                        linkMicListener.onCancelLinkMicRequest();
                    }
                }
            }
        });
    }

    /**
     * A null or empty URL leaves whatever image the view already shows; no placeholder is loaded.
     */
    public void setLeftAvatar(String avatar) {
        if (!EmptyUtils.isEmpty(avatar)) {
            ImageLoaderUtils.loadCircle(avatar, leftAvatar, R.drawable.placeholde_circle);
        }

    }

    public void setRightAvatar(String avatar) {
        if (!EmptyUtils.isEmpty(avatar)) {
            ImageLoaderUtils.loadCircle(avatar, rightAvatar, R.drawable.placeholde_circle);
        }
    }

    /**
     * An empty name keeps the text already in the view rather than clearing it.
     */
    public void setLeftName(String name) {
        if (!EmptyUtils.isEmpty(name)) {
            leftName.setText(name);
        }
    }

    public void setRightName(String name) {
        if (!EmptyUtils.isEmpty(name) && !EmptyUtils.isEmpty(name)) {
            rightName.setText(name);
        }
    }

    /**
     * Shows "3S后进入" at once, then ticks each second: the first tick shows 3 again and drops to 2,
     * then 2 to 1, 1 to 0, and the fourth tick shows 0, drops to -1 and calls endCountdown. The
     * listener therefore fires about four seconds after state 2 is set.
     */
    public final void startCountdown() {
        countdownSeconds = 3;
        actionButton.setText(countdownSeconds + "S后进入");
        // Stopping an earlier timer first keeps two timers from both decrementing
        // countdownSeconds.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxThreadUtil.applySchedulers())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is stored on subscribe, so setState or endCountdown can stop
                        // the timer even before its first tick.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        actionButton.setText(countdownSeconds + "S后进入");
                        countdownSeconds--;
                        if(countdownSeconds < 0){
                            endCountdown();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stops the timer and restores the counter, then notifies the listener. linkSuccess stays
     * true, so the action button keeps ignoring taps until setState changes the state.
     */
    public final void endCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        countdownSeconds = 3;

        if(linkMicListener!=null){
            linkMicListener.onLinkMicCountDownEnd();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_popwin_live_chating_state;
    }

    /**
     * Accept and reject come from the two buttons of state 0. Cancel comes from the action button
     * while no link has succeeded. Countdown end comes after state 2's timer runs out.
     */
    public interface OnLinkMicStateChangeListener {
        void onAcceptLinkMicRequest();

        void onRejectLinkMicRequest();

        void onCancelLinkMicRequest();

        void onLinkMicCountDownEnd();
    }

    public void setOnLinkMicStateChangeListener(OnLinkMicStateChangeListener listener){
        this.linkMicListener = listener;
    }
}
