/*
 * Splits a list of ShareModel entries into ViewPager pages of p_item entries each. Each page holds
 * a GridView and a horizontal RecyclerView over the same slice, and only one of them is shown: the
 * RecyclerView when the FXG flag is on, the GridView otherwise. The constructor works out column
 * and page counts, and initPagerData slices the list into PagerView objects. instantiateItem
 * inflates a page layout once per PagerView and builds fresh adapters for both views each time the
 * page is instantiated. Clicks in either view go to IItemClickCallback. Icons are chosen by
 * whether the target app is installed, which also sets each model's enable flag.
 */
package com.obleto.prirarix.personalized.comm.share;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享方式的分页适配器，每页以 GridView 或横向 RecyclerView 展示 ShareModel
 */
public class ShareTypeAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {
    private static final String TAG = "ShareTypeAdapter";
    /**
     * Both fields point at the views of the most recently built page, since every
     * createPagerItemViews call overwrites them; updateItemLayoutView acts only on these.
     */
    private GridView gridView;
    private RecyclerView recyclerView;

    /**
     * Total number of models; stays 0 when the constructor gets p_item <= 0.
     */
    private int mDataSize;
    private int mPageItem;

    private List<PagerView> mViewData;
    private int mItemLayoutId;
    private int mPagerLayoutId;

    private IItemClickCallback mItemClickCallback;
    private OnCreatePagerItemViewListener onCreatePagerItemViewListener;
    //判断是否是特卖详情分享
    private boolean isItemShare;
    /**
     * Can be forced back to false by updateItemLayoutView when there are fewer than 3 models.
     */
    private boolean isFXGItemShare = false;

    //判断是否是合集分享
    private boolean isSubjectShare;


    /**
     * Set only when p_item > 0, and 0 for an empty model list.
     */
    private int columnNum;

    public ShareTypeAdapter(@NonNull List<ShareModel> shareModels, int p_item, int pagerLayout, int itemLayout) {
        this(shareModels, p_item, pagerLayout, itemLayout, false);
    }

    /**
     * When p_item <= 0, pageCount stays 0, so no PagerView is created and getCount returns 0.
     * mDataSize must be assigned before getColumnNum and getPageCount, because both read it.
     */
    public ShareTypeAdapter(@NonNull List<ShareModel> shareModels, int p_item, int pagerLayout, int itemLayout, boolean isItemShare) {
        this.isItemShare = isItemShare;
        int pageCount = 0;
        mDataSize = 0;
        this.mItemLayoutId = itemLayout;
        this.mPagerLayoutId = pagerLayout;
        if (p_item > 0) {
            mDataSize = shareModels.size();
            mPageItem = p_item;
            columnNum = getColumnNum();
            pageCount = getPageCount();
        }

        mViewData = new ArrayList<>(pageCount);
        initPagerData(shareModels, pageCount, mDataSize, p_item);
    }

    @Override
    public int getCount() {
        return null != mViewData ? mViewData.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PagerView pagerView = mViewData.get(position);
        if (null == pagerView) {
            // Returns a non-View placeholder; destroyItem ignores it because it only removes View
            // instances.
            return "null";
        } else {
            View view = pagerView.getView();
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // The inflated page view is cached on the PagerView, so a page that is instantiated
            // again reuses its layout instead of inflating a new one.
            if (null == view) {
                view = inflater.inflate(mPagerLayoutId, container, false);
                pagerView.setView(view);
            }

            container.addView(view);

            // Runs on every instantiation, so the grid and list adapters are rebuilt and
            // pagerView.gridAdapter is replaced each time.
            createPagerItemViews(container.getContext(), inflater, pagerView);

            return view;
        }
    }

    /**
     * 创建每页布局
     */
    private void createPagerItemViews(Context context, LayoutInflater inflater, PagerView pagerView) {

        gridView = pagerView.getView().findViewById(R.id.gridview);
        // Item and subject shares get a fixed column count and spacing; other shares keep whatever
        // the page layout defines.
        if (isSpecifiedType()) {
            gridView.setVerticalSpacing(ViewModifyUtils.scaleValueWithDesign(8));
            gridView.setNumColumns(columnNum);
            gridView.setGravity(Gravity.CENTER);
            // With 8 models columnNum is 4, so spare space goes between the columns; with 5 models
            // it is 3, so the columns themselves widen.
            if (columnNum > 3) {
                gridView.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
            } else {
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            }
        }

        // Storing the adapter on the PagerView is what lets putPagerData and removePagerData reach
        // it; before the page is instantiated the adapter is null and those calls do nothing.
        pagerView.gridAdapter = new GridAdapter(inflater, pagerView.getShareModels(), isItemShare);
        gridView.setAdapter(pagerView.gridAdapter);
        // A transparent selector, so a tapped cell shows no highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnItemClickListener(this);
        if (onCreatePagerItemViewListener != null) {
            onCreatePagerItemViewListener.onGridViewCreated(gridView);
        }

        recyclerView = pagerView.getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // The callback is captured as it stands now, so a later setItemClickCallback does not
        // reach list adapters that were already built.
        recyclerView.setAdapter(new ListAdapter(context, mItemLayoutId, pagerView.getShareModels(), mItemClickCallback));
        // Applies the FXG decoration and the grid/list visibility to the views just built for this
        // page.
        updateItemLayoutView();
    }

    /**
     * 页数
     */
    private int getPageCount() {
        // Pages hold mPageItem items each. With 8 per page and 17 models, ceil(17 / 8.0) = 3 pages.
        if (mDataSize <= mPageItem) {
            return 1;
        } else {
            return (int) Math.ceil(mDataSize * 1.0f / mPageItem);
        }
    }

    /**
     * 列数
     */
    private int getColumnNum() {
        // 0 to 4 models give that many columns, 5 or 6 give 3 columns, and 7 or more give 4.
        if (mDataSize <= 4) {
            return mDataSize;
        } else if (mDataSize < 7) {
            return 3;
        } else {
            return 4;
        }
    }

    /**
     * 初始化页面数据
     */
    private void initPagerData(List<ShareModel> shareModels, int pageCount, int dataSize, int p_item) {
        // Pages are numbered from 1. With p_item 8 and 17 models the slices are [0,8), [8,16) and
        // [16,17), the last one capped at dataSize. Each slice is a subList view backed by the
        // caller's list.
        for (int pageIndex = 1; pageIndex <= pageCount; pageIndex++) {
            int fromIndex = (pageIndex - 1) * p_item;
            int toIndex = pageIndex * p_item;
            if (toIndex > dataSize) {
                toIndex = dataSize;
            }
            PagerView pagerView = new PagerView(shareModels.subList(fromIndex, toIndex));
            mViewData.add(pagerView);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Matches instantiateItem, which returns the page view itself as its key object.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the PagerView keeps its reference, so the same view is re-added
        // on the next instantiation.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (null != mItemClickCallback) {
            try {
                // The item is looked up through the grid's own adapter. An out-of-range position
                // yields the Integer 0 from getItem, the cast then throws, and the exception is
                // only printed.
                ShareModel shareModel = (ShareModel) parent.getAdapter().getItem(position);
                mItemClickCallback.onItemClicked(shareModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建GridAdapter
     */
    public class GridAdapter extends BaseAdapter {
        /**
         * Usually a page's subList slice, so adding or removing entries also changes the list
         * given to the outer adapter.
         */
        public List<ShareModel> shareModels;
        public boolean itemShare;
        public LayoutInflater inflater;

        public GridAdapter(LayoutInflater inflater, List<ShareModel> shareModels, boolean itemShare) {
            this.itemShare = itemShare;
            this.inflater = inflater;
            // A null list is replaced with an empty one, so later calls never need a null check.
            if (null == shareModels) {
                this.shareModels = new ArrayList<>();
            } else {
                this.shareModels = shareModels;
            }
        }

        /**
         * 添加分享到
         */
        public void addShareModel(ShareModel shareModel) {
            // contains relies on ShareModel equality, so adding a model that is already present
            // does nothing.
            if (!shareModels.contains(shareModel)) {
                shareModels.add(shareModel);
                notifyDataSetChanged();
            }
        }

        /**
         * 删除分享到
         */
        public void removeShareModel(ShareModel shareModel) {
            if (shareModels.contains(shareModel)) {
                shareModels.remove(shareModel);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            try {
                return shareModels.size();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the Integer 0 instead of a model when the list is empty or the position is
            // out of range.
            if (shareModels.isEmpty())
                return 0;

            if (shareModels.size() > position)
                return shareModels.get(position);
            else
                return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            GirdViewHolder holder = null;
            // Standard convert-view reuse: the holder is created once per inflated view and kept
            // in its tag.
            if (view == null) {
                view = inflater.inflate(mItemLayoutId, parent, false);
                holder = new GirdViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (GirdViewHolder) view.getTag();
            }

            holder.bindData(shareModels.get(position));
            return view;

        }

        public class GirdViewHolder {
            public View itemView;

            public Context context;

            public ImageView iconView;
            public TextView nameView;

            public GirdViewHolder(View itemView) {
                this.itemView = itemView;
                context = Cxt.getActivity(this.itemView);
                iconView = (ImageView) itemView.findViewById(R.id.grid_iv);
                nameView = (TextView) itemView.findViewById(R.id.grid_tv);
                if (!isSpecifiedType()) {
                    // The scale simplifies to width * 60 / 375. A 1080 px screen gives 1010.88 *
                    // 60 / 351 = 172.8, truncated to 172 px.
                    int size = (int) (PhoneUtils.getScreenWidth(itemView.getContext()) * 351f / 375 * 60f / 351);
                    ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                    layoutParams.width = size;
                    layoutParams.height = size;
                    iconView.setLayoutParams(layoutParams);
                } else {
                    // Item and subject shares get a scaled bottom padding instead of the computed
                    // icon size.
                    itemView.setPadding(0, 0, 0, ViewModifyUtils.scaleValueWithDesign(8));
                }
            }

            public void bindData(ShareModel shareModel) {
                // Restyled on every bind because holders are reused across positions.
                if (isSpecifiedType()) {
                    ViewModifyUtils.setSizeScaled(iconView, 52, 52);
                    nameView.setTextColor(Cxt.getColor(R.color.text_333333));
                    ViewModifyUtils.setTopMarginWithFlags(nameView, 8);
                    nameView.setTextSize(12);
                    nameView.setTextColor(Cxt.getColor(R.color.text_333333));
                }
                loadIcon(shareModel);

                try {
                    String shareName = "";
                    // The name comes from getShareName if present, otherwise from the string
                    // resource getContentId, otherwise it stays empty. Failures are logged and the
                    // row keeps its previous text.
                    if (StringUtils.isNotEmptyObject(shareModel.getShareName())) {
                        shareName = shareModel.getShareName();
                    } else if (shareModel.getContentId() != 0) {
                        shareName = Cxt.getStr(shareModel.getContentId());
                    }
                    nameView.setText(shareName);
                } catch (Exception e) {
                    YjLog.appInfoLog(TAG, "GirdViewHolder, bindData error " + e.getMessage());
                }


                // Must run after loadIcon, since loadIcon may change the enable flag through the
                // install check.
                itemView.setEnabled(shareModel.isEnable());
            }

            public final void loadIcon(ShareModel shareModel) {
                // With no share image, the drawable resource is used. Share types that are not
                // mapped skip the install check and leave enable untouched. Mapped types use the
                // share image when the app is installed; otherwise they use the ash image if there
                // is one, or else the drawable. For mapped types, enable becomes the install
                // result.
                if (StringUtils.isNotEmptyObject(shareModel.getShareImg())) {
                    String installType = getInstallType(shareModel);
                    if (!"apk_other".equals(installType)) {
                        boolean isShareAppInstalled = CheckApkExistUtils.isShareAppInstalled(context, installType, false);
                        if (isShareAppInstalled || StringUtils.isNotEmptyObject(shareModel.getAshImg())) {
                            ImageLoaderUtils.setImage(isShareAppInstalled ? shareModel.getShareImg() : shareModel.getAshImg(), iconView);
                        } else {
                            iconView.setBackgroundResource(shareModel.getDrawableId());
                        }
                        shareModel.setEnable(isShareAppInstalled);
                    } else {
                        ImageLoaderUtils.setImage(shareModel.getShareImg(), iconView);
                    }
                } else {
                    iconView.setBackgroundResource(shareModel.getDrawableId());
                }
            }
        }
    }

    /**
     * Share types 1, 6 and 7 map to install-check keys; every other type returns "apk_other",
     * which callers treat as needing no install check.
     */
    private static String getInstallType(ShareModel shareModel) {
        String installType = "apk_other";
        switch (shareModel.getShareType()) {
            case 1:
                installType = "apk_wechat";
                break;
            case 6:
                installType = "apk_qq";
                break;
            case 7:
                installType = "apk_microblog";
                break;
            default:
                break;
        }
        return installType;
    }


    /**
     * 具体每页信息
     */
    public class PagerView {
        /**
         * Null until the page is first instantiated, then reused.
         */
        public View view;
        public List<ShareModel> shareModels;
        /**
         * Null until createPagerItemViews runs for this page.
         */
        public GridAdapter gridAdapter;

        public PagerView(List<ShareModel> shareModels) {
            this.shareModels = shareModels;
        }

        public View getView() {
            return view;
        }

        public GridAdapter getGridAdapter() {
            return gridAdapter;
        }

        public List<ShareModel> getShareModels() {
            return shareModels;
        }

        public void setView(View view) {
            this.view = view;
        }
    }

    /**
     * 设置每页内容的事件返回接口
     *
     * @param callback 点击回调
     */
    public void setItemClickCallback(IItemClickCallback callback) {
        // The grid path reads this field at click time, but each ListAdapter keeps the callback it
        // was built with.
        this.mItemClickCallback = callback;
    }

    /**
     * 设置每页内容的事件返回接口
     */
    public interface IItemClickCallback {
        /**
         * 每页内容的事件返回接口
         *
         * @param data 被点击的分享项
         */
        void onItemClicked(ShareModel data);
    }

    /**
     * listAdapter 的 ItemViewadapter
     */
    public class ListAdapter extends CommonAdapter<ShareModel> {

        public IItemClickCallback itemClickCallback;

        public Context context;

        public ListAdapter(Context context, int layout, List<ShareModel> data, IItemClickCallback itemClickCallback) {
            super(context, layout, data);
            this.context = context;
            this.itemClickCallback = itemClickCallback;
        }

        @Override
        public void convert(ViewHolder holder, final ShareModel shareModel, int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEnable is checked at click time, so the value set by the install check in
                    // convert applies here.
                    if (null != itemClickCallback && shareModel.isEnable())
                        itemClickCallback.onItemClicked(shareModel);
                }
            });


            ImageView iconView = (ImageView) holder.getView(R.id.grid_iv);
            TextView nameView = (TextView) holder.getView(R.id.grid_tv);

            LinearLayout layout = holder.getView(R.id.grid_layout);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            // Each list cell is a fixed scaled width of 68 design units, so the list scrolls
            // horizontally when items overflow.
            layoutParams.width = ViewModifyUtils.scaleValueWithDesign(68);

            ViewModifyUtils.setSizeScaled(iconView, 48, 48);
            nameView.setTextColor(Cxt.getColor(R.color.text_333333));
            ViewModifyUtils.setTopMarginWithFlags(nameView, 10);
            nameView.setTextSize(12);
            nameView.setTextColor(Cxt.getColor(R.color.text_333333));

            // Uses the same icon and enable rules as GirdViewHolder.loadIcon. Here the item view
            // is not disabled; the click listener checks isEnable instead.
            if (StringUtils.isNotEmptyObject(shareModel.getShareImg())) {
                String type = getInstallType(shareModel);

                if (!"apk_other".equals(type)) {
                    boolean installed = CheckApkExistUtils.isShareAppInstalled(this.context, type, false);

                    if(installed || StringUtils.isNotEmptyObject(shareModel.getAshImg())) {
                        ImageLoaderUtils.setImage(installed ? shareModel.getShareImg() : shareModel.getAshImg(), iconView);
                    }else{
                        iconView.setBackgroundResource(shareModel.getDrawableId());
                    }

                    shareModel.setEnable(installed);
                } else {
                    ImageLoaderUtils.setImage(shareModel.getShareImg(), iconView);
                }
            } else {
                iconView.setBackgroundResource(shareModel.getDrawableId());
            }

            try {
                String shareName = "";
                if (StringUtils.isNotEmptyObject(shareModel.getShareName())) {
                    shareName = shareModel.getShareName();
                } else if (shareModel.getContentId() != 0) {
                    shareName = Cxt.getStr(shareModel.getContentId());
                }
                nameView.setText(shareName);
            } catch (Exception e) {
                YjLog.appInfoLog(TAG, "GirdViewHolder, bindData error " + e.getMessage());
            }


        }
    }

    /**
     * 添加每页布局的监听
     */
    public interface OnCreatePagerItemViewListener {
        /**
         * 创建完成
         *
         * @param gridview 布局
         */
        void onGridViewCreated(GridView gridview);
    }

    /**
     * Only takes effect for pages built after it is set, since the listener is called inside
     * createPagerItemViews.
     */
    public void setOnCreatePagerItemViewListener(OnCreatePagerItemViewListener onCreatePagerItemViewListener) {
        this.onCreatePagerItemViewListener = onCreatePagerItemViewListener;
    }

    /**
     * 添加数据
     *
     * @param position   位置
     * @param shareModel 分享模型
     */
    public void putPagerData(int position, ShareModel shareModel) {
        // Positions outside 0..getCount()-1 are ignored. The model goes into the grid adapter
        // only; the page's list adapter is not notified.
        if (position < 0 || position >= getCount())
            return;
        PagerView pagerData = mViewData.get(position);
        if (null != pagerData) {
            GridAdapter gridAdapter = pagerData.getGridAdapter();
            if (null != gridAdapter) {
                gridAdapter.addShareModel(shareModel);
            }
        }
    }

    /**
     * 从每页中删除数据
     *
     * @param shareModel 分享模型
     */
    public void removePagerData(ShareModel shareModel) {
        // Removes the model from every page whose grid adapter exists. Pages not yet instantiated
        // have none and are skipped.
        for (PagerView pagerData : mViewData) {
            if (null == pagerData)
                continue;
            GridAdapter gridAdapter = pagerData.getGridAdapter();
            if (null != gridAdapter) {
                gridAdapter.removeShareModel(shareModel);
            }
        }
    }

    /**
     * 是否指定去要求的类型
     *
     * @return 结果
     */
    private boolean isSpecifiedType() {
        // Item share is fixed at construction; subject share has to be set before pages are
        // instantiated to affect styling.
        return isItemShare || isSubjectShare;
    }

    /**
     * 设置是否是合辑分享
     *
     * @param subjectShare 是否
     */
    public void setSubjectShare(boolean subjectShare) {
        isSubjectShare = subjectShare;
    }

    /**
     * Acts on the views of the most recently built page; before any page is built those fields are
     * null.
     */
    public void setFXGItemShare(boolean FXGItemShare) {
        isFXGItemShare = FXGItemShare;
        updateItemLayoutView();
    }

    public boolean isFXGType() {
        return this.isFXGItemShare;
    }

    private void updateItemLayoutView() {
        if (isFXGType()) {
            // The item decoration count check keeps the decoration from being added more than once
            // to the same RecyclerView.
            if (null != recyclerView && recyclerView.getItemDecorationCount() == 0) {
                // With fewer than 6 models, the first item gets a left offset of 10 and later
                // items 4, with no right edge. Otherwise the first gets 2, later items 0, and
                // position mDataSize - 1 gets a right offset of 2. That last index counts all
                // models, not just the page's slice.
                final boolean isFewItems = mDataSize < 6;
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    private final int innerSpacing = ViewModifyUtils.scaleValueWithDesign(isFewItems ? 4 : 0);
                    private final int edgeSpacing = ViewModifyUtils.scaleValueWithDesign(isFewItems ? 10 : 2);
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        int position = parent.getChildLayoutPosition(view);
                        if (position == 0) {
                            outRect.left = edgeSpacing;
                        } else {
                            outRect.left = innerSpacing;
                            if (position == mDataSize - 1 && !isFewItems)
                                outRect.right = edgeSpacing;
                        }
                    }
                });
            }
        }

        // Fewer than 3 models always falls back to the grid. This check runs after the decoration
        // step, so a decoration may already have been added.
        if (mDataSize < 3)
            isFXGItemShare = false;

        ViewModifyUtils.setVisibility(gridView, isFXGItemShare ? View.GONE : View.VISIBLE);
        ViewModifyUtils.setVisibility(recyclerView, isFXGItemShare ? View.VISIBLE : View.GONE);
    }
}
