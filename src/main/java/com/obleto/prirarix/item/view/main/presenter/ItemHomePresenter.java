/*
 * Drives the item home screen: fetches skin info, billing info and the home bar buoy through
 * ItemHomeModel, and reads or writes the stored skin through MallSkinDAO. Each method builds an
 * Observable and passes it to subscribe2 with a subscriber that turns the result or failure into a
 * call on the matching ItemHomeContract view interface. getRegisterDate derives the registration
 * date sent with the buoy request from the logged-in account.
 */
package com.obleto.prirarix.item.view.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseOnSubscribe;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.bo.BillingBo;
import com.obleto.prirarix.item.bo.main.HomeBarBuoyModuleBo;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.comm.URIConstants;
import com.obleto.prirarix.item.db.MallSkinDAO;
import com.obleto.prirarix.item.db.SkinVO;
import com.obleto.prirarix.item.view.main.contract.ItemHomeContract;
import com.obleto.prirarix.item.view.main.model.ItemHomeModel;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.HontZoneBo;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.SkinData;
import com.obleto.prirarix.personalized.bo.SkinInfoBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.annotations.Nullable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

import org.jetbrains.annotations.NotNull;

public class ItemHomePresenter extends ItemHomeContract.AbstractTomorrowPresenter{

    public ItemHomePresenter(Context context, int requestId) {
        super(context, requestId);

        putModel(requestId, new ItemHomeModel());
    }

    /**
     * 获取首页皮肤信息
     */
    public void loadSkinInfo(){
        String url = Constants.getHomePageSkinUrl();
        // The cache value is 0 whenever BaseYJConstants.cachedUrlH holds anything, and 30
        // otherwise.
        int mCacheMinutes = StringUtils.isNotEmptyObject(BaseYJConstants.cachedUrlH)?0:30;//缓存节点
        Observable<SkinInfoBo> observable = this.<ItemHomeModel>getModel2(presenterId, ItemHomeModel.class).fetchItems(mCacheMinutes,url, SkinInfoBo.class);
        subscribe2(observable, new BaseYJSubscriber<SkinInfoBo>() {
            @Override
            public void doNext(SkinInfoBo obj) {
                getView(presenterId, ItemHomeContract.ISkinView.class).showSkin(obj);
            }

            // Failures are ignored here, so the skin view keeps whatever it showed before.
            @Override
            public void doNextError(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Fetches the user type check response as raw text so it can be stored unchanged before it is
     * parsed.
     */
    public void loadUserBilling(){

        String hostUrl = URIConstants.buildCheckUserTypeUrl();

        Observable<String> observable = getModel2(presenterId, ItemHomeModel.class).fetchRaw(hostUrl);
        subscribe2(observable, new BaseOnSubscribe<String>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Any failure, including a parse or view error passed on from onNext, shows an
                // empty BillingBo so the module view still gets an object.
                getView(presenterId, ItemHomeContract.IModuleView.class).showModule(new BillingBo());
            }

            @Override
            public void onNext(String result) {
                try {
                    //保存计费信息
                    YJPersonalizedPreference.getInstance().save("checkUserTypeForH5RN", result);
                    getView(presenterId, ItemHomeContract.IModuleView.class).showModule(GsonUtils.fromJson(result, BillingBo.class));
                } catch (Exception e) {
                    onError(e);
                }
            }
        });
    }

    public void loadHomeBarBuoy() {

        int isBilling = YJPersonalizedPreference.getInstance().getIsBilling();
        int userType = YJPersonalizedPreference.getUserType();
        // Only sellers send their stored user type; everyone else is sent as type 0.
        if (!Authentication.getInstance().isSeller()) {
            userType = 0;
        }
        String url = URIConstants.buildHomeBarBuoyUrl(getRegisterDate(true),isBilling,userType);
        Observable<HomeBarBuoyModuleBo> observable = this.<ItemHomeModel>getModel2(presenterId, ItemHomeModel.class)
                .createObservable(url, HomeBarBuoyModuleBo.class);

        subscribe2(observable, new BaseYJSubscriber<HomeBarBuoyModuleBo>() {

            @Override
            public void doNext(HomeBarBuoyModuleBo obj) {
                try {
                    // resourceData is required: if it parses to null the buoy is hidden, and a
                    // null getData() throws into the catch, which also hides it.
                    HontZoneBo.DataBean dataBean = GsonUtils.fromJson(obj.getData().getResourceData(), HontZoneBo.DataBean.class);
                    if (dataBean == null) {
                        getView(presenterId, ItemHomeContract.IHomeBarBuoyView.class).showBuoy(null);
                        return;
                    }
                    HontZoneBo.UniqueBo uniqueBo = null;
                    // uniqueData is optional and is attached, with the module name, only when it
                    // is present and its hotspot type is not 3.
                    if (!TextUtils.isEmpty(obj.getData().getUniqueData())) {
                        uniqueBo = GsonUtils.fromJson(obj.getData().getUniqueData(), HontZoneBo.UniqueBo.class);
                    }
                    if (uniqueBo != null && uniqueBo.getHotspotType() != 3) {
                        uniqueBo.setModuleName(obj.getData().getModuleName());
                        dataBean.setUniqueBo(uniqueBo);
                    }

                    HontZoneBo hontZoneBo = new HontZoneBo(obj.getData().getModuleId(), dataBean);
                    hontZoneBo.setBottomLineType(obj.getData().getBottomLineType());
                    getView(presenterId, ItemHomeContract.IHomeBarBuoyView.class).showBuoy(hontZoneBo);
                } catch (Exception e) {
                    getView(presenterId, ItemHomeContract.IHomeBarBuoyView.class).showBuoy(null);
                    e.printStackTrace();
                }
            }

            // Server errors are only logged; the buoy view is not called on this path.
            @Override
            public void doNextError(int errCode, String errMsg) {
                YjLog.appInfoLog("ItemHomePresenter","errorCode=" + errCode + "errorMessage=" + errMsg);

            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber handles the error first, then it is logged with code -1.
                super.onError(e);
                doNextError(-1, e.toString() + "");
            }
        });
    }

    /**
     * Sellers always use the register time from their login info, while VIP accounts use theirs
     * only when isHeader is true. Any other case, or an empty formatted date, falls back to
     * 1970-01-01, so a VIP calling with isHeader false gets 1970-01-01.
     */
    public static String getRegisterDate(boolean isHeader) {
        String registerDate = "";
        if (Authentication.getInstance().isSeller()) {
            LoginInfoBo data = Authentication.getInstance().getLoginInfo();
            if (data != null) {
                registerDate = DateUtils.formatDateHyphen(data.getRegisterTime());
            }
        } else if (Authentication.getInstance().isVip() && isHeader) {
            VipLoginResultEntity login = Authentication.getInstance().getVipLoginResult();
            if (login != null) {
                registerDate = DateUtils.formatDateHyphen(login.getRegisterTime());
            }
        }
        return TextUtils.isEmpty(registerDate) ? "1970-01-01" : registerDate;
    }
    /**
     * 获取数据库中的皮肤信息
     * @param callback 回调
     */
    public void applySkinData(final Function<SkinData,Void> callback) {
        Observable<SkinData> observable = Observable.create(new ObservableOnSubscribe<SkinData>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<SkinData> e) {
                SkinData skin = MallSkinDAO.getInstance().getSkin();
                // A missing stored skin is replaced by an empty SkinInfoBo.DataBo, so the callback
                // never receives null from this read.
                e.onNext(skin == null ? new SkinInfoBo.DataBo() : skin);
                e.onComplete();
            }
        });
        subscribe2(observable, new BaseOnSubscribe<SkinData>() {
            @Override
            public void onNext(@Nullable SkinData skin) {
                try {
                    // Exceptions from the callback are printed and swallowed, so they never reach
                    // onError.
                    callback.apply(skin);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                YjLog.appErrOther("skinData",e);
            }
        });
    }
    /**
     * 修改数据库中的皮肤信息
     * @param skin 首页皮肤信息
     * @param callback 回调 当保存皮肤信息结束后
     */
    public void saveSkinData(final SkinData skin, final Action callback) {
        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<Boolean> e) {
                // Stored skins are cleared before the save, so passing null just empties them.
                MallSkinDAO.getInstance().clearSkins();
                if (skin != null) {
                    MallSkinDAO.getInstance().saveSkin(new SkinVO(skin));
                }
                // The callback runs from onNext only after the clear and save finish; a failure in
                // either goes to the empty onError, and the callback is not run.
                e.onNext(true);
                e.onComplete();
            }
        });
        subscribe2(observable, new BaseOnSubscribe<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean result) {
                try {
                    callback.run();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }
        });

    }
}
