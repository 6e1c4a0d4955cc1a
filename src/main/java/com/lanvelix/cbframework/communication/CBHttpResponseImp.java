/*
 * Wraps an Apache HttpClient response together with the client that produced it, so the body can
 * be read once and the session cookie found in that client's cookie store. The body is loaded on
 * the first getResponseData call, gunzipped when the response says so, and cached. Headers and
 * status come straight from the wrapped response. The communication info is only stored for
 * callers to set and get.
 */
package com.lanvelix.cbframework.communication;

import com.lanvelix.cbframework.common.exception.CBCommunicationException;
import com.lanvelix.cbframework.common.exception.CBIOException;
import com.lanvelix.cbframework.common.util.CBStreamOperator;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class CBHttpResponseImp implements CBHttpResponse
{
	private byte[] responseData;
	/**
	 * Set once the first read attempt ends, whether or not it succeeded, so the entity stream is
	 * never consumed twice.
	 */
	private boolean responseRead;
	private JSONObject communicationInfo;
	private HttpResponse response;
	private DefaultHttpClient httpClient;
	
	public CBHttpResponseImp(HttpResponse response, DefaultHttpClient httpClient)
	{
		this.response = response;
		this.httpClient = httpClient;
	}
	
	@Override
	public Header[] getAllHeaders()
	{
		return response.getAllHeaders();
	}
	
	@Override
	public JSONObject getCommunicationInfo()
	{
		return communicationInfo;
	}
	
	@Override
	public String getHeader(String header)
	{
		Header h = response.getFirstHeader(header);
		if (h != null)
		{
			return h.getValue();
		}
		
		return null;
	}
	
	@Override
	public byte[] getResponseData() throws CBCommunicationException
	{
		if (!responseRead)
		{
			InputStream responseDataStream = null;
			try
			{
				responseDataStream = response.getEntity().getContent();
				Header contentEncoding = response.getFirstHeader("Content-Encoding");
		        // Only an exact, case-sensitive "gzip" value turns on decompression; any other
		        // encoding returns the raw bytes.
		        if (contentEncoding != null && "gzip".equals(contentEncoding.getValue()))
		        {//使用GZIP解压
		            responseDataStream = new GZIPInputStream(responseDataStream);
		        }
		        
		        responseData = CBStreamOperator.getInputStreamBytes(responseDataStream);
			}
			catch (IllegalStateException e)
			{
				throw new CBCommunicationException(e, "MPCC011");
			}
			catch (IOException e)
			{
				throw new CBCommunicationException(e, "MPCC012");
			}
			catch (CBIOException e)
			{
				throw new CBCommunicationException(e, "MPCC013");
			}
			finally
			{
				CBStreamOperator.close(responseDataStream);
				// Marked as read even when an exception escaped, so a later call skips the read
				// and, with responseData still null, throws the MPCC014 exception.
				responseRead = true;
			}
		}
		
		if (responseRead && responseData == null)
		{
			throw new CBCommunicationException("MPCC014");
		}
		
		return responseData;
	}
	
	@Override
	public String getSessionId()
	{
		// Returns the value of the first cookie in the client's store whose name contains
		// SESSIONID and whose value is non-null, or null if there is none.
		CookieStore cookieStore = httpClient.getCookieStore();
		List<Cookie> cookies = cookieStore.getCookies();
		for (Cookie cookie : cookies)
		{
			if (cookie.getName().indexOf("SESSIONID") != -1)
			{
				if (cookie.getValue() != null)
				{
					return cookie.getValue();
				}
			}
		}
		
		return null;
	}
	
	@Override
	public int getStatusCode()
	{
		return response.getStatusLine().getStatusCode();
	}
	
	@Override
	public void setCommunicationInfo(JSONObject communicationInfo)
	{
		this.communicationInfo = communicationInfo;
	}
}
