// Stand-in for Tencent's UGC upload helper types (TXUGCPublishTypeDef, shipped with the LiteAV demo, not by any registry): the publish request, its result and its listener, as FileUploadService and V2ModuleServiceImp use them.
package com.prirarix.obleto.service.videoupload;

public class TXUGCPublishTypeDef {

    /** What to publish: the upload signature from the shop's server, the video and its cover. */
    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
        public String duration;
    }

    /** retCode 0 is success; otherwise descMsg tells why. */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
