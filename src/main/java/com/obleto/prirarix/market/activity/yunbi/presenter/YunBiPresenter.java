/*
 * Drives the coin screens. Each request method takes the YunBiModel registered under presenterId,
 * subscribes to one of its requests with subscribe2 and an anonymous subscriber, and hands the
 * outcome to a view interface looked up by the same presenterId. Success usually passes the body
 * to a show method. Server error codes, and in some methods thrown errors, go to a matching error
 * or empty method, and a few methods check for null data first. loadRecommendList is the only
 * chain of two requests, and the static accessors let ShopBalanceSubscriber reach the same view
 * lookup.
 */
package com.obleto.prirarix.market.activity.yunbi.presenter;

import android.content.Context;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract;
import com.obleto.prirarix.market.activity.yunbi.model.YunBiModel;
import com.obleto.prirarix.market.entitys.BalanceYunBiIdBo;
import com.obleto.prirarix.market.entitys.CoinAndFullCouponRsp;
import com.obleto.prirarix.market.entitys.MergeCoinResponse;
import com.obleto.prirarix.market.entitys.NewYunBiResponse;
import com.obleto.prirarix.market.entitys.YunBiConsumptionDetailInfoResponse;
import com.obleto.prirarix.market.entitys.YunBiDetailResponse;
import com.obleto.prirarix.market.entitys.YunBiDetailTabsResponse;
import com.obleto.prirarix.market.entitys.YunBiMergeResponse;
import com.obleto.prirarix.market.entitys.YunBiOrCouponExpiredBo;
import com.obleto.prirarix.market.entitys.YunBiShareBo;
import com.obleto.prirarix.market.entitys.YunBiShareCheckBo;
import com.obleto.prirarix.market.entitys.YunBiTabsResponse;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.CashBalanceInfo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.RecommendBo;
import com.obleto.prirarix.personalized.bo.ShareMemberResponse;
import com.obleto.prirarix.personalized.bo.YunBiCoinConfigBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import org.json.JSONObject;

public class YunBiPresenter extends YunBiContract.AbstractYunBiPresenter {
    /**
     * context and id go to the base presenter, and id becomes presenterId, the single key used for
     * the model and for every view lookup below.
     */
    public YunBiPresenter(Context context, int id) {
        super(context, id);
        // Every method fetches the model with getModel2(presenterId, YunBiModel.class), so the
        // model must be registered under this same id.
        putModel(id, new YunBiModel());
    }

    // Lets subscribers outside this class reach the inherited presenter id and view lookup.
    public static int presenterIdOf(YunBiPresenter presenter) {
        return presenter.presenterId;
    }

    /**
     * The raw Class parameter means nothing checks the result's type, so the caller casts it to
     * the interface it passed, as ShopBalanceSubscriber does with IBalanceView.
     */
    public static BaseYJView viewOf(YunBiPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }
    
    /**
     * Fires the coin info request and discards both the result and any error code, so no view is
     * updated by this call.
     */
    public void refreshYunBi() {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestCoinInfo(), new BaseYJSubscriber<BaseYJBo>() {
            public void doNext(BaseYJBo bo) {}
            
            public void doNextError(int code, String message) {}
        });
    }
    
    /**
     * Arguments reach the model in the order tabType, pageIndex, extra, pageSize. The response
     * goes to the list view without a null check, and an error code becomes a bare load-failed
     * call with no code or message.
     */
    public void loadDetailList(int tabType, int pageIndex, String extra, int pageSize) {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestYunBiDetail(tabType, pageIndex, extra, pageSize), new BaseYJSubscriber<YunBiDetailResponse>() {
            public void doNext(YunBiDetailResponse response) {
                ((YunBiContract.IYunBiDetailListView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiDetailListView.class)).showYunBiDetails(response);
            }
            
            public void doNextError(int code, String message) {
                ((YunBiContract.IYunBiDetailListView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiDetailListView.class)).showDetailLoadFailed();
            }
        });
    }
    
    /**
     * Same shape as loadDetailList: the whole response goes to the tab view, and failure calls
     * showDetailTabsError with nothing attached.
     */
    public void loadDetailTabs(final int type) {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestYunBiDetailTabs(type), new BaseYJSubscriber<YunBiDetailTabsResponse>() {
            public void doNext(YunBiDetailTabsResponse response) {
                ((YunBiContract.IYunBiDetailTabView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiDetailTabView.class)).showDetailTabs(response);
            }
            
            public void doNextError(int code, String message) {
                ((YunBiContract.IYunBiDetailTabView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiDetailTabView.class)).showDetailTabsError();
            }
        });
    }
    
    public void loadShareMembers() {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestShareMember(), new BaseYJSubscriber<ShareMemberResponse>() {
            public void doNext(ShareMemberResponse response) {
                // Members are shown only when data is present. A null data field and any error
                // code are both dropped, so the view gets no call at all in those cases.
                if (response.data != null) {
                    ((YunBiContract.IShareMemberView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IShareMemberView.class)).showShareMember(response.data);
                }
            }
            
            public void doNextError(int code, String message) {}
        });
    }
    
    /**
     * Builds the share link from the server's shareCloud prefix plus seqId, shopId and the
     * signed-in consumer id read at the moment the response arrives.
     */
    public void loadShareUrl(final long seqId, final int shopId) {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).getShareCloud(), new BaseJsonSubscriber() {
            public void doNext(JSONObject json) {
                if (json != null) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        String shareCloud = data.optString("shareCloud");
                        // The pairs are appended right after the prefix, so the prefix must
                        // already end where a query pair can start. For seqId 12 and shopId 3, the
                        // view receives shareCloud followed by seqId=12&shopId=3&shareConsumerId=
                        // and the consumer id. A blank prefix shows the retry toast instead, while
                        // a null json or a missing data object ends with no feedback.
                        if (!StringUtils.isNullOrEmpty(shareCloud)) {
                            ((YunBiContract.IYunbiShareUrlView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunbiShareUrlView.class)).showShareUrl(shareCloud + "seqId=" + seqId + "&shopId=" + shopId + "&shareConsumerId=" + Authentication.getInstance().getConsumerId());
                            return;
                        }
                        CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.load_error_retry));
                    }
                }
            }
            
            // A toast appears only if the server sent a message, and the share url view is never
            // called on failure.
            public void doNextError(int code, String message) {
                if (!StringUtils.isNullOrEmpty(message)) {
                    CommonTools.showGlobalToastMessage(message);
                }
            }
        });
    }

    public void loadListTabs(boolean flag) {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestYunBiTabs(flag), new BaseYJSubscriber<YunBiTabsResponse>() {
            public void doNext(YunBiTabsResponse response) {
                ((YunBiContract.IYunBiListTabView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiListTabView.class)).showYunBiTabs(response);
            }

            // Unlike most error paths here, this one passes the numeric code on to the tab view
            // rather than just a failure signal.
            public void doNextError(int code, String message) {
                ((YunBiContract.IYunBiListTabView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiListTabView.class)).showYunBiTabsError(code);
            }
        });
    }

    public void loadBalanceId(double amount, int type, String extra) {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestBalanceYunBiId(amount, type, extra), new BaseYJSubscriber<BalanceYunBiIdBo>() {
            public void doNext(BalanceYunBiIdBo bo) {
                // A null body and a body without data both count as failure: a fixed toast is
                // shown, then the id view gets the empty callback.
                if ((bo != null) && (bo.data != null)) {
                    ((YunBiContract.IYunBiIdView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiIdView.class)).showYunBiId(bo);
                } else {
                    CommonTools.showGlobalToastMessage("网络异常");
                    ((YunBiContract.IYunBiIdView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiIdView.class)).showYunBiIdEmpty();
                }
            }

            // The server message is toasted only when non-empty, but showYunBiIdEmpty runs for
            // every error code.
            public void doNextError(int code, String message) {
                if (!StringUtils.isNullOrEmpty(message)) {
                    CommonTools.showGlobalToastMessage(message);
                }
                ((YunBiContract.IYunBiIdView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiIdView.class)).showYunBiIdEmpty();
            }
        });
    }

    public void loadCashBalance() {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestCashBalance(), new BaseYJSubscriber<CashBalanceInfo>() {
            // Success passes the info to the view without a null check.
            public void doNext(CashBalanceInfo info) {
                ((YunBiContract.ICashBalanceView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.ICashBalanceView.class)).showCashBalance(info);
            }

            public void doNextError(int code, String message) {
                ((YunBiContract.ICashBalanceView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.ICashBalanceView.class)).showCashBalanceEmpty();
            }

            // Overriding onError means a thrown failure ends in the same empty callback as an
            // error code, instead of the inherited handling.
            public void onError(Throwable e) {
                ((YunBiContract.ICashBalanceView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.ICashBalanceView.class)).showCashBalanceEmpty();
            }
        });
    }

    public void loadCoinConfig() {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestCoinConfig(), new BaseYJSubscriber<YunBiCoinConfigBo>() {
            public void doNext(YunBiCoinConfigBo bo) {
                // A response without data is handled like a failure. All three failure routes,
                // missing data, error code and thrown error, end in showCoinConfigError.
                if ((bo != null) && (bo.data != null)) {
                    ((YunBiContract.ICoinConfigView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.ICoinConfigView.class)).showCoinConfig(bo);
                } else {
                    ((YunBiContract.ICoinConfigView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.ICoinConfigView.class)).showCoinConfigError();
                }
            }

            public void doNextError(int code, String message) {
                ((YunBiContract.ICoinConfigView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.ICoinConfigView.class)).showCoinConfigError();
            }

            public void onError(Throwable e) {
                ((YunBiContract.ICoinConfigView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.ICoinConfigView.class)).showCoinConfigError();
            }
        });
    }


    public void loadCoinInfo(long id, final int type) {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestCoinAndFullCoupon(id, type), new BaseYJSubscriber<CoinAndFullCouponRsp>() {
            public void doNext(CoinAndFullCouponRsp rsp) {
                ((YunBiContract.ICoinInfoView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.ICoinInfoView.class)).showCoinInfo(rsp);
            }

            // The server message, not the code, is what showCoinInfoError receives.
            public void doNextError(int code, String message) {
                ((YunBiContract.ICoinInfoView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.ICoinInfoView.class)).showCoinInfoError(message);
            }
        });
    }

    /**
     * Loads a recommendation page and, when it has items, fetches their mark analysis and applies
     * the marks before the view sees the page.
     */
    public void loadRecommendList(int page) {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestRecommend(page).flatMap(new Function<RecommendBo, ObservableSource<RecommendBo>>() {
            public ObservableSource<RecommendBo> apply(RecommendBo recommendBo) throws Exception {
                // value first holds the page data. It is then reused for the mark analysis
                // Observable, or set to null when no second request is needed.
                Object value = recommendBo.getData();
                YunBiModel yunBiModel;
                StringBuilder itemIds;
                List items;
                // Marks are requested only for a response that reports no exception and has a
                // non-empty item list. Any other page, including one with an empty list, passes
                // through unchanged.
                if ((recommendBo.noException()) && (value != null) && (((RecommendBo.DataBean) value).getList() != null) && (!(items = ((RecommendBo.DataBean) value).getList()).isEmpty())) {
                    itemIds = new StringBuilder();
                    // Joins the item ids with commas and no trailing separator: items with ids 5,
                    // 9 and 11 give "5,9,11".
                    for (int i = 0; i < items.size(); i++) {
                        itemIds.append(((ItemBo) items.get(i)).getItemId());
                        if (i < items.size() - 1) {
                            itemIds.append(",");
                        }
                    }
                    yunBiModel = (YunBiModel) YunBiPresenter.this.getModel2(YunBiPresenter.this.presenterId, YunBiModel.class);
                    value = yunBiModel.requestMarkAnalysis(itemIds.toString());
                } else {
                    value = null;
                }
                if (value == null) {
                    // Emitting the unmodified page keeps the downstream subscriber on the same
                    // path whether or not marks were fetched.
                    return Observable.just(recommendBo);
                }
                // zipWith pairs the page with the first mark analysis result, so the page is
                // emitted only after that request emits. If the request errors, the combined
                // stream errors. If it completes empty, no page is emitted.
                return Observable.just(recommendBo).zipWith((ObservableSource) value, new BiFunction<RecommendBo, MarkAnalysis, RecommendBo>() {
                    public RecommendBo apply(RecommendBo result, MarkAnalysis markAnalysis) throws Exception {
                        // result is the same page that passed the checks above, so getData() and
                        // its list are non-null here. The marks go onto that list, and the page is
                        // returned.
                        ACTLaunch.getInstance().applyItemMarks(markAnalysis, result.getData().getList());
                        return result;
                    }
                });
            }
        }), new BaseYJSubscriber<RecommendBo>() {
            public void doNext(RecommendBo recommendBo) {
                RecommendBo.DataBean data = recommendBo.getData();
                YunBiContract.IRecommendView view = (YunBiContract.IRecommendView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IRecommendView.class);
                // Data present means its list is shown as is, marked or not. Missing data reports
                // the response's own error message through the same view method as a server error.
                if (data != null) {
                    view.showRecommendItems(data.getList());
                    return;
                }
                view.showRecommendError(recommendBo.getErrorMessage());
            }

            public void doNextError(int code, String message) {
                ((YunBiContract.IRecommendView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IRecommendView.class)).showRecommendError(message);
            }
        });
    }

    public void loadConsumptionDetail(long detailId, long time, int type) {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestConsumptionDetail(detailId, time, type), new BaseYJSubscriber<YunBiConsumptionDetailInfoResponse>() {
            public void doNext(YunBiConsumptionDetailInfoResponse response) {
                if ((response != null) && (response.getData() != null)) {
                    ((YunBiContract.IYunBiConsumptionDetailView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiConsumptionDetailView.class)).showConsumptionDetail(response.getData());
                    return;
                }
                // A null response or missing data is routed through this subscriber's own
                // doNextError with code -1 and the net_error string. This way the view sees one
                // error path for both cases.
                doNextError(-1, Cxt.getStr(R.string.net_error));
            }

            public void doNextError(int code, String message) {
                ((YunBiContract.IYunBiConsumptionDetailView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiConsumptionDetailView.class)).showConsumptionDetailError(code, message);
            }
        });
    }

    public void checkHasMerge() {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestYunBiNotice(), new BaseJsonSubscriber() {
            public void doNext(JSONObject json) {
                // The flag is read only when a data key exists, and a value optInt cannot turn
                // into a number yields 0. A null json, a missing key and any error code all hide
                // the merge view.
                if ((json != null) && (json.has("data"))) {
                    int hasMerge = json.optInt("data", 0);
                    ((YunBiContract.IYunBiListHasMergeView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiListHasMergeView.class)).setMergeViewVisible(hasMerge);
                    return;
                }
                ((YunBiContract.IYunBiListHasMergeView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiListHasMergeView.class)).hideMergeView();
            }

            public void doNextError(int code, String message) {
                ((YunBiContract.IYunBiListHasMergeView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiListHasMergeView.class)).hideMergeView();
            }
        });
    }

    public void loadMergeList(int page) {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestYunBiMerge(page), new BaseYJSubscriber<YunBiMergeResponse>() {
            // Each page's response goes to the view whole, and failure carries no code or message.
            public void doNext(YunBiMergeResponse response) {
                ((YunBiContract.IYunBiMergeListView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiMergeListView.class)).showMergeList(response);
            }

            public void doNextError(int code, String message) {
                ((YunBiContract.IYunBiMergeListView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IYunBiMergeListView.class)).showMergeListError();
            }
        });
    }

    public void loadExpiredYunBi() {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestExpiredYunBiOrCoupon(), new BaseYJSubscriber<YunBiOrCouponExpiredBo>() {
            // Success passes the body unchecked, while an error code and a thrown error both show
            // the empty state.
            public void doNext(YunBiOrCouponExpiredBo bo) {
                ((YunBiContract.YunBiExpiredView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiExpiredView.class)).showExpiredYunBi(bo);
            }

            public void doNextError(int code, String message) {
                ((YunBiContract.YunBiExpiredView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiExpiredView.class)).showExpiredYunBiEmpty();
            }

            public void onError(Throwable e) {
                ((YunBiContract.YunBiExpiredView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiExpiredView.class)).showExpiredYunBiEmpty();
            }
        });
    }

    public void loadYunBiList(int pageIndex, int status) {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestNewYunBi(pageIndex, status), new BaseYJSubscriber<NewYunBiResponse>() {
            public void doNext(NewYunBiResponse response) {
                // With data present, the view gets the data and the total count read from that
                // same data. A null response or missing data is reported with the fixed code 9002
                // and the net_error string, whereas a server error passes its own code and
                // message.
                if ((response != null) && (response.getData() != null)) {
                    ((YunBiContract.YunBiView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiView.class)).showNewYunBi(response.getData(), response.getData().getTotalCount());
                    return;
                }
                ((YunBiContract.YunBiView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiView.class)).showYunBiError(9002, Cxt.getStr(R.string.net_error));
            }

            public void doNextError(int code, String message) {
                ((YunBiContract.YunBiView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiView.class)).showYunBiError(code, message);
            }
        });
    }

    public void checkShareYunBi(long id, int type) {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestYunBiShareCheck(id, type), new BaseYJSubscriber<YunBiShareCheckBo>() {
            public void doNext(YunBiShareCheckBo bo) {
                ((YunBiContract.YunBiShareCheckView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiShareCheckView.class)).showShareCheck(bo);
            }

            public void doNextError(int code, String message) {
                ((YunBiContract.YunBiShareCheckView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiShareCheckView.class)).showShareCheckError(message);
            }

            // A thrown error carries no server message, so an empty string is passed, keeping the
            // view's error call the same as for error codes.
            public void onError(Throwable e) {
                ((YunBiContract.YunBiShareCheckView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiShareCheckView.class)).showShareCheckError("");
            }
        });
    }

    public void shareYunBi(long id, String text, String extra, int type) {
        // The current consumer id is turned into a String by concatenation with an empty string.
        // id, text, extra and type are passed through as given.
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestYunBiShare(id, "" + Authentication.getInstance().getConsumerId(), text, extra, type), new BaseYJSubscriber<YunBiShareBo>() {
            public void doNext(YunBiShareBo bo) {
                ((YunBiContract.YunBiShareView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiShareView.class)).showShareInfo(bo);
            }

            public void doNextError(int code, String message) {
                ((YunBiContract.YunBiShareView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiShareView.class)).showShareFailure(code, message);
            }

            // A thrown error uses the separate showShareError. submitShareAction maps the same
            // case onto showShareFailure.
            public void onError(Throwable e) {
                ((YunBiContract.YunBiShareView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiShareView.class)).showShareError();
            }
        });
    }

    public void mergeCoin(int count, String ids, String values) {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestMergeCoin(count, ids, values), new BaseYJSubscriber<MergeCoinResponse>() {
            public void doNext(MergeCoinResponse response) {
                ((YunBiContract.IMergeCoinView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IMergeCoinView.class)).showMergeCoinResult(response);
            }

            // Only the server message reaches the merge view on failure, and the code is dropped.
            public void doNextError(int code, String message) {
                ((YunBiContract.IMergeCoinView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.IMergeCoinView.class)).showMergeCoinError(message);
            }
        });
    }

    /**
     * Shares YunBiShareView with shareYunBi but reports success through showShareResult instead of
     * showShareInfo.
     */
    public void submitShareAction(long id, int type) {
        subscribe2(getModel2(this.presenterId, YunBiModel.class).requestYunBiBase(id, type), new BaseYJSubscriber<BaseYJBo>() {
            public void doNext(BaseYJBo bo) {
                ((YunBiContract.YunBiShareView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiShareView.class)).showShareResult(bo);
            }

            public void doNextError(int code, String message) {
                ((YunBiContract.YunBiShareView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiShareView.class)).showShareFailure(code, message);
            }

            // A thrown error is sent as showShareFailure with code -1 and a null message, so that
            // view method receives null here, unlike the error-code path.
            public void onError(Throwable e) {
                ((YunBiContract.YunBiShareView) YunBiPresenter.this.getView(YunBiPresenter.this.presenterId, YunBiContract.YunBiShareView.class)).showShareFailure(-1, null);
            }
        });
    }
}
