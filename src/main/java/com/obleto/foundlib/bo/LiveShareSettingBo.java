package com.obleto.foundlib.bo;

/**
 * The data of LiveShareSettingResponse (a live's share setting); no caller reads a field of it.
 */
public class LiveShareSettingBo {
}
