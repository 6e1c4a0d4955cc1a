/*
 * Shows a shop's items in a four-column drag grid, lets the user reorder them, and posts the new
 * order to the server. The host calls setMoveListener and setListener before the activity is
 * created, then calls showList, which fetches the items once. getData swaps in the response's item
 * list, which SortAdapter reads through the dataSourceList field, and loadDatas fetches a
 * thumbnail sized to the cell for each item. A drag calls reorderItems, which updates the list in
 * place and sets isSort and itemSaveState, and saveSort posts the shop and item ids in list order,
 * then reports through the listener.
 */
package com.prirarix.obleto.activity.myshop;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.myshop.ACT_ItemSort.ItemMoveListener;
import com.prirarix.obleto.activity.myshop.ACT_ItemSort.ItemSortChangeListener;
import com.prirarix.obleto.adapter.DragGridBaseAdapter;
import com.prirarix.obleto.bo.BaseObject;
import com.obleto.prirarix.personalized.bo.GetShopItemResponse;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.bo.ShopItemJsonBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.AsyncImageLoader;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.view.DragGridView;
import com.prirarix.obleto.view.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 条目排序
 *
 */
public class Fragment_ItemSort extends Fragment{
	private Context mContext;
	private View v;
	private GetShopItemResponse mItemsResp;
	private String url_getItem =  URIConstants.getShopItems();
	private String url_baseSort = "https://app.shop.example/shopapp/app/sortshopitem.json";
	private ItemSortChangeListener listener;
	private SortAdapter mAdapter;

	private DragGridView dragGridView;
	private List<ShopItemBo> dataSourceList;
	private AsyncImageLoader loader;
	private int numColumns = 4;// 每行个数 默认4个
	/**
	 * Cell side in pixels, computed in the SortAdapter constructor. loadDatas also uses it to
	 * request thumbnails of that size.
	 */
	private int imgWidth;
	private int verticalSpacing = 15;
	private int paddingLeft = 5;
	private int dpi = 0;
	/**
	 * True while an order is waiting to be sent. reorderItems sets it, saveSort clears it, and a
	 * failed or unconnected post sets it back.
	 */
	public boolean isSort;
	private ImageView imgGuide;
	private List<ShopItemBo> oldList;
	private ItemMoveListener moveListener;
	/**
	 * -1 from onCreate onward, and 0 once any item has moved.
	 */
	public int itemSaveState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = getActivity();
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		int densityDpi = metrics.densityDpi;
		// Integer division: a density of 480 gives 3, and 240 truncates to 1.
		dpi = densityDpi/ DisplayMetrics.DENSITY_DEFAULT;
		itemSaveState = -1;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isSort = false;
		loader = new AsyncImageLoader(getActivity());
		dragGridView = (DragGridView)v.findViewById(R.id.item_draggridview);
		dragGridView.setNumColumns(numColumns);
		dragGridView.setVerticalSpacing(verticalSpacing*dpi);
		// The grid takes moveListener as it is now, so setMoveListener has to be called before
		// this point.
		dragGridView.setMoveListener(moveListener);
		// Only the top and bottom padding is scaled by density; the left and right padding stay at
		// 5 px.
		dragGridView.setPadding(paddingLeft, verticalSpacing*dpi, paddingLeft, verticalSpacing*dpi);
		// This placeholder list lets getCount answer until getData swaps in the server's list.
		dataSourceList = new ArrayList<ShopItemBo>();
		// The adapter constructor also sets imgWidth, which loadDatas needs later for the
		// thumbnail sizes.
		mAdapter = new SortAdapter(mContext);
		dragGridView.setAdapter(mAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.act_itemsort, null);
		return v;
	}
	
	public void setMoveListener(ItemMoveListener listener){
		moveListener = listener;
	}
	
	public void showList(){
		// The server is queried only until a response has been stored.
		if(mItemsResp == null){
			getData();
		}
	}

	public void removeLongClicked() {
		dragGridView.removeLongClicked();
	}
	
	public void setListener(ItemSortChangeListener l){
		listener = l;
	}
	
	private void getData() {
		HttpHelper hh = new HttpHelper(getActivity());
		hh.getLogin(url_getItem, new HttpHelper.CallBack() {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					mItemsResp = new Gson().fromJson(result.toString(), GetShopItemResponse.class);
					if(mItemsResp!=null){
						// Replaces the list reference instead of copying into it. The adapter and
						// reorderItems read the field on every use, so they follow the new list.
						dataSourceList = mItemsResp.getItemList();
						if (mAdapter != null)
							mAdapter.notifyDataSetChanged();
						loadDatas();
						showEmptyTip(mItemsResp.getItemList().size()<=0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonTools.showShortToast(mContext, mContext.getString(R.string.network_failure));
				}
			}
			@Override
			public void onNotConnected() {
			}
			@Override
			public void onFailure(int code, String result) {
			}
		});
	}
	
	private void showEmptyTip(boolean visiable){
	}
	
	/**
	 * Throws JSONException when errorCode is missing, which leaves mItemsResp unchanged.
	 */
	protected int parseJson(JSONObject result) throws JSONException {
		int errorcode = result.getInt("errorCode");
		Gson gson = new Gson();
		mItemsResp = gson.fromJson(result.toString(), GetShopItemResponse.class);
		return errorcode;
	}

	//异步加载图片
	protected void loadDatas(){
		if(dataSourceList!=null&&dataSourceList.size()>0){
			for (int i = 0; i < dataSourceList.size(); i++) {
				final ShopItemBo bo = dataSourceList.get(i);
				// Requests a thumbnail sized to one cell. Each callback stores its bitmap on its
				// own item and redraws the grid.
				loader.downloadImage(bo.getThumbnail(imgWidth,imgWidth),true, new AsyncImageLoader.ImageCallback() {

					@Override
					public void onImageLoaded(Bitmap bitmap, String imageUrl) {
						if (bitmap != null) {
							bo.setBitmap(bitmap);
							if (mAdapter != null)
								mAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		}
	}

	public void saveSort() {
		// Cleared before the post; onNotConnected and onFailure restore it so the order still
		// counts as unsaved.
		isSort = false;
		String json;
		try {
			Gson gson = new Gson();
			List<ShopItemJsonBo> itemBosParam = new ArrayList<ShopItemJsonBo>();
			itemBosParam.clear();
			if(dataSourceList!=null){
				for (int i = 0; i < dataSourceList.size(); i++) {
					ShopItemBo bo = dataSourceList.get(i);
					ShopItemJsonBo tempBo = new ShopItemJsonBo();
					tempBo.setShopId(bo.getShopId());
					tempBo.setItemId(bo.getItemId());
					itemBosParam.add(tempBo);
				}
			}
			// The id list is posted as is, in the json form field, with no text removed.
			json = gson.toJson(itemBosParam);
		} catch (Exception e) {
			e.printStackTrace();
			CommonTools.showShortToast(mContext, mContext.getString(R.string.operate_error));
			return;
		}
		Map<String, String> mMap = new HashMap<String, String>();
		mMap.put("json", json);
		HttpHelper hh = new HttpHelper(getActivity());
		hh.postLogin(url_baseSort, mMap, new HttpHelper.CallBack() {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					BaseObject baseObj = new Gson().fromJson(result.toString(), BaseObject.class);
					if (listener != null)
						listener.sortResult(1, true);
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null)
						listener.sortResult(1, false);
				}
			}
			@Override
			public void onNotConnected() {
				isSort = true;
			}
			@Override
			public void onFailure(int code, String result) {
				isSort = true;
			}
		});
	}
	
	class ImgBo {
		int itemId;
		Bitmap bitmap;
	}

	//Adapter
	private class SortAdapter extends BaseAdapter implements DragGridBaseAdapter{
		private LayoutInflater mInflater;
		/**
		 * Position blanked during a drag; -1 hides nothing.
		 */
		private int mHidePosition = -1;

		public SortAdapter(Context context){
			DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			mInflater = LayoutInflater.from(context);
			// For width 1080 and dpi 3 this gives (1080 - 135 - 30)/4 = 228 px per cell.
			imgWidth = (width - 3*verticalSpacing*dpi -(2*paddingLeft*dpi))/numColumns;
		}

		@Override
		public int getCount() {
			return dataSourceList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataSourceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call, so hiding one cell never leaks into a reused
			// view.
			View view = mInflater.inflate(R.layout.new_itemsort_item, null);
			ImageView imgView = (ImageView) view.findViewById(R.id.item_sort_item_img);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgView.getLayoutParams();
			lp.width = imgWidth;
			lp.height = imgWidth;
			imgView.setLayoutParams(lp);

			Bitmap bitmap = dataSourceList.get(position).getBitmap(imgWidth, imgWidth);
			if (bitmap != null)
				imgView.setImageBitmap(bitmap);
			if (position == mHidePosition) {
				// GONE drops the dragged cell from layout, unlike INVISIBLE, which would keep its
				// space.
				view.setVisibility(View.GONE);
			}
			return view;
		}
		
		private void setImageLayout(SelectableRoundedImageView img) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, imgWidth);
			img.setLayoutParams(lp);
			img.setCornerRadiiDP(7, 7, 7, 7);
		}

		class ViewHolder {
			SelectableRoundedImageView img;
		}


		@Override
		public void reorderItems(int oldPosition, int newPosition) {
			// Adjacent swaps carry the item to newPosition and shift the rest by one: moving 3 to
			// 0 turns A,B,C,D into D,A,B,C.
			ShopItemBo temp = dataSourceList.get(oldPosition);
			if(oldPosition < newPosition){
				for(int i=oldPosition; i<newPosition; i++){
					Collections.swap(dataSourceList, i, i+1);
				}
			} else if(oldPosition > newPosition){
				for(int i=oldPosition; i>newPosition; i--){
					Collections.swap(dataSourceList, i, i-1);
				}
			}
			isSort = true;
			itemSaveState = 0;
			// The swaps have already placed the item at newPosition, so this set writes the same
			// value.
			dataSourceList.set(newPosition, temp);
		}

		@Override
		public void setHideItem(int hidePosition) {
			// Redraws immediately so the dragged cell disappears, or comes back when the position
			// is reset.
			this.mHidePosition = hidePosition;
			notifyDataSetChanged();

		}
	}

}
