/*
 * Presenter for the new self-store home page that issues five requests and routes each result to a
 * view interface looked up by presenterId. The constructor registers a SelfShopModel under that
 * id, which four of the load methods later fetch with getModel2 to build their observables;
 * loadFavoriteStatus goes through a SelfShopRepository instead. Every subscriber turns a thrown
 * error into doNextError with type -1, and loadShops and loadBrandItems report an empty payload as
 * type -2. Failures reach views through showFailure, whose first argument names the request: 0 for
 * shop info, 2 for brand items, 3 for favorites, status and upgrades.
 */
package com.obleto.prirarix.item.view.selfstore.presenter;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.bo.BrandItemBo;
import com.obleto.prirarix.item.bo.ShopsBo;
import com.obleto.prirarix.item.bo.selfshop.FavoriteStoreBo;
import com.obleto.prirarix.item.bo.selfshop.JsonUpgradeBo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.view.selfstore.contract.SelfShopContract;
import com.obleto.prirarix.item.view.selfstore.model.SelfShopModel;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.config.ConfigUtil;

import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;

public class SelfShopNewHomePresenter extends BasePresenter {

    public SelfShopNewHomePresenter(Context context, int presenterId) {
        super(context, presenterId);

        // Must stay in the constructor, because each load method fetches the model by this same
        // id.
        putModel(presenterId, new SelfShopModel());
    }

    /**
     * @param favoriteStoreId
     */
    public void loadFavoriteStore(String favoriteStoreId, int month) {
        // month goes straight into the URL next to the store ID.
        final String favoriteUrl = Constants.getFavoriteStoreUrl(favoriteStoreId, month);
        Observable<FavoriteStoreBo> observable = getModel2(presenterId, SelfShopModel.class).createObservable(favoriteUrl,FavoriteStoreBo.class);
        subscribe2(observable, new BaseYJSubscriber<FavoriteStoreBo>() {

            @Override
            public void doNext(FavoriteStoreBo data) {
                ((SelfShopContract.IView)getView(presenterId, SelfShopContract.IView.class)).showFavorite(data);
            }

            @Override
            public void doNextError(int errorType, String e) {
                ((SelfShopContract.IView)getView(presenterId, SelfShopContract.IView.class)).showFailure(3, errorType, e);
            }

            @Override
            public void onError(Throwable throwable) {
                // Thrown errors here show a fixed message, not the throwable's own text.
                doNextError(-1, "请求异常");
            }
        });
    }

    /**
     * 获取品牌item
     * @param storeId
     * @param brandId
     * @param page
     */
    public void loadBrandItems(String storeId, String brandId, int page) {
        // Requests pages of 15 items for the given store and brand.
        final String url = Constants.getStoreItemUrl(storeId, brandId, page, 15);
        Observable<BrandItemBo> brandItemBoObservable = getModel2(presenterId, SelfShopModel.class).createObservable(url,BrandItemBo.class);
        subscribe2(brandItemBoObservable, new BaseYJSubscriber<BrandItemBo>() {

            @Override
            public void doNext(BrandItemBo data) {

                // A null response or null data is sent to showFailure with type -2 instead of
                // reaching showBrandItem.
                if (data == null || data.getData() == null) {
                    ((SelfShopContract.IBaseView)(getView(presenterId, SelfShopContract.IBaseView.class))).showFailure(2, -2, "");
                }else {
                    ((SelfShopContract.IBaseView)(getView(presenterId, SelfShopContract.IBaseView.class))).showBrandItem(data);
                }
            }

            @Override
            public void doNextError(int errorType, String e) {
                ((SelfShopContract.IBaseView)(getView(presenterId, SelfShopContract.IBaseView.class))).showFailure(2, errorType, e);
            }

            @Override
            public void onError(Throwable throwable) {
                doNextError(-1, "");
            }
        });
    }

    public void loadShops(String storeId) {
        final String url = Constants.getStoreInfoUrl(storeId);
        Observable<ShopsBo> shopsBoObservable = getModel2(presenterId, SelfShopModel.class).createObservable(url,ShopsBo.class);
        subscribe2(shopsBoObservable, new BaseYJSubscriber<ShopsBo>() {

            @Override
            public void doNext(ShopsBo data) {

                // Failures go to IFailView and success goes to INowHomeView, so one view may
                // implement both; the return keeps null data away from showNowHomeShops.
                if (data == null || data.data == null) {
                    ((SelfShopContract.IFailView)getView(presenterId, SelfShopContract.IFailView.class)).showFailure(0, -2, "");
                    return;
                }

                ((SelfShopContract.INowHomeView)getView(presenterId, SelfShopContract.INowHomeView.class)).showNowHomeShops(data.data);
            }

            @Override
            public void doNextError(int errorType, String e) {
                ((SelfShopContract.IFailView)getView(presenterId, SelfShopContract.IFailView.class)).showFailure(0, errorType, e);
            }

            @Override
            public void onError(Throwable throwable) {
                doNextError(-1, "");
            }
        });
    }

    public void loadFavoriteStatus(String storeId) {
        // A new repository is created on each call instead of being held by the presenter.
        SelfShopRepository repository = new SelfShopRepository();

        Observable<JSONObject> jsonObjectObservable = repository.getPopStoreFavoriteStatus(storeId);
        subscribe2(jsonObjectObservable, new BaseJsonSubscriber(){
            @Override
            public void doNext(JSONObject data) {
                if (data != null) {
                    JSONObject json = data.optJSONObject("data");
                    if (json != null) {
                        // A missing data object leaves the view untouched; a data object without
                        // favoriteStoreStatus yields 0.
                        int showNum = json.optInt("favoriteStoreStatus",0);
                        ((SelfShopContract.IView)getView(presenterId, SelfShopContract.IView.class)).showCount(showNum);
                    }
                }
            }

            @Override
            public void doNextError(int errorType, String e) {
                ((SelfShopContract.IView)getView(presenterId, SelfShopContract.IView.class)).showFailure(3, errorType, e);
            }

            @Override
            public void onError(Throwable throwable) {
                // Uses failure type 3, the same as loadFavoriteStore, so the IView cannot tell
                // these two requests apart by that code.
                doNextError(-1, "");
            }
        });
    }

    public void loadUpgradeList(String storeId, int page) {
        StringBuilder builder = new StringBuilder();
        String upgradeUrl;

        // Sellers get the filter "1,2" when ConfigUtil.enabled is set; everyone else gets "1", and
        // the string is passed into the URL as a comma-separated value.
        if (Authentication.getInstance().isSeller() && ConfigUtil.enabled) {
            builder.append("1").append(",").append("2");
        } else {
            builder.append("1");
        }

        upgradeUrl = Constants.getStoreOnlineItemsUrl(storeId, page, builder.toString());

        Observable<JsonUpgradeBo> upgradeBoObservable = getModel2(presenterId, SelfShopModel.class).createObservable(upgradeUrl,JsonUpgradeBo.class);
        subscribe2(upgradeBoObservable, new BaseYJSubscriber<JsonUpgradeBo>() {
            @Override
            public void doNext(JsonUpgradeBo data) {
                // When getData() is null nothing reaches the view, while the error paths do call
                // showFailure with type 3.
                if (data.getData() != null) {
                    ((SelfShopContract.IUpgradeView)getView(presenterId, SelfShopContract.IUpgradeView.class)).showUpgrades(
                            data.getData().getList(), data.getData().getTotalPage());
                }
            }

            @Override
            public void doNextError(int errorType, String e) {
                ((SelfShopContract.IUpgradeView)getView(presenterId, SelfShopContract.IUpgradeView.class)).showFailure(3, errorType, e);
            }

            @Override
            public void onError(Throwable throwable) {
                doNextError(-1, "请求异常");
            }
        });
    }
}
