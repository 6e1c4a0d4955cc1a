/*
 * Lists video items in a vertical RecyclerView inside a popup that opens at the bottom of a parent
 * view, with a close icon. initView creates the list, the layout manager and the adapter, and the
 * adapter is given that same list object. The constructor then copies the given items into that
 * list and calls notifyDataSetChanged so the adapter redraws.
 */
package com.obleto.found.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.found.adapter.VideoItemAdapter;
import com.obleto.prirarix.personalized.bo.ItemBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VideoItemListPw extends BasePopupWindow {

    private RecyclerView recyclerView;
    private VideoItemAdapter adapter;
    private List<ItemBo> items;
    private LinearLayoutManager layoutManager;


    public VideoItemListPw(Activity activity, boolean canTouchOutSide,List<ItemBo> itemBos) {
        super(activity,canTouchOutSide);

        // Works on the items list and adapter created in initView: it clears the list, copies
        // every element of itemBos into it and asks the adapter to redraw.
        items.clear();
        items.addAll(itemBos);
        adapter.notifyDataSetChanged();

    }

    @Override
    public int setLayoutId() {
        return R.layout.video_item_list_layout;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        CommonTools.setClickListenerWithId(holder.findRawView(R.id.iv_close),
                1, new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Throwable {
                            dismiss();
                    }
                });

        // The adapter below receives this same list, which is why the constructor can fill it and
        // then just notify the adapter.
        items = new ArrayList<>();
        recyclerView = (RecyclerView) holder.findRawView(R.id.rv);
        layoutManager = new LinearLayoutManager(mActivity) ;
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoItemAdapter(mActivity,items);
        recyclerView.setAdapter(adapter);

    }
    /**
     * Does nothing when there is no parent or when the activity is missing or finishing. Otherwise
     * it opens at the bottom of parent with no x or y offset.
     */
    public void show(View parent) {
        if (null == parent || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        super.showAtLocation(parent, Gravity.BOTTOM,0,0);
    }

}
