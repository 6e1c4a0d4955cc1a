package com.obleto.record.videoeditor.bgm.utils;

/**
 * 管理所有与bgm相关的东西
 */
public class TCMusicManager {
}
