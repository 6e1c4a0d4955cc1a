/*
 * Builds cold Observables that fetch QR-code images or sharing-applet data; nothing is requested
 * until a subscriber arrives. The two bitmap loaders share one path: fetch a response string, read
 * its "data" field as base64, decode it and scale it to a square. Any missing piece ends the
 * stream with an error. The methods differ in URL and in threading.
 */
package com.obleto.prirarix.personalized.urlfilter.model;

import android.graphics.Bitmap;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.SubjectSharingAppletBo;
import com.obleto.prirarix.personalized.comm.Constants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectRuleDataModel {
    /**
     * Scales to size by size regardless of the source's shape, so a 300×150 decode with size 200
     * comes out 200×200, stretched. There is no observeOn, so results arrive on whatever thread
     * emits; subscribers must switch to the main thread themselves before touching views.
     */
    public static Observable<Bitmap> loadScaledBitmap(int size) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(Constants.getCreateMiniQrCodeUrl(), emitter, String.class);
            }
        }).map(new Function<String, Bitmap>() {
            @Override
            public Bitmap apply(String response) throws Exception {
                try {
                    Bitmap bitmap = null;
                    if (StringUtils.isNotEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when "data" is missing, which is rethrown
                        // below and reaches the subscriber as onError.
                        String base64Data = jsonObject.getString("data");
                        if (StringUtils.isNotEmpty(base64Data)) {
                            bitmap = CommonTools.decodeBase64Bitmap(base64Data);
                        }
                    }

                    if (bitmap != null) {
                        return Bitmap.createScaledBitmap(bitmap, size, size, true);
                    }
                    // An empty response, an empty "data" or a failed decode all end here, so a
                    // subscriber sees either a scaled bitmap or an error, never null.
                    throw new IllegalStateException("QR code response contains no decodable image");
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same parsing and scaling as loadScaledBitmap, but the URL depends on scene, subscription
     * starts on the computation scheduler and results are delivered on the main thread.
     */
    public static Observable<Bitmap> loadBitmapForKey(String scene, int size) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(Constants.getSubjectMiniProgramQrCodeUrl(scene), emitter, String.class);
            }
        }).map(new Function<String, Bitmap>() {
            @Override
            public Bitmap apply(String response) throws Exception {
                try {
                    Bitmap bitmap = null;
                    if (StringUtils.isNotEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        String base64Data = jsonObject.getString("data");
                        if (StringUtils.isNotEmpty(base64Data)) {
                            bitmap = CommonTools.decodeBase64Bitmap(base64Data);
                        }
                    }

                    if (bitmap != null) {
                        return Bitmap.createScaledBitmap(bitmap, size, size, true);
                    }
                    throw new IllegalStateException("QR code response contains no decodable image");
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No mapping here: getAsync is given the target class and feeds the emitter directly, and
     * results come back on the main thread.
     */
    public static Observable<SubjectSharingAppletBo> loadSharingApplet(String key) {
        return Observable.create(new ObservableOnSubscribe<SubjectSharingAppletBo>() {
            @Override
            public void subscribe(ObservableEmitter<SubjectSharingAppletBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(Constants.getSubjectSharingAppletInfoUrl(key), emitter, SubjectSharingAppletBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
