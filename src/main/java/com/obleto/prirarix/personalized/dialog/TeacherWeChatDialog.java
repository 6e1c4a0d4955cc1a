/*
 * Fetches a teacher WeChat prompt from a URL, decides whether to show it, and, if so, shows a
 * full-screen dialog whose card grows out of startPoint and shrinks back into it on close. Callers
 * set activity, listener and startPoint before requestDialog: a null activity ends the flow at
 * once, and startPoint is read by both animations. listener.onFinished marks the end of the flow
 * when the request fails, when the prompt is skipped, or after the close animation, which calls
 * onClosed first. Saving the QR image captures qrCodeView as a bitmap on the main thread and
 * writes it on an IO thread. The result comes back to handler, which dismisses the loading dialog
 * and shows a toast.
 */
package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.TeacherWeChatBo;
import com.obleto.prirarix.personalized.pay.WXUtil;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 培训老师弹窗，执行流程：
 * 1.请求接口，接口返回的alertSwitch==0时不展示弹窗，记录展示时间并通知外部
 * 2.本地已选择"不再提醒"且接口返回的isNew==0时不展示弹窗，记录展示时间并通知外部
 * 3.其余情况展示弹窗
 */
public class TeacherWeChatDialog implements View.OnClickListener {
	public TextView titleView;
	public TextView contentView;
	public TextView copyButton;
	public TextView saveButton;
	public TextView cancelButton;
	public ImageView qrCodeView;
	public Dialog dialog;
	public Activity activity;
	public RelativeLayout mainLayout;
	public RelativeLayout dialogLayout;
	/** 处理保存二维码的结果 */
	public Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			int what = msg.what;
			if (what == 2 ) {
				CommonTools.showToastNow(activity,activity.getString(R.string.save_image_system));
			}else if(what == 3){
				CommonTools.showToastNow(activity,activity.getString(R.string.save_image_fail));
			}
			return false;
		}
	});
	public LoadingDialog loadingDialog;
	public TeacherWeChatBo  weChatBo;
	/**动画起始点{x,y}坐标*/
	public PointF startPoint;
	public ITeacherWeChatDialogListener listener;

	public interface ITeacherWeChatDialogListener {
		/**完成响应*/
		void onFinished();

		/**关闭弹窗*/
		void onClosed();
	}

	/**
	 * 请求弹窗数据，根据返回结果决定是否显示弹窗
	 * @param url 接口地址
	 */
	public void requestDialog(@NonNull String url) {
		// A successful response goes to processBo; a request error ends the flow without recording
		// a show time.
		new BaseYJSubscriber<TeacherWeChatBo>() {
			@Override
			public void doNext(TeacherWeChatBo weChatBo) {
				processBo(weChatBo);
			}

			@Override
			public void doNextError(int httpStatus, String errorMsg) {
				finish();
			}

		}.subYJ(new ObservableOnSubscribe<TeacherWeChatBo>() {

			@Override
			public void subscribe(ObservableEmitter<TeacherWeChatBo> emitter) {
				YJApiNetTools.getInstance().getAsync(url, emitter, TeacherWeChatBo.class);
			}
		});
	}

	public final void processBo(TeacherWeChatBo weChatBo) {
		if (weChatBo != null && weChatBo.getData() != null) {
			TeacherWeChatBo.DataBean data = weChatBo.getData();
			// alertSwitch 0 turns the prompt off: the time is still recorded as shown, and the
			// flow ends.
			if (data.alertSwitch == 0) {
				saveShowTime(weChatBo.currentTimeMs);
				finish();
				return;
			}
			// The default is true, so the dialog shows until the user taps "don't remind". After
			// that, it shows again only when isNew is not 0; for example, a stored false with
			// isNew 1 still builds the dialog.
			boolean localHasDisplay = YJPersonalizedPreference.getInstance().getBoolean("teacher_we_chat_dialog_is_show", true);
			//未选择不再提醒，或isNew不为0
			if (localHasDisplay || data.isNew != 0) {
				buildDialog(weChatBo);
			//已选择不再提醒，且isNew为0
			} else {
				saveShowTime(weChatBo.currentTimeMs);
				finish();
			}
		} else {
			finish();
		}
	}

	public final void finish() {
		if (listener != null) {
			listener.onFinished();
		}
	}

	public final void buildDialog(TeacherWeChatBo bo){
		// Inflating and showing a dialog needs an Activity, so without one the flow simply ends.
		if (activity == null) {
			finish();
			return;
		}
		weChatBo = bo;
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_we_chat, null, false);
		dialog = new BaseDialog(activity, R.style.qr_code_dialog);
		dialog.setContentView(contentView);
		// Back and outside taps are disabled. Only the two close controls dismiss the dialog, and
		// both run the dismiss animation that ends the flow.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		SmartStatusBarUtil.applyWindowStatusBar(dialog.getWindow(), Cxt.getColor(R.color.them), 0);

		bindViews(contentView);
		fillContent(bo);
		displayDialog(bo);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.tv_save_qr_code) {  //保存二维码
			YJReportTrack.trackOperation("btn_保存二维码", "培训老师弹窗");
			if (activity != null && activity instanceof BaseYJActivity) {
				((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
					@Override
					public void superPermission(boolean permission) {
						if (permission) {
							savePicture();
						}
					}
				}, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
			}

		} else if (i == R.id.tv_copy_qr_code) {   //复制微信号
			if (weChatBo == null || weChatBo.getData() == null) {
				CommonTools.showToastMessage(activity, "操作失败");
				return;
			}
			//判断微信号
			if (StringUtils.isNullOrEmpty(weChatBo.getData().weixinId)) {
				YJReportTrack.trackOperation("btn_保存二维码", "培训老师弹窗");
				if (activity != null && activity instanceof BaseYJActivity) {
					((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
						@Override
						public void superPermission(boolean permission) {
							if (permission) {
								savePicture();
							}
						}
					}, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
				}
			} else {
				YJReportTrack.trackOperation("btn_复制二维码", "培训老师弹窗");
				// The ID is copied before WeChat opens so the user can paste it there.
				StringUtils.copyText(activity, weChatBo.getData().weixinId);

				WXUtil.openWeChat(activity);
			}

		} else if (i == R.id.tv_cancel) {   //不再提醒
			YJReportTrack.trackOperation("btn_不再提醒", "培训老师弹窗");
			// Storing false makes later processBo calls skip the dialog unless the server sends a
			// nonzero isNew.
			YJPersonalizedPreference.getInstance().save("teacher_we_chat_dialog_is_show", false);

			playDismissAnimation();

		} else if (i == R.id.img_cancel) {   //关闭
			playDismissAnimation();

		}
	}

	public final void bindViews(View rootView) {
		dialogLayout = rootView.findViewById(R.id.dialog_layout);
		mainLayout = rootView.findViewById(R.id.main_layout);
		saveButton = rootView.findViewById(R.id.tv_save_qr_code);
		titleView = rootView.findViewById(R.id.tv_title);
		contentView = rootView.findViewById(R.id.tv_content);
		copyButton = rootView.findViewById(R.id.tv_copy_qr_code);
		cancelButton = rootView.findViewById(R.id.tv_cancel);
		qrCodeView = rootView.findViewById(R.id.img_qrCode);
		ImageView cancelImageView = rootView.findViewById(R.id.img_cancel);

		saveButton.setOnClickListener(this);
		copyButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		cancelImageView.setOnClickListener(this);

	}

	public final void savePicture() {
		// One LoadingDialog is kept and reused across saves; handler dismisses it when the result
		// arrives.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
		}
		loadingDialog.show();

		// An exception, a null bitmap or a null qrCodeView all become onError, which logs the
		// error and sends code 3.
		Observable.create(new ObservableOnSubscribe<Bitmap>() {
			@Override
			public void subscribe(ObservableEmitter<Bitmap> emitter) {
				try {
					if (qrCodeView != null) {
						Bitmap bitmap = BitmapTools.viewToBitmap(qrCodeView, true);
						if (bitmap != null) {
							emitter.onNext(bitmap);
						}else {
							emitter.onError(new NullPointerException("bitmap is null"));
						}
						emitter.onComplete();
					}else {
						emitter.onError(new NullPointerException("qrCodeLayout is null"));
					}

				}catch (Exception e){
					e.printStackTrace();
					emitter.onError(e);
				}
			}
		}).subscribeOn(Schedulers.from(activity::runOnUiThread)).observeOn(Schedulers.io()).subscribe(new Observer<Bitmap>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(Bitmap bitmap) {
				ImageUtils.saveImageWithMessage(activity, bitmap, false, handler);
			}

			@Override
			public void onError(Throwable e) {
				YjLog.appInfoLog("TeacherWeChatDialog", e.toString());
				handler.sendEmptyMessage(3);
			}

			@Override
			public void onComplete() {
			}
		});
	}

	public final void saveShowTime(long showTime){
		// A zero or negative server time falls back to the device clock.
		if (showTime <= 0) {
			showTime = System.currentTimeMillis();
		}
		YJPersonalizedPreference.getInstance().saveLong("teacher_we_chat_dialog_show_time", showTime);
	}

	public final void fillContent(TeacherWeChatBo bo){
		// data is assumed non-null here; processBo only builds the dialog after checking getData.
		TeacherWeChatBo.DataBean data = bo.getData();
		if (!StringUtils.isNullOrEmpty(data.title)) {
			titleView.setText(data.title);
		}
		if (!StringUtils.isNullOrEmpty(data.content)) {
			contentView.setText(data.content);
		}
		// Each server text overrides the layout default only when present. The save button shows,
		// underlined, only when there is a WeChat ID.
		if (!StringUtils.isNullOrEmpty(data.weixinId)) {
			if (!StringUtils.isNullOrEmpty(data.saveText)) {
				saveButton.setText(data.saveText);
			}
			saveButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
			saveButton.getPaint().setAntiAlias(true);//抗锯齿
		}else {
			saveButton.setVisibility(View.GONE);
		}
		if (!StringUtils.isNullOrEmpty(data.copyWXButton)) {
			copyButton.setText(data.copyWXButton);
		}
		if (!StringUtils.isNullOrEmpty(data.feedbackButton)) {
			cancelButton.setText(data.feedbackButton);
		}
		ImageLoaderUtils.loadImg(data.qrCode, qrCodeView);
	}

	public final void displayDialog(TeacherWeChatBo bo){
		// The window is stretched to fill the screen so dialogLayout can act as a full-screen
		// backdrop behind mainLayout.
		if (dialog != null && !dialog.isShowing()) {
			Window window = dialog.getWindow();
			if (window != null) {
				WindowManager.LayoutParams params = window.getAttributes();
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.MATCH_PARENT;
				window.setAttributes(params);
			}
			// The layout stays transparent from show until 100 ms after onShow, when it turns
			// opaque and the entrance animation starts.
			dialogLayout.setAlpha(0);
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							dialogLayout.setAlpha(1);
							playShowAnimation();
						}
					},100);
				}
			});
			dialog.show();

			YJReportTrack.trackFloatLoadDefault("培训老师弹窗");
			// The show time is recorded only when the dialog is actually shown.
			saveShowTime(bo.currentTimeMs);
		}
	}

	public final void playShowAnimation(){
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(300);
		dialogLayout.startAnimation(alphaAnimation);

		// The card starts at startPoint's offset from its final place and moves to zero while
		// scaling from 0 about its top-left corner. Example: startPoint (900, 150) with mainLayout
		// x 60 and top 400 gives a start offset of (840, −250).
		float startX = startPoint.x - mainLayout.getX();
		float startY = startPoint.y - mainLayout.getTop();
		TranslateAnimation translateAnimation = new TranslateAnimation(startX, 0, startY, 0);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
		// Passing false lets each animation keep its own interpolator; both run together for 300
		// ms.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setFillAfter(true);
		animationSet.addAnimation(translateAnimation);
		animationSet.setDuration(300);
		mainLayout.startAnimation(animationSet);
	}

	public final void playDismissAnimation(){
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(300);
		dialogLayout.startAnimation(alphaAnimation);

		// This mirrors the entrance animation: the card moves back to startPoint's offset while
		// scaling to 0.
		float toX = startPoint.x - mainLayout.getX();
		float toY = startPoint.y - mainLayout.getTop();
		TranslateAnimation translateAnimation = new TranslateAnimation(0, toX, 0, toY);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0);
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setFillAfter(true);
		animationSet.addAnimation(translateAnimation);
		animationSet.setDuration(300);
		mainLayout.startAnimation(animationSet);

		// When the animation ends, the dialog is dismissed first, then onClosed and onFinished are
		// called in that order.
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				dismissDialog();

				if (listener != null) {
					listener.onClosed();
				}

				finish();
			}

			@Override public void onAnimationRepeat(Animation animation) {}
		});
	}

	public final void dismissDialog(){
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
