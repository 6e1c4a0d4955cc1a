package com.obleto.found.ui.matteredit.bo;

/**
 * One video of VideoPublishResponse's list. No file reads a field of it.
 */
public class VideoPublishBo {
}
