/*
 * Builds the header shown above both yunbi share lists from the item_yunbi_head layout. It loads
 * the shop logo from ObleToApp as an oval image and fixes the top area's height. setData fills the
 * share count and total value for the record list and keeps the bottom block hidden. setDetailData
 * fills the send count, coupon value, share text and share time for one share, and shows the
 * bottom block. Both methods do nothing on null input, and their isEmpty flag either swaps the
 * figures for an empty label or hides the detail label.
 */
package com.prirarix.obleto.activity.yunbi;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.bo.YunBiShareDetailResponse;
import com.prirarix.obleto.bo.YunBiShareListResponse;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.view.SelectableRoundedImageView;

/**
 * 云币页头
 */

public class YunBiHeadView {
    private View view;
    private Activity mActivity;
    private TextView mShareNum;
    private TextView mYunbiMoney;
    private LinearLayout mLayoutTop;
    private LinearLayout mBottomLayout;
    private TextView mYunbiTime;
    private TextView mYunbiDescribe;
    private SelectableRoundedImageView mYunbiLogo;
    private RelativeLayout mShareContainer;


    private LinearLayout mMoneyLayout;//yunbi_layout_money
    private TextView mHeadEmpty;//yunbi_head_empty

    private TextView mYunbiDetail;

    /**
     * Inflates the layout with no parent, so the caller must attach getView somewhere, as the list
     * screens do through their header wrapper.
     */
    public YunBiHeadView(Activity activity) {
        this.mActivity = activity;
        view = mActivity.getLayoutInflater().inflate(R.layout.item_yunbi_head, null);

        mShareNum = ((TextView) view.findViewById(R.id.yunbi_head_sharenum));
        mYunbiMoney = ((TextView) view.findViewById(R.id.yunbi_head_money));
        mYunbiDescribe = (TextView) view.findViewById(R.id.yunbi_head_describe);
        mYunbiTime = (TextView) view.findViewById(R.id.yunbi_head_time);
        mYunbiDetail = (TextView) view.findViewById(R.id.yunbi_head_detail);
        mHeadEmpty = (TextView) view.findViewById(R.id.yunbi_head_empty);
        mYunbiLogo = (SelectableRoundedImageView) view.findViewById(R.id.yunbi_head_logo);
        mLayoutTop = (LinearLayout) view.findViewById(R.id.top_layout);
        mBottomLayout = (LinearLayout) view.findViewById(R.id.yunbi_head_layout);
        mShareContainer =  (RelativeLayout) view.findViewById(R.id.layout_container);
        mMoneyLayout = (LinearLayout) view.findViewById(R.id.yunbi_layout_money);

        // Hidden at construction, and only setDetailData makes it visible again.
        mBottomLayout.setVisibility(View.GONE);
        String url = ObleToApp.getInstance().getShopSummaryBo().getShopLogo();
        CommonTools.showImage(mActivity, url, mYunbiLogo);
        mYunbiLogo.setOval(true);
        mLayoutTop.setBackgroundResource(R.drawable.icon_yunbi_head_bg);
        // 129 dp is converted to pixels for the current screen and written into the existing
        // layout params. It takes effect when the view is first laid out.
        mLayoutTop.getLayoutParams().height = PhoneUtil.dip2px(mActivity, 129.0F);
    }

    public View getView(){
        return view;
    }

    /**
     * Adds a 50 dp bottom margin to the content container and returns the same inflated view.
     */
    public View getShareListView() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mShareContainer.getLayoutParams();
        lp.bottomMargin = PhoneUtil.dip2px(mActivity, 50.0F);
        mShareContainer.setLayoutParams(lp);
        return view;
    }

    public void setData(YunBiShareListResponse.ShareList.TShareMain info,boolean isEmpty){
        if(info != null){
            mBottomLayout.setVisibility(View.GONE);
            // The count is turned into a string and merged into a labelled value by ShowUtils. The
            // result is parsed as HTML, so any markup in the label is rendered.
            mShareNum.setText(Html.fromHtml(ShowUtils.getLabelAndValue(mActivity, R.string.yunbi_share_num, "" + info.getCount())));
            mYunbiMoney.setText("" + info.getCountValue());
            mYunbiLogo.setVisibility(View.VISIBLE);

            // INVISIBLE keeps the space of the count and value, so the empty label takes their
            // place without moving the layout. The early return skips re-showing them.
            if(isEmpty){
                mShareNum.setVisibility(View.INVISIBLE);
                mMoneyLayout.setVisibility(View.INVISIBLE);
                mHeadEmpty.setVisibility(View.VISIBLE);
                return;
            }
            // Resets the visibility a previous empty call may have left, since the same header
            // instance is reused on each refresh.
            mHeadEmpty.setVisibility(View.INVISIBLE);
            mShareNum.setVisibility(View.VISIBLE);
            mMoneyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setDetailData(YunBiShareDetailResponse.ShareDetailList.TCouponShare info ,boolean isEmpty){
        if(info != null){
            // The detail variant shows the bottom block holding the share text and time, which
            // setData keeps hidden.
            mBottomLayout.setVisibility(View.VISIBLE);
            mYunbiLogo.setVisibility(View.VISIBLE);
            mShareNum.setText(Html.fromHtml(ShowUtils.getLabelAndValue(mActivity, R.string.yunbi_send_num, "" + info.getNumPeople())));
            mYunbiMoney.setText("" + info.getCouponValue());
            mYunbiDescribe.setText(info.getShareContent());
            // The share time is passed as returned by the response and formatted by DateUtils.
            mYunbiTime.setText(DateUtils.formatTime2(info.getShareTime()));
            // GONE removes the detail label entirely when the share has no records, and any later
            // non-empty call restores it.
            if(isEmpty){
                mYunbiDetail.setVisibility(View.GONE);
            }else {
                mYunbiDetail.setVisibility(View.VISIBLE);
            }
        }
    }
}
