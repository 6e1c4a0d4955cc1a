package com.obleto.im.model;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * One chat message as the web page hands it over in JSON. IMPushService reads it from that JSON
 * and MsgManager sends it on as the message's body, so every field the page wrote is kept as it
 * was; the client itself only reads the id, the sender's user type and the receiver.
 */
public class ImMessage extends LinkedHashMap<String, JsonElement> {

    public String getMsgId() {
        return text("msgId");
    }

    public String getFromType() {
        return text("fromType");
    }

    public String getTo() {
        return text("to");
    }

    private String text(String key) {
        JsonElement value = get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
