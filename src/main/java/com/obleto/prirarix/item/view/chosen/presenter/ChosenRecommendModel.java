/*
 * Builds the request URL for each screen query and wraps the network GET in an RxJava Observable
 * typed to the expected response class. Each fetch method computes its URL as soon as it is
 * called. The request itself only starts when something subscribes. The subscriber hands the
 * emitter and response class to the shared YJApiNetTools instance. Subscribing twice to the same
 * Observable issues two requests with the same URL.
 */
package com.obleto.prirarix.item.view.chosen.presenter;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.bo.MemberAnalysis;
import com.obleto.prirarix.item.bo.ShopItems;
import com.obleto.prirarix.item.comm.URIConstants;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class ChosenRecommendModel extends BaseYJModel {

    /**
     * The URL is chosen by the current user's role. A seller gets the app recommend URL with
     * memberType as a string, so memberType 2 is passed as "2". Anyone else gets the VIP recommend
     * URL with the int itself.
     */
    public Observable<ShopItems> fetchRecommendItems(int memberType) {
        final String shopUrl = Authentication.getInstance().isSeller() ?
                URIConstants.buildSaleRecommendAppUrl(memberType + "") : URIConstants.buildSaleRecommendVipUrl(memberType);
        // Observable.create defers the call until subscription, so building the Observable alone
        // sends nothing.
        return Observable.create(new ObservableOnSubscribe<ShopItems>() {
            @Override
            public void subscribe(ObservableEmitter<ShopItems> emitter) {
                YJApiNetTools.getInstance().getAsync(shopUrl, emitter, ShopItems.class);
            }
        });
    }

    public Observable<MarkAnalysis> fetchMarkAnalysis(final String itemIdsStr) {
        // itemIdsStr is expected to be the comma-joined id list built by the presenter, and the
        // second argument 1 is passed through unchanged.
        final String itemsUrl = BaseYJConstants.itemListMarksUrl(itemIdsStr, 1);
        return Observable.create(new ObservableOnSubscribe<MarkAnalysis>() {
            @Override
            public void subscribe(ObservableEmitter<MarkAnalysis> emitter) {
                YJApiNetTools.getInstance().getAsync(itemsUrl, emitter, MarkAnalysis.class);
            }
        });
    }

    public Observable<MemberAnalysis> fetchMemberAnalysis() {
        // Takes no parameters, so every call requests the same URL.
        final String memberUrl = URIConstants.buildNickNameAndHeadUrl();
        return Observable.create(new ObservableOnSubscribe<MemberAnalysis>() {
            @Override
            public void subscribe(ObservableEmitter<MemberAnalysis> emitter) {
                YJApiNetTools.getInstance().getAsync(memberUrl, emitter, MemberAnalysis.class);
            }
        });
    }

    public Observable<ShopItems> fetchPagedItems(int memberType, int page) {
        // Page size is fixed here at 10 items per request. The caller only chooses memberType and
        // the page number.
        final String shopUrl = URIConstants.buildShopItemsUrl(memberType, page, 10);
        return Observable.create(new ObservableOnSubscribe<ShopItems>() {
            @Override
            public void subscribe(ObservableEmitter<ShopItems> emitter) {
                YJApiNetTools.getInstance().getAsync(shopUrl, emitter, ShopItems.class);
            }
        });
    }

}
