/*
 * Wraps each coupon-page network request in a cold RxJava Observable. Every subscription hands its
 * emitter to the shared YJApiNetTools instance, which delivers the parsed response object or an
 * error. URLs come from Constants or BaseYJConstants. Most are built when the method is called,
 * while getRecommend builds its URL at subscription. getMarkAnalysis turns failures into a stub
 * result, and exchangeCoupon posts a form map built before any subscription.
 */
package com.obleto.prirarix.market.activity.coupon.model;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.CouponResponse;
import com.obleto.prirarix.market.entitys.RetrieveTabsBo;
import com.obleto.prirarix.market.entitys.YunBiOrCouponExpiredBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.RecommendBo;
import com.obleto.prirarix.personalized.bo.ShareMemberResponse;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CouponModel extends BaseYJModel {

  public Observable<BaseYJBo> getCoupon() {
    final String url = Constants.performanceCallbackUrl("COUPON");

    return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
      @Override
      public void subscribe(@NonNull ObservableEmitter<BaseYJBo> emitter) throws Throwable {
        // Each subscribe sends a fresh request to the URL fixed when getCoupon was called.
        YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
      }
    });
  }

  /** 猜你喜欢 */
  public Observable<RecommendBo> getRecommend(final int page) {
    return Observable.create(new ObservableOnSubscribe<RecommendBo>() {
      @Override
      public void subscribe(@NonNull ObservableEmitter<RecommendBo> emitter) {
        // Built inside subscribe, so the URL is computed again for each subscription. The first
        // argument is always 0 here; only page varies.
        final String url = BaseYJConstants.recommendFacadeUrl(0, page);
        YJApiNetTools.getInstance().getAsync(url, emitter, RecommendBo.class);
      }
    });
  }


  /** 分享赚会员权益 */
  public Observable<ShareMemberResponse> getShareMember() {
    final String url = Constants.shareMemberListUrl();

    return Observable.create(new ObservableOnSubscribe<ShareMemberResponse>() {
      @Override
      public void subscribe(ObservableEmitter<ShareMemberResponse> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, ShareMemberResponse.class);
      }
    });
  }

  /**
   * The caller supplies the URL, so one method serves both the coupon-tab list and the
   * used-or-invalid list.
   */
  public Observable<CouponResponse> getCouponResponse(String url) {
    return Observable.create(new ObservableOnSubscribe<CouponResponse>() {
      @Override
      public void subscribe(ObservableEmitter<CouponResponse> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, CouponResponse.class);
      }
    });
  }

  public Observable<RetrieveTabsBo> getTabs(int tabs) {
    final String url = Constants.initHeaderUrl(tabs);
    return Observable.create(new ObservableOnSubscribe<RetrieveTabsBo>() {
      @Override
      public void subscribe(ObservableEmitter<RetrieveTabsBo> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, RetrieveTabsBo.class);
      }
    });
  }

  /** 获取过期积分卷/代金券信息 */
  public Observable<YunBiOrCouponExpiredBo> getExpiredCoupons() {
    final String url = Constants.expiringFullCouponUrl();

    return Observable.create(new ObservableOnSubscribe<YunBiOrCouponExpiredBo>() {
      @Override
      public void subscribe(ObservableEmitter<YunBiOrCouponExpiredBo> emitter) {
        // Uses the cached fetch with the extra arguments 10 * 60 = 600 and false, unlike the plain
        // getAsync used by the other requests here.
        YJApiNetTools.getInstance().getCachedAsync(url, 10 * 60, false, emitter, YunBiOrCouponExpiredBo.class);
      }
    });
  }

  public Observable<MarkAnalysis> getMarkAnalysis(String itemIds) {
    // itemIds is a comma-joined id string from the caller; 9 is passed through as the second
    // argument.
    final String url = BaseYJConstants.itemListMarksUrl(itemIds, 9);
    return Observable.create(new ObservableOnSubscribe<MarkAnalysis>() {
      @Override
      public void subscribe(@NotNull ObservableEmitter<MarkAnalysis> emitter) {
        YJApiNetTools.getInstance().getAsync(url, emitter, MarkAnalysis.class);
      }
    }).onErrorReturn(new Function<Throwable, MarkAnalysis>() {
      @Override
      public MarkAnalysis apply(Throwable throwable) throws Throwable {
        MarkAnalysis markAnalysis = new MarkAnalysis();
        markAnalysis.setErrorCode(-6800);
        return markAnalysis;
      }
    });
  }

  public Observable<CouponResponse> exchangeCoupon(String couponCode) {
    final String url = Constants.exchangeRewardUrl();
    // The form values are read when exchangeCoupon is called, not at subscription, so
    // resubscribing posts the same code, version and device data again.
    final Map<String, String> params = new HashMap<>();
    params.put("code", couponCode);
    // Concatenating with an empty string turns the value into text for the String map.
    params.put("appCont", "" + Authentication.getInstance().getVipAppCont());
    params.put("appVersion", PhoneUtils.getAppVersionName(Cxt.get()));
    params.put("deviceId", YJUniconDeviceID.generateUniqueDeviceId());
    params.put("pageId", "10265");
    // Falls back to an empty string when nothing has been stored under that preference key.
    params.put("deviceFingerPrint", YJPersonalizedPreference.getInstance().get("aliyun_requestid", ""));

    return Observable.create(new ObservableOnSubscribe<CouponResponse>() {
      @Override
      public void subscribe(ObservableEmitter<CouponResponse> emitter) {
        YJApiNetTools.getInstance().postMapAsync(url, params, emitter, CouponResponse.class);
      }
    });

  }
}
