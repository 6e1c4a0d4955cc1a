/*
 * Shows the gold tier's product counts and an optional share-invite link, taken from a
 * ShopSurplusDaysBo passed through the fragment arguments. newInstance stores the object in a
 * Bundle, and handleArguments reads it back and adjusts the link and the content height. Tapping
 * the link opens the invite-to-open-shop screen. Unlike the diamond page, it shows no rule or
 * warning text from the data.
 */
package com.obleto.prirarix.market.activity.diamond.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.entitys.ShopSurplusDaysBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

public class GoldFragment extends BaseYJFragment {

    /** 内容区域 */
    @BindView(R2.id.tv_gold_putaway)
    TextView mTvGoldPutaway;
    @BindView(R2.id.tv_putaway)
    TextView mTvPutaway;
    @BindView(R2.id.tv_share_gift)
    TextView mTvShareGift;
    @BindView(R2.id.rl_content)
    RelativeLayout mRelativeLayout;

    /** 数据信息 */
    public ShopSurplusDaysBo shopSurplusDays;

    public static GoldFragment newInstance(ShopSurplusDaysBo data) {
        GoldFragment fragment = new GoldFragment();
        Bundle bundle = new Bundle();
        // This is the same key that handleArguments reads; if the two differ, the data comes back
        // null.
        bundle.putSerializable("fragement_data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView2() {
        mTvGoldPutaway.setText(Html.fromHtml("添加<b><font color=#c99d50>30款</font></b>商品"));
        mTvPutaway.setText(Html.fromHtml("添加<b><font color=#d48b40>50款</font></b>商品"));
    }

    @Override
    public void handleArguments(Bundle bundle) {
        shopSurplusDays = (ShopSurplusDaysBo) bundle.getSerializable("fragement_data");

        // With no data, the link and the content area keep their inflated state.
        if (shopSurplusDays != null) {
            if (StringUtils.isNullOrEmpty(shopSurplusDays.getShareText())) {
                mTvShareGift.setVisibility(View.GONE);
            } else {
                mTvShareGift.setVisibility(View.VISIBLE);
                mTvShareGift.setText(shopSurplusDays.getShareText());
                mTvShareGift.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mTvShareGift.getPaint().setAntiAlias(true);
                // The content box is forced to full width and 242 dp high only when the share link
                // is shown. The height is converted to pixels for the screen density through the
                // host activity. Hiding the link leaves the inflated height untouched.
                LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtils.dpToPx(activity, 242.0F));
                mRelativeLayout.setLayoutParams(linParams);

            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_gold_fragment;
    }

    @OnClick({R2.id.tv_share_gift})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_share_gift) {
            ACTLaunch.getInstance().openInviteOpenShop();
        }
    }

}
