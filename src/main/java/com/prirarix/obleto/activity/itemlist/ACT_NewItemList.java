/*
 * Shows a paged, tabbed list of first-level categories, fetched from a network endpoint, with one
 * fragment per category, and tracks how many shop items or brands the user has selected. onCreate
 * calls init, which calls getPrimaryCatagoryData; its callback calls brandingCategory, which
 * builds the fragments, the pager adapter and the tabs from the parsed list, falling back to
 * cached JSON when the request fails. CategoryOnPageChangeListener keeps index, type and
 * OPERATIONCATEGORYID in step with the visible page and picks the item or brand popup. The static
 * shopItemResponse and shopBrandResponse hold the selections, and the selection badge, the popups
 * and the adapter listeners all read and change them.
 */
package com.prirarix.obleto.activity.itemlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.itemlist.fragment.FragmentActivitySession;
import com.prirarix.obleto.bo.CategoryLevelResponse;
import com.prirarix.obleto.bo.FirstCategoryLevelBo;
import com.obleto.prirarix.personalized.bo.GetShopBrandResponse;
import com.obleto.prirarix.personalized.bo.GetShopItemResponse;
import com.prirarix.obleto.bo.ShopBrandBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.comm.ActivityManagers;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.view.BackView;
import com.prirarix.obleto.view.CustomShelvesNewPopuwindow;
import com.prirarix.obleto.view.ScrollingTabsView;
import com.prirarix.obleto.view.SortPopuWindow;
import com.prirarix.obleto.view.TabsAdapter;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品列表页面
 *
 */
public class ACT_NewItemList extends FragmentActivity implements View.OnClickListener {
    /**
     * Message code that mHandler handles by jumping to startIndex; it is sent with a 200 ms delay
     * only when the activity was launched with key 1.
     */
    private static final int HANDLER_WHAT_CHANGE = 1;
    /**
     * First-level category endpoint, requested by getPrimaryCatagoryData whenever bos is still
     * empty.
     */
    private String categoryUrl = "https://app.shop.example/shopapp/app/categoryLevelList";//一级分类
    /**
     * Category list whose position i matches fragment i in singleItemLists and tab i in the tab
     * strip; brandingCategory clears and refills it in place.
     */
    private List<FirstCategoryLevelBo> bos;
    private ItemListAdapter adapter;
    /**
     * Holds FragmentActivitySession pages for showType 4 and FragmentSingleItemList pages
     * otherwise; getFragment and getSingleFragment choose the cast from the showType at the same
     * index in bos.
     */
    private List<Fragment> singleItemLists;
    private ScrollingTabsView scrollingTabs;
    private ViewPager contentPager;
    private ImageView topImg;
    private ScrollingTabsAdapter scrollingTabsAdapter;
    private View selectView;
    private TextView sortText;
    private SortPopuWindow popuWindow;
    private HttpHelper helper;
    /**
     * Static id of the current category's parentLevelId as text, set on page selection, on the
     * first page scroll and on resume.
     */
    public static String OPERATIONCATEGORYID;
    private TextView searchEdit;//搜索框
    /**
     * Static and shared by every instance; filled by getShopItemData or setShopItems, and its list
     * size drives the badge while type is 1.
     */
    public static GetShopItemResponse shopItemResponse;// 选中商品
    /**
     * Brand counterpart of shopItemResponse, filled by getShopBrandData; its list size drives the
     * badge while type is 2.
     */
    private static GetShopBrandResponse shopBrandResponse;//选中品牌
    private RelativeLayout selectionLayout;
    private TextView selectionCount;
    /**
     * Preference key under which the last successfully parsed category JSON is cached for offline
     * use.
     */
    private final String CATEGORYLIST = "CategoryList";
    /**
     * Parsed category data; the sort button opens its popup only once this is non-null.
     */
    private CategoryLevelResponse response;//分类数据
    /**
     * Takes the current page's showType, so besides 1 and 2 it can also be 4 or 0; onClick reads
     * it to choose the search mode.
     */
    private int type = 1;//标志 1是商品列表 2是品牌列表
    /**
     * Stays -1 until the pager reports its first page, and most callbacks skip their work while it
     * is -1.
     */
    private int index = -1;//记录下当前选中页
    /**
     * Passed to each list fragment's getData; it keeps the last choice from the sort popup across
     * page changes.
     */
    private String sortName = "";//排序方式
    /**
     * Set to the position of the showType 2 category when key is 1, or from saved state; mHandler
     * jumps to it.
     */
    private int startIndex = -1;//启动的时候游标的位置
    /**
     * Read from the "key" intent extra, with 0 when the extra is absent.
     */
    private int key = 0;//启动参数 1为品牌
    /**
     * Created lazily by initPopuwindow and dismissed in onStop.
     */
    private CustomShelvesNewPopuwindow itemPopuwindow;//商品自动上下架弹框
    /**
     * Created lazily by initBrandPopuwindow and dismissed in onStop.
     */
    private CustomShelvesNewPopuwindow brandPopuwindow;//品牌自动上下架弹框

    /**
     * 第一次进入页面启动的对象
     */
    public static void lanuch(Context context) {
        // No extra is set, so key reads as 0 and the item popup is created at startup.
        Intent intent = new Intent(context, ACT_NewItemList.class);
        context.startActivity(intent);
    }

    /**
     * 带启动参数启动
     *
     * @param context
     * @param key
     */
    public static void lanuch(Context context, int key) {
        Intent intent = new Intent(context, ACT_NewItemList.class);
        // A key of 1 makes brandingCategory create the brand popup and later jump to the brand
        // category page.
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_newitemlist_tab);
        // Registers the activity with ActivityManagers.
        ActivityManagers.getInstance().addActivity(this);
        // bos must exist before init, because getPrimaryCatagoryData reads it; it is empty here,
        // so the network path is taken.
        bos = new ArrayList<FirstCategoryLevelBo>();
        Intent intent = getIntent();
        key = intent.getIntExtra("key", 0);
        // Wires the back control so that it finishes this activity.
        new BackView(this, new BackView.BackInterface() {
            @Override
            public void onBack() {
                ACT_NewItemList.this.finish();
            }
        });
        init();
    }

    @Override protected void onPause() {
        super.onPause();
        // Paired with StatService.onResume so that the statistics service can measure time on this
        // page.
        StatService.onPause(this);
    }

    @Override public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Skipped until the fragments are built and a page is recorded. Otherwise the badge is
        // refreshed from the static selections, which another screen may have changed.
        if (singleItemLists != null && index != -1) {
            if (type == 1 && shopItemResponse != null && shopItemResponse.getItemList() != null) {
                int count = shopItemResponse.getItemList().size();
                setSelectionLayout(count);
            }
            if (type == 2 && shopBrandResponse != null && shopBrandResponse.getBrandList() != null) {
                int count = shopBrandResponse.getBrandList().size();
                setSelectionLayout(count);
            }
            // Asks the current page to refresh its item or brand marks.
            notifiData(type, index);
            if (bos != null) {
                FirstCategoryLevelBo levelBo = bos.get(index);
                OPERATIONCATEGORYID = String.valueOf(levelBo.getParentLevelId());
            }
        }
        // Re-checks whether the badge should be visible for the current page.
        setSelectionShow();
    }

    /**
     * 尝试刷新当前页数据
     *
     * @param type   1为商品 2为品牌
     * @param index
     */
    private void notifiData(final int type, final int index) {
        // With type 1, a showType 4 page is only cast and a list page gets notifiItemData. With
        // type 2, the list page gets notifiBrandData. The cast to FragmentSingleItemList before
        // the type 2 check throws for a session page, and that exception is caught and printed.
        if (bos != null) {
            FirstCategoryLevelBo levelBo = bos.get(index);
            if (levelBo != null) {
                try {
                    if (type == 1) {
                        FragmentSingleItemList singleItemList;
                        if (levelBo.getShowType() == 4) {
                           FragmentActivitySession session = (FragmentActivitySession) singleItemLists.get(index);
                        } else {
                            singleItemList = (FragmentSingleItemList) singleItemLists.get(index);
                            singleItemList.notifiItemData();
                        }
                    }
                    FragmentSingleItemList singleItemList = (FragmentSingleItemList) singleItemLists.get(index);
                    if (type == 2) {
                        singleItemList.notifiBrandData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (type == 1 && levelBo.getShowType() == 0) {
                }
            }
        }
    }

    @Override public void onStop() {
        super.onStop();
        // Both popups are dismissed when the activity stops, so that neither window stays up after
        // the activity is hidden.
        if (itemPopuwindow != null) {
            itemPopuwindow.dismiss();
        }
        if (brandPopuwindow != null) {
            brandPopuwindow.dismiss();
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // The whole bos list is stored as the single element of a list under "levelBo", next to
        // the current index.
        ArrayList list = new ArrayList<>();
        list.add(bos);
        outState.putParcelableArrayList("levelBo", list);
        outState.putInt("index", index);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        List bos = (List) savedInstanceState.getParcelableArrayList("levelBo").get(0);
        // The saved page index becomes startIndex.
        startIndex = savedInstanceState.getInt("index");
    }

    private void init() {
        // This helper serves the category request; the selection requests create their own
        // helpers.
        helper = new HttpHelper(this);
        singleItemLists = new ArrayList<>();
        contentPager = (ViewPager) findViewById(R.id.item_list_category_content_viewpager);
        // Called before an adapter exists, so the page that actually shows first is decided later
        // in brandingCategory.
        contentPager.setCurrentItem(0);
        searchEdit = (TextView) findViewById(R.id.itemlist_search_edit);
        searchEdit.setOnClickListener(this);
        sortText = (TextView) findViewById(R.id.itemlist_sort_text);
        sortText.setOnClickListener(this);
        selectView = findViewById(R.id.category_newitem_select_view);
        // Starts hidden.
        selectView.setVisibility(View.GONE);
        selectionCount = (TextView) findViewById(R.id.itemlist_selection_count_tv);
        selectionLayout = (RelativeLayout) findViewById(R.id.itemlist_selection_layout);
        selectionLayout.setOnClickListener(this);
        topImg = (ImageView) findViewById(R.id.itemlist_top_img);
        // Starts hidden; setTopStatus shows it once the list scrolls past its tenth item.
        topImg.setVisibility(View.GONE);
        topImg.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                try {
                    // Scroll-to-top works only on FragmentSingleItemList pages, because
                    // getSingleFragment returns null for showType 0 and 4.
                    if (singleItemLists != null && index != -1) {
                        FragmentSingleItemList itemList = getSingleFragment(index);
                        if (itemList != null) {
                            itemList.scrollTop();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Starts the category load; the pager and the tabs are built in its callback.
        getPrimaryCatagoryData();
    }

    /**
     * Returns the session fragment only when the category at index has showType 4, and null
     * otherwise. bos.get throws for an index outside the list, including -1.
     */
    public FragmentActivitySession getFragment(int index) {
        if (singleItemLists != null) {
            FirstCategoryLevelBo levelBo = bos.get(index);
            if (levelBo.getShowType() == 4) {
                return (FragmentActivitySession) singleItemLists.get(index);
            }
        }
        return null;
    }

    /**
     * Returns the list fragment only when showType is neither 0 nor 4. A showType 0 page is still
     * built as a FragmentSingleItemList, but this method gives null for it.
     */
    public FragmentSingleItemList getSingleFragment(int index) {
        if (singleItemLists != null) {
            FirstCategoryLevelBo levelBo = bos.get(index);
            if (levelBo.getShowType() != 0 && levelBo.getShowType() != 4) {
                return (FragmentSingleItemList) singleItemLists.get(index);
            }
        }
        return null;
    }

    /**
     * A count of 0 or less shows the empty drawable and hides the number. A count of 3 shows "3"
     * on the full drawable.
     */
    private void setSelectionLayout(int count) {
        if (count <= 0) {
            selectionLayout.setBackgroundResource(R.drawable.selection_empty);
            selectionCount.setVisibility(View.GONE);
        } else {
            selectionCount.setText(String.valueOf(count));
            selectionCount.setVisibility(View.VISIBLE);
            selectionLayout.setBackgroundResource(R.drawable.selection_full);
        }
    }
    /**
     * 获取一级分类菜单数据
     */
    private void getPrimaryCatagoryData() {
        // The list is copied before bos is cleared, because brandingCategory clears bos and then
        // adds from its argument; passing bos itself would empty the source first.
        if (bos != null && bos.size() > 0) {
            List<FirstCategoryLevelBo> list = new ArrayList<>();
            list.addAll(bos);
            bos.clear();
            brandingCategory(list);
        } else {
            helper.reportGet(categoryUrl, new HttpHelper.CallBack() {
                @Override public void onSuccess(JSONObject obj) {
                    try {
                        Gson gson = new Gson();
                        response = gson.fromJson(obj.toString(), CategoryLevelResponse.class);
                        // Raw JSON is cached only after a parse succeeds, so the cache always
                        // holds parseable data.
                        AppPreference.getInstance().save(CATEGORYLIST, obj.toString());
                        brandingCategory(response.getCategoryList());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error, a lost connection and a server failure all fall back to
                        // the cached category JSON.
                        getLocationData();
                        brandingCategory(response.getCategoryList());
                    }
                }

                @Override public void onNotConnected() {
                    getLocationData();
                    brandingCategory(response.getCategoryList());
                }

                @Override public void onFailure(int errorCode, String errorMsg) {
                    getLocationData();
                    brandingCategory(response.getCategoryList());
                }
            });
        }
    }

    /**
     * Parses the cached JSON into the response field. If parsing throws or yields null, an empty
     * CategoryLevelResponse is used, so the method never returns null.
     */
    private CategoryLevelResponse getLocationData() {
        String data = AppPreference.getInstance().get(CATEGORYLIST, "");
        try {
            Gson gson = new Gson();
            response = gson.fromJson(data, CategoryLevelResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            response = new CategoryLevelResponse();
        }
        return response;
    }

    /**
     * itemlist集合
     */
    private void initPopuwindow() {
        // The first call creates the item popup, attaches the removal listener and fetches the
        // selected items. Later calls only refresh the badge from the data already loaded.
        if (itemPopuwindow == null) {
            itemPopuwindow = new CustomShelvesNewPopuwindow(this, 1);
            itemPopuwindow.setItemChangeListener(itemChangeListener);
            getShopItemData();
        } else {
            if (shopItemResponse != null && shopItemResponse.getItemList() != null) {
                setSelectionLayout(shopItemResponse.getItemList().size());
            }
        }
    }

    /**
     * 品牌集合
     */
    private void initBrandPopuwindow() {
        // Brand counterpart of initPopuwindow: the first call creates the popup and fetches the
        // brands, and later calls only refresh the badge.
        if (brandPopuwindow == null) {
            brandPopuwindow = new CustomShelvesNewPopuwindow(this, 2);
            brandPopuwindow.setBrandChangeListener(brandChangeListener);
            getShopBrandData();
        } else {
            if (shopBrandResponse != null && shopBrandResponse.getBrandList() != null) {
                setSelectionLayout(shopBrandResponse.getBrandList().size());
            }
        }
    }

    /**
     * 商品分类
     *
     * @param list
     */
    private void brandingCategory(List<FirstCategoryLevelBo> list) {
        // A null list changes nothing. For example, showTypes [4, 1, 2] yield a session page, an
        // item list with the item listener and a list with the brand listener; with key 1,
        // startIndex becomes 2. New fragments are appended to singleItemLists.
        if (list != null) {
            bos.clear();
            bos.addAll(list);
            for (int i = 0; i < bos.size(); i++) {
                FirstCategoryLevelBo bo = bos.get(i);
                if (bo.getShowType() == 4) {//专题商品列表
                    FragmentActivitySession session = new FragmentActivitySession();
                    session.setLevelBo(bo);
                    singleItemLists.add(session);
                } else {//商品 品牌 列表
                    FragmentSingleItemList itemList = new FragmentSingleItemList();
                    itemList.setLevelBo(bo);
                    // Every non-session page reports scrolling here, and that toggles the
                    // back-to-top arrow.
                    itemList.setScrollInterface(new ItemListOnScrollListener());
                    if (bo.getShowType() == 1) {
                        itemList.setChangeItemListener(changeItemListener);
                    }
                    if (bo.getShowType() == 2) {
                        if (key == 1) { startIndex = i; }
                        itemList.setChangeBrandListener(changeBrandListener);
                    }
                    singleItemLists.add(itemList);
                }
            }
            // key decides which popup is created first and therefore which selection set is
            // fetched at startup.
            if (key == 1) {
                initBrandPopuwindow();
            } else {
                initPopuwindow();
            }
            // Setting the offscreen limit to the page count keeps every page alive, so the
            // fragment instances held in singleItemLists stay the ones shown.
            contentPager.setOffscreenPageLimit(singleItemLists.size());
            adapter = new ItemListAdapter(getSupportFragmentManager(), singleItemLists);
            contentPager.setAdapter(adapter);

            scrollingTabs = (ScrollingTabsView) findViewById(R.id.scrolling_tabs);
            scrollingTabsAdapter = new ScrollingTabsAdapter(this, bos);
            scrollingTabs.setAdapter(scrollingTabsAdapter);
            scrollingTabs.setViewPager(contentPager);
            scrollingTabs.setOnPageChangeListener(new CategoryOnPageChangeListener());
            // With a start page pending, page 0 is shown and loaded if it is a session page, and
            // with key 1 the handler moves to startIndex 200 ms later. The sort button is left
            // unchanged in this branch.
            if (startIndex != -1) {
                contentPager.setCurrentItem(0);
                FragmentActivitySession itemList = getFragment(0);
                if (itemList != null) { itemList.getData(false); }
                if (key == 1) {
                    mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_CHANGE, 200);
                }
            } else if (bos.size() > 0 && bos.get(0).getShowType() == 4) {
                sortText.setVisibility(View.INVISIBLE);
            } else {
                sortText.setVisibility(View.VISIBLE);
            }

            // Tapping the tab of the page already shown resets that list's second-level category
            // while keeping the current sort.
            scrollingTabs.setTabClickListener(new ScrollingTabsView.TabClickListener() {
                @Override public void onClick(int position) {
                    if (index == position) {
                        FirstCategoryLevelBo levelBo = bos.get(position);
                        if (levelBo.getShowType() == 4) {
                            getFragment(position);
                        } else {
                            FragmentSingleItemList itemList = getSingleFragment(position);
                            if (itemList != null) { itemList.clearCategory2(sortName); }
                        }
                    }
                }
            });
        }
    }

    //延时切换到启动时的标签页
    private Handler mHandler = new Handler() {
        // Jumps to startIndex, reloads that page with the current sort and shows the brand count.
        // Any exception, such as the brand selection not yet being loaded, is caught and printed.
        @Override public void handleMessage(Message msg) {
            if (msg.what == HANDLER_WHAT_CHANGE) {
                try {
                    contentPager.setCurrentItem(startIndex);
                    FirstCategoryLevelBo levelBo = bos.get(startIndex);
                    if (levelBo.getShowType() != 0) {
                        FragmentSingleItemList itemList = getSingleFragment(index);
                        itemList.getData(sortName);
                    }
                    int count = shopBrandResponse.getBrandList().size();
                    setSelectionLayout(count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 用户选择商品清除后 删除数据
     */
    private CustomShelvesNewPopuwindow.BrandChangeListener brandChangeListener = new CustomShelvesNewPopuwindow.BrandChangeListener() {
        // The popup calls this when a brand is cleared. It removes the first entry with the same
        // brand id from the shared list, updates the badge and lets the current page unmark that
        // brand.
        @Override public void brandChanged(ShopBrandBo bo) {
            List<ShopBrandBo> list = shopBrandResponse.getBrandList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getBrandId() == bo.getBrandId()) {
                    list.remove(i);
                    break;
                }
            }
            setSelectionLayout(list.size());
            FirstCategoryLevelBo levelBo = bos.get(index);
            if (levelBo.getShowType() != 0) {
                FragmentSingleItemList itemList = getSingleFragment(index);
                itemList.notifyDataBrandBo(bo);
            }
        }
    };

    private CustomShelvesNewPopuwindow.ItemChangeListener itemChangeListener = new CustomShelvesNewPopuwindow.ItemChangeListener() {
        // Item counterpart of brandChanged: it removes the first entry with a matching item id,
        // updates the badge and tells the current page.
        @Override public void itemChanged(ShopItemBo bo) {
            List<ShopItemBo> list = shopItemResponse.getItemList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getItemId() == bo.getItemId()) {
                    list.remove(i);
                    break;
                }
            }
            setSelectionLayout(list.size());
            FirstCategoryLevelBo levelBo = bos.get(index);
            if (levelBo.getShowType() != 0) {
                FragmentSingleItemList itemList = getSingleFragment(index);
                itemList.notifyDataItemBo(bo);
            }
        }
    };
    //商品专场选中商品变化
    private ItemListSearchAdapter.SelectItemChangeListener changeItemListener = new ItemListSearchAdapter.SelectItemChangeListener() {
        // Status 0 removes the item through the popup and status 1 adds it. The badge is then read
        // from shopItemResponse's list, and any other status is ignored.
        @Override public void selectCheaned(int status, ShopItemBo bo) {
            switch (status) {
                case 0:
                    if (shopItemResponse != null && shopItemResponse.getItemList() != null) {
                        itemPopuwindow.delItemData(bo);
                        setSelectionLayout(shopItemResponse.getItemList().size());
                    }
                    break;
                case 1:
                    if (shopItemResponse != null && shopItemResponse.getItemList() != null) {
                        itemPopuwindow.addItemData(bo);
                        setSelectionLayout(shopItemResponse.getItemList().size());
                    }
                    break;
            }
        }
    };
    //品牌专场选中品牌变化
    private ItemListSearchAdapter.SelectBrandChangeListener changeBrandListener = new ItemListSearchAdapter.SelectBrandChangeListener() {
        // Brand counterpart: status 0 removes and status 1 adds through the brand popup, and the
        // count comes from shopBrandResponse.
        @Override public void selectCheaned(int status, ShopBrandBo bo) {
            switch (status) {
                case 0:
                    if (shopBrandResponse != null && shopBrandResponse.getBrandList() != null) {
                        brandPopuwindow.delBrandData(bo);
                        setSelectionLayout(shopBrandResponse.getBrandList().size());
                    }
                    break;
                case 1:
                    if (shopBrandResponse != null && shopBrandResponse.getBrandList() != null) {
                        brandPopuwindow.addBrandData(bo);
                        setSelectionLayout(shopBrandResponse.getBrandList().size());
                    }
                    break;
            }
        }
    };

    /**
     * 改变上拉箭头的状态
     *
     * @param firstItem
     */
    private void setTopStatus(int firstItem) {
        // The arrow appears once the first visible position passes 10: a value of 11 shows it and
        // 10 hides it.
        if (firstItem > 10) {
            topImg.setVisibility(View.VISIBLE);
        } else {
            topImg.setVisibility(View.GONE);
        }
    }

    /**
     * 已选择品牌
     */
    private void getShopBrandData() {
        // Fetches the selected brands with a logged-in request, stores them in the static field,
        // asks the current list page to refresh and updates the badge. A lost connection or a
        // failure leaves the previous value in place.
        if (ACT_NewItemList.this != null) {
            HttpHelper helper = new HttpHelper(ACT_NewItemList.this);
            helper.getLogin(URIConstants.getShopBrands(), new HttpHelper.CallBack() {
                @Override public void onSuccess(JSONObject obj) {
                    try {
                        ACT_NewItemList.shopBrandResponse = new Gson().fromJson(obj.toString(), GetShopBrandResponse.class);
                        int count = shopBrandResponse.getBrandList().size();
                        FirstCategoryLevelBo levelBo = bos.get(index);
                        if (levelBo.getShowType() != 0) {
                            FragmentSingleItemList itemList = getSingleFragment(index);
                            itemList.notifiBrandData();
                        }
                        setSelectionLayout(count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override public void onNotConnected() {

                }

                @Override public void onFailure(int errorCode, String errorMsg) {

                }
            });
        }
    }

    public static List<ShopItemBo> getShopItems() {
        // Gives a new empty list when nothing is loaded yet; getItemList itself may still return
        // null.
        return shopItemResponse != null ? shopItemResponse.getItemList() : new ArrayList<ShopItemBo>();
    }

    public static void setShopItems(GetShopItemResponse item) {
        // Replaces the shared selection that the badge and the item popup read.
        shopItemResponse = item;
    }

    public static List<ShopBrandBo> getShopBrands() {
        // Brand counterpart of getShopItems.
        return shopBrandResponse != null ? shopBrandResponse.getBrandList() : new ArrayList<ShopBrandBo>();
    }

    /**
     * 已选择的上架商品
     */
    private void getShopItemData() {
        // Fetches the selected items the same way as the brands, then refreshes the current list
        // page and the badge from the parsed list.
        if (ACT_NewItemList.this != null) {
            HttpHelper helper = new HttpHelper(ACT_NewItemList.this);
            helper.getLogin(URIConstants.getShopItems(), new HttpHelper.CallBack() {
                @Override public void onSuccess(JSONObject obj) {
                    try {
                        ACT_NewItemList.shopItemResponse = new Gson().fromJson(obj.toString(), GetShopItemResponse.class);
                        int count = shopItemResponse.getItemList().size();
                        FirstCategoryLevelBo levelBo = bos.get(index);
                        if (levelBo.getShowType() != 0 && levelBo.getShowType() != 4) {
                            FragmentSingleItemList itemList = getSingleFragment(index);
                            itemList.notifiBrandData();
                        }
                        setSelectionLayout(count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override public void onNotConnected() {

                }

                @Override public void onFailure(int errorCode, String errorMsg) {

                }
            });
        }
    }

    @Override public void onClick(View v) {
        // Search passes type 1 or 2 straight through, and a type 4 page searches items. The sort
        // popup needs the category data and is created once. The badge pushes the full selection
        // into the popup matching type and shows it anchored at the badge.
        switch (v.getId()) {
            case R.id.itemlist_search_edit:    // 搜索
                if (type == 1 || type == 2) {
                    Intent intent = new Intent(this, ACT_ItemListSerach.class);
                    intent.putExtra("searchType", type);
                    startActivity(intent);
                } else if (type == 4) {
                    Intent intent = new Intent(this, ACT_ItemListSerach.class);
                    intent.putExtra("searchType", 1);
                    startActivity(intent);
                }
                break;
            case R.id.itemlist_sort_text:      // 进入排序
                if (response != null) {
                    if (popuWindow == null) {
                        popuWindow = new SortPopuWindow(this, changeIterface);
                    }
                    popuWindow.show(v);
                }
                break;
            case R.id.itemlist_selection_layout:  //传递数据到弹框中
                if (type == 1 && itemPopuwindow != null && shopItemResponse != null && shopItemResponse.getItemList() != null) {
                    itemPopuwindow.addItemsData(shopItemResponse.getItemList());
                    itemPopuwindow.showItemLayout(selectionLayout);
                }
                if (type == 2 && brandPopuwindow != null && shopBrandResponse != null && shopBrandResponse.getBrandList() != null) {
                    brandPopuwindow.addBrandsData(shopBrandResponse.getBrandList());
                    brandPopuwindow.showBrandLayout(selectionLayout);
                }
                break;
            default:
                break;
        }
    }

    private SortPopuWindow.SelectedChangeIterface changeIterface = new SortPopuWindow.SelectedChangeIterface() {
        // Stores the chosen sort, which later page loads also use, and reloads the current list
        // page with it.
        @Override public void selectedChange(String changeStr) {
            sortName = changeStr;
            FirstCategoryLevelBo levelBo = bos.get(index);
            if (levelBo.getShowType() != 0) {
                FragmentSingleItemList itemList = getSingleFragment(index);
                itemList.getData(sortName);
            }
        }
    };

    /**
     * 标签适配器
     */
    class ScrollingTabsAdapter implements TabsAdapter {
        /**
         * Inflates a fresh tab view for each position, labelled with parentLevelName; positions
         * past the list keep the layout's default text. It keeps the activity's bos reference, so
         * later refills show up.
         */
        private Activity mContext;
        private List<FirstCategoryLevelBo> bos;

        public ScrollingTabsAdapter(Activity ctx, List<FirstCategoryLevelBo> bos) {
            mContext = ctx;
            this.bos = bos;
        }

        @Override public View getView(int position) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.itemlist_catorage_item, null);
            TextView categoryName = (TextView) v.findViewById(R.id.category_name_text);
            try {
                if (position < bos.size()) {
                    categoryName.setText(bos.get(position).getParentLevelName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
        }
    }

    class ItemListAdapter extends FragmentPagerAdapter {
        /**
         * Serves the fragments built in brandingCategory by position, and reports 0 pages for a
         * null list.
         */
        private List<Fragment> list;

        public ItemListAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override public int getCount() {
            return list == null ? 0 : list.size();
        }
    }

    //标签滚动监听
    class CategoryOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override public void onPageScrollStateChanged(int state) {
        }

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The first call while index is still -1 records the page, sets type, the sort button,
            // the hint and OPERATIONCATEGORYID, and loads that page. Later calls only re-check the
            // badge.
            if (index == -1) {
                index = position;
                type = bos.get(position).getShowType();
                if (type == 1) {
                    sortText.setVisibility(View.VISIBLE);
                    searchEdit.setHint(getString(R.string.itemlist_serach_item_hint_msg));
                }
                if (type == 2) {
                    sortText.setVisibility(View.INVISIBLE);
                    searchEdit.setHint(getString(R.string.itemlist_serach_brand_hint_msg));
                }
                FirstCategoryLevelBo levelBo = bos.get(position);
                OPERATIONCATEGORYID = String.valueOf(levelBo.getParentLevelId());
                if (levelBo.getShowType() == 4) {
                    FragmentActivitySession itemList = getFragment(index);
                    itemList.getData(false);
                } else {
                    FragmentSingleItemList fragment = getSingleFragment(position);
                    if (fragment != null) { fragment.getData(sortName); }
                }
            }
            setSelectionShow();
        }

        @Override public void onPageSelected(int position) {
            // Records the page and its category id, loads it and restores the arrow from the
            // fragment's remembered first item. It then highlights the tab and sets up the popup,
            // sort button and hint by showType; other showTypes zero the badge and hide the sort
            // button.
            index = position;
            FirstCategoryLevelBo levelBo = bos.get(position);
            OPERATIONCATEGORYID = String.valueOf(levelBo.getParentLevelId());
            if (levelBo.getShowType() == 4) {
                FragmentActivitySession itemList = getFragment(index);
                itemList.getData(false);
            } else {
                FragmentSingleItemList itemList = getSingleFragment(index);
                if (itemList != null) {
                    itemList.getData(sortName);
                    setTopStatus(itemList.getOldFirst());
                }
            }
            scrollingTabs.selectTab(position);
            FirstCategoryLevelBo bo = bos.get(position);
            type = bo.getShowType();
            if (bo.getShowType() == 1) {
                initPopuwindow();
                sortText.setVisibility(View.VISIBLE);
                searchEdit.setHint(getString(R.string.itemlist_serach_item_hint_msg));
            } else if (bo.getShowType() == 2) {
                sortText.setVisibility(View.INVISIBLE);
                initBrandPopuwindow();
                searchEdit.setHint(getString(R.string.itemlist_serach_brand_hint_msg));
            } else {
                setSelectionLayout(0);
                sortText.setVisibility(View.INVISIBLE);
            }
            setSelectionShow();
        }
    }

    /**
     * Fragments report their first visible item position through this interface.
     */
    public interface OnScrollInterface {
        void onScrollDirectionChanged(int firstItem);
    }

    /**
     * 监听列表滚动状态
     */
    class ItemListOnScrollListener implements OnScrollInterface {
        @Override public void onScrollDirectionChanged(int firstItem) {
            // Forwards the position to setTopStatus.
            setTopStatus(firstItem);
        }
    }

    private void setSelectionShow() {
        // Reads the pager's current item rather than index, so it works before index is set. A
        // showType 4 page hides the badge but keeps its space.
        try {
            if (bos.size() != 0) {
                int index = contentPager.getCurrentItem();
                if (bos.get(index).getShowType() == 4) {
                    selectionLayout.setVisibility(View.INVISIBLE);
                } else {
                    selectionLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
