/*
 * Shows the cloud token dialog as a queue step, ignoring the data passed to build2. Constructing
 * the builder persists CloudToken_open as true. When the dialog is dismissed, the chain advances
 * first and the foreground listener is registered afterwards.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.content.DialogInterface;

import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.view.cloudtoken.CloudTokenUtil;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinBuilder;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;

import org.jetbrains.annotations.NotNull;

/**
 * 口令使用
 */

public class CommandPlayTokenBuilder implements PopWinBuilder {

    public MainContract.IPopWinProvider provider;

    public CommandPlayTokenBuilder(MainContract.IPopWinProvider provider){
        this.provider = provider;
        YJPersonalizedPreference.getInstance().save("CloudToken_open",true);
    }

    @Override
    public void build2(Object bean, @NotNull final PopChain chain) {
        CloudTokenUtil.showCloudTokenDialog(provider.getContext(), new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                chain.next();
                // Registered only after the dialog closes, not while it is on screen.
                CloudTokenUtil.registerForegroundListener();
            }
        });
    }
}
