/*
 * Shows a horizontal strip of item slices fetched from ShoppingAroundModel, and hides itself
 * unless enough items come back. bindViewHolder builds the list, the shared items list and the
 * adapter. getData replaces that list's contents in place and notifies the adapter. The inner
 * adapter binds each row's image and name, tracks taps and opens a muted live playback using the
 * pageType set through setmFromPage.
 */
package com.obleto.found.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveSelectItemsResponse;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveSquareItemExplainView extends YJBaseItemView {
    public RecyclerView recyclerView;
    public List<LiveSelectItemsResponse.DataBean> items;
    public ExplainItemsListAdapter adapter;
    /**
     * Stays 0 until setmFromPage runs. There, 0 and 1 both map to 2, and any other value leaves
     * pageType as it was.
     */
    public int pageType;
    public int fromPage;
    public ShoppingAroundModel shoppingModel;


    public LiveSquareItemExplainView(@NonNull Context context) {
        super(context);
    }

    public LiveSquareItemExplainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveSquareItemExplainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_live_square_item_explain;
    }


    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        recyclerView = (RecyclerView) holder.findRawView(R.id.rv_list);
        // The adapter holds this exact list instance. getData clears and refills it rather than
        // replacing it, so the adapter sees the new rows.
        items = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ExplainItemsListAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    public void setmFromPage(int fromPage) {
        this.fromPage = fromPage;
        if (fromPage == 1) {
            pageType = 2;
        } else if (fromPage == 0) {
            pageType = 2;
        }
    }

    /**
     * Needs bindViewHolder to have run first, because the callback writes to items and adapter.
     * The model is created lazily once and reused by later calls.
     */
    public void getData() {
        if (shoppingModel == null) {
            shoppingModel = new ShoppingAroundModel();
        }
        shoppingModel.fetchSectionItems().subscribe(new BaseYJSubscriber<LiveSelectItemsResponse>() {
            @Override
            public void doNext(LiveSelectItemsResponse data) {
                // The floor is only shown when there are at least three items
                if (data == null || data.getData() == null || data.getData().size() < 3) {
                    // Hiding leaves the previous items in the list, so a later successful fetch is
                    // what replaces them.
                    setVisibility(GONE);
                } else {
                    items.clear();
                    items.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    setVisibility(VISIBLE);
                }
            }

            @Override
            public void doNextError(int code, String message) {
                // A failed request hides the floor just like a short result does.
                setVisibility(GONE);
            }
        });

    }

    /**
     * Non-static, so each click reads the outer view's current pageType at tap time; a later
     * setmFromPage call affects rows already bound.
     */
    public class ExplainItemsListAdapter extends CommonBaseQuickAdapter<LiveSelectItemsResponse.DataBean, BaseViewHolder> {
        public ExplainItemsListAdapter(@Nullable List<LiveSelectItemsResponse.DataBean> data) {
            super(R.layout.layout_live_square_item_explain_item_view, data);
        }

        @Override
        public void convertItem(BaseViewHolder helper, final LiveSelectItemsResponse.DataBean data) {
            ImageView imageView = helper.getView(R.id.iv_item_img);
            TextView textView = helper.getView(R.id.tv_item_name);
            textView.setText(data.getItemName());
            ImageLoaderUtils.setImage(data.getItemImg(), imageView);
            CommonTools.setClickListener(helper.getView(R.id.root), new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Ids are turned into strings by concatenation, so numeric ids are reported as
                    // their decimal text.
                    Map map = new HashMap();
                    map.put("live_id", "" + data.getLiveId());
                    map.put("item_id", "" + data.getItemId());
                    // The click is reported before playback is launched, with the live and item
                    // ids in the map.
                    YJReportTrack.trackChannelClick("80341", "26756", "讲解切片楼层", map);
                    ACTLaunch.getInstance().openLivePlayWithMute(mContext, data.getLiveId(), data.getConsumerId(), pageType, data.getItemId(), true);
                }
            });
        }

    }
}
