/*
 * Click listener for the dialog shown when following fails with status -2: cancel does nothing,
 * and confirm opens the followed-items page through ACTLaunch with argument 0.
 */
package com.prirarix.obleto.activity.IService;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

class V2ModuleServiceImp$13$1 implements YJDialog.OnDialagClickListener {
    public final V2ModuleServiceImp$13 this$1;

    public V2ModuleServiceImp$13$1(V2ModuleServiceImp$13 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void onConfirmClick() {
        ACTLaunch.getInstance().openPayAttention(0);
    }
}
