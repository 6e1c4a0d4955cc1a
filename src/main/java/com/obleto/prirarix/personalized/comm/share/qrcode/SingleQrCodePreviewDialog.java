/*
 * Shows a one-page QR share preview built from a caller-supplied SingleQrCodeShareBo, with
 * select-all and item marks turned off and shouldDismissAfterSave returning true. isBoShareable
 * wraps the bean in a SingleQrCodeAdapter with the dialog's QR bitmap and always reports it
 * shareable.
 */
package com.obleto.prirarix.personalized.comm.share.qrcode;

import android.app.Activity;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ItemMarkBo;

public class SingleQrCodePreviewDialog extends AbsQrCodePreviewDialog<SingleQrCodePreviewDialog.SingleQrCodeShareBo> {


    public SingleQrCodePreviewDialog(Activity activity, SingleQrCodeShareBo shareBo ) {
        super(activity, shareBo);
    }

	@Override
	public boolean isBoShareable(SingleQrCodeShareBo data) {
		SingleQrCodeAdapter mPagerAdapter = new SingleQrCodeAdapter(data,  getQrBitmap());
		initPager(mPagerAdapter);
		return true;
	}
	
	@Override
	public boolean isSelectAllEnabled() {
		return false;
	}
	
	@Override
	public boolean isItemMarkRequired() {
		return false;
	}
	
	@Override
	public String getQrCodeUrl() {
		// getBean() must be non-null here; a URL that StringUtils.hasLength rejects is returned as
		// an empty string.
		return StringUtils.hasLength(getBean().qrCodeUrl) ? getBean().qrCodeUrl : "";
	}
	
	@Override
	public String getLoadingMessage() {
		return Cxt.getStr(R.string.creating_qr_code);
	}
	
	@Override
	public void onClickAfter(String shareUrl) {
		
	}
	
	@Override
	public boolean shouldDismissAfterSave() {
		return true;
	}
	
	@Override
	public void bindMarkBean(ItemMarkBo.MarkBean markBean) {
		
	}

	@Override
	public boolean hasPreloadedQr() {
		return true;
	}

	/**
	 * Plain carrier: SingleQrCodeAdapter's binder reads the image, head and name fields, and
	 * getQrCodeUrl reads qrCodeUrl.
	 */
	public static class SingleQrCodeShareBo extends BaseYJBo {

		public String shareMainImageUrl;
		public String qrCodeUrl;

		public String userHeadUrl;
		public String userName;
	}
}
