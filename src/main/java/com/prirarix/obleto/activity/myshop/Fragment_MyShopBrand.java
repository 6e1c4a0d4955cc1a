/*
 * Shows the brands in the user's shop as a paged ListView with a header view and a load-more
 * footer. Pages are fetched with HttpHelper and parsed by Gson into a response whose brand list is
 * appended to one list shared with the adapter. The scroll listener loads the next page when the
 * footer comes into view and reports scroll direction to the parent activity. Removing a brand
 * sends a delete request, drops the row locally and counts it in mUnshelveCount, so the next fetch
 * either steps the page index back or refills rows one at a time. findViews must run (from
 * onActivityCreated) before refresh, getData or setClearBrands, because it creates list, lv,
 * adapter and foot.
 */
package com.prirarix.obleto.activity.myshop;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.BaseObject;
import com.obleto.prirarix.personalized.bo.GetShopBrandResponse;
import com.prirarix.obleto.bo.ShopBrandBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.BigNetworkImageView;
import com.prirarix.obleto.view.FootViewManager;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_MyShopBrand extends Fragment {
    private Context mContext;
    private ShopHeaderView header;
    private ListView lv;
    private MyShopAdapter adapter;
    /**
     * The adapter is built with this same list object, so list.clear, loadDatas' addAll and the
     * adapter's remove all change the rows on screen.
     */
    private List<ShopBrandBo> list;
    /**
     * Holds the last parsed response. It is null until the first successful fetch, and refresh
     * treats null as "nothing loaded yet". Each delete lowers its total count locally.
     */
    private GetShopBrandResponse mShopBo;
    private FootViewManager foot;
    private View v;
    private String url = "https://app.brandshop.example/shopapp/app/getShopBrandListByPage.json";
    private String baseDeleteUrl = "https://app.brandshop.example/shopapp/app/removeshopbrand.json";
    private String shareItemUrl = "http://m.brandshop.example/shopbuyer/getbrand.xhtml";
    /**
     * The first visible position seen at the last direction change, used to tell up scrolls from
     * down scrolls.
     */
    private int lastVisibleItemPosition = 0;
    /**
     * Set only by a touch drag and never cleared here, so direction callbacks start after the
     * user's first drag.
     */
    private boolean scrollFlag = false;
    private ACT_NewMyShop.OnScrollInterface scrollInterface;
    /**
     * Toggled when the share popup opens and again when it is dismissed, so only one popup is open
     * at a time.
     */
    private boolean show;

    //请求的页数(从0开始)
    private int pageIndex = 0;
    //请求每页的条数
    private int pageSize = 5;
    //判断是否是滚动到底部
    private boolean isScrollToBottom = false;
    //定义扩展数据条件(标准)
    private int mLessDataStander = pageSize;
    //记录下架总数
    private int mUnshelveCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root is kept in v because findViews and showEmptyTip look up child views in it
        // later.
        v = inflater.inflate(R.layout.act_newmyshopitem, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are wired here, after v exists and the fragment has an activity.
        findViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super so later code has a context. findViews assigns it again.
        mContext = getActivity();
        super.onCreate(savedInstanceState);
    }

    /**
     * 给父级Activity设置监听接口
     */
    public void setScrollInterface(ACT_NewMyShop.OnScrollInterface scrollInterface) {
        this.scrollInterface = scrollInterface;
    }

    public int getLastVisibleItemPosition() {
        return lastVisibleItemPosition;
    }

    /**
     * ACT_NewMyShop.updateUser为true时刷新头部, 没有数据时获取数据
     */
    public void refresh() {
        // updateUser is a static flag shared with the activity. Clearing it after the header
        // reloads means each change reloads the header only once.
        if (ACT_NewMyShop.updateUser) {
            setHeaderView();
            ACT_NewMyShop.updateUser = false;
        }
        // Fetches only while nothing has loaded, so repeated refresh calls do not append the same
        // page twice.
        if (mShopBo == null) {
            getData();
        }
    }

    /**
     * Restarts paging at page 0 and empties the shared list. The adapter shows the empty list on
     * its next notifyDataSetChanged.
     */
    public void setClearBrands() {
        pageIndex = 0;
        list.clear();
    }

    public void resume() {
        // Always requests, appending whatever page pageIndex currently points to.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // mContext is null before onCreate, and then nothing is requested.
        if (mContext != null) {
            //下架后需要调整分页
            if (mUnshelveCount > 0) {
                //如果下架数是展示数的倍数
                if (mUnshelveCount % pageSize == 0) {
                    //下架数除以每页条数得到需要回退的页数
                    int v = mUnshelveCount / pageSize;
                    // Example: pageSize 5, 10 deletions, pageIndex 4 gives v = 2 and pageIndex 2,
                    // because removing ten rows moved later server items two whole pages earlier.
                    // Math.max keeps the index at 0 or above.
                    pageIndex = Math.max(0, pageIndex - v);
                    mUnshelveCount = 0;
                }
                //否则逐条补全数据
                else {
                    // For a count that is not a multiple, such as 3, one item is fetched per call
                    // instead. Each success lowers the count, and no page request is made this
                    // time.
                    getAddData();
                    return;
                }
            }
            foot.setLoadBegin();
            // Example: pageIndex 2 and pageSize 5 request the third page of five items.
            String getShopBrandsUrl = url + "?pageIndex=" + pageIndex + "&pageSize=" + pageSize;
            HttpHelper helper = new HttpHelper(mContext);
            helper.getLogin(getShopBrandsUrl, new HttpHelper.CallBack() {
                @Override
                public void onSuccess(JSONObject obj) {
                    try {
                        //请求成功, 则解析json到bean, 并将pageIndex + 1
                        mShopBo = new Gson().fromJson(obj.toString(), GetShopBrandResponse.class);
                        // Advanced right after parsing, before the null check, so the next call
                        // asks for the following page.
                        pageIndex = pageIndex + 1;
                        if (mShopBo != null) {
                            //将请求得到的对象插入品牌鲜品集合中
                            loadDatas();
                            int mTotalCount = mShopBo.getTotalCount();
                            // A server total of 0 puts the footer in its no-more state. The empty
                            // view appears only when no rows are shown at all.
                            if (mShopBo.getTotalCount() == 0) {
                                foot.setAllLoadEnd();
                                //如果返回的数据个数为0, 全部结束，如果数据为空，显示空页面
                                if (adapter.getCount() == 0) {
                                    showEmptyTip(true); //暂无数据
                                    return;
                                }
                            } else {
                                // Example: 5 rows shown, total 12. More remain, so the footer goes
                                // back to its load-more state and the content is shown.
                                if (adapter.getCount() < mTotalCount) {
                                    foot.setLoadEnd();
                                    showEmptyTip(false);
                                    return;
                                } else if (adapter != null && adapter.getCount() != 0 && adapter.getCount() >= mTotalCount) {
                                    //已全部加载
                                    if (lv.getFooterViewsCount() > 0) {
                                        // Reached when every row has arrived and the footer is
                                        // still attached. The footer shows the no-more text set in
                                        // initFootView.
                                        foot.setAllLoadEnd();
                                        showEmptyTip(false);
                                        return;
                                    }
                                }
                            }
                            // Reached when the total is 0 but rows exist, or all rows are loaded
                            // with no footer attached.
                            foot.setLoadEnd();

                            if (mShopBo.getBrandList().size() <= 0) {
                                showEmptyTip(true); //暂无数据
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        // Only JSON mapping errors are caught. They put the footer in its retry
                        // state, and a footer click runs getData again.
                        e.printStackTrace();
                        foot.setAgainLoad(); //异常了, 显示重试
                        CommonTools.showShortToast(mContext, mContext.getString(R.string.network_failure));
                    }
                }

                @Override
                public void onNotConnected() {
                    // A connection or server failure leaves the page index unchanged, so a retry
                    // asks for the same page.
                    foot.setAgainLoad(); //异常了, 显示重试
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    foot.setAgainLoad(); //异常了, 显示重试
                }
            });
        }
    }

    /**
     * 获取剩余数据(使用相同的接口获取)
     */
    private void getAddData() {
        foot.setLoadBegin();
        // With a page size of 1 the page index equals the item offset. Example: after a delete
        // leaves 7 rows, pageIndex=7&pageSize=1 returns the first server item not yet shown.
        int tempPageIndex = adapter.getCount(); //每页1条, 以当前条数作为页码
        int tempPageSize = 1; //移除后只需要从后台获取出一个
        String getShopBrandsUrl = url + "?pageIndex=" + tempPageIndex + "&pageSize=" + tempPageSize;
        HttpHelper helper = new HttpHelper(mContext);
        helper.getLogin(getShopBrandsUrl, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    //请求成功, 则解析json到bean
                    mShopBo = new Gson().fromJson(obj.toString(), GetShopBrandResponse.class);
                    // Checked so the count never goes below zero when a refill arrives with
                    // nothing pending.
                    if (mUnshelveCount > 0) { //已补全一条, 下架数减一
                        mUnshelveCount --;
                    }
                    if (mShopBo != null) {
                        //将请求得到的对象插入品牌鲜品集合中
                        loadDatas();
                        int mTotalCount = mShopBo.getTotalCount();
                        // Same footer and empty-view handling as getData, applied to the single
                        // refilled item.
                        if (mShopBo.getTotalCount() == 0) {
                            foot.setAllLoadEnd();
                            //如果返回的数据个数为0, 全部结束，如果数据为空，显示空页面
                            if (adapter.getCount() == 0) {
                                showEmptyTip(true); //暂无数据
                                return;
                            }
                        } else {
                            if (adapter.getCount() < mTotalCount) {
                                foot.setLoadEnd();
                                showEmptyTip(false);
                                return;
                            } else if (adapter != null && adapter.getCount() != 0 && adapter.getCount() >= mTotalCount) {
                                //已全部加载
                                if (lv.getFooterViewsCount() > 0) {
                                    foot.setAllLoadEnd();
                                    showEmptyTip(false);
                                    return;
                                }
                            }
                        }
                        foot.setLoadEnd();

                        if (mShopBo.getBrandList().size() <= 0) {
                            showEmptyTip(true); //暂无数据
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A failed refill leaves mUnshelveCount as it was, so the next getData tries
                    // to refill again.
                    e.printStackTrace();
                    foot.setAgainLoad(); //异常了, 显示重试
                    CommonTools.showShortToast(mContext, mContext.getString(R.string.network_failure));
                }
            }

            @Override
            public void onNotConnected() {
                foot.setAgainLoad(); //异常了, 显示重试
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                foot.setAgainLoad(); //异常了, 显示重试
            }
        });
    }

    public void notifyDataSetChanged() {
        // adapter exists only after findViews, so calls made before the view is created do
        // nothing.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showEmptyTip(boolean visiable) {
        // Looked up on each call from the inflated root v.
        RelativeLayout emptyLay = (RelativeLayout) v.findViewById(R.id.new_empty_shop_item_layout);
        if (visiable) {
            // The footer is hidden so its no-more or retry text does not show under the empty
            // notice. The list's visibility is left as it is.
            foot.hiddenFooterView();
            // Visibility is changed only when it differs, which avoids needless layout passes.
            if(emptyLay.getVisibility() != View.VISIBLE) {
                emptyLay.setVisibility(View.VISIBLE);
            }
        } else { //否则就显示内容
            if (lv.getVisibility() != View.VISIBLE) {
                lv.setVisibility(View.VISIBLE);
            }
            if (emptyLay.getVisibility() != View.GONE) {
                emptyLay.setVisibility(View.GONE);
            }
        }
    }

    private void findViews() {
        mContext = getActivity();
        // A new list replaces any earlier one, so the adapter and the fragment share this
        // instance.
        list = new ArrayList<ShopBrandBo>();
        lv = (ListView) v.findViewById(R.id.shop_item_list);
        lv.setDivider(null);
        header = new ShopHeaderView(getActivity());
        // Only bottom padding is added, putting a gap between the header and the first brand row.
        header.getView().setPadding(0, 0, 0, 7);
        header.setData();

        //尾部
        initFootView();

        // Added before setAdapter, since older Android versions reject headers added after an
        // adapter is set. Passing false means header taps are not item clicks.
        lv.addHeaderView(header.getView(), null, false);
        adapter = new MyShopAdapter(list, mContext);
        lv.setAdapter(adapter);
        lv.setOnScrollListener(new ListViewOnScrollListener());
    }

    public void initFootView() {
        foot = new FootViewManager(mContext, lv);
        foot.initFootView();
        foot.setNoMoreResID(R.string.nomore);
        // The footer doubles as a load-more and retry button.
        foot.getmFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a request is running, so taps cannot launch duplicate
                // requests.
                if (!foot.isLoading()) {
                    getData();
                }
            }
        });
    }


    public void setHeaderView() {
        if (header != null) {
            header.setData();
        }
    }

    public void scrollTop() {
        if (lv != null) {
            // Position 0 is the header row, so this scrolls to the very top.
            lv.setSelection(0);
        }
    }

    protected int parseJson(JSONObject result) throws JSONException {
        // getInt throws JSONException when errorCode is missing or not numeric, and then mShopBo
        // is not replaced.
        int errorcode = result.getInt("errorCode");
        Gson gson = new Gson();
        mShopBo = gson.fromJson(result.toString(), GetShopBrandResponse.class);
        return errorcode;
    }

    protected void loadDatas() {
        // Requires a non-null mShopBo. The brands are appended, never replaced, so paging builds
        // one growing list.
        list.addAll(mShopBo.getBrandList());
        adapter.notifyDataSetChanged();
    }

    class ListViewOnScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            //判断是否滚动到底部
            if (lv.getLastVisiblePosition() == totalItemCount - 1) {
                // totalItemCount includes the header and footer rows, so this is true once the
                // last row, usually the footer, is on screen.
                isScrollToBottom = true;
            } else {
                isScrollToBottom = false;
            }

            // With no children there is nothing to compare, and the stored position is left
            // unchanged.
            if (lv.getChildCount() > 0) {
                boolean isScrollToUp;
                // Example: stored 3 and first visible 4 means content moved up, so the flag is
                // true and 4 is stored. An unchanged position returns early, so the callback fires
                // only when the position changes.
                if (firstVisibleItem > lastVisibleItemPosition) {
                    isScrollToUp = true;
                } else if (firstVisibleItem < lastVisibleItemPosition) {
                    isScrollToUp = false;
                } else {
                    return;
                }
                lastVisibleItemPosition = firstVisibleItem;
                if (scrollInterface != null && scrollFlag) {
                    scrollInterface.onScrollDirectionChanged(isScrollToUp, firstVisibleItem);
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only a touch drag changes state here. Idle and fling just fall through to the load
            // check.
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    //正常状态
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    //列表触点移开后继续滚动
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    //触点未移开
                    scrollFlag = true;
                    break;
                default:
                    break;
            }
            // Loading is checked once scrolling settles or flings, and never while a request is
            // still running.
            if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                    && !foot.isLoading()) {
                if (isScrollToBottom) {//滚动到底部才需要去读取数据
                    if (mShopBo != null) {
                        // A server total of 0 means there is nothing more to request.
                        if (mShopBo.getTotalCount() == 0) {
                            return; //总数为0的话则不需要获取数据
                        }
                        // Loads when rows are missing, when none are shown, or when the footer has
                        // been removed.
                        if (adapter == null || adapter.getCount() == 0 || adapter.getCount() < mShopBo.getTotalCount()
                                || lv.getFooterViewsCount() <= 0) {
                            // Jumps to the last row so the footer's loading state is visible while
                            // getData runs.
                            lv.setSelection(lv.getCount());
                            foot.setLoadBegin(); //只要有东西没有加载完毕则显示正在加载
                            getData();
                        }
                    }
                }
            }
        }
    }

    /**
     * adapter
     */
    private class MyShopAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<ShopBrandBo> mItems;
        private Context mContext;

        MyShopAdapter(List<ShopBrandBo> items, Context context) {
            super();
            // Keeps the caller's list reference and falls back to a new list only when given null.
            mItems = items;
            if (mItems == null) {
                mItems = new ArrayList<ShopBrandBo>();
            }
            mInflater = LayoutInflater.from(context);
            mContext = context;
        }

        public void setmItems(List<ShopBrandBo> mItems1) {
            // Swaps the backing list. Afterwards the fragment's list and this adapter no longer
            // share rows.
            this.mItems = mItems1;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so an id shifts when rows are removed above it.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder from their tag and skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.myshop_newbrand, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.shop_brand_name_tv);
                holder.sellPersons = (TextView) convertView.findViewById(R.id.shop_brand_sellpersons_tv);
                holder.shelves = (LinearLayout) convertView.findViewById(R.id.shop_brand_shelves_layout);
                holder.share = (LinearLayout) convertView.findViewById(R.id.shop_brand_share_layout);
                holder.brandImg = (BigNetworkImageView) convertView.findViewById(R.id.shop_brand_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Listeners are rebuilt on every bind so a recycled row acts on its current item, not
            // the one it showed before.
            ShopBrandBo item = mItems.get(position);
            CommonTools.showImage(mContext, item.getBrandObjImg(), holder.brandImg);
            holder.name.setText(item.getBrandName());
            // The sell count is turned into a string and joined with its label resource.
            holder.sellPersons.setText(ShowUtils.getLabelAndValue(mContext, R.string.show_sale_num, ""+item.getSellPersons()));
            holder.shelves.setOnClickListener(new DelOnClickListener(item));
            holder.share.setOnClickListener(new ShareOnClickListener(item));
            convertView.setOnClickListener(new BrandItemOnClickListener(item));
            return convertView;
        }

        class ViewHolder {
            BigNetworkImageView brandImg;
            TextView name;
            TextView sellPersons;
            LinearLayout shelves;
            LinearLayout share;
        }

        class BrandItemOnClickListener implements View.OnClickListener {
            private ShopBrandBo bo;

            public BrandItemOnClickListener(ShopBrandBo bo) {
                this.bo = bo;
            }

            @Override
            public void onClick(View v) {
                if(bo != null) {
                    // The report is sent only for a non-null item, while the detail screen opens
                    // either way.
                    Fragment_MyShopBrand.this.report("10007.6.1", "10032", String.valueOf(bo.getBrandId()));
                }
                ACT_MyShopBrandItems.launch(mContext, 0, bo, 1);
            }
        }

        class ShareOnClickListener implements View.OnClickListener {
            private ShopBrandBo bo;

            public ShareOnClickListener(ShopBrandBo bo) {
                this.bo = bo;
            }

            @Override
            public void onClick(View v) {
                if(bo != null) {
                    Fragment_MyShopBrand.this.report("10007.6.3", null, String.valueOf(bo.getBrandId()));
                }

                // Ignores taps while a popup from this fragment is open.
                if(!show) {
                    final WeChatPopuWindow popuWindow = new WeChatPopuWindow(getActivity());
                    popuWindow.shartBrandItem(bo);
                    popuWindow.show(v);
                    show = !show;
                    // Dismissing the popup flips show back so the next tap can open a new one.
                    popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            popuWindow.popuwindowDismiss();
                            show = !show;
                        }
                    });

                    popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                        @Override
                        public void callBack(int type) {
                            if(bo != null) {
                                // Each share type maps to a report event. Types 1 and 2 send the
                                // same ids, and other types send nothing.
                                switch (type) {
                                    case 0:
                                        Fragment_MyShopBrand.this.reportShare("10007.7.3", null, String.valueOf(bo.getBrandId()));
                                        break;
                                    case 1:
                                        Fragment_MyShopBrand.this.reportShare("10007.7.1", "90001", String.valueOf(bo.getBrandId()));
                                        break;
                                    case 2:
                                        Fragment_MyShopBrand.this.reportShare("10007.7.1", "90001", String.valueOf(bo.getBrandId()));
                                        break;
                                    case 3:
                                        Fragment_MyShopBrand.this.reportShare("10007.7.2", null, String.valueOf(bo.getBrandId()));
                                        break;
                                }
                            }

                        }
                    });
                }
            }
        }

        class CopyOnClickListener implements View.OnClickListener {
            private ShopBrandBo bo;

            public CopyOnClickListener(ShopBrandBo bo) {
                this.bo = bo;
            }

            @Override
            public void onClick(View v) {
                // Builds a link from the item's shop and brand ids and passes it to
                // StringUtils.getShortUrl.
                String url = shareItemUrl + "?shopId=" + bo.getShopId()
                        + "&brandId=" + bo.getBrandId();
                StringUtils.getShortUrl(mContext, url);
            }
        }

        class DelOnClickListener implements View.OnClickListener {
            private ShopBrandBo bo;

            public DelOnClickListener(ShopBrandBo bo) {
                this.bo = bo;
            }

            @Override
            public void onClick(View v) {
                if (bo != null) {
                    Fragment_MyShopBrand.this.report("10007.6.2", null, String.valueOf(bo.getBrandId()));
                }
                // The delete request names the shop and brand of the captured item.
                String deleteUrl = baseDeleteUrl + "?shopId=" + bo.getShopId() + "&brandId=" + bo.getBrandId();
                HttpHelper helper = new HttpHelper(getActivity());
                helper.getLogin(deleteUrl, new HttpHelper.CallBack() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        try {
                            //请求成功, 则解析返回结果
                            BaseObject object = new Gson().fromJson(obj.toString(), BaseObject.class);
                            CommonTools.showShortToast(mContext, mContext.getString(R.string.del_item_success));
                            // List.remove(Object) removes the first element equal to bo from the
                            // list shared with the fragment.
                            mItems.remove(bo);
                            if (mItems.size() <= 0) {
                                showEmptyTip(true);
                            }
                            // This resolves to BaseAdapter's own notifyDataSetChanged, so this
                            // adapter is redrawn directly.
                            notifyDataSetChanged();

                            //删除后需要处理分页
                            mUnshelveCount ++;
                            // mShopBo is non-null here because rows exist only after a parsed
                            // response.
                            mShopBo.setTotalCount(mShopBo.getTotalCount() - 1); //统计条件减少一个
                            int tempCount = mShopBo.getTotalCount();
                            // Example with a standard of 5: a total of 3 after the delete needs no
                            // refill. A total of 12 with 6 rows needs none either. A total of 12
                            // with 4 rows falls through to getAddData, which fetches item index 4.
                            if (tempCount < mLessDataStander) { //当前统计条数小于标准条数
                                return;
                            } else {
                                int listCount = adapter.getCount();
                                if (listCount > mLessDataStander) { //当前的数据多于标准条数，不需要再获取了
                                    return;
                                }
                            }
                            //删除后补全数据
                            getAddData();
                        } catch (Exception e) {
                            // Any exception in the success path is printed and reported as a
                            // network failure.
                            e.printStackTrace();
                            CommonTools.showShortToast(mContext, mContext.getString(R.string.network_failure));
                        }
                    }

                    @Override
                    public void onNotConnected() {

                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {

                    }
                });
            }
        }
    }

    /**
     * report( 统计)
     */
    public void report(String event_id, String skip_page_id, String rec_id) {
        try {
            // Passes the caller's event, target page and record ids together with fixed section
            // codes. Any exception from reporting is printed and swallowed so it does not affect
            // the UI.
            ReportRequest.requestMyshopReport(event_id, skip_page_id, "10001", "10007", "10007.6", null, rec_id, mContext);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportShare(String event_id, String skip_page_id, String rec_id) {
        try {
            // Same as report but with the share section code.
            ReportRequest.requestMyshopReport(event_id, skip_page_id, "10001", "10007", "10007.7", null, rec_id, mContext);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
