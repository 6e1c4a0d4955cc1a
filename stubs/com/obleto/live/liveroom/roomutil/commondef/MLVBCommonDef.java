// Stand-in for the MLVB live-room SDK's common definitions (the vendor's live-room component, not served): the operations on a room's custom fields.
package com.obleto.live.liveroom.roomutil.commondef;

public class MLVBCommonDef {

    /** How setCustomInfo changes a field: set it, or add to or take from a number. */
    public enum CustomFieldOp {
        SET,
        INC,
        DEC
    }
}
