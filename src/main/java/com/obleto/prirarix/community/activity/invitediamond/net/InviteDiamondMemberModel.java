/*
 * Builds one Observable per invite-related endpoint. Each method resolves its URL when it is
 * called, and most of them log it then, but no request is sent until something subscribes. On
 * subscription the emitter is handed to YJApiNetTools.getAsync together with the class to parse
 * the response into, and emitting the result or error is left to that call. Because
 * Observable.create runs its callback once per subscriber, subscribing twice sends two requests.
 */
package com.obleto.prirarix.community.activity.invitediamond.net;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.community.common.Constants;
import com.obleto.prirarix.community.entitys.InvitDPlanMemberRewardBo;
import com.obleto.prirarix.community.entitys.InvitDarkHorseMemberRewardBo;
import com.obleto.prirarix.community.entitys.InvitMemberGoodsBo;
import com.obleto.prirarix.community.entitys.InvitMemberRewardBo;
import com.obleto.prirarix.community.entitys.InvitTotalMemberRewardBo;
import com.obleto.prirarix.community.entitys.MemberInfoBo;
import com.obleto.prirarix.log.YjLog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class InviteDiamondMemberModel extends BaseYJModel {

    public Observable<InvitMemberRewardBo> queryInviteMemberReward() {
        // The URL is read here, at call time, so a later subscription still uses the URL built
        // now.
        final String url = Constants.getInvitMemberRewardUrl();
        YjLog.appInfoLog(InviteDiamondMemberModel.class.getSimpleName(), "queryInviteMemberReward url:  " + url);
        return Observable.create(new ObservableOnSubscribe<InvitMemberRewardBo>() {
            @Override
            public void subscribe(ObservableEmitter<InvitMemberRewardBo> e) {
                // The emitter itself goes to getAsync, which is responsible for delivering the
                // parsed InvitMemberRewardBo or an error to the subscriber.
                YJApiNetTools.getInstance().getAsync(url,e,InvitMemberRewardBo.class);
            }
        });
    }

    /**
     * The store id goes straight into the URL builder and is not checked here.
     */
    public Observable<InvitMemberGoodsBo> getItemInfoByStoreId(final String storeId) {
        final String url = Constants.getItemInfoByStoreUrl(storeId);
        YjLog.appInfoLog(InviteDiamondMemberModel.class.getSimpleName(), "getItemInfoByStoreId" + " url:  " + url);
        return Observable.create(new ObservableOnSubscribe<InvitMemberGoodsBo>() {
            @Override
            public void subscribe(ObservableEmitter<InvitMemberGoodsBo> e) {
                YJApiNetTools.getInstance().getAsync(url,e,InvitMemberGoodsBo.class);
            }
        });
    }

    public Observable<InvitDPlanMemberRewardBo> queryInvitationReward() {
        final String url = Constants.getInvitationRewardUrl();
        YjLog.appInfoLog(InviteDiamondMemberModel.class.getSimpleName(), "queryInvitationReward url:  " + url);
        return Observable.create(new ObservableOnSubscribe<InvitDPlanMemberRewardBo>() {
            @Override
            public void subscribe(ObservableEmitter<InvitDPlanMemberRewardBo> e) {
                // The response parses into InvitDPlanMemberRewardBo, the type the presenter's
                // plan-reward path expects.
                YJApiNetTools.getInstance().getAsync(url,e,InvitDPlanMemberRewardBo.class);
            }
        });
    }

    public Observable<InvitTotalMemberRewardBo> queryTotalInvitMemberReward() {
        final String url = Constants.getTotalInvitMemberRewardUrl();
        YjLog.appInfoLog(InviteDiamondMemberModel.class.getSimpleName(), "queryTotalInvitMemberReward" + " url:  " + url);
        return Observable.create(new ObservableOnSubscribe<InvitTotalMemberRewardBo>() {
            @Override
            public void subscribe(ObservableEmitter<InvitTotalMemberRewardBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url,e,InvitTotalMemberRewardBo.class);
            }
        });
    }

    /**
     * Unlike the other methods, this one logs no URL. The page and page size are passed through to
     * every branch unchanged. For example, queryMemberList(1, 2, 10) builds the new free-open-shop
     * URL for page 2 with size 10.
     */
    public Observable<MemberInfoBo> queryMemberList(int type, int page, int pageSize) {
        String url = null;
        // type 0 and 1 pick the free-open-shop lists, any other value the plain member list
        if(type == 0) {
            url = Constants.getYearFreeOpenShopInfoUrl(page, pageSize);
        }else if(1 == type){
            url = Constants.getNewFreeOpenShopInfoUrl(page, pageSize);
        }
        else {
            url = Constants.getMemberListUrl(page, pageSize);
        }
        // url is reassigned in the branches, so it is not effectively final. The anonymous class
        // can only capture a final copy.
        final String finalUrl = url;
        return Observable.create(new ObservableOnSubscribe<MemberInfoBo>() {
            @Override
            public void subscribe(ObservableEmitter<MemberInfoBo> e) {
                YJApiNetTools.getInstance().getAsync(finalUrl,e,MemberInfoBo.class);
            }
        });
    }

    /**
     * Declares no members.
     */
    public interface MemberType {
    }

    /**
     * Fetches the assistant invite reward and parses it as InvitDarkHorseMemberRewardBo, which
     * feeds the dark-horse callbacks on the view.
     */
    public Observable<InvitDarkHorseMemberRewardBo> getAssistantInviteReward() {
        final String url = Constants.getAssistantInviteRewardUrl();
        YjLog.appInfoLog(InviteDiamondMemberModel.class.getSimpleName(), "assistantInviteReward" + " url:  " + url);

        return Observable.create(new ObservableOnSubscribe<InvitDarkHorseMemberRewardBo>() {
            @Override
            public void subscribe(ObservableEmitter<InvitDarkHorseMemberRewardBo> e) {
                YJApiNetTools.getInstance().getAsync(url,e,InvitDarkHorseMemberRewardBo.class);
            }
        });
    }


}
