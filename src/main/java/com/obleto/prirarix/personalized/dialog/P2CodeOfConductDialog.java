/*
 * Shows a code of conduct dialog whose text and countdown come from a JSON config, and reports the
 * user's choice through an optional Boolean callback. bindConfig fills the texts and starts a
 * countdown that keeps the agree button disabled until it reaches zero. Tapping agree sends a
 * request built from the ticket key off the main thread; on success it calls back true and
 * dismisses. Cancel calls back false and dismisses at once. show centers the window at full screen
 * width before displaying it.
 */
package com.obleto.prirarix.personalized.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

public class P2CodeOfConductDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleView,subTitleView,contentView,sureButton,cancelButton;
    private Consumer<Boolean> callback;
    private CountDownTimer countDownTimer;
    private Context context;
    /**
     * Set to the ticket with a "ticket|" prefix only when bindConfig gets a non-empty ticket.
     * Otherwise it keeps its previous value, which is null at first, and that value is used to
     * build the agreement request URL.
     */
    private String ticketKey;
    public P2CodeOfConductDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context=context;
        setContentView(R.layout.dialog_p2_dialog_code_conduct);
        titleView=findViewById(R.id.title);
        subTitleView=findViewById(R.id.subTitle);
        contentView=findViewById(R.id.content);
        sureButton=findViewById(R.id.sureButton);
        cancelButton=findViewById(R.id.cancelButton);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    /**
     * Call this after construction, which looks up the views. An empty config skips everything, so
     * the layout texts stay and no countdown starts. A parse failure is printed and keeps whatever
     * was set before it. Returns this for chaining with setResultCallback.
     */
    public P2CodeOfConductDialog bindConfig(String ticket,String config){
        if(StringUtils.isNotEmptyObject(config)){
            try {
                if(StringUtils.isNotEmptyObject(ticket)){
                    ticketKey="ticket|"+ticket;
                }
                JSONObject jsonObject = new JSONObject(config);
                String title = jsonObject.optString("title", "");
                String subTitle = jsonObject.optString("subTitle", "");
                String content = jsonObject.optString("content", "");
                // The countdown length falls back to 8 seconds when the key is missing or not
                // usable as a number.
                int second = jsonObject.optInt("second", 8);
                titleView.setText(title);
                subTitleView.setText(subTitle);
                contentView.setText(content);
                contentView.setBackground(new ShapeBuilder().radius(8).solid("#F6F6F6").build());
                // Showing the full count before the timer starts means the button is disabled from
                // the first frame.
                updateSureButton(second);
                // Cancels a timer left from an earlier bind, so two countdowns never drive the
                // button at once.
                if(countDownTimer!=null) countDownTimer.cancel();
                // One extra second is added because tick values are truncated. With second 8 the
                // timer runs 9000 ms, and integer division shows 8999 ms as 8, so the display
                // starts at the configured count. onFinish enables the button even if no tick
                // reached 0.
                countDownTimer = new CountDownTimer(second * 1000 + 1000, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        updateSureButton((int) (millisUntilFinished/1000));
                    }
                    @Override
                    public void onFinish() {
                        updateSureButton(0);
                    }
                };
                countDownTimer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }
    /**
     * Any count above 0 disables the button in grey with the seconds shown. A count of 0 or less
     * enables it in red with the plain label.
     */
    public void updateSureButton(int second){
        if(second>0) {
            sureButton.setEnabled(false);
            sureButton.setBackground(new ShapeBuilder().radius(23).solid("#B7B7B7").build());
            sureButton.setText("阅读并同意 ("+second+"s)");
        }else {
            sureButton.setEnabled(true);
            sureButton.setBackground(new ShapeBuilder().radius(23).solid("#EE2532").build());
            sureButton.setText("阅读并同意");
        }
    }

    /**
     * The request runs on the io scheduler and its result arrives on the main thread. An error
     * only toasts the returned message and leaves the dialog open for another try. Success calls
     * back true and then dismisses.
     */
    @SuppressLint("CheckResult")
    private void submitAgreement(){
        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(BaseYJConstants.agreeLoginPopUrl(ticketKey), emitter,BaseDataBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<BaseDataBo>() {
            @Override
            public void doNextError(int code,String message) {
                CommonTools.showToastMessage(context,message);
            }

            @Override
            public void doNext(BaseDataBo bo) {
                if(callback!=null){
                    // An exception thrown by the callback is printed, so dismissal still happens.
                    try {
                        callback.accept(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Agree is disabled during the countdown, so this branch only runs once the countdown has
        // ended.
        if(v.getId()==R.id.sureButton){
            submitAgreement();
        }else if(v.getId()==R.id.cancelButton){
            if(callback!=null){
                // As on the agree path, a throwing callback is caught so the dialog still
                // dismisses.
                try {
                    callback.accept(false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        }
    }
    /**
     * The callback receives true after a successful agreement request and false on cancel. With no
     * callback set, both paths just dismiss.
     */
    public P2CodeOfConductDialog setResultCallback(Consumer<Boolean> callback){
        this.callback=callback;
        return this;
    }

    @Override
    public void show() {
        // The layout is applied on every show: centered, full screen width and wrap-content
        // height. It is skipped when there is no window.
        Window window = getWindow();
        if(window!=null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = DpUtil.getScreenWidth(getContext());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        super.show();
    }
}
