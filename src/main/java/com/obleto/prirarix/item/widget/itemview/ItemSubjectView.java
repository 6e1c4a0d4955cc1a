/*
 * Binds one special-topic card: a title, a banner sized to a 351:159 ratio of the screen width, a
 * share button, and a tap on the card that reports the click and opens the topic by its biz id.
 * The constructor finds the views and hides the share button for guests, and setData fills them on
 * each bind. The share listener and its popup share the info and isShow fields with the outer
 * object, and isShow keeps a second popup from opening while one is shown.
 */
package com.obleto.prirarix.item.widget.itemview;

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
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * 专场的布局
 */

//TODO 需要确认layout_container 中填充的图片是否需要使用round width:351 height:159
public class ItemSubjectView {
    private View rootView ;
    private ImageView mMainImgView ;
    private TextView mDivView ;
    private TextView mTitleName ;
    private TextView mShareView ;
    /**
     * Set by each new ShareClickListener, so it holds the biz info of the latest setData call.
     */
    private TimesBizInfo info ;
    private boolean isClick = false ;
    private WeChatPopuWindow popuWindow ;

    /**
     * True while a share popup from this card is open. It is flipped when the popup shows and
     * flipped back when it is dismissed.
     */
    private boolean isShow = false  ;
    private Activity mContext;
    private LinearLayout mContainerLayout;
    /**
     * setData takes its own type argument for the padding choice and does not read this field.
     */
    private int type; //0：正常 1：横滑
    private TextView subject_item_tv_div;
    private int position;
    private LinearLayout subject_layout;


    /**
     * Looks up the card's views through viewHolder and stores position and type as given.
     */
    public ItemSubjectView(Activity context, ViewHolder viewHolder, int type, int position){
        mContext = context ;
        this.position=position;
        mContainerLayout = (LinearLayout) viewHolder.getView(R.id.layout_container);
        mMainImgView = viewHolder.getView(R.id.subject_item_img);
        mTitleName = viewHolder.getView(R.id.subject_item_name);
        mShareView = viewHolder.getView(R.id.subject_item_share);
        mDivView = viewHolder.getView(R.id.subject_item_div);
        subject_layout= viewHolder.getView(R.id.subject_layout);
        subject_item_tv_div= viewHolder.getView(R.id.subject_item_tv_div);
        this.type = type ;
        //营销中心到底要不要显示分享功能
        mShareView.setVisibility(Authentication.getInstance().isGuest() ? View.GONE : View.VISIBLE);
    }

    /**
     * Delegates with type 0.
     */
    public ItemSubjectView(Activity context, ViewHolder viewHolder,int position){
        this(context, viewHolder,0,position);
    }

    public View getView(){
        return rootView ;
    }

    /**
     * Call after the constructor. Each call replaces both click listeners with ones that capture
     * bo.
     */
    public void setData(final TimesBizInfo bo, int type, boolean isLine){
        mTitleName.setText(bo.getBizName());
        mShareView.setOnClickListener(new ShareClickListener(bo));

        if(type ==1 ){
            // Type 1 gets 10dp padding on the left, top and right and 20dp at the bottom; other
            // types keep whatever padding the view already has.
            subject_layout.setPadding(PhoneUtils.dpToPx(mContext,10f),PhoneUtils.dpToPx(mContext,10f),PhoneUtils.dpToPx(mContext,10f), PhoneUtils.dpToPx(mContext,20f));
            mDivView.setVisibility(View.GONE);
        }else {
            mDivView.setVisibility(View.GONE);
        }
        setLineShow(isLine);

        mContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isNotNeverVersion picks one of two click reports. The first is wrapped so that
                // an exception while building or sending it is only printed, and the topic page
                // still opens.
                if(!GrayUtils.getInstance().isNotNeverVersion()){
                    try{
                        String catPid =  YJPID.PREFIX_ACT.getKey() + bo.getActivityTimesId();

                        YJReportTrack.trackClickList("22",""+ bo.getBizId(),""+ bo.getBizName(),
                                ""+ YJPID.PREFIX_ACT.getValue(), ""+ catPid,
                                "", "");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    YJReportTrack.trackClickListPoint("10298","" + bo.getActivityTimesId(),
                            YJPID.PREFIX_SUB.getKey() + bo.getBizId(), "" + bo.getBizName(),
                            "1", "" + bo.getTabName());
                }
                // Runs after either report and passes the biz id as a string.
                ACTLaunch.getInstance().openSpecialTopicById("" + bo.getBizId());
            }
        });
        // The banner is the screen width minus 24dp wide and width * 159 / 351 high, in integer
        // math. Example: 1008px wide gives 160272 / 351 = 456px high.
        int width = PhoneUtils.getScreenWidth((Context) mContext) - PhoneUtils.dpToPx(mContext, 24.0f);
        int height = width * 159 / 351;
        ViewGroup.LayoutParams layoutParams = mMainImgView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        mMainImgView.setLayoutParams(layoutParams);
        // The image is requested at the computed width and height.
        ImageLoaderUtils.setImageRandomRound(bo.getBizListImg(), mMainImgView, 8, R.drawable.placeholde_rectangle, width, height, 3);

    }


    public void setLineShow(boolean isShow ){
        if(!isShow){
            subject_item_tv_div.setVisibility(View.GONE);
        }else {
            subject_item_tv_div.setVisibility(View.GONE);
        }
    }


    /**
     * Its constructor writes the outer info field, so onClick reads the info of the most recently
     * created listener.
     */
    class ShareClickListener implements View.OnClickListener{
        public ShareClickListener(TimesBizInfo info){
            ItemSubjectView.this.info = info ;
        }

        @Override
        public void onClick(View view) {
            if(info == null){ return ; }
            // Opens a popup only when none is open. It builds the share data from info and shows
            // the popup anchored on the tapped view.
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
                // Marks a popup as open; the dismiss listener below clears the flag again so a
                // later tap can open a new one.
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
