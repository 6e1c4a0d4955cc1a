/*
 * Lists the current user's live-room assistants and lets them add or delete assistants. initView
 * creates the presenter first, then builds the list, wires the clicks and starts the first load. A
 * load requests the consumer's live status and replaces the shown list with the assistants in its
 * data; a failure shows a retry view instead. A delete goes through a confirm dialog, records the
 * row position and removes that row only when the server returns error code zero. An OK result
 * from the add screen triggers a reload.
 */
package com.obleto.live.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.foundlib.bo.AssistantInfo;
import com.obleto.foundlib.bo.ConsumerLiveStatusResponse;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间助理功能
 */
public class LiveAssistantActivity extends BaseYJActivity implements LiveRoomContract.ConsumerLiveStatusView, LiveRoomContract.liveAssistantDelView {


    @BindView(R.id.img_back)
    ImageView mImgBack;  // 返回

    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @BindView(R.id.tv_add_assistant)
    TextView mTvAddAssist;// 添加

    @BindView(R.id.tv_add_empty_assistant)
    TextView mTvEmptyAddAssistant;// 空状态添加

    @BindView(R.id.fl_empty)
    FrameLayout mFlEmpty; // 空状态

    public LoadViewHelper loadViewHelper;

    public List<AssistantInfo> assistantList;

    public CommonBaseQuickAdapter<AssistantInfo, BaseViewHolder> adapter;

    public LiveRoomPresenter presenter;

    /**
     * Holds one position at a time, taken when a delete is confirmed and read back in
     * onAssistantDelSuccess to remove that row.
     */
    public int selectedPosition = 0;

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this)
                .statusBarColor(R.color.white)    //状态栏颜色
                .fitsSystemWindows(true)  //解决状态栏和布局重叠问题
                .statusBarDarkFont(true, 0.2f);//状态栏字体是深色
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.layout_live_assistant_activity;
    }

    @Override
    public void initView() {
        // The presenter must exist before refreshAssistants at the end of this method, because
        // that call uses it straight away.
        initPresenter();
        initRefreshLayout();

        bindClickListeners();
        refreshAssistants();
    }

    /**
     * 启动添加助理的页面
     */
    public final void startAddAssistantActivity() {
        Intent intent = new Intent(activity, AddAssistantActivity.class);
        // Request code 101 is checked in onActivityResult to reload the list after a successful
        // add.
        startActivityForResult(intent, 101);
    }

    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        // 返回按钮
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 空状态添加按钮
        CommonTools.setClickListener(mTvEmptyAddAssistant, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                startAddAssistantActivity();
            }
        });

        // 非空状态添加按钮
        CommonTools.setClickListener(mTvAddAssist, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                startAddAssistantActivity();
            }
        });
    }

    public final void initPresenter() {
        // One key, 5651365, is used to register the presenter, to fetch it back and to attach this
        // activity as its view; the same key is also passed to the presenter.
        addPresenter(5651365, new LiveRoomPresenter(context, 5651365));
        presenter = getPresenter(5651365, LiveRoomPresenter.class);
        presenter.putView(5651365, this);
    }


    /**
     * 初始化刷新布局与adapter
     */
    public final void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshAssistants();
            }
        });

        refreshLayout.setRefreshHeader(new SimpleRefreshHeader(context));

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // This is the list that onStatusLoaded refills and updateEmptyState checks.
        assistantList = new ArrayList<>();

        adapter = new CommonBaseQuickAdapter<AssistantInfo, BaseViewHolder>(assistantList) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_live_assistant_info_item;
            }

            @Override
            public void convertItem(BaseViewHolder holder, AssistantInfo info) {
                holder.setText(R.id.tv_assistant_name, info.getAssistantName());
                holder.setText(R.id.tv_assistant_phone, info.getMobile());

                ImageView ivDeleteLiveAssistant = holder.getView(R.id.iv_delete_assistant);

                CommonTools.setClickListener(ivDeleteLiveAssistant, new Consumer() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // info is the item bound to this row; the check keeps a row with no data
                        // from opening the dialog.
                        if (info != null) {

                            new YJDialog(LiveAssistantActivity.this.activity)
                                    .setStyle(YJDialog.Style.Style2)
                                    .setCancelText("再想想").setConfirmText("确认删除").setContentText("确认删除该助理?")
                                    .setClickListener(new YJDialog.OnDialagClickListener() {
                                        @Override
                                        public void onCancelClick() {

                                        }

                                        @Override
                                        public void onConfirmClick() {
                                            // The position is read when the user confirms, not
                                            // when the row was bound, so it reflects rows that
                                            // have moved since. For example, confirming on the
                                            // third visible row gives 2.
                                            selectedPosition = holder.getAdapterPosition();
                                            presenter.deleteLiveAssistant(info.getAssistantId());
                                        }
                                    }).show();
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }


    public void refreshAssistants() {
        // The loading helper wraps refreshLayout. It is created on the first refresh and reused
        // afterwards, and loadAssistantList and updateEmptyState skip their work while it is still
        // null.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(refreshLayout);
        }
        loadViewHelper.showLoadingByResId(R.string.new_loading);
        // The request is keyed by the current consumer id, and the answer arrives in
        // onStatusLoaded or onStatusFailed.
        presenter.loadDefaultConsumerLiveStatus(BoHelp.getInstance().getConsumerId());
    }

    /**
     * 加载失败 数据请求失败
     *
     * @param errCode
     * @param message
     */
    @Override
    public void onStatusFailed(int errCode, String message) {
        // Stops the pull-to-refresh spinner before the loading view is replaced by the retry view.
        refreshLayout.finishRefresh();
        loadAssistantList();
    }

    /**
     * 数据加载失败
     */
    public final void loadAssistantList() {
        if (loadViewHelper != null) {
            // The content is restored first so that the error view below replaces the loading
            // view. Tapping the error view shows loading again and repeats the same status
            // request.
            loadViewHelper.restore();
        }
        if (loadViewHelper != null) {
            // The top add button stays hidden while the retry view is up; updateEmptyState shows
            // it again once a load succeeds with assistants.
            mTvAddAssist.setVisibility(View.GONE);
            loadViewHelper.showEmptyOrError(true, false, 0, "", "", 70, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                    presenter.loadDefaultConsumerLiveStatus(BoHelp.getInstance().getConsumerId());
                }
            });
        }
    }

    /**
     * 获取直播间的一些基本状态信息
     *
     * @param response
     */
    @Override
    public void onStatusLoaded(ConsumerLiveStatusResponse response) {
        loadViewHelper.restore();
        refreshLayout.finishRefresh();
        // A null response, or one without data, leaves the previous list in place;
        // updateEmptyState still runs to choose between the empty panel and the list.
        if (response != null && response.getData() != null) {
            assistantList.clear();
            assistantList.addAll(response.getData().getAssistantInfos());
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }


    @Override
    public void onAssistantDelSuccess(BaseYJBo baseYJBo) {
        // A non-zero error code leaves the list as it is and shows no message.
        if (baseYJBo.getErrorCode() == 0) {
            CommonTools.showGlobalToastMessage("删除成功");

            // Removes the row recorded at confirm time, then reruns the empty check against
            // assistantList.
            adapter.remove(selectedPosition);
            updateEmptyState();
        }
    }

    /**
     * 设置空状态
     */
    public final void updateEmptyState() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            // With no assistants, the empty panel is shown and both the list and the top add
            // button are hidden; otherwise the reverse.
            if (CollectionUtils.isEmpty(assistantList)) {
                mFlEmpty.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                mTvAddAssist.setVisibility(View.GONE);
            } else {
                mFlEmpty.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                mTvAddAssist.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onAssistantDelFailed(int i, String s) {
        // A blank failure message produces no toast.
        if (!EmptyUtils.isEmpty(s)) {
            CommonTools.showGlobalToastMessage(s);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the add screen, request 101, reloads the list; a cancelled add
        // leaves it unchanged.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                refreshAssistants();
            }
        }
    }
}
