/*
 * Binds the views of one recycler row to either of two data shapes: a share record in the list
 * (setData) or one recipient's entry in a share's detail (setDetailData). The constructor looks up
 * all the views once from the ViewHolder, and each setter then fills the same views with different
 * meanings. For example, mMoney shows the amount in the list but the consumer's name in the
 * detail. Both setters set the arrow's visibility and the share label's color, so a reused row
 * shows the right state in either mode.
 */
package com.prirarix.obleto.activity.yunbi;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.YunBiShareDetailResponse;
import com.prirarix.obleto.bo.YunBiShareListResponse;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.SelectableRoundedImageView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

public class YunBiShareItemView {

    private View view;
    private Activity mActivity;
    private SelectableRoundedImageView mLogo;
    private RelativeLayout mLayout;
    TextView mMoney;
    TextView mTime;
    TextView mShare;
    TextView mNumber;
    private View mNext;

    /**
     * Views are found once here and reused on every bind of this holder.
     */
    public YunBiShareItemView(Activity activity, ViewHolder holder) {
        mActivity = activity;
        mLogo = holder.getView(R.id.logo);
        mLayout = holder.getView(R.id.yunbi_layout);
        mMoney = holder.getView(R.id.yunbi_money);
        mTime = holder.getView(R.id.yunbi_time);
        mShare = holder.getView(R.id.yunbi_share);
        mNumber = holder.getView(R.id.yunbi_number);
        mNext = holder.getView(R.id.next);
    }

    public View getView() {
        return view;
    }

    public void setData(final YunBiShareListResponse.ShareList.TDetailList info) {
        if (info != null) {
            CommonTools.showImgDefault(mActivity, "", R.drawable.icon_yunbi_hongbao, mLogo);
            mNext.setVisibility(View.VISIBLE);
            mMoney.setText(ShowUtils.getLabelAndValue(mActivity, R.string.yunbi_money, info.getCouponValue() + ""));
            mTime.setText(DateUtils.formatTime6(info.getShareTime()));
            mShare.setText("云币分享");
            mShare.setTextColor(mActivity.getResources().getColor(R.color.text_black_19));
            // Type name followed by count/total, e.g. type name "X" with countPople 3 and numPople
            // 10 shows "X3/10个".
            mNumber.setText(info.getTypeName() + info.getCountPople() + "/" + info.getNumPople() + "个");

            // The listener is set again on each bind, so a reused row opens the detail screen for
            // the seqId of the item it shows now.
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACT_YunBiShareDetail.launch(mActivity, info.getSeqId());
                }
            });

        }
    }

    public void setDetailData(final YunBiShareDetailResponse.ShareDetailList.TShareDetailList info) {
        if (info != null) {
            String defaultUserIcon = info.getConsumerUrl();

            // An empty consumer avatar URL is replaced by a fixed default icon URL.
            if (StringUtils.isEmpty(defaultUserIcon)) {
                defaultUserIcon = "http://static.shop-assets.example/app/icon/defaultUserIcon.png";
            }

            // Detail rows show a round, center-cropped avatar in place of the list row's fixed
            // icon.
            mLogo.setOval(true);
            mLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            CommonTools.showImage(mActivity, defaultUserIcon, mLogo);

            // INVISIBLE hides the arrow but keeps its space, so the row's layout stays the same as
            // in the list.
            mNext.setVisibility(View.INVISIBLE);
            mMoney.setText(info.getConsumerName());
            // Detail rows format the receive time with formatTime3, while list rows format the
            // share time with formatTime6.
            mTime.setText(DateUtils.formatTime3(info.getHaveTime()));

            mShare.setTextColor(mActivity.getResources().getColor(R.color.text_red_03));
            mShare.setText(info.getTypeName());
            mNumber.setText(info.getCouponValue() + "云币");
        }
    }

}
