/*
 * Builds a star-rating panel in which each comment category gets one StarItemView row, and picking
 * a star shows that star level's tags as toggleable checkboxes in a flexbox below. setCommentList
 * creates the rows and fills starMap; each star pick rewrites selectedChildren for its category,
 * reports through StarCallBack and calls setCommentData, which rebuilds every checkbox from
 * selectedChildren. Toggling a checkbox updates selectedMap and reports through
 * OnComFlexItemCheckListener. Stars can only be picked after setCommentList has created the rows.
 */
package com.obleto.prirarix.order.activity.orders.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.ordercomment.listener.OnComFlexItemCheckListener;
import com.obleto.prirarix.order.entity.OrderComStarItem;
import com.obleto.prirarix.order.entity.OrderCommentStar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class StartControlView extends FrameLayout {

    private View rootView;
    private LinearLayout starContainer;
    private FlexboxLayout checkItemGroup;
    private View lineView;

    private Context context;
    private StarCallBack starCallBack;
    /**
     * Holds tags from every category at once; a star pick replaces only the entries whose parent
     * id matches that category.
     */
    private List<OrderComStarItem.StarItemChild> selectedChildren ; //选中的标签
    /**
     * Maps a category id from getCommentContentTypeId to its star items, each carrying a star
     * level and a child tag list; put replaces an earlier list for the same id, and the shown code
     * never clears the map.
     */
    private LinkedHashMap<Integer,List<OrderComStarItem>> starMap;

    //用于来回比较，加入这样的话，表示有了选项加载
    private LinkedHashMap<String, String> selectedMap;
    /**
     * Receives checkbox toggles; it is separate from starCallBack, which receives star picks.
     */
    private OnComFlexItemCheckListener checkListener;

    //是否可用
    private boolean enabled;

    public StartControlView(Context context) {
        super(context);
        initViews(context);
    }


    public StartControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public StartControlView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews(context);
    }

    private void initViews(Context context){
        this.context = context;
        // Inflating with a null parent means the layout root's XML layout_ attributes are ignored,
        // and addView then gives it FrameLayout default params.
        rootView = LayoutInflater.from(context).inflate(R.layout.yj_order_to_comment_star_layout,null);
        starContainer = rootView.findViewById(R.id.starContainer);
        checkItemGroup = rootView.findViewById(R.id.comment_checkitem_group);
        lineView = rootView.findViewById(R.id.line);

        selectedChildren = new ArrayList<>();
        starMap = new LinkedHashMap<>();
        selectedMap = new LinkedHashMap<>();
        addView(rootView);
    }

    /**
     * 数据进来,可用或者不可用
     * @param list
     */
    public void setCommentList(List<OrderCommentStar.DataBean.CommentStarListBean> list){
        // Null or empty input returns at once and keeps the existing rows, tags and enabled flag.
        if(list == null || list.size() == 0){
            return ;
        }
        // Only this line sets enabled to true, so setCommentData run before any non-empty list
        // builds greyed, disabled checkboxes.
        enabled = true;

        starContainer.removeAllViews();
        selectedChildren.clear();
        for (OrderCommentStar.DataBean.CommentStarListBean bean : list){
            starMap.put(bean.getCommentContentTypeId(),bean.getStarMapList());
            StarItemView starItemView = new StarItemView(context, new StarItemView.StarSelectBack() {
                @Override
                public void onSelected(int star, int starParentId) {
                    if(starMap.get(starParentId) != null){
                        // An Iterator is used so entries can be removed during the loop without
                        // ConcurrentModificationException; e.g. with tags of parents 1 and 2
                        // shown, a new pick in category 2 drops only the parent-2 tags.
                        for (Iterator<OrderComStarItem.StarItemChild> childItem = selectedChildren.iterator(); childItem.hasNext();) {
                            if (childItem.next().getParentId()==starParentId) {
                                childItem.remove();    //移除特定项目
                            }
                        }
                        List<OrderComStarItem> orderComStarItemList = starMap.get(starParentId);
                        if(orderComStarItemList != null && orderComStarItemList.size() > 0){
                             for (int i = 0;i <orderComStarItemList.size(); i++){
                                 // If several items share the chosen star level, all of their
                                 // child lists are appended.
                                 if(orderComStarItemList.get(i).getStar() == star){  // 选中星星

                                     // Category 1 tags are inserted at index 0 so they stay ahead
                                     // of other categories' tags in the flexbox.
                                     if(starParentId == 1){
                                         selectedChildren.addAll(0,orderComStarItemList.get(i).getChildList());
                                     }else {
                                         selectedChildren.addAll(orderComStarItemList.get(i).getChildList());
                                     }
                                 }
                             }
                        }


                        if(starCallBack != null){
                            // The callback gets the live selectedChildren list, which later star
                            // picks will change.
                            starCallBack.onSelectionChanged(starParentId,star,selectedChildren);
                        }
                        // The star number as text becomes the value stored for each tag checked in
                        // the rebuilt group.
                        setCommentData(star+"");
                    }

                    // The divider is shown after every pick, even when the category id was not
                    // found in starMap.
                    CommonTools.showView(lineView);
                }
            });

            starItemView.bindGoods(bean.getCommentContentTypeName(),bean.getCommentContentTypeId());
            starContainer.addView(starItemView.getRootView());
        }

    }


    public void setCallBack(OnComFlexItemCheckListener checkListener){
        this.checkListener = checkListener;
    }

    /**
     * checkboxes
     */
    public void setCommentData(String commentContentText) {
            // Every rebuild starts from scratch, so new checkboxes start unchecked and earlier
            // checked tags are forgotten.
            this.checkItemGroup.removeAllViews();
            this.selectedMap.clear();
            for(int i = 0; i < this.selectedChildren.size(); ++i) {

                final OrderComStarItem.StarItemChild child = selectedChildren.get(i);

                final CheckBox checkBox = new CheckBox(this.context);
                if(enabled){
                    checkBox.setBackgroundResource(R.drawable.round_black_border_white4_fill);
                    checkBox.setTextColor(this.context.getResources().getColor(R.color.text_808080));
                    checkBox.setEnabled(true);
                }else{
                    checkBox.setBackgroundResource(R.drawable.round_border_f10d3b_fill4_fff2f3);
                    checkBox.setTextColor(this.context.getResources().getColor(R.color.text_F10D3B));
                    checkBox.setEnabled(false);
                }

                checkBox.setIncludeFontPadding(false);
                checkBox.setTextSize(13);
                // A transparent ColorDrawable removes the check mark so the box shows only as a
                // bordered text chip.
                checkBox.setButtonDrawable(new ColorDrawable(0));
                checkBox.setText(child.getCommentContentTypeName());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            checkBox.setBackgroundResource(R.drawable.round_border_f10d3b_fill_fff2f3);
                            checkBox.setTextColor(StartControlView.this.context.getResources().getColor(R.color.text_F10D3B));
                            // The containsKey guard keeps the first value when two shown tags
                            // share the same content type id.
                            if (!selectedMap.containsKey(child.getCommentContentTypeId() + "")) {
                                selectedMap.put(child.getCommentContentTypeId() + "", commentContentText);
                            }
                        } else {
                            checkBox.setBackgroundResource(R.drawable.round_black_border_white_fill);
                            checkBox.setTextColor(StartControlView.this.context.getResources().getColor(R.color.text_9A9A9A));
                            if (selectedMap.containsKey(child.getCommentContentTypeId() + "")) {
                                selectedMap.remove(child.getCommentContentTypeId() + "");
                            }
                        }

                        // While at least one tag is checked the listener gets the map through
                        // onItemCheckedWithExtras; unchecking the last one switches to
                        // onItemChecked, and both receive the toggled tag's parent id as text.
                        if (selectedMap.size() > 0) {
                            if (checkListener != null) {
                                checkListener.onItemCheckedWithExtras(child.getParentId() + "", selectedMap,selectedChildren);
                            }
                        } else {
                            if (checkListener != null) {
                                checkListener.onItemChecked(child.getParentId() + "",selectedChildren);
                            }
                        }
                    }
                });

                FlexboxLayout.LayoutParams pLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Chips are spaced 8dp apart horizontally and 12dp vertically, with 8dp by 7dp
                // inner padding.
                pLayoutParams.rightMargin = PhoneUtils.dpToPx(this.context, 8.0F);
                pLayoutParams.topMargin = PhoneUtils.dpToPx(this.context, 12.0F);
                checkBox.setLayoutParams(pLayoutParams);
                checkBox.setPadding(PhoneUtils.dpToPx(this.context, 8.0F), PhoneUtils.dpToPx(this.context, 7.0F), PhoneUtils.dpToPx(this.context, 8.0F), PhoneUtils.dpToPx(this.context, 7.0F));
                this.checkItemGroup.addView(checkBox);

            }


    }


    public void setStarCallBack(StarCallBack starCallBack) {
        this.starCallBack = starCallBack;
    }

    /**
     * 底部边距
     * @param leftMargin
     */
    private void setCommentContentMargin(int leftMargin) {
        // The dp value becomes starContainer's bottom margin; the cast needs starContainer's
        // params to be LinearLayout.LayoutParams or it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) starContainer.getLayoutParams();
        layoutParams.bottomMargin = CommonTools.dpToPxWithContext(context, leftMargin);
        starContainer.setLayoutParams(layoutParams);
    }

    public interface StarCallBack{
        /**
         * Called after each star pick with the category id, the chosen star and all tags now shown
         * across categories.
         */
        void onSelectionChanged(int parentId,int star,List<OrderComStarItem.StarItemChild> itemChildList);
    }
}
