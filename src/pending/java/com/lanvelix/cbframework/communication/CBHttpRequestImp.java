/*
 * Wraps one Apache HttpClient request and runs it on a single client shared by all instances. It
 * either returns a response object as a data request, or copies the body into an output stream or
 * a file as a stream request. The constructor strips internal "customheader-" headers and reads
 * from them whether communication info goes onto the response. Each run checks the framework
 * network state, times the call, and maps failures to negative codes and framework error codes.
 * Its finally block builds a JSON record of url, start, end and code, which is either attached to
 * the response or raised as framework event 6001, and any caught exception is then rethrown
 * unchanged.
 */
package com.lanvelix.cbframework.communication;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.exception.CBCommunicationException;
import com.lanvelix.cbframework.common.exception.CBException;
import com.lanvelix.cbframework.common.exception.CBIOException;
import com.lanvelix.cbframework.common.util.CBStreamOperator;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.messagecenter.CBMessageCenter;
import com.lanvelix.cbframework.security.CBSessionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求实现，支持数据请求、文件请求和流请求
 */
public class CBHttpRequestImp implements CBHttpRequest
{

    public static final String BUSINESS = "business";

    /**
     * The wrapped request; every run executes it on the shared client and abort() cancels it.
     */
    private HttpUriRequest request;

    /**
     * Set only by abort(); isAborted() is its only reader here.
     */
    private boolean aborted;

    /**
     * True only when the request carried customheader-isSendbusiness equal to "true"; a successful
     * dataRequest then attaches its timing record to the response instead of raising event 6001.
     */
    private boolean sendBusiness = false;

    /**
     * Static, so setTimeout changes timeouts for every instance at once.
     */
    private static final DefaultHttpClient httpClient = CBHttpClient.INSTANCE;

    public CBHttpRequestImp(HttpUriRequest request)
    {
        // Asks the server for gzip; streamRequest decodes the body itself when the response
        // declares Content-Encoding gzip.
        request.addHeader("Accept-Encoding", "gzip");
        this.request = request;

        Header[] headers = this.request.getAllHeaders();
        for (Header h : headers)
        {
            String name = h.getName();
            // Headers with this prefix are internal switches: each is removed so it is not sent,
            // and only the isSendbusiness one is read, with a case-sensitive match on both name
            // and value.
            if (name.startsWith("customheader-"))
            {
                if (name.equals("customheader-isSendbusiness"))
                {
                    if (h.getValue().equals("true"))
                    {
                        sendBusiness = true;
                    }
                }
                this.request.removeHeader(h);
            }
        }

    }

    /**
     * 根据目录，创建目录
     */
    private void createParentDirs(String path)
    {
        if (path != null && path.length() > 0)
        {
            // A path that is not an existing directory is treated as a file path and cut at its
            // last '/', e.g. "/data/files/a.zip" becomes "/data/files", and mkdirs then creates
            // any missing levels.
            if (!new File(path).isDirectory() && path.lastIndexOf("/") != -1)
            {
                path = path.substring(0, path.lastIndexOf("/"));
            }
            File file = new File(path);
            if (!file.exists())
            {
                file.mkdirs();
            }
        }
    }

    /**
     * Applies one value, in milliseconds, as socket read timeout, connect timeout and the wait for
     * a pooled connection on the shared client.
     */
    public static void setTimeout(int timeout)
    {
        final HttpParams httpParams = httpClient.getParams();

        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        ConnManagerParams.setTimeout(httpParams, timeout);
        httpClient.setParams(httpParams);
    }

    @Override
    public void abort()
    {

        request.abort();
        // Set after the request is cancelled, so isAborted only turns true once request.abort()
        // has returned.
        aborted = true;
    }

    @Override
    public CBHttpResponse dataRequest() throws CBCommunicationException, CBException
    {
        // A state of 0 means no network; this fails fast with MPCC011 before any timing, so no
        // 6001 record is raised for it.
        int networkState = CBFramework.getCurrentNetworkState();
        if (networkState == 0)
        {
            throw new CBCommunicationException("MPCC011");
        }

        long start = 0;
        long end = 0;
        int code = 0;

        String url = getURI().toString();

        // A second wrapper around the same request, handed to the session manager with the
        // response on a 200.
        CBHttpRequestImp backReq = new CBHttpRequestImp(request);
        CBHttpResponse httpResp = null;
        boolean flag = true;
        HttpResponse httpResponse;
        Throwable throwable = null;
        try
        {
            CBLogger.d(request.getRequestLine().toString());

            start = System.currentTimeMillis();
            httpResponse = httpClient.execute(request);
            end = System.currentTimeMillis();

            httpResp = null;
            code = httpResponse.getStatusLine().getStatusCode();
            // Only status 200 counts as success; any other status, even 204, logs headers and body
            // and fails with MPCC008.
            if (code == 200)
            {
                httpResp = new CBHttpResponseImp(httpResponse, httpClient);
                CBSessionManager.updateSession(backReq, httpResp);
            }
            else
            {
                Header[] headers = httpResponse.getAllHeaders();
                for (Header h : headers)
                {
                    CBLogger.d(h.getName() + "=" + h.getValue());
                }
                CBLogger.i(headers.toString());
                HttpEntity entity = httpResponse.getEntity();
                InputStream is = entity.getContent();
                CBLogger.d("content=" + new String(CBStreamOperator.getInputStreamBytes(is)));
                // Thrown inside the try, so the handlers below catch it and the finally block
                // still records the failure.
                throw new CBCommunicationException("MPCC008");
            }

            // The finally block runs before this return and attaches or raises the timing record.
            return httpResp;
        }
        catch (ClientProtocolException e)
        {
            // Codes in the record: -1 timeout, -2 other I/O, -3 protocol error, -4 other
            // exceptions. The protocol and both timeout exceptions are IOException subclasses, so
            // they must be caught before the IOException handler to keep their own codes.
            flag = false;
            int code_t = -3;
            code = code_t;
            end = System.currentTimeMillis();
            throwable = new CBCommunicationException(e, "MPCC004");
        }
        catch (ConnectTimeoutException e)
        {
            flag = false;
            int code_t = -1;
            code = code_t;
            end = System.currentTimeMillis();
            throwable = new CBCommunicationException(e, "MPCC019");
        }
        catch (SocketTimeoutException e)
        {
            flag = false;
            int code_t = -1;
            code = code_t;
            end = System.currentTimeMillis();
            throwable = new CBCommunicationException(e, "MPCC019");

        }
        catch (IOException e)
        {
            flag = false;
            int code_t = -2;
            code = code_t;
            end = System.currentTimeMillis();

            throwable = new CBCommunicationException(e, "MPCC005");
        }
        catch (Exception e)
        {
            flag = false;
            int code_t = -4;
            code = code_t;
            end = System.currentTimeMillis();
            // Framework exceptions keep only their message in a new CBCommunicationException;
            // anything else becomes a CBException with a user-facing message.
            if (e instanceof CBException)
            {
                String message = e.getMessage();
                throwable = new CBCommunicationException(message);
            }
            else
            {
                throwable = new CBException(e, "因网络问题，交易中断，请确认！");
            }
        }
        catch (Throwable e)
        {
            // Errors are stored as they are; flag and code are left unchanged.
            throwable = e;
        }
        finally
        {

            JSONObject data = new JSONObject();
            try
            {
                data.put("url", url);
                data.put("start", start);
                data.put("end", end);
                data.put("code", code);
            }
            catch (JSONException e)
            {
                CBLogger.t(e);
            }
            // With sendBusiness on, a successful run carries its record on the response and raises
            // no event; every other outcome raises event 6001.
            if (flag && sendBusiness)
            {
                httpResp.setCommunicationInfo(data);
            }
            else
            {
                CBMessageCenter.riseFrameworkEvent(6001, data);
            }
        }

        // Reached only after a caught exception, because success returns from inside the try.
        throw sneakyThrow(throwable);

    }

    @Override
    public void fileRequest(String filepath, CBStreamRequestListener listener) throws CBCommunicationException,
            CBIOException
    {
        // A buffer size of 0 lets streamRequest size its buffer from the content length.
        this.fileRequest(filepath, listener, 0);
    }

    public void fileRequest(String filepath, CBStreamRequestListener listener, int bufferSize)
            throws CBCommunicationException, CBIOException
    {
        try
        {
            int networkState = CBFramework.getCurrentNetworkState();
            if (networkState == 0)
            {
                // Checked here with its own code, MPCC015, before any directory or file is
                // created.
                throw new CBCommunicationException("MPCC015");
            }

            createParentDirs(filepath);
            FileOutputStream out = null;
            try
            {
                try
                {
                    out = new FileOutputStream(filepath);
                }
                catch (FileNotFoundException e)
                {
                    // A target file that cannot be opened fails with MPCC016 before any request is
                    // sent.
                    throw new CBIOException(e, "MPCC016");
                }
                this.streamRequest(out, listener, bufferSize);
            }
            finally
            {
                // Closed on both success and failure.
                CBStreamOperator.close(out);
            }
        }
        catch (Throwable throwable)
        {
            // Precise rethrow lets this compile: only CBCommunicationException, CBIOException and
            // unchecked throwables can reach here, and they are rethrown unchanged.
            throw throwable;
        }
    }

    @Override
    public URI getURI()
    {

        return request.getURI();
    }

    @Override
    public boolean isAborted()
    {
        return aborted;
    }

    @Override
    public void streamRequest(OutputStream out, CBStreamRequestListener listener) throws CBCommunicationException,
            CBIOException
    {
        this.streamRequest(out, listener, 0);
    }

    public void streamRequest(OutputStream out, CBStreamRequestListener listener, int bufferSize)
            throws CBCommunicationException,
            CBIOException
    {
        // Same no-network code as dataRequest; no event is raised for it.
        int networkState = CBFramework.getCurrentNetworkState();
        if (networkState == 0)
        {
            throw new CBCommunicationException("MPCC011");
        }

        long start = 0;
        long end = 0;
        int code = 0;
        String url = this.getURI().toString();
        InputStream in = null;
        InputStream gzin = null;
        Throwable throwable = null;
        try
        {
            start = System.currentTimeMillis();
            HttpResponse httpResponse = httpClient.execute(request);
            end = System.currentTimeMillis();
            code = httpResponse.getStatusLine().getStatusCode();
            CBLogger.d(request.getRequestLine().toString());
            // Non-200 responses fail with MPCC012, and the handlers below pass that exception
            // through unchanged.
            if (code != 200)
            {
                Header[] headers = httpResponse.getAllHeaders();
                for (Header h : headers)
                {
                    CBLogger.d(h.getName() + "=" + h.getValue());
                }
                CBLogger.i(headers.toString());
                HttpEntity entity = httpResponse.getEntity();
                InputStream is = entity.getContent();
                CBLogger.d("content=" + new String(CBStreamOperator.getInputStreamBytes(is, true)));
                throw new CBCommunicationException("MPCC012");
            }

            long contentLength = httpResponse.getEntity().getContentLength();
            // One size serves as both read buffer and progress step. An explicit bufferSize wins;
            // otherwise a known length is split into about 20 steps clamped to 1,024..102,400
            // bytes, e.g. 1,000,000 gives 50,000 and 10,000 gives 500, raised to 1,024. An unknown
            // length (-1) uses 10,240.
            int size = 100 * 1024;
            if (bufferSize == 0)
            {

                if (contentLength != -1)
                {
                    size = (int) (contentLength / 20);
                    if (size < 1024)
                    {
                        size = 1024;
                    }
                    if (size > 100 * 1024)
                    {
                        size = 100 * 1024;
                    }
                }
                else
                {
                    size = 10 * 1024;
                }
            }
            else
            {
                size = bufferSize;
            }
            in = httpResponse.getEntity().getContent();

            // 判断是否是GZIP传输格式
            Header header = httpResponse.getFirstHeader("Content-Encoding");
            // A one-element array, so the anonymous stream below can update the count of
            // compressed bytes taken from the entity.
            final long[] rawNum = new long[1];
            // Only an exact, case-sensitive "gzip" triggers decoding; any other encoding is copied
            // as received.
            if (header != null && "gzip".equals(header.getValue()))
            {
                // gzin keeps the raw entity stream so the finally block can close it and the
                // progress call knows decoding is active.
                gzin = in;
                in = new GZIPInputStream(new FilterInputStream(gzin)
                {
                    @Override
                    public int read() throws IOException
                    {
                        int b = super.read();
                        if (b != -1)
                        {
                            rawNum[0]++;
                        }
                        return b;
                    }

                    @Override
                    public int read(byte[] b, int off, int len) throws IOException
                    {
                        int n = super.read(b, off, len);
                        // Counts only positive reads, so end of stream (-1) adds nothing.
                        if (n > 0)
                        {
                            rawNum[0] += n;
                        }
                        return n;
                    }
                });
            }

            byte[] buffer = new byte[size];
            int len;
            long totalNum = 0l;
            int tempNum = 0;
            while ((len = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, len);

                // totalNum counts bytes after any gzip decoding; for gzip the raw count in rawNum
                // is reported, as contentLength is the entity length as sent.
                totalNum += len;
                tempNum += len;
                // Progress needs both a known length and a listener; the output is written either
                // way.
                if (contentLength != -1 && listener != null)
                {
                    // Subtracting size keeps the overshoot: with size 1,024 and reads of 1,500,
                    // tempNum goes 1,500→476, 1,976→952, 2,452→1,428. At most one call is made per
                    // read.
                    if (tempNum >= size)
                    {
                        listener.onData(contentLength, gzin != null ? rawNum[0] : totalNum);
                        tempNum -= size;
                    }
                }
            }
            // The finally block closes the streams and raises event 6001 before this return.
            return;
        }
        catch (ClientProtocolException e)
        {
            end = System.currentTimeMillis();
            code = -3;
            throwable = new CBCommunicationException(e, "MPCC013");
        }
        catch (IOException e)
        {
            end = System.currentTimeMillis();
            // Also covers write failures on out and gzip decoding errors during the copy, reported
            // as MPCC014 with code -2.
            code = -2;
            throwable = new CBIOException(e, "MPCC014");
        }
        catch (Exception e)
        {
            end = System.currentTimeMillis();
            code = -4;
            // Communication failures such as MPCC012 pass through unchanged; anything else is
            // wrapped as MPCC014.
            throwable = e instanceof CBCommunicationException ? e : new CBIOException(e, "MPCC014");
        }
        catch (Throwable e)
        {
            throwable = e;
        }
        finally
        {
            // For gzip, in is the decoder wrapping gzin, so both are closed.
            CBStreamOperator.close(in);
            CBStreamOperator.close(gzin);

            JSONObject data = new JSONObject();
            try
            {
                data.put("url", url);
                data.put("start", start);
                data.put("end", end);
                data.put("code", code);
            }
            catch (JSONException e)
            {
                CBLogger.t(e);
            }

            // Unlike dataRequest, every attempted stream request raises event 6001, whether it
            // succeeded or failed.
            CBMessageCenter.riseFrameworkEvent(6001, data);
        }

        throw sneakyThrow(throwable);
    }

    // 原样抛出捕获的异常，不受受检异常声明的限制
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        // Callers write "throw sneakyThrow(...)" so the compiler sees the method end in a throw;
        // the declared RuntimeException is never actually returned.
        throw (T) throwable;
    }
}
