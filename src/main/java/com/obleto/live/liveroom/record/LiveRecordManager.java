/*
 * Runs the anchor's camera screen before going live. It starts the local camera preview only when
 * camera and microphone permission are granted and the streaming SDK is loaded; otherwise it shows
 * a panel with the state of each item. Every beauty, filter, motion and green-screen change is
 * kept in one BeautyParams copy and also pushed to the shared MLVBLiveRoom. Horizontal swipes on
 * the two mask layers go through a GestureDetector that picks a neighbouring filter, and lifting
 * the finger runs an animator that commits that filter. SDK download progress and completion come
 * in as events that update a loading dialog and run the permission check again, and a recursive
 * three-step countdown hides the ready layout before telling the listener.
 */
package com.obleto.live.liveroom.record;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.HotLoadSo.HotLoadSoService;
import com.prirarix.yunjicore.HotLoadSo.InitTxLIteSdkEventBo;
import com.prirarix.yunjicore.HotLoadSo.SoFileDownloadProgressEventBo;
import com.prirarix.yunjicore.utils.CommonTools;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.video.mrecord.HotLoadSo.TxLiteSdkUtils;
import com.obleto.found.R;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.dialog.LiveLoadingDialog;
import com.obleto.live.fragment.LiveAnchorFragment;
import com.obleto.live.liveroom.LiveAnchorManager;
import com.obleto.live.liveroom.MLVBLiveRoom;
import com.obleto.live.utils.PermissionUtils;
import com.obleto.record.common.utils.SharedPreferencesHelper;
import com.obleto.record.common.widget.BeautySettingPannel;
import com.obleto.record.event.TCEventBo;
import com.obleto.record.videorecord.MotionListBo;
import com.obleto.record.videorecord.VideoRecordModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播录制管理类
 */
public class LiveRecordManager extends LiveAnchorManager implements BeautySettingPannel.IOnBeautyParamsChangeListener, GestureDetector.OnGestureListener, View.OnTouchListener, View.OnClickListener
{
    private static final String TAG=LiveRecordManager.class.getSimpleName();
    /**
     * Request code for opening the app details settings page. It is separate from 100 and 101,
     * which are the runtime permission request codes.
     */
    public static final int PERMISSION_REQUEST_CODE = 5453;

    /**
     * Keys in the "record" preferences file. getData reads these five levels and onResume writes
     * them back; ruddy, nose, V-face and short-face levels are not stored under any key here.
     */
    private static final String SP_KEY_RECORD_BEAUTY_LEVEL = "record_beauty_level";
    private static final String SP_KEY_RECORD_WHITE_LEVEL = "record_white_level";
    private static final String SP_KEY_RECORD_BIG_EYE_LEVEL = "record_big_eye_level";// 大眼程度
    private static final String SP_KEY_RECORD_FACE_SLIM_LEVEL = "record_face_slim_level";// 瘦脸程度
    private static final String SP_KEY_RECORD_CHIN_SLIM_LEVEL = "record_chin_slim_level";//下巴调整

    private Context context;
    private LiveRecordListener mLiveRecordListener;
    private MLVBLiveRoom mLiveRoom;
    private Activity mActivity;


    private BeautySettingPannel mBeautyPannelView;
    private TXCloudVideoView mVideoView;
    private GestureDetector mGestureDetector;
    private TextView mTxTimerNumber;

    /**
     * Set to true when the preview is started. startLocalPreview checks it, so the preview starts
     * at most once through that method.
     */
    private boolean mLiveCameraPreviewStart;
    private TextView mTvFilter;
    /**
     * Working copy of every beauty setting. Each panel callback updates one field, and
     * startLocalPreview sends the whole set to the live room.
     */
    private BeautySettingPannel.BeautyParams mBeautyParams = new BeautySettingPannel.BeautyParams();
    /**
     * When true, requestPermissionResult hides the permission panel but does not start the preview
     * itself.
     */
    private boolean mNeedResumeLiveFromPermission;
    private View mPermissionLayout;
    private TextView mMicPermissionLayout;
    private TextView mCameraPermissionLayout;
    private TextView mInitSdkLayout;
    private FrameLayout mMaskLiveReady;
    private FrameLayout mMaskLivePlay;
    private RelativeLayout mRlLiveReady;
    /**
     * Set by onScroll when a swipe is accepted and cleared by onDown. onTouch runs the filter
     * animation on release only while this is true.
     */
    private boolean mStartScroll;
    private boolean mMoveRight;
    /**
     * Visible share of the left filter during a swipe, from 0 to 1. mMoveRatio is the drag
     * distance as a fraction of the mask width.
     */
    private float mLeftBitmapRatio;
    private float mMoveRatio;
    /**
     * Blocks new swipes while a filter or name animation is running.
     */
    private boolean mIsDoingAnimator;

    private Bitmap mLeftBitmap;
    private Bitmap mRightBitmap;
    private ValueAnimator mFilterAnimator;
    /**
     * True when the finished swipe moved to a new filter, so the end of the animation shows the
     * filter name.
     */
    private boolean mIsNeedChange;

    /**
     * Index into the panel's filter array. mLeftIndex and mRightIndex are the pair being swiped
     * between.
     */
    private int mCurrentIndex = 0;

    private int mLeftIndex = 0;
    private int mRightIndex = 1;

    /**
     * Indices for which mLeftBitmap and mRightBitmap were last loaded. The start value of -1
     * forces a load on the first swipe.
     */
    private int mLastLeftIndex = -1;
    private int mLastRightIndex = -1;
    /**
     * The preview starts on the front camera, and switchCamera toggles this flag.
     */
    private boolean mIsFrontCamera = true;
    private boolean mIsMirror;
    private LiveLoadingDialog mDownLoadLoadingDialog;

    private VideoRecordModel mLiveRoomModel;
    private SharedPreferencesHelper mSharedPreferencesHelper;

    public LiveRecordManager(Activity activity, LiveAnchorFragment liveFragment, LiveRecordListener liveRecordListener)
    {
        super(liveFragment);
        this.mActivity = activity;
        this.context = activity;
        this.mLiveRecordListener=liveRecordListener;
        mLiveRoom = MLVBLiveRoom.sharedInstance(activity);

        // initViews must run before getData, because getData writes into mBeautyPannelView, which
        // initViews assigns.
        initViews();

        getData();
    }



    public void changePushMirror()
    {
        // Mirroring can only be toggled on the front camera. The flag flips even when the live
        // room or pusher is null, so the toast reports the flag and not the pusher.
        if (!mIsFrontCamera)
        {
            CommonTools.showGlobalToastMessage("后置摄像头无法使用镜像功能");
            return;
        }

        mIsMirror = !mIsMirror;
        if (mLiveRoom != null && mLiveRoom.getTXLivePusher() != null)
        {
            mLiveRoom.getTXLivePusher().setMirror(mIsMirror);
        }
        CommonTools.showGlobalToastMessage(Cxt.getStr(mIsMirror ? R.string.yj_found_mirror_open : R.string.yj_found_mirror_close));
    }

    public void getData()
    {
        // The helper is created lazily and reused. onResume calls putValue on it without a null
        // check, so getData must have run first.
        if (mSharedPreferencesHelper == null)
        {
            mSharedPreferencesHelper = new SharedPreferencesHelper(context, "record");
        }
        // 获取上次的美颜参数
        mBeautyParams.beautyLevel = (int) mSharedPreferencesHelper.getValue(SP_KEY_RECORD_BEAUTY_LEVEL, BeautySettingPannel.convertLevel(75));
        // The converted defaults apply only when nothing is stored under the key; a stored value
        // is cast and used as it is.
        mBeautyParams.whiteLevel = (int) mSharedPreferencesHelper.getValue(SP_KEY_RECORD_WHITE_LEVEL, BeautySettingPannel.convertLevel(70));
        mBeautyParams.bigEyeLevel = (int) mSharedPreferencesHelper.getValue(SP_KEY_RECORD_BIG_EYE_LEVEL, BeautySettingPannel.convertLevel(70));
        mBeautyParams.faceSlimLevel = (int) mSharedPreferencesHelper.getValue(SP_KEY_RECORD_FACE_SLIM_LEVEL, BeautySettingPannel.convertLevel(80));
        mBeautyParams.chinSlimLevel = (int) mSharedPreferencesHelper.getValue(SP_KEY_RECORD_CHIN_SLIM_LEVEL, BeautySettingPannel.convertChinLevel(100));

        // Copies the restored levels into the panel, then refreshBeautyLevels so its controls
        // match them.
        mBeautyPannelView.beautyLevel = mBeautyParams.beautyLevel;
        mBeautyPannelView.whiteLevel = mBeautyParams.whiteLevel;
        mBeautyPannelView.bigEyeLevel = mBeautyParams.bigEyeLevel;
        mBeautyPannelView.faceSlimLevel = mBeautyParams.faceSlimLevel;
        mBeautyPannelView.chinSlimLevel = mBeautyParams.chinSlimLevel;
        mBeautyPannelView.refreshBeautyLevels();
        // Every getData call also fetches the motion list again.
        getMotionList();
    }

    //获取动效列表
    public void getMotionList()
    {
        // The model is created on first use and reused for later fetches.
        if(mLiveRoomModel==null){
            mLiveRoomModel=new VideoRecordModel();
        }
        // The subscription is bound to the activity's destroy through RxLife, and both callbacks
        // fill the beauty panel's motion data.
        mLiveRoomModel.getMotionList()
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<MotionListBo>()
                {
                    @Override
                    public void doNextError(int i, String s)
                    {
                        getMotionListFaild();
                    }

                    @Override
                    public void doNext(MotionListBo motionListBo)
                    {
                        // A response with no body or no data is handled like a request error.
                        if(motionListBo!=null&&motionListBo.getData()!=null){
                            getMotionListSuccess(motionListBo);
                        }else{
                            getMotionListFaild();
                        }
                    }
                });
    }

    public void getMotionListFaild()
    {
        // On any failure the panel receives null motion data.
        mBeautyPannelView.setMotionData(null);
    }

    public void getMotionListFromEvent(TCEventBo tcEventBo){
        // Fetches again only when the event asks for it; a null event is ignored.
        if(tcEventBo!=null&&tcEventBo.isGetMotionList()){
            getMotionList();
        }
    }

    public void getMotionListSuccess(MotionListBo data)
    {
        mBeautyPannelView.setMotionData(data.getData());
    }

    @Override
    public TXCloudVideoView getVideoView()
    {
        return mVideoView;
    }

    public boolean hasPermissionAndSdkInited()
    {
        // These are the same three conditions that requestPermissionResult and startLocalPreview
        // check.
        return PermissionUtils.canUseCamera(context) && PermissionUtils.canRecordAudio(context) && TxLiteSdkUtils.isSdkLoaded();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initViews()
    {
        // Sets this manager as the click listener for each view. registerClickEvent skips null
        // results, so ids missing from the layout cause no error.
        registerClickEvent(findViewById(R.id.btn_music_pannel_for_follow_shot)
                , findViewById(R.id.btn_beauty_for_follow_shot)
                , findViewById(R.id.btn_timer_for_follow_shot)
                , findViewById(R.id.btn_switch_camera)
                , findViewById(R.id.tv_switch_camera)
                , findViewById(R.id.btn_speed_pannel)
                , findViewById(R.id.tv_speed)
                , findViewById(R.id.btn_music_pannel)
                , findViewById(R.id.tv_music)
                , findViewById(R.id.iv_scale)
                , findViewById(R.id.iv_scale_first)
                , findViewById(R.id.iv_scale_second)
                , findViewById(R.id.btn_sound_effect)
                , findViewById(R.id.btn_beauty)
                , findViewById(R.id.tv_beauty)
                , findViewById(R.id.btn_upload)
                , findViewById(R.id.tv_upload)
                , findViewById(R.id.btn_delete_last_part)
                , findViewById(R.id.tv_next_step)
                , findViewById(R.id.btn_count_down)
                , findViewById(R.id.tv_count_down)
                , findViewById(R.id.iv_music_mask)
                , findViewById(R.id.btn_sure_delete)
                , findViewById(R.id.btn_cancel_delete));


        mRlLiveReady = (RelativeLayout) findViewById(R.id.rl_live_ready);

        mVideoView = (TXCloudVideoView) findViewById(R.id.anchor_video_view);
        mVideoView.setLogMargin(10, 10, 45, 55);

        mMaskLiveReady = (FrameLayout) findViewById(R.id.mask_live_ready);
        // Both masks send touches to onTouch, which passes single-pointer events to the gesture
        // detector.
        mMaskLiveReady.setOnTouchListener(this);

        mMaskLivePlay = (FrameLayout) findViewById(R.id.mask_live_play);
        mMaskLivePlay.setOnTouchListener(this);

        mTvFilter = (TextView) findViewById(R.id.record_tv_filter);

        mBeautyPannelView = (BeautySettingPannel) findViewById(R.id.beauty_pannel);
        mBeautyPannelView.setBeautyParamsChangeListener(this);

        mGestureDetector = new GestureDetector(mActivity, this);
        mTxTimerNumber = (TextView) findViewById(R.id.tx_timer_number);

        mPermissionLayout = findViewById(R.id.record_permission_layout);
        mMicPermissionLayout = (TextView) findViewById(R.id.open_mic_permission);
        mMicPermissionLayout.setOnClickListener(this);
        mCameraPermissionLayout = (TextView) findViewById(R.id.open_camera_permission);
        mCameraPermissionLayout.setOnClickListener(this);
        mInitSdkLayout = (TextView) findViewById(R.id.init_sdk);
        // Tapping the SDK line starts the native library download through downloadSdk.
        CommonTools.setClickListenerWithId(mInitSdkLayout, 3, new Consumer()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                // 去下载so文件
                downloadSdk();
            }
        });
    }

    public boolean isFrontCamera()
    {
        return mIsFrontCamera;
    }

    public boolean isMirror()
    {
        return mIsMirror;
    }

    public boolean isNeedResumeLiveFromPermission()
    {
        return mNeedResumeLiveFromPermission;
    }


    @Override
    public void onBeautyParamsChange(BeautySettingPannel.BeautyParams params, int key)
    {
        // The key says which panel control changed. Each case copies only that field and applies
        // it when the live room exists. Keys 1, 2 and 10 all resend the full style with the other
        // stored levels; for example, key 2 with whiteLevel 6 calls setBeautyStyle(style,
        // beautyLevel, 6, ruddyLevel).
        switch (key)
        {
            case 1:
                mBeautyParams.beautyLevel = params.beautyLevel;
                mBeautyParams.beautyStyle = params.beautyStyle;
                if (mLiveRoom != null)
                {
                    mLiveRoom.setBeautyStyle(mBeautyParams.beautyStyle, mBeautyParams.beautyLevel, mBeautyParams.whiteLevel, mBeautyParams.ruddyLevel);
                }
                break;
            case 2:
                mBeautyParams.whiteLevel = params.whiteLevel;
                if (mLiveRoom != null)
                {
                    mLiveRoom.setBeautyStyle(mBeautyParams.beautyStyle, mBeautyParams.beautyLevel, mBeautyParams.whiteLevel, mBeautyParams.ruddyLevel);
                }
                break;
            case 10:
                mBeautyParams.ruddyLevel = params.ruddyLevel;
                if (mLiveRoom != null)
                {
                    mLiveRoom.setBeautyStyle(mBeautyParams.beautyStyle, mBeautyParams.beautyLevel, mBeautyParams.whiteLevel, mBeautyParams.ruddyLevel);
                }
                break;
            case 4:
                mBeautyParams.bigEyeLevel = params.bigEyeLevel;
                if (mLiveRoom != null)
                {
                    mLiveRoom.setEyeScaleLevel(params.bigEyeLevel);
                }
                break;
            case 3:
                mBeautyParams.faceSlimLevel = params.faceSlimLevel;
                if (mLiveRoom != null)
                {
                    mLiveRoom.setFaceScaleLevel(params.faceSlimLevel);
                }
                break;
            case 5:
                mBeautyParams.filterBitmap = params.filterBitmap;
                // The panel supplies the filter index. The mix ratio is the panel's stored level
                // for that index divided by 10, so level 5 gives 0.5. doTextAnimator runs even
                // without a live room.
                mCurrentIndex = params.filterIndex;
                if (mLiveRoom != null)
                {
                    mLiveRoom.setSpecialRatio(mBeautyPannelView.getFilterMixLevel(mCurrentIndex) / 10.0f);
                    mLiveRoom.setFilter(params.filterBitmap);
                }
                doTextAnimator();
                break;
            case 7:
                mBeautyParams.motionTmplPath = params.motionTmplPath;
                if (mLiveRoom != null)
                {
                    mLiveRoom.setMotionTmpl(params.motionTmplPath);
                }
                break;
            case 8:
                mBeautyParams.greenFile = params.greenFile;
                if (mLiveRoom != null)
                {
                    mLiveRoom.setGreenScreenFile(params.greenFile);
                }
                break;
            case 6:
                // The mix level is sent divided by 10, so 7 becomes a ratio of 0.7.
                mBeautyParams.filterMixLevel = params.filterMixLevel;
                if (mLiveRoom != null)
                {
                    mLiveRoom.setSpecialRatio(params.filterMixLevel / 10.0f);
                }
                break;
            case 11:
                mBeautyParams.noseSlimLevel = params.noseSlimLevel;
                if (mLiveRoom != null)
                {
                    mLiveRoom.setNoseSlimLevel(params.noseSlimLevel);
                }
                break;
            case 12:
                mBeautyParams.chinSlimLevel = params.chinSlimLevel;
                if (mLiveRoom != null)
                {
                    mLiveRoom.setChinLevel(params.chinSlimLevel);
                }
                break;
            case 13:
                mBeautyParams.faceVLevel = params.faceVLevel;
                if (mLiveRoom != null)
                {
                    mLiveRoom.setFaceVLevel(params.faceVLevel);
                }
                break;
            case 14:

                mBeautyParams.faceShortLevel = params.faceShortLevel;
                if (mLiveRoom != null)
                {
                    mLiveRoom.setFaceShortLevel(params.faceShortLevel);
                }
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        int i = v.getId();
        // When PermissionUtils.isSmartisan is true, the runtime request is skipped and the app's
        // settings page opens instead.
        if (i == R.id.open_camera_permission) {
            if (PermissionUtils.isSmartisan()) {
                CommonTools.showGlobalToastMessage("请开启相机访问权限");
                defaultApi(mActivity);
            } else {
                checkCameraPermission();
            }
        } else if (i == R.id.open_mic_permission) {
            if (PermissionUtils.isSmartisan()) {
                CommonTools.showGlobalToastMessage("请开启麦克风访问权限");
                defaultApi(mActivity);
            } else {
                checkMicPermission();
            }
        }
    }





    public void onDestroy()
    {
        // Dismisses the download dialog only if it is still showing.
        if(mDownLoadLoadingDialog!=null&&mDownLoadLoadingDialog.isShowing()){
            mDownLoadLoadingDialog.dismiss();
        }
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        // Each new touch clears the scroll flag, so a plain tap never triggers the filter
        // animation on release.
        mStartScroll = false;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // A fling is consumed with no effect. Filter changes come only from the release handling
        // in onTouch.
        return true;
    }


    public void onLiteSdkInitEvent(InitTxLIteSdkEventBo eventBo)
    {
        // The dialog is closed only when the event reports finished, but the success or failure
        // toast is shown either way. On success the permission check runs again, which can start
        // the preview.
        if(eventBo.isFinished()){
            if(mDownLoadLoadingDialog!=null&&mDownLoadLoadingDialog.isShowing()){
                mDownLoadLoadingDialog.dismiss();
            }
        }
        if(eventBo.isSuccess()){
            CommonTools.showGlobalToastMessage("直播模块下载成功");
            requestPermissionResult();
        }else{
            CommonTools.showGlobalToastMessage("直播模块下载失败，请重试");
        }
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Only handles the codes used by checkCameraPermission (100) and checkMicPermission (101).
        // Any denied entry shows a toast and leaves the panel as it is; an empty result array
        // passes the loop and refreshes the panel.
        if (requestCode == 100 || requestCode == 101) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.tc_video_record_activity_on_request_permissions_result_failed_to_get_permission));
                    return;
                }
            }
            requestPermissionResult();
        }
    }

    public void onResume()
    {
        //保存美颜数据
        // 保存本次设定的美颜参数
        mSharedPreferencesHelper.putValue(SP_KEY_RECORD_BEAUTY_LEVEL, mBeautyParams.beautyLevel);
        // Stores the current levels so the next getData restores them.
        mSharedPreferencesHelper.putValue(SP_KEY_RECORD_WHITE_LEVEL, mBeautyParams.whiteLevel);
        mSharedPreferencesHelper.putValue(SP_KEY_RECORD_BIG_EYE_LEVEL, mBeautyParams.bigEyeLevel);
        mSharedPreferencesHelper.putValue(SP_KEY_RECORD_FACE_SLIM_LEVEL, mBeautyParams.faceSlimLevel);
        mSharedPreferencesHelper.putValue(SP_KEY_RECORD_CHIN_SLIM_LEVEL, mBeautyParams.chinSlimLevel);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Ignored while an animation is running. Direction comes from the total move from the
        // first down event (e2 against e1), not from the per-step distance.
        if (mIsDoingAnimator)
        {
            return true;
        }
        boolean isRight = e2.getX() > e1.getX() ? true : false;
        // Swiping right on the first filter or left on the last one does nothing and leaves
        // mStartScroll false.
        if (isRight && mCurrentIndex == 0)
        {
            return true;
        }
        if (!isRight && mCurrentIndex == mBeautyPannelView.getBeautyFilterArr().length - 1)
        {
            return true;
        }

        mStartScroll = true;

        // A right swipe pairs the previous filter (left) with the current one (right); a left
        // swipe pairs the current one with the next. For example, current 3 swiping right gives
        // left 2 and right 3.
        if (isRight)
        {
            mLeftIndex = mCurrentIndex - 1;
            mRightIndex = mCurrentIndex;
        }
        else
        {
            mLeftIndex = mCurrentIndex;
            mRightIndex = mCurrentIndex + 1;
        }

        // A bitmap is fetched from the panel only when its index changes, so repeated scroll
        // events reuse it.
        if (mLastLeftIndex != mLeftIndex)
        {
            mLeftBitmap = mBeautyPannelView.getFilterBitmap(mLeftIndex);
            mLastLeftIndex = mLeftIndex;
        }

        if (mLastRightIndex != mRightIndex)
        {
            mRightBitmap = mBeautyPannelView.getFilterBitmap(mRightIndex);
            mLastRightIndex = mRightIndex;
        }
        int width = mMaskLiveReady.getWidth();
        // A 270 px drag on a 1080 px mask gives 0.25. For a left swipe the left share then becomes
        // 0.75.
        float ratio = Math.abs(e2.getX() - e1.getX()) / (1.0f * width);
        mMoveRatio = ratio;
        if (!isRight)
        {
            ratio = 1.0f - ratio;
        }

        mMoveRight = isRight;
        mLeftBitmapRatio = ratio;

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        // A single tap anywhere on a mask hides the beauty panel if it is visible.
        if (mBeautyPannelView.isShown())
        {
            hideBeautyPannel();
        }
        return false;
    }


    public void onSoFileDownloadProgressEvent(SoFileDownloadProgressEventBo eventBo)
    {
        if(eventBo!=null){
            if(mDownLoadLoadingDialog!=null&&mDownLoadLoadingDialog.isShowing()){
                // The progress fraction is scaled and truncated, so 0.456 shows 45%.
                mDownLoadLoadingDialog.setMessage("已下载"+(int)(eventBo.getProgress()*100)+"%");
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only single-pointer events on the two masks reach the detector. Returning true in every
        // case means the masks take all touches.
        if ((v == mMaskLiveReady || v == mMaskLivePlay) && event.getPointerCount() == 1)
        {
            mGestureDetector.onTouchEvent(event);
            // The filter is committed or rolled back only on the release of an accepted swipe.
            if (mStartScroll && event.getAction() == MotionEvent.ACTION_UP)
            {
                doFilterAnimator();
            }
        }
        return true;
    }

    public void playTimerAnimation()
    {
        // Hides the ready layout and tells the listener before counting down from 3.
        mRlLiveReady.setVisibility(View.GONE);
        mLiveRecordListener.onLiveContentHide();
        playTimerAnimation(3);
    }

    public void requestPermissionResult()
    {

        // When all three checks pass, the panel is hidden. The preview starts unless the resume
        // flag is set.
        if (PermissionUtils.canUseCamera(context) && PermissionUtils.canRecordAudio(context) && TxLiteSdkUtils.isSdkLoaded())
        {
            mPermissionLayout.setVisibility(View.GONE);
            mLiveRecordListener.onBackBtnVisible();
            if(!mNeedResumeLiveFromPermission) {
                startLocalPreview();
            }


        }
        else
        {
            // Otherwise each row of the permission panel shows its own granted or missing text and
            // color.
            mPermissionLayout.setVisibility(View.VISIBLE);
            if (!PermissionUtils.canUseCamera(context)) {
                mCameraPermissionLayout.setText("启用相机访问权限");
                mCameraPermissionLayout.setTextColor(Cxt.getColor(R.color.permission_no_grant_color));
            } else {
                mCameraPermissionLayout.setText("已启用相机访问权限");
                mCameraPermissionLayout.setTextColor(Cxt.getColor(R.color.permission_grant_color));
            }

            if (!PermissionUtils.canRecordAudio(context)) {
                mMicPermissionLayout.setText("启用麦克风访问权限");
                mMicPermissionLayout.setTextColor(Cxt.getColor(R.color.permission_no_grant_color));
            } else {
                mMicPermissionLayout.setText("已启用麦克风访问权限");
                mMicPermissionLayout.setTextColor(Cxt.getColor(R.color.permission_grant_color));
            }

            if(!TxLiteSdkUtils.isSdkLoaded()){
                mInitSdkLayout.setText(Cxt.getStr(R.string.live_module_not_download));
                mInitSdkLayout.setTextColor(Cxt.getColor(R.color.permission_no_grant_color));
            }else{
                mInitSdkLayout.setText(Cxt.getStr(R.string.live_module_download));
                mInitSdkLayout.setTextColor(Cxt.getColor(R.color.permission_grant_color));
            }
        }
    }

    public void setNeedResumeLiveFromPermission(boolean needResumeLiveFromPermission)
    {
        mNeedResumeLiveFromPermission = needResumeLiveFromPermission;
    }

    public void setRlLiveReadyVisible()
    {
        mRlLiveReady.setVisibility(View.VISIBLE);
    }

    public void showEffectPannel()
    {
        mBeautyPannelView.setVisibility(View.VISIBLE);
    }

    public void startLocalPreview()
    {
        // The guard makes repeat calls do nothing. Before startLocalPreview, every stored setting
        // is applied so levels restored or changed before the preview take effect.
        if (!mLiveCameraPreviewStart&&PermissionUtils.canUseCamera(context) && PermissionUtils.canRecordAudio(context) && TxLiteSdkUtils.isSdkLoaded())
        {
            mVideoView.setVisibility(View.VISIBLE);
            mLiveCameraPreviewStart = true;
            mLiveRoom = MLVBLiveRoom.sharedInstance(mActivity);
            mVideoView.setVisibility(View.VISIBLE);
            mLiveRoom.setBeautyStyle(mBeautyParams.beautyStyle, mBeautyParams.beautyLevel, mBeautyParams.whiteLevel, mBeautyParams.ruddyLevel);
            mLiveRoom.setFaceScaleLevel(mBeautyParams.faceSlimLevel);
            mLiveRoom.setEyeScaleLevel(mBeautyParams.bigEyeLevel);
            mLiveRoom.setSpecialRatio(mBeautyParams.filterMixLevel / 10.0f);
            mLiveRoom.setFilter(mBeautyParams.filterBitmap);
            mLiveRoom.setGreenScreenFile(mBeautyParams.greenFile);
            mLiveRoom.setMotionTmpl(mBeautyParams.motionTmplPath);
            mLiveRoom.setFaceShortLevel(mBeautyParams.faceShortLevel);
            mLiveRoom.setFaceVLevel(mBeautyParams.faceVLevel);
            mLiveRoom.setChinLevel(mBeautyParams.chinSlimLevel);
            mLiveRoom.setNoseSlimLevel(mBeautyParams.noseSlimLevel);
            mLiveRoom.startLocalPreview(mIsFrontCamera, mVideoView);
        }
    }

    public void switchCamera()
    {
        // The camera flag changes only when the live room exists. The mirror toast appears only
        // while mirroring is on, and it reports off for the back camera and on for the front;
        // mIsMirror itself stays the same.
        if (mLiveRoom != null)
        {
            mLiveRoom.switchCamera();
            mIsFrontCamera = !mIsFrontCamera;
            if (mIsMirror)
            {
                if (!mIsFrontCamera) {
                    CommonTools.showGlobalToastMessage("镜像关闭");
                }else{
                    CommonTools.showGlobalToastMessage("镜像开启");
                }
            }
        }
    }

    private boolean checkCameraPermission()
    {
        // Below Android M, runtime permissions don't apply, so it returns true without asking.
        // Results come back through the fragment to onRequestPermissionsResult with code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            List<String> permissions = new ArrayList<>();
            if (!PermissionUtils.canUseCamera(context))
            {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (permissions.size() != 0)
            {
                getLiveFragment().requestPermissions(permissions.toArray(new String[0]), 100);
                return false;
            }

        }
        return true;
    }

    private boolean checkMicPermission()
    {
        // Same flow as the camera check, using RECORD_AUDIO and request code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            List<String> permissions = new ArrayList<>();
            if (!PermissionUtils.canRecordAudio(context))
            {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (permissions.size() != 0)
            {
                getLiveFragment().requestPermissions(permissions.toArray(new String[0]), 101);
                return false;
            }

        }
        return true;
    }

    /**
     * 打开应用详情设置页
     *
     * @param cxt
     */
    private void defaultApi(Context cxt)
    {
        // Opens the system details page for this app's package. The result returns to the fragment
        // under PERMISSION_REQUEST_CODE.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", cxt.getPackageName(), null);
        intent.setData(uri);
        getLiveFragment().startActivityForResult(intent, PERMISSION_REQUEST_CODE);
    }

    private void doFilterAnimator()
    {
        // A drag of at least 0.2 of the width commits the switch: a right swipe decrements the
        // index and animates the left share to 1, and a left swipe increments it and animates to
        // 0. A shorter drag animates back to whichever side holds the current index. For example,
        // index 3 dragged left by 0.25 becomes 4 and animates 0.75 to 0.
        if (mMoveRatio >= 0.2f)
        {
            mIsNeedChange = true;
            if (mMoveRight)
            {
                mCurrentIndex--;
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 1.0f);
            }
            else
            {
                mCurrentIndex++;
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 0.0f);
            }

        }
        else
        {
            if (mCurrentIndex == mLeftIndex)
            {
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 1.0f);
            }
            else
            {
                mFilterAnimator = generateValueAnimator(mLeftBitmapRatio, 0.0f);
            }

        }
        mFilterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // The flag is raised on every frame. Only the final frame, which is exactly 0 or
                // 1, records the index, bitmap and mix level.
                mIsDoingAnimator = true;
                float current = (float) animation.getAnimatedValue();
                if (current == 0.0f || current == 1.0f)
                {
                    mLeftBitmapRatio = current;
                    mBeautyPannelView.setCurrentFilterIndex(mCurrentIndex);
                    Bitmap filterBitmap;
                    // The current index now equals either the left or the right index of the pair,
                    // which picks the cached bitmap.
                    if (mCurrentIndex == mLeftIndex)
                    {
                        filterBitmap = mLeftBitmap;
                    }
                    else
                    {
                        filterBitmap = mRightBitmap;
                    }
                    mBeautyParams.filterBitmap = filterBitmap;
                    mBeautyParams.filterMixLevel = mBeautyPannelView.getFilterMixLevel(mCurrentIndex);
                    // On a committed change the name fade clears the animating flag when it ends;
                    // on a rollback it is cleared here.
                    if (mIsNeedChange)
                    {
                        mIsNeedChange = false;
                        doTextAnimator();
                    }
                    else
                    {
                        mIsDoingAnimator = false;
                    }
                }
            }
        });
        mFilterAnimator.start();
    }

    private void doTextAnimator()
    {
        // Shows the name at the current index and sends the stored bitmap to the live room. The
        // text fades in over 400 ms and is hidden at the end, which also releases the swipe lock.
        mTvFilter.setText(mBeautyPannelView.getBeautyFilterArr()[mCurrentIndex]);

        if (mLiveRoom != null)
        {
            mLiveRoom.setFilter(mBeautyParams.filterBitmap);
        }
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(400);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                mTvFilter.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                mTvFilter.setVisibility(View.GONE);
                mIsDoingAnimator = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        mTvFilter.startAnimation(animation);
    }

    private void downloadSdk(){
        // Does nothing if the SDK is already loaded. Each call creates a new dialog, stops any
        // running hot-load service, and relaunches it 1000 ms later on GoHandler. Progress and
        // completion come back through onSoFileDownloadProgressEvent and onLiteSdkInitEvent.
        if(!TxLiteSdkUtils.isSdkLoaded()){
            mDownLoadLoadingDialog=new LiveLoadingDialog(mActivity,2);
            mDownLoadLoadingDialog.setMessage("正在下载中");
            if(!mDownLoadLoadingDialog.isShowing()){
                mDownLoadLoadingDialog.show();
            }
            HotLoadSoService.stopHotLoad(mActivity);
            GoHandler.getInstance().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    HotLoadSoService.launchHotLoad(mActivity, true);
                }
            },1000);
        }
    }

    private ValueAnimator generateValueAnimator(float start, float end)
    {
        // Linear, 400 ms, the same length as the filter name fade.
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400);
        return animator;
    }

    private void hideBeautyPannel()
    {
        mBeautyPannelView.setVisibility(View.GONE);
    }

    private void registerClickEvent(View... views)
    {
        for (View view : views)
        {
            // Null entries are skipped, so missing views in the vararg list are tolerated.
            if (view != null)
            {
                view.setOnClickListener(this);
            }
        }
    }

    private void playTimerAnimation(int number)
    {
        // Counts down by recursion: 3, 2 and 1 each show for about 1000 ms, then 0 hides the
        // number and notifies the listener.
        if (number <= 0){
            mTxTimerNumber.setVisibility(View.GONE);
            mLiveRecordListener.onLiveContentVisible();
            return;
        }
        mTxTimerNumber.setVisibility(View.VISIBLE);
        mTxTimerNumber.setText(Integer.toString(number));
        // Both scale animators run from 1 to 1, so the number does not visibly change size; the
        // set works as a one-second timer.
        ObjectAnimator animationx = ObjectAnimator.ofFloat(mTxTimerNumber, "scaleX", 1f, 1f);
        ObjectAnimator animationy = ObjectAnimator.ofFloat(mTxTimerNumber, "scaleY", 1f, 1f);

        final AnimatorSet animatorSetX = new AnimatorSet();
        animatorSetX.play(animationx).with(animationy);
        animatorSetX.setDuration(1000);
        animatorSetX.setInterpolator(new AccelerateInterpolator());

        // The outer set wraps the inner one, so its end listener fires after the inner 1000 ms and
        // starts the next number.
        AnimatorSet animatorSetY = new AnimatorSet();
        animatorSetY.play(animatorSetX);
        animatorSetY.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                playTimerAnimation(number - 1);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSetY.start();
    }



}
