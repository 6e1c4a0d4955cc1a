/*
 * A bottom pop-up that lists choosable items in a vertical RecyclerView under a title, with a
 * cancel label that dismisses it. initView builds the views, the item list and a ChooseAdapter
 * over that list, so updateItems, setTitleText and setOnItemChooseListener only work after
 * initView has run.
 */
package com.obleto.prirarix.personalized.popwin;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.adapter.ChooseAdapter;
import com.obleto.prirarix.personalized.bo.ChooseItemBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * ChoosePopWindow
 *
 * 底部弹出框 item的选择 封装处
 *
 */
public class ChoosePopWindow extends BasePopupWindow {

    public RecyclerView recyclerView;
    public TextView cancelText;
    public TextView titleText;
    /**
     * The same list instance is handed to the adapter in initView, so updateItems edits it in
     * place instead of replacing it, and the adapter sees the new rows.
     */
    public List<ChooseItemBo> items;
    public ChooseAdapter adapter;

    /**
     * 构造方法初始化
     *
     * @param mActivity
     */
    public ChoosePopWindow(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Cancel only dismisses; no item listener is called.
     */
    public final void bindCancelClick() {
        CommonTools.setClickListenerWithId(cancelText, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                dismiss();
            }
        });
    }

    /**
     * A null argument is treated like an empty list: the rows are cleared and the adapter is still
     * told to redraw.
     */
    public void updateItems(List<ChooseItemBo> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items.clear();
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(GenericViewHolder holder) {
        recyclerView = holder.findView(R.id.rv_list);
        cancelText = holder.findView(R.id.tv_cancel);
        titleText = holder.findView(R.id.tv_title);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The list must exist before the adapter is built on it, because the adapter keeps this
        // reference.
        this.items = new ArrayList<>();
        adapter = new ChooseAdapter(mActivity, items);
        recyclerView.setAdapter(adapter);
        bindCancelClick();
    }

    public void setTitleText(String title) {
        this.titleText.setText(title);
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_base_choose;
    }

    public interface OnItemChooseListener {
        void onItemChoose(ChooseItemBo item, int method);
    }

    /**
     * The listener is stored on the adapter, not here, so it needs initView to have created the
     * adapter first.
     */
    public void setOnItemChooseListener(OnItemChooseListener onItemChooseListener) {
        adapter.setOnItemChooseListener(onItemChooseListener);
    }
}
