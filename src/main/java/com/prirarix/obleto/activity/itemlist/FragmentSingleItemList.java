/*
 * Shows one first-level category as a paged pull-to-refresh list. Show type 1 lists items, with a
 * header of sub-categories that narrows the list; show type 2 lists brands; any other show type
 * only shows an empty-category message. The host must call setLevelBo and the listener setters
 * before the activity is created, because init reads them once to configure the adapter and
 * header. Paging state (page index, page size, category ids and sort order) is shared by the
 * refresh listener, the sub-category header and getData, and each of them builds the request URL
 * from it. Responses are parsed with Gson and appended to lists that the adapter reads directly,
 * so each change is followed by notifyDataSetChanged.
 */
package com.prirarix.obleto.activity.itemlist;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.AllBrandsResponse;
import com.prirarix.obleto.bo.AllItemsResponse;
import com.prirarix.obleto.bo.BrandBo;
import com.prirarix.obleto.bo.CategoryLevelBo;
import com.prirarix.obleto.bo.FirstCategoryLevelBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.prirarix.obleto.bo.ShopBrandBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.CategoryHeadView;
import com.prirarix.obleto.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragmentSingleItemList extends Fragment {
    /**
     * Last parsed item page. Null means no page has been loaded yet, which makes getData request
     * one instead of just redrawing.
     */
    private AllItemsResponse itemsResponse;
    /**
     * Plays the same role as itemsResponse, but for the brand list.
     */
    private AllBrandsResponse brandsResponse;
    private View view;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private CustomListView itemListView;
    private FirstCategoryLevelBo levelBo;
    private String getItemDataUrl = "https://api.shop.example/shopapp/app/listItemByCategoryLevel.json";
    private String getBrandDataUrl = "https://api.shop.example/shopapp/app/fetchBrands.json";
    /**
     * Index of the next page to request; it starts at 0 and moves up after successful loads.
     */
    private int pageIndex = 0;
    private int pageSize = 5;
    /**
     * Selected sub-category id. 0 means none is selected, and clearCategory2 relies on that to do
     * nothing.
     */
    private int category2 = 0;
    /**
     * Taken from the level's parent id in setLevelBo; it stays 0 when no level is given.
     */
    private int category1 = 0;
    /**
     * Sort order sent as orderType. getData compares the requested order with it to decide whether
     * to reload from the first page.
     */
    private String sortStr = "";
    private List<ItemBo> itemBos;
    private List<BrandBo> brandBos;
    private ItemListSearchAdapter adapter;
    private ItemListSearchAdapter.SelectItemChangeListener changeItemListener;
    private ItemListSearchAdapter.SelectBrandChangeListener changeBrandListener;
    private CategoryHeadView headView;
    private ACT_NewItemList.OnScrollInterface scrollInterface;
    /**
     * First visible position last reported by the list's scroll listener.
     */
    private int oldFirst;
    /**
     * Loading more keeps pageIndex and appends. Pull-down resets pageIndex to 0 and passes isDown,
     * so the old rows are replaced once the response arrives. The brand URL carries only paging,
     * with no category or sort.
     */
    private CustomListView.OnRefreshListener listener=new CustomListView.OnRefreshListener() {
        @Override
        public void onLoadingMore() {
            if (levelBo.getShowType()==1){
                getItemData(false,getItemDataUrl+"?pageIndex="+pageIndex+"&pageSize="+pageSize+"&categoryLevelId1="+category1+"&categoryLevelId2="+category2+"&orderType="+sortStr);
            }else if (levelBo.getShowType()==2){
                getBrandData(false,getBrandDataUrl+"?pageIndex="+pageIndex+"&pageSize="+pageSize);
            }
        }

        @Override
        public void onDownPullRefresh() {
            pageIndex=0;
            if (levelBo.getShowType()==1){
                getItemData(true,getItemDataUrl+"?pageIndex="+pageIndex+"&pageSize="+pageSize+"&categoryLevelId1="+category1+"&categoryLevelId2="+category2+"&orderType="+sortStr);
            }else if (levelBo.getShowType()==2){
                getBrandData(true,getBrandDataUrl+"?pageIndex="+pageIndex+"&pageSize="+pageSize);
            }
        }
    };
    CategoryHeadView.CategorySecondaryInterface secondaryInterface=new CategoryHeadView.CategorySecondaryInterface() {
        @Override
        public void secondaryOnClick(CategoryLevelBo levelBo) {
            // Clicking the sub-category that is already selected does nothing. Otherwise the list
            // is emptied and page 0 of the new sub-category is requested at once. The parameter
            // shadows the field, hence the qualified FragmentSingleItemList.this.levelBo.
            if (category2!=levelBo.getCategoryLevelId()) {
                category2 = levelBo.getCategoryLevelId();

                if (FragmentSingleItemList.this.levelBo.getShowType() == 1) {
                    pageIndex = 0;
                    pageSize = 5;
                    itemBos.clear();
                    adapter.notifyDataSetChanged();
                    itemListView.loading();
                    getItemData(true, getItemDataUrl + "?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&categoryLevelId1=" + category1 + "&categoryLevelId2=" + category2 + "&orderType=" + sortStr);
                }
            }

        }
    };

    /**
     * A null level is replaced by an empty FirstCategoryLevelBo, so later getShowType() calls need
     * no null check; category1 then keeps its previous value.
     */
    public void setLevelBo(FirstCategoryLevelBo levelBo){
        this.levelBo=levelBo;
        if (levelBo!=null) {
            category1=levelBo.getParentLevelId();
        }else {
            this.levelBo=new FirstCategoryLevelBo();
        }
    }

    public void setScrollInterface(ACT_NewItemList.OnScrollInterface scrollInterface) {
        this.scrollInterface = scrollInterface;
    }

    /**
     * Does nothing unless a sub-category is selected and a level is set. It returns to the first
     * page, drops the cached response so getData fetches again, resets the header, and reloads
     * with the given sort order. If model differs from sortStr, getData takes its reset path and
     * reloads with isDown true; otherwise it loads page 0 with isDown false into the list that was
     * just cleared.
     */
    public void clearCategory2(String model){
        if (category2!=0&&levelBo!=null){
            category2=0;
            pageIndex=0;
            if(levelBo.getShowType()==2) {
                brandsResponse=null;
                brandBos.clear();
            }else if(levelBo.getShowType()==1) {
                itemsResponse=null;
               itemBos.clear();
            }
            headView.initView();
            adapter.notifyDataSetChanged();
            itemListView.loading();
            getData(model);
        }
    }


    public void setChangeBrandListener(ItemListSearchAdapter.SelectBrandChangeListener changeBrandListener) {
        this.changeBrandListener = changeBrandListener;
    }

    public void setChangeItemListener(ItemListSearchAdapter.SelectItemChangeListener changeItemListener) {
        this.changeItemListener = changeItemListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance, and with it its lists and paging fields, is kept across
        // configuration changes; only the view is recreated.
        setRetainInstance(true);

    }

    public int getOldFirst() {
        return oldFirst;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lists must exist before init(), which hands them to the adapter; they are created
        // once and kept across configuration changes.
        if (itemBos == null) {
            itemBos = new ArrayList<>();
        }
        if (brandBos == null) {
            brandBos = new ArrayList<>();
        }
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated each time, so init has to bind the views again after every
        // recreation.
        view = inflater.inflate(R.layout.fragment_itemlist, null);
        return view;
    }

    private void init() {
        // Nothing is set up without an activity, a level and an inflated view, so setLevelBo has
        // to be called first. No data is requested here; loading starts from getData or from the
        // list's refresh listener.
        if (getActivity()==null||levelBo==null||view==null){
            return;
        }
        emptyLayout= (RelativeLayout) view.findViewById(R.id.empty_itemlist_layout);
        emptyText= (TextView) view.findViewById(R.id.empty_itemlist_text);
        itemListView= (CustomListView) view.findViewById(R.id.channel_items_listview);
        adapter=new ItemListSearchAdapter(getActivity(),levelBo.getShowType());
        // Show type 2 gets a white page with no dividers, show type 1 keeps the divider drawable
        // at zero height, and any other type hides the list and shows the empty-category message.
        if (levelBo.getShowType()==2) {
            getView().setBackgroundResource(R.color.white);
            itemListView.setDividerHeight(0);
            itemListView.setDivider(null);
            showSecondaryImg();
        }else if (levelBo.getShowType()==1) {
            itemListView.setDividerHeight(0);
            showSecondaryImg();
        }else {
            itemListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.itemlist_empty_category_msg));
            Drawable drawable=getActivity().getResources().getDrawable(R.drawable.wating);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set here to
            // its own minimum size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            emptyText.setCompoundDrawables(null,drawable,null,null);
        }
        itemListView.setScrollListener(new CustomListView.onScrollListener() {
            @Override
            public void onScrollChange(int position) {
                // The position is stored for getOldFirst before being passed on, so the host can
                // read the last position later.
                oldFirst = position;
                if (scrollInterface!=null){
                    scrollInterface.onScrollDirectionChanged(position);
                }
            }
        });
    }

    public void scrollTop() {
        if (itemListView!=null) {
            itemListView.setSelection(0);
        }
    }

    public void notifiBrandData() {
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void notifiItemData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the selected flag on every brand in the adapter whose id matches, then redraws the
     * list.
     */
    public void notifyDataBrandBo(ShopBrandBo brandBo) {
        List<BrandBo> bos=adapter.getBrandBos();
        for (int i=0;i<bos.size();i++){
            BrandBo bo=bos.get(i);
            if (bo.getBrandId()==brandBo.getBrandId()){
                bo.setSelected(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Works like notifyDataBrandBo, but matches on item id in the adapter's item list.
     */
    public void notifyDataItemBo(ShopItemBo shopItemBo) {
        List<ItemBo> bos=adapter.getItemBos();
        for (int i=0;i<bos.size();i++){
            ItemBo bo=bos.get(i);
            if (bo.getItemId()==shopItemBo.getItemId()){
                bo.setSelected(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Attaches the refresh listener and gives the adapter the retained list for the show type. For
     * items, the header is built from the level's sub-category list and attached to the list
     * before the adapter is set.
     */
    private void showSecondaryImg(){
        if (levelBo!=null){
            itemListView.setRefreshListener(listener);
            if (levelBo.getShowType()==2){
                adapter.setBrandChangeListener(changeBrandListener);
                adapter.setBrandBos(brandBos);
                itemListView.setAdapter(adapter);
            }else if (levelBo.getShowType()==1){
                adapter.setItemChangeListener(changeItemListener);
                List<CategoryLevelBo> bos=levelBo.getSubCategoryList();
                adapter.setItemBos(itemBos);
                headView =new CategoryHeadView(getActivity(),bos,secondaryInterface);
                headView.headView(itemListView);
                itemListView.setAdapter(adapter);
            }
        }
    }

    /**
     * When model equals sortStr, the reset path is skipped: with itemsResponse null, page 0 is
     * requested without clearing, and otherwise the list is only redrawn. A new model on an item
     * list clears the rows, reloads page 0 with isDown true, and returns. Brand lists record the
     * new order but never send it; they fetch when nothing is cached and redraw otherwise.
     */
    public void getData(String model){
        if (!sortStr.equals(model)){
            sortStr=model;
            if (levelBo.getShowType()==1){
                pageIndex = 0;
                pageSize = 5;
                itemBos.clear();
                adapter.notifyDataSetChanged();
                itemListView.loading();
                getItemData(true, getItemDataUrl + "?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&categoryLevelId1=" + category1 + "&categoryLevelId2=" + category2 + "&orderType=" + model);
                return;
            }

        }
        if (levelBo.getShowType()==1){
            if (itemsResponse==null) {
                getItemData(false, getItemDataUrl + "?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&categoryLevelId1=" + category1 + "&categoryLevelId2=" + category2 + "&orderType=" + model);
            }else {
                notifiItemData();
            }
        }else if (levelBo.getShowType()==2){
            if(brandsResponse==null){
                getBrandData(false,getBrandDataUrl+"?pageIndex="+pageIndex+"&pageSize="+pageSize);
            }else {
               notifiBrandData();
            }
        }
    }


    private void getBrandData(final boolean isDown, String url){
        // Requests are skipped when the fragment is detached, since HttpHelper is built from the
        // activity.
        if (getActivity()==null){
            return;
        }
        HttpHelper httpHelper=new HttpHelper(getActivity());
        httpHelper.getLogin(url, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // An empty response returns early without calling refreshComplet or againLoad.
                if (jsonObject==null||StringUtils.isEmpty(jsonObject.toString())){
                    return;
                }
                try {
                    brandsResponse=new Gson().fromJson(jsonObject.toString(),AllBrandsResponse.class);
                    // Rows are cleared only here, on success, so a pull-down keeps the old list on
                    // screen while the request runs.
                    if (isDown){
                        brandBos.clear();
                    }
                    // Unlike getItemData, the brand page index moves on after every parsed
                    // response, including an empty one.
                    pageIndex=pageIndex+1;
                    itemListView.refreshComplet();
                    if (brandsResponse!=null&&brandsResponse.getBrandList()!=null){
                        brandBos.addAll(brandsResponse.getBrandList());
                        adapter.notifyDataSetChanged();
                        itemListView.setTotalCount(brandsResponse.getTotalCount());
                    }
                    itemListView.getDataSuccessFootStatus(null, R.string.nomore_brand);
                }catch (Exception e){
                    // A parse or UI error puts the footer back into its retry state and shows a
                    // network-failure toast.
                    e.printStackTrace();
                    itemListView.againLoad();
                    CommonTools.showShortToast(getActivity(),getString(R.string.network_failure));
                }
            }

            @Override
            public void onNotConnected() {
                itemListView.againLoad();
            }

            @Override
            public void onFailure(int weCode, String result) {
                itemListView.againLoad();
            }
        });
    }

    private void getItemData(final boolean isDown, String url){
        if (getActivity()==null){
            return;
        }
        HttpHelper httpHelper=new HttpHelper(getActivity());
        httpHelper.getLogin(url, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject==null||StringUtils.isEmpty(jsonObject.toString())){
                    return;
                }
                try {
                    itemsResponse=new Gson().fromJson(jsonObject.toString(),AllItemsResponse.class);
                    if (isDown){
                        itemBos.clear();
                    }
                    itemListView.refreshComplet();
                    // The index moves on unless the server returned an empty list. At pageIndex 3,
                    // a page of 5 items sets it to 4, while an empty page leaves it at 3 so the
                    // next load asks for page 3 again. A missing response or list still moves it
                    // on.
                    if (itemsResponse==null||itemsResponse.getItemList()==null||itemsResponse.getItemList().size()>0){
                        pageIndex=pageIndex+1;
                    }
                    if (itemsResponse!=null&&itemsResponse.getItemList()!=null){
                        itemBos.addAll(itemsResponse.getItemList());
                        adapter.notifyDataSetChanged();
                        itemListView.setTotalCount(itemsResponse.getTotalCount());
                    }
                    itemListView.getDataSuccessFootStatus(null, R.string.nomore_good);
                }catch (Exception e){
                    e.printStackTrace();
                    itemListView.refreshComplet();
                    itemListView.againLoad();
                    CommonTools.showShortToast(getActivity(), getString(R.string.network_failure));
                }
            }

            @Override
            public void onNotConnected() {
                // Failures here call refreshComplet before againLoad, which the brand failure
                // callbacks do not do.
                itemListView.refreshComplet();
                itemListView.againLoad();
            }

            @Override
            public void onFailure(int weCode, String result) {
                itemListView.refreshComplet();
                itemListView.againLoad();
            }
        });
    }
}
