/*
 * Supplies a popup chain step that prompts the user about a VIP-to-shop switch. getDataObservable
 * fetches only when at least 15 days have passed since the last prompt, tracked per consumer id
 * under a preference key. build2 forwards any result to the activity, then shows a confirm dialog
 * only when the business switch is on and the shop switch is 0. Confirming calls
 * showOpenVipDialog, which sends a settings request and shows a non-cancelable dialog that closes
 * itself after two seconds and advances the chain; cancelling advances the chain at once.
 */
package com.prirarix.obleto.activity.main.popwin;

import com.obleto.prirarix.personalized.auth.Authentication;
import androidx.annotation.NonNull;

import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.ACT_Main;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.Vip2ShopSwitchBo;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.prirarix.user.activity.setting.model.SettingModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * VIP转店开关提示弹窗构建
 */
public class VipToShopSwitchBuilder implements PopWinNetBuilder<Vip2ShopSwitchBo> {

    /**
     * Host activity used to show both dialogs and to receive the switch state.
     */
    private ACT_Main activity;

    @Override
    public Observable<Vip2ShopSwitchBo> getDataObservable() {
        //距上次弹出满15天才重新请求
        long showTime = YJPersonalizedPreference.getInstance().getLong("vip_dialog_last_time" + Authentication.getInstance().getConsumerId(), 0);
        // 15 days in milliseconds is 1,296,000,000, which still fits in an int; with no stored
        // time the default 0 makes the difference huge, so a user never prompted gets a fetch.
        if (System.currentTimeMillis() - showTime >= 15 * 24 * 60 * 60 * 1000) {
            return new MainModel().getVip2ShopSwitch()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        // Null means no request for this step this time.
        return null;
    }

    @Override
    public void build2(Vip2ShopSwitchBo bo, @NonNull PopChain chain) {
        if (bo != null) {
            // The activity receives the result even when no dialog follows.
            activity.showVipToShopSwitch(bo);
        }
        if (bo == null || bo.getData() == null) {
            chain.next();
        } else {
            YJPersonalizedPreference personalizedPreference = YJPersonalizedPreference.getInstance();
            Vip2ShopSwitchBo.SwitchBean switchBean = bo.getData();
            // Skipped when the business switch is off or the shop switch is already nonzero; only
            // a 0 switch with the business flag on leads to the prompt.
            if (!switchBean.isYunMamaBizSwitch() || switchBean.getVipToShopSwitch() != 0) {
                chain.next();
            } else {
                YJDialog yjDialog = new YJDialog(activity, "HI " + switchBean.userName + "：\n" + switchBean.context, "立即打开", "我再想想");
                yjDialog.setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {
                        showOpenVipDialog(bo, chain);
                    }

                    @Override
                    public void onCancelClick() {
                        chain.next();
                    }
                }).showWithStyle(YJDialog.Style.Style11).setCancelable(false);
                // The last prompt time stored here is the server-supplied millisecondTime, yet the
                // 15-day check later subtracts it from System.currentTimeMillis().
                personalizedPreference.saveLong("vip_dialog_last_time" + Authentication.getInstance().getConsumerId(), switchBean.millisecondTime);
            }
        }
    }

    private void showOpenVipDialog(final Vip2ShopSwitchBo bo, final PopChain chain) {
        SettingModel settingModel = new SettingModel();
        // On success the local copy gets vipToShopSwitch = 1 and is pushed to the activity; errors
        // are ignored.
        settingModel.requestBaseBo(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseInfo) {
                        if (bo.getData() != null) {
                            bo.getData().vipToShopSwitch = 1;
                            activity.showVipToShopSwitch(bo);
                        }
                    }

                    @Override
                    public void doNextError(int errCode, String msg) {
                    }
                });
        // This dialog is shown at once, regardless of the request result; after 2000 ms it closes
        // itself and advances the chain.
        DialogUtil dialogUtil = new DialogUtil(activity, R.layout.layout_vip_open_dialog) {
            @Override
            public void convert(DialogViewHolder holder) {
                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelDialog();
                        chain.next();
                    }
                }, 2000);
            }
        };
        dialogUtil.showDialog().setCancelAble(false);
    }

}
