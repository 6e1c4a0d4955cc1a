package com.obleto.foundlib.utils;

/**
 * @描述 文件处理工具
 */
public class FileUtil {
}
