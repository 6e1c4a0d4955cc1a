/*
 * Process-wide facade over ChannelWrapper's SessionChannel. init hands the context and config to
 * the wrapper. sendData, sendMessage and logout each fetch the current channel and return false
 * when there is none or the call throws. Callbacks are added and removed through the wrapper, and
 * release disconnects it. The single instance is built in a static initializer, so
 * ChannelWrapper.getInstance runs when this class first loads.
 */
package com.obleto.im.wrapper;

import android.content.Context;

import androidx.annotation.RequiresPermission;

import com.obleto.im.SessionCallBack;
import com.obleto.im.SessionChannel;
import com.obleto.im.config.YIMConfig;

public class YIMManager {
    public ChannelWrapper channelWrapper;
    public static YIMManager instance;

    static {
        instance = new YIMManager();
    }

    public static YIMManager getInstance() {
        return instance;
    }

    private YIMManager() {
        channelWrapper = ChannelWrapper.getInstance();
    }

    /**
     * Runs on a new thread and calls sendData up to five times. It sleeps 500 ms after every try,
     * a successful one included, before checking the result and stopping. An interrupt is only
     * printed and the loop goes on, and the caller never learns the outcome.
     */
    public void sendWithRetry(final int type, final String data) {
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 5; i++) {
                    boolean b = sendData(type, data);
                    try {
                        Thread.sleep(500);//两个请求间隔500ms
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (b) {
                        break;
                    }
                }
            }
        }.start();

    }


    /**
     * @param config  配置信息
     * @return init SUCCESS Descrption: This method initialize IM
     */
    @RequiresPermission("com.obleto.android.permission.SESSION_SERVICE")
    public boolean init(Context context, YIMConfig config) {
        // A null context fails here with a message rather than inside the wrapper; a null config
        // is passed on unchecked.
        if (context == null) {
            throw new NullPointerException("app must not Null");
        }
        return channelWrapper.init3(context, config);
    }

    /**
     * True means dispatch returned without throwing, not that the message was delivered; channel
     * exceptions are printed and turned into false.
     */
    public boolean sendData(int type, String param) {
        try {
            SessionChannel mSession = channelWrapper.getChannel();

            if (mSession != null) {
                mSession.dispatch(type, param);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 退出 登入
     */
    public boolean logout() {
        try {
            SessionChannel mSession = channelWrapper.getChannel();

            if (mSession != null) {
                mSession.logout();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Adds to the wrapper's callbacks rather than replacing them; removeCallBack undoes it.
     */
    public void setCallBack(SessionCallBack callBack) {
        channelWrapper.addCallBack(callBack);
    }

    /**
     * 发送上行指令
     */
    public boolean sendMessage(String message) {
        try {
            SessionChannel mSession = channelWrapper.getChannel();

            if (mSession != null) {
                mSession.send(message);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 主动停止建立链接
     */
    public void release() {
        channelWrapper.disconnect();
    }

    public void removeCallBack(SessionCallBack sessionCallBack) {
        channelWrapper.removeCallBack(sessionCallBack);

    }

}
