/*
 * Connects one CustomerManageModel to three view contracts: each request method asks the model for
 * a result source, subscribes to it through subscribe2, and hands the outcome to the view
 * registered under the same presenterId. The model is not kept in a field; every request looks it
 * up again by presenterId and class, so the constructor's registration must happen before any
 * request runs. The vip requests report to VipManageView, the host and hot-data requests to
 * VisitorManageView, and the setting requests to CustomerManageView, each obtained by casting
 * getView. On failure, no code, message or Throwable reaches a view; each failure path calls one
 * fixed view method instead.
 */
package com.obleto.prirarix.market.activity.clientmanage.presenter;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.market.activity.clientmanage.contract.CustomerManageContract;
import com.obleto.prirarix.market.activity.clientmanage.model.CustomerManageModel;
import com.obleto.prirarix.market.entitys.HostBaseBo;
import com.obleto.prirarix.market.entitys.HotCategoryBo;
import com.obleto.prirarix.market.entitys.HotItemBo;
import com.obleto.prirarix.market.entitys.MagngeInfoBo;
import com.obleto.prirarix.market.entitys.VipRegisterBo;
import com.obleto.prirarix.personalized.bo.SettingCheckResponse;

import org.json.JSONObject;

public class CustomerManagePresenter extends CustomerManageContract.AbstractCustomerManagePresenter{
    public CustomerManagePresenter(Context $context, int $presenterId) {
        super($context, $presenterId);
        // Stores the model under this presenterId so that the getModel2 lookups in the request
        // methods find it; requesting before this line has run would find no model.
        putModel($presenterId, new CustomerManageModel());
    }
    /**
     * Loads vip registration data for VipManageView; both failure paths call onVipEmpty, so the
     * view cannot tell a reported error code from a thrown exception.
     */
    public void requestVipRegister() {
        subscribe2(getModel2(presenterId, CustomerManageModel.class).fetchVipRegister(), new BaseYJSubscriber<VipRegisterBo>(){

            @Override
            public void doNext(VipRegisterBo $vipRegisterBo) {
                ((CustomerManageContract.VipManageView)getView(presenterId, CustomerManageContract.VipManageView.class)).showVipRegister($vipRegisterBo);
            }

            // The code and message are ignored here, as in every doNextError in this class.
            @Override
            public void doNextError(int $code, String $message) {
                ((CustomerManageContract.VipManageView)getView(presenterId, CustomerManageContract.VipManageView.class)).onVipEmpty();
            }

            @Override
            public void onError(Throwable $e) {
                ((CustomerManageContract.VipManageView)getView(presenterId, CustomerManageContract.VipManageView.class)).onVipEmpty();
            }
        });
    }

    /**
     * The type id is passed unchanged to fetchMagngeInfo; a success fills the vip list, and any
     * failure calls the same onVipEmpty as requestVipRegister.
     */
    public void requestMagngeInfo(final int $TypeId) {
        subscribe2(getModel2(presenterId, CustomerManageModel.class).fetchMagngeInfo($TypeId), new BaseYJSubscriber<MagngeInfoBo>(){
            @Override
            public void doNext(MagngeInfoBo $magngeInfoBo) {
                ((CustomerManageContract.VipManageView)getView(presenterId, CustomerManageContract.VipManageView.class))
                        .showVipList($magngeInfoBo);
            }

            @Override
            public void doNextError(int $code, String $message) {
                ((CustomerManageContract.VipManageView)getView(presenterId, CustomerManageContract.VipManageView.class)).onVipEmpty();
            }

            @Override
            public void onError(Throwable $e) {
                ((CustomerManageContract.VipManageView)getView(presenterId, CustomerManageContract.VipManageView.class)).onVipEmpty();
            }
        });
    }
    /**
     * Loads host base data for the given app id into VisitorManageView; both failure paths call
     * onVisitorEmpty.
     */
    public void requestHostBase(int $AppId) {
        subscribe2(getModel2(presenterId, CustomerManageModel.class).fetchHostBase($AppId), new BaseYJSubscriber<HostBaseBo>(){

            @Override
            public void doNext(HostBaseBo $hostBaseBo) {
                ((CustomerManageContract.VisitorManageView)getView(presenterId, CustomerManageContract.VisitorManageView.class)).showHostBase($hostBaseBo);
            }

            @Override
            public void doNextError(int $code, String $message) {
                ((CustomerManageContract.VisitorManageView)getView(presenterId, CustomerManageContract.VisitorManageView.class)).onVisitorEmpty();
            }

            @Override
            public void onError(Throwable $e) {
                ((CustomerManageContract.VisitorManageView)getView(presenterId, CustomerManageContract.VisitorManageView.class)).onVisitorEmpty();
            }
        });
    }

    /**
     * Loads hot categories for the app id; unlike requestHostBase, the two failure paths call
     * different view methods.
     */
    public void requestHotCategory(int $AppId) {
        subscribe2(getModel2(presenterId, CustomerManageModel.class).fetchHotCategories($AppId), new BaseYJSubscriber<HotCategoryBo>(){

            @Override
            public void doNext(HotCategoryBo $hotCategoryBo) {
                ((CustomerManageContract.VisitorManageView)getView(presenterId, CustomerManageContract.VisitorManageView.class)).showHotCategory($hotCategoryBo);
            }

            @Override
            public void doNextError(int $code, String $message) {
                ((CustomerManageContract.VisitorManageView)getView(presenterId, CustomerManageContract.VisitorManageView.class)).onVisitorEmpty();
            }

            // A thrown error shows the visitor loading state rather than the empty state that
            // doNextError shows.
            @Override
            public void onError(Throwable $e) {
                ((CustomerManageContract.VisitorManageView)getView(presenterId, CustomerManageContract.VisitorManageView.class)).showVisitorLoading();
            }
        });
    }

    /**
     * Loads hot items for the app id; both failure paths call onVisitorRefresh, not onVisitorEmpty
     * as the other visitor requests do.
     */
    public void requestHotItem(int $AppId) {
        subscribe2(getModel2(presenterId, CustomerManageModel.class).fetchHotItems($AppId), new BaseYJSubscriber<HotItemBo>(){

            @Override
            public void doNext(HotItemBo $hotItemBo) {
                ((CustomerManageContract.VisitorManageView)getView(presenterId, CustomerManageContract.VisitorManageView.class)).showHotItems($hotItemBo);
            }

            @Override
            public void doNextError(int $code, String $message) {
                ((CustomerManageContract.VisitorManageView)getView(presenterId, CustomerManageContract.VisitorManageView.class)).onVisitorRefresh();
            }

            @Override
            public void onError(Throwable $e) {
                ((CustomerManageContract.VisitorManageView)getView(presenterId, CustomerManageContract.VisitorManageView.class)).onVisitorRefresh();
            }
        });
    }

    /**
     * Fetches the setting data as a String source, but BaseJsonSubscriber delivers it to doNext as
     * a JSONObject, which is passed unchanged to CustomerManageView.
     */
    public void requestCustomerJson() {
        subscribe2(getModel2(presenterId, CustomerManageModel.class).fetchSettingString(), new BaseJsonSubscriber<String>(){

            @Override
            public void doNext(JSONObject data) {
                ((CustomerManageContract.CustomerManageView)getView(presenterId, CustomerManageContract.CustomerManageView.class)).showCustomerJson(data);
            }

            // Both failure paths call showCustomerLoading, as requestSettingCheck's failure paths
            // do, so the view shows the same state whichever customer request fails.
            @Override
            public void doNextError(int code, String message) {
                ((CustomerManageContract.CustomerManageView)getView(presenterId, CustomerManageContract.CustomerManageView.class)).showCustomerLoading();
            }

            @Override
            public void onError(Throwable $e) {
                ((CustomerManageContract.CustomerManageView)getView(presenterId, CustomerManageContract.CustomerManageView.class)).showCustomerLoading();
            }
        });
    }

    /**
     * Fetches a SettingCheckResponse for CustomerManageView through BaseYJSubscriber, so doNext
     * receives the response object rather than JSON.
     */
    public void requestSettingCheck() {
        subscribe2(getModel2(presenterId, CustomerManageModel.class).fetchSettingCheck(), new BaseYJSubscriber<SettingCheckResponse>(){

            @Override
            public void doNext(SettingCheckResponse $checkResponse) {
                ((CustomerManageContract.CustomerManageView)getView(presenterId, CustomerManageContract.CustomerManageView.class)).showSettingCheck($checkResponse);
            }

            @Override
            public void doNextError(int code, String message) {
                ((CustomerManageContract.CustomerManageView)getView(presenterId, CustomerManageContract.CustomerManageView.class)).showCustomerLoading();
            }

            @Override
            public void onError(Throwable $e) {
                ((CustomerManageContract.CustomerManageView)getView(presenterId, CustomerManageContract.CustomerManageView.class)).showCustomerLoading();
            }
        });
    }
}
