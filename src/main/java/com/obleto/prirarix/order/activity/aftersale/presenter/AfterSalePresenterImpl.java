/*
 * Presenter for the after-sale (return) screens. Each public method gets AfterModel through
 * getModel2(presenterId, AfterModel.class), subscribes to one of its request streams with
 * subscribe2, and sends the result either to a view looked up with getView, under a fixed key or
 * under presenterId, or to a callback the caller supplies. Requests that block the screen call
 * showLoading before subscribing and dismissLoading in their result handlers, and all of them
 * share the single loadingDialog, which exists only when the constructor got a non-null Context.
 * The constructor registers the model, and every later call depends on that. A few subscriptions
 * are also passed to addDisposable.
 */
package com.obleto.prirarix.order.activity.aftersale.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.activity.aftersale.contract.AfterContract;
import com.obleto.prirarix.order.activity.aftersale.model.AfterModel;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo;
import com.obleto.prirarix.order.entity.AfterSaleGetReturnAddressBo;
import com.obleto.prirarix.order.entity.AfterSaleTrackBo;
import com.obleto.prirarix.order.entity.AfterSaleTypeBo;
import com.obleto.prirarix.order.entity.ApplyAfterSaleBody;
import com.obleto.prirarix.order.entity.ApplyAfterSaleDataBo;
import com.obleto.prirarix.order.entity.ApplyAfterSaleResponse;
import com.obleto.prirarix.order.entity.ApplyPickupOrderBo;
import com.obleto.prirarix.order.entity.ApplyPickupOrderBody;
import com.obleto.prirarix.order.entity.ApplyProtectionBo;
import com.obleto.prirarix.order.entity.BaseAfterSalesBo;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.order.entity.ItemAttrResponse;
import com.obleto.prirarix.order.entity.LogisticsCostBody;
import com.obleto.prirarix.order.entity.LogisticsCostResponse;
import com.obleto.prirarix.order.entity.PickupDetailRes;
import com.obleto.prirarix.order.entity.PickupTimeBo;
import com.obleto.prirarix.order.entity.PickupTipsBo;
import com.obleto.prirarix.order.entity.RefundAmountBo;
import com.obleto.prirarix.order.entity.ReturnLogisticsBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.GetOrderListResponse;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

/**
 * 售后（退货）
 */
public class AfterSalePresenterImpl extends AfterContract.AfterSalePresenter {

    /** 添加加载中 */
    public LoadingDialog loadingDialog;

    /**
     * Builds the presenter for the given key. With a null context no LoadingDialog is created, so
     * showLoading and dismissLoading do nothing and every request still runs, just without a
     * spinner.
     */
    public AfterSalePresenterImpl(Context context, int index) {
        super(context, index);
        // Every call below fetches the model with getModel2(presenterId, AfterModel.class), so it has to
        // be put under this same index.
        putModel(index, new AfterModel());
        if (context != null) {
            loadingDialog = new LoadingDialog(context);
        }
    }

    /**
     * Sends state to the model's confirmAfterSale while the spinner shows. Success goes to
     * onAfterSaleSubmitted on the detail view under key 10008, and a business error goes to
     * onFailed with its code and message.
     */
    @Override
    public void queryAfterSaleStatus(int state) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).confirmAfterSale(state), new BaseYJSubscriber<BaseResponse>() {
            @Override
            public void doNext(BaseResponse data) {
                dismissLoading();
                getView(10008, AfterContract.AfterSaleDetailView.class).onAfterSaleSubmitted(data);
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                getView(10008, AfterContract.AfterSaleDetailView.class).onFailed(code, msg);
            }

            // super.onError runs first so the base subscriber still handles the thrown error, and
            // then the spinner closes. The detail view gets no callback on this path.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });
    }

    /**
     * Runs the model's submitAfterSaleAction for soId while the spinner shows. Success goes to
     * onAfterSaleAction, and business errors go to the same onFailed callback used by the other
     * detail-view actions.
     */
    @Override
    public void cancelAfterSale(int soId) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).submitAfterSaleAction(soId), new BaseYJSubscriber<BaseResponse>() {
            @Override
            public void doNext(BaseResponse data) {
                dismissLoading();
                getView(10008, AfterContract.AfterSaleDetailView.class).onAfterSaleAction(data);
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                getView(10008, AfterContract.AfterSaleDetailView.class).onFailed(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });
    }

    /**
     * Runs the model's cancelAfterSale for soId while the spinner shows. Success reaches
     * onAfterSaleCancelled, and errors follow the same pattern as the other detail actions.
     */
    @Override
    public void deleteAfterSale(int soId) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).cancelAfterSale(soId), new BaseYJSubscriber<BaseResponse>() {
            @Override
            public void doNext(BaseResponse data) {
                dismissLoading();
                getView(10008, AfterContract.AfterSaleDetailView.class).onAfterSaleCancelled(data);
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                getView(10008, AfterContract.AfterSaleDetailView.class).onFailed(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });
    }

    /**
     * Loads the detail without the spinner, passing soId and a fixed second argument of 15.
     * Business errors go to onAfterSaleDetailError, not onFailed. Because there is no onError
     * override, a thrown error is left to the base subscriber alone.
     */
    @Override
    public void loadAfterSaleDetail(int soId) {
        subscribe2(getModel2(presenterId, AfterModel.class).getAfterSaleDetail(soId, 15), new BaseYJSubscriber<AfterSaleDetailBo>() {
            @Override
            public void doNext(AfterSaleDetailBo data) {
                getView(10008, AfterContract.AfterSaleDetailView.class).onAfterSaleDetailLoaded(data);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(10008, AfterContract.AfterSaleDetailView.class).onAfterSaleDetailError(code, msg);
            }
        });
    }

    /**
     * dtype is captured by the anonymous subscriber and handed back with the response, so the view
     * learns which dtype a reply belongs to. For example, a call with dtype 2 ends in
     * onAfterSaleApplied(data, 2).
     */
    @Override
    public void submitAfterSaleRequest(int id, int amount, int type, int dtype) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).getAfterSaleApplyStatus(id, amount, type, dtype), new BaseYJSubscriber<ApplyAfterSaleResponse>() {
            @Override
            public void doNext(ApplyAfterSaleResponse data) {
                dismissLoading();
                getView(10008, AfterContract.AfterSaleDetailView.class).onAfterSaleApplied(data, dtype);
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                getView(10008, AfterContract.AfterSaleDetailView.class).onFailed(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });
    }

    /**
     * Pages the after-sales list, passing all four arguments straight through to the model.
     * Results and errors go to the list view under key 10007, and no spinner is shown.
     */
    @Override
    public void loadAfterSalesList(int type, String cn, int pageIndex, int pageSize) {
        subscribe2(getModel2(presenterId, AfterModel.class).getAfterSalesList(type, cn, pageIndex, pageSize),
            new BaseYJSubscriber<BaseAfterSalesBo>() {
                @Override
                public void doNext(BaseAfterSalesBo data) {
                    getView(10007, AfterContract.AfterSalesListView.class).onAfterSalesListLoaded(data);
                }

                @Override
                public void doNextError(int code, String msg) {
                    getView(10007, AfterContract.AfterSalesListView.class).onAfterSalesListError(code, msg);
                }
            });
    }

    /**
     * The result goes to the caller's dataCallback instead of a looked-up view, and a null
     * callback is allowed. On a business error, a global toast shows msg only when it is
     * non-empty, and onDataError is then still called with the same code and msg.
     */
    @Override
    public void applyAfterSale(ApplyAfterSaleBody body, final AfterContract.ApplyAfterSaleDataCallback<ApplyAfterSaleDataBo> dataCallback) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).submitAfterSaleData(body), new BaseYJSubscriber<ApplyAfterSaleDataBo>() {
            @Override
            public void doNext(ApplyAfterSaleDataBo data) {
                dismissLoading();
                if(dataCallback != null){
                    dataCallback.onDataLoaded(data);
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showGlobalToastMessage(msg);
                }
                if(dataCallback != null){
                    dataCallback.onDataError(code, msg);
                }
            }
        });
    }

    /**
     * The model's getOrderList takes pageIndex before keyword. The subscription is passed to
     * addDisposable, as in loadAfterTrack and submitAfterComment.
     */
    @Override
    public void loadApplyAfterSaleList(String keyword, int pageIndex, int pageSize) {
        addDisposable(subscribe2(getModel2(presenterId, AfterModel.class).getOrderList(pageIndex, keyword),
            new BaseYJSubscriber<GetOrderListResponse>() {
                @Override
                public void doNext(GetOrderListResponse data) {
                    getView(10007, AfterContract.ApplyAfterSaleListView.class).onOrderListLoaded(data);
                }

                @Override
                public void doNextError(int code, String msg) {
                    getView(10007, AfterContract.ApplyAfterSaleListView.class).onOrderListError(code, msg);
                }
            }));
    }

    /**
     * Fetches the contact address from the model's getAfterSaleConfig and passes it to the contact
     * view under key 10012. On a business error the view is still given a fixed default address.
     */
    @Override
    public void loadContactUrl() {
        subscribe2(getModel2(presenterId, AfterModel.class).getAfterSaleConfig(), new BaseYJSubscriber<BaseDataBo>() {

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                // 获取失败时使用默认联系地址
                getView(10012, AfterContract.ContactUrlView.class)
                    .onContactUrlLoaded("https://page.cainiao.com/cas/bl-cn/bailingMobile.html?channel=1000000177");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }

            @Override
            public void doNext(BaseDataBo data) {
                dismissLoading();
                // The string inside BaseDataBo is forwarded unchanged. The default address is used
                // only on the business-error path, not when this value is empty.
                getView(10012, AfterContract.ContactUrlView.class).onContactUrlLoaded(data.getData());
            }
        });
    }

    /**
     * Loads attributes for productId and itemId and reports to ItemAttrListView under key 10006.
     * Success goes to onItemAttrListLoaded and business errors to onItemAttrListError.
     */
    @Override
    public void loadItemAttributes(String productId, String itemId) {
        subscribe2(getModel2(presenterId, AfterModel.class).getItemAttributes(productId, itemId), new BaseYJSubscriber<ItemAttrResponse>() {
            @Override
            public void doNext(ItemAttrResponse data) {
                dismissLoading();
                getView(10006, AfterContract.ItemAttrListView.class).onItemAttrListLoaded(data);
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                getView(10006, AfterContract.ItemAttrListView.class).onItemAttrListError(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });
    }

    /**
     * Passes the caller's params map to getPickupTimes as it is. This method and the other courier
     * pickup methods look up CourierPickupView under presenterId, not under a fixed key.
     */
    @Override
    public void loadPickupTime(Map<String, String> params) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).getPickupTimes(params),
            new BaseYJSubscriber<PickupTimeBo>() {
                @Override
                public void doNext(PickupTimeBo data) {
                    dismissLoading();
                    getView(presenterId, AfterContract.CourierPickupView.class).onPickupTimesLoaded(data);
                }

                @Override
                public void doNextError(int code, String msg) {
                    dismissLoading();
                    getView(presenterId, AfterContract.CourierPickupView.class).onPickupTimeError(code, msg);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissLoading();
                }
            });
    }

    /**
     * Loads pickup tips for cn and itemId. Success reaches onPickupTipsLoaded, and a business
     * error is reported through onPickupDetailError.
     */
    @Override
    public void loadPickupTips(String cn, String itemId) {
        subscribe2(getModel2(presenterId, AfterModel.class).getPickupTips(cn, itemId),
            new BaseYJSubscriber<PickupTipsBo>() {
                @Override
                public void doNext(PickupTipsBo data) {
                    dismissLoading();
                    getView(presenterId, AfterContract.CourierPickupView.class).onPickupTipsLoaded(data);
                }

                @Override
                public void doNextError(int code, String msg) {
                    dismissLoading();
                    getView(presenterId, AfterContract.CourierPickupView.class).onPickupDetailError(code, msg);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissLoading();
                }
            });
    }

    /**
     * Fetches the pickup detail for orderId. Success reaches onPickupDetailLoaded, and a business
     * error reaches onPickupOrderError.
     */
    @Override
    public void loadCourierPickupInfo(String orderId) {
        subscribe2(getModel2(presenterId, AfterModel.class).getPickupDetail(orderId), new BaseYJSubscriber<PickupDetailRes>() {
            @Override
            public void doNext(PickupDetailRes data) {
                dismissLoading();
                getView(presenterId, AfterContract.CourierPickupView.class).onPickupDetailLoaded(data);
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                getView(presenterId, AfterContract.CourierPickupView.class).onPickupOrderError(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });

    }

    /**
     * Creates the courier pickup order through the model's createPickupOrder while the spinner
     * shows. Success and errors reach the same view callbacks that submitPickupOrder uses.
     */
    @Override
    public void applyPickupOrder(ApplyPickupOrderBody body) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).createPickupOrder(body), new BaseYJSubscriber<ApplyPickupOrderBo>() {
            @Override
            public void doNext(ApplyPickupOrderBo data) {
                dismissLoading();
                getView(presenterId, AfterContract.CourierPickupView.class).onPickupOrderApplied(data);
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                getView(presenterId, AfterContract.CourierPickupView.class).onPickupError(code, msg);
                // On a business error, the whole request body is serialized with Gson and logged
                // together with the code and message, which ties each failure to the exact
                // parameters that were sent. The anonymous subscriber can read body because it is
                // effectively final.
                YjLog.appInfoLog("AfterSalePresenterImpl", "上门取件参数：" + GsonUtils.toJson(body) + "，errorCode=" + code + "，errorMessage=" + msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });


    }

    /**
     * Submits body through the model's applyPickupOrder. The result handling and the failure log
     * match applyPickupOrder line for line.
     */
    @Override
    public void submitPickupOrder(ApplyPickupOrderBody body) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).applyPickupOrder(body), new BaseYJSubscriber<ApplyPickupOrderBo>() {
            @Override
            public void doNext(ApplyPickupOrderBo data) {
                dismissLoading();
                getView(presenterId, AfterContract.CourierPickupView.class).onPickupOrderApplied(data);
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                getView(presenterId, AfterContract.CourierPickupView.class).onPickupError(code, msg);
                YjLog.appInfoLog("AfterSalePresenterImpl", "上门取件参数：" + GsonUtils.toJson(body) + "，errorCode=" + code + "，errorMessage=" + msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });
    }

    /**
     * Requests the refund amount for an ApplyAfterSaleBody, and the result goes to the caller's
     * dataCallback. Unlike applyAfterSale, the global toast here is shown for any msg, with no
     * empty check, before onDataError runs.
     */
    @Override
    public void queryRefundAmount(ApplyAfterSaleBody body, final AfterContract.ApplyAfterSaleDataCallback<RefundAmountBo> dataCallback) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).getRefundAmount(body), new BaseYJSubscriber<RefundAmountBo>() {
            @Override
            public void doNext(RefundAmountBo data) {
                dismissLoading();
                if (dataCallback != null) {
                    dataCallback.onDataLoaded(data);
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                CommonTools.showGlobalToastMessage(msg);
                if (dataCallback != null) {
                    dataCallback.onDataError(code, msg);
                }
            }
        });
    }

    /**
     * Requests the return address for cn with a fixed second argument of 0, while the spinner
     * shows. A business error goes to onAfterSaleFailed, not onFailed.
     */
    @Override
    public void loadReturnAddress(int cn) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).getReturnAddress(cn, 0), new BaseYJSubscriber<AfterSaleGetReturnAddressBo>() {

            @Override
            public void doNext(AfterSaleGetReturnAddressBo data) {
                dismissLoading();
                getView(10008, AfterContract.AfterSaleDetailView.class).onReturnAddressLoaded(data);
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                getView(10008, AfterContract.AfterSaleDetailView.class).onAfterSaleFailed(code, msg);
            }
        });
    }

    /**
     * Loads return logistics for soId without the spinner and reports to LogisticsDetailsView
     * under presenterId. A business error reaches onLogisticsTrackError.
     */
    @Override
    public void loadReturnLogistics(int soId) {
        subscribe2(getModel2(presenterId, AfterModel.class).getReturnLogistics(soId), new BaseYJSubscriber<ReturnLogisticsBo>() {
            @Override
            public void doNext(ReturnLogisticsBo data) {
                getView(presenterId, AfterContract.LogisticsDetailsView.class).onReturnLogisticsLoaded(data);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, AfterContract.LogisticsDetailsView.class).onLogisticsTrackError(code, msg);
            }
        });
    }

    /**
     * Sends expressCode, expressNo and soId to the model's submitReturnInfo while the spinner
     * shows. Success reaches onLogisticsActionSucceeded, and a business error reaches
     * onLogisticsDetailsFailed.
     */
    @Override
    public void queryLogisticsDetails(String expressCode, String expressNo, String soId) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).submitReturnInfo(expressCode, expressNo, soId),
            new BaseYJSubscriber<BaseResponse>() {
                @Override
                public void doNext(BaseResponse data) {
                    dismissLoading();
                    getView(presenterId, AfterContract.LogisticsDetailsView.class).onLogisticsActionSucceeded(data);
                }

                @Override
                public void doNextError(int code, String msg) {
                    dismissLoading();
                    getView(presenterId, AfterContract.LogisticsDetailsView.class).onLogisticsDetailsFailed(code, msg);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissLoading();
                }
            });
    }

    /**
     * Loads the nested ReturnLogisticsBo.LogisticsInfo for cn while the spinner shows. Results and
     * errors go to the logistics view's info callbacks.
     */
    @Override
    public void loadLogisticsInfo(int cn) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).getLogisticsInfo(cn),
            new BaseYJSubscriber<ReturnLogisticsBo.LogisticsInfo>() {
                @Override
                public void doNext(ReturnLogisticsBo.LogisticsInfo data) {
                    dismissLoading();
                    getView(presenterId, AfterContract.LogisticsDetailsView.class).onLogisticsInfoLoaded(data);
                }

                @Override
                public void doNextError(int code, String msg) {
                    dismissLoading();
                    getView(presenterId, AfterContract.LogisticsDetailsView.class).onLogisticsInfoError(code, msg);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    dismissLoading();
                }
            });
    }

    /**
     * Loads the track for cn and id with no spinner. Both failure paths end in onTrackRefreshed,
     * while success calls only onAfterSaleTrackLoaded.
     */
    @Override
    public void loadAfterTrack(String cn, int id) {
        addDisposable(subscribe2(getModel2(presenterId, AfterModel.class).getAfterSaleTrack(cn, id),
            new BaseYJSubscriber<AfterSaleTrackBo>() {
                @Override
                public void doNext(AfterSaleTrackBo data) {
                    getView(presenterId, AfterContract.AfterTrackView.class).onAfterSaleTrackLoaded(data);
                }

                @Override
                public void doNextError(int code, String msg) {
                    // The toast uses the presenter's context and is skipped when msg is null or
                    // empty.
                    if (!TextUtils.isEmpty(msg)) {
                        CommonTools.showToastMessage(context, msg);
                    }
                    getView(presenterId, AfterContract.AfterTrackView.class).onTrackRefreshed();
                }

                // This override does not call super.onError, so the base subscriber's handling of
                // a thrown error does not run here. The view is told only through
                // onTrackRefreshed.
                @Override
                public void onError(Throwable e) {
                    getView(presenterId, AfterContract.AfterTrackView.class).onTrackRefreshed();
                }
            }));
    }

    /**
     * typeCallback is handed to the model's getAfterSaleTypes and is also used for the result
     * here. The subscriber null-checks it before calling onAfterSaleTypeLoaded or onError.
     * pageIage is passed through under that name.
     */
    @Override
    public void loadAfterSaleTypes(String cn, String style, String soId, int pageIage, int pageSize, AfterContract.AfterSaleTypeCallback typeCallback) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).getAfterSaleTypes(cn, style, soId, pageIage, pageSize, typeCallback),
            new BaseYJSubscriber<AfterSaleTypeBo>() {
                @Override
                public void doNext(AfterSaleTypeBo data) {
                    dismissLoading();
                    if (typeCallback != null) {
                        typeCallback.onAfterSaleTypeLoaded(data);
                    }
                }

                @Override
                public void doNextError(int code, String msg) {
                    dismissLoading();
                    if (typeCallback != null) {
                        typeCallback.onError(code, msg);
                    }
                }


            });
    }

    /**
     * isRequest goes to the model and also picks the label in the log line below: 修改 when true and
     * 申请 when false. Results go to ApplyAfterSaleView under key 10006.
     */
    @Override
    public void submitApplyAfterSale(ApplyAfterSaleBody body, boolean isRequest) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).submitApplyAfterSale(body, isRequest),
            new BaseYJSubscriber<ApplyAfterSaleResponse>() {
                @Override
                public void doNext(ApplyAfterSaleResponse data) {
                    dismissLoading();
                    getView(10006, AfterContract.ApplyAfterSaleView.class).onApplyAfterSaleSucceeded(data);
                }

                @Override
                public void doNextError(int code, String msg) {
                    dismissLoading();
                    getView(10006, AfterContract.ApplyAfterSaleView.class).onApplyAfterSaleError(code, msg);
                }
            });

        // This is logged right after subscribe2 returns, not inside a callback, so the parameters
        // are recorded for every attempt whatever the outcome. For example, isRequest false gives
        // 售后申请参数： followed by the body's JSON.
        YjLog.appInfoLog("AfterSalePresenterImpl", "售后" + (isRequest ? "修改" : "申请") + "参数：" + GsonUtils.toJson(body));
    }

    /**
     * Takes no arguments. Success reaches onSafeGuardDetailLoaded and a business error reaches
     * onSafeGuardError, both on ApplySafeGuardView under presenterId.
     */
    @Override
    public void loadApplyProtection() {
        subscribe2(getModel2(presenterId, AfterModel.class).getApplyProtection(), new BaseYJSubscriber<ApplyProtectionBo>(){

            @Override
            public void doNext(ApplyProtectionBo data) {
                getView(presenterId, AfterContract.ApplySafeGuardView.class).onSafeGuardDetailLoaded(data);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, AfterContract.ApplySafeGuardView.class).onSafeGuardError(code, msg);
            }
        });
    }

    /**
     * Passes orderId, skuUniqueCode and orderType to the model's queryAfterSaleDetail. The generic
     * BaseYJBo reply is reported through onSafeGuardApplied, and a business error through
     * onSafeGuardQueryError.
     */
    @Override
    public void loadSafeGuardInfo(String orderId, String skuUniqueCode, String orderType) {
        subscribe2(getModel2(presenterId, AfterModel.class).queryAfterSaleDetail(orderId, skuUniqueCode, orderType),
            new BaseYJSubscriber<BaseYJBo>() {
                @Override
                public void doNext(BaseYJBo data) {
                    getView(presenterId, AfterContract.ApplySafeGuardView.class).onSafeGuardApplied(data);
                }

                @Override
                public void doNextError(int code, String msg) {
                    getView(presenterId, AfterContract.ApplySafeGuardView.class).onSafeGuardQueryError(code, msg);
                }
            });
    }

    /**
     * Hands the text inside BaseDataBo to the caller's Consumer instead of a view. With a null
     * consumer, the response only closes the spinner.
     */
    @Override
    public void fetchAfterSaleText(String cn, Consumer<String> textConsumer) {
        showLoading();
        subscribe2(getModel2(presenterId, AfterModel.class).queryBaseData(cn), new BaseYJSubscriber<BaseDataBo>() {

            @Override
            public void doNext(BaseDataBo data) {
                dismissLoading();
                if (textConsumer != null) {
                    // Consumer.accept in RxJava 3 declares Throwable, so the call has to be
                    // wrapped. Anything it throws is printed and stops here; it does not reach the
                    // subscriber's error path.
                    try {
                        textConsumer.accept(data.getData());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            // A business error only closes the spinner and shows msg in a global toast; the
            // consumer is not called.
            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                CommonTools.showGlobalToastMessage(msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        }); 
    }

    /**
     * Sends typeId, skuUniqueCode, orderType and reason to the model's fetchBaseYJ. The reply
     * reaches onSafeGuardCancelled, and a business error reaches onSafeGuardCancelError.
     */
    @Override
    public void checkSafeGuard(String typeId, String skuUniqueCode, String orderType, String reason) {
        subscribe2(getModel2(presenterId, AfterModel.class).fetchBaseYJ(typeId, skuUniqueCode, orderType, reason),
            new BaseYJSubscriber<BaseYJBo>() {

                @Override
                public void doNext(BaseYJBo data) {
                    getView(presenterId, AfterContract.ApplySafeGuardView.class).onSafeGuardCancelled(data);
                }

                @Override
                public void doNextError(int code, String msg) {
                    getView(presenterId, AfterContract.ApplySafeGuardView.class).onSafeGuardCancelError(code, msg);

                }
            });
    }

    /**
     * Sends cn, remark, type, mobile and reason to the model's queryReturnInfo without a spinner.
     * Success reaches onSafeGuardQueried, and a business error reaches onSafeGuardApplyError.
     */
    @Override
    public void applySafeGuard(String cn, String remark, int type, String mobile, String reason) {
        subscribe2(getModel2(presenterId, AfterModel.class).queryReturnInfo(cn, remark, type, mobile, reason),
            new BaseYJSubscriber<BaseYJBo>() {
                @Override
                public void doNext(BaseYJBo data) {
                    getView(presenterId, AfterContract.ApplySafeGuardView.class).onSafeGuardQueried(data);
                }

                @Override
                public void doNextError(int code, String msg) {
                    getView(presenterId, AfterContract.ApplySafeGuardView.class).onSafeGuardApplyError(code, msg);
                }
            });
    }

    /**
     * stockNum goes to the model and is also handed back to the view with the result. For example,
     * stockNum 3 leads to onCommentDataLoaded(data, 3).
     */
    @Override
    public void submitAfterComment(int cn, String orderType, String reason, String mobile, int stockNum) {
        showLoading();
        addDisposable(subscribe2(getModel2(presenterId, AfterModel.class).queryAfterSaleData(cn, orderType, reason, mobile, stockNum),
            new BaseYJSubscriber<BaseDataBo>() {

                @Override
                public void doNext(BaseDataBo data) {
                    dismissLoading();
                    getView(presenterId, AfterContract.AfterCommentView.class).onCommentDataLoaded(data, stockNum);
                }

                // A business error only shows a non-empty msg as a toast and, unlike a thrown
                // error, does not call onCommentSubmitted.
                @Override
                public void doNextError(int code, String msg) {
                    dismissLoading();
                    if (!TextUtils.isEmpty(msg)) {
                        CommonTools.showToastMessage(context, msg);
                    }
                }

                // Skips super.onError. A thrown error closes the spinner and then calls
                // onCommentSubmitted on the comment view.
                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                    getView(presenterId, AfterContract.AfterCommentView.class).onCommentSubmitted();
                }
            }));
    }

    /**
     * Builds a LogisticsCostBody from the five strings by position. cn, id and address fill the
     * sender province, city and area, mobile fills the order id, and name fills the return id.
     * Only a success reaches the view, LogisticsCostView under key 10010.
     */
    @Override
    public void loadLogisticsCost(String cn, String id, String address, String mobile, String name) {
        LogisticsCostBody body = new LogisticsCostBody();
        body.setSenderProvince(cn);
        body.setSenderCity(id);
        body.setSenderArea(address);
        body.setOrderId(mobile);
        body.setReturnId(name);
        subscribe2(getModel2(presenterId, AfterModel.class).getLogisticsCost(body), new BaseYJSubscriber<LogisticsCostResponse>() {

            @Override
            public void doNext(LogisticsCostResponse data) {
                getView(10010, AfterContract.LogisticsCostView.class).onLogisticsCostLoaded(data);
            }

            @Override
            public void doNextError(int code, String msg) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Shows the single shared dialog and does nothing when there is none. It is final, so
     * subclasses cannot change how the spinner is shown.
     */
    public final void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Counterpart of showLoading with the same null guard. It is called from the result handlers,
     * so the spinner closes when a reply or error arrives.
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
