/*
 * Drop-down popup that lists type names in a RecyclerView and reports the one chosen. bindTypes
 * fills two index-aligned lists of names and ids from the ShowTypeListBo items, builds a fresh
 * adapter over the names and marks the remembered selection. A click stores the name, finds its id
 * at the same index and passes both to the BiConsumer from setOnItemSelected, then closes the
 * popup. selectType can run before or after binding, because the choice is kept in selectedType
 * and applied when the adapter is built.
 */
package com.obleto.found.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.found.adapter.FetureGoodsItemAdapter;
import com.obleto.foundlib.bo.ShowTypeListBo;

import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FetureGoodsItemPopupwindow extends BasePopupWindow {
    private FetureGoodsItemAdapter adapter;
    /**
     * typeNames and typeIds are only filled together in bindTypes, so index i of one belongs to
     * index i of the other.
     */
    private List<String> typeNames = new ArrayList<>();
    private List<Integer> typeIds = new ArrayList<>();
    private RecyclerView recyclerView;
    private BiConsumer<String, Integer> onItemSelected;
    private String selectedType;

    public FetureGoodsItemPopupwindow(Activity activity) {
        // 120 dp wide, with its height wrapping the content.
        super(activity, CommonTools.dpToPx(120), ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    @Override
    public int setLayoutId() {
        return R.layout.item_hot_date_popup;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        recyclerView = (RecyclerView) holder.findRawView(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    /**
     * 传入类型集合
     * @param types 类型列表
     */
    public void bindTypes(List<ShowTypeListBo> types) {
        typeIds.clear();
        typeNames.clear();
        if (typeNames != null && types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                typeNames.add(types.get(i).getShowTypeName());
                typeIds.add(types.get(i).getShowType());
            }
        }

        // With four or more types the list is held at 178 dp and scrolls; the cast requires the
        // RecyclerView to sit in a RelativeLayout.
        if(typeNames.size() > 3){//大于3个就高度固定
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = CommonTools.dpToPx(178);
            recyclerView.setLayoutParams(layoutParams);
        }
        adapter = new FetureGoodsItemAdapter(mActivity, typeNames);
        adapter.setSelectedKey(selectedType);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new Consumer<String>() {
            @Override
            public void accept(String model) throws Throwable {
                if (model != null) {
                    if (onItemSelected != null) {
                        selectedType = model;
                        adapter.setSelectedKey(selectedType);
                        // indexOf returns the first match, so if two types share a name the id of
                        // the first one is reported.
                        int typeIndex = typeNames.indexOf(model);
                        Integer typeId = typeIds.get(typeIndex);
                        onItemSelected.accept(model, typeId);
                    }
                }
                // The popup closes on every click, even when the name is null or no listener is
                // set.
                dismiss();
            }
        });

        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (recyclerView != null){
                recyclerView.smoothScrollToPosition(0);
            }
        }

    }

    public void setOnItemSelected(BiConsumer<String, Integer> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }


    @Override
    public void showAsDropDown(View parent, int xoff, int yoff, int gravity) {
        try {
            // Showing is skipped once the activity is finishing, and any exception thrown while
            // showing is printed and swallowed.
            if (mActivity != null && !mActivity.isFinishing()) {
                super.showAsDropDownNoMask(parent, xoff, yoff, gravity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectType(String goodsType) {
        this.selectedType = goodsType;
        if (adapter != null) {
            adapter.setSelectedKey(goodsType);
        }
    }
}
