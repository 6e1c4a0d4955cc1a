/*
 * Handles the removal dialog's buttons. Cancel does nothing, and confirm passes the stored item's
 * recommendId to the adapter's recommendListener, with 0 for goods or the recId for videos.
 */
package com.obleto.found.adapter;

import com.prirarix.yunjicore.dialog.YJDialog;

class RecommendRemoveConfirmListener implements YJDialog.OnDialagClickListener {

    public final RecommendRemoveConsumer consumer;

    public RecommendRemoveConfirmListener(RecommendRemoveConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onConfirmClick() {
        // BiConsumer.accept may throw any Throwable, so failures are caught and printed and do not
        // escape the dialog callback.
        try{
            if (consumer.adapter.recommendListener!=null){
                if(1==consumer.recommendType){
                    consumer.adapter.recommendListener.accept(consumer.item.getRecommendId(),0);
                }else if(2==consumer.recommendType){
                    consumer.adapter.recommendListener.accept(consumer.item.getRecommendId(),consumer.item.getRecId());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
