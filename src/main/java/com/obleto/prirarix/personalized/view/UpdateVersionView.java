/*
 * Runs an app-update dialog. setVersion fills in the release notes, title and version text. It
 * then either offers an already-downloaded apk of the right version for install, or prepares a
 * download of the full apk, which it switches to a patch when the increment check says yes. show
 * registers downloadListener with the shared AppUpdateManager, and that listener's callbacks move
 * the two buttons between the download, in-progress and install states. A finished download is
 * installed after an md5 check, or, when downloading is true, first merged as a patch into the
 * full apk by a task. Download only starts when the Context is a BaseYJActivity.
 */
package com.obleto.prirarix.personalized.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.download.AppUpdateManager;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileSizeUtil;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.VersionCompat;
import com.meituan.android.walle.WalleChannelReader;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.utils.MD5Utils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.view.update.IncrementBo;
import com.obleto.prirarix.personalized.view.update.IncrementCallBack;
import com.obleto.prirarix.personalized.view.update.IncrementUpdateUtils;
import com.obleto.prirarix.ud.download.DownloadManager;
import com.obleto.xaop.annotation.CatchException;

import java.io.File;

import jni.intremetalupdate.EasyIncrementalUpdate;

import org.jetbrains.annotations.Nullable;

public class UpdateVersionView {
    public Context context;
    public Dialog dialog;
    public TextView cancelText;
    public TextView confirmText;
    public TextView titleText;
    public ProgressBar progressBar;
    public ScrollView contentScrollView;
    public TextView versionNumText;
    public LinearLayout contentLayout;
    public TextView mbText;

    public String downloadUrl;
    public String fileName;
    public String downloadDir;
    /**
     * Mode 0 shows the cancel button and closes the dialog once a full-apk download starts. Any
     * other value hides cancel and keeps the dialog open with the confirm button disabled while
     * downloading.
     */
    public int mode = 0;
    public VersionBo versionBo;
    public CallBack callBack;
    /**
     * Expected md5 of the full apk rebuilt from a patch, taken from the increment response's
     * majorMD5 and compared in mergePatch.
     */
    public String patchMd5;
    /**
     * Set from the increment check and true only when a patch was offered. While true, a finished
     * download is treated as a patch, the dialog stays open in mode 0 and installApk skips the
     * versionBo md5 check.
     */
    public volatile boolean downloading = false;

    /**
     * Finished state: progress full, confirm installs, cancel closes. Only progressBar is
     * null-checked; confirmText and cancelText are assumed to have been found along with it.
     */
    public final void showDownloadSuccess() {
        if(progressBar != null){
            this.progressBar.setProgress(100);
            this.confirmText.setText(this.context.getString(R.string.soft_updating_success));
            this.confirmText.setOnClickListener(this.installClickListener);
            this.confirmText.setTextColor(Cxt.getColor(R.color.text_F10D3B));
            this.cancelText.setText(this.context.getString(R.string.soft_update_nextbtn));
            this.cancelText.setOnClickListener(this.dismissClickListener);
        }
    }

    /**
     * Added to AppUpdateManager in show and removed on dismiss, so the buttons only follow
     * download events while the dialog is up.
     */
    public AppUpdateManager.Listener downloadListener = new AppUpdateManager.Listener() {
        @Override
        public void onSuccess(File file) {
            // With downloading true the received file is the patch named after diffPatch, so it
            // must be merged before anything can be installed.
            if(downloading){
                mergePatch(file);
            }else{
                showDownloadSuccess();

                // The install is posted 500 ms later through GoHandler, after the buttons have
                // switched to the finished state.
                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        installApk(file);
                    }
                }, 500);
            }
        }

        @Override
        public void onProgress(long size, int progressd) {
            if(progressBar != null) {
                progressBar.setProgress(progressd);
            }
        }

        @Override
        public void onCancel() {
            // Returns the buttons to the initial state so the user can start the download again.
            resetUpdateButtons();
            YjLog.appInfoLog("UpdateVersionView", "取消下载");
        }

        @Override
        public void onFailure() {
            YjLog.appInfoLog("UpdateVersionView", "下载失败");
            // In mode 0 a failure closes the dialog and shows a network toast; other modes hide
            // cancel, so the dialog stays with the download button restored instead.
            if(mode == 0) {
                dismiss();
                CommonTools.showToastNow(context, context.getString(R.string.network_failure));
            } else {
                resetUpdateButtons();
            }
        }

        @Override
        public void onStart() {
            YjLog.appInfoLog("UpdateVersionView", "下载开始");
            updateButtons();
            // In mode 0 the dialog closes when a full-apk download starts, while a patch download
            // keeps it open so the merge and install steps can update it.
            if(mode == 0) {
                if(!downloading) {
                    dismiss();
                }
            }
        }
    };

    // Applies the downloaded patch to build the full apk and verifies its md5
    public final void mergePatch(File patchFile) {
        ThreadUtils.executeBySingle(new Task.SimpleTask<File>() {
            @Override
            public File doInBackground() {
                String url = versionBo.getVersionUrl();
                // The merged apk takes the full apk's name, the last segment of versionUrl, e.g.
                // ".../app-2.3.apk" gives "app-2.3.apk". This is the same name that
                // installClickListener and isApkFileValid look for.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                File downloadFile = new File(downloadDir, fileName);
                boolean result = EasyIncrementalUpdate.applyPatch(Cxt.get(), downloadFile.getAbsolutePath(), patchFile.getAbsolutePath());
                // The patch is deleted whether or not the merge worked, so a retry has to download
                // again.
                patchFile.delete();

                // Success needs both a true merge result and an md5 equal to patchMd5, ignoring
                // case; otherwise the half-built apk is removed so a later setVersion cannot offer
                // it for install.
                if(result && MD5Utils.getFileMd5(downloadFile).equalsIgnoreCase(patchMd5)) {
                    return downloadFile;
                }

                YjLog.appInfoLog("UpdateVersionView", "合并结果:" + result);
                if (downloadFile.isFile() && downloadFile.exists()) {
                    downloadFile.delete();
                }
                throw new RuntimeException("patch error");
            }

            @Override
            public void onSuccess(File file) {
                showDownloadSuccess();

                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        installApk(file);
                    }
                }, 500);
            }

            @Override
            public void onFail(Throwable t) {
                CommonTools.showToastWithDuration(Cxt.get(), "下载失败", Toast.LENGTH_LONG);
                // Falls back to the full apk: downloadUrl and fileName are rebuilt from versionUrl
                // the same way setVersion does it, the update service is stopped and downloading
                // cleared, so the next tap fetches the full apk and installApk checks versionBo's
                // md5.
                if(versionBo != null) {
                    downloadUrl = versionBo.getVersionUrl();
                    int start = downloadUrl.lastIndexOf("/");
                    fileName = downloadUrl.substring(start + 1);
                    String timeStamp = versionBo == null ? "" : versionBo.getVersionNum() + "";
                    downloadUrl = UrlUtils.addTimestamp(versionBo.getVersionUrl(), timeStamp);
                    resetUpdateButtons();
                    AppUpdateManager.getSharedInstance().stopUpdateService();
                    downloading = false;
                }
            }
        });
    }

    /**
     * Initial state: zero progress, confirm starts requestDownload, cancel closes, and cancel is
     * visible only in mode 0.
     */
    public final void resetUpdateButtons(){
        if(progressBar != null){
            this.progressBar.setProgress(0);
            this.confirmText.setText(this.context.getString(R.string.soft_update_updatebtn));
            this.confirmText.setTextColor(Cxt.getColor(R.color.text_F10D3B));
            this.confirmText.setOnClickListener(this.downloadClickListener);
            this.cancelText.setText(this.context.getString(R.string.soft_update_nextbtn));
            this.cancelText.setOnClickListener(this.dismissClickListener);
            if(mode == 0) {
                cancelText.setVisibility(View.VISIBLE);
            } else {
                cancelText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The dialog cannot be closed by the back key or by a tap outside, which leaves its own
     * buttons to close it through dismiss.
     */
    public UpdateVersionView(Context context) {
        this.context = context;
        this.dialog = new BaseDialog(this.context, R.style.Dialog);
        this.dialog.setContentView(R.layout.update_version_view);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.cancelText = dialog.findViewById(R.id.update_version_cancel_tv);
        this.confirmText = dialog.findViewById(R.id.update_version_confirm_tv);
        this.titleText = dialog.findViewById(R.id.update_version_title_tv);
        this.progressBar = dialog.findViewById(R.id.update_version_progressbar);
        this.versionNumText = dialog.findViewById(R.id.update_version_num);
        this.mbText = dialog.findViewById(R.id.update_version_mb);
        this.contentLayout = dialog.findViewById(R.id.update_version_content_layout);
        this.contentScrollView = dialog.findViewById(R.id.update_version_content_scrollview);
    }

    /**
     * True only when the file exists, parses as an archive and its versionCode equals versionCode.
     * A missing file, a null PackageInfo or any exception gives false; e.g. file versionCode 120
     * against 121 gives false.
     */
    public final boolean isApkFileValid(Context context, String destFileDir, String destFileName, int versionCode) {
        try {
            File destApkFile = new File(destFileDir, destFileName);
            if (destApkFile.exists() && destApkFile.isFile()) {
                String filePath = destApkFile.getAbsolutePath();
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath,
                        PackageManager.GET_ACTIVITIES);

                if (packageInfo != null) {
                    return packageInfo.versionCode == versionCode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Must run before show, which does nothing while downloadUrl is null or empty. fileName is cut
     * from the plain URL before versionNum is appended as a timestamp, so the saved name carries
     * no query part.
     */
    public void setVersion(VersionBo data) {
        this.versionBo = data;
        this.downloadUrl = data.getVersionUrl();
        // mkdir creates only the last directory level, so the cache parent must already exist.
        this.downloadDir = FileUtils.getAppCacheDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        int start = this.downloadUrl.lastIndexOf("/");
        this.fileName = this.downloadUrl.substring(start + 1);
        String timeStamp = versionBo == null ? "" : versionBo.getVersionNum() + "";
        downloadUrl = UrlUtils.addTimestamp(data.getVersionUrl(), timeStamp);
        this.addReleaseNotes(data.getReleasenote());
        String title = data.isFirstBatchGray() ? Cxt.getStr(R.string.soft_update_header2) : Cxt.getStr(R.string.soft_update_header1);
        this.titleText.setText(title);
        this.versionNumText.setText("版本:" + data.getName());
        File dir = new File(this.downloadDir);
        if(!dir.exists()) {
            dir.mkdir();
        }
        // A matching apk already on disk skips the download and offers install at once; otherwise
        // any stale file with that name is deleted first.
        if(isApkFileValid(context, downloadDir, fileName, this.versionBo.getVersionNum())) {
            showDownloadSuccess();
        } else {
            resetUpdateButtons();

            File fileD = new File(this.downloadDir, this.fileName);
            if(fileD.exists() && fileD.isFile()) {
                fileD.delete();
            }

            // If the increment check reports true and mbText exists, downloadUrl, fileName and
            // patchMd5 switch to the patch, and the size line shows the full size struck through
            // next to the smaller patch size.
            if(data.isIncrement()) {
                String channel = WalleChannelReader.getChannel(context);
                new IncrementUpdateUtils().incrementInfo4Net("yj", channel, PhoneUtils.getAppVersion(), Cxt.isDebug(), new IncrementCallBack() {
                    @Override
                    public void onResult(boolean increment, @Nullable IncrementBo data) {
                        // Recorded even when mbText is null, in which case URL and file name still
                        // point to the full apk.
                        downloading = increment;
                        if(increment) {
                            if(mbText != null) {
                                mbText.setVisibility(View.VISIBLE);
                                SpannableStringBuilder stringBuilder = new SpanUtils()
                                        .append("大小:")
                                        .append(versionBo.getSize())
                                        .setStrikethrough()
                                        .appendSpace(5)
                                        .append(FileSizeUtil.formatFileSize(data.data.size))
                                        .setForegroundColor(Cxt.getColor(R.color.text_EE2532))
                                        .create();
                                mbText.setText(stringBuilder);

                                downloadUrl = data.data.diffPatch;
                                int start = downloadUrl.lastIndexOf("/");
                                fileName = downloadUrl.substring(start + 1);
                                patchMd5 = data.data.majorMD5;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Also sets cancel visibility at once; resetUpdateButtons repeats this check each time it
     * runs.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if(mode == 0){
            this.cancelText.setVisibility(View.VISIBLE);
        } else {
            this.cancelText.setVisibility(View.GONE);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The listener is removed only if the dialog was showing, but callBack.onDismissed runs on
     * every call, even when the dialog was already closed.
     */
    @CatchException
    public void dismiss(){
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
            AppUpdateManager.getSharedInstance().removeListener(this.downloadListener);
        }

        if(callBack != null){
            callBack.onDismissed();
        }
    }

    /**
     * No-op without downloadUrl or when already showing. The dismiss listener removes
     * downloadListener on every way the dialog closes, and if this URL is already downloading the
     * buttons go straight to in-progress.
     */
    @CatchException
    public void show() {
        if(!StringUtils.isNullOrEmpty(this.downloadUrl)) {
            Dialog dialog = this.dialog;
            if (dialog != null && !dialog.isShowing()) {
                this.dialog.show();
                this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AppUpdateManager.getSharedInstance().removeListener(downloadListener);
                    }
                });

                AppUpdateManager.getSharedInstance().addListener(this.downloadListener);
                if(DownloadManager.getInstance().isDownloading(downloadUrl)){
                    updateButtons();
                }
            }
        }
    }

    /**
     * Splits the note on ';' into one TextView per piece, skipping empty pieces; e.g. "Fix
     * crash;;New theme" gives two lines. The 14dp top padding is rounded by hand: density 3 gives
     * 42.5, cast to 42.
     */
    public final void addReleaseNotes(String note){
        float density = this.context.getResources().getDisplayMetrics().density;
        DpUtil.dp2px(4);
        contentLayout.removeAllViews();
        if(StringUtils.isNullOrEmpty(note)) {
            return;
        }

        String[] notes = note.split(";");
        if(notes.length > 0) {
            for(String text : notes) {
                if(StringUtils.isNullOrEmpty(text)) {
                    continue;
                }

                TextView textView = new TextView(this.context);
                textView.setText(text);
                textView.setTextSize(14.0F);
                textView.setTextColor(this.context.getResources().getColor(R.color.text_808080));
                textView.setPadding(0, (int) (density * 14.0F + 0.5f), 0, 0);
                textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                this.contentLayout.addView(textView);
            }
        }

        // Runs once after layout and then unregisters itself. Heights are compared in dp: with a
        // 2400px screen and density 3, afterHeight is 800px (266.7dp), so a 1200px (400dp) scroll
        // view is fixed to 800px with 30dp side margins.
        contentScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Limit the release notes area to a third of the screen height
                int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                int afterHeight = screenHeight / 3;
                int scrollHeight = (int) (contentScrollView.getMeasuredHeight() / density);
                if (scrollHeight > (afterHeight / density)) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, afterHeight);
                    params.setMargins(DpUtil.dp2px(30), 0, DpUtil.dp2px(30), 0);
                    contentScrollView.setLayoutParams(params);
                }
                contentScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * In-progress state. In mode 0 a patch download greys out confirm, while a full download lets
     * confirm close the dialog, and cancel stops the download and closes. Other modes only disable
     * confirm, since cancel is hidden there.
     */
    public final void updateButtons() {
        if(mode == 0) {
            if(downloading) {
                this.confirmText.setOnClickListener(null);
                this.confirmText.setText(this.context.getString(R.string.soft_updating));
                this.confirmText.setTextColor(Cxt.getColor(R.color.text_9A9A9A));
            } else {
                this.confirmText.setOnClickListener(this.dismissClickListener);
                this.confirmText.setText(this.context.getString(R.string.soft_updating_bg));
            }
            this.cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUpdateManager.getSharedInstance().cancel();
                    dismiss();
                }
            });
            this.cancelText.setText(this.context.getString(R.string.soft_update_cancel));
            this.cancelText.setTextColor(Cxt.getColor(R.color.text_9A9A9A));
        } else {
            this.confirmText.setOnClickListener(null);
            this.confirmText.setText(this.context.getString(R.string.soft_updating));
            this.confirmText.setTextColor(Cxt.getColor(R.color.text_9A9A9A));
        }
    }

    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestDownload();
        }
    };

    /**
     * Acts only when context is a BaseYJActivity. After storage permission is granted and external
     * storage is mounted, it downloads downloadUrl into downloadDir; the last argument is true for
     * a full apk and false for a patch.
     */
    public final void requestDownload() {
        if(context != null && context instanceof BaseYJActivity){
            ((BaseYJActivity)context).checkPermission(new BaseYJActivity.CheckPermListener(){
                @Override
                public void superPermission(boolean isAllow) {
                    if (isAllow) {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            AppUpdateManager.getSharedInstance().download(context, downloadUrl, downloadDir, fileName, !downloading);
                        } else {
                            CommonTools.showToastMessage(context, "没有SD卡");
                        }
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }
    }

    /**
     * Installs the full apk name under downloadDir, which is also where mergePatch writes the
     * merged result.
     */
    public View.OnClickListener installClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = versionBo.getVersionUrl();
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            File downloadFile = new File(downloadDir, fileName);
            installApk(downloadFile);
        }
    };

    /**
     * The versionBo md5 is checked only for full downloads, and an empty md5 skips the check. A
     * mismatch deletes the file and opens the market page; otherwise an ACTION_VIEW intent with
     * the apk MIME type, filled in by VersionCompat, starts the install.
     */
    public final void installApk(File file) {
        if (file.exists()) {
            String md5 = "";
            if(!downloading && versionBo != null) {
                md5 = versionBo.getMd5();
            }
            if (!StringUtils.isNullOrEmpty(md5) && !md5.equalsIgnoreCase(MD5Utils.getFileMd5(file))) {
                CommonTools.showToastWithDuration(this.context, "应用安装包异常!!!\r\n请到应用市场升级~", Toast.LENGTH_LONG);
                CommonTools.openMarket(context, context.getPackageName());
                file.delete();
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                VersionCompat.setIntentData(context, intent, "application/vnd.android.package-archive", file, false);
                context.startActivity(intent);
            }
        } else {
            CommonTools.showToastWithDuration(this.context, "应用安装包异常!!!\r\n请检查安装包~", Toast.LENGTH_LONG);
        }
    }

    /**
     * Called from dismiss on every call.
     */
    public interface CallBack {
        void onDismissed();
    }
}
