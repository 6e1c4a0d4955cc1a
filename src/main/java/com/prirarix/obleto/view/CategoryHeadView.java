/*
 * Builds a list header that shows second-level categories as a 4-column grid, one selectable cell
 * with an icon and a name per CategoryLevelBo. The constructor wraps each bo in a
 * CategorySecondaryBo that holds a selection flag, sizes the grid, and hides the header when there
 * are no categories; headView adds the header to a ListView only when there is data. A tap selects
 * that cell alone, redraws the grid and passes the bo to the interface, and initView clears all
 * selections.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.CategoryLevelBo;
import com.prirarix.obleto.utils.CommonTools;

import java.util.ArrayList;
import java.util.List;

public class CategoryHeadView {
	private GridView secondaryGridview;
	private CategorySecondaryAdapter adapter;
	private List<CategorySecondaryBo> secondaryBos;

	private View view;

	private int width;
	private int columns = 4;
	
	private CategorySecondaryInterface secondaryInterface;
	private int imgWidth;

	public interface CategorySecondaryInterface {
		public void secondaryOnClick(CategoryLevelBo bo);
	}

	/**
	 * Always replaces secondaryBos with a new list, which is empty when boList is null or empty,
	 * so secondaryBos is never null after construction.
	 */
	private List<CategorySecondaryBo> getData(List<CategoryLevelBo> boList) {
		secondaryBos = new ArrayList<CategorySecondaryBo>();

		if (boList != null && boList.size() > 0) {
			for (int i = 0; i < boList.size(); i++) {
				CategoryLevelBo bo = boList.get(i);
				CategorySecondaryBo secondaryBo = new CategorySecondaryBo();
				secondaryBo.bo = bo;
				secondaryBos.add(secondaryBo);
			}
		}
		return secondaryBos;
	}

	/**
	 * Clears the selection flag on every cell; does nothing when the grid was never built, because
	 * adapter is then null.
	 */
	public void initView() {
		if (secondaryBos != null && adapter != null) {
			for (int i = 0; i < secondaryBos.size(); i++) {
				secondaryBos.get(i).isSecled = false;
			}
			adapter.notifyDataSetChanged();
		}
	}

	public CategoryHeadView(Context context, List<CategoryLevelBo> secondaryCategory, CategorySecondaryInterface secondaryInterface) {
		getData(secondaryCategory);
		this.secondaryInterface = secondaryInterface;
		
		width = context.getResources().getDisplayMetrics().widthPixels;
		// Side of each cell image: a quarter of the screen width minus 35 dp. Example: a screen
		// 1080 px wide at 3x density gives 270 - 105 = 165 px.
		imgWidth = width / columns - CommonTools.dp2px(context, 35);
		view = LayoutInflater.from(context).inflate(R.layout.category_head_view, null);
		if (secondaryCategory != null && secondaryCategory.size() > 0) {
			secondaryGridview = (GridView) view.findViewById(R.id.category_secondary_gridview);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) secondaryGridview.getLayoutParams();
			// The height is set as rows × (image side + 40 dp), and a partial last row counts as a
			// full row: 4 items give 1 row and 6 give 2. One to three items fall through to
			// WRAP_CONTENT.
			if (secondaryCategory.size() % columns == 0) {
				layoutParams.height = (imgWidth + CommonTools.dp2px(context, 40)) * (secondaryCategory.size() / columns);
			} else if (secondaryCategory.size() / columns == 0) {
				layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			} else {
				layoutParams.height = (imgWidth + CommonTools.dp2px(context, 40)) * (secondaryCategory.size() / columns + 1);
			}
			secondaryGridview.setLayoutParams(layoutParams);
			secondaryGridview.setNumColumns(columns);

			adapter = new CategorySecondaryAdapter(context, secondaryBos);
			secondaryGridview.setAdapter(adapter);
			secondaryGridview.setOnItemClickListener(new SecondaryOnItemClickListener());

			init();
		} else {
			// With no categories the inflated view is hidden, and headView does not add it either.
			view.setVisibility(View.GONE);
		}
	}

	public void headView(ListView listView) {
		if (secondaryBos != null && secondaryBos.size() > 0) {
			listView.addHeaderView(view);
		}
	}

	/**
	 * Shows the grid when there are cells and hides it otherwise.
	 */
	private void init() {
		if (secondaryBos != null && secondaryBos.size() > 0) {
			secondaryGridview.setVisibility(View.VISIBLE);
		} else {
			secondaryGridview.setVisibility(View.GONE);
		}
	}

	class SecondaryOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only the tapped cell ends up selected, so the cells act like a radio group.
			for (int i = 0; i < secondaryBos.size(); i++) {
				CategorySecondaryBo bo = secondaryBos.get(i);
				if (i == position) {
					bo.isSecled = true;
				} else {
					bo.isSecled = false;
				}
			}
			adapter.notifyDataSetChanged();
			// The listener gets the original CategoryLevelBo, not the wrapper.
			secondaryInterface.secondaryOnClick(secondaryBos.get(position).bo);
		}
	}

	class CategorySecondaryAdapter extends BaseAdapter {
		private Context context;
		private List<CategorySecondaryBo> list;

		public CategorySecondaryAdapter(Context context, List<CategorySecondaryBo> data) {
			this.context = context;
			this.list = data;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * getView reads cells from list by position, so getItem and getItemId carry no data.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled cells: a new cell inflates the item layout and keeps its holder as
			// the tag, and a recycled cell gets its holder back from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.category_secondary_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CommonTools.showImage(context, list.get(position).bo.getCategoryLevelImg(), holder.imageView);
			holder.nameText.setText(list.get(position).bo.getCategoryLevelName());
			// Both branches set the border and the text color, so a recycled cell never keeps the
			// previous item's look. Unselected cells get a transparent border of the same width,
			// so images stay the same size either way.
			if (list.get(position).isSecled){
				holder.imageView.setBorderWidth(1);
				holder.imageView.setBorderColor(context.getResources().getColor(R.color.itemlist_new_commission_color));
				holder.nameText.setTextColor(context.getResources().getColor(R.color.shop_item_action_color));
			}else{
				holder.imageView.setBorderWidth(1);
				holder.imageView.setBorderColor(context.getResources().getColor(R.color.transparent));
				holder.nameText.setTextColor(context.getResources().getColor(R.color.shop_manage_default_color));
			}
			return convertView;
		}

		class ViewHolder {
			CircleImageView imageView;
			TextView nameText;
			int colorId = R.color.itemlist_sort_item_text_color;

			public ViewHolder(View convertView) {
				this.imageView = (CircleImageView) convertView.findViewById(R.id.category_secondary_img);
				this.nameText = (TextView) convertView.findViewById(R.id.category_secondary_text);
				// Every image is forced to an imgWidth square, matching the row height used to
				// size the grid.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
				imageView.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * Pairs a category with its selection state; isSecled starts false.
	 */
	class CategorySecondaryBo {
		CategoryLevelBo bo;
		boolean isSecled = false;
	}


}
