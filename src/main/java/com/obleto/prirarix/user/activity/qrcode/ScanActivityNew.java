/*
 * Hosts a two-tab scan screen: a radio group swaps the container between a lazily created camera
 * fragment and a scan fragment, and currentFragment records which one is shown, so the flashlight,
 * album and thumbnail clicks reach it only when it implements ICameraLightView. onCreate hands its
 * body to RenderAspect through DoOnCreateClosure, and doOnCreate clears firstLaunch once it has
 * run. Once storage permission is granted, queryRecentImages loads up to five recent images on a
 * worker thread into albumModels, sorts them newest first and posts a main-thread pass that fills
 * the first five image children of photoLayout. onResume repeats the permission path while the
 * list is still empty.
 */
package com.obleto.prirarix.user.activity.qrcode;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.CompatUtils;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.obleto.prirarix.album.bo.AlbumModel;
import com.obleto.prirarix.album.util.VersionUtil;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.util.SingleManager;
import com.obleto.prirarix.personalized.BaseExtendYJFragment;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.utils.PermissionUtil;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.view.ICameraLightView;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/yjuser/scan_new")
public class ScanActivityNew extends YJSwipeBackActivity implements RadioGroup.OnCheckedChangeListener {
    public RadioGroup radioGroup;

    public RadioButton radioFindSame;

    public RadioButton radioScan;

    public ConstraintLayout photoLayout;

    public View topBarLayout;

    public ImageView imageBack;

    /**
     * 手电筒
     */
    public ImageView imageLight;

    public View ivAlbum;

    public ScanCameraFragment cameraFragment;

    public ScanFragment scanFragment;

    public BaseExtendYJFragment currentFragment;

    /**
     * Thread-safe list because it is cleared and refilled on a pool thread and read by the
     * main-thread thumbnail pass; queryRecentImages also locks on it, so two overlapping queries
     * cannot interleave their clear and add steps.
     */
    public List<AlbumModel> albumModels = new CopyOnWriteArrayList<>();

    /**
     * Starts true and is set false at the end of doOnCreate; onResume reloads images only once it
     * is false.
     */
    public boolean firstLaunch = true;

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_activity_scan_new;
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.setStatusBarTransparent(this);
        topBarLayout = findViewById(R.id.topBarLayout);
        imageBack = findViewById(R.id.imageBack);
        imageLight = findViewById(R.id.imageLight);
        ivAlbum = findViewById(R.id.ivAlbum);
        CommonTools.setClickListener(imageBack, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                // Finishes first and then reports the back click; the report still runs because
                // finish only schedules the activity's teardown.
                finish();
                YjReportEvent.others()
                        .putValue("model_id", "81417")
                        .withPointId("31695")
                        .putValue("content", "左上角返回")
                        .send();
            }
        });
        CommonTools.setClickListener(imageLight, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                // The flashlight click acts only when the shown fragment implements
                // ICameraLightView; with any other fragment the click does nothing.
                if (currentFragment instanceof ICameraLightView) {
                    ((ICameraLightView)currentFragment).showLightImage(imageLight);
                }
            }
        });
        CommonTools.setClickListener(ivAlbum, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                // The album click turns the light off and reports position 0, while thumbnail
                // clicks report positions 1 to 5; with a fragment that lacks ICameraLightView
                // nothing is reported.
                if (currentFragment instanceof ICameraLightView) {
                    ((ICameraLightView)currentFragment).hideLight();
                    //相册点击上报
                    YjReportEvent.others()
                            .putValue("model_id", "81417")
                            .withPointId("31694")
                            .withContentType("相册")
                            .putValue("position", 0)
                            .send();
                }
            }
        });
        // With the status bar made transparent above, the top bar is pushed down by the status-bar
        // height; the margin is set only when its layout params carry margins, otherwise the bar
        // stays as laid out.
        if (topBarLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) topBarLayout.getLayoutParams()).topMargin = PhoneUtils.getStatusBarHeight(this);
        }

        radioGroup = findViewById(R.id.bottomRadioGroup);
        radioFindSame = findViewById(R.id.radioFindSame);
        radioScan = findViewById(R.id.radioScan);
        photoLayout = findViewById(R.id.photoLayout);

        // The listener is attached before the camera fragment (index 0) is added as the first
        // screen, and the storage request then starts the thumbnail load if permission is granted.
        radioGroup.setOnCheckedChangeListener(this);
        addFragment(selectFragment(0));
        requestStoragePermission();
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.fragmentContainerFramelayout;
    }

    public final void requestStoragePermission() {
        checkPermission(new BaseYJActivity.CheckPermListener() {
            @Override
            public void superPermission(boolean han) {
                // Only a granted result loads images; a refusal leaves albumModels empty, which
                // lets onResume try again once the permission is held.
                if (han) {
                    queryRecentImages();
                }
            }
        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
    }

    /**
     * Returns the fragment for a tab and records it in currentFragment: 0 gives the camera
     * fragment and any other index the scan fragment; each is created on first request and reused
     * afterwards, so switching back shows the same instance.
     */
    public final BaseFragment selectFragment(int index) {
        if (index == 0) {
            if (cameraFragment == null) {
                cameraFragment = ScanCameraFragment.newInstance(257);
            }
            currentFragment = cameraFragment;
        } else {
            if (scanFragment == null) {
                scanFragment = ScanFragment.newInstance();
            }
            currentFragment = scanFragment;
        }
        return currentFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The light icon is reset to its off image on every tab change.
        imageLight.setImageResource(R.drawable.line_close);
        if (checkedId == R.id.radioFindSame) {
            // The other tab is disabled and re-enabled 800 ms later; Observable.timer emits on
            // RxJava's computation scheduler, so the re-enable is posted to the main thread before
            // it touches the view. For example, switching to find-same at t=0 blocks the scan tab
            // until about t=800 ms.
            radioScan.setEnabled(false);
            Observable.timer(800, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            SingleManager.getHandlerTools().postMain(new Runnable() {
                                @Override
                                public void run() {
                                    radioScan.setEnabled(true);
                                }
                            });
                        }
                    });
            // Fake bold marks the selected tab's label and is cleared on the other one.
            radioFindSame.getPaint().setFakeBoldText(true);
            radioScan.getPaint().setFakeBoldText(false);
            switchFragment(selectFragment(0));
            YjReportEvent.others()
                    .putValue("model_id", "81417")
                    .withPointId("31692")
                    .withTabName("找同款")
                    .send();
        } else if (checkedId == R.id.radioScan) {
            // Mirror of the branch above for the scan tab, which shows the index 1 fragment.
            radioFindSame.setEnabled(false);
            Observable.timer(800, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            SingleManager.getHandlerTools().postMain(new Runnable() {
                                @Override
                                public void run() {
                                    radioFindSame.setEnabled(true);
                                }
                            });
                        }
                    });
            radioFindSame.getPaint().setFakeBoldText(false);
            radioScan.getPaint().setFakeBoldText(true);
            switchFragment(selectFragment(1));
            YjReportEvent.others()
                    .putValue("model_id", "81417")
                    .withPointId("31692")
                    .withTabName("扫一扫")
                    .send();
        }
    }

    // onCreate is routed through RenderAspect; the real body is doOnCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Packs this activity, the bundle and a join point for the onCreate execution into the
        // closure's state, in the order DoOnCreateClosure.run reads them; the body runs through
        // that closure when RenderAspect's advice invokes it.
        RenderAspect.aspectOf().aspectOnCreateOrigin(new DoOnCreateClosure(new Object[] {this, savedInstanceState, Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Lets the static doOnCreate reach the superclass onCreate, which a static method cannot call
     * through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * fixBug2O is applied before super.onCreate, swipe-back is then disabled, the page load is
     * reported, and firstLaunch is cleared last.
     */
    public static final void doOnCreate(ScanActivityNew this_, Bundle savedInstanceState, JoinPoint jp) {
        CompatUtils.fixBug2O(this_);
        this_.superOnCreate(savedInstanceState);
        this_.setSwipeBackEnable(false);
        YjReportEvent.pageLoad().putValue("model_id", "81417").withPointId("31691").send();
        this_.firstLaunch = false;
    }

    public final void queryRecentImages() {
        // The media query runs on the shared pool thread so it does not block the UI; the
        // main-thread pass at the end is posted even when the query failed and the list is empty.
        SingleManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (albumModels) {
                // Cleared first so a repeated call, for example from onResume, replaces the
                // thumbnails rather than appending to them.
                albumModels.clear();
                Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = null;
                try {
                    // The selection keeps only JPEG and PNG MIME types, and the sort order returns
                    // the most recently modified rows first.
                    String key = "mime_type='image/jpeg' or mime_type='image/jpg' or mime_type='image/png'";
                    cursor = getContentResolver().query(queryUri, null, key, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                } catch (Exception e) {
                    // A failed query is passed to TryCatchAspect and leaves cursor null, which
                    // skips the row loop.
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionJoinPoint, this, null, e));
                }
                if (cursor != null) {
                    // Stops after five models or at the end of the cursor; with DATE_MODIFIED
                    // descending these are the five newest matching images.
                    while (cursor.moveToNext() && albumModels.size() < 5) {
                        AlbumModel imageModel = new AlbumModel();
                        imageModel.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        try {
                            // If DATE_MODIFIED cannot be parsed, the row falls back to the current
                            // time in seconds.
                            imageModel.timeAdded = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)));
                        } catch (NumberFormatException e) {
                            TryCatchAspect.aspectOf().handleException(Factory.makeJP(parseDateJoinPoint, this, null, e));
                            // Seconds keep the fallback on the same scale as DATE_MODIFIED, which
                            // MediaStore stores in seconds: 5,000 ms since the epoch becomes 5.
                            imageModel.timeAdded = System.currentTimeMillis() / 1000;
                        }
                        try {
                            // The parsed _ID is stored in timeModified and, from Android Q on,
                            // turned into a content URI under EXTERNAL_CONTENT_URI; before Q the
                            // DATA path read above becomes a file URI.
                            long origId = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                            imageModel.timeModified = origId;
                            if (VersionUtil.isAndroidQOrLater()) {
                                imageModel.setPathFromUri(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, origId));
                            } else {
                                imageModel.setPathFromUri(Uri.fromFile(new File(imageModel.name)));
                            }
                        } catch (NumberFormatException e) {
                            TryCatchAspect.aspectOf().handleException(Factory.makeJP(parseIdJoinPoint, this, null, e));
                            // An unparsable _ID leaves timeModified at 0 and skips setPathFromUri,
                            // so no path is set for that model here.
                            imageModel.timeModified = 0L;
                        }
                        // The SIZE column value is what gets passed to setIndex.
                        imageModel.setIndex(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)));
                        albumModels.add(imageModel);
                    }
                    cursor.close();
                }
                // The entries are copied into a fixed-size list, sorted there, and written back
                // after albumModels is cleared.
                List objects = Arrays.asList(albumModels.toArray());
                Collections.sort(objects, new Comparator<AlbumModel>() {
                    @Override
                    public int compare(AlbumModel o1, AlbumModel o2) {
                        // Orders by timeAdded descending: with o1 at 100 and o2 at 200 the result
                        // is 100, so o1 sorts after o2 and the newer image comes first; a null on
                        // either side compares as equal.
                        return o1 != null && o2 != null ? (int)(o2.timeAdded - o1.timeAdded) : 0;
                    }
                });
                albumModels.clear();
                albumModels.addAll(objects);
                SingleManager.getHandlerTools().postMain(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread after the load and does nothing if photoLayout
                        // was never assigned.
                        if (photoLayout == null) {
                            return;
                        }
                        // Thumbnails are filled only when photoLayout has at least six children,
                        // and only its first five are used as slots.
                        if (photoLayout.getChildCount() > 5) {
                            for (int i = 0; i < 5; i++) {
                                View view = photoLayout.getChildAt(i);
                                // Slot i is filled when it is an ImageView and a model exists at
                                // i; with three models, slots 0 to 2 show images and slots 3 and 4
                                // are hidden, as is any slot that is not an ImageView.
                                if (view instanceof ImageView && albumModels.size() >= i + 1) {
                                    AlbumModel imageModel = albumModels.get(i);
                                    if (imageModel == null) {
                                        view.setVisibility(View.GONE);
                                    } else {
                                        String path = imageModel.getPath();
                                        // The loop index is copied into a local so each click
                                        // listener captures its own slot, reported 1-based as
                                        // position.
                                        int index = i;
                                        CommonTools.setClickListener(view, new Consumer<Object>() {
                                            @Override
                                            public void accept(Object o) throws Throwable {
                                                if (currentFragment instanceof ICameraLightView) {
                                                    ((ICameraLightView)currentFragment).showLightText(path);
                                                    YjReportEvent.others()
                                                            .putValue("model_id", "81417")
                                                            .withPointId("31694")
                                                            .withContentType("照片")
                                                            .putValue("position", index + 1)
                                                            .send();
                                                }
                                            }
                                        });
                                        ImageLoaderUtils.loadImg(path, (ImageView)view);
                                    }
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after doOnCreate has cleared firstLaunch, when no images are loaded, and
        // when storage permission is already held.
        if (!firstLaunch && EmptyUtils.isEmpty(albumModels)) {
            boolean hasPermission = PermissionUtil.hasAllPermissions(context, PermissionUtil.PermissionGroups.STORAGE);
            if (hasPermission) {
                requestStoragePermission();
            }
        }
        // The light icon is reset to off on every resume.
        imageLight.setImageResource(R.drawable.line_close);
    }

    /**
     * Static join-point descriptors built in the static block: three describe the catch clauses in
     * queryRecentImages that report to TryCatchAspect, and one describes the onCreate execution
     * for the join point handed to RenderAspect.
     */
    private static final JoinPoint.StaticPart exceptionJoinPoint;
    private static final JoinPoint.StaticPart parseDateJoinPoint;
    private static final JoinPoint.StaticPart parseIdJoinPoint;
    private static final JoinPoint.StaticPart onCreateJoinPoint;

    static {
        Factory factory = new Factory("ScanActivityNew.java", ScanActivityNew.class);
        exceptionJoinPoint = factory.makeSJP(JoinPoint.EXCEPTION_HANDLER, factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.qrcode.ScanActivityNew$7", "java.lang.Exception", "<missing>"), 226);
        parseDateJoinPoint = factory.makeSJP(JoinPoint.EXCEPTION_HANDLER, factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.qrcode.ScanActivityNew$7", "java.lang.NumberFormatException", "e"), 236);
        parseIdJoinPoint = factory.makeSJP(JoinPoint.EXCEPTION_HANDLER, factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.qrcode.ScanActivityNew$7", "java.lang.NumberFormatException", "e"), 248);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.obleto.prirarix.user.activity.qrcode.ScanActivityNew", "android.os.Bundle", "savedInstanceState", "", "void"), 72);
    }
}
