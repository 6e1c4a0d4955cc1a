package com.obleto.record.videoeditor;

/**
 * 小视频发布成功的事件
 */
public class VideoPublishSuccessEvent {
}
