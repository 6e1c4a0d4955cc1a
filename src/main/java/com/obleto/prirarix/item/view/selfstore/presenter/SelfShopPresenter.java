/*
 * Loads and routes the data for a store page. Each public method builds a request URL through
 * Constants and gets an Observable from the SelfShopModel put in the constructor;
 * loadFavoriteStatus instead uses a SelfShopRepository. The method subscribes with subscribe2, and
 * its anonymous subscriber passes the result to one SelfShopContract view interface, looked up
 * through getView with presenterId and cast to that interface. Empty responses and errors become
 * showFailure, showEmpty, showTip, showError or a log line, depending on the method. The methods
 * keep no shared fields of their own, so they can be called independently and in any order.
 */
package com.obleto.prirarix.item.view.selfstore.presenter;

import android.app.Activity;
import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.bo.BrandItemBo;
import com.obleto.prirarix.item.bo.ReceiveShopCouponBo;
import com.obleto.prirarix.item.bo.ShopCouponBo;
import com.obleto.prirarix.item.bo.ShopsBo;
import com.obleto.prirarix.item.bo.StoreClassifyBo;
import com.obleto.prirarix.item.bo.StoreInfoBo;
import com.obleto.prirarix.item.bo.selfshop.FavoriteStoreBo;
import com.obleto.prirarix.item.bo.selfshop.SelfShopBo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.view.selfstore.contract.SelfShopContract;
import com.obleto.prirarix.item.view.selfstore.model.SelfShopModel;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import java.util.List;

import org.json.JSONObject;

public class SelfShopPresenter extends BasePresenter {
    /**
     * Registers a new SelfShopModel under viewId. Every load method except loadFavoriteStatus
     * later fetches the model by class through getModel2.
     */
    public SelfShopPresenter(Context ctx, int viewId) {
        super(ctx, viewId);
        putModel(viewId, new SelfShopModel());
    }

    public void loadShopClassifyDetail(boolean hasLogin, final String classifyId, final int pageNo, int pageSize, final String description){
        // Both URL variants take the same four arguments, so the only thing hasLogin changes is
        // which endpoint is used.
        String registerId = hasLogin ? Constants.getPopCategoryItemInfoUrl(classifyId,pageNo,pageSize,description):Constants.getPopCategoryItemInfoNotLoginUrl(classifyId,pageNo,pageSize,description);
        subscribe2(getModel2(presenterId, SelfShopModel.class).createObservable(registerId,BrandItemBo.class), new BaseYJSubscriber<BrandItemBo>(){

            @Override
            public void doNext(BrandItemBo mode) {
                // A null body or null data leads to showEmpty, and both error paths also call
                // showEmpty. The view cannot tell an empty result from a failed request.
                // description is passed on to showBrandItems, so the view gets the same text that
                // went into the request.
                if (mode != null && mode.getData() != null) {
                    ((SelfShopContract.IShopClassifyDetailView) getView(presenterId,SelfShopContract.IShopClassifyDetailView.class))
                            .showBrandItems(mode,description);
                } else
                    ((SelfShopContract.IShopClassifyDetailView) getView(presenterId,SelfShopContract.IShopClassifyDetailView.class)).showEmpty();
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((SelfShopContract.IShopClassifyDetailView) getView(presenterId,SelfShopContract.IShopClassifyDetailView.class)).showEmpty();
            }

            @Override
            public void onError(Throwable e) {
                ((SelfShopContract.IShopClassifyDetailView) getView(presenterId,SelfShopContract.IShopClassifyDetailView.class)).showEmpty();
            }
        });

    }

    public void loadStoreClassify(String storeId){
        String registerId = Constants.getPopCategoryInfoUrl(storeId);
        // The parsed StoreClassifyBo's data field goes to showClassifies as received; server
        // errors are reported with the leading value 5.
        subscribe2(getModel2(presenterId, SelfShopModel.class).createObservable(registerId,StoreClassifyBo.class),new BaseYJSubscriber<StoreClassifyBo>(){

            @Override
            public void doNext(StoreClassifyBo mode) {
                ((SelfShopContract.IClassifyView) getView(presenterId,SelfShopContract.IClassifyView.class)).showClassifies(mode.data);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((SelfShopContract.IClassifyView) getView(presenterId,SelfShopContract.IClassifyView.class)).showFailure(5, errorCode, errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors are routed through doNextError with -1 and a fixed message, so the
                // view sees them as showFailure(5, -1, ...) just like a server error.
                doNextError(-1,"请求异常");
            }
        });
    }

    public void loadFavoriteStore(String shopId, final int pageNo){
        String registerId = Constants.getFavoriteStoreUrl(shopId,pageNo);
        // The whole FavoriteStoreBo goes to showFavorite without a null check here; failures use
        // the leading value 3.
        subscribe2(getModel2(presenterId, SelfShopModel.class).createObservable(registerId,FavoriteStoreBo.class),new BaseYJSubscriber<FavoriteStoreBo>(){

            @Override
            public void doNext(FavoriteStoreBo mode) {
                ((SelfShopContract.IBaseView) getView(presenterId,SelfShopContract.IBaseView.class)).showFavorite(mode);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((SelfShopContract.IBaseView) getView(presenterId,SelfShopContract.IBaseView.class)).showFailure(3,errorCode,errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1,"请求异常");
            }
        });
    }

    public void loadHomeBrandItems(String storeId) {
        String registerId = Constants.getHjcStoreRecommendItemUrl(storeId);
        subscribe2(getModel2(presenterId, SelfShopModel.class).createObservable(registerId,BrandItemBo.class),new BaseYJSubscriber<BrandItemBo>(){

            @Override
            public void doNext(BrandItemBo mode) {
                // An empty body is reported as showFailure(7, -2, ""). In the subscribers of this
                // class, -2 marks a response without data and -1 marks a thrown error.
                if(mode != null && mode.getData() != null){
                    ((SelfShopContract.IHomeView) getView(presenterId,SelfShopContract.IHomeView.class)).showBrand(mode);
                }else{
                    ((SelfShopContract.IHomeView) getView(presenterId,SelfShopContract.IHomeView.class)).showFailure(7,-2,"");
                }

            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((SelfShopContract.IHomeView) getView(presenterId,SelfShopContract.IHomeView.class)).showFailure(7,errorCode,errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors become showFailure(7, -1, "") through doNextError.
                doNextError(-1,"");
            }
        });
    }

    public void loadBrandItemsPage(String shopId,String pageId,int pageNo){
        // The page size is fixed at 15 here, unlike loadShopClassifyDetail, which takes it as a
        // parameter.
        String url = Constants.getStoreItemUrl(shopId,pageId,pageNo,15);
        subscribe2(getModel2(presenterId, SelfShopModel.class).createObservable(url,BrandItemBo.class),new BaseYJSubscriber<BrandItemBo>(){

            @Override
            public void doNext(BrandItemBo mode) {
                // Results and failures go to IBaseView, and failures use the leading value 2.
                if(mode != null && mode.getData() != null){
                    ((SelfShopContract.IBaseView) getView(presenterId,SelfShopContract.IBaseView.class)).showBrandItem(mode);
                }else{
                    ((SelfShopContract.IBaseView) getView(presenterId,SelfShopContract.IBaseView.class)).showFailure(2,-2,"");
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((SelfShopContract.IBaseView) getView(presenterId,SelfShopContract.IBaseView.class)).showFailure(2,errorCode,errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1,"");
            }
        });

    }

    public void loadSelfShop(String storeId) {
        // This uses the model's loadSelfShop rather than createObservable. The two trailing URL
        // arguments are always 1.
        String url = Constants.getStoreModuleDataUrl(storeId,1,1);
        subscribe2(getModel2(presenterId,SelfShopModel.class).loadSelfShop(url),new BaseYJSubscriber<SelfShopBo>() {

            @Override
            public void doNext(SelfShopBo mode) {
                // Unlike showBrand, showShopInfo receives only the inner data object, not the
                // whole SelfShopBo.
                if(mode != null && mode.getData() != null){
                    ((SelfShopContract.IHomeView) getView(presenterId,SelfShopContract.IHomeView.class)).showShopInfo(mode.getData());
                }else{
                    ((SelfShopContract.IHomeView) getView(presenterId,SelfShopContract.IHomeView.class)).showFailure(0,-2,"");
                }

            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((SelfShopContract.IHomeView) getView(presenterId,SelfShopContract.IHomeView.class)).showFailure(0,errorCode,errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1,"请求异常");
            }
        });
    }

    public void loadShops(String storeId) {
        String url = Constants.getStoreInfoUrl(storeId);
        subscribe2(getModel2(presenterId,SelfShopModel.class).createObservable(url,ShopsBo.class),new BaseYJSubscriber<ShopsBo>(){

            @Override
            public void doNext(ShopsBo mode) {
                // ShopsBo exposes data as a field. Failures use the leading value 4, which
                // loadFavoriteStatus also uses, so the view gets the same first argument for both
                // requests.
                if(mode != null && mode.data != null){
                    ((SelfShopContract.IClassifyView) getView(presenterId,SelfShopContract.IClassifyView.class)).showShops(mode.data);
                }else{
                    ((SelfShopContract.IClassifyView) getView(presenterId,SelfShopContract.IClassifyView.class)).showFailure(4, -2, "");
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((SelfShopContract.IClassifyView) getView(presenterId,SelfShopContract.IClassifyView.class)).showFailure(4,errorCode,errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1,"");
            }
        });
    }

    public void loadFavoriteStatus(String shopId) {
        // Each call creates a new SelfShopRepository instead of using the registered model, and it
        // subscribes with a raw JSON subscriber, so the parsing is done in doNext below.
        subscribe2(new SelfShopRepository().getPopStoreFavoriteStatus(shopId),new BaseJsonSubscriber(){

            @Override
            public void doNext(JSONObject dataObject) {
                // If the body or its data object is null, nothing reaches the view and no failure
                // is reported.
                if (dataObject != null) {
                    JSONObject _data = dataObject.optJSONObject("data");
                    if (_data != null) {
                        // optInt falls back to 0 when the key is missing. For example,
                        // {"data":{"favoriteStoreStatus":1}} gives showCount(1), and {"data":{}}
                        // gives showCount(0).
                        final int status = _data.optInt("favoriteStoreStatus", 0);
                        ((SelfShopContract.IBaseView) getView(presenterId,SelfShopContract.IBaseView.class)).showCount(status);
                    }
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((SelfShopContract.IBaseView) getView(presenterId,SelfShopContract.IBaseView.class)).showFailure(4,errorCode,errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1,"");
            }
        });

    }

    public void loadShopCoupons(String shopId,int pageNo){
        String url = Constants.getStoreCouponUrl(shopId,pageNo);
        subscribe2(getModel2(presenterId,SelfShopModel.class).createObservable(url, ShopCouponBo.class),new BaseYJSubscriber<ShopCouponBo>() {

            @Override
            public void doNext(ShopCouponBo mode) {
                // An empty body is reported as showFailure(1, -2, "bo == null"); server errors use
                // the same leading value 1.
                if(mode != null && mode.data != null){
                    ((SelfShopContract.IHomeView) getView(presenterId,SelfShopContract.IHomeView.class)).showCoupons(mode);
                }else{
                    ((SelfShopContract.IHomeView) getView(presenterId,SelfShopContract.IHomeView.class)).showFailure(1,-2,"bo == null");
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((SelfShopContract.IHomeView) getView(presenterId,SelfShopContract.IHomeView.class)).showFailure(1,errorCode,errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1,"请求异常");
            }
        });
    }

    public void loadMarkFlags(List<Integer> itemActivityType, List<ItemBo> items) {
        // Only itemActivityType goes into the request. items is captured by the subscriber and
        // handed to showMarkFlags along with the MarkAnalysis, so the view gets the same list the
        // caller passed in.
        subscribe2(getModel2(presenterId, SelfShopModel.class).loadMarkAnalysis(itemActivityType),new BaseYJSubscriber<MarkAnalysis>() {
            @Override
            public void doNext(MarkAnalysis mode) {
                ((SelfShopContract.MarkFlagView) getView(presenterId,SelfShopContract.MarkFlagView.class)).showMarkFlags(mode,items);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                // Failures are only logged and the view is never told. The code and the message
                // are joined without a separator, for example "errorCode=5errorMessage=x".
                YjLog.appInfoLog("SelfShopPresenter", "errorCode=" + errorCode + "errorMessage=" + errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                YjLog.appInfoLog("SelfShopPresenter",e.toString());
            }
        });
    }

    public void loadStoreInfo(String shopId) {
        String url = Constants.getPopStoreInfoDetailUrl(shopId);
        // A body without data is ignored, so showStoreInfo runs only when data is present.
        subscribe2(getModel2(presenterId,SelfShopModel.class).createObservable(url,StoreInfoBo.class),new BaseYJSubscriber<StoreInfoBo>() {
            @Override
            public void doNext(StoreInfoBo mode) {
                if (mode!=null && mode.data!=null){
                    ((SelfShopContract.StoreInfoView) getView(presenterId,SelfShopContract.StoreInfoView.class)).showStoreInfo(mode);
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                ((SelfShopContract.StoreInfoView) getView(presenterId,SelfShopContract.StoreInfoView.class)).showError(errorCode<=0?null:errorMessage);
            }
        });
    }

    /***
     * 领取优惠券
     */
    public void receiveShopCoupon(final Activity activity, final int shopId, int type, final ShopCouponBo.DataBean data, String source) {
        // data is dereferenced here, before the request, so the caller must pass a non-null
        // DataBean. shopId is not part of the URL; it is only passed back to showCouponReceived
        // along with the same data.
        String url = Constants.getReceiveShopFullCouponUrl(type, data.fullcouponId, source, data.fullcouponCode);
        subscribe2(getModel2(presenterId, SelfShopModel.class).createObservable(url, ReceiveShopCouponBo.class),
                new BaseYJSubscriber<ReceiveShopCouponBo>() {
                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        // For errorCode 1009, the login screen is opened through ACTLaunch with
                        // the given activity, and no tip is shown; every other code goes to
                        // showTip.
                        if (errorCode == 1009) {
                            // The activity captured by the subscriber is the context used to
                            // launch login, so it must still be usable when the response arrives.
                            ACTLaunch.getInstance().openLoginWithContext(activity);
                        } else {
                            ((SelfShopContract.IHomeView) getView(presenterId, SelfShopContract.IHomeView.class))
                                    .showTip(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void doNext(ReceiveShopCouponBo mode) {
                        // A response without data is dropped, so showCouponReceived runs only when
                        // data is present.
                        if (mode!=null && mode.data!=null){
                            ((SelfShopContract.IHomeView) getView(presenterId,SelfShopContract.IHomeView.class))
                                    .showCouponReceived(shopId,data,mode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Thrown errors become showTip(-1, "") through doNextError, since -1 never
                        // matches the login case.
                        doNextError(-1, "");
                    }
                });
    }
}
