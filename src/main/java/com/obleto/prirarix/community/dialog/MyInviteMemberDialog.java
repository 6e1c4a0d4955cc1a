/*
 * A bottom-sheet dialog that lists the members a user invited, one page at a time, under one of
 * three tabs (0, 1 or 2). The constructor builds each tab's column titles, inflates the layout and
 * wires the listeners. The first show runs onCreate, which builds the row adapter and asks
 * InviteDiamondMemberPresenter for page 0. The presenter answers through showMemberInfo, which
 * fills or extends the shared members list and sets the footer and placeholder states. updateTab
 * sets tabType, which every request and every row bind reads, so it should be called before show
 * for the first page to use the intended tab.
 */
package com.obleto.prirarix.community.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.invitediamond.net.InviteDiamondMemberContract;
import com.obleto.prirarix.community.activity.invitediamond.net.InviteDiamondMemberPresenter;
import com.obleto.prirarix.community.entitys.MemberInfoBo;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MyInviteMemberDialog extends BaseDialog implements InviteDiamondMemberContract.IInviterMemberListView {

    public FrameLayout headerLayout;
    public Drawable headerBackground;
    public ImageView closeIcon;
    public TextView summaryText;
    public TextView titleText1;
    public TextView titleText2;
    public TextView titleText3;
    public View statusExplainView;
    public RecyclerView memberRecyclerView;
    /**
     * Binds rows straight from members, so any change to that list must be followed by a notify
     * call on this adapter.
     */
    public CommonAdapter<MemberInfoBo.MemberData> memberAdapter;
    public List<MemberInfoBo.MemberData> members = new ArrayList<>();
    /**
     * Wraps memberAdapter so the loading footer can sit after the member rows.
     */
    public HeaderAndFooterRecyclerViewAdapter headerAdapter = null;

    public LoadViewHelper loadViewHelper;
    public SmartRefreshLayout refreshLayout;
    /**
     * Used for the page-count rollback on failure and for the footer decision after each page.
     */
    public int pageSize = 10;
    /**
     * Zero-based page number of the latest request; loadMembers moves it before each request and
     * showMemberInfo moves it back on failure.
     */
    public int pageIndex;
    /**
     * Tells showMemberInfo whether the answer it gets replaces the list or adds to it.
     */
    public boolean refreshing;
    /**
     * Maps a tab number to its three column titles, in the order titleText1, titleText2,
     * titleText3.
     */
    public SparseArray<ArrayList<String>> titlesByType;
    /**
     * Set only from a successful refresh, so its totalCount comes from the first page and is used
     * to decide whether more pages exist.
     */
    public MemberInfoBo.MemberInfo memberInfo;
    public String openOrderRule;

    public int tabType = 0;
    public InviteDiamondMemberPresenter presenter;
    public Activity activity;

    public MyInviteMemberDialog(@NonNull Context context) {
        this(context, R.style.bottom_dialog);
    }

    public MyInviteMemberDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        titlesByType = new SparseArray<>();
        // In tab 0 the middle title is blank because that tab hides the middle column in each row.
        titlesByType.put(0, new ArrayList<String>(){
            {
                add("姓名");
                add("");
                add("开单状态");
            }
        });

        titlesByType.put(1, new ArrayList<String>(){
            {
                add("姓名");
                add("销售额");
                add("转正状态");
            }
        });
        titlesByType.put(2, new ArrayList<String>(){
            {
                add("姓名");
                add("礼包");
                add("开单状态");
            }
        });

        // Stays null when the dialog is built from a non-Activity context; it is handed on to the
        // rule dialog and the footer helper.
        activity = context instanceof Activity ?(Activity) context:null;
        // initView must run first because bindListeners attaches to the views that initView looks
        // up.
        initView();
        bindListeners();
    }

    public final void initView(){
        // Registers this dialog as the presenter's view, so list results come back through
        // showMemberInfo.
        presenter = new InviteDiamondMemberPresenter(getContext(), 0);
        presenter.putView(0, this);
        // Rounds only the two top corners by 8, leaving the bottom edge square against the screen
        // bottom.
        headerBackground = new ShapeBuilder().radius(8f, 8f, 0f, 0f).solid(R.color.bg_f9f9f9).build();
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // With no decor padding and MATCH_PARENT width, the sheet spans the full screen width
            // and sits at the bottom.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        setContentView(R.layout.yj_community_dialog_invite_member_list);
        headerLayout = findViewById(R.id.fl_invite_member_header);
        summaryText = findViewById(R.id.tv_my_inviter_member);
        statusExplainView = findViewById(R.id.img_status_explain);
        closeIcon = findViewById(R.id.iv_close);
        titleText1 = findViewById(R.id.tv_title_text1);
        titleText2 = findViewById(R.id.tv_title_text2);
        titleText3 = findViewById(R.id.tv_title_text3);
        memberRecyclerView = findViewById(R.id.rv_inviter_member_list);
        refreshLayout = findViewById(R.id.refreshLayout);
        headerLayout.setBackground(headerBackground);
        loadViewHelper = new LoadViewHelper(refreshLayout);
        initRefreshLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        memberAdapter = new CommonAdapter<MemberInfoBo.MemberData>(getContext(), R.layout.yj_community_dialog_invite_member_list_item, members) {
            @Override
            public void convert(ViewHolder holder, MemberInfoBo.MemberData memberData, int position) {
                ImageView imageView = (ImageView)holder.getView(R.id.iv_user_header);
                TextView usernameText = holder.getView(R.id.tv_username);
                TextView registerTimeText = holder.getView(R.id.tv_register_time);
                TextView orderStatusText = holder.getView(R.id.tv_order_status);
                TextView exchangeStatusText = holder.getView(R.id.tv_exchange_status);
                ImageLoaderUtils.setImageCircle(memberData.headUrl, imageView, R.drawable.icon_new2018cirle);
                // Rows are recycled, so visibility is reset here before tab 2 may set it to
                // INVISIBLE again.
                orderStatusText.setVisibility(View.VISIBLE);
                // The layout params are set on every bind for the same reason: tab 2 makes this
                // column 55dp wide with a 23dp right margin, while the other tabs use 78dp and no
                // margin.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)orderStatusText.getLayoutParams();
                if(tabType == 2){
                    lp.rightMargin  = PhoneUtils.dpToPx(mContext,23f);
                    lp.width = PhoneUtils.dpToPx(mContext,55f);
                    orderStatusText.setLayoutParams(lp);
                }else{
                    lp.rightMargin  = 0;
                    lp.width = PhoneUtils.dpToPx(mContext,78f);
                    orderStatusText.setLayoutParams(lp);
                }

                if(tabType == 0 || tabType == 1) {
                    // Shows invitedName, followed by the nickname in grey inside parentheses when
                    // the nickname is not empty; tab 2 uses name instead.
                    usernameText.setText(Html.fromHtml(memberData.invitedName+ (TextUtils.isEmpty(memberData.nickName)?"":" <font color='#A3A3A3'>("+memberData.nickName+")</font>")));
                    if(tabType == 0){
                        exchangeStatusText.setVisibility(View.GONE);
                        // Uses the dark text colour when openOrderNum is positive and the red
                        // colour otherwise; the label switches on the same test.
                        orderStatusText.setTextColor(ContextCompat.getColor(mContext, memberData.openOrderNum > 0 ?R.color.text_333333: R.color.F10D3B));
                        orderStatusText.setText(memberData.openOrderNum > 0? "已开单": "未开单");
                    }else {
                        // salesAmount is shown as it is, by string concatenation, with no
                        // formatting.
                        exchangeStatusText.setText(memberData.salesAmount+"");
                        orderStatusText.setTextColor(ContextCompat.getColor(mContext,memberData.recruitStatus > 0? R.color.text_333333: R.color.F10D3B));
                        orderStatusText.setText(memberData.recruitStatus > 0? "已转正": "未转正");
                    }
                }else {
                    usernameText.setText(Html.fromHtml(memberData.name+ (TextUtils.isEmpty(memberData.nickName)?"":" <font color='#A3A3A3'>("+memberData.nickName+")</font>")));
                    // Only exchangeStatus 1 is shown in red; each other value uses the dark
                    // colour.
                    exchangeStatusText.setTextColor(ContextCompat.getColor(mContext, memberData.exchangeStatus == 1? R.color.F10D3B:R.color.text_333333));
                    // Codes 1 to 5 each have a label, and any other value leaves the column blank.
                    String statusText = "";
                    if(memberData.exchangeStatus == 2){
                        statusText = "已兑换";
                    }else if(memberData.exchangeStatus == 1){
                        statusText = "未使用";
                    }else if(memberData.exchangeStatus == 3){
                        statusText = "已关店";
                    }else if(memberData.exchangeStatus == 4){
                        statusText = "未找到";
                    }else if(memberData.exchangeStatus == 5){
                        statusText = "已过期";
                    }
                    exchangeStatusText.setText(statusText);
                    orderStatusText.setTextColor(ContextCompat.getColor(mContext, memberData.openOrder > 0? R.color.text_333333: R.color.F10D3B));

                    // A negative openOrder hides the label but keeps its space, so the columns
                    // stay aligned.
                    if(memberData.openOrder < 0){
                        orderStatusText.setVisibility(View.INVISIBLE);
                    }else {
                        orderStatusText.setVisibility(View.VISIBLE);
                        orderStatusText.setText(memberData.openOrder > 0?"已开单":"未开单");
                    }
                }
                // Every tab shows the registration date with the same suffix.
                registerTimeText.setText(DateUtils.formatDateHyphen(memberData.registerTime)+ " 注册");
            }
        };
        RecyclerViewUtil.disableItemAnimations(memberRecyclerView);
        RecyclerViewUtils.addFooterView(memberRecyclerView, new LoadingFooterMore(memberRecyclerView.getContext(), 5));
        // The wrapper is the adapter the RecyclerView actually holds, so footer states are set
        // through the RecyclerView and not through memberAdapter.
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(memberAdapter);
        memberRecyclerView.setAdapter(headerAdapter);
        // The loading placeholder stays until showMemberInfo restores it for page 0, or replaces
        // it with the error or empty view.
        loadViewHelper.showLoadingText("加载中...");
        loadMembers(true);

    }

    public final void bindListeners(){
        // 点击关闭
        CommonTools.setClickListener(closeIcon, obj -> dismiss());
        // A pull refresh restarts from page 0; later pages come only from the scroll listener
        // below, because load-more is turned off on this layout.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMembers(true);
            }
        });

        CommonTools.setClickListener(statusExplainView, obj -> {
            // The rule dialog opens only after some response has supplied rule text; until then
            // the tap does nothing.
            if(!StringUtils.isNullOrEmpty(openOrderRule)){
                InviteRuleDialog dialog = new InviteRuleDialog(activity, 0, 175);
                dialog.setRuleContent(openOrderRule+"");
                dialog.setButtonText("确定");
                dialog.show();
            }
        });

        memberRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadNextPage(View view) {
                // Each loadMembers(false) call increases pageIndex, so a scroll during a request
                // that is still loading must not start another one.
                LoadingFooterMore.State state = RecyclerViewStateUtilsMore.getFooterState(memberRecyclerView);
                if (state == LoadingFooterMore.State.Loading) {
                    return;
                }

                boolean hasMore = false;
                if(memberInfo != null) {
                    // For example, with totalCount 23 and 20 members listed, the next page is
                    // requested; with 23 listed, the end footer is shown. While memberInfo is
                    // null, no further page is requested.
                    hasMore = members.size() < memberInfo.totalCount;
                }
                if (hasMore) {
                    loadMembers(false);
                    // The footer switches to Loading once the request has been sent;
                    // showMemberInfo changes it again when the answer arrives.
                    RecyclerViewStateUtilsMore.setFooterState(memberRecyclerView, LoadingFooterMore.State.Loading);
                } else {
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity, memberRecyclerView, false, pageSize, LoadingFooterMore.State.TheEnd, null, 0);
                }

            }
        });
    }

    /**
     * Only stores the tab and updates the header; it neither reloads the list nor rebinds the rows
     * already shown.
     */
    public void updateTab(int tabType, String summary){
        this.tabType = tabType;
        // A tab number with no title entry leaves the three titles as they were.
        if(titlesByType.get(tabType) != null){
            ArrayList<String> titles = titlesByType.get(tabType);
            titleText1.setText(titles.get(0));
            titleText2.setText(titles.get(1));
            titleText3.setText(titles.get(2));
        }

        summaryText.setText(""+summary);
        if(statusExplainView != null){
            // The explain icon, and with it the rule dialog, can be reached only in tab 2.
            statusExplainView.setVisibility(tabType == 2?View.VISIBLE: View.GONE);
        }
    }

    @Override
    public void showMemberInfo(MemberInfoBo memberInfoBo) {
        // The refresh animation is stopped whether the answer succeeded or failed.
        if(refreshing){
            refreshLayout.finishRefresh();
        }

        // The rule is kept from any successful response that carries one, and a later response
        // without it does not clear it.
        if(memberInfoBo != null && memberInfoBo.getErrorCode() == 0 && memberInfoBo.data != null && !StringUtils.isNullOrEmpty(memberInfoBo.data.openOrderRule)) {
            openOrderRule = memberInfoBo.data.openOrderRule;
        }

        // A response that has neither list counts as a failure. For example, a failed refresh with
        // 25 members listed sets pageIndex to (25 + 9) / 10 - 1 = 2, and a failed request for page
        // 3 puts it back to 2.
        if (memberInfoBo == null || memberInfoBo.getErrorCode() != 0 || memberInfoBo.data == null || (memberInfoBo.data.memberList == null && memberInfoBo.data.freeOpenFreeOpenList == null)) {
            // The page counter is stepped back so the next request asks for the same page again. A
            // failed refresh sets it back to the last page still listed.
            pageIndex = refreshing ? (members.size() + pageSize - 1) / pageSize - 1 : pageIndex - 1;
            RecyclerViewStateUtilsMore.setFooterState(memberRecyclerView, LoadingFooterMore.State.Normal);

            // When rows are already listed they stay on screen and only the footer is reset; the
            // full-page retry view appears only when the list is empty.
            if(members.isEmpty()) {
                loadViewHelper.showErrorRetry(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        loadViewHelper.showLoadingText("加载中...");
                        // The retry repeats the same kind of request, a refresh or a next page,
                        // based on the flag at the moment of the tap.
                        loadMembers(refreshing);
                    }
                });
            }
            return;
        }

        // A refresh replaces the stored totals and empties the list before the new page is added;
        // a next page only appends.
        if (refreshing) {
            memberInfo = memberInfoBo.data;
            members.clear();
        }

        // When a response carries both lists, memberList is used.
        members.addAll(memberInfoBo.data.memberList == null ? memberInfoBo.data.freeOpenFreeOpenList : memberInfoBo.data.memberList);
        memberAdapter.notifyDataSetChanged();

        // The footer state is chosen by comparing the returned page size with pageSize; when both
        // lists are present, both blocks run and the memberList block sets the final state.
        if(memberInfoBo.data.freeOpenFreeOpenList != null){
            if(memberInfoBo.data.freeOpenFreeOpenList.size() < pageSize){
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, memberRecyclerView, false, pageSize, LoadingFooterMore.State.Normal, null, 0);
            }else {
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, memberRecyclerView, false, pageSize, LoadingFooterMore.State.TheEnd, null, 5);
            }
        }
        if(memberInfoBo.data.memberList != null){
            if(memberInfoBo.data.memberList.size() < pageSize){
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, memberRecyclerView, false, pageSize, LoadingFooterMore.State.Normal, null, 0);
            }else {
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, memberRecyclerView, false, pageSize, LoadingFooterMore.State.TheEnd, null, 5);
            }
        }

        // The placeholder over the list is removed only for a first-page result.
        if (loadViewHelper != null && pageIndex == 0) {
            loadViewHelper.restore();
        }
        // A successful answer with no rows in total shows the empty view in place of the list.
        if(members.isEmpty()) {
            if (loadViewHelper != null) {
                loadViewHelper.showEmptyNoListener(Cxt.getStr(R.string.load_data_empty), R.drawable.common_empty_list, 0);
            }
        }
    }

    public final void initRefreshLayout(){
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        YJRefreshHeader yjRefreshHeader = new YJRefreshHeader(getContext());
        refreshLayout.setRefreshHeader(yjRefreshHeader);
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(100f);
    }

    /**
     * A refresh resets to page 0, and any other call moves forward by one before sending the
     * request with the current tabType; a failed answer moves the page back in showMemberInfo.
     */
    public final void loadMembers(boolean refresh) {
        refreshing = refresh;
        if(refreshing){
            pageIndex = 0;
        }else {
            pageIndex ++;
        }
        presenter.requestMemberList(tabType, pageIndex);

    }
}
