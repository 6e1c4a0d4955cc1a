/*
 * Collects settings for a list fragment in public fields, which can be set directly or through
 * chainable setters that return this. buildArguments copies every field into a new Bundle under a
 * fixed string key and then copies extras over it. createFragment builds a fragment of the given
 * class through its no-argument constructor and attaches that Bundle. putInt2 and putString2 write
 * into extras, which getExtras creates on first use, so those values reach the fragment only
 * through buildArguments.
 */
package com.obleto.foundlib.builer;

import android.os.Bundle;

import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.RequestParam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseFragmentBuilder {


    public int emptyText = -1;//空数据文案，-1:未设置
    public int loadingStyle = 3;//加载框样式
    public int layoutManagerType;//布局类型
    public boolean needRefresh;//是否需要下拉刷新
    public boolean hasFixedSize;//fix视图大小
    public boolean needItemAnimation;//是否需要item增删动画
    public int preLoadNum;//滑到底部提前加载数目
    public boolean enabledEventBus;//true使用eventbus
    public  boolean canOverScrollDrag=true;//是否允许overscroll拖动特效
    public boolean showLoadMoreView=true;//是否显示加载更多view
    public Bundle extras;//fragment参数
    public String requestUrl;//列表请求url
    /**
     * Starts as a fresh RequestParam, so request_param holds an object rather than null unless
     * this field is reassigned.
     */
    public RequestParam requestParam = new RequestParam();//列表请求参数

    /**
     * This field has no setter here and is assigned directly, as are requestUrl, requestParam,
     * loadMoreBgColor, loadMoreStyle and refreshStyle.
     */
    public int errorTextId;//错误提示文字

    public int loadMoreBgColor;//加载更多栏背景色

    public int loadMoreStyle = 1;//加载更多view样式
    public int refreshStyle = 1;//刷新view样式

    /**
     * 创建fragment对象
     *
     * @param clazz fragment类.class
     * @param <T> should extends BaseYJFragment
     * @return 创建的fragment，创建失败时为null
     */
    @SuppressWarnings({"TryWithIdenticalCatches"})
    public <T extends BaseYJFragment> BaseYJFragment createFragment(Class<T> clazz) {
        // Left null when instantiation throws one of the two caught exceptions, which gives the
        // documented null return.
        BaseYJFragment fragment = null;
        try {
            // Needs an accessible no-argument constructor. Other exceptions thrown from that
            // constructor are not caught here and pass to the caller.
            fragment = (BaseYJFragment) clazz.newInstance();
            // Fields are read at this moment, so changes made to this builder after createFragment
            // returns do not reach this fragment.
            Bundle bundle = buildArguments();
            fragment.setArguments(bundle);

        } catch (final InstantiationException e) {
            e.printStackTrace();
        } catch (final IllegalAccessException e) {
            e.printStackTrace();
        }

        return fragment;
    }

    /**
     * The keys written here must match the ones the fragment reads. A new Bundle is made on every
     * call, so two calls give independent Bundles.
     */
    public Bundle buildArguments() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_need_refresh", needRefresh);
        bundle.putInt("layout_manager_type", layoutManagerType);
        bundle.putBoolean("has_fixed_size", hasFixedSize);
        bundle.putInt("empty_text", emptyText);
        bundle.putInt("pre_load_num", preLoadNum);
        bundle.putBoolean("is_need_item_animation", needItemAnimation);
        bundle.putBoolean("enabled_event_bus", enabledEventBus);
        bundle.putBoolean("can_over_scroll_drag",canOverScrollDrag);
        bundle.putInt("loading_style", loadingStyle);
        bundle.putInt("error_text_id", errorTextId);
        bundle.putBoolean("is_show_load_more_view", showLoadMoreView);
        bundle.putString("request_url", requestUrl);
        bundle.putInt("load_more_style", loadMoreStyle);
        bundle.putSerializable("request_param", requestParam);
        bundle.putInt("refresh_style", refreshStyle);
        bundle.putInt("load_more_bg_color", loadMoreBgColor);

        // Runs after the built-in keys, so an extras entry with the same key wins. For example,
        // putInt2("loading_style", 5) yields loading_style 5 even when loadingStyle is 3.
        if (extras != null) {
            bundle.putAll(extras);
        }


        return bundle;
    }


    /**
     * Creates the extras Bundle lazily on first access and keeps it, so repeated putInt2 and
     * putString2 calls add to one Bundle. It is final, so subclasses cannot change this behaviour.
     */
    public final Bundle getExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    public BaseFragmentBuilder putInt2(String key, int value) {
        getExtras().putInt(key, value);
        return this;
    }

    public BaseFragmentBuilder putString2(String key, String value) {
        getExtras().putString(key, value);
        return this;
    }

    public BaseFragmentBuilder setCanOverScrollDrag(boolean canOverScrollDrag){
        this.canOverScrollDrag=canOverScrollDrag;
        return this;
    }

    public BaseFragmentBuilder setEmptyText(int emptyText) {
        this.emptyText = emptyText;
        return this;
    }

    public BaseFragmentBuilder setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
        return this;
    }

    public BaseFragmentBuilder setNeedItemAnimation(boolean needItemAnimation) {
        this.needItemAnimation = needItemAnimation;
        return this;
    }

    public BaseFragmentBuilder setLayoutManagerType(int layoutManagerType) {
        this.layoutManagerType = layoutManagerType;
        return this;
    }

    public BaseFragmentBuilder setLoadingStyle(int loadingStyle) {
        this.loadingStyle = loadingStyle;
        return this;
    }

    public BaseFragmentBuilder setEnabledEventBus(boolean enabledEventBus) {
        this.enabledEventBus = enabledEventBus;
        return this;
    }

    public BaseFragmentBuilder setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
        return this;
    }

    public BaseFragmentBuilder setPreLoadNum(int preLoadNum) {
        this.preLoadNum = preLoadNum;
        return this;
    }

    public BaseFragmentBuilder setShowLoadMoreView(boolean showLoadMoreView) {
        this.showLoadMoreView = showLoadMoreView;
        return this;
    }

    /**
     * Source retention means the annotation is unavailable at run time. It declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutManagerType {

    }
}
