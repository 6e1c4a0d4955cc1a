/*
 * Makes sure a framework session exists before a payment screen is used, and routes results from
 * background work to the UI thread. onCreate reads the handshake state. Some states only wait for
 * the session listener, some also start a handshake on a new thread, and any other state counts as
 * ready. onStop removes the listener, and onRestart either restores it or checks the state again,
 * guided by the waitingForSession flag. Worker code posts results with sendResponseMessage.
 * handleMessage handles the shared cases (progress message 900 and response code CPFO010) and
 * passes everything else to onCustomMessage for subclasses.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.CBFrameworkListener;
import com.lanvelix.cbframework.R;
import com.lanvelix.cbframework.messagecenter.CBTopActivityManager;
import com.lanvelix.cbframework.security.CBSessionManager;
import com.lanvelix.cyberpay.assist.common.manager.PayActivityManager;
import com.lanvelix.cyberpay.assist.common.util.DialogCreater;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.ProgressDialogCreater;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;

/**
 * 
  *    此类主要定义了界面的基本操作
 */
public class CyberPayBaseActivity extends Activity implements Handler.Callback
{

    /**
     * Built with this activity as its callback, so every posted message ends in handleMessage on
     * the thread that created the activity. Worker threads can therefore hand results to UI code
     * through it.
     */
    protected Handler handler = new Handler(this);

    /**
     * Reacts only to event codes 3004 and 3005. In both cases it clears the waiting flag,
     * unregisters itself and closes the progress dialog, so it acts at most once per wait.
     */
    private CBFrameworkListener.SessionEventListener sessionListener = new CBFrameworkListener.SessionEventListener()
    {
        @Override
        public void onSessionEvent(int eventCode, Object eventData)
        {
            // 3004 is treated as the session being ready, and only the main activity goes on to
            // onSessionReady.
            if (eventCode == 3004)
            {
                waitingForSession = false;
                CBFramework.removeListener(sessionListener);
                ProgressDialogCreater.dismiss();
                if (isMainActivity())
                {
                    onSessionReady();
                }
            }
            else if (eventCode == 3005)
            {
                // 3005 is treated as a network failure. The notice's button closes this screen and
                // leaves the payment flow through Util.resetAndExit.
                waitingForSession = false;
                CBFramework.removeListener(sessionListener);
                ProgressDialogCreater.dismiss();
                // 网络异常
                DialogCreater.showNotice(CyberPayBaseActivity.this,
                        getResources().getString(R.string.wifi_not),
                        new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                CyberPayBaseActivity.this.finish();
                                Util.resetAndExit();
                            }

                        });
            }
        }

    };

    /**
     * True from the moment a handshake wait begins until the listener receives 3004 or 3005.
     * onRestart reads it to tell whether onStop cut a wait short.
     */
    private boolean waitingForSession = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and before any setContentView in subclasses.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.startHandshake();
    }

    private void startHandshake()
    {
        // State 1 only waits for the listener. States -1, 2 and 3 also run
        // CBSessionManager.handshake off the UI thread. Any other value counts as a ready session
        // and calls onSessionReady at once, on the main activity only.
        switch (CBFramework.getHandshakeState())
        {
            case 1:
                waitingForSession = true;
                ProgressDialogCreater.show(this);
                CBFramework.addListener(sessionListener);
                break;
            case -1:
            case 2:
            case 3:
                waitingForSession = true;
                ProgressDialogCreater.show(this);
                CBFramework.addListener(sessionListener);
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        CBSessionManager.handshake();
                    }
                }.start();
                break;
            default:
                if (isMainActivity())
                {
                    onSessionReady();
                }
                break;
        }
    }

    /**
     * Compares exact classes, so a subclass of CyberPayMainActivity does not count and never
     * receives onSessionReady.
     */
    private boolean isMainActivity()
    {
        return this.getClass() == CyberPayMainActivity.class;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        CBFramework.getSecurityKeyboard().hide();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Tells the top-activity tracker that this screen left the foreground; onResume reports it
        // back.
        CBTopActivityManager.onActivityPause();
        CBFramework.getSecurityKeyboard().hide();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Once the listener is removed here, events that arrive while the screen is stopped are
        // missed; onRestart makes up for that.
        CBFramework.removeListener(sessionListener);
        CBFramework.getSecurityKeyboard().hide();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        CBTopActivityManager.onActivityResume(this);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        if (waitingForSession)
        {
            // A handshake still under way (-2) only needs back the listener that onStop removed.
            // Otherwise its event came while stopped, so the state is read again.
            if (CBFramework.getHandshakeState() == -2)
            {
                CBFramework.addListener(sessionListener);
            }
            else
            {
                waitingForSession = false;
                ProgressDialogCreater.dismiss();
                this.startHandshake();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Any key, not only Back, first closes a visible security keyboard and is consumed. The
        // key reaches normal handling only when that keyboard is hidden.
        if (CBFramework.getSecurityKeyboard().isShowing())
        {
            CBFramework.getSecurityKeyboard().hide();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     *   @param msgid
     *   @param responseInfo
     */
    public void sendResponseMessage(int msgid, ResponseInfo responseInfo)
    {
        // Can be called from any thread. The message carries msgid in what and the response in
        // obj.
        Message message = handler.obtainMessage();
        message.what = msgid;
        message.obj = responseInfo;
        handler.sendMessage(message);
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // Always returns true, so a message counts as handled whether or not onCustomMessage acted
        // on it.
        if (handleSpecialMessage(msg))
        {
            return true;
        }
        else
        {
            onCustomMessage(msg);
        }
        return true;
    }

    private boolean handleSpecialMessage(Message msg)
    {
        // Message 900 only shows the progress dialog and is consumed here, so it is not passed on
        // to onCustomMessage.
        if (msg.what == 900)
        {
            ProgressDialogCreater.show(this);
            return true;
        }
        else if (msg.obj instanceof ResponseInfo)
        {
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            // Response code CPFO010 ends the payment flow whatever the message id. After the
            // notice is tapped, the listener is removed, the flow is reset and this screen
            // finishes. Other responses fall through to onCustomMessage.
            if ("CPFO010".equals(responseInfo.getCode()))
            {
                ProgressDialogCreater.dismiss();
                DialogCreater.showNotice(this, responseInfo.getMessage(), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        CBFramework.removeListener(sessionListener);
                        Util.resetAndExit();
                        finish();
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     *   @param act
     */
    public void registerActivity(Activity act)
    {
        try
        {
            // Failures from the activity manager are logged and swallowed, so callers of these
            // three helpers never see an exception.
            PayActivityManager.getInstance().addActivity(act);
        }
        catch (Exception he)
        {
            LoggerUtil.logException(he);
        }
    }

    /**
     *   @param act
     */
    public void unregisterActivity(Activity act)
    {
        try
        {
            PayActivityManager.getInstance().removeActivity(act);
        }
        catch (Exception he)
        {
            LoggerUtil.logException(he);
        }
    }

    public void clearActivities()
    {
        try
        {
            // Finishes every activity the manager tracks, which can include this one.
            PayActivityManager.getInstance().finishAll();
        }
        catch (Exception he)
        {
            LoggerUtil.logException(he);
        }
    }

    /**
     * Hook that runs once the session is usable, and only on CyberPayMainActivity; it does nothing
     * by default.
     */
    protected void onSessionReady()
    {

    }

/**
 *   @param msg   
 *   @return    boolean   
 */
    public boolean onCustomMessage(Message msg)
    {
        // By default the message is ignored; subclasses override this to handle their own message
        // ids. handleMessage does not use the return value.
        return false;
    }

}
