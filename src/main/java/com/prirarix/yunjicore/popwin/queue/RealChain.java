/*
 * A single step of the popup chain, pointing at one index of the queue's wrapper list. next
 * proceeds the wrapper at that index and hands it a fresh chain for the following index. The
 * proceeded flag makes any second call to next or cancel on the same step do nothing.
 */
package com.prirarix.yunjicore.popwin.queue;

import java.util.List;

class RealChain implements PopChain {
    public final int index;
    public final List<BuilderWrapper<?>> wrappers;
    public boolean proceeded;

    public RealChain(List<BuilderWrapper<?>> wrappers, int index) {
        this.wrappers = wrappers;
        this.index = index;
    }

    @Override
    public void next() {
        if (proceeded) {
            return;
        }
        // Past the end there is nothing to run; the chain simply stops.
        if (index >= wrappers.size()) {
            return;
        }
        PopChain next = new RealChain(wrappers, index + 1);
        wrappers.get(index).proceed(next);
        proceeded = true;
    }

    @Override
    public void cancel() {
        // Jumps to the queue's last builder, which ends the chain; the ones between never show.
        if (proceeded || wrappers.isEmpty()) {
            return;
        }
        int last = wrappers.size() - 1;
        // Index last + 1 makes any next() call on the handed-over chain a no-op.
        wrappers.get(last).proceed(new RealChain(wrappers, last + 1));
        proceeded = true;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
