/*
 * Keeps the claimed count of each coupon per consumer in the LiveStayCouponDAO table and reports
 * it through CollectListener. refreshCollectStatus reads the stored count and reports it straight
 * away. rushCoupon reads the same count and sends the claim through LiveModel. On success it adds
 * one, reports the new count, and saves it while dropping other consumers' rows. Some error codes
 * instead mark the coupon as full or report a failure.
 */
package com.obleto.prirarix.personalized.view.livecoupon;

import android.content.Context;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;
import com.obleto.prirarix.personalized.bo.RushCouponResponse;
import com.obleto.prirarix.rxlife.RxLife;

import java.sql.SQLException;
import java.util.List;

public class RushCouponUtils
{
	public LiveModel liveModel;

	/**
	 * 更新领券状态
     */
	public static void refreshCollectStatus(LiveCouponBo.Info couponInfo, CollectListener listener)
	{
		// A missing local row is treated as zero claims, with the coupon's maxHave as the limit.
		StayCouponStatusBo statusBo = new StayCouponStatusBo(couponInfo.getFullcouponId(), BoHelp.getInstance().getConsumerId(), couponInfo.getMaxHave(),0);
		try
		{
			List<StayCouponStatusBo> localStatus = LiveStayCouponDAO.getInstance().queryStatus(statusBo);
			if(!CollectionUtils.isEmpty(localStatus)){
                statusBo = localStatus.get(0);
            }
			// A stored count above maxHave produces no callback, so the button keeps its previous
			// state. For example, with maxHave 3 and a stored count of 2, the listener gets (0, 2,
			// 3).
			if(statusBo.getCollectCount() <= couponInfo.getMaxHave() && listener != null)
            {
                listener.onResult(0, statusBo.getCollectCount(),couponInfo.getMaxHave());
            }
		}catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 领取优惠券，成功后更新本地已领取数量
     */
	public void rushCoupon(Context context,final int liveId, final LiveCouponBo.Info couponInfo, final CollectListener listener)
	{
		if(liveModel == null)
		{
			liveModel = new LiveModel();
		}
		// The count is read before the request, so concurrent claims on the same coupon start from
		// the same stored value.
		StayCouponStatusBo statusBo = new StayCouponStatusBo(couponInfo.getFullcouponId(), BoHelp.getInstance().getConsumerId(), couponInfo.getMaxHave(),0);
		try
		{
			List<StayCouponStatusBo> localStatus = LiveStayCouponDAO.getInstance().queryStatus(statusBo);
			if(!CollectionUtils.isEmpty(localStatus)){
				statusBo = localStatus.get(0);
			}
		}catch (SQLException e){
			e.printStackTrace();
		}
		final StayCouponStatusBo finalStatusBo = statusBo;
		// The subscription is bound to the context's destroy, so results that arrive after the
		// screen is gone are not delivered.
		liveModel.fetchRushCoupon(liveId,couponInfo.getRuleId()).compose(RxLife.bindOnDestroyByContext(context)).subscribe(new BaseYJSubscriber<RushCouponResponse>()
		{
			@Override
			public void doNext(RushCouponResponse response)
			{
				// A null response or null data shows nothing and calls no listener.
				if(response != null && response.getData()!= null)
				{
					if(response.getData().getRushCouponSuccess() == 1)
					{
						CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.str_found_rush_coupon_success));
						// For example, a stored count of 1 with maxHave 2 becomes 2, and the
						// listener gets (0, 2, 2), which disables the button.
						int count = finalStatusBo.getCollectCount();
						count ++;
						if(count <= couponInfo.getMaxHave())
                        {
                            // Unlike refreshCollectStatus, the listener is called without a null
                            // check, so callers must pass one.
                            listener.onResult(0, count,couponInfo.getMaxHave());
                        }
						finalStatusBo.setCollectCount(count);
						LiveStayCouponDAO.getInstance().saveStatus(finalStatusBo);
						// Saving first and then purging other consumers keeps only the current
						// consumer's row.
						LiveStayCouponDAO.getInstance().deleteOtherConsumers(finalStatusBo);
					}else
                    {
                        CommonTools.showGlobalToastMessage(response.getData().getErrorMessage());
                        //已领到最大数量时返回错误码100034
                        if(response.getData().getErrorCode() == 100034)
                        {
                            // The stored count is set straight to maxHave, so later refreshes show
                            // the limit as reached.
                            StayCouponStatusBo statusBo = new StayCouponStatusBo(couponInfo.getFullcouponId(), BoHelp.getInstance().getConsumerId(), couponInfo.getMaxHave(),couponInfo.getMaxHave());
                            LiveStayCouponDAO.getInstance().saveStatus(statusBo);
                            listener.onResult(0, couponInfo.getMaxHave(), couponInfo.getMaxHave());
                        }else if(response.getData().getErrorCode() == 100035 || response.getData().getErrorCode() == 100036){

                        }else
                        {
                            // Reports -1 with the unchanged stored count. Codes 100035 and 100036
                            // show only the toast and leave the button as it is.
                            listener.onResult(-1, finalStatusBo.getCollectCount(), couponInfo.getMaxHave());
                        }
                    }
				}
			}

			@Override
			public void doNextError(int errorCode, String errorMessage)
			{
				// Network or server errors show a toast only, and the button state is left as it
				// is.
				CommonTools.showGlobalToastMessage(errorMessage);
			}
		});
	}

	/*** 领取状态回调 */
	public interface CollectListener {
		/**
		 * 领券结果
		 * @param result 0 表示更新领取状态，-1 表示领取失败
		 * @param collectCount 已领取数量
		 * @param maxCount 本券可领取的最大数量
         */
		void onResult(int result, int collectCount, int maxCount);
	}
}
