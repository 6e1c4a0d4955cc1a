package com.video.mrecord.camera;

/**
 * The recorder the recording screen uses; its takes are written by the LiteAV SDK.
 */
public class MediaRecorderNative extends MediaRecorderBase {
}
