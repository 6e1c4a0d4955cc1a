/*
 * Single-row vlayout adapter that shows a horizontal strip of pit items. convert sends binding
 * through the SecureAspectJ CatchException advice into bindHolder, which looks up views, fills
 * items, creates CTACategoryAdapter and attaches the scroll, touch and click listeners.
 * getHiddenCount treats five items as fitting on screen, so lists longer than five drive the
 * indicator track, snapping and the auto-scroll started by scrollToEnd. Click and exposure events
 * go through reportPitClick and reportVisibleItem, both gated on GrayUtils.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.ColorUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.CornerView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.ChannelPitPositionBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.item.view.main.utils.EggPitExposureUtil;
import com.obleto.prirarix.item.view.main.utils.PitPositionAnimUtil;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class HomePitPositionAdapter extends BaseLinearAdapter<ChannelPitPositionBo> {
    /**
     * Static join point for convert's execution, built once in the static initializer and reused
     * on every bind.
     */
    private static JoinPoint.StaticPart convertJoinPoint;
    /**
     * CatchException annotation of convert, looked up by reflection on the first bind and cached
     * here.
     */
    private static Annotation catchExceptionAnnotation;
    private CTACategoryAdapter categoryAdapter;
    RecyclerView categoryView;
    CornerView scrollBar;
    /**
     * Current pit list, starts non-null; bindHolder refills it and the scroll listener and
     * getHiddenCount read it.
     */
    List<ChannelPitPositionBo.TwoColumnBo> items = new ArrayList<>();
    PitPositionAnimUtil animUtil;
    private LinearLayout rootLayout;
    private RelativeLayout categoryLayout;
    private FrameLayout contentLayout;
    private ImageView categoryBgView;
    private CornerView scrollBgBar;
    /**
     * When true, the next bind redoes view lookup, list loading and listener setup; bindHolder
     * clears it and setItems sets it.
     */
    private boolean needsRefresh = true;
    private boolean animEnabled;
    /**
     * Last end position counted for exposure; reportVisibleItem only reports when the fully
     * visible end position differs from it.
     */
    private int lastVisiblePosition;
    private String sourceTag;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory;
        // Records convert's name, declaring class, parameter types and names and void return for
        // the join point handed to the advice.
        convertJoinPoint = (factory = new Factory("HomePitPositionAdapter.java", HomePitPositionAdapter.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "convert",
                "com.obleto.prirarix.item.view.main.adapter.HomePitPositionAdapter",
                "com.prirarix.yunjicore.view.recyclerview.base.ViewHolder:com.obleto.prirarix.item.bo.ChannelPitPositionBo:int",
                "holder:bo:position", "", "void"), 142);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same view type since the adapter holds a single pit row.
        return ItemViewType.PIT_POSITION.getValue();
    }

    public HomePitPositionAdapter(boolean animEnabled, @NonNull Context mContext, ChannelPitPositionBo channelPitPositionBo) {
        super(mContext, new SingleLayoutHelper(), channelPitPositionBo, R.layout.yj_item_item_channel_pit_position);
        this.animEnabled = animEnabled;
        animUtil = new PitPositionAnimUtil();
        // Primes the exposure end index from the initial data before any bind.
        if (channelPitPositionBo != null) {
            updateExposureCount(channelPitPositionBo.getConvertData());
        }
    }


    public void setItems(List<ChannelPitPositionBo.TwoColumnBo> items) {
        // Before the first bind categoryAdapter is null, so the list passed here is not stored.
        if (categoryAdapter != null && this.items != null) {
            // Forces the next bind to rerun setup, which clears items and reloads them from the
            // bound data.
            needsRefresh = true;
            this.items.clear();
            this.items.addAll(items);
            categoryAdapter.getItems().clear();
            categoryAdapter.getItems().addAll(this.items);
            categoryAdapter.notifyDataSetChanged();
            updateExposureCount(this.items);
            EggPitExposureUtil.getInstance().report(this.items);
        }
    }

    private void updateExposureCount(List<ChannelPitPositionBo.TwoColumnBo> convertData) {
        if (convertData == null) {
            return;
        }

        // Five items fill the visible window: 8 items set end index 4, while 3 items set 3.
        if (convertData.size() > 5) {
            EggPitExposureUtil.getInstance().updateEndIndex(4);
            lastVisiblePosition = 4;
        } else {
            EggPitExposureUtil.getInstance().updateEndIndex(convertData.size());
            lastVisiblePosition = convertData.size();
        }
    }

    /**
     * Real binding, run through the around closure. The setup block runs on the first bind and
     * after setItems; sizing, colors and padding run on every bind.
     */
    static final void bindHolder(HomePitPositionAdapter adapter, ViewHolder holder, ChannelPitPositionBo data, int position,
            JoinPoint joinPoint) {
        if (adapter.rootLayout == null || adapter.needsRefresh) {
            adapter.rootLayout = (LinearLayout) holder.getView(R.id.root_layout);
            adapter.categoryLayout = (RelativeLayout) holder.getView(R.id.rl_category_layout);
            adapter.contentLayout = (FrameLayout) holder.getView(R.id.rl_content_layout);
            adapter.categoryView = (RecyclerView) holder.getView(R.id.rv_category_view);
            adapter.categoryBgView = holder.getView(R.id.iv_category_bg);
            adapter.scrollBgBar = holder.getView(R.id.v_scroll_bg_bar);
            adapter.scrollBar = holder.getView(R.id.v_scroll_bar);
            adapter.scrollBar.setCorner(PhoneUtils.dpToPx(adapter.context, 2));
            adapter.scrollBgBar.setCorner(PhoneUtils.dpToPx(adapter.context, 2));
            if (adapter.categoryBgView != null) {
                // Background is hidden and cleared so an old image does not show until the data's
                // URL is loaded below.
                adapter.categoryBgView.setVisibility(View.GONE);
                adapter.categoryBgView.setImageDrawable(null);
            }
            adapter.needsRefresh = false;

            // Clearing first makes each refresh replace the list instead of appending to it.
            adapter.items.clear();
            if (data != null) {
                adapter.items.addAll(data.getConvertData());
                if (adapter.items.isEmpty()) {
                    LogUtils.setLog("Error: 首页蛋坑数据空异常 ChannelPitPositionBo = " + GsonUtils.toJson(data));
                }
            } else {
                LogUtils.setLog("Error: 首页蛋坑数据空异常 ChannelPitPositionBo = null");
            }

            // The child adapter is created once; later refreshes only notify it.
            if (adapter.categoryAdapter == null) {
                adapter.categoryAdapter = new CTACategoryAdapter(adapter.context, adapter.items);
                adapter.categoryView.setAdapter(adapter.categoryAdapter);
            } else {
                adapter.categoryAdapter.notifyDataSetChanged();
            }

            // Each refresh installs a new horizontal layout manager and a new scroll listener with
            // fresh offsets starting from defaultOffX.
            LinearLayoutManager layoutManager = new LinearLayoutManager(adapter.context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            adapter.categoryView.setLayoutManager(layoutManager);
            adapter.categoryView.setNestedScrollingEnabled(false);
            adapter.categoryView.setOnScrollListener(new HomePitPositionAdapter$1(adapter, layoutManager));

            //触摸后移除滑动动画
            adapter.categoryView.setOnTouchListener(new HomePitPositionAdapter$2(adapter));
        }

        if (adapter.categoryAdapter != null) {
            // The click listener is attached again on every bind.
            adapter.categoryAdapter.setItemClickListener(new HomePitPositionAdapter$3(adapter));
        }

        if (adapter.items.size() > 0) {
            adapter.categoryLayout.setVisibility(View.VISIBLE);
            // The track behind the bar only shows when more than five items exist, meaning some
            // are hidden.
            adapter.scrollBgBar.setVisibility(adapter.items.size() > 5 ? View.VISIBLE : View.GONE);
            int height;
            // Height scales with screen width against a 375-unit design width: 104/375 of the
            // width for one row, 190/375 otherwise; a 1080px screen gives 299px or 547px.
            if (data != null && data.getData() != null && data.getData().getChannelpitRow() == 1) {
                height = (int) (PhoneUtils.getScreenWidth(adapter.context) / 375f * 104f);
            } else {
                height = (int) (PhoneUtils.getScreenWidth(adapter.context) / 375f * 190f);
            }

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    adapter.categoryView.getLayoutParams();
            // The list is 24dp shorter than the category layout, which gets the full height.
            layoutParams.height = height - PhoneUtils.dpToPx(adapter.context, 24);
            adapter.categoryView.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)
                    adapter.categoryLayout.getLayoutParams();
            layoutParams1.height = height;
            adapter.categoryLayout.setLayoutParams(layoutParams1);

            if (data != null && data.getData() != null) {
                ChannelPitPositionBo.ChannelBo channelData = data.getData();
                ColorUtils.setBackgroundRgba(adapter.scrollBgBar, channelData.getScrollBackgroundColor(), "#DDE0E5");
                ColorUtils.setBackgroundRgba(adapter.scrollBar, channelData.getScrollColor(), "#F22222");

                ViewGroup.LayoutParams bgLayoutParams = adapter.categoryBgView.getLayoutParams();
                bgLayoutParams.height = height;
                adapter.categoryBgView.setLayoutParams(bgLayoutParams);

                String backgroundUrl = channelData.getBackgroundUrl();
                if (!TextUtils.isEmpty(backgroundUrl)) {
                    CommonTools.showView(adapter.categoryBgView);
                    ImageLoaderUtils.transitionLoadImg(backgroundUrl, adapter.categoryBgView, 0);
                } else {
                    // An empty URL still goes to the loader, but the view is not shown here, so it
                    // stays as it was, hidden after a refresh.
                    ImageLoaderUtils.transitionLoadImg("", adapter.categoryBgView, 0);
                }
            } else {
                LogUtils.setLog("Error: 首页蛋坑数据空异常 bo.getData() = null 当前bo = " + GsonUtils.toJson(data));
            }
        } else {
            adapter.categoryLayout.setVisibility(View.GONE);
        }

        // bottomLineType 1 adds 12dp bottom padding; any other value, or null data, removes it.
        if (data != null && data.getBottomLineType() == 1) {
            adapter.rootLayout.setPadding(0, 0, 0, PhoneUtils.dpToPx(adapter.context, 12));
        } else {
            adapter.rootLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Builds the join point and state array, then hands a closure over bindHolder to
     * SecureAspectJ's aroundCatchException, which runs bindHolder within its advice. Anything
     * thrown is rethrown unchanged through sneakyThrow.
     */
    @Override
    @CatchException
    public void convert(ViewHolder holder, ChannelPitPositionBo data, int position) {
        // The binding runs inside the CatchException advice of SecureAspectJ
        try {
            JoinPoint joinPoint = Factory.makeJP(HomePitPositionAdapter.convertJoinPoint, this, this,
                    new Object[]{holder, data, Conversions.intObject(position)});
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] state = {this, holder, data, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new HomePitPositionAdapter$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = HomePitPositionAdapter.catchExceptionAnnotation;
            // Reflective lookup happens only on the first call; later calls reuse the static
            // cache.
            if (annotation == null) {
                annotation = HomePitPositionAdapter.class
                        .getDeclaredMethod("convert", ViewHolder.class, ChannelPitPositionBo.class, int.class)
                        .getAnnotation(CatchException.class);
                HomePitPositionAdapter.catchExceptionAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * After 200ms sends one exposure event if the last fully visible position changed, then
     * records it. It is skipped entirely during auto-scroll, and the position is read when the
     * Runnable runs, not when it is posted.
     */
    void reportVisibleItem(LinearLayoutManager layoutManager) {
        if (layoutManager == null) {
            return;
        }
        //如果正在滚动那么暂时不要响应
        if (!animUtil.isScrolling()) {
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // When the gray check fails, lastVisiblePosition is not updated either.
                    if (lastVisibleItemPosition != lastVisiblePosition && GrayUtils.getInstance().isNotNeverVersion()) {
                        YjReportEvent.exposure().withPageId("10001")
                                .withPointId("22750")
                                .withModuleName("蛋坑")
                                .send();
                        lastVisiblePosition = lastVisibleItemPosition;
                    }
                }
            }, 200);
        }
    }

    /**
     * Sends a click event only when the gray check passes; an empty yjPid gives the same event
     * without a content id.
     */
    final void reportPitClick(ChannelPitPositionBo.PitPositionBo data, String yjPid, String elementName) {
        if (GrayUtils.getInstance().isNotNeverVersion()) {
            if (StringUtils.isNotEmpty((Object) yjPid)) {
                YjReportEvent.clickList().withPageId("10001")
                        .withPointId("21696")
                        .withContentName(data.getChannelpitConfigName())
                        .withContentType(elementName)
                        .withContentId((Object) yjPid)
                        .withIndex((Object) data.getPosition())
                        .withModuleName("蛋坑")
                        .send();
            } else {
                YjReportEvent.clickList().withPageId("10001")
                        .withPointId("21696")
                        .withContentName(data.getChannelpitConfigName())
                        .withContentType(elementName)
                        .withIndex((Object) data.getPosition())
                        .withModuleName("蛋坑")
                        .send();
            }
        }
    }

    /**
     * Starts the auto-scroll only with more than five items, passing the hidden count, e.g. 8
     * items pass 3. Before the first bind categoryView is null, so nothing happens.
     */
    public void scrollToEnd() {
        if (animUtil == null || categoryView == null || items == null) {
            return;
        }
        if (items.size() > 5) {
            animUtil.start(categoryView, items.size() - 5);
        }
    }


    public void stopAnim() {
        if (animUtil != null) {
            animUtil.stop();
            animUtil.cancelDelayed();
        }
    }

    public void setSource(String source) {
        this.sourceTag = source;
    }

    final int getHiddenCount() {
        // Count beyond the first five, else 0; e.g. 7 items give 2.
        if (items != null && items.size() > 0 && items.size() > 5) {
            return items.size() - 5;
        }
        return 0;
    }

    /**
     * The cast to T is erased, so the original throwable, checked or not, propagates as is; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public void setBackgroundColour(String colour) {
        // Has effect only after a bind has set rootLayout.
        if (rootLayout != null) {
            ColorUtils.setBackgroundRgba(rootLayout, colour, "#FFFFFF");
        }
    }
}
