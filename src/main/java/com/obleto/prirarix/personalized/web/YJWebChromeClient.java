/*
 * Logs page console output and answers JavaScript alert and prompt calls from a WebView. Console
 * messages are always logged, but they reach the default handling only in debug builds. Alerts are
 * shown as a native dialog when a context was supplied. Prompts are confirmed with the page's
 * default value.
 */
package com.obleto.prirarix.personalized.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.log.YjLog;

/*
 * JS ALERT/COMFIRM/PROMPT的回调函数
 */

public class YJWebChromeClient extends WebChromeClient {
    public Context context;

    public YJWebChromeClient() {
        super();
    }

    public YJWebChromeClient(Context context) {
        super();
        this.context = context;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            String realMsg = consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId();
            YjLog.appInfoLog("ConsoleMsg", ">>>" + realMsg);
        }
        // Returning true in release builds marks the message as already handled.
        if (Cxt.isDebug()) {
            return super.onConsoleMessage(consoleMessage);
        } else {
            return true;
        }
    }

    /**
     * 处理JavaScript的对话框
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        YjLog.appInfoLog("YJWebChromeClient", "onJsAlert  message=" + message);

        try {
            // Without a context, or if building the dialog throws, the alert is confirmed silently
            // below.
            if (context != null) {
                AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(message);
                b.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                b.create().show();
                // The JavaScript result is cancelled immediately, so the page does not wait for
                // the dialog; the dialog stays visible until the button is tapped.
                result.cancel();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null) {
            result.confirm();
        }
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        if (message != null) {
            // Only a message of the form "domc:<number>" is parsed; a non-numeric second part
            // throws NumberFormatException.
            String[] messages = message.split(":");

            if (2 == messages.length) {
                if ("domc".equals(messages[0])) {
                    Long kk = Long.valueOf(messages[1].trim());
                }
            }
        }

        // The prompt returns defaultValue whatever the message was.
        result.confirm(defaultValue);
        return true;
    }
}
