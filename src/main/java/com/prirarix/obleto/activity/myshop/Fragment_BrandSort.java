/*
 * Shows a shop's brands in a four-column drag grid, lets the user reorder them, and posts the new
 * order to the server. The host calls setMoveListener and setListener before the activity is
 * created, then calls showBrand, which fetches the list only once. getData fills dataSourceList,
 * which SortAdapter reads directly, and loadDatas downloads each brand image and redraws the grid
 * as each one arrives. A drag calls reorderItems, which reorders dataSourceList in place and sets
 * isSort and brandSaveState. The done button calls saveSort, which posts the shop and brand ids in
 * list order and reports the outcome through the listener.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.myshop.ACT_ItemSort.ItemMoveListener;
import com.prirarix.obleto.activity.myshop.ACT_ItemSort.ItemSortChangeListener;
import com.prirarix.obleto.adapter.DragGridBaseAdapter;
import com.prirarix.obleto.bo.BaseObject;
import com.obleto.prirarix.personalized.bo.GetShopBrandResponse;
import com.prirarix.obleto.bo.ShopBrandBo;
import com.prirarix.obleto.bo.ShopBrandJsonBo;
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

public class Fragment_BrandSort extends Fragment {
	private Context mContext;
	private View v;
	private GetShopBrandResponse mItemsResp;
	private String url_getItem =  "https://app.shop.example/shopapp/app/getshopbrands.json";
	private String url_baseSort = "https://app.shop.example/shopapp/app/sortshopbrand.json";
	private SortAdapter mAdapter;

	private DragGridView dragGridView;
	private AsyncImageLoader loader;
	private int numColumns = 4;// 每行个数 默认4个
	private int verticalSpacing = 15;
	private int paddingLeft = 5;
	/**
	 * Whole-number density factor set in onCreate and used to scale the spacing values. It stays 0
	 * until onCreate has run.
	 */
	private int dpi = 0;
	/**
	 * True while the grid holds an order that has not been sent. reorderItems sets it, saveSort
	 * clears it, and a post that fails or finds no connection sets it again.
	 */
	public boolean isSort;
	private List<ShopBrandBo> dataSourceList;
	private List<ShopBrandBo> oldList;
	private ItemMoveListener moveListener;
	private ItemSortChangeListener listener;
	private Button doneBtn;
	/**
	 * Set to -1 when the grid is set up and to 0 once any item moves. No other value is assigned
	 * in this class.
	 */
	public int  brandSaveState;

	/**
	 * The done button saves the current order. Tapping the guide image hides it and records in
	 * preferences that the guide should not show again.
	 */
	View.OnClickListener mOnClickListener =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.done){
				saveSort();
			}else if(v.getId() == R.id.img_guide){
				// The clicked view is the guide image itself, so findViewById on it returns that
				// same view.
				v.findViewById(R.id.img_guide).setVisibility(View.GONE);
				AppPreference.getInstance().save("guide_sort", false);
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		loader = new AsyncImageLoader(getActivity());

		dragGridView = (DragGridView)v.findViewById(R.id.item_draggridview);

		dragGridView.setNumColumns(numColumns);
		// Spacing is converted to pixels by the density factor; with dpi 3 the grid gets 45 px
		// between rows.
		dragGridView.setVerticalSpacing(verticalSpacing*dpi);
		// Only the vertical padding is scaled; the horizontal padding stays at 5 px.
		dragGridView.setPadding(paddingLeft, verticalSpacing*dpi, paddingLeft, verticalSpacing*dpi);
		// The grid takes whatever moveListener holds at this point, so setMoveListener only
		// reaches the grid if it is called before this runs.
		dragGridView.setMoveListener(moveListener);
		// The list must exist before the adapter is attached, because getCount reads it straight
		// away.
		dataSourceList = new ArrayList<ShopBrandBo>();
		mAdapter = new SortAdapter(mContext);
		dragGridView.setAdapter(mAdapter);
		isSort = false;
		brandSaveState = -1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mContext = getActivity();
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		int densityDpi = metrics.densityDpi;
		// Integer division truncates the ratio: 480/160 gives 3, but 240/160 gives 1.
		dpi = densityDpi/ DisplayMetrics.DENSITY_DEFAULT;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.act_itemsort, container, false);
		return v;
	}
	
	public void showBrand(){
		// The server is queried only while no response is stored, so repeated calls after a
		// successful load do nothing.
		if(mItemsResp==null){
			getData();
		}
	}
	
	public void setListener(ItemSortChangeListener l){
		listener = l;
	}

	public void setMoveListener(ItemMoveListener l){
		moveListener = l;
	}

	private void getData() {
		HttpHelper hh = new HttpHelper(getActivity());
		hh.getLogin(url_getItem, new HttpHelper.CallBack() {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					mItemsResp = new Gson().fromJson(result.toString(), GetShopBrandResponse.class);
					if(mItemsResp!=null){
						// Clearing and refilling keeps the same list object that the adapter and
						// reorderItems work on.
						dataSourceList.clear();
						dataSourceList.addAll(mItemsResp.getBrandList());
						mAdapter.notifyDataSetChanged();
						loadDatas();

						// The empty tip is shown only when there are no brands; a non-empty result
						// does not call showEmptyTip(false).
						if (mItemsResp.getBrandList().size() <= 0) {
							showEmptyTip(true);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonTools.showShortToast(mContext, mContext.getString(R.string.network_failure));
				}
			}

			@Override
			public void onNotConnected() {}
			@Override
			public void onFailure(int code, String result) {}
		});
	}

	private void showEmptyTip(boolean visiable){
		RelativeLayout emptyLay = (RelativeLayout) v.findViewById(R.id.empty_sort_shop_item_layout);
		if(visiable){
			if(dragGridView.getVisibility()!=View.GONE){
				dragGridView.setVisibility(View.GONE);
			}
			if(emptyLay.getVisibility()!=View.VISIBLE){
				emptyLay.setVisibility(View.VISIBLE);
			}
		}else{
			if(dragGridView.getVisibility()!=View.VISIBLE){
				dragGridView.setVisibility(View.VISIBLE);
			}
			if(emptyLay.getVisibility()!=View.GONE){
				emptyLay.setVisibility(View.GONE);
			}
		}
	}


	public void removeLongClicked() {
		dragGridView.removeLongClicked();
	}

	/**
	 * getInt throws JSONException when errorCode is absent, and in that case mItemsResp is left
	 * unchanged.
	 */
	protected int parseJson(JSONObject result) throws JSONException {
		int errorcode = result.getInt("errorCode");
		Gson gson = new Gson();
		mItemsResp = gson.fromJson(result.toString(), GetShopBrandResponse.class);
		return errorcode;
	}

	//异步加载图片
	protected void loadDatas(){
		// Starts one download per brand. Each callback stores its bitmap on its own brand object
		// and redraws the whole grid, so images appear in whatever order they finish.
		if(dataSourceList!=null&&dataSourceList.size()>0){
			for (int i = 0; i < dataSourceList.size(); i++) {
				final ShopBrandBo bo = dataSourceList.get(i);
				loader.downloadImage(bo.getBrandImgs(), true, new AsyncImageLoader.ImageCallback() {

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
		// Cleared before sending. onNotConnected and onFailure set it back so the order still
		// counts as unsaved.
		isSort = false;
		String json;
		try {
			List<ShopBrandJsonBo> itemBosParam = new ArrayList<ShopBrandJsonBo>();
			itemBosParam.clear();
			if(dataSourceList!=null){
				for (int i = 0; i < dataSourceList.size(); i++) {
					ShopBrandBo brandBo = dataSourceList.get(i);
					ShopBrandJsonBo tempBo = new ShopBrandJsonBo();
					tempBo.setShopId(brandBo.getShopId());
					tempBo.setBrandId(brandBo.getBrandId());
					itemBosParam.add(tempBo);
				}
			}
			Gson gson = new Gson();
			json = gson.toJson(itemBosParam);
			// Removes every ,"errorCode":0 pair from the serialized array before the array is
			// posted as the json form field.
			json = json.replaceAll("\\,\"errorCode\":0", "");
		} catch (Exception e) {
			e.printStackTrace();
			CommonTools.showShortToast(mContext, mContext.getString(R.string.network_failure));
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
					// Code 2 identifies a brand sort. The result is true whenever the response
					// parses as BaseObject, and false only if that parsing throws.
					if (listener!=null)
						listener.sortResult(2, true);
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null)
						listener.sortResult(2, false);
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
		int brandId;
		Bitmap bitmap;
	}
	
	/**
	 * Renders the brand cells and takes the drag callbacks from DragGridView through
	 * DragGridBaseAdapter.
	 */
	private class SortAdapter extends BaseAdapter implements DragGridBaseAdapter{
		private LayoutInflater mInflater;
		/**
		 * Position of the cell to blank while it is being dragged; -1 hides no cell.
		 */
		private int mHidePosition = -1;
		private int imgWidth;

		SortAdapter(Context context){
			DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			mInflater = LayoutInflater.from(context);
			// The cell side is screen width minus scaled gaps and padding, split into four. With
			// width 1080 and dpi 3 that is (1080 - 135 - 30)/4 = 228 px.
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
			// A fresh cell is inflated on every call, so a hidden state set on one cell view never
			// carries over to another position.
			View view = mInflater.inflate(R.layout.new_itemsort_item, null);
			ImageView imgView = (ImageView) view.findViewById(R.id.item_sort_item_img);
			android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) imgView.getLayoutParams();
			lp.width = imgWidth;
			lp.height = imgWidth;
			imgView.setLayoutParams(lp);

			Bitmap bitmap = dataSourceList.get(position).getBitmap(imgWidth, imgWidth);
			if (bitmap != null)
				imgView.setImageBitmap(bitmap);
			if (position == mHidePosition) {
				// INVISIBLE keeps the cell's space, so the other cells hold their places during
				// the drag.
				view.setVisibility(View.INVISIBLE);
			}
			return view;
		}
		
		private void setImageLayout(SelectableRoundedImageView img) {
			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(imgWidth, imgWidth);
			img.setLayoutParams(lp);
			img.setCornerRadiiDP(7, 7, 7, 7);
		}

		class ViewHolder {
			SelectableRoundedImageView img;
		}


		@Override
		public void reorderItems(int oldPosition, int newPosition) {
			// Moves the item by a chain of adjacent swaps that shift the items in between by one.
			// Moving from 1 to 3 turns A,B,C,D into A,C,B,D and then A,C,D,B.
			ShopBrandBo temp = dataSourceList.get(oldPosition);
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
			brandSaveState = 0;
			// After the swaps the moved item already sits at newPosition, so this set rewrites the
			// same value.
			dataSourceList.set(newPosition, temp);
		}

		@Override
		public void setHideItem(int hidePosition) {
			// Redraws at once so the dragged cell is blanked, or shown again when the position is
			// reset.
			this.mHidePosition = hidePosition;
			notifyDataSetChanged();

		}
	}

}
