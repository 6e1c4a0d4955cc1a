/*
 * Loads account information from the server into an AccountBo and hands it to an AccountBoL
 * callback on the Android main thread. A cached path and an uncached path both run the request on
 * an io thread and let YJApiNetTools push the parsed result into the Rx emitter; the cached path
 * takes its cache lifetime from the stored VersionBo. getCachedAccountInfo sits in front of the
 * cached path and answers from AppPreference when a stored account with data exists.
 */
package com.obleto.prirarix.personalized.utils;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * <p>
 * 用户信息
 * <p>
 */

public class AccountInfoUtils {

    /**
     * On failure, where receives a numeric error code: the server's code from doNextError, or -100
     * when the cached path's stream errors.
     */
    public interface AccountBoL {
        void onSuccess(AccountBo accountBo);

        void onFailure(String error, int where);
    }

    /**
     * Uses the mine cache lifetime, since isRecruit is false.
     */
    public void fetchAccountInfo(final AccountBoL accountBoL) {
        fetchAccountInfoWithCache(false, accountBoL);
    }

    public void fetchAccountInfoWithCache(final boolean isRecruit, final AccountBoL accountBoL) {
        Observable.create(new ObservableOnSubscribe<AccountBo>() {
            @Override
            public void subscribe(ObservableEmitter<AccountBo> emitter) {
                try {
                    String url = BaseYJConstants.userInfoUrl();
                    url = BaseYJConstants.appendAppCont(url);
                    VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
                    // Stays 0 when no version info is stored; how getWithCache treats a zero
                    // lifetime is decided there.
                    int cacheTime = 0;
                    if (versionBo != null) {
                        if (isRecruit) {
                            cacheTime = versionBo.getRecruitCacheTime();
                        } else {
                            cacheTime = versionBo.getMineCacheTime();
                        }
                    }
                    // The helper delivers the response through the passed emitter; this body only
                    // starts the request.
                    YJApiNetTools.getInstance().getWithCache(BaseYJConstants.appendAppCont(url), cacheTime, emitter, AccountBo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AccountBo>() {
                    @Override
                    public void doNext(AccountBo accountBo) {
                        // Each result path in this subscriber checks the callback for null first.
                        if (accountBoL != null) accountBoL.onSuccess(accountBo);
                    }

                    @Override
                    public void doNextError(int errorCode, String error) {
                        if (accountBoL != null) accountBoL.onFailure(error, errorCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors lose their details: the callback gets an empty message and
                        // the fixed code -100.
                        if (accountBoL != null) accountBoL.onFailure("", -100);
                    }
                });
    }

    /**
     * Answers synchronously through onSuccess when a stored account and its data exist; otherwise
     * defers to fetchAccountInfo, so the result arrives later on the main thread.
     */
    public void getCachedAccountInfo(final AccountBoL accountBoL) {
        AccountBo accountBo = AppPreference.getInstance().getAccountBo();
        if (accountBo == null || accountBo.getData() == null) {
            fetchAccountInfo(accountBoL);
        } else {
            accountBoL.onSuccess(accountBo);
        }
    }

    /**
     * 获取用户信息，不使用缓存
     */
    public void fetchAccountInfoNoCache(final AccountBoL accountBoL) {
        // Same flow as the cached fetch but via getAsync with no cache lifetime; only doNext and
        // doNextError are overridden here, so stream errors go to BaseYJSubscriber's own handling.
        Observable.create(new ObservableOnSubscribe<AccountBo>() {
            @Override
            public void subscribe(ObservableEmitter<AccountBo> emitter) {
                try {
                    String url = BaseYJConstants.userInfoUrl();
                    url = BaseYJConstants.appendAppCont(url);
                    YJApiNetTools.getInstance().getAsync(BaseYJConstants.appendAppCont(url), emitter, AccountBo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AccountBo>() {
                    @Override
                    public void doNext(AccountBo accountBo) {
                        if (accountBoL != null) accountBoL.onSuccess(accountBo);
                    }

                    @Override
                    public void doNextError(int errorCode, String error) {
                        if (accountBoL != null) accountBoL.onFailure(error, errorCode);
                    }
                });
    }
}
