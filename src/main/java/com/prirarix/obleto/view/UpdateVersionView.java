/*
 * Drives an update dialog that shows release notes and version info, downloads an APK, and
 * launches the installer. The caller sets options, calls setData with a VersionBo, calls init to
 * apply them, then calls show. Confirm disables its own button and starts a background thread that
 * streams the file into the "download" folder of external storage. That thread reports through
 * what-codes to the handler: progress, completion (install), an already-present matching file
 * (short delay, then completion), or any failure (cancel and toast). progress, cancelUpdate,
 * mSavePath and filename are shared between that thread and the handler.
 */
package com.prirarix.obleto.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.login.ACT_SmsRegister;
import com.prirarix.obleto.bo.VersionBo;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.utils.ObletoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

/***
 * 
 * @ClassName: UpdateVersionView
 * @Description: 更新 弹窗
 * 
 */
public class UpdateVersionView implements View.OnClickListener {

	private Context context;

	private TextView cancelTv;
	private TextView confirmTv;
	/**
	 * When non-zero it is used as the total size instead of the server's Content-Length; at 0 the
	 * Content-Length is used.
	 */
	private int filelength = 0;
	private TextView titleTv, versionNumTv, versionSizeTv;
	private ProgressBar bar;

	private String downUrl;
	/**
	 * Percent 0–100, written by the download thread and read when the handler updates the bar.
	 */
	private int progress;
	/**
	 * Set by cancel and cleared by show. The download loop checks it after each write and stops
	 * without sending DOWNLOAD_FINISH.
	 */
	private boolean cancelUpdate;
	private Dialog dialog;
	/**
	 * 1 until confirm runs, 2 afterwards. cancel saves preferences only at 1, that is, when the
	 * user declined before any download started.
	 */
	private int cancelStatus;
	private String filename;
	private String mSavePath;
	private int layoutWidth;
	private int layoutHidth;
	private float dpi;

	private LinearLayout contentLayout;
	private ScrollView contentScrollView;

	/**
	 * what-codes for the handler, sent by the download thread and the delayed runnable.
	 */
	private final int DOWNLOAD = 1;
	private final int DOWNLOAD_FINISH = 0;
	private final int DOWNLOAD_EXTENDS = 2;
	private final int DOWNLOAD_TIMEOUT = 3;
	/**
	 * Applied to the dialog only inside init, so setCancel, setOnTouchoutside and setShowCancel
	 * must be called before init.
	 */
	private boolean isCancel = true;
	private boolean isOnTouchoutside = true;
	
	private VersionBo bo;
	
	
	private CallBack onCallBack;

	private boolean showCancel = true;

	/*
	 * 是否强制更新
	 */
	private int isForceUpdate = 0;

	/**
	 * Caches screen height and density for the release-notes height limit, and binds both buttons
	 * to this listener.
	 */
	public UpdateVersionView(Context context) {
		this.context = context;
		cancelStatus = 1;
		layoutWidth = context.getResources().getDisplayMetrics().widthPixels;
		layoutHidth = context.getResources().getDisplayMetrics().heightPixels;
		dpi = context.getResources().getDisplayMetrics().density;
		dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.update_version_view);
		titleTv = (TextView) dialog.findViewById(R.id.update_version_title_tv);
		cancelTv = (TextView) dialog.findViewById(R.id.update_version_cancel_tv);
		cancelTv.setOnClickListener(this);
		confirmTv = (TextView) dialog.findViewById(R.id.update_version_confirm_tv);
		confirmTv.setOnClickListener(this);
		bar = (ProgressBar) dialog.findViewById(R.id.update_version_progressbar);
		versionNumTv = (TextView) dialog.findViewById(R.id.update_version_num);
		versionSizeTv = (TextView) dialog.findViewById(R.id.update_version_size);
		contentLayout = (LinearLayout) dialog.findViewById(R.id.update_version_content_layout);
		contentScrollView = (ScrollView) dialog.findViewById(R.id.update_version_content_scrollview);
	}

	public void setIsForceUpdate(int isForceUpdate) {
		this.isForceUpdate = isForceUpdate;
	}

	/**
	 * Resets the dialog to its pre-download state: update/next labels, an empty hidden bar, and
	 * the cancel options chosen by the setters.
	 */
	public void init() {
		cancelStatus = 1;
		confirmTv.setText(context.getString(R.string.soft_update_updatebtn));
		cancelTv.setText(context.getString(R.string.soft_update_nextbtn));
		bar.setProgress(0);
		bar.setVisibility(View.INVISIBLE);
		dialog.setCancelable(isCancel);
		dialog.setCanceledOnTouchOutside(isOnTouchoutside);
		if (showCancel) {
			cancelTv.setVisibility(View.VISIBLE);
		} else {
			cancelTv.setVisibility(View.GONE);
		}
	}

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	public void setOnTouchoutside(boolean isOnTouchoutside) {
		this.isOnTouchoutside = isOnTouchoutside;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setShowCancel(boolean showCancel) {
		this.showCancel = showCancel;
	}

	/**
	 * bo is kept because isDownLoad compares its version number and the failure path reads its
	 * force flag, so this must be called before a download starts.
	 */
	public void setData(VersionBo bo) {
        this.bo = bo;
		addLayoutContent(bo.getReleasenote());
		versionNumTv.setText(String.format(context.getString(R.string.soft_update_version), bo.getTitle()));
		versionSizeTv.setText(String.format(context.getString(R.string.soft_update_size), bo.getSize()));
	}
	
	/**
	 * Each non-empty piece between ';' becomes its own text row, so "a;;b" yields two rows, "a"
	 * and "b".
	 */
	private void addLayoutContent(String content) {
		contentLayout.removeAllViews();
		if (StringUtils.isEmpty(content)) {
			return;
		}
		String[] str = content.split(";");
		if (str != null && str.length > 0) {
			for (int i = 0; i < str.length; i++) {
				if (StringUtils.isEmpty(str[i])) {
					continue;
				}
				TextView tv = new TextView(context);
				tv.setText(str[i]);
				tv.setTextColor(context.getResources().getColor(R.color.shop_item_vip_color));
				tv.setPadding(0, 3, 0, 0);
				contentLayout.addView(tv);
			}
		}
		// After the first layout the listener removes itself and caps the notes area at a third of
		// the screen, comparing in dp. For a 1920 px screen at density 3 the limit is 640 px; a
		// measured 900 px is 300 dp, which exceeds 213 dp, so the height is set to 640 px.
		ViewTreeObserver observer = contentScrollView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				contentScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int height = (int) (contentScrollView.getMeasuredHeight() / dpi);
				if (height > layoutHidth / 3 / dpi) {
					LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutHidth / 3);
					contentScrollView.setLayoutParams(parms);
				}
			}
		});
	}

	/**
	 * Clears any earlier cancel and restores the confirm listener and background that confirm
	 * removed; any exception from showing is printed rather than thrown.
	 */
	public void show() {
		try {
			if (dialog != null && !dialog.isShowing()) {
				cancelUpdate = false;
				confirmTv.setOnClickListener(UpdateVersionView.this);
				confirmTv.setBackgroundResource(R.drawable.update_dialog_confirm);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The callback fires only for the cancel button, before the dialog is dismissed; back presses
	 * and outside touches do not reach it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_version_cancel_tv:
			if(onCallBack != null){
				onCallBack.onCancelListener();
			}
			cancel();
			break;
		case R.id.update_version_confirm_tv:
			confirm();
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * Detaching the listener first means repeated taps cannot start a second download thread.
	 */
	private void confirm() {
		cancelStatus = 2;
		confirmTv.setOnClickListener(null);
		confirmTv.setBackgroundResource(R.drawable.update_dialog_disable);
		confirmTv.setText(context.getString(R.string.soft_updating));
		bar.setVisibility(View.VISIBLE);
		cancelTv.setText(context.getString(R.string.cancal));
		downApk(downUrl);
	}

	/**
	 * Setting cancelUpdate makes a running download stop at its next loop check. The preferences
	 * store status 1 together with the installed app's version number.
	 */
	public void cancel() {
		if (dialog != null) {
			cancelUpdate = true;
			dialog.dismiss();
			if(cancelStatus==1){
				AppPreference.getInstance().saveInt("downLoadStatusVersion",cancelStatus);
				AppPreference.getInstance().saveInt("vesionNum", ObletoUtils.getAPPVersionNum(context));
			}
		}
	}

	/**
	 * Built without an explicit Looper, so messages run on the looper of the thread that created
	 * this object, and the dialog views are touched there.
	 */
	private final Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Restores the confirm button and then opens the installer for the saved file.
			case DOWNLOAD_FINISH:
				// 安装文件
				confirmTv.setText(context.getString(R.string.soft_updating_success));
				confirmTv.setOnClickListener(UpdateVersionView.this);
				confirmTv.setBackgroundResource(R.drawable.update_dialog_confirm);
				installApk();
				break;
			case DOWNLOAD:
				bar.setProgress(progress);
				break;
			// A matching file was already present: the runnable runs on a new thread and then
			// sends DOWNLOAD_FINISH.
			case DOWNLOAD_EXTENDS:
				new Thread(runnable).start();
				break;
			// Every download failure ends here. If the update is forced, the SMS register screen
			// is opened after the toast; bo must already be set.
			case DOWNLOAD_TIMEOUT:
				cancel();
				CommonTools.showShortToast(context, context.getString(R.string.network_failure));
				if (bo.getIsforce() == 1) {// 强制更新
					context.startActivity(new Intent(context, ACT_SmsRegister.class));
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Used only when the file already exists: it pauses 300 ms so the full bar is visible, then
	 * triggers installation, and dismisses the dialog when forced update is 1.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {
				bar.setProgress(progress);
				Thread.sleep(300);
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(DOWNLOAD_FINISH);
			if (isForceUpdate == 1) {
				dialog.dismiss();
			}
		}
	};

	/**
	 * 安装文件
	 */
	private void installApk() {
		File apkfile = new File(mSavePath, filename);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		context.startActivity(i);
	}

	/**
	 * 下载文件
	 */
	private void downApk(final String downloadurl) {
		// An empty URL returns before any thread starts, so the handler receives no message.
		if (StringUtils.isEmpty(downloadurl)) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					// When external storage is not mounted, the thread ends without sending any
					// message.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						String sdpath = Environment.getExternalStorageDirectory() + "/";
						mSavePath = sdpath + "download";
						URL url = new URL(downloadurl);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
						// A 5-second connect timeout; a failed connect reaches the catch blocks
						// and is reported as DOWNLOAD_TIMEOUT.
						conn.setConnectTimeout(5 * 1000);
						conn.connect();
						// 获取文件大小
						int length = filelength;
						if (length == 0) {
							length = conn.getContentLength();
						}
						// 创建输入流
						InputStream is = conn.getInputStream();
						File file = new File(mSavePath);
						// 判断文件目录是否存在
						if (!file.exists()) {
							file.mkdir();
						}
						// The file name is the text after the last '/': ".../app-2.apk" gives
						// "app-2.apk", and a URL with no '/' gives the whole URL.
						int pos = downloadurl.lastIndexOf("/");
						filename = downloadurl.substring(pos + 1);
						File apkFile = null;
						// Checked after the connection is open, so a matching file still costs one
						// connection before it is closed.
						boolean isDown = isDownLoad(context, filename);
						if (isDown) {
							is.close();
							conn.disconnect();
							progress = 100;
							handler.sendEmptyMessage(DOWNLOAD_EXTENDS);
						} else {
							apkFile = new File(mSavePath, filename);
							FileOutputStream fos = new FileOutputStream(apkFile);
							try {
								// 缓存
								byte buf[] = new byte[1024];
								// 写入到文件中
								int count = 0;
								// Reads 1 KB at a time and recomputes the percentage after each
								// read: 512000 of 2048000 bytes gives 25. A read returning 0 or
								// less sends DOWNLOAD_FINISH and leaves the loop.
								do {
									int numread = is.read(buf);
									count += numread;
									// 计算进度条位置
									if (length > 0) {
										progress = (int) (((float) count / length) * 100);
									}
									// 更新进度
									handler.sendEmptyMessage(DOWNLOAD);
									if (numread <= 0) {
										// 下载完成
										handler.sendEmptyMessage(DOWNLOAD_FINISH);
										break;
									}
									// 写入文件
									fos.write(buf, 0, numread);
								} while (!cancelUpdate);// 点击取消就停止下载.
							} finally {
								// Runs on completion, on cancel and on an IOException, so the
								// file, stream and connection are closed on every path out of the
								// loop.
								fos.close();
								is.close();
								conn.disconnect();
							}

						}
					}
				} catch (MalformedURLException e) {
					// All three failure types send the same DOWNLOAD_TIMEOUT message.
					handler.sendEmptyMessage(DOWNLOAD_TIMEOUT);
					e.printStackTrace();
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(DOWNLOAD_TIMEOUT);
				} catch (IOException e) {
					handler.sendEmptyMessage(DOWNLOAD_TIMEOUT);
					e.printStackTrace();
				}
			}
		}).start();
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * 文件是否已下载
	 * */
	private boolean isDownLoad(Context ctx, String fileName) {
		// Looks in the same folder that downApk writes to, at the file with exactly this name
		// only. It returns true when that file parses as an APK whose versionCode equals bo's
		// version number. An unparsable file is skipped, and any exception gives false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				String sdpath = Environment.getExternalStorageDirectory() + "/download";
				File file = new File(sdpath);
				if (file.exists()) {
					File[] files = file.listFiles();
					for (int i = 0; i < files.length; i++) {
						File f = files[i];
						String apk_path = f.getAbsolutePath();
						if (!f.getName().equals(fileName)){
						    continue;
						}
						PackageInfo info = ctx.getPackageManager().getPackageArchiveInfo(apk_path, PackageManager.GET_ACTIVITIES);
						if (info != null) {
							int code = info.versionCode;
							return code == bo.getVersionNum();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	
	/**
	 * Stores one listener, replacing any earlier one; null disables the notification.
	 */
	public void setOnCallBack(CallBack callBack){
		this.onCallBack = callBack;
	}
	
	public interface CallBack{
		public void onCancelListener();
	}
	
}
