/*
 * Groups the view callbacks and presenter base classes for the order screens. Each nested
 * interface extends BaseYJView and lists the methods a screen implements to receive a presenter's
 * results, usually a success callback paired with an empty, error or loading variant. The two
 * abstract presenters only forward a context and a type to BasePresenter. No state or call
 * sequence is held here; callers decide when each callback fires.
 */
package com.obleto.prirarix.order.activity.orders.contract;

import android.content.Context;
import android.view.View;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.order.entity.BuyAgainBo;
import com.obleto.prirarix.order.entity.ChangedOrderBo;
import com.obleto.prirarix.market.entitys.CheckCounterIsOpenBo;
import com.obleto.prirarix.order.entity.CommentConfigBo;
import com.obleto.prirarix.order.entity.CommentLabelBo;
import com.obleto.prirarix.order.entity.CommentPageResponse;
import com.obleto.prirarix.order.entity.CommentShareResponse;
import com.obleto.prirarix.order.entity.CommentSubmitResponse;
import com.obleto.prirarix.order.entity.FindServiceProgressResponse;
import com.obleto.prirarix.order.entity.OrderComHaveRated;
import com.obleto.prirarix.order.entity.OrderCommentBo;
import com.obleto.prirarix.order.entity.OrderCommentStar;
import com.obleto.prirarix.order.entity.OrderCommentTabBo;
import com.obleto.prirarix.order.entity.OrderRecommendItemBo;
import com.obleto.prirarix.order.entity.OrderShareBo;
import com.obleto.prirarix.order.entity.OrderVipCountBo;
import com.obleto.prirarix.order.entity.ProgressDetailResponse;
import com.obleto.prirarix.order.entity.ReqularPurchaseBo;
import com.obleto.prirarix.order.entity.ShareOrderBo;
import com.obleto.prirarix.order.entity.TrainOrderList;
import com.obleto.prirarix.order.entity.UnSignNumBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.EarnestManageBo;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import java.util.List;

public interface OrderContract {

    /**
     * An empty marker interface with no members.
     */
    interface OrderAction{
        //接口
    }

    /**
     * 订单列表
     */
    interface IOrderView extends BaseYJView {
        /**
         * 订单列表
         * @param orderList
         */
        void showOrderList(int showOrCache, List<OrderBo> orderList);

        /**
         * 订单列表失败返回
         * @param code
         * @param msg
         */
        void showOrderError(int code, String msg);
        /**
         * These two methods let the view switch a loading state on and off around an order-list
         * request.
         */
        void showOrderLoading();
        void hideOrderLoading();
    }

    /**
     * 订单评论列表
     */
    interface IOrderCommentListView extends BaseYJView {
        /**
         * The whole comment page arrives as one OrderCommentBo rather than as a list.
         */
        void showCommentList(OrderCommentBo commentBo);
        void showCommentListLoading();
        void hideCommentListLoading();
    }

    /**
     * 服务时间
     */
    interface IServiceTimeView extends  BaseYJView{
        /**
         * Takes the same showOrCache int that appears in showOrderList, showShare and
         * showTrainOrderList, with the time as a long.
         */
        void showServiceTime(int showOrCache, long serviceTime);
    }

    /**
     * Declares no methods of its own; the constructor passes context and type straight to
     * BasePresenter.
     */
    abstract class ServiceTimePrenter extends BasePresenter{
        public ServiceTimePrenter(Context context, int type){
            super(context, type);
        }
    }

    /**
     * Has the same shape as ServiceTimePrenter: it only forwards context and type.
     */
    abstract class OrderListPrenter extends BasePresenter{
        public OrderListPrenter(Context context, int type){
            super(context, type);
        }
    }

    /**
     * 物流数据
     */
    interface LogisticsComView extends BaseYJView {
        void showLogisticsEmpty();
        /**
         * Typed as the base BaseYJBo, so the view needs a downcast to reach any logistics-specific
         * fields.
         */
        void showLogistics(BaseYJBo baseYJBo);
    }

    interface IOrderShareView extends BaseYJView {
        void showShareEmpty();
        /**
         * Here showOrCache is the second parameter, while the other list callbacks take it first.
         */
        void showShare(ShareOrderBo shareMarketingBo, int showOrCache);
    }

    @Deprecated
    interface IOrderReminder extends BaseYJView {
        /**
         * IOrderNewReminder is the variant that receives an int action instead of the OrderBo.
         */
        void showReminder(OrderBo orderBo);
    }

    interface IOrderNewReminder extends BaseYJView {
        void showNewReminder(int action);
    }

    /**
     * 删除订单
     */
    interface IOrderDelete extends BaseYJView {
        /**
         * Receives the deleted OrderBo, which identifies the affected row.
         */
        void showOrderDeleted(OrderBo orderBo);
    }



    interface IOdrerAddress  extends BaseYJView {
        /**
         * A single boolean says whether the order's address may be edited.
         */
        void showAddressEditable(boolean isOrderAddressEditable);
    }

    /**
     * 订单评论晒单
     */
    interface IOrderCommentView extends BaseYJView{
        /**
         * Star data, coded errors, a no-content case and the submit result all go to this one
         * view.
         */
        void showCommentStar(OrderCommentStar data);
        void showCommentError(int errorCode, String msg);
        void showNoCommentContent();
        /**
         * Receives the submit response object itself rather than a success flag.
         */
        void showCommentSubmitResult(CommentSubmitResponse data);
    }

    /**
     * 订单评论状态
     */
    interface IOrderCommentHaveRatedView extends BaseYJView {
        /**
         * Uses the fully qualified name although OrderComHaveRated is already imported.
         */
        void showHaveRated(com.obleto.prirarix.order.entity.OrderComHaveRated data);
        void showHaveRatedEmpty();
    }


    /**
     * 实名认证
     */
    interface OrderAutonymView extends BaseYJView {
        /**
         * Gets the generic BaseDataBo, the same type that OrderHgAuthSwitchView uses.
         */
        void showAutonymResult(BaseDataBo baseDataBo);
        void showAutonymEmpty();
    }


    /**
    * 海关实名认证配置
    */
    interface OrderHgAuthSwitchView extends BaseYJView {
        void showHgAuthSwitch(BaseDataBo baseDataBo);
        /**
         * The error callback carries no code or message.
         */
        void showHgAuthSwitchError();
    }

    @Deprecated
    interface HwgOrderPayView extends BaseYJView {
        /**
         * HwgOrderPayResetView takes the same first three parameters plus a View and a long
         * easyFlag.
         */
        void showHwgPay(OrderBo orderBo, double amount, List<OrderItemBo> itemList);
    }

    interface HwgOrderPayResetView extends BaseYJView {
        void showHwgPayReset(OrderBo orderBo, double amount, List<OrderItemBo> itemList, View view, long easyFlag);
    }

    /**
     * 培训订单列表
     */
    interface TrainOrderView extends BaseYJView {
        /**
         * Besides the list and showOrCache, two booleans are passed through for the easy flag and
         * for whether training has ended.
         */
        void showTrainOrderList(int showOrCache, List<TrainOrderList> data, boolean showEasyFlag, boolean isTrainEnd);
        void showTrainOrderEmpty();
        void showTrainOrderLoading();
        void hideTrainOrderLoading();
    }

    interface OrderCouponShareView extends  BaseYJView {
        void showCouponShare(OrderShareBo orderShareBo);
    }

    interface ISwindleView extends BaseYJView{
        /**
         * Receives only an order id string.
         */
        void showSwindleInfo(String orderId);
    }

    /**
     * 再次购买
     */
    interface OnceAgainToBuyView extends BaseYJView{
        /**
         * The View passed in is the one that triggered the buy-again request, returned with the
         * result.
         */
        void showBuyAgain(View v, BuyAgainBo buyAgainBo);
        void showBuyAgainError(int errorCode, String msg);
    }

    /**
     * 取消定金
     */
    interface CancelEarnestView extends BaseYJView{
        /**
         * Echoes orderId, subOrderId and a String named view back with the result, so the view can
         * locate the affected order.
         */
        void showCancelEarnestResult(ChangedOrderBo changedOrderBo, String orderId, String subOrderId, String view);
        void showCancelEarnestError(int code, String msg);
    }


    interface AddGoodsView extends BaseYJView{
        void showAddGoodsResult(BaseYJBo baseYJBo);
    }

    interface PhoneToRemindView extends BaseYJView{
        /**
         * An int type accompanies the generic BaseYJBo result.
         */
        void showPhoneRemind(BaseYJBo baseYJBo, int type);
    }

    /**
     * 预售信息
     */
    interface PreSaleOrderView extends BaseYJView{
        void showEarnestManage(EarnestManageBo earnestManageBo);
        void showPreSaleError(int code, String msg);
    }

    /**
     * 订单评论标识
     */
    interface OrderCommentTabView extends BaseYJView{
        void showCommentTab(OrderCommentTabBo tabBo);
        void showCommentTabEmpty();
    }


    interface OrderUnSignNumView extends BaseYJView{
        /**
         * Returns unitId, the View and the OrderBo along with the count, so the view can act on
         * the same item.
         */
        void showUnSignNum(UnSignNumBo unSignNumBo,  String unitId, View view, OrderBo orderBo);
        void showUnSignNumError(int code, String msg);
    }


    /**
     * 定期购买
     */
    interface OrderRegularPurchaseView extends BaseYJView{
        void showRegularPurchase(ReqularPurchaseBo reqularPurchaseBo);
    }

    /**
     * 订单柜台链接监测
     */
    interface OrderCheckCounterIsOpenUrlView extends BaseYJView{
        /**
         * Uses CheckCounterIsOpenBo from the market package, together with the order, easyFlag and
         * a View.
         */
        void showCounterOpenUrl(OrderBo orderBo, CheckCounterIsOpenBo counterIsOpenBo, long easyFlag, View view);
    }

    interface OrderRecommendView extends BaseYJView{
        void showRecommendItem(OrderRecommendItemBo orderRecommendItemBo);
        /**
         * The error callback takes a type int, not an error code.
         */
        void showRecommendError(int type, String msg);
    }

    /**
     * 订单列表 商品标识
     */
    interface MarkFlagView extends BaseYJView {
        /**
         * Receives the parsed MarkAnalysis for the item marks.
         */
        void showMarkFlag(MarkAnalysis markAnalysis);
    }


    /**
     * 评论页面--标签
     */
    interface OrderCommentLabelView extends BaseYJView {
        void showCommentLabels(CommentLabelBo commentLabelBo);
        /**
         * The error callback carries only a message.
         */
        void showCommentLabelError(String msg);
    }

    /**
     * 评论页静态配置
     */
    interface CommentConfigView extends BaseYJView {
        /**
         * A single callback with no error or empty variant.
         */
        void showCommentConfig(CommentConfigBo commentConfigBo);
    }

    interface OrderVipView extends BaseYJView {
        void showOrderVipCount(OrderVipCountBo orderVipCountBo);
        void showOrderVipError(int code, String msg);
    }

    /**
     * 晒单页面内容返回
     */
    interface CommentPageView extends BaseYJView {
        void showCommentPage(CommentPageResponse response);
    }

    /**
     * function:晒单分享信息
     */
    interface CommentShareView extends BaseYJView {
        void showCommentShare(CommentShareResponse response);
    }

    /**
     * 进度详情展示
     */
    interface ProgressDetailView extends BaseYJView {
        void showProgressDetail(ProgressDetailResponse response);

        /**
         * Called when there is no progress detail to show.
         */
        void showProgressDetailEmpty();
    }

    interface ServiceProgressView extends BaseYJView {
        void showServiceProgress(FindServiceProgressResponse response);

        /**
         * The empty case for service progress.
         */
        void showServiceProgressEmpty();
    }

    /**
     * 任务督办
     */
    interface HandleTaskView extends BaseYJView {
        void showTaskHandled();

        /**
         * Success and failure both take no arguments.
         */
        void showTaskHandleError();
    }

    /**
     * function:工单催办
     */
    interface WorkOrderTaskUrgeView extends BaseYJView {
        /**
         * Takes no arguments; the view only learns that the request finished.
         */
        void showTaskUrgeResult();
    }

    /**
     * function:取消工单
     */
    interface CancelWorkOrderView extends BaseYJView {
        /**
         * Takes no arguments, like showTaskUrgeResult.
         */
        void showCancelWorkOrderResult();
    }

    /**
     * function:展示已销号的工单
     */
    interface DisappearedWorkorderView extends BaseYJView {
        /**
         * Takes no arguments.
         */
        void showDisappearedWorkorder();
    }
}
