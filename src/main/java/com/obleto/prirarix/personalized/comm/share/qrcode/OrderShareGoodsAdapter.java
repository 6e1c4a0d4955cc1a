/*
 * Fills the single page of an order-share preview: the sharer's avatar and name, a heading line,
 * the ordered item's details, a banner image, the shop QR bitmap, and a price line with activity
 * marks. The constructor adds one ShareQrCodeView and loads a font used only for the price digits.
 * Each time the pager shows the page, getBindDataObject looks up the views afresh. bindData then
 * reads the response's DataBean together with the OrderItemBo given to the constructor, and
 * switches the heading, goods block and banner on whether that item's source type is 4.
 */
package com.obleto.prirarix.personalized.comm.share.qrcode;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.ratingbar.GitRatingBar;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.GoodsQrCodeBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.bo.OrderShareResponse;
import com.obleto.prirarix.personalized.bo.item.interfaces.ItemMarkUtils;
import com.obleto.prirarix.personalized.view.CircleImageView;
import com.obleto.prirarix.personalized.view.QrCodeMarkView;

public class OrderShareGoodsAdapter extends AbsQrCodePagerAdapter<OrderShareResponse> {
	/**
	 * Loaded once per adapter from the app assets and applied only to the price number span.
	 */
	private Typeface mTypeFace;
	/**
	 * May be null; then the goods block keeps its inflated content, and the heading and banner
	 * take their non-type-4 branches.
	 */
	private OrderItemBo mOrderItemBo;

	public OrderShareGoodsAdapter(OrderShareResponse data, AccountBo userInfo, Bitmap shopQrCodeBitmap, OrderItemBo orderItemBo) {
		super(data, userInfo, shopQrCodeBitmap);
		this.mOrderItemBo = orderItemBo;
		this.mTypeFace = Typeface.createFromAsset(Cxt.get().getAssets(),"fonts/D-DIN-PRO-600-SemiBold.ttf");
		// Exactly one page; its default position of 0 reaches getYourLayoutId, which returns the
		// same layout for any value.
		this.putPagerData(new ShareQrCodeView());
		this.setChildViewRadius(8);
	}

	@Override
	public int getYourLayoutId(int position) {
		return R.layout.yj_order_share_goods_view;
	}

	@Override
	public IBindData<OrderShareResponse> getBindDataObject(View view, int position) {
		// A new binder is built on each bind, so the view lookups repeat every time the page is
		// instantiated; the position argument is not used.
		DataBinder dataBinder = new DataBinder(view);
		return dataBinder;
	}

	/**
	 * Inner class so it can read the adapter's order item, font and QR bitmap.
	 */
	public class DataBinder implements IBindData<OrderShareResponse>{

		public CircleImageView ivHeadIcon;
		public TextView tvName;
		public TextView tvDesc;

		public RelativeLayout rlGoodsInfo;
		public RelativeLayout rlPay;
		public TextView tvOrderTime;
		public ImageView ivGoodsPic;
		public TextView tvGoodsName;
		public TextView tvGoodsSize;
		public TextView tvGoodsPrice;
		public TextView tvGoodsNum;

		public RelativeLayout rlComment;
		public GitRatingBar commentStar;
		public TextView tvGoodsComment;
		public LinearLayout llGoodsImg;
		public ImageView ivBannerImg;
		public ImageView ivQrCode;
		public TextView tvPrice;
		public TextView tvTitle;

		public QrCodeMarkView markView;

		public DataBinder(View view){
			ivHeadIcon = view.findViewById(R.id.iv_head_icon);
			tvName = view.findViewById(R.id.tv_name);
			tvDesc = view.findViewById(R.id.tv_desc);

			rlGoodsInfo = view.findViewById(R.id.rl_goods_info);
			rlPay = view.findViewById(R.id.rl_pay);
			tvOrderTime = view.findViewById(R.id.tv_order_time);
			ivGoodsPic = view.findViewById(R.id.iv_goods_pic);
			tvGoodsName = view.findViewById(R.id.tv_goods_name);
			tvGoodsSize = view.findViewById(R.id.tv_goods_size);
			tvGoodsPrice = view.findViewById(R.id.tv_goods_price);
			tvGoodsNum = view.findViewById(R.id.tv_goods_num);

			rlComment = view.findViewById(R.id.rl_comment);
			commentStar = view.findViewById(R.id.comment_star);
			tvGoodsComment = view.findViewById(R.id.tv_goods_comment);
			llGoodsImg = view.findViewById(R.id.ll_goods_img);
			ivBannerImg = view.findViewById(R.id.iv_banner_img);
			ivQrCode = view.findViewById(R.id.iv_qr_code);
			tvPrice = view.findViewById(R.id.tv_price);
			tvTitle = view.findViewById(R.id.tv_title);

			markView = view.findViewById(R.id.mark_view);
		}

		@Override
		public void bindData(OrderShareResponse orderShareResponse, int selectPage) {
			// With no response or no DataBean, every view keeps its inflated content.
			if(orderShareResponse == null || orderShareResponse.getData() == null)
				return;

			OrderShareResponse.DataBean dataBean = orderShareResponse.getData();
			ImageLoaderUtils.loadImg(dataBean.getHeadUrl(), ivHeadIcon, R.drawable.icon_new2018cirle);
			tvName.setText(dataBean.getNickName());

			// A blank title or heading hides the line instead of showing an empty row.
			if(mOrderItemBo != null && mOrderItemBo.getSourceType() == 4) { //个性化情况，使用ShareTitle
				if (!StringUtils.isNullOrEmpty(dataBean.getShareTitle())) {
					tvDesc.setVisibility(View.VISIBLE);
					tvDesc.setText(dataBean.getShareTitle());
				} else {
					tvDesc.setVisibility(View.GONE);
				}
			} else { //正常订单用 ShareBodyHeading
				if (!StringUtils.isNullOrEmpty(dataBean.getShareBodyHeading())) {
					tvDesc.setVisibility(View.VISIBLE);
					tvDesc.setText(dataBean.getShareBodyHeading());
				} else {
					tvDesc.setVisibility(View.GONE);
				}
			}

			tvOrderTime.setText(dataBean.getOrderTime());

			// For source type 4 the goods block is hidden, but its views are still filled below.
			if(mOrderItemBo != null){
				if(mOrderItemBo.getSourceType() == 4){
					rlGoodsInfo.setVisibility(View.GONE);
				} else {
					rlGoodsInfo.setVisibility(View.VISIBLE);
				}
				ImageLoaderUtils.setImageRound(3.0F, mOrderItemBo.getItemImg(), ivGoodsPic, R.drawable.placeholde_square);
				tvGoodsName.setText(mOrderItemBo.getItemName());
				tvGoodsSize.setText(mOrderItemBo.getItemModel());
				tvGoodsPrice.setText(String.format(Cxt.getStr(R.string.show_money), CommonTools.formatWithScale(2, mOrderItemBo.getItemPrice())));
				tvGoodsNum.setText(String.format(Cxt.getStr(R.string.orderlist_item_count), mOrderItemBo.getBuyCount()));
			}

			if(mOrderItemBo != null && mOrderItemBo.getSourceType() == 4){
				ImageLoaderUtils.loadImg(dataBean.getCustomizedUrl(), ivBannerImg, R.drawable.placeholde_square);
			}else{
				// The first item image is used only when the QR bean and its image list exist and
				// the list is not empty; otherwise an empty URL is passed with the placeholder.
				ImageLoaderUtils.loadImg(dataBean.getItemQrcodeBo() != null && dataBean.getItemQrcodeBo().getItemImages() != null && !dataBean.getItemQrcodeBo().getItemImages().isEmpty() ? dataBean.getItemQrcodeBo().getItemImages().get(0) : "", ivBannerImg, R.drawable.placeholde_square);
			}

			// Without a bitmap the QR view keeps whatever the layout gave it.
			if(getShopQrCodeBitmap() != null) {
				ivQrCode.setImageBitmap(getShopQrCodeBitmap());
			}

			if(dataBean.getItemQrcodeBo() != null){
				GoodsQrCodeBo.DataBean goodsQrCode = dataBean.getItemQrcodeBo();
				// Builds the price line in up to three sizes: "¥ " at 16, the formatted price at
				// 28 in bold with the asset font, and " 起" at 12 only when max and min prices
				// differ.
				SpanUtils spanUtils = new SpanUtils();
				spanUtils.append("¥ ") .setFontSize(16, true);
				spanUtils.append(CommonTools.formatDecimal(goodsQrCode.getItemPrice())).setFontSize(28, true).setBold().setTypeface(mTypeFace);
				if(goodsQrCode.getMaxPrice() != goodsQrCode.getMinPrice()){//显示区间
					spanUtils.append(" 起").setFontSize(12, true);
				}
				tvPrice.setText(spanUtils.create());

				// Title and marks are set only when the response carries an item QR bean.
				tvTitle.setText(goodsQrCode.getItemName());
				showActivityMark(goodsQrCode);
			}

		}

		public final void showActivityMark(GoodsQrCodeBo.DataBean bean) {
			// If the first mark is empty and the second is not, the array is cut to the second
			// alone, e.g. {"", "X"} becomes {"X"}, so the mark view gets no blank leading entry.
			String[] mships = ItemMarkUtils.getActivityMark(bean);
			if (mships != null && mships.length > 1 && TextUtils.isEmpty(mships[0]) && !TextUtils.isEmpty(mships[1])) {
				mships = new String[]{mships[1]};
			}
			markView.setTexts(mships, R.color.c_EE2532);
		}
	}


}
