/*
 * Paged user list: initView builds the list and a ShoppingAroundPresenter under id 276, then asks
 * for the first page through loadFans. Each answer comes back to onFansListLoaded, which stores
 * the next rowKey and totalCount and appends the page to fans, the list the adapter draws from.
 * The scroll listener asks for more, and the loading flag keeps at most one request out until
 * onFansListLoaded or onFansListEmpty clears it.
 */
package com.obleto.found.ui.activity;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.foundlib.bo.FansLabelBo;
import com.obleto.foundlib.bo.UserLabelBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表, opened by the route "/found/mine_fans" with the int extras "consumerId4labId" and
 * "focusType": focusType 0 lists the fans of the consumer consumerId4labId, 1 the users taking
 * part in the label consumerId4labId. A page at a time: the next one is asked for with the
 * rowKey of the last, once the list is scrolled to its end and fewer than totalCount are shown.
 */
public class ACT_MineFans extends YJSwipeBackActivity implements ShoppingAroundContract.FansListDataView {
    /**
     * Consumer id or label id, as focusType says; 0 when the extra is missing.
     */
    public int id;
    public int focusType;
    /**
     * Paging key of the next page, replaced by every loaded page; scrolling asks for more only
     * while it is non-empty.
     */
    public String rowKey = "";
    public int totalCount;
    public boolean loading;
    public final List<UserLabelBo> fans = new ArrayList<>();
    public CommonAdapter<UserLabelBo> adapter;
    public ShoppingAroundPresenter presenter;

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_act_mine_fans;
    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("consumerId4labId", 0);
        focusType = getIntent().getIntExtra("focusType", 0);
        new NewTitleView(this, focusType == 1 ? "参与用户" : "粉丝", this::finish);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<UserLabelBo>(this, R.layout.yj_market_item_mine_attention_user, fans) {
            @Override
            protected void convert(ViewHolder holder, UserLabelBo fan, int position) {
                holder.setText(R.id.tv_title, fan.getNickName());
                ImageLoaderUtils.setImageCircle(fan.getHeadImg(), (ImageView) holder.getView(R.id.iv_image), R.drawable.icon_new2018cirle);
                // The community badge shows only for isUserCommunity 1, the attention view is
                // always hidden, and the verified icon shows only when the user has an icon URL.
                UIUtil.setViewVisibility(holder.getView(R.id.community_tv), fan.getIsUserCommunity() == 1 ? UIUtil.ViewState.VISIBLE : UIUtil.ViewState.GONE);
                UIUtil.setViewVisibility(holder.getView(R.id.yj_attention_view), UIUtil.ViewState.GONE);
                ImageView vIcon = holder.getView(R.id.iv_iconv);
                if (StringUtils.isNullOrEmpty(fan.getvImgUrl())) {
                    UIUtil.setViewVisibility(vIcon, UIUtil.ViewState.GONE);
                } else {
                    UIUtil.setViewVisibility(vIcon, UIUtil.ViewState.VISIBLE);
                    ImageLoaderUtils.setImage(fan.getvImgUrl(), vIcon);
                }
                holder.getView(R.id.root_layout).setOnClickListener(v -> ACT_UserCenter.start(ACT_MineFans.this, fan.getConsumerId()));
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false once the list can move down no further. Example:
                // with totalCount 45, 20 rows shown and a non-empty rowKey, the next page is
                // loaded; once 45 rows are shown the calls stop.
                if (!view.canScrollVertically(1) && fans.size() < totalCount && !StringUtils.isNullOrEmpty(rowKey)) {
                    loadFans();
                }
            }
        });
        // The presenter is added, read back under 276 and given this view under the same id before
        // the first load goes out.
        addPresenter(276, new ShoppingAroundPresenter(this, 276));
        presenter = getPresenter(276, ShoppingAroundPresenter.class);
        presenter.putView(276, this);
        loadFans();
    }

    public final void loadFans() {
        if (loading) {
            return;
        }
        loading = true;
        // For focusType 1 the id goes in the fourth argument and 0 in the first; for any other
        // focusType it is the other way round. The first call carries the initial rowKey.
        if (focusType == 1) {
            presenter.loadFansLabelList(0, rowKey, focusType, id);
        } else {
            presenter.loadFansLabelList(id, rowKey, focusType, 0);
        }
    }

    @Override
    public void onFansListLoaded(FansLabelBo fansLabelBo) {
        loading = false;
        rowKey = fansLabelBo.getRowKey();
        totalCount = fansLabelBo.getTotalCount();
        // A page without a user list still updates rowKey and totalCount but adds no rows.
        if (fansLabelBo.getUserLabelList() != null) {
            fans.addAll(fansLabelBo.getUserLabelList());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFansListEmpty() {
        // Only the flag is cleared; rowKey and totalCount stay as they were, so a later scroll to
        // the end can ask again.
        loading = false;
    }
}
