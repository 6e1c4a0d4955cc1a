/*
 * Sends account-profile updates as GET requests: password, birthday, gender, nickname, area and
 * avatar. Each request is wrapped in an Observable that runs on the io scheduler and reports on
 * the Android main thread through an AccountListener. An avatar update has two stages. The image
 * goes to CloudTools under a generated name, and on success the returned key is sent through
 * updateAndNotify, which also hands the key to onMessage and reports to the task center. The Rx
 * callbacks null-check the listener. Upload failure and updateArea's catch do not, so those paths
 * need a non-null listener.
 */
package com.obleto.prirarix.user.activity.setting.account.model;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.qiniu.CloudTools;
import com.obleto.prirarix.personalized.qiniu.CloudUploadListener;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.FoundTaskCenterUtils;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class AccountUpdateModel {
    public Context context;

    public AccountUpdateModel(Context context) {
        this.context = context;
    }

    /**
     * 更新用户信息
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param verifyCode  验证码
     */
    public void updateAccountInfo(String oldPassword, String newPassword, String verifyCode, AccountListener listener) {
        // The subscription is started immediately and no Disposable is kept, so the request runs
        // to completion regardless of the caller's lifecycle.
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                try {
                    // If building the URL throws, the exception is only printed and nothing
                    // reaches the emitter, so the listener receives no callback.
                    String url = Constants.getUpdatePasswordUrl(oldPassword, newPassword, verifyCode);
                    // appendAppCont is applied to the password, birthday, gender and nickname
                    // URLs. URLs sent through updateAndNotify do not get it.
                    url = BaseYJConstants.appendAppCont(url);

                    YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo nowActivitiesBo) {
                if (listener != null) {
                    listener.onSuccess(nowActivitiesBo);
                }
            }

            @Override
            public void doNextError(int msgConst, String message) {
                if (listener != null) {
                    listener.onFailure(message, msgConst);
                }
            }
        });
    }

    /**
     * 上传头像
     *
     * @param imageBitmap 头像
     */
    public void uploadAvatarBitmap(final Bitmap imageBitmap, final AccountListener listener) {
        // VIP accounts name the file by consumer id, others by shop id. For example, shop id 42 at
        // millis 123456 gives shop_avatar_42_123456.jpg.
        String prefix = "shop_avatar_" + Authentication.getInstance().getShopId();
        if (Authentication.getInstance().isVip()) {
            prefix = "user_avatar_" + Authentication.getInstance().getConsumerId();
        }

        long currentTime = System.currentTimeMillis();
        final String fileName = prefix + "_" + currentTime + ".jpg";
        // The bitmap is converted to a byte array before upload. The file variant below uploads
        // the path directly without this step.
        byte[] dataBytes = BitmapTools.compressToBytes(imageBitmap, 500);
        CloudTools.uploadBytes(dataBytes, fileName, new CloudUploadListener() {
            @Override
            public void onSuccess(@NonNull String key) {
                try {
                    String url = Constants.getUpdateHeadUrl(key);
                    // The storage key returned by the upload is embedded in the head-update URL
                    // and passed on as the key for onMessage.
                    updateAndNotify(url, listener, key);
                } catch (Exception e) {
                    // A failure to build the URL is rethrown unchecked inside the upload callback,
                    // not reported to the listener.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onFailed(@NonNull String key) {
                // Every upload failure reports the same fixed message with code 404, whatever the
                // actual cause.
                listener.onFailure("上传失败", 404);
            }
        });
    }

    /**
     * 上传头像
     *
     * @param imageFile 头像
     */
    public void uploadAvatarFile(final File imageFile, final AccountListener listener) {
        String prefix = "shop_avatar_" + Authentication.getInstance().getShopId();
        if (Authentication.getInstance().isVip()) {
            prefix = "user_avatar_" + Authentication.getInstance().getConsumerId();
        }

        long currentTime = System.currentTimeMillis();
        final String fileName = prefix + "_" + currentTime + ".jpg";
        // Same naming scheme as uploadAvatarBitmap, but CloudTools reads the image from the file's
        // absolute path.
        CloudTools.uploadFile(imageFile.getAbsolutePath(), fileName, new CloudUploadListener() {
            @Override
            public void onSuccess(@NonNull String key) {
                try {
                    String url = Constants.getUpdateHeadUrl(key);
                    updateAndNotify(url, listener, key);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onFailed(@NonNull String key) {
                listener.onFailure("上传失败", 404);
            }
        });
    }

    /**
     * 更新生日
     *
     * @param userName 生日（毫秒）
     * @param listener
     */
    public void updateAccountByName(final String userName, AccountListener listener) {
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                try {
                    // The value named userName is what goes into the birthday URL.
                    String url = Constants.getUpdateBirthdayUrl(userName);
                    url = BaseYJConstants.appendAppCont(url);
                    YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<BaseYJBo>() {

            @Override
            public void doNext(BaseYJBo nowActivitiesBo) {
                if (listener != null) {
                    listener.onSuccess(nowActivitiesBo);
                }
            }

            @Override
            public void doNextError(int msgConst, String message) {
                if (listener != null) {
                    listener.onFailure(message, msgConst);
                }
            }
        });
    }

    /**
     * 更新性别
     *
     * @param gender 取值 1 或 2
     * @param listener
     */
    public void updateAccountType(@IntRange(from = 1, to = 2) final int gender, final AccountListener listener) {
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                try {
                    // IntRange is only checked by lint, so values outside 1 to 2 still reach
                    // getUpdateSexUrl at runtime.
                    String url = Constants.getUpdateSexUrl(gender);
                    url = BaseYJConstants.appendAppCont(url);
                    YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<BaseYJBo>() {

            @Override
            public void doNext(BaseYJBo nowActivitiesBo) {
                if (listener != null) {
                    listener.onSuccess(nowActivitiesBo);
                }
            }

            @Override
            public void doNextError(int msgConst, String message) {
                if (listener != null) {
                    listener.onFailure(message, msgConst);
                }
            }
        });
    }

    /**
     * 个人资料编码
     *
     * @param registToken
     * @param listener
     */
    public void updateAccountEncoded(@NonNull String registToken, final AccountListener listener) {
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                try {
                    // Only UnsupportedEncodingException is caught here. Any runtime exception
                    // escapes subscribe, and Observable.create turns it into an onError.
                    String url = Constants.getUpdateNickNameUrl(registToken);
                    url = BaseYJConstants.appendAppCont(url);
                    YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<BaseYJBo>() {

            @Override
            public void doNext(BaseYJBo nowActivitiesBo) {
                if (listener != null) {
                    listener.onSuccess(nowActivitiesBo);
                }
            }

            @Override
            public void doNextError(int msgConst, String message) {
                if (listener != null) {
                    listener.onFailure(message, msgConst);
                }
            }
        });
    }

    /**
     * 更新所在地区
     */
    public void updateArea(String province, String city, String area, AccountListener listener) {
        try {
            // The area string doubles as the key, so onMessage receives the area name and the
            // task-center report also fires on success.
            updateAndNotify(Constants.getUpdateUserInfoAddressUrl(province, city, area), listener, area);
        } catch (Exception e) {
            // Exceptions from building the URL are reported synchronously, on the caller's thread,
            // with code 0 and the exception's message.
            listener.onFailure(e.getMessage(), 0);
        }
    }

    /**
     * Shared by both avatar uploads and updateArea. On success it adds onMessage and a task-center
     * report on top of onSuccess.
     */
    public final void updateAndNotify(final String url, final AccountListener listener, final String key) {
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo nowActivitiesBo) {
                if (listener != null) {
                    listener.onSuccess(nowActivitiesBo);
                    // Order is onSuccess, then onMessage with the key, then the report. All three
                    // are skipped when listener is null, including the report.
                    listener.onMessage(key);
                    FoundTaskCenterUtils.reportTaskCenter(1);
                }
            }

            @Override
            public void doNextError(int msgConst, String message) {
                if (listener != null) {
                    listener.onFailure(message, msgConst);
                }
            }
        });
    }

    /**
     * onMessage is only called from updateAndNotify, so password, birthday, gender and nickname
     * updates never invoke it.
     */
    public interface AccountListener {
        /**
         * 成功响应
         *
         * @param data 响应数据
         */
        void onSuccess(BaseYJBo data);

        /**
         * 失败响应
         *
         * @param errorMsg  失败信息
         * @param errorCode 错误码
         */
        void onFailure(String errorMsg, int errorCode);

        /**
         * 头像上传成功后回传文件 key
         *
         * @param key 上传后的文件 key
         */
        void onMessage(String key);
    }
}
