/*
 * Receives byte progress for an image URL, and supplies the granularity SuperGlideModule uses to
 * throttle those reports.
 */
package com.prirarix.yunjicore.image.module;

public interface FastImageProgressListener {

    void onProgress(String imageUrl, long bytesRead, long totalBytes);

    float getGranularityPercentage();
}
