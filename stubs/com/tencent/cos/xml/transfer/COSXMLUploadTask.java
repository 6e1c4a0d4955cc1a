// Stand-in for Tencent COS SDK's COSXMLUploadTask (not served by Maven Central): one simple PUT of the request's source to its bucket host.
package com.tencent.cos.xml.transfer;

import android.content.Context;

import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class COSXMLUploadTask {

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    private final Context context;
    private final CosXmlServiceConfig config;
    private final PutObjectRequest request;
    private CosXmlResultListener listener;
    private COSXMLUploadTaskResult result;
    private Exception clientError;
    private String serviceError;
    private boolean done;

    COSXMLUploadTask(Context context, CosXmlServiceConfig config, PutObjectRequest request) {
        this.context = context;
        this.config = config;
        this.request = request;
    }

    /**
     * A listener set after the upload ended is told its result at once.
     */
    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        this.listener = listener;
        if (done) {
            deliver();
        }
    }

    /**
     * Always a single PUT of the whole source, with no progress reports, pause, resume or
     * multipart slicing as in the real task.
     */
    void run() {
        COSXMLUploadTaskResult ok = null;
        Exception error = null;
        String refused = null;
        HttpURLConnection connection = null;
        try {
            String url = config.getEndpoint(request.getBucket()) + "/" + request.getCosPath();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // Only the session token is sent, and the request carries no signed Authorization
            // header, unlike the real SDK, which signs each request with the secret key.
            if (request.getCredential() != null && request.getCredential().getToken() != null) {
                connection.setRequestProperty("x-cos-security-token", request.getCredential().getToken());
            }
            try (InputStream in = request.openSource(context);
                 OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                ok = new COSXMLUploadTaskResult();
                ok.httpCode = code;
                ok.accessUrl = url;
            } else {
                refused = "HTTP " + code;
            }
        } catch (Exception e) {
            error = e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        synchronized (this) {
            result = ok;
            clientError = error;
            serviceError = refused;
            done = true;
            if (listener != null) {
                deliver();
            }
        }
    }

    private void deliver() {
        if (result != null) {
            listener.onSuccess(request, result);
        } else if (clientError != null) {
            listener.onFail(request, new CosXmlClientException(clientError.getMessage(), clientError), null);
        } else {
            listener.onFail(request, null, new CosXmlServiceException(serviceError));
        }
    }
}
