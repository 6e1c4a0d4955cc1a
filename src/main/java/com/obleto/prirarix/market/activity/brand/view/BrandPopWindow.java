/*
 * Popup menu on the brand counter page with three entries: sort, shop homepage switch and about.
 * The homepage state lives in MarketPreference under brand_switch: 2 makes the entry read as
 * cancel and 3 as set. showSwitchDialog either sends the change at once (state 2) or asks first in
 * a BrandSetShopSwitchDialog. setShopSwitch sends it and, on success, saves the new state and
 * relabels the entry according to switchStatus, which its caller sets beforehand. Every tap closes
 * the popup, and closing restores the window alpha.
 */
package com.obleto.prirarix.market.activity.brand.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.brand.listener.OnDialogSwitchListener;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.BrandCounterListBo;
import com.obleto.prirarix.personalized.bo.NewBrandInitResponse;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * 柜台页面的弹出窗口
 */
public class BrandPopWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * Assigned only when a non-null list is passed, otherwise it stays null.
     */
    public List<BrandCounterListBo> counterList;

    public TextView sortText;

    public TextView mainText;

    public TextView aboutText;

    /**
     * Replaced each time the confirm dialog is built; its own listeners read it to dismiss it.
     */
    public BrandSetShopSwitchDialog switchDialog;

    /**
     * 目标状态：2 = 设为店铺首页，3 = 取消店铺首页
     */
    public int switchStatus;


    public BrandPopWindow(Activity activity) {
        this(activity, null);
    }

    public BrandPopWindow(Activity activity, List<BrandCounterListBo> counterList) {
        super(activity);
        if(counterList != null){
            this.counterList = counterList;
        }
        //如果含有该文本，则不需要显示
        if(aboutText != null){
            sortText.setVisibility(View.GONE);
        }
    }

    public final void setShopSwitch(int status){
        // status is what the server receives, while switchStatus decides how the reply is handled.
        // For example, with brand_switch 2, showSwitchDialog sends 2 and sets switchStatus 3, so a
        // success stores 3 and the entry then reads as set.
        final String url = Constants.shopCounterSwitchUrl(status);
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e){
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo data) {
                        // A null body counts as failure even though no error was reported, and
                        // both the preference and the label are left unchanged.
                        if (data != null){
                            // A switchStatus other than 2 or 3 gets no preference write, no
                            // relabel and no toast.
                            if (switchStatus == 2){
                                MarketPreference.getInstance8().saveInt("brand_switch",2);
                                mainText.setText(Cxt.getStr(R.string.yj_market_brandmain_cancel_set_shop_homepage));
                                CommonTools.showToastNow(mActivity,"设置成功");
                            }else if (switchStatus == 3){
                                MarketPreference.getInstance8().saveInt("brand_switch",3);
                                mainText.setText(Cxt.getStr(R.string.yj_market_brandmain_set_shop_homepage));
                                CommonTools.showToastNow(mActivity,Cxt.getStr(R.string.yj_market_brandmain_cancel_success));
                            }
                        }else {
                            CommonTools.showToastNow(mActivity,"设置失败，请稍后再试");
                        }
                    }
                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        // On error nothing is saved and switchStatus is swapped to the other value
                        // (2 becomes 3, 3 becomes 2), while brand_switch keeps its old value.
                        if (switchStatus == 2){
                            switchStatus = 3;
                            CommonTools.showToastNow(mActivity,"设置失败，请稍后再试");
                        }else if (switchStatus == 3){
                            CommonTools.showToastNow(mActivity,Cxt.getStr(R.string.yj_market_brandmain_cancel_fail));
                            switchStatus = 2;
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Sets the window back to full opacity on every dismissal.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = 1.0f;
        mActivity.getWindow().setAttributes(params);
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return false;
    }

    @Override
    public void initView(GenericViewHolder mainView) {
        sortText = mainView.findTextView(R.id.pop_brand_sort);
        mainText = mainView.findTextView(R.id.pop_brand_main);
        aboutText = mainView.findTextView(R.id.pop_brand_about);
        sortText.setOnClickListener(this);
        mainText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        setAnimationStyle(android.R.style.Animation);
        //设置店铺首页文本
        if (MarketPreference.getInstance8().getInt("brand_switch") == 2){
            mainText.setText("取消店铺首页");
        }else if (MarketPreference.getInstance8().getInt("brand_switch") == 3){
            mainText.setText("设为店铺首页");
        }
    }

    /**
     * 设置店铺首页弹的框
     */
    public final void showSwitchDialog(){
        // State 2 sends the change without any dialog; every other value, including one that is
        // neither 2 nor 3, goes through the dialog.
        if (MarketPreference.getInstance8().getInt("brand_switch") == 2){
            switchStatus = 3;
            setShopSwitch(2);
        }else {
            BrandSetShopSwitchDialog.Builder builder = new BrandSetShopSwitchDialog.Builder(mActivity);
            // The stored state is read again when the user taps, not when the dialog is built.
            // State 3 sends 1 with switchStatus 2, and any value other than 2 or 3 sends nothing
            // but still closes the dialog.
            builder.setSwitchListener(MarketPreference.getInstance8().getInt("brand_switch"), new OnDialogSwitchListener() {
                @Override
                public void onSwitch() {
                    YjLog.appInfoLog("BrandPopWindow","switcher: brand_switch = " + MarketPreference.getInstance8().getInt("brand_switch"));
                    if (MarketPreference.getInstance8().getInt("brand_switch") == 2){
                        switchStatus = 3;
                        setShopSwitch(2);
                    }else if (MarketPreference.getInstance8().getInt("brand_switch") == 3){
                        switchStatus = 2;
                        setShopSwitch(1);
                    }
                    switchDialog.dismiss();
                }
            });
            builder.setCancelListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switchDialog.dismiss();
                }
            });
            // Assigned before show, so switchDialog is already set by the time either listener
            // runs.
            switchDialog = builder.create();
            switchDialog.setCancelable(true);
            switchDialog.show();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_popwin_brand;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The sort entry does nothing beyond closing the popup.
        if (id != R.id.pop_brand_sort) {
            if (id == R.id.pop_brand_main) {
                showSwitchDialog();
            } else if (id == R.id.pop_brand_about) {
                NewBrandInitResponse.NewBrandInit newBrandInitBo = AppPreference.getInstance().getNewBrandInitBo();
                // Nothing opens when no NewBrandInit data has been stored.
                if (newBrandInitBo != null){
                    ACTLaunch.getInstance().openSpecialTopicById(newBrandInitBo.getCounterIntroSubjectId() + "");
                }
            }
        }

        // Reached for every id, so each tap closes the menu.
        dismiss();
    }
}
