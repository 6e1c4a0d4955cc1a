/*
 * Groups the view interfaces for the customer management area. The customer view receives raw JSON
 * and a setting-check response. The VIP view receives the VIP list, registration data or an empty
 * signal. The visitor view receives hot items, host base data and hot categories, plus loading,
 * empty and refresh signals. Only one presenter is declared, and it just passes a context and task
 * id to BasePresenter. CustomerManageAction and MyMedalView declare no methods.
 */
package com.obleto.prirarix.market.activity.clientmanage.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.market.entitys.HostBaseBo;
import com.obleto.prirarix.market.entitys.HotCategoryBo;
import com.obleto.prirarix.market.entitys.HotItemBo;
import com.obleto.prirarix.market.entitys.MagngeInfoBo;
import com.obleto.prirarix.market.entitys.VipRegisterBo;
import com.obleto.prirarix.personalized.bo.SettingCheckResponse;

import org.json.JSONObject;

public interface CustomerManageContract {

    /**
     * 类描述: 顾客管理
     */
    interface CustomerManageAction{

    }

    interface CustomerManageView extends BaseYJView {
        /**
         * Takes an org.json JSONObject rather than a typed bo, so the view receives the raw data.
         */
        void showCustomerJson(JSONObject vobo);
        void showCustomerLoading();
        void showSettingCheck(SettingCheckResponse bo);
    }

    abstract class AbstractCustomerManagePresenter extends BasePresenter{
        public AbstractCustomerManagePresenter(Context context, int taskId) {
            super(context, taskId);
        }
    }


    /**
     * 类描述: 高级会员
     */
    interface VipManageView extends BaseYJView{
        void showVipList(MagngeInfoBo vobo);
        void showVipRegister(VipRegisterBo vobo);
        void onVipEmpty();
    }

    /**
     * 类描述:我的徽章
     */
    interface MyMedalView extends BaseYJView {

    }

    interface VisitorManageView extends BaseYJView {
        void showHotItems(HotItemBo vobo);
        /**
         * Each visitor section (hot items, host base, hot categories) is delivered through its own
         * callback.
         */
        void showHostBase(HostBaseBo vobo);

        void showHotCategory(HotCategoryBo bo);

        void showVisitorLoading();
        void onVisitorEmpty();
        void onVisitorRefresh();
    }

}
