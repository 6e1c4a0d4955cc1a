/*
 * Plays a video whose URL arrives in the launch intent, preferring a complete copy from the local
 * cache when one exists. initView binds the player callbacks and runs prepareVideo on an IO
 * thread. That scan checks a matching cached file against the server's content length (or,
 * offline, keeps only .mp4 files), sets the player source on the UI thread and extracts a
 * first-frame preview. Once rendering starts, onInfo hides the progress layout and, for network
 * playback, downloads the video into the cache for later opens. A separate download button saves
 * the video to the gallery, with progress shown in a dialog.
 */
package com.obleto.foundlib.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileSizeUtil;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.video.mrecord.RecVideoView;
import com.obleto.foundlib.R;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.ud.download.DownloadListener;
import com.obleto.prirarix.ud.download.DownloadManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

@Route(path = "/libfound/videoplay")
public class ACT_VideoPlay extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnInfoListener {
    private static final String TAG = "ACT_VideoPlay";
    /**
     * Filled from the "videoUrl" extra in getIntentDatas; while empty, prepareVideo skips the
     * cache scan and never calls setVideoPath.
     */
    private String videoUrl = "";
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.video_iv)
    ImageView video_iv;
    @BindView(R.id.tv_loadVideo)
    TextView tvLoadVideo;
    private DialogUtil dialog = null;
    private TextView progressText;
    /**
     * First-frame preview from MediaMetadataRetriever, written on the IO thread, shown on the UI
     * thread and recycled in onDestroy.
     */
    private Bitmap frameBitmap = null;
    /**
     * downloadVideo sets it synchronously: true when checkVideoDownload reports non-zero, which
     * keeps the progress dialog from opening; the download listener's onSuccess resets it to
     * false.
     */
    private boolean cached;//视频是不是已经缓存好了，不需要再缓存
    /**
     * Written on the IO thread by prepareVideo and verifyCachedFile, then read on the UI thread to
     * choose the player source and in onInfo to decide whether to start caching.
     */
    private boolean localPlayback = false;//是不是需要本地播放
    private Uri localUri;
    @BindView(R.id.layout_progree)
    RelativeLayout layout_progree;
    /**
     * Built in initDownloadDialog and used only for the retriever's network data source, so it
     * must exist before prepareVideo runs.
     */
    private HashMap<String, String> requestHeaders = null;
    /**
     * Sent as the User-Agent header of the metadata request; the player itself is given the bare
     * URL.
     */
    private String userAgent = "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1";
    private int showFlag = 0; //为0时显示下载按钮

    /**
     * Player view; bindPlayerListeners routes every MediaPlayer callback of this view to this
     * activity.
     */
    @BindView(10977)
    RecVideoView videoView;

    /**
     * The extra keys "videoUrl" and "show" must match the ones read in getIntentDatas.
     */
    public static void launch(Activity context,String video,int showFlag) {
        Intent intent = new Intent(context,ACT_VideoPlay.class);
        intent.putExtra("videoUrl",video);
        intent.putExtra("show",showFlag);
        context.startActivity(intent);
    }

    /**
     * The download button first requests the storage permission group with request code 21;
     * tapping the root layout just closes the screen.
     */
    @OnClick({R.id.tv_loadVideo,R.id.root})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_loadVideo) {
            checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean haveSuccess) {
                    if (haveSuccess) {
                        downloadVideo();
                        // Relies on downloadVideo having already set cached, so the dialog opens
                        // only when a new download was actually started.
                        if (!cached) {
                            dialog.showDialog();
                            progressText.setText("准备下载");
                        }
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        } else if(v.getId() == R.id.root){
            finish();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_videoplay;
    }

    @Override
    public void getIntentDatas() {
        super.getIntentDatas();
        videoUrl = getIntent().getStringExtra("videoUrl");
        showFlag = getIntent().getIntExtra("show", 0);

        // The button appears only for a seller whose show flag is 0; a seller launched with show=1
        // and every non-seller get it hidden.
        if (Authentication.getInstance().isSeller()) {
            if(showFlag == 0){
                tvLoadVideo.setVisibility(View.VISIBLE);
            }else {
                tvLoadVideo.setVisibility(View.GONE);
            }
        } else {
            tvLoadVideo.setVisibility(View.GONE);
        }
        YjLog.appInfoLog(TAG,"视频路径="+videoUrl);
    }

    @Override
    public void initView() {
        // initDownloadDialog must come first because it creates requestHeaders for the retriever,
        // and the listeners are bound before prepareVideo sets a source so onPrepared and onInfo
        // are not missed.
        initDownloadDialog();
        bindPlayerListeners();
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // Runs on the Schedulers.io() thread, not the main thread, because verifyCachedFile
                // opens a network connection. View changes inside are posted with runOnUiThread.
                prepareVideo();
                // The emitted value is only a completion signal; the observer below ignores every
                // event, including errors thrown by prepareVideo.
                emitter.onNext(1);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Chooses the playback source and loads the preview frame on a background thread, posting all
     * view work through runOnUiThread.
     */
    private void prepareVideo() {
        if (!TextUtils.isEmpty(videoUrl)) {
            try{
                File f = FileSizeUtil.getCacheDir();
                if (!f.exists()) {
                    f.mkdir();
                }
                // Reset before the scan so that a missing, deleted or unverifiable cache file
                // falls back to network playback.
                localPlayback = false;
                if(f.isDirectory()){
                    //然后从中寻找文件名是不是和视频的文件名一致，如果一致就播放本地文件缓存文件
                    File[] tempList = f.listFiles();
                    // A cache file matches when its name is a substring of the URL, e.g. "abc.mp4"
                    // for ".../v/abc.mp4"; the break stops at the first match, even if that file
                    // is then deleted.
                    for (File file : tempList) {
                        if (videoUrl.contains(file.getName())) {
                            localUri = Uri.parse(file.getAbsolutePath());
                            try{
                                // Online, the file is kept only if its length matches the
                                // server's; offline, any matching .mp4 is played unchecked and a
                                // match with another extension is deleted.
                                if(NetworkUtils.isConnected()){//如果有网络做进一步判断，没网络就都是本地播放了
                                    verifyCachedFile(file,videoUrl);
                                }else {
                                    if(file.getName().endsWith(".mp4")){//无条件播放视频
                                        localPlayback = true;
                                    }else {
                                        localPlayback = false;
                                        file.delete();//进行删除文件
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                YjLog.appInfoLog(TAG,e);
            }
            // setVideoPath touches the view, so it is posted to the UI thread; localUri is read
            // only when localPlayback is true.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        videoView.requestFocus();
                        if(!localPlayback){//不需要本地播放或者没有可用的本地缓存
                            videoView.setVideoPath(videoUrl);
                        }else{
                            videoView.setVideoPath(localUri);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        YjLog.appInfoLog(TAG,e);
                    }
                }
            });
        }
        //获取第一帧显示
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Opens the same source as the player, so network playback makes a second request here
        // that carries requestHeaders.
        try {
            if (!localPlayback) {
                retriever.setDataSource(videoUrl, requestHeaders);//设置网络视频路径
                YjLog.appInfoLog(TAG,"设置的是网络数据源videoUrl="+videoUrl);
            }else {
                retriever.setDataSource(localUri.toString());//设置本地视频路径
                YjLog.appInfoLog(TAG,"设置的是本地数据源videoUrl="+localUri.toString());
            }
            frameBitmap = retriever.getFrameAtTime();
            String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // If any of the three metadata values is missing, parseInt throws on null; the catch
            // below then logs it and no preview is shown.
            final int videoW = Integer.parseInt(videoWidth);
            final int videoH = Integer.parseInt(videoHeight);
            final int rotation = Integer.parseInt(rotationStr);
            if(videoW != 0){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable can run after the user has left, so it stops once the
                        // activity is finishing.
                        if(isFinishing()){
                            return;
                        }

                        if(video_iv != null) {
                            if(frameBitmap != null) {
                                // A non-zero rotation means the stored width and height are
                                // swapped on screen; for 1920x1080 with rotation 90 on a 1080-wide
                                // display, scale = 1080/1080 = 1 and the height becomes 1920.
                                if(rotation != 0) {
                                    float scale =  getWindowManager().getDefaultDisplay().getWidth() /(videoH * 1.0f);
                                    ViewGroup.LayoutParams params = video_iv.getLayoutParams();
                                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    params.height = (int)(videoW * scale);
                                    video_iv.setLayoutParams(params);
                                }
                                video_iv.setImageBitmap(frameBitmap);
                            }
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            YjLog.appInfoLog(TAG,ex);
        } finally {
            try {
                // Released in finally so the retriever is freed on both the success and the
                // exception path.
                retriever.release();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void bindPlayerListeners() {
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnInfoListener(this);
    }

    /**
     * progressText is assigned only inside convert, and the cancel button pauses the download
     * keyed by videoUrl; layout_progree stays visible until onInfo reports that rendering has
     * started.
     */
    private void initDownloadDialog() {
        requestHeaders = new HashMap<String, String>();
        requestHeaders.put("User-Agent", userAgent);
        dialog = new DialogUtil(this, R.layout.yj_market_popwin_load) {
            @Override
            public void convert(DialogViewHolder holder) {
                progressText = (TextView) holder.findView(R.id.tv_load_value);
                holder.findView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().pause(videoUrl);
                        cancelDialog();
                    }
                });
            }
        };
        layout_progree.setVisibility(View.VISIBLE);
    }

    /**
     * Trims the cache first, then starts a cache download only when checkDownloadState returns 0,
     * saving into the same directory that prepareVideo scans.
     */
    private void cacheVideo(final String url) {
        FileSizeUtil.trimCache();
        YjLog.appInfoLog(TAG,"start down cache video");
        int type =  FileSizeUtil.checkDownloadState(url);
        if(type == 0){
        DownloadManager.getInstance().addAndStart(url, FileSizeUtil.getCacheDir().toString(), new DownloadListener() {
            @Override
            public void onSuccess(File file) {
                if(file != null && file.exists()){
                    YjLog.appInfoLog(TAG,"down cache video success" + file.getAbsolutePath());
                    // A zero-length result is deleted so prepareVideo cannot pick it up as a
                    // cached copy later.
                    if(file.length() <= 0){
                        file.delete();
                    }
                }
            }

            @Override
            public void onFailure() {
                if (StringUtils.isNullOrEmpty(url)) {
                    return;
                }
                try {
                    // Rebuilds the cache path from the file name DownloadManager derives from the
                    // URL and removes any partial file, so no truncated copy is left for later
                    // matching.
                    String filename = DownloadManager.getInstance().getFileNameFromUrl(url);
                    File dFile = new File(FileSizeUtil.getCacheDir().toString() + File.separator + filename);
                    if(dFile.exists()){
                        dFile.delete();
                    }
                }catch(Exception e){
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onProgress(long total, float progress, float networkSpeed) {
                YjLog.appInfoLog(TAG,"totalSize : " + total + "progress : " + progress + "networkSpeed : " + networkSpeed);
            }
        });
        }
    }

    /**
     * A return of 0 from checkVideoDownload starts a download into the video directory with
     * downloadListener; any other value marks the video as already downloaded and starts nothing.
     */
    private void downloadVideo() {
        int checktype =  FileSizeUtil.checkVideoDownload(videoUrl);
        if(checktype == 0){
            DownloadManager.getInstance().addAndStart(videoUrl, Cxt.getVideoDir(), downloadListener);
            cached = false;
        }else {
            cached = true;
        }
    }

    /**
     * Handles the user-requested download: on success the file is saved to the gallery, scanned,
     * the dialog closed and a toast shown.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onSuccess(File file) {
            YjLog.d(TAG, "onFinished: ");
            cached = false;
            // Nothing is done when the dialog is gone or the activity is finishing, and in that
            // case the downloaded file is also left in place.
            if (dialog != null && !isFinishing()) {
                try {
                    Uri farl = FileUtils.saveVideoToGallery(file,"YJ_video");
                    YjLog.appInfoLog(TAG,"文件uri="+farl);
                    CommonTools.scanMediaFile(ACT_VideoPlay.this,farl);
                    dialog.cancelDialog();
                    CommonTools.showToastMessage(ACT_VideoPlay.this,ACT_VideoPlay.this.getResources().getString(R.string.yj_market_video_load_ok));
                }catch (Exception e){
                    e.printStackTrace();
                    // A save or scan error is reported through the same failure toast, while
                    // finally still deletes the downloaded file.
                    onFailure();
                }finally {
                    file.delete();//删除原有的下载文件
                }
            }
        }

        @Override
        public void onFailure() {
            if (dialog != null) {
                dialog.cancelDialog();
            }
            CommonTools.showToastFromResource(ACT_VideoPlay.this,R.string.video_download_fail);
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onCancel() {
            YjLog.d(TAG, "onCancel: ");
            // Unlike onFailure, this does not check dialog for null.
            dialog.cancelDialog();
        }

        @Override
        public void onProgress(long totalSize, float progress, float networkSpeed) {
            YjLog.appInfoLog(TAG,networkSpeed);
            // progress is scaled as a fraction and truncated, so 0.429 shows "已下载42%".
            progressText.setText("已下载" + (int) (progress * 100) + "%");
        }
    };


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarting on completion replays the video, while setLooping(false) in onPrepared leaves
        // looping to this callback.
        videoView.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int i, int i1) {
        // Logs the what and extra codes before showing the error toast.
        YjLog.appInfoLog(TAG,"i="+i+"i1="+i1);
        CommonTools.showToastMessage(this,getResources().getString(R.string.yj_market_video_error));
        // Returning true marks the error as handled; a false return would make MediaPlayer call
        // onCompletion, which here would restart playback.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Resizes the view to the video at screen width: 720x1280 on a 1080x1920 display gives
        // width 1080 and height 1280*1.5 = 1920, while 1920x1080 gives height 1080*(1080/1920) =
        // 607.
        int video_w = mp.getVideoWidth();
        int video_h = mp.getVideoHeight();
        //根据视频的属性调整播放大小
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        if (video_w < screenWidth) {
            params.width = getWindowManager().getDefaultDisplay().getWidth();
            params.height = (int) (video_h * (screenWidth / (video_w * 1.0f)));
        } else if (video_w == screenWidth) {
            params.width = video_w;
            params.height = video_h;
        } else if (video_w > screenWidth) {
            params.width = screenWidth;
            int long_w = (int) (video_h * (screenWidth / (video_w * 1.0f)));
            // When the width-fitted height would exceed the screen, the video is fitted to the
            // screen height instead and the width is recomputed from that.
            if (long_w > screenHeight) {
                params.height = screenHeight;
                params.width = (int) (video_w * (screenHeight / (video_h * 1.0f)));
            } else {
                params.height = long_w;
            }
        } else {
            params.width = video_w;
            params.height = video_h;
        }
        videoView.setLayoutParams(params);
        YjLog.appInfoLog(TAG,"当前视频播放uri="+videoUrl);
        videoView.setLooping(false);
        videoView.start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int i) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback while the activity is not in the foreground; onResume starts it again.
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    public void onDestroy() {
        // Closes a showing dialog before dropping it, so no dialog outlives the activity.
        if (dialog != null) {
            if(dialog.getIsShow()){
                dialog.cancelDialog();
            }
            dialog = null;
        }
        if (videoView != null) {
            videoView= null;
        }
        if (frameBitmap != null) {
            // Recycled here because the bitmap is owned only by this activity and shown in
            // video_iv.
            frameBitmap.recycle();
            frameBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * 验证本地缓存视频是否整个视频文件完整
     * @param f
     */
    private void verifyCachedFile(File f,String dUrl) {
        // A cached file counts as complete only when its byte length equals the server's content
        // length: a 3,200,000-byte file against 5,000,000 is deleted, and an unknown length (-1)
        // never matches; on an exception localPlayback keeps the false set earlier.
        URLConnection uc = null;
        try {
            URL url = new URL(dUrl);
            uc = url.openConnection();
            YjLog.appInfoLog(TAG,"uc.getContentLength()="+uc.getContentLength()+"f.length()="+f.length());
            if (uc.getContentLength() == f.length()) {
                localPlayback = true;
            }else {
                localPlayback = false;
                f.delete();//不符合缓存文件标准进行删除处理
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only HTTP connections have disconnect; it is called in finally so the connection is
            // closed whichever way the check ends.
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Caching starts only after the first frame renders and only for network playback, so a
        // locally played file is never downloaded again.
        if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
            layout_progree.setVisibility(View.GONE);
            if(!localPlayback){
                cacheVideo(videoUrl);
            }
        }
        // The callback returns true for every info code, including the ones it does not handle.
        return true;
    }
}
