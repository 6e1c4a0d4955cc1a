/*
 * Fetches the configuration at the shared-members store-id URL on the IO scheduler and caches its
 * data field as JSON in AppPreference under "community_diamond". getCachedDiamond reads that entry
 * back. Until a sync has succeeded, it returns a default object.
 */
package com.prirarix.obleto.utils;

import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.bo.CommunityDiamondBo;
import com.prirarix.obleto.bo.CommunityDiamondResponseBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppPreference;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class CommunityDiamondUtil {
    public static void syncCommunityDiamond() {
        Observable.create(new ObservableOnSubscribe<CommunityDiamondResponseBo>() {
            @Override
            public void subscribe(ObservableEmitter<CommunityDiamondResponseBo> emitter) throws Exception {
                // The emitter goes to getAsync, so results reach the subscriber below only through
                // that call.
                YJApiNetTools.getInstance().getAsync(URIConstants.getSharedMembersStoreIdConfigUrl(),  emitter, CommunityDiamondResponseBo.class);
            }
        }).subscribeOn(Schedulers.io())
        .subscribe(new BaseYJSubscriber<CommunityDiamondResponseBo>() {
            // Errors are ignored, which leaves any value cached earlier in place.
            @Override
            public void doNextError(int code, String message) {

            }

            @Override
            public void doNext(CommunityDiamondResponseBo communityDiamondResponseBo) {
                // A null response or null data leaves the cache unchanged.
                if(communityDiamondResponseBo != null && communityDiamondResponseBo.data != null){
                    String json = GsonUtils.getInstance().toJson(communityDiamondResponseBo.data);
                    AppPreference.getInstance().save("community_diamond", json);
                }
            }
        });
    }

    public static CommunityDiamondBo getCachedDiamond(){
        String json = AppPreference.getInstance().get("community_diamond", "");
        CommunityDiamondBo communityDiamondBo = null;
        if(!StringUtils.isNullOrEmpty(json)){
            communityDiamondBo = GsonUtils.getInstance().fromJson(json, CommunityDiamondBo.class);
        }
        // Never returns null: with no entry, an empty string or a null parse result, a new default
        // CommunityDiamondBo is returned.
        return communityDiamondBo == null ? new CommunityDiamondBo() : communityDiamondBo;
    }
}
