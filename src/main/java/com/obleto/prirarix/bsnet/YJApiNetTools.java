/*
 * Process-wide singleton that configures the shared network layer inherited from BaseYJNetTools.
 * init or initWith builds a NetToolConfig from the Builder, creates the shared YJCache once, and
 * then initializes the client with the application context. After that, the overridden hooks for
 * headers, ticket, DNS, cache name and cache directory delegate to the config and its IUrlRequest.
 * One of the init methods must run first, because getNetConfig returns null until then.
 */
package com.obleto.prirarix.bsnet;

import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.YJCache;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.prirarix.bsnet.inter.IBaseNet;

import io.reactivex.rxjava3.functions.BiConsumer;

import java.io.File;
import java.util.Map;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class YJApiNetTools extends BaseYJNetTools {
    public IBaseNet netConfig;

    /**
     * Created at most once per process by initWith. Later init calls reuse it even when the cache
     * name has changed.
     */
    public static volatile YJCache yjCache;

    public IBaseNet getNetConfig() {
        return netConfig;
    }

    public static volatile YJApiNetTools instance;

    private YJApiNetTools() {
    }

    public static YJApiNetTools getInstance() {
        if (instance == null) {
            synchronized (YJApiNetTools.class) {
                if (instance == null) {
                    instance = new YJApiNetTools();
                }
            }
        }
        return instance;
    }

    static {
        initJoinPoints();

    }


    /**
     * Forwards error codes to the IUrlRequest callback supplied by the app.
     */
    @Override
    public void handleErrorCode(int errorCode , String msg) {

            getNetConfig().getUrlRequest().onError(errorCode, msg);

    }

    /**
     * Uses the context cache directory's path both as base URL and as cache directory, so
     * getCacheName resolves to that path.
     */
    public void initDefault() {
        NetToolConfig.Builder builder = new NetToolConfig.Builder();
        builder.setBaseUrl(getDefaultCacheDir().getPath());
        builder.setCacheDir(getDefaultCacheDir());
        init(builder);
    }

    public void init(NetToolConfig.Builder builder) {
        initWith(builder, null, null);
    }

    public void initWith(NetToolConfig.Builder builder, OkHttpClient apiClientOkHttp, BiConsumer uploadFile) {
        try {
            // A null builder is reported through the catch block below rather than thrown, and
            // netConfig stays as it was.
            if (builder == null)
                throw new NullPointerException("net builder not null");
            // netConfig must be assigned before YJCache is created, because getCacheName reads it.
            netConfig = builder.build();

            if (yjCache == null) {
                synchronized (YJApiNetTools.class) {
                    if (yjCache == null) {
                        yjCache = YJCache.get(getCacheName());
                    }
                }
            }

            // init passes null for both the client and the upload consumer.
            initClient(Cxt.get(), apiClientOkHttp, uploadFile);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionPoint, this, null, e));
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return getNetConfig().getUrlRequest().getHeaders();
    }

    @Override
    public String getTicket2() {
        return getNetConfig().getUrlRequest().getTicket();
    }

    @Override
    public Dns getDns(String host) {
        return getNetConfig().getUrlRequest().resolveDns(host);
    }

    @Override
    public String getCacheName() {
        // An empty base URL falls back to the context cache directory's path.
        String name = getNetConfig().getBaseUrl();
        return TextUtils.isEmpty(name) ? getDefaultCacheDir().getPath() : name;
    }

    public final File getDefaultCacheDir() {
        return Cxt.get().getCacheDir();
    }

    @Override
    public File getCacheDir2() {
        File file;
        // When the config has no cache directory, the context cache directory is used instead.
        file = getNetConfig().getCacheDir();
        return file == null ? getDefaultCacheDir() : file;
    }

/****************************** AspectJ ***********************************/


    public static JoinPoint.StaticPart exceptionPoint;

    /**
     * Runs from the static initializer and builds the static part reported when initWith catches
     * an exception.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("YJApiNetTools.java", YJApiNetTools.class);
        exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.YJApiNetTools", "java.lang.Exception", "e"), 89);
    }

}
