/*
 * Checks the empty-recommendation adapter's row count against a stub presenter whose tab and item
 * lists the test fills step by step. The count must be zero with no tabs, one with a tab and no
 * items, and zero again once an item arrives.
 */
package com.prirarix.obleto.activity.main.adapter;

import static org.junit.Assert.assertEquals;

import com.prirarix.obleto.activity.main.contract.IRecommendPresenter;
import com.prirarix.obleto.bo.MineRecItemBo;
import com.prirarix.obleto.bo.MineRecommendHolder;
import com.prirarix.obleto.bo.MineRecommendTabBo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The mine tab's "no recommendations" row: shown once the recommend tabs have come and their list
 * is empty, never before the tabs or beside items.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendEmptyAdapterTest {

    /**
     * The presenter returns both lists live, so adding to them changes what the adapter sees
     * without notifying it.
     */
    private final List<MineRecommendHolder> tabs = new ArrayList<>();
    private final List<MineRecItemBo> items = new ArrayList<>();

    private final IRecommendPresenter presenter = new IRecommendPresenter() {
        @Override public void loadRecommendPage(boolean isRefresh) { }
        @Override public List<MineRecommendHolder> getRecommendHolders() { return tabs; }
        @Override public void refreshRecommend() { }
        @Override public void setRecommendRefreshing(boolean refreshing) { }
        @Override public boolean isRecommendRefreshing() { return false; }
        @Override public List<MineRecItemBo> getRecommendItems() { return items; }
        @Override public String getRecommendTag() { return null; }
        @Override public boolean hasMoreRecommend() { return false; }
        @Override public String getRecommendTitle() { return null; }
        @Override public String getRecommendSubTitle() { return null; }
        // Follows the items list, so adding one item makes the recommendations non-empty.
        @Override public boolean isRecommendEmpty() { return items.isEmpty(); }
    };

    @Test
    public void emptyRowOnlyWhenTabsCameWithoutItems() {
        RecommendEmptyAdapter adapter = new RecommendEmptyAdapter(RuntimeEnvironment.getApplication(), presenter);
        // There are no tabs yet, so there is no row even though items is empty.
        assertEquals(0, adapter.getItemCount());

        tabs.add(new MineRecommendHolder(new MineRecommendTabBo(1, "为你推荐")));
        assertEquals(1, adapter.getItemCount());

        items.add(new MineRecItemBo());
        // The single tab is still there; the item alone removes the row.
        assertEquals(0, adapter.getItemCount());
    }
}
