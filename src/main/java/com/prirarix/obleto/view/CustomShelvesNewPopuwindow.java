/*
 * Shows a full-screen, dimmed popup with a four-column drag grid of either the shop's items (type
 * 1) or its brands (type 2), so the owner can delete entries or drag them into a new order. The
 * lists belong to this popup and are filled by the add methods. showItemLayout or showBrandLayout
 * then starts thumbnail downloads, and each bitmap that arrives refreshes the grid. The inner
 * adapter reads the shared lists, reorders them on drag and sets isSort; when the popup is
 * dismissed, a set flag sends one POST of the new order. Deletes go to the server first, and only
 * on success do they change the local list and notify the listener.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.itemlist.ACT_NewItemList;
import com.prirarix.obleto.adapter.DragGridBaseAdapter;
import com.prirarix.obleto.bo.BaseObject;
import com.prirarix.obleto.bo.ShopBrandBo;
import com.prirarix.obleto.bo.ShopBrandJsonBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.bo.ShopItemJsonBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.AsyncImageLoader;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.prirarix.obleto.utils.CommonTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Must be built only after ObleToApp holds a shop summary, because the shopId field initializer
 * reads it during construction.
 */
public class CustomShelvesNewPopuwindow extends PopupWindow {

	private View view;
	private DragGridView itemGv;
	private List<ShopItemBo> itemBos;
	private List<ShopBrandBo> brandBos;
	private Activity activity;
	private ShelvesAdapter adapter;
	private String delItemUrl = "https://app.shop.example/shopapp/app/removeshopitem.json";
	private String delBrandUrl = "https://app.shop.example/shopapp/app/removeshopbrand.json";
	private String saveItemSortUrl = "https://app.shop.example/shopapp/app/sortshopitem.json";
	private String saveBrandSortUrl = "https://app.shop.example/shopapp/app/sortshopbrand.json";
	/**
	 * Set to true by a drag reorder and read on dismiss; a failed or offline save sets it back to
	 * true, so the next dismiss sends the order again.
	 */
	public boolean isSort;
	private int imgHeight;
	private ImageView backGroundImg;

	private AsyncImageLoader loader;
	private int column = 4;
	/**
	 * Read once per instance, so every delete and sort request from this popup uses the shop id
	 * captured at construction.
	 */
	private String shopId = ObleToApp.getInstance().getShopSummaryBo().getShopId() + "";
	private int verticalSpacing;
	/**
	 * Selects the data set: 1 means itemBos, 2 means brandBos; any other value gives the adapter
	 * zero rows and makes every type branch a no-op.
	 */
	private int type;
	private int imgWidth;
	private int layoutWidth;
	private int layoutHeight;
	private int paddingLeft = 5;
	
	/**
	 * Order matters: the lists must exist before init() builds the adapter that reads them, and
	 * setLayout() needs itemGv, which init() looks up.
	 */
	public CustomShelvesNewPopuwindow(final Activity activity, int type) {
		this.activity = activity;
		isSort =false;
		verticalSpacing = CommonTools.dp2px(activity, 23);
		this.type = type;
		layoutWidth = activity.getResources().getDisplayMetrics().widthPixels ;
		layoutHeight = activity.getResources().getDisplayMetrics().heightPixels ;
		view = LayoutInflater.from(activity).inflate(R.layout.item_new_selves,
				null);
		brandBos = new ArrayList<ShopBrandBo>();
		itemBos =new ArrayList<ShopItemBo>();
		init();
		setLayout();
		

	}

	private void setLayout() {
		Rect frame = new Rect();
        // The visible frame's top edge is the status bar height, which is added to the grid's top
        // margin below.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int marginLeft = CommonTools.dp2px(activity, 15);
		int statusBarHeight = frame.top ;
		int marginTop = statusBarHeight + CommonTools.dp2px(activity, 90);
		int marginRight =marginLeft;
		int marginButtom = CommonTools.dp2px(activity, 80);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.itemGv.getLayoutParams();
		lp.leftMargin = marginLeft;
		lp.topMargin = marginTop;
		lp.rightMargin = marginRight;
		lp.bottomMargin = marginButtom;
		this.itemGv.setLayoutParams(lp);

		// Fits four equal square cells across the screen, using verticalSpacing as the gap between
		// columns too; e.g. width 1080, margins 45 each and spacing 69 give (1080-45-45-69*3)/4 =
		// 783/4 = 195 with integer division.
		imgWidth = (layoutWidth - marginLeft - marginRight - verticalSpacing*(column-1)) / column;
		imgHeight = imgWidth ;
	}

	private void init() {
		this.setContentView(view);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		setAnimationStyle(R.style.itemlist_style);
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// 0x88 alpha over black gives a translucent backdrop behind the grid.
		ColorDrawable dw = new ColorDrawable(0x88000000); 
		this.setBackgroundDrawable(dw);
		update();
		// A tap on the root view, outside any grid cell, closes the popup.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) { 
				dismiss();
			}
		});
		
		this.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Undoes the 0.5 alpha dim that the show methods put on the activity window.
				WindowManager.LayoutParams  lp =activity.getWindow().getAttributes();
				lp.alpha = 1.0f;
				activity.getWindow().setAttributes(lp);
				// persist the new order if items were dragged
				if(isSort){
					// The flag is cleared before the request starts, so a second dismiss cannot
					// send the same order twice; the save callbacks set it again on failure.
					isSort =false;
					if(type==1)saveItemSort(itemBos);
					if(type==2)saveBrandSort(brandBos);
				}
				dismiss();
			}
		});
		itemGv = (DragGridView) view.findViewById(R.id.item_shelves_new_gridview);
		itemGv.setNumColumns(column);
		itemGv.setColumnWidth(imgWidth);
		itemGv.setVerticalSpacing(verticalSpacing);
		itemGv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter keeps its own copy of type, which is fixed at construction.
		adapter = new ShelvesAdapter(activity,type);
		itemGv.setAdapter(adapter);
		itemGv.setOnItemClickListener(null);
		backGroundImg = (ImageView) view.findViewById(R.id.item_shelves_empty_img);
		loader = new AsyncImageLoader(activity);
		
	}

	/**
	 * Reads and mutates the outer itemBos/brandBos directly, so the order the user drags into is
	 * the order that saveItemSort or saveBrandSort sends.
	 */
	class ShelvesAdapter extends BaseAdapter implements DragGridBaseAdapter {

		private Context context;
		private int type;
		private Bitmap stockBt;
		
		public ShelvesAdapter(Context context, int type) {
			this.context = context;
			this.type = type;
			// Decoded and rounded once per adapter and shared by every cell's stock badge.
			stockBt = BitmapFactory.decodeResource(context.getResources(), R.drawable.out_of_stock);
			stockBt = BitmapTools.toRoundCorner(stockBt, 6);
		}

		@Override
		public int getCount() {
			if (type == 1) {
				return itemBos.size();
			}
			if (type == 2) {
				return brandBos.size();
			}
			return 0;
		} 

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View contentView, ViewGroup arg2) {
			// A fresh cell is inflated on every call and contentView is ignored, so no stale
			// visibility or bitmap carries over from a recycled row.
			View view = LayoutInflater.from(context).inflate(
					R.layout.shelves_new_item, null);
			final ViewHolder holder = new ViewHolder(view);

			if (type == 1) {
				// Items with zero or negative stock show the out-of-stock badge; brands never do.
				if(itemBos.get(position).getStock()<=0){
					holder.stockImg.setVisibility(View.VISIBLE);
				}else{
					holder.stockImg.setVisibility(View.GONE);
				}
				// The bitmap stays null until the thumbnail download sets it, so the cell stays
				// blank until loadItemImg's callback refreshes the grid.
				Bitmap bitmap = itemBos.get(position).getBitmap(imgWidth,imgWidth);
				if (bitmap != null)	{
					holder.itemImg.setImageBitmap(bitmap);
				}
			}
			if (type == 2) {
				holder.stockImg.setVisibility(View.GONE);
				Bitmap bitmap = brandBos.get(position).getBitmap(imgWidth,imgWidth);
				if (bitmap != null)	{
					holder.itemImg.setImageBitmap(bitmap);
				}
			}

			// The listener captures this cell's position; because every reorder or delete calls
			// notifyDataSetChanged, the cells are rebuilt and the positions stay current.
			holder.delImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if (type == 1){				
						 delItem(itemBos.get(position));
					}
					if (type == 2){
						delBrand(brandBos.get(position));
					}
				}
			});
			// The cell being dragged is hidden while the drag grid draws its floating copy.
			if (position == mHidePosition) {
				view.setVisibility(View.GONE);
			} 
			return view;
		}

		private void delBrand(final ShopBrandBo bo) {
			HttpHelper helper = new HttpHelper(context);
			// The delete is sent as a GET with shopId and brandId as query parameters.
			String deleteUrl =delBrandUrl +"?shopId="+shopId+"&brandId="+bo.getBrandId();
			helper.getLogin(deleteUrl, new HttpHelper.CallBack() {

				@Override
				public void onSuccess(JSONObject obj) {
					CommonTools.showShortToast(context, context.getString(R.string.del_item_success));
					// The local list changes only after the server confirms; on failure or no
					// connection nothing happens and the brand stays in the grid.
					delBrandData(bo); 
					if(brandChangeListener!=null)
						brandChangeListener.brandChanged(bo); 
					
				}

				@Override
				public void onNotConnected() {
				}

				@Override
				public void onFailure(int errorCode, String errorMsg) {
				}
			});
		}

		private void delItem(final ShopItemBo bo) {
			HttpHelper helper = new HttpHelper(context);
			// Same flow as delBrand, keyed by itemId.
			String delUrl =delItemUrl+"?shopId="+shopId+"&itemId="+bo.getItemId();
			helper.getLogin(delUrl, new HttpHelper.CallBack() {

				@Override
				public void onSuccess(JSONObject obj) {
					CommonTools.showShortToast(context, context.getString(R.string.del_item_success));
					delItemData(bo); 
					if(itemChangeListener!=null)
						itemChangeListener.itemChanged(bo); 
				}

				@Override
				public void onNotConnected() {
				}

				@Override
				public void onFailure(int errorCode, String errorMsg) {
				}
			});
			
		}

		/**
		 * -1 means no cell is hidden; setHideItem sets it from the drag grid.
		 */
		private int mHidePosition = -1; 

		class ViewHolder { 
			ImageView  itemImg;
			ImageView  delImg;
			ImageView  stockImg;
			public ViewHolder(View v) {
				itemImg = (ImageView) v.findViewById(R.id.shelves_item_new_icon_img);
				delImg = (ImageView) v.findViewById(R.id.shelves_item_new_del_img);
				// Each image is forced to imgWidth by imgHeight, which are equal, so every cell is
				// square.
				RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) itemImg.getLayoutParams();
				lp.width = imgWidth;
				lp.height = imgHeight;
				itemImg.setLayoutParams(lp); 
				stockImg = (ImageView) v.findViewById(R.id.shelves_item_stock_img);
				stockImg.setImageBitmap(stockBt);
				stockImg.setVisibility(View.GONE);
			} 
		}

		@Override
		public void reorderItems(int from, int to) {
			if (type == 1)
			{
				ShopItemBo bo = itemBos.get(from);
				if (from > to)
				{
					for (int i = from; i > to; i--)
					{
						Collections.swap(itemBos, i, i - 1);
					}
				}else if (from < to)
				{
					for (int i = from; i < to; i++)
					{
						Collections.swap(itemBos, i, i + 1);
					}
				}
				// Set even when from equals to, so any reorder call marks the order as dirty.
				isSort =true;
				itemBos.set(to, bo);
			}
			if (type == 2)
			{
				ShopBrandBo bo = brandBos.get(from);
				if (from > to)
				{
					for (int i = from; i > to; i--)
					{
						Collections.swap(brandBos, i, i - 1);
					}
				}else if (from < to)
				{
					for (int i = from; i < to; i++)
					{
						Collections.swap(brandBos, i, i + 1);
					}
				}
				isSort =true;
				brandBos.set(to,bo);
			}
		}

		@Override
		public void setHideItem(int hidePosition) {
			this.mHidePosition = hidePosition;
			notifyDataSetChanged();
		}

	}

	  
	/**
	 * Sends only shopId and itemId per entry, in list order; the list position is the new sort
	 * order.
	 */
	public void saveItemSort( List<ShopItemBo> itemBos) {
		String json;
		try {
			Gson gson = new Gson();
			List<ShopItemJsonBo> itemBosParam =new ArrayList<ShopItemJsonBo>();
			itemBosParam.clear();
			// A null list serializes as an empty array rather than failing.
			if( itemBos != null ){
				for(int i=0;i<itemBos.size();i++){
					ShopItemBo bo=itemBos.get(i);
					ShopItemJsonBo tempBo = new ShopItemJsonBo();
					tempBo.setShopId(bo.getShopId());
					tempBo.setItemId(bo.getItemId());
					itemBosParam.add(tempBo);
				}
			}
			json = gson.toJson(itemBosParam);
			//过滤掉没用的字段
			json= json.replaceAll("\\,\"errorCode\":0", "") ;
		} catch (Exception e1) {
			e1.printStackTrace();
			CommonTools.showShortToast(activity, activity.getString(R.string.operate_error));
			// If serialization fails, the user sees a toast and nothing is posted; isSort has
			// already been cleared by the dismiss listener.
			return;
		}

		Map<String,String> mMap = new HashMap<String, String>();
		// The whole array goes as a single form field named json.
		mMap.put("json",json);
		HttpHelper helper = new HttpHelper(activity);
		helper.postLogin(saveItemSortUrl, mMap, new HttpHelper.CallBack() {

			@Override
			public void onSuccess(JSONObject obj) {
				try {
					BaseObject object = new Gson().fromJson(obj.toString(),
							BaseObject.class); 
					// On success the activity's shared item list is replaced with this popup's
					// order, so that screen matches what the server saved.
					ACT_NewItemList.getShopItems().clear();
					ACT_NewItemList.getShopItems().addAll(itemBos);
					CommonTools.showShortToast(activity,activity.getString(R.string.myshop_item_success_msg));
				} catch (Exception e) {
					e.printStackTrace();
					CommonTools.showShortToast(activity,activity.getString(R.string.myshop_item_failed_msg));
				}
			}

			@Override
			public void onNotConnected() {
				// Leaving isSort true makes the next dismiss of the popup send the order again.
				isSort = true;
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				isSort = true;
			}
		});
	}

	/**
	 * Works like saveItemSort for brands, but with no null check and no errorCode stripping; a
	 * null list throws inside the try, which shows the failure toast and posts nothing.
	 */
	public void saveBrandSort( List<ShopBrandBo> brandBos) {
		String json;
		try {
			List<ShopBrandJsonBo> itemBosParam =new ArrayList<ShopBrandJsonBo>();
			itemBosParam.clear();
			for(int i=0;i<brandBos.size();i++){
				ShopBrandBo bo=brandBos.get(i);
				ShopBrandJsonBo tempBo = new ShopBrandJsonBo();
				tempBo.setShopId(bo.getShopId());
				tempBo.setBrandId(bo.getBrandId());
				itemBosParam.add(tempBo);
			}
			Gson gson = new Gson();
			json = gson.toJson(itemBosParam);
		} catch (Exception e1) {
			e1.printStackTrace();
			CommonTools.showShortToast(activity, activity.getString(R.string.network_failure));
			return;
		}

		Map<String,String> mMap = new HashMap<String, String>();
		mMap.put("json",json);
		HttpHelper helper = new HttpHelper(activity);
		helper.postLogin(saveBrandSortUrl, mMap, new HttpHelper.CallBack() {

			@Override
			public void onSuccess(JSONObject obj) {
				try {
					BaseObject object = new Gson().fromJson(obj.toString(),
							BaseObject.class); 
					// The activity's shared brand list is replaced in the same way the item list
					// is.
					ACT_NewItemList.getShopBrands().clear();
					ACT_NewItemList.getShopBrands().addAll(brandBos);
					CommonTools.showShortToast(activity,activity.getString(R.string.myshop_brand_success_msg));
				} catch (Exception e) {
					e.printStackTrace();
					CommonTools.showShortToast(activity,activity.getString(R.string.myshop_brand_failed_msg));
				}
			}

			@Override
			public void onNotConnected() {
				isSort = true;
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				isSort = true;
			}
		});
	}
	
	/**
	 * Reapplies the focus and outside-touch flags and calls update() so a showing popup picks them
	 * up.
	 */
	private void setStatus() {
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
	}

	/**
	 * One grid row plus a spacing gap above and below; e.g. 195 + 2 * 69 = 333 pixels.
	 */
	public int getInitViewHeight(){
		int height =  imgHeight + 2 * verticalSpacing;
		return height;
	}
	
	
	public void refresh() {
		if(activity != null && this.adapter != null){
				adapter.notifyDataSetChanged();
		}
}

	private void setNumData() {
}

	/**
	 * Only the content view is hidden; the popup window stays shown.
	 */
	public void hidden(){
		view.setVisibility(View.GONE);
	}

	public void addBrandData(ShopBrandBo bo){
		// New entries go to the front, so they appear as the first grid cell.
		brandBos.add(0, bo);
		adapter.notifyDataSetChanged();
		setBrandNumData();
	}

	/**
	 * Replaces the contents in place and does not notify the adapter itself; the grid shows the
	 * new list on its next notifyDataSetChanged, such as the one each loaded thumbnail triggers.
	 */
	public void addBrandsData(List<ShopBrandBo> list){
		brandBos.clear();
		brandBos.addAll(list);
		setStatus();
	}

	/**
	 * Also switches between the grid and the empty-state image, depending on whether any brands
	 * are present.
	 */
	private void loadBrandImg() {
		if( brandBos != null && brandBos.size() >0) {
			itemGv.setVisibility(View.VISIBLE);
			backGroundImg.setVisibility(View.GONE);
			for (int i = 0; i < brandBos.size(); i++) {
				 final ShopBrandBo bo = brandBos.get(i);
				 // Each completed download stores the bitmap on its entry and refreshes the whole
				 // grid, so n thumbnails cause up to n full refreshes; a null bitmap is ignored.
				 loader.downloadImage(bo.getThumbnail(imgWidth,imgWidth), true, new AsyncImageLoader.ImageCallback() {
					 
					 @Override
					 public void onImageLoaded(Bitmap bitmap,String imageUrl) {
						 if(bitmap != null){
							 bo.setBitmap(bitmap);
							 if(adapter !=null)
								 adapter.notifyDataSetChanged();
						 }
					 }
				 });
			 }
		}else{

			itemGv.setVisibility(View.GONE);
			backGroundImg.setVisibility(View.VISIBLE);
		}
	 }

	/**
	 * Item version of loadBrandImg, with the same empty-state switch and a refresh after each
	 * download.
	 */
	private void loadItemImg() {
		if( itemBos != null && itemBos.size() >0){
			itemGv.setVisibility(View.VISIBLE);
			backGroundImg.setVisibility(View.GONE);
			for(  int i=0;i< itemBos.size();i++){
				final ShopItemBo bo = itemBos.get(i);
				loader.downloadImage(bo.getThumbnail(imgWidth,imgWidth), true, new AsyncImageLoader.ImageCallback() {

					@Override
					public void onImageLoaded(Bitmap bitmap,String imageUrl) {
						if(bitmap != null){
							bo.setBitmap(bitmap);
							if(adapter !=null)
								adapter.notifyDataSetChanged();
						}
					}
				});
			}
		}else{

			itemGv.setVisibility(View.GONE);
			backGroundImg.setVisibility(View.VISIBLE);
		}
	}

	private void setBrandNumData() {
	}

	public void addItemData(ShopItemBo bo){
		itemBos.add(0, bo);
		adapter.notifyDataSetChanged();
		setNumData();
	}

	public List<ShopItemBo> getItemList() {
		return itemBos;
	}

	public List<ShopBrandBo> getBrandList() {
		return brandBos;
	}

	public void delBrandData(ShopBrandBo bo) {
		// Matches by brandId and removes only the first match, then stops.
		for(int i=0;i<brandBos.size();i++){
			if(brandBos.get(i).getBrandId() ==bo.getBrandId()){
				brandBos.remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
		// Shows the empty-state image if this removed the last brand.
		setBackGround();
		setBrandNumData();
	}

	public void addItemsData(List<ShopItemBo> list){
		itemBos.clear();
		itemBos.addAll(list);
		setStatus();
	}

	public void delItemData(ShopItemBo bo) {
		for(int i=0;i<itemBos.size();i++){
			// Matches by itemId and removes only the first match, like delBrandData.
			if(itemBos.get(i).getItemId() ==bo.getItemId()){
				itemBos.remove(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
		setBackGround();
		setNumData();
	}

	/**
	 * Only the list selected by type decides which of the grid or the empty image is visible.
	 */
	private void setBackGround() {
		if(type==1){
			if( itemBos != null && itemBos.size() >0) { 
				itemGv.setVisibility(View.VISIBLE);
				backGroundImg.setVisibility(View.GONE);
				
			}else{ 
				itemGv.setVisibility(View.GONE);
				backGroundImg.setVisibility(View.VISIBLE);
			}
		}
		if(type==2){
			if( brandBos != null && brandBos.size() >0) {
				itemGv.setVisibility(View.VISIBLE);
				backGroundImg.setVisibility(View.GONE);
			}else{
				itemGv.setVisibility(View.GONE);
				backGroundImg.setVisibility(View.VISIBLE);
			}
		}
		
	}

	public void setAllItemNumData() {
		ObleToApp.getInstance().getShopSummaryBo();
	}

	public void setAllBrandNumData() {
		ObleToApp.getInstance().getShopSummaryBo();
	}

	/**
	 * Refreshes the grid after a caller has changed the item list in place.
	 */
	public void notifyItemData() {
		setAllItemNumData();
		adapter.notifyDataSetChanged();

	}

	public void notifyBrandData() {
		setAllBrandNumData();
		adapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Acts as a toggle: a call while showing dismisses instead, and the 0.5 dim set here is undone
	 * by the dismiss listener.
	 */
	public void showItemLayout(View parent) {
		if (!isShowing()) {
			loadItemImg();
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = 0.5f;
			lp.dimAmount = 0.5f;
			activity.getWindow().setAttributes(lp);
			int[] location=new int[2];
			// The parent's screen position sets the offsets that are passed to showAtLocation with
			// center gravity.
			parent.getLocationOnScreen(location);
			showAtLocation(parent, Gravity.CENTER, location[0], location[1] - getHeight());
		} else {
			dismiss();
		}


	}

	/**
	 * Brand version of showItemLayout, with the same toggle and dim behavior.
	 */
	public void showBrandLayout(View parent) {
		if (!isShowing()) {
			loadBrandImg();
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = 0.5f;
			lp.dimAmount = 0.5f;
			activity.getWindow().setAttributes(lp);
			int[] location=new int[2];
			parent.getLocationOnScreen(location);
			showAtLocation(parent, Gravity.CENTER, location[0], location[1] - getHeight());
		} else {
			  dismiss();
		}
	}


	/**
	 * Optional; null simply skips the notice after a successful item delete.
	 */
	private ItemChangeListener itemChangeListener;

	public interface ItemChangeListener {
 		void itemChanged(ShopItemBo bo);
 	}

 	public void setItemChangeListener(ItemChangeListener listener){
 		this.itemChangeListener=listener;
 	}

	/**
	 * Optional; null simply skips the notice after a successful brand delete.
	 */
	private BrandChangeListener brandChangeListener ;

	public interface BrandChangeListener {
 		void brandChanged(ShopBrandBo bo);
 	}

 	public void setBrandChangeListener(BrandChangeListener listener){
 		this.brandChangeListener=listener;
 	}


}
