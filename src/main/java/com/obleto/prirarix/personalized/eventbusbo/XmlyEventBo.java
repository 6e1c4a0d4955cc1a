/*
 * An event carrying either a playing flag, or an event tag with a raw track list.
 */
package com.obleto.prirarix.personalized.eventbusbo;

import java.io.Serializable;

public class XmlyEventBo implements Serializable {
    private final boolean playing;

    public XmlyEventBo(boolean playing) {
        this.playing = playing;
    }

    private String eventTag;
    private java.util.List tracks;

    /** The play list's tracks, for the listeners of eventTag. */
    public XmlyEventBo(String eventTag, java.util.List tracks) {
        // Chains to the boolean constructor with false, because playing is final and must be
        // assigned exactly once on every path.
        this(false);
        this.eventTag = eventTag;
        this.tracks = tracks;
    }
}
