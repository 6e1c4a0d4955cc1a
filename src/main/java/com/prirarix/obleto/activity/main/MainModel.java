/*
 * Builds the home grid's fixed tile list and loads remote data for the home page. Tiles come from
 * parallel arrays that share one index, and getNetworkImg adds a hosted image to each tile. Each
 * loader wraps a YJApiNetTools request in an RxJava Observable that runs on the IO scheduler.
 * Results come back on the main thread through a BaseJsonSubscriber, which hands doNext a parsed
 * JSONObject and hands failures to doNextError.
 */
package com.prirarix.obleto.activity.main;

import android.content.Context;

import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.ActionBo;
import com.prirarix.obleto.bo.OnlineTestBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.utils.GsonUtils;
import com.obleto.prirarix.base.callback.PaseToJsonCallback;
import com.obleto.prirarix.base.callback.PaseToJsonLitener;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MainModel {

    /**
     * The static host's folder of home tile icons; a tile's network image is this folder plus
     * the drawable's name and ".png".
     */
    public static final String ACTION_IMG_URL = "http://static.shop.example/app/icon/";

    /**
     * These four arrays hold nine entries each and are read by the same index, so an entry added
     * or moved in one must be matched in all four. For example, index 3 pairs id 5 with the
     * index_order image and the order name.
     */
    private static final int[] ACTION_IDS = {1, 2, 3, 5, 6, 7, 8, 9, 11};
    private static final String[] ACTION_IMG_NAMES = {"index_found", "index_my_shop", "index_item_list",
            "index_order", "index_income", "index_performance", "index_classroom", "index_setting",
            "index_special_offer"};
    private static final int[] ACTION_IMG_IDS = {R.drawable.index_found, R.drawable.index_my_shop,
            R.drawable.index_item_list, R.drawable.index_order, R.drawable.index_income,
            R.drawable.index_performance, R.drawable.index_classroom, R.drawable.index_setting,
            R.drawable.index_special_offer};
    private static final int[] ACTION_NAME_IDS = {R.string.main_action_found, R.string.main_action_my_shop,
            R.string.main_action_item_list, R.string.main_action_order, R.string.main_action_income,
            R.string.performance_management, R.string.main_action_classroom, R.string.activity_setting,
            R.string.main_action_special_offer};

    /**
     * The home grid's own tiles, found first (its badge is read at position 0). The group and
     * diamond tiles are added by MainActionAdapter. The anniversary flag gives the same tiles.
     */
    public List<ActionBo> getFuncation(int isAnniversary) {
        Context context = ObleToApp.getInstance();
        List<ActionBo> list = new ArrayList<>();
        // The isAnniversary argument is not read, so every call gives the same nine tiles in array
        // order.
        for (int i = 0; i < ACTION_IDS.length; i++) {
            list.add(new ActionBo(ACTION_IDS[i], ACTION_IMG_IDS[i], context.getString(ACTION_NAME_IDS[i])));
        }
        return list;
    }

    /**
     * The same tiles with their images from the static host; the activity value goes in as the
     * "t" query, as for the adapter's own tiles.
     */
    public List<ActionBo> getNetworkImg(long commonActivity) {
        List<ActionBo> list = getFuncation(0);
        for (int i = 0; i < list.size(); i++) {
            // This relies on getFuncation keeping array order, so list item i matches
            // ACTION_IMG_NAMES[i]. With commonActivity 42 the first tile's URL ends in
            // index_found.png?t=42.
            list.get(i).setNetworkImgUrl(ACTION_IMG_URL + ACTION_IMG_NAMES[i] + ".png?t=" + commonActivity);
        }
        return list;
    }

    public void checkLogin(){
        // Starts the global config load through LoginPresenter. Neither callback does anything
        // here, so the caller gets no result back.
        LoginPresenter.loadGlobalConfig(new PaseToJsonCallback() {
            @Override
            public void onResult(boolean isOk) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The request runs on Schedulers.io(). Results are delivered on the main thread, so the
     * listener may update views.
     */
    public void loadUriData(final PaseToJsonLitener paseToJsonLitener) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // The emitter is handed to getStringAsync, so this Observable emits whatever that
                // request pushes into it.
                YJApiNetTools.getInstance().getStringAsync(URIConstants.getUriDataUrl(), e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                        if (paseToJsonLitener != null) {
                            paseToJsonLitener.onSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        // The error code and message are not passed on. The listener learns only
                        // that the load failed, and a null listener is skipped.
                        if (paseToJsonLitener != null) {
                            paseToJsonLitener.onFailure();
                        }
                    }
                });
    }

    /**
     * Same pipeline as loadUriData, but it fetches the global config URL, and the listener
     * likewise may be null.
     */
    public void loadCommonData(final PaseToJsonLitener paseToJsonLitener) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                YJApiNetTools.getInstance().getStringAsync(BaseYJConstants.globalConfigUrl(), e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                        if (paseToJsonLitener != null) {
                            paseToJsonLitener.onSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        if (paseToJsonLitener != null) {
                            paseToJsonLitener.onFailure();
                        }
                    }
                });

    }

    /**
     * Loads the shop's online-test score; a failed request or an unreadable reply calls onFailed.
     */
    public void loadOnlineTestData(final LoadCallback2<OnlineTestBo> callback) {
        // callback is used without a null check, so a caller must always pass one.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                YJApiNetTools.getInstance().getStringAsync(URIConstants.getOnlineTestDataUrl(), e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                        // The parsed object is turned back into text so Gson can map it onto
                        // OnlineTestBo.
                        OnlineTestBo bo = GsonUtils.fromJson(jsonObject.toString(), OnlineTestBo.class);
                        if (bo != null) {
                            callback.onSuccess(bo);
                        } else {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        callback.onFailed();
                    }
                });
    }

}
