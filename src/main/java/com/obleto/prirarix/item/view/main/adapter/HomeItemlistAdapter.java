/*
 * Shows one section of a vlayout DelegateAdapter list, with one row for each TableTimeInfo.
 * getItemViewType turns each row's raw type into a view type. createItemViewHolder uses that view
 * type to inflate a layout or build a loading footer. bindItem then creates a fresh item-view
 * helper around the holder on every bind. Callers set activityTimesId and activityTimesInfo, and
 * binding reads both. The constructor builds the remind helpers, the typefaces and brandParams,
 * whose countdown map is the one cancelCountDowns walks. Error and empty rows post a
 * RefreshEnentBo on the default EventBus when the user taps retry.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.db.dao.BrandRemindDAO;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp;
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo;
import com.obleto.prirarix.item.view.base.HomeModuleType;
import com.obleto.prirarix.item.view.main.billions.adapter.styles.CommonBusParams;
import com.obleto.prirarix.item.view.main.utils.BrandCountDownTimer;
import com.obleto.prirarix.item.view.tomorrow.activity.ACT_Tomorrow;
import com.obleto.prirarix.item.widget.itemlist.ItemPageType;
import com.obleto.prirarix.item.widget.itemview.BaseItemBrandView;
import com.obleto.prirarix.item.widget.itemview.BigPictureItemView;
import com.obleto.prirarix.item.widget.itemview.HomeCommodityItemView;
import com.obleto.prirarix.item.widget.itemview.HomeItemAdverImg;
import com.obleto.prirarix.item.widget.itemview.ItemLargeView;
import com.obleto.prirarix.item.widget.itemview.ItemNewBrandView;
import com.obleto.prirarix.item.widget.itemview.ItemSubjectView;
import com.obleto.prirarix.item.widget.itemview.NewBrandItemView;
import com.obleto.prirarix.item.widget.itemview.NineTyNineMallSubjectView;
import com.obleto.prirarix.item.widget.itemview.NinetyNineMallItemView;
import com.obleto.prirarix.item.widget.itemview.OnItemViewClickList;
import com.obleto.prirarix.item.widget.itemview.SmallGoodItemView;
import com.obleto.prirarix.item.widget.itemview.SmallGraphItemView;
import com.obleto.prirarix.item.widget.itemview.ranking.LeaderboardView;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ActivityTimesInfo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.TableTimeInfo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.functions.Consumer;

public class HomeItemlistAdapter extends DelegateAdapter.Adapter implements HomeModuleType {public static final String TAG = HomeItemlistAdapter.class.getSimpleName();
    protected Context context;
    protected LayoutInflater layoutInflater;
    protected LayoutHelper layoutHelper;
    /**
     * 视图类型
     */
    int viewType ;
    /**
     * 时间轴、品牌闭正常小图
     */
    private SmallGoodItemView smallGoodItemView;
    /**品牌闭特大商品*/
    private BigPictureItemView bigPictureItemView;
    /**
     * Holds the last SmallGraphItemView built by bindItem; it is replaced on every bind of view
     * type 10.
     */
    private SmallGraphItemView smallGraphItemView;
    /**
     * Attached to big-picture and small-graph views only when non-null.
     */
    private ItemLargeView.ListReportCall listReportCall;
    private ItemLargeView itemLargeView = null;
    /**
     * Holds the last ItemSubjectView built for a view type 8 row.
     */
    private ItemSubjectView itemSubjectView = null;
    /**
     * Reassigned on each bind of view types 2, 9 and 14, so it only refers to the most recently
     * bound brand row.
     */
    private BaseItemBrandView brandItemView = null;
    /**
     * Set through setActivityTimesId2. The value -200 sends type-8 rows to view type 14 instead of
     * 25. It is also passed to mall item views, the commodity view and brandParams.
     */
    private int activityTimesId;
    private int grayMode = GrayUtils.getInstance().getDefaultVersion();
    /**
     * 是否授权
     */
    private boolean isAuthenticated;
    /**
     * When null, click reports are skipped and no tab name is written into bizInfo.
     */
    private ActivityTimesInfo activityTimesInfo;
    /**
     * Held by reference. getItemCount and bindItem call it directly, so it must be non-null before
     * the adapter is queried; only getTimeInfoList substitutes an empty list.
     */
    private List<TableTimeInfo> timeInfoList;
    /**
     * Passed to the 99-mall item and subject views.
     */
    private String pageSource;
    /**
     * 品牌视图时间>集合
     */
    private final SparseArray<BrandCountDownTimer> countDownTimers;
    /*** 專場提醒工具類*/
    private ShopRemindDAO shopRemindDAO;
    /**
     * 商品/专场提醒工具类
     */
    private CalendarReminderHelp shopReminderHelp;
    /*** 品牌提醒工具類*/
    private CalendarReminderHelp brandReminderHelp;
    /**
     * DIN字体
     */
    private Typeface dinMediumTypeface, dinBoldTypeface;
    /**
     * True only when the gray config's postCoupon value equals "1"; it is handed to the commodity
     * view.
     */
    private boolean isPostCoupon;
    /**
     * Built with the context and 0. Its countdown map becomes countDownTimers, so timers started
     * by brand rows bound with these params are the ones cancelCountDowns stops.
     */
    private final CommonBusParams brandParams;

    /**
     * Remaps raw row types. Type 8 gives 14 when activityTimesId is -200, otherwise 25, and type 1
     * gives 102. Types 100, 101 and 501 map to themselves, the same as the fallback that returns
     * the raw type. For example, a row of type 8 with activityTimesId 5 becomes 25. A position
     * past the end is read from a blank TableTimeInfo.
     */
    @Override
    public int getItemViewType(int position) {
        TableTimeInfo timeInfo =getTimeInfo(position);
        if(timeInfo.getType()== 8) {
            if(activityTimesId ==-200) {
                return 14;
            }else{
                return 25;
            }
        }else if(timeInfo.getType()== 1){
            return 102;
        }else if(timeInfo.getType()== 100){
            return 100;
        }else if(timeInfo.getType()==101){
            return 101;
        }else if(timeInfo.getType()==501){
            return 501;
        }
        return timeInfo.getType();
    }

    /**
     * Compares the server time stored in AppPreference with the item's start time, falling back to
     * the device clock when the stored time is 0. For example, start 1000 and server time 900 give
     * true. A null item gives false.
     */
    private boolean isBeforeStart(ItemBo bo) {
        if (bo == null) {return false;}
        long itemStartTime = bo.getStartTime();
        long currentTime = AppPreference.getInstance().getServerTime();
        if (currentTime==0) currentTime = System.currentTimeMillis();
        return currentTime < itemStartTime;
    }

    /**
     * Returns the helper passed to the constructor, so DelegateAdapter lays out this section with
     * it.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }
    /**
     * isAuthenticated ends up true only when the user is a seller and ConfigUtil.enabled is set.
     * brandParams must exist before countDownTimers, because the map is taken from it.
     */
    public HomeItemlistAdapter(Context context, LayoutHelper layoutHelper,
                               List<TableTimeInfo> timeInfoList, String pageSource) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.layoutHelper = layoutHelper;
        this.timeInfoList = timeInfoList;
        this.isAuthenticated = Authentication.getInstance().isSeller();
        this.pageSource = pageSource;
        if (isAuthenticated){
            this.isAuthenticated = ConfigUtil.enabled;
        }
        this.brandParams = new CommonBusParams(context, 0);
        this.countDownTimers = brandParams.getCountDownMap();
        this.shopRemindDAO = ShopRemindDAO.getInstance();
        this.shopReminderHelp = new CalendarReminderHelp(context, shopRemindDAO);
        // Shop and brand reminders use separate helpers, each backed by its own DAO singleton.
        this.brandReminderHelp = new CalendarReminderHelp(context,BrandRemindDAO.getInstance());
        initTypeface();
        this.isPostCoupon = "1".equals(GrayUtils.getInstance().getGrayscale().getPostCoupon());
    }

    /**
     * Loads the two DIN fonts from assets under the CatchException annotation. The medium face
     * goes to 99-mall item views; the bold face goes to big-picture and commodity views.
     */
    @CatchException
    private void initTypeface() {
        dinMediumTypeface = TypefaceUtils.createTypeface("fonts/DIN-Medium.ttf");
        dinBoldTypeface = TypefaceUtils.createTypeface("fonts/DINProBold.otf");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    /**
     * The cast holds because createItemViewHolder returns only this ViewHolder type or null.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return timeInfoList.size();
    }

    /**
     * getItemViewType reads this value, so set it before rows are laid out. Rows already shown
     * keep their old view type until they are rebound.
     */
    public void setActivityTimesId2(int activityTimesId) {
        this.activityTimesId = activityTimesId;
    }

    public void setActivityTimesInfo(ActivityTimesInfo activityTimesInfo) {
        this.activityTimesInfo = activityTimesInfo;
    }

    /**
     * A position past the end yields a new blank TableTimeInfo instead of throwing. A negative
     * position still reaches list.get.
     */
    public TableTimeInfo getTimeInfo(int position) {
        if (position < getTimeInfoList().size()){
            return getTimeInfoList().get(position);
        }else {
            return new TableTimeInfo();
        }
    }

    /**
     * When the list is null, a new empty list is returned each time, so anything added to it is
     * lost.
     */
    public List<TableTimeInfo> getTimeInfoList(){
        return this.timeInfoList == null ? new ArrayList<>() : timeInfoList;
    }

    /**
     * @param parent 会是recyclerView的parent
     * @param viewType 视图类型
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Zero means no layout matched. View types 2 and 9 share the brand layout, and 17 to 20
        // share the exception layout. View type 15 builds a LoadingFooterMore in code instead of
        // inflating one.
        int layoutId = 0;
        if (viewType == 2 || viewType == 9) {
            layoutId = R.layout.yj_item_brand_team_item;// 品牌
        } else if (viewType == 10) {
            layoutId = R.layout.yj_item_item_small_graph_view;
        } else if (viewType == 11) {
            layoutId = R.layout.yj_item_item_big_picture_view;
        } else if (viewType == 12) {
            layoutId = R.layout.yj_item_home_time_axis_good;
        }else if(viewType == 13){
            layoutId = R.layout.yj_item_good_99_mall_item;
        }else if(viewType == 14){
            layoutId = R.layout.yj_item_subject_99_mall_item;
        }else if(viewType == 25){
            layoutId = R.layout.yj_item_new_brand_item;
        }else if (viewType == 21) {
            layoutId = R.layout.yj_item_mall_item_foot_view ;
        } else if (viewType == 15) {
            LoadingFooterMore footerMore = new LoadingFooterMore(context);
            return ViewHolder.createViewHolder(context, footerMore);
        } else if (viewType == 17 || viewType == 20 || viewType == 18 || viewType == 19) {
            layoutId = R.layout.yj_item_adapter_exception;
        }  else if (viewType == 5) {
            layoutId = R.layout.itemlist_timeend;
        }else if (viewType == 100) {
            layoutId = R.layout.yj_item_leaderboard_new_view;
        }else if(viewType == 3){
            layoutId = R.layout.yj_item_good_99_mall_earnest_presell_item;
        }else if(viewType == 22){
            layoutId = R.layout.yj_item_good_99_mall_earnest_presell_item_a;
        }else if(viewType == 23){
            layoutId = R.layout.yj_item_good_99_mall_earnest_presell_item_b;
        }else if(viewType == 24){
            layoutId = R.layout.yj_item_good_99_mall_earnest_presell_item_c;
        }else if(viewType == 101){
            layoutId = R.layout.yj_item_adver_img;
        }else if(viewType == 102){
            layoutId = R.layout.yj_item_home_commodity_item;
        }else if (viewType == 501){
            layoutId = R.layout.yj_item_home_subsidies_item;
        }

        // Any view type outside the branches above yields a null holder.
        return layoutId == 0 ? null : ViewHolder.createViewHolder(context, parent, layoutId);
    }

    /**
     * Stores the view type in the viewType field and then runs one branch per type. Each bind
     * constructs new helper objects, so the helper fields only remember the last row bound. Unlike
     * getTimeInfo, the list read here has no bounds guard.
     */
    public void bindItem(ViewHolder viewHolder, final int position) {
        this.viewType =getItemViewType(position);
        final TableTimeInfo info = timeInfoList.get(position);
        boolean isCategoryThree = isItemCategoryThree(info);//是否是三级卡
        final View topLine = viewHolder.getView(R.id.root_view_top_line);
        if (viewType == 2 || viewType == 9) {//品牌
            // The top divider shows only on the first row.
            UIUtil.setGoneOrVisible(position ==0 , topLine);
            TimesBizInfo bizInfo = info.getBizInfo();
            this.brandItemView=new ItemNewBrandView(viewHolder);
            int size = getItemCount();
            // Defaults to 1 when this is the last row. Otherwise it takes the next row's raw type,
            // not its remapped view type; for example, row 3 of 5 reads row 4's type.
            int nextViewType = 1;
            if(position<size-1 && position>=0) {
                nextViewType = timeInfoList.get(position+1).getType();
            }
            if (bizInfo != null && activityTimesInfo != null) {
                // The tab name is the activity's date text followed by its alias.
                bizInfo.setTabName(activityTimesInfo.getDateTime() + activityTimesInfo.getAlias());
            }
            brandItemView.setbrand(viewHolder, position, bizInfo, size, nextViewType,isAuthenticated);
        }  else if (viewType == 12) {//小图
            UIUtil.setGoneOrVisible(position == 0, topLine);
            ItemBo itemBo = info.getItemBo();
            smallGoodItemView = new SmallGoodItemView(viewHolder, itemBo, position,true, shopRemindDAO);
        }else if (viewType == 13) {
            ItemBo itemBo = info.getItemBo();
            // View type 13 uses the constructor without the category argument; view types 3, 22,
            // 23 and 24 pass 2 for category-3 items and 1 for all others.
            NinetyNineMallItemView nineNineMallView =new NinetyNineMallItemView(viewHolder, itemBo, position, shopRemindDAO,isAuthenticated,isBeforeStart(itemBo),shopReminderHelp,dinMediumTypeface,pageSource);
            nineNineMallView.setActivityTimesId(activityTimesId);
        }else if (viewType == 14) {
            this.brandItemView = new NineTyNineMallSubjectView(viewHolder, false, pageSource, activityTimesId);
            TimesBizInfo bizInfo = info.getBizInfo();
            int size = getItemCount();
            int nextViewType = position < size - 1 && position >= 0 ? timeInfoList.get(position + 1).getType() : 1;
            brandItemView.setbrand(viewHolder, position, bizInfo, size, nextViewType, isAuthenticated);
        } else if (viewType == 22) {
            ItemBo itemBo = info.getItemBo();
            NinetyNineMallItemView nineNineMallView =new NinetyNineMallItemView(viewHolder,itemBo , position, shopRemindDAO,isAuthenticated,isBeforeStart(itemBo),shopReminderHelp,isCategoryThree?2:1,dinMediumTypeface,pageSource);
            nineNineMallView.setActivityTimesId(activityTimesId);
        } else if (viewType == 23) {
            ItemBo itemBo = info.getItemBo();
            NinetyNineMallItemView nineNineMallView =new NinetyNineMallItemView(viewHolder, itemBo, position, shopRemindDAO,isAuthenticated,isBeforeStart(itemBo),shopReminderHelp,isCategoryThree?2:1,dinMediumTypeface,pageSource);
            nineNineMallView.setActivityTimesId(activityTimesId);
        } else if (viewType == 24) {
            ItemBo itemBo = info.getItemBo();
            NinetyNineMallItemView nineNineMallView =new NinetyNineMallItemView(viewHolder, itemBo, position, shopRemindDAO,isAuthenticated,isBeforeStart(itemBo),shopReminderHelp,isCategoryThree?2:1,dinMediumTypeface,pageSource);
            nineNineMallView.setActivityTimesId(activityTimesId);
        } else if (viewType == 11 || viewType == 10) {
            ItemBo itemBo = info.getItemBo();
            // Marks the item as part of the time list before either view is built from it.
            itemBo.setTimelist(true);
            if(viewType==11) {
                bigPictureItemView=new BigPictureItemView(viewHolder,itemBo,position,shopRemindDAO,dinBoldTypeface);
                if (listReportCall != null) {
                    bigPictureItemView.setListReportCall(listReportCall);
                }
                // Reports nothing until activityTimesInfo is set. Only click types 0, 2 and 3 are
                // reported; position is sent one-based, and type 2 adds the material label.
                bigPictureItemView.setOnItemViewClickList(new OnItemViewClickList() {
                    @Override
                    public void onItemViewClick(int type, ItemBo info, int itemType) {
                        if(activityTimesInfo == null)return;
                        if(type==0||type==2||type==3) {
                            YJReportTrack.reportItemClick(
                                    "22",
                                    ""+ YJPID.PREFIX_CAT.getValue(),
                                    "今日特卖","" + YJPID.PREFIX_CAT.getKey() +"0",
                                    YJPID.PREFIX_ACT.getKey()+activityTimesInfo.getActivityTimesId(),
                                    "",
                                    ""+(position+1),
                                    ""+info.getItemId(),
                                    type == 2 ? "发圈素材":"");
                        }
                    }
                });
            }else {
                smallGraphItemView = new SmallGraphItemView(viewHolder, itemBo, position, true, shopRemindDAO, ItemPageType.HOME);
                if (listReportCall != null) {
                    smallGraphItemView.setListReportCall(listReportCall);
                }
                smallGraphItemView.setOnItemViewClickList(new OnItemViewClickList() {
                    @Override
                    public void onItemViewClick(int type, ItemBo info, int itemType) {
                        // When isNotNeverVersion is false, the click types 0, 2 and 3 are reported
                        // with a label from getActionText. Otherwise, every click type sends an
                        // enter-item track carrying the tab name and the activity id.
                        if(!GrayUtils.getInstance().isNotNeverVersion()){
                            if(activityTimesInfo == null)return;
                            if(type==0||type==2||type==3) {
                                YJReportTrack.reportItemClick("22", ""+ YJPID.PREFIX_CAT.getValue(),
                                        "今日特卖","" + YJPID.PREFIX_CAT.getKey() +"0",
                                        YJPID.PREFIX_ACT.getKey()+activityTimesInfo.getActivityTimesId(), "",
                                        ""+(position+1), ""+info.getItemId(),getActionText(type));
                            }
                        }else {
                            if(activityTimesInfo == null)return;
                            YJReportTrack.trackEnterItemFull("10298",null,null,null,null,
                                    activityTimesInfo.getDateTime()+ activityTimesInfo.getAlias(),
                                    null,""+(position+1),YJPID.PREFIX_ITEM.getKey()+info.getItemId(),
                                    null,null,null,null,null,
                                    ""+activityTimesInfo.getActivityTimesId());
                        }
                    }
                });
            }
        } else if (viewType == 15) {//上拉加载更多
            if (viewHolder.itemView != null) {
                // The cast holds because view type 15 holders are built from a LoadingFooterMore.
                LoadingFooterMore footerMore = (LoadingFooterMore) viewHolder.itemView;
                footerMore.setState(LoadingFooterMore.State.Loading);
            }
        } else if (viewType == 18) {
            // View type 18 shows the empty-goods state; 17, 19 and 20 show the load-error state
            // with retry.
            this.showEmptyList(viewHolder,18);
        } else if (viewType == 17 || viewType == 20 || viewType == 19) {
            this.showLoadError(viewHolder,viewType);
        }else if (viewType == 8) {
            UIUtil.setGoneOrVisible(position == 0, topLine);
            itemSubjectView = new ItemSubjectView((Activity) context, viewHolder, position);
            TimesBizInfo bizInfo = info.getBizInfo();
            if (bizInfo != null && activityTimesInfo != null) {
                bizInfo.setTabName(activityTimesInfo.getDateTime() + activityTimesInfo.getAlias());
            }
            if (bizInfo != null) {
                itemSubjectView.setData(bizInfo, 0, info.isEndLine());
            }
            // For sellers with config enabled, the subject card gets an 8dp corner radius and the
            // name text drops fake bold.
            if (Authentication.getInstance().isSeller() && ConfigUtil.enabled) {
                CardView cardView = (CardView) viewHolder.getView(R.id.layout_cardView);
                cardView.setRadius(PhoneUtils.dpToPx(context, 8.0F));
                TextView itemNameTxt = (TextView)viewHolder.getView(R.id.subject_item_name);
                if(itemNameTxt != null) {
                    itemNameTxt.getPaint();
                    itemNameTxt.getPaint().setFakeBoldText(false);
                }
            }
        }else if (viewType == 5) {
            // The end-of-list row opens the tomorrow page and records a tracking event on each
            // tap.
            CommonTools.setClickListener(viewHolder.getView(R.id.loading_end_ll), new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    BaseYJActivity.launch(context, ACT_Tomorrow.class);

                    YJReportTrack.trackOperation("btn_明日预告");

                }
            });
        } else if (viewType == 100) {
            TimesBizInfo bizInfo = info.getBizInfo();
            // Hands the row's bizInfo and position to the LeaderboardView obtained for this
            // holder.
            LeaderboardView.getInstance(viewHolder).loadData(bizInfo,position);
        }else if(viewType == 3){
            ItemBo itemBo = info.getItemBo();
            NinetyNineMallItemView nineNineMallView =new NinetyNineMallItemView(viewHolder, itemBo, position, shopRemindDAO,isAuthenticated,isBeforeStart(itemBo),shopReminderHelp,isCategoryThree?2:1,dinMediumTypeface,pageSource);
            nineNineMallView.setActivityTimesId(activityTimesId);
        }else if(viewType == 25){//品牌
            NewBrandItemView newBrandItemView = new NewBrandItemView();
            // The built view takes the typeface, seller flag, brand reminder and countdown map
            // (timers keyed by the time view's hashCode) from brandParams.
            brandParams.setActivityTimesId(activityTimesId);
            newBrandItemView.setCommonBusiness(brandParams);
            // bindDataForViews takes an ItemListBo, so the row's bizInfo is wrapped in a fresh one
            // on each bind.
            TimeSessionDataBo.ItemListBo itemListBo = new TimeSessionDataBo.ItemListBo();
            itemListBo.setBizBo(info.getBizInfo());
            newBrandItemView.bindDataForViews(viewHolder, itemListBo, position);
        }else if(viewType == 101){
            HomeItemAdverImg homeItemAdverImg = new HomeItemAdverImg();
            homeItemAdverImg.bindData(viewHolder,info.getBizInfo());
        }else if(viewType==102){
            // The commodity view receives its activity id, remind tools, typeface and coupon flag
            // before bindData uses them.
            HomeCommodityItemView homeCommodityItemView= new HomeCommodityItemView();
            homeCommodityItemView.setActivityTimesId(activityTimesId);
            homeCommodityItemView.setRemindTools(shopRemindDAO,shopReminderHelp);
            homeCommodityItemView.setTypeface(dinBoldTypeface);
            homeCommodityItemView.setIsPostCoupon(isPostCoupon);
            homeCommodityItemView.bindData(viewHolder,info.getItemBo(),position);
        }else if(viewType == 501){
            TextView textView = (TextView) viewHolder.getView(R.id.tv_subsidies);
            // When downTxt is null, the text view is left as it was.
            if (info.getDownTxt()!=null){
                textView.setText(info.getDownTxt());
            }
        }
    }

    /**
     * Returns true only when the row has an item whose category is 3. A missing item, or any
     * exception while reading it, gives false, and the exception is printed.
     */
    private boolean isItemCategoryThree(TableTimeInfo info) {
        boolean isItemCategoryThree = false;
        try {
            if (info.getItemBo() == null) return false;
            int itemCategory = info.getItemBo().getItemCategory();
            isItemCategoryThree = itemCategory == 3;
        }catch (Exception e){
            e.printStackTrace();
        }
        return isItemCategoryThree;
    }

    /**
     * Paints the exception layout white with an error message, an icon and margins of 20 top and
     * 32 bottom. Tapping retry posts a RefreshEnentBo carrying this row's view type (17, 19 or
     * 20), so subscribers know which load failed.
     */
    private void showLoadError(@NonNull ViewHolder viewHolder,final int itemType){
        if(viewHolder == null){return;}
        if(viewHolder.itemView == null){return;}
        viewHolder.itemView.setBackgroundColor(Cxt.getColor(R.color.white));
        TextView errorTxtView = (TextView)viewHolder.getView(R.id.load_error_txt);
        UIUtil.setText(errorTxtView, Cxt.getStr(R.string.load_error_agin));
        ViewModifyUtils.setCompoundDrawablesWithPadding(errorTxtView,null, ContextCompat.getDrawable(context, R.drawable.common_empty_icon),null,null);
        ViewModifyUtils.setTopMarginWithFlags(viewHolder.getView(R.id.llContent),20);
        ViewModifyUtils.setBottomMarginWithFlags(viewHolder.getView(R.id.llContent),32);
        CommonTools.setClickListener(viewHolder.getView(R.id.loading_again), new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                RefreshEnentBo refreshEnentBo = new RefreshEnentBo(itemType);
                EventBus.getDefault().post(refreshEnentBo);
            }
        });
    }

    /**
     * Uses the same exception layout as showLoadError but with the empty-goods text and icon, and
     * hides the retry button.
     */
    private void showEmptyList(@NonNull ViewHolder viewHolder,int itemType){
        if(viewHolder == null){return;}
        if(viewHolder.itemView == null){return;}
        viewHolder.itemView.setBackgroundColor(Cxt.getColor(R.color.white));
        TextView errorTxtView = (TextView)viewHolder.getView(R.id.load_error_txt);
        UIUtil.setText(errorTxtView, Cxt.getStr(R.string.yj_item_empty_goods));
        ViewModifyUtils.setCompoundDrawablesWithPadding(errorTxtView,null, ContextCompat.getDrawable(context, com.obleto.prirarix.item.R.drawable.common_empty_list),null,null);
        ViewModifyUtils.setTopMarginWithFlags(viewHolder.getView(R.id.llContent),20);
        ViewModifyUtils.setBottomMarginWithFlags(viewHolder.getView(R.id.llContent),32);
        CommonTools.hideView(viewHolder.getView(R.id.loading_again));
    }

    /**
     * 取消品牌倒计时
     */
    public void cancelCountDowns() {
        // Cancels each non-null timer in the map that brandParams shares. Entries are not removed,
        // so the map keeps its keys after this call.
        if(countDownTimers == null){
            return;
        }
        final int size = countDownTimers.size();
        for (int i = 0; i < size; i++) {
            final int key = countDownTimers.keyAt(i);
            final BrandCountDownTimer timer = countDownTimers.get(key);
            if(timer == null)continue;
            timer.cancel();
        }
    }

    /**
     * Maps a click type to a report label: 3 is buy now, 1 is share-to-earn and 2 is material. Any
     * other type, such as 0, gives null.
     */
    private String getActionText(int type){
        switch (type){
            case 3:
                return "立即抢购";
            case 1:
                return "分享赚";
            case 2:
                return "发圈素材";
            default:
                return null;
        }
    }

    /**
     * Every instance hashes to 1001. equals is inherited, so two adapters are still compared by
     * identity.
     */
    @Override public int hashCode() {
        return 1001;
    }
}
