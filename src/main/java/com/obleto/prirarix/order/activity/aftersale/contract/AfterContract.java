/*
 * Declares the contract between the after-sale screens and their presenter: one view interface per
 * screen, each extending the shared base view, plus an abstract presenter that lists every request
 * the screens can start. Most results come back through a view interface, usually as success
 * methods paired with error methods that take a code and a message. A few requests instead take a
 * callback object or an RxJava Consumer per call, so their result goes only to that caller and not
 * to a view.
 */
package com.obleto.prirarix.order.activity.aftersale.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo;
import com.obleto.prirarix.order.entity.AfterSaleGetReturnAddressBo;
import com.obleto.prirarix.order.entity.AfterSaleTrackBo;
import com.obleto.prirarix.order.entity.AfterSaleTypeBo;
import com.obleto.prirarix.order.entity.ApplyAfterSaleResponse;
import com.obleto.prirarix.order.entity.ApplyPickupOrderBo;
import com.obleto.prirarix.order.entity.ApplyProtectionBo;
import com.obleto.prirarix.order.entity.BaseAfterSalesBo;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.order.entity.ItemAttrResponse;
import com.obleto.prirarix.order.entity.LogisticsCostResponse;
import com.obleto.prirarix.order.entity.PickupDetailRes;
import com.obleto.prirarix.order.entity.PickupTimeBo;
import com.obleto.prirarix.order.entity.PickupTipsBo;
import com.obleto.prirarix.order.entity.ReturnLogisticsBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.GetOrderListResponse;
import com.obleto.prirarix.order.entity.ApplyAfterSaleBody;
import com.obleto.prirarix.order.entity.ApplyAfterSaleDataBo;
import com.obleto.prirarix.order.entity.ApplyPickupOrderBody;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.Map;
import com.obleto.prirarix.order.entity.RefundAmountBo;

/**
 * 描述：用来描述退款的具体操作
 */
public interface AfterContract {

    /**
     * 动作
     */
    interface Action {
    }

    /**
     * Receives only the loaded chat URL string; there is no error method of its own.
     */
    interface ContactUrlView extends BaseYJView {
        void onContactUrlLoaded(String chatUrlStr);
    }

    interface ApplyAfterSaleListView extends BaseYJView {
        void onOrderListLoaded(GetOrderListResponse response);

        void onOrderListError(int code, String msg);

    }

    interface ApplyAfterSaleView extends BaseYJView {
        void onApplyAfterSaleSucceeded(ApplyAfterSaleResponse response);

        void onApplyAfterSaleError(int code, String msg);

    }

    /**
     * Generic per-call result callback: applyAfterSale takes it typed to ApplyAfterSaleDataBo and
     * queryRefundAmount takes it typed to RefundAmountBo, so one interface serves both requests.
     */
    interface ApplyAfterSaleDataCallback<T> {
        void onDataLoaded(T bo);

        void onDataError(int code, String msg);
    }

    /**
     * Non-generic per-call callback that loadAfterSaleTypes takes to hand back either the type
     * data or an error.
     */
    interface AfterSaleTypeCallback {
        void onAfterSaleTypeLoaded(AfterSaleTypeBo bo);

        void onError(int code, String msg);
    }

    interface AfterSalesListView extends BaseYJView {
        void onAfterSalesListLoaded(BaseAfterSalesBo albumResponse);

        void onAfterSalesListError(int code, String msg);

    }

    /**
     * The loaded comment data arrives with an int position beside it; submission success carries
     * no payload.
     */
    interface AfterCommentView extends BaseYJView {
        void onCommentDataLoaded(BaseDataBo commentBo, int position);

        void onCommentSubmitted();
    }

    interface AfterTrackView extends BaseYJView {
        void onAfterSaleTrackLoaded(AfterSaleTrackBo trackBo);

        void onTrackRefreshed();
    }

    /**
     * The detail screen has three separate error entries, onAfterSaleFailed, onFailed and
     * onAfterSaleDetailError, each with a code and message, beside six success callbacks;
     * onAfterSaleApplied also carries an int mark.
     */
    interface AfterSaleDetailView extends BaseYJView {
        void onAfterSaleFailed(int code, String msg);

        void onReturnAddressLoaded(AfterSaleGetReturnAddressBo bo);

        void onAfterSaleAction(BaseResponse bo);

        void onAfterSaleApplied(ApplyAfterSaleResponse bo, int mark);

        void onAfterSaleDetailLoaded(AfterSaleDetailBo bo);

        void onAfterSaleSubmitted(BaseResponse bo);

        void onAfterSaleCancelled(BaseResponse bo);

        void onFailed(int code, String msg);

        void onAfterSaleDetailError(int code, String msg);
    }

    /**
     * 安心保android版（订单保）
     */
    interface ApplySafeGuardView extends BaseYJView {
        /**
         * Four success methods are matched by four error methods: the general onSafeGuardError
         * plus one each for apply, cancel and query. The three action results share the BaseYJBo
         * type.
         */
        void onSafeGuardDetailLoaded(ApplyProtectionBo bo);

        void onSafeGuardApplied(BaseYJBo bo);

        void onSafeGuardCancelled(BaseYJBo bo);

        void onSafeGuardQueried(BaseYJBo bo);

        void onSafeGuardError(int code, String msg);

        void onSafeGuardApplyError(int code, String msg);

        void onSafeGuardCancelError(int code, String msg);

        void onSafeGuardQueryError(int code, String msg);
    }

    /**
     * Four success callbacks, for pickup detail, order, times and tips, sit beside a general error
     * plus specific errors for detail, order and time; tips has no error of its own.
     */
    interface CourierPickupView extends BaseYJView {
        void onPickupDetailLoaded(PickupDetailRes bo);

        void onPickupOrderApplied(ApplyPickupOrderBo bo);

        void onPickupTimesLoaded(PickupTimeBo bo);

        void onPickupTipsLoaded(PickupTipsBo bo);

        void onPickupError(int code, String msg);

        void onPickupDetailError(int code, String msg);

        void onPickupOrderError(int code, String msg);

        void onPickupTimeError(int code, String msg);
    }

    /**
     * Three success and three error methods; the info callback takes the nested
     * ReturnLogisticsBo.LogisticsInfo type rather than the whole return logistics object.
     */
    interface LogisticsDetailsView extends BaseYJView {
        void onReturnLogisticsLoaded(ReturnLogisticsBo bo);

        void onLogisticsInfoLoaded(ReturnLogisticsBo.LogisticsInfo bo);

        void onLogisticsActionSucceeded(BaseResponse response);

        void onLogisticsDetailsFailed(int code, String msg);

        void onLogisticsInfoError(int code, String msg);

        void onLogisticsTrackError(int code, String msg);
    }

    /**
     * Declares only a success callback and no cost-specific error method.
     */
    interface LogisticsCostView extends BaseYJView {
        void onLogisticsCostLoaded(LogisticsCostResponse bo);
    }

    interface ItemAttrListView extends BaseYJView {
        void onItemAttrListLoaded(ItemAttrResponse bo);

        void onItemAttrListError(int code, String msg);
    }

    /**
     * The constructor only forwards the context and action id to BasePresenter, and every request
     * method is abstract, so a concrete subclass must implement all of them.
     */
    abstract class AfterSalePresenter extends BasePresenter {

        public AfterSalePresenter(Context context, int actionId) {
            super(context, actionId);
        }

        public abstract void queryAfterSaleStatus(int state);
        public abstract void cancelAfterSale(int soId);
        public abstract void deleteAfterSale(int soId);
        public abstract void loadAfterSaleDetail(int soId);
        public abstract void submitAfterSaleRequest(int id, int amount, int type, int dtype);
        public abstract void loadAfterSalesList(int type, String cn, int pageIndex, int pageSize);
        /**
         * The result of this call goes to the given callback instead of a view interface.
         */
        public abstract void applyAfterSale(ApplyAfterSaleBody body, ApplyAfterSaleDataCallback<ApplyAfterSaleDataBo> dataCallback);
        public abstract void loadApplyAfterSaleList(String keyword, int pageIndex, int pageSize);
        public abstract void loadContactUrl();
        public abstract void loadItemAttributes(String productId, String itemId);
        public abstract void loadPickupTime(Map<String, String> params);
        public abstract void loadPickupTips(String cn, String itemId);
        public abstract void loadCourierPickupInfo(String orderId);
        public abstract void applyPickupOrder(ApplyPickupOrderBody body);
        public abstract void submitPickupOrder(ApplyPickupOrderBody body);
        public abstract void queryRefundAmount(ApplyAfterSaleBody body, ApplyAfterSaleDataCallback<RefundAmountBo> dataCallback);
        public abstract void loadReturnAddress(int cn);
        public abstract void loadReturnLogistics(int soId);
        public abstract void queryLogisticsDetails(String expressCode, String expressNo, String soId);
        public abstract void loadLogisticsInfo(int cn);
        public abstract void loadAfterTrack(String cn, int id);
        /**
         * Besides paging arguments, this request takes its own AfterSaleTypeCallback for the
         * result.
         */
        public abstract void loadAfterSaleTypes(String cn, String style, String soId, int pageIage, int pageSize, AfterSaleTypeCallback typeCallback);
        public abstract void submitApplyAfterSale(ApplyAfterSaleBody body, boolean isRequest);
        public abstract void loadApplyProtection();
        public abstract void loadSafeGuardInfo(String orderId, String skuUniqueCode, String orderType);
        /**
         * The text is handed to an RxJava Consumer, whose accept method may throw.
         */
        public abstract void fetchAfterSaleText(String cn, Consumer<String> textConsumer);
        public abstract void checkSafeGuard(String typeId, String skuUniqueCode, String orderType, String reason);
        public abstract void applySafeGuard(String cn, String remark, int type, String mobile, String reason);
        public abstract void submitAfterComment(int cn, String orderType, String reason, String mobile, int stockNum);
        public abstract void loadLogisticsCost(String cn, String id, String address, String mobile, String name);
    }


}
