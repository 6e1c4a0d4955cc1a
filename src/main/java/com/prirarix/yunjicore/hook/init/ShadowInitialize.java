/*
 * Builds three startup tasks for DelayInitDispatcher. One warms up the WebView provider through
 * reflection, but only below API 28. One points the RenderScript disk cache at the application's
 * code cache directory when no cache directory is set yet. One configures JsonErrorHandler. Each
 * factory returns a new anonymous Task whose run calls a private helper or does the setup inline.
 * The two reflective helpers time their work with uptimeMillis and catch every Throwable, so a
 * failure is logged and never thrown.
 */
package com.prirarix.yunjicore.hook.init;

import android.app.Application;
import android.os.Build;
import android.os.SystemClock;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.JsonErrorHandler;
import com.prirarix.utils.JsonSyntaxErrorListener;
import com.prirarix.utils.ReflectUtils;
import com.obleto.prirarix.log.YjLog;

import java.io.File;

public class ShadowInitialize {
    private static final String TAG = "ShadowInitialize";

    /**
     * Each call returns a fresh Task. The work runs only when the dispatcher calls run.
     */
    public static DelayInitDispatcher.Task preloadWebView() {
        return new DelayInitDispatcher.Task(true, "preloadWebView") {
            @Override
            public void run() {
                startChromiumEngine();
            }
        };
    }

    private static void startChromiumEngine() {
        // On API 28 and above this method does nothing at all, not even logging.
        if (Build.VERSION.SDK_INT < 28) {
            try {
                long now = SystemClock.uptimeMillis();
                // Gets the WebView provider from WebViewFactory.getProvider and calls its
                // startYourEngines(true) through reflection. This is what loads the engine before
                // the first WebView is created.
                ReflectUtils.reflect("android.webkit.WebViewFactory").method("getProvider").method("startYourEngines", true);
                YjLog.appInfoLog(TAG, "Start chromium engine" + " complete: " + (SystemClock.uptimeMillis() - now) + " ms");
            } catch (Throwable t) {
                YjLog.appInfoLog(TAG, "Start chromium engine" + " error:" + t);
                t.printStackTrace();
            }
        }
    }

    public static DelayInitDispatcher.Task renderScript() {
        return new DelayInitDispatcher.Task(true, "fixRenderScript") {
            @Override
            public void run() {
                checkRenderScript();
            }
        };
    }

    private static void checkRenderScript() {
        try {
            long now = SystemClock.uptimeMillis();
            // The static mCacheDir field is read first, so an existing cache directory is never
            // replaced.
            if (ReflectUtils.reflect("android.renderscript.RenderScriptCacheDir").field("mCacheDir").get() == null) {
                // No Context is passed in, so the Application is looked up through
                // ActivityThread.currentActivityThread().
                Object app = ReflectUtils.reflect("android.app.ActivityThread").method("currentActivityThread").method("getApplication").get();
                // This check also skips the setup when the lookup returns null.
                if (app instanceof Application) {
                    File file = ((Application) app).getCodeCacheDir();
                    ReflectUtils.reflect("android.renderscript.RenderScriptCacheDir").method("setupDiskCache", file);
                    YjLog.appInfoLog(TAG, "RenderScript check: " + file);
                }
            }
            // Logs the elapsed time whether or not the cache directory was set up.
            YjLog.appInfoLog(TAG, "RenderScript check: " + (SystemClock.uptimeMillis() - now) + " ms");
        } catch (Throwable t) {
            YjLog.appInfoLog(TAG, "RenderScript check:" + t);
            t.printStackTrace();
        }
    }

    public static DelayInitDispatcher.Task gsonScript() {
        return new DelayInitDispatcher.Task(false, "gsonScript") {
            @Override
            public void run() {
                // The "msg" and "code" fields are registered with JsonErrorHandler as ignored.
                JsonErrorHandler.addIgnoreField("msg");
                JsonErrorHandler.addIgnoreField("code");
                // A syntax-error listener is installed only when Cxt.isDebug() is true; otherwise
                // null is passed to setListener.
                JsonErrorHandler.setListener(Cxt.isDebug() ? new JsonSyntaxErrorListener() {
                    @Override
                    public void onJsonSyntaxError(String json, String value) {
                        // Logs the whole JSON text; the value argument is not logged.
                        YjLog.appInfoLog(TAG, "syntax exception: " + json);
                    }
                } : null);
            }
        };
    }
}
