/*
 * Builds and maintains the header strip of upload rows shown above a feed, driven by the status
 * updates passed to onUploadUpdate. Each row is tagged with its upload's fid, and the fid is how
 * updates, failure marking, removal and de-duplication find the row. pendingItems records the
 * items added, and refreshFooter uses it to fold rows behind a "look all" footer until the user
 * expands them. publishingIds holds fids the user re-sent, which suppresses duplicate rows for
 * them until a finish update clears the fid. A finish update also clears the caller's shared
 * textList and runs the caller's finishAction.
 */
package com.obleto.found.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.comm.FileUploadUtils;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PublishVideoProgressView {

    private Context context;
    private View footView;
    /**
     * Items recorded as added, appended in arrival order. The footer logic consumes them from the
     * end, newest first.
     */
    private LinkedList<UploadPicturesOrVideoVO> pendingItems;
    private ViewGroup itemContainer;
    private ViewGroup topView;
    private boolean showAll = false;
    /**
     * Fids re-sent from a row's republish button. An fid stays here until a sortIndex 2 update for
     * it arrives.
     */
    private List<Integer> publishingIds = new ArrayList<>();
    private LinearLayout container;
    /**
     * Owned by the caller. It decides whether new rows go into the external container (list empty)
     * or the header strip, and a finish update clears it.
     */
    private List<UserTextBo> textList;
    private Action finishAction;
    private RecyclerView recyclerView;
    private TextView selectCountView;
    private boolean isVideoMode;

    public PublishVideoProgressView(Context context, boolean isVideoMode, LinearLayout container, List<UserTextBo> textList, RecyclerView recyclerView, Action finishAction) {
        this.context = context;
        this.container = container;
        this.textList = textList;
        this.finishAction = finishAction;
        this.recyclerView = recyclerView;
        this.isVideoMode = isVideoMode;
        topView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.yj_market_tab_video_top_view, null, false);
        itemContainer = topView.findViewById(R.id.publish_process_view);
        itemContainer.setVisibility(View.GONE);
        pendingItems = new LinkedList<>();
        if (isVideoMode) {
            // The select-count view is looked up only in video mode, so getSelectCountView returns
            // null otherwise.
            selectCountView = topView.findViewById(R.id.tv_tips_select_count);
        }
    }

    public void onUploadUpdate(final UploadPicturesOrVideoVO vo) {
        if (vo == null) {
            return;
        }
        // Video mode accepts only updates with edit type 5, and the other mode accepts every type
        // except 5. Updates are then handled only when the local status is 1, dispatched on the
        // sortIndex value.
        if (isVideoMode && vo.getEditWenAnType() != 5) {
            return;
        }
        if (!isVideoMode && vo.getEditWenAnType() == 5) {
            return;
        }
        if (1 == vo.getLocalStatus()) {
            if (5 == vo.getSortIndex()) {
                boolean show = true;
                if (publishingIds.size() > 0) {
                    // A re-sent fid already has a row, so a repeat sortIndex 5 update for it must
                    // not add another.
                    if (publishingIds.contains(vo.getFid())) {
                        show = false;
                    }
                }

                if (show) {
                    pendingItems.add(vo);
                    itemContainer.setVisibility(View.VISIBLE);
                    // With an empty feed list the row goes into the external container rather than
                    // the header strip. It is still recorded in pendingItems either way.
                    if (textList.size() == 0) {
                        container.setVisibility(View.VISIBLE);
                        container.addView(buildItemView(vo));
                    } else {
                        container.setVisibility(View.GONE);
                        itemContainer.setVisibility(View.VISIBLE);
                        itemContainer.addView(buildItemView(vo));
                    }
                }
            } else if (2 == vo.getSortIndex()) {
                if (pendingItems.size() > 0) {
                    for (int i = 0; i < pendingItems.size(); i++) {
                        if (pendingItems.get(i).getFid() == vo.getFid()) {
                            pendingItems.remove(i);
                        }
                    }
                }
                // The external container is only emptied when the feed list was already empty,
                // which is the case where sortIndex 5 put rows there.
                if (textList.size() == 0) {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
                // Clears the caller's list in place, so the caller sees it empty afterwards.
                textList.clear();

                if (finishAction != null) {
                    try {
                        finishAction.run();
                    } catch (Throwable throwable) {
                        // Any throwable from finishAction is handed to TryCatchAspect and printed,
                        // so the row removal and cleanup below still run.
                        TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPointPart, this, null, throwable));
                        throwable.printStackTrace();
                    }
                }
                // removeItem drops only the row whose fid matches.
                removeItem(vo.getFid());

                if (publishingIds.size() > 0) {
                    if (publishingIds.contains(vo.getFid())) {
                        // Boxing the fid selects List.remove(Object). A bare int would select
                        // remove(int) and treat the fid as an index.
                        publishingIds.remove(Integer.valueOf(vo.getFid()));
                    }
                }

                refreshFooter();



            } else if (-1 == vo.getSortIndex()) {
                // A sortIndex of -1 switches the row to its republish state. A sortIndex of -2
                // removes it and shows a toast saying the resource does not exist.
                markPublishFailed(vo.getFid());
            } else if (-2 == vo.getSortIndex()) {
                removeItemsById(vo.getFid());
                CommonTools.showGlobalToastMessage("资源不存在");
            } else if (1 == vo.getSortIndex()) {
                // sortIndex 1 is a progress update. The row is added first only if the fid is in
                // neither pendingItems nor the strip, and not in publishingIds.
                boolean add = true;
                if (pendingItems.size() > 0) {
                    for (int i = 0; i < pendingItems.size(); i++) {
                        if (pendingItems.get(i).getFid() == vo.getFid()) {
                            add = false;
                        }
                    }
                }
                if (itemContainer.getChildCount() > 0) {
                    for (int i = 0; i < itemContainer.getChildCount(); i++) {
                        if (hasFid(itemContainer.getChildAt(i), vo.getFid())) {
                            add = false;
                        }
                    }
                }
                if (add) {
                    if (publishingIds.size() > 0) {
                        if (!publishingIds.contains(vo.getFid())) {
                            pendingItems.add(vo);
                            itemContainer.setVisibility(View.VISIBLE);
                            View itemView = buildItemView(vo);
                            itemContainer.addView(itemView);
                        }

                    } else {
                        pendingItems.add(vo);
                        itemContainer.setVisibility(View.VISIBLE);
                        View v = buildItemView(vo);
                        itemContainer.addView(v);
                    }
                }
                // Every row tagged with this fid is switched to its in-progress look. The value is
                // set on a bar whose max is 100, so the upload value is read as a percentage.
                if (itemContainer.getChildCount() > 0) {
                    for (int i = 0; i < itemContainer.getChildCount(); i++) {
                        if (hasFid(itemContainer.getChildAt(i), vo.getFid())) {
                            ProgressBar pb = itemContainer.getChildAt(i).findViewById(R.id.pb_publishing);
                            if (pb != null) {
                                View view = itemContainer.getChildAt(i).findViewById(R.id.tv_republish);
                                if (view != null && view.getVisibility() == View.VISIBLE) {
                                    view.setVisibility(View.GONE);
                                }
                                if (pb.getVisibility() != View.VISIBLE) {
                                    pb.setVisibility(View.VISIBLE);
                                }
                                TextView tvPublishing = itemContainer.getChildAt(i).findViewById(R.id.tv_publishing);
                                if (tvPublishing != null && tvPublishing.getVisibility() != View.VISIBLE) {
                                    tvPublishing.setVisibility(View.VISIBLE);
                                }
                                pb.setProgress(vo.getUploadvalue());
                            }
                        }
                    }
                }
                refreshFooter();
            }
        }
    }

    /**
     * 全部视频
     */
    private void addLookAllFooter() {
        // A new footer is inflated on each call. Its click sets showAll, removes it, and moves
        // every remaining pending item into the strip, newest first, skipping fids already shown.
        footView = LayoutInflater.from(context).inflate(R.layout.yj_market_tab_video_foot_item_view, null, false);
        TextView lookAll = footView.findViewById(R.id.tv_look_all);
        CommonTools.setClickListenerWithId(lookAll, 2, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showAll = true;
                itemContainer.removeView(footView);
                while (!pendingItems.isEmpty()) {
                    UploadPicturesOrVideoVO vo = pendingItems.getLast();
                    if (!isShown(vo.getFid())) {
                        View itemView = buildItemView(vo);
                        itemContainer.addView(itemView);
                    }
                    pendingItems.removeLast();
                }
            }
        });
        itemContainer.addView(footView);
    }

    /**
     * 更新尾部的展开与收起
     */
    private void refreshFooter() {
        // Collapsing happens only at exactly 3 children with items still pending. Collapsed, the
        // footer is detached, the newest pending item is shown if absent and dropped, and a new
        // footer is added. Expanded, all pending items are drained. At any other count an existing
        // footer is only hidden, not removed.
        int count = itemContainer.getChildCount();
        if (count == 0) {
            itemContainer.setVisibility(View.GONE);
        }
        if (count == 3 && pendingItems.size() > 0) {
            if (!showAll) {
                removeFootView();
                UploadPicturesOrVideoVO vo = pendingItems.getLast();
                if (!isShown(vo.getFid())) {
                    View itemView = buildItemView(vo);
                    itemContainer.addView(itemView);
                }
                pendingItems.removeLast();
                addLookAllFooter();
            } else {
                removeFootView();
                while (!pendingItems.isEmpty()) {
                    UploadPicturesOrVideoVO vo = pendingItems.getLast();
                    if (!isShown(vo.getFid())) {
                        View itemView = buildItemView(vo);
                        itemContainer.addView(itemView);
                    }
                    pendingItems.removeLast();
                }
            }
        } else {
            if (footView != null) {
                footView.setVisibility(View.GONE);
            }
        }
    }

    private View buildItemView(final UploadPicturesOrVideoVO vo) {
        View view = LayoutInflater.from(context).inflate(R.layout.yj_market_tab_video_top_item_view, null);
        // The fid tag on the root is what hasFid, isShown and the removal methods match rows by.
        view.setTag(vo.getFid());
        ImageView iv = view.findViewById(R.id.iv_head);
        final TextView tvPublishing = view.findViewById(R.id.tv_publishing);
        final TextView tvRepublish = view.findViewById(R.id.tv_republish);
        final ProgressBar pbPublishing = view.findViewById(R.id.pb_publishing);
        pbPublishing.setTag(vo.getFid());
        pbPublishing.setMax(100);
        final RelativeLayout rlCancel = view.findViewById(R.id.rl_cancel);
        tvPublishing.setText("发布中");
        ImageLoaderUtils.loadImg(vo.getImgurl(), iv, R.drawable.placeholde_square);

        CommonTools.setClickListenerWithId(tvRepublish, 2, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                tvRepublish.setVisibility(View.GONE);
                tvPublishing.setVisibility(View.VISIBLE);
                pbPublishing.setVisibility(View.VISIBLE);
                // Recording the fid before restarting the upload makes later sortIndex 5 and 1
                // updates skip creating a second row for it.
                publishingIds.add(vo.getFid());
                FileUploadUtils.getInstance().startUpload(context, vo.getFid(), 1);//资源重发
                resetBar(pbPublishing);
            }
        });

        CommonTools.setClickListenerWithId(rlCancel, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Cancel removes the row and calls hasPendingUpload with its fid. When the last
                // row goes, the strip is hidden.
                itemContainer.removeView(view);
                FileUploadUtils.getInstance().hasPendingUpload(vo.getFid());
                if (isEmpty(itemContainer)) {
                    itemContainer.setVisibility(View.GONE);
                }
            }
        });
        resetBar(pbPublishing);
        return view;
    }

    public View getTopView() {
        return topView;
    }

    public TextView getSelectCountView() {
        return selectCountView;
    }

    private boolean isEmpty(ViewGroup container) {
        return container.getChildCount() == 0;
    }

    /**
     * Only an Integer tag equal to fid matches. The footer carries no tag, so it never counts as a
     * shown row.
     */
    private static boolean hasFid(View view, int fid) {
        Object tag = view.getTag();
        return tag instanceof Integer && (Integer) tag == fid;
    }

    private boolean isShown(int fid) {
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            if (hasFid(itemContainer.getChildAt(i), fid)) {
                return true;
            }
        }
        return false;
    }

    private void removeFootView() {
        if (footView != null) {
            itemContainer.removeView(footView);
        }
    }

    private void resetBar(ProgressBar pbPublishing) {
        pbPublishing.setProgress(0);
    }

    private void markPublishFailed(int fid) {
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            if (hasFid(itemContainer.getChildAt(i), fid)) {
                // Assumes the inflated row's root is a RelativeLayout; any other root type throws
                // ClassCastException here.
                RelativeLayout parent = (RelativeLayout) itemContainer.getChildAt(i);
                TextView tvPublishing = parent.findViewById(R.id.tv_publishing);
                ProgressBar pb = parent.findViewById(R.id.pb_publishing);
                TextView tvRepublish = parent.findViewById(R.id.tv_republish);
                tvRepublish.setVisibility(View.VISIBLE);
                tvPublishing.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
                pb.setProgress(0);
            }
        }
    }

    private void removeItem(int fid) {
        // Fast path for a strip holding one row.
        if (1 == itemContainer.getChildCount() && hasFid(itemContainer.getChildAt(0), fid)) {
            itemContainer.removeViewAt(0);
            refreshFooter();
        } else {
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                if (hasFid(itemContainer.getChildAt(i), fid)) {
                    itemContainer.removeViewAt(i);
                    refreshFooter();
                }
            }
        }
    }

    /**
     * Like removeItem, a single remaining row is removed only if its fid matches.
     */
    private void removeItemsById(int fid) {
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            if (hasFid(itemContainer.getChildAt(i), fid)) {
                itemContainer.removeViewAt(i);
                refreshFooter();
            }
        }
    }

    /**
     * Static descriptor of the catch clause in onUploadUpdate, built once when the class loads and
     * passed to TryCatchAspect with each caught throwable.
     */
    private static JoinPoint.StaticPart catchPointPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        final Factory factory = new Factory("PublishVideoProgressView.java", PublishVideoProgressView.class);
        catchPointPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig(
                "com.obleto.found.view.PublishVideoProgressView",
                "java.lang.Throwable", "throwable"), 237);
    }
}
