package com.obleto.foundlib.bo;

/**
 * The data of LiveFinishResponse (a finished live); no caller reads a field of it.
 */
public class LiveFinishBo {
}
