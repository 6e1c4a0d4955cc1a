/*
 * Screen for choosing who can watch a live stream: either everyone ("public") or a set of
 * visibility options loaded through LiveRoomPresenter. It reads the initial choice from the intent
 * extras "isSelectPublic" and "selectedPartList" and returns the final choice under the same keys.
 * The flags publicSelected and partExpanded, the loaded partList and the running selectedParts are
 * shared by the click handlers, updateViews, the load callback and submitResult. updateViews
 * fetches the options the first time the part list is expanded. onDestroy runs through
 * RenderAspect's around advice, which reaches dismissDialogOnDestroy via the closure class.
 */
package com.obleto.live.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.LiveOpenVisibleResponse;
import com.obleto.prirarix.personalized.bo.live.LiveCanLookBo;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/found/who_can_look_live")
public class ACT_WhoCanLookLive extends YJSwipeBackActivity implements LiveRoomContract.ILiveOpenVisibleView {

    /**
     * Set once in the static initializer and reused by every onDestroy call to build that call's
     * JoinPoint.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;

    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_finish)
    TextView mTvFinish;
    @BindView(R2.id.public_layout)
    View mPublicLayout;
    @BindView(R2.id.part_layout)
    View mPartLayout;
    @BindView(R2.id.iv_select_public)
    ImageView mIvSelectPublic;
    @BindView(R2.id.iv_select_part)
    ImageView mIvSelectPart;
    @BindView(R2.id.iv_select_part_arrow)
    ImageView mIvSelectPartArrow;
    @BindView(R2.id.rv_part)
    RecyclerView mRvPart;

    /**
     * Options shown by the adapter; the adapter holds this same list object, so it is cleared and
     * refilled in place and never reassigned.
     */
    public List<LiveCanLookBo> partList = new ArrayList<>();

    /**
     * Current picks. It starts from the intent or as an empty list, and getIntentDatas ensures it
     * is not null afterwards.
     */
    public ArrayList<LiveCanLookBo> selectedParts;
    public boolean partExpanded;
    public boolean publicSelected = true;

    public CommonAdapter<LiveCanLookBo> adapter;
    public LiveRoomPresenter presenter;
    /**
     * Kept in a field so that destruction can dismiss it if it is still showing.
     */
    public YJDialog dialog;

    static {
        // Must run before any onDestroy, because onDestroy reads onDestroyStaticPart.
        ajc$preClinit();
    }

    // Builds the AspectJ join point metadata for onDestroy
    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_WhoCanLookLive.java", ACT_WhoCanLookLive.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.live.activity.ACT_WhoCanLookLive", "", "", "",
                "void"), 304);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_who_can_look_live_layout;
    }

    @Override
    public void getIntentDatas() {
        // Defaults to public when the caller passed no extra.
        publicSelected = getIntent().getBooleanExtra("isSelectPublic", true);
        selectedParts = (ArrayList<LiveCanLookBo>) getIntent().getSerializableExtra("selectedPartList");
        // A missing extra yields null here; an empty list lets the click handlers and the loop in
        // onOpenVisibleLoaded iterate without checks.
        if (selectedParts == null) {
            selectedParts = new ArrayList<>();
        }
        // Non-public callers start expanded, so the first updateViews call triggers the option
        // load; for example, isSelectPublic=false gives partExpanded=true.
        if (!publicSelected) {
            partExpanded = true;
        } else {
            partExpanded = false;
        }
    }

    @Override
    public void initView() {
        // Order matters: updateViews may call loadPartList, which needs presenter, and the load
        // callback calls adapter.notifyDataSetChanged, so both must exist first.
        initRecyclerView();
        initPresenter();
        bindClickListeners();
        updateViews();
    }

    public final void initPresenter() {
        // The same key registers, fetches and attaches the view, so all three must match.
        addPresenter(5651365, new LiveRoomPresenter(context, 5651365));
        presenter = getPresenter(5651365, LiveRoomPresenter.class);
        presenter.putView(5651365, this);
    }

    public final void initRecyclerView() {
        mRvPart.setLayoutManager(new LinearLayoutManager(this));
        // Each row's icon reflects the item's own canLook flag, and tapping a row edits that same
        // object.
        adapter = new CommonAdapter<LiveCanLookBo>(this, R.layout.who_look_live_item, partList) {
            @Override
            public void convert(ViewHolder holder, final LiveCanLookBo item, int position) {
                final View itemLayout = holder.getView(R.id.item_layout);
                final ImageView selectIcon = (ImageView) holder.getView(R.id.iv_select);
                TextView labelTv = (TextView) holder.getView(R.id.tv_select);
                labelTv.setText(item.getVisibleValue());
                selectIcon.setImageResource(item.isCanLook() ? R.drawable.select_item_icon : R.drawable.unselect_item_icon);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling the flag on the partList item is what submitResult later reads;
                        // the icon is set directly instead of refreshing the adapter.
                        item.setCanLook(!item.isCanLook());
                        selectIcon.setImageResource(item.isCanLook() ? R.drawable.select_item_icon : R.drawable.unselect_item_icon);
                        // 找到已选列表中对应的项, 找不到则返回-1
                        int index = -1;
                        // Matches on visible status rather than object identity, because
                        // selectedParts may hold objects that came from the intent and not from
                        // partList.
                        for (int i = 0; i < selectedParts.size(); i++) {
                            if (item.getVisibleStatus() == selectedParts.get(i).getVisibleStatus()) {
                                index = i;
                                break;
                            }
                        }
                        // For example, selecting an item with status 3 that is absent from
                        // selectedParts appends it; deselecting an item found at index 1 removes
                        // entry 1.
                        if (item.isCanLook()) {
                            // 点击后选中
                            if (index >= 0) {
                                // 之前列表中已有
                                selectedParts.get(index).setCanLook(true);
                            } else {
                                selectedParts.add(item);
                            }
                        } else {
                            // 点击后取消选中
                            if (index >= 0) {
                                selectedParts.remove(index);
                            }
                        }
                    }
                });
            }
        };
        mRvPart.setAdapter(adapter);
    }

    public final void bindClickListeners() {
        // Cancel does not close directly; it asks whether to save the changes.
        CommonTools.setClickListener(mTvCancel, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showSaveDialog();
            }
        });

        CommonTools.setClickListener(mTvFinish, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                submitResult();
            }
        });

        CommonTools.setClickListener(mIvSelectPartArrow, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The arrow toggles expansion and always leaves public mode, even when it
                // collapses the list.
                partExpanded = !partExpanded;
                publicSelected = false;
                updateViews();
            }
        });
        CommonTools.setClickListener(mPublicLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Public mode always collapses the list.
                publicSelected = true;
                partExpanded = false;
                updateViews();
            }
        });
        CommonTools.setClickListener(mPartLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                publicSelected = false;
                partExpanded = true;
                updateViews();
            }
        });
    }

    public final void updateViews() {
        // The first branch may hide the list, but the partExpanded branch runs afterwards and sets
        // its final visibility.
        if (publicSelected) {
            mIvSelectPublic.setVisibility(View.VISIBLE);
            mIvSelectPart.setVisibility(View.INVISIBLE);
            mRvPart.setVisibility(View.GONE);
        } else {
            mIvSelectPublic.setVisibility(View.INVISIBLE);
            mIvSelectPart.setVisibility(View.VISIBLE);
        }
        if (partExpanded) {
            mRvPart.setVisibility(View.VISIBLE);
            mIvSelectPartArrow.setImageResource(R.drawable.yj_found_arrow_up);
            // Loads only while the list is empty; after a failed or empty load, the next expansion
            // tries again.
            if (CollectionUtils.isEmpty(partList)) {
                loadPartList();
            }
        } else {
            mRvPart.setVisibility(View.GONE);
            mIvSelectPartArrow.setImageResource(R.drawable.yj_found_arrow_down);
        }
    }

    public final void loadPartList() {
        presenter.loadLiveOpenVisible();
    }

    @Override
    public void onOpenVisibleLoaded(LiveOpenVisibleResponse response) {
        // A null response or null data leaves the current list and its selections untouched.
        if (response == null || response.getData() == null) return;
        partList.clear();
        partList.addAll(response.getData());
        // Copies earlier picks onto the freshly loaded items by visible status. For example, a
        // selected entry with status 2 and canLook=true marks the loaded item with status 2 as
        // selected. This is skipped in public mode.
        if (!publicSelected && !CollectionUtils.isEmpty(selectedParts)) {
            for (LiveCanLookBo line : partList) {
                for (LiveCanLookBo selectedLine : selectedParts) {
                    if (line.getVisibleStatus() == selectedLine.getVisibleStatus()) {
                        line.setCanLook(selectedLine.isCanLook());
                    }
                }
            }
        }
        // Rows are rebound from partList, so the icons show the merged canLook flags.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOpenVisibleFailed(int code, String msg) {
        CommonTools.showGlobalToastMessage("" + msg);
    }

    public final void submitResult() {
        // In part mode the result is rebuilt from the canLook flags in partList. If partList is
        // empty, the existing selectedParts is kept and filtered by nothing.
        if (!publicSelected) {
            if (!CollectionUtils.isEmpty(partList)) {
                selectedParts = new ArrayList<>();
            }
            for (LiveCanLookBo line : partList) {
                if (line.isCanLook()) {
                    selectedParts.add(line);
                }
            }
            // An empty selection shows a toast and keeps the screen open with no result set.
            if (CollectionUtils.isEmpty(selectedParts)) {
                CommonTools.showGlobalToastMessage("请选择至少一个标签");
                return;
            }
        } else {
            // Public mode always returns an empty part list.
            selectedParts = new ArrayList<>();
        }
        Intent intent = new Intent();
        // These keys match the ones read in getIntentDatas, so the caller can pass the result back
        // in unchanged.
        intent.putExtra("isSelectPublic", publicSelected);
        intent.putExtra("selectedPartList", selectedParts);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void showSaveDialog() {
        // "Save" goes through submitResult and may stay open if validation fails; "don't save"
        // finishes with no result set.
        dialog = new YJDialog(ACT_WhoCanLookLive.this, "是否保存可见范围的修改？", "保存", "不保存")
                .setStyle(YJDialog.Style.Style2)
                .setCancelTextColor(Cxt.getColor(R.color.color_808080))
                .setConfirmTextColor(Cxt.getColor(R.color.color_fa3c3c))
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                        finish();
                    }

                    @Override
                    public void onConfirmClick() {
                        submitResult();
                    }
                })
                .setStyle(YJDialog.Style.Style2);

        dialog.show();
    }

    // Original onDestroy body, run through RenderAspect's around advice
    public static final void dismissDialogOnDestroy(ACT_WhoCanLookLive live, JoinPoint point) {
        // Runs the superclass onDestroy first, then dismisses any dialog still showing.
        live.super$onDestroy();
        Dialog dialog = live.dialog;
        if (dialog != null && dialog.isShowing()) {
            live.dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Every destroy builds a join point and hands a closure to the aspect; the destroy work
        // runs only when the aspect's advice invokes that closure.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aspectOnDestroy(new ACT_WhoCanLookLive$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Lets the static dismissDialogOnDestroy reach the superclass onDestroy, which it cannot call
     * with super directly.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
