/*
 * Runnable that returns the adapter's bound recyclerView to position 0, starting a smooth scroll
 * and then jumping there directly.
 */
package com.obleto.prirarix.personalized.adapter;

class MultiItemQuickAdapter$1 implements Runnable {
    public MultiItemQuickAdapter adapter;

    MultiItemQuickAdapter$1(MultiItemQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.recyclerView.smoothScrollToPosition(0);
        this.adapter.recyclerView.scrollToPosition(0);
    }

}
