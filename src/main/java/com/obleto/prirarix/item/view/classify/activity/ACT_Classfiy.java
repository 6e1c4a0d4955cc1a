/*
 * Loads the brand house's category list off the main thread and shows it as rows in listview, with
 * one row selected at a time. initView builds the adapter over the categories list and starts the
 * load. The load and selectCategory both change that same list in place and then call
 * notifyDataSetChanged, so the adapter never needs a new list. The pending request is kept in a
 * CompositeDisposable that onDestroy disposes, so a late reply cannot touch the adapter after the
 * screen is gone.
 */
package com.obleto.prirarix.item.view.classify.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.model.entitys.BrandHouseCategoryBo;
import com.obleto.prirarix.item.model.entitys.StringBlooenBo;
import com.obleto.prirarix.item.view.classify.adapter.ClassAdapter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The category screen of the route "/item/classfiy" (missing in the first commit; written from its
 * route and its ButterKnife binding, with only the members these name): its category list shows the
 * brand house's categories through ClassAdapter, loaded as ClassifyMoreActivity loads its tabs, the
 * first selected and a tapped one selected instead; its search field opens the goods search and its
 * back button closes it.
 */
@Route(path = "/item/classfiy")
public class ACT_Classfiy extends YJSwipeBackActivity {
    public ListView listview;
    public EditText et_search;
    public NestedScrollView nested_scroll;
    public RecyclerView recycler;
    public NestedScrollView nested_scroll2;
    public RecyclerView recycler2;
    public LinearLayout mContainer;
    public TwinklingRefreshLayout mRefreshLayout;
    public TwinklingRefreshLayout mRefreshLayout2;
    /**
     * Kept as one list instance for the screen's life: it is cleared and refilled, never
     * reassigned.
     */
    public List<StringBlooenBo> categories = new ArrayList<>();
    public ClassAdapter adapter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_classfiy;
    }

    @Override
    public void initView() {
        // listview must already be set when initView runs, since both the adapter and setAdapter
        // use it.
        adapter = new ClassAdapter(listview, categories);
        adapter.setOnItemClickListener(this::selectCategory);
        listview.setAdapter(adapter);
        loadCategories();
    }

    public void loadCategories() {
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the list and adapter may be changed; a failure is only printed and leaves the previous
        // rows shown.
        disposables.add(Observable.create((ObservableOnSubscribe<BrandHouseCategoryBo>) emitter ->
                        YJApiNetTools.getInstance().getAsync(Constants.getBrandHouseCategoryListUrl(), emitter, BrandHouseCategoryBo.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bo -> {
                    categories.clear();
                    for (BrandHouseCategoryBo.HouseCategoryBo category : bo.getData()) {
                        StringBlooenBo row = new StringBlooenBo();
                        row.setName(category.getCategoryLevelName());
                        // The list was just cleared, so only the first row added is selected: for
                        // categories A, B, C, A gets true and B and C get false.
                        row.setIstrue(categories.isEmpty());
                        categories.add(row);
                    }
                    adapter.notifyDataSetChanged();
                }, Throwable::printStackTrace));
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy drops a reply still in flight.
        disposables.dispose();
        super.onDestroy();
    }

    public void selectCategory(int index) {
        for (int i = 0; i < categories.size(); i++) {
            // Exactly one row ends up selected when index is in range; an index outside it clears
            // every row.
            categories.get(i).setIstrue(i == index);
        }
        adapter.notifyDataSetChanged();
    }

    public void onClick(View v) {
        // Ids other than these two are ignored.
        if (v.getId() == R.id.search_edit) {
            ACTLaunch.getInstance().openGlobalSearchWithKeyword(null);
        } else if (v.getId() == R.id.public_back_layout) {
            finish();
        }
    }
}
