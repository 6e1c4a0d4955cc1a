/*
 * Queue step for the clipboard tip. When a callBack is set, it receives true and the chain;
 * otherwise the chain advances immediately.
 */
package com.prirarix.obleto.activity.main.popwin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinBuilder;

/**
 * 剪切板信息提示弹窗
 */
public class ClipTipPopupBuilder implements PopWinBuilder {

    /**
     * Set from outside before build2 runs; if it is left null, the step is skipped.
     */
    public CallBack callBack;

    @Override
    public void build2(@Nullable Object result, @NonNull final PopChain chain) {
        if (null != callBack){
            callBack.onClipTipResult(true, chain);
        }else {
            chain.next();
        }
    }

    public interface CallBack{
        void onClipTipResult(boolean isShowed, @NonNull PopChain chain);
    }
}
