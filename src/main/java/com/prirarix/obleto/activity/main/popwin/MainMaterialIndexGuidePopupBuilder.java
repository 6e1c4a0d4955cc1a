/*
 * One step in a popup queue that decides whether to show the home first-launch guide, either
 * passing the chain to callBack or calling chain.next(). It skips when the preference flag says
 * the guide was already shown, when the user is not a seller, when the origin select value is not
 * 1, or when the guide switch is 1.
 */
package com.prirarix.obleto.activity.main.popwin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinBuilder;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.utils.GrayUtils;

/**
 * @Describe 首页定制首发引导
 */
public class MainMaterialIndexGuidePopupBuilder implements PopWinBuilder {

    @Override
    public void build2(@Nullable Object o, @NonNull PopChain chain) {

        //是否已展示过首发引导
        boolean hasPop = YJPersonalizedPreference.getInstance().getBoolean(
                "home_main_material_index_guide_popuped",
                false);
        if (hasPop
                || !Authentication.getInstance().isSeller() //是否是尚家用户
                || GrayUtils.getInstance().getOriginXdSelect() != 1
                || GrayUtils.getInstance().getHomeSupplyGuideSwitch() == 1 //1 代表关闭，其他或者不下发都是打开
        ) {
            chain.next();
            return;
        }
        // With no callback nothing is shown, so the chain advances here instead of waiting.
        if(callBack != null){
            callBack.onShow(chain);
        }else{
            chain.next();
        }
    }


    /**
     * When set, onShow receives the chain, and this builder does not call next itself.
     */
    public CallBack callBack;


    public interface CallBack{
        void onShow(@NonNull PopChain chain);
    }

}
