/*
 * Connects message-box screens to MsgModel. Each request method takes the model registered under
 * presenterId, subscribes to one of its observables with a BaseYJSubscriber, and passes the
 * outcome to a view interface fetched by the same id. Results go to doNext, error codes to
 * doNextError, and thrown failures to onError, and each ends in a view callback. The constructor
 * must run first, because every request depends on the model it registers.
 */
package com.obleto.found.vipmarker.messagebox.presenter;

import android.content.Context;
import android.os.Bundle;

import com.obleto.found.vipmarker.messagebox.contract.MsgContract;
import com.obleto.found.vipmarker.messagebox.model.MsgModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.vipperson.bo.VipAwardNewMsgBo;
import com.obleto.prirarix.vipperson.bo.VipMessageNewLogisticsRsp;
import com.obleto.prirarix.vipperson.bo.VipMessageResponse;

public class MsgPersenter extends MsgContract.AbstractMsgPrenter {

	public MsgPersenter(Context context, int presenterId) {
		super(context, presenterId);
		// Stores the model under presenterId. Every request method reads it back with getModel2
		// using this same id, so the id given to the constructor ties the model and the views
		// together.
		putModel(presenterId, new MsgModel());
	}

	/**
	 * 获取中奖信息
	 * @param orderItemId 订单ID
	 * @param msgMasterId MASTERID
	 * @param bundle 附加参数
	 */
	public void requestLiveWinners(String orderItemId,String msgMasterId,Bundle bundle){
		MsgModel model = getModel2(presenterId, MsgModel.class);
		subscribe2(model.fetchMsgWithParams(orderItemId,msgMasterId, bundle), new BaseYJSubscriber<BaseYJBo>() {
			@Override
			public void doNext(BaseYJBo baseBo) {
				// The response body is ignored. Success always reaches the view as true, with code
				// 0 and a null message.
				getView(presenterId, MsgContract.LiveWinnersView.class).showLiveWinners(true,0,null);
			}
			@Override
			public void doNextError(int errorCode, String errorMsg) {
				getView(presenterId, MsgContract.LiveWinnersView.class).showLiveWinners(false,errorCode, errorMsg);
			}

			@Override
			public void onError(Throwable e) {
				// A thrown failure goes through the same path as a server error, as code -1 with a
				// null message. The view sees false, -1, null.
				this.doNextError(-1, null);
			}
		});
	}
	/**
	 * 获取最新的物流信息
	 */
	public void requestNewLogistics() {
		MsgModel model = getModel2(presenterId, MsgModel.class);
		addDisposable(subscribe2(model.getNewLogisticsMsg(), new BaseYJSubscriber<VipMessageNewLogisticsRsp>() {
			@Override
			public void doNext(VipMessageNewLogisticsRsp bo) {
				// The base onComplete runs before the view is updated.
				super.onComplete();
				MsgContract.MsgNewLogisticsView view = getView(presenterId, MsgContract.MsgNewLogisticsView.class);
				view.showNewLogistics(bo);
			}
			@Override
			public void doNextError(int errorCode, String errorMsg) {
				MsgContract.MsgNewLogisticsView view = getView(presenterId, MsgContract.MsgNewLogisticsView.class);
				view.onNewLogisticsFailed(errorCode, errorMsg);
			}
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				MsgContract.MsgNewLogisticsView view = getView(presenterId, MsgContract.MsgNewLogisticsView.class);
				// A thrown failure reaches the view as code 2 with an empty message, after the
				// base onError has run.
				view.onNewLogisticsFailed(2, "");
				
			}
		}));
	}


	public void requestNewAward(){
		MsgModel model = getModel2(presenterId, MsgModel.class);
		addDisposable(subscribe2(model.getAwardMsg(), new BaseYJSubscriber<VipAwardNewMsgBo>() {
			@Override
			public void doNext(VipAwardNewMsgBo bo) {
				super.onComplete();
				MsgContract.MsgNewAwardView view = getView(presenterId, MsgContract.MsgNewAwardView.class);
				view.showNewAward(bo);
			}

			@Override
			public void doNextError(int errorCode, String errorMsg) {
				MsgContract.MsgNewAwardView view = getView(presenterId, MsgContract.MsgNewAwardView.class);
				// Server errors and thrown failures both call the same callback with no arguments,
				// so the view can't tell the cause apart.
				view.onNewAwardFailed();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				MsgContract.MsgNewAwardView view = getView(presenterId, MsgContract.MsgNewAwardView.class);
				view.onNewAwardFailed();
			}
		}));
	}

	/**
	 * 获取订单列表
	 */
	public void requestOrderList(int page) {
		MsgModel model = getModel2(presenterId, MsgModel.class);
		// The page number goes to getOrderMsg as given, with no range check here.
		addDisposable(subscribe2(model.getOrderMsg(page), new BaseYJSubscriber<VipMessageResponse>() {
			@Override
			public void doNext(VipMessageResponse orderListRsp) {
				MsgContract.MsgOrderListView view = getView(presenterId, MsgContract.MsgOrderListView.class);
				view.showOrderList(orderListRsp);
			}

			@Override
			public void doNextError(int errorCode, String errorMsg) {
				MsgContract.MsgOrderListView view = getView(presenterId, MsgContract.MsgOrderListView.class);
				view.onOrderListFailed();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				MsgContract.MsgOrderListView view = getView(presenterId, MsgContract.MsgOrderListView.class);
				view.onOrderListFailed();
			}
		}));
	}
	public void requestNewAwardMaxId(){
		MsgModel model = getModel2(presenterId, MsgModel.class);
		// The maximum award id comes from the model's getMsgCount call. It is handed to the view
		// as the whole BaseDataBo, not as a separate number.
		addDisposable(subscribe2(model.getMsgCount(), new BaseYJSubscriber<BaseDataBo>() {
			@Override
			public void doNextError(int errorCode, String errorMsg) {
				MsgContract.MsgNewAwardMaxIDView view = getView(presenterId, MsgContract.MsgNewAwardMaxIDView.class);
				view.onMaxAwardIdFailed();
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				MsgContract.MsgNewAwardMaxIDView view = getView(presenterId, MsgContract.MsgNewAwardMaxIDView.class);
				view.onMaxAwardIdFailed();
			}

			@Override
			public void doNext(BaseDataBo bo) {
				super.onComplete();
				MsgContract.MsgNewAwardMaxIDView view = getView(presenterId, MsgContract.MsgNewAwardMaxIDView.class);
				view.showMaxAwardId(bo);
			}
		}));
	}


	public void requestLatestMessageId() {
		MsgModel model = getModel2(presenterId, MsgModel.class);
		addDisposable(subscribe2(model.getMsgBadge(), new BaseYJSubscriber<BaseDataBo>() {

			@Override
			public void doNextError(int errorCode, String errorMsg) {
				MsgContract.IVipLatestMessageIdView view = getView(presenterId, MsgContract.IVipLatestMessageIdView.class);
				view.showLatestMessageIdFailed();
			}

			@Override
			public void onError(Throwable e) {
				// Unlike the other onError handlers, this one does not call super.onError before
				// it notifies the view.
				MsgContract.IVipLatestMessageIdView view = getView(presenterId, MsgContract.IVipLatestMessageIdView.class);
				view.showLatestMessageIdFailed();
			}

			@Override
			public void doNext(BaseDataBo bo) {
				// A null response or a response with null data is dropped. The view then gets
				// neither showLatestMessageId nor the failure callback.
				if(bo != null && bo.getData() != null){
					MsgContract.IVipLatestMessageIdView view = getView(presenterId, MsgContract.IVipLatestMessageIdView.class);
					view.showLatestMessageId(bo);
				}
			}
		}));
	}
	
}
