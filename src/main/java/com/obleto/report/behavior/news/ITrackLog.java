package com.obleto.report.behavior.news;

import org.json.JSONObject;

public interface ITrackLog {
    /**
     * Called with one tracking event encoded as a JSON object.
     */
    void logTrack(JSONObject order);
}
