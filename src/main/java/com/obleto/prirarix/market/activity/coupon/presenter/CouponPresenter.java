/*
 * Drives the coupon screen. It registers a CouponModel under its presenter id and turns model
 * Observables into view calls through subscribe2 and BaseYJSubscriber, sending each result to the
 * view interface looked up by the same id. Coupon list and exchange responses are normalised into
 * ShareMixCouponInfoBo: a MultiItemEntity list plus total count, key and error fields, optionally
 * headed by a share-member block. Recommendations get item marks applied before display. Failures
 * reach views as codes: 9002 when a response or its data is missing, and 9001 with the exception
 * message when the stream errors.
 */
package com.obleto.prirarix.market.activity.coupon.presenter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.market.activity.coupon.contract.CouponContract;
import com.obleto.prirarix.market.activity.coupon.model.CouponModel;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.CouponResponse;
import com.obleto.prirarix.market.entitys.RetrieveTabsBo;
import com.obleto.prirarix.market.entitys.ShareMixCouponInfoBo;
import com.obleto.prirarix.market.entitys.YunBiOrCouponExpiredBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.RecommendBo;
import com.obleto.prirarix.personalized.bo.ShareMemberResponse;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CouponPresenter extends CouponContract.AbstractCouponPresenter {

  /**
   * Read once when the presenter is built, so later changes to the preference are not seen by this
   * instance.
   */
  public boolean shareMember = YJPersonalizedPreference.getInstance().getIsShareMemberShip();

  public CouponPresenter(Context context, int presenterId) {
    super(context, presenterId);
    // Every getModel2(presenterId, CouponModel.class) call below relies on this registration under
    // the same id.
    putModel(presenterId, new CouponModel());
  }

  public void loadCoupon() {
    // Starts the request; both callbacks are empty, so the result updates no view.
    subscribe2(getModel2(presenterId, CouponModel.class).getCoupon(),
        new BaseYJSubscriber<BaseYJBo>() {
          @Override
          public void doNext(BaseYJBo baseEntity) {

          }

          @Override
          public void doNextError(int errorCode, String errorMsg) {

          }
        });
  }

  /**
   * 将券列表响应转换为 ShareMixCouponInfoBo，shareRecords 为 true 时取 records，否则取兑换奖励列表
   */
  public final Observable<ShareMixCouponInfoBo> toShareMixInfo(Observable<CouponResponse> couponObservable,
                                                          final boolean shareRecords) {
    // A null source still yields one bo with error code 9002, so callers receive a value instead
    // of an empty stream.
    return couponObservable != null ? couponObservable.flatMap(new Function<CouponResponse, Observable<ShareMixCouponInfoBo>>() {
      @Override
      public Observable<ShareMixCouponInfoBo> apply(CouponResponse couponResponse) {
        final ShareMixCouponInfoBo bo = new ShareMixCouponInfoBo();
        List<MultiItemEntity> list = new ArrayList<>();
        if (couponResponse != null) {
          // Only a successful response with data fills the list. Otherwise the list stays empty,
          // but the server's error code and message are still copied below.
          if (couponResponse.noException() && couponResponse.getData() != null) {
            // For example, shareRecords true with three records gives a three-item list and an
            // empty key. With false, the reward list is used and the server key is kept.
            list.addAll(shareRecords ? couponResponse.getData().getRecords() : couponResponse.getData().getCouponRewardList());
            bo.setTotalCount(couponResponse.getData().getTotalCount());
            bo.setKey(shareRecords ? "" : couponResponse.getData().getKey());
          }
          bo.setErrorCode(couponResponse.getErrorCode());
          bo.setErrorMessage(couponResponse.getErrorMessage());
        } else {
          bo.setErrorCode(9002);
          bo.setErrorMessage("");
        }

        // The list set here is never null, even when the response failed.
        bo.setData(list);
        return Observable.create(new ObservableOnSubscribe<ShareMixCouponInfoBo>() {
          @Override
          public void subscribe(ObservableEmitter<ShareMixCouponInfoBo> emitter) {
            emitter.onNext(bo);
            emitter.onComplete();
          }});
      }
    }) :  Observable.create(new ObservableOnSubscribe<ShareMixCouponInfoBo>() {
      @Override
      public void subscribe(ObservableEmitter<ShareMixCouponInfoBo> emitter) {
        // Built through the BaseYJBo type and cast back; the object is a ShareMixCouponInfoBo, so
        // the cast holds.
        final BaseYJBo bo =new ShareMixCouponInfoBo();
        bo.setErrorCode(9002);
        bo.setErrorMessage("");
        emitter.onNext((ShareMixCouponInfoBo) bo);
        emitter.onComplete();
      }
    });
  }

  /**
   * 加载代金券和积分券过期
   */
  public void loadExpiredCoupons() {
    subscribe2(getModel2(presenterId, CouponModel.class).getExpiredCoupons(),
        new BaseYJSubscriber<YunBiOrCouponExpiredBo>() {
          @Override
          public void doNext(YunBiOrCouponExpiredBo bo) {
            // On success the view shows the expiring info; both server errors and exceptions below
            // hide it instead.
            getView(presenterId, CouponContract.CouponExpiredView.class).showExpiredCoupon(bo);
          }

          @Override
          public void doNextError(int errorCode, String errorMsg) {
            getView(presenterId, CouponContract.CouponExpiredView.class).hideExpiredCoupon();
          }

          @Override
          public void onError(Throwable throwable) {
            getView(presenterId, CouponContract.CouponExpiredView.class).hideExpiredCoupon();
          }
        });
  }

  public void loadCoupons(final int tab, int page, int key) {
    Observable<ShareMemberResponse> shareMemberObservable = null;
    // The share-member block is fetched only for the first page with key 0 while the stored flag
    // is on. For example, tab 0, page 1, key 0 combines two requests, while page 2 loads coupons
    // alone.
    if (page == 1 && shareMember && key == 0) {
      shareMemberObservable = getModel2(presenterId, CouponModel.class).getShareMember();
    }
    // Tab 0 pages by page and key. Any other tab sends only tab and key, so page does not reach
    // that URL.
    final String url = tab == 0 ? Constants.couponTabListUrl(page, key)
            : Constants.usedOrInvalidCouponUrl(tab, key);
    final Observable<CouponResponse> couponResponseObservable = getModel2(presenterId, CouponModel.class).getCouponResponse(url);
    // zipWith waits for both responses and pairs them, so an error in either request fails the
    // whole stream and ends in onError with 9001. Without the share-member request, toShareMixInfo
    // with true takes the records and leaves the key blank.
    final Observable<ShareMixCouponInfoBo> mixObservable = shareMemberObservable != null ? shareMemberObservable.zipWith(couponResponseObservable, new BiFunction<ShareMemberResponse,
            CouponResponse, ShareMixCouponInfoBo>() {
      @Override
      public ShareMixCouponInfoBo apply(ShareMemberResponse shareMemberResponse, CouponResponse couponResponse) {
          final ShareMixCouponInfoBo bo = new ShareMixCouponInfoBo();
          List<MultiItemEntity> list = new ArrayList<>();
          if (shareMemberResponse != null && shareMemberResponse.noException() ) {
            // The block is added only when it has items. It gets view type 1 and sits before the
            // coupon records in the list.
            if (shareMemberResponse.data != null && CollectionUtils.isNotEmpty(shareMemberResponse.data.items)) {
              shareMemberResponse.data.setViewType(1);
              list.add(shareMemberResponse.data);
            }
          }
          if (couponResponse != null){
            if (couponResponse.noException() && couponResponse.getData() != null) {
              list.addAll(couponResponse.getData().getRecords());
              bo.setTotalCount(couponResponse.getData().getTotalCount());
              bo.setKey(couponResponse.getData().getKey());
            }
            bo.setErrorCode(couponResponse.getErrorCode());
            bo.setErrorMessage(couponResponse.getErrorMessage());
          } else {
            bo.setErrorCode(9002);
            bo.setErrorMessage("");
          }
          bo.setData(list);
          return bo;
        }
      } ): toShareMixInfo(couponResponseObservable,true);

    subscribe2(mixObservable,
            new BaseYJSubscriber<ShareMixCouponInfoBo>() {
              @Override
              public void doNext(ShareMixCouponInfoBo shareMixBo) {
                // A missing bo or data list is reported through doNextError as 9002.
                if (shareMixBo != null && shareMixBo.getData() != null) {
                  getView(presenterId, CouponContract.CouponView.class).showShareCouponInfo(shareMixBo);
                } else {
                  doNextError(9002, "");
                }
              }

              @Override
              public void doNextError(int errorCode, String errorMsg) {
                getView(presenterId, CouponContract
                        .CouponView.class).showCouponResult(errorCode, errorMsg);
              }

              @Override
              public void onError(Throwable throwable) {
                // Exceptions use the same view call as server errors, with code 9001 and the
                // throwable's message.
                doNextError(9001, throwable.getMessage());
              }
            });
  }

  public void loadRecommend(int page) {
    subscribe2(getModel2(presenterId, CouponModel.class).getRecommend(page)
                    .flatMap(new Function<RecommendBo, ObservableSource<RecommendBo>>() {
                      @Override
                      public ObservableSource<RecommendBo> apply(RecommendBo bo) {
                        // Stays null, and the recommend bo passes through unchanged, when the
                        // response failed or its item list is null or empty.
                        Observable<MarkAnalysis> markAnalysisObservable = null;
                        RecommendBo.DataBean dataBean = bo.getData();
                        if (bo.noException() && dataBean != null && dataBean.getList() != null) {
                          List<ItemBo> listBos = dataBean.getList();
                          if (!listBos.isEmpty()) {
                            StringBuilder itemIds = new StringBuilder();
                            // Joins ids with commas and no trailing comma; for example, ids 11, 22
                            // and 33 give "11,22,33".
                            for (int i = 0; i < listBos.size(); i++) {
                              itemIds.append(listBos.get(i).getItemId());
                              if (i < listBos.size() - 1) {
                                itemIds.append(",");
                              }
                            }
                            markAnalysisObservable = getModel2(presenterId, CouponModel.class).getMarkAnalysis(itemIds.toString());
                          }
                        }
                        return markAnalysisObservable == null ? Observable.just(bo)
                                : Observable.just(bo).zipWith(markAnalysisObservable, new BiFunction<RecommendBo, MarkAnalysis, RecommendBo>() {
                          @Override
                          public RecommendBo apply(RecommendBo recommendBo, MarkAnalysis markAnalysis) {
                            // applyItemMarks receives the same item list that is returned, so the
                            // view gets the list only after marks are applied.
                            ACTLaunch.getInstance().applyItemMarks(markAnalysis, recommendBo.getData().getList());
                            return recommendBo;
                          }
                        });
                      }
                    })
            , new BaseYJSubscriber<RecommendBo>() {
              @Override
              public void doNext(RecommendBo bo) {
                RecommendBo.DataBean shardBean = bo.getData();
                CouponContract.IRecommendView recommendView = getView(presenterId, CouponContract.IRecommendView
                        .class);
                // A null data bean falls back to showing the error message carried by the bo.
                if (shardBean != null) { // 成功获取到数据
                  recommendView.showRecommendList(shardBean.getList());

                } else {
                  recommendView.showRecommendError(bo.getErrorMessage());
                }
              }

              @Override
              public void doNextError(int errorCode, String errorMsg) {
                getView(presenterId, CouponContract.IRecommendView.class).showRecommendError
                        (errorMsg);
              }
            });
  }


  public void loadTabs() {
    boolean isSeller = Authentication.getInstance().isSeller();
    // Sellers pass the int stored under "mine_is_share_member" plus their shop id; all other users
    // pass 0.
    subscribe2(getModel2(presenterId, CouponModel.class)
                    .getTabs(isSeller ? YJPersonalizedPreference.getInstance().getInt
                    ("mine_is_share_member" + Authentication.getInstance().getShopId()) : 0),
            new BaseYJSubscriber<RetrieveTabsBo>() {
              @Override
              public void doNext(RetrieveTabsBo retrieveTabsBo) {
                if (retrieveTabsBo != null && retrieveTabsBo.getData() != null) {
                  getView(presenterId, CouponContract.ICouponTabsView.class).showTabs(retrieveTabsBo);
                } else {
                  doNextError(9002, "");
                }

              }

              @Override
              public void doNextError(int errorCode, String errorMsg) {
                // Every failure ends up at selectTab, including missing data (9002) and exceptions
                // (9001), with the code as its argument.
                getView(presenterId, CouponContract.ICouponTabsView.class).selectTab(errorCode);
              }

              @Override
              public void onError(Throwable throwable) {
                doNextError(9001, throwable.getMessage());
              }
            });
  }

  public void exchangeCoupon(String couponCode) {
    // Passing false makes toShareMixInfo read the reward list and keep the server key instead of
    // records.
    subscribe2(toShareMixInfo(getModel2(presenterId, CouponModel.class).exchangeCoupon(couponCode),false),
            new BaseYJSubscriber<ShareMixCouponInfoBo>() {
              @Override
              public void doNext(ShareMixCouponInfoBo shareMixBo) {
                if (shareMixBo != null && shareMixBo.getData() != null) {
                  getView(presenterId,
                      CouponContract.CouponView.class).showShareCouponInfo(shareMixBo);
                } else {
                  doNextError(9002, "");
                }
              }

              @Override
              public void doNextError(int errorCode, String errorMsg) {
                // Server errors and the 9002 and 9001 cases all end in showCouponResult.
                getView(presenterId,
                    CouponContract.CouponView.class).showCouponResult(errorCode, errorMsg);
              }

              @Override
              public void onError(Throwable throwable) {
                doNextError(9001, throwable.getMessage());
              }
            });
  }
}
