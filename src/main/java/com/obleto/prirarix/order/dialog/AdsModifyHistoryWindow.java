/*
 * Bottom popup, four fifths of the screen tall, that lists the address-change history held in an
 * AdsModifyHistoryBo. initView binds the views from the layout named by setLayoutId and wires the
 * close, confirm and hint rows. The constructor keeps the rule URL and then chooses between the
 * empty placeholder and the list. bindHistoryList attaches an AdsModifyHistoryAdapter. The hint
 * row opens the rule page, and show toggles the window at the bottom of the screen.
 */
package com.obleto.prirarix.order.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.AdsModifyHistoryAdapter;
import com.obleto.prirarix.order.entity.AdsModifyHistoryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.List;

public class AdsModifyHistoryWindow extends BasePopupWindow {
    public RelativeLayout emptyLayout;
    public TextView hintText, confirmText;
    public RecyclerView recyclerView;
    public RelativeLayout hintLayout;
    public ImageView closeImage;
    public AdsModifyHistoryAdapter adapter;
    /**
     * Taken from the constructor's argument; it stays null when that argument is null, and then
     * tapping the hint row does nothing.
     */
    public String updateAddressRuleUrl;

    public AdsModifyHistoryWindow(Activity context, AdsModifyHistoryBo adsModifyHistoryBo) {
        super(context);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Height is integer four fifths of the screen height: a 2000-pixel screen gives 1600, and
        // a 1999-pixel one gives 1599 because 7996/5 truncates.
        setHeight(CommonTools.getScreenHeight(context)* 4 / 5);
        if(adsModifyHistoryBo != null){
            updateAddressRuleUrl = adsModifyHistoryBo.getUpdateAddressRuleUrl();
        }
        // A null object, null data or an empty list all show the empty placeholder and hide the
        // list; only a non-empty list reaches bindHistoryList.
        if(adsModifyHistoryBo == null || adsModifyHistoryBo.getData() == null || !CollectionUtils.isNotEmpty(adsModifyHistoryBo.getData())){
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            bindHistoryList(adsModifyHistoryBo.getData());
        }
    }

    public final void bindHistoryList(List<AdsModifyHistoryBo.AdsHistoryBo> bos){
        // Checks again, so a direct call with null or empty data leaves any earlier adapter in
        // place; each non-empty call replaces the adapter.
        if(bos != null && bos.size() >0){
            adapter = new AdsModifyHistoryAdapter(mActivity, R.layout.yj_order_ads_modify_history_child, bos);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        closeImage = viewHolder.findImageView(R.id.ads_modify_pw_close_iv);
        hintLayout = (RelativeLayout) viewHolder.findRawView(R.id.ads_modify_pw_hint_rl);
        hintText = viewHolder.findTextView(R.id.ads_modify_pw_hint);
        confirmText = viewHolder.findTextView(R.id.ads_modify_pw_confirm);
        recyclerView = (RecyclerView)viewHolder.findRawView(R.id.ads_modify_pw_recyle);
        emptyLayout = (RelativeLayout) viewHolder.findRawView(R.id.ads_modify_empty_rl);

        // A RecyclerView lays out nothing without a layout manager, so this must be set for
        // history rows to appear.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        hintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rule page in the app's sub web view only when a URL was supplied.
                if(StringUtils.isNotEmptyObject(updateAddressRuleUrl)){
                    ACTLaunch.getInstance().openSubWebViewUrl(updateAddressRuleUrl);
                }
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_modify_history_pw;
    }

    /**
     * Works as a toggle: a call while showing dismisses instead of showing again. The anchor only
     * supplies the window to attach to, and the popup sits at the bottom with no offset.
     */
    public void show(View anchor){
        if(!isShowing()){
            showAtLocation(anchor, Gravity.BOTTOM,0,0);
        }else{
            dismiss();
        }
    }
}
