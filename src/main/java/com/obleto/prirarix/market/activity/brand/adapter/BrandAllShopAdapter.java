/*
 * Binds each ItemBo into a product row with its name, price, commission, stock state, thumbnail
 * and an optional share block. The name gets category tag icons, or an earnest icon plus a deposit
 * label for category 3 items. Row taps and share taps are forwarded to BiConsumer callbacks that
 * the host sets through setItemClickListener and setShareListener. Both callbacks are read when
 * the tap happens, so they may be set after rows are bound; if one is null at that moment, a toast
 * is shown instead.
 */
package com.obleto.prirarix.market.activity.brand.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;

import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * 类说明：全部商品适配器
 */
public class BrandAllShopAdapter extends CommonAdapter<ItemBo>
{
	/**
	 * Called with the bound item and its adapter position when the row container is tapped; read
	 * at tap time by ItemOnClickListener.
	 */
	public BiConsumer<ItemBo, Integer> itemClickListener;
	/**
	 * Called with the bound item and position when the share view is tapped; if it is null at tap
	 * time, an error toast is shown instead.
	 */
	public BiConsumer<ItemBo, Integer> shareListener;

	public BrandAllShopAdapter(Context context, List<ItemBo> datas)
	{
		// Every row uses the same layout; CommonAdapter calls convert for each bound position.
		super(context, R.layout.yj_market_item_allshop, datas);
	}

	public void setShareListener(BiConsumer<ItemBo, Integer> shareListener){
		this.shareListener = shareListener;
	}

	public void setItemClickListener(BiConsumer<ItemBo, Integer> itemClickListener){
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Rows are recycled, so each branch below sets visibility in both directions rather than
	 * relying on what the layout inflated with.
	 */
	@Override
	public void convert(final ViewHolder holder, final ItemBo item, final int position)
	{
		TextView mTvDesc = holder.getView(R.id.tv_desc);

		mTvDesc.setText(item.getItemName());

		// The deposit label can appear only for category 3 items, and only when their deposit text
		// is non-empty; every other category hides it and gets tag icons prepended to the name.
		TextView earestMoneyTv = (TextView) holder.getView(R.id.special_item_earnest);

		if (item.getItemCategory() != 3) {
			CommonTools.hideView(earestMoneyTv);
			MarkFlagUtil.prependTagIconArray(mTvDesc, item.getItemCategory(), item.getItemChannel());
		} else {
			if (TextUtils.isEmpty(item.getDepositText())) {
				CommonTools.hideView(earestMoneyTv);
			} else {
				CommonTools.showView(earestMoneyTv);
				earestMoneyTv.setText(item.getDepositText());
			}
			MarkFlagUtil.prependEarnestIcon(mTvDesc);
		}

		// Price and commission go through the same formatter; the price is then placed into the
		// show_money format string, while the commission is written to tv_make as formatted.
		String price = CommonTools.formatDecimal(item.getItemPrice());
		String mprice = CommonTools.formatDecimal(item.getMathCommission());

			String str = mContext.getResources().getString(R.string.show_money);

		holder.setText(R.id.tv_money, String.format(str, price));

		ImageView imgOver = (ImageView) holder.getView(R.id.img_over);
		// The overlay starts visible and is hidden only when disabled is 0 and stock is above
		// zero. An enabled item with stock 0 or below gets the over image, and any nonzero
		// disabled value gets the sold-out image whatever the stock.
		imgOver.setVisibility(View.VISIBLE);
		if (item.getDisabled() == 0) {
			if (item.getStock() > 0) {
				imgOver.setVisibility(View.GONE);
			} else {
				imgOver.setImageResource(R.drawable.shape_over_50);
            }
		} else {
			imgOver.setImageResource(R.drawable.shape_soldout_50);
		}
		holder.<TextView>getView(R.id.tv_make).setText(mprice);
		
		TextView leftT=(TextView) holder.getView(R.id.tv_item_left);

		leftT.setTextColor(mContext.getResources().getColor(R.color.text_9a9a9a));
		// With stock 5 this shows the show_stock string filled with "5"; with stock 0 or below it
		// shows the specail_getgood text.
		leftT.setText(item.getStock()>0? ShowUtils.getFormattedString(mContext,R.string.show_stock,item.getStock()+""): mContext.getResources().getText(R.string.specail_getgood));

		// A new listener is built on every bind so that it carries this row's item and position.
		CommonTools.setClickListener(holder.getView(R.id.item_container), new ItemOnClickListener(item,position));


		CommonTools.setClickListener(holder.getView(R.id.tv_sell), new Consumer() {
			@Override
			public void accept(Object o) throws Throwable {
				if (shareListener != null && item != null) {
					shareListener.accept(item, position);
				} else {
					CommonTools.showToastMessage(mContext, "分享数据获取错误");
				}
			}
		});

		String url = item.getItemImgSmall();
		// A null or empty URL sets the placeholder directly; otherwise the loader is given the
		// same placeholder as its default.
		if(TextUtils.isEmpty(url)){holder.setImageResource(R.id.img,R.drawable.brand_placeholder_120_120);}
		else{
			ImageLoaderUtils.setImageDefault(url, (ImageView) holder.getView(R.id.img), R.drawable.brand_placeholder_120_120);
		}

		//显示或者隐藏分享信息
		if (Authentication.getInstance().isSeller() && ConfigUtil.enabled) {
			// The divider, commission title, commission value and share button are shown together
			// only when the current user is a seller and ConfigUtil.enabled is true.
			CommonTools.showView(holder.getView(R.id.v_line));
			CommonTools.showView(holder.getView(R.id.tv_make_tilte));
			CommonTools.showView(holder.getView(R.id.tv_make));
				CommonTools.showView(holder.getView(R.id.tv_sell));

		} else {
			CommonTools.hideView(holder.getView(R.id.v_line));
			CommonTools.hideView(holder.getView(R.id.tv_make_tilte));
			CommonTools.hideView(holder.getView(R.id.tv_make));
				CommonTools.hideView(holder.getView(R.id.tv_sell));

		}
	}



	/**
	 * Keeps the item and position from one bind and hands them to the enclosing adapter's
	 * itemClickListener, which is looked up when the tap happens rather than when the listener is
	 * created.
	 */
	public class ItemOnClickListener implements Consumer {

		public ItemBo item;
		public int position;

		public ItemOnClickListener(ItemBo item, int position) {
			this.item = item;
			this.position = position;
		}

		@Override
		public void accept(Object o) throws Throwable {
			if (itemClickListener != null && item != null) {
				itemClickListener.accept(item, position);
			} else {
				CommonTools.showToastMessage(mContext, "数据获取错误");
			}
		}
	}

}
