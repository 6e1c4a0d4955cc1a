/*
 * A callback interface with one method that receives a width and a height.
 */
package com.prirarix.yunjicore.image.loader;

public interface SourceReadyListener {
    void onResourceReady(int width,int height);

}
