/*
 * Bottom-sheet dialog listing a member's coins for sharing. The constructor builds the view and
 * list and asks YunBiPresenter for page 0 at once; the dialog shows itself only when that first
 * page arrives in showNewYunBi. pageIndex is shared state: it goes up after each page that is
 * delivered, sets the next load-more request, and decides whether a page replaces the list and
 * whether an error shows a toast. Tapping a shareable row opens a confirm dialog whose text uses
 * the target from setShareHint, and confirming opens the share screen for that coin.
 */
package com.obleto.prirarix.market.activity.yunbi.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.yunbi.ACT_YunBiShare;
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract;
import com.obleto.prirarix.market.activity.yunbi.presenter.YunBiPresenter;
import com.obleto.prirarix.market.entitys.NewYunBiBo;
import com.obleto.prirarix.market.entitys.NewYunBiResponse;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.view.WhiteLoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * description:    分享云币dialog
 */

public class ShareMemberYunbiDailog extends BaseDialog implements View.OnClickListener, YunBiContract.YunBiView {

    public Context context;
    public GenericViewHolder viewHolder;
    public RecyclerView recyclerView;
    public TextView hintText;
    /**
     * The same list object backs the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    public List<NewYunBiBo> yunBiList;
    public YunBiAdapter adapter;
    public Window window;
    public YunBiPresenter presenter;
    /**
     * Passed to every page request, first load and load-more alike.
     */
    public int memberId;
    public String shareTarget;
    public int pageIndex = 0;
    /**
     * Kept in a field so the click callbacks can dismiss the confirm dialog they belong to.
     */
    public YJDialog confirmDialog;

    /**
     * initViews already starts the first load through initData, and the window setup and content
     * view follow it; show() is left to the first data callback.
     */
    public ShareMemberYunbiDailog(Context context, int memberId) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.memberId = memberId;
        viewHolder = new GenericViewHolder(context, getLayoutId());
        initViews(viewHolder);
        initWindow();
        setContentView(viewHolder.getRootView());
    }

    public void initViews(GenericViewHolder holder) {
        // White background with 8f rounded top corners and square bottom corners.
        holder.findRawView(R.id.ll_layout).setBackground(new ShapeBuilder().solidColor(R.color.white).corners(8f, 8f, 0f, 0f).build());
        holder.findRawView(R.id.iv_clean).setOnClickListener(this);
        recyclerView = (RecyclerView) holder.findRawView(R.id.recyclerView);
        holder.findTextView(R.id.tv_share_coupon).setText(R.string.share_yunbi);
        hintText = holder.findTextView(R.id.tv_share_coupon1);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        yunBiList = new ArrayList<>();
        adapter = new YunBiAdapter(yunBiList);
        recyclerView.setAdapter(adapter);

        initData();
        initListeners();
    }

    public int getLayoutId() {
        return R.layout.yj_market_share_member_coupon_dialog;
    }

    public void setShareHint(String shareTarget) {
        this.shareTarget = shareTarget;
        // API 24 and up use the flags overload of Html.fromHtml; older versions fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            hintText.setText(Html.fromHtml(Cxt.getStr(R.string.share_to_yunbi_hint, shareTarget),Html.FROM_HTML_MODE_LEGACY));
        } else {
            hintText.setText(Html.fromHtml(Cxt.getStr(R.string.share_to_yunbi_hint, shareTarget)));
        }
    }

    public final void initData() {
        // The presenter and this view are registered under the same id 1001, and results come back
        // through showNewYunBi and showYunBiError.
        presenter = new YunBiPresenter(context, 1001);
        presenter.putView(1001, this);
        presenter.loadYunBiList(memberId, pageIndex);
    }

    public final void initWindow() {
        // Clears the decor padding, makes its background transparent and stretches the window to
        // match the screen in both directions, so the layout draws its own sheet and backdrop.
        setPriority(-1);
        window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void showNewYunBi(NewYunBiResponse.DataBean dataBean, int position) {

        // Page 0 replaces the list. A page with fewer than 10 items, or an empty one, ends
        // load-more; for example 7 items stop paging, while exactly 10 allow one more request.
        if (pageIndex == 0) {
            yunBiList.clear();
        }

        adapter.loadMoreComplete();
        if (!CollectionUtils.isEmpty(dataBean.getList())) {
            yunBiList.addAll(dataBean.getList());
            adapter.notifyDataSetChanged();
            if (dataBean.getList().size() < 10) {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.loadMoreEnd();
        }
        // Shows the dialog only for the first page; pageIndex goes up even when the page was
        // empty.
        if (pageIndex == 0) {
            show();
        }
        pageIndex++;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_clean) {
            dismiss();
        }
    }

    public final void initListeners() {
        adapter.setEnableLoadMore(true);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadYunBiList(memberId, pageIndex);
            }
        }, recyclerView);
        WhiteLoadView loadView = new WhiteLoadView();
        adapter.setLoadMoreView(loadView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // VIP users' taps are ignored; the next check drops taps on a missing or invalid
                // row.
                if (Authentication.getInstance().isVip()) {
                    return;
                }
                if (CollectionUtils.isEmpty(yunBiList) || !CollectionUtils.isValidIndex(yunBiList, position) || yunBiList.get(position) == null) {
                    return;
                }
                NewYunBiBo bo = yunBiList.get(position);
                // Rows without enableShare 1 do nothing when tapped.
                if (bo.getEnableShare() == 1) {
                    showShareConfirmDialog(bo);
                }
            }
        });

    }

    public final void showShareConfirmDialog(final NewYunBiBo bo) {
        // shareTarget is put into the text with String.format, so setShareHint should be called
        // before a row can be tapped.
        confirmDialog = new YJDialog(context)
                .setContentText(String.format(Cxt.getStr(R.string.share_to_yunbi), shareTarget))
                .setConfirmText(R.string.confirm)
                .setCancelText(R.string.cancel)
                .setStyle(YJDialog.Style.Style2)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                        // Cancel closes both the sheet and the confirm dialog, while confirm
                        // closes only the confirm dialog.
                        dismiss();
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onConfirmClick() {
                        // The cast requires the dialog to have been built with an Activity
                        // context.
                        ACT_YunBiShare.launch((Activity) context, bo.getSeqId());
                        confirmDialog.dismiss();
                    }
                });
        confirmDialog.show();
    }

    @Override
    public void showYunBiError(int messageId, String errorMsg) {
        // A failure keeps pageIndex unchanged, so a retry asks for the same page, and only a
        // failed first page shows a toast.
        adapter.loadMoreFail();
        if (pageIndex == 0) {
            CommonTools.showToastNow(context, errorMsg);
        }
    }

    public class YunBiAdapter extends CommonBaseQuickAdapter<NewYunBiBo, BaseViewHolder> {

        public YunBiAdapter(List<NewYunBiBo> data) {
            super(R.layout.yj_market_item_sharemerber_yunbi_layout, data);
        }

        @Override
        public void convertItem(BaseViewHolder helper, NewYunBiBo item) {
            // Every row binds with isFromHint true, which hides expiry decoration, and isBuyer
            // true, with the adapter position driving the divider.
            NewYunBiItemView yubItemView = (NewYunBiItemView) helper.getView(R.id.yubItemView);
            yubItemView.bindData(item, true, true, helper.getAdapterPosition());
        }
    }
}
