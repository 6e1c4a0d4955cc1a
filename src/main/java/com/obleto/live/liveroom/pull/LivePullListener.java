/*
 * Declares three no-argument callbacks for a pull listener implementation.
 */
package com.obleto.live.liveroom.pull;

public interface LivePullListener {
    void onFromHasToNoNet();
    void resumeLive();
    void pauseLive();
}
