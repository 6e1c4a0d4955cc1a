/*
 * Runs a shop page toolbar with back, search and share controls. As the page scrolls, it fades in
 * the toolbar background and switches the search box from a light-on-translucent style to a gray
 * one. The constructor finds the views, adds status-bar padding and binds clicks. bindShopData
 * supplies the shop record, which gates search, share visibility and the collapse threshold.
 * Scroll offsets pass through applyScrollOffset, which may update collapsed and then sets the
 * toolbar alpha. The share manager is created lazily by initShareManager and fed goods via
 * onShareDataLoaded. A badge on the share button shows until it is tapped, then stays hidden for
 * the rest of that calendar day.
 */
package com.obleto.prirarix.item.view.selfstore.auxiliarys;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.ShopsBo;
import com.obleto.prirarix.item.view.search.activity.ShopSearchActivity;
import com.obleto.prirarix.item.view.selfstore.SelfShareManager;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

/**
 * 导航辅助类，实现商品搜索
 */
public class NavigationAuxiliary implements OnLoadShareDataListener
{
    public final static int TOOLBAR_LAYOUT = R.layout.yj_item_self_shop_toolbar;

    private Context       context;
    private ViewGroup     rootView;
    private View          searchBox;
    private ImageView     toolbarBg;
    private ImageView     searchIcon;
    private TextView      searchHintText;
    private View          shareButton;
    private SelfShareManager shareManager;
    private ConstraintLayout tabLayout;

    private ShopsBo.DataBean mShopData;

    private String        pageSource;
    /**
     * Written only by updateCollapseState. While it is true, updateToolbarAlpha forces the fully
     * opaque gray style whatever the offset.
     */
    private boolean collapsed;

    public NavigationAuxiliary(ViewGroup rootView, String pageSource)
    {
        this.rootView = rootView;
        this.context = rootView.getContext();
        this.pageSource = pageSource;
        searchBox = this.rootView.findViewById(R.id.ll_searchbox_layout);
        toolbarBg = this.rootView.findViewById(R.id.iv_toolbar_bg);
        searchIcon = this.rootView.findViewById(R.id.iv_search_icon);
        searchHintText = this.rootView.findViewById(R.id.tv_seach_hot_words);

		shareButton = this.rootView.findViewById(R.id.shareBtn);
        tabLayout = this.rootView.findViewById(R.id.cl_tab_layout);
        // Runs while mShopData is still null, so the share button is visible unless the user is a
        // guest, and the search box is visible.
        initView();
        bindClickListeners();
    }

    @Override
    public void onShareDataLoaded(List<ItemBo> list) {
        // Goods that arrive before initShareManager has created the manager are dropped.
        if (shareManager != null) {
            shareManager.setGoodsData(list);
        }
    }

    private void bindClickListeners()
    {
        // 返回按钮
        rootView.findViewById(R.id.iv_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null)
                {
                    ((Activity) context).finish();
                }
            }
        });
        searchBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Search does nothing until bindShopData has run. It passes the store sort value
                // and whatever hint text is currently shown.
                if (context != null && mShopData != null)
                {
                    YJReportTrack.trackOperation("btn_搜索",pageSource);
                    ShopSearchActivity.start(context, pageSource, mShopData.storeSort, searchHintText.getText().toString());
                }
            }
        });
        if (shareButton != null) {
			shareButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					if(context instanceof Activity && mShopData != null && shareManager != null){
						shareManager.show((Activity) context, mShopData, view);
						// Hides the badge and saves today's date so updateShareTagVisibility keeps
						// it hidden for the rest of the day.
						rootView.findViewById(R.id.shareTag).setVisibility(View.GONE);
						String time = DateUtils.formatDateHyphenRaw(System.currentTimeMillis());
						YJPersonalizedPreference.getInstance().save("shop_main_share_tag", time);
					}
				}
			});
		}
    }

	private void updateShareTagVisibility() {
        String nowDate = DateUtils.formatDateHyphenRaw(System.currentTimeMillis());
        // The stored value defaults to an empty string, so the badge shows on first use and again
        // on any later day.
        Object keyDate = YJPersonalizedPreference.getInstance().get("shop_main_share_tag", "");
        if (nowDate.equals(keyDate)) {
			rootView.findViewById(R.id.shareTag).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.shareTag).setVisibility(View.VISIBLE);
		}
	}

	public void initShareManager(ViewGroup rootView) {
        // The first non-null root creates the manager; later calls are ignored.
        if (shareManager != null) {
            return;
        }
        if (rootView == null) {
            return;
        }
        shareManager = new SelfShareManager(rootView);
    }

    private void initView() {
        this.applyStatusBarPadding(rootView, true);
        toolbarBg.setAlpha(0f);
        searchBox.setBackground(new ShapeBuilder().solidColor(R.color.c_ffffff_50).cornerRadius(2).build());

        updateShareButtonVisibility();
		updateShareTagVisibility();
    }

    public boolean isCollapsed()
    {
        return collapsed;
    }

    public void onScrollOffset(int verticalOffset)
    {
        applyScrollOffset(verticalOffset, true);
    }

    public void applyScrollOffset(int verticalOffset, boolean updateCollapseState)
    {
        // The incoming offset is negated, so a caller passing -150 yields 150 px of scroll for the
        // calculations below.
        int realOffset = -verticalOffset;
        if (updateCollapseState)
        {
            updateCollapseState(realOffset);
        }
        updateToolbarAlpha(realOffset);
    }

    private void updateToolbarAlpha(int verticalOffset)
    {
        int heightPixels = rootView.getHeight();
        // Alpha is the scroll divided by the root height; for example, 50 px of scroll over a 200
        // px root gives 0.25. Scrolling past the full height, or being collapsed, switches to the
        // opaque style.
        if (verticalOffset > heightPixels || collapsed)
        {
            toolbarBg.setAlpha(1);
            searchBox.setBackground(new ShapeBuilder().solidColor(R.color.bg_f2f2f2).cornerRadius(2).build());
            searchIcon.setImageResource(R.drawable.search_gray);
            searchHintText.setTextColor(Cxt.getColor(R.color.text_AAAAAA));
        }
        else
        {
            float alpha = verticalOffset == 0 ? 0 : ((float) verticalOffset / heightPixels);
            toolbarBg.setAlpha(alpha);
            searchBox.setBackground(new ShapeBuilder().solidColor(R.color.c_ffffff_50).cornerRadius(2).build());
            searchIcon.setImageResource(R.drawable.search_white);
            searchHintText.setTextColor(Cxt.getColor(R.color.text_FFFFFF));
        }
    }

    private void applyStatusBarPadding(ViewGroup root, boolean updateShareButton)
    {
        int statusBarHeight = SmartStatusBarUtil.getStatusBarHeight(context);
        ViewGroup.LayoutParams toolbarLp = root.getLayoutParams();
        // Only a fixed positive height is extended; MATCH_PARENT and WRAP_CONTENT are negative
        // constants and are left alone.
        if (toolbarLp != null && toolbarLp.height > 0)
        {
            toolbarLp.height += statusBarHeight;
        }

        if (updateShareButton)
        {
            int count = root.getChildCount();
            for (int i = 0; i < count; i++)
            {
                View child = root.getChildAt(i);
                // The background image and the tab layout keep their margins, and every other
                // child gets the status bar height added to its top margin.
                if (child.getId() == R.id.iv_toolbar_bg)
                {
                    continue;
                }

                if (child.getId() == R.id.cl_tab_layout){
                    continue;
                }
                // This cast requires every other direct child to use ConstraintLayout parameters.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) child.getLayoutParams();
                lp.topMargin += statusBarHeight;
            }
        }
    }

    public void bindShopData(ShopsBo.DataBean shopData) {
        mShopData = shopData;
        updateShareButtonVisibility();
        updateSearchBoxVisibility();
        if (searchHintText != null) {
            // shopData must be non-null here, because its field is read without a null check.
            String searchTitle = mShopData.searchTitle;
            if (StringUtils.isNullOrEmpty(searchTitle)) {
                searchHintText.setText(Cxt.getStr(R.string.yj_item_search_pop_goods));
            } else {
                searchHintText.setText(mShopData.searchTitle);
            }
        }
    }

    private void updateCollapseState(int verticalOffsetPixels) {
        float dpValue = 80;
        // The collapse threshold is 80 dp, or 132 dp when the shop has a notice, and it is
        // converted to pixels for the current screen.
        if (mShopData != null && !TextUtils.isEmpty(mShopData.getNotice())) {
            dpValue = dpValue + 52;
        }
        int thresholdPx = (int) UIUtils.scaleDp(context, dpValue);
        collapsed = verticalOffsetPixels > thresholdPx;
        // The root is resized to the 88 or 44 height every time this runs. Padding is then
        // reapplied with false, so only the root height gets the status bar added and the child
        // margins from initView are not shifted again.
        UIUtils.setSize(rootView, 375, collapsed ? 88f : 44f);
        applyStatusBarPadding(rootView, false);
        UIUtils.setVisibleOrGone(tabLayout, collapsed);
    }

    private void updateSearchBoxVisibility()
    {
        if (searchBox == null)
        {
            return;
		}
		// Search is hidden only for the two store kinds tested below; with no shop data yet it
		// stays visible.
		boolean shouldHide = mShopData != null
			&& (mShopData.isHjcStore() || mShopData.isHjcOfficialStore());
		searchBox.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
	}

	private void updateShareButtonVisibility()
	{
		if (shareButton == null)
		{
			return;
		}
        boolean shouldHide = Authentication.getInstance().isGuest()
            || (mShopData != null && mShopData.shouldHideStoreShare());
        if (shouldHide)
        {
            // INVISIBLE rather than GONE, so the button's space in the layout is kept.
            shareButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            shareButton.setVisibility(View.VISIBLE);
        }
    }
}
