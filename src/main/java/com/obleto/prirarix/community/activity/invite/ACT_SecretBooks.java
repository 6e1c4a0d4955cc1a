/*
 * Shows a list of invite labels fetched by a presenter, with loading, empty and retryable error
 * states. initView puts a loading indicator over the list, sets the title, registers a
 * ShopInvitePresenter under view id 6001 and asks it for labels. The presenter answers through
 * onLabelsLoaded, which either fills the RecyclerView through a CommonAdapter or falls back to
 * refreshContent(true). refreshContent picks between the empty layout and an error view whose
 * action reloads. Tapping a row reports the click and opens that label's detail page when its id
 * is positive.
 */
package com.obleto.prirarix.community.activity.invite;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.R2;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.RecruitInviteLabelBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

@Route(path = "/yjcommunity/secret_books")
public class ACT_SecretBooks extends YJSwipeBackActivity implements ShopInviteContract.ISecretBooksView {

    @BindView(R2.id.new_topnav_back)
    AppCompatImageView mNavBack;

    @BindView(R2.id.new_topnav_title)
    TextView mNavTitle;

    @BindView(R2.id.secret_recyclerview)
    RecyclerView mSecretRecyclerview;

    @BindView(R2.id.below_cutline)
    View mNavCutline;

    @BindView(R2.id.secret_empty_layout)
    RelativeLayout emptyLayout;

    /**
     * Wraps mSecretRecyclerview and is created in initView; every switch between loading, list and
     * error goes through it.
     */
    public LoadViewHelper loadViewHelper;
    /**
     * Set in initPresenter; both the first load and the error view's reload call loadInviteLabels
     * on it.
     */
    public ShopInvitePresenter presenter;

    @Override
    public int setLayoutId() {
        return R.layout.yj_community_act_secret_books;
    }

    @Override
    public void initView() {
        // Created before initPresenter starts loading, because onLabelsLoaded and refreshContent
        // call into it.
        loadViewHelper = new LoadViewHelper(mSecretRecyclerview);
        loadViewHelper.showLoadingByResId(R.string.new_loading);
        mNavTitle.setText("邀请秘籍");
        mNavCutline.setVisibility(View.VISIBLE);
        // The same id is used to add the presenter, fetch it back and attach this view to it.
        initPresenter(6001);
        mSecretRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Adds the presenter, reads it back by the same id, attaches this view, and only then starts
     * the load, so a result arrives at a view that is already attached.
     */
    public final void initPresenter(int viewId) {
        addPresenter(viewId, new ShopInvitePresenter(context, viewId));
        presenter = getPresenter(viewId, ShopInvitePresenter.class);
        presenter.putView(viewId, this);
        presenter.loadInviteLabels();
    }

    @Override
    public void retryLoad() {
        // Passes false, so a retry always takes the error branch with its reload action, never the
        // empty layout.
        refreshContent(false);
    }

    // 有网络且数据为空时显示空布局，否则显示可重试的错误页
    public final void refreshContent(boolean isOnFail) {
        // onLabelsLoaded passes true when there is no data; offline that still lands in the error
        // branch because the network check fails, and retryLoad's false lands there too.
        if (CommonTools.isNetworkConnected(activity) && isOnFail) {
            // Clears the loading state before the list is hidden and the empty layout is shown.
            loadViewHelper.restore();
            mSecretRecyclerview.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            // The callback shows the loading text again and then asks the presenter to load the
            // labels once more.
            loadViewHelper.showErrorSimple(null, 0, 10, new Consumer() {
                @Override
                public void accept(Object value) throws Exception {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                    presenter.loadInviteLabels();
                }
            });
        }
    }

    /**
     * Each call builds a new adapter over dataList and replaces any adapter set before.
     */
    public final void showLabelList(final List<LabelBo> dataList) {
        CommonAdapter<LabelBo> adapter = new CommonAdapter<LabelBo>(this, R.layout.yj_community_item_secret_list, dataList) {

            @Override
            public void convert(ViewHolder holder, final LabelBo label, final int position) {
                final RelativeLayout layout = holder.getView(R.id.secret_item_layout);
                ImageView iv_faq_icon = holder.getView(R.id.iv_faq_icon);
                TextView tv_faq_item_title = holder.getView(R.id.tv_faq_item_title);
                TextView tv_faq_item_desc = holder.getView(R.id.tv_faq_item_desc);
                final View space01 = holder.getView(R.id.secret_space01);
                View space02 = holder.getView(R.id.secret_space02);
                // The check is on the whole list, not the row, so every row gets the same spacer;
                // with the non-empty lists passed from onLabelsLoaded that is space01.
                if(dataList.size() == 0){
                    space01.setVisibility(View.GONE);
                    space02.setVisibility(View.VISIBLE);
                }else{
                    space01.setVisibility(View.VISIBLE);
                    space02.setVisibility(View.GONE);
                }
                ImageLoaderUtils.setImageRound(8.0f, label.getLabelImgSmall(), iv_faq_icon, R.drawable.placeholde_square);
                // TextUtils.isEmpty is true for null as well as "", so a missing name or
                // description is shown as an empty string.
                tv_faq_item_title.setText(!TextUtils.isEmpty(label.getLabelName()) ? label.getLabelName() : "");
                tv_faq_item_desc.setText(!TextUtils.isEmpty(label.getLabelDesc()) ? label.getLabelDesc() : "");
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the row with its 1-based position, so the first row is sent as
                        // "1", before any navigation.
                        YJReportTrack.trackEnterSubject("",""+(position+1),"",label.getLabelName(),"","","","");
                        int labelId = label.getLabelId();
                        String title = label.getLabelName();
                        // A label id of zero or less still reports the click but opens nothing.
                        if(labelId > 0){
                            ACTLaunch.getInstance().openLabelDetailWithName(labelId, title);
                        }
                    }
                });
            }
        };
        mSecretRecyclerview.setAdapter(adapter);
    }

    @Override
    public void onLabelsLoaded(RecruitInviteLabelBo labelBo) {
        // A null labelBo, null data, or a null or empty list all count as no data and go to
        // refreshContent(true).
        if (labelBo != null && labelBo.getData() != null && !CollectionUtils.isEmpty(labelBo.getData().getList())) {
            loadViewHelper.restore();
            showLabelList(labelBo.getData().getList());
        } else {
            refreshContent(true);
        }
    }

    @OnClick({R2.id.new_topnav_back})
    public void onViewClicked(View view) {
        // Only the back arrow is bound to this handler, and it closes the page.
        if (view.getId() == R.id.new_topnav_back) {
            finish();
        }
    }

    @Override
    public String getPageId() {
        return "page-10147";
    }
}
