/*
 * Declares the coupon screens' contract: an abstract presenter base that only forwards its
 * constructor arguments to BasePresenter, and view callbacks extending BaseYJView through which
 * results reach the screen.
 */
package com.obleto.prirarix.market.activity.coupon.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.market.entitys.RetrieveTabsBo;
import com.obleto.prirarix.market.entitys.ShareMixCouponInfoBo;
import com.obleto.prirarix.market.entitys.YunBiOrCouponExpiredBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * des:契约类
 */
public interface CouponContract {

    /**
     * Declares no members of its own, so presenter behaviour comes from BasePresenter and
     * subclasses.
     */
    abstract class AbstractCouponPresenter extends BasePresenter {

        /**
         * Both arguments pass unchanged to BasePresenter, which defines what activitySource means.
         */
        public AbstractCouponPresenter(Context context, int activitySource) {
            super(context, activitySource);
        }

    }

    /** 大额卷分享 */
    interface CouponView extends BaseYJView {
        /**
         * 分享红包回调
         */
        void showCouponResult(int status, String result);

        /**
         * 显示分享优惠券内容信息
         */
        void showShareCouponInfo(ShareMixCouponInfoBo info);
    }
    /** 通用分享 */
    interface IShareMemberView extends BaseYJView {

    }

    /** 请求动作 */
    interface CouponAction {

    }

    interface IRecommendView extends BaseYJView{

        /**
         * Error counterpart to showRecommendList, carrying a message instead of items.
         */
        void showRecommendError(String msg);

        /**
         * 填充推荐数据
         */
        void showRecommendList(List<ItemBo> beans);
    }

    interface CouponExpiredView extends BaseYJView{

        /**
         * Counterpart of showExpiredCoupon, needing no data.
         */
        void hideExpiredCoupon();

        void showExpiredCoupon(YunBiOrCouponExpiredBo yunBiOrCouponExpiredBo);
    }

    interface ICouponTabsView extends BaseYJView{

        /**
         * Receives the whole tab set as one RetrieveTabsBo.
         */
        void showTabs(RetrieveTabsBo retrieveTabsBo);

        /**
         * Picks the tab by an int key rather than a tab object.
         */
        void selectTab(int selectKey);
    }
}
