/*
 * Provides a ViewPager adapter whose pages are described by a list of ShareQrCodeView entries.
 * Each page is a shared rounded frame layout with a subclass-chosen content layout inside it.
 * Subclasses add pages in their constructor or in onInitPageData, name a layout per entry through
 * getYourLayoutId, and supply an IBindData that fills the views from the single data object T.
 * instantiateItem inflates each page once, caches the frame and content views on its
 * ShareQrCodeView, and re-binds the data every time the page is shown. The selected flags on the
 * entries let callers pick which pages to share.
 */
package com.obleto.prirarix.personalized.comm.share.qrcode;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.widget.RoundAngleFrameLayout;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.xaop.annotation.CatchException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 带有二维码分享的通用图片加载Adapter
 * T 为外界传入的data
 *
 */

@Deprecated
public abstract class AbsQrCodePagerAdapter<T> extends PagerAdapter
	{

	private Bitmap mShopQrCodeBitmap;
	private AccountBo mUserInfo;
	/**
	 * Page list whose size is the page count; each entry caches its inflated views, so a page the
	 * pager destroyed is re-attached rather than re-inflated.
	 */
	private List<ShareQrCodeView> mPagerView;
	private T mData;
	/**
	 * Applied to the frame only when a page is first inflated, so a change made after that does
	 * not reach pages already built.
	 */
	private int childViewRadius = 8;

	public AbsQrCodePagerAdapter(T data, Bitmap shopQrCodeBitmap)
		{
		this(data, null, shopQrCodeBitmap);
		}

	public AbsQrCodePagerAdapter(T data, AccountBo userInfo, Bitmap shopQrCodeBitmap)
		{
		this.mData = data;
		this.mUserInfo = userInfo;
		this.mShopQrCodeBitmap = shopQrCodeBitmap;
		this.mPagerView = new ArrayList<>();
		// Runs before any subclass constructor body or field initializer, so an override must not
		// rely on subclass fields being set.
		onInitPageData(data);
		}

	/**
	 * 初始化数据
	 */
	public void onInitPageData(T data) {
		//子类重写， 添加分享页 页数
	}

	@Override
	public int getCount()
		{
		return mPagerView.size();
		}

	public T getData()
		{
		return mData;
		}

	/**
	 * 每一页的布局子view id
	 */
	public abstract int getYourLayoutId(int position);

	/**
	 * 绑定数据
	 */
	public abstract IBindData<T> getBindDataObject(View view, int position);

	/**
	 * 是否需要适配屏幕
	 * <br></br>
	 * 1、true-当切换至页面时通过屏幕适配实现屏幕自适应;
	 * <br></br>
	 * 2、false-无屏幕自适应，通过系统解决
	 */
	public boolean needAdapterScreen() {
		return true;
	}

	/**
	 * 添加一页
	 */
	public void putPagerData(ShareQrCodeView pagerData)
		{
		mPagerView.add(pagerData);
		}

	/**
	 * 在index的位置添加一个View pagerData
	 *
	 * @param pagerData 需要添加的内容
	 * @param index     需要添加的位置
	 */
	public void putPagerData(int index, ShareQrCodeView pagerData)
		{
		// An index outside 0..size is ignored without error; index equal to size appends.
		if(index >= 0 && index <= mPagerView.size())
			{
			mPagerView.add(index, pagerData);
			}
		}

	/**
	 * 设置所有显示View
	 */
	public void setPagerData(List<ShareQrCodeView> viewList) {
		// A null or empty list leaves the current pages unchanged, so this cannot be used to clear
		// them.
		if(viewList == null || viewList.isEmpty())
			{
			return;
			}
		this.mPagerView.clear();
		this.mPagerView.addAll(viewList);
	}

	public ShareQrCodeView getPagerData(int position)
		{
		return mPagerView.get(position);
		}

	/**
	 * 设置当前item的选中状态
	 */
	public void setCurrentSelectStatue(int position, boolean isSelect) {
		// Only the entry at position is touched; an out-of-range position changes nothing.
		for(int i = 0, size = mPagerView.size(); i < size; i++)
			{
			if(position == i)
				{
				ShareQrCodeView shareQrCodeView = mPagerView.get(position);
				if(shareQrCodeView != null)
					{
					shareQrCodeView.setSelected(isSelect);
					}
				break;
				}
			}
	}

	public List<ShareQrCodeView> getPagerDataList() {
		return mPagerView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
		{
		// Only detaches the view; the ShareQrCodeView still holds it as its base view, and the
		// next instantiateItem reuses it.
		if(object instanceof View)
			{
			container.removeView((View) object);
			}
		}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		Object objView = null;
		ShareQrCodeView pagerView = this.mPagerView.get(position);
		if(pagerView == null)
			{
			// A null entry gets an empty placeholder so the pager still has an object for that
			// slot.
			return new View(container.getContext());
			}

		try
			{
			View baseView = pagerView.getBaseView();
			// Inflate only on first display; later calls reuse the cached base view and skip
			// createChildView.
			if(baseView == null)
				{
				baseView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_pager_preview_base, container, false);
				RoundAngleFrameLayout layout = baseView.findViewById(R.id.fl_container);
				layout.setRadius(childViewRadius);
				createChildView(pagerView, baseView, position);
				}
			container.addView(baseView);
			objView = baseView;
			// Binding runs on every instantiation, not just the first, with the entry's own
			// position field as the layout selector and the pager index as a separate argument.
			onBindDataForView(mData, baseView, pagerView.getPosition(), position);
			}
		catch(Exception e)
			{
			e.printStackTrace();
			// objView is set only after addView succeeds, so the page is removed only when binding
			// failed; a blank view is then returned in its place.
			if(objView instanceof View)
				{
				container.removeView((View) objView);
				objView = null;
				}
			}

		if(objView == null)
			{
			objView = new View(container.getContext());
			}
		return objView;
		}

	/**
	 * 绑定数据
	 *
	 * @param object   T 要绑定的数据
	 * @param view     要绑定的view
	 */
	private void onBindDataForView(T object, View view, final int yourViewId, int position)
		{
		// yourViewId is the entry's position field, not the pager index.
		IBindData<T> bindData = this.getBindDataObject(view, yourViewId);
		if(bindData != null)
			{
			bindData.bindData(object, position);
			}
		}

	@CatchException
	private void createChildView(ShareQrCodeView pagerView, View view, int position)
		{
		//生成contentView
		int layoutId = this.getYourLayoutId(pagerView.getPosition());
		// Inflated with no parent; it is attached to the inner container below.
		View contentView = LayoutInflater.from(view.getContext()).inflate(layoutId, null);

		//设置contentView
		if(contentView instanceof ViewGroup)
			{
			ViewGroup viewGroup = (ViewGroup) contentView;
			this.onCreateChildView(viewGroup, pagerView.getPosition(), position);
			}

		ViewGroup viewGroup = view.findViewById(R.id.view_pager_content_fl);
		// Clearing first means a repeated call cannot stack two content views in the same frame.
		viewGroup.removeAllViews();
		viewGroup.addView(contentView);
		pagerView.setBaseView(view); //保存baseView
		pagerView.setContentView(contentView); //保存contentView
		pagerView.setSelected(pagerView.isSelected());  //重新设置记录的选中状态

		if(this.needAdapterScreen())
			{
			ViewModifyUtils.scaleView(contentView, true);
			}
		}

	public void onCreateChildView(ViewGroup contentView, int yourViewId, int position)
		{
		//子类重写
		}

	public Bitmap getShopQrCodeBitmap()
		{
		return mShopQrCodeBitmap;
		}

	public AccountBo getUserInfo()
		{
		// A null account yields a fresh empty AccountBo on each call, and it is never stored.
		return mUserInfo == null ? new AccountBo() : mUserInfo;
		}

	/**
	 * 保留两位小数
	 */
	public String cancelDoubleFromLastZero(double money){
		// Drops trailing zeros and keeps at most two decimals, e.g. 12.50 gives "12.5" and 8.0
		// gives "8".
		return new DecimalFormat("#.##").format(money);
	}

	public ArrayList<ShareQrCodeView> getSelectedViews()
		{
		ArrayList<ShareQrCodeView> selectViews = new ArrayList<>();
		for(ShareQrCodeView shareView : mPagerView)
			{
			if(shareView.isSelected())
				{
				selectViews.add(shareView);
				}
			}
		return selectViews;
		}

	public ShareQrCodeView getQrCodeViewByPosition(int position){
		if(mPagerView.isEmpty() || position >= mPagerView.size() || position < 0){
			return null;
		} else {
			return mPagerView.get(position);
		}
	}

	public ShareQrCodeView getSelectedQrCodeView() {
		ShareQrCodeView selectView = null;
		// Scans the whole list, so it returns the last selected entry in list order, or null if
		// none is selected.
		for(ShareQrCodeView shareView : mPagerView)
			{
			if(shareView.isSelected())
				{
				selectView = shareView;
				}
			}
		return selectView;
	}

	public void setChildViewRadius(int childViewRadius) {
		this.childViewRadius = childViewRadius;
	}

	public interface IBindData<T>
		{
		void bindData(T data, int position);
		}
	}
