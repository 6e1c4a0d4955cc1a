/*
 * Shows the details of a coin share: a paged list of receipts under a header, plus a link that
 * starts a new share when the share is the user's own and still running. initBeforeViews reads the
 * intent extras and wires the presenter, initAdapter builds the header and loading view, and
 * loadData fetches pages via getApiUrl into dataList while pageIndex advances. Clicking the link
 * calls sendShareRecord on the presenter; showShareUrl, the contract's view callback, builds a
 * ShareBo, resolves its URL and checks WeWork before sharing. The popupShowing flag prevents a
 * second popup while one is open.
 */
package com.obleto.prirarix.market.activity.yunbi;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract;
import com.obleto.prirarix.market.activity.yunbi.presenter.YunBiPresenter;
import com.obleto.prirarix.market.activity.yunbi.view.YunBiShareDetailHeadView;
import com.obleto.prirarix.market.activity.yunbi.view.YunBiShareDetailItemView;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.YunBiShareDetailInfo;
import com.obleto.prirarix.market.entitys.YunBiShareDetailInfoResponse;
import com.obleto.prirarix.market.entitys.YunBiShareReceiptInfo;
import com.obleto.prirarix.market.utils.YunBiReportUtil;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.ACT_BaseListView;
import com.prirarix.obleto.bo.BaseListResponse;
import com.obleto.prirarix.personalized.bo.CheckWeWorkBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.CheckWeWorkModel;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.listener.LoadResponseCallback;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * Opened by route path; the extras read in initBeforeViews carry the share id, the sharing user
 * and whether the share is the current user's own.
 */
@Route(path = "/market/yunbi_sharedetail")
public class YunBiShareDetailActivity extends ACT_BaseListView<YunBiShareReceiptInfo> implements
        YunBiContract.IYunbiShareUrlView {
    public YunBiShareDetailHeadView headView;
    public YunBiPresenter presenter;
    /**
     * Defaults to 0 when the intent has no share id extra.
     */
    public long shareId;
    /**
     * Defaults to -1 when the intent has no sharing user extra.
     */
    public long shareUserId;
    public String shareContent, yunbiMoney;
    /**
     * Overwritten by every loaded page; showShareUrl uses it as the share time, and 0 means the
     * current time.
     */
    public long countDown;
    public boolean isMySelf = false;
    public WeChatPopuWindow popupWindow;
    /**
     * Flipped to true when the popup is shown and back to false in its dismiss listener.
     */
    public boolean popupShowing;

    public LoadViewHelper loadViewHelper;
    public TextView linkView;

    @Override
    public void initAdapter() {
        SmartStatusBarUtil.setStatusBar(activity, Cxt.getColor(R.color.text_e9c468), 1f);

        initLayoutManager();
        // Receives isMySelf as it stands when this runs; that value is set from the intent in
        // initBeforeViews.
        headView = new YunBiShareDetailHeadView(this, isMySelf);
        // Kept hidden until the first page is bound to it in loadData.
        headView.setHeadVisible(false);
        addHeadView(headView.getRootView());

        // The null check creates the loading helper only once, so a repeated call does not stack
        // another loading view on infoContainer.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(infoContainer);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        titleView.setWhiteStyle();
        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View v) {
                // The help page URL gets a timestamp appended before opening.
                ACTLaunch.getInstance().openSubWebViewUrl(Constants.appendTimestamp(Constants.coinHelpUrl()));
            }
        });

    }

    @Override
    public void loadData() {
        footView.showLoading();

        model.loadObject(getApiUrl(), YunBiShareDetailInfoResponse.class, new LoadResponseCallback() {
            @Override
            public void onBegin() {
                // While no rows are loaded the empty text covers the container; once rows exist
                // only the footer changes.
                if (loadViewHelper != null
                        && CollectionUtils.isEmpty(dataList)) {
                    loadViewHelper.showEmptyText();
                } else {
                    footView.showLoadMore();
                }
            }

            @Override
            public void onResponse(BaseYJBo baseYJBo) {
                // A null response or null data returns early and leaves the footer and list as
                // they are.
                if (baseYJBo == null) {
                    return;
                }

                try {
                    YunBiShareDetailInfo model = ((YunBiShareDetailInfoResponse) baseYJBo).getData();

                    if (model == null) {
                        return;
                    }

                    // Refreshed from every page and read later by showShareUrl when building the
                    // share.
                    countDown = model.getCountDown();
                    yunbiMoney = model.getCoinValue() + "";

                    // Page index 0 is the first page: it restores the container, replaces the rows
                    // and binds the header; later pages only append.
                    if (pageIndex == 0) {
                        if (loadViewHelper != null) {
                            loadViewHelper.restore();
                        }

                        // The list is cleared only when the new first page has rows, so an empty
                        // first page keeps any rows already shown.
                        if (StringUtils.isNotEmptyObject(model.getDataList())) {
                            dataList.clear();
                            dataList.addAll(model.getDataList());
                        }

                        headView.bindShareDetail(model);
                        headView.setHeadVisible(true);
                        shareContent = model.getShareContent();

                        // The link is visible only for the user's own share that is still ongoing.
                        updateLinkView(isMySelf,model.isOnGoing());
                    } else {
                        if (StringUtils.isNotEmptyObject(model.getDataList())) {
                            dataList.addAll(model.getDataList());
                        }
                    }

                    // Advanced only after a parsed page, so the next getApiUrl call asks for the
                    // following page.
                    pageIndex++;

                    // Everyone who received coins is already listed
                    if (model.getCountPeople() <= dataList.size()) {
                        // With countPeople 25, pages totalling 20 rows keep the load-more footer;
                        // at 25 rows loading stops, and countPeople 0 with no rows shows the empty
                        // layout.
                        allDataLoaded = true;

                        if (dataList.size() == 0) {
                            showEmptyLayout(R.layout.yj_market_empty_yunbishare);
                            footView.hideFooter();
                        } else {
                            footView.showTheEndText("");
                        }
                    } else {
                        footView.showLoadMore();
                    }

                    loadMoreWrapper.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    footView.showLoadMore();
                }

            }
        });
    }

    @Override
    public String getApiUrl() {
        // 1: the user's own share, 2: someone else's
        int type = isMySelf ? 1 : 2;
        // The page index is read at call time, so the URL always targets the page loadData is
        // about to fill.
        return Constants.redPacketDetailUrl(shareId, type, shareUserId, pageIndex);
    }

    @Override
    public void initBeforeViews() {
        setTitleAndItemLayout(R.string.yj_market_yunbi_share_details, R.layout.yj_market_item_yunbi_sharedetail);

        shareId = getIntent().getLongExtra("YunBiShareId", 0);
        shareUserId = getIntent().getLongExtra("YunBiShareUserId", -1);
        // Without the extra the share is treated as the user's own.
        isMySelf = getIntent().getBooleanExtra("YunBiShareIsMySelf", true);

        linkView = (TextView) findViewById(R.id.yunbi_share_link);
        // Hidden until the first page decides its visibility in updateLinkView.
        linkView.setVisibility(View.GONE);

        // The same key 1001 is used to add, fetch and attach this activity as the presenter's
        // view.
        addPresenter(1001, new YunBiPresenter(context, 1001));
        presenter = getPresenter(1001, YunBiPresenter.class);
        presenter.putView(1001, this);
    }

    @Override
    public void showShareUrl(String shareUrl) {
        final String shareTitle = BoHelp.getInstance().getShopSummaryBo().getShopName() + "，给您发云币啦！";
        // Empty share content falls back to a hint string, and the text is trimmed before use.
        if (StringUtils.isNullOrEmpty(shareContent)) {
            shareContent = getResources().getString(R.string.yj_market_yunbi_say_hint);
        }

        final ShareBo shareBo = new ShareBo();
        shareBo.setUrl(shareUrl);
        shareBo.setBitmapID(R.drawable.icon_yunbi);
        shareBo.setTitle(shareTitle);
        shareBo.setDesc(shareContent.trim());
        shareBo.setYunbiMoney(yunbiMoney);
        // A zero countdown is replaced by the current time in milliseconds.
        shareBo.setShareTime(countDown == 0 ? System.currentTimeMillis() : countDown);
        shareBo.setYunBiId(shareId);

        String url = BaseYJConstants.adjustNetworkUrl(shareUrl);
        // The adjusted URL is resolved; a non-empty result replaces the ShareBo URL, otherwise the
        // original shareUrl stays.
        ShareUrlUtils.getInstance().resolveUrl(url, new ShareUrlUtils.UrlIntercept() {
            @Override
            public void onResult(String url) {
                if (!StringUtils.isNullOrEmpty(url)) {
                    shareBo.setUrl(url);
                }

                // linkView is the anchor the popup is shown against.
                checkWeWorkAndShare(linkView, shareBo);
            }
        });
    }

    /**
     * If the model calls onStart, showSharePopup gets null and shares straight to WeChat;
     * onSuccess passes the check result so the popup can offer WeWork.
     */
    public final void checkWeWorkAndShare(final View view, final ShareBo shareBo) {
        CheckWeWorkModel checkWeWorkModel = new CheckWeWorkModel();
        checkWeWorkModel.setCallback(new LoadCallback2<CheckWeWorkBo>() {
            @Override
            public void onStart() {
                showSharePopup(view, shareBo, null);
            }

            @Override
            public void onSuccess(CheckWeWorkBo checkWeWorkBo) {
                showSharePopup(view, shareBo, checkWeWorkBo);
            }
        });

        checkWeWorkModel.requestCheckWeWork();
    }

    /**
     * Asks the presenter for a share URL for this share and the current shop; nothing happens when
     * no presenter is set.
     */
    public final void sendShareRecord(long shareId) {
        ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
        if (presenter != null) {
            presenter.loadShareUrl(shareId, shopSummaryBo.getShopId());
        }
    }

    @Override
    public void convertItem(ViewHolder holder, YunBiShareReceiptInfo model, int position) {
        // Only the last row is marked as bottom; a fresh item view wraps the holder on each bind.
        boolean isBottom = position == dataList.size() - 1;
        YunBiShareDetailItemView itemView = new YunBiShareDetailItemView(holder, isBottom);
        itemView.bindInfo(model);
    }

    @Override
    public void onDataLoaded(int total, BaseListResponse<YunBiShareReceiptInfo> model) {
    }

    @Override
    public String getPageId() {
        return "page-10162";
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, YunBiShareReceiptInfo model, int possition) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, YunBiShareReceiptInfo model, int possition) {
        return false;
    }

    public final void updateLinkView(boolean isMySelf, boolean isOnGoing) {
        // Called on each first-page load, it looks the view up again and installs a new click
        // listener each time.
        linkView = (TextView) findViewById(R.id.yunbi_share_link);
        linkView.setVisibility(isMySelf && isOnGoing ? View.VISIBLE : View.GONE);
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click requests the share URL first, then reports the click.
                sendShareRecord(shareId);
                YunBiReportUtil.reportShareClick();
            }
        });
    }


    public final void showSharePopup(View view, final ShareBo shareBo, CheckWeWorkBo checkWeWorkBo) {
        if (shareBo == null) {
            return;
        }

        // Returns while a popup is already open, so taps during display do nothing.
        if (popupShowing) {
            return;
        }

        // Without the WeWork option, share straight to WeChat
        if (checkWeWorkBo == null || checkWeWorkBo.getData() == null || checkWeWorkBo.getData().showStatus == 0) {
            // Covers a null check result, null data or a showStatus of 0.
            ShareOtherUtils.shareToWechat(activity, shareBo, 1);
            return;
        }

        popupWindow = new WeChatPopuWindow(activity);
        popupWindow.showYunBi(shareBo, checkWeWorkBo);
        popupWindow.show(view);
        // Toggled here and again on dismiss, so the flag reads true only while the popup is up.
        this.popupShowing = !this.popupShowing;

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.popuwindowDismiss();
                popupShowing = !popupShowing;
            }
        });

        popupWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
            @Override
            public void callBack(int type) {
                // Types 1 and 14 map to channel labels and any other type to an empty label; the
                // share id is sent with a fixed prefix.
                YJReportTrack.trackSharePage("", type == 1 ? "微信" : (type == 14 ? "企微" : ""), "20", "$YB_" + shareBo.getYunBiId(), "未使用");
            }
        });
    }
}
