/*
 * Abstract activity for a one-shot JSON load. initData sends a GET CookieRequest tagged with TAG
 * on the app-wide queue. The subclass's parseJson turns the response into a status code: 0 calls
 * loadDatas, 2 shows the not-logged-in toast, and any other value shows a failure toast. Transport
 * errors become a timeout toast or a not-connected toast. Every toast goes through the throttled
 * helpers of ACT_Base. Pending requests are cancelled by TAG on stop and destroy.
 */
package com.prirarix.obleto.activity;

import android.os.Bundle;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.network.CookieRequest;
import com.prirarix.obleto.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络
 */

abstract public class ACT_Network extends ACT_Base {

	/**
	 * Volley requests for subclasses. The queue is the app-wide one from ObleToApp.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mQueue = ObleToApp.getInstance().getmQueue();
		// The cache being cleared belongs to the shared queue, so every creation of any subclass
		// discards cached responses for the whole app.
		mQueue.getCache().clear();
		mImageLoader = new ImageLoader(this.mQueue, ObleToApp.getInstance().getImageCache());
	}

	/**
	 * Borrowed from ObleToApp rather than owned, so this class cancels its own requests but never
	 * stops the queue.
	 */
	protected RequestQueue mQueue;

	protected ImageLoader mImageLoader;

	protected void initData(String url) {
		YLog.i(TAG, "发送请求:" + url);
		CookieRequest jsonRequet=new CookieRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				try {
					int code = parseJson(result);
					// Example: parseJson returning 2 shows user_not_login, returning 5 shows
					// network_failure, and only 0 reaches loadDatas.
					if (code == 0) {
						loadDatas();
					} else if (code == 2) {
						toast(R.string.user_not_login);
					} else {
						toast(R.string.network_failure);
					}
				} catch (JSONException e) {
					Log.e(TAG,"initDatas JSON EXCEPTION",e);
					toast(R.string.network_error);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Timeouts get their own message; every other VolleyError is reported as not
				// connected.
				if (error instanceof TimeoutError) {
					toast(R.string.timeout_error);
				}
				else {
					YLog.i(TAG, "网络未连接:" + error.toString());
					Log.d(TAG, "tttt onErrorResponse: " + error.toString());
					toast(R.string.network_notconn_error);
				}
			}
		});
		// This tag is what lets the cancelAll(TAG) calls in onStop and onDestroy find the request.
		jsonRequet.setTag(TAG);
		mQueue.add(jsonRequet);
	}

	/**
	 * Returns the status code that drives the branch in initData; may throw JSONException, which
	 * initData catches.
	 */
	protected abstract int parseJson(JSONObject json) throws JSONException;

	protected abstract void loadDatas();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Relies on mQueue set in onCreate.
		mQueue.cancelAll(TAG);
	}

	@Override
	public void onStop() {
		super.onStop();
		mQueue.cancelAll(TAG);
	}

}
