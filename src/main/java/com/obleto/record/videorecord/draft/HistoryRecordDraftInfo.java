package com.obleto.record.videorecord.draft;

/**
 * 小视频列表信息
 */
public class HistoryRecordDraftInfo {
}
