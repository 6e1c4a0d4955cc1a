/*
 * Fetches an order's logistics with HttpHelper.getLogin on the logistcsInfo URL, parses the JSON
 * with Gson into LogistcsOrderBo, and hands it to the listener. The listener must be registered
 * through setLogisticsInterface before the response arrives. Only success is reported: the
 * not-connected and failure callbacks do nothing, so the caller is never told.
 */
package com.prirarix.obleto.activity.order.logistics;

import android.content.Context;

import com.google.gson.Gson;
import com.prirarix.obleto.bo.LogistcsOrderBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.network.HttpHelper;

import org.json.JSONObject;

public class OrderLogisticsModel {
	
	private Context context;
	public OrderLogisticsModel(Context context){
		this.context = context;
	}
	
	/**
	 * A single listener; a later set replaces the earlier one.
	 */
	private LogisticsInterface logisticsInterface;
	
	public void setLogisticsInterface(LogisticsInterface logisticsInterface) {
		this.logisticsInterface = logisticsInterface;
	}
	
	public interface LogisticsInterface{
		void onSuccess(LogistcsOrderBo bo);
	}
	
	//获取物流数据
	public void getLogisticsData(String orderId){
		HttpHelper httpHelper = new HttpHelper(context);
		httpHelper.getLogin(URIConstants.logistcsInfo(orderId), new HttpHelper.CallBack() {

			@Override
			public void onSuccess(JSONObject obj) {

				try {
					// A parse error is caught and printed, and the listener is not called.
					LogistcsOrderBo bo = new Gson().fromJson(obj.toString(),LogistcsOrderBo.class);
					if(logisticsInterface != null){
						logisticsInterface.onSuccess(bo);
					}

				}
				catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onNotConnected() {

			}

			@Override
			public void onFailure(int status, String msg) {


			}
		});
	}
}
