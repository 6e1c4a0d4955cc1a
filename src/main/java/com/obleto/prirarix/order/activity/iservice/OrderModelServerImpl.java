/*
 * Implements the order module's routed service, which starts network requests and after-sale flows
 * and turns their replies into screens, toasts, dialogs or callback values. Several methods show a
 * LoadingDialog, run the request on the IO scheduler, and on the main thread dismiss the dialog
 * before acting on the reply. When the server-time reply fails, is empty or is not a number, the
 * device clock is used instead. The after-sale guide and customer-service entries open a web or
 * service page depending on the string the server returns. openAfterSaleApply either submits a
 * return request at once or first loads the after-sale types, then warns, submits through
 * submitApplyAfterSale or opens a type picker. The class has no fields, so calls share no state.
 */
package com.obleto.prirarix.order.activity.iservice;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.BaseApplication;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.contract.AfterContract;
import com.obleto.prirarix.order.activity.aftersale.presenter.AfterSalePresenterImpl;
import com.obleto.prirarix.order.activity.compensate.ApplyCompensateActivity;
import com.obleto.prirarix.order.activity.compensate.model.CompensateModel;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.AfterSaleTypeBo;
import com.obleto.prirarix.order.entity.ApplyAfterSaleBody;
import com.obleto.prirarix.order.entity.ApplyAfterSaleDataBo;
import com.obleto.prirarix.order.entity.ApplyCompensateDataResponse;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.personalized.aserver.IOrderModelService;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.param.ApplyAfterSaleParam;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

@Route(path = "/order/service")
public class OrderModelServerImpl implements IOrderModelService {

    /**
     * Nothing to initialize, since the service holds no fields.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Hands the server's time to the consumer. An error reply, empty data or non-numeric data each
     * give System.currentTimeMillis() instead. A null consumer is allowed: the request still runs
     * and only the optional dialog is dismissed.
     */
    @Override
    public void fetchServerTime(Context context, boolean isShowLoadingView, Consumer<Long> consumer) {
        LoadingDialog loadingDialog = null;
        if (isShowLoadingView) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        }
        String url = BaseYJConstants.nowTimeUrl();
        // A separate final copy is needed because loadingDialog is assigned twice and so cannot be
        // captured by the anonymous subscriber.
        final LoadingDialog capturedDialog = loadingDialog;
        // Subscribing on the IO scheduler and observing on the main thread means the dialog and
        // the consumer are only touched from the UI thread.
        Observable.<BaseDataBo>create(e -> YJApiNetTools.getInstance().getAsync(url, e, BaseDataBo.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseDataBo>() {
                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        if (capturedDialog != null) {
                            capturedDialog.dismiss();
                        }

                        if (consumer != null) {
                            // Exceptions thrown by the consumer are caught and printed so they do
                            // not escape into the subscriber.
                            try {
                                consumer.accept(System.currentTimeMillis());
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void doNext(BaseDataBo response) {
                        if (capturedDialog != null) {
                            capturedDialog.dismiss();
                        }

                        if (consumer == null) {
                            return;
                        }

                        try {
                            // For example, data "12345" is delivered as 12345, while "abc" makes
                            // parseLong throw and the device time is delivered instead.
                            if (!StringUtils.isNullOrEmpty(response.getData())) {
                                try {
                                    Long time = Long.parseLong(response.getData());
                                    consumer.accept(time);
                                } catch (Exception e) {
                                    consumer.accept(System.currentTimeMillis());
                                }
                            } else {
                                consumer.accept(System.currentTimeMillis());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches compensation data for one order line and, on success, opens ApplyCompensateActivity.
     * context is used only for the loading dialog; the new screen starts from whatever activity is
     * current. orderNum, sortId and type are forwarded to that screen unchanged.
     */
    @Override
    public void applyCompensate(Context context,
                                String orderId,
                                String subOrderId,
                                String barcode,
                                int type,
                                String orderNum,
                                int sortId) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        new CompensateModel().applyCompensate(orderId, subOrderId, barcode, type, orderNum, sortId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<ApplyCompensateDataResponse>() {
                    @Override
                    public void doNextError(int errorCode, String inErrMsg) {
                        dialog.dismiss();
                        // The server's message is preferred, and an empty one falls back to the
                        // generic load_error_again string.
                        if (!StringUtils.isNullOrEmpty(inErrMsg)) {
                            CommonTools.showGlobalToastMessage(inErrMsg);
                        } else {
                            CommonTools.showGlobalToastFromResourceIdAlt(R.string.load_error_again);
                        }
                    }

                    @Override
                    public void doNext(ApplyCompensateDataResponse response) {
                        dialog.dismiss();

                        // When no activity is current or the response is null, navigation is
                        // skipped without a message; the dialog has already been dismissed in
                        // either case.
                        if (EmptyUtils.isNotEmpty(BaseApplication.getCurrentActivity())) {
                            if (response != null) {
                                ApplyCompensateActivity.start(BaseApplication.getCurrentActivity(), orderNum, sortId,
                                        response.getData(), type, 1);
                            }
                        }
                    }

                    // Also dismisses the dialog for throwable errors, after the base class has
                    // handled them.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Asks the server where after-sale help lives and opens it. The data value "1" calls
     * openCustomerService, a web link opens online service with that URL, and any other value, or
     * a failed request, opens online service with a null URL.
     */
    @Override
    public void openAfterSaleGuide(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        String url = Constants.buildMyShopUrl();
        Observable.create(
                (ObservableOnSubscribe<BaseResponse>) emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseResponse.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseResponse>() {
                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        //跳转webview打开
                        ACTOrderLaunch.getInstance().openOnlineService(null);
                    }

                    @Override
                    public void doNext(BaseResponse result) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        // This url is the server's answer and hides the request URL of the
                        // enclosing method; null or blank values fall to the last branch unless
                        // isWebLink accepts them.
                        String url = result.getData();
                        if ("1".equals(url)) {
                            ACTOrderLaunch.getInstance().openCustomerService();
                        } else if (WebViewUtils.isWebLink(url)) {
                            //跳转webview打开
                            ACTOrderLaunch.getInstance().openOnlineService(url);
                        } else {
                            //跳转webview打开
                            ACTOrderLaunch.getInstance().openOnlineService(null);
                        }
                    }
                });
    }

    /**
     * Chooses between two flows. When isNeedReturnGoods is true, the request is submitted at once
     * with modify true and return type and statuses of 0. Otherwise the after-sale types are
     * loaded first and the reply picks the next step. The presenter is built with from set to
     * 10005 and is reused for the submit, so both steps go through the same instance.
     */
    @Override
    public void openAfterSaleApply(Context context, ApplyAfterSaleParam param) {
        int from = 10005;
        AfterSalePresenterImpl presenter = new AfterSalePresenterImpl(context, from);
        if (param.isNeedReturnGoods()) {
            submitApplyAfterSale(context, presenter, param, true, 0, 0, 0, "申请售后");
        } else {
            // Order number, description and reason are passed here, the same three param fields
            // that submitApplyAfterSale puts into order id, sub-order id and barcode.
            presenter.loadAfterSaleTypes(param.getOrderNo(), param.getDescription(), param.getReason(),
                    0, 0, new AfterContract.AfterSaleTypeCallback() {
                        @Override
                        public void onAfterSaleTypeLoaded(AfterSaleTypeBo inData) {
                            // A null reply or null data ends the flow silently.
                            if (inData != null && inData.getData() != null) {
                                String msg = inData.getData().getDelayRefundNotice();
                                // A non-empty delayed-refund notice takes priority. Only the
                                // notice dialog is shown, at most 15 lines of HTML converted to
                                // text, and nothing is submitted or opened.
                                if (StringUtils.isNotEmptyObject(msg)) {
                                    // 展示延时退款的弹框提示
                                    new YJDialog(context).setStyle(YJDialog.Style.Style1)
                                            .setContentText(StringUtils.htmlToText(msg)).setConfirmText(R.string.yj_order_i_see)
                                            .setContentMaxLines(15).show();
                                } else {
                                    // A jump code of 1 skips the picker and submits a refund
                                    // directly with modify false; any other code opens the type
                                    // picker with the whole reply.
                                    if (inData.getData().getJumpCode() == 1) {
                                        int returnType = 0;
                                        // The first entry of frontRefundTypeList supplies the
                                        // return type. An empty list or a null first entry leaves
                                        // it at 0; for example, a list whose first key is 2
                                        // submits with returnType 2.
                                        if (!CollectionUtils.isEmpty(inData.getData().getFrontRefundTypeList())) {
                                            AfterSaleTypeBo.RefundType item = inData.getData().getFrontRefundTypeList().get(0);
                                            if (item != null) {
                                                returnType = item.getKey();
                                            }
                                        }
                                        int receivedStatus = inData.getData().getReceivedStatus();
                                        int rejectStatus = inData.getData().getRejectStatus();
                                        submitApplyAfterSale(context, presenter, param, false, returnType, receivedStatus, rejectStatus, "申请退款");
                                    } else {
                                        // The picker gets the reply as "bo", isNeedRefund as
                                        // reapply and quantity as lastPageFlag. It is started for
                                        // a result with getStatus as the request code, so context
                                        // must be an Activity.
                                        ARouter.getInstance()
                                                .build("/order/selectaftersaletype")
                                                .withSerializable("bo", inData)
                                                .withBoolean("reapply", param.isNeedRefund())
                                                .withInt("lastPageFlag", param.getQuantity())
                                                .withString("orderId", param.getOrderNo())
                                                .withString("subOrderId", param.getDescription())
                                                .withString("barcode", param.getReason())
                                                .navigation((Activity) context, param.getStatus());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            if (context != null) {
                                // Error code -50036 is shown in a dialog that must be
                                // acknowledged. Other errors are toasted when they carry a message
                                // and are silent when they don't. Nothing is shown when context is
                                // null.
                                if (-50036 == errorCode) {
                                    new YJDialog(context, msg, "知道了").setStyle(YJDialog.Style.Style1).show();
                                } else if (!StringUtils.isNullOrEmpty(msg)) {
                                    CommonTools.showToastMessage(context, msg);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Requests a customer-service URL built from orderId, notLoginInt and from, then opens online
     * service with orderId and subOrderId. subOrderId is used only for that navigation, not in the
     * request.
     */
    @Override
    public void openCustomerService(Context context, String orderId, String subOrderId, int notLoginInt, int from) {
        //在线客服
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        String url = Constants.buildContactCustomerServiceUrl(orderId, notLoginInt, from);
        Observable.create(
                (ObservableOnSubscribe<BaseResponse>) emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseResponse.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseResponse>() {
                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // On failure the cause is logged and the page still opens, with a null
                        // URL.
                        YjLog.appInfoLog("OrderModelServerImpl", "请求客服链接失败，errorCode=" + errorCode + "，errorMessage=" + errorMessage);
                        ACTOrderLaunch.getInstance().openOnlineServiceWithParams(null, orderId, subOrderId, 0);
                    }

                    @Override
                    public void doNext(BaseResponse result) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        String url = result.getData();
                        // Only a web link is forwarded; anything else is logged and replaced by
                        // null, so the user always reaches the online-service page.
                        if (WebViewUtils.isWebLink(url)) {
                            ACTOrderLaunch.getInstance().openOnlineServiceWithParams(url, orderId, subOrderId, 0);
                        } else {
                            YjLog.appInfoLog("OrderModelServerImpl", "请求客服链接错误，url=" + url);
                            ACTOrderLaunch.getInstance().openOnlineServiceWithParams(null, orderId, subOrderId, 0);
                        }
                    }
                });
    }

    /**
     * Builds the apply body from param plus the chosen return type and statuses, sends it through
     * the caller's presenter, and opens the apply screen for a result with the server's data.
     * Original data is always requested, reapply is always false and version is always 4.
     */
    public final void submitApplyAfterSale(Context context, AfterSalePresenterImpl presenter,
                                      ApplyAfterSaleParam param, boolean modify, int returnType,
                                      int receivedStatus, int rejectStatus, String pageTitle) {
        ApplyAfterSaleBody applyAfterSaleBody = new ApplyAfterSaleBody();
        // applyType is the return id here and is written again onto the returned data, so the
        // screen sees the id the request was made with.
        applyAfterSaleBody.setReturnId(param.getApplyType());
        applyAfterSaleBody.setOrderId(param.getOrderNo());
        applyAfterSaleBody.setNeedOriginalData(true);
        applyAfterSaleBody.setReapply(false);
        applyAfterSaleBody.setVersion(4);
        applyAfterSaleBody.setFrontRefundType(returnType);
        applyAfterSaleBody.setReceivedStatus(receivedStatus);
        applyAfterSaleBody.setRejectStatus(rejectStatus);
        ApplyAfterSaleBody.ApplyDetail detail = new ApplyAfterSaleBody.ApplyDetail();
        // As in the type lookup, description becomes the sub-order id and reason becomes the
        // barcode.
        detail.setSubOrderId(param.getDescription());
        detail.setBarcode(param.getReason());
        applyAfterSaleBody.setRefundCommonApplyDetail(detail);
        presenter.applyAfterSale(applyAfterSaleBody, new AfterContract.ApplyAfterSaleDataCallback<ApplyAfterSaleDataBo>() {
            @Override
            public void onDataLoaded(ApplyAfterSaleDataBo data) {
                ApplyAfterSaleDataBo.ApplyAfterSaleData itemData = data.getData();
                // The returned data is stamped with the request's return id, sub-order id and
                // barcode before it is passed on; null data means no navigation.
                if (itemData != null) {
                    itemData.setReturnId(param.getApplyType());
                    itemData.setSubOrderId(param.getDescription());
                    itemData.setBarcode(param.getReason());
                    // The same request code, getStatus, as the type picker is used, and context
                    // must again be an Activity. modify tells the screen which flow led here: true
                    // for direct return, false for the refund path.
                    ARouter.getInstance()
                            .build("/order/applyaftersale")
                            .withSerializable("data", itemData)
                            .withBoolean("reapply", param.isNeedRefund())
                            .withBoolean("modify", modify)
                            .withInt("lastPageFlag", param.getQuantity())
                            .withInt("returnType", returnType)
                            .withInt("receivedStatus", receivedStatus)
                            .withInt("rejectStatus", rejectStatus)
                            .withString("pageTitle", pageTitle)
                            .navigation((Activity) context, param.getStatus());
                }
            }

            @Override
            public void onDataError(int errorCode, String msg) {

            }
        });
    }
}
