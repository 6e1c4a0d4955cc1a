/*
 * Sends HttpHelper requests and turns the JSON replies into response objects with Gson before
 * handing them to a callback. loadListData and loadListData2 use GET, while loadBaseJsonData posts
 * a string map. All three map no connection, HTTP failure and any parse exception to onFailed.
 * Each model builds one HttpHelper from the activity given to the constructor, and each call
 * registers its own callback. A reply that is null or whose text is empty invokes neither callback
 * method.
 */
package com.prirarix.obleto.comm;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.prirarix.obleto.bo.BaseListResponse;
import com.prirarix.obleto.bo.BaseObject;
import com.prirarix.obleto.listener.LoadCallback3;
import com.prirarix.obleto.listener.LoadResponseCallback;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class BaseModel {

    private Activity mActivity;
    private HttpHelper mHttpHelper;

    public BaseModel(Activity activity){
        mActivity = activity;
        mHttpHelper = new HttpHelper(activity);
    }

    public  <T> void loadListData(String url, final Class<T> cls, final LoadCallback3<T> callback){
        mHttpHelper.get(url, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (obj != null && !StringUtils.isEmpty(obj.toString())) {
                    try {
                        Gson gson = new Gson();
                        // Gson fills the outer fields here, but T is erased at runtime, so the
                        // TypeToken cannot tell Gson the element type; the data field is therefore
                        // rebuilt below.
                        BaseListResponse<T> response = gson.fromJson(obj.toString(),new TypeToken<BaseListResponse<T>>(){}.getType());
                        ArrayList<T> mList = new ArrayList<T>();
                        // obj.get throws if data is missing. That exception, and any parse error,
                        // is printed and reported through onFailed.
                        JsonArray array = new JsonParser().parse(obj.get("data").toString()).getAsJsonArray();
                        // Each element is parsed again with cls, the only runtime record of T, so
                        // the list holds real instances of it; an empty array yields an empty
                        // list.
                        for (final JsonElement elem : array) {
                            mList.add(new Gson().fromJson(elem, cls));
                        }
                        // The generically parsed data is replaced by the typed list before the
                        // callback sees it.
                        response.setData(mList);
                        callback.onSuccess(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailed();
                    }
                }
            }
            @Override
            public void onNotConnected() {
                callback.onFailed();
            }
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailed();
            }
        });

    }

    /**
     * clazz must be a BaseObject subclass, otherwise the cast fails and onFailed is called.
     */
    public void loadListData2(String url, final Class<?> clazz, final LoadResponseCallback callback){
        mHttpHelper.get(url, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (obj != null && !StringUtils.isEmpty(obj.toString())) {
                    try {
                        Gson gson = new Gson();
                        // Parses straight into clazz so that subclass fields such as data are
                        // filled, but passes the result on typed as BaseObject, so the callback
                        // must cast back to reach them.
                        BaseObject response = (BaseObject) gson.fromJson(obj.toString(),clazz);
                        callback.onSuccess(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailed();
                    }
                }
            }
            @Override
            public void onNotConnected() {
                callback.onFailed();
            }
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailed();
            }
        });

    }

	public  void loadBaseJsonData(String url, Map<String,String> map, final LoadResponseCallback callback) {
	      mHttpHelper.post(url, map, new HttpHelper.CallBack() {
	    	  @Override
	          public void onSuccess(JSONObject obj) {
	              if (obj != null && !StringUtils.isEmpty(obj.toString())) {
	                  try {
	                      Gson gson = new Gson();
	                      // Parsed only as BaseObject, so Gson drops any reply fields that
	                      // BaseObject does not declare.
	                      BaseObject response = gson.fromJson(obj.toString(),BaseObject.class);
	                      callback.onSuccess(response);
	                  } catch (Exception e) {
	                      e.printStackTrace();
	                      callback.onFailed();
	                  }
	              }
	          }

	          @Override
	          public void onNotConnected() {
					callback.onFailed();
	          }

	          @Override
	          public void onFailure(int errorCode, String errorMsg) {
					callback.onFailed();
	          }
	      });
	  }

}
