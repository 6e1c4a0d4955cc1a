/*
 * Presenter for uploading a photo as the shop's QR code image and displaying the stored one.
 * uploadPhoto shows a loading dialog and sends the file. On success it chains into saveWxQrCode,
 * which posts the returned address to the server, writes it into the cached ShopSummaryBo and
 * notifies the view. Each failure path of the two requests, and the final success, dismisses the
 * same dialog. showWxQrCode reads the address back from that cache, so it shows the new image
 * after a successful save.
 */
package com.obleto.prirarix.user.activity.setting.presenter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.bo.UploadParamResponse;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.user.activity.setting.contract.UploadPhotoContract;
import com.obleto.prirarix.user.activity.setting.model.UploadPhotoModel;
import com.obleto.prirarix.user.comm.Constants;

public class UploadPhotoPresenter extends UploadPhotoContract.AbstractSettingPresenter {
	/**
	 * This field stays null when the presenter is built with a null context, so showLoading and
	 * dismissLoading check for null before use.
	 */
	public LoadingDialog loadingDialog;

	public UploadPhotoPresenter(final Context context, final int presenterId) {
		super(context, presenterId);
		putModel(presenterId, new UploadPhotoModel());
		if(context != null) {
			loadingDialog = new LoadingDialog(context);
		}
	}

	@Override
	public void uploadPhoto(Uri fileUri) {
		// 上传图片
		showLoading();
		addDisposable(subscribe2(getModel2(presenterId, UploadPhotoModel.class).uploadPhoto(fileUri), new BaseYJSubscriber<UploadParamResponse>() {
			@Override
			public void doNext(final UploadParamResponse bo) {
				// The dialog is left open here on purpose. saveWxQrCode dismisses it when the save
				// request finishes, so both requests appear to the user as a single wait.
				saveWxQrCode(bo.getParam());
			}

			@Override
			public void doNextError(final int errorCode, final String message) {
				dismissLoading();
				CommonTools.showToastNow(context, "上传图片失败");
			}

			@Override
			public void onError(Throwable e) {
				dismissLoading();
				CommonTools.showToastNow(context, "上传图片失败");
			}
		}));
	}

	public final void saveWxQrCode(final String wxQrCodeUrl) {
		// 接到上传成功后调用接口保存到服务器
		String updateFormUrl = Constants.getUpdateWxQrCodeUrl(wxQrCodeUrl);
		addDisposable(subscribe2(getModel2(presenterId, UploadPhotoModel.class).postUploadForm(updateFormUrl), new BaseYJSubscriber<BaseYJBo>() {
			@Override
			public void doNext(final BaseYJBo bo) {
				dismissLoading();
				CommonTools.showToastMessage(context, "上传图片成功");
				// The cached summary is fetched, changed and stored back, so later reads, such as
				// showWxQrCode, see the new address without a reload.
				ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
				shopSummaryBo.setWxQRcode(wxQrCodeUrl);
				BoHelp.getInstance().setShopSummaryBo(shopSummaryBo);
				getView(presenterId, UploadPhotoContract.UploadPhotoView.class).onUploadPhotoSuccess();
			}
			@Override
			public void doNextError(final int errorCode, final String message) {
				dismissLoading();
				CommonTools.showToastNow(context, "上传图片失败");
			}
			@Override
			public void onError(Throwable e) {
				dismissLoading();
				CommonTools.showToastNow(context, "上传图片失败");
			}
		}));
	}

	@Override
	public void showWxQrCode(ImageView view) {
		// Any exception thrown while reading the cache or loading the image is printed and
		// swallowed, which leaves the view as it was.
		try {
			String path = BoHelp.getInstance().getShopSummaryBo().getWxQRcode();
			// The software layer is set before the image is loaded. When the path is null or
			// empty, nothing is loaded and the view keeps its current content.
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			if (!StringUtils.isNullOrEmpty(path)) {
	            ImageLoaderUtils.setImageViewBitmap(Cxt.get(), path, view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void openWxCardHelp() {
		String wxCardHelpUrl = BaseYJConstants.appendTimestamp("https://static.vendor.example/html/wxcard-help/wxcard-help.html");
		ACTLaunch.getInstance().openWebUrl(wxCardHelpUrl);
	}

	/**
	 * This does nothing when no dialog was created, that is, when the constructor got a null
	 * context.
	 */
	public final void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	public final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
