/*
 * Turns a share URL from a WebView page into an item share dialog. handleShareUrl reads the item
 * id and share tag from the query string, and checkNewUser asks the server whether the user is
 * new. loadShareQrcode then fetches the item with that flag and shows a share dialog, a refresh
 * dialog or a toast. activity and webView are kept in fields because the network callbacks read
 * them later, and each call overwrites them. Both requests run on the io scheduler and deliver
 * their results on the main thread.
 */
package com.obleto.prirarix.personalized.dialog.newshopper;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.NewBornEnterConfigBo;
import com.obleto.prirarix.personalized.bo.QrcodeItemBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class NewShopperShareManager {
    public Activity activity;
    public WebView webView;

    public void handleShareUrl(Activity activity, String url, WebView webView) {
        if (activity == null || StringUtils.isNullOrEmpty(url)) {
            return;
        }
        this.activity = activity;
        this.webView = webView;

        Uri uri = Uri.parse(url);
        // With itemId=123 in the query, 123 is parsed and passed on; if newShopperShare is
        // missing, shareTag is null and is still passed on.
        String itemId = uri.getQueryParameter("itemId");
        String shareTag = uri.getQueryParameter("newShopperShare");
        if (StringUtils.isNullOrEmpty(itemId)) {
            return;
        }

        try {
            // A non-numeric itemId throws NumberFormatException here, which is caught and printed,
            // so no request is made.
            checkNewUserThenLoad(Integer.parseInt(itemId), shareTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkNewUserThenLoad(int itemId, String shareTag) {
        checkNewUser(new NewUserInfoListener() {
            @Override
            public void onResult(boolean isNewer) {
                loadShareQrcode(itemId, shareTag, isNewer);
            }
            }, 0);
    }

    public final void loadShareQrcode(int itemId, String shareTag, boolean isNewer) {
        // A new user requests with flag 1 and any other user with 0.
        final String url = BaseYJConstants.qrcodeItemByIdUrl(itemId, isNewer ? 1 : 0);
        Observable.create(new ObservableOnSubscribe<QrcodeItemBo>() {
            @Override
            public void subscribe(ObservableEmitter<QrcodeItemBo> emitter) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, emitter, QrcodeItemBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<QrcodeItemBo>() {
            @Override
            public void doNext(QrcodeItemBo bo) {
                if (bo == null || bo.getData() == null) {
                    return;
                }
                // errorCode 0 shows the share dialog, -1 offers a page refresh with the server's
                // message, and any other code becomes a toast.
                if (bo.getErrorCode() == 0) {
                    NewShopperShareDialog newShopperShareDialog = new NewShopperShareDialog(activity);
                    newShopperShareDialog.bindData(bo, shareTag);
                    newShopperShareDialog.showDialog();

                } else if (bo.getErrorCode() == -1) {
                    new NewShopperRefreshDialog(activity, webView, bo.getErrorMessage()).showDialog();

                } else {
                    CommonTools.showToastMessage(Cxt.get(), bo.getErrorMessage());
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                // An error reported with code -1 is handled like the server's -1 result; any other
                // code only shows its message as a toast.
                if (errorCode == -1) {
                    new NewShopperRefreshDialog(activity, webView, errorMessage).showDialog();
                } else {
                    CommonTools.showToastMessage(Cxt.get(), errorMessage);
                }
            }
        });
    }

    public void checkNewUser(final NewUserInfoListener listener, int type) {
        final String url = BaseYJConstants.appHomeEnterUrl();
        Observable.create(new ObservableOnSubscribe<NewBornEnterConfigBo>() {
            @Override
            public void subscribe(ObservableEmitter<NewBornEnterConfigBo> emitter) throws Exception {
                // type is passed through unchanged, and type 0 also sets the boolean argument to
                // true; checkNewUserThenLoad always passes 0.
                YJApiNetTools.getInstance().getCachedAsync(url, type, type == 0, emitter, NewBornEnterConfigBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<NewBornEnterConfigBo>() {
            @Override
            public void doNext(NewBornEnterConfigBo bo) {
                // If the response or its data is null, the listener is never called, so no dialog
                // follows.
                if (bo != null && bo.data != null) {
                    if (listener != null) {
                        listener.onResult(bo.data.isNewer);
                    }
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onResult(false);
                }
            }

            @Override
            public void onError(Throwable t) {
                // Routes any other error into doNextError, so the listener still gets false and
                // the item loads as for an existing user.
                doNextError(-1, "");
            }
        });
    }

    public interface NewUserInfoListener {
        void onResult(boolean isNewer);
    }
}
