/*
 * Handles a PicCompressUtils result for one batch. When every input file came back compressed, it
 * passes the compressed list to the owner's uploadBatch. When some are missing, or compression
 * fails outright, it recompresses the original files through the owner's Luban2 path with the
 * stored quality and size, and that path then uploads.
 */
package com.obleto.prirarix.personalized.qiniu;

import com.prirarix.utils.log.LogUtils;
import com.obleto.prirarix.personalized.utils.PicCompressUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class QiniuUtils$CompressCallback implements PicCompressUtils.PicCompressCallback {
    int size;
    int quality;
    List<File> files;
    QiniuUtils.MultiUploadListener listener;
    QiniuUtils owner;

    @Override
    public void onCompressed(CopyOnWriteArrayList<File> files) {
        // Success means one output per input, e.g. 3 of 3; 2 of 3 takes the recompression path.
        if(files.size() == this.files.size()) {
            LogUtils.setLog("图片都已经压缩完");
            this.owner.uploadBatch(files, this.listener);
        } else {
            this.owner.compressWithQualityAndUpload(this.files, this.quality, this.size, this.listener);
        }

    }

    @Override
    public void onCompressFailed() {
        this.owner.compressWithQualityAndUpload(this.files, this.quality, this.size, this.listener);
    }
}
