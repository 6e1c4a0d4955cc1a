/*
 * Runs a short-video camera screen on top of TXUGCRecord. It binds the views, restores camera and
 * beauty settings and any saved draft of recorded parts, and starts the preview only when camera,
 * microphone and the downloadable recording module are all available. Video is recorded in parts
 * that the shutter button starts, pauses and resumes; parts can be deleted one at a time, and a
 * finished take goes to the preprocess activity. In type 5, the recorded clip is first joined side
 * by side with a supplied video, on a background HandlerThread, through TXVideoJoiner. Shared
 * flags such as recording, recordPaused, cameraStarted and followShotDone tie together touch
 * callbacks, recorder callbacks, EventBus events and lifecycle methods, so initView2 must run
 * before the rest.
 */
package com.obleto.record.videorecord;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.HotLoadSo.HotLoadSoService;
import com.prirarix.yunjicore.HotLoadSo.InitTxLIteSdkEventBo;
import com.prirarix.yunjicore.HotLoadSo.SoFileDownloadProgressEventBo;
import com.prirarix.yunjicore.image.loader.ImageLoader;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.WeakReferenceHandler;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.tencent.ugc.TXVideoJoiner;
import com.video.mrecord.HotLoadSo.TxLiteSdkUtils;
import com.obleto.found.R;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.live.dialog.LiveLoadingDialog;
import com.obleto.live.utils.PermissionUtils;
import com.obleto.record.common.utils.ScreenUtils;
import com.obleto.record.common.utils.SharedPreferencesHelper;
import com.obleto.record.common.widget.BeautySettingPannel;
import com.obleto.record.event.CountDownRecordEvent;
import com.obleto.record.event.TCEventBo;
import com.obleto.record.videochoose.TCVideoChooseActivity;
import com.obleto.record.videochoose.TCVideoEditerMgr;
import com.obleto.record.videochoose.TCVideoFileInfo;
import com.obleto.record.videoeditor.GenerateVideoSuccessEvent;
import com.obleto.record.videoeditor.TCVideoPreprocessActivity;
import com.obleto.record.videoeditor.bgm.ACT_ChooseBGM;
import com.obleto.record.videoeditor.bgm.view.SoundEffectsSettingPannel;
import com.obleto.record.videoeditor.bgm.view.TCBGMPannel2;
import com.obleto.record.videoeditor.common.ActionSheetDialog;
import com.obleto.record.videorecord.draft.RecordDraftInfo;
import com.obleto.record.videorecord.draft.RecordDraftMgr;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小视频录制
 */
public class TCVideoRecordFragment extends BaseYJFragment implements View.OnClickListener,
        BeautySettingPannel.IOnBeautyParamsChangeListener,
        TXRecordCommon.ITXVideoRecordListener, View.OnTouchListener,
        GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener,
        TXVideoJoiner.TXVideoJoinerListener, VideoRecordContract.RecordTimeWhiteUserSelectorView,
        VideoRecordContract.MotionListView {

  /**
   * Takes no parameters; the recording type, music and source are read later from getArguments in
   * initRecordParams, so a caller sets the Bundle on the returned fragment before it is attached.
   */
  public static TCVideoRecordFragment newInstance() {
    return new TCVideoRecordFragment();
  }

  private static final String TAG = "TCVideoRecordFragment";

  public RelativeLayout rootLayout;
  public LinearLayout backLayout;

  public FrameLayout maskLayout;

  public TextView filterNameText;
  public BeautySettingPannel beautyPannel;
  /**
   * Holds the live beauty, filter, motion and green-screen values. startCameraPreview pushes all
   * of them to the recorder, onBeautyParamsChange updates one key at a time, and onFragmentPause
   * saves five of the levels to preferences.
   */
  public BeautySettingPannel.BeautyParams beautyParams = new BeautySettingPannel.BeautyParams();

  public CountDownPannel countDownPannel;
  /**
   * Target recorded length in milliseconds for a timed take. onRecordProgress acts on it only
   * while countingDown is true, and clears that flag once the target is reached.
   */
  public int countDownMs;
  public boolean countingDown = false;

  public TCBGMPannel2 bgmPannel;
  /**
   * Music chosen from the arguments or from the chooser result. An empty bgmPath means no music,
   * and then the recorder is left unmuted for type 3.
   */
  public int bgmId;
  public String bgmPath;
  public String bgmImagePath;
  public String bgmName;

  public SoundEffectsSettingPannel soundEffectsPannel;

  public ImageView nextStepIcon;
  public ImageView deleteButton;
  public RelativeLayout beautyContainer;
  public ImageView aspectIcon;
  public ImageView scaleMaskIcon;
  public ImageView aspectFirstIcon;
  public ImageView aspectSecondIcon;
  public RelativeLayout aspectSelectLayout;
  public ImageView torchButton;
  public ImageView musicIcon;
  public ImageView uploadButton;
  public ImageView musicMaskFollowShot;//选择音乐后，拍摄页音乐按钮上的一层mask
  public ImageView soundEffectMask;
  public ImageView beautyIcon;//不同状态下显示不同的图标
  public RelativeLayout recordLayout = null;
  public ComposeRecordBtn recordButton;
  public TXCloudVideoView previewView;

  public View followShotTakePhotoLayout;
  public FrameLayout followShotPlayContainer;
  public TXCloudVideoView followShotRecordView;
  public TextView durationText;
  public RoundRecordProgressView progressView;
  public RadioGroup speedGroup;
  public RadioButton rbFast;
  public RadioButton rbFastest;
  public RadioButton rbNormal;
  public RadioButton rbSlow;
  public RadioButton rbSlowest;
  public ProgressDialog progressDialog;

  public TextView musicNameText;

  public RelativeLayout rightUtilsLayout;
  public RelativeLayout rightUtilsFollowLayout;

  public TextView timerNumberText;

  public View uploadContainer;
  public View seekbarFocusLayout;
  public SeekBar focusSeekBar;
  public View permissionLayout;
  public TextView micPermissionText;
  public TextView cameraPermissionText;
  public TextView initSdkText;
  public View sureDeleteLayout;
  public LiveLoadingDialog loadingDialog;

  public HandlerThread loadThread;
  public Handler loadHandler;

  public OnBackFromRecordPageListener backListener;
  public TXVideoJoiner videoJoiner;
  public String joinedVideoPath;
  public HandlerThread followShotThread;
  public BackGroundHandler backgroundHandler;
  public final int sliceDurationMs = 1000;

  public String recordedVideoPath;
  public String followShotVideoPath;
  public TXVideoEditConstants.TXVideoInfo recordVideoInfo;
  public TXVideoEditConstants.TXVideoInfo followShotVideoInfo;
  public TXVideoEditer followShotEditer;
  /**
   * Local player for the chosen music, kept apart from the recorder's own BGM track; once it is
   * prepared, its length in milliseconds is stored in followShotDuration.
   */
  public MediaPlayer bgmPlayer;
  public MediaPlayer clickSoundPlayer = null;
  //拍摄仿画中画，录制时需要播放的视频总长度
  public long followShotDurationMs;
  /**
   * lastPlayedPath and followShotDuration let resumePlayback tell a resumed track from a new one,
   * and keep it from seeking past the music's length.
   */
  public String lastPlayedPath;
  public int followShotDuration;

  /**
   * Once true, a shutter press in type 5 only calls stopRecord. Deleting a part or re-recording
   * sets it back to false.
   */
  public boolean followShotDone = false;//是否已经合成了画中画

  public View modeInstructionView;
  public TextView takePhotoText;
  public TextView clickShotText;
  public TextView touchShotText;
  public LinearLayout recordModeSelector;
  public View recordModeLayout;

  /**
   * Only 3 and 5 survive initRecordParams; any other "type" argument is reset to 3.
   */
  public int recordType = 3;//录制Type:小视频和拍摄仿画中画
  /**
   * 录制全局变量
   */
  public boolean recording = false;
  /**
   * recording is true from a successful startRecord until a reset, and recordPaused marks a paused
   * part inside that session. Together they decide between pausing, resuming and starting afresh.
   */
  public boolean recordPaused = false;
  /**
   * Guards startCameraPreview against starting twice; every path that stops the preview sets it
   * back to false.
   */
  public boolean cameraStarted = false;
  public boolean deleteMode = false;
  public boolean torchOn = false;
  public boolean aspectPanelShown = false;
  /**
   * Set on the first photo press; while it stays true, later presses return at once.
   */
  public boolean shutterBusy = false;
  /**
   * Makes releaseResources run only once, although both onFragmentPause (when the activity is
   * finishing) and onDestroy call it.
   */
  public boolean destroyed = false;
  /**
   * Set from the storage permission callback in initVideoLoader; while true, onFragmentResume
   * skips loading the gallery thumbnail.
   */
  public boolean permissionDenied = false;
  public TCVideoEditerMgr editerMgr;
  public RecordDraftMgr draftMgr;
  public SharedPreferencesHelper prefHelper;
  public TXUGCRecord ugcRecord;
  public String lastBgmPath;
  /**
   * Speed picked in the radio group. It is applied when recording starts or resumes and when the
   * music preview stops, because playBgmFromTime switches the recorder to normal speed.
   */
  public int recordSpeed = TXRecordCommon.RECORD_SPEED_NORMAL;

  public AudioManager audioManager;
  public AudioManager.OnAudioFocusChangeListener audioFocusListener;

  public VideoRecordPresenter presenter;

  public boolean frontCamera = true;//是否是前置摄像头
  public boolean startForResult;//是否需要直接返回选择的视频

  /**
   * isScrolling marks a one-finger drag that reached onScroll. filterProgress is the blend value
   * last passed to setFilter, scrollRight is the drag direction, and scrollDistanceRatio is the
   * raw share of the mask width that was dragged.
   */
  public boolean isScrolling;
  public float filterProgress;
  public boolean scrollRight;

  public float scrollDistanceRatio;

  /**
   * lastFilterLow and lastFilterHigh remember which indexes these bitmaps were loaded for, so a
   * drag fetches bitmaps only when the pair changes; the starting -1 forces the first load.
   */
  public Bitmap filterBitmapPrev; //targetIndex小的
  public Bitmap filterBitmapNext; //targetIndex大的
  public int filterIndexHigh = 1;
  public int filterIndexLow = 0;
  public int lastFilterHigh = -1;
  public int lastFilterLow = -1;
  /**
   * Index into beautyPannel.getBeautyFilterArr() of the filter in use. Dragging stops at index 0
   * and at the last index.
   */
  public int beautyFilterIndex = 0;

  /**
   * The minimum gates the next-step button. The maximum changes with the shot mode, with type 5
   * (where it becomes the supplied video's length) and with the white-list answer.
   */
  public int minDurationMs = 3000;
  public int maxDurationMs = GrayUtils.getInstance().getTranscribeTimeMillis();

  public GestureDetector gestureDetector;
  public ScaleGestureDetector scaleDetector;
  /**
   * Zoom as a fraction 0..1 of the camera's maximum, shared by pinch and the focus seek bar, so
   * either control continues from the other's level.
   */
  public float zoomFactor;
  public float lastScaleFactor;
  /**
   * Saved with the draft and restored from it. updateAspectIcons compares it with the
   * TXRecordCommon aspect constants, and setAspectMode sets it from the panel choice.
   */
  public int aspectMode = 0;
  public int homeOrientation = 1; //TXLiveConstants.VIDEO_ANGLE_HOME_DOWN;
  public int renderRotation = 0;

  public int audioSampleRate;
  public int recordFps;
  /**
   * filterAnimating is true only when a drag commits to a new filter, so the filter name is shown.
   * gestureBlocked stops new drags while the snap animation and the name fade run.
   */
  public ValueAnimator filterAnimator;
  public boolean filterAnimating;
  public boolean gestureBlocked;

  /**
   * Position in the music chooser; -1 means nothing is chosen. It is passed to the chooser and
   * read back from its result.
   */
  public int bgmPosition = -1;
  /**
   * "from" argument, forwarded to the gallery chooser and the preprocess screen; openVideoEditFull
   * receives 1 when it is 1 and 0 otherwise.
   */
  public int fromSource;

  public boolean touchFocusEnabled = true;

  /**
   * whiteUserLoaded and allowSixtySecond come from the presenter. modeLabelsShown makes
   * updateRecordModeVisibility set up the mode labels only once, whichever callback arrives first.
   */
  public boolean whiteUserLoaded;
  public boolean allowSixtySecond;
  public boolean modeLabelsShown;

  /**
   * The two ratios offered in the aspect panel besides the current one, set by updateAspectIcons.
   */
  public int firstAspectValue;
  public int secondAspectValue;
  /**
   * True after stopRecording and false after opening the gallery. It decides whether bgmId
   * replaces a zero musicId in the generated-video result.
   */
  public boolean useBgmId;

  /**
   * Last range picked in the music panel; the type-5 music button replays it when the panel
   * reopens.
   */
  public long bgmStartMs;
  public long bgmEndMs;

  @Override public boolean isImmersionBarEnabled() {
    return true;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_video_record;
  }

  /**
   * Runs on the main thread. A null event is ignored, and the motion list is requested again only
   * when the event carries the motion-list flag.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getMotionListFromEvent(TCEventBo event) {
    if (event == null) {
      return;
    }
    if (event.isGetMotionList() == true) {
      refreshMotionList();
    }
  }

  /**
   * The order matters. The isRegistered guard keeps a second call from registering twice.
   * bindViews must fill the view fields before anything touches them. initRecordParams sets
   * recordType before updateRecordModeLayout and restoreDraft read it. The presenter must exist
   * before notifyPresenterLoaded and refreshMotionList call it.
   */
  @Override public void initView2() {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    bindViews();
    // Top padding for the status bar is added only when the fragment is hosted outside
    // TCVideoRecordActivity.
    if (!isInRecordActivity()) {
      addStatusBarPadding(backLayout, rightUtilsFollowLayout, rightUtilsLayout);
    }
    initRecordParams();
    updateRecordModeLayout();
    restoreDraft();
    initPresenter();
    notifyPresenterLoaded();
    refreshMotionList();
  }

  /**
   * Both branches hide the speed group and the take-photo label; recordType 5 only swaps which
   * right-side tool column is shown.
   */
  public final void updateRecordModeLayout() {
    if(recordType == 5){
      rightUtilsFollowLayout.setVisibility(View.VISIBLE);
      rightUtilsLayout.setVisibility(View.GONE);
      speedGroup.setVisibility(View.GONE);
      takePhotoText.setVisibility(View.INVISIBLE);
    }else{
      rightUtilsFollowLayout.setVisibility(View.GONE);
      rightUtilsLayout.setVisibility(View.VISIBLE);
      speedGroup.setVisibility(View.GONE);
      takePhotoText.setVisibility(View.INVISIBLE);
    }

  }

  /**
   * Restores the camera facing and beauty levels from the "record" preferences, then reads the
   * arguments. Defaults are converted by BeautySettingPannel, for example convertLevel(75) for the
   * beauty level.
   */
  public final void initRecordParams() {
    progressView.setMaxDuration(maxDurationMs);
    if (prefHelper == null) {
      prefHelper = new SharedPreferencesHelper(context, "record");
    }
    // The torch button is hidden for the front camera and shown in its off state for the back
    // camera. torchOn starts false whatever was on before.
    boolean isFront = frontCamera = (Boolean) prefHelper.getValue("record_camera_orientation_is_front", Boolean.TRUE);
    torchOn = false;
    if (isFront) {
      torchButton.setVisibility(View.GONE);
    } else {
      torchButton.setImageResource(R.drawable.yj_found_torch_close);
      torchButton.setVisibility(View.VISIBLE);
    }
    // Stored as Integer under the same keys onFragmentPause writes, so the casts match what is
    // saved.
    beautyParams.beautyLevel = (Integer) prefHelper.getValue("record_beauty_level", BeautySettingPannel.convertLevel(75));
    beautyParams.whiteLevel = (Integer) prefHelper.getValue("record_white_level", BeautySettingPannel.convertLevel(70));
    beautyParams.bigEyeLevel = (Integer) prefHelper.getValue("record_big_eye_level", BeautySettingPannel.convertLevel(70));
    beautyParams.faceSlimLevel = (Integer) prefHelper.getValue("record_face_slim_level", BeautySettingPannel.convertLevel(80));
    beautyParams.chinSlimLevel = (Integer) prefHelper.getValue("record_chin_slim_level", BeautySettingPannel.convertChinLevel(100));
    // Copies the levels into the panel so its sliders open at the restored values.
    beautyPannel.beautyLevel = beautyParams.beautyLevel;
    beautyPannel.whiteLevel = beautyParams.whiteLevel;
    beautyPannel.bigEyeLevel = beautyParams.bigEyeLevel;
    beautyPannel.faceSlimLevel = beautyParams.faceSlimLevel;
    beautyPannel.chinSlimLevel = beautyParams.chinSlimLevel;
    beautyPannel.refreshBeautyLevels();
    Bundle arguments = getArguments();
    // With no arguments, recordType stays 3, and the min duration, the second max update and the
    // BGM player setup below are all skipped.
    if (arguments == null) {
      YjLog.appInfoLog(TAG, "args is null");
      return;
    }
    recordType = arguments.getInt("type", 3);
    bgmImagePath = arguments.getString("bgm_img");
    bgmName = arguments.getString("bgm_name");
    bgmPath = arguments.getString("bgm_path");
    bgmId = arguments.getInt("bgm_id");
    fromSource = arguments.getInt("from", 0);
    startForResult = arguments.getBoolean("isStartForResult", false);
    if (recordType == 5) {
      // Type 5 swaps previewView to the split-screen record view before any preview starts, so
      // startCameraPreview renders into it.
      followShotTakePhotoLayout.setVisibility(View.VISIBLE);
      previewView = followShotRecordView;
      followShotVideoPath = arguments.getString("key_video_editer_path");
      // The argument is seconds as a float: 12.5 becomes 12500 ms, which also becomes
      // maxDurationMs, so recording stops at the supplied video's length.
      followShotDurationMs = (int) (arguments.getFloat("duration", 0.0f) * 1000.0f);
      initFollowShotEditer();
      maxDurationMs = (int) followShotDurationMs;
      recordFps = arguments.getInt("record_config_fps", 20);
      audioSampleRate = arguments.getInt("audio_sample_rate", 48000);
      videoJoiner = new TXVideoJoiner(context);
      videoJoiner.setVideoJoinerListener(this);
      // A dedicated looper thread runs the video-info reads and the join setup for
      // BackGroundHandler, keeping them off the main thread.
      followShotThread = new HandlerThread("FollowShotThread");
      followShotThread.start();
      backgroundHandler = new BackGroundHandler(followShotThread.getLooper());
    } else {
      recordType = 3;
    }
    // Set again because type 5 may have changed maxDurationMs after the first call at the top.
    progressView.setMaxDuration(maxDurationMs);
    progressView.setMinDuration(minDurationMs);
    prepareBgmPlayer();
  }

  /**
   * Only type 3 restores a draft. Parts that the parts manager does not already list are
   * re-inserted at their original indices. The progress ring is set to the running total before
   * each part mark. For example, parts of 2000 ms and 1500 ms give marks at 2000 and 3500.
   */
  public final void restoreDraft() {
    if (recordType != 3) {
      return;
    }
    draftMgr = new RecordDraftMgr(context);
    RecordDraftInfo draftInfo = draftMgr.loadDraft();
    if (draftInfo == null) {
      return;
    }
    aspectMode = draftInfo.getAspectRatio();
    updateAspectIcons();
    List<RecordDraftInfo.RecordPart> parts = draftInfo.getParts();
    if (parts != null && parts.size() > 0) {
      ugcRecord = TXUGCRecord.getInstance(context.getApplicationContext());
      // With one part already held and three in the draft, i = 1 and i = 2 are inserted, while i =
      // 0 is skipped but still counted in the running total and marks.
      int partCount = ugcRecord.getPartsManager().getPartsPathList().size();
      long totalDuration = 0L;
      for (int i = 0; i < parts.size(); i++) {
        RecordDraftInfo.RecordPart part = parts.get(i);
        if (i >= partCount) {
          ugcRecord.getPartsManager().insertPart(part.getPath(), i);
        }
        // Each part's length comes from reading its file; the duration text below instead shows
        // the parts manager's own total.
        totalDuration += TXVideoInfoReader.getInstance().getVideoFileInfo(part.getPath()).duration;
        progressView.setProgress((int) totalDuration);
        progressView.addPartMark();
      }
      updateDurationText(ugcRecord.getPartsManager().getDuration());
      uploadContainer.setVisibility(View.GONE);
      durationText.setVisibility(View.VISIBLE);
      progressView.setVisibility(View.VISIBLE);
      deleteButton.setVisibility(View.VISIBLE);
      // Music controls are dimmed once parts exist, the same way startRecording dims them, since
      // music can then no longer be changed.
      musicNameText.setTextColor(Cxt.getColor(R.color.music_unselected_color));
      musicIcon.setAlpha(0.4f);
      scaleMaskIcon.setVisibility(View.VISIBLE);
      return;
    }
    // With no draft parts, the screen starts in its empty state: the upload entry is shown and
    // progress and delete are hidden.
    uploadContainer.setVisibility(View.VISIBLE);
    durationText.setVisibility(View.INVISIBLE);
    progressView.setVisibility(View.INVISIBLE);
    deleteButton.setVisibility(View.INVISIBLE);
  }

  /**
   * Checks permissions and the recording module, which may start the preview. Gallery loading is
   * skipped while storage was denied. Type 5 restarts the supplied video from 0 over its whole
   * length.
   */
  @Override public void onFragmentResume(boolean visible) {
    super.onFragmentResume(visible);
    updateAspectIcons();
    refreshPermissionState();
    if (!permissionDenied) {
      initVideoLoader();
    }
    if (recordType == 5) {
      // Rebuilds the editer if onJoinComplete released and cleared it.
      initFollowShotEditer();
      followShotEditer.startPlayFromTime(0, followShotDurationMs);
      YjLog.appInfoLog(TAG, "onStart, mTXVideoEditer.startPlayFromTime");
    }
    // Picks up music chosen in the chooser while the fragment was away.
    refreshBgmDisplay();
  }

  /**
   * Created lazily, only once while the field is non-null. The supplied video is previewed inside
   * followShotPlayContainer in fill-edge mode.
   */
  public final void initFollowShotEditer() {
    if (followShotEditer != null) {
      return;
    }

    followShotEditer = new TXVideoEditer(context);
    followShotEditer.setVideoPath(followShotVideoPath);
    TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
    param.videoView = followShotPlayContainer;
    param.renderMode = TXVideoEditConstants.PREVIEW_RENDER_MODE_FILL_EDGE;
    followShotEditer.initWithPreview(param);
  }

  /**
   * Stops the preview and clears cameraStarted so the next resume restarts it. A running part is
   * paused, the supplied video and BGM are paused, and the torch state goes back to off. Resources
   * are released only when the activity is finishing, so recorded parts survive a trip to another
   * screen.
   */
  @Override public void onFragmentPause() {
    super.onFragmentPause();
    recordButton.resetTouchShotScale();
    if (ugcRecord != null) {
      ugcRecord.stopCameraPreview();
      cameraStarted = false;
    }
    if (recording && !recordPaused) {
      onRecordPaused();
    }
    if (recordType == 5) {
      if (followShotEditer != null) {
        followShotEditer.stopPlay();
      }
    }
    if (ugcRecord != null) {
      ugcRecord.pauseBGM();
    }
    if (torchOn) {
      torchOn = false;
      if (frontCamera) {
        torchButton.setVisibility(View.GONE);
      } else {
        torchButton.setImageResource(R.drawable.yj_found_torch_close);
        torchButton.setVisibility(View.VISIBLE);
      }
    }
    // Saves the levels under the keys initRecordParams reads back on the next start.
    prefHelper.putValue("record_beauty_level", beautyParams.beautyLevel);
    prefHelper.putValue("record_white_level", beautyParams.whiteLevel);
    prefHelper.putValue("record_big_eye_level", beautyParams.bigEyeLevel);
    prefHelper.putValue("record_face_slim_level", beautyParams.faceSlimLevel);
    prefHelper.putValue("record_chin_slim_level", beautyParams.chinSlimLevel);

    if (activity.isFinishing()) {
      releaseResources();
    }
  }

  /**
   * When all three conditions hold, the permission panel is hidden and the preview started.
   * Otherwise the panel shows each item with a granted or missing text and colour.
   */
  public final void refreshPermissionState() {
    if (PermissionUtils.canUseCamera(context) && PermissionUtils.canRecordAudio(context) && TxLiteSdkUtils.isSdkLoaded()) {
      permissionLayout.setVisibility(View.GONE);
      startCameraPreview();
    } else {
      permissionLayout.setVisibility(View.VISIBLE);
      if (!PermissionUtils.canUseCamera(context)) {
        cameraPermissionText.setText("启用相机访问权限");
        cameraPermissionText.setTextColor(getResources().getColor(R.color.permission_no_grant_color));
      } else {
        cameraPermissionText.setText("已启用相机访问权限");
        cameraPermissionText.setTextColor(getResources().getColor(R.color.permission_grant_color));
      }

      if (!PermissionUtils.canRecordAudio(context)) {
        micPermissionText.setText("启用麦克风访问权限");
        micPermissionText.setTextColor(getResources().getColor(R.color.permission_no_grant_color));
      } else {
        micPermissionText.setText("已启用麦克风访问权限");
        micPermissionText.setTextColor(getResources().getColor(R.color.permission_grant_color));
      }

      if (!TxLiteSdkUtils.isSdkLoaded()) {
        initSdkText.setText(Cxt.getStr(R.string.record_module_not_download));
        initSdkText.setTextColor(getResources().getColor(R.color.permission_no_grant_color));
      } else {
        initSdkText.setText(Cxt.getStr(R.string.record_module_download));
        initSdkText.setTextColor(getResources().getColor(R.color.permission_grant_color));
      }
    }
  }

  /**
   * Returns at once when the preview is already running or a requirement is missing. The
   * recorder's maxDuration is fixed at 300000 ms; the real stop point is maxDurationMs, enforced
   * in onRecordProgress.
   */
  public final void startCameraPreview() {
    if (!cameraStarted && PermissionUtils.canUseCamera(context) && PermissionUtils.canRecordAudio(context)
        && TxLiteSdkUtils.isSdkLoaded()) {
      cameraStarted = true;
      previewView.setVisibility(View.VISIBLE);
      ugcRecord = TXUGCRecord.getInstance(context.getApplicationContext());
      ugcRecord.setVideoRecordListener(this);
      TXRecordCommon.TXUGCCustomConfig config = new TXRecordCommon.TXUGCCustomConfig();
      config.videoResolution = 2;
      config.videoBitrate = 3500;
      config.videoFps = 30;
      config.minDuration = minDurationMs;
      config.maxDuration = 300000;
      config.isFront = frontCamera;
      config.touchFocus = touchFocusEnabled;
      // Type 5 records at the fps argument (default 20) with editing off and the recorder muted.
      // Type 3 is muted whenever a BGM path is set and unmuted otherwise.
      if (recordType == 5) {
        config.videoFps = recordFps;
        config.needEdit = false;
        ugcRecord.setVideoRenderMode(1);
        ugcRecord.setMute(true);
      } else {
        config.needEdit = true;
        if (TextUtils.isEmpty(bgmPath)) {
          ugcRecord.setMute(false);
        } else {
          ugcRecord.setMute(true);
        }
      }
      // Orientation is set before the preview starts. Afterwards the aspect and every beauty value
      // in beautyParams are replayed, so a restarted preview keeps the current look. A
      // filterMixLevel of 5 becomes a ratio of 0.5.
      ugcRecord.setHomeOrientation(homeOrientation);
      ugcRecord.setRenderRotation(renderRotation);
      ugcRecord.startCameraCustomPreview(config, previewView);
      ugcRecord.setAspectRatio(aspectMode);
      ugcRecord.setBeautyDepth(beautyParams.beautyStyle, beautyParams.beautyLevel, beautyParams.whiteLevel, beautyParams.ruddyLevel);
      ugcRecord.setFaceScaleLevel(beautyParams.faceSlimLevel);
      ugcRecord.setEyeScaleLevel(beautyParams.bigEyeLevel);
      ugcRecord.setSpecialRatio(beautyParams.filterMixLevel / 10.0f);
      ugcRecord.setFilter(beautyParams.filterBitmap);
      ugcRecord.setGreenScreenFile(beautyParams.greenFile, true);
      ugcRecord.setMotionTmpl(beautyParams.motionTmplPath);
      ugcRecord.setFaceShortLevel(beautyParams.faceShortLevel);
      ugcRecord.setFaceVLevel(beautyParams.faceVLevel);
      ugcRecord.setChinLevel(beautyParams.chinSlimLevel);
      ugcRecord.setNoseSlimLevel(beautyParams.noseSlimLevel);
    }
  }

  @Override public void onScaleEnd(ScaleGestureDetector detector) {
  }

  /**
   * Records the starting factor so onScale can apply only the change since the last event.
   */
  @Override public boolean onScaleBegin(ScaleGestureDetector detector) {
    lastScaleFactor = detector.getScaleFactor();
    return true;
  }

  /**
   * Returning false leaves the detector's factor cumulative from onScaleBegin, which is why the
   * delta is taken against lastScaleFactor. Example: the factor goes 1.0 to 1.3, so zoomFactor 0.5
   * becomes 0.8, and with a max zoom of 60 the camera zoom is round(48) = 48.
   */
  @Override public boolean onScale(ScaleGestureDetector detector) {
    int currentMaxZoom = ugcRecord.getMaxZoom();
    // A max zoom of 0 means the camera cannot zoom, so nothing changes.
    if (currentMaxZoom == 0) {
      YjLog.appInfoLog(TAG, "camera not support zoom");
      return false;
    }
    float delta = detector.getScaleFactor() - lastScaleFactor;
    zoomFactor += delta;
    lastScaleFactor = detector.getScaleFactor();

    if (zoomFactor < 0.0f) {
      zoomFactor = 0.0f;
    }
    if (zoomFactor > 1.0f) {
      zoomFactor = 1.0f;
    }

    int zoomValue = Math.round(zoomFactor * currentMaxZoom);
    ugcRecord.setZoom(zoomValue);
    return false;
  }

  /**
   * Resets the drag flag at each touch-down, so only a gesture that reached onScroll triggers the
   * filter animation on release.
   */
  @Override public boolean onDown(MotionEvent e) {
    isScrolling = false;
    return false;
  }

  @Override public void onShowPress(MotionEvent e) {
  }

  /**
   * A tap first closes whichever panel is open (closing the BGM panel also stops its preview),
   * then sends the tap point to the recorder for focus when touch focus is on.
   */
  @Override public boolean onSingleTapUp(MotionEvent e) {
    if (beautyPannel.isShown()) {
      hideBeautyPannel();
    }
    if (soundEffectsPannel.getVisibility() == View.VISIBLE) {
      hideSoundEffectsPanel();
    }
    if (countDownPannel.getVisibility() == View.VISIBLE) {
      hideCountDownPannel();
    }
    if (bgmPannel.getVisibility() == View.VISIBLE) {
      showRecordControls();
      stopBgmPlayback();
    }
    if (ugcRecord != null) {
      if (touchFocusEnabled) {
        ugcRecord.setFocusPosition(e.getX(), e.getY());
      }
    }
    return false;
  }

  @Override public void onLongPress(MotionEvent e) {

  }

  /**
   * e1 is the touch-down event, so the distance is measured from the start of the gesture, not per
   * step. While an animation runs the drag is swallowed.
   */
  @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    if (gestureBlocked) {
      return true;
    }

    //右划切换成左边滤镜
    boolean isRight = e2.getX() > e1.getX();
    // A rightward drag moves toward lower indexes, so it is ignored at the first filter, and a
    // leftward drag is ignored at the last.
    if (isRight && beautyFilterIndex == 0) {
      return true;
    }
    if (!isRight && beautyFilterIndex == beautyPannel.getBeautyFilterArr().length - 1) {
      return true;
    }
    isScrolling = true;

    // The blend is always between two adjacent filters. A right drag pairs the previous filter
    // (low) with the current one (high); a left drag pairs the current one (low) with the next
    // (high).
    if (isRight) {
      filterIndexLow = beautyFilterIndex - 1;
      filterIndexHigh = beautyFilterIndex;
    } else {
      filterIndexLow = beautyFilterIndex;
      filterIndexHigh = beautyFilterIndex + 1;
    }

    // Bitmaps are fetched only when the index pair changes, so continuous drag events reuse them.
    if (lastFilterLow != filterIndexLow) {
      filterBitmapPrev = beautyPannel.getFilterBitmap(filterIndexLow);
      lastFilterLow = filterIndexLow;
    }

    if (lastFilterHigh != filterIndexHigh) {
      filterBitmapNext = beautyPannel.getFilterBitmap(filterIndexHigh);
      lastFilterHigh = filterIndexHigh;
    }

    // In this code progress 1 shows the low filter and 0 the high one. Example: mask width 1080,
    // drag left by 270 px, so distance is 0.25 and progress is 0.75, moving from the current
    // filter (low) toward the next. A right drag of 270 px gives progress 0.25.
    int width = maskLayout.getWidth();
    float mWidth = width * 1.0f;
    float tmpDistance = Math.abs(e2.getX() - e1.getX());
    float distance = tmpDistance / mWidth;
    // Mix levels on the panel's 0..10 scale are divided by 10 to get the 0..1 strength setFilter
    // expects.
    float filterStrengthPre = beautyPannel.getFilterMixLevel(filterIndexLow) / 10.0f;
    float filterStrengthNext = beautyPannel.getFilterMixLevel(filterIndexHigh) / 10.0f;
    float progress = scrollDistanceRatio = distance;
    if (!isRight) {
      progress = 1.0f - distance;
    }
    scrollRight = isRight;
    filterProgress = progress;
    if (ugcRecord != null) {
      ugcRecord.setFilter(filterBitmapPrev, filterStrengthPre, filterBitmapNext, filterStrengthNext, progress);
    }
    return true;
  }

  @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return true;
  }

  /**
   * Only the mask surface is handled. Two or more pointers go to pinch zoom, one pointer goes to
   * the gesture detector, and lifting after a drag starts the snap animation. It returns true in
   * every case to keep getting the event stream.
   */
  @Override public boolean onTouch(View v, MotionEvent event) {
    if (v == maskLayout) {
      if (event.getPointerCount() >= 2) {
        scaleDetector.onTouchEvent(event);
      } else if (event.getPointerCount() == 1) {
        gestureDetector.onTouchEvent(event);
        if (isScrolling && event.getAction() == MotionEvent.ACTION_UP) {
          animateFilterSwitch();
        }
      }
    }
    return true;
  }

  /**
   * A drag of at least 0.2 of the width commits. A right drag steps the index down and animates to
   * 1 (low filter); a left drag steps it up and animates to 0 (high filter). A shorter drag, for
   * example 0.15, animates back to whichever end holds the unchanged index.
   */
  public final void animateFilterSwitch() {
    if (scrollDistanceRatio >= 0.2f) {
      filterAnimating = true;
      if (scrollRight) {
        beautyFilterIndex--;
        filterAnimator = createFilterAnimator(filterProgress, 1);
      } else {
        beautyFilterIndex++;
        filterAnimator = createFilterAnimator(filterProgress, 0);
      }
    } else {
      if (beautyFilterIndex == filterIndexLow) {
        filterAnimator = createFilterAnimator(filterProgress, 1);
      } else {
        filterAnimator = createFilterAnimator(filterProgress, 0);
      }
    }
    // Each frame blocks gestures and re-blends. A ValueAnimator ends exactly on its end value, so
    // the checks against 0 and 1 find the last frame. There the chosen bitmap and mix level are
    // stored in beautyParams, and gestures unblock either now or after the name fade.
    filterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        gestureBlocked = true;
        if (ugcRecord == null) {
          return;
        }
        float targetProgress = (Float) animation.getAnimatedValue();

        if (targetProgress == 0 || targetProgress == 1) {
          filterProgress = targetProgress;
          if (filterAnimating) {
            filterAnimating = false;
            showFilterName();
          } else {
            gestureBlocked = false;
          }

          beautyPannel.setCurrentFilterIndex(beautyFilterIndex);
          // The committed filter is whichever slot now matches beautyFilterIndex, so beautyParams
          // and a later preview restart keep it.
          if (beautyFilterIndex == filterIndexLow) {
            beautyParams.filterBitmap = filterBitmapPrev;
          } else {
            beautyParams.filterBitmap = filterBitmapNext;
          }
          beautyParams.filterMixLevel = beautyPannel.getFilterMixLevel(beautyFilterIndex);
        }
        float filterStrengthPre = beautyPannel.getFilterMixLevel(filterIndexLow) / 10.0f;
        float filterStrengthNext = beautyPannel.getFilterMixLevel(filterIndexHigh) / 10.0f;
        ugcRecord.setFilter(filterBitmapPrev, filterStrengthPre, filterBitmapNext, filterStrengthNext, targetProgress);
      }
    });
    filterAnimator.start();
  }

  /**
   * A 400 ms linear run from the current blend to the target end.
   */
  public final ValueAnimator createFilterAnimator(float begin, float end) {
    ValueAnimator animator = ValueAnimator.ofFloat(begin, end);
    animator.setInterpolator(new LinearInterpolator());
    animator.setDuration(400);
    return animator;
  }

  /**
   * Fades the filter name in over 400 ms, then hides it and re-enables drags. For a committed
   * swipe, this is where gestureBlocked is cleared.
   */
  public final void showFilterName() {
    filterNameText.setText(beautyPannel.getBeautyFilterArr()[beautyFilterIndex]);
    AlphaAnimation animationShow = new AlphaAnimation(0f, 1f);
    animationShow.setDuration(400);
    animationShow.setInterpolator(new LinearInterpolator());
    animationShow.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
        filterNameText.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(Animation animation) {
        filterNameText.setVisibility(View.GONE);
        gestureBlocked = false;
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
    filterNameText.startAnimation(animationShow);
  }

  /**
   * Entry point for the host's back key; it takes the same path as the on-screen back button.
   */
  public void onBackPressedAction() {
    handleBackAction();
  }

  /**
   * Adds the status bar height to each view's existing top padding, so a second call would add it
   * again.
   */
  public final void addStatusBarPadding(View... views) {
    for (View view : views) {
      view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ImmersionBar.getStatusBarHeight(activity), view.getPaddingRight(), view.getPaddingBottom());
    }
  }

  /**
   * Null entries are skipped, and the rest share this fragment's onClick.
   */
  public final void setClickListeners(View... views) {
    for (View view : views) {
      if (view != null) {
        view.setOnClickListener(this);
      }
    }
  }

  /**
   * Dispatches every bound control by view id.
   */
  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.open_camera_permission) {
      // On devices flagged by PermissionUtils, a toast points to the app settings page, which
      // returns with code 5453 to onActivityResult. Elsewhere a runtime request is made.
      if (PermissionUtils.isSmartisan()) {
        CommonTools.showGlobalToastMessage("请开启相机访问权限");
        openAppSettings(activity);
      } else {
        checkCameraPermission();
      }
    } else if (id == R.id.open_mic_permission) {
      if (PermissionUtils.isSmartisan()) {
        CommonTools.showGlobalToastMessage("请开启麦克风访问权限");
        openAppSettings(activity);
      } else {
        checkMicPermission();
      }
    } else if (id == R.id.btn_sure_delete) {
      deleteLastRecordPart();
    } else if (id == R.id.btn_cancel_delete) {
      cancelDelete();
    } else if (id == R.id.back_ll) {
      handleBackAction();
    } else if (id == R.id.btn_beauty || id == R.id.tv_beauty) {
      showBeautyPannel();
    } else if (id == R.id.btn_count_down || id == R.id.tv_count_down) {
      showCountDownPannel();
    } else if (id == R.id.btn_sound_effect) {
      showSoundEffectsPannel();
    } else if (id == R.id.btn_switch_camera || id == R.id.tv_switch_camera) {
      switchCameraAction();
    } else if (id == R.id.btn_music_pannel || id == R.id.tv_music) {
      // The music chooser opens only before any part has duration, since music cannot change
      // mid-take. The beauty panel is closed in either case.
      if (ugcRecord == null || ugcRecord.getPartsManager() == null || ugcRecord.getPartsManager().getDuration() <= 0) {
        openBgmChooserAction();
      }
      if (beautyPannel.getVisibility() == View.VISIBLE) {
        beautyPannel.setVisibility(View.GONE);
        beautyIcon.setImageResource(R.drawable.ugc_record_beautiful_girl);
      }
    } else if (id == R.id.tv_next_step) {
      // Finishing needs at least minDurationMs on the progress ring; for example 2500 ms with a
      // 3000 ms minimum only shows a toast.
      if (progressView.getCurrentProgreeMs() < minDurationMs) {
        CommonTools.showToastMessage(getActivity(), "时间太短了，再多拍一会吧");
      } else {
        onMaxDurationReached();
      }
    } else if (id == R.id.btn_upload || id == R.id.tv_upload) {
      ((BaseYJActivity)activity).checkPermission(new BaseYJActivity.CheckPermListener() {
        // Request code 21 asks for storage. On grant, useBgmId is cleared and the gallery chooser
        // opens with the source; on denial, a toast is shown.
        @Override public void superPermission(boolean hasPermission) {
          if(hasPermission){
            useBgmId = false;
            Intent intent = new Intent(context, TCVideoChooseActivity.class);
            intent.putExtra("from", fromSource);
            startActivity(intent);
          }else{
            CommonTools.showGlobalToastMessage("拍摄、上传视频需要您授权读写存储权限");
          }
        }
      }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
    } else if (id == R.id.iv_scale) {
      toggleAspectPanel();
    } else if (id == R.id.iv_scale_first) {
      setAspectMode(firstAspectValue);
    } else if (id == R.id.iv_scale_second) {
      setAspectMode(secondAspectValue);
    } else if (id == R.id.btn_delete_last_part) {
      deleteLastPart2();
    } else if (id == R.id.btn_torch) {
      toggleTorch();
    } else if (id == R.id.btn_speed_pannel || id == R.id.tv_speed) {
      // Toggles the speed choices open or shut.
      speedGroup.setVisibility(speedGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    } else if (id == R.id.btn_beauty_for_follow_shot) {
      showBeautyPannel();
    } else if (id == R.id.btn_timer_for_follow_shot) {
      startFollowShotCountdown();
    } else if (id == R.id.btn_music_pannel_for_follow_shot) {
      // Type-5 music button: opens the chooser when nothing is chosen; otherwise it opens the
      // panel and replays the saved start and end range.
      if (TextUtils.isEmpty(bgmPath)) {
        openBgmChooserAction();
      } else {
        showBgmPannel();
        ugcRecord.setBGM(bgmPath);
        playBgmFromTime(bgmStartMs, bgmEndMs);
      }
      if (beautyPannel.getVisibility() == View.VISIBLE) {
        beautyPannel.setVisibility(View.GONE);
        beautyIcon.setImageResource(R.drawable.ugc_record_beautiful_girl);
      }
    } else {
      // Ids not matched above are passed on to the BGM panel while it is visible, which handles
      // its own buttons.
      if(bgmPannel != null && bgmPannel.getVisibility() == View.VISIBLE){
          bgmPannel.onClick(v);
      }
    }

  }

  /**
   * Flips the camera and resets the torch to off, hiding its button for the front camera. The
   * choice is saved only when a recorder exists to switch.
   */
  public final void switchCameraAction(){
    frontCamera = !frontCamera;
    torchOn = false;
    if (frontCamera) {
      torchButton.setVisibility(View.GONE);
    } else {
      torchButton.setImageResource(R.drawable.yj_found_torch_close);
      torchButton.setVisibility(View.VISIBLE);
    }
    if (ugcRecord != null) {
      YjLog.appInfoLog(TAG, "switchCamera = " + frontCamera);
      ugcRecord.switchCamera(frontCamera);
      prefHelper.putValue("record_camera_orientation_is_front", frontCamera);
    }
  }

  // 停止bgm
  public final void stopBgmPlayback() {
    // Also reapplies the user's speed, because playBgmFromTime switched the recorder to normal
    // speed for the preview.
    if (!TextUtils.isEmpty(bgmPath)) {
      ugcRecord.stopBGM();
      ugcRecord.setRecordSpeed(recordSpeed);
    }
  }

  public final void playBgmFromTime(long bgmStartMs, long bgmEndMs) {
    // Previews at normal speed; the long millisecond range is cast to int for the recorder call.
    if (!TextUtils.isEmpty(bgmPath)) {
      ugcRecord.setRecordSpeed(TXRecordCommon.RECORD_SPEED_NORMAL);
      ugcRecord.playBGMFromTime((int) bgmStartMs, (int) bgmEndMs);
    }
  }

  /**
   * Opens or closes the aspect panel, then flips aspectPanelShown to match.
   */
  public final void toggleAspectPanel() {
    if (!aspectPanelShown) {
      showAspectPanel();
    } else {
      hideAspectPanelAction();
    }
    aspectPanelShown = !aspectPanelShown;
  }

  /**
   * Ignored until a recorder exists. The panel is closed through toggleAspectPanel so the flag
   * stays in step, and aspectId is matched against 0, 1 and 2 to pick the recorder ratio before
   * the icons refresh.
   */
  public final void setAspectMode(int aspectId){
    if (ugcRecord != null) {
      toggleAspectPanel();
      aspectMode = aspectId;
      if (aspectMode == 0) {
        ugcRecord.setAspectRatio(TXRecordCommon.VIDEO_ASPECT_RATIO_9_16);
      } else if (aspectMode == 1) {
        ugcRecord.setAspectRatio(TXRecordCommon.VIDEO_ASPECT_RATIO_3_4);
      } else if (aspectMode == 2) {
        ugcRecord.setAspectRatio(TXRecordCommon.VIDEO_ASPECT_RATIO_1_1);
      }
      updateAspectIcons();
    }
  }

  public final void showAspectPanel() {
    // The panel slides in from two slot widths (divider plus icon width) to zero over 80 ms,
    // becoming visible as the slide starts.
    float width =
        getResources().getDimension(R.dimen.ugc_aspect_divider) +
            getResources().getDimension(R.dimen.ugc_aspect_width);
    ObjectAnimator expandAnimator = ObjectAnimator.ofFloat(aspectSelectLayout, "translationX",
        new float[]{width * 2, 0});
    expandAnimator.setDuration(80);

    expandAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {
        aspectSelectLayout.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(Animator animation) {

      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    expandAnimator.start();
  }

  public final void hideAspectPanelAction() {//消失
    // The reverse slide out to two slot widths; the panel is set GONE only when the animation
    // ends, so it stays visible while moving.
    float width =
        getResources().getDimension(R.dimen.ugc_aspect_divider) +
            getResources().getDimension(R.dimen.ugc_aspect_width);
    ObjectAnimator expandAnimator = ObjectAnimator.ofFloat(aspectSelectLayout, "translationX",
        new float[]{0, width * 2});
    expandAnimator.setDuration(80);

    expandAnimator.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        aspectSelectLayout.setVisibility(View.GONE);
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    expandAnimator.start();
  }

  /**
   * Clears the screen for the music panel and hides whichever right-side column the current
   * recordType uses.
   */
  public final void showBgmPannel() {
    backLayout.setVisibility(View.GONE);
    bgmPannel.setVisibility(View.VISIBLE);
    durationText.setVisibility(View.GONE);
    recordLayout.setVisibility(View.INVISIBLE);
    recordModeSelector.setVisibility(View.INVISIBLE);
    modeInstructionView.setVisibility(View.INVISIBLE);

    if (recordType == 5) {
      rightUtilsFollowLayout.setVisibility(View.GONE);
    } else {
      rightUtilsLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Same pattern for the beauty panel; the speed choices are closed too.
   */
  public final void showBeautyPannel() {
    backLayout.setVisibility(View.INVISIBLE);
    durationText.setVisibility(View.INVISIBLE);
    recordLayout.setVisibility(View.INVISIBLE);
    recordModeSelector.setVisibility(View.INVISIBLE);
    modeInstructionView.setVisibility(View.INVISIBLE);
    speedGroup.setVisibility(View.GONE);
    beautyPannel.setVisibility(View.VISIBLE);
    if (recordType == 5) {
      rightUtilsFollowLayout.setVisibility(View.GONE);
    } else {
      rightUtilsLayout.setVisibility(View.GONE);
    }
  }

  public final void showSoundEffectsPannel() {
    backLayout.setVisibility(View.INVISIBLE);
    durationText.setVisibility(View.INVISIBLE);
    recordLayout.setVisibility(View.INVISIBLE);
    recordModeSelector.setVisibility(View.INVISIBLE);
    modeInstructionView.setVisibility(View.INVISIBLE);
    soundEffectsPannel.setVisibility(View.VISIBLE);
    if (recordType == 5) {
      rightUtilsFollowLayout.setVisibility(View.GONE);
    } else {
      rightUtilsLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Hides the recording controls and runs a three-second visual count; showCountDown restores them
   * when it reaches zero.
   */
  public final void startFollowShotCountdown() {
    deleteButton.setVisibility(View.INVISIBLE);
    beautyContainer.setVisibility(View.GONE);
    recordModeSelector.setVisibility(View.INVISIBLE);
    modeInstructionView.setVisibility(View.INVISIBLE);

    rightUtilsFollowLayout.setVisibility(View.GONE);
    recordButton.setVisibility(View.GONE);
    durationText.setVisibility(View.GONE);
    progressView.setVisibility(View.GONE);
    showCountDown(3);
  }

  /**
   * Each call shows one number for 1000 ms and then calls itself with one less; the scale
   * animators run from 1 to 1, so the set only measures the step. Starting at 3 shows 3, 2, 1,
   * then the zero call restores the controls and calls recordButton.expandTouchShot().
   */
  public final void showCountDown(final int seconds) {
    if (seconds <= 0) {
      timerNumberText.setVisibility(View.GONE);
      recordButton.setVisibility(View.VISIBLE);
      recordButton.expandTouchShot();
      durationText.setVisibility(View.VISIBLE);
      progressView.setVisibility(View.VISIBLE);
      showControlsAfterPause();
      return;
    }

    timerNumberText.setVisibility(View.VISIBLE);
    timerNumberText.setText(Integer.toString(seconds));

    ObjectAnimator imageScaleAnimX = ObjectAnimator.ofFloat(timerNumberText, "scaleX",
        new float[]{1f, 1f});
    ObjectAnimator imageScaleAnimY = ObjectAnimator.ofFloat(timerNumberText, "scaleY",
        new float[]{1f, 1f});
    AnimatorSet imageScaleSet = new AnimatorSet();
    imageScaleSet.play(imageScaleAnimX).with(imageScaleAnimY);
    imageScaleSet.setDuration(1000);
    AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    imageScaleSet.setInterpolator(accelerateInterpolator);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(imageScaleSet);
    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        showCountDown(seconds - 1);
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    });
    animatorSet.start();
  }

  public final void showCountDownPannel() {
    // Gives the countdown panel the range from the recorded duration to the max, so a timed target
    // cannot fall below what is already recorded.
    if (ugcRecord != null && ugcRecord.getPartsManager() != null && ugcRecord.getPartsManager().getDuration() >= 0) {
      countDownPannel.setDurationRange(ugcRecord.getPartsManager().getDuration(), maxDurationMs);
      countDownPannel.setVisibility(View.VISIBLE);
      speedGroup.setVisibility(View.GONE);
      backLayout.setVisibility(View.INVISIBLE);
      durationText.setVisibility(View.INVISIBLE);
      recordLayout.setVisibility(View.INVISIBLE);

      recordModeSelector.setVisibility(View.INVISIBLE);
      modeInstructionView.setVisibility(View.INVISIBLE);
      if (recordType == 5) {
        rightUtilsFollowLayout.setVisibility(View.GONE);
      } else {
        rightUtilsLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The hide helpers share one rule: the duration text shows only once parts have duration, and
   * the mode selector and its hint come back only while nothing is recorded, because the mode
   * cannot change mid-take.
   */
  public final void hideCountDownPannel() {
    backLayout.setVisibility(View.VISIBLE);
    if (ugcRecord != null && ugcRecord.getPartsManager() != null && ugcRecord.getPartsManager().getDuration() > 0) {
      durationText.setVisibility(View.VISIBLE);
    } else {
      durationText.setVisibility(View.INVISIBLE);
    }
    recordLayout.setVisibility(View.VISIBLE);

    if (ugcRecord == null || ugcRecord.getPartsManager() == null || ugcRecord.getPartsManager().getDuration() <= 0) {
      recordModeSelector.setVisibility(View.VISIBLE);
      modeInstructionView.setVisibility(View.VISIBLE);
    }

    countDownPannel.setVisibility(View.GONE);
    if (recordType == 5) {
      rightUtilsFollowLayout.setVisibility(View.VISIBLE);
    } else {
      rightUtilsLayout.setVisibility(View.VISIBLE);
    }
  }

  public final void hideBeautyPannel() {
    backLayout.setVisibility(View.VISIBLE);
    if (ugcRecord != null && ugcRecord.getPartsManager() != null && ugcRecord.getPartsManager().getDuration() > 0) {
      durationText.setVisibility(View.VISIBLE);
    } else {
      durationText.setVisibility(View.INVISIBLE);
    }
    recordLayout.setVisibility(View.VISIBLE);

    if (ugcRecord == null || ugcRecord.getPartsManager() == null || ugcRecord.getPartsManager().getDuration() <= 0) {
      recordModeSelector.setVisibility(View.VISIBLE);
      modeInstructionView.setVisibility(View.VISIBLE);
    }

    beautyPannel.setVisibility(View.GONE);
    if (recordType == 5) {
      rightUtilsFollowLayout.setVisibility(View.VISIBLE);
    } else {
      rightUtilsLayout.setVisibility(View.VISIBLE);
    }
  }

  public final void hideSoundEffectsPanel() {
    backLayout.setVisibility(View.VISIBLE);
    if (ugcRecord != null && ugcRecord.getPartsManager() != null && ugcRecord.getPartsManager().getDuration() > 0) {
      durationText.setVisibility(View.VISIBLE);
    } else {
      durationText.setVisibility(View.INVISIBLE);
    }
    recordLayout.setVisibility(View.VISIBLE);

    if (ugcRecord == null || ugcRecord.getPartsManager() == null || ugcRecord.getPartsManager().getDuration() <= 0) {
      recordModeSelector.setVisibility(View.VISIBLE);
      modeInstructionView.setVisibility(View.VISIBLE);
    }

    soundEffectsPannel.setVisibility(View.GONE);
    if (recordType == 5) {
      rightUtilsFollowLayout.setVisibility(View.VISIBLE);
    } else {
      rightUtilsLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Like the hide helpers, but it also brings back the record button and progress ring that a
   * countdown hid.
   */
  public final void showControlsAfterPause() {
    backLayout.setVisibility(View.VISIBLE);
    if (ugcRecord != null && ugcRecord.getPartsManager() != null && ugcRecord.getPartsManager().getDuration() > 0) {
      durationText.setVisibility(View.VISIBLE);
    } else {
      durationText.setVisibility(View.INVISIBLE);
    }
    recordLayout.setVisibility(View.VISIBLE);

    if (ugcRecord == null || ugcRecord.getPartsManager() == null || ugcRecord.getPartsManager().getDuration() <= 0) {
        recordModeSelector.setVisibility(View.VISIBLE);
        modeInstructionView.setVisibility(View.VISIBLE);

    }

    if (recordType == 5) {
      rightUtilsFollowLayout.setVisibility(View.VISIBLE);
    } else {
      rightUtilsLayout.setVisibility(View.VISIBLE);
    }
    recordButton.setVisibility(View.VISIBLE);
    progressView.setVisibility(View.VISIBLE);
  }

  /**
   * Closes the music panel and restores the normal controls under the same duration rules.
   */
  public final void showRecordControls() {
    backLayout.setVisibility(View.VISIBLE);
    bgmPannel.setVisibility(View.GONE);
    if (ugcRecord != null && ugcRecord.getPartsManager() != null && ugcRecord.getPartsManager().getDuration() > 0) {
      durationText.setVisibility(View.VISIBLE);
    } else {
      durationText.setVisibility(View.INVISIBLE);
    }
    recordLayout.setVisibility(View.VISIBLE);
    if (ugcRecord == null || ugcRecord.getPartsManager() == null || ugcRecord.getPartsManager().getDuration() <= 0) {
        recordModeSelector.setVisibility(View.VISIBLE);
        modeInstructionView.setVisibility(View.VISIBLE);
    }

    if (recordType == 5) {
      rightUtilsFollowLayout.setVisibility(View.VISIBLE);
    } else {
      rightUtilsLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Resumes a paused take at the user's speed. Delete is disabled while recording. In type 5 the
   * supplied video restarts at the recorded duration, for example 4200 ms, so both sides stay in
   * sync.
   */
  public final void restartRecording(){
    ugcRecord.setRecordSpeed(recordSpeed);
    deleteButton.setImageResource(R.drawable.yj_found_ic_delete_last);
    deleteButton.setEnabled(false);
    scaleMaskIcon.setVisibility(View.VISIBLE);
    recordPaused = false;
    deleteMode = false;
    if (ugcRecord != null) {
      ugcRecord.resumeRecord();
      if (!TextUtils.isEmpty(bgmPath)) {
        if (lastBgmPath == null || !bgmPath.equals(lastBgmPath)) {
          lastBgmPath = bgmPath;
        }
      }
    }
    requestAudioFocus();
    beautyContainer.setVisibility(View.GONE);
    deleteButton.setVisibility(View.INVISIBLE);

    recordModeSelector.setVisibility(View.INVISIBLE);
    modeInstructionView.setVisibility(View.INVISIBLE);

    // 混拍模式
    if (recordType == 5) {
      rightUtilsFollowLayout.setVisibility(View.GONE);
    } else {
      rightUtilsLayout.setVisibility(View.GONE);
      speedGroup.setVisibility(View.GONE);
    }
    if (recordType == 5) {
      int motionDur = ugcRecord.getPartsManager().getDuration();
      followShotEditer.startPlayFromTime(motionDur, followShotDurationMs);
    }
  }

  public final void startRecording() {
    // In type 5 a finished join turns the shutter into a plain stop, so no new part is started.
    if (recordType == 5 && followShotDone) {  //录制结束
      ugcRecord.stopRecord();
      return;
    }

    // Music and aspect controls are locked once a take begins, since both must stay fixed across
    // parts.
    musicNameText.setTextColor(Cxt.getColor(R.color.music_unselected_color));
    musicIcon.setAlpha(0.4f);
    musicMaskFollowShot.setVisibility(View.VISIBLE);
    scaleMaskIcon.setVisibility(View.VISIBLE);
    aspectIcon.setEnabled(false);
    deleteButton.setImageResource(R.drawable.yj_found_ic_delete_last);
    deleteButton.setEnabled(false);
    if (ugcRecord == null) {
      ugcRecord = TXUGCRecord.getInstance(context.getApplicationContext());
    }
    ugcRecord.setVideoRecordListener(this);
    // Each take gets a fresh timestamped file, and its cover sits beside it with .jpg in place of
    // .mp4.
    String videoPath = createOutputPath();
    String coverPath = videoPath.replace(".mp4", ".jpg");
    int result = ugcRecord.startRecord(videoPath, coverPath);
    String resultMsg = "";
    // Each startRecord return code is mapped to a message string; the failure toast below shows
    // the numeric code.
    switch (result) {
      case -1:
        resultMsg = getResources().getString(R.string.tc_video_record_activity_start_record_start_record_err_is_in_recording);
        break;
      case -2:
        resultMsg = getResources().getString(R.string.tc_video_record_activity_start_record_start_record_err_video_path_is_empty);
        break;
      case -3:
        resultMsg = getResources().getString(R.string.tc_video_record_activity_start_record_start_record_err_api_is_lower_than_18);
        break;
      case -4:
        resultMsg = getResources().getString(R.string.tc_video_record_activity_start_record_start_record_err_not_init);
        break;
      case -5:
        resultMsg = getResources().getString(R.string.tc_video_record_activity_start_record_start_record_err_licence_verification_failed);
        break;
      case 0:
        resultMsg = getResources().getString(R.string.tc_video_record_activity_start_record_start_record_ok);
        break;
      default:
        break;
    }

    // On failure the listener is detached before stopRecord, so this fragment gets no callbacks
    // from that stop.
    if (result != TXRecordCommon.START_RECORD_OK) {
      CommonTools.showGlobalToastMessage(getResources().getString(R.string.tc_video_record_activity_start_record_record_failed_tip) + result);
      ugcRecord.setVideoRecordListener(null);
      ugcRecord.stopRecord();
    } else {
      // The aspect ratio is stored with the draft so restoreDraft can bring it back.
      if (draftMgr != null) {
        draftMgr.saveAspectRatio(aspectMode);
      }
      if (!TextUtils.isEmpty(bgmPath)) {
        lastBgmPath = bgmPath;
        long musicDur = ugcRecord.getMusicDuration(bgmPath);
        YjLog.appInfoLog(TAG, "music duration = " + musicDur);
      }
      recording = true;
      recordPaused = false;
      requestAudioFocus();
      deleteButton.setVisibility(View.INVISIBLE);
      beautyContainer.setVisibility(View.GONE);

      recordModeSelector.setVisibility(View.INVISIBLE);
      modeInstructionView.setVisibility(View.INVISIBLE);

      if (recordType == 5) {
        rightUtilsFollowLayout.setVisibility(View.GONE);
      } else {
        rightUtilsLayout.setVisibility(View.GONE);
        speedGroup.setVisibility(View.GONE);
      }
      // Type 5 restarts the supplied video from 0 so it lines up with the new take.
      if (recordType == 5) {
        followShotEditer.stopPlay();
        followShotEditer.startPlayFromTime(0, followShotDurationMs);
      }
    }
  }

  /**
   * Removes the last part from the progress ring, the recorder and the draft, and clears
   * followShotDone so the shutter records again. The text is refreshed in the same format as
   * updateDurationText.
   */
  public final void deleteLastRecordPart() {
    deleteMode = false;
    progressView.deleteLastPart();
    followShotDone = false;
    ugcRecord.getPartsManager().deleteLastPart();
    if (draftMgr != null) {
      draftMgr.deleteLastPart();
    }
    float duration = ugcRecord.getPartsManager().getDuration() / 1000.0f;
    durationText.setText(String.format(Locale.CHINA, "%.1f", duration) + getResources().getString(R.string.unit_s));
    // minDurationMs / 1000 is integer division, so with 3000 ms the limit is 3: 2.9 s dims the
    // next button and 3.0 s enables it. Type 5 keeps it dimmed.
    if (duration < minDurationMs / 1000 || recordType == 5) {
      nextStepIcon.setAlpha(0.3f);
    } else {
      nextStepIcon.setVisibility(View.VISIBLE);
      nextStepIcon.setAlpha(1.0f);
    }
    // With no parts left, the screen returns to its empty state: the session flags are cleared and
    // music, aspect and the mode selector unlock.
    if (ugcRecord.getPartsManager().getPartsPathList().size() == 0) {
      recording = false;
      recordPaused = false;
      uploadContainer.setVisibility(View.VISIBLE);
      nextStepIcon.setAlpha(0.3f);
      nextStepIcon.setVisibility(View.INVISIBLE);
      durationText.setVisibility(View.INVISIBLE);
      progressView.setVisibility(View.INVISIBLE);

      deleteButton.setVisibility(View.INVISIBLE);
      musicNameText.setTextColor(Cxt.getColor(R.color.white));
      musicIcon.setAlpha(1.0f);

      if (ugcRecord == null || ugcRecord.getPartsManager() == null || ugcRecord.getPartsManager().getDuration() <= 0) {
        recordModeSelector.setVisibility(View.VISIBLE);
        modeInstructionView.setVisibility(View.VISIBLE);

      }
      musicMaskFollowShot.setVisibility(View.GONE);
      scaleMaskIcon.setVisibility(View.GONE);
      aspectIcon.setEnabled(true);
    }
    setDeleteConfirmVisible(false);
  }

  /**
   * The first tap selects the last part and asks for confirmation; the part is deleted only from
   * the confirm button. It does nothing while a part is being recorded or when there are no parts.
   */
  public final void deleteLastPart2() {
    if (recording && !recordPaused) {
      return;
    }

    if (ugcRecord.getPartsManager().getPartsPathList().size() == 0) {
      return;
    }
    deleteMode = true;
    progressView.selectLastPart();
    setDeleteConfirmVisible(true);
  }

  public final void cancelDelete() {
    deleteMode = false;
    progressView.cancelSelectLastPart();
    setDeleteConfirmVisible(false);
  }

  /**
   * Places the confirm bubble from the delete button's on-screen x: for a 1080 px wide screen, x =
   * 150 and 45 dp = 135 px, the right margin is 1080 - 150 - 135 = 795 px, with a fixed 107 dp
   * bottom margin.
   */
  public final void setDeleteConfirmVisible(boolean isVisible) {
    int[] location = new int[2];
    deleteButton.getLocationOnScreen(location);

    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) sureDeleteLayout.getLayoutParams();
    layoutParams.rightMargin = ScreenUtils.getScreenWidth(getActivity()) - location[0] - CommonTools.dpToPx(45);
    layoutParams.bottomMargin = CommonTools.dpToPx(107);
    sureDeleteLayout.setLayoutParams(layoutParams);

    if (isVisible) {
      sureDeleteLayout.setVisibility(View.VISIBLE);
      deleteButton.setAlpha(0.3f);
    } else {
      sureDeleteLayout.setVisibility(View.INVISIBLE);
      deleteButton.setAlpha(1.0f);
    }
  }

  /**
   * The icon and flag flip even when no recorder exists yet; the torch call itself needs the
   * recorder.
   */
  public final void toggleTorch() {
    if (torchOn) {
      if (ugcRecord != null) {
        ugcRecord.toggleTorch(false);
      }
      torchButton.setImageResource(R.drawable.yj_found_torch_close);
    } else {
      if (ugcRecord != null) {
        ugcRecord.toggleTorch(true);
      }
      torchButton.setImageResource(R.drawable.yj_found_torch_open);
    }
    torchOn = !torchOn;
  }

  /**
   * Not recording: the supplied video's editer is released and the page closes. Recording: the
   * take is paused first, then recorded parts bring up a keep-or-discard sheet, and with no parts
   * the page just closes.
   */
  public final void handleBackAction() {
    if (!recording) {
      if (followShotEditer != null) {
        followShotEditer.stopPlay();
        followShotEditer.release();
      }
      finishPageAction();
    } else {
      if (!recordPaused) {
        onRecordPaused();
      }

      if (ugcRecord != null && ugcRecord.getPartsManager().getPartsPathList().size() > 0) {
        showRecordActionSheet();
      } else {
        finishPageAction();
      }
    }
  }

  /**
   * Stops and restarts the preview for the new configuration. cameraStarted is cleared first,
   * since startCameraPreview returns early while it is true.
   */
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (ugcRecord != null) {
      ugcRecord.stopCameraPreview();
    }
    if (recording && !recordPaused) {
      onRecordPaused();
    }
    if (ugcRecord != null) {
      ugcRecord.pauseBGM();
    }

    cameraStarted = false;
    startCameraPreview();
  }

  /**
   * key names which panel value changed. Only that value is copied and sent to the recorder; keys
   * 1, 2 and 10 resend all four beauty-depth values together. Other keys are ignored.
   */
  @Override public void onBeautyParamsChange(BeautySettingPannel.BeautyParams params, int key) {
    switch (key) {
      case 1:
        beautyParams.beautyLevel = params.beautyLevel;
        beautyParams.beautyStyle = params.beautyStyle;
        if (ugcRecord != null) {
          ugcRecord.setBeautyDepth(beautyParams.beautyStyle, beautyParams.beautyLevel, beautyParams.whiteLevel, beautyParams.ruddyLevel);
        }
        break;
      case 2:
        beautyParams.whiteLevel = params.whiteLevel;
        if (ugcRecord != null) {
          ugcRecord.setBeautyDepth(beautyParams.beautyStyle, beautyParams.beautyLevel, beautyParams.whiteLevel, beautyParams.ruddyLevel);
        }
        break;
      case 3:
        beautyParams.faceSlimLevel = params.faceSlimLevel;
        if (ugcRecord != null) {
          ugcRecord.setFaceScaleLevel(params.faceSlimLevel);
        }
        break;
      case 4:
        beautyParams.bigEyeLevel = params.bigEyeLevel;
        if (ugcRecord != null) {
          ugcRecord.setEyeScaleLevel(params.bigEyeLevel);
        }
        break;
      case 5:
        beautyParams.filterBitmap = params.filterBitmap;
        // Picking a filter on the panel also moves beautyFilterIndex, so later swipes start from
        // that filter.
        beautyFilterIndex = params.filterIndex;
        if (ugcRecord != null) {
          float specialRatio = beautyPannel.getFilterMixLevel(beautyFilterIndex) / 10.0f;
          ugcRecord.setSpecialRatio(specialRatio);
          ugcRecord.setFilter(params.filterBitmap);
        }
        showFilterName();
        break;
      case 6:
        beautyParams.filterMixLevel = params.filterMixLevel;
        if (ugcRecord != null) {
          ugcRecord.setSpecialRatio(params.filterMixLevel / 10.0f);
        }
        break;
      case 7:
        beautyParams.motionTmplPath = params.motionTmplPath;
        if (ugcRecord != null) {
          ugcRecord.setMotionTmpl(params.motionTmplPath);
        }
        break;
      case 8:
        beautyParams.greenFile = params.greenFile;
        if (ugcRecord != null) {
          ugcRecord.setGreenScreenFile(params.greenFile, true);
        }
        break;
      case 10:
        beautyParams.ruddyLevel = params.ruddyLevel;
        if (ugcRecord != null) {
          ugcRecord.setBeautyDepth(beautyParams.beautyStyle, beautyParams.beautyLevel, beautyParams.whiteLevel, beautyParams.ruddyLevel);
        }
        break;
      case 11:
        beautyParams.noseSlimLevel = params.noseSlimLevel;
        if (ugcRecord != null) {
          ugcRecord.setNoseSlimLevel(params.noseSlimLevel);
        }
        break;
      case 12:
        beautyParams.chinSlimLevel = params.chinSlimLevel;
        if (ugcRecord != null) {
          ugcRecord.setChinLevel(params.chinSlimLevel);
        }
        break;
      case 13:
        beautyParams.faceVLevel = params.faceVLevel;
        if (ugcRecord != null) {
          ugcRecord.setFaceVLevel(params.faceVLevel);
        }
        break;
      case 14:
        beautyParams.faceShortLevel = params.faceShortLevel;
        if (ugcRecord != null) {
          ugcRecord.setFaceShortLevel(params.faceShortLevel);
        }
        break;
      default:
        break;
    }
  }

  /**
   * milliSecond is the total recorded time across all parts. A timed take pauses once it reaches
   * countDownMs, for example 8000, and any take stops at maxDurationMs, for example 90000 in the
   * 90-second mode.
   */
  @Override public void onRecordProgress(long milliSecond) {
    updateRecordProgress((int) milliSecond);
    updateDurationText(milliSecond);

    if (countingDown && milliSecond >= countDownMs) {
      countingDown = false;
      seekbarFocusLayout.setVisibility(View.GONE);
      onRecordPaused();
    }

    if (milliSecond >= maxDurationMs) {
      stopRecording();
    }
  }

  /**
   * On a negative code, only the dialog is closed and the take marked paused. On success, type 5
   * hands the file to the background handler to be joined; type 3 opens the preprocess screen with
   * it.
   */
  @Override public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
    seekbarFocusLayout.setVisibility(View.GONE);
    int errCode = result.retCode;
    YjLog.appInfoLog(TAG, "onRecordComplete, result retCode = "
        + result.retCode + ", descMsg = " + result.descMsg
        + ", videoPath = " + result.videoPath + ", coverPath = " + result.coverPath);
    if (result.retCode < 0) {
      progressDialog.dismiss();
      recordPaused = true;
      return;
    }

    onRecordPaused();
    recordPaused = true;
    recordButton.resetTouchShotScale();
    if (recordType == 5) {
      progressDialog.setMessage(getResources().getString(R.string.tc_video_record_activity_on_record_complete_synthesizing));
      progressDialog.show();

      recordedVideoPath = result.videoPath;
      backgroundHandler.sendEmptyMessage(1000);
    } else {
      progressDialog.dismiss();
      openPreprocess(result.videoPath);
    }
  }

  /**
   * Acts only when the host is TCVideoRecordActivity. It copies the generated video's fields into
   * a result Intent, and then either returns the result or opens the full editor, finishing the
   * activity in both cases.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGenerateVideoSuccessEvent(GenerateVideoSuccessEvent event) {
    if (event == null) return;
    Activity activity = this.activity;
    if (activity instanceof TCVideoRecordActivity) {
      String videoUrl = event.getVideoUrl();
      double playTime = event.getPlayTime();
      int frameRate = event.getFrameRate();
      int videoWidth = event.getVideoWidth();
      long fileSize = event.getFileSize();
      int bitrate = event.getBitrate();
      int videoHeight = event.getVideoHeight();
      long firstPageTimeMs = event.getFirstPageTimeMs();
      String uploadVideoUrl = event.getUploadVideoUrl();
      String uploadCoverImgUrl = event.getUploadCoverImgUrl();
      String videoId = event.getVideoId();
      String videoCoverImg = event.getVideoCoverImg();
      int musicId = event.getMusicId();
      Intent intent = new Intent();
      intent.putExtra("videoUrl", videoUrl);
      intent.putExtra("playTime", playTime);
      intent.putExtra("frameRate", frameRate);
      intent.putExtra("videoWidth", videoWidth);
      intent.putExtra("fileSize", fileSize);
      intent.putExtra("bitrate", bitrate);
      intent.putExtra("videoHeight", videoHeight);
      intent.putExtra("firstPageTimeMs", firstPageTimeMs);
      intent.putExtra("uploadVideoUrl", uploadVideoUrl);
      intent.putExtra("uploadCoverImgUrl", uploadCoverImgUrl);
      intent.putExtra("videoId", videoId);
      intent.putExtra("videoCoverImg", videoCoverImg);
      // A zero music id is replaced by bgmId only after a stop recorded here: for example event id
      // 0, useBgmId true and bgmId 42 send 42.
      if (event.getMusicId() == 0 && useBgmId) {
        intent.putExtra("musicId", bgmId);
        musicId = bgmId;
      } else {
        intent.putExtra("musicId", event.getMusicId());
      }
      // startForResult hands the Intent back to the caller. Otherwise the editor opens only when
      // the video URL is non-empty.
      if (startForResult) {
        this.activity.setResult(Activity.RESULT_OK, intent);
      } else {
        if (!StringUtils.isNullOrEmpty(videoUrl)) {
          ArrayList<String> videoUrlList = new ArrayList<>();
          videoUrlList.add(videoUrl);
          ActMarketLaunch.getInstance().openVideoEditFull(musicId, 0, "", videoUrlList, 1,
              "main", playTime, frameRate, videoWidth, fileSize, bitrate, videoHeight, 0, firstPageTimeMs, 1,
              videoCoverImg, (fromSource == 1 ? 1 : 0));
        }
      }

      this.activity.finish();
    } else if ("MainActivity".equals(activity.getLocalClassName())) {
    }
  }

  /**
   * On the pause event, the ring gets a part mark and the newest part path is appended to the
   * draft. If the camera cannot be used, the preview is restarted. A microphone failure only shows
   * a toast.
   */
  @Override
  public void onRecordEvent(int event, Bundle param) {
    YjLog.appInfoLog(TAG, "onRecordEvent event id = " + event);
    if (event == TXRecordCommon.EVT_ID_PAUSE) {
      progressView.addPartMark();
      if (ugcRecord != null && draftMgr != null) {
        List<String> result = ugcRecord.getPartsManager().getPartsPathList();
        String lastPath = result.get(result.size() - 1);
        draftMgr.addPart(lastPath);
      }
    } else if (event == TXRecordCommon.EVT_CAMERA_CANNOT_USE) {
      YjLog.appInfoLog(TAG, getResources().getString(R.string.tc_video_record_activity_on_record_event_evt_camera_cannot_use));
      cameraStarted = false;
      ugcRecord.stopCameraPreview();
      startCameraPreview();
    } else if (event == TXRecordCommon.EVT_MIC_CANNOT_USE) {
      CommonTools.showGlobalToastMessage(getResources().getString(R.string.tc_video_record_activity_on_record_event_evt_mic_cannot_use));
    }
  }

  /**
   * Posted by the countdown panel with a target in ms. It closes the panel, hides the controls and
   * shows a three-second count before recording.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void startCountDown(CountDownRecordEvent event) {
    countDownMs = event.getDuration();
    countingDown = true;
    hideCountDownPannel();
    hideRecordControlsForCountDown();
    showCountDown(3);
  }

  /**
   * Hides the type-3 tool column only, matching where the countdown panel is opened from.
   */
  public final void hideRecordControlsForCountDown() {
    backLayout.setVisibility(View.INVISIBLE);
    durationText.setVisibility(View.INVISIBLE);
    recordLayout.setVisibility(View.INVISIBLE);

    recordModeSelector.setVisibility(View.INVISIBLE);
    modeInstructionView.setVisibility(View.INVISIBLE);

    rightUtilsLayout.setVisibility(View.GONE);
    speedGroup.setVisibility(View.GONE);
    recordButton.setVisibility(View.INVISIBLE);
    progressView.setVisibility(View.INVISIBLE);
  }

  /**
   * Codes 100 and 101 come from the camera and microphone requests. Any denial shows a toast; an
   * all-granted result, including an empty one, refreshes the state, which may start the preview.
   */
  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 100 || requestCode == 101) {
      boolean granted = true;
      for (int result : grantResults) {
        if (result != PackageManager.PERMISSION_GRANTED) {
          granted = false;
          break;
        }
      }

      if (!granted) {
        CommonTools.showGlobalToastMessage(getResources().getString(R.string.tc_video_record_activity_on_request_permissions_result_failed_to_get_permission));
        return;
      }

      refreshPermissionState();
    }
  }

  /**
   * Called by the joiner off the main thread, so the dialog text is set through runOnUiThread:
   * progress 0.37 shows 37%.
   */
  @Override
  public void onJoinProgress(final float progress) {
    YjLog.appInfoLog(TAG, "onJoinProgress, progress = " + progress);
    activity.runOnUiThread(new Runnable() {
      @Override public void run() {
        int percents = (int) (progress * 100);
        progressDialog.setMessage(getResources().getString(R.string.tc_video_record_activity_on_join_progress_synthesizing) + percents + "%");
      }
    });
  }

  /**
   * On success the join is marked done and the joined file opens in preprocess. The editer is
   * released and cleared so onFragmentResume builds a new one.
   */
  @Override
  public void onJoinComplete(TXVideoEditConstants.TXJoinerResult result) {
    progressDialog.dismiss();
    if (result.retCode == TXVideoEditConstants.JOIN_RESULT_OK) {
      activity.runOnUiThread(new Runnable() {
        @Override public void run() {
          followShotDone = true;
          openPreprocess(joinedVideoPath);
          if (followShotEditer != null) {
            followShotEditer.release();
            followShotEditer = null;
          }
        }
      });
    } else {
      activity.runOnUiThread(new Runnable() {
        @Override public void run() {
          CommonTools.showGlobalToastMessage(getResources().getString(R.string.tc_video_record_activity_on_join_complete_synthesis_failed));
        }
      });
    }
  }

  /**
   * The selector holds three labels and slides by thirds of its width: from touch shot by +2/3 and
   * from click shot by +1/3. With a 300 px selector, a move from touch shot is 200 px over 400 ms.
   */
  public final void applyTakePhotoMode() {
    float deltaRatio = 0.0f;
    if (touchShotText.isSelected()) deltaRatio = 2.0f / 3.0f;
    else if (clickShotText.isSelected()) deltaRatio = 1.0f / 3.0f;
    takePhotoText.setSelected(true);
    clickShotText.setSelected(false);
    touchShotText.setSelected(false);

    float selectorTranslationX = recordModeSelector.getTranslationX();
    float toX = selectorTranslationX + recordModeSelector.getWidth() * deltaRatio;
    ObjectAnimator translationX = ObjectAnimator.ofFloat(recordModeSelector, "translationX", selectorTranslationX, toX);
    translationX.setDuration(400);
    translationX.start();
  }

  /**
   * When the 90-second option is allowed, this sets a 90000 ms limit. From a click it applies only
   * when the label is not already selected; an initial call without animation applies it
   * unconditionally.
   */
  public final void applyClickShotMode(boolean scrollAnim) {
    float deltaRatio = 0.0f;
    if (takePhotoText.isSelected()) deltaRatio = -1.0f / 3.0f;
    else if (touchShotText.isSelected()) deltaRatio = 1.0f / 3.0f;

    if (scrollAnim) {
      if (!clickShotText.isSelected()) {
        if (allowSixtySecond) {
          maxDurationMs = 90 * 1000;
          progressView.setMaxDuration(maxDurationMs);
          recordButton.setRecordMode(4);
        }
      }
    } else {
      if (allowSixtySecond) {
        maxDurationMs = 90 * 1000;
        progressView.setMaxDuration(maxDurationMs);
        recordButton.setRecordMode(4);
      }
    }

    takePhotoText.setSelected(false);
    clickShotText.setSelected(true);
    touchShotText.setSelected(false);

    float selectorTranslationX = recordModeSelector.getTranslationX();
    float toX = selectorTranslationX + recordModeSelector.getWidth() * deltaRatio;
    ObjectAnimator translationX = ObjectAnimator.ofFloat(recordModeSelector, "translationX", selectorTranslationX, toX);
    translationX.setDuration(400);
    translationX.start();
  }

  /**
   * Restores the default limit only when switching in from another label, then slides the selector
   * left by one or two thirds.
   */
  public final void applyTouchShotMode(boolean scrollAnim) {
    float deltaRatio = 0.0f;
    if (takePhotoText.isSelected()) deltaRatio = -2.0f / 3.0f;
    else if (clickShotText.isSelected()) deltaRatio = -1.0f / 3.0f;

    if (!touchShotText.isSelected()) {
      maxDurationMs = GrayUtils.getInstance().getTranscribeTimeMillis();
      progressView.setMaxDuration(maxDurationMs);
      recordButton.setRecordMode(4);
    }
    takePhotoText.setSelected(false);
    clickShotText.setSelected(false);
    touchShotText.setSelected(true);

    float selectorTranslationX = recordModeSelector.getTranslationX();
    float toX = selectorTranslationX + recordModeSelector.getWidth() * deltaRatio;
    ObjectAnimator translationX = ObjectAnimator.ofFloat(recordModeSelector, "translationX", selectorTranslationX, toX);
    translationX.setDuration(400);
    translationX.start();
  }

  /**
   * Shares releaseResources with onFragmentPause; the destroyed flag keeps it to one run.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    releaseResources();
  }

  /**
   * Shows the current ratio plus the two others. 9:16 offers 1:1 and 3:4, 1:1 offers 3:4 and 9:16,
   * and anything else is treated as 3:4, offering 1:1 and 9:16.
   */
  public final void updateAspectIcons() {
    if (aspectMode == TXRecordCommon.VIDEO_ASPECT_RATIO_9_16) {
      aspectIcon.setImageResource(R.drawable.selector_aspect169);
      firstAspectValue = TXRecordCommon.VIDEO_ASPECT_RATIO_1_1;
      aspectFirstIcon.setImageResource(R.drawable.selector_aspect11);
      secondAspectValue = TXRecordCommon.VIDEO_ASPECT_RATIO_3_4;
      aspectSecondIcon.setImageResource(R.drawable.selector_aspect43);
    } else if (aspectMode == TXRecordCommon.VIDEO_ASPECT_RATIO_1_1) {
      aspectIcon.setImageResource(R.drawable.selector_aspect11);
      firstAspectValue = TXRecordCommon.VIDEO_ASPECT_RATIO_3_4;
      aspectFirstIcon.setImageResource(R.drawable.selector_aspect43);
      secondAspectValue = TXRecordCommon.VIDEO_ASPECT_RATIO_9_16;
      aspectSecondIcon.setImageResource(R.drawable.selector_aspect169);
    } else {
      aspectIcon.setImageResource(R.drawable.selector_aspect43);
      firstAspectValue = TXRecordCommon.VIDEO_ASPECT_RATIO_1_1;
      aspectFirstIcon.setImageResource(R.drawable.selector_aspect11);
      secondAspectValue = TXRecordCommon.VIDEO_ASPECT_RATIO_9_16;
      aspectSecondIcon.setImageResource(R.drawable.selector_aspect169);
    }
  }

  /**
   * Creates the manager and listener once and reuses them. Any focus change other than a gain
   * pauses the take. Exceptions from either call are only printed.
   */
  public final void requestAudioFocus() {
    if (audioManager == null) {
      audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
    if (audioFocusListener == null) {
      audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override public void onAudioFocusChange(int focusChange) {
          try {
            YjLog.appInfoLog(TAG, "requestAudioFocus, onAudioFocusChange focusChange = " + focusChange);
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
              onRecordPaused();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
              onRecordPaused();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            } else {
              onRecordPaused();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      };
    }
    try {
      audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only possible once requestAudioFocus has created both objects; otherwise nothing happens.
   */
  public final void abandonAudioFocus() {
    try {
      if (audioManager != null && audioFocusListener != null) {
        audioManager.abandonAudioFocus(audioFocusListener);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The loading dialog closes when the download finishes. Success re-runs the permission check,
   * which starts the preview now that the module is loaded.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onLiteSdkInitEvent(InitTxLIteSdkEventBo bo) {
    if (bo.isFinished()) {
      if (loadingDialog != null && loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }
    }

    if (bo.isSuccess()) {
      CommonTools.showGlobalToastMessage("拍摄模块下载成功");
      refreshPermissionState();
    } else {
      CommonTools.showGlobalToastMessage("拍摄模块下载失败，请重试");
    }
  }

  /**
   * A sheet that cannot be dismissed. Re-record clears all parts and the draft and returns the
   * screen to its empty state. The second choice clears the same data and leaves the page.
   */
  public final void showRecordActionSheet() {
    new ActionSheetDialog(getActivity())
        .builder()
        .setCancelable(false)
        .setCancelable(false)
        .addSheetItem(getResources().getString(R.string.re_record), ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
          @Override
          public void onClick(int which) {
            //弹出窗口的点击监听设置
            if (ugcRecord != null) {
              ugcRecord.getPartsManager().deleteAllParts();
            }
            if (draftMgr != null) {
              draftMgr.clearDraft();
            }
            deleteMode = false;
            followShotDone = false;
            recording = false;
            recordPaused = false;

            uploadContainer.setVisibility(View.VISIBLE);
            nextStepIcon.setAlpha(0.3f);
            musicNameText.setTextColor(Cxt.getColor(R.color.white));
            musicIcon.setAlpha(1.0f);

            nextStepIcon.setVisibility(View.INVISIBLE);
            durationText.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.INVISIBLE);
            progressView.clearParts();

            deleteButton.setVisibility(View.INVISIBLE);

            if (ugcRecord == null || ugcRecord.getPartsManager() == null || ugcRecord.getPartsManager().getDuration() <= 0) {
              recordModeSelector.setVisibility(View.VISIBLE);
              modeInstructionView.setVisibility(View.VISIBLE);
            }
          }
        })
        .addSheetItem(getResources().getString(R.string.back_still), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
          @Override
          public void onClick(int which) {
            //弹出窗口的点击监听设置
            if (ugcRecord != null) {
              ugcRecord.getPartsManager().deleteAllParts();
            }
            if (draftMgr != null) {
              draftMgr.clearDraft();
            }
            finishPageAction();
          }
        })
        .show();
  }

  /**
   * Finishes the activity when hosted by TCVideoRecordActivity; otherwise it tells the embedding
   * listener, and with neither nothing happens.
   */
  public final void finishPageAction() {
    if (activity instanceof TCVideoRecordActivity) {
      activity.finish();
    } else if (backListener != null) {
      backListener.onBackFromRecordPage();
    }
  }

  public void setOnBackFromRecordPageListener(OnBackFromRecordPageListener listener) {
    backListener = listener;
  }

  /**
   * Fills every view field and wires all listeners; it runs before initRecordParams because that
   * method writes to these views.
   */
  @TargetApi(21)
  public final void bindViews() {
      setClickListeners(findView(R.id.btn_music_pannel_for_follow_shot)
        ,findView(R.id.btn_beauty_for_follow_shot)
        ,findView(R.id.btn_timer_for_follow_shot)

        , findView(R.id.btn_switch_camera)
        , findView(R.id.tv_switch_camera)
        , findView(R.id.btn_speed_pannel),findView(R.id.tv_speed)
        , findView(R.id.btn_music_pannel)
        , findView(R.id.tv_music)
        , findView(R.id.iv_scale)
        , findView(R.id.iv_scale_first)
        , findView(R.id.iv_scale_second)
        , findView(R.id.btn_sound_effect)
        , findView(R.id.btn_beauty), findView(R.id.tv_beauty)
        , findView(R.id.btn_upload), findView(R.id.tv_upload)
        , findView(R.id.btn_delete_last_part)
        , findView(R.id.tv_next_step)
        , findView(R.id.btn_count_down), findView(R.id.tv_count_down)
        , findView(R.id.iv_music_mask)
        , findView(R.id.btn_sure_delete)
        , findView(R.id.btn_cancel_delete)
    );
    backLayout = (LinearLayout) findView(R.id.back_ll);
    backLayout.setOnClickListener(this);
    rootLayout = (RelativeLayout) findView(R.id.rl_record_root);
    maskLayout = (FrameLayout) findView(R.id.mask);
    maskLayout.setOnTouchListener(this);

    nextStepIcon = (ImageView) findView(R.id.tv_next_step);
    nextStepIcon.setVisibility(View.INVISIBLE);

    filterNameText = (TextView) findView(R.id.record_tv_filter);

    beautyPannel = (BeautySettingPannel) findView(R.id.beauty_pannel);
    countDownPannel = (CountDownPannel) findView(R.id.count_down_pannel);

    beautyPannel.setBeautyParamsChangeListener(this);

    bgmPannel = (TCBGMPannel2) findView(R.id.tc_record_bgm_pannel);
    bgmPannel.setOnBGMChangeListener(new TCBGMPannel2.BGMChangeListener() {
      // Saves the range so the type-5 music button can replay it, then previews it on the
      // recorder.
      @Override public void onBgmTimeChanged(long startTime, long endTime) {
        if (ugcRecord != null) {
          bgmStartMs = startTime;
          bgmEndMs = endTime;
          ugcRecord.playBGMFromTime((int) startTime , (int) endTime );
        }
      }

      @Override public void onBgmVolumeChanged(float volume) {
        if (ugcRecord != null) {
          ugcRecord.setBGMVolume(volume);
        }
      }

      // Closing the panel restores the controls and stops the preview, which also resets the
      // recording speed.
      @Override public void onBgmPannelClosed() {
        showRecordControls();
        stopBgmPlayback();
      }

      @Override public void onChooseBgm() {
        openBgmChooserAction();
      }

      @Override public void onDeleteBgm() {
        showDeleteBgmDialog();
      }
    });

    soundEffectsPannel = (SoundEffectsSettingPannel) findView(R.id.sound_effects_setting_pannel);
    soundEffectsPannel.setSoundEffectsSettingPannelListener(new SoundEffectsSettingPannel.SoundEffectsSettingPannelListener() {
      @Override public void onSoundEffectsPannelClosed() {
        hideSoundEffectsPanel();
      }

      @Override public void onMicVolumeChanged(float rate) {
        if (ugcRecord != null) {
          ugcRecord.setMicVolume(rate);
        }
      }

      @Override public void onVoiceChangerChanged(int voiceChangerType) {
        if (ugcRecord != null) {
          ugcRecord.setVoiceChangerType(voiceChangerType);
        }
      }

      @Override public void onReverbChanged(int reverbType) {
        if (ugcRecord != null) {
          ugcRecord.setReverb(reverbType);
        }
      }
    });

    previewView = (TXCloudVideoView) findView(R.id.video_view);

    musicIcon = (ImageView) findView(R.id.btn_music_pannel);
    musicNameText = (TextView) findView(R.id.tv_music);

    followShotTakePhotoLayout = findView(R.id.follow_shot_layout);
    followShotPlayContainer = (FrameLayout) findView(R.id.video_view_follow_shot_play);
    followShotRecordView = (TXCloudVideoView) findView(R.id.video_view_follow_shot_record);

    durationText = (TextView) findView(R.id.progress_time);
    // Starts at "0.0" followed by the seconds unit string.
    durationText.setText(0.0f + getResources().getString(R.string.unit_s));

    deleteButton = (ImageView) findView(R.id.btn_delete_last_part);
    beautyContainer = (RelativeLayout) findView(R.id.layout_beauty_container);
    aspectIcon = (ImageView) findView(R.id.iv_scale);
    scaleMaskIcon = (ImageView) findView(R.id.iv_scale_mask);
    aspectFirstIcon = (ImageView) findView(R.id.iv_scale_first);
    aspectSecondIcon = (ImageView) findView(R.id.iv_scale_second);
    aspectSelectLayout = (RelativeLayout) findView(R.id.layout_aspect_select);
    soundEffectMask = (ImageView) findView(R.id.iv_sound_effect_mask);
    beautyIcon = (ImageView) findView(R.id.btn_beauty);

    recordLayout = (RelativeLayout) findView(R.id.record_layout);
    progressView = (RoundRecordProgressView) findView(R.id.record_progress_view);

    // This fragment is the listener for both detectors, and onTouch picks which one gets each
    // event.
    gestureDetector = new GestureDetector(context, this);
    scaleDetector = new ScaleGestureDetector(context, this);
    // Shown while stopping and joining; it cannot be cancelled, so it stays up until
    // onRecordComplete or onJoinComplete closes it.
    progressDialog = new ProgressDialog(context);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);

    // The same front and back rule as in initRecordParams, applied at bind time.
    torchButton = (ImageView) findView(R.id.btn_torch);
    torchButton.setOnClickListener(this);
    if (frontCamera) {
      torchButton.setVisibility(View.GONE);
    } else {
      torchButton.setImageResource(R.drawable.yj_found_torch_close);
      torchButton.setVisibility(View.VISIBLE);
    }

    recordButton = (ComposeRecordBtn) findView(R.id.compose_record_btn);
    recordButton.setOnRecordButtonListener(new ComposeRecordBtn.IRecordButtonListener() {
      @Override public void onTakePhotoPressed() {
        // The busy flag drops repeat presses.
        if (shutterBusy) return;
        shutterBusy = true;
        // The click sound plays only when the notification stream has volume. The player is
        // created once and reused, and a failed create leaves it null and silent.
        AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int volume = audioMgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        if (volume != 0) {
          if (clickSoundPlayer == null)
            clickSoundPlayer = MediaPlayer.create(context, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
          if (clickSoundPlayer != null) {
            clickSoundPlayer.start();
          }
        }
        // Takes a snapshot; the returned bitmap is not used here.
        ugcRecord.snapshot(new TXRecordCommon.ITXSnapshotListener() {
          @Override
          public void onSnapshot(Bitmap bmp) {
          }
        });
      }

      @Override public void onTakePhotoReleased() {

      }

      // Starts the local music player, shows progress and dims next step. With recording on and
      // parts present, a paused take resumes; otherwise a new take starts at the chosen speed.
      @Override public void onTouchShotExpanded() {
        resumePlayback();
        uploadContainer.setVisibility(View.GONE);
        durationText.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        nextStepIcon.setAlpha(0.3f);
        nextStepIcon.setVisibility(View.VISIBLE);

        setDeleteConfirmVisible(false);
        if (aspectPanelShown) {
          hideAspectPanelAction();
          aspectPanelShown = false;
        }
        if (ugcRecord == null) return;

        if (recording && ugcRecord.getPartsManager().getPartsPathList().size() != 0) {
          if (recordPaused) {
            YjLog.appInfoLog(TAG, "resumeRecord");
            restartRecording();
          }
        } else{
          YjLog.appInfoLog(TAG, "startRecord");
          ugcRecord.setRecordSpeed(recordSpeed);
          startRecording();
        }
      }

      // Releasing the shutter pauses a running part and shows the delete button.
      @Override public void onTouchShotReset() {
        if (recording && !recordPaused) {
          YjLog.appInfoLog(TAG, "pauseRecord");
          deleteButton.setVisibility(View.VISIBLE);
          onRecordPaused();
        }
      }
    });
    speedGroup = (RadioGroup) findView(R.id.rg_record_speed);
    rbFast = (RadioButton) findView(R.id.rb_fast);
    rbFastest = (RadioButton) findView(R.id.rb_fastest);
    rbNormal = (RadioButton) findView(R.id.rb_normal);
    rbSlow = (RadioButton) findView(R.id.rb_slow);
    rbSlowest = (RadioButton) findView(R.id.rb_slowest);
    ((RadioButton) findView(R.id.rb_normal)).setChecked(true);
    // Normal speed is checked at start and given the middle highlight.
    rbNormal.setBackground(ContextCompat.getDrawable(context, R.drawable.record_mid_bg));

    // The checked speed gets the highlight, and the two end buttons use left and right shaped
    // backgrounds. The value is stored for the next start or resume, not sent to the recorder
    // here.
    speedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @TargetApi(Build.VERSION_CODES.LOLLIPOP) @Override
      public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (checkedId == R.id.rb_fast) {
          rbFast.setBackground(ContextCompat.getDrawable(context, R.drawable.record_mid_bg));
          rbFastest.setBackground(null);
          rbNormal.setBackground(null);
          rbSlow.setBackground(null);
          rbSlowest.setBackground(null);
          recordSpeed = TXRecordCommon.RECORD_SPEED_FAST;
        } else if (checkedId == R.id.rb_fastest) {
          rbFastest.setBackground(ContextCompat.getDrawable(context, R.drawable.record_right_bg));
          rbFast.setBackground(null);
          rbNormal.setBackground(null);
          rbSlow.setBackground(null);
          rbSlowest.setBackground(null);
          recordSpeed = TXRecordCommon.RECORD_SPEED_FASTEST;
        } else if (checkedId == R.id.rb_normal) {
          rbNormal.setBackground(ContextCompat.getDrawable(context, R.drawable.record_mid_bg));
          rbFastest.setBackground(null);
          rbFast.setBackground(null);
          rbSlow.setBackground(null);
          rbSlowest.setBackground(null);
          recordSpeed = TXRecordCommon.RECORD_SPEED_NORMAL;
        } else if (checkedId == R.id.rb_slow) {
          rbSlow.setBackground(ContextCompat.getDrawable(context, R.drawable.record_mid_bg));
          rbFastest.setBackground(null);
          rbFast.setBackground(null);
          rbNormal.setBackground(null);
          rbSlowest.setBackground(null);
          recordSpeed = TXRecordCommon.RECORD_SPEED_SLOW;
        } else if (checkedId == R.id.rb_slowest) {
          rbSlowest.setBackground(ContextCompat.getDrawable(context, R.drawable.record_left_bg));
          rbFastest.setBackground(null);
          rbFast.setBackground(null);
          rbNormal.setBackground(null);
          rbSlow.setBackground(null);
          recordSpeed = TXRecordCommon.RECORD_SPEED_SLOWEST;
        }
      }
    });

    recordModeSelector = (LinearLayout) findView(R.id.layout_record_mode_selector);
    takePhotoText = (TextView) findView(R.id.text_take_photo);
    clickShotText = (TextView) findView(R.id.text_click_shot);
    touchShotText = (TextView) findView(R.id.text_touch_shot);
    modeInstructionView = findView(R.id.view_record_mode_instruction);
    // Click shot starts selected; applyClickShotMode and applyTouchShotMode compute their slide
    // from which label is selected.
    clickShotText.setSelected(true);
    takePhotoText.setOnClickListener(selectModeClickListener);
    clickShotText.setOnClickListener(selectModeClickListener);
    touchShotText.setOnClickListener(selectModeClickListener);

    rightUtilsLayout = (RelativeLayout) findView(R.id.layout_right_utils);
    rightUtilsFollowLayout = (RelativeLayout) findView(R.id.layout_right_utils_for_follow_shot);
    musicMaskFollowShot = (ImageView) findView(R.id.iv_music_mask_for_follow_shot);
    timerNumberText = (TextView) findView(R.id.tx_timer_number);

    uploadContainer = findView(R.id.layout_upload_container);
    uploadButton = (ImageView) findView(R.id.btn_upload);
    recordModeLayout = findView(R.id.layout_record_mode_layout);
    seekbarFocusLayout = findView(R.id.layout_seekbar_focus);
    focusSeekBar = (SeekBar) findView(R.id.seekbar_focus);

    // Progress over max gives the zoom fraction: 30 of 100 with a max zoom of 10 sets zoom 3.
    // Sharing zoomFactor keeps pinch in step.
    focusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seekbar_focus) {
          int currentMaxZoom = ugcRecord.getMaxZoom();
          if (currentMaxZoom == 0) {
            YjLog.appInfoLog(TAG, "camera not support zoom");
            return;
          }
          zoomFactor = (float) progress / (float) seekBar.getMax();

          if (zoomFactor < 0.0f) {
            zoomFactor = 0.0f;
          }
          if (zoomFactor > 1.0f) {
            zoomFactor = 1.0f;
          }

          int zoomValue = Math.round(zoomFactor * currentMaxZoom);
          ugcRecord.setZoom(zoomValue);
        }
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });

    // The focus seek bar shows only while the record button is in its mix mode.
    recordButton.setOnMixModeChangedListener(new ComposeRecordBtn.OnMixModeChangedListener() {
      @Override public void onMixModeEntered() {
        seekbarFocusLayout.setVisibility(View.VISIBLE);
      }

      @Override public void onMixModeExited() {
        seekbarFocusLayout.setVisibility(View.GONE);
      }
    });

    showRecordControls();

    sureDeleteLayout = findView(R.id.layout_sure_delete);
    permissionLayout = findView(R.id.record_permission_layout);
    micPermissionText = (TextView) findView(R.id.open_mic_permission);
    micPermissionText.setOnClickListener(this);
    cameraPermissionText = (TextView) findView(R.id.open_camera_permission);
    cameraPermissionText.setOnClickListener(this);
    initSdkText = (TextView) findView(R.id.init_sdk);

    recordButton.setZoomViews(focusSeekBar, seekbarFocusLayout, durationText);
    recordButton.setProgressView(progressView);

    // Tapping the module text starts the download through CommonTools.setClickListenerWithId, with
    // 3 passed as its id argument.
    CommonTools.setClickListenerWithId(initSdkText, 3, new Consumer<View>() {
      @Override
      public void accept(View o) throws Exception {
        downloadLiteSdk();
      }
    });
  }

  /**
   * A tap on the label already selected is ignored; otherwise the matching mode slides in.
   */
  public View.OnClickListener selectModeClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.isSelected()) {
        return;
      }
      int id = v.getId();
      if( id == R.id.text_take_photo){
        applyTakePhotoMode();

      }else if(id == R.id.text_click_shot ){
        applyClickShotMode(true);

      }else if(id == R.id.text_touch_shot ){
        applyTouchShotMode(true);

      }
    }
  };

  /**
   * With no music, every music field is reset and the default icon and name are shown. With music,
   * the local player is prepared and the name and effects mask appear.
   */
  public final void refreshBgmDisplay() {
    if (TextUtils.isEmpty(bgmPath)){
      bgmPath = null;
      bgmImagePath = "";
      bgmPosition = -1;
      lastPlayedPath = null;
      followShotDuration = 0;
      soundEffectMask.setVisibility(View.GONE);
      ImageLoaderUtils.setImageCircle(bgmImagePath, musicIcon, R.drawable.yj_found_ic_music);
      musicNameText.setText(R.string.music);
    }else {
      prepareBgmPlayer();
      ImageLoaderUtils.setImageCircle(bgmImagePath, musicIcon, R.drawable.yj_found_ic_music);
      soundEffectMask.setVisibility(View.VISIBLE);
      musicNameText.setText(bgmName);
    }
  }

  /**
   * On confirm, the path and recorder BGM are cleared; the recorder stays muted only in type 5,
   * which records without its own sound.
   */
  public final void showDeleteBgmDialog() {
    new AlertDialog.Builder(context).setTitle(getString(R.string.tips)).setCancelable(false).setMessage(R.string.delete_bgm_or_not)
        .setPositiveButton(R.string.confirm_delete, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            bgmPath = null;
            bgmPosition = -1;
            ugcRecord.stopBGM();
            ugcRecord.setBGM(null);
            ugcRecord.setMute(recordType == 5);
            bgmPannel.setMusicName("");
            soundEffectMask.setVisibility(View.GONE);
            showRecordControls();
          }
        }).setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).create().show();
  }

  /**
   * Request code 1; onActivityResult copies the chooser's answer back into the music fields.
   */
  public final void openBgmChooserAction() {
    Intent intent = new Intent(context, ACT_ChooseBGM.class);
    intent.putExtra("bgm_position", bgmPosition);
    intent.putExtra("bgm_img", bgmImagePath);
    intent.putExtra("bgm_path", bgmPath);
    intent.putExtra("bgm_name", bgmName);
    intent.putExtra("bgm_id", bgmId);
    startActivityForResult(intent, 1);
  }

  /**
   * 5453 is the return from the settings page and only refreshes permissions. Code 1 with data
   * updates the music; other codes, or no data, are ignored.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 5453) {
      refreshPermissionState();
      return;
    }
    if (requestCode != 1) {
      return;
    }
    if (data == null) return;

    bgmImagePath = data.getStringExtra("bgm_img");
    bgmPath = data.getStringExtra("bgm_path");
    bgmName = data.getStringExtra("bgm_name");
    bgmId = data.getIntExtra("bgm_id", 0);
    bgmPosition = data.getIntExtra("bgm_position", -1);
    refreshBgmDisplay();
  }

  /**
   * Passes the video path along with the chosen music and the source.
   */
  public final void openPreprocess(String path) {
    Intent intent = new Intent(context, TCVideoPreprocessActivity.class);
    intent.putExtra("key_video_editer_path", path);
    intent.putExtra("bgm_path", bgmPath);
    intent.putExtra("bgm_name", bgmName);
    intent.putExtra("bgm_id", bgmId);
    intent.putExtra("from", fromSource);
    startActivity(intent);
  }

  public final void onMaxDurationReached() {
    stopRecording();
  }

  /**
   * The one pause path used by the shutter, lifecycle, focus loss and countdown. Recorder BGM is
   * paused only if music was used this session, the tools come back, and with no parts yet the
   * music controls unlock.
   */
  public final void onRecordPaused() {
    pauseBgmPlayer();
    recordPaused = true;
    seekbarFocusLayout.setVisibility(View.GONE);
    deleteButton.setImageResource(R.drawable.yj_found_ic_delete_last);
    deleteButton.setEnabled(true);
    if (ugcRecord != null) {
      if(!TextUtils.isEmpty(lastBgmPath)){
        ugcRecord.pauseBGM();
      }
      int result = ugcRecord.pauseRecord();
      YjLog.appInfoLog(TAG, "pauseRecord, result = " + result);
    }
    abandonAudioFocus();
    deleteButton.setVisibility(View.VISIBLE);
    beautyContainer.setVisibility(View.VISIBLE);
    recordModeSelector.setVisibility(View.INVISIBLE);
    modeInstructionView.setVisibility(View.INVISIBLE);

    if (recordType == 5) {
      rightUtilsFollowLayout.setVisibility(View.VISIBLE);
    } else {
      rightUtilsLayout.setVisibility(View.VISIBLE);
      speedGroup.setVisibility(View.GONE);
    }
    if (ugcRecord.getPartsManager().getPartsPathList().size() == 0) {
      musicNameText.setTextColor(Cxt.getColor(R.color.white));
      musicIcon.setAlpha(1.0f);
      musicMaskFollowShot.setVisibility(View.GONE);
      scaleMaskIcon.setVisibility(View.GONE);
    }

    if (recordType == 5) {
      followShotEditer.pausePlay();
    }
  }

  public final void pauseBgmPlayer(){
    if (bgmPlayer != null && !TextUtils.isEmpty(bgmPath)) {
      bgmPlayer.pause();
    }
  }

  /**
   * When the same track resumes, it seeks to the recorded length if the music is longer: 5000 ms
   * recorded against a 30000 ms track seeks to 5000. A new track starts from the player's current
   * position.
   */
  public final void resumePlayback() {
    if (TextUtils.isEmpty(bgmPath) || bgmPlayer == null) return;
    if (bgmPath.equals(lastPlayedPath)) {
      int motionDur = ugcRecord.getPartsManager().getDuration();
      if (motionDur < followShotDuration) {
        bgmPlayer.seekTo(motionDur);
      }
    } else {
      lastPlayedPath = bgmPath;
    }
    bgmPlayer.start();
  }

  /**
   * Stops when a session is active or parts exist. The progress dialog stays up until
   * onRecordComplete. Marking useBgmId lets the final result carry the chosen music id.
   */
  public final void stopRecording(){
    pauseBgmPlayer();
    useBgmId = true;
    seekbarFocusLayout.setVisibility(View.GONE);
    if (recording || ugcRecord.getPartsManager().getPartsPathList().size() != 0) {
      progressDialog.show();
      if (ugcRecord != null) {
        ugcRecord.pauseBGM();
        ugcRecord.stopRecord();
      }
      recordPaused = true;
      abandonAudioFocus();

      deleteButton.setVisibility(View.VISIBLE);
      beautyContainer.setVisibility(View.VISIBLE);
      if (ugcRecord == null || ugcRecord.getPartsManager() == null || ugcRecord.getPartsManager().getDuration() <= 0) {
        recordModeSelector.setVisibility(View.VISIBLE);
        modeInstructionView.setVisibility(View.VISIBLE);
      }

      if (recordType == 5) {
        rightUtilsFollowLayout.setVisibility(View.VISIBLE);
      } else {
        rightUtilsLayout.setVisibility(View.VISIBLE);
        speedGroup.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Returns true only when there is no progress view to update.
   */
  public final boolean updateRecordProgress(int milliSecond) {
    if (progressView == null) return true;
    progressView.setProgress(milliSecond);
    return false;
  }

  /**
   * Formats seconds with one decimal, so 3460 ms shows as 3.5. The next-step rule is the same
   * integer-division threshold used after a delete.
   */
  public final void updateDurationText(long progressDur) {
    float duration = progressDur / 1000.0f;
    durationText.setText(String.format(Locale.CHINA, "%.1f", duration) + getResources().getString(R.string.unit_s));
    if (duration < minDurationMs / 1000 || recordType == 5) {
      nextStepIcon.setAlpha(0.3f);
    } else {
      nextStepIcon.setVisibility(View.VISIBLE);
      nextStepIcon.setAlpha(1.0f);
    }
  }

  /**
   * Opens this app's details page in system settings; code 5453 brings the permission check back
   * on return.
   */
  public final void openAppSettings(Context context) {
    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
    localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
    startActivityForResult(localIntent, 5453);
  }

  public final boolean isInRecordActivity() {
    return activity instanceof TCVideoRecordActivity;
  }

  /**
   * Releases the local player and loader thread, unregisters from EventBus, then stops and
   * releases the recorder after deleting its parts, and clears the draft. The destroyed flag makes
   * later calls return at once.
   */
  public final void releaseResources() {
    if (destroyed) {
      return;
    }
    releaseBgmPlayer();

    if (loadThread != null) {
      if (loadThread.getLooper() != null) {
        loadThread.getLooper().quit();
      }
      loadThread.quit();
    }
    EventBus.getDefault().unregister(this);
    if (progressView != null) {
      progressView.release();
    }
    if (ugcRecord != null) {
      ugcRecord.stopBGM();
      ugcRecord.stopCameraPreview();
      ugcRecord.setVideoRecordListener(null);
      ugcRecord.getPartsManager().deleteAllParts();
      ugcRecord.release();
      ugcRecord = null;
      cameraStarted = false;
    }
    if (draftMgr != null) {
      draftMgr.clearDraft();
    }
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    abandonAudioFocus();
    destroyed = true;
  }

  /**
   * Runtime requests exist only from API 23; below that, or when already granted, it returns true.
   * A request uses code 100 and returns false until onRequestPermissionsResult.
   */
  public final boolean checkCameraPermission() {
    if (Build.VERSION.SDK_INT >= 23) {
      List<String> permissions = new ArrayList<String>();
      if (!PermissionUtils.canUseCamera(context)) {
        permissions.add(Manifest.permission.CAMERA);
      }
      if (permissions.size() != 0) {
        String[] temp = new String[0];
        requestPermissions(permissions.toArray(temp), 100);
        return false;
      }
    }
    return true;
  }

  /**
   * Same as the camera check, for the microphone, with code 101.
   */
  public final boolean checkMicPermission() {
    if (Build.VERSION.SDK_INT >= 23) {
      List<String> permissions = new ArrayList<String>();
      if (!PermissionUtils.canRecordAudio(context)) {
        permissions.add(Manifest.permission.RECORD_AUDIO);
      }
      if (permissions.size() != 0) {
        String[] temp = new String[0];
        requestPermissions(permissions.toArray(temp), 101);
        return false;
      }
    }
    return true;
  }

  public final String createOutputPath() {
    return buildOutputPath(null);
  }

  /**
   * Files go in the "TXUGC" cache folder, named TXUGC_, the optional prefix, then a
   * yyyyMMdd_HHmmssSSS time and .mp4. For example, prefix Follow_Shot_ gives
   * TXUGC_Follow_Shot_<time>.mp4. Milliseconds keep takes within one second apart.
   */
  public final String buildOutputPath(String prefix) {
    long curTime = System.currentTimeMillis();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
    String timeText = dateFormat.format(new Date(curTime));
    String appPath = FileUtils.getAppCacheDir("TXUGC").getAbsolutePath();
    String outputPath;
    if (TextUtils.isEmpty(prefix)) {
      outputPath = appPath + File.separator + "TXUGC_" + timeText + ".mp4";
    } else {
      outputPath = appPath + File.separator + "TXUGC_" + prefix + timeText + ".mp4";
    }
    return outputPath;
  }

  /**
   * Runs on the type-5 thread: message 1000 reads both files' sizes, then sets up and starts the
   * join.
   */
  public class BackGroundHandler extends Handler {
    public BackGroundHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1000) {
        recordVideoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(recordedVideoPath);
        followShotVideoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(followShotVideoPath);
        joinFollowShotVideosTask();
      }
    }
  }

  /**
   * Lets a host page close an embedded recorder when no activity should be finished.
   */
  public interface OnBackFromRecordPageListener {
    void onBackFromRecordPage();
  }

  public interface OnItemClickListener {}

  /**
   * The recorded clip fills the left side at full size; the supplied video is scaled to fit beside
   * it and centred. Example: recorded 720x1280 and supplied 1280x720 give 1.78 >= 0.56, so the
   * thumb is 720 wide and 720*720/1280 = 405 high, at y = (1280-405)/2 = 437.
   */
  public final void joinFollowShotVideosTask() {
    List<String> list = new ArrayList<>();
    list.add(recordedVideoPath);
    list.add(followShotVideoPath);
    videoJoiner.setVideoPathList(list);
    joinedVideoPath = buildOutputPath("Follow_Shot_");

    int bgShotWidth = followShotVideoInfo.width;
    int bgShotHeight = followShotVideoInfo.height;
    int bgRecordWidth = recordVideoInfo.width;
    int bgRecordHeight = recordVideoInfo.height;
    int realThumbWidth, realThumbHeight;
    float widthScaleFactor = (float) bgShotWidth / (float) bgShotHeight;
    float widthScaleFactor2 = (float) bgRecordWidth / (float) bgRecordHeight;
    if (widthScaleFactor >= widthScaleFactor2) {//按照widthScaleFactor2 计算。
      realThumbWidth = bgRecordWidth;
      realThumbHeight = (int) ((float) realThumbWidth * bgShotHeight / bgShotWidth);
    } else {
      realThumbHeight = bgRecordHeight;
      realThumbWidth = (int) ((float) realThumbHeight * bgShotWidth / bgShotHeight);
    }

    TXVideoEditConstants.TXAbsoluteRect leftRect = new TXVideoEditConstants.TXAbsoluteRect();
    leftRect.x = 0;
    leftRect.y = 0;
    leftRect.width = recordVideoInfo.width;
    leftRect.height = recordVideoInfo.height;

    TXVideoEditConstants.TXAbsoluteRect rightRect = new TXVideoEditConstants.TXAbsoluteRect();
    rightRect.x = leftRect.x + leftRect.width;
    rightRect.y = (recordVideoInfo.height - realThumbHeight) / 2;
    rightRect.width = realThumbWidth;
    rightRect.height = realThumbHeight;

    List<TXVideoEditConstants.TXAbsoluteRect> rectList = new ArrayList<>();
    rectList.add(leftRect);
    rectList.add(rightRect);
    // The canvas is as wide as both sides together and as tall as the recorded clip: 1440x1280 in
    // the example.
    videoJoiner.setSplitScreenList(rectList, recordVideoInfo.width + realThumbWidth, recordVideoInfo.height);

    // Output goes to joinedVideoPath; progress and the result arrive through onJoinProgress and
    // onJoinComplete.
    videoJoiner.splitJoinVideo(2, joinedVideoPath);
  }

  /**
   * Stops the player first if it is playing, then releases it and drops the reference so
   * prepareBgmPlayer can make a new one.
   */
  public final void releaseBgmPlayer() {
    if (bgmPlayer != null) {
      if (bgmPlayer.isPlaying()) bgmPlayer.stop();
      bgmPlayer.release();
      bgmPlayer = null;
    }
  }

  /**
   * Mutes the recorder when music is set. Then, for an existing non-empty file, it builds a fresh
   * local player that prepares asynchronously and stores the track length once ready. A missing
   * file or a setup exception only shows a toast.
   */
  public final void prepareBgmPlayer() {
    if (ugcRecord != null) {
      if (TextUtils.isEmpty(bgmPath)) {
        ugcRecord.setMute(false);
      } else {
        ugcRecord.setMute(true);
      }
    }
    if (TextUtils.isEmpty(bgmPath)) {
      followShotDuration = 0;
      lastPlayedPath = null;
      return;
    } else {
      String playPath = bgmPath;
      File file = new File(playPath);
      boolean exist = file.exists() && file.length() > 0;
      if (exist) {
        try {
          releaseBgmPlayer();
          bgmPlayer = new MediaPlayer();
          bgmPlayer.setDataSource(playPath);
          bgmPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
          bgmPlayer.prepareAsync();
          bgmPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
              followShotDuration = mediaPlayer.getDuration();
            }
          });
          bgmPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
          });
          bgmPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
              return false;
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
          CommonTools.showGlobalToastMessage("播放失败");
        }
      } else {
        CommonTools.showGlobalToastMessage("文件不存在");
      }
    }
  }

  /**
   * The loader thread is created once and reused. The list loads at once when both storage
   * permissions are granted; otherwise the activity asks, and the answer sets permissionDenied.
   */
  public final void initVideoLoader() {
    editerMgr = TCVideoEditerMgr.getInstance(context);
    if (loadThread == null) {
      loadThread = new HandlerThread("LoadVideoList");
      loadThread.start();
      loadHandler = new Handler(loadThread.getLooper());
    }
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
      loadVideoListAsync();
    } else {
      //没有权限时，进入有权限界面或者通知获取权限
      ((BaseYJActivity)activity).checkPermission(new BaseYJActivity.CheckPermListener() {
        @Override public void superPermission(boolean hasPermission) {
          if(hasPermission){
            permissionDenied = false;
            loadVideoListAsync();
          }else{
            permissionDenied = true;
            CommonTools.showGlobalToastMessage("拍摄、上传视频需要您授权读写存储权限");
          }
        }
      }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
    }
  }

  /**
   * Reads every gallery video on the loader thread and posts the list to weakHandler on the main
   * thread.
   */
  public final void loadVideoListAsync() {
    loadHandler.post(new Runnable() {
      @Override
      public void run() {
        ArrayList<TCVideoFileInfo> videoList = editerMgr.getAllVideo();
        Message msg = new Message();
        msg.obj = videoList;
        weakHandler.sendMessage(msg);
      }
    });
  }

  /**
   * Ignores results that arrive after the fragment is detached. Otherwise it shows the last video
   * in the list on the upload button.
   */
  @SuppressLint("HandlerLeak")
  public Handler weakHandler = new WeakReferenceHandler<Fragment>(this) {
    @Override
    public void onReferencedMessage(Fragment fragment, Message msg) {
      if (!isAdded()) {
        return;
      }
      ArrayList<TCVideoFileInfo> videoList = (ArrayList<TCVideoFileInfo>) msg.obj;
      if (videoList != null && videoList.size() > 0) {
        Uri uri = Uri.parse(videoList.get(videoList.size() - 1).getFileUri());
        ImageLoader.getInstance().loadImage4AI(uri, 0, uploadButton);
      }
    }
  };

  /**
   * Does nothing once the module is loaded. Otherwise it shows a dialog and stops any running
   * load, then relaunches it after 1000 ms; progress and the result come back as EventBus events.
   */
  public final void downloadLiteSdk() {
    if (!TxLiteSdkUtils.isSdkLoaded()) {
      loadingDialog = new LiveLoadingDialog(activity, 2);
      loadingDialog.setMessage("正在下载中");
      if (!loadingDialog.isShowing()) {
        loadingDialog.show();
      }
      HotLoadSoService.stopHotLoad(getActivity());
      GoHandler.getInstance().postDelayed(new Runnable() {
        @Override public void run() {
          HotLoadSoService.launchHotLoad(getActivity(), true);
        }
      }, 1000);
    }
  }

  /**
   * Progress is a fraction: 0.42 shows 42%, and updates arrive only while the dialog is open.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onSoFileDownloadProgressEvent(SoFileDownloadProgressEventBo event) {
    if (event == null) {
      return;
    }
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.setMessage("已下载" + (int) (event.getProgress() * 100) + "%");
    }
  }

  /**
   * Asks the presenter for the duration white list; the answer arrives through
   * onRecordTimeWhiteUserLoaded or onTimeWhiteUserReady.
   */
  public final void notifyPresenterLoaded() {
    presenter.requestRecordTimeWhiteUsers();
  }

  /**
   * Marks the answer as received without granting the longer limit.
   */
  @Override public void onTimeWhiteUserReady() {
    whiteUserLoaded = true;
    updateRecordModeVisibility();
  }

  /**
   * A flag of 1 allows the 90-second option; any other value leaves it off.
   */
  @Override
  public void onRecordTimeWhiteUserLoaded(RecordTimeWhiteUserBo data) {
    whiteUserLoaded = true;
    if (data.getData().getAllowSixtySecondVideo() == 1) {
      allowSixtySecond = true;
    }
    updateRecordModeVisibility();
  }

  /**
   * Runs only once, after the answer has arrived. When allowed, the 90-second label and touch-shot
   * mode are set up; otherwise the mode bar is hidden.
   */
  public final void updateRecordModeVisibility() {
    if (!whiteUserLoaded || modeLabelsShown) return;
    modeLabelsShown = true;
    if (allowSixtySecond) {
      takePhotoText.setVisibility(View.INVISIBLE);
      clickShotText.setVisibility(View.VISIBLE);
      clickShotText.setText("拍90秒");
      recordModeLayout.setVisibility(View.VISIBLE);
      applyTouchShotMode(false);
    } else {
      takePhotoText.setVisibility(View.INVISIBLE);
      clickShotText.setVisibility(View.INVISIBLE);
      recordModeLayout.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Registers the presenter under key 533 and attaches this fragment to it as the view.
   */
  public final void initPresenter() {
    putPresenter(533, new VideoRecordPresenter(context, 533));
    presenter = getPresenter13(533, VideoRecordPresenter.class);
    presenter.putView(533, this);
  }

  /**
   * Passes the loaded motion data to the beauty panel; clearMotionData passes null instead.
   */
  @Override public void onMotionListLoaded(MotionListBo data) {
    beautyPannel.setMotionData(data.getData());
  }

  @Override public void clearMotionData() {
    beautyPannel.setMotionData(null);
  }

  /**
   * Asks the presenter again; the answer arrives in onMotionListLoaded.
   */
  public void refreshMotionList() {
    presenter.requestMotionList();
  }
}
