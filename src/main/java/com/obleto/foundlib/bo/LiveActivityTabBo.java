package com.obleto.foundlib.bo;

import java.io.Serializable;

/**
 * One tab of a live activity (LiveActivityResponse.LiveActivityInfo's tab list). No file reads a field of it.
 */
public class LiveActivityTabBo implements Serializable {
}
