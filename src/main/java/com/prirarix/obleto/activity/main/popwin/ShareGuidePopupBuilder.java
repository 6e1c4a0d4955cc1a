/*
 * Decides whether the share-guide step runs and hands the display to an outside callback. The step
 * is skipped unless the static flag is on, the share_popup_tag preference is false and the user is
 * a seller.
 */
package com.prirarix.obleto.activity.main.popwin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinBuilder;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;

public class ShareGuidePopupBuilder implements PopWinBuilder {

    /**
     * Static, so it applies to every instance. It starts false, which skips the step until other
     * code sets it.
     */
    public static boolean enabled = false;

    public CallBack callBack;

    @Override
    public void build2(@Nullable Object data, @NonNull PopChain chain) {
        boolean currentUserHasShareGuided = YJPersonalizedPreference.getInstance().getBoolean("share_popup_tag", false);
        if (!enabled || currentUserHasShareGuided || !Authentication.getInstance().isSeller()) {
            chain.next();
            return;
        }

        // Once the callback is called, only it can advance the chain. Without a callback the queue
        // continues at once.
        if (callBack != null) {
            callBack.proceed(chain);
        } else {
            chain.next();
        }
    }

    public interface CallBack {
        void proceed(@NonNull PopChain chain);
    }
}
