/*
 * Uploads image and video material in the background and then publishes each finished task to the
 * server, posting progress and results on EventBus. onHandleIntent stores the intent's extras,
 * resumes a task by fid when asked, and then calls processTasks, which starts the queues only
 * once: it loads unfinished DAO rows and feeds images to uploadQiniuImages or uploadImageGroup,
 * and videos to requestVideoSign and then publishVideo. Each upload callback writes the part's
 * status into the DAO row and, once the row is ready, calls dispatchUpload, which drops cancelled
 * or already active fids and routes the row to publishLongArticle, publishMaterial or
 * submitUploadRequest. Channel 1 intents load no DAO rows and report success as draft VOs. The
 * path lists, activeUploadKeys, uploadingIds and the static compressors map are shared by
 * callbacks that run on the worker, io, main and single-pool threads.
 */
package com.prirarix.obleto.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prirarix.utils.GoHandler;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.obleto.bo.DavinciImageMaterialImagePublishReqBo;
import com.prirarix.obleto.bo.DavinciImageMaterialVideoPublishReqBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.service.videoupload.TXUGCPublish;
import com.prirarix.obleto.service.videoupload.TXUGCPublishTypeDef;
import com.prirarix.obleto.utils.UploadPhotoUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.bo.ImageWatermarkBo;
import com.obleto.prirarix.personalized.bo.TxVideoSignBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.dao.UploadPicturesOrVideoDAO;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;
import com.obleto.prirarix.personalized.qiniu.CloudCompressUtils;
import com.obleto.prirarix.personalized.utils.ImageWaterMarkUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * IntentService hands intents to onHandleIntent one at a time on its worker thread, while upload
 * and network callbacks arrive on other threads. All queue, progress and extra values are fields,
 * so a task's callbacks read whatever the most recent intent left in them.
 */
public class FileUploadService extends IntentService{
    public UploadPhotoUtils photoUploader;
    /**
     * Rows from the last DAO query in loadUnfinishedTasks; each load replaces the list rather than
     * merging into it.
     */
    public List<UploadPicturesOrVideoVO> unfinishedTasks;
    /**
     * Local cover paths of video tasks and channel 1 images. processTasks uploads a copy of it
     * once; paths added later are uploaded when they are added.
     */
    public ArrayList<String> pendingImagePaths;
    /**
     * Local video paths, addressed by index from requestVideoSign and publishVideo. Entries are
     * only ever appended here, so an index stays valid for the life of the service.
     */
    public ArrayList<String> pendingVideoPaths;
    /**
     * Keeps every publisher that publishVideo creates for as long as the service lives.
     */
    public List<TXUGCPublish> videoPublishers;
    public UploadPicturesOrVideoDAO taskDao;
    /**
     * A fid in this list is not dispatched and gets no progress notices. The list is static but is
     * replaced in onCreate, and resumeTask removes a fid from it so the task can run again.
     */
    public static ArrayList<Integer> uploadingIds;//已取消上传的任务fid
    /**
     * Set by the first processTasks call and cleared in onDestroy. It also decides whether
     * resumeTask and channel 1 intents start uploads themselves or leave them to processTasks.
     */
    public boolean isUploading=false;
    /**
     * Holds the latest signature from requestVideoSign; publishVideo reads it straight away in the
     * same callback.
     */
    public String uploadSignature;//鹅厂签名
    /**
     * Parallel lists filled by loadUnfinishedTasks for image tasks still at status 0: the
     * semicolon-joined local paths and the matching service image text. uploadMultiImageGroups
     * pairs the two lists by index.
     */
    public List<String> groupImageUrls;
    public List<String> groupImageTexts;
    /**
     * Static, so the 100 ms progress throttle in publishVideo is shared by every video uploading
     * at the same time.
     */
    public static long lastProgressTime = 0L;
    /**
     * This field, isEditNew, uploadChannelType and subOrderId hold the latest intent's extras, and
     * the publish methods read them when their callbacks fire, not when the task was queued.
     */
    public int businessType;//业务类型
    public int isEditNew;
    public int uploadChannelType;
    public String subOrderId;
    /**
     * One compressor per service instance. It is stored in compressors under each non-channel-1
     * fid and used for every image group.
     */
    public CloudCompressUtils cloudCompressor;
    public final int maxConcurrentUploads=10;
    /**
     * After a successful publish, a row whose video URL starts with this prefix has its files
     * removed through deleteFiles.
     */
    public  final String compressFilePrefix="yjcompress_";
    /** 标记正在上传队列的任务 用于客户端去重复 避免任务多次上传*/
    public CopyOnWriteArrayList<String> activeUploadKeys =new CopyOnWriteArrayList<>();
    /**
     * Static map from fid to the compressor for that task. It is created only if absent, cleared
     * in onDestroy, and a fid's entry is dropped when its publish succeeds and when a
     * publishMaterial image request is refused.
     */
    public static HashMap<Integer,CloudCompressUtils> compressors;
    /** 上传回调通知的事件 */
    public int uploadEventType;

    /**
     * IntentService uses this name for its worker thread.
     */
    public FileUploadService() {
        super("FileUploadService");
    }

    /**
     * Each new instance starts with empty queues and a new uploadingIds list, so cancelled fids
     * recorded by an earlier instance are forgotten. compressors is created only when absent.
     */
    @Override public void onCreate() {
        super.onCreate();
        pendingImagePaths = new ArrayList<>();
        pendingVideoPaths = new ArrayList<>();
        unfinishedTasks = new ArrayList<>();
        videoPublishers = new ArrayList<>();
        taskDao = new UploadPicturesOrVideoDAO();
        photoUploader = new UploadPhotoUtils(this);
        uploadingIds =new ArrayList<>();
        groupImageUrls =new ArrayList<>();
        groupImageTexts =new ArrayList<>();
        cloudCompressor= CloudCompressUtils.createNamedWithFlag(this,"Android_yj",BaseYJConstants.defaultVersion);
        if(compressors==null){
            compressors=new HashMap<>();
        }
    }

    /**
     * Clearing the static map also drops entries for tasks whose network callbacks are still
     * pending.
     */
    @Override public void onDestroy() {
        isUploading=false;
        super.onDestroy();
        if(compressors!=null){
            compressors.clear();
        }
    }

    /**
     * The extras are written to fields before any branch, so tasks already in flight dispatch with
     * this intent's businessType, isEditNew and subOrderId.
     */
    @Override public void onHandleIntent(Intent intent) {
        int fid;
        try {
            uploadChannelType=intent.getIntExtra("uploadChannelType",0);
            businessType=intent.getIntExtra("businessType",0);
            isEditNew=intent.getIntExtra("isEditNew",0);
            subOrderId=intent.getStringExtra("subOrderId");
            // Channel 1 carries raw file paths instead of a DAO fid, and its uploads report back
            // only as EventBus draft objects.
            if(uploadChannelType==1){
                String videoUrl=intent.getStringExtra("fileUrl");
                String itemUrl=intent.getStringExtra("imgUrl");
                String from=intent.getStringExtra("from");
                // A channel 1 cancel stops the service and returns before processTasks runs.
                if("cancel".equals(from)){
                    stopSelf();
                    return;
                }
                // Once the queues are running, processTasks will return early, so a new path has
                // to be started here. Before that, processTasks picks it up from the list. With
                // two paths already queued, the new path is at index 2.
                if(!TextUtils.isEmpty(videoUrl)){
                    pendingVideoPaths.add(videoUrl);
                    if(isUploading){
                        requestVideoSign(pendingVideoPaths.size()-1);
                    }
                }
                if(!TextUtils.isEmpty(itemUrl)){
                    // A one-element list is passed so that only the new path is uploaded, not the
                    // whole pending list again.
                    pendingImagePaths.add(itemUrl);
                    if(isUploading){
                        ArrayList<String> imgUrl=new ArrayList<>();
                        imgUrl.add(itemUrl);
                        uploadQiniuImages(imgUrl);
                    }
                }
            }else{
                // A missing fid extra reads as 0, which resumeTask ignores.
                fid = intent.getIntExtra("fid",0);
                uploadEventType = intent.getIntExtra("uploadEventType",0);
                String from=intent.getStringExtra("from");
                // Registers the shared compressor for this fid unless the fid is already mapped.
                if(!compressors.containsKey(fid)){
                    compressors.put(fid,cloudCompressor);
                }
                //上传失败的重新上传逻辑
                if("restart".equals(from)){
                    resumeTask(fid);
                }
                else if("cancel".equals(from)){
                    // Unlike a channel 1 cancel, this branch still goes on to processTasks below.
                    stopSelf();
                }
                else if("start".equals(from)){
                    resumeTask(fid);
                }
            }
            // Runs after resumeTask, so a video row that was reset to 0 while the queues were idle
            // can then be loaded by loadUnfinishedTasks.
            processTasks();
        } catch (Exception e) {
            // Any exception from the DAO or from starting an upload is only printed, and the
            // intent counts as handled.
            e.printStackTrace();
        }

    }

    /**
     *加载未完成的 数据
     */
    public final void loadUnfinishedTasks() throws Exception {
        // Each returned row is either queued for upload, dispatched for publishing, or left alone
        // when its parts are at 1 or -1.
        unfinishedTasks = taskDao.queryShopUploads();
        for (UploadPicturesOrVideoVO vo : unfinishedTasks) {
            // An image task is uploaded later as one semicolon-joined group by
            // uploadMultiImageGroups, not through pendingImagePaths.
            if(vo.getIsimgurl()){//图片素材
                if(vo.getImguploadvalstatus()==0){
                    groupImageUrls.add(vo.getImgurl());
                    groupImageTexts.add(vo.getServiceimgurl());
                }
                // Images already on the server (status 2) but not yet published (yjserver 0) go
                // straight to dispatchUpload.
                if((vo.getYjserver()==0)&&(vo.getImguploadvalstatus()==2)){
                    dispatchUpload(vo);
                }
            }else{//视频素材
                // When both the video and the cover are already http URLs, no file upload is
                // needed: both are copied into the service fields and the row is published.
                if(!StringUtils.isNullOrEmpty(vo.getVideourl())&&vo.getVideourl().startsWith("http")&&(!StringUtils.isNullOrEmpty(vo.getImgurl()))&&vo.getImgurl().startsWith("http")){
                    vo.setServiceimgurl(vo.getImgurl());
                    vo.setServicevideourl(vo.getVideourl());
                    dispatchUpload(vo);
                    // This continue ends only this row. Rows after an
                    // already-uploaded video are still examined in this call.
                    continue;
                }

                // Otherwise each part still at status 0 is queued on its own: the cover for
                // uploadQiniuImages and the video for requestVideoSign.
                if (vo.getImguploadvalstatus() == 0) {
                    pendingImagePaths.add(vo.getImgurl());
                }
                if (vo.getVideouploadvalstatus() == 0) {
                    String videoUrl=vo.getVideourl();
                    pendingVideoPaths.add(videoUrl);
                }
                // A row with both parts done but not yet published is dispatched now. A row with a
                // part at 1 or -1 is neither queued nor dispatched by this method.
                if((vo.getYjserver()==0)&&(vo.getImguploadvalstatus() == 2)&&(vo.getVideouploadvalstatus() == 2)){
                    dispatchUpload(vo);
                }
            }
        }
    }

    /**
     * Finishes an image group: it fetches watermark settings, builds the final semicolon-joined
     * image list, sets the row's image status to 2, saves the row and dispatches the publish. All
     * three outcomes save and publish, so a failed watermark request still publishes, only without
     * marks.
     */
    public final void applyImageWatermark(String itemUrl,List<String> serviceImageList) {
        final String getWatermarkUrl= BaseYJConstants.watermarkUrl(1);
        Observable.create(new ObservableOnSubscribe<ImageWatermarkBo>() {
            @Override public void subscribe(ObservableEmitter<ImageWatermarkBo> emitter) {
                YJApiNetTools.getInstance().getAsync(getWatermarkUrl,emitter,ImageWatermarkBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<ImageWatermarkBo>() {
            @Override public void doNext(ImageWatermarkBo obj) {
                try {
                    // The row is found by its original semicolon-joined local path string. If no
                    // row has that path, nothing is saved or published.
                    UploadPicturesOrVideoVO upLoadData=taskDao.getByImageUrl(itemUrl);
                    if(upLoadData==null){
                        return;
                    }
                    StringBuilder imgWaterMarkBuilder=new StringBuilder();
                    // Entries that contain http are kept as they are. Other entries are
                    // server-relative paths, which get BASE_IMG_URL and the watermark. For
                    // ["p/1.jpg", an http URL, ""], the result is the marked p/1.jpg URL and the
                    // http URL, each followed by ";", and the empty entry is skipped.
                    for (String url:serviceImageList){
                        if(!StringUtils.isNullOrEmpty(url)){
                            if(url.contains("http")){
                                imgWaterMarkBuilder.append(url);
                            }else{
                                imgWaterMarkBuilder.append(ImageWaterMarkUtils.addWatermark(AppUrlConfig.BASE_IMG_URL+url,obj));
                            }
                            imgWaterMarkBuilder.append(";");
                        }
                    }
                    upLoadData.setServiceimgurl(imgWaterMarkBuilder.toString());
                    upLoadData.setImguploadvalstatus(2);
                    taskDao.update(upLoadData);
                    dispatchUpload(upLoadData);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            // Same steps as doNext but without the watermark, so relative paths only get the
            // BASE_IMG_URL prefix.
            @Override public void doNextError(int code, String message) {
                try {
                    UploadPicturesOrVideoVO upLoadData=taskDao.getByImageUrl(itemUrl);
                    if(upLoadData==null){
                        return;
                    }
                    StringBuilder imgWaterMarkBuilder=new StringBuilder();
                    for (String url:serviceImageList){
                        if(!StringUtils.isNullOrEmpty(url)){
                            if(url.contains("http")){
                                imgWaterMarkBuilder.append(url);
                            }else{
                                imgWaterMarkBuilder.append(AppUrlConfig.BASE_IMG_URL+url);
                            }
                            imgWaterMarkBuilder.append(";");
                        }
                    }
                    upLoadData.setServiceimgurl(imgWaterMarkBuilder.toString());
                    upLoadData.setImguploadvalstatus(2);
                    taskDao.update(upLoadData);
                    dispatchUpload(upLoadData);
                    YjLog.appInfoLog("FileUploadService","加载图片水印数据 doNextError --- "+message+"--- 接口URL ---"+ getWatermarkUrl);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // Transport errors follow the same unmarked path as doNextError.
            @Override
            public void onError(Throwable e) {
                try {
                    UploadPicturesOrVideoVO upLoadData=taskDao.getByImageUrl(itemUrl);
                    if(upLoadData==null){
                        return;
                    }
                    StringBuilder imgWaterMarkBuilder=new StringBuilder();
                    for (String url:serviceImageList){
                        if(!StringUtils.isNullOrEmpty(url)){
                            if(url.contains("http")){
                                imgWaterMarkBuilder.append(url);
                            }else{
                                imgWaterMarkBuilder.append(AppUrlConfig.BASE_IMG_URL+url);
                            }
                            imgWaterMarkBuilder.append(";");
                        }
                    }
                    upLoadData.setServiceimgurl(imgWaterMarkBuilder.toString());
                    upLoadData.setImguploadvalstatus(2);
                    taskDao.update(upLoadData);
                    dispatchUpload(upLoadData);
                    YjLog.appInfoLog("FileUploadService","加载图片水印数据 onError --- "+e.getMessage()+"--- 接口URL ---"+ getWatermarkUrl);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     *上传逻辑处理 按素材类型及业务类型分发
      */
    public final void dispatchUpload(final UploadPicturesOrVideoVO dao){
        // Lookups by path or fid can return null, and that ends the dispatch here.
        if(dao==null){
            return;
        }
        // Rows whose yjserver is 2 or -1 are not published from here. resumeTask resets every
        // yjserver value except 2 to 0 before it retries a row.
        if(dao.getYjserver()==2||dao.getYjserver()==-1){
            YjLog.appInfoLog("FileUploadService","= start to obleto service = YJF_SUCESS //==");
            return;
        }
        // A fid in uploadingIds is skipped without taking an activeUploadKeys entry.
        if(uploadingIds.contains(dao.getFid())){
            YjLog.appInfoLog("FileUploadService","= start to obleto service = cancleData==");
            return;
        }
        YjLog.appInfoLog("FileUploadService","= start to obleto service ===");
        // Together the two branches add the fid key only when it is absent, and return when it is
        // already present. A row reached from several callbacks is therefore published once, until
        // its result callback removes the key.
        if(CollectionUtils.isEmpty(activeUploadKeys)){
            activeUploadKeys.add(""+dao.getFid());
        }else{
            for(String key:activeUploadKeys){
                if(TextUtils.equals(""+dao.getFid(),key)){
                    return;
                }
            }
            activeUploadKeys.add(""+dao.getFid());
        }
        // editWenAnType 3 and 4 always use the long article endpoint, whatever businessType is.
        // Other types use the JSON material endpoint when businessType is 1 and the GET URL
        // endpoint for any other value.
        int type=dao.getEditWenAnType();
        if(type==3||type==4){
            publishLongArticle(dao);
        }else{
            if(businessType==1){
                publishMaterial(dao);
            }else{
                submitUploadRequest(dao);
            }
        }
    }

    //=============================上传图片数据处理
    public final void uploadImageGroup(final String itemUrl,final String content){
        // Uploads one image task whose imgurl holds semicolon-separated paths. Local files are
        // compressed and uploaded, http entries are kept, and the results are put back in their
        // original order before applyImageWatermark saves and publishes them.
        YjLog.appInfoLog("FileUploadService","===upload image start =====");
        final List<Uri> uris = new ArrayList<>();
        List<Integer> indexList = new ArrayList<>();
        final List<String> serviceImageList = new ArrayList<>();
        // Java's split drops trailing empty strings, and the loop skips empty entries in the
        // middle, so "a;;b;" yields a and b at indexes 0 and 2.
        String[] itemUrls = itemUrl.split(";");
        for (int i=0; i < itemUrls.length; i++) {
            if(StringUtils.isNullOrEmpty(itemUrls[i])){
                continue;
            }
            String localPath=itemUrls[i];
            // indexList records each local file's position in itemUrls, so the nth compressed
            // result can later be placed where the nth local path stood.
            if(!localPath.startsWith("http")){
                uris.add(Uri.fromFile(new File(localPath)));
                indexList.add(i);
            }else{
                serviceImageList.add(localPath);
            }
        }
        try {
            // Sets the row to uploading (1) and notifies the UI before any network work starts.
            taskDao.updateStatusByImageUrl(itemUrl, 1);
            UploadPicturesOrVideoVO upLoadData=taskDao.getByImageUrl(itemUrl);
            notifyTaskStatus(upLoadData,1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no local files the group is already remote, so it goes straight to watermarking and
        // publishing.
        boolean uploadingToService=CollectionUtils.isEmpty(uris);
        if(uploadingToService){
            applyImageWatermark(itemUrl,serviceImageList);
            return;
        }
        cloudCompressor.compressUrisForUpload(BaseYJConstants.defaultVersion, uris, new CloudCompressUtils.MultiUploadListener() {
            @Override
            public void onSuccess3(List<File> uploads, List<String> cosfigs) {
                // The list is rebuilt from scratch in the original order, this time with the
                // uploaded URLs.
                serviceImageList.clear();
                for(int urlIndex=0;urlIndex<itemUrls.length;urlIndex++){
                    if(!StringUtils.isNullOrEmpty(itemUrls[urlIndex])){
                        String localPath=itemUrls[urlIndex];
                        if(localPath.startsWith("http")){
                            serviceImageList.add(localPath);
                        }else{
                            //去先前参与本地图片的下标去查询七牛压缩文件
                            int compressIndex=indexList.indexOf(urlIndex);
                            if(compressIndex>=0&&compressIndex<uploads.size()){
                                serviceImageList.add(cosfigs.get(compressIndex));
                            }
                        }
                    }
                }
                // The group is published only when every local file came back. If fewer did,
                // nothing is sent and the row keeps status 1.
                if(uris.size()==uploads.size()){
                    applyImageWatermark(itemUrl,serviceImageList);
                }
            }
            @Override
            public void onFailure(List<File> uploads, List<File> noUploads) {
                try {
                    taskDao.updateStatusByImageUrl(itemUrl, -1);
                    notifyTaskStatus(taskDao.getByImageUrl(itemUrl),-1);
                    YjLog.appInfoLog("FileUploadService","上传单组纯图片 onError --- uploads --- "+uploads+" --- noUpLoads --- "+noUploads.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //=========================================发布普通素材
    public final void submitUploadRequest(final UploadPicturesOrVideoVO dao) {
        // Publishes through a GET URL built from the row. The writer text is URL-encoded as UTF-8,
        // and if encoding fails an empty writer is sent.
        String name;
        try {
            name = URLEncoder.encode(dao.getWiter(), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            name = "";
            e1.printStackTrace();
        }
        final String writer = name;
        String urlStr="";
        // A syncTips of 1 sets the isResponseAuto flag that is passed to the URL builders.
        final boolean isResponseAuto = dao.getSyncTips() == 1;
        if(dao.getIsimgurl()){
            // editWenAnType 1 edits existing text and sends only the writer, the images and recId.
            // Other types publish with the full set of fields.
            if (dao.getEditWenAnType() == 1) {
                urlStr = URIConstants.getEditItemTextUrl(writer, dao.getServiceimgurl(), dao.getRecId());
            } else {
                urlStr = URIConstants.getPublicUserTextUrl(writer, dao.getServiceimgurl(), dao.getRecId(), dao.getLabelIdNew(), dao.getItemid(), dao.getVisible(),
                        isResponseAuto, dao.getAlbumId(), dao.getOrderId(),dao.getIsEdit(),subOrderId);
            }
        }else{
            // Type 5 sets the isVideo flag, which is sent as 1 or 0.
            boolean isVideo=dao.getEditWenAnType()==5;
            if(dao.getEditWenAnType()==1){
                urlStr=URIConstants.getEditVideoItemTextUrl(writer,dao.getServiceimgurl(),dao.getServicevideourl(),dao.getRecId());
            }else{
                // A positive playTime selects the video URL that carries media details. Zero or a
                // negative playTime falls back to the text URL that takes the service video URL.
                if(dao.getPlayTime()>0) {
                    // With isEdit 1 the video URL is sent empty and isEdit is passed through.
                    // Otherwise the service video URL is sent and isEdit 2 becomes 1, any other
                    // value 0. In both cases a showTypeId of 0 maps to 1 and any other value to 2.
                    if (1 == dao.getIsEdit()) {
                        urlStr = URIConstants.getPublishVideoUrl(writer, dao.getServiceimgurl(), "", dao.getRecId(),
                                dao.getLabelIdNew(), dao.getItemid(), dao.getVisible(), isResponseAuto, dao.getAlbumId(), dao.getIsEdit(),
                                dao.getPlayTime(), dao.getFrameRate(), dao.getVideoWidth(), dao.getFileSize(), dao.getBitrate(),
                                dao.getVideoHeight(), dao.getMusicId(), dao.getShowTypeId() == 0 ? 1 : 2, dao.getVideoId(),dao.getShowTypeId(), dao.getIsSupport(),
                                dao.getOrderId(), isVideo?1:0,dao.getMoreItemId(), subOrderId);
                    } else {
                        urlStr = URIConstants.getPublishVideoUrl(writer, dao.getServiceimgurl(), dao.getServicevideourl(), dao.getRecId(),
                                dao.getLabelIdNew(), dao.getItemid(), dao.getVisible(), isResponseAuto, dao.getAlbumId(), dao.getIsEdit() == 2 ? 1 : 0,
                                dao.getPlayTime(), dao.getFrameRate(), dao.getVideoWidth(), dao.getFileSize(), dao.getBitrate(),
                                dao.getVideoHeight(), dao.getMusicId(), dao.getShowTypeId() == 0 ? 1 : 2, dao.getVideoId(),dao.getShowTypeId(), dao.getIsSupport(),
                                dao.getOrderId(), isVideo?1:0,dao.getMoreItemId(),subOrderId);
                    }
                }else{
                    urlStr = URIConstants.getPublicUserVideoTextUrl(writer, dao.getServiceimgurl(), dao.getServicevideourl(),
                            dao.getRecId(), dao.getLabelIdNew(), dao.getItemid(), dao.getVisible(),
                            isResponseAuto, dao.getAlbumId(), dao.getOrderId(),dao.getIsEdit(),subOrderId);
                }
            }
        }
        final String url=urlStr;
        final int fid=dao.getFid();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url,emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
            @Override public void doNext(JSONObject data) {
                // Only a non-null JSON body with non-empty text counts as success. Any other body
                // changes neither the row nor activeUploadKeys.
                if (data != null && !StringUtils.isNullOrEmpty(data.toString())) {
                    try {
                        YjLog.appInfoLog("FileUploadService","=success==="+ url);
                        // Status 2 is written before the row is read back, so the delayed notice
                        // carries the saved state.
                        taskDao.updateStatusByFid(fid,2);
                        final UploadPicturesOrVideoVO upLoadData=taskDao.getByFid(fid);
                        // A compressed copy, marked by compressFilePrefix, is removed once the row
                        // is published.
                        if(upLoadData.getVideourl().startsWith(compressFilePrefix)){
                             //压缩文件移除
                            taskDao.deleteFiles(upLoadData);
                        }
                        // Freeing the key lets dispatchUpload send this fid again if it is resumed
                        // later.
                        activeUploadKeys.remove(""+fid);
                        if(compressors.containsKey(fid)){
                            compressors.remove(fid);
                        }
                        // The success notice is posted 500 ms later through GoHandler, not
                        // straight away.
                        GoHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyTaskStatus(upLoadData,2);
                            }
                        },500L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(activeUploadKeys.contains(dao.getFid())){
                        activeUploadKeys.remove(dao.getFid());
                    }
                }

            }

            // On failure the row is set to -1, its key is freed so a later resume can dispatch it
            // again, and the server message is shown as a toast.
            @Override public void doNextError(int code, String message) {
                try {
                    YjLog.appInfoLog("FileUploadService","=onFailed==="+ url);
                    taskDao.updateStatusByFid(fid,-1);
                    activeUploadKeys.remove(""+fid);
                    notifyTaskStatus(taskDao.getByFid(fid),-1);
                    CommonTools.showToastMessage(FileUploadService.this.getBaseContext(), message);
                    YjLog.appInfoLog("FileUploadService","发布与编辑普通素材 onFailure --- "+message+"--- 接口URL ---"+ url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(activeUploadKeys.contains(dao.getFid())){
                    activeUploadKeys.remove(dao.getFid());
                }
            }
        });
    }

    //发布--编辑素材
    public final void publishMaterial(final UploadPicturesOrVideoVO dao) {
        // Posts a request body to the moments add URL when businessType is 1. No observeOn is set,
        // so every callback runs on the io scheduler thread. The writer text is sent here without
        // URL encoding.
        final String name = dao.getWiter();
        final int fid=dao.getFid();
        if(dao.getIsimgurl()){
            final String imgNewUrl = URIConstants.getMomentsAddUrl();
            // isEditNew comes from whichever intent was handled last.
            final DavinciImageMaterialImagePublishReqBo req = new DavinciImageMaterialImagePublishReqBo(name,dao.getServiceimgurl(),dao.getItemid(),isEditNew,dao.getRecId());
            Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
                @Override public void subscribe(@NonNull ObservableEmitter<BaseYJBo> emitter) throws Throwable {
                    YJApiNetTools.getInstance().postObjectAsync(imgNewUrl, req,emitter, BaseYJBo.class);
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Observer<BaseYJBo>() {
                @Override public void onSubscribe(@NonNull Disposable d) {

                }

                @Override public void onNext(@NonNull BaseYJBo baseYJBo) {
                    // A null body or a non-zero error code counts as a failure: the row is set to
                    // -1, its key and compressor entry are dropped, the UI is told after 50 ms,
                    // and any server message is shown as a global toast.
                    if(baseYJBo==null||baseYJBo.getErrorCode()!=0){
                        try {
                            /*---------------------操作失败的刷新页面----------------------*/
                            taskDao.updateStatusByFid(fid,-1);
                            final UploadPicturesOrVideoVO lastVO = taskDao.getByFid(fid);
                            activeUploadKeys.remove(fid + "");
                            compressors.remove(fid);
                            GoHandler.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    notifyTaskStatus(lastVO, -1);
                                }
                            }, 50L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if((baseYJBo!=null)&&(!TextUtils.isEmpty(baseYJBo.getErrorMessage()))){
                            CommonTools.showGlobalToastMessage(baseYJBo.getErrorMessage());
                        }
                        return;
                    }
                    try {
                        /*---------------------操作成功的刷新页面----------------------*/
                        YjLog.appInfoLog("FileUploadService","=success==="+ imgNewUrl);
                        // On success the row is set to 2, its key and compressor entry are
                        // dropped, and the UI is told after 500 ms.
                        taskDao.updateStatusByFid(fid,2);
                        final UploadPicturesOrVideoVO lastVO=taskDao.getByFid(fid);
                        activeUploadKeys.remove(fid+"");
                        compressors.remove(fid);
                        GoHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyTaskStatus(lastVO,2);
                            }
                        },500L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Unlike the error code path above, this path keeps the compressor entry and
                    // notifies at once, without a delay.
                    try {
                        YjLog.appInfoLog("FileUploadService","=onFailed==="+ imgNewUrl);
                        taskDao.updateStatusByFid(fid,-1);
                        activeUploadKeys.remove(""+fid);
                        notifyTaskStatus(taskDao.getByFid(fid),-1);
                        YjLog.appInfoLog("FileUploadService","发布与编辑素材 onFailure --- "+e.getMessage()+"--- 接口URL ---"+ imgNewUrl);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override public void onComplete() {

                }
            });
        }else{
            final String videoUrl = URIConstants.getMomentsAddUrl();
            // Sends the service video and cover URLs along with the media fields. The literal 0, 1
            // and 2 arguments are passed as they stand.
            final DavinciImageMaterialVideoPublishReqBo req = new DavinciImageMaterialVideoPublishReqBo(name,dao.getItemid(),isEditNew,0,dao.getFileSize(),
                    dao.getIsSupport(),dao.getBitrate(),dao.getRecId(), 1,2,dao.getVideoHeight(),dao.getVideoWidth(),
                    dao.getFrameRate(),dao.getMusicId(),dao.getPlayTime(),dao.getVideoId(),dao.getServicevideourl(),dao.getLabelIdNew(),dao.getServiceimgurl());
            Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
                @Override public void subscribe(@NonNull ObservableEmitter<BaseYJBo> emitter) throws Throwable {
                    YJApiNetTools.getInstance().postObjectAsync(videoUrl, req,emitter,BaseYJBo.class);
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Observer<BaseYJBo>() {
                @Override public void onSubscribe(@NonNull Disposable d) {

                }

                @Override public void onNext(@NonNull BaseYJBo baseYJBo) {
                    // A null body or non-zero error code is treated as a failure and gets the same
                    // cleanup as onError.
                    if(baseYJBo==null||baseYJBo.getErrorCode()!=0){
                        try {
                            taskDao.updateStatusByFid(fid,-1);
                            activeUploadKeys.remove(""+fid);
                            notifyTaskStatus(taskDao.getByFid(fid),-1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    try {
                        YjLog.appInfoLog("FileUploadService","=success==="+ videoUrl);
                        taskDao.updateStatusByFid(fid,2);
                        final UploadPicturesOrVideoVO lastVO=taskDao.getByFid(fid);
                        // A compressed copy of the video, marked by compressFilePrefix, is removed
                        // after the publish succeeds.
                        if(lastVO.getVideourl().startsWith(compressFilePrefix)){
                            //压缩文件移除
                            taskDao.deleteFiles(lastVO);
                        }
                        activeUploadKeys.remove(fid+"");
                        compressors.remove(fid);
                        GoHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                notifyTaskStatus(lastVO,2);
                            }
                        },500L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    try {
                        YjLog.appInfoLog("FileUploadService","=onFailed==="+ videoUrl);
                        taskDao.updateStatusByFid(fid,-1);
                        activeUploadKeys.remove(""+fid);
                        notifyTaskStatus(taskDao.getByFid(fid),-1);
                        YjLog.appInfoLog("FileUploadService","发布与编辑素材 onFailure --- "+e.getMessage()+"--- 接口URL ---"+ videoUrl);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override public void onComplete() {

                }
            });
        }
    }

    //====================普通长图文编辑/发布方法
    public final void publishLongArticle(final UploadPicturesOrVideoVO dao) {
        // Publishes rows of editWenAnType 3 or 4 as a form POST. Numbers are sent as strings, and
        // recId is left out when it is 0.
        final String url = Constants.getPublicGraphicTextUrl();
        HashMap<String,String> params=new HashMap<>();
        params.put("recDesc",dao.getWiter());
        params.put("imgs",dao.getServiceimgurl());
        params.put("itemId",dao.getMoreItemId());
        params.put("labelId",dao.getMoreLabelId());
        params.put("syncRecId",dao.getSyncRecId()+"");
        params.put("albumId",dao.getAlbumId());
        params.put("isEdit",dao.getIsEdit()+"");
        if(dao.getRecId()!=0){
            params.put("recId",dao.getRecId()+"");
        }
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().postMapAsync(url,params,emitter,BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<BaseYJBo>() {
            // Any parsed response counts as success here. The key is freed after the try block, so
            // it is released even if the DAO calls throw.
            @Override public void doNext(BaseYJBo obj) {
                try {
                    taskDao.updateStatusByFid(dao.getFid(),2);
                    final UploadPicturesOrVideoVO lastVO=taskDao.getByFid(dao.getFid());
                    if(lastVO.getVideourl().startsWith(compressFilePrefix)){
                        //压缩文件移除
                        taskDao.deleteFiles(lastVO);
                    }
                    if(compressors.containsKey(dao.getFid())){
                        compressors.remove(dao.getFid());
                    }
                    GoHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyTaskStatus(lastVO,2);
                        }
                    },500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(activeUploadKeys.contains(""+dao.getFid())){
                    activeUploadKeys.remove(""+dao.getFid());
                }
            }

            // Failures set the row to -1 and free the key, but keep the compressor entry for this
            // fid.
            @Override public void doNextError(int code, String message) {
                try {
                    taskDao.updateStatusByFid(dao.getFid(),-1);
                    notifyTaskStatus(taskDao.getByFid(dao.getFid()),-1);
                    YjLog.appInfoLog("FileUploadService","发布与编辑长图文素材 doNextError --- "+message+"--- 接口URL ---"+ url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(activeUploadKeys.contains(""+dao.getFid())){
                    activeUploadKeys.remove(""+dao.getFid());
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    taskDao.updateStatusByFid(dao.getFid(),-1);
                    notifyTaskStatus(taskDao.getByFid(dao.getFid()),-1);
                    YjLog.appInfoLog("FileUploadService","发布与编辑长图文素材 onError --- "+e.getMessage()+"--- 接口URL ---"+ url);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if(activeUploadKeys.contains(""+dao.getFid())){
                    activeUploadKeys.remove(""+dao.getFid());
                }
            }
        });
    }

    public final void processTasks() throws Exception {
        // isUploading stays true until onDestroy. So only the first intent in a service's life
        // loads and starts the queues; later intents act through resumeTask, or start their own
        // channel 1 paths in onHandleIntent.
        if (isUploading) {
            return;
        }
        isUploading = true;
        if(uploadChannelType!=1){
            loadUnfinishedTasks();//读取数据库数据
        }
        // A copy is passed, so paths that later intents add and upload themselves are not
        // uploaded a second time by this request.
        uploadQiniuImages(new ArrayList<>(pendingImagePaths));
        for (int i = 0; i < pendingVideoPaths.size(); i++) {
            requestVideoSign(i);
        }
        // Image groups are started last, after the single cover images and the videos.
        if(uploadChannelType!=1){
            uploadMultiImageGroups();
        }
    }

    //批量上传
    public final void uploadMultiImageGroups() {
        try {
            // Texts are paired with paths by index, so if the two lists differ in length no group
            // is uploaded at all.
            if(groupImageUrls.size()==0||groupImageUrls.size()!=groupImageTexts.size()){
                return;
            }
            for (int i = 0; i < groupImageUrls.size(); i++) {
                // A null text becomes an empty string before it is passed on.
                String datetext =groupImageTexts.get(i);
                datetext = datetext==null?"":datetext;
                uploadImageGroup(groupImageUrls.get(i),datetext);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog("FileUploadService","上传多组图片存在下标越界"+e);
        }

    }

    /**
     * 上传图片  返回qiniu地址 解析
     */
    public final void uploadQiniuImages(ArrayList<String> data) {
        // Requests one upload token for the listed local paths. Each uploaded file is then
        // reported through onSuccess2 with its local path and its remote URL.
        try {
            // An empty list sends no request.
            if(data.size()==0){
                return;
            }
            YjLog.appInfoLog("FileUploadService","qiniu down start size="+data.toString());
            photoUploader.requestUploadToken(data, BaseYJConstants.defaultVersion,false, new UploadPhotoUtils.YJUploadCallBack() {
                @Override
                public void onFailure() {//请求token失败
                    // On channel 1 a token failure is reported once, with only the first path in
                    // the list.
                    if(uploadChannelType==1){
                        UploadPicturesOrVideoVO draftVO=new UploadPicturesOrVideoVO();
                        draftVO.setImgurl(data.get(0));
                        draftVO.setLocalStatus(-1);
                        EventBus.getDefault().post(draftVO);
                    }else{
                        try {
                            // Otherwise every path in the list is set to -1, and each row is
                            // notified.
                            for (String imgUrl : data) {
                                taskDao.updateStatusByImageUrl(imgUrl, -1);
                                notifyTaskStatus(taskDao.getByImageUrl(imgUrl), -1);
                            }
                            YjLog.appInfoLog("FileUploadService", "上传 图片文件到七牛 --- 获取token失败 未开始上传  === imgFiles --- " + data.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onSuccess2(String uri, String qnUrl) {
                    // On channel 1 the remote URL is posted as a draft with status 2, and no DAO
                    // row is touched.
                    if(uploadChannelType==1){
                        UploadPicturesOrVideoVO draftVO=new UploadPicturesOrVideoVO();
                        draftVO.setImgurl(qnUrl);
                        draftVO.setLocalStatus(2);
                        EventBus.getDefault().post(draftVO);
                    }else{
                        try {
                            if (!StringUtils.isNullOrEmpty(qnUrl)) {
                                // updatePictureStatus decides readiness. When it returns true the
                                // row is dispatched. When it returns false, the row is reported as
                                // failed only if its video part is already -1, and otherwise
                                // nothing is sent from here.
                                if(taskDao.updatePictureStatus(uri, qnUrl)){//已返回服务器地址就直接调用服务器接口 上传素材
                                    dispatchUpload(taskDao.getByImageUrl(uri));
                                }else if(taskDao.getByImageUrl(uri).getVideouploadvalstatus()==-1){
                                    notifyTaskStatus(taskDao.getByImageUrl(uri), -1);
                                    YjLog.appInfoLog("FileUploadService", "上传 图片文件到七牛 失败 --- qnurl --- " + qnUrl + " --- uri --- " + uri);
                                }

                            }else{
                                // An empty remote URL marks the image as failed.
                                taskDao.updateStatusByImageUrl(uri, -1);
                                notifyTaskStatus(taskDao.getByImageUrl(uri), -1);
                                YjLog.appInfoLog("FileUploadService", "上传 图片文件到七牛 失败 --- qnurl --- " + qnUrl + " --- uri --- " + uri);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从已知的地址集合中 下标定位
     */
    public final int indexOfVideoPath(String path){
        // Returns the last index whose path equals the argument, or -1. The loop does not stop at
        // the first match, so looking up a in [a, b, a] gives 2.
        int index=-1;
        for(int i=0;i<pendingVideoPaths.size();i++){
            if(path.equals(pendingVideoPaths.get(i))){
                index=i;
            }
        }
        return index;
    }

    //签名
    public final void requestVideoSign(final int position) {
        // Fetches a fresh signature for each video, then publishes the video at the same position.
        // No observeOn is set, so the callbacks run on the io thread.
        if (pendingVideoPaths.size() == 0) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<TxVideoSignBo>() {
            @Override public void subscribe(ObservableEmitter<TxVideoSignBo> emitter) {
                YJApiNetTools.getInstance().getAsync(URIConstants.signatureUrl(), emitter,TxVideoSignBo.class);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new BaseYJSubscriber<TxVideoSignBo>() {
            @Override public void doNext(TxVideoSignBo body) {
                // A null body neither starts the upload nor reports a failure.
                if(body!=null){
                    // The signature is handed over through the shared field, and publishVideo
                    // reads it at once within this same callback.
                    uploadSignature=body.getData().getSignature();
                    publishVideo(position);
                }
            }

            @Override public void doNextError(int code, String message) {
                // A signature error fails every pending video, not only the one at this position.
                requestTxSignatures();
            }
        });
    }

    /**
     * Exact string match against every pending path. resumeTask calls this before it looks up the
     * index.
     */
    public final boolean containsVideoPath(String videoPath){
        for(String path:pendingVideoPaths){
            if(path.equals(videoPath)){
                return true;
            }
        }
        return false;
    }

    //签名获取失败
    public final void requestTxSignatures() {
        // On channel 1 only the first pending video path is reported as failed.
        if(uploadChannelType==1){
            UploadPicturesOrVideoVO draftVO=new UploadPicturesOrVideoVO();
            draftVO.setVideourl(pendingVideoPaths.get(0));
            draftVO.setLocalStatus(-1);
            EventBus.getDefault().post(draftVO);
        }else{
            try {
                // Otherwise each row found by a pending video path is set to -1 and notified.
                for(String url:pendingVideoPaths){
                    taskDao.updateStatusByVideoUrl(url, -1);
                    notifyTaskStatus(taskDao.getByVideoUrl(url), -1);
                }
                YjLog.appInfoLog("FileUploadService","腾讯签名初始化配置失败 = getTxSignFaild --- "+pendingVideoPaths.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 上传视频并且解析腾讯返回的参数
     *
     */
    public final void publishVideo(final int position) {
        // Starts one upload for the video at position, using the current uploadSignature. The
        // result becomes either DAO updates and a dispatch, or a channel 1 draft.
        if (pendingVideoPaths.size() == 0) {
            return;
        }
        final String videoPath = pendingVideoPaths.get(position);
        // Each call builds its own publisher and listener, bound to this videoPath.
        final TXUGCPublish videoPublisher = new TXUGCPublish(this.getApplicationContext());
        videoPublishers.add(videoPublisher);
        videoPublisher.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                YjLog.appInfoLog("FileUploadService","onPublishComplete [" + result.retCode + "/" + (result.retCode == 0 ? result.videoURL : result.descMsg) + "]");
                YjLog.appInfoLog("FileUploadService","Thread: "+Thread.currentThread());
                if (result.retCode == 0) {
                   try{
                       String videoUrl = result.videoURL;
                       if(uploadChannelType==1){
                           UploadPicturesOrVideoVO draftVO=new UploadPicturesOrVideoVO();
                           draftVO.setVideourl(result.videoURL);
                           draftVO.setVideoId(result.videoId);
                           draftVO.setLocalStatus(2);
                           EventBus.getDefault().post(draftVO);
                       }else{
                           // updateVideoStatus decides readiness. When it returns true, the row
                           // lookup and the dispatch run on the single-thread pool.
                           if(taskDao.updateVideoStatus(videoPath, videoUrl, result.videoId)){
                               ThreadUtils.getSinglePool().execute(new Runnable() {
                                   @Override public void run() {
                                       try {
                                           dispatchUpload(taskDao.getByVideoUrl(videoPath));
                                       } catch (SQLException e) {
                                           e.printStackTrace();
                                       }
                                   }
                               });

                           }else{
                               // When the row is not ready, a cover that had already left status 0
                               // is set to -1, the row is saved, and the failure is reported.
                               UploadPicturesOrVideoVO upLoadData=taskDao.getByVideoUrl(videoPath);
                               if(upLoadData.getImguploadvalstatus()!=0){
                                   upLoadData.setImguploadvalstatus(-1);
                               }
                               taskDao.insertOrUpdate(upLoadData);
                               notifyTaskStatus(upLoadData,-1);
                               YjLog.appInfoLog("FileUploadService", "上传 视频文件到腾讯云 失败 --- videoURL --- "+videoUrl);
                           }
                       }
                   }catch(Exception e){
                       e.printStackTrace();
                       // When an exception occurs on channel 1, the failure is reported for the
                       // first pending path, not for videoPath.
                       if(uploadChannelType==1){
                           UploadPicturesOrVideoVO draftVO=new UploadPicturesOrVideoVO();
                           draftVO.setVideourl(pendingVideoPaths.get(0));
                           draftVO.setLocalStatus(-1);
                           EventBus.getDefault().post(draftVO);
                       }else{
                           try {
                               UploadPicturesOrVideoVO upLoadData=taskDao.getByVideoUrl(videoPath);
                               notifyTaskStatus(upLoadData,-1);
                           } catch (Exception ex) {
                               ex.printStackTrace();
                           }
                       }
                   }
                }else{
                    // A non-zero retCode reports the failure without writing any status to the
                    // row.
                    try {
                        UploadPicturesOrVideoVO upLoadData=taskDao.getByVideoUrl(videoPath);
                        notifyTaskStatus(upLoadData, -1);
                        YjLog.appInfoLog("FileUploadService", "上传 视频文件到腾讯云 失败 --- videoURL --- "+result.videoURL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override public void onPublishProgress(long uploadBytes, long totalBytes) {
                YjLog.appInfoLog("FileUploadService","onPublishProgress [" + uploadBytes + "/" + totalBytes + "]");
                // Channel 1 gets no progress notices.
                if(uploadChannelType==1){
                    return;
                }
                try {
                    // Integer math: 512 of 2048 bytes gives 25. A totalBytes of 0 throws
                    // ArithmeticException, which the catch below absorbs.
                    int percent = (int) (uploadBytes * 100 / totalBytes);
                    if (percent <= 100) {
                        long currentTime = System.currentTimeMillis();
                        // Within 100 ms of the last update only values of 4 or less and 99 or more
                        // get through. For example, 40 arriving 50 ms after the last update is
                        // dropped, while 99 at 50 ms is shown and restarts the window.
                        if (currentTime - lastProgressTime < 100) {//尽量避免不必要的刷新
                            if (percent >= 99 || percent <= 4) {//保证开头与结尾的进度显示
                                lastProgressTime = System.currentTimeMillis();
                            } else {//其余的 需要控制 刷新率
                                return;
                            }
                        } else {
                            lastProgressTime = System.currentTimeMillis();
                        }
                        // The percent is stored with updateServerByVideoUrl before the status 1
                        // notice is sent.
                        taskDao.updateServerByVideoUrl(videoPath, percent);
                        UploadPicturesOrVideoVO upLoadData=taskDao.getByVideoUrl(videoPath);
                        // A fid in uploadingIds is still saved but produces no progress notice.
                        if(!uploadingIds.contains(upLoadData.getFid())){
                            notifyTaskStatus(upLoadData,1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        // The signature is read from the shared field when the upload starts.
        param.signature = uploadSignature;
        param.videoPath = videoPath;
        videoPublisher.publishVideo(param);
    }

    public final void notifyTaskStatus(UploadPicturesOrVideoVO dao, int status) {
        // Changes the VO it is given: sortIndex carries the status code (in this class -1 failed,
        // 1 in progress, 2 done, 5 resumed), and localStatus carries the uploadEventType of the
        // latest non-channel-1 intent.
        dao.setSortIndex(status);
        dao.setLocalStatus(uploadEventType);
        EventBus.getDefault().post(dao);
    }

    //-------------- -- -- ------------------------------------------------------------------------------------任务恢复
    public final void resumeTask(int fid) throws Exception {
        // 0 is the default when the intent has no fid extra, and it is ignored.
        if (fid == 0) {
            return;
        }
        // A fid with no row makes data null, and the next line throws into onHandleIntent's catch.
        final UploadPicturesOrVideoVO data = taskDao.getByFid(fid);
        // Only the first occurrence of the fid is removed from uploadingIds.
        if (uploadingIds.contains(data.getFid())) {
            int indexOf = uploadingIds.indexOf(data.getFid());
            uploadingIds.remove(indexOf);
        }
        // A fresh VO carrying only the type, fid and paths announces status 5, so the UI learns of
        // the restart before any upload work begins.
        UploadPicturesOrVideoVO upLoadData=new UploadPicturesOrVideoVO();
        upLoadData.setEditWenAnType(data.getEditWenAnType());
        upLoadData.setFid(fid);
        upLoadData.setImgurl(data.getImgurl());
        upLoadData.setVideourl(data.getVideourl());
        notifyTaskStatus(upLoadData,5);//任务恢复
        YjLog.appInfoLog("FileUploadService", "===isUploading=====" +isUploading);
        /*图片素材*/
        if(data.getIsimgurl()){
            // If the fid is still listed after that single removal, an image task does nothing.
            if (!uploadingIds.contains(fid)) {
                // Every yjserver value except 2, and every image status except 2, goes back to 0.
                // A finished image part is reused and a finished publish is kept.
                if(data.getYjserver()!=2){
                    data.setYjserver(0);
                }
                if(data.getImguploadvalstatus()!=2){
                    data.setImguploadvalstatus(0);
                }
                taskDao.insertOrUpdate(data);
                // Images already on the server are published directly. Otherwise the whole group
                // is uploaded again.
                if (data.getImguploadvalstatus() == 2) {
                    dispatchUpload(data);
                }else{
                    uploadImageGroup(data.getImgurl(),data.getServiceimgurl());
                }
            }
            // Image tasks never reach the video steps below.
            return;
        }
        /*视频素材*/
        if (isUploading) {
            // A published row (yjserver 2) is neither saved nor dispatched again.
            if(data.getYjserver()!=2){
                data.setYjserver(0);
                taskDao.insertOrUpdate(data);
                if ((data.getImguploadvalstatus() == 2) && (data.getVideouploadvalstatus() == 2)) {
                    dispatchUpload(data);
                }
            }
            // An unfinished cover is uploaded again on its own.
            if (data.getImguploadvalstatus() != 2) {
                ArrayList<String> imgUrl=new ArrayList<>();
                imgUrl.add(data.getImgurl());
                uploadQiniuImages(imgUrl);
            }
            if (data.getVideouploadvalstatus() != 2) {
                YjLog.appInfoLog("FileUploadService", "===isUploading==has======="+containsVideoPath(data.getVideourl()) );
                // The video restarts only when its path is already in pendingVideoPaths. A path
                // missing from the list is not restarted here.
                if (containsVideoPath(data.getVideourl())){
                    int position=indexOfVideoPath(data.getVideourl());
                    if (position!=-1) {
                        requestVideoSign(position);
                    }
                }
            }
        } else {
            // With the queues idle, the row is only reset and saved. processTasks, called next in
            // onHandleIntent, then loads it through loadUnfinishedTasks and queues its parts that
            // are at 0.
            if(data.getYjserver()!=2){
                data.setYjserver(0);
            }
            if(data.getImguploadvalstatus()!=2){
                data.setImguploadvalstatus(0);
            }
            if(data.getVideouploadvalstatus()!=2){
                data.setVideouploadvalstatus(0);
            }
            taskDao.insertOrUpdate(data);
        }
    }
}
