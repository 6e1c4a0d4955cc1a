/*
 * Shows the current shop user's invitations as a paged list, with an empty-state layout when the
 * server reports none. onCreate reads the user id from the app singleton, creates the list and
 * wires the navigation bar's back action to finish. init then attaches the adapter, footer and
 * scroll listener before requesting page zero. getData builds its URL from the current pageIndex
 * on each call, so the footer click and the scroll listener share it. Each success appends rows to
 * the list the adapter holds and sets the footer state, and row binding maps a status code and an
 * optional server label to text and colour.
 */
package com.prirarix.obleto.activity.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.bo.InviteCodeBo;
import com.prirarix.obleto.bo.InviteCodeListResponse;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.FootViewManager;
import com.prirarix.obleto.view.PublicNavigationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 邀请明细列表
 */
public class ACT_InviteDetails extends ACT_Base {

    private ListView listView;
    private FootViewManager foot;
    /**
     * True only while the last position counted in totalItemCount, footer included, is visible;
     * set by onScroll.
     */
    private boolean isScrollToBottom = false;
    /**
     * Shared with the adapter; pages are appended and never cleared.
     */
    private List<InviteCodeBo> list;
    private String getInviteListUrl = "https://app.example/mallapp/app/getInviteList.json";
    /**
     * Null until the first successful parse; the scroll listener uses its total count to stop
     * paging.
     */
    private InviteCodeListResponse codeListResponse;
    private InviteDetailAdapter adapter;
    private int pageSize = 20;
    /**
     * Zero-based index of the next page to request.
     */
    private int pageIndex = 0;
    private int userId;

    public static void launch(Activity from) {
        Intent it = new Intent(from, ACT_InviteDetails.class);
        from.startActivity(it);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invitedetail);
        // Read once; every page request carries this id.
        userId = ObleToApp.getInstance().getShopSummaryBo().getUserId();
        list = new ArrayList<>();
        new PublicNavigationView(this, R.string.invite_detail_title, new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        init();

    }

    private void init() {
        listView = (ListView) findViewById(R.id.invite_detail_listview);
        adapter = new InviteDetailAdapter(this, list);
        listView.setAdapter(adapter);
        initFootView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
                        scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (!foot.isLoading() && isScrollToBottom) {
                        // Nothing has been fetched yet, or the result is empty, so reaching the
                        // bottom asks for nothing.
                        if (codeListResponse == null || codeListResponse.getTotalCount() == 0) {
                            return;
                        }
                        // All counted rows are present and a footer exists, so paging has
                        // finished.
                        if (adapter != null && adapter.getCount() != 0 && adapter.getCount() >= codeListResponse.getTotalCount()) {
                            if (listView.getFooterViewsCount() > 0) {
                                return;
                            }
                        }
                        // Scrolls to the end so the loading footer is visible.
                        listView.setSelection(listView.getCount());
                        foot.setLoadBegin();
                        getData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listView.getLastVisiblePosition() == totalItemCount - 1) { // 最后一项可见，即滚动到了最底部
                    isScrollToBottom = true;
                } else {
                    isScrollToBottom = false;
                }
            }
        });
        // The first request is made here, after the footer exists, because getData starts by
        // setting the footer's loading state.
        getData();
    }


    /**
     * 无数据
     */
    private void showEmptyTip(boolean isShow) {
        // The empty layout is looked up on each call; true hides the list and shows the empty
        // layout, and false does the reverse.
        RelativeLayout rl_emptyLay = (RelativeLayout) findViewById(R.id.empty_invitedetail_layout);
        if (isShow) {
            // Visibility changes only when it differs from the target state.
            if (listView.getVisibility() != View.GONE) {
                listView.setVisibility(View.GONE);
            }
            if (rl_emptyLay.getVisibility() != View.VISIBLE) {
                rl_emptyLay.setVisibility(View.VISIBLE);
            }
        } else {
            if (listView.getVisibility() != View.VISIBLE) {
                listView.setVisibility(View.VISIBLE);
            }
            if (rl_emptyLay.getVisibility() != View.GONE) {
                rl_emptyLay.setVisibility(View.GONE);
            }
        }

    }

    public void initFootView() {
        foot = new FootViewManager(this, listView);
        foot.initFootView();
        foot.setNoMoreResID(R.string.nomore);
        // A footer tap loads the page at the current pageIndex, and does nothing while a request
        // is running.
        foot.getmFootView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!foot.isLoading()) {
                    getData();
                }
            }
        });
    }

    private void getData() {
        foot.setLoadBegin();
        HttpHelper helper = new HttpHelper(this);
        // Built on each call so it always carries the current pageIndex.
        String url = getInviteListUrl + "?userId=" + userId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        helper.getLogin(url, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject responseMsg) {
                // Incremented before parsing, so the next request moves on to the following page
                // even if handling this response throws.
                pageIndex++;
                try {
                    codeListResponse = new Gson().fromJson(responseMsg.toString(), InviteCodeListResponse.class);
                    // A null response or a null list skips the append and every footer update.
                    if (codeListResponse != null && codeListResponse.getInvoteCodeList() != null) {
                        list.addAll(codeListResponse.getInvoteCodeList());
                        adapter.notifyDataSetChanged();
                        // Example with totalCount 30 and pageSize 20: the first page gives 20 rows
                        // (20 < 30), so the footer is ready for more and the list is shown. The
                        // second page gives 30, equal to the total, so the footer shows the
                        // no-more text. A total of 0 with no rows marks loading finished and shows
                        // the empty layout.
                        int mTotalCount = codeListResponse.getTotalCount();
                        if (codeListResponse.getTotalCount() == 0) {
                            foot.setAllLoadEnd();
                            if (adapter.getCount() == 0) {
                                showEmptyTip(true);
                                return;
                            }
                        } else if (adapter.getCount() < mTotalCount) {
                            foot.setLoadEnd();
                            showEmptyTip(false);
                            return;
                        } else if (adapter != null && adapter.getCount() != 0 && adapter.getCount() >= mTotalCount) {
                            if (listView.getFooterViewsCount() > 0) {
                                foot.setAllLoadEnd();
                                showEmptyTip(false);
                                return;
                            }
                        }
                        // Reached when the total is 0 but rows already exist, or when the count
                        // has reached the total and no footer is attached.
                        foot.setLoadEnd();
                    }
                } catch (Exception e) {
                    // Parsing or binding errors show the retry footer and a network failure toast.
                    e.printStackTrace();
                    foot.setAgainLoad();
                    toast(R.string.network_failure);
                }
            }

            @Override
            public void onNotConnected() {
                // With no connection, or a failed request, the footer goes to its retry state and
                // pageIndex is left unchanged.
                foot.setAgainLoad();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                foot.setAgainLoad();
            }
        });
    }

    /**
     * 列表适配器
     *
     */
    class InviteDetailAdapter extends BaseAdapter {

        /**
         * The same instance as the activity's list, so appends there show up after
         * notifyDataSetChanged.
         */
        private List<InviteCodeBo> list;
        /**
         * Used to inflate rows and to resolve status colours.
         */
        private Context context;

        public InviteDetailAdapter(Context ctx, List<InviteCodeBo> list) {
            this.context = ctx;
            this.list = list;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View contextView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (contextView == null) {

                // A new row is inflated only when there is no view to reuse; otherwise the holder
                // stored in the tag is reused.
                contextView = LayoutInflater.from(context).inflate(R.layout.invitedetail_item, null);
                viewHolder = new ViewHolder(contextView);
                contextView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) contextView.getTag();
            }
            InviteCodeBo bo = list.get(i);
            viewHolder.setData(bo);
            return contextView;
        }

        class ViewHolder {
            TextView userNameTv;
            TextView phoneTv;
            TextView dateTv;
            TextView stateTv;

            /**
             * Looks up the four text views once for each inflated row.
             */
            public ViewHolder(View v) {
                phoneTv = (TextView) v.findViewById(R.id.invitedetail_phone);
                userNameTv = (TextView) v.findViewById(R.id.invitedetail_username);
                stateTv = (TextView) v.findViewById(R.id.invitedetail_state);
                dateTv = (TextView) v.findViewById(R.id.invitedetail_date);
            }

            public void setData(InviteCodeBo bo) {
                userNameTv.setText(bo.getInviteName());
                phoneTv.setText(bo.getInvitePhone());
                // With no server label, a fixed label is chosen from the status code: 2, 3 and 5
                // each have their own text, and any other value gets a fallback; 2 and 5 share a
                // colour.
                String statusName = bo.getStatusName();
                if (StringUtils.isEmpty(statusName)) {
                    if (bo.getStatus() == 2) {
                        stateTv.setText("未支付");
                        stateTv.setTextColor(context.getResources().getColor(R.color.shop_manage_default_color));
                    } else if (bo.getStatus() == 3) {
                        stateTv.setText("已开店");
                        stateTv.setTextColor(context.getResources().getColor(R.color.qr_code_price_color));
                    } else if (bo.getStatus() == 5) {
                        stateTv.setText("已退款");
                        stateTv.setTextColor(context.getResources().getColor(R.color.shop_manage_default_color));
                    } else {
                        stateTv.setText("无");
                        stateTv.setTextColor(context.getResources().getColor(R.color.shop_item_name_color));
                    }
                } else {
                    // With a server label, only the colour depends on the code: 2 and 3 get their
                    // own colours, and every other code, 5 included, gets the default item colour.
                    stateTv.setText(statusName);
                    if (bo.getStatus() == 2) {
                        stateTv.setTextColor(context.getResources().getColor(R.color.shop_manage_default_color));
                    } else if (bo.getStatus() == 3) {
                        stateTv.setTextColor(context.getResources().getColor(R.color.qr_code_price_color));
                    } else {
                        stateTv.setTextColor(context.getResources().getColor(R.color.shop_item_name_color));
                    }
                }
                // The last open time is shown as text formatted by DateUtils.longToStr.
                final long time = bo.getLastOpenTime();
                dateTv.setText(DateUtils.longToStr(time));


            }

        }
    }
}
