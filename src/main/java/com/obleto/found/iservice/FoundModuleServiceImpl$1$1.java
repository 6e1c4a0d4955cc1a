/*
 * Selection callback for the publish popup: it turns the chosen item into a string and forwards
 * it, with the values captured by the enclosing Runnable, to handleShopItemAction.
 */
package com.obleto.found.iservice;

import io.reactivex.rxjava3.functions.Consumer;

class FoundModuleServiceImpl$1$1 implements Consumer {
    public final FoundModuleServiceImpl$1 this$1;

    public FoundModuleServiceImpl$1$1(FoundModuleServiceImpl$1 this$1) {
        this.this$1 = this$1;
    }

    public void accept(Object text) throws Exception {
        FoundModuleServiceImpl.callHandleShopItemAction(this.this$1.this$0, this.this$1.val$activity, text.toString(), this.this$1.val$bo, this.this$1.val$url, this.this$1.val$content, this.this$1.val$height, this.this$1.val$callback);
    }
}
