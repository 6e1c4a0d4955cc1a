package com.obleto.foundlib.bo;

/**
 * The share settings of a live, the data of LiveShareSettingResponse. No file reads a field of it.
 */
public class LiveShareSettingBo {
}
