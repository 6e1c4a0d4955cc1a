/*
 * Builds cold RxJava Observables that fetch performance, competition, invite-code, team-income and
 * dealer data from the server. Each method first builds a request URL through Constants from its
 * arguments, then wraps it in Observable.create, so nothing is sent until a subscriber arrives. On
 * each subscription the callback hands the URL, the emitter and the expected response class to
 * YJApiNetTools.getAsync, which is left to deliver the parsed result or error through that
 * emitter. The methods share no state, and each subscription starts its own request.
 */
package com.obleto.prirarix.community.activity.performance.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.community.common.Constants;
import com.obleto.prirarix.community.entitys.CompeteEntranceBo;
import com.obleto.prirarix.community.entitys.GetDealersBo;
import com.obleto.prirarix.community.entitys.InviteCodeListBo;
import com.obleto.prirarix.community.entitys.PerformanceBaseInfoBo;
import com.obleto.prirarix.community.entitys.PerformanceInfoResponse;
import com.obleto.prirarix.community.entitys.PerformanceStatisticalBo;
import com.obleto.prirarix.community.entitys.TeamIncomeResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Holds no fields, so instances can be shared and methods can be called in any order.
 */
public class PerformanceModel extends BaseYJModel {

    /**
     * Unlike the other methods, channel is a String here, and the result is the generic BaseYJBo
     * rather than a dedicated response type.
     */
    public Observable<BaseYJBo> getBaseInfoByKey(String channel) {
        // The URL is built when the method is called, not when it is subscribed, so resubscribing
        // to the same Observable repeats the same request.
        final String url = Constants.getCompeteApplyUrl(channel);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(final ObservableEmitter<BaseYJBo> emitter) {
                // Runs once per subscriber, so two subscribers to one returned Observable cause
                // two network calls.
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }

    public Observable<CompeteEntranceBo> getCompeteEntrance() {
        final String url = Constants.getCompeteEntranceUrl();
        return Observable.create(new ObservableOnSubscribe<CompeteEntranceBo>() {
            @Override
            public void subscribe(final ObservableEmitter<CompeteEntranceBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CompeteEntranceBo.class);
            }
        });
    }

    /**
     * Page number and page size go straight into the URL with no range check, so paging bounds are
     * left to the server.
     */
    public Observable<InviteCodeListBo> getInviteCodeList(int performanceId, int pageNo, int pageSize) {
        final String url = Constants.getInviteListUrl(performanceId, pageNo, pageSize);
        return Observable.create(new ObservableOnSubscribe<InviteCodeListBo>() {
            @Override
            public void subscribe(final ObservableEmitter<InviteCodeListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, InviteCodeListBo.class);
            }
        });
    }

    /**
     * Shares PerformanceInfoResponse with getPerformanceDetail and getPerformanceSummary, so one
     * parser serves all three endpoints.
     */
    public Observable<PerformanceInfoResponse> getPerformanceInfo(int channel, int promotionChannel) {
        final String url = Constants.getPerformanceTrainUrl(channel, promotionChannel);
        return Observable.create(new ObservableOnSubscribe<PerformanceInfoResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<PerformanceInfoResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, PerformanceInfoResponse.class);
            }
        });
    }

    public Observable<PerformanceBaseInfoBo> getPerformanceBaseInfo() {
        final String url = Constants.getPerformanceBaseInfoUrl();
        return Observable.create(new ObservableOnSubscribe<PerformanceBaseInfoBo>() {
            @Override
            public void subscribe(final ObservableEmitter<PerformanceBaseInfoBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, PerformanceBaseInfoBo.class);
            }
        });
    }

    /**
     * Keyed by an invite id rather than a channel, but parsed into the same
     * PerformanceInfoResponse type.
     */
    public Observable<PerformanceInfoResponse> getPerformanceDetail(int inviteId, int cumulativeType) {
        final String url = Constants.getPerformanceServiceSaleUrl(inviteId, cumulativeType);
        return Observable.create(new ObservableOnSubscribe<PerformanceInfoResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<PerformanceInfoResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, PerformanceInfoResponse.class);
            }
        });
    }

    public Observable<PerformanceStatisticalBo> getPerformanceStatistics(int channel, int primaryType, int secondaryType, long timestamp) {
        // a non-zero primary type takes precedence over the secondary type
        String lastAfferentUrl = "";
        // Example: primaryType 2 and secondaryType 5 build a URL with 5 here, which the next check
        // then replaces with one built from 2.
        if (secondaryType != 0) {
            lastAfferentUrl = Constants.getPerformanceStatisticsUrl(channel, secondaryType, timestamp);
        }
        // If both types are zero, neither branch runs and url keeps its initial value, which is
        // still passed to getAsync on subscribe.
        if (primaryType != 0) {
            lastAfferentUrl = Constants.getPerformanceStatisticsUrl(channel, primaryType, timestamp);
        }
        // The anonymous class can only capture effectively final locals, and lastAfferentUrl is
        // reassigned above, so its final value is copied here.
        final String url = lastAfferentUrl;
        return Observable.create(new ObservableOnSubscribe<PerformanceStatisticalBo>() {
            @Override
            public void subscribe(final ObservableEmitter<PerformanceStatisticalBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, PerformanceStatisticalBo.class);
            }
        });
    }

    /**
     * 获取我的战绩
     */
    public Observable<PerformanceInfoResponse> getPerformanceSummary(int channel, int cumulativeType) {
        // Channel and cumulativeType are both encoded into the URL; the response is parsed as
        // PerformanceInfoResponse like the detail request.
        final String url = Constants.getPerformanceServiceUrl(channel, cumulativeType);
        return Observable.create(new ObservableOnSubscribe<PerformanceInfoResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<PerformanceInfoResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, PerformanceInfoResponse.class);
            }
        });
    }

    /**
     * 获取战绩收入
     */
    public Observable<TeamIncomeResponse> getTeamIncome(int inviteId) {
        // The invite id is the only input used to build the team request.
        final String url = Constants.getBossTeamUrl(inviteId);
        return Observable.create(new ObservableOnSubscribe<TeamIncomeResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<TeamIncomeResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, TeamIncomeResponse.class);
            }
        });
    }

    /**
     * The account string and the paging values are passed unchanged to the URL builder.
     */
    public Observable<GetDealersBo> getDealers(String account, int pageNo, int pageSize) {
        final String url = Constants.getRecListUrl(account, pageNo, pageSize);
        return Observable.create(new ObservableOnSubscribe<GetDealersBo>() {
            @Override
            public void subscribe(final ObservableEmitter<GetDealersBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, GetDealersBo.class);
            }
        });
    }
}
