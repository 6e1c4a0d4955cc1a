/*
 * Declares a read-only view of an HTTP reply: its headers, its status code, body bytes whose
 * loading can fail, a session id, and a JSON communication-info value that callers can set.
 */
package com.lanvelix.cbframework.communication;

import com.lanvelix.cbframework.common.exception.CBCommunicationException;
import com.lanvelix.cbframework.common.exception.CBIOException;

import org.apache.http.Header;
import org.json.JSONObject;

public interface CBHttpResponse
{
	Header[] getAllHeaders();
	
	JSONObject getCommunicationInfo();
	
	String getHeader(String name);
	
	byte[] getResponseData() throws CBIOException, CBCommunicationException;
	
	String getSessionId();
	
	int getStatusCode();
	
	void setCommunicationInfo(JSONObject communicationInfo);
}
