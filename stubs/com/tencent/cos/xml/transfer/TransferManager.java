// Stand-in for Tencent COS SDK's TransferManager (not served by Maven Central): starts uploads.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

public class TransferManager {

    private final CosXmlSimpleService service;
    private final TransferConfig config;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /**
     * Starts the upload at once on its own thread; the task reports to its listener.
     */
    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service.getContext(), service.getConfig(), request);
        new Thread(task::run, "COSXMLUploadTask").start();
        return task;
    }
}
