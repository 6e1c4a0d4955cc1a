/*
 * Acts as the presenter between the order screens and the network layer: each public method builds
 * one request, subscribes to it, and turns the outcome into a call on a view interface. Requests
 * come either from the OrderModel registered in the constructor (via getModel2 and subscribe2) or
 * from Observable.create blocks. Those blocks run YJApiNetTools.getAsync on the io scheduler and
 * deliver on the main thread. Every subscriber is a BaseYJSubscriber that splits results into
 * doNext, doNextError(code, msg) and onError, and each handler looks up its target view by an id
 * (presenterId or a fixed number) and an interface class. Two pieces of state are shared across
 * calls: loadingDialog, opened by showLoading and closed by dismissLoading in the handlers, and
 * isFirstLoad, which controls the first loading indicator for the train-order loaders.
 */
package com.obleto.prirarix.order.activity.orders.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.model.OrderModel;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.BuyAgainBo;
import com.obleto.prirarix.order.entity.ChangedOrderBo;
import com.obleto.prirarix.market.entitys.CheckCounterIsOpenBo;
import com.obleto.prirarix.order.entity.CommentConfigBo;
import com.obleto.prirarix.order.entity.CommentLabelBo;
import com.obleto.prirarix.order.entity.CommentPageResponse;
import com.obleto.prirarix.order.entity.CommentShareResponse;
import com.obleto.prirarix.order.entity.CommentSubmitResponse;
import com.obleto.prirarix.order.entity.FindServiceProgressResponse;
import com.obleto.prirarix.order.entity.GetHwgOrderListResponse;
import com.obleto.prirarix.order.entity.OrderComHaveRated;
import com.obleto.prirarix.order.entity.OrderCommentBo;
import com.obleto.prirarix.order.entity.OrderCommentStar;
import com.obleto.prirarix.order.entity.OrderCommentTabBo;
import com.obleto.prirarix.order.entity.OrderConfigSwitchBo;
import com.obleto.prirarix.order.entity.OrderRecommendItemBo;
import com.obleto.prirarix.order.entity.OrderShareBo;
import com.obleto.prirarix.order.entity.OrderVipCountBo;
import com.obleto.prirarix.order.entity.ProgressDetailResponse;
import com.obleto.prirarix.order.entity.ReqularPurchaseBo;
import com.obleto.prirarix.order.entity.ShareOrderBo;
import com.obleto.prirarix.order.entity.TrainOrderBo;
import com.obleto.prirarix.order.entity.UnSignNumBo;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.EarnestManageBo;
import com.obleto.prirarix.personalized.bo.GetOrderListResponse;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderConfigBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * 文件描述：订单模块数据持有与处理class
 */

public class OrderPresenter extends OrderContract.OrderListPrenter {

    /**
     * 构造方法
     *
     * @param mContext 上下文
     * @param count    Presenter编号
     */
    public OrderPresenter(Context mContext, int count) {
        // Registers a fresh OrderModel under count, the id passed to super; every
        // getModel2(presenterId, OrderModel.class) lookup below depends on a model having been
        // registered this way before any load method runs.
        super(mContext, count);
        putModel(count, new OrderModel());

        // With a null context no dialog is created; showLoading and dismissLoading both check for
        // null, so requests still run and report to their views, just without a dialog.
        if (mContext != null) {
            loadingDialog = new LoadingDialog(mContext);
        }
    }

    /**
     * One dialog instance serves every method that calls showLoading or dismissLoading, so
     * concurrent requests call show and dismiss on the same object.
     */
    public LoadingDialog loadingDialog;

    /**
     * Fetches the list for one order id through the model and, only when the response carries
     * data, hands the original order, the pay amount and the item list to the view looked up under
     * fixed id 1005. A non-empty server message becomes a toast, a transport failure shows the
     * network-failure resource, and null data shows nothing.
     */
    @Deprecated
    public void loadHwgPay(final OrderBo order) {
        Observable<GetHwgOrderListResponse> baseYJBoObservable = getModel2(presenterId, OrderModel.class).getHwgOrderList(order.getOrderId());
        addDisposable(subscribe2(baseYJBoObservable, new BaseYJSubscriber<GetHwgOrderListResponse>() {
            @Override
            public void doNext(GetHwgOrderListResponse bo) {
                if (bo.getData() != null) {
                    ((OrderContract.HwgOrderPayView) getView(1005, OrderContract.HwgOrderPayView.class)).showHwgPay(order, bo.getData().getUserPayMoney(), bo.getData().getItemList());
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    CommonTools.showToastMessage(context, msg);
                }
            }

            @Override
            public void onError(Throwable t) {
                CommonTools.showToastNowFromResource(context, R.string.network_failure);
            }
        }));
    }

    /**
     * Same request and error handling as loadHwgPay, but success goes to the HwgOrderPayResetView
     * interface under the same id 1005 and also returns the caller's v and time untouched, so the
     * view gets back the element and time that came with the request.
     */
    public void loadHwgPayReset(final OrderBo order, final View v, final long time) {
        Observable<GetHwgOrderListResponse> baseYJBoObservable = getModel2(presenterId, OrderModel.class).getHwgOrderList(order.getOrderId());
        addDisposable(subscribe2(baseYJBoObservable, new BaseYJSubscriber<GetHwgOrderListResponse>() {
            @Override
            public void doNext(GetHwgOrderListResponse bo) {
                if (bo.getData() != null) {
                    ((OrderContract.HwgOrderPayResetView) getView(1005, OrderContract.HwgOrderPayResetView.class)).showHwgPayReset(order, bo.getData().getUserPayMoney(), bo.getData().getItemList(), v, time);
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    CommonTools.showToastMessage(context, msg);
                }
            }

            @Override
            public void onError(Throwable t) {
                CommonTools.showToastNowFromResource(context, R.string.network_failure);
            }
        }));
    }

    /**
     * Builds the URL once before subscribing, then runs getAsync on the io scheduler and delivers
     * on the main thread. Success and server errors both reach the OrderVipView under presenterId;
     * onError is left empty, so a transport failure updates nothing on screen.
     */
    public void loadOrderVipCount() {
        final String url = Constants.buildOtherShopOrderCountsUrl();
        Observable.create(new ObservableOnSubscribe<OrderVipCountBo>() {
            @Override
            public void subscribe(ObservableEmitter<OrderVipCountBo> emitter) {
                // getAsync receives the emitter itself and is responsible for pushing the parsed
                // OrderVipCountBo or an error into it; every Observable.create block in this class
                // follows this same pattern.
                YJApiNetTools.getInstance().getAsync(url, emitter, OrderVipCountBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<OrderVipCountBo>() {
            @Override
            public void doNext(OrderVipCountBo bo) {
                ((OrderContract.OrderVipView) getView(presenterId, OrderContract.OrderVipView.class)).showOrderVipCount(bo);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void doNextError(int code, String msg) {
                ((OrderContract.OrderVipView) getView(presenterId, OrderContract.OrderVipView.class)).showOrderVipError(code, msg);
            }
        });
    }

    /**
     * Static, so it needs no presenter, model or view: it starts two independent requests and
     * stores each returned switch value in OrderPreference.getUserInstance(). The two
     * subscriptions have no ordering between them, and nothing is returned to the caller.
     */
    public static void loadSwitchConfigs() {
        Observable<OrderConfigSwitchBo> shareSwitchOb = Observable.create(new ObservableOnSubscribe<OrderConfigSwitchBo>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<OrderConfigSwitchBo> emitter) {
                // The URL is built inside subscribe, so it is computed on the io thread at
                // subscription time rather than when loadSwitchConfigs is called.
                String url = Constants.buildShareRedPacketConfigUrl();
                YJApiNetTools.getInstance().getAsync(url, emitter, OrderConfigSwitchBo.class);
            }
        });
        // A failed request is ignored by the error consumer. It saves nothing and leaves the
        // stored share switch as it was.
        shareSwitchOb.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OrderConfigSwitchBo>() {
            @Override
            public void accept(OrderConfigSwitchBo orderConfigSwitchBo) {
                // Stores getData() exactly as the response carried it; no check on the value is
                // made before saving.
                OrderPreference.getUserInstance().saveShareRedPacketSwitch(orderConfigSwitchBo.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });

        Observable<OrderConfigSwitchBo> cancelSwitchOb = Observable.create(new ObservableOnSubscribe<OrderConfigSwitchBo>() {
            @Override
            public void subscribe(@NotNull ObservableEmitter<OrderConfigSwitchBo> emitter) {
                String url = Constants.buildOrderCancelConfigUrl();
                YJApiNetTools.getInstance().getAsync(url, emitter, OrderConfigSwitchBo.class);
            }
        });

        // The second request mirrors the first, but its result is saved through
        // saveConfirmOrderCancelSwitch, so the two switches are stored by separate calls and one
        // can update while the other does not.
        cancelSwitchOb.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OrderConfigSwitchBo>() {
            @Override
            public void accept(OrderConfigSwitchBo orderConfigSwitchBo) {
                OrderPreference.getUserInstance().saveConfirmOrderCancelSwitch(orderConfigSwitchBo.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }
    /**
     * 检查专柜是否已开通
     *
     */
    public void checkCounterIsOpen(final View v, final int status, final OrderBo order, final long time){
        // The dialog is shown before the request, and each of the three handlers below calls
        // dismissLoading first, so it closes on success, server error and transport failure alike.
        // status only shapes the URL; order, time and v are passed back to the view untouched.
        showLoading();
        final String url = Constants.buildCounterOpenCheckUrl(status);
        Observable.create(new ObservableOnSubscribe<CheckCounterIsOpenBo>() {
            @Override
            public void subscribe(ObservableEmitter<CheckCounterIsOpenBo> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, CheckCounterIsOpenBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<CheckCounterIsOpenBo>() {
            @Override
            public void doNext(CheckCounterIsOpenBo bo) {
                dismissLoading();
                if (bo!=null && bo.getData() != null) {
                    // getIsOpen() == 1 is the only value that produces the fixed toast; any other
                    // value, for example 0, sends the order, the response, time and v to
                    // showCounterOpenUrl. A null response or null data does neither and only
                    // leaves the dialog dismissed.
                    if (bo.getData().getIsOpen()==1){
                        // This toast uses Cxt.get() and fixed text, while the error handlers of
                        // this method use the presenter's context with a resource or a server
                        // message.
                        CommonTools.showToastMessage(Cxt.get(),"你已开通该专柜");
                    } else {
                        ((OrderContract.OrderCheckCounterIsOpenUrlView) getView(presenterId, OrderContract.OrderCheckCounterIsOpenUrlView.class)).showCounterOpenUrl(order,bo,time,v);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                CommonTools.showToastNowFromResource(context, R.string.network_failure);
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                if (!TextUtils.isEmpty(msg)) {
                    CommonTools.showToastMessage(context, msg);
                }
            }
        });
    }

    /**
     * @param orderBo 订单
     */
    @Deprecated
    public void remindHomeOrder(final OrderBo orderBo) {
        // Requests base data keyed by the order id and delegates all result handling to
        // subscribeHomeReminder, which reports to the view under id 1001.
        Observable<BaseDataBo> getUsers = getModel2(presenterId, OrderModel.class).getBaseDataByCode(orderBo.getOrderId());
        subscribeHomeReminder(orderBo, getUsers);
    }

    /**
     * 推荐商品
     *
     * @param positionId 要展示的推荐位ID
     * @param orderId    订单号
     */
    public void loadRecommendItems(final int positionId, final String userId, final String orderId, final String goodsId) {
        // The URL is supplied by a Function0 through createUrlObservable, so
        // buildCommonRecommendUrl runs only when the observable is subscribed below, on the io
        // scheduler. The trailing argument 1 is the same for every call.
        Observable<OrderRecommendItemBo> observable = createUrlObservable(new Function0<String>() {
            @Override
            public String invoke() {
                return Constants.buildCommonRecommendUrl(positionId,userId,orderId,goodsId,1);
            }
        }, OrderRecommendItemBo.class);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OrderRecommendItemBo>() {
                    @Override
                    public void doNext(OrderRecommendItemBo bo) {
                        ((OrderContract.OrderRecommendView) getView(presenterId, OrderContract.OrderRecommendView.class)).showRecommendItem(bo);
                    }

                    // A transport failure is reported as code -1 with an empty message, so both
                    // failure kinds reach the same showRecommendError and differ only in code and
                    // message.
                    @Override
                    public void onError(Throwable e) {
                        ((OrderContract.OrderRecommendView) getView(presenterId, OrderContract.OrderRecommendView.class)).showRecommendError(-1,"");
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        ((OrderContract.OrderRecommendView) getView(presenterId, OrderContract.OrderRecommendView.class)).showRecommendError(code,msg);
                    }
                });
    }

    /**
     * 删除无痕工单
     *
     */
    public void confirmDisappearedWorkOrder(final String orderId) {
        // Only doNextError and doNext are overridden here: a server error is shown as a global
        // toast with the raw message, and success only tells the DisappearedWorkorderView to
        // update, with no payload.
        Observable<BaseYJBo> timedConfirm = getModel2(presenterId, OrderModel.class).confirmWorkOrder(orderId);
        subscribe2(timedConfirm, new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNextError(int code, String msg) {
                CommonTools.showGlobalToastMessage(msg);
            }

            @Override
            public void doNext(BaseYJBo bo) {
                ((OrderContract.DisappearedWorkorderView) getView(presenterId, OrderContract.DisappearedWorkorderView.class)).showDisappearedWorkorder();
            }
        });
    }

    /**
     * 删除订单
     *
     */
    public void deleteOrder(final OrderBo orderBo) {
        // The dialog opened here is closed inside subscribeDeleteOrder, whose three handlers each
        // call dismissLoading first; that method dismisses regardless of whether its caller showed
        // the dialog.
        showLoading();
        Observable<BaseYJBo> deleteOrder = getModel2(presenterId, OrderModel.class).getOrderDetail(orderBo.getOrderId());
        subscribeDeleteOrder(orderBo, deleteOrder);
    }

    //---------------------------------------------------DeleteView--------------------------------------------------------

    public final void subscribeDeleteOrder(final OrderBo orderBo, Observable<BaseYJBo> deleteOrder) {
        // Public and final, so another caller can supply its own delete observable. Both failure
        // kinds show the same delete-failure resource toast; the server's message is not shown.
        subscribe2(deleteOrder, new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void onError(Throwable t) {
                dismissLoading();
                CommonTools.showToastNowFromResource(context, R.string.yj_order_delete_failures);
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                CommonTools.showToastNowFromResource(context, R.string.yj_order_delete_failures);
            }

            @Override
            public void doNext(BaseYJBo bo) {
                // On success the deleted order is reported to two views, the one under fixed id
                // 1001 and the one under presenterId, before the success toast, so both registered
                // views learn of the deletion.
                dismissLoading();
                ((OrderContract.IOrderDelete) getView(1001, OrderContract.IOrderDelete.class))
                        .showOrderDeleted(orderBo);
                ((OrderContract.IOrderDelete) getView(presenterId, OrderContract.IOrderDelete.class)).showOrderDeleted(orderBo);
                CommonTools.showToastNowFromResource(context, R.string.yj_order_delete_sucess);
            }
        });
    }


    //---------------------------------------------------HomeReminderView--------------------------------------------------------

    public final void subscribeHomeReminder(final OrderBo orederBo, Observable<BaseDataBo> observable) {
        // doNextError is empty, so a server error leaves the screen unchanged. On success the
        // response's data is toasted as text before the view under id 1001 is told which order was
        // handled.
        subscribe2(observable, new BaseYJSubscriber<BaseDataBo>() {
            @Override
            public void doNextError(int code, String msg) {

            }

            @Override
            public void doNext(BaseDataBo bo) {
                CommonTools.showToastNow(context, bo.getData());
                ((OrderContract.IOrderReminder) getView(1001, OrderContract.IOrderReminder.class))
                        .showReminder(orederBo);
            }
        });
    }

    //---------------------------------------------------CommentStarView--------------------------------------------------------
    public final void subscribeCommentStar(Observable<OrderCommentStar> observable) {
        // Both failure kinds collapse into showNoCommentContent, so the comment view has one
        // fallback state regardless of cause; only success delivers the star data.
        subscribe2(observable, new BaseYJSubscriber<OrderCommentStar>() {
            @Override
            public void onError(Throwable t) {
                ((OrderContract.IOrderCommentView) getView(presenterId, OrderContract.IOrderCommentView.class)).showNoCommentContent();
            }

            @Override
            public void doNextError(int code, String msg) {
                ((OrderContract.IOrderCommentView) getView(presenterId, OrderContract.IOrderCommentView.class)).showNoCommentContent();
            }

            @Override
            public void doNext(OrderCommentStar bo) {
                ((OrderContract.IOrderCommentView) getView(presenterId, OrderContract.IOrderCommentView.class)).showCommentStar(bo);
            }
        });
    }

    //---------------------------------------------------CommentHaveRatedView--------------------------------------------------------
    public final void subscribeCommentHaveRated(Observable<OrderComHaveRated> observable) {
        // As with the star data, server and transport failures both end in showHaveRatedEmpty, and
        // only a successful response reaches showHaveRated.
        subscribe2(observable, new BaseYJSubscriber<OrderComHaveRated>() {
            @Override
            public void onError(Throwable t) {
                ((OrderContract.IOrderCommentHaveRatedView) getView(presenterId, OrderContract.IOrderCommentHaveRatedView.class))
                        .showHaveRatedEmpty();
            }

            @Override
            public void doNextError(int code, String msg) {
                ((OrderContract.IOrderCommentHaveRatedView) getView(presenterId, OrderContract.IOrderCommentHaveRatedView.class))
                        .showHaveRatedEmpty();
            }

            @Override
            public void doNext(OrderComHaveRated bo) {
                ((OrderContract.IOrderCommentHaveRatedView) getView(presenterId, OrderContract.IOrderCommentHaveRatedView.class))
                        .showHaveRated(bo);
            }
        });
    }

    //---------------------------------------------------CommentSubmitView---------------------------------------------------------------------------------
    //提交评论
    public void homeSubmitComment(String ordersId, String userId, String hidUserId, int grade, String logisticsRate, String serviceRate, String itemId,
                                  String orderItemId, int orderType, int goodsSource, String comment, String images, int shopId, String activityNo, String shopNo,
                                  String shopName, String shopLogoImg, String shopZy, String goodsName, boolean isOutsize) {
        // Passes all twenty arguments to the model's submitComment in the order received; since
        // most are Strings, swapping two neighbours still compiles but sends the wrong fields.
        // Result handling lives in subscribeCommentSubmit.
        Observable<CommentSubmitResponse> observable = getModel2(presenterId, OrderModel.class).submitComment(ordersId, userId, hidUserId, grade,
                logisticsRate, serviceRate, itemId, orderItemId, orderType, goodsSource, comment, images, shopId, activityNo, shopNo, shopName, shopLogoImg, shopZy, goodsName, isOutsize);
        subscribeCommentSubmit(observable);
    }

    /**
     * Transport failures become showCommentError(-1, exception message) while server errors keep
     * their own code and message, so the view receives one error call whose code tells the two
     * apart.
     */
    public final void subscribeCommentSubmit(Observable<CommentSubmitResponse> observable) {
        subscribe2(observable, new BaseYJSubscriber<CommentSubmitResponse>() {
            @Override
            public void onError(Throwable t) {
                ((OrderContract.IOrderCommentView) getView(presenterId, OrderContract.IOrderCommentView.class))
                        .showCommentError(-1, t.getMessage());
            }

            @Override
            public void doNextError(int code, String msg) {
                ((OrderContract.IOrderCommentView) getView(presenterId, OrderContract.IOrderCommentView.class))
                        .showCommentError(code, msg);
            }

            @Override
            public void doNext(CommentSubmitResponse bo) {
                ((OrderContract.IOrderCommentView) getView(presenterId, OrderContract.IOrderCommentView.class))
                        .showCommentSubmitResult(bo);
            }
        });
    }
    //---------------------------------------------------CommentSubmitView 分割线，以上------------------------------------------------------------

    //---------------------------------------------------OrderListPage--------------------------------------------------------
    public final void subscribeOrderList(Observable<GetOrderListResponse> observable) {
        // Every handler calls hideOrderLoading first, so the list indicator is cleared whether the
        // request succeeds, returns a server error or fails in transport. The subscription is
        // registered through addDisposable.
        addDisposable(subscribe2(observable, new BaseYJSubscriber<GetOrderListResponse>() {
            @Override
            public void doNext(GetOrderListResponse response) {
                hideOrderLoading();
                ((OrderContract.IOrderView) getView(presenterId, OrderContract.IOrderView.class))
                        .showOrderList(response.getTotalCount(), response.getOrderList());
            }

            @Override
            public void doNextError(int code, String msg) {
                hideOrderLoading();
                // Code 10000 suppresses the toast but still reaches showOrderError below: code
                // 10000 with message text gives no toast, while code 20 with the same text toasts
                // it. A null or empty message never toasts.
                if (!StringUtils.isNullOrEmpty(msg) && code != 10000) {
                    CommonTools.showToastNow(context, msg);
                }
                ((OrderContract.IOrderView) getView(presenterId, OrderContract.IOrderView.class))
                        .showOrderError(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                hideOrderLoading();
                // Transport failures toast the network-failure resource and pass code -1 with the
                // exception's localized message to the view.
                CommonTools.showToastNowFromResource(context, R.string.network_failure);
                ((OrderContract.IOrderView) getView(presenterId, OrderContract.IOrderView.class))
                        .showOrderError(-1, e.getLocalizedMessage());
            }
        }));
    }

    /**
     * shareType is captured and returned with the response in showShare, because the observable's
     * result does not carry it. Server and transport failures both end in showShareEmpty; a toast
     * is added for a non-empty server message or for any transport failure.
     */
    public final void subscribeShareOrder(Observable<ShareOrderBo> observable, final int shareType) {
        BaseYJSubscriber<ShareOrderBo> subscriber = new BaseYJSubscriber<ShareOrderBo>() {
            @Override
            public void doNext(ShareOrderBo response) {
                ((OrderContract.IOrderShareView) getView(presenterId, OrderContract.IOrderShareView.class))
                        .showShare(response, shareType);
            }

            @Override
            public void doNextError(int code, String msg) {
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showToastNow(context, msg);
                }
                ((OrderContract.IOrderShareView) getView(presenterId, OrderContract.IOrderShareView.class))
                        .showShareEmpty();
            }

            @Override
            public void onError(Throwable e) {
                CommonTools.showToastNowFromResource(context, R.string.network_failure);
                ((OrderContract.IOrderShareView) getView(presenterId, OrderContract.IOrderShareView.class))
                        .showShareEmpty();
            }
        };
        addDisposable(subscribe2(observable, subscriber));
    }

    /**
     * 隐藏加载更多数据动画
     */
    public final void hideOrderLoading() {
        // The three handlers of subscribeOrderList rely on this to end the indicator that
        // loadOrderList or refreshOrderList may have started.
        getView(presenterId, OrderContract.IOrderView.class).hideOrderLoading();
    }

    public void loadOrderList(final String url, boolean gone) {
        // The indicator is shown only for the first page and only when gone is false: a URL
        // containing offset=0 with gone=false shows it, while offset=20, or gone=true, skips it.
        // The check is a plain substring search over the whole URL.
        if (url.contains("offset=0") && !gone) {
            getView(presenterId, OrderContract.IOrderView.class).showOrderLoading();
        }
        Observable<GetOrderListResponse> observable = getModel2(presenterId, OrderModel.class).getOrderListByUrl(url);
        subscribeOrderList(observable);
    }

    /**
     * Runs the same steps as loadOrderList: the same first-page indicator rule, the same model
     * call and the same subscribeOrderList handling.
     */
    public void refreshOrderList(final String url, boolean gone) {
        if (url.contains("offset=0") && !gone) {
            getView(presenterId, OrderContract.IOrderView.class).showOrderLoading();
        }
        Observable<GetOrderListResponse> observable = getModel2(presenterId, OrderModel.class).getOrderListByUrl(url);
        subscribeOrderList(observable);
    }

    /**
     * Builds the share URL from the order id and leaves result handling to subscribeShareOrder,
     * which carries shareType through to the view.
     */
    public void loadShareOrder(String orderId, int shareType) {
        String url = Constants.buildShareOrderUrl(orderId);

        Observable<ShareOrderBo> observable = getModel2(presenterId, OrderModel.class).getShareOrder(url);
        subscribeShareOrder(observable, shareType);
    }

    /**
     * Each handler dismisses the dialog opened here. Success goes to OrderCouponShareView under
     * presenterId; a server message is toasted only when non-empty, and transport failures toast
     * the network-failure resource.
     */
    public void loadOrderShare(String orderId) {
        showLoading();
        Observable<OrderShareBo> baseYJBoObservable = getModel2(presenterId, OrderModel.class).getOrderShare(orderId);

        addDisposable(subscribe2(baseYJBoObservable, new BaseYJSubscriber<OrderShareBo>() {
            @Override
            public void doNext(OrderShareBo bo) {
                dismissLoading();
                ((OrderContract.OrderCouponShareView) getView(presenterId, OrderContract.OrderCouponShareView.class)).showCouponShare(bo);
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                if (!TextUtils.isEmpty(msg)) {
                    CommonTools.showToastMessage(context, msg);
                }
            }

            @Override
            public void onError(Throwable t) {
                dismissLoading();
                CommonTools.showToastNowFromResource(context, R.string.network_failure);
            }
        }));
    }

    /**
     * No dialog is involved; server and transport failures both call showHgAuthSwitchError, so the
     * view gets a single fallback call.
     */
    public void loadHgAuthSwitch() {
        Observable<BaseDataBo> baseYJBoObservable = getModel2(presenterId, OrderModel.class).getDefaultBaseData();
        addDisposable(subscribe2(baseYJBoObservable, new BaseYJSubscriber<BaseDataBo>() {
            @Override
            public void doNext(BaseDataBo bo) {
                ((OrderContract.OrderHgAuthSwitchView) getView(presenterId, OrderContract.OrderHgAuthSwitchView.class)).showHgAuthSwitch(bo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((OrderContract.OrderHgAuthSwitchView) getView(presenterId, OrderContract.OrderHgAuthSwitchView.class)).showHgAuthSwitchError();
            }

            @Override
            public void onError(Throwable t) {
                ((OrderContract.OrderHgAuthSwitchView) getView(presenterId, OrderContract.OrderHgAuthSwitchView.class)).showHgAuthSwitchError();
            }
        }));

    }

    /**
     * Opens the dialog, requests buy-again data for orderId and event, and reports to the view
     * under fixed id 1009, returning the caller's v together with the response on success.
     */
    public void onceAgainToBuy(final View v, String orderId, int event) {
        showLoading();
        Observable<BuyAgainBo> againBo = getModel2(presenterId, OrderModel.class).getBuyAgain(orderId, event);
        addDisposable(subscribe2(againBo, new BaseYJSubscriber<BuyAgainBo>() {

            @Override
            public void doNext(BuyAgainBo bo) {
                dismissLoading();
                ((OrderContract.OnceAgainToBuyView) getView(1009, OrderContract.OnceAgainToBuyView.class)).showBuyAgain(v, bo);
            }

            @Override
            public void doNextError(int code, String s) {
                dismissLoading();
                // Only code 10008 is handed to the view as a buy-again error; any other code
                // becomes a toast when its message is non-empty. For example, code 10008 with any
                // text reaches showBuyAgainError, while code 1 with empty text shows nothing.
                if (code == 10008) {
                    ((OrderContract.OnceAgainToBuyView) getView(1009, OrderContract.OnceAgainToBuyView.class)).showBuyAgainError(code, s);
                } else {
                    if (!TextUtils.isEmpty(s))
                        CommonTools.showToastMessage(context, s);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissLoading();
                CommonTools.showToastNowFromResource(context, R.string.network_failure);
            }
        }));
    }

    /**
     * Results go to PreSaleOrderView under fixed id 1011: the data through showEarnestManage,
     * failures through showPreSaleError.
     */
    public void loadEarnestManage() {
        Observable<EarnestManageBo> baseYJBoObservable = getModel2(presenterId, OrderModel.class).getEarnestManage();
        addDisposable(subscribe2(baseYJBoObservable, new BaseYJSubscriber<EarnestManageBo>() {
            @Override
            public void doNext(EarnestManageBo bo) {
                ((OrderContract.PreSaleOrderView) getView(1011, OrderContract.PreSaleOrderView.class)).showEarnestManage(bo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((OrderContract.PreSaleOrderView) getView(1011, OrderContract.PreSaleOrderView.class)).showPreSaleError(code, msg);
            }

            @Override
            public void onError(Throwable t) {
                // Routes transport failures through doNextError with code -1 and the exception
                // message, making showPreSaleError the one error path for both failure kinds.
                doNextError(-1, t.getMessage());
            }
        }));
    }

    public final void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Success is shown on OrderRegularPurchaseView under presenterId, while both failure kinds go
     * to PreSaleOrderView's showPreSaleError under id 1011; a transport failure arrives there as
     * code -1 with the exception message.
     */
    public void loadRegularPurchase() {
        Observable<ReqularPurchaseBo> baseYJBoObservable = getModel2(presenterId, OrderModel.class).getRegularPurchase();
        addDisposable(subscribe2(baseYJBoObservable, new BaseYJSubscriber<ReqularPurchaseBo>() {
            @Override
            public void doNext(ReqularPurchaseBo bo) {
                ((OrderContract.OrderRegularPurchaseView) getView(presenterId, OrderContract.OrderRegularPurchaseView.class)).showRegularPurchase(bo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((OrderContract.PreSaleOrderView) getView(1011, OrderContract.PreSaleOrderView.class)).showPreSaleError(code, msg);
            }

            @Override
            public void onError(Throwable t) {
                ((OrderContract.PreSaleOrderView) getView(1011, OrderContract.PreSaleOrderView.class)).showPreSaleError(-1, t.getMessage());
            }
        }));
    }

    /**
     * Uses the same first-page rule as the order list but keyed on pageIndex=0: with gone false
     * and that substring present, showCommentListLoading runs before the request.
     */
    public void loadCommentList(final String url, boolean gone) {
        if (url.contains("pageIndex=0") && !gone) {
            getView(presenterId, OrderContract.IOrderCommentListView.class).showCommentListLoading();
        }
        Observable<OrderCommentBo> observable = getModel2(presenterId, OrderModel.class).getOrderComment(url);
        // This subscriber overrides only doNext and doNextError. The presenter hides the
        // comment-list indicator only in doNextError; on success the view receives the data
        // through showCommentList.
        subscribe2(observable, new BaseYJSubscriber<OrderCommentBo>() {

            @Override
            public void doNext(OrderCommentBo bo) {
                ((OrderContract.IOrderCommentListView) getView(presenterId, OrderContract.IOrderCommentListView.class))
                        .showCommentList(bo);
            }

            @Override
            public void doNextError(int code, String msg) {
                // A non-empty server message is toasted as is, and a null or empty one falls back
                // to the network-failure resource, so each server error produces a toast before
                // the indicator is hidden.
                if (!StringUtils.isNullOrEmpty(msg)) {
                    CommonTools.showToastNow(context, msg);
                } else {
                    CommonTools.showToastNowFromResource(context, R.string.network_failure);
                }
                ((OrderContract.IOrderCommentListView) getView(presenterId, OrderContract.IOrderCommentListView.class))
                        .hideCommentListLoading();
            }
        });
    }

    /**
     * Delegates unchanged to loadCommentList, including its pageIndex=0 indicator rule.
     */
    public void reloadCommentList(final String url, boolean gone) {
        loadCommentList(url, gone);
    }

    /**
     * Passes url, v and orderBo back to the view under fixed id 1014 together with the response.
     * Every handler dismisses the dialog; a server error reaches showUnSignNumError only when its
     * message is non-empty and is otherwise dropped.
     */
    public void loadUnSignNum(final String url, final View v, final OrderBo orderBo) {
        showLoading();
        Observable<UnSignNumBo> baseYJBoObservable = getModel2(presenterId, OrderModel.class).getUnSignNum(url);
        addDisposable(subscribe2(baseYJBoObservable, new BaseYJSubscriber<UnSignNumBo>() {

            @Override
            public void doNext(UnSignNumBo bo) {
                dismissLoading();
                ((OrderContract.OrderUnSignNumView) getView(1014, OrderContract.OrderUnSignNumView.class)).showUnSignNum(bo, url, v, orderBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                if (!TextUtils.isEmpty(msg)) {
                    ((OrderContract.OrderUnSignNumView) getView(1014, OrderContract.OrderUnSignNumView.class)).showUnSignNumError(code, msg);
                }
            }

            @Override
            public void onError(Throwable t) {
                dismissLoading();
                CommonTools.showToastNowFromResource(context, R.string.network_failure);
            }
        }));
    }

    /**
     * Builds the URL from activityNo, battleId and url before subscribing. Only success reaches
     * CommentPageView; both failure handlers are empty, so on error the page keeps whatever it
     * already showed.
     */
    public void loadCommentPage(String activityNo, String battleId, String url) {
        final String buildUrl = Constants.buildCommentInsertPageDataUrl(activityNo,battleId,url);
        Observable.create(new ObservableOnSubscribe<CommentPageResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CommentPageResponse> emitter){
                YJApiNetTools.getInstance().getAsync(buildUrl, emitter, CommentPageResponse.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<CommentPageResponse>() {
                    @Override
                    public void doNext(CommentPageResponse bo) {
                        ((OrderContract.CommentPageView) getView(presenterId, OrderContract.CommentPageView.class)).showCommentPage(bo);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                    }
                });
    }

    /**
     * The five arguments only shape the URL. Success shows the progress, while server and
     * transport failures both lead to showServiceProgressEmpty.
     */
    public void loadFindServiceProgress(String orderId, int activityNo, int rightsApplyId, int orderPageType, int serviceType) {
        final String url = Constants.buildServiceProgressUrl(orderId, activityNo, rightsApplyId, orderPageType, serviceType);
        Observable<FindServiceProgressResponse> observable = Observable.create(new ObservableOnSubscribe<FindServiceProgressResponse>() {
            @Override
            public void subscribe(ObservableEmitter<FindServiceProgressResponse> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, FindServiceProgressResponse.class);
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<FindServiceProgressResponse>() {
            @Override
            public void doNext(FindServiceProgressResponse bo) {
                ((OrderContract.ServiceProgressView) getView(presenterId, OrderContract.ServiceProgressView.class)).showServiceProgress(bo);
            }

            @Override
            public void onError(Throwable e) {
                ((OrderContract.ServiceProgressView) getView(presenterId, OrderContract.ServiceProgressView.class)).showServiceProgressEmpty();
            }

            @Override
            public void doNextError(int code, String msg) {
                ((OrderContract.ServiceProgressView) getView(presenterId, OrderContract.ServiceProgressView.class)).showServiceProgressEmpty();
            }
        });
    }

    /**
     * Follows the same shape as loadFindServiceProgress for one logistics number: data goes to
     * showProgressDetail, and either failure goes to showProgressDetailEmpty.
     */
    public void loadProgressDetail(String logisticsNo) {
        final String url = Constants.buildWorkOrderProgressDetailUrl(logisticsNo);
        Observable<ProgressDetailResponse> observable = Observable.create(new ObservableOnSubscribe<ProgressDetailResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ProgressDetailResponse> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, ProgressDetailResponse.class);
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<ProgressDetailResponse>() {
            @Override
            public void doNext(ProgressDetailResponse bo) {
                ((OrderContract.ProgressDetailView) getView(presenterId, OrderContract.ProgressDetailView.class)).showProgressDetail(bo);
            }

            @Override
            public void onError(Throwable e) {
                ((OrderContract.ProgressDetailView) getView(presenterId, OrderContract.ProgressDetailView.class)).showProgressDetailEmpty();
            }

            @Override
            public void doNextError(int code, String msg) {
                ((OrderContract.ProgressDetailView) getView(presenterId, OrderContract.ProgressDetailView.class)).showProgressDetailEmpty();
            }
        });
    }

    /**
     * Either failure maps to showCommentTabEmpty, so the tab view always gets exactly one call per
     * completed request.
     */
    public void loadCommentTabs(final String groupId) {
        Observable<OrderCommentTabBo> observable = getModel2(presenterId, OrderModel.class).getCommentTabs(groupId);
        addDisposable(subscribe2(observable, new BaseYJSubscriber<OrderCommentTabBo>() {

            @Override
            public void doNext(OrderCommentTabBo bo) {
                ((OrderContract.OrderCommentTabView) getView(presenterId, OrderContract.OrderCommentTabView.class))
                        .showCommentTab(bo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((OrderContract.OrderCommentTabView) getView(presenterId, OrderContract.OrderCommentTabView.class))
                        .showCommentTabEmpty();
            }

            @Override
            public void onError(Throwable t) {
                ((OrderContract.OrderCommentTabView) getView(presenterId, OrderContract.OrderCommentTabView.class))
                        .showCommentTabEmpty();
            }
        }));
    }

    /**
     * Here gone turns the dialog on instead of suppressing an indicator: with gone true,
     * showLoading runs now and each handler dismisses it; with gone false the dialog is never
     * touched. The anonymous subscriber can read gone because the parameter is effectively final.
     */
    public void showSearchOrder(final String orderIds, String tplType, String itemId, long time, int haveLody, int tag, boolean gone) {
        if (gone) {
            showLoading();
        }
        Observable<BaseYJBo> observable = getModel2(presenterId, OrderModel.class).searchOrders(orderIds, tplType, itemId, time, haveLody, tag);
        addDisposable(subscribe2(observable, new BaseYJSubscriber<BaseYJBo>() {
            // Success passes the raw BaseYJBo to showLogistics, and both failure kinds lead to
            // showLogisticsEmpty.
            @Override
            public void doNext(BaseYJBo bo) {
                if (gone) {
                    dismissLoading();
                }
                ((OrderContract.LogisticsComView) getView(presenterId, OrderContract.LogisticsComView.class))
                        .showLogistics(bo);
            }

            @Override
            public void doNextError(int code, String msg) {
                if (gone) {
                    dismissLoading();
                }
                ((OrderContract.LogisticsComView) getView(presenterId, OrderContract.LogisticsComView.class))
                        .showLogisticsEmpty();
            }

            @Override
            public void onError(Throwable t) {
                if (gone) {
                    dismissLoading();
                }
                ((OrderContract.LogisticsComView) getView(presenterId, OrderContract.LogisticsComView.class))
                        .showLogisticsEmpty();
            }
        }));
    }

    /**
     * The four identifiers only build the URL. Only success reaches CommentShareView; failures are
     * ignored.
     */
    public void loadCommentShare(String groupId, String orderNo, String itemId, String orderItemId) {
        final String url = Constants.buildCommentShareDataUrl(groupId, orderNo, itemId, orderItemId);
        Observable<CommentShareResponse> observable = Observable.create(new ObservableOnSubscribe<CommentShareResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CommentShareResponse> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, CommentShareResponse.class);
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<CommentShareResponse>() {
            @Override
            public void doNext(CommentShareResponse bo) {
                ((OrderContract.CommentShareView) getView(presenterId, OrderContract.CommentShareView.class)).showCommentShare(bo);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void doNextError(int code, String msg) {
            }
        });
    }

    /**
     * Joins the item ids with commas and no trailing comma: items with ids 11, 12 and 13 give
     * "11,12,13", and a single item gives just its id. The joined string is passed with 6 to
     * itemListMarksUrl, and only a successful response reaches MarkFlagView.
     */
    public void loadMarkFlags(List<ItemBo> goodsInfo) {
        StringBuilder sb = new StringBuilder();
        // goodsInfo must not be null, or size() throws; an empty list leaves the builder empty and
        // a request is still sent.
        for (int i = 0; i < goodsInfo.size(); i++) {
            sb.append(goodsInfo.get(i).getItemId());
            if (i < goodsInfo.size() - 1) {
                sb.append(",");
            }
        }
        final String url = BaseYJConstants.itemListMarksUrl(sb.toString(), 6);
        Observable<MarkAnalysis> observable = Observable.create(new ObservableOnSubscribe<MarkAnalysis>() {
            @Override
            public void subscribe(ObservableEmitter<MarkAnalysis> emitter){
                YJApiNetTools.getInstance().getAsync(url, emitter, MarkAnalysis.class);
            }
        });

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<MarkAnalysis>() {
            @Override
            public void doNext(MarkAnalysis bo) {
                ((OrderContract.MarkFlagView) getView(presenterId, OrderContract.MarkFlagView.class)).showMarkFlag(bo);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void doNextError(int code, String msg) {

            }
        });
    }

    /**
     * The view is called only when the response and its data are non-null and getWlsm() passes
     * StringUtils.isNotEmptyObject; otherwise nothing is shown. The value goes to ISwindleView
     * under fixed id 1006, and doNextError is empty.
     */
    public void loadSwindleInfo() {
        Observable<OrderConfigBo> observable = getModel2(presenterId, OrderModel.class).getOrderConfig();
        addDisposable(subscribe2(observable, new BaseYJSubscriber<OrderConfigBo>() {
            @Override
            public void doNext(OrderConfigBo bo) {
                if (bo != null && bo.getData() != null && StringUtils.isNotEmptyObject(bo.getData().getWlsm())) {
                    ((OrderContract.ISwindleView) getView(1006, OrderContract.ISwindleView.class)).showSwindleInfo(bo.getData().getWlsm());
                }
            }

            @Override
            public void doNextError(int code, String msg) {

            }
        }));
    }

    /**
     * Success hands the response to showAutonymResult; server and transport failures both become
     * showAutonymEmpty.
     */
    public void loadAutonymInfo() {
        Observable<BaseDataBo> wxSecretInfo = getModel2(presenterId, OrderModel.class).getBaseDataInfo();
        addDisposable(subscribe2(wxSecretInfo, new BaseYJSubscriber<BaseDataBo>() {
            @Override
            public void doNext(BaseDataBo bo) {
                ((OrderContract.OrderAutonymView) getView(presenterId, OrderContract.OrderAutonymView.class)).showAutonymResult(bo);
            }

            @Override
            public void onError(Throwable t) {
                ((OrderContract.OrderAutonymView) getView(presenterId, OrderContract.OrderAutonymView.class)).showAutonymEmpty();
            }

            @Override
            public void doNextError(int code, String msg) {
                ((OrderContract.OrderAutonymView) getView(presenterId, OrderContract.OrderAutonymView.class)).showAutonymEmpty();
            }
        }));
    }

    /**
     * 添加商品
     * @param orderId 订单id
     */
    public void loadOrderAction(String orderId) {
        // The dialog is opened before the request and closed in each handler. Success hands the
        // raw response to AddGoodsView under fixed id 1010; server errors toast a non-empty
        // message, and transport failures toast the network-failure resource.
        showLoading();
        Observable<BaseYJBo> observable = getModel2(presenterId, OrderModel.class).fetchOrderAction(orderId);
        addDisposable(subscribe2(observable,new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                dismissLoading();
                ((OrderContract.AddGoodsView) getView(1010, OrderContract.AddGoodsView.class)).showAddGoodsResult(bo);
            }

            @Override
            public void doNextError(int code, String s) {
                dismissLoading();
                if (!TextUtils.isEmpty(s)) {
                    CommonTools.showToastMessage(context, s);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissLoading();
                CommonTools.showToastNowFromResource(context, R.string.network_failure);
            }
        }));
    }

    /*
     *  查询工单
     */
    public void loadTrainOrders(int toUserId, int globalTaskType, int status, String searchTime, String searchContent, String extensibleField) {
        // Only the first call among loadTrainOrders, loadTrainOrderByStatus and
        // loadTrainOrderFiltered shows the loading view, because all three check and clear the
        // shared isFirstLoad flag; later calls skip it unless the public field is set back to
        // true.
        if (isFirstLoad) {
            getView(presenterId, OrderContract.TrainOrderView.class).showTrainOrderLoading();
            isFirstLoad = false;
        }
        Observable<TrainOrderBo> observable = getModel2(presenterId, OrderModel.class).getTrainOrders(toUserId, globalTaskType, status, searchTime, searchContent, extensibleField);
        addDisposable(subscribe2(observable, new BaseYJSubscriber<TrainOrderBo>() {
            @Override
            public void doNext(TrainOrderBo bo) {
                // resetTrainOrderEmpty runs first in all three handlers, so the view gets
                // showTrainOrderEmpty and then either the list or hideTrainOrderLoading. This
                // loader passes false and true as the two trailing flags.
                resetTrainOrderEmpty();
                ((OrderContract.TrainOrderView) getView(presenterId, OrderContract.TrainOrderView.class))
                        .showTrainOrderList(bo.getTotalCount(), bo.getTrainOrderList(),false,true);
            }

            @Override
            public void doNextError(int code, String msg) {
                resetTrainOrderEmpty();
                ((OrderContract.TrainOrderView) getView(presenterId, OrderContract.TrainOrderView.class))
                        .hideTrainOrderLoading();
            }

            @Override
            public void onError(Throwable t) {
                resetTrainOrderEmpty();
                ((OrderContract.TrainOrderView) getView(presenterId, OrderContract.TrainOrderView.class))
                        .hideTrainOrderLoading();
            }
        }));
    }

    /**
     * Shared first-load flag for the three train-order loaders that read it; it starts true, is
     * cleared on first use, and nothing in this class sets it back to true.
     */
    public boolean isFirstLoad = true;

    /*
     *  根据条件查询工单
     */
    public void loadTrainOrderByStatus(final String orderNo, final int orderId, final int tag) {
        // Same loading rule and handler order as loadTrainOrders; on success the third flag comes
        // from the response's getHasCold() and the fourth is false.
        if (isFirstLoad) {
            getView(presenterId, OrderContract.TrainOrderView.class).showTrainOrderLoading();
            isFirstLoad = false;
        }
        Observable<TrainOrderBo> observable = getModel2(presenterId, OrderModel.class).getTrainOrderByStatus(orderNo, orderId, tag);
        addDisposable(subscribe2(observable, new BaseYJSubscriber<TrainOrderBo>() {
            @Override
            public void doNext(TrainOrderBo bo) {
                resetTrainOrderEmpty();
                ((OrderContract.TrainOrderView) getView(presenterId, OrderContract.TrainOrderView.class))
                        .showTrainOrderList(bo.getTotalCount(), bo.getTrainOrderList(), bo.getHasCold(),false);
            }

            @Override
            public void doNextError(int code, String msg) {
                resetTrainOrderEmpty();
                ((OrderContract.TrainOrderView) getView(presenterId, OrderContract.TrainOrderView.class))
                        .hideTrainOrderLoading();
            }

            @Override
            public void onError(Throwable t) {
                resetTrainOrderEmpty();
                ((OrderContract.TrainOrderView) getView(presenterId, OrderContract.TrainOrderView.class))
                        .hideTrainOrderLoading();
            }
        }));
    }
    /*
     * 柜台查询工单
     */
    public void loadTrainOrderList(String appToUserId, int status,String extensibleField) {
        // Unlike the other train-order loaders, this one neither checks isFirstLoad nor calls
        // resetTrainOrderEmpty: success goes straight to showTrainOrderList with flags false and
        // true, and failures only hide the loading view.
        Observable<TrainOrderBo> observable = getModel2(presenterId, OrderModel.class).getTrainOrderList(appToUserId, status,extensibleField);
        addDisposable(subscribe2(observable, new BaseYJSubscriber<TrainOrderBo>() {
            @Override
            public void doNext(TrainOrderBo bo) {
                ((OrderContract.TrainOrderView) getView(presenterId, OrderContract.TrainOrderView.class))
                        .showTrainOrderList(bo.getTotalCount(), bo.getTrainOrderList(),false,true);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((OrderContract.TrainOrderView) getView(presenterId, OrderContract.TrainOrderView.class))
                        .hideTrainOrderLoading();
            }

            @Override
            public void onError(Throwable t) {
                ((OrderContract.TrainOrderView) getView(presenterId, OrderContract.TrainOrderView.class))
                        .hideTrainOrderLoading();
            }
        }));
    }

    /**
     * 改变工单状态
     */
    public void submitTask(final String toUserId, final String appToUserId, final String workOrderId, final String remark ) {
        // A server error shows the raw message as a global toast and then calls
        // showTaskHandleError; success calls showTaskHandled with no payload. Only doNext and
        // doNextError are overridden.
        Observable<BaseYJBo> observable = getModel2(presenterId, OrderModel.class).submitWorkOrderTask(toUserId, appToUserId, workOrderId, remark);
        subscribe2(observable, new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                ((OrderContract.HandleTaskView) getView(presenterId, OrderContract.HandleTaskView.class)).showTaskHandled();
            }

            @Override
            public void doNextError(int code, String msg) {
                CommonTools.showGlobalToastMessage(msg);
                ((OrderContract.HandleTaskView) getView(presenterId, OrderContract.HandleTaskView.class)).showTaskHandleError();
            }
        });
    }
    /**
     * 工单催办
     */
    public void urgeWorkOrder(final String toUserId, final String workOrderId, final String remark, String taskNo) {
        // Only a success updates the view, through showTaskUrgeResult; a server error is only
        // shown as a global toast.
        Observable<BaseYJBo> observable = getModel2(presenterId, OrderModel.class).urgeWorkOrder(toUserId, workOrderId, remark, taskNo);
        subscribe2(observable, new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                ((OrderContract.WorkOrderTaskUrgeView) getView(presenterId, OrderContract.WorkOrderTaskUrgeView.class)).showTaskUrgeResult();
            }

            @Override
            public void doNextError(int code, String msg) {
                CommonTools.showGlobalToastMessage(msg);
            }
        });
    }

    /**
     *  取消工单
     */
    public void submitWorkOrder(String toUserId, String appToUserId, String workOrderId) {
        // Same handling as urgeWorkOrder: success notifies CancelWorkOrderView, and a server error
        // becomes a global toast.
        Observable<BaseYJBo> observable = getModel2(presenterId, OrderModel.class).submitWorkOrder(toUserId, appToUserId, workOrderId);
        subscribe2(observable, new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                ((OrderContract.CancelWorkOrderView) getView(presenterId, OrderContract.CancelWorkOrderView.class)).showCancelWorkOrderResult();
            }

            @Override
            public void doNextError(int code, String msg) {
                CommonTools.showGlobalToastMessage(msg);
            }
        });
    }

    /**
     * 过滤查询工单
     */
    public void loadTrainOrderFiltered(String appToUserId, int agentType, int orderType) {
        // Uses the shared isFirstLoad rule and the same success and failure handling as
        // loadTrainOrderByStatus, including getHasCold() as the third flag.
        if (isFirstLoad) {
            getView(presenterId, OrderContract.TrainOrderView.class).showTrainOrderLoading();
            isFirstLoad = false;
        }
        Observable<TrainOrderBo> observable = getModel2(presenterId, OrderModel.class).getTrainOrderFiltered(appToUserId,agentType, orderType);
        addDisposable(subscribe2(observable, new BaseYJSubscriber<TrainOrderBo>() {
            @Override
            public void doNext(TrainOrderBo bo) {
                resetTrainOrderEmpty();
                ((OrderContract.TrainOrderView) getView(presenterId, OrderContract.TrainOrderView.class))
                        .showTrainOrderList(bo.getTotalCount(), bo.getTrainOrderList(), bo.getHasCold(),false);
            }

            @Override
            public void doNextError(int code, String msg) {
                resetTrainOrderEmpty();
                ((OrderContract.TrainOrderView) getView(presenterId, OrderContract.TrainOrderView.class))
                        .hideTrainOrderLoading();
            }

            @Override
            public void onError(Throwable t) {
                resetTrainOrderEmpty();
                ((OrderContract.TrainOrderView) getView(presenterId, OrderContract.TrainOrderView.class))
                        .hideTrainOrderLoading();
            }
        }));
    }

    /**
     * Puts the train-order view into its empty state; the loaders that call it do so before
     * delivering their result, so a later list call can replace that state.
     */
    public final void resetTrainOrderEmpty() {
        getView(presenterId, OrderContract.TrainOrderView.class).showTrainOrderEmpty();
    }

    /**
     * 查询已评价信息
     */
    public void loadOrderComHaveRated(String orderIds, String itemId, String orderItemId, int orderType, String goodsId) {
        // Result handling, including the empty fallback for both failure kinds, is shared through
        // subscribeCommentHaveRated.
        Observable<OrderComHaveRated> observable = getModel2(presenterId, OrderModel.class).getCommentHaveRated(orderIds, itemId, orderItemId, orderType, goodsId);
        subscribeCommentHaveRated(observable);
    }

    /**
     * 取消订单确认
     */
    public void cancelEarnest(String orderId, String itemId, String buId, String ccId) {
        // Only orderId reaches the model; itemId, buId and ccId are captured by the subscriber and
        // returned with the response to CancelEarnestView under fixed id 1013. A server error
        // reaches the view only with a non-empty message, transport failures show the
        // network-failure toast, and every handler closes the dialog first.
        showLoading();
        Observable<ChangedOrderBo> baseYJBoObservable = getModel2(presenterId, OrderModel.class).getChangedOrder(orderId);
        addDisposable(subscribe2(baseYJBoObservable, new BaseYJSubscriber<ChangedOrderBo>() {
            @Override
            public void doNext(ChangedOrderBo bo) {
                dismissLoading();
                ((OrderContract.CancelEarnestView) getView(1013, OrderContract.CancelEarnestView.class)).showCancelEarnestResult(bo, itemId, buId, ccId);
            }

            @Override
            public void doNextError(int code, String msg) {
                dismissLoading();
                if (!TextUtils.isEmpty(msg)) {
                    ((OrderContract.CancelEarnestView) getView(1013, OrderContract.CancelEarnestView.class)).showCancelEarnestError(code, msg);
                }
            }

            @Override
            public void onError(Throwable t) {
                dismissLoading();
                CommonTools.showToastNowFromResource(context, R.string.network_failure);
            }
        }));
    }

    /**
     * 初始化评论内容(tab)
     */
    public void loadOrderComStar() {
        // Result handling, including the no-content fallback, is done in subscribeCommentStar.
        Observable<OrderCommentStar> observable = getModel2(presenterId, OrderModel.class).getCommentStar();
        subscribeCommentStar(observable);
    }

    /**
     * Calls the view only when the response is non-null and its orderId passes isNotEmptyObject,
     * and then passes that orderId to showCommentLabelError. Both failure handlers are empty.
     */
    public void loadChangedOrderLabels() {
        Observable<ChangedOrderBo> getChangedOrders = getModel2(presenterId, OrderModel.class).getChangedOrders();
        addDisposable(subscribe2(getChangedOrders, new BaseYJSubscriber<ChangedOrderBo>() {

            @Override
            public void doNext(ChangedOrderBo bo) {
                if (bo != null && StringUtils.isNotEmptyObject(bo.getOrderId()))
                    ((OrderContract.OrderCommentLabelView) getView(presenterId, OrderContract.OrderCommentLabelView.class))
                            .showCommentLabelError(bo.getOrderId());
            }

            @Override
            public void doNextError(int code, String msg) {
            }

            @Override
            public void onError(Throwable t) {
            }
        }));
    }

    /**
     * Only success reaches OrderCommentLabelView through showCommentLabels; both failure handlers
     * are empty, so the view is left unchanged.
     */
    public void loadCommentLabels(String itemId) {
        Observable<CommentLabelBo> CommentLabel = getModel2(presenterId, OrderModel.class).getCommentLabels(itemId);
        addDisposable(subscribe2(CommentLabel, new BaseYJSubscriber<CommentLabelBo>() {

            @Override
            public void doNext(CommentLabelBo bo) {
                ((OrderContract.OrderCommentLabelView) getView(presenterId, OrderContract.OrderCommentLabelView.class))
                        .showCommentLabels(bo);
            }

            @Override
            public void doNextError(int code, String msg) {
            }

            @Override
            public void onError(Throwable t) {
            }
        }));
    }

    /**
     * 创建一个在订阅时按给定地址发起请求的Observable
     */
    public final <T> Observable<T> createUrlObservable(Function0<String> urlProvider, Class<T> clazz) {
        // Defers building the URL: urlProvider is invoked inside subscribe, so each subscription
        // evaluates it again and issues its own request. The returned observable sets no
        // scheduler, so the caller must apply one, as loadRecommendItems does.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                YJApiNetTools.getInstance().getAsync((String) urlProvider.invoke(), emitter, clazz);
            }
        });
    }

    /**
     * type only shapes the URL; success goes to CommentConfigView, and both failure handlers are
     * empty.
     */
    public void loadCommentConfig(int type) {
        final String url = Constants.buildCommentPageConfigUrl(type);
        Observable.create(new ObservableOnSubscribe<CommentConfigBo>() {
            @Override
            public void subscribe(ObservableEmitter<CommentConfigBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CommentConfigBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<CommentConfigBo>() {
            @Override
            public void doNext(CommentConfigBo bo) {
                ((OrderContract.CommentConfigView) getView(presenterId, OrderContract.CommentConfigView.class)).showCommentConfig(bo);
            }

            @Override
            public void doNextError(int code, String msg) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Sends the order id, item id and type through the model's queryOrderStatus and ignores the
     * outcome: all three handlers are empty, so nothing on screen changes either way. The
     * subscription is still registered through addDisposable.
     */
    public void submitOrderEvent(String orderId, String itemId, int type) {
        Observable<BaseYJBo> observable = getModel2(presenterId, OrderModel.class).queryOrderStatus(orderId, itemId, type);
        addDisposable(subscribe2(observable, new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
            }

            @Override
            public void doNextError(int code, String msg) {
            }

            @Override
            public void onError(Throwable t) {
            }
        }));
    }

}
