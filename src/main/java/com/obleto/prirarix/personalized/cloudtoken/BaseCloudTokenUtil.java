/*
 * Reads the text of the clipboard's first item after a delay and hands it to a Kotlin callback.
 * Also provides a toast helper that goes through StringUtils.copyTextWithToast.
 */
package com.obleto.prirarix.personalized.cloudtoken;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.StringUtils;

import kotlin.jvm.functions.Function1;

public class BaseCloudTokenUtil {


    public static void readClipboardText(Function1 callback) {
        // The read is posted to run 600 ms later on GoHandler. The callback gets the text, or ""
        // when the clip is missing, has no items, or reading it throws.
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardManager cmb = (ClipboardManager) Cxt.get().getSystemService(Context.CLIPBOARD_SERVICE);
                    // If no ClipboardManager is returned, the callback is never invoked, so
                    // callers must not depend on it firing.
                    if (cmb != null) {
                        ClipData clip = cmb.getPrimaryClip();
                        if (clip != null && clip.getItemCount() > 0) {
                            // Only the first item is read. getText() returns null for a non-text
                            // item, so toString() throws here, control lands in the catch, and the
                            // callback gets "".
                            String content = clip.getItemAt(0).getText().toString();
                            callback.invoke(content);
                        } else {
                            callback.invoke("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.invoke("");
                }
            }
        }, 600);
    }

    public static void showToast(String tips) {
        // Passes tips to copyTextWithToast with an empty second string and false; what those two
        // arguments do is decided inside StringUtils.
        StringUtils.copyTextWithToast(Cxt.get(), tips, "", false);
    }
}
