/*
 * Binds ItemBo entries into gift cards whose size comes from the BrandRecyclerView passed to the
 * constructor. onCreateViewHolder is overridden so that GiftViewHolder sizes each card when it is
 * inflated. convert then fills the title, price, image and mask overlay. An item of type "1110" is
 * drawn as its mask alone unless treasurer text has been set, in which case it binds like any
 * other card. Taps go to an optional OnItemClickListener.
 */
package com.obleto.prirarix.market.activity.brand.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.RoundAngleImageView;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.brand.view.BrandRecyclerView;
import com.obleto.prirarix.personalized.bo.ItemBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * 类说明：品牌页面 礼物列表适配器
 */
public class BrandHeadDataAdapter extends CommonAdapter<ItemBo> {

	/**
	 * Copied from the recycler once, in the constructor; a later change to its page size does not
	 * reach cards created by this adapter.
	 */
	public int pageWidth,pageHeight;
	public OnItemClickListener onItemClickListener;
	/**
	 * When non-empty, this text is written into each card's treasurer view, and it also switches
	 * off the mask-only branch for type "1110" items.
	 */
	public String treasurerText;
	public BrandHeadDataAdapter(BrandRecyclerView brandRecyclerView, List<ItemBo> datas) {
		super(brandRecyclerView.getContext(), R.layout.yj_market_fragment_gift_item, datas);
		this.pageWidth=brandRecyclerView.getPageWidth();
		this.pageHeight=brandRecyclerView.getPageHeight();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setTreasurerText(String treasurer) {
		this.treasurerText = treasurer;
	}

	@Override
	public void convert(final ViewHolder holder, final ItemBo item, final int position) {

		RoundAngleImageView iv_brand_more_mask = (RoundAngleImageView) holder.getView(R.id.brand_gift_more_mask);
		boolean isEmpty = TextUtils.isEmpty(treasurerText);
		//页面显示聚宝盆子项
		if(!isEmpty){
			holder.setText(R.id.gift_treasurer_tv,treasurerText);
		}

		// The full card is bound unless the item type equals "1110" and treasurerText is empty;
		// TextUtils.equals handles a null item type without throwing.
		if (!TextUtils.equals(item.getItemType(), "1110") || !isEmpty) {
			if (!TextUtils.isEmpty(item.getItemName())) {
				holder.setText(R.id.shop_title_tv, item.getItemName());
			}
			// An exception from setting the price text or the mask is printed and swallowed, so
			// the image load after this block still runs.
			try {
				holder.setText(R.id.shop_price_tv, String.valueOf(item.getItemPrice()));
				if (iv_brand_more_mask != null){
					// A mask resource id of 0 or below hides the mask and sets its background
					// resource to 0; a positive id shows it with that resource.
					iv_brand_more_mask.setVisibility(item.getLocalMaskResId() > 0 ? View.VISIBLE : View.GONE);
					iv_brand_more_mask.setBackgroundResource(item.getLocalMaskResId() > 0 ? item.getLocalMaskResId()  : 0);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			ImageLoaderUtils.loadImg(item.getItemImgSmall(),(RoundAngleImageView)  holder.getView(R.id.brand_gift_iv), R.drawable.placeholde_rectangle);
		}else{
			// In this branch the mask is always shown with the item's mask id, and the title,
			// price and image views are not set.
			if (iv_brand_more_mask != null) {
				iv_brand_more_mask.setVisibility(View.VISIBLE);
				iv_brand_more_mask.setBackgroundResource(item.getLocalMaskResId());
			}
		}

		CommonTools.setClickListener(holder.itemView, new Consumer() {
			@Override
			public void accept(Object o) throws Exception {
				// Checked at tap time; nothing happens when no listener is set.
				if (onItemClickListener != null){
					onItemClickListener.onItemClick(item, position);
				}
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The holder is built through createGiftViewHolder so that its size is fixed once at
		// creation, and setListener is still applied to the new holder.
		int layoutId = mItemViewDelegateManager.getItemViewLayoutId(viewType);
		ViewHolder holder = GiftViewHolder.createGiftViewHolder(mContext, parent, layoutId,pageWidth,pageHeight);
		setListener(holder);
		return holder;
	}

	public interface OnItemClickListener {
		void onItemClick(ItemBo itemBo, int position);
	}

	/**
	 * 商品的ViewHolder
	 */
	public static class GiftViewHolder extends ViewHolder {

		public GiftViewHolder(Context context, View view) {
			super(context, view);
		}

		public static ViewHolder createGiftViewHolder(Context context, ViewGroup parent, int layoutId,int pageWidth,int pageHeight) {
			View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			// The cast assumes the inflated root carries RecyclerView.LayoutParams, which
			// inflating with the parent supplies.
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
			if (layoutParams != null){
				// Width is always pageWidth, and the height adds 88dp for the text area below the
				// image. For example, with pageWidth 300px on a 3x screen, 88dp becomes 264px and
				// the height is 564px.
				layoutParams.width = pageWidth;
				layoutParams.height = PhoneUtils.dpToPx(context, 88.0F) + pageWidth;
			}else{
				// If there are no layout params, pageHeight is used as the height instead of the
				// 88dp-plus-width rule.
				layoutParams = new RecyclerView.LayoutParams(pageWidth,pageHeight);
			}
			itemView.setLayoutParams(layoutParams);
			View shop_background_fl = itemView.findViewById(R.id.shop_background_fl);
            if (null != shop_background_fl) {
                // The background frame is set to the card's full width and to pageWidth in height,
                // so the image area is square when the card is pageWidth wide.
                shop_background_fl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageWidth));
            }

			return new GiftViewHolder(context, itemView);
		}
	}
}
