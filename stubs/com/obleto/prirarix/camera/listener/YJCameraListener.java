// Stand-in for the app's camera module listener (com.obleto.prirarix.camera, not in the first commit; the camera is a device):
// what a camera view reports after a photo or a video is taken.
package com.obleto.prirarix.camera.listener;

public interface YJCameraListener {
    /** A photo was taken; path is the saved picture's uri string. */
    void captureSuccess(String path);

    /** A video was recorded; path is the video, firstFramePath its cover picture. */
    void recordSuccess(String path, String firstFramePath);
}
