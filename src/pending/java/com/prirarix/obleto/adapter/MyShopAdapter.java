/*
 * Shows ShopItemBo rows in one of two layouts, chosen once by type: 1 gives brand-management rows
 * and 2 gives search rows. getView binds each row's ItemGoodHeadView and attaches listeners for
 * the row. Those listeners toggle restock notices, add items to or remove them from the shop over
 * HTTP, open a share popup, or launch the ACT_WenAn screen. Before calling report(), each listener
 * sets the shared index field. Whether an item counts as added is read from the static list
 * ACT_NewItemList.getShopItems(), which addItem and delItem update after a request succeeds.
 * ItemViewHolder.isClick drops repeat taps until a callback clears it.
 */
package com.prirarix.obleto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.found.ACT_Found;
import com.prirarix.obleto.activity.itemlist.ACT_NewItemList;
import com.prirarix.obleto.activity.itemlist.FilterVipModel;
import com.prirarix.obleto.activity.itemlist.ItemListSearchAdapter;
import com.prirarix.obleto.activity.myshop.MyShopModel;
import com.prirarix.obleto.activity.myshop.wenan.ACT_WenAn;
import com.prirarix.obleto.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.report.ReportEventType;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.ItemGoodHeadView;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShopAdapter extends BaseAdapter{

	private Activity activity;
	private LayoutInflater mInflater;
	private ItemListSearchAdapter.SelectItemChangeListener itemChangeListener;
	/**
	 * setItemList appends to this list rather than replacing it, so loading a second page adds
	 * rows after the existing ones.
	 */
	private List<ShopItemBo> mItems = new ArrayList<ShopItemBo>();
	protected ImageLoader mImageLoader;
    private HttpHelper helper;
    private int type;//1:manage 2:itemlist
    private DecimalFormat df = new DecimalFormat("#.00");
    private String addItemUrl = "http://app.shop.example/shopapp/app/addshopitems.json";
    private String delItemUrl = "http://app.shop.example/shopapp/app/removeshopitem.json";
    private String shareItemUrl = "http://m.shop.example/shopbuyer/itemdetail.xhtml";
    /**
     * Read once when the adapter is created and reused in both the add and remove request URLs.
     */
    private int shopId =ObleToApp.getInstance().getShopSummaryBo().getShopId();
    private  Context context;
    private FoundBo bo;
    private int index;
    /**
     * True while a share popup is open, so a second tap on share does not open another popup until
     * the first is dismissed.
     */
    private boolean  isShow;
    public MyShopAdapter(Activity activity,int type, Context context, FoundBo bo){
        this.isShow = false;
		mInflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.context=context;
		this.bo=bo;
		this.type = type;
		this.helper = new HttpHelper(activity);
        this.mImageLoader = new ImageLoader(ObleToApp.getInstance().getmQueue(), ObleToApp.getInstance().getImageCache());
	}

	public void setItemList(List<ShopItemBo> list){
		// A null or empty list is ignored and triggers no refresh.
		if(list == null || list.size() == 0)return  ;
		mItems.addAll(list);
		notifyDataSetChanged();
	}

	public void setItemChangeListener(ItemListSearchAdapter.SelectItemChangeListener itemChangeListener){
		this.itemChangeListener = itemChangeListener;
	}
	
	public List<ShopItemBo> getmItems(){
		return mItems;
	}
	
    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public void toast(int rs){
    	String a = activity.getResources().getString(rs);
    	Toast.makeText(activity, a, Toast.LENGTH_LONG).show();
    }
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final so the listeners created below capture this row's item.
		final  ShopItemBo item = mItems.get(position);
		// Holds a row position; click listeners set it to the clicked row before calling report().
		index=position;
		//品牌猪
		 if(type == 1){
			 ViewHolder holder=null;
    	        if(convertView == null){
    	            convertView = mInflater.inflate(R.layout.myshop_item, null);
    	            holder = new ViewHolder(convertView);
    	            convertView.setTag(holder);
    	        }else{
    	            holder = (ViewHolder)convertView.getTag();
    	        }
    	        // goodView already sits in goodLayout on a recycled row, and a View can have only
    	        // one parent, so it is removed before being added again.
    	        holder.goodLayout.removeAllViews();
    	        holder.goodLayout.addView(holder.goodView.getView());
    	        holder.goodView.setData(item);
    	        // Listeners are rebuilt on every bind so they hold the current item rather than
    	        // the one a recycled row showed before.
    	        holder.wenanLayout.setOnClickListener(new MyShopAdapter.WenAnOnClickListener(item));
                holder.copyLinkLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link carries the row's shop id and item id as query parameters, for
                        // example shopId 5 and itemId 9 give "?shopId=5&itemId=9", and is then
                        // handed to StringUtils.getShortUrl.
                        String link = shareItemUrl + "?shopId=" + mItems.get(position).getShopId() + "&itemId=" + mItems.get(position).getItemId();
                        StringUtils.getShortUrl(activity, link);
                    }
                });
                // The holder is passed so that a restock result can redraw this row's share
                // button.
                holder.shareLayout.setOnClickListener(new MyShopAdapter.ItemShareOnClickListener(item,holder));
    	        setBrandAddGood(item,holder);
		}
		 //搜索页面
		 if(type == 2){
			 ItemViewHolder itemViewHolder=null;
			 if(convertView == null){
				 convertView = mInflater.inflate(R.layout.itemlist_item, null);
				 itemViewHolder = new ItemViewHolder(convertView);
				 convertView.setTag(itemViewHolder);
			 }else{
				 // The cast works only because type stays the same for the adapter's lifetime, so
				 // every recycled view carries the matching holder class.
				 itemViewHolder = (ItemViewHolder)convertView.getTag();
			 }
			 itemViewHolder.goodLayout.removeAllViews();
			 itemViewHolder.goodLayout.addView(itemViewHolder.goodView.getView());
			 itemViewHolder.goodView.setData(item);
			 setImageAddGood(item,itemViewHolder);
			 itemViewHolder.itemAddLayout.setOnClickListener(new MyShopAdapter.ItemOnClickListener(item, itemViewHolder));
			 // A null holder is enough here because the restock branch of ItemShareOnClickListener
			 // requires type 1.
			 itemViewHolder.shareLayout.setOnClickListener(new MyShopAdapter.ItemShareOnClickListener(item, null));
			 itemViewHolder.wenanLayout.setOnClickListener(new MyShopAdapter.WenAnOnClickListener(item));
		 }
		return convertView;
	}

	private void setBrandAddGood(ShopItemBo item, ViewHolder vh) {
		try {
			// An item with stock at or below zero shows a restock toggle: status 0 shows the add
			// icon with the plain label, and any other status shows the delete icon with the label
			// prefixed by the restock total, for example total 12 gives "12" followed by the
			// label. An item in stock shows share instead.
			if(item.getTotalStock() <= 0){//补货
				if(item.getRestockStatus() == 0){
					vh.shareIcon.setImageResource(R.drawable.icon_addgood);
					vh.shareTxt.setText(activity.getString(R.string.itemlist_item_addgood));
				}else{
                    vh.shareIcon.setImageResource(R.drawable.icon_delgood);
					vh.shareTxt.setText(item.getRestockTotal()+activity.getString(R.string.itemlist_item_addgood));
				}
			}else{//分销商品
				vh.shareIcon.setImageResource(R.drawable.plan_share);
				vh.shareTxt.setText(activity.getResources().getString(R.string.share));
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	//品牌猪
	 class ViewHolder {
		 LinearLayout wenanLayout;
		 LinearLayout copyLinkLayout;
		 LinearLayout shareLayout;
		 private TextView shareTxt;
		 private ImageView shareIcon;
		 private LinearLayout goodLayout;
		 ItemGoodHeadView goodView;
		 public ViewHolder(View convertView){
			 wenanLayout = (LinearLayout) convertView.findViewById(R.id.brand_wenan_layout);
            copyLinkLayout = (LinearLayout) convertView.findViewById(R.id.brand_copy_layout);
			 shareLayout = (LinearLayout) convertView.findViewById(R.id.brand_share_layout);
			 goodLayout = (LinearLayout) convertView.findViewById(R.id.item_good_layout);
			 shareIcon = (ImageView) convertView.findViewById(R.id.brand_share_icon);
			 shareTxt=(TextView)convertView.findViewById(R.id.brand_share_txt);
			 goodView = new ItemGoodHeadView(activity);
		 }
	 }

	//搜索页面
    class ItemViewHolder {
		/**
		 * Set true when an add, remove or restock request starts and cleared in every callback of
		 * that request, so taps in between do nothing.
		 */
		boolean isClick = false;
		LinearLayout shareLayout;
		LinearLayout wenanLayout;
		LinearLayout itemAddLayout;
		ImageView itemAddImg;
		TextView itemAddTv;
		private LinearLayout goodLayout;
		ItemGoodHeadView goodView;
		public ItemViewHolder(View convertView) {
			shareLayout = (LinearLayout) convertView.findViewById(R.id.itemlist_item_share_layout);
			wenanLayout = (LinearLayout) convertView.findViewById(R.id.itemlist_item_plan_layout);
			itemAddLayout = (LinearLayout) convertView.findViewById(R.id.itemlist_item_add_layout);
			itemAddImg = (ImageView) convertView.findViewById(R.id.itemlist_item_add_img);
			itemAddTv = (TextView) convertView.findViewById(R.id.itemlist_item_add_tv);
			goodLayout = (LinearLayout) convertView.findViewById(R.id.item_good_layout);
			goodView = new ItemGoodHeadView(activity);
		}
	}

	private void itemDel(final ItemViewHolder vh, final ShopItemBo bo) {
    	// The remove request sends the adapter's shopId and the item's id as query parameters.
    	String url = delItemUrl + "?shopId=" + shopId +  "&itemId=" + bo.getItemId();
    	helper.getLogin(url, new HttpHelper.CallBack() {
			
			@Override
			public void onSuccess(JSONObject obj) {
				// delItem runs before setImageBackground so that isItemAdd already returns false
				// and the row switches to the not-added icon.
				delItem(bo);
				CommonTools.showShortToast(activity, activity.getString(R.string.del_item_success));
				vh.isClick = false;
				setImageBackground(isItemAdd(bo), vh.itemAddImg, vh.itemAddTv);

				if(itemChangeListener != null){
					// 0 tells the listener the item was removed; itemShelves passes 1 after an
					// add.
					itemChangeListener.selectCheaned(0, bo);
				}
			}
			
			@Override
			public void onNotConnected() {
				vh.isClick = false;
			}
			
			@Override
			public void onFailure(int code, String msg) {
				vh.isClick = false;
			}
		});
	}

	/**
	 * Same stock split as setBrandAddGood, except that an item in stock shows its added or
	 * not-added state; any exception is caught, not only missing resources.
	 */
	private void setImageAddGood(ShopItemBo item, ItemViewHolder vh) {
		try {
			if(item.getTotalStock() <= 0){//补货
				if(item.getRestockStatus() == 0){
					vh.itemAddImg.setImageResource(R.drawable.icon_addgood);
					vh.itemAddTv.setText(activity.getString(R.string.itemlist_item_addgood));
				}else{
                    vh.itemAddImg.setImageResource(R.drawable.icon_delgood);
					vh.itemAddTv.setText(item.getRestockTotal()+activity.getString(R.string.itemlist_item_addgood));
				}
			}else{//分销商品
				setImageBackground(isItemAdd(item), vh.itemAddImg, vh.itemAddTv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class ItemShareOnClickListener implements View.OnClickListener{
		private ShopItemBo itemBo;
		private ViewHolder holder;
		public ItemShareOnClickListener(ShopItemBo itemBo, ViewHolder holder) {
			super();
			this.itemBo = itemBo;
			this.holder=holder;
		}

		@Override
		public void onClick(View v) {

			if(itemBo != null){
				// index is recomputed here because the value left by getView belongs to whichever
				// row was bound last; indexOf gives -1 if the item is no longer in mItems.
				index = mItems.indexOf(itemBo);
				report("10022.2.4",null,"10022.2");
				if(type == 1 && itemBo.getTotalStock() <= 0){
					// Status 0 sends state 1 and any other status sends state 2; on success the
					// status flips between 0 and 1 and the total is taken from the callback.
					final int state = itemBo.getRestockStatus() == 0 ? 1 : 2;//1=添加 2=取消
					MyShopModel.getInstance(activity).setAddOrDelRestock(itemBo.getItemId(), state, new MyShopModel.LoadCountCallBack() {
						@Override
						public void onSuccess(int total) {
							itemBo.setRestockTotal(total);
							itemBo.setRestockStatus(itemBo.getRestockStatus() == 0 ? 1 : 0);
							setBrandAddGood(itemBo,holder);
						}
						@Override
						public void onFailure() {
						}
					});
				}else{
					if(!isShow){//防止重复点击
						final WeChatPopuWindow popuWindow = new WeChatPopuWindow(activity);
						double prifit;
						// Item type "1" uses the fixed commission. Other types use price times the
						// commission point divided by 100, for example price 80 and point 15 give
						// 12.0, formatted to 2 decimals.
						if("1".equals(itemBo.getItemType())){
							prifit = itemBo.getsCommission();
						}else{
							prifit = itemBo.getPrice() * itemBo.getCommissPoint() / 100.0;
						}
						itemBo.setShareProfit(CommonTools.doubleToString(2, prifit));
						popuWindow.shartItem(itemBo, itemBo.getQrImg(), 2);
						popuWindow.show(v);
						// Inside the !isShow branch this always sets isShow to true; the dismiss
						// listener flips it back to false.
						isShow = isShow?false:true;
						popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								popuWindow.popuwindowDismiss();
								isShow = !isShow;
							}
						});
						popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
							@Override
							public void callBack(int postion) {
								// Positions 1 and 2 report with jump page "90001", positions 0, 3
								// and 4 report with null, and any other position sends nothing.
								switch (postion){
									case 0:
										report("10022.2.4",null,"10022.3");
										break;
									case 1:
									case 2:
										report("10022.2.4","90001","10022.3");
										break;
									case 3:
										report("10022.2.4",null,"10022.3");
										break;
									case 4:
										report("10022.2.4",null,"10022.3");
										break;
								}
							}
						});
					}
				}
			}
		}
	}

	//搜索页面
	class ItemOnClickListener implements View.OnClickListener{
	    private ShopItemBo itemBo;
	    private ItemViewHolder holder;
		public ItemOnClickListener(ShopItemBo itemBo, ItemViewHolder holder) {
			super();
			this.itemBo = itemBo;
			this.holder = holder;
		}
		@Override
		public void onClick(View v) {
            index = mItems.indexOf(itemBo);
            // A tap while a request from this row is still pending is ignored.
            if (!holder.isClick) {
                holder.isClick = true;
                if (itemBo.getTotalStock() <= 0) {//补货
                    final int state = itemBo.getRestockStatus() == 0 ? 1 : 2;//1=添加 2=取消

                    MyShopModel.getInstance(activity).setAddOrDelRestock(itemBo.getItemId(), state, new MyShopModel.LoadCountCallBack() {
                        @Override
                        public void onSuccess(int total) {
                            holder.isClick = false;
                            itemBo.setRestockStatus(itemBo.getRestockStatus() == 0 ? 1 : 0);
                            itemBo.setRestockTotal(total);
                            setImageAddGood(itemBo, holder);
                        }

                        @Override
                        public void onFailure() {
                            holder.isClick = false;
                        }
                    });
                } else {//分销商品
                    // An item in stock toggles its membership by isItemAdd. The report fires as
                    // soon as the request is sent, before the result is known.
                    if (isItemAdd(itemBo)) {
                        itemDel(holder, itemBo);
                        report("10022.2.2", null, "10022.2");
                    } else {
                        itemShelves(holder, itemBo);
                        report("10022.2.5", null, "10022.2");
                    }
                }
            }
		}
	}
	
	private void itemShelves(final ItemViewHolder vh, final ShopItemBo bo) {
		try {
			// The filter runs first; if it filters the item, the click guard is released and no
			// add request is made.
			new FilterVipModel().shelvesFilter(activity, 1, new FilterVipModel.FilterListener() {
				@Override
				public void onResult(boolean isFilter) {
					if (isFilter) {
						vh.isClick = false;
					}
					if (!isFilter) {
						try {
							// An item id of 0 is rejected with a toast and no request is sent.
							if (bo.getItemId() == 0) {
								CommonTools.showShortToast(activity, R.string.error_additem_failures);
								vh.isClick = false;
								return;
							}
						} catch (final Exception e) {
							e.printStackTrace();
						}
						// The request body is a one-element JSON array, for example
						// [{"shopId":5,"itemId":9,"itemMainImg":"..."}], URL-encoded into the json
						// query parameter.
						JSONArray array = new JSONArray();
						JSONObject object = new JSONObject();
						try {
							object.put("shopId", shopId);
							object.put("itemId", bo.getItemId());
							object.put("itemMainImg", bo.getItemMainImg());
							array.put(object);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						String url = addItemUrl + "?json=" + Uri.encode(array.toString());
						helper.getNoErrorMsgLogin(url, new HttpHelper.CallBack() {
							@Override
							public void onSuccess(JSONObject obj) {

								addItem(bo);
								CommonTools.showShortToast(activity, activity.getString(R.string.add_item_success));
								vh.isClick = false;
								setImageBackground(isItemAdd(bo), vh.itemAddImg, vh.itemAddTv);

								if(itemChangeListener != null){
									itemChangeListener.selectCheaned(1, bo);

								}
							}

							@Override
							public void onNotConnected() {
								vh.isClick = false;
							}

							@Override
							public void onFailure(int code, String msg) {
								vh.isClick = false;
								// Code 15 hands the message to FilterVipModel, and any other
								// failure code shows the message as a toast.
								if(code == 15){
									new FilterVipModel().shelvesFilter(activity, msg);
								}else{
									CommonTools.showShortToast(activity, msg);
								}
							}
						});
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void addItem(ShopItemBo bo) {
		// The item is inserted at the front of the shared static list so that isItemAdd reports it
		// as added on later binds.
		if(bo != null)
		ACT_NewItemList.getShopItems().add(0, bo);
	}

	private void delItem(ShopItemBo bo) {

		List<ShopItemBo> items = ACT_NewItemList.getShopItems();
		// Matches by item id rather than by object identity and removes only the first match; the
		// break stops the loop right after the list shifts.
		for(int i = 0 ; i < items.size() ; i++){

			ShopItemBo itemBo = items.get(i);
			if(itemBo.getItemId() == bo.getItemId()){
				items.remove(itemBo);
				break;
			}
		}
	}

	/**
	 * A linear scan by item id; a null or empty shared list means the item counts as not added.
	 */
	private boolean isItemAdd(ShopItemBo bo){

		List<ShopItemBo> items = ACT_NewItemList.getShopItems();
		if(items != null && items.size() > 0){

			for(int i = 0 ; i < items.size() ; i++){
			
				ShopItemBo sitem = items.get(i);
				if(sitem.getItemId() == bo.getItemId()){

					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Added items show the ok icon with the has-been-added label; other items show the add icon
	 * with the not-added label.
	 */
	private void setImageBackground(boolean isAdd, ImageView imageView, TextView addTv){

		if(isAdd){
			imageView.setImageResource(R.drawable.ok);
			addTv.setText(activity.getString(R.string.itemlist_item_hasbeenadd));
		}else{
			imageView.setImageResource(R.drawable.add);
			addTv.setText(activity.getString(R.string.itemlist_item_notadd));
		}
	}
	//文案
	class WenAnOnClickListener implements View.OnClickListener{
		private ShopItemBo itemBo;
		public WenAnOnClickListener(ShopItemBo itemBo) {
			super();
			this.itemBo = itemBo;
		}
		@Override
		public void onClick(View v) {
			// Sets index to this item's row before reporting, then opens ACT_WenAn for the item.
			index = mItems.indexOf(itemBo);
			report("10022.2.3","10020","10022.3");
			ACT_WenAn.launch(itemBo,activity);
		}
	}
	
	/**
	 * Sends only when a FoundBo was given and the context is an ACT_Found; otherwise nothing is
	 * sent. index fills two position fields, and bizId and discoverId come from bo. Any exception
	 * is printed and swallowed.
	 */
	private void report(String eventId,String jumpPage, String popId) {
		try {
			if(bo != null) {
				if (context instanceof ACT_Found) {
					ReportRequest.requestFindReport(ReportEventType.CLICK_EVENT, eventId, jumpPage, "10002", "10022", popId, String.valueOf(index), String.valueOf(bo.getBizId()), String.valueOf(index), String.valueOf(bo.getDiscoverId()), null, context);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}


}
