/*
 * Wraps several HTTP GET calls in RxJava streams. Each method creates an Observable whose
 * subscribe hands the emitter to YJApiNetTools, runs it on the io scheduler and delivers the
 * result on the Android main thread to a callback the caller supplies. requestBooleanSwitch and
 * loadWinPrizeTime let the network tool parse a typed bo. loadList and loadObject fetch the raw
 * JSON and parse it here with Gson. Failures go to the callback's start, begin or failed method
 * instead of being thrown to the caller.
 */
package com.obleto.prirarix.personalized.comm;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.prirarix.obleto.bo.BaseListResponse;
import com.obleto.prirarix.personalized.bo.WinPrizeTimeBo;
import com.obleto.prirarix.personalized.listener.LoadCallback3;
import com.obleto.prirarix.personalized.listener.LoadCallback4;
import com.obleto.prirarix.personalized.listener.LoadResponseCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaseModel {

    /**
     * Holds the Activity passed to the one-argument constructor; it stays null when the
     * no-argument constructor is used.
     */
    public Activity activity;

    public BaseModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取提现开关
     */
    public void requestBooleanSwitch(final Consumer<Boolean> callback) {
        // Captured as final so the anonymous subscribe below can use it; it is computed on the
        // calling thread before the io work starts.
        final String url = BaseYJConstants.applyCashSwitchUrl();

        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {

            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> emitter) {
                // The emitter is handed to the network tool, which pushes the parsed BaseDataBo or
                // an error into the stream itself.
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<BaseDataBo>() {

            // A business error reports false, so the caller always gets an answer instead of
            // silence. The try is needed because Consumer.accept declares Throwable.
            @Override
            public void doNextError(int code, String error) {
                try {
                    callback.accept(false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // Stream-level failures such as network errors also map to false.
            @Override
            public void onError(Throwable e) {
                try {
                    callback.accept(false);
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void doNext(BaseDataBo baseDataBo) {
                try {
                    // Only a data string equal to "true" in any case counts as on. "TRUE" gives
                    // true, while "1" or a null data give false, because equalsIgnoreCase(null) is
                    // false.
                    callback.accept("true".equalsIgnoreCase(baseDataBo.getData()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 读取列表
     *
     * @param <T>
     * @param url      要请求的列表url
     * @param clazz    BoList中的具体的Item类
     * @param callback 接口回调
     */
    public <T> void loadList(final String url, final Class<T> clazz, final LoadCallback3<T> callback) {
        // A null or empty url returns without calling any callback method.
        if (StringUtils.isNullOrEmpty(url)) return;

        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {

                    @Override
                    public void doNextError(int code, String error) {
                        // A server-side error is reported through onStart. Stream errors are not
                        // overridden here, so they take the base subscriber's path.
                        callback.onStart();
                    }

                    @Override
                    public void doNext(JSONObject obj) {
                        // A null response body calls no callback at all.
                        if (obj != null && !StringUtils.isNullOrEmpty(obj.toString())) {
                            try {
                                // Because T is erased at runtime, this TypeToken cannot describe
                                // the item class. The list it yields is therefore replaced below
                                // by items parsed with clazz.
                                BaseListResponse<T> responseBo = (BaseListResponse<T>) GsonUtils.fromJson(obj.toString(), new TypeToken<BaseListResponse<T>>() {
                                }.getType());
                                ArrayList<T> itemList = new ArrayList<>();

                                // JSONObject.get throws if "data" is missing, and getAsJsonArray
                                // throws if it is not an array. Both land in the outer catch and
                                // end in onStart.
                                JsonArray array = new JsonParser().parse(obj.get("data").toString()).getAsJsonArray();
                                for (JsonElement elem : array) {
                                    // Parsing is per element, so one malformed item is skipped and
                                    // the rest are kept. For example, three elements with a bad
                                    // second one give a list of two.
                                    try {
                                        itemList.add(GsonUtils.getGson().fromJson(elem, clazz));
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                }
                                responseBo.setData(itemList);
                                callback.onListLoaded(responseBo);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any other failure, such as a missing data array or a failed
                                // cast, is reported as onStart instead of a partial list.
                                callback.onStart();
                            }
                        }
                    }
                });
    }

    /**
     * 读取单个对象
     */
    public void loadObject(final String url, final Class<?> clazz, final LoadResponseCallback callback) {
        // A null or empty url returns silently, with no callback.
        if (StringUtils.isNullOrEmpty(url)) return;

        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNextError(int code, String error) {
                        callback.onBegin();
                    }

                    @Override
                    public void doNext(JSONObject obj) {
                        if (obj != null && !StringUtils.isNullOrEmpty(obj.toString())) {
                            try {
                                // clazz must map to a BaseYJBo subtype. Otherwise the
                                // ClassCastException is only printed, and neither onResponse nor
                                // onBegin runs.
                                BaseYJBo yjbo = (BaseYJBo) GsonUtils.fromJson(obj.toString(), clazz);
                                callback.onResponse(yjbo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike loadList, stream errors here also reach the callback through
                        // onBegin.
                        callback.onBegin();
                    }
                });
    }

    /**
     * 请求抢大礼的时间段
     */
    public void loadWinPrizeTime(String couponId, String couponType, final LoadCallback4 callback) {
        final String url = BaseYJConstants.winPrizeTimeUrl(couponId, couponType);

        Observable.create(new ObservableOnSubscribe<WinPrizeTimeBo>() {

            @Override
            public void subscribe(ObservableEmitter<WinPrizeTimeBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, WinPrizeTimeBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<WinPrizeTimeBo>() {

            @Override
            public void doNext(WinPrizeTimeBo winPrizeTimeBo) {
                // A missing bo or a null data field counts as failure with an empty message.
                if (winPrizeTimeBo != null && winPrizeTimeBo.getData() != null) {
                    callback.onTimeTypeLoaded(winPrizeTimeBo.getData());
                } else {
                    callback.onFailed("");
                }
            }

            @Override
            public void doNextError(int code, String error) {
                // Passes the server's error text through unchanged.
                callback.onFailed(error);
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors carry no message, only an empty string.
                callback.onFailed("");
            }
        });

    }

    /**
     * Leaves activity null.
     */
    public BaseModel() {
    }
}
