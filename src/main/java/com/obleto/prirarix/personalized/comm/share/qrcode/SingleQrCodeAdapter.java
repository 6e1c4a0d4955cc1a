/*
 * Renders a single square-cornered share page showing a main image, the user's avatar and name,
 * and the QR bitmap, all taken from a SingleQrCodeShareBo; no account is passed to the base
 * adapter.
 */
package com.obleto.prirarix.personalized.comm.share.qrcode;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.comm.share.qrcode.SingleQrCodePreviewDialog.SingleQrCodeShareBo;

public class SingleQrCodeAdapter extends AbsQrCodePagerAdapter<SingleQrCodeShareBo> {
	public SingleQrCodeAdapter(SingleQrCodeShareBo data, Bitmap shopQrCodeBitmap ) {
		super(data, shopQrCodeBitmap);
		putPagerData(new ShareQrCodeView());
		// A radius of zero keeps the frame's corners square.
		setChildViewRadius(0);
	}
	
	@Override
	public int getYourLayoutId(int position) {
		
		return R.layout.yj_market_dialog_credit_card_share;
	}
	
	@Override
	public IBindData<SingleQrCodeShareBo> getBindDataObject(View view, int position) {
		// The layout and binder ignore position, since there is only one page.
		return new DataBinder(view);
	}
	
	public class DataBinder implements IBindData<SingleQrCodeShareBo>{
		public ImageView ivSharedImage, ivUserHead, ivQrCode;
		public TextView tvUserName;
		public DataBinder(View view){
			ivSharedImage = view.findViewById(R.id.ivSharedImage);
			ivUserHead = view.findViewById(R.id.ivUserHead);
			ivQrCode = view.findViewById(R.id.ivQrCode);
			tvUserName = view.findViewById(R.id.tvUserName);
		}
		@Override
		public void bindData(SingleQrCodeShareBo data, int position) {
			// data is dereferenced without a check; a null bean makes this throw, and
			// instantiateItem then returns a blank view instead.
			ImageLoaderUtils.loadImg(data.shareMainImageUrl, ivSharedImage, R.drawable.placeholde_square);
			ImageLoaderUtils.loadImg(data.userHeadUrl, ivUserHead, R.drawable.icon_new2018cirle);
			
			// A null bitmap is set as given, which leaves the QR view empty.
			ivQrCode.setImageBitmap(getShopQrCodeBitmap());
			tvUserName.setText(data.userName);
			
		}
	}
}
