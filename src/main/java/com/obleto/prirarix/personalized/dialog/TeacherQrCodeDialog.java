/*
 * Shows a dialog with a QR code image and a WeChat ID, where the user can copy the ID or save the
 * image. The constructor inflates the views and wires the listeners at once. setQrCodeUrl and
 * setWeChatNum must be called before the first show, because onCreate reads those fields through
 * updateContent, and show reads screenHeight to compute the top padding. Saving checks the hosting
 * activity's storage permission and then starts a download. The download reports back through
 * messageHandler, which shows a success toast for code 2 and a failure toast for anything else.
 */
package com.obleto.prirarix.personalized.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJToast;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 二维码弹窗
 */
public class TeacherQrCodeDialog extends BaseDialog {
	/** 二维码地址 */
	public String qrCodeUrl;
	/** 微信号 */
	public String weChatNum;
	public ImageView closeButton;
	public ImageView qrCodeView;
	public TextView wechatNumView;
	public TextView copyButton;
	public TextView saveButton;
	public BaseYJActivity activity;
	/** 屏幕高度 */
	public int screenHeight;

	/**
	 * activity is set only when the context is a BaseYJActivity; otherwise it stays null and the
	 * save button records its tracking event but does nothing else.
	 */
	public TeacherQrCodeDialog(@NonNull Context context) {
		super(context, R.style.yj_dialog);
		if (context instanceof BaseYJActivity) {
			this.activity = (BaseYJActivity) context;
		}
		initViews();
		bindListeners();
	}

	public final void bindListeners() {
		CommonTools.setClickListener(closeButton, new Consumer<Object>() {
			@Override
			public void accept(Object o) {
				dismiss();
			}
		});
		CommonTools.setClickListener(copyButton, new Consumer<Object>() {
			@Override
			public void accept(Object o) {
				YJReportTrack.trackOperation("btn_复制微信号", "二维码弹窗");
				// Concatenating with "" hands copyTextWithToast a non-null String even when
				// weChatNum was never set.
				StringUtils.copyTextWithToast(Cxt.get(), "" + weChatNum, "", true);
			}
		});
		CommonTools.setClickListener(saveButton, new Consumer<Object>() {
			@Override
			public void accept(Object o) {
				YJReportTrack.trackOperation("btn_保存二维码", "二维码弹窗");
				if (activity != null) {
					activity.checkPermission(new BaseYJActivity.CheckPermListener() {
						@Override
						public void superPermission(boolean permission) {
							if (permission) {
								// The download result arrives later as a Message on
								// messageHandler, not as a return value.
								ImageUtils.downloadWatermarkedImages(getContext(), qrCodeUrl + "", 1, messageHandler);
							}
						}
					}, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
				}
			}
		});
	}

	public final void initViews() {
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_teacher_qrcode_layout);
		closeButton = findViewById(R.id.iv_close);
		qrCodeView = findViewById(R.id.iv_qr_code);
		wechatNumView = findViewById(R.id.tv_wechat_num);
		copyButton = findViewById(R.id.tv_copy);
		saveButton = findViewById(R.id.tv_save_pic);
		// The QR image is capped at the screen width minus 126dp; on a 1080 px wide screen at
		// density 3 that is 1080 − 378 = 702 px.
		qrCodeView.setMaxWidth(PhoneUtils.getScreenWidth(Cxt.get()) - PhoneUtils.dpToPx(Cxt.get(), 126));
	}

	public void setScreenHeight(int screenHeight){
		this.screenHeight = screenHeight;
	}

	public void setWeChatNum(String weChatNum) {
		this.weChatNum = weChatNum;
	}

	public final void updateContent(){
		ImageLoaderUtils.setImageDefaultWithConfig565(qrCodeUrl, qrCodeView, R.drawable.placeholde_square);
		wechatNumView.setText("微信号:   " + weChatNum);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from tracking or from updateContent is swallowed, so the dialog still
		// appears, possibly with empty content.
		try {
			YJReportTrack.setPageId("10157");
			YJReportTrack.trackFloatLoadDefault("二维码弹窗");
			updateContent();
		}catch (Exception e){
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// Clearing qrCodeView makes messageHandler drop any save result that arrives after the
		// dialog left the window.
		qrCodeView = null;
		messageHandler.removeCallbacks(null);
		messageHandler.removeMessages(-1);
		super.onDetachedFromWindow();
	}

	@Override
	public void show() {
		super.show();
		if (getWindow() != null) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.gravity = Gravity.TOP;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;

			// The content is taken to be 505dp tall; when the screen is taller, it is centred
			// below the status bar with an extra 13dp offset upward. Example: screen 2400, content
			// 1515, status bar 90, 13dp = 39 gives space = 795 and topMargin = 397 − 45 − 19 = 333
			// with integer division.
			int contentHeight = PhoneUtils.dpToPx(Cxt.get(), 505);
			int topMargin = 0;
			if (screenHeight > contentHeight){
				int space = screenHeight - contentHeight - PhoneUtils.getStatusBarHeight(Cxt.get());
				topMargin = Math.max(0, space / 2 - PhoneUtils.getStatusBarHeight(Cxt.get()) / 2 - PhoneUtils.dpToPx(Cxt.get(), 13) / 2);
			}
			// With gravity TOP and height WRAP_CONTENT, the top padding on the decor view is what
			// moves the content down.
			getWindow().getDecorView().setPadding(0, topMargin, 0, 0);
			getWindow().setAttributes(params);
		}
	}

	public void setQrCodeUrl(String qrCodeUrl){
		this.qrCodeUrl = qrCodeUrl;
	}

	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (qrCodeView == null) {
				return;
			}
			// Only code 2 counts as success; every other code shows the failure text.
			String str = msg.what == 2 ? "保存二维码成功" : "保存二维码失败";
			new YJToast.Build(Cxt.get()).setMessage(str).create().show();
		}
	};
}
