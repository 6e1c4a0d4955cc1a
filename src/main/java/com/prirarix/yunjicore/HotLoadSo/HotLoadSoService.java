package com.prirarix.yunjicore.HotLoadSo;

import android.content.Context;

import com.obleto.prirarix.ud.download.DownloadOkHttp;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Brings the live and record SDK's native libraries in: when soLibDir does not hold them with
 * their digests, it fetches the SDK package, unpacks it there and checks again. The outcome is
 * posted as InitTxLIteSdkEventBo.
 */
public final class HotLoadSoService {

    private static volatile boolean loading;

    private HotLoadSoService() {
    }

    /** force fetches even while an earlier fetch runs. */
    public static void launchHotLoad(Context context, boolean force) {
        if (SoUtils.checkSoFileMd5()) {
            EventBus.getDefault().post(new InitTxLIteSdkEventBo(true));
            return;
        }
        if (loading && !force) {
            return;
        }
        loading = true;
        DownloadOkHttp.getInstance().get(SoFileConstant.sdkDownloadUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    finish(false);
                    return;
                }
                try (InputStream in = body.byteStream()) {
                    new File(SoFileConstant.soLibDir).mkdirs();
                    SoUtils.unzipStream(SoFileConstant.soLibDir, in);
                    finish(SoUtils.checkSoFileMd5());
                } catch (IOException e) {
                    finish(false);
                }
            }
        });
    }

    /** Drops a fetch that is running; its outcome is not posted. */
    public static void stopHotLoad(Context context) {
        DownloadOkHttp.getInstance().cancelByTag(SoFileConstant.sdkDownloadUrl);
        loading = false;
    }

    private static void finish(boolean success) {
        boolean wasLoading = loading;
        loading = false;
        if (wasLoading) {
            EventBus.getDefault().post(new InitTxLIteSdkEventBo(success));
        }
    }
}
