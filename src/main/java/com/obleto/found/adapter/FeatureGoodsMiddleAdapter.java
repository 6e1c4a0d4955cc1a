/*
 * Renders a sticky filter row whose label opens a drop-down popup of ShowTypeListBo categories and
 * reports the chosen one to selectListener. convert captures the row's views into fields, and
 * updateShowTypes and the show/hide methods later use them, so those methods act only on a row
 * that has been bound. The popup is built lazily on the first tap and is given the type list held
 * at that moment. Each later updateShowTypes refills showTypes, relabels the row with the first
 * type and, if the popup exists, marks that type as selected there.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.activity.classroom.adapter.BaseLinearAdapter;
import com.obleto.found.R;
import com.obleto.found.dialog.FetureGoodsItemPopupwindow;
import com.obleto.foundlib.bo.ShowTypeListBo;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FeatureGoodsMiddleAdapter extends BaseLinearAdapter<String> {
    /**
     * Holds the row from the last bind and stays null until convert runs, which is why
     * showSelectLayout and hideSelectLayout check it.
     */
    public LinearLayout selectLayout;

    public TextView selectText;

    /**
     * Receives the picked type name and its index from the popup, but only when the name is
     * non-null.
     */
    public BiConsumer<String,Integer> selectListener;

    public FetureGoodsItemPopupwindow popup;

    /**
     * Owned by the adapter: updateShowTypes clears and refills it instead of keeping the caller's
     * list, and this same list object is what the popup is handed when it is created.
     */
    public List<ShowTypeListBo> showTypes = new ArrayList<>();

    public int reportPosition;

    /**
     * Lets convert write the first type's label only on the first bind, so a label chosen later
     * through the popup is not overwritten when the row rebinds.
     */
    public boolean needsInit = true;

    /**
     * Prepended to every type name that is shown and reported; with the default and a type named
     * Shoes the label reads TAShoes.
     */
    public String prefix = "TA";

    public FeatureGoodsMiddleAdapter(Activity activity, List<String> list) {
        super(activity,new StickyLayoutHelper(),list, R.layout.yj_found_fg_feture_goods_middle);
    }

    public void setPrefix(String prefix){
        this.prefix = prefix;
    }

    public void showSelectLayout(){
        if(selectLayout!=null){
            selectLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideSelectLayout(){
        if(selectLayout!=null){
            selectLayout.setVisibility(View.GONE);
        }
    }

    public void setReportPosition(int reportPosition) {
        this.reportPosition = reportPosition;
    }

    public void updateShowTypes(List<ShowTypeListBo> showTypes){
        this.showTypes.clear();
        if(showTypes!=null && showTypes.size()>0){
            this.showTypes.addAll(showTypes);
            // selectText is assigned in convert, so a non-empty list here needs the row to have
            // been bound already.
            selectText.setText(prefix+this.showTypes.get(0).getShowTypeName());
            if(popup!=null){
                popup.selectType(this.showTypes.get(0).getShowTypeName());
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectListener(BiConsumer<String, Integer> selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        selectText = (TextView) holder.itemView.findViewById(R.id.tv_select);
        ImageView arrowView = (ImageView) holder.itemView.findViewById(R.id.iv_select);
        selectLayout = (LinearLayout) holder.itemView.findViewById(R.id.ll_select);
        if(needsInit){
            needsInit = false;
            if(showTypes.size()>0){
                selectText.setText(prefix+showTypes.get(0).getShowTypeName());
            }
        }
        // The arrow is only switched on here; with no types it keeps its inflated visibility.
        if(showTypes.size()>0){
            arrowView.setVisibility(View.VISIBLE);
        }
        CommonTools.setClickListenerWithId(selectLayout, 2, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                arrowView.setImageResource(R.drawable.icon_feture_goods_arrow_up);
                // Created once. After that, updateShowTypes reaches it through selectType and does
                // not rebind the list.
                if(popup==null){
                    popup = new FetureGoodsItemPopupwindow(activity);
                    popup.bindTypes(showTypes);
                }
                popup.showAsDropDown(selectLayout, -CommonTools.dpToPx(12), -CommonTools.dpToPx(10), Gravity.BOTTOM);
                // Both popup listeners are replaced on every tap, so they always capture this
                // bind's arrowView.
                popup.setOnItemSelected(new BiConsumer<String, Integer>() {
                    @Override
                    public void accept(String s, Integer integer) throws Throwable {
                        // A null name or a missing selectListener ignores the pick entirely, with
                        // no report and no relabel.
                        if(s!=null && selectListener!=null){
                            YJReportTrack.trackTabOthers("21361",String.valueOf(reportPosition),"品类筛选",prefix+s);
                            selectListener.accept(s,integer);
                            // The label change is queued through GoHandler instead of being set
                            // inline.
                            GoHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    selectText.setText(prefix+s);
                                }
                            });
                        }
                    }
                });
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores the down arrow however the popup is closed.
                        arrowView.setImageResource(R.drawable.icon_feture_goods_arrow_dowm);
                    }
                });

            }
        });
    }
}
