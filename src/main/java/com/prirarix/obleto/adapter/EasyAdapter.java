/*
 * Generic BaseAdapter base class that leaves row creation and data binding to subclasses. getView
 * creates a GenericViewHolder and calls createNewView only when no recycled view is given, then
 * stores the holder in the root view's tag. It calls applyData unless forceUpdate is off and the
 * same item object is already bound. GenericViewHolder caches child views by id on first lookup
 * and keeps a string-keyed map of extra values, so subclasses fetch children through it instead of
 * repeating findViewById.
 */
package com.prirarix.obleto.adapter;

import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用的 Adapter 基类
 */
public abstract class EasyAdapter<E> extends BaseAdapter
{

	/**
	 * Held by reference, so changes made to the caller's list appear after notifyDataSetChanged.
	 * getItems returns this same list.
	 */
	private final List<E> items;

	private LayoutInflater inflater;

	/**
	 * 如果过相同的视图对同一实体模型对象要再次被填充文本，可以这样设置，
	 * 即：忽略对象是否相同，每次都会刷新界面视图的文本显示。
	 * 此属性默认开启。
	 */
	private boolean forceUpdate = true;

	public EasyAdapter(List<E> items)
	{
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public E getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position itself serves as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		GenericViewHolder vh;

		if (convertView != null)
		{
			// A recycled view must have been created by this adapter, because its tag is cast
			// straight to GenericViewHolder.
			vh = (GenericViewHolder) convertView.getTag();
		} else
		{
			vh = new GenericViewHolder();

			// createNewView must return a non-null root view, since it is stored on the holder and
			// then tagged.
			vh.rootView = createNewView(position, parent, vh);

			vh.rootView.setTag(vh);
		}

		final E item = getItem(position);

		// The check compares references, not equals. With forceUpdate false, an equal but distinct
		// object is still rebound, while the same object shown at a new position is not.
		if (forceUpdate || item != vh.lastItem)
		{
			applyData(item, position, vh);
		}

		// Recorded after binding, so the next call for this holder can skip an unchanged item, and
		// the holder's getItem returns it.
		vh.lastItem = item;

		return vh.rootView;
	}

	/**
	 * 生命这个抽象方法，强制所有继承此Adapter的子类实现这个方法，通常这里面要对子View设置
	 * 缓存优化等，最终把视图返回即可。
	 */
	public abstract View createNewView(int position, ViewGroup parent, GenericViewHolder vh);

    /**
     * 从XML布局创建视图，返回一个视图对象,自带LayoutInflater的初始化
     * @param resId XML布局的ID
     * @return 根布局视图
     */
    public View createViewFromXml(int resId, ViewGroup parent)
    {
        if (inflater == null)
        {
            this.inflater = LayoutInflater.from(parent.getContext());
        }

        // The inflater is created on first use from the first parent's context and then reused.
        // Inflating without a parent means the root's layout_ attributes are not applied.
        return inflater.inflate(resId, null);
    }


	/**
	 * 通常在此方法里对视图的具体数据进行填充设置。
	 * 当 forceUpdate 属性为 true 或者实体对象与上一次不同时，这个方法
	 * 就会被调用。
	 */
	public abstract void applyData(E item, int position, GenericViewHolder vh);

	public void setForceUpdate(boolean forceUpdate)
	{
		this.forceUpdate = forceUpdate;
	}

	public List<E> getItems()
	{
		return items;
	}

	/**
	 * 一种优化方案，为了避免每次都通过findViewById()方法查找控件
	 * 你可以将它们缓存到当前视图所持有的 Holder 的容器中(这里为了更灵活的使用，
	 * 将其设计为更通用的容器)，然后直接通过其在 Holder 容器中的 id 到缓存中获取即可。
	 * 
	 */
	public static class GenericViewHolder
	{

		/**
		 * 用于缓存子View的数据结构
		 */
		private SparseArray<View> views;

		/**
		 * 为了更灵活，把此对象设计为更通用的容器，
		 * 它也可以用来缓存一些外部数据结构
		 */
		private Map<String, Object> params;

		/**
		 * 一般是Holder 所代表的根布局，
		 * 用于获取子view
		 */
		private View rootView;

		/**
		 * 保留上一次设置在此 Holder 上的实体对象引用，
		 * 以便在 forceUpdate 为 false 时此 Holder 对象可以
		 * 重复使用，只在与新设置的实体对象不同时，重新给视图填充数据
		 */
		private Object lastItem;

		public GenericViewHolder()
		{
			views = new SparseArray<>();
			params = new HashMap<>();
		}

		/**
		 * Construct an holder with a root view,
		 * this method will call the child method
		 * findViewById on the Param view
		 * while you call any child method
		 *
		 * @param rootView
		 */
		public GenericViewHolder(View rootView)
		{
			views = new SparseArray<>();
			params = new HashMap<>();
			this.rootView = rootView;
		}

		/**
		 * Looks up each id once and caches the result. A cached null counts as missing, so an id
		 * that is not present is searched again on every call. The cast to T is unchecked.
		 */
		public <T extends View> T child(int id)
		{
            @SuppressWarnings("unchecked")
			T v = (T) views.get(id);
			if (v == null)
			{
				v = rootView.findViewById(id);
				views.put(id, v);
			}
			return v;
		}

		/**
		 * Uses the same cache as child and getChildView, so an id must always refer to a view of
		 * the type asked for, or this cast throws.
		 */
		public TextView getChildTextView(int id){
			TextView v = (TextView) views.get(id);
			if (v == null) {
				v = (TextView) rootView.findViewById(id);
				views.put(id,v);
			}
			return v;
		}

		public View getChildView(int id){
			View v = views.get(id);
			if (v == null) {
				v = rootView.findViewById(id);
				views.put(id, v);
			}
			return v;
		}

		public ImageView getChildImageView(int id){
			ImageView v = (ImageView) views.get(id);
			if (v == null) {
				v = (ImageView) rootView.findViewById(id);
				views.put(id, v);
			}
			return v;
		}

		public View getRootView()
		{
			return rootView;
		}

		public void setRootView(View rootView)
		{
			this.rootView = rootView;
		}

		// 附加一些常用方法，以简化代号

		public void setParam(String m, Object param)
		{
			params.put(m, param);
		}

		@SuppressWarnings("unchecked")
		public <T> T getParam(String m, T defaultValue)
		{
			// A stored null and a missing key both yield defaultValue. A value of another type
			// only fails where the caller uses it as T.
			T t = (T) params.get(m);
			if (t == null)
			{
				t = defaultValue;
			}
			return t;
		}

		public TextView showText(int textViewId, int strId)
		{
			return showText(textViewId, Cxt.getStr(strId));
		}

		public TextView showText(int textViewId, int strId, Object... formats)
		{
			return showText(textViewId, Cxt.getStr(strId, formats));
		}

		/**
		 * A null text clears the view instead of leaving the old text. If the id is not found,
		 * nothing is set and null is returned.
		 */
		public TextView showText(int textViewId, CharSequence s)
		{
			TextView tv = getChildTextView(textViewId);
			if (null != tv)
			{
				if (null != s)
				{
					tv.setText(s);
				} else
				{
					tv.setText("");
				}
			}
			return tv;
		}

		/**
		 * If the id is not found, nothing is set and null is returned.
		 */
		public ImageView showImage(int imageViewId, int resid)
		{
			ImageView iv = getChildImageView(imageViewId);
			if (null != iv)
			{
				iv.setImageResource(resid);
			}
			return iv;
		}

		public ImageView showImage(int imageViewId, String url)
		{
			ImageView iv = getChildImageView(imageViewId);
			return iv;
		}

		public ImageView showImageIfNotEmpty(int imageViewId, String url)
		{
			ImageView iv = getChildImageView(imageViewId);
			if (TextUtils.isEmpty(url) && null != iv){
			}
			return iv;
		}

		/**
		 * @param defaultDrawable 传null表示没有默认图
		 */
		public ImageView showImage(int imageViewId, String url, Drawable defaultDrawable)
		{
			// Sets defaultDrawable on the view. Passing null clears the image.
			ImageView iv = getChildImageView(imageViewId);
            if(null != iv){
                iv.setImageDrawable(defaultDrawable);
            }
			return iv;
		}

        public ImageView showImage(int imageViewId, String url, @DrawableRes int imgDefaultID)
        {
            ImageView iv = getChildImageView(imageViewId);
            return iv;
        }

        public ImageView showCircleImage(int imageViewId, String url, @DrawableRes int imgDefaultID)
        {
            ImageView iv = getChildImageView(imageViewId);
            return iv;
        }


		@SuppressWarnings("unchecked")
		public <T> T getItem()
		{
			// Returns the item bound by the most recent getView for this holder, cast unchecked to
			// the caller's type.
			return (T) lastItem;
		}

		public View setOnClick(int id, View.OnClickListener listener)
		{
			// The id must exist in the row, because the found view is used without a null check.
			View v = child(id);
			v.setOnClickListener(listener);
			return v;
		}
	}

}
