/*
 * Resolves data-binding classes for sixteen layouts in this package. A layout resource id is
 * turned into a small index through layoutCodes, and the view's root tag is checked against one
 * expected string before the matching binding class is built. getLayoutId goes the other way, from
 * a tag string to a layout id, and convertBrIdToString turns a numeric binding-variable id into
 * its name through InnerBrLookup. collectDependencies gives the framework thirteen more mappers.
 * All tables are static and filled in static initializers, so they are complete before any method
 * reads them, and after that they are only read.
 */
package com.obleto.prirarix.item;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.item.databinding.HomeLiveBindingImpl;
import com.obleto.prirarix.item.databinding.HotStyleItemBindingImpl;
import com.obleto.prirarix.item.databinding.HomeLiveItemBindingImpl;
import com.obleto.prirarix.item.databinding.ItemSpikeItemBindingImpl;
import com.obleto.prirarix.item.databinding.ItemToolbarBindingImpl;
import com.obleto.prirarix.item.databinding.PersonalizedCardBindingImpl;
import com.obleto.prirarix.item.databinding.PersonalizedCardItemBindingImpl;
import com.obleto.prirarix.item.databinding.RecommendationStoreItemBindingImpl;
import com.obleto.prirarix.item.databinding.SelfShopDetailBindingImpl;
import com.obleto.prirarix.item.databinding.SelfShopLiveBindingImpl;
import com.obleto.prirarix.item.databinding.SimilarGoodsBindingImpl;
import com.obleto.prirarix.item.databinding.TabCtaBindingImpl;
import com.obleto.prirarix.item.databinding.TabItemFragmentBindingImpl;
import com.obleto.prirarix.item.databinding.TabPitItemBindingImpl;
import com.obleto.prirarix.item.databinding.TodayHotStyleBindingImpl;
import com.obleto.prirarix.item.databinding.YjItemSubToolbarLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    // Maps layout resource ids to the local binding index used in getDataBinder.
    public static final SparseIntArray layoutCodes = new SparseIntArray(14);
    static {
        // Indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
        // getDataBinder treats 0 as "not a layout of this package". Each index must have a case in
        // the switch in getDataBinder. Adding a layout therefore takes a put here, a new case
        // there, and a matching entry in InnerLayoutIdLookup.
        layoutCodes.put(R.layout.yj_item_base_tool_bar_layout, 1);
        layoutCodes.put(R.layout.yj_item_home_live_item_layout, 2);
        layoutCodes.put(R.layout.yj_item_home_live_layout, 3);
        layoutCodes.put(R.layout.yj_item_personalized_card_layout, 4);
        layoutCodes.put(R.layout.yj_item_personalized_recommend_item_layout, 5);
        layoutCodes.put(R.layout.yj_item_self_shop_detail_layout, 6);
        layoutCodes.put(R.layout.yj_item_self_shop_live_layout, 7);
        layoutCodes.put(R.layout.yj_item_similar_goods_adapter_layout, 8);
        layoutCodes.put(R.layout.yj_item_spike_item_layout, 9);
        layoutCodes.put(R.layout.yj_item_sub_toolbar_layout, 10);
        layoutCodes.put(R.layout.yj_item_tab_cta_layout, 11);
        layoutCodes.put(R.layout.yj_item_tab_item_fragment_layout, 12);
        layoutCodes.put(R.layout.yj_item_tab_item_pit_item_layout, 13);
        layoutCodes.put(R.layout.yj_item_tab_recommendation_store_item_layout, 14);
        layoutCodes.put(R.layout.yj_item_today_hot_style_layout, 15);
        layoutCodes.put(R.layout.yj_item_today_hot_style_item_layout, 16);
    }
    /**
     * Each call builds a new list holding new instances of the thirteen mappers below. Nothing is
     * cached, and the initial capacity equals that count.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.prirarix.utils.DataBinderMapperImpl());
        result.add(new com.prirarix.yunjibase.DataBinderMapperImpl());
        result.add(new com.prirarix.yunjicore.DataBinderMapperImpl());
        result.add(new com.video.mrecord.DataBinderMapperImpl());
        result.add(new com.obleto.found.DataBinderMapperImpl());
        result.add(new com.obleto.foundlib.DataBinderMapperImpl());
        result.add(new com.obleto.prirarix.album.DataBinderMapperImpl());
        result.add(new com.obleto.prirarix.personalized.DataBinderMapperImpl());
        result.add(new com.obleto.prirarix.yjpush.DataBinderMapperImpl());
        result.add(new com.obleto.report.DataBinderMapperImpl());
        result.add(new me.imid.swipebacklayout.lib.DataBinderMapperImpl());
        result.add(new pub.devrel.easypermissions.DataBinderMapperImpl());
        return result;
    }
    /**
     * Every case in the switch either returns or throws, so a null result means only that layoutId
     * is not in layoutCodes. For example, R.layout.yj_item_home_live_layout maps to 3. The view's
     * tag must then equal "layout/yj_item_home_live_layout_0", and a HomeLiveBindingImpl is
     * returned. An unknown layout id gives 0, and the method returns null without reading the tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to belong here. A view from a layout
            // outside this table is never checked for a tag.
            final Object tag = view.getTag();
            if(tag == null) {
                // A null tag fails here, before any string comparison. So a missing tag and a
                // wrong tag raise different exception types.
                throw new RuntimeException("view must have a tag");
            }
            // Each case calls equals on the constant string, so a tag of another type or spelling
            // falls through to the IllegalArgumentException. That message names the expected
            // layout and echoes the tag received. The cases cover exactly the indices 1 to 16 that
            // layoutCodes holds.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/yj_item_base_tool_bar_layout_0".equals(tag)) {
                        return new ItemToolbarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_base_tool_bar_layout is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/yj_item_home_live_item_layout_0".equals(tag)) {
                        return new HomeLiveItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_home_live_item_layout is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/yj_item_home_live_layout_0".equals(tag)) {
                        return new HomeLiveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_home_live_layout is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/yj_item_personalized_card_layout_0".equals(tag)) {
                        return new PersonalizedCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_personalized_card_layout is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/yj_item_personalized_recommend_item_layout_0".equals(tag)) {
                        return new PersonalizedCardItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_personalized_recommend_item_layout is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/yj_item_self_shop_detail_layout_0".equals(tag)) {
                        return new SelfShopDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_self_shop_detail_layout is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/yj_item_self_shop_live_layout_0".equals(tag)) {
                        return new SelfShopLiveBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_self_shop_live_layout is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/yj_item_similar_goods_adapter_layout_0".equals(tag)) {
                        return new SimilarGoodsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_similar_goods_adapter_layout is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/yj_item_spike_item_layout_0".equals(tag)) {
                        return new ItemSpikeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_spike_item_layout is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/yj_item_sub_toolbar_layout_0".equals(tag)) {
                        return new YjItemSubToolbarLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_sub_toolbar_layout is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/yj_item_tab_cta_layout_0".equals(tag)) {
                        return new TabCtaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_tab_cta_layout is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/yj_item_tab_item_fragment_layout_0".equals(tag)) {
                        return new TabItemFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_tab_item_fragment_layout is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/yj_item_tab_item_pit_item_layout_0".equals(tag)) {
                        return new TabPitItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_tab_item_pit_item_layout is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/yj_item_tab_recommendation_store_item_layout_0".equals(tag)) {
                        return new RecommendationStoreItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_tab_recommendation_store_item_layout is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/yj_item_today_hot_style_layout_0".equals(tag)) {
                        return new TodayHotStyleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_today_hot_style_layout is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/yj_item_today_hot_style_item_layout_0".equals(tag)) {
                        return new HotStyleItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for yj_item_today_hot_style_item_layout is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for a layout id absent from layoutCodes. The caller gets null instead of an
        // exception.
        return null;
    }

    /**
     * The array form returns null for a null or empty array, and also returns null for every other
     * input once the check below passes. It throws only when layoutId is one of the sixteen and
     * views[0] has no tag. No element after the first is examined.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The keys are the same tag strings that getDataBinder compares against. The values are
        // the same sixteen layout ids that layoutCodes holds.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A tag that is not a key gives null from the map, and that becomes 0, the same "unknown"
        // value layoutCodes uses. A hit is unboxed to the int layout id. For example,
        // "layout/yj_item_tab_cta_layout_0" gives R.layout.yj_item_tab_cta_layout.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * SparseArray.get returns null for a key that was never put, so any id outside 0 to 90 yields
     * null rather than an exception. For example, 43 gives "item", 0 gives "_all", and 91 gives
     * null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Ninety-one names keyed by the consecutive ids 0 to 90, with no gaps. An id's meaning is
     * fixed only by its position here, so inserting a name in the middle would shift every later
     * id.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(91);
        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "albumName");
            sKeys.put(2, "anchor");
            sKeys.put(3, "bo");
            sKeys.put(4, "clickListener");
            sKeys.put(5, "columnDetailBo");
            sKeys.put(6, "columnItemBo");
            sKeys.put(7, "commentBo");
            sKeys.put(8, "commentCount");
            sKeys.put(9, "commentFromPage");
            sKeys.put(10, "communityBo");
            sKeys.put(11, "communityDetailBo");
            sKeys.put(12, "communityName");
            sKeys.put(13, "countdown");
            sKeys.put(14, "createDialog");
            sKeys.put(15, "dialog");
            sKeys.put(16, "dialogTitle");
            sKeys.put(17, "downloadVideo");
            sKeys.put(18, "favoriteStoreStatus");
            sKeys.put(19, "foundFriendModel");
            sKeys.put(20, "hasFocus");
            sKeys.put(21, "hideAllWidget");
            sKeys.put(22, "homeLiveBo");
            sKeys.put(23, "hotLabelListBo");
            sKeys.put(24, "ifCountdown");
            sKeys.put(25, "ifFinish");
            sKeys.put(26, "imgUrl");
            sKeys.put(27, "index");
            sKeys.put(28, "isFirstComment");
            sKeys.put(29, "isFirstItem");
            sKeys.put(30, "isFirstSubComment");
            sKeys.put(31, "isFocused");
            sKeys.put(32, "isHide");
            sKeys.put(33, "isLastComment");
            sKeys.put(34, "isLastItem");
            sKeys.put(35, "isNewFreshRank");
            sKeys.put(36, "isPraise");
            sKeys.put(37, "isShowDeleteBtn");
            sKeys.put(38, "isShowDrawable");
            sKeys.put(39, "isShowLine");
            sKeys.put(40, "isShowMoreBtn");
            sKeys.put(41, "isShowSearchResult");
            sKeys.put(42, "isWhiteStyle");
            sKeys.put(43, "item");
            sKeys.put(44, "itemBo");
            sKeys.put(45, "labelBo");
            sKeys.put(46, "listener");
            sKeys.put(47, "mainFoundFriendModel");
            sKeys.put(48, "memberTotalCount");
            sKeys.put(49, "model");
            sKeys.put(50, "musicHeadDetailBo");
            sKeys.put(51, "musicStatus");
            sKeys.put(52, "nickNameListener");
            sKeys.put(53, "onlineNumber");
            sKeys.put(54, "people");
            sKeys.put(55, "personalizedBo");
            sKeys.put(56, "personalizedCardBo");
            sKeys.put(57, "playing");
            sKeys.put(58, "praise");
            sKeys.put(59, "praiseCount");
            sKeys.put(60, "recDesc");
            sKeys.put(61, "remainingStr");
            sKeys.put(62, "remindDAO");
            sKeys.put(63, "repliedCount");
            sKeys.put(64, "searchRvAdapter");
            sKeys.put(65, "searchRvLayoutManager");
            sKeys.put(66, "secondaryBo");
            sKeys.put(67, "selected");
            sKeys.put(68, "share");
            sKeys.put(69, "showCountDown");
            sKeys.put(70, "similarBo");
            sKeys.put(71, "statusbarHeight");
            sKeys.put(72, "storeBo");
            sKeys.put(73, "tabCtabo");
            sKeys.put(74, "tabPitItemBo");
            sKeys.put(75, "timeSelectionBo");
            sKeys.put(76, "title");
            sKeys.put(77, "totalCount");
            sKeys.put(78, "type");
            sKeys.put(79, "userSearchBo");
            sKeys.put(80, "videoBo");
            sKeys.put(81, "videoModel");
            sKeys.put(82, "voteBo");
            sKeys.put(83, "voteCountDown");
            sKeys.put(84, "voteInfo");
            sKeys.put(85, "voteItem");
            sKeys.put(86, "voteItemBo");
            sKeys.put(87, "votePartakeCount");
            sKeys.put(88, "voteTime");
            sKeys.put(89, "voteTimeStr");
            sKeys.put(90, "voteTitle");
        }
    }

    /**
     * Every key must match, character for character, a string compared in getDataBinder. Otherwise
     * getLayoutId returns a layout id whose tag getDataBinder then rejects, or returns 0 for a tag
     * getDataBinder accepts. The map is filled once and only read after that.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);
        static {
            sKeys.put("layout/yj_item_base_tool_bar_layout_0", R.layout.yj_item_base_tool_bar_layout);
            sKeys.put("layout/yj_item_home_live_item_layout_0", R.layout.yj_item_home_live_item_layout);
            sKeys.put("layout/yj_item_home_live_layout_0", R.layout.yj_item_home_live_layout);
            sKeys.put("layout/yj_item_personalized_card_layout_0", R.layout.yj_item_personalized_card_layout);
            sKeys.put("layout/yj_item_personalized_recommend_item_layout_0", R.layout.yj_item_personalized_recommend_item_layout);
            sKeys.put("layout/yj_item_self_shop_detail_layout_0", R.layout.yj_item_self_shop_detail_layout);
            sKeys.put("layout/yj_item_self_shop_live_layout_0", R.layout.yj_item_self_shop_live_layout);
            sKeys.put("layout/yj_item_similar_goods_adapter_layout_0", R.layout.yj_item_similar_goods_adapter_layout);
            sKeys.put("layout/yj_item_spike_item_layout_0", R.layout.yj_item_spike_item_layout);
            sKeys.put("layout/yj_item_sub_toolbar_layout_0", R.layout.yj_item_sub_toolbar_layout);
            sKeys.put("layout/yj_item_tab_cta_layout_0", R.layout.yj_item_tab_cta_layout);
            sKeys.put("layout/yj_item_tab_item_fragment_layout_0", R.layout.yj_item_tab_item_fragment_layout);
            sKeys.put("layout/yj_item_tab_item_pit_item_layout_0", R.layout.yj_item_tab_item_pit_item_layout);
            sKeys.put("layout/yj_item_tab_recommendation_store_item_layout_0", R.layout.yj_item_tab_recommendation_store_item_layout);
            sKeys.put("layout/yj_item_today_hot_style_layout_0", R.layout.yj_item_today_hot_style_layout);
            sKeys.put("layout/yj_item_today_hot_style_item_layout_0", R.layout.yj_item_today_hot_style_item_layout);
        }
    }

}
