/*
 * Shows a banner row in a vlayout single-item section. The row is counted only after setBannerBo
 * has supplied a banner object with a non-empty banner list; then the count falls back to the base
 * list size. Binding reveals the container with its shadow background and hands the ad container,
 * activity and banner data to one LuckyCollegeAdView, created on first bind and reused afterwards.
 * The view's click callback opens the clicked banner entry.
 */
package com.obleto.prirarix.community.activity.classroom.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.view.LuckyCollegeAdView;
import com.obleto.prirarix.personalized.bo.LukSchBannerBo;

import java.util.List;

public class LukSchoolBannerAdapter extends BaseLinearAdapter<String> {

    /**
     * Set through setBannerBo, which also triggers a rebind; binding and counting both read it
     * directly.
     */
    public LukSchBannerBo bannerBo;
    public LuckyCollegeAdView adView;

    public LukSchoolBannerAdapter(Activity activity, List<String> datas) {
        super(activity, new SingleLayoutHelper(), datas, R.layout.yj_community_adapter_luksch_banner_layout);
    }

    @Override
    public void convert(ViewHolder holder, String w, int position) {
        bindBanner(holder, position);

    }

    public final void bindBanner(ViewHolder holder, int position) {
        View rl_contain = holder.getView(R.id.rl_contain);
        View cd_banner = holder.getView(R.id.cd_banner);
        if (bannerBo != null && !CollectionUtils.isEmpty(bannerBo.getBannerList())) {
            if (rl_contain != null && cd_banner != null) {
                rl_contain.setVisibility(View.VISIBLE);
                cd_banner.setVisibility(View.VISIBLE);
                rl_contain.setBackgroundResource(R.drawable.icon_luk_sch_back_shadow);
            }
            LinearLayout ll_ad = holder.getView(R.id.ll_ad);
            if (adView == null) {
                adView = new LuckyCollegeAdView();
            }
            // The listener reads bannerBo at click time, not bind time, and the bounds check skips
            // positions past the current list size, e.g. position 3 when two banners remain.
            adView.setupBanner(ll_ad, activity, bannerBo, new LuckyCollegeAdView.OnBannerClickListener() {
                @Override
                public void onBannerClicked(int position) {
                    if (bannerBo.getBannerList() != null && bannerBo.getBannerList().size() > position) {
                        adView.onBannerClick(activity, bannerBo.getBannerList().get(position));
                    }
                }
            });
        } else {
            // Reached by a holder bound while the banner list is empty; the container is collapsed
            // and its background cleared.
            if (rl_contain != null && cd_banner != null) {
                rl_contain.setVisibility(View.GONE);
                rl_contain.setBackground(null);
                cd_banner.setVisibility(View.VISIBLE);
            }
        }
    }

    // The banner row is only shown once banner data is present
    @Override
    public int getItemCount() {
        if (bannerBo != null && !CollectionUtils.isEmpty(bannerBo.getBannerList())) {
            // Even with banners present, a null or empty base list still yields zero rows.
            return super.getItemCount();
        } else {
            return 0;
        }
    }

    public void setBannerBo(LukSchBannerBo bannerBo) {
        this.bannerBo = bannerBo;
        notifyDataSetChanged();

    }
}
