/*
 * Runs the version check as one step of a popup queue and keeps the chain so finish() can advance
 * it once that check is done. The first build2 call with a handler starts the check without
 * advancing, while a null handler or any later call advances at once.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinBuilder;
import com.obleto.prirarix.personalized.utils.VersionUtil;

/**
 * Description:版本更新弹窗
 */
public class UpdateVersionBuilder implements PopWinBuilder {

    public Activity activity;
    public VersionUtil.VersionHandler versionHandler;
    public boolean handled;
    public PopChain chain;

    public UpdateVersionBuilder(Activity activity, VersionUtil.VersionHandler versionHandler) {
        this.activity = activity;
        this.versionHandler = versionHandler;
    }

    /**
     * Does nothing if build2 has not yet stored a chain.
     */
    public void finish(){
        if(chain != null){
            chain.next();
        }
    }

    @Override
    public void build2(@Nullable Object data, @NonNull PopChain chain) {
        this.chain = chain;
        if(versionHandler == null || handled){
            chain.next();
        }else {
            if(versionHandler != null){
                VersionUtil.checkVersion(versionHandler);
                // Marks the check as started so a repeated build2 call passes straight through.
                handled = true;
            }else {
                chain.next();
            }
        }
    }
}
