/*
 * After a 500 ms delay, decides whether to show the clipboard permission tip before handing
 * control to a callback, as one step of the pop-up queue. Two persisted values gate it: a boolean
 * set when the user agrees, and the time the tip was last shown. When agreement is recorded or the
 * last show is under seven days old, the callback gets the stored state at once. Otherwise the tip
 * dialog is shown and the time is saved.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinBuilder;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.cloudtoken.ClipboardTipDialog;

public class CommandHelpClipTipPopupBuilder implements PopWinBuilder {
    public CallBack callBack;
    public Activity activity;

    public CommandHelpClipTipPopupBuilder(Activity activity, CallBack callBack){
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void build2(@Nullable Object result, @NonNull final PopChain chain) {
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                //时间开关
                long showedTime = YJPersonalizedPreference.getInstance().getLong("clipboardTipShowedTime");
                // Seven days is 604,800,000 ms, which fits in an int. timeEffective is true only
                // when the last show lies more than a week in the past; for example, a show three
                // days ago gives false.
                boolean timeEffective = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000 > showedTime;
                //状态开关
                boolean tipShowed = YJPersonalizedPreference.getInstance().getBoolean("clipboardTipShowed");
                if (null != callBack){
                    //己初始化或未到间隔，直接回调
                    if (tipShowed || !timeEffective){
                        callBack.onCommandTipResult(tipShowed, chain);
                    }else {
                        //未初始化,弹窗
                        YJPersonalizedPreference.getInstance().saveLong("clipboardTipShowedTime", System.currentTimeMillis());
                        ClipboardTipDialog.obtain(activity,
                                "我们将获取您的剪切板信息，可自动实现访问好友转发的商品链接、参与乐购互动玩法、收货地址快捷录入相关功能。", "同意", "拒绝")
                                .setTitleText("温馨提示")
                                .setClickListener(new YJDialog.OnDialagClickListener() {
                                    @Override
                                    public void onCancelClick() {
                                        // Refusal skips the callback and advances the chain
                                        // directly.
                                        chain.next();
                                    }

                                    @Override
                                    public void onConfirmClick() {
                                        YJPersonalizedPreference.getInstance().save("clipboardTipShowed",true);
                                        // On agreement the chain is handed to the callback instead
                                        // of being advanced here.
                                        callBack.onCommandTipResult(true, chain);
                                    }
                                })
                                .showWithStyle(YJDialog.Style.Style6);
                    }
                }else {
                    chain.next();
                }
            }
        }, 500);
    }

    public interface CallBack{
        void onCommandTipResult(boolean isShowed,@NonNull PopChain chain);
    }
}
