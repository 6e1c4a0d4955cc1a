/*
 * Marker interface with no methods; LFRecordVideo implements it.
 */
package cn.welvarex.liveness.listener;

public interface VideoFetcher {
}
