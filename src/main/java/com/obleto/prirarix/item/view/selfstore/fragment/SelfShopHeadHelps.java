/*
 * Runs the collapsing header of a shop home screen. The constructor looks up the toolbar and
 * header-image views and moves the toolbar children below the status bar. It then sizes the header
 * to 300/375 of the screen width and wires the back, search and share taps. On each list scroll,
 * handleScroll turns the list offset into an upward shift of the header and info panel, fades in
 * the toolbar background and restyles the search box. Pull-to-refresh movement drives
 * scaleHeadImage, which zooms the header image. Search and share taps do nothing until
 * bindShopData supplies shop data, and share also needs initShareManager.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.ShopsBo;
import com.obleto.prirarix.item.view.search.activity.ShopSearchActivity;
import com.obleto.prirarix.item.view.selfstore.SelfShareManager;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class SelfShopHeadHelps {

    public static final int TOOLBAR_LAYOUT_ID = R.layout.yj_item_self_shop_toolbar;
    public static final int HEAD_IMG_LAYOUT_ID = R.layout.yj_item_self_shop_head_img;
    
    public Context context;
    /**
     * Null until bindShopData runs; while null, search and share taps are ignored and the share
     * button stays visible for non-guests.
     */
    public ShopsBo.DataBean shopData; // bind在外层
    public String shopId; // 需要构造函数中传入
    
    /**
     * Created only by initShareManager; while null, share taps do nothing and setShareItems is
     * ignored.
     */
    public SelfShareManager shareManager;

    public ViewGroup toolbarLayout;
    public View headerView;
    /**
     * Optional; set through setInfoView, and when non-null it follows both the scroll translation
     * and the pull-down offset.
     */
    public View infoView; // 信息栏和公告栏的容器

    public ImageView toolbarBg;
    public ImageView headImage;
    public View searchBox;
    public ImageView searchIcon;
    public TextView hotWords;
    public View shareBtn;

    /**
     * Set in initLayout to 300/375 of the screen width; it is the scroll distance reported past
     * the recorded items and the target height for the cropped image.
     */
    public int headImageHeight;
    
    /**
     * Heights of the consecutively attached item views starting at position 0, refreshed while
     * position 0 is the first visible item; summed in getScrollDistance.
     */
    public List<Integer> itemHeights = new ArrayList<>();
    /**
     * Scale last applied to the header image, so each new ScaleAnimation starts where the previous
     * one ended; 1.0 means unscaled.
     */
    public float headScale = 1.0f;

    public SelfShopHeadHelps(ViewGroup toolbarLayout, View headerView, String shopId) {
        this.toolbarLayout = toolbarLayout;
        this.headerView = headerView;
        this.context = toolbarLayout.getContext();
        this.shopId = shopId;
        
        // initViews must run first, because initLayout and bindClickListeners dereference the
        // views it looks up.
        initViews();
        initLayout();
        bindClickListeners();
    }

    /**
     * 绑定点击监听器
     */
    public final void bindClickListeners() {
        // 返回按钮
        toolbarLayout.findViewById(R.id.iv_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回按钮点击事件
                if (context != null) {
                    // Finishes the Activity that hosts the tapped view; the null check on context
                    // does not pick which Activity that is.
                    Cxt.getActivity(view).finish();
                }
            }
        });

        // 搜索框
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 搜索框点击事件
                if (context != null && shopData != null) {
                    // 店铺搜索点击埋点
                    YJReportTrack.trackOperationStore("btn_\u641c\u7d22", shopId);

                    // Passes the hot-words text currently shown in the toolbar, together with the
                    // shop id and the shop's store sort.
                    ShopSearchActivity.start(context, shopId, shopData.storeSort, hotWords.getText().toString());
                }
            }
        });

        // 分享按钮（如果存在）
        if (shareBtn != null) {
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 分享按钮点击事件
                    if (context instanceof Activity && shopData != null && shareManager != null) {
                        // Needs context to be an Activity; any other context makes the tap do
                        // nothing.
                        shareManager.show((Activity) context, shopData, view);
                    }
                }
            });
        }
    }

    /**
     * 初始化共享管理器
     */
    public void initShareManager(ViewGroup itemView) {
        if (shareManager == null && itemView != null) {
            shareManager = new SelfShareManager(itemView);
        }
    }

    /**
     * 初始化视图引用
     */
    private void initViews() {
        // 搜索框相关
        searchBox = toolbarLayout.findViewById(R.id.ll_searchbox_layout);
        toolbarBg = toolbarLayout.findViewById(R.id.iv_toolbar_bg);
        searchIcon = toolbarLayout.findViewById(R.id.iv_search_icon);
        hotWords = toolbarLayout.findViewById(R.id.tv_seach_hot_words);
        
        // 分享按钮（可选，如果布局中存在）
        shareBtn = toolbarLayout.findViewById(R.id.shareBtn);
        // Two ids are tried; if neither is in the layout, shareBtn stays null and all share wiring
        // and visibility updates are skipped.
        if (shareBtn == null) {
            // 尝试其他可能的ID
            shareBtn = toolbarLayout.findViewById(R.id.iv_btn_share);
        }
        
        // 头部图片
        headImage = headerView.findViewById(R.id.iv_background_img);
    }

    /**
     * 初始化布局大小和适配
     */
    public final void initLayout() {
        // 初始化状态栏适配
        applyStatusBarPadding(toolbarLayout.getContext(), toolbarLayout);
        
        // 设置工具栏背景透明
        toolbarBg.setAlpha(0f);

        // 设置搜索框背景
        searchBox.setBackground(new ShapeBuilder()
                .setSolidColor(R.color.c_ffffff_50)
                .setCornerRadius(2.0f)
                .build());

        // 设置头部图片容器大小
        int screenWidth = PhoneUtils.getScreenWidth(headerView.getContext());

        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        // Example: a 1080 px wide screen gives 1080 * 300 / 375 = 864 px.
        headImageHeight = screenWidth * 300 / 375;
        params.width = screenWidth;
        params.height = headImageHeight;

        headerView.setLayoutParams(params);

        // 根据店铺数据显示/隐藏分享按钮
        updateShareVisibility();
    }

    /**
     * 适配顶部状态栏
     */
    public static void applyStatusBarPadding(Context context, ViewGroup toolbarLayout) {
        // 获取状态栏高度
        int statusBarHeight = SmartStatusBarUtil.getStatusBarHeight(context);

        // 布局抬高
        ViewGroup.LayoutParams params = toolbarLayout.getLayoutParams();
        // Only a fixed positive height grows; MATCH_PARENT and WRAP_CONTENT are negative constants
        // and stay untouched.
        if (params != null) {
            if (params.height > 0) {
                params.height += statusBarHeight;
            }
        }

        // Each call adds the status bar height again, so this must run once per toolbar layout.
        for (int i = 0; i < toolbarLayout.getChildCount(); i++) {
            View child = toolbarLayout.getChildAt(i);
            // The background image is left in place so it still covers the status bar area. Every
            // other child must have ConstraintLayout params, or the cast throws.
            if (child.getId() != R.id.iv_toolbar_bg) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) (child.getLayoutParams());
                layoutParams.topMargin += statusBarHeight;
            }
        }
    }

    /**
     * 计算列表的滚动距离
     */
    public int getScrollDistance(RecyclerView recyclerView) {
        // An empty or missing list counts as no scroll.
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return 0;
        }

        // The cast requires the list to use a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return 0;
        }

        int positionFirst = layoutManager.findFirstVisibleItemPosition();

        // 如果是0的话记录item的高度
        if (positionFirst == 0) {
            // The heights are recorded in a posted task, so they only affect a later call.
            recordItemHeights(recyclerView);
        }

        // Once the first visible item is beyond the recorded heights, the full header height is
        // reported, which shifts the header completely out of view.
        if (positionFirst != 0 && positionFirst >= itemHeights.size()) {
            return headImageHeight;
        }

        if (itemHeights.size() < positionFirst + 1) {
            return 0;
        }

        int distance = 0;

        for (int i = 0; i < positionFirst; i++) {
            distance = distance + itemHeights.get(i);
        }

        View view = layoutManager.findViewByPosition(positionFirst);
        if (view == null) return 0;

        int top = view.getTop();

        // Example: heights [500, 300] with item 1 first visible at top -120 gives 500 - (-120) =
        // 620.
        return distance - top;
    }

    /**
     * 创建刷新监听器
     */
    public SimpleMultiPurposeListener createRefreshListener(final RecyclerView recyclerView) {
        return new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // 头部滑动时，如果是下来状态
                if (isDragging && recyclerView != null && recyclerView.getY() > 0) {
                    scaleHeadImage(recyclerView);
                } else {
                    // 直接执行一次
                    if (recyclerView != null) {
                        scaleHeadImage(recyclerView);
                    }
                }
            }
        };
    }

    /**
     * 记录listView每个item的高度
     */
    public final void recordItemHeights(RecyclerView recyclerView) {

        // Posting lets layout finish first, so the attached item views have their measured
        // heights.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                int itemCount = layoutManager.getItemCount();

                itemHeights.clear();

                for (int i = 0; i < itemCount; i++) {
                    View view = layoutManager.findViewByPosition(i);

                    // Stops at the first position with no attached view, so only a leading run of
                    // on-screen items is recorded.
                    if (view == null) break;

                    int height = view.getHeight();

                    itemHeights.add(height);
                }
            }
        });
    }

    public void handleScroll(RecyclerView recyclerView) {
        int distance = getScrollDistance(recyclerView);
        headerView.setTranslationY(-distance);
        
        // 同时让信息栏和公告栏也跟随移动（如果存在）
        if (infoView != null) {
            infoView.setTranslationY(-distance);
        }
        
        int toolbarHeight = toolbarLayout.getHeight();
        
        YjLog.appInfoLog("SelfShopHeadHelps", "scrollHandle, distance:" + distance + " toolbarHeight:" + toolbarHeight);
        
        if (distance <= toolbarHeight) {
            // Example: distance 60 with a 120 px toolbar gives alpha 0.5; the zero check avoids
            // 0/0 when the toolbar has no height yet.
            float progress = distance == 0 ? 0f : (float) distance / toolbarHeight;
            toolbarBg.setAlpha(progress);
            
            searchBox.setBackground(new ShapeBuilder().setSolidColor(R.color.c_ffffff_50).setCornerRadius(2.0f).build());
            searchIcon.setImageResource(R.drawable.search_white);
            hotWords.setTextColor(Cxt.getColor(R.color.text_FFFFFF));
        } else {
            toolbarBg.setAlpha(1f);
            
            searchBox.setBackground(new ShapeBuilder().setSolidColor(R.color.bg_f2f2f2).setCornerRadius(2.0f).build());
            searchIcon.setImageResource(R.drawable.search_gray);
            hotWords.setTextColor(Cxt.getColor(R.color.text_AAAAAA));
        }
    }

    /**
     * 加载头部图片
     */
    public void loadHeadImage(final String url) {

        // Casts context to Activity, so the helper must be built from views hosted in an Activity.
        final int screenWidth = CommonTools.getScreenWidth((Activity) context);
        // Example: 1080 px wide requests 1080 * 230 / 750 = 331 px of height. This is only the
        // load size; cropHeadImage sets the displayed size.
        int height = (int) (screenWidth * 230 * 1.0f / 750);//设计稿230px

        ImageLoaderUtils.loadImg(url, headImage, screenWidth, height, R.drawable.bg_pop_shop_head, new Action() {
            @Override
            public void run() throws Exception {
                // 加载成功后，执行裁剪
                headImage.post(new Runnable() {
                    @Override
                    public void run() {
                        // Snapshots what the view currently draws rather than the decoded image,
                        // so the view must be laid out.
                        Bitmap headBitmap = getViewBitmap(headImage);
                        
                        if (headBitmap != null && !headBitmap.isRecycled()) {
                            cropHeadImage(headBitmap);
                        } else {
                            // 如果获取失败，延迟重试一次
                            headImage.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap headBitmap = getViewBitmap(headImage);
                                    if (headBitmap != null && !headBitmap.isRecycled()) {
                                        cropHeadImage(headBitmap);
                                    }
                                }
                            }, 300);
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置信息栏View
     */
    public void setInfoView(View infoView) {
        if (infoView != null) {
            this.infoView = infoView;
            infoView.setVisibility(View.VISIBLE);

            // 设置信息栏的背景
            this.infoView.setBackground(new ShapeBuilder().setCornerRadius(4.0f).setSolidColor(R.color.bg_ffffff).build());

            // 设置初始的 margin 值
            UIUtils.setMargins2(this.infoView, 12.0f, 156.0f, 12.0f, 0.0f);
        }
    }

    /**
     * 设置分享数据
     */
    public void setShareItems(List<ItemBo> shareItems) {
        if (shareManager != null) {
            shareManager.setGoodsData(shareItems);
        }
    }

    public void bindShopData(ShopsBo.DataBean shopData) {
        this.shopData = shopData;

        updateShareVisibility();
        updateSearchBoxVisibility();

        // shopData is dereferenced here, so a null argument throws.
        if (TextUtils.isEmpty(this.shopData.searchTitle)) {
            UIUtils.setTextOrEmpty(hotWords, Cxt.getStr(R.string.yj_item_search_pop_goods));
        } else {
            UIUtils.setTextOrEmpty(hotWords, this.shopData.searchTitle);
        }

        // A non-empty notice gives the info panel a top margin of 208 instead of 156.
        if (!TextUtils.isEmpty(this.shopData.getNotice())) {
            UIUtils.setMargins2(infoView, 12.0f, 208.0f, 12.0f, 0.0f);
        } else {
            UIUtils.setMargins2(infoView, 12.0f, 156.0f, 12.0f, 0.0f);
        }
    }

    public final void scaleHeadImage(RecyclerView recyclerView) {
        // 计算缩放比例
        int screenWidth = PhoneUtils.getScreenWidth(recyclerView.getContext());
        // Example: list Y of 108 on a 1080 px screen gives 108 / 1080 + 1 = 1.1; at Y 0 the scale
        // is back to 1.0.
        float scale = recyclerView.getY() / screenWidth + 1;

        // 创建缩放动画
        Animation scaleAnim = new ScaleAnimation(
            headScale, scale,  // X轴的缩放比例
            headScale, scale,  // Y轴的缩放比例
            Animation.RELATIVE_TO_SELF, 0.5f,  // X轴的相对位置
            Animation.RELATIVE_TO_SELF, 0.5f   // Y轴的相对位置
        );

        // A 1 ms animation with fill-after applies the new scale almost at once and keeps it
        // between events.
        scaleAnim.setDuration(1);  // 动画时间为1毫秒
        scaleAnim.setFillAfter(true);  // 动画结束后保持放大的状态

        // 应用缩放动画
        headImage.startAnimation(scaleAnim);
        headScale = scale;

        // 同时让信息栏根据头图的缩放和位移进行调整（如果存在）
        if (infoView != null) {
            // Moves the info panel down by the list's offset so it stays attached while the list
            // is pulled.
            infoView.setTranslationY(recyclerView.getY());
        }
    }

    /**
     * 截取 View 为 Bitmap
     */
    @CatchException
    private Bitmap getViewBitmap(View view) {
        // 获取 View 的宽度和高度
        int width = view.getWidth();
        int height = view.getHeight();

        YjLog.appInfoLog("SelfShopHeadHelps", "getViewBitmap width = " + width + " height = " + height);

        // 如果宽度或高度为0，返回null
        if (width <= 0 || height <= 0) {
            // Before layout, the view has zero size and null is returned; the caller then retries
            // once.
            return null;
        }

        // 创建与 View 大小相同的 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // 创建 Canvas，将 View 绘制到 Bitmap 上
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * 裁剪头部图片
     */
    public final void cropHeadImage(Bitmap bitmap) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();

        int width = PhoneUtils.getScreenWidth(context);
        int height = headImageHeight;

        // x is the crop width that matches the target width-to-height ratio at the full source
        // height. Example: source 1080x331 and target 1080x864 give x = 331 * 1080 / 864 = 413 and
        // wx = (1080 - 413) / 2 = 333, a centred strip.
        int x = srcHeight * width / height;
        int y = srcHeight;

        Matrix matrix = new Matrix();
        int wx = (srcWidth - x) / 2;
        wx = wx < 0 ? 0 : wx;

        // If the source is narrower than the wanted strip, the full source width is used instead.
        if (wx + x > srcWidth) {
            wx = 0;
            x = srcWidth;
        }

        Bitmap cutBitmap = Bitmap.createBitmap(bitmap,
                wx,
                0,
                x,
                y,
                matrix,
                true);

        // The cast requires headImage to sit directly in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headImage.getLayoutParams();

        layoutParams.width = width;
        layoutParams.height = height;

        headImage.setLayoutParams(layoutParams);
        // FIT_XY stretches the cropped strip to exactly width by headImageHeight.
        headImage.setScaleType(ImageView.ScaleType.FIT_XY);

        headImage.setImageBitmap(cutBitmap);
    }

    /**
     * 根据店铺的搜索配置，更新搜索入口的是否显示
     */
    public final void updateSearchBoxVisibility() {
        if (searchBox == null) return;
        boolean shouldHide = false;
        if (shopData != null) {
            // The search entry is hidden when the shop has either of these two store flags set.
            shouldHide = shopData.isHjcStore() || shopData.isHjcOfficialStore();
        }
        searchBox.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
    }

    /**
     * 根据店铺数据显示/隐藏分享按钮
     */
    public final void updateShareVisibility() {
        if (shareBtn == null) return;

        // Guests never see share. INVISIBLE keeps the button's space in the toolbar, and without
        // shop data non-guests see the button.
        if (Authentication.getInstance().isGuest() || (shopData != null && shopData.shouldHideStoreShare())) {
            shareBtn.setVisibility(View.INVISIBLE);
        } else {
            shareBtn.setVisibility(View.VISIBLE);
        }
    }
}
