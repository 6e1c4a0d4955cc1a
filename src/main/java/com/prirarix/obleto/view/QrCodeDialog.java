/*
 * Shows a full-screen dialog with an item's picture, shop name, item name, price and a QR code
 * built from the item URL, and can save that card to the gallery. The constructor inflates the
 * layout, finds and sizes the views in init, then fills them in setData, which hands the handler
 * to the QR builder. show blurs a capture of the host Activity and uses it as the backdrop before
 * opening. Saving draws qrCodeLayout to a bitmap on a worker thread. The worker reports to the
 * handler by message code, and the handler closes the loading dialog and this dialog on success or
 * failure.
 */
package com.prirarix.obleto.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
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
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;

/**
 * 二维码弹层
 */
public class QrCodeDialog {

    private Context context;
    private View view;
    private Dialog dialog;
    private Window dialogWindow;
    private LinearLayout saveLayout;
    private LinearLayout smallSaveLayout;
    private ImageView qrCodeImg;
    private TextView priceTv;
    private ImageView delImg;
    private BigNetworkImageView itemImg;
    private TextView shopNameTv;
    private TextView itemNameTv;
    private ImageView qrCodeBgImg;
    private int screenHeight;// 屏幕高度
    private int screenWidth;// 屏幕宽度
    private WindowManager.LayoutParams lp;
    /**
     * Created anew on each save click and closed by the handler on message 2 or 3; it stays null
     * until the first click, which is why the handler checks it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Side in pixels of the square item image, set in init from the screen width after the
     * navigation-bar adjustment.
     */
    private int imageWidthTemp;
    private LinearLayout qrCodeLayout;


	/**
	 * 加载handler
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages are read by their what code. Code 0 casts obj to a Bitmap and shows it as
			// the QR image. The no-argument Handler is bound to the looper of the thread that
			// builds this object, so messages from the save thread are handled there.
			if (msg.what == 0) {
				Bitmap bitmap = (Bitmap) msg.obj;
				qrCodeImg.setImageBitmap(bitmap);
			}
			// Codes 2 and 3 are sent by the save thread for success and failure; both close the
			// loading dialog, show a toast and close this dialog.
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


    /**
     * init must run before setData, because setData writes into the views that init looks up. The
     * back key cancels the dialog, but a touch outside it does not.
     */
    public QrCodeDialog(Context context, QrCodeBo qrCodeBo) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.qr_code_dialog,null,false);
        dialog = new Dialog(context,R.style.qr_code_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        init();
        setData(qrCodeBo);
    }

    /**
     * 画面显示
     */
    public  void show(){
        // Only a dialog that is not already showing recaptures the backdrop, so repeated calls do
        // no extra work. The context must be an Activity, or the cast throws ClassCastException.
        if(dialog != null && !dialog.isShowing()){
            // The screen is captured before dialog.show, so the blurred backdrop shows the
            // Activity without this dialog on top.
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
	 * 方法描述：判断设备是否有虚拟按键
	 */
    @SuppressLint("NewApi")
	private boolean checkDeviceHasNavigationBar() {

		boolean hasNavigationBar = false;

		// A device is treated as having an on-screen navigation bar only when it has neither a
		// permanent menu key nor a hardware back key.
		boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
		boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		if (!menu && !back) {
			hasNavigationBar = true;
		}

		return hasNavigationBar;
	}

    /**
     * 初始化Dialog的个组件
     */
    private void init() {
        screenHeight = PhoneUtils.getScreenHeight(context);
		screenWidth = PhoneUtil.getScreenWidth(context);
		boolean hasNavigationBar = checkDeviceHasNavigationBar();
		// With a navigation bar, 50 dp is taken off the width used to size the item image.
		if (hasNavigationBar) {
			screenWidth = screenWidth - CommonTools.dp2px(context, 50);
		}
        dialogWindow = dialog.getWindow();
        qrCodeBgImg = (ImageView) view.findViewById(R.id.qr_code_bg_img);
        qrCodeLayout = (LinearLayout) view.findViewById(R.id.qr_code_layout);
        saveLayout = (LinearLayout) view.findViewById(R.id.qr_code_save_layout);
        smallSaveLayout = (LinearLayout) view.findViewById(R.id.qr_code_smallsave_layout);
        // Screens shorter than 960 pixels get the small save button, and all others get the large
        // one; exactly one of the two is visible.
        if(screenHeight < 960){
            saveLayout.setVisibility(View.GONE);
            smallSaveLayout.setVisibility(View.VISIBLE);
        }else{
            saveLayout.setVisibility(View.VISIBLE);
            smallSaveLayout.setVisibility(View.GONE);
        }
        shopNameTv = (TextView) view.findViewById(R.id.qr_code_shopname_tv);
        itemNameTv = (TextView) view.findViewById(R.id.qr_code_itemname_tv);
        priceTv = (TextView) view.findViewById(R.id.qr_code_price_tv);
        qrCodeImg = (ImageView) view.findViewById(R.id.qr_code_img);
        itemImg = (BigNetworkImageView) view.findViewById(R.id.qr_code_item_img);
        // Multiplying before dividing keeps integer precision. For example, a width of 1080 with a
        // 150 px reduction gives 930, and 13 * 930 / 18 = 671.
        imageWidthTemp = 13 * screenWidth / 18;
        itemImg.setLayoutParams(new LinearLayout.LayoutParams(imageWidthTemp,
                imageWidthTemp));
        delImg = (ImageView) view.findViewById(R.id.qr_code_del_img);
        saveLayout.setOnClickListener(new SaveImgOnClickListenet());
        smallSaveLayout.setOnClickListener(new SaveImgOnClickListenet());
        delImg.setOnClickListener(new DelImgOnClickListener());
        dialogWindow.setContentView(view);
        dialogWindow.setWindowAnimations(0);
        lp = dialogWindow.getAttributes();
        // The window fills the whole display, with no dimming and no open animation, so the
        // blurred backdrop sized below covers everything behind the card.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //去背景遮盖
        dialogWindow.setGravity(Gravity.BOTTOM);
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
            itemImg.setImageUrl(qrCodeBo.getImgUrl(), new ImageLoader(ObleToApp.getInstance().getmQueue(),ObleToApp.getInstance().getImageCache()));
            shopNameTv.setText(String.format(context.getString(R.string.qr_code_shopname),qrCodeBo.getShopName()));
            itemNameTv.setText(qrCodeBo.getItemName());
            priceTv.setText("￥" + qrCodeBo.getPrice());
            // The handler is passed along so the QR bitmap can come back as message 0.
            BitmapTools.createQrCode(context, URIConstants.adjustNetworkUrl(qrCodeBo.getItemUrl()), handler);
        }
    }

    /**
     * 隐藏弹层内容后显示，用于下载图片
     */
    public void downLoadShow() {
		// INVISIBLE rather than GONE keeps the layout measured and laid out, so qrCodeLayout still
		// has a size to draw into a bitmap while nothing shows on screen.
		view.findViewById(R.id.qrcode_layout_root).setVisibility(View.INVISIBLE);
        show();
    }

	/**
	 * 执行视图下载
	 */
	public boolean downLoadQrcode() {
		// Runs on the caller's thread. It returns true whenever no exception is thrown, including
		// when the item image has no drawable and nothing is saved. It returns false on an
		// exception, and the finally block closes the dialog in every case.
		try {
			if(qrCodeLayout != null && itemImg.getDrawable() != null) {
				Bitmap bitmap = BitmapTools.drawViewToBitmap(qrCodeLayout);
				ImageUtils.saveImageToGallery(context, bitmap, true);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			dismiss();
		}
	}

	/**
	 * 保存到相册的触发事件
	 */
	class SaveImgOnClickListenet implements OnClickListener {

		@Override
		public void onClick(View view) {
			// A new loading dialog is shown before the worker starts and is closed only through
			// message 2 or 3.
			loadingDialog = new LoadingDialog(context);
			loadingDialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// A missing item image counts as a failure and sends 3 without drawing
						// anything.
						if(qrCodeLayout != null && itemImg.getDrawable() != null) {
							Bitmap bitmap = BitmapTools.drawViewToBitmap(qrCodeLayout);
							ImageUtils.saveImageToGallery(context, bitmap, true);
							handler.sendEmptyMessage(2);
						} else {
							handler.sendEmptyMessage(3);
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				}
			}).start();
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
