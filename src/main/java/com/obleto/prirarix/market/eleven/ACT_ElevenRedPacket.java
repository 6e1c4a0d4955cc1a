/*
 * Runs a timed tap game screen. initView fades in the two background images, and the end of that
 * fade posts a runnable that shows four countdown images one second apart and then switches to the
 * rain layout for rpCdn seconds, while a handler ticks a seconds label. Each tap on a falling item
 * increments tapCount, and when the layout reports the rain finished the count goes to the
 * presenter, whose view callbacks show the win or the lose dialog. The static sRunning flag stops
 * launch from opening a second screen until onDestroy clears it, and finish releases the sound
 * pool.
 */
package com.obleto.prirarix.market.eleven;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.WeakReferenceHandler;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.eleven.wediget.ElevenRedRainShare;
import com.obleto.prirarix.market.eleven.wediget.RedPacketLoseDialog;
import com.obleto.prirarix.market.eleven.wediget.RedPacketWinDialog;
import com.obleto.prirarix.market.eleven.wediget.RedRainLayout;
import com.obleto.prirarix.market.entitys.YJChick;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.redrain.bo.RedRainResult;
import com.obleto.prirarix.personalized.redrain.contract.RedRainContract;
import com.obleto.prirarix.personalized.redrain.presenter.RedRainPresenter;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 双十一 -红包雨
 */
@Route(path = "/market/elevenRedRain")
public class ACT_ElevenRedPacket extends BaseActivity implements View.OnClickListener
        , RedRainContract.RedRainRspView {

    /**
     * Set in launch and initView and cleared in onDestroy. While it is true, launch returns without opening
     * another screen, so launch opens only one rain screen at a time.
     */
    public static boolean sRunning = false;

    /**
     * Both background images fade in at start, are swapped between countdown and rain drawables by
     * updateRainState, and are cleared when the rain ends.
     */
    @BindView(R2.id.eleven_bg_top_iv)
    ImageView mBgTopIv;
    @BindView(R2.id.eleven_bg_bottom_iv)
    ImageView mBgBottomIv;
    /**
     * Holds the countdown images and is hidden once the rain starts.
     */
    @BindView(R2.id.eleven_cdn_tv)
    ImageView mCountdownIv;
    @BindView(R2.id.eleven_close_btn)
    ImageButton mCloseBtn;
    @BindView(R2.id.eleven_red_cdn_tv)
    TextView mRedCdnTv;
    @BindView(R2.id.redpacket_view)
    RedRainLayout mRedPacketView;

    //红包雨总时长
    public int rpCdn = 0;
    /**
     * Number of items created for the rain; it is read from the intent and forced to 99 when it is
     * zero or negative.
     */
    public int dickCount = 0;
    /**
     * A value from the intent is always overwritten at the end of readIntentExtras with a random 0
     * or 1.
     */
    public int animType = 0;
    /**
     * Counts taps during the rain and is the only value sent to the presenter when the rain ends.
     */
    public int tapCount = 0;
    /**
     * Ordered for a descending index: the runnable starts at 4, so it shows 3, 2, 1 and then go.
     */
    public int[] countdownImages = new int[]{
            R.drawable.eleven_cdn_go,
            R.drawable.eleven_cdn_1,
            R.drawable.eleven_cdn_2,
            R.drawable.eleven_cdn_3
    };
    /**
     * Stays -1 when the intent has no rpCdn extra; showWinResult replaces it with the result's id
     * when it is zero or negative.
     */
    public int subjectId = -1;
    public String subjectCode;
    public int bgmSoundId;
    public int tapSoundId;
    public int tickSoundId;

    /**
     * First run comes 500 ms after the fade ends, and each later run comes one second after the
     * one before: images at 500, 1500, 2500 and 3500 ms, then the fifth run at 4500 ms leaves the
     * image branch and decides on the rain.
     */
    public Runnable countdownRunnable = new Runnable() {

        // Held in the runnable and set once from the array length, so this instance steps through
        // the images only once.
        private int imageCount = countdownImages.length;

        @Override
        public void run() {
            if (imageCount > 0) {
                imageCount--;
                mCountdownIv.setImageResource(countdownImages[imageCount]);
                countdownHandler.postDelayed(this, 1000);
                startPulseAnimation(mCountdownIv);
                if (soundPool != null) soundPool.play(tickSoundId, 1f, 1f, 0, 0, 1f);
            } else {
                // With items present the rain starts; an empty list makes updateRainState stop the
                // layout and finish the screen.
                updateRainState(chicks != null && chicks.size() > 0);
            }
        }
    };

    public List<YJChick> chicks;
    public SoundPool soundPool;
    public RedPacketWinDialog winDialog;
    public RedPacketWinDialog.OnWinListener winListener = new RedPacketWinDialog.OnWinListener() {

        @Override
        public void onLookCoupon() {
            //去到优惠券
            ActMarketLaunch.getInstance().openCouponList();
        }

        @Override
        public void onCloseClicked() {
            finish();
        }

        @Override
        public void onOneKeyClicked() {
            // share is assigned in showWinResult before this listener is attached to the win
            // dialog, so it is set when this runs.
            share.shareCurrentImage(0);
            YJReportTrack.trackAreaOperation("", "btn_一键炫耀", "中奖弹窗");
        }
    };
    public LoadingDialog loadingDialog;
    public RedPacketLoseDialog loseDialog;
    public RedPacketLoseDialog.OnLoseListener loseListener = new RedPacketLoseDialog.OnLoseListener() {

        @Override
        public void onCloseClicked() {
            finish();
        }

        @Override
        public void onBackToMain() {
            // The id is sent as a string and can still be -1 or 0 if neither the intent nor a win
            // result supplied one.
            ACTLaunch.getInstance().openSpecialTopicById(subjectId + "");
        }
    };

    public RedRainPresenter presenter;

    public ElevenRedRainShare share;

    @Override
    public String getPageId() {
        return "page-10153";
    }

    @Override
    public void showCouponResult(RedRainResult result) {
        // Win path: closes the loading dialog opened in onRainFinished before showing the result.
        if (loadingDialog != null) loadingDialog.dismiss();
        showWinResult(result);
    }

    @Override
    public void showResultMessage(String code, String message) {
        if (loadingDialog != null) loadingDialog.dismiss();

        // Lose path: a new lose dialog is built each time and given the code and message as they
        // arrive.
        loseDialog = new RedPacketLoseDialog.Build(this).create();
        loseDialog.setNextInfo(code, message);
        loseDialog.setLoseListener(loseListener);
        loseDialog.show();
    }

    /**
     * 显示结果
     *
     * @param result
     */
    public final void showWinResult(RedRainResult result) {
        // A positive id from the launch intent is kept; otherwise the id and its derived
        // subjectCode come from the result.
        if (subjectId <= 0) {
            this.subjectId = result.data.subjectId;
            this.subjectCode = BaseYJConstants.subjectUrl(subjectId + "");
        }

        RedRainResult.CouponBo couponBo = result.data;

        int couponCount = couponBo.fullcouponNum;
        String sumValue = couponBo.fullcouponTotalValue;
        String nextZone = couponBo.nextActivity;

        // The share helper keeps the result so the win dialog's one-key button can share the
        // image.
        share = new ElevenRedRainShare(this);
        share.bindData(result);

        winDialog = new RedPacketWinDialog.Build(this).create();
        // An empty total value is shown as "0".
        winDialog.setWinInfo(String.valueOf(couponCount), TextUtils.isEmpty(sumValue) ? "0" : sumValue, nextZone, couponBo.tips);
        winDialog.setOnOnWinListener(winListener);
        winDialog.show();
    }

    /**
     * 启动一个红包雨
     *
     * @param context
     * @param rpCdn   时长
     */
    public static void launch(Activity context, int rpCdn, int dick, int subjectId) {
        if (sRunning) {
            return;
        }
        Intent intent = new Intent(context, ACT_ElevenRedPacket.class);
        intent.putExtra("rpCdn", rpCdn);
        intent.putExtra("dickCount", dick);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
        // Also set here, not only in initView, so a second call right after startActivity returns
        // before the new screen is created.
        sRunning = true;
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void finish() {
        // Released and nulled before super.finish, so the null checks around later sound calls
        // skip playback.
        if (soundPool != null) {
            //释放声音资源
            soundPool.release();
            soundPool = null;
        }
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_elevenredpacket;
    }

    @Override
    public void initView() {
        // Set again so a screen opened without launch also blocks launch.
        sRunning = true;
        // Order matters: extras and listeners are set up while the two-second fade runs, and the
        // countdown that uses them starts only when the fade ends.
        playBackgroundFadeOut();
        readIntentExtras();
        bindListeners();
        initPresenter(19);
    }

    public final void initPresenter(int type) {
        // Registers the presenter under the given type and attaches this view under the same type
        // before sending the first request.
        presenter = addPresenter(type, new RedRainPresenter(activity, type));
        presenter.putView(type, this);
        presenter.requestMinusTimes();
    }

    /**
     * Each 273 message shows remainingSeconds, decrements it and re-sends itself after 1100 ms
     * until the value drops below zero; with rpCdn 10 it shows 10s down to 0s over eleven
     * messages.
     */
    public Handler countdownHandler = new WeakReferenceHandler<ACT_ElevenRedPacket>(this) {
        @Override
        public void onReferencedMessage(ACT_ElevenRedPacket instance, Message msg) {
            // 273: 下雨倒计时
            if (msg.what != 273 || remainingSeconds < 0)
                return;
            mRedCdnTv.setText(remainingSeconds + "s");
            remainingSeconds--;
            countdownHandler.sendEmptyMessageDelayed(273, 1100);
        }
    };
    public int remainingSeconds = 0;

    public final void startCountdown() {
        countdownHandler.postDelayed(countdownRunnable, 500);
    }

    public final void bindListeners() {
        mCloseBtn.setOnClickListener(this);
        mRedPacketView.setRedPacketListener(new RedRainLayout.RedPacketListener() {
            @Override
            public void onRainStart() {
                // A zero or negative duration closes the screen as soon as the rain starts.
                if (rpCdn <= 0) {
                    finish();
                    new IllegalStateException("wtf: don't try crack");
                }
            }

            @Override
            public void onRainFinished() {
                // Skips result handling when the screen is already closing, for example after the
                // close button.
                if (isFinishing()) return;
                if (soundPool != null) {
                    // Stops the looping background track and frees the pool before the result
                    // request.
                    soundPool.pause(bgmSoundId);
                    soundPool.stop(bgmSoundId);
                    soundPool.unload(bgmSoundId);
                    soundPool.release();
                }
                loadingDialog = new LoadingDialog(context);
                loadingDialog.setMessage("统计结果...");
                // The loading dialog stays until showCouponResult or showResultMessage dismisses
                // it.
                presenter.receiveAward(tapCount);
                loadingDialog.show();
                mRedCdnTv.setVisibility(View.GONE);
                mCloseBtn.setVisibility(View.GONE);
                mBgTopIv.setImageDrawable(null);
                mBgBottomIv.setImageDrawable(null);
            }

            @Override
            public void onChickClick(View v, YJChick chick) {
                tapCount++;
                if (soundPool != null)
                    soundPool.play(tapSoundId, 0.2f, 0.2f, 1, 0, 1);
            }
        });
    }

    /**
     * 启动背景动画
     */
    public final void playBackgroundFadeOut() {
        // Opacity rises from 0.1 to 1 over two seconds; one animation object runs on both images,
        // and its end callback starts the countdown.
        Animation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(2000);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startCountdown();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mBgTopIv.startAnimation(animation);
        mBgBottomIv.startAnimation(animation);
    }

    public final void readIntentExtras() {
        // Whatever is read here is replaced by the random value at the end of this method.
        if (getIntent().hasExtra("animType")) {
            animType = getIntent().getIntExtra("animType", 0);
        }
        // The other three extras are read only when rpCdn is present; without it rpCdn stays 0,
        // dickCount becomes 99 and subjectId stays -1.
        if (getIntent().hasExtra("rpCdn")) {
            rpCdn = getIntent().getIntExtra("rpCdn", 0);
            dickCount = getIntent().getIntExtra("dickCount", 0);
            subjectId = getIntent().getIntExtra("subjectId", 0);
        }

        if (rpCdn <= 0) {
            YjLog.appInfoLog("ACT_ElevenRedPacket", "警告!警告!警告, rpcdn=" + rpCdn);
        }
        if (dickCount <= 0) {
            YjLog.appInfoLog("ACT_ElevenRedPacket", "警告!警告!警告, dickCount" + dickCount);
            dickCount = 99;
        }

        // Derived from the id known now; showWinResult recomputes it when the id comes from the
        // result.
        subjectCode = BaseYJConstants.subjectUrl(subjectId + "");

        chicks = createChicks(dickCount);
        animType = new Random().nextInt(2);
    }

    /**
     * With true it swaps to the rain drawables, shows the label and layout, starts the rain for
     * rpCdn seconds with the seconds ticker and the looping music (loop -1, priority 2); with
     * false it stops the layout and closes the screen.
     */
    public void updateRainState(boolean isRain) {
        mCountdownIv.setVisibility(isRain ? View.GONE : View.VISIBLE);
        mBgTopIv.setImageResource(isRain ? R.drawable.eleven_red_bg_top : R.drawable.eleven_cdn_bg_top);
        mBgBottomIv.setImageResource(isRain ? R.drawable.eleven_red_bg_bottom : R.drawable.eleven_cdn_bg_bottom);

        mRedCdnTv.setVisibility(isRain ? View.VISIBLE : View.GONE);
        mRedPacketView.setVisibility(isRain ? View.VISIBLE : View.GONE);
        if (isRain) {
            mRedPacketView.setAnimType(animType);//动画类型
            mRedPacketView.startRain(chicks, rpCdn);
            remainingSeconds = rpCdn;//总时长，秒表
            countdownHandler.sendEmptyMessage(273);
            YjLog.appInfoLog("ACT_ElevenRedPacket", "真实下雨数量" + chicks.size() + "，时间：" + remainingSeconds);
            if (soundPool != null) {
                soundPool.play(bgmSoundId, 1, 1, 2, -1, 1);
            }
        } else {
            mRedPacketView.stopRain();
            finish();
        }
    }

    public AnimationSet countdownAnimSet;

    public final void startPulseAnimation(View view) {
        // Built once and reused for every countdown step: a 500 ms set of a center scale from 0.8
        // to 1 and an alpha from 0.1 to 1 that is set to repeat once in reverse.
        if (countdownAnimSet == null) {
            countdownAnimSet = new AnimationSet(false);
            AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
            ScaleAnimation scale = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            alpha.setRepeatCount(1);
            alpha.setRepeatMode(Animation.REVERSE);
            countdownAnimSet.addAnimation(alpha);
            countdownAnimSet.addAnimation(scale);
            countdownAnimSet.setInterpolator(new AccelerateInterpolator());
            countdownAnimSet.setDuration(500);
        }
        view.startAnimation(countdownAnimSet);
    }

    /**
     * Items are numbered 0 to cdn-1; a zero or negative count gives an empty list.
     */
    public List<YJChick> createChicks(int cdn) {
        List<YJChick> array = new ArrayList<>();
        for (int i = 0; i < cdn; i++)
            array.add(new YJChick(i));
        return array;
    }

    /**
     * Back does nothing here; the close button, the dialogs and the rain callbacks call finish
     * instead.
     */
    @Override
    public void onBackPressed() {
        //重写，系统不处理back
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Drops the countdown runnable and every pending 273 message so neither touches views
        // after destruction, then clears sRunning so launch works again.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
            countdownHandler.removeCallbacksAndMessages(null);
        }
        sRunning = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.eleven_close_btn) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses all active sounds and lets the screen turn off while paused; onResume keeps it on
        // again.
        if (soundPool != null) {
            soundPool.pause(bgmSoundId);
            soundPool.autoPause();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
