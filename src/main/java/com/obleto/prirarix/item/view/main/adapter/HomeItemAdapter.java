/*
 * Feeds a two-column vlayout grid of mall list items by mapping each item's type and business
 * subtype to a view type, a layout and a binder class. getItemViewType is the one decision point:
 * the span lookup, createItemViewHolder and bindItemView all call it, so a new view type needs a
 * matching branch in each. Positions inside the adapter start at zero, while the span lookup gets
 * positions offset by headerCount. Brand rows share one CommonBusParams whose countdown map the
 * adapter later cancels. The constructor loads the typeface once through the SecureAspectJ around
 * advice.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp;
import com.obleto.prirarix.item.view.base.HomeModuleType;
import com.obleto.prirarix.item.view.main.SaleHomeFragment;
import com.obleto.prirarix.item.view.main.billions.adapter.styles.CommonBusParams;
import com.obleto.prirarix.item.view.main.contract.HomeItemViewType;
import com.obleto.prirarix.item.view.main.utils.BrandCountDownTimer;
import com.obleto.prirarix.item.view.main.utils.HomeItemUtils;
import com.obleto.prirarix.item.widget.itemview.HomeCommodityItemView;
import com.obleto.prirarix.item.widget.itemview.HomeItemAdverImg;
import com.obleto.prirarix.item.widget.itemview.HomeRecommendItemView;
import com.obleto.prirarix.item.widget.itemview.HomeSpikeItemView;
import com.obleto.prirarix.item.widget.itemview.NewBrandItemView;
import com.obleto.prirarix.item.widget.itemview.NineTyNineMallSubjectView;
import com.obleto.prirarix.item.widget.itemview.ranking.LeaderboardView;
import com.obleto.prirarix.item.widget.video.HomeVideoPlayer;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.db.dao.BrandRemindDAO;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 商城列表页adapter
 *
 */
public class HomeItemAdapter extends DelegateAdapter.Adapter implements HomeModuleType,HomeItemViewType {
	/**
	 * Join point data for initTypeface, filled by the static block before any constructor can call
	 * initTypeface.
	 */
	private static JoinPoint.StaticPart initTypefaceStaticPart = null;
	private static Annotation catchExceptionAnnotation;

	private List<TimeSessionDataBo.ItemListBo> items;
	private Context context;
	/**
	 * Number of rows placed before this adapter in the grid; only spanSizeLookup reads it, so a
	 * stale value shifts every span lookup.
	 */
	private int headerCount = 0;
	/**
	 * Set by loadTypeface and passed to the commodity and spike binders.
	 */
	private Typeface typeface;
	private GridLayoutHelper gridLayoutHelper;

	/**
	 * Zero until setActivityTimesId2 is called; the value -200 turns plain brand rows of type 2
	 * into view type 40 instead of 30.
	 */
	private int activityTimesId;
	private boolean postCoupon;
	private String fragmentName;

	/**
	 * Computed once in the constructor from seller status and ConfigUtil.enabled; later changes to
	 * either do not reach this adapter.
	 */
	private boolean authenticated;
	//品牌倒计时，以倒计时视图的hashCode为键
	private final SparseArray<BrandCountDownTimer> countDownTimers;

	private ShopRemindDAO shopRemindDao;
	/**
	 * Shared by every commodity and spike binder, so they all write through the same
	 * ShopRemindDAO.
	 */
	private CalendarReminderHelp shopReminderHelp;
	private CalendarReminderHelp brandReminderHelp;
	// NewBrandItemView's typeface, seller flag, page name, brand reminder and countdown timers
	private final CommonBusParams brandParams;

	private GridLayoutHelper.SpanSizeLookup spanSizeLookup = new GridLayoutHelper.SpanSizeLookup() {
		@Override
		public int getSpanSize(int position) {
			// The grid has two spans. Only view type 20 takes one span, so two such items share a
			// row, and every other type fills the whole width. realPosition subtracts headerCount
			// from the global position. For example, headerCount 3 and position 5 look up item 2.
			// Out-of-range results map to an empty item.
			int realPosition = position - headerCount;
			int type = getItemViewType(realPosition);
			Log.d("SpanSizeLookup", "size:"+headerCount+" position:"+position+" itemViewType:"+type);
			if(type != 20){
				return 2;
			}else {
				return 1;
			}
		}
	};

	static {
		// Has to run before any constructor, since initTypeface reads initTypefaceStaticPart.
		initStaticParts();
	}

	// AspectJ 织入 initTypeface 所需的连接点信息
	private static void initStaticParts() {
		Factory factory = new Factory("HomeItemAdapter.java", HomeItemAdapter.class);
		initTypefaceStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "initTypeface", "com.obleto.prirarix.item.view.main.adapter.HomeItemAdapter",
						"", "", "", "void"), 120);
	}

	public HomeItemAdapter(Context context, List<TimeSessionDataBo.ItemListBo> itemListBos) {
		this.context=context;
		this.items = itemListBos;
		// Two spans, matching the 2 and 1 that spanSizeLookup returns.
		gridLayoutHelper = new GridLayoutHelper(2);
		gridLayoutHelper.setBgColor(Cxt.getColor(R.color.bg_f5f5f5));
		gridLayoutHelper.setSpanSizeLookup(spanSizeLookup);
		gridLayoutHelper.setAutoExpand(false);
		this.authenticated = Authentication.getInstance().isSeller() && ConfigUtil.enabled;
		this.fragmentName = SaleHomeFragment.class.getSimpleName();
		// countDownTimers is the same map that brandParams hands out, so brandParams has to be
		// built first; cancelCountDownTimers later stops the timers that brand views put there.
		this.brandParams = new CommonBusParams(context, 0);
		this.countDownTimers = brandParams.getCountDownMap();
		shopRemindDao = ShopRemindDAO.getInstance();
		shopReminderHelp = new CalendarReminderHelp(this.context, shopRemindDao);
		brandReminderHelp = new CalendarReminderHelp(this.context, BrandRemindDAO.getInstance());
		this.postCoupon=true;//标记是否现实是否领取
		// Runs last, once the fields are set, so the typeface is loaded once per adapter rather
		// than on every bind.
		initTypeface();
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return gridLayoutHelper;
	}

	@Override
	public int getItemViewType(int position) {
		TimeSessionDataBo.ItemListBo itemListBo = getItem(position);
		// An item of type 1 whose itemBo has category 4 becomes spike view 11; with no itemBo it
		// stays commodity view 10.
		if (itemListBo.getType() == 1) {
			if(itemListBo.getItemBo() != null
					&& itemListBo.getItemBo().getItemCategory() == 4){
				return 11;
			}
			return 10;
		} else if (itemListBo.getType() == 20) {
			return 20;
		} else if (itemListBo.getType() == 2) {
			// For type 2 the business subtype decides: 4 gives an image ad (50), 3 a leaderboard
			// (60), and anything else a brand row, 40 or 30 depending on activityTimesId.
			TimesBizInfo bizInfo = itemListBo.getBizBo();
			if (bizInfo.getBizType() == 4) {
				return 50;
			} else if (bizInfo.getBizType() == 3) {
				return 60;
			} else {
				if (activityTimesId == -200) {
					return 40;
				}
				return 30;
			}
		} else if (itemListBo.getType() == 100) {
			return 100;
		}
		// Other types pass through unchanged, which is how 1000, 1001 and 1002 reach the error,
		// empty and footer layouts.
		return itemListBo.getType();
	}

	public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

		// Zero marks an unmapped view type, for which createItemViewHolder returns null instead of
		// inflating.
		int viewLayout = 0;

		if (viewType == 10) {
			viewLayout = R.layout.yj_item_home_commodity_item;
		} else if (viewType == 20) {
			viewLayout = R.layout.yj_item_guide_double_list_item;
		} else if (viewType == 50) {
			viewLayout = R.layout.yj_item_adver_img;
		} else if (viewType == 60) {
			viewLayout = R.layout.yj_item_leaderboard_new_view;
		} else if (viewType == 40) {
			viewLayout = R.layout.yj_item_subject_99_mall_item;
		} else if (viewType == 30) {
			viewLayout = R.layout.yj_item_new_brand_item;
		} else if (viewType == 100) {
			viewLayout = R.layout.yj_item_home_subsidies_item;
		} else if (viewType == 1002) {
			viewLayout = R.layout.yj_item_mall_item_foot_view;
		} else if (viewType == 1000 || viewType == 1001) {
			viewLayout = R.layout.yj_item_adapter_exception;
		} else if (viewType == 11) {
			viewLayout = R.layout.yj_item_spike_item_layout;
		}

		return viewLayout == 0 ? null : ViewHolder.createViewHolder(context, parent, viewLayout);

	}

	public void bindItemView(ViewHolder holder, int position) {

		int type = getItemViewType(position);
		// Reads items directly rather than through getItem, so an out-of-range position throws
		// IndexOutOfBoundsException here.
		TimeSessionDataBo.ItemListBo itemListBo = items.get(position);

		if (type == 10) {
			// A new binder is built for each bind; what must outlive a bind, such as the reminder
			// tools and the typeface, comes from adapter fields.
			new HomeCommodityItemView().setActivityTimesId(activityTimesId).setRemindTools(shopRemindDao, shopReminderHelp)
					.setTypeface(typeface).setIsPostCoupon(postCoupon).bindData(holder, itemListBo.getItemBo(), position);
		}else if (type == 11) {
			new HomeSpikeItemView().setTypeface(typeface)
					.setRemindTools(shopRemindDao, shopReminderHelp).bindData(holder, itemListBo.getItemBo(), position);
		} else if (type == 20) {
			new HomeRecommendItemView().bindData(holder, itemListBo.getItemBo(), position,itemListBo.getDoubleStart());
		} else if (type == 60) {
			TimesBizInfo bizBo = itemListBo.getBizBo();
			LeaderboardView.getInstance(holder).loadData(bizBo,position);
		} else if (type == 50) {
			new HomeItemAdverImg().bindData(holder, itemListBo.getBizBo());
		} else if (type == 40) {
			new NineTyNineMallSubjectView(holder, false, fragmentName, activityTimesId)
					.setbrand(holder, position, itemListBo.getBizBo(), 0, 0, authenticated);
		} else if (type == 30) {
			NewBrandItemView newBrandItemView = new NewBrandItemView();
			// The view puts each countdown timer in brandParams' map under its TextView's hashCode.
			brandParams.setActivityTimesId(activityTimesId);
			newBrandItemView.setCommonBusiness(brandParams);
			newBrandItemView.bindDataForViews(holder, itemListBo, position);

		} else if (type == 100) {
			TextView tvSubsidies = holder.getView(R.id.tv_subsidies);
			// A null text clears whatever the recycled view already shows.
			if (itemListBo.getDownTxt() != null)
				tvSubsidies.setText(itemListBo.getDownTxt());
			else
				tvSubsidies.setText("");
		} else if (type == 1001) {
			HomeItemUtils.showEmptyState(holder);
		} else if (type == 1000) {
			HomeItemUtils.showLoadError(holder,type);
		}
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public List<TimeSessionDataBo.ItemListBo> getItems() {
		// A null list yields a new empty list that is not stored, so anything added to it is lost.
		return items == null ? new ArrayList<>() : items;
	}

	public TimeSessionDataBo.ItemListBo getItem(int position) {
		// Positions outside 0..size-1 get a freshly built item instead of an exception; with size
		// 4, position 4 or -1 returns new ItemListBo().
		TimeSessionDataBo.ItemListBo goods = new TimeSessionDataBo.ItemListBo();
		if (position < getItems().size() && position >= 0)
			goods = getItems().get(position);
		return goods;
	}

	public void setHeaderCount(int size){
		// Only the span lookup uses this offset; the other methods here take adapter-local
		// positions.
		headerCount=size;
	}
	
	public void setActivityTimesId2(int activityTimesId) {
		// Read when view types are computed and rows are bound, so a change shows only on rows
		// that are rebound.
		this.activityTimesId = activityTimesId;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItemView((ViewHolder) holder,position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent,viewType);
	}

	static final void loadTypeface(HomeItemAdapter adapter, JoinPoint joinPoint) {
		// Reached through HomeItemAdapter$AjcClosure1; the joinPoint argument is not used.
		adapter.typeface = TypefaceUtils.createTypeface("fonts/DINProBold.otf");
	}

	// 通过 SecureAspectJ 执行 loadTypeface，异常由切面处理
	@CatchException
	private void initTypeface() {
		try {
			// The adapter is both the this and the target object of the join point.
			JoinPoint joinPoint = Factory.makeJP(initTypefaceStaticPart, this, this);
			SecureAspectJ aspect = SecureAspectJ.aspectOf();
			// The order matters, because the closure reads state[0] as the adapter and state[1] as
			// the join point.
			Object[] state = {this, joinPoint};
			ProceedingJoinPoint proceedingJoinPoint = new HomeItemAdapter$AjcClosure1(state).linkClosureAndJoinPoint(69648);
			Annotation annotation = catchExceptionAnnotation;
			if (annotation == null) {
				annotation = HomeItemAdapter.class.getDeclaredMethod("initTypeface").getAnnotation(CatchException.class);
				catchExceptionAnnotation = annotation;
			}
			// The aspect gets the closure and the annotation and decides how loadTypeface runs.
			aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
		} catch (Throwable throwable) {
			// Rethrows the original throwable unchanged, checked ones included, instead of
			// wrapping it.
			throw rethrowUnchecked(throwable);
		}
	}


	public void cancelCountDownTimers() {
		if (countDownTimers == null)
			return;
		int size = countDownTimers.size();
		for (int i = 0; i < size; i++) {
			// Walks by index with keyAt because the keys are view hash codes, not 0..size-1;
			// cancelled timers stay in the map.
			BrandCountDownTimer countDownTimer = countDownTimers.get(countDownTimers.keyAt(i));
			if (countDownTimer != null)
				countDownTimer.cancel();
		}
	}
	@Override
	public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
		// Delegates so that releaseVideoPlayer, which also calls super, can be called directly
		// from outside.
		releaseVideoPlayer((ViewHolder) holder);
	}

	public void releaseVideoPlayer(@NonNull ViewHolder holder){
		// The base detach runs first, whether or not the row has a player.
		super.onViewDetachedFromWindow(holder);
		View view = holder.getView(R.id.home_player);
		// Only a visible HomeVideoPlayer is released; other rows and hidden players are left as
		// they are.
		if(view instanceof HomeVideoPlayer && view.getVisibility() == View.VISIBLE ){
			KLog.d("HomeItemAdapter","onViewDetachedFromWindow release");
			((HomeVideoPlayer) view).release();
		}
	}
	@Override
	public int hashCode() {
		return 1001;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// Type erasure makes this cast unchecked, so the throwable escapes as itself; the
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
