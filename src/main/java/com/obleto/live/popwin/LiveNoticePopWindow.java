/*
 * Shows a room's notices in a popup, switching between an empty layout and a list, and lets the
 * user add or delete notices. loadForRoom is the entry point: it stores the room id, puts a
 * loading view over the content frame and calls loadNotices, whose callbacks restore that view,
 * refill the list and toggle the empty layout. Publishing goes through an edit dialog and deletion
 * through a confirm dialog; both call roomModel and end by reloading or patching the shared
 * notices list. initView must run before loadForRoom, since the loading view is built on
 * contentFrame and loadNotices' callbacks expect loadViewHelper to exist.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveNoticeResponse;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.LiveNoticeBo;
import com.obleto.prirarix.personalized.view.liveitem.LiveNoticeEditDialog;
import com.obleto.live.adapter.LiveNoticeAdapter;
import com.obleto.live.model.LiveRoomModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LiveNoticePopWindow extends BasePopupWindow {

    public FrameLayout rootView;//整个根布局
    public FrameLayout contentFrame;//展示内容的framelayout
    public RecyclerView recyclerView;//公告列表
    public TextView createButton;//创建按钮
    public TextView createSecondButton;//更多公告的创建按钮
    public ConstraintLayout emptyLayout;//空列表
    public ConstraintLayout contentLayout;//有内容的时候显示的列表
    public int roomId;//直播间id
    public LiveNoticeAdapter adapter;//公告的adapter
    public LoadViewHelper loadViewHelper;
    public LiveRoomModel roomModel;
    public LiveNoticeEditDialog editDialog;
    public List<LiveNoticeBo> notices;

    public LiveNoticePopWindow(Activity activity, int roomId) {
        super(activity);
        this.roomId = roomId;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_popwin_live_announce_setting;
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        rootView = viewHolder.findView(R.id.rootview);
        contentFrame = viewHolder.findView(R.id.fl_content);
        // White fill with a radius of 16 on both top corners and 0 on the bottom ones, so only the
        // top edge is rounded.
        Drawable drawable = new ShapeBuilder().solidColor(R.color.white).cornerRadii(16, 16, 0, 0).build();
        contentFrame.setBackground(drawable);
        recyclerView = viewHolder.findView(R.id.rv_announce);
        createButton = viewHolder.findView(R.id.tv_create_announce);
        createSecondButton = viewHolder.findView(R.id.tv_create_announce_2);
        emptyLayout = viewHolder.findView(R.id.csl_empty);
        contentLayout = viewHolder.findView(R.id.csl_content);
        initAdapter();
        bindCreateClicks();
    }

    public final void initAdapter() {
        // notices is the list given to the adapter, so the code below changes this list in place
        // and then notifies the adapter rather than handing it a new list.
        notices = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new LiveNoticeAdapter(notices);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // The id, not the position, is kept for the confirm step, because the list can
                    // be reloaded while the dialog is open and positions may shift.
                    final int noticeId = notices.get(position).getLiveNoticeId();
                    YJDialog dialog = new YJDialog(mActivity, Cxt.getStr(R.string.str_delete_live_notice_remind), "确定", "取消");
                    dialog.setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                        // If no notice with that id remains, for example after a reload dropped
                        // it, the loop finishes without sending any delete request.
                        @Override
                        public void onConfirmClick() {
                            // The id is the one captured when the delete icon was tapped.
                            // Its current position is looked up once the user confirms.
                            for (int i = 0; i < notices.size(); i++) {
                                if (notices.get(i).getLiveNoticeId() == noticeId) {
                                    deleteNotice(noticeId, i);
                                    return;
                                }
                            }
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }).setCancelTextColor(ContextCompat.getColor(mActivity, R.color.color_808080)).setStyle(YJDialog.Style.Style2).show();

                }
            }
        });
        adapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Both buttons open the same editor; createSecondButton is also the one disabled once ten
     * notices are shown.
     */
    public final void bindCreateClicks() {
        CommonTools.setClickListener(createButton, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showEditDialog();
            }
        });

        CommonTools.setClickListener(createSecondButton, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showEditDialog();
            }
        });
    }

    public final void showEditDialog() {
        // A new dialog is built on each tap and kept in editDialog so that a successful publish
        // and onDismiss can close it.
        editDialog = new LiveNoticeEditDialog(mActivity);
        editDialog.setInputListener(new LiveNoticeEditDialog.TextInputListener() {
            @Override
            public void onTextInput(String text) {
                publishNotice(text);
            }
        });
        editDialog.show();
    }

    public final void publishNotice(String text) {
        // Sends the room id and entered text through roomModel, which loadNotices creates, so
        // loadNotices must have run first. On failure the server message is toasted and the editor
        // stays open for another try; on success the editor closes and the list is fetched again
        // rather than patched locally.
        roomModel.fetchBaseBoByText(roomId, text).subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNextError(int code, String msg) {
                CommonTools.showGlobalToastMessage(msg);
            }

            @Override
            public void doNext(BaseYJBo bo) {
                if (editDialog != null && editDialog.isShowing()) {
                    editDialog.dismiss();
                }
                CommonTools.showGlobalToastMessage("发布成功");
                loadNotices();
            }
        });
    }

    public final void deleteNotice(int noticeId, int position) {
        // On success only the confirmed row is removed locally; on failure the message is toasted
        // and the whole list is reloaded so it matches the server again.
        roomModel.fetchBaseBoByOne(noticeId).subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNextError(int code, String msg) {
                CommonTools.showGlobalToastMessage(msg);
                loadNotices();
            }

            @Override
            public void doNext(BaseYJBo bo) {
                adapter.remove(position);
                updateEmptyView();
                CommonTools.showGlobalToastMessage("删除成功");
                // The second create button is enabled only while fewer than 10 notices are shown:
                // deleting one of 10 leaves 9 and enables it again.
                createSecondButton.setEnabled(notices.size() < 10);
            }
        });
    }


    public final void loadNotices() {
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }

        // Both callbacks restore the loading view, refresh the empty layout and recompute the
        // 10-notice limit, so the popup does not stay on the loading state after either outcome.
        roomModel.fetchLiveNotice(roomId).subscribe(new BaseYJSubscriber<LiveNoticeResponse>() {
            @Override
            public void doNextError(int code, String msg) {
                CommonTools.showGlobalToastMessage(msg);
                loadViewHelper.restore();
                updateEmptyView();
                createSecondButton.setEnabled(notices.size() < 10);
            }

            @Override
            public void doNext(LiveNoticeResponse liveNoticeResponse) {
                loadViewHelper.restore();
                // A null response or null data leaves the current notices untouched; an empty data
                // list clears them, which then shows the empty layout.
                if (liveNoticeResponse != null && liveNoticeResponse.getData() != null) {
                    notices.clear();
                    List<LiveNoticeBo> data = liveNoticeResponse.getData();
                    if (!CollectionUtils.isEmpty(data)) {
                        notices.addAll(data);
                    }
                    adapter.notifyDataSetChanged();
                }
                updateEmptyView();
                createSecondButton.setEnabled(notices.size() < 10);
            }
        });
    }


    /**
     * Visibility depends only on notices, so this has to be called after each change to that list.
     */
    public final void updateEmptyView() {
        if (CollectionUtils.isEmpty(notices)) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDismiss() {
        super.onDismiss();
        // Closes an open editor together with the popup so it does not stay on screen by itself.
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        }
    }

    public void loadForRoom(int roomId) {
        this.roomId = roomId;
        // The helper is created once per popup on contentFrame and reused on later calls.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(contentFrame);
        }
        loadViewHelper.showLoadingFromContext(mActivity, R.string.new_loading);
        loadNotices();
    }
}
