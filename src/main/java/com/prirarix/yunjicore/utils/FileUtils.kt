/*
 * Gives one place to read and write app cache files and shared-storage media, returning a Uri in
 * both storage modes. Each public-storage call builds a relative path under DCIM or Downloads and
 * then branches on useMediaStore. On Q and later it inserts or queries a MediaStore row and
 * streams into that row's content Uri; otherwise it writes a plain File under the external storage
 * root. Every write ends in compressToUri for bitmaps or copyUri for raw bytes, and both open
 * streams through the content resolver and throw IOException when they fail. Lookup helpers branch
 * on the file or content scheme and report missing data as false, 0, an empty string or
 * FileInfo.EMPTY.
 */
package com.prirarix.yunjicore.utils

import android.content.ContentUris
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.prirarix.utils.Cxt
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * 采取统一的方式操作文件、资源等
 * 对于已有文件的操作，建议直接使用 uri 来读写文件
 * 对于需要在应用内部读写数据，直接使用 File
 */
object FileUtils {
    /**
     * Computed once when the object is first used; it selects the MediaStore branch or the
     * direct-File branch in every gallery, download and lookup method.
     */
    private val useMediaStore = VersionCompat.isQOrLater()

    /**
     * 根据 url 的 md5 生成文件名，保留原有的扩展名
     */
    @JvmStatic
    fun buildFileName(videoUrl: String): String {
        // Everything after the last slash becomes the name, so the extension keeps anything after
        // the last dot. For example, ".../a/clip.mp4" gives "clip.mp4", which gives "<hex>.mp4",
        // while "clip.mp4?x=1" gives the format "mp4?x=1".
        val filename = videoUrl.substring(videoUrl.lastIndexOf("/") + 1)
        // substringAfterLast returns the whole string when there is no dot, so "clip" becomes
        // "<hex>.clip".
        val format = filename.substringAfterLast(".")
        return "${ImageUtils.md5Hex(videoUrl)}.$format"
    }

    /**
     * 应用缓存目录下的 videos 目录
     */
    @JvmStatic
    @JvmOverloads
    fun getVideoDir(child: String? = null): File {
        return buildPath(getAppCacheDir("videos"), child)
    }

    /**
     * 外部存储 DCIM/YJ_video 下的视频目录
     */
    @JvmStatic
    @JvmOverloads
    fun getPublicVideoDir(child: String? = null): File {
        // The null child segment is dropped by buildPath, and the directories are created as a
        // side effect of the call.
        return buildPath(getExternalDir(), Environment.DIRECTORY_DCIM, "YJ_video", child)
    }

    /**
     * 寻找指定名称的视频文件，找到后确认该文件是否可读
     */
    @JvmStatic
    fun findVideoUri(filename: String, child: String?): Uri {
        val contentResolver = Cxt.get().contentResolver
        // Built without a trailing separator, for example "DCIM/YJ_video", so that it can be
        // compared with the trimmed RELATIVE_PATH below.
        var relativeDir = Environment.DIRECTORY_DCIM
        if (child != null) relativeDir += File.separatorChar + child
        // On Q and later, files are matched by display name in MediaStore and then filtered by
        // folder, because the same name can exist in several folders.
        if (useMediaStore) {
            contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.RELATIVE_PATH),
                MediaStore.Video.Media.DISPLAY_NAME + "=?",
                arrayOf(filename),
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var uriRelativePath = cursor.getString(1)
                    // MediaStore stores RELATIVE_PATH with a trailing separator, so
                    // "DCIM/YJ_video/" is trimmed to "DCIM/YJ_video" before the string comparison.
                    if (uriRelativePath.lastIndexOf(File.separatorChar) == uriRelativePath.lastIndex) {
                        uriRelativePath = uriRelativePath.substring(0, uriRelativePath.lastIndex)
                    }
                    if(relativeDir == uriRelativePath){
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            id
                        )
                        // A row can outlive its file, so each candidate is opened once. The first
                        // candidate that can be read is returned, and later rows are not checked.
                        if (uriExists(uri)) return uri
                    }
                }
                return Uri.EMPTY
            }
        } else{
            // Before Q, the lookup is a plain existence check on the same relative path under the
            // external storage root.
            File(getExternalDir("$relativeDir"), filename).apply {
                if(exists()) return Uri.fromFile(this)
            }
        }
        return Uri.EMPTY
    }

    /**
     * 判断 uri 指向的文件是否存在，兼容 file / content
     */
    @JvmStatic
    fun uriExists(uri: Uri): Boolean {
        // A missing path becomes "", and for a file Uri that simply makes exists() return false.
        val uriPath = uri.path ?: ""
        val scheme = uri.scheme
        // Any scheme other than file or content, including the null scheme of Uri.EMPTY, counts as
        // not existing.
        return when (scheme) {
            "file" -> File(uriPath).exists()
            "content" -> {
                try {
                    // Opening for read and closing at once tests that the content is reachable
                    // without reading any of it. Only FileNotFoundException is caught here.
                    val fileDescriptor = Cxt.get().contentResolver.openAssetFileDescriptor(uri, "r")
                    if(fileDescriptor == null) return false
                    fileDescriptor.close()
                    true
                } catch (exception: FileNotFoundException) {
                    exception.printStackTrace()
                    false
                }
            }
            else -> false
        }
    }

    @JvmStatic
    fun uriStringExists(uriString: String): Boolean {
        val uri = Uri.parse(uriString)
        return uriExists(uri)
    }

    /**
     * Chooses JPEG or PNG from the destination file name, through getCompressFormat, and returns a
     * file Uri for that file.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmapToFile(bitmap: Bitmap, destFile: File, quality: Int): Uri {
        val uri = Uri.fromFile(destFile)
        val name = destFile.name
        compressToUri(uri,
            bitmap,
            name.getCompressFormat(),
            quality)
        return uri
    }

    @JvmStatic
    @JvmOverloads
    @Throws(IOException::class)
    fun saveBitmapToCache(
        bitmap: Bitmap,
        child: String?,
        filename: String,
        quality: Int = 100
    ): Uri {
        // Writes into the images directory of the app cache, which is created along the way, with
        // full quality unless told otherwise.
        return saveBitmapToFile(bitmap, File(getImagesDir(child), filename), quality)
    }

    @JvmStatic
    @JvmOverloads
    @Throws(IOException::class)
    fun saveBitmapToGallery(
        bitmap: Bitmap,
        child: String?,
        filename: String,
        quality: Int = 100
    ): Uri {
        // For example, the child "YJ_photo" gives "DCIM/YJ_photo", which is used as RELATIVE_PATH
        // or as a folder under external storage.
        var relativeDir = Environment.DIRECTORY_DCIM
        if (child != null) relativeDir += File.separatorChar + child
        val contentResolver = Cxt.get().contentResolver
        return if (useMediaStore) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                put(MediaStore.Images.Media.MIME_TYPE, filename.getMimeType())
                put(MediaStore.Images.Media.RELATIVE_PATH, relativeDir)
            }
            // The row has to be inserted before its Uri can be opened for writing. A null insert
            // result becomes an IOException, and no bitmap is written in that case.
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?.apply{
                    compressToUri(this, bitmap, filename.getCompressFormat(), quality)
                } ?: throw IOException("图片信息保存失败")
        } else {
            // Before Q, the bitmap is written straight to a File under external storage, which the
            // caller gets back as a file Uri.
            Uri.fromFile(File(getExternalDir(relativeDir), filename)).apply {
                compressToUri(this, bitmap, filename.getCompressFormat(), quality)
            }
        }
    }

    /**
     * 将图片文件保存到相册的 YJ_photo 目录
     */
    @JvmStatic
    @Throws(IOException::class)
    fun saveImageFileToGallery(file: File): Uri {
        // decodeFile returns null both for a missing file and for one that is not an image, and
        // both cases are reported as FileNotFoundException.
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            ?: throw FileNotFoundException("文件不存在: $file")
        return saveBitmapToGallery(bitmap, "YJ_photo", file.name)
    }

    /**
     * @return 下载目录生成的新 uri
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyToDownloads(sourceUri: Uri, child: String?): Uri {
        // Checked first so that a source that cannot be read fails before any destination row or
        // file is created.
        if (!uriExists(sourceUri)) throw FileNotFoundException("文件不存在: $sourceUri")
        // The destination keeps the source's display name. For a content Uri whose query has no
        // rows this is "".
        val filename = getFileName(sourceUri)
        var relativeDir = Environment.DIRECTORY_DOWNLOADS
        if (child != null) relativeDir += File.separatorChar + child
        val contentResolver = Cxt.get().contentResolver
        return if (useMediaStore) {
            ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, filename)
                put(MediaStore.Downloads.RELATIVE_PATH, relativeDir)
            }.let {
                return contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, it)
                    ?.apply {
                        copyUri(sourceUri, this)
                    } ?: throw IOException("文件信息保存失败")
            }
        } else {
            // childFile refuses names that would resolve outside the Downloads folder, which
            // matters because the name comes from the source Uri.
            Uri.fromFile(childFile(getExternalDir(relativeDir), filename)).apply {
                copyUri(sourceUri, this)
            }
        }
    }

    @JvmStatic
    @Throws(FileNotFoundException::class, IOException::class)
    fun copyUriToDirectory(uri: Uri, directory: File): File {
        // A size of 0 is treated the same as a missing source, since getFileInfo reports failures
        // as FileInfo.EMPTY.
        val info = getFileInfo(uri)
        if(info.size == 0L) throw IOException("文件不存在，或者文件大小为 0，uri = $uri")
        directory.mkdirs()
        if (directory.exists()) {
            return childFile(directory, info.filename).apply {
                // The copy is skipped when the source path already equals the destination path, so
                // a file is never opened for reading and writing onto itself.
                if (uri.path != this.path) {
                    copyUri(uri, Uri.fromFile(this))
                }
            }
        } else{
            // Reached when mkdirs could not create the directory and it did not already exist.
            throw FileNotFoundException("不存在或无法创建的目录：${directory.absolutePath}")
        }
    }

    @JvmStatic
    @JvmOverloads
    @Throws(Exception::class)
    fun saveVideoToGallery(
        file: File,
        child: String?,
        videoDuration: Long = 0
    ): Uri {
        // The source must exist before anything is inserted, so a missing file leaves no empty
        // gallery entry behind.
        if (!file.exists()) throw FileNotFoundException("文件不存在: $file")
        var relativeDir = Environment.DIRECTORY_DCIM
        if (child != null) relativeDir += File.separatorChar + child
        val contentResolver = Cxt.get().contentResolver
        return if (useMediaStore) {
            ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
                // The MIME type is always "video/mp4", and the duration defaults to 0 when the
                // caller gives none.
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.RELATIVE_PATH, relativeDir)
                put(MediaStore.Video.Media.DURATION, videoDuration)
            }.let {
                return contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it)
                    ?.apply {
                        copyFile(file, this)
                    } ?: throw IOException("文件信息保存失败")
            }
        } else{
            Uri.fromFile(File(getExternalDir(relativeDir), file.name)).apply {
                copyFile(file, this)
            }
        }
    }

    /**
     * 清除应用的缓存目录
     */
    @JvmStatic
    fun clearCache() {
        Cxt.get().run {
            // Deletes the cache directories themselves together with their contents. The external
            // one is skipped when the platform reports none.
            externalCacheDir?.deleteRecursively()
            cacheDir.deleteRecursively()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun loadBitmap(uri: Uri, options: BitmapFactory.Options? = null): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // Decoding works from a descriptor opened for read, so it handles both file and
            // content Uris. Any failure, and a null from decoding, leaves the result null.
            Cxt.get().contentResolver.openFileDescriptor(uri, "r")?.use {
                bitmap = BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, options)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return bitmap
    }

    /**
     * 统计外部与内部缓存目录的大小之和
     */
    @JvmStatic
    fun getCacheSize(): Double {
        val context = Cxt.get()
        val externalCacheDir = context.externalCacheDir
        var cacheSize = 0.0
        // The external cache is counted only when it is present. The argument 1 is passed
        // unchanged to FileSizeUtil for both directories.
        if (externalCacheDir != null) cacheSize +=
            FileSizeUtil.getFileSize(externalCacheDir.absolutePath, 1)
        cacheSize += FileSizeUtil.getFileSize(context.cacheDir.absolutePath, 1)
        return cacheSize
    }

    /**
     * 获取应用的缓存目录，外部缓存目录不存在时使用内部缓存目录
     */
    @JvmStatic
    @JvmOverloads
    fun getAppCacheDir(child: String? = null): File {
        val context = Cxt.get()
        var cacheDir: File? = context.externalCacheDir
        // Falls back to the internal cache when external storage reports no cache directory or
        // that directory is missing, so the result is never null.
        if (cacheDir == null || !cacheDir.exists())
            cacheDir = context.cacheDir
        return buildPath(cacheDir!!, child)
    }

    /**
     * 获取应用的文件目录，外部文件目录不存在时使用内部文件目录
     */
    @JvmStatic
    @JvmOverloads
    fun getFilesDirectory(child: String? = null): File {
        val context = Cxt.get()
        // getExternalFilesDir already appends the child, so the child is added by hand only on the
        // internal fallback path.
        val filesDir = context.getExternalFilesDir(child)
        if (filesDir != null && filesDir.exists()) return filesDir
        return buildPath(context.filesDir, child)
    }

    /**
     * 通过 Uri 获取文件/图片的相关信息
     * URI 适配 getScheme，因为可能存在 file，也可能存在 content
     */
    @JvmStatic
    fun getFileInfo(uri: Uri): FileInfo {
        try {
            val filePath = uri.path ?: ""
            val scheme = uri.scheme
            when (scheme) {
                "file" -> File(filePath).apply {
                    return if (exists()) FileInfo.fromFile(this) else FileInfo.EMPTY
                }
                "content" -> {
                    // Video column names are used for any content Uri. A column the provider does
                    // not supply gives an index of -1, which each field below maps to an empty
                    // value.
                    val projection = arrayOf(MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DATE_MODIFIED)
                    val contentResolver = Cxt.get().contentResolver
                    contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                        if (cursor.moveToNext()) {
                            val indexDispName =
                                cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
                            val indexSize = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
                            val indexPath = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                            val indexDateModified =
                                cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)
                            val displayName = if (indexDispName >= 0) cursor.getString(indexDispName) else ""
                            // The extension is the text after the last dot, so "clip.mp4" gives
                            // "mp4" and "README" gives "".
                            val dotIndex = displayName.lastIndexOf('.')
                            // Only the first row is read, and a query with no rows returns
                            // FileInfo.EMPTY.
                            return FileInfo(
                                filename = displayName,
                                size = if (indexSize >= 0) cursor.getLong(indexSize) else 0L,
                                extension = if (dotIndex >= 0) displayName.substring(dotIndex + 1) else "",
                                path = if (indexPath >= 0) cursor.getString(indexPath) else "",
                                lastModified = if (indexDateModified >= 0) cursor.getLong(
                                    indexDateModified) else 0
                            )
                        }
                        return FileInfo.EMPTY
                    } ?: return FileInfo.EMPTY
                }
                else -> return FileInfo.EMPTY
            }
        } catch (exception: Exception) {
            // Any exception, such as a permission failure, is logged and reported as EMPTY instead
            // of being thrown.
            exception.printStackTrace()
            return FileInfo.EMPTY
        }
    }

    /**
     * 查询文件的大小，Uri 分为 file / content
     */
    @JvmStatic
    fun getFileSize(uri: Uri): Long {
        try {
            val filePath = uri.path ?: ""
            val scheme = uri.scheme
            when (scheme) {
                "file" -> return File(filePath).length()
                "content" -> {
                    val contentResolver = Cxt.get().contentResolver
                    val projection = arrayOf(MediaStore.Video.Media.SIZE)
                    contentResolver.query(uri, projection, null, null, null)?.use {
                        if (it.moveToNext()) {
                            // The SIZE column is the only one projected, so it sits at index 0.
                            return it.getLong(0)
                        }
                        return 0
                    } ?: return 0
                }
                else -> return 0
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return 0
        }
    }

    /**
     * 适配 Uri 的 Scheme，兼容 file / content
     */
    @JvmStatic
    fun getFileName(uri: Uri): String {
        try {
            val scheme = uri.scheme
            when (scheme) {
                "file" -> return File(uri.path ?: "").name
                "content" -> {
                    val projection = arrayOf(MediaStore.Video.Media.DISPLAY_NAME)
                    Cxt.get().contentResolver.query(uri, projection, null, null, null)?.use {
                        if (it.moveToNext()) {
                            return it.getString(0)
                        }
                        return ""
                    } ?: return ""
                }
                else -> return ""
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return ""
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getImagesDir(child: String? = null): File {
        // Same layout as getVideoDir, with "images" in place of "videos" under the app cache.
        return buildPath(getAppCacheDir("images"), child)
    }

    /**
     * 寻找指定名称的图像文件，找到后确认该文件是否可读
     */
    @JvmStatic
    fun findImageUri(filename: String, child: String?): Uri {
        val contentResolver = Cxt.get().contentResolver
        var relativeDir = Environment.DIRECTORY_DCIM
        if (child != null) relativeDir += File.separatorChar + child
        // Uses the same matching as findVideoUri, but on the Images collection: filter by display
        // name, compare the folder, and return the first row that can be read.
        if (useMediaStore) {
            contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.RELATIVE_PATH),
                MediaStore.Images.Media.DISPLAY_NAME + "=?",
                arrayOf(filename),
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var uriRelativePath = cursor.getString(1)
                    // The trailing separator is dropped so that "DCIM/YJ_photo/" matches
                    // "DCIM/YJ_photo".
                    if (uriRelativePath.lastIndexOf(File.separatorChar) == uriRelativePath.lastIndex) {
                        uriRelativePath = uriRelativePath.substring(0, uriRelativePath.lastIndex)
                    }
                    if(relativeDir == uriRelativePath){
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id
                        )
                        if (uriExists(uri)) return uri
                    }
                }
                return Uri.EMPTY
            } ?: return Uri.EMPTY
        } else{
            File(getExternalDir("$relativeDir"), filename).apply {
                if(exists()) return Uri.fromFile(this)
            }
        }
        return Uri.EMPTY
    }

    /**
     * 外部存储 DCIM/YJ_photo 下的相册目录
     */
    @JvmStatic
    @JvmOverloads
    fun getPublicPhotoDir(child: String? = null): File {
        return buildPath(getExternalDir(), Environment.DIRECTORY_DCIM, "YJ_photo", child)
    }

    private fun String.getMimeType(): String {
        // Only names ending in "jpg" (in any case) become JPEG, so "a.JPG" gives image/jpeg while
        // "a.jpeg" gives image/png.
        return if(this.endsWith("jpg", true)) "image/jpeg" else "image/png"
    }

    private fun String.getCompressFormat(): Bitmap.CompressFormat {
        // Follows the same suffix rule as getMimeType, so the stored MIME type always matches the
        // encoder that is used.
        return if(this.endsWith("jpg", true)) Bitmap.CompressFormat.JPEG
        else Bitmap.CompressFormat.PNG
    }

    private fun getExternalDir(child: String? = null): File{
        // The shared storage root, used by the direct-File branches that run before Q.
        val storageDir = Environment.getExternalStorageDirectory()
        return buildPath(storageDir, child)
    }

    /**
     * 依次拼接非空的目录段并创建目录
     */
    private fun buildPath(parent: File, vararg segments: String?): File{
        // Each non-null segment is prefixed with a separator. For example, ("DCIM", "YJ_video",
        // null) gives "/DCIM/YJ_video", which File then resolves under parent.
        val path = StringBuilder().apply {
            for(seg in segments){
                if(seg != null){
                    append(File.separatorChar)
                    append(seg)
                }
            }
        }.toString()
        // The result of mkdirs is not checked, and the File is returned whether or not creation
        // succeeded.
        return File(parent, path).apply{ mkdirs() }
    }

    /**
     * 在目录下创建文件，文件必须位于该目录之内
     */
    @Throws(IOException::class)
    private fun childFile(directory: File, filename: String): File {
        val file = File(directory, filename)
        // A trailing separator is added so that a sibling such as "/a/bc" does not pass as being
        // inside "/a/b".
        val basePath = directory.canonicalPath.let {
            if (it.endsWith(File.separator)) it else it + File.separator
        }
        // Canonical paths resolve ".." and links, so a name like "../x" that points outside the
        // directory is refused.
        if (!file.canonicalPath.startsWith(basePath)) {
            throw IOException("无效的文件名：$filename")
        }
        return file
    }

    @Throws(IOException::class)
    private fun copyUri(sourceUri: Uri, destUri: Uri) {
        val contentResolver = Cxt.get().contentResolver
        // A null input stream is reported as an IOException by the elvis operator at the end.
        contentResolver.openInputStream(sourceUri)?.run {
            run{
                (this as? BufferedInputStream) ?: BufferedInputStream(this, 8192)
            }.use { inputStream ->
                (contentResolver.openOutputStream(destUri) ?: throw IOException("文件保存失败")).run {
                    run {
                        (this as? BufferedOutputStream) ?: BufferedOutputStream(this, 8192)
                    }.use { outputStream ->
                        val buffer = ByteArray(1024)
                        var bytesRead = 0
                        // read returns -1 at end of stream. Each chunk of up to 1024 bytes is
                        // written before the next read.
                        while (inputStream.read(buffer).apply { bytesRead = this } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        // Flushed before use closes the buffered stream, so buffered bytes reach
                        // the destination. The input stream is closed by the outer use.
                        outputStream.flush()
                    }
                }
            }
        } ?: throw IOException("文件保存失败")
    }

    /**
     * 将文件拷贝到指定的 uri 文件中
     */
    @Throws(IOException::class)
    private fun copyFile(file: File, destUri: Uri){
        // The File is wrapped as a file Uri so that copyUri can open it through the same resolver
        // path as content sources.
        val uri = Uri.fromFile(file)
        copyUri(uri, destUri)
    }

    /**
     * 将位图压缩到已存在的 uri 文件中，根据 compressFormat 格式来压缩成 png 还是 jpg
     */
    @Throws(IOException::class)
    private fun compressToUri(uri: Uri, bitmap: Bitmap, compressFormat: Bitmap.CompressFormat, quality: Int) {
        Cxt.get().contentResolver.openOutputStream(uri)?.use {
            // Returns only when compress reports success. A null stream or a false result both end
            // in the IOException below.
            if (bitmap.compress(compressFormat, quality, it)) return
        }
        throw IOException("图片保存失败")
    }
}
