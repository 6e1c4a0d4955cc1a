/*
 * Shows a full-screen dialog for a shop: a background picture, a rounded logo, the shop name and a
 * QR code built from the bo's item URL, with a button that saves the card to the gallery. The
 * constructor works out a top margin from the screen height, then init places and wires the views,
 * and setData fills them and hands the handler to the QR builder. show blurs a capture of the host
 * Activity as the backdrop. Saving runs an AsyncTask that draws qrCodeLayout in the background and
 * saves the bitmap on the UI thread, and the handler's codes close the loading dialog and this
 * dialog.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.obleto.prirarix.personalized.bo.QrCodeBo;
import com.prirarix.obleto.comm.URIConstants;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.obleto.utils.LogCatUtils;

/**
 * 二维码弹层
 */
public class QrCodeShopDialog {

    private Context context;
    /**
     * Top margin in pixels of the card, one fifth of the display height; for example, 1920 gives
     * 384.
     */
    private int layoutTop;
    private View view;
    private Dialog dialog;
    private Window dialogWindow;
    private LinearLayout saveLayout;
    private ImageView qrCodeImg;
    private ImageView delImg;
    private BigNetworkImageView shopBgImg;
    private TextView shopNameTv;
    private SelectableRoundedImageView shopLogoImg;
    private LoadingDialog loadingDialog;
    private LinearLayout qrCodeLayout;
    private ImageView qrCodeBgImg;
    private WindowManager.LayoutParams lp;

	/**
	 * 加载handler
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 0 casts obj to a Bitmap and shows it as the QR image. Codes 2 and 3 close the
			// loading dialog, toast success or failure and close this dialog.
			if (msg.what == 0) {
				Bitmap bitmap = (Bitmap) msg.obj;
				qrCodeImg.setImageBitmap(bitmap);
			}
			if (msg.what == 2) {
				if(loadingDialog != null) {
					loadingDialog.dismiss();
				}
				CommonTools.showShortToast(context, context.getString(R.string.save_image_succ));
				dismiss();
			}

			if (msg.what == 3) {
				if(loadingDialog != null) {
					loadingDialog.dismiss();
				}
				CommonTools.showShortToast(context, context.getString(R.string.save_image_fail));
				dismiss();
			}
		}
	};


    public QrCodeShopDialog(Context context, QrCodeBo qrCodeBo) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        // Computed before init, which reads it when it places the card.
        layoutTop = screenHeight / 5;
        view = LayoutInflater.from(context).inflate(R.layout.qr_code_shop_dialog,null,false);
        dialog = new Dialog(context,R.style.qr_code_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // init must run before setData, because setData fills the views that init looks up.
        init();
        setData(qrCodeBo);
    }

    /**
     * 画面显示
     */
    public  void show(){
        // Only a dialog that is not already showing is captured and shown. The context must be an
        // Activity, or the cast throws, and the capture happens before the dialog appears so it is
        // not part of the backdrop.
        if(dialog != null && !dialog.isShowing()){
            Bitmap bitmap = BitmapTools.captureActivityScreen((Activity) context);
            if(bitmap != null) {
                bitmap = com.prirarix.yunjicore.utils.BlurUtil.blur(context, bitmap);
                Bitmap bitmapBg = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                qrCodeBgImg.setBackgroundDrawable(com.prirarix.yunjicore.cache.DiskCacheUtils.bitmapToDrawable(bitmapBg));
            }
            dialog.show();
        }

    }

    /**
     * 隐藏Dialog本身
     */
    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * 初始化Dialog的个组件
     */
    private void init() {
        dialogWindow = dialog.getWindow();
        qrCodeBgImg = (ImageView) view.findViewById(R.id.qr_code_shop_dialog_bg_img);
        qrCodeLayout = (LinearLayout) view.findViewById(R.id.qr_code_shop_layout);
        // The cast requires the card's parent in the layout to be a RelativeLayout; otherwise it
        // throws ClassCastException.
        RelativeLayout.LayoutParams parmes = (RelativeLayout.LayoutParams) qrCodeLayout.getLayoutParams();
        parmes.topMargin = layoutTop;
        qrCodeLayout.setLayoutParams(parmes);
        saveLayout = (LinearLayout) view.findViewById(R.id.qr_code_shop_save_layout);
        shopNameTv = (TextView) view.findViewById(R.id.qr_code_shop_name_tv);
        qrCodeImg = (ImageView) view.findViewById(R.id.qr_code_shop_img);
        shopBgImg = (BigNetworkImageView) view.findViewById(R.id.qr_code_shop_bg_img);
        shopLogoImg = (SelectableRoundedImageView) view.findViewById(R.id.qr_code_shop_logo_img);
        // All four logo corners are rounded by 4 dp.
        shopLogoImg.setCornerRadiiDP(4f, 4f, 4f, 4f);
        delImg = (ImageView) view.findViewById(R.id.qr_code_shop_del_img);
        saveLayout.setOnClickListener(new SaveImgOnClickListenet());
        delImg.setOnClickListener(new DelImgOnClickListener());
        dialogWindow.setContentView(view);
        dialogWindow.setWindowAnimations(0);
        lp = dialogWindow.getAttributes();
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //去背景遮盖
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The window fills the whole display without dimming or animation, and the backdrop image
        // takes the same size.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = context.getResources().getDisplayMetrics().heightPixels;
        dialogWindow.setAttributes(lp);
        qrCodeBgImg.setLayoutParams(new RelativeLayout.LayoutParams(dialogWindow.getAttributes().width, dialogWindow.getAttributes().height));
    }

    /**
     * 界面内数据赋值
     */
    private void setData(QrCodeBo qrCodeBo) {
        // A null bo leaves every view at its layout default, and no QR code is requested.
        if(qrCodeBo != null) {
            CommonTools.showImage(context, qrCodeBo.getImgUrl(), shopBgImg);
            shopNameTv.setText(String.format(context.getString(R.string.qr_code_shopname),qrCodeBo.getShopName()));
            // The default user logo shows while the logo loads and when loading fails.
            shopLogoImg.setDefaultImageResId(R.drawable.user_default_logo);
            shopLogoImg.setErrorImageResId(R.drawable.user_default_logo);
            shopLogoImg.setImageUrl(qrCodeBo.getLogoUrl(), new ImageLoader(ObleToApp.getInstance().getmQueue(),
                    ObleToApp.getInstance().getImageCache()));
            // The handler lets the QR bitmap come back as message 0.
            BitmapTools.createQrCode(context, URIConstants.adjustNetworkUrl(qrCodeBo.getItemUrl()), handler);
        }
    }

    /**
     * Draws the card to a bitmap off the UI thread, then saves it on the UI thread.
     */
    private class DownLoadViewImage extends AsyncTask<LinearLayout, Void, Bitmap>  {

        /**
         * Runs on the UI thread. A null result, meaning the capture failed, saves nothing and
         * sends the failure message 3.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            if(result != null) {
                // The handler is passed on to the save call.
                ImageUtils.saveImageWithMessage(context, result, true, handler);
            } else {
                handler.sendEmptyMessage(3);
            }
        }

        @Override
        protected Bitmap doInBackground(LinearLayout... layouts) {
            // Stays null when drawing throws; the exception is printed and logged, and
            // onPostExecute turns the null into failure message 3.
            Bitmap bitmap = null;
            try {
                LinearLayout linearLayout = layouts[0];
                bitmap = BitmapTools.drawViewToBitmap(linearLayout);
            } catch (Exception e) {
                e.printStackTrace();
                LogCatUtils.setLog("QRSHOP_doinbackground",e);
            }
            return bitmap;
        }
    }

	/**
	 * 保存到相册的触发事件
	 */
	class SaveImgOnClickListenet implements OnClickListener {

		@Override
		public void onClick(View view) {
			// A new loading dialog is shown for each click and is closed only through the
			// handler's code 2 or 3.
			loadingDialog = new LoadingDialog(context);
			loadingDialog.show();

            new DownLoadViewImage().execute(qrCodeLayout);
		}
	}

    /**
     * 点击关闭按钮触发事件
     */
    class DelImgOnClickListener implements OnClickListener{

        @Override
        public void onClick(View view) {
            dismiss();
        }
    }

}
