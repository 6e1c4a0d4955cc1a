/*
 * A list adapter for search results that shows either items (type 1) or brands (type 2) and lets
 * the user add them to or remove them from the current shop. The selection is kept in the static
 * lists returned by ACT_NewItemList.getShopItems and getShopBrands. isItemAdd and isBrandAdd read
 * those lists to draw each row's button. The add and remove paths change them only after the
 * server request succeeds, then tell the registered change listener. Sold-out items show a restock
 * toggle instead of the add button, and any row can open a share popup or its detail screen.
 * setItemBos or setBrandBos must be called before the list asks for rows.
 */
package com.prirarix.obleto.activity.itemlist;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.activity.myshop.ACT_MyShopBrandItems;
import com.prirarix.obleto.activity.myshop.MyShopModel;
import com.prirarix.obleto.activity.myshop.wenan.ACT_WenAn;
import com.prirarix.obleto.bo.BrandBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.prirarix.obleto.bo.ShopBrandBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.view.BigNetworkImageView;
import com.prirarix.obleto.view.ItemGoodHeadView;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListSearchAdapter extends BaseAdapter{
	private List<BrandBo> brandBos;
	private List<ItemBo> itemBos;
	private Activity context;
	/**
	 * Chooses what the adapter shows: 1 means rows come from itemBos, 2 means rows come from
	 * brandBos, and any other value makes getCount return 0.
	 */
	private int type;
	private String addItemUrl = "https://app.shop.example/shopapp/app/addshopitems.json";
	private String delItemUrl = "https://app.shop.example/shopapp/app/removeshopitem.json";
	private String addBrandUrl = "https://app.shop.example/shopapp/app/addshopbrands.json";
	private String delBrandUrl = "https://app.shop.example/shopapp/app/removeshopbrand.json";
	private HttpHelper helper;
	/**
	 * Read once when the adapter is built, as the decimal string of the app's current shop id.
	 * Several methods turn it back into an int with Integer.parseInt or Integer.valueOf.
	 */
	private String shopId = ObleToApp.getInstance().getShopSummaryBo().getShopId()+"";
	
	/**
	 * Shared by every row's share listener, so only one share popup can be open at a time. It is
	 * flipped when a popup is shown and flipped back when that popup is dismissed.
	 */
	private boolean isShow = false;
	
	public ItemListSearchAdapter(Activity context,int type){
		this.context = context;
		this.type = type;
		helper = new HttpHelper(context);
	}
	
	private SelectItemChangeListener itemChangeListener;
	
	public void setItemChangeListener(SelectItemChangeListener itemChangeListener) {
		this.itemChangeListener = itemChangeListener;
	}
	
	private SelectBrandChangeListener brandChangeListener;
	
	public void setBrandChangeListener(SelectBrandChangeListener brandChangeListener) {
		this.brandChangeListener = brandChangeListener;
	}

	/**
	 * Stores the caller's list reference directly, so later changes the caller makes to that list
	 * show up in the adapter. None of these setters calls notifyDataSetChanged.
	 */
	public void setItemBos(List<ItemBo> itemBos) {
		this.itemBos = itemBos;
	}
	
	/**
	 * Appends in place to the list given to setItemBos, so setItemBos must first be called with a
	 * non-null list that can be modified.
	 */
	public void addItemBos(List<ItemBo> itemBos) {
		this.itemBos.addAll(itemBos);
	}

	public void setBrandBos(List<BrandBo> brandBos) {
		this.brandBos = brandBos;
	}
	
	public List<BrandBo> getBrandBos() {
		return brandBos;
	}
	
	public List<ItemBo> getItemBos() {
		return itemBos;
	}
	
	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, just like an unknown type value.
		int count = 0;
		if(type == 1){
			if(itemBos != null && itemBos.size() > 0){
				count = itemBos.size();
			}
		}else if(type == 2){
			if(brandBos != null && brandBos.size() > 0){
				count = brandBos.size();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Rows are never looked up through getItem or getItemId. The listeners index itemBos or
		// brandBos by position directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(type == 1) {// item
			ItemBo itemBo = itemBos.get(position);
			// Every item that is bound is tagged with the value 1 through setFromView before it is
			// displayed.
			itemBo.setFromView(1);
			ItemViewHolder itemViewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.itemlist_item, null);
				itemViewHolder = new ItemViewHolder(convertView);
				convertView.setTag(itemViewHolder);
			} else {
				itemViewHolder = (ItemViewHolder) convertView.getTag();
			}
			// Each holder owns one ItemGoodHeadView. Clearing goodLayout before adding it again
			// keeps a recycled row from holding the same child twice.
			itemViewHolder.goodLayout.removeAllViews();
			itemViewHolder.goodLayout.addView(itemViewHolder.goodView.getView());
			itemViewHolder.goodView.setData(itemBo);

			setImageAddGood(itemBo,itemViewHolder);

			// New listeners are created on every bind so they capture this row's bo. The holder,
			// with its isClick flag, travels with the recycled view rather than with the data.
			itemViewHolder.itemAddLayout.setOnClickListener(new ItemOnClickListener(itemBo, itemViewHolder));
			itemViewHolder.shareLayout.setOnClickListener(new ItemShareOnClickListener(itemBo));
			itemViewHolder.wenanLayout.setOnClickListener(new WenAnOnClickListener(itemBo));
		}
		
		if(type == 2) {// brand
			BrandBo brandBo = brandBos.get(position);
			BrandViewHolder brandViewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.brandlist_item, null);
				brandViewHolder = new BrandViewHolder(convertView);
				convertView.setTag(brandViewHolder);
			} else {
				brandViewHolder = (BrandViewHolder) convertView.getTag();
			}
			CommonTools.showImage(context, brandBo.getBrandObjImg(), brandViewHolder.brandImg);
			brandViewHolder.brandName.setText(brandBo.getBrandName());
			brandViewHolder.brandManysell.setText(String.format(context.getString(R.string.itemlist_item_manysell), brandBo.getSellPersons()+""));
			// The brand button shows the selected state only when this brand's id is already in
			// the shared selected-brands list.
			setImageBackground(isBrandAdd(brandBo),brandViewHolder.brandAdd,brandViewHolder.brandAddTv);
			brandViewHolder.brandAddLayout.setOnClickListener(new BrandOnClickListener(brandBo,brandViewHolder));
			brandViewHolder.shareLayout.setOnClickListener(new BrandShareOnClickListener(brandBo));
		}
		
		// Whole-row clicks use the position, and the listener reads the list again when the click
		// happens.
		convertView.setOnClickListener(new DetaileOnClickListener(position));
		
		return convertView;
	}
	
	/**
	 * 当前item是否被选中
	 */
	private boolean isItemAdd(ItemBo itemBo){
		// Does a linear scan of the shared selected list by item id. A null or empty list means
		// the item is not selected.
		List<ShopItemBo> shopItemBos = ACT_NewItemList.getShopItems();
		
		if(shopItemBos != null && shopItemBos.size() > 0){
			for(int j = 0;j<shopItemBos.size();j++){
				ShopItemBo shopItemBo = shopItemBos.get(j);
				if(shopItemBo.getItemId() == itemBo.getItemId()){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 当前brand是否被选中
	 */
	private boolean isBrandAdd(BrandBo brandBo){
		// Works like isItemAdd, but compares brand ids against the shared selected-brands list.
		List<ShopBrandBo> shopBrandBos = ACT_NewItemList.getShopBrands();
		
		if(shopBrandBos != null && shopBrandBos.size() > 0){
			for(int j = 0;j<shopBrandBos.size();j++){
				ShopBrandBo shopBrandBo = shopBrandBos.get(j);
				if(shopBrandBo.getBrandId() == brandBo.getBrandId()){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 添加到已选栏item中
	 */
	private void addItem(ItemBo itemBo){
		// The new entry goes in at index 0, so the latest selection appears first. There is no
		// duplicate check here; the add path is only taken when isItemAdd was false at click time.
		if(itemBo != null){
			ShopItemBo shopItemBo = new ShopItemBo();
			shopItemBo.setItemId(itemBo.getItemId());
			shopItemBo.setShopId(Integer.parseInt(shopId));
			shopItemBo.setItemMainImg(itemBo.getItemImg());
			shopItemBo.setStock(itemBo.getStock());
			ACT_NewItemList.getShopItems().add(0,shopItemBo);
		}
	}
	
	/**
	 * 已选栏中移除商品
	 */
	private void delItem(ItemBo itemBo){
		// Removes only the first entry with a matching id and stops. It assumes getShopItems
		// returns a non-null list.
		List<ShopItemBo> shopItemBos = ACT_NewItemList.getShopItems();
		for(int i = 0;i<shopItemBos.size();i++){
			ShopItemBo shopItemBo = shopItemBos.get(i);
			if(shopItemBo.getItemId() == itemBo.getItemId()){
				shopItemBos.remove(shopItemBo);
				break;
			}
		}
	}
	
	/**
	 * 添加到已选栏brand中
	 */
	private void addBrand(BrandBo brandBo){
		if(brandBo != null){
			ShopBrandBo shopBrandBo = new ShopBrandBo();
			shopBrandBo.setBrandId(brandBo.getBrandId());
			shopBrandBo.setShopId(Integer.parseInt(shopId));
			shopBrandBo.setBrandImgs(brandBo.getBrandImgs());
			ACT_NewItemList.getShopBrands().add(0,shopBrandBo);
		}
	}
	
	/**
	 * 已选栏中移除品牌
	 */
	private void delBrand(BrandBo brandBo){
		// Works like delItem: it removes the first brand entry with a matching id and stops.
		List<ShopBrandBo> shopBrandBos = ACT_NewItemList.getShopBrands();
		for(int i = 0;i<shopBrandBos.size();i++){
			ShopBrandBo shopBrandBo = shopBrandBos.get(i);
			if(shopBrandBo.getBrandId() == brandBo.getBrandId()){
				shopBrandBos.remove(shopBrandBo);
				break;
			}
		}
	}
	
	/**
	 * 变更添加按钮图片
	 */
	private void setImageBackground(boolean isItem,ImageView img,TextView tv){
		// true shows the ok drawable with the "has been added" text, and false shows the add
		// drawable with the "not added" text.
		if(isItem){
			img.setImageResource(R.drawable.ok);
			tv.setText(context.getString(R.string.itemlist_item_hasbeenadd));
		}else{
			img.setImageResource(R.drawable.add);
			tv.setText(context.getString(R.string.itemlist_item_notadd));
		}
	}

	/**
	 * 变更添加按钮图片
	 */
	private void setImageAddGood(ItemBo itemBo,ItemViewHolder itemViewHolder){
		// When total stock is 0 or below, the button controls restocking instead. For example,
		// restockStatus 0 shows the add-restock icon; restockStatus 1 with restockTotal 5 shows
		// the delete icon and the text "5" followed by the addgood string.
		if (itemBo.getTotalStock() <= 0) {//是否售罄
			if (itemBo.getRestockStatus() == 0) {//是否添加补货
				itemViewHolder.itemAddImg.setImageResource(R.drawable.icon_addgood);
				itemViewHolder.itemAddTv.setText(context.getString(R.string.itemlist_item_addgood));
			} else {
				itemViewHolder.itemAddImg.setImageResource(R.drawable.icon_delgood);
				itemViewHolder.itemAddTv.setText(itemBo.getRestockTotal() + context.getString(R.string.itemlist_item_addgood));
			}
		} else {
			// Items in stock fall back to the normal added or not-added state.
			setImageBackground(isItemAdd(itemBo), itemViewHolder.itemAddImg, itemViewHolder.itemAddTv);
		}
	}
	
	/**
	 * 单个添加商品
	 */
	private void itemShelves(final ItemViewHolder vh,final ItemBo bo){
		try {
			FilterVipModel model = new FilterVipModel();
			// The add only goes ahead when FilterVipModel reports no interception. isClick is
			// cleared as soon as that result arrives, whichever way it goes.
			model.shelvesFilter(context, 1, new FilterVipModel.FilterListener() {
				
				@Override
				public void onResult(boolean isIntercept) {
					vh.isClick = false;
					if(!isIntercept){
						try{
							// An item id of 0 is rejected with a toast before any request is sent.
							if(bo.getItemId() == 0){
								CommonTools.showShortToast(context, R.string.error_additem_failures);
								return;
							}
						}catch(Exception e){e.printStackTrace();}
						
						// The item is marked selected before the request is sent. onNotConnected
						// and onFailure set it back to 0.
						bo.setSelected(1);
						final ShopItemBo shopItemBo = new ShopItemBo();
						shopItemBo.setItemId(bo.getItemId());
						shopItemBo.setShopId(Integer.parseInt(shopId));
						shopItemBo.setItemMainImg(bo.getItemImg());
						
						// The payload is a one-element JSON array holding shopId (as a string),
						// itemId and itemMainImg. It is URL-encoded into the json query parameter,
						// so characters such as brackets and quotes are escaped.
						JSONArray jsonArray = new JSONArray();
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("shopId", shopId);
							jsonObject.put("itemId", bo.getItemId());
							jsonObject.put("itemMainImg", bo.getItemImg());
							jsonArray.put(jsonObject);
						} catch (JSONException e) {	e.printStackTrace();}
						String url = addItemUrl + "?json="+Uri.encode(jsonArray.toString());
						helper.getNoErrorMsgLogin(url, new HttpHelper.CallBack() {
							
							@Override
							public void onSuccess(JSONObject resultJson) {
								// The shared list changes only here, after the server succeeds.
								// The button is then redrawn from that list instead of being set
								// directly.
								addItem(bo);
								CommonTools.showShortToast(context, context.getString(R.string.add_item_success));
								vh.isClick = false;

								setImageBackground(isItemAdd(bo),vh.itemAddImg, vh.itemAddTv);

								if(itemChangeListener != null){// 商品被添加、删除通知
									itemChangeListener.selectCheaned(1,shopItemBo);
								}
							}
							
							@Override
							public void onNotConnected() {
								vh.isClick = false;
								bo.setSelected(0);
							}

							@Override
							public void onFailure(int resultCode, String errorMsg) {
								vh.isClick = false;
								bo.setSelected(0);

								// For result code 15 the server's message goes to
								// FilterVipModel.shelvesFilter; any other code shows it as a
								// toast.
								if (resultCode == 15) {
									new FilterVipModel().shelvesFilter(context, errorMsg);
								}else {
									CommonTools.showShortToast(context, errorMsg);
								}
							}
						});
					}
				}
			});
		} catch (Exception e) {e.printStackTrace();}
	}
	
	private void itemDel(final ItemViewHolder vh,final ItemBo bo){
		// The item is marked unselected before the request and set back to 1 if the request fails
		// or there is no connection. Neither failure case shows a message.
		bo.setSelected(0);
		final ShopItemBo shopItemBo = new ShopItemBo();
		shopItemBo.setItemId(bo.getItemId());
		shopItemBo.setShopId(Integer.parseInt(shopId));
		shopItemBo.setItemMainImg(bo.getItemImg());
		
		// shopId and itemId are joined into the query string as they are, with no encoding.
		String url = delItemUrl +"?shopId="+shopId+"&itemId="+bo.getItemId();
		helper.getLogin(url, new HttpHelper.CallBack() {
			
			@Override
			public void onSuccess(JSONObject resultJson) {
				// The removal from the shared list and the listener call with 0 happen only after
				// the server confirms.
				delItem(bo);
				CommonTools.showShortToast(context, context.getString(R.string.del_item_success));
				vh.isClick = false;
				setImageBackground(isItemAdd(bo),vh.itemAddImg, vh.itemAddTv);

				if(itemChangeListener != null){// 商品被删除通知
					itemChangeListener.selectCheaned(0,shopItemBo);
				}
			}
			
			@Override
			public void onNotConnected() {
				vh.isClick = false;
				bo.setSelected(1);
			}
			
			@Override
			public void onFailure(int resultCode, String errorMsg) {
				vh.isClick = false;
				bo.setSelected(1);
			}
		});
	}
	
	/**
	 * Same flow as itemShelves for a brand, without the FilterVipModel check. A brand id of 0 is
	 * rejected with a toast.
	 */
	private void addBrand(final BrandViewHolder vh,final BrandBo brandBo){

		try{
			if(brandBo.getBrandId() == 0){
				CommonTools.showShortToast(context, R.string.error_additem_failures);
				return;
			}
		}catch(Exception e){e.printStackTrace();}

		// The brand is marked selected before the request and set back to 0 by both failure
		// callbacks.
		brandBo.setSelected(1);
		final ShopBrandBo shopBrandBo = new ShopBrandBo();
		shopBrandBo.setBrandId(brandBo.getBrandId());
		shopBrandBo.setShopId(Integer.parseInt(shopId));
		shopBrandBo.setBrandImgs(brandBo.getBrandImgs());
		
		// The payload has the same shape as the item add, with brandId and brandImgs in place of
		// the item fields.
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("shopId", shopId);
			jsonObject.put("brandId", brandBo.getBrandId());
			jsonObject.put("brandImgs", brandBo.getBrandImgs());
	        jsonArray.put(jsonObject);
		} catch (JSONException e) {	e.printStackTrace();}
		String url = addBrandUrl + "?json="+Uri.encode(jsonArray.toString());
		helper.getLogin(url, new HttpHelper.CallBack() {
			
			@Override
			public void onSuccess(JSONObject resultJson) {
				// Calls the one-argument addBrand, which puts the brand at the front of the shared
				// selected-brands list.
				addBrand(brandBo);
				CommonTools.showShortToast(context, context.getString(R.string.add_item_success));
				vh.isClick = false;

				setImageBackground(isBrandAdd(brandBo),vh.brandAdd,vh.brandAddTv);

				if(brandChangeListener != null){// 品牌被添加、删除通知
					brandChangeListener.selectCheaned(1, shopBrandBo);
				}
			}
			
			@Override
			public void onNotConnected() {
				vh.isClick = false;
				brandBo.setSelected(0);
			}
			
			@Override
			public void onFailure(int resultCode, String errorMsg) {
				vh.isClick = false;
				brandBo.setSelected(0);
			}
		});
	}
	
	private void delBrand(final BrandViewHolder vh, final BrandBo brandBo) {
		// The brand is marked unselected before the request and set back to 1 on failure or when
		// there is no connection. No message is shown.
		brandBo.setSelected(0);
		final ShopBrandBo shopItemBo = new ShopBrandBo();
		shopItemBo.setBrandId(brandBo.getBrandId());
		shopItemBo.setShopId(Integer.parseInt(shopId));
		shopItemBo.setBrandImgs(brandBo.getBrandImgs());
		
		String url = delBrandUrl +"?shopId="+shopId+"&brandId="+brandBo.getBrandId();
		helper.getLogin(url, new HttpHelper.CallBack() {
			
			@Override
			public void onSuccess(JSONObject resultJson) {
				// The one-argument delBrand removes the first shared entry with a matching id, and
				// the button is redrawn from the list.
				delBrand(brandBo);
				CommonTools.showShortToast(context, context.getString(R.string.del_item_success));
				vh.isClick = false;
				setImageBackground(isBrandAdd(brandBo),vh.brandAdd,vh.brandAddTv);
				
				if(brandChangeListener != null){// 品牌被删除通知
					brandChangeListener.selectCheaned(0, shopItemBo);
				}
			}
			
			@Override
			public void onNotConnected() {
				vh.isClick = false;
				brandBo.setSelected(1);
			}
			
			@Override
			public void onFailure(int resultCode, String errorMsg) {
				vh.isClick = false;
				brandBo.setSelected(1);
			}
		});
	}
	
	/**
	 * 嵌套内容视图
	 */
	class ItemViewHolder {
		NetworkImageView itemImg;
		LinearLayout shareLayout,itemAddLayout,wenanLayout;
		ImageView itemAddImg;
		TextView itemAddTv;
		/**
		 * Guards against repeated taps: clicks are ignored while it is true, and each request
		 * callback resets it.
		 */
		boolean isClick = false;
			ItemGoodHeadView goodView;
		private LinearLayout goodLayout;
			
		public ItemViewHolder(View convertView){
			shareLayout = (LinearLayout) convertView.findViewById(R.id.itemlist_item_share_layout);
			wenanLayout = (LinearLayout) convertView.findViewById(R.id.itemlist_item_plan_layout);
			itemAddLayout = (LinearLayout) convertView.findViewById(R.id.itemlist_item_add_layout);
			itemAddImg = (ImageView) convertView.findViewById(R.id.itemlist_item_add_img);
			itemAddTv = (TextView) convertView.findViewById(R.id.itemlist_item_add_tv);

			goodLayout = (LinearLayout) convertView.findViewById(R.id.item_good_layout);
			// Each holder builds its own ItemGoodHeadView; getView puts it into goodLayout on
			// every bind.
			goodView = new ItemGoodHeadView(context);
		}
	}
	
	class BrandViewHolder {
		BigNetworkImageView brandImg;
		TextView brandName,brandAddTv,brandManysell;
		ImageView brandAdd;
		LinearLayout brandAddLayout,shareLayout;
		/**
		 * Serves as the brand row's repeated-tap guard, set by BrandOnClickListener and cleared by
		 * the request callbacks.
		 */
		boolean isClick = false;
			
		public BrandViewHolder(View convertView){
			brandImg = (BigNetworkImageView) convertView.findViewById(R.id.brandlist_item_img);
			brandName = (TextView) convertView.findViewById(R.id.brandlist_item_name);
			brandAdd = (ImageView) convertView.findViewById(R.id.brandlist_item_add_img);
			brandAddTv = (TextView) convertView.findViewById(R.id.brandlist_item_add_tv);
			brandManysell = (TextView) convertView.findViewById(R.id.brandlist_item_manysell);
			brandAddLayout = (LinearLayout) convertView.findViewById(R.id.brandlist_item_add_layout);
			shareLayout = (LinearLayout) convertView.findViewById(R.id.brandlist_item_share_layout);
		}
	}
	
	class DetaileOnClickListener implements View.OnClickListener{
		private int position;
		
		public DetaileOnClickListener(int position){
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			
			if(type == 1){
				// The item is looked up at click time, so a list replaced after binding is indexed
				// with the new contents.
				int itemId = itemBos.get(position).getItemId();
				ACT_ItemDetail.launch(context, itemId,0,false);
			}
			
			if(type == 2){
				// The brand detail screen receives a new ShopBrandBo holding only the id, name and
				// images.
				ShopBrandBo shopBrandBo = new ShopBrandBo();
				BrandBo brandBo = brandBos.get(position);
				shopBrandBo.setBrandId(brandBo.getBrandId());
				shopBrandBo.setBrandName(brandBo.getBrandName());
				shopBrandBo.setBrandImgs(brandBo.getBrandImgs());
				ACT_MyShopBrandItems.launch(context, 0 ,shopBrandBo,2);
			}
		}
	}
	
	class ItemOnClickListener implements View.OnClickListener{
		private ItemViewHolder holder;
		private ItemBo itemBo;
		
		public ItemOnClickListener(ItemBo itemBo,ItemViewHolder holder){
			this.itemBo = itemBo;
			this.holder = holder;
		}
		
		@Override
		public void onClick(View v) {
			// A tap while a request from this view is still in flight is ignored.
			if(!holder.isClick){
				holder.isClick = true;

				if (itemBo.getTotalStock() <= 0) {
					int model;
					// Restock status 0 sends model 1 and any other status sends model 2. On
					// success the status flips the other way.
					if (itemBo.getRestockStatus() != 0) {
						model = 2;
					}else {
						model = 1;
					}

					MyShopModel.getInstance(context).setAddOrDelRestock(itemBo.getItemId(), model, new MyShopModel.LoadCountCallBack() {
						@Override
						public void onSuccess(int count) {
							holder.isClick = false;
							// Flips 0 to 1 and any other value to 0. It stores the returned count
							// as the restock total, then redraws the button.
							itemBo.setRestockStatus(itemBo.getRestockStatus() == 0 ? 1 : 0);
							itemBo.setRestockTotal(count);

							setImageAddGood(itemBo,holder);
						}

						@Override
						public void onFailure() {
							holder.isClick = false;
						}
					});

				}else {
					// In-stock items toggle: if already in the shared selection they are removed,
					// otherwise they are added.
					if (isItemAdd(itemBo)) {
						itemDel(holder, itemBo);
					} else {
						itemShelves(holder, itemBo);
					}
				}
			}
		}
	}
	
	class ItemShareOnClickListener implements View.OnClickListener{
		private ItemBo itemBo;
		
		public ItemShareOnClickListener(ItemBo itemBo){
			this.itemBo = itemBo;
		}
		
		@Override
		public void onClick(View v) {
			// No popup opens while another share popup opened from this adapter is still showing.
			if(itemBo != null && !isShow){
				final WeChatPopuWindow popuWindow = new WeChatPopuWindow(context);
				ShopItemBo shopItemBo = new ShopItemBo();
				shopItemBo.setItemId(itemBo.getItemId());
				shopItemBo.setItemName(itemBo.getItemName());
				shopItemBo.setItemMainImg(itemBo.getItemImg());
				shopItemBo.setPrice(itemBo.getItemPrice());
				shopItemBo.setShopId(ObleToApp.getInstance().getShopSummaryBo().getShopId());
				
				String qrPath = "";
				// The image passed to the popup is the first large image when there is one,
				// otherwise the main item image.
				if(itemBo.getBigImgList() != null && itemBo.getBigImgList().size() > 0){
					qrPath =itemBo.getBigImgList().get(0);
				}else{
					qrPath = itemBo.getItemImg();
				}
				// When the item type is "1", the item's stored commission is used as it is.
				// Otherwise it is price times commission point divided by 100; for example, price
				// 80.0 and point 15 give 12.0. The result is formatted by
				// CommonTools.doubleToString with 2.
				double commossion=0.0;
				if("1".equals(itemBo.getItemType())){
					commossion=itemBo.getsCommission();
				}else{
					commossion=(itemBo.getItemPrice()*itemBo.getCommissionPoint())/100.0;
				}
				shopItemBo.setShareProfit(CommonTools.doubleToString(2, commossion));
				popuWindow.shartItem(shopItemBo, qrPath, 2);
				popuWindow.show(v);
				// Flipped rather than set to true, so the flag stays correct only while each show
				// is followed by exactly one dismiss.
				isShow = !isShow;
				popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						popuWindow.popuwindowDismiss();
						isShow = !isShow;
					}
				});
			}
		}
	}
	
	/**
	 * Opens ACT_WenAn for the item, with the same choice of image used by the share popup set as
	 * its qr image.
	 */
	class WenAnOnClickListener implements View.OnClickListener{
		private ItemBo itemBo;

		public WenAnOnClickListener(ItemBo itemBo){
			this.itemBo = itemBo;
		}

		@Override
		public void onClick(View v) {
			ShopItemBo shopItemBo = new ShopItemBo();
			shopItemBo.setItemId(itemBo.getItemId());
			shopItemBo.setItemName(itemBo.getItemName());
			shopItemBo.setItemMainImg(itemBo.getItemImg());
			shopItemBo.setPrice(itemBo.getItemPrice());
			shopItemBo.setShopId(ObleToApp.getInstance().getShopSummaryBo().getShopId());

			String qrPath = "";
			if(itemBo.getBigImgList() != null && itemBo.getBigImgList().size() > 0){
				qrPath =itemBo.getBigImgList().get(0);
			}else{
				qrPath = itemBo.getItemImg();
			}
			shopItemBo.setQrImg(qrPath);
			ACT_WenAn.launch(shopItemBo, context);
		}
	}
	
	class BrandOnClickListener implements View.OnClickListener{
		private BrandViewHolder holder;
		private BrandBo bo;
		
		public BrandOnClickListener(BrandBo bo,BrandViewHolder holder){
			this.bo = bo;
			this.holder = holder;
		}
		
		@Override
		public void onClick(View v) {
			// Brand taps use the same in-flight guard as items: the shared selected list decides
			// between remove and add.
			if(!holder.isClick){
				holder.isClick = true;
				if(isBrandAdd(bo)){
					delBrand(holder, bo);
				}else{
					addBrand(holder, bo);
				}
			}
		}
	}
	
	class BrandShareOnClickListener implements View.OnClickListener{
		private BrandBo bo;
		
		public BrandShareOnClickListener(BrandBo bo){
			this.bo = bo;
		}
		
		@Override
		public void onClick(View v) {
			// Shares a brand through the same popup guard as item sharing. shopId is converted
			// back to an integer for the shared entry.
			if(bo != null && !isShow){
				ShopBrandBo shopBrandBo = new ShopBrandBo();
				shopBrandBo.setBrandId(bo.getBrandId());
				shopBrandBo.setBrandName(bo.getBrandName());
				shopBrandBo.setBrandImgs(bo.getBrandImgs());
				shopBrandBo.setShopId(Integer.valueOf(shopId));
				final WeChatPopuWindow popuWindow = new WeChatPopuWindow(context);
				popuWindow.shartBrandItem(shopBrandBo);
				popuWindow.show(v);
				isShow = !isShow;
				popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						popuWindow.popuwindowDismiss();
						isShow = !isShow;
					}
				});
			}
		}
	}

	/**
	 * 选中商品变化时通知
	 */
	public interface SelectItemChangeListener{
		public void selectCheaned(int cType,ShopItemBo shopItemBo);
	}

	/**
	 * 选中品牌变化时通知
	 */
	public interface SelectBrandChangeListener {
		/**
		 * Follows the same convention as the item listener for brands: 1 after an add, 0 after a
		 * removal.
		 */
		public void selectCheaned(int cType,ShopBrandBo shopBrandBo);
	}
	
}
