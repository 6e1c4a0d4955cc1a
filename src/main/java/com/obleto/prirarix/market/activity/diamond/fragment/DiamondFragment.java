/*
 * Shows one tier's rule text, warning text and an optional share-invite link, all taken from a
 * ShopSurplusDaysBo passed in through the fragment arguments. newInstance serializes the object
 * into a Bundle, and handleArguments reads it back under the same key and fills the text views. A
 * tap on the share link opens the invite-to-open-shop screen.
 */
package com.obleto.prirarix.market.activity.diamond.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.entitys.ShopSurplusDaysBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

public class DiamondFragment extends BaseYJFragment {

    /** 内容区域 */
    @BindView(R2.id.tv_putaway)
    TextView mTvPutaway;
    @BindView(R2.id.tv_diamond_explain)
    TextView mTvDiamondExplain;
    @BindView(R2.id.tv_diamond_remark)
    TextView mTvDiamondRemark;
    @BindView(R2.id.tv_share_gift)
    TextView mTvShareGift;

    /** 数据信息 */
    public ShopSurplusDaysBo shopSurplusDays;

    public static DiamondFragment newInstance(ShopSurplusDaysBo data) {
        DiamondFragment fragment = new DiamondFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in handleArguments exactly, or the data comes back null
        // and the texts stay unset.
        bundle.putSerializable("fragement_data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView2() {
        // Fixed text in which Html.fromHtml renders the count bold in the given colour.
        mTvPutaway.setText(Html.fromHtml("添加<b><font color=#d48b40>50款</font></b>商品"));
    }

    @Override
    public void handleArguments(Bundle bundle) {
        shopSurplusDays = (ShopSurplusDaysBo) bundle.getSerializable("fragement_data");

        // A missing argument leaves every text view as inflated, including the share link.
        if (shopSurplusDays != null) {
            mTvDiamondExplain.setText(shopSurplusDays.getRuleText());
            mTvDiamondRemark.setText(shopSurplusDays.getWarnText());
            // Null or empty share text hides the link entirely instead of leaving a blank line.
            // Otherwise the link is underlined and anti-aliased so it reads as a link.
            if (StringUtils.isNullOrEmpty(shopSurplusDays.getShareText())) {
                mTvShareGift.setVisibility(View.GONE);
            } else {
                mTvShareGift.setVisibility(View.VISIBLE);
                mTvShareGift.setText(shopSurplusDays.getShareText());
                mTvShareGift.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mTvShareGift.getPaint().setAntiAlias(true);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_diamond_fragment;
    }

    @OnClick({R2.id.tv_share_gift})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_share_gift) {
            ACTLaunch.getInstance().openInviteOpenShop();
        }
    }

}
