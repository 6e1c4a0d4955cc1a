/*
 * Binds one special-topic card: a title, a banner sized to a 351:159 ratio of the screen width, a
 * share button that opens a share popup, and a click on the card that passes the biz id on. The
 * constructor finds the views through viewHolder.a, and setData fills them on each bind. The share
 * listener and its dismiss listener share the info and isShow fields with the outer object, so
 * only one popup from this card is open at a time.
 */
package com.obleto.prirarix.item.widget.itemlist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.itemlist.ItemSelectedCallBack;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;

/**
 * 专场的布局
 */

public class SubjectItemView {
    private View rootView ;
    private ImageView mMainImgView ;
    private TextView mDivView ;
    private TextView mTitleName ;
    private TextView mShareView ;
    /**
     * Holds the biz info of the latest ShareClickListener created by setData.
     */
    private TimesBizInfo info ;
    private boolean isClick = false ;
    private WeChatPopuWindow popuWindow ;
    private ItemSelectedCallBack itemSelectedCallBack;
    private LinearLayout subject_layout;

    /**
     * True while a share popup from this card is open.
     */
    private boolean isShow = false  ;
    private Activity mContext;
    private LinearLayout mContainerLayout;
    private int type; //0：正常 1：横滑
    private TextView subject_item_tv_div;
    private int position;


    /**
     * Stores the context, position and type. The share button's visibility is left as the layout
     * sets it.
     */
    public SubjectItemView(Activity context, ViewHolder viewHolder, int type, int position){
        mContext = context ;
        this.position=position;
        mContainerLayout =  viewHolder.a(R.id.layout_container);
        mMainImgView = viewHolder.a(R.id.subject_item_img);
        mTitleName = viewHolder.a(R.id.subject_item_name);
        mShareView = viewHolder.a(R.id.subject_item_share);
        mDivView = viewHolder.a(R.id.subject_item_div);
        subject_layout= viewHolder.a(R.id.subject_layout);
        subject_item_tv_div= viewHolder.a(R.id.subject_item_tv_div);
        this.type = type ;
    }

    /**
     * Delegates with type 0.
     */
    public SubjectItemView(Activity context, ViewHolder viewHolder,int position){
        this(context, viewHolder,0,position);
    }

    public void setItemSelectedCallBack(ItemSelectedCallBack itemSelectedCallBack) {
        this.itemSelectedCallBack = itemSelectedCallBack;
    }

    public View getView(){
        return rootView ;
    }

    /**
     * Each call replaces both click listeners with ones bound to bo, and isLine is passed on to
     * setLineShow.
     */
    public void setData(final TimesBizInfo bo, boolean isLine){
        mTitleName.setText(bo.getBizName());
        mShareView.setOnClickListener(new ShareClickListener(bo));
        setLineShow(isLine);
        mContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The biz id is passed as a string.
                ACTLaunch.a().e("" + bo.getBizId());
            }
        });
        // Width is the screen width minus 24dp, and height is width * 159 / 351 in integer math.
        // Example: 1008px wide gives 456px high.
        int width = PhoneUtils.getScreenWidth((Context) mContext) - PhoneUtils.dpToPx(mContext, 24.0f);
        int height = width * 159 / 351;
        ViewGroup.LayoutParams layoutParams = mMainImgView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        mMainImgView.setLayoutParams(layoutParams);
        // Loaded at the computed width and height, with the rectangle placeholder shown until it
        // arrives.
        ImageLoaderUtils.setImageDefaultWithConfig565(bo.getBizListImg(), mMainImgView, R.drawable.placeholde_rectangle, width, height);

    }


    public void setLineShow(boolean isShow ){
        if(!isShow){
            subject_item_tv_div.setVisibility(View.GONE);
        }else {
            subject_item_tv_div.setVisibility(View.GONE);
        }
    }


    class ShareClickListener implements View.OnClickListener{
        public ShareClickListener(TimesBizInfo info){
            // Writes the outer info field, so onClick sees the biz info from the latest setData
            // call.
            SubjectItemView.this.info = info ;
        }

        @Override
        public void onClick(View view) {
            if(info == null){ return ; }
            // Skipped while a popup is open, so repeated taps do not stack popups.
            if(!isShow){
                popuWindow = new WeChatPopuWindow(mContext);
                FoundBo foundBo = new FoundBo();
                foundBo.setPageId("10009");
                foundBo.setContentUrl(info.getUrl());
                foundBo.setDiscoverType(4);
                foundBo.setDiscoverTitle(info.getBizName());
                foundBo.setDiscoverDesc("");
                foundBo.setShareImg(info.getBizSmallImg());
                foundBo.setBizId(info.getBizId());
                popuWindow.setFoundShareData(foundBo,0,false,false);
                popuWindow.show(view);
                // Set after show. The dismiss listener flips it back so the next tap can open a
                // new popup.
                isShow = !isShow ;
                popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popuWindow.popuwindowDismiss();
                        isShow = !isShow ;
                    }
                });
            }
        }
    }
}
