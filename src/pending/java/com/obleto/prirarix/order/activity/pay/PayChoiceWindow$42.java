/*
 * Runnable that passes the captured window to PayChoiceWindow.handlePostedTask when it runs.
 */
package com.obleto.prirarix.order.activity.pay;

class PayChoiceWindow$42 implements Runnable {
    public final PayChoiceWindow val$window;

    public PayChoiceWindow$42(PayChoiceWindow window) {
        this.val$window = window;
    }

    @Override
    public void run() {
        PayChoiceWindow.handlePostedTask(this.val$window);
    }
}
