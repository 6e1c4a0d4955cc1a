/*
 * Fragment version of ACT_Network. Each onCreateView builds a separate Volley queue instead of
 * using the app-wide one, and onDestroyView stops it. initDatas sends a GET CookieRequest tagged
 * with TAG. The subclass's parseJson result chooses between loadDatas for 0, the not-logged-in
 * toast for 2, and a failure toast for any other value. Every transport error gives the same
 * not-connected toast. Toasts here are not throttled.
 */
package com.prirarix.obleto.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.network.CookieRequest;
import com.prirarix.obleto.utils.CommonTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络
 */

abstract public class Frag_Network extends Fragment {
	protected String TAG = getClass().getSimpleName();

	protected void toast(int id) {
		CommonTools.showShortToast(getActivity(), getString(id));
	}

	protected RequestQueue mQueue;

	protected ImageLoader mImageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A new queue is created on every view creation; a subclass that overrides onCreateView
		// without calling super leaves mQueue null.
		mQueue = Volley.newRequestQueue(getActivity());
		mImageLoader = new ImageLoader(this.mQueue, ObleToApp.getInstance().getImageCache());
		// Returns the parent's view unchanged, so subclasses build their own layout after calling
		// this.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels only requests tagged with TAG; the queue itself keeps running until
		// onDestroyView.
		mQueue.cancelAll(TAG);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mQueue != null) {
			// Stopping ends this fragment's queue; the next onCreateView replaces it with a fresh
			// one.
			mQueue.stop();
		}
	}

	protected void initDatas(String url) {
		CookieRequest jsonRequet = new CookieRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject result) {
				try {
					int code = parseJson(result);
					// Same mapping as ACT_Network: 0 loads, 2 means not logged in, anything else
					// is a failure.
					if (code == 0) {
						loadDatas();
					} else if (code == 2) {
						toast(R.string.user_not_login);
					} else {
						toast(R.string.network_failure);
					}
				} catch (JSONException e) {
					Log.e(TAG, "initDatas JSON EXCEPTION", e);
					toast(R.string.network_error);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d(TAG, "tttt onErrorResponse: " + error.toString());
				// Unlike ACT_Network, timeouts are not told apart and get the same not-connected
				// message.
				CommonTools.showShortToast(getActivity(), getActivity().getString(R.string.network_notconn_error));
			}
		});
		jsonRequet.setTag(TAG);
		// Requests made before onCreateView has created the queue are dropped without any
		// callback.
		if (mQueue != null) {
			mQueue.add(jsonRequet);
		}
	}

	protected abstract int parseJson(JSONObject json) throws JSONException;

	protected abstract void loadDatas();

}
