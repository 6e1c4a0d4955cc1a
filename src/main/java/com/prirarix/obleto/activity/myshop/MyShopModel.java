/*
 * Wraps one shared HttpHelper to send shop-related GET requests and turn their JSON replies into
 * callbacks. Each method only starts a request and returns; results arrive later through
 * LoadCallback2 or LoadCountCallBack. Replies are parsed with Gson or read straight from the
 * JSONObject. Not-connected and failure replies go to the failure callback. getShopItemData also
 * stores the parsed response in ACT_NewItemList before it reports the item count.
 */
package com.prirarix.obleto.activity.myshop;

import android.content.Context;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.itemlist.ACT_NewItemList;
import com.prirarix.obleto.bo.BaseObject;
import com.prirarix.obleto.bo.GetItemRecommendTextResponse;
import com.obleto.prirarix.personalized.bo.GetShopItemResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.utils.log.KLog;
import com.prirarix.obleto.utils.StringUtils;

import org.json.JSONObject;

public class MyShopModel {
	private Context mContext;
	/**
	 * Created lazily by getInstance and then kept for the rest of the process.
	 */
	private static MyShopModel mModel;
	private HttpHelper mHttpHelper;
	
	private MyShopModel(Context context) {
		this.mContext = context;
		mHttpHelper = new HttpHelper(context);
	}
	
	/**
	 * Used by requests whose result is a single count: the server's restock count or the number of
	 * shop items.
	 */
	public interface LoadCountCallBack{
		void onSuccess(int count);
		void onFailure();
	}
	
	
	/**
	 * Only the context from the first call is kept. The context passed to any later call is
	 * ignored.
	 */
	public static MyShopModel getInstance(Context mContext){
		if(mModel == null){
			mModel = new MyShopModel(mContext);
		}
		return mModel;
	}
	
	
	/**
	 * 获取文案列表
	 * @param url
	 * @param callBack
	 */
	public void getWenAnList(String url, final LoadCallback2<GetItemRecommendTextResponse> callBack) {
		mHttpHelper.get(url, new HttpHelper.CallBack() {
			
			@Override
			public void onSuccess(JSONObject obj) {
				// A null or empty body calls neither callback. A parse failure shows a toast
				// and calls onFailed.
				if(null != obj && !StringUtils.isEmpty(obj.toString())){
					try {
						 GetItemRecommendTextResponse recommendsTextResponse = new Gson().fromJson(obj.toString(), GetItemRecommendTextResponse.class);
						 KLog.i(recommendsTextResponse.toString());
						 callBack.onSuccess(recommendsTextResponse);
					} catch (Exception e) {
						e.printStackTrace();
						CommonTools.showShortToast(mContext, R.string.network_failure);
						callBack.onFailed();
					}
				}
			}
			
			@Override
			public void onNotConnected() {
				callBack.onFailed();
			}
			
			@Override
			public void onFailure(int code, String arg1) {
				callBack.onFailed();
			}
		});
 	}
	
	/**
	 * 文案删除
	 * @param act
	 * @param callBack
	 */
	public void getWenAnDelete(int act,final LoadCallback2<BaseObject> callBack){
		// The request URL is built from act by URIConstants.
		mHttpHelper.get(URIConstants.getWenAnDeleteUrl(act), new HttpHelper.CallBack() {
			
			@Override
			public void onSuccess(JSONObject obj) {
				if(null != obj && !StringUtils.isEmpty(obj.toString())){
					try {
						BaseObject baseObject = new Gson().fromJson(obj.toString(), BaseObject.class);
						KLog.i(baseObject.toString());
						callBack.onSuccess(baseObject);
						
					} catch (Exception e) {
						e.printStackTrace();
						CommonTools.showShortToast(mContext, R.string.network_failure);
					}
				}
			}
			
			@Override
			public void onNotConnected() {
				callBack.onFailed();
			}
			
			@Override
			public void onFailure(int arg0, String arg1) {
				callBack.onFailed();				
			}
		});
	}
	
	/**
	 * 设置 求补货
	 */
	public void setAddOrDelRestock(final int itemId,final int operate, final LoadCountCallBack callBack){
		// The tip shows "+1" only when operate is 1; any other operate value shows "-1".
		mHttpHelper.get(URIConstants.getAddOrDelRestock(itemId, operate), new HttpHelper.CallBack() {
			
			@Override
			public void onSuccess(JSONObject obj) {
				if(null != obj && !StringUtils.isEmpty(obj.toString())){
					try {
						// When the reply has no "data" key, neither callback runs and no tip is
						// shown.
						if(obj.has("data")){
							// If "data" cannot be read as an int, getInt throws. The catch then
							// shows the network-failure toast, and no callback runs.
							int count = obj.getInt("data");
							callBack.onSuccess(count);
							String tip = operate == 1 ? "求补货+1" : "求补货-1";
							CommonTools.showShortToast(mContext, tip);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						CommonTools.showShortToast(mContext, R.string.network_failure);
					}
				}
			}
			
			@Override
			public void onFailure(int arg0, String arg1) {
				// The server's message in arg1 is shown to the user before the failure callback
				// runs.
				CommonTools.showShortToast(mContext,arg1);
				callBack.onFailure();
			}
			
			@Override
			public void onNotConnected() {
				callBack.onFailure();
			}
		});
	}
	
	
	/**
	 * 获取店铺商品数据
	 * 
	 */
	public void getShopItemData(final LoadCountCallBack callBack){
		mHttpHelper.getLogin(URIConstants.getShopItems(), new HttpHelper.CallBack() {
			
			
			@Override
			public void onSuccess(JSONObject obj) {
				try {
					GetShopItemResponse shopItemResponse = new Gson().fromJson(obj.toString(), GetShopItemResponse.class);
					// Stored before the callback runs, so the callback can already read the new
					// items from ACT_NewItemList.
					ACT_NewItemList.setShopItems(shopItemResponse);
					int size = shopItemResponse.getItemList().size();
					callBack.onSuccess(size);
				} catch (Exception e) {
					e.printStackTrace();
					callBack.onFailure();
				}
			}
			
			@Override
			public void onNotConnected() {
				callBack.onFailure();
			}
			
			@Override
			public void onFailure(int arg0, String arg1) {
				callBack.onFailure();
			}
		});
	}

}
