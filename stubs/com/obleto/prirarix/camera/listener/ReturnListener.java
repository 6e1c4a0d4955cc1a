// Stand-in for the app's camera module listener (com.obleto.prirarix.camera, not in the first commit; the camera is a device):
// the camera view's back control was tapped.
package com.obleto.prirarix.camera.listener;

public interface ReturnListener {
    void onReturn();
}
