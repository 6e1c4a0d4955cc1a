package com.obleto.live.bo;

/**
 * The state of the live room the viewer is in, for the reports that carry it: 0 while the anchor
 * is live, 1 once the live has ended. LivePlayFragment sets it as the room's state changes.
 */
public class LiveStatusBo {
    public static int sLiveStatus;
}
