/*
 * Holds a file's name, byte length, extension, absolute path and last-modified time as one value;
 * fromFile reads them from a File when it is called.
 */
package com.prirarix.yunjicore.utils

import java.io.File

data class FileInfo(
        // 文件名
        val filename: String,
        // 文件字节数（单位：字节）
        val size: Long,
        // 文件扩展名
        val extension: String,
        // 文件绝对路径
        val path: String,
        // 文件最后一次修改时间
        val lastModified: Long
) {
        companion object {
                /**
                 *  由File解析出文件信息类FileInfo
                 */
                fun fromFile(file: File): FileInfo {
                        // Each attribute is read from the file system separately; for a file that
                        // does not exist, length() and lastModified() return 0.
                        return FileInfo(file.name, file.length(), file.extension, file.absolutePath, file.lastModified())
                }

                val EMPTY = FileInfo("", 0, "", "", 0)
        }
}
