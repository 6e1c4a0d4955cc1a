/*
 * Asks the server whether the special-sale popup should be shown, and reports the answer as a
 * Boolean to a LoadCallback2 on the main thread.
 */
package com.obleto.prirarix.personalized.utils;

import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.listener.LoadCallback2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * description : 任务中心工具类
 */
public class TaskCenterUtils {

    /**
     * description : 请求专场销售弹窗判断标志,是否弹窗
     */
    public static void checkSpecialSellPopup(LoadCallback2<Boolean> loadCallback){

        final String url = BaseYJConstants.specialSellPopupUrl();

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                YJApiNetTools.getInstance().getStringSimple(url, e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {

            @Override
            public void doNext(JSONObject jsonObject) {
                try {
                    // Expects a body like {"data":{"specialSellPopupFlag":1}}; only 1 gives true,
                    // so 0 or 2 give false. A missing object or field throws, is caught and
                    // printed, and the callback is not called.
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    int specialSellPopupFlag = dataObj.getInt("specialSellPopupFlag");
                    if (loadCallback != null) {
                        loadCallback.onSuccess(specialSellPopupFlag == 1 ? true : false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so on failure loadCallback hears nothing; callers must not wait
            // on it to continue.
            @Override
            public void doNextError(int errCode, String message) {
            }
        });

    }

}
