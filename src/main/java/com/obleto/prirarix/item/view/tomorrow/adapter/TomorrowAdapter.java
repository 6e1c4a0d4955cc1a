/*
 * Feeds a RecyclerView with TableTimeInfo rows and chooses a layout and a binding helper from each
 * row's type code. getItemViewType maps code 10 to a spacer, 5 to an end placeholder, 8 to a
 * subject card (or the brand layout when it holds more than two brands) and 2 to a brand card.
 * Every other code falls back to BaseAdapter's default and is drawn as a small product card.
 * updateTopLines turns per-section counts into section start positions, which binding uses to hide
 * a row's top divider. The most recently bound small card is kept so that setItemClickState can
 * change its clicked state.
 */
package com.obleto.prirarix.item.view.tomorrow.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.base.BaseAdapter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.item.view.tomorrow.activity.ACT_Tomorrow;
import com.obleto.prirarix.item.widget.itemlist.ItemPageType;
import com.obleto.prirarix.item.widget.itemview.ItemBrandView;
import com.obleto.prirarix.item.widget.itemview.ItemLargeView;
import com.obleto.prirarix.item.widget.itemview.ItemSubjectView;
import com.obleto.prirarix.item.widget.itemview.SmallGraphItemView;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.TableTimeInfo;
import com.obleto.prirarix.personalized.config.ConfigUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

public class TomorrowAdapter extends BaseAdapter {

    private final int typeBaseline = 1;
    private final int typeBrand = 2;//品牌item

    private final int typeEnd = 5;//加载占位图


    private final int typeSubject = 8;//专题item
    private final int typeSpecialBrand = 9;//品牌数多于2个的专题item
    private final int typeSpace = 10;


    /**
     * Overwritten on every bind, so it only reflects the row bound last.
     */
    int currentViewType;
    private Activity activity;
    /**
     * Replaced each time a small card is bound; setItemClickState acts on this one card and on no
     * other.
     */
    private SmallGraphItemView smallGraphView;
    private RecyclerView.RecycledViewPool recycledViewPool;

    private boolean reminderDisabled;//促降价提醒是否禁用
    private ShopRemindDAO shopRemindDao;

    /**
     * The cast holds because every holder comes from inflateViewHolder, which always builds this
     * ViewHolder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItemView( (ViewHolder)holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup,i);
    }

    /**
     * Reminders are disabled only when the user is a seller and ConfigUtil.enabled (the profit switch)
     * is set; shopRemindDao is fetched only when they are not disabled and stays null otherwise.
     */
    public TomorrowAdapter(Activity activity, List<TableTimeInfo> list) {
        this.activity = activity;
        setItems(list);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        reminderDisabled = Authentication.getInstance().isSeller();
        if(reminderDisabled){
            reminderDisabled = ConfigUtil.enabled;
        }
        if(!reminderDisabled) {
            shopRemindDao = ShopRemindDAO.getInstance();
        }
    }

    private ArrayList<Integer> topLinePositions = new ArrayList<>();
    /**
     * Sums the map's values in iteration order, and each running total is the index where the next
     * section begins; counts 3, 2 and 4 give positions 3, 5 and 9. A zero count repeats a total,
     * which the contains check skips. A null or empty map keeps the old positions and triggers no
     * refresh.
     */
    public void updateTopLines(ArrayMap<Integer, Integer> viewTypeNumList) {
        if (viewTypeNumList != null && viewTypeNumList.size() > 0) {
            topLinePositions.clear();
            Iterator<Integer> iterator = viewTypeNumList.values().iterator();
            int temp = 0;
            while (iterator.hasNext()) {
                temp = temp + iterator.next();
                if (!topLinePositions.contains(temp)) {
                    topLinePositions.add(temp);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Codes are tested in the order 10, 5, 8, 2, and the row's raw type code is logged on
        // every call.
        TableTimeInfo bo = (TableTimeInfo) getItem(position);
        KLog.e("TomorrowAdapter", "position=" + position + "bo.gettype=" + bo.getType() );
        if(bo.getType()== 10){
            return typeSpace;
        }
        if(bo.getType()== 5){
            return typeEnd;
        }
        if(bo.getType()==8){//专题
            // A subject row with three brand items, for example, returns typeSpecialBrand and is
            // then inflated and bound as a brand card rather than a subject card.
            if(bo.getBizInfo().getBrandItemList().size()>2){
                return typeSpecialBrand;
            }
            return typeSubject;
        }
        if(bo.getType()==2){//品牌
            return typeBrand;
        }
        // Any other code, typeBaseline included, gets BaseAdapter's default view type and reaches
        // the small-card branches below.
        return super.getItemViewType(position);
    }

    /**
     * typeSpecialBrand and typeBrand share one layout; any view type not matched here inflates the
     * small-card layout.
     */
    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if(viewType == typeSpace){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.yj_item_item_tomorrw_space, viewGroup, false);
        }else if (viewType == typeEnd) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemlist_timeend, viewGroup, false);
        }else if (viewType == typeSubject  ) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.subjectlist_item, viewGroup, false);
        }else if (viewType == typeSpecialBrand || viewType ==typeBrand) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemlist_special_brand, viewGroup, false);
        } else {//卡片
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.yj_item_item_small_graph_view, viewGroup, false);
        }
        ViewHolder viewHolder=new ViewHolder(activity, view);
        return viewHolder;
    }

    private ItemLargeView largeItemView = null;
    private ItemBrandView brandItemView = null;
    private ItemSubjectView subjectItemView = null;

    public void bindItemView( ViewHolder holder,int position) {
        currentViewType = getItemViewType(position);

        // Tapping the end placeholder launches ACT_Tomorrow.
        if (currentViewType == typeEnd) {
            CommonTools.setOnClickAction( holder.getView(R.id.loading_end_ll), new Action1<View>() {
                @Override
                public void call(View v) {
                    BaseYJActivity.launch(activity, ACT_Tomorrow.class);
                }
            });
        } else if(currentViewType == typeSpace){
            // spacer rows need no binding
        }else if (currentViewType == typeSubject  ) {//专题,不多于2个品牌数
            // The top divider is hidden on row 0 and on any row whose index updateTopLines
            // recorded as a section start; every other subject row shows it.
            if (position == 0) {
                holder.getView(R.id.root_view_top_line  ).setVisibility(View.GONE);
            } else {
                if (topLinePositions != null && topLinePositions.size() > 0 && topLinePositions.contains(position)) {
                    holder.getView(R.id.root_view_top_line  ).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.root_view_top_line  ).setVisibility(View.VISIBLE);
                }
            }
            // A new helper is built on each bind, and the field keeps only the last one; the
            // literal 1 and the row's end-line flag go to setData unchanged.
            subjectItemView = new ItemSubjectView(activity, holder, position);
            subjectItemView.setData(((TableTimeInfo) getItem(position )).getBizInfo(), 1, ((TableTimeInfo) getItem(position )).isEndLine());
        } else if ( currentViewType == typeSpecialBrand || currentViewType == typeBrand) {//品牌
            if (position == 0) {
                holder.getView(R.id.root_view_top_line  ).setVisibility(View.GONE);
            } else {
                if (topLinePositions != null && topLinePositions.size() > 0 && topLinePositions.contains(position)) {
                    holder.getView(R.id.root_view_top_line  ).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.root_view_top_line  ).setVisibility(View.VISIBLE);
                }
            }
            brandItemView = new ItemBrandView(holder);
            // nexType stays 1 for the last row; otherwise it holds the following row's raw type
            // code. With 10 rows, position 9 gets 1, and position 4 gets row 5's code.
            int size = getItemCount();
            int nexType = 1;
            if(position <size-1 && position>=0 ){
                nexType = ((TableTimeInfo) getItem(position+1)).getType();
            }
            brandItemView.setbrand(holder, position, ((TableTimeInfo) getItem(position )).getBizInfo(), size,
                    nexType, reminderDisabled);
        } else {
            ItemBo itemBo = ((TableTimeInfo) getItem(position )).getItemBo();
            // The timelist flag is set on the row's ItemBo before the card is built from it.
            itemBo.setTimelist(true);
            // shopRemindDao is null whenever reminders are disabled, and it is passed through in
            // that state.
            smallGraphView = new SmallGraphItemView(holder, itemBo, position, false, shopRemindDao, true, ItemPageType.TOMORROW);
        }
    }

    /**
     * Does nothing until at least one small card has been bound, and it only affects the card
     * bound most recently, whatever row itemBo belongs to.
     */
    public void setItemClickState(ItemBo itemBo, boolean unClick) {
        if (smallGraphView != null) {
            if (unClick) {
                smallGraphView.setItemUnClick(itemBo);
            } else {
                smallGraphView.setItemClick(itemBo);
            }
        }
    }
}
