/*
 * Task that holds the HttpPost it runs, so that cancelling the task can abort the in-flight
 * request before the base task's cancel runs.
 */
package com.lanvelix.cbframework.communication;

import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.taskexecutor.CBTaskListener;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

public class CBHttpTask extends CBTask<JSONObject>
{
	private HttpPost httpPost;
	
	public CBHttpTask()
	{
		super();
	}
	
	public CBHttpTask(CBTaskListener<JSONObject> listener)
	{
		super(listener);
	}
	
	@Override
	public void cancel()
	{
		// Acts only when the inherited cancelable flag is set and state equals -2; in every other
		// case the call does nothing.
		if (cancelable && (state == -2))
		{
			if (httpPost != null)
			{
				httpPost.abort();
			}
			
			super.cancel();
		}
	}
	
	@Override
	public JSONObject doTask()
	{
		return null;
	}
	
	public HttpPost getHttpPost()
	{
		return httpPost;
	}
	
	public void setHttpPost(HttpPost httpPost)
	{
		this.httpPost = httpPost;
	}
}
