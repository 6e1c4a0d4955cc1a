/*
 * Builds, sends and unpacks the framework's HTTP traffic. Business requests go through
 * createHttpPost, which checks the URL, network and handshake state and wraps the JSON in a
 * CBComPackage. execHttpPost then sends it through CBHttpRequestImp and parses the reply back into
 * a package. businessRequest turns any failure into an error-marked package, and
 * asynchBusinessTask wraps the same post in a task. File and bitmap helpers use plain GETs, and
 * fileSync adds an optional hash check against the server before saving to PATH_RELEASE.
 */
package com.lanvelix.cbframework.communication;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvelix.cbframework.CBConstant;
import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.exception.CBCommunicationException;
import com.lanvelix.cbframework.common.exception.CBException;
import com.lanvelix.cbframework.common.exception.CBExceptionParser;
import com.lanvelix.cbframework.common.util.CBBitmapUtil;
import com.lanvelix.cbframework.common.util.CBConverter;
import com.lanvelix.cbframework.common.util.CBFileOperator;
import com.lanvelix.cbframework.common.util.CBHash;
import com.lanvelix.cbframework.common.util.CBStringUtil;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.messagecenter.CBMessageCenter;
import com.lanvelix.cbframework.security.CBClientKeyStore;
import com.lanvelix.cbframework.security.CBComPackage;
import com.lanvelix.cbframework.security.CBDataPackage;
import com.lanvelix.cbframework.security.CBSessionManager;
import com.lanvelix.cbframework.taskexecutor.CBTask;
import com.lanvelix.cbframework.taskexecutor.CBTaskExecuteService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

public class CBCommunicationHelper {
    /**
     * Prefix for headers set by this helper; with it, CUSTOM_HEADER_SENDBUSINESS resolves to
     * "customheader-isSendbusiness".
     */
    public static final String CUSTOM_HEADER = "customheader-";
    public static final String CUSTOM_HEADER_SENDBUSINESS = CUSTOM_HEADER + "isSendbusiness";
    /**
     * Header value sent with CUSTOM_HEADER_SENDBUSINESS, not a flag read anywhere in this class.
     */
    public static final String isSendBusiness = "true";

    /**
     * When flag is false the task is built but not submitted, so the caller must execute it.
     * Returns null when createHttpPost rejects the request (empty URL, no network, handshake not
     * done).
     */
    public static CBTask<JSONObject> asynchBusinessTask( String url, JSONObject business, boolean flag ) {
        try {
            HttpPost httppost = createHttpPost(url, business);
            CBHttpTask<JSONObject> task = new AsynchBusinessTask();
            task.setHttpPost(httppost);
            if (flag) {
                CBTaskExecuteService.excute(task);
            }
            return task;
        } catch (CBCommunicationException e) {
            CBLogger.t(e);
            return null;
        }
    }

    /**
     * Unlike createHttpPost, this always encrypts, always prefixes URL_BASE and skips the network
     * and handshake checks. It is static synchronized like the three-argument businessRequest, so
     * both share the class lock and run one at a time. It returns null on any exception or an
     * empty body.
     */
    public synchronized static Bitmap bitmapRequest( String url, JSONObject business ) {
        try {
            CBComPackage comPackage = new CBComPackage(CBSessionManager.INSTANCE, CBClientKeyStore.INSTANCE);

            CBDataPackage dataPackage = comPackage.getDataPackage();
            dataPackage.setEncryptFlag(1);
            dataPackage.setHashFlag(1);
            dataPackage.setSignatureFlag(0);
            dataPackage.setBusiness(business.toString().getBytes());

            HttpPost httppost = new HttpPost(String.format("%s%s", CBConstant.URL_BASE, url));
            ByteArrayEntity entity = new ByteArrayEntity(comPackage.toJSONString().getBytes("UTF-8"));

            httppost.setEntity(entity);

            CBHttpRequestImp httpRequest = new CBHttpRequestImp(httppost);

            CBHttpResponse httpRespone = httpRequest.dataRequest();
            if (httpRespone != null && httpRespone.getResponseData() != null) {
                byte[] bytes = httpRespone.getResponseData();
                if (bytes != null && bytes.length > 0) {
                    InputStream inputStream = new ByteArrayInputStream(bytes);
                    return BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            CBLogger.t(e);
            return null;
        }

        return null;
    }

    /**
     * 发送http请求，加密标志默认为是
     */
    public static CBComPackage businessRequest( String url, JSONObject business ) {
        return businessRequest(url, business, 1);
    }

    /**
     * Never throws. Any exception, including a failure inside execHttpPost, is logged and turned
     * into a fresh package marked with the code and message from CBExceptionParser. Callers must
     * therefore check the package for an error instead of catching.
     */
    public static synchronized CBComPackage businessRequest( String url, JSONObject business, int isEncrypt ) {
        try {
            HttpPost httppost = createHttpPost(url, business, isEncrypt);
            // 此Header为了表明这个业务请求需要携带“业务信息”
            httppost.setHeader(CUSTOM_HEADER_SENDBUSINESS, isSendBusiness);
            return execHttpPost(httppost);
        } catch (Exception e) {
            CBLogger.t(e);
            CBExceptionParser parser = new CBExceptionParser(e);
            CBComPackage mCBComPackage = new CBComPackage(CBSessionManager.INSTANCE, CBClientKeyStore.INSTANCE);
            mCBComPackage.markError(parser.getCode(), parser.getMsg());
            return mCBComPackage;
        }
    }

    public static HttpPost createHttpPost( String url, JSONObject business ) throws CBCommunicationException {
        return createHttpPost(url, business, 1);
    }

    /**
     * The checks run in order, so an empty URL is reported before a missing network, and both
     * before the handshake check. Only URLs that contain "handshake" may be sent while the
     * handshake state is not 0. That lets the handshake request itself through before a session
     * exists.
     */
    public static HttpPost createHttpPost( String url, JSONObject business, int isEncrypt ) throws CBCommunicationException {
        try {
            String message = "";
            if (CBStringUtil.isEmpty(url)) {
                message = "MPCC005";
                throw new CBCommunicationException(message);
            }

            if (CBFramework.getCurrentNetworkState() == 0) {
                message = "MPCC011";
                throw new CBCommunicationException(message);
            }

            if (url.indexOf("handshake") == -1 && CBFramework.getHandshakeState() != 0) {
                message = "MPCC018";
                throw new CBCommunicationException(message);
            }

            CBComPackage comPackage = new CBComPackage(CBSessionManager.INSTANCE, CBClientKeyStore.INSTANCE);

            CBDataPackage dataPackage = comPackage.getDataPackage();
            // Only the encrypt flag varies per call; hashing is always on and signing always off
            // for these requests.
            dataPackage.setEncryptFlag(isEncrypt);
            dataPackage.setHashFlag(1);
            dataPackage.setSignatureFlag(0);
            // A null business is allowed and leaves the package's business empty.
            if (business != null) {
                CBLogger.d("send business:" + business.toString());
                dataPackage.setBusiness(business.toString().getBytes());
            } else {
                CBLogger.d("send business:null");
            }

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = String.format("%s%s", CBConstant.URL_BASE, url);
            }

            HttpPost httppost = new HttpPost(url);
            // The whole package, not just the business JSON, is serialized and sent as the UTF-8
            // request body.
            ByteArrayEntity entity = new ByteArrayEntity(comPackage.toJSONString().getBytes("UTF-8"));

            httppost.setEntity(entity);
            return httppost;
        } catch (UnsupportedEncodingException e) {
            throw new CBCommunicationException(e, "MPCC005");
        }
    }

    /**
     * Sends the prepared post and parses the raw reply into a new CBComPackage. The response bytes
     * are decoded with the platform default charset by new String(byte[]).
     */
    public static CBComPackage execHttpPost( HttpPost httppost ) throws CBCommunicationException, CBException {

        CBHttpRequestImp httpRequest = new CBHttpRequestImp(httppost);
        CBHttpResponse httpRespone = httpRequest.dataRequest();

        CBComPackage mCBComPackage = new CBComPackage(CBSessionManager.INSTANCE, CBClientKeyStore.INSTANCE);
        String response = new String(httpRespone.getResponseData());
        mCBComPackage.parseJSONString(response);

        JSONObject edpCommunicationInfo = httpRespone.getCommunicationInfo();
        // When the response carries communication info, the decoded business text is added under
        // "business" and published as framework event 6001. An error while adding it is only
        // printed, so the event is still raised.
        if (edpCommunicationInfo != null) {
            try {
                edpCommunicationInfo.put("business", new String(mCBComPackage.getDataPackage().getBusiness()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            CBMessageCenter.riseFrameworkEvent(6001, edpCommunicationInfo);
        }
        return mCBComPackage;
    }

    /**
     * Evaluates to "android" once at class load and forms the path segment after URL_DATA in
     * fileDownload and fileSync.
     */
    private static String platform = "Android".toLowerCase(Locale.CHINA);

    /**
     * Maps a release-relative name to both ends: for "a/b.zip" it downloads URL_DATA +
     * "android/a/b.zip" into PATH_RELEASE + "a/b.zip".
     */
    public static void fileDownload( String url, CBFileDownloadListener fileDownloadListener ) throws CBException {
        String fullUrl = String.format("%s%s/%s", CBConstant.URL_DATA, platform, url);
        fileDownload(fullUrl, CBConstant.PATH_RELEASE + url, fileDownloadListener);
    }

    /**
     * Downloads into path + ".tmp~" first. The existing file at path is deleted only after
     * fileRequest returns, so it survives until then. onFinish fires only once the rename
     * succeeds. A failed rename calls onFailure and then throws.
     */
    public static void fileDownload( String url, String path, CBFileDownloadListener fileDownloadListener ) throws CBException {
        HttpGet httpget = new HttpGet(url);
        File f = new File(path + ".tmp~");
        // Clears any leftover temp file from an earlier run so the request starts from an empty
        // target.
        f.delete();

        CBHttpRequestImp httpRequest = new CBHttpRequestImp(httpget);
        httpRequest.fileRequest(f.getPath(), fileDownloadListener);

        File dst = new File(path);
        dst.delete();
        if (f.renameTo(dst)) {
            if (fileDownloadListener != null) {
                fileDownloadListener.onFinish();
            }
        } else {
            if (fileDownloadListener != null) {
                fileDownloadListener.onFailure();
            }
            throw new CBException("下载文件出现错误");
        }
    }

    public static byte[] fileSync( String url ) throws CBException {
        return fileSync(url, true);
    }

    /**
     * With check false, hash stays the empty string rather than null. The download then proceeds
     * without any hash lookup or comparison. With check true, a server reply whose result is not 1
     * sets hash to null and the method returns null without downloading.
     */
    public static byte[] fileSync( String url, boolean check ) throws CBException {
        if (CBFramework.getCurrentNetworkState() == 0) {
            throw new CBException("无网络连接");
        }

        try {
            String hash = "";
            CBLogger.d("开始文件同步...");
            if (check) {
                CBLogger.d("检查服务器文件MD5值...");
                // The hash lookup is itself a business request, so it refuses to start unless the
                // session handshake state is 0.
                if (CBSessionManager.getHandshakeState() != 0) {
                    throw new CBException("协商失败");
                }
                // The local copy's bytes are hashed and sent with the URL so the server can return
                // the hash of its current version.
                byte[] fileBytes = CBFramework.getFileContent(url);

                byte[] bytes = CBHash.getHashByBytes(1, fileBytes);
                String hashLocal = CBConverter.bytesToHex(bytes);

                JSONObject business = new JSONObject();
                business.put("url", url);
                business.put("type", "MD5");
                business.put("hash", hashLocal);
                CBComPackage mCBComPackage = CBCommunicationHelper.businessRequest(CBConstant.URL_MANIFESTUPDATE, business);

                business = new JSONObject(new String(mCBComPackage.getDataPackage().getBusiness()));
                if (business.getInt("result") == 1) {
                    hash = business.getString("hash");
                } else {
                    hash = null;
                }
            }

            if (hash == null) {
                return null;
            }

            CBLogger.d("开始下载文件...");
            String dataUrl = String.format("%s%s/%s", CBConstant.URL_DATA, platform, url);

            CBLogger.d("文件同步地址：" + dataUrl);

            HttpGet httpget = new HttpGet(dataUrl);
            CBHttpRequestImp httpRequest = new CBHttpRequestImp(httpget);
            CBHttpResponse httpRespone = httpRequest.dataRequest();
            byte[] bytes = httpRespone.getResponseData();

            // The downloaded bytes are hashed with the same algorithm as the local file and must
            // match the server's hash. Only matching or unchecked data is written to PATH_RELEASE
            // + url, overwriting the local copy.
            if (check && !hash.equals(CBConverter.bytesToHex(CBHash.getHashByBytes(1, bytes)))) {
                CBLogger.d("文件同步出错!");
                throw new CBException("");
            } else {
                CBFileOperator.saveToFileByBytes(CBConstant.PATH_RELEASE + url, bytes);
                CBLogger.d("文件同步成功!");
            }

            return bytes;
        } catch (Exception e) {
            CBLogger.t(e);
            throw new CBException(e, "");
        }
    }

    /**
     * Takes a full URL with no URL_BASE prefix and passes the width and height to
     * CBBitmapUtil.reSizeBitmap. It returns null on any exception or an empty or missing body.
     */
    public static Bitmap loadBitmapFromUrl( String url, int width, int height ) {
        try {
            HttpGet httpget = new HttpGet(url);
            CBHttpRequestImp httpRequest = new CBHttpRequestImp(httpget);

            CBHttpResponse httpRespone = httpRequest.dataRequest();
            if (httpRespone != null && httpRespone.getResponseData() != null) {
                byte[] bytes = httpRespone.getResponseData();
                if (bytes != null && bytes.length > 0) {
                    return CBBitmapUtil.reSizeBitmap(bytes, width, height);
                }
            }
        } catch (Exception e) {
            CBLogger.t(e);
        }
        return null;
    }

    /**
     * Same as the sized overload but passes 0 for both dimensions to reSizeBitmap.
     */
    public static Bitmap loadBitmapFromUrl( String url ) {
        try {
            HttpGet httpget = new HttpGet(url);
            CBHttpRequestImp httpRequest = new CBHttpRequestImp(httpget);

            CBHttpResponse httpRespone = httpRequest.dataRequest();
            if (httpRespone != null && httpRespone.getResponseData() != null) {
                byte[] bytes = httpRespone.getResponseData();
                if (bytes != null && bytes.length > 0) {
                    return CBBitmapUtil.reSizeBitmap(bytes, 0, 0);
                }
            }
        } catch (Exception e) {
            CBLogger.t(e);
        }
        return null;
    }

    /**
     * Delegates to the static CBHttpRequestImp.setTimeout. This class has no per-request timeout
     * of its own.
     */
    public static void setTimeout( int timeout ) {
        CBHttpRequestImp.setTimeout(timeout);
    }
}
