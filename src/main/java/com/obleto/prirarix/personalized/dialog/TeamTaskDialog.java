/*
 * Shows a full-screen dialog with the user's avatar and one to three team reward cards, and lets
 * the user save the card area as an image. The constructor inflates the layout and calls initView,
 * which fills the cards and wires taps: the background and close icon dismiss, and the share text
 * starts the save. show5 captures the current screen, blurs it into the background and then shows
 * the dialog. Saving asks for storage permission, shows loadingDialog, draws teamContentLayout to
 * a bitmap on the main thread and saves it on an IO thread. handler dismisses loadingDialog and
 * reports the outcome back on its looper.
 */
package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ScreenshotShareBo;
import com.obleto.prirarix.personalized.bo.TeamTypeBo;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.view.CircleImageView;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * @content 团队任务的二维码
 */
public class TeamTaskDialog {

    public Activity activity;
	public Dialog dialog;
	/**
	 * Set by initView only when the dialog has a window; stays null otherwise.
	 */
	public WindowManager.LayoutParams windowParams;
	public Window window;
	public View contentView;
	public ImageView bgImage;
	public RelativeLayout teamContentLayout;
	public CircleImageView headImage;
	public LinearLayout cardLayout;
	public TextView shareText;

    /**
     * initView must run after contentView is inflated and set on the dialog, because every view
     * lookup goes through contentView.
     */
    public TeamTaskDialog(Activity activity, ScreenshotShareBo screenshotShareBo ) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.team_task_dialog, null, false);
        dialog = new BaseDialog(activity, R.style.qr_code_dialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        initView(screenshotShareBo);
    }


    /**
     * Safe to call repeatedly; the background, the close icon, and the handler's result codes 2
     * and 3 all end up here.
     */
    public void dismiss3() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Runs once from the constructor, so the views it finds are bound to this dialog's contentView
     * for its whole life.
     */
    public final void initView(ScreenshotShareBo screenshotShareBo) {
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/D-DIN-PRO-600-SemiBold.ttf");
        bgImage = contentView.findViewById(R.id.ivTeamBg);
        teamContentLayout = contentView.findViewById(R.id.rlTeamContent);
        headImage = contentView.findViewById(R.id.ivTeamHead);
        cardLayout = contentView.findViewById(R.id.llTeamCard);
        ImageView closeImage = contentView.findViewById(R.id.ivTeamClose);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss3();
            }
        });

        final RelativeLayout card01RelayLayout = contentView.findViewById(R.id.rlCard01);
        final RelativeLayout card02RelayLayout = contentView.findViewById(R.id.rlCard02);
        final RelativeLayout card03RelayLayout = contentView.findViewById(R.id.rlCard03);
        AppCompatTextView card01Text = contentView.findViewById(R.id.tvCard01);
        AppCompatTextView card02Text = contentView.findViewById(R.id.tvCard02);
        AppCompatTextView card03Text = contentView.findViewById(R.id.tvCard03);
        AppCompatTextView reward01Text = contentView.findViewById(R.id.tvReward01);
        AppCompatTextView reward02Text = contentView.findViewById(R.id.tvReward02);
        AppCompatTextView reward03Text = contentView.findViewById(R.id.tvReward03);
        // The custom font is applied only to the three card value texts; the reward label texts
        // keep their default face.
        if (typeface != null) {
            card01Text.setTypeface(typeface);
            card02Text.setTypeface(typeface);
            card03Text.setTypeface(typeface);
        }
        shareText = contentView.findViewById(R.id.tvTeamShare);

        // A null or empty avatar becomes "" so setImageCircle never gets null; the resource passed
        // with it is the fallback image.
        String headUrl = "";
        if(!TextUtils.isEmpty(screenshotShareBo.getAvatar())){
            headUrl = screenshotShareBo.getAvatar();
        }
        ImageLoaderUtils.setImageCircle(headUrl,headImage, R.drawable.icon_new2018cirle,1.0F, Color.WHITE);
        // Only sizes 1, 2 and 3 are handled; an empty list or more than three rewards leaves all
        // cards at their layout defaults. For example, two rewards give two 120dp-wide cards, the
        // first with a 23dp right margin, so the row is 263dp wide.
        if(screenshotShareBo.getRewardList()!=null){
            List<TeamTypeBo> rewardList = screenshotShareBo.getRewardList();
            int size = rewardList.size();
            int card01Height = DpUtil.dp2px(132);
            // A single card is shown wider, at 148dp, with no margin.
            if(size == 1){
                int card01Width = DpUtil.dp2px(148);
                card01RelayLayout.setVisibility(View.VISIBLE);
                card02RelayLayout.setVisibility(View.GONE);
                card03RelayLayout.setVisibility(View.GONE);
                setCardLayout(card01RelayLayout,card01Width,card01Height,0);
                setRewardText(card01Text,reward01Text,screenshotShareBo.getRewardList().get(0));
            }else if (size == 2){
                int card01Width = DpUtil.dp2px(120);
                int leftMargin = DpUtil.dp2px(23);
                card01RelayLayout.setVisibility(View.VISIBLE);
                card02RelayLayout.setVisibility(View.VISIBLE);
                card03RelayLayout.setVisibility(View.GONE);
                setCardLayout(card01RelayLayout,card01Width,card01Height,leftMargin);
                setCardLayout(card02RelayLayout,card01Width,card01Height,0);
                for (int i=0;i<rewardList.size();i++){
                    if(i==0){
                        setRewardText(card01Text,reward01Text,rewardList.get(i));
                    }else if(i==1){
                        setRewardText(card02Text,reward02Text,rewardList.get(i));
                    }
                }

            }else if(size == 3){
                int card01Width = DpUtil.dp2px(72);
                int leftMargin = DpUtil.dp2px(12);
                card01RelayLayout.setVisibility(View.VISIBLE);
                card02RelayLayout.setVisibility(View.VISIBLE);
                card03RelayLayout.setVisibility(View.VISIBLE);
                setCardLayout(card01RelayLayout,card01Width,card01Height,leftMargin);
                setCardLayout(card02RelayLayout,card01Width,card01Height,leftMargin);
                setCardLayout(card03RelayLayout,card01Width,card01Height,0);
                for (int i=0;i<rewardList.size();i++){
                    if(i==0){
                        setRewardText(card01Text,reward01Text,rewardList.get(i));
                    }else if(i==1){
                        setRewardText(card02Text,reward02Text,rewardList.get(i));
                    }else if(i==2){
                        setRewardText(card03Text,reward03Text,rewardList.get(i));
                    }
                }
            }
        }

        shareText.setOnClickListener(new SaveImgOnClickListenet());
        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss3();
            }
        });

        // consumes clicks so that taps on the content do not close the dialog
        teamContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The window attributes are set after the views are wired, so the dialog covers the whole
        // screen with no dim layer and no animation. The later CENTER_VERTICAL call replaces the
        // earlier BOTTOM gravity.
        window = dialog.getWindow();
        if (window != null) {
            window.setContentView(contentView);
            window.setWindowAnimations(0);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            windowParams = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
            window.setGravity(Gravity.CENTER_VERTICAL);
            // window.getAttributes() returns MATCH_PARENT for both width and height here, so the
            // background image fills its RelativeLayout parent.
            bgImage.setLayoutParams(new RelativeLayout.LayoutParams(window.getAttributes().width, window.getAttributes().height));
        }
    }

    /**
     * Created in SaveImgOnClickListenet only after permission is granted, and dismissed by handler
     * on any result message.
     */
    public LoadingDialog loadingDialog;

    /**
     * Reports a click event first, then runs the save only when the activity is a BaseYJActivity.
     * Other activities do nothing.
     */
    public class SaveImgOnClickListenet implements View.OnClickListener {

        private SaveImgOnClickListenet() {
        }

        @Override
        public void onClick(View v) {
            YjReportEvent.others()
                    .withPageId("80412")
                    .withPointId("23733")
                    .send();
            if(activity != null && activity instanceof BaseYJActivity) {
                BaseYJActivity baseActivity = ((BaseYJActivity) activity);
                // The save path starts only when the callback reports permission granted; if it is
                // refused, no loading dialog is shown.
                baseActivity.checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isSuper) {
                        if(isSuper) {
                            loadingDialog = new LoadingDialog(activity);
                            loadingDialog.show();
                            triggerSaveBitmap();
                        }
                    }
                }, 21, "存储",
                        PermissionConstant.PermissionGroup.storagePermissions);
            }
        }
    }


    /**
     * Created without an explicit looper, so it runs on the looper of the thread that constructs
     * the dialog. Every message first hides loadingDialog. Code 0 only logs the bitmap size, 2
     * toasts success and closes, 3 toasts failure and closes, and other codes only hide the
     * loader.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch(msg.what) {
                case 0:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if(bitmap != null) {
                        YjLog.appInfoLog("TeamTaskDialog", "bitmap.width=" + bitmap.getWidth() + "height=" + bitmap.getHeight());
                    }
                    break;
                case 2:
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.save_image_succ_toshare);
                    dismiss3();
                    break;
                case 3:
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.save_image_fail);
                    dismiss3();
                    break;
            }
        }
    };


    /**
     * The capture runs on the main thread because views must be drawn there; observeOn moves the
     * saving work in onNext to an IO thread. Both paths signal back through handler instead of
     * touching the UI directly.
     */
    public final void triggerSaveBitmap() {
        Observable<Bitmap> create = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                try {
                    if(teamContentLayout != null) {
                        // The true flag is passed straight to BitmapTools.viewToBitmap; its effect
                        // depends on that method.
                        Bitmap viewToBitmap = BitmapTools.viewToBitmap(teamContentLayout, true);
                        if(viewToBitmap != null) {
                            e.onNext(viewToBitmap);
                        } else {
                            e.onError(new NullPointerException("bitmap is null"));
                        }
                        e.onComplete();
                    } else {
                        e.onError(new NullPointerException("qrCodeLayout is null"));
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                    e.onError(err);
                }
            }
        });


        // The subscription is not kept, so nothing here cancels a save that is already running
        // when the dialog closes.
        Observable<Bitmap> observable = create.subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io());

        Observer<Bitmap> observer = new Observer<Bitmap>() {


            @Override
            public void onNext(Bitmap bitmap) {
                // The activity and handler are passed along so the save call can post its own
                // result code back to the main-thread handler.
                ImageUtils.saveImageWithMessage(activity, bitmap, false, handler);
            }

            @Override
            public void onError(Throwable e) {
                // Any capture failure, including a null layout or a null bitmap, ends here as code
                // 3, which shows the failure toast.
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onComplete() {


            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        };
        observable.subscribe(observer);
    }

    /**
     * Uses LinearLayout params, which take effect only when the card's parent is a LinearLayout.
     * The m argument is a right margin, so it sets the gap after the card, not before it.
     */
    public final void setCardLayout( RelativeLayout layout, int width, int height, int m){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.setMargins(0, 0,m, 0);
        layout.setLayoutParams(layoutParams);
    }

    /**
     * A null reward leaves both texts unchanged, and so does any reward type other than 0, 1 or 2.
     */
    public final void setRewardText(AppCompatTextView cardText, AppCompatTextView rewardText, TeamTypeBo teamTypeBo){
        if(teamTypeBo == null){
            return;
        }
        int type = teamTypeBo.getRewardType();
        if (type == 0) {//运币
            // The span covers only index 0, the "¥" sign. A value of 20 becomes "¥20" with the
            // sign at 15dp, because the true flag means dip, and the digits keep the TextView's
            // own size.
            SpannableString spannableString = new SpannableString("¥"+teamTypeBo.getRewardValue());
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
            spannableString.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cardText.setText(spannableString);
            rewardText.setText(activity.getString(R.string.yunbi));
        } else if (type == 1) {//券
            SpannableString spannableString = new SpannableString("¥"+teamTypeBo.getRewardValue());
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
            spannableString.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cardText.setText(spannableString);
            rewardText.setText(activity.getString(R.string.coupon));
        } else if (type == 2) {//积分
            // Type 2 shows the raw value with no sign and no span.
            cardText.setText(teamTypeBo.getRewardValue());
            rewardText.setText(activity.getString(R.string.integral));
        }
    }


    /**
     * Does nothing if the dialog is already showing. Otherwise the screen is captured and shown
     * blurred behind the dialog before the dialog appears.
     */
    public void show5() {
		if(dialog != null && !dialog.isShowing()) {
			Observable<Bitmap> create = Observable.create(new ObservableOnSubscribe<Bitmap>() {

				@Override
				public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
					Bitmap screenCapture = BlurUtil.captureScreen(activity);
					if(screenCapture != null) {
						e.onNext(screenCapture);
					} else {
						// With no capture, the dialog is shown at once without a blurred
						// background, and onNext never runs.
						dialog.show();
					}
					e.onComplete();
				}
				
			});

			Observable<Bitmap> observable = create.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());

			Observer<Bitmap> observer = new Observer<Bitmap>() {

				@Override
				public void onNext(Bitmap bitmap) {
					if(bitmap != null) {
						// Blur radius 10 is passed to the Glide-based helper; the blurred capture
						// replaces whatever bgImage showed before.
						ImageLoaderUtils.setBlurByGlide(bitmap, bgImage, 10);
					}
					dialog.show();
				}

				@Override
				public void onError(Throwable e) {
					YjLog.appInfoLog("TeamTaskDialog", e.toString());
				}

				@Override
				public void onComplete(){
				}

				@Override
				public void onSubscribe(Disposable disposable) {
				}
			};

			observable.subscribe(observer);
		}
    }


}
