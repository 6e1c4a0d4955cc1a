/*
 * Bottom popup, four fifths of the screen tall, that shows a list of BoGofBo entries through a
 * BoGofAdapter, with a close icon. bindData replaces the adapter on each call and passes type
 * through to it, so it needs recyclerView already bound by initView. show toggles the window at
 * the bottom of the screen.
 */
package com.obleto.prirarix.order.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.BoGofAdapter;
import com.obleto.prirarix.personalized.bo.BoGofBo;

import java.util.List;

public class BoGofPopuWindow extends BasePopupWindow {
    public RecyclerView recyclerView;
    public BoGofAdapter adapter;
    public ImageView closeImage;

    public BoGofPopuWindow(Activity context) {
        super(context);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(CommonTools.getScreenHeight(context) * 4 / 5);
    }

    /**
     * There is no null or empty check here; the list and type go straight to the adapter.
     */
    public void bindData(List<BoGofBo> list, int type){
        adapter = new BoGofAdapter(mActivity, R.layout.yj_order_bogof_item_view, list, type);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        recyclerView = (RecyclerView) viewHolder.findRawView(R.id.bogof_pw_recyleview);
        closeImage = viewHolder.findImageView(R.id.paychoice_pw_close);

        // Without a layout manager the RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_bogof_pop_wind;
    }

    /**
     * Calling while visible dismisses rather than showing again; the popup sits at the bottom with
     * no offset.
     */
    public void show(View anchor){
        if(!isShowing()){
            showAtLocation(anchor, Gravity.BOTTOM,0,0);
        }else{
            dismiss();
        }
    }
}
