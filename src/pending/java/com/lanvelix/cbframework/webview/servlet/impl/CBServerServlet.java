/*
 * Forwards a page request to the server over HTTP POST. The request data, or an empty object when
 * it is missing or unreadable, becomes the body posted to the request URL. The business part of
 * the reply is parsed as JSON and returned under the data key. The task is cast to CBHttpTask to
 * attach the POST before it runs, and any exception, including a failed cast, ends in task.error.
 */
package com.lanvelix.cbframework.webview.servlet.impl;

import com.lanvelix.cbframework.communication.CBCommunicationHelper;
import com.lanvelix.cbframework.communication.CBHttpTask;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.security.CBComPackage;
import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.webview.bridge.CBJSBridge;
import com.lanvelix.cbframework.webview.servlet.CBServletRequest;
import com.lanvelix.cbframework.webview.servlet.CBSingletonServletBase;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

public class CBServerServlet extends CBSingletonServletBase{

    @Override
    public boolean handleRequest(CBServletRequest request,CBTask<JSONObject> task) {

		CBLogger.d("------->CBServerServlet");

    	JSONObject jsonBusiness;
		try{
			jsonBusiness = request.getData();
		}catch (Exception e1) {
			jsonBusiness = new JSONObject();
		}

		if(jsonBusiness == null){
			jsonBusiness = new JSONObject();
		}

    	CBLogger.d("------->jsonBusiness==" + jsonBusiness.toString());
		
		JSONObject jsonObject = new JSONObject();
    	try {
    		HttpPost httpPost = CBCommunicationHelper.createHttpPost(request.getUrl(), jsonBusiness);
    		((CBHttpTask)task).setHttpPost(httpPost);
    		CBComPackage comPackage = CBCommunicationHelper.execHttpPost(httpPost);
    		// 将业务数据拆分出来
    		jsonObject.put(CBJSBridge.ATTR_DATA,
    				new JSONObject(new String(comPackage.getDataPackage().getBusiness())));
    		
    		task.success(jsonObject);
		} catch (Exception e) {
			task.error(e);
		}
		
		// Returns true in every case, because success or error has already been reported on the
		// task.
		return true;
	}
}
