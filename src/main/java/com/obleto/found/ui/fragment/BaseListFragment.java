/*
 * Provides a generic base for paged list screens: it reads its settings from fragment arguments,
 * builds a presenter by reflection from the first type argument, gets the adapter from the
 * subclass, and wires a refresh layout and RecyclerView from the data-bound layout. Loading starts
 * in lazyLoad, which waits for onDataBound to set viewInitialized and then calls refreshData and
 * the overridable loadData. Results come back through onDataLoaded or, on failure, onLoadComplete.
 * Both use the shared refreshing flag and pageIndex to choose between replacing the list,
 * appending a page, or showing the empty, error or load-more state. onDetach disposes the pending
 * wait and unregisters from EventBus.
 */
package com.obleto.found.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.foundlib.contract.BaseContract;
import com.obleto.foundlib.databinding.BaseListFragmentBinding;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.personalized.adapter.FooterHeaderQuickAdapter;
import com.obleto.prirarix.personalized.view.WhiteLoadView;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Supplier;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses must name concrete type arguments in their own extends clause, because
 * createPresenter reads the presenter class from the runtime class's generic superclass at index
 * 0.
 */
public abstract class BaseListFragment<T extends BasePresenter, D, A extends FooterHeaderQuickAdapter<D, ?>> extends BaseYJFragment implements BaseContract.View<List<D>> {
    /**
     * Join point descriptors built in the static block: initViewPart is handed to AutoPlayAspectj
     * around initView2, and each of the others goes to TryCatchAspect from the matching catch
     * block in createPresenter.
     */
    public static JoinPoint.StaticPart initViewPart;
    public static JoinPoint.StaticPart instantiationPart;
    public static JoinPoint.StaticPart illegalAccessPart;
    public static JoinPoint.StaticPart classCastPart;
    public static JoinPoint.StaticPart noSuchMethodPart;
    public static JoinPoint.StaticPart invocationTargetPart;
    public static JoinPoint.StaticPart nullPointerPart;
    /**
     * Set to 10 in the static block after the descriptors are built.
     */
    public static int pageSize;
    public A adapter;
    public BaseListFragmentBinding listBinding;
    public boolean canOverScrollDrag;
    public Disposable disposable;
    public boolean enabledEventBus;
    public int errorTextId;
    public boolean hasFixedSize;
    public boolean isNeedItemAnimation;
    public boolean isShowLoadMoreView;
    public RecyclerView.LayoutManager layoutManager;
    public int layoutManagerType;
    public int loadingStyle;
    /**
     * Starts true so the first lazyLoad fetches data; it is cleared after that fetch and set again
     * only by a pull-to-refresh.
     */
    public boolean needLoadData = true;
    public boolean needRefresh;
    public int preLoadNum;
    /**
     * Starts true so the first page replaces the adapter contents; a load-more request sets it
     * false so later pages append.
     */
    public boolean refreshing = true;
    public int refreshStyle;
    public View rootView;
    public T presenter;
    /**
     * -1 means no custom empty message, so showEmptyView uses the plain empty layout.
     */
    public int emptyTextId = -1;
    /**
     * Counts onDataLoaded calls since the last pull-to-refresh, which resets it to 0.
     * onLoadComplete reads 0 together with refreshing as a failed refresh.
     */
    public int pageIndex = 0;
    /**
     * Set only as the last step of onDataBound; lazyLoad polls it so loading never starts before
     * the views exist.
     */
    public boolean viewInitialized;

    static {
        ajc$preClinit();
        pageSize = 10;
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("BaseListFragment.java", BaseListFragment.class);
        initViewPart = factory.makeSJP("method-execution", factory.makeMethodSig("4","initView","com.obleto.found.ui.fragment.BaseListFragment","","","","void"),234);
        instantiationPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.ui.fragment.BaseListFragment","java.lang.InstantiationException","<missing>"),483);
        illegalAccessPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.ui.fragment.BaseListFragment","java.lang.IllegalAccessException","<missing>"),484);
        classCastPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.ui.fragment.BaseListFragment","java.lang.ClassCastException","<missing>"),485);
        noSuchMethodPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.ui.fragment.BaseListFragment","java.lang.NoSuchMethodException","e"),486);
        invocationTargetPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.ui.fragment.BaseListFragment","java.lang.reflect.InvocationTargetException","e"),488);
        nullPointerPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.ui.fragment.BaseListFragment","java.lang.NullPointerException","e"),490);
    }

    // Accessors used by the anonymous callbacks.
    public static boolean setRefreshing(BaseListFragment fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
        return refreshing;
    }

    public static boolean needLoadDataOf(BaseListFragment fragment) {
        return fragment.needLoadData;
    }

    public static boolean setNeedLoadData(BaseListFragment fragment, boolean needLoadData) {
        fragment.needLoadData = needLoadData;
        return needLoadData;
    }

    public static Disposable setDisposable(BaseListFragment fragment, Disposable disposable) {
        fragment.disposable = disposable;
        return disposable;
    }

    public static boolean isViewInitialized(BaseListFragment fragment) {
        return fragment.viewInitialized;
    }

    public final void initPresenterAndAdapter() {
        // The presenter is registered under hashCode(), the same key createPresenter passes to its
        // constructor. A null from a failed reflective creation becomes a NullPointerException
        // carrying this message.
        this.presenter = checkNotNull(createPresenter(this, 0), "presenter must be not null!");
        this.presenter.putView(hashCode(), this);
        this.adapter = checkNotNull(createAdapter(), "adapter must be not null!");
    }

    public abstract A createAdapter();

    public final <E> E checkNotNull(E e, String str) {
        if (e != null) {
            return e;
        }
        throw new NullPointerException(str);
    }

    public void onInitViews() {
    }

    /**
     * Hook for subclasses: returning false makes onDataLoaded stop after finishing the refresh and
     * incrementing pageIndex, leaving the adapter untouched.
     */
    public boolean isDataValid(List<D> list) {
        return true;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        // With a null bundle the field initializers stay in force, and they differ from these
        // defaults. For example, canOverScrollDrag stays false, preLoadNum 0, refreshStyle 0 (so
        // no header is set) and layoutManagerType 0 (which still falls to the vertical list).
        if (bundle != null) {
            this.needRefresh = bundle.getBoolean("is_need_refresh", false);
            this.layoutManagerType = bundle.getInt("layout_manager_type", 1);
            this.hasFixedSize = bundle.getBoolean("has_fixed_size", false);
            this.emptyTextId = bundle.getInt("empty_text", -1);
            this.preLoadNum = bundle.getInt("pre_load_num", 1);
            this.isNeedItemAnimation = bundle.getBoolean("is_need_item_animation", false);
            this.enabledEventBus = bundle.getBoolean("enabled_event_bus", false);
            this.canOverScrollDrag = bundle.getBoolean("can_over_scroll_drag", true);
            this.loadingStyle = bundle.getInt("loading_style", 1);
            this.errorTextId = bundle.getInt("error_text_id", 0);
            this.isShowLoadMoreView = bundle.getBoolean("is_show_load_more_view", false);
            this.refreshStyle = bundle.getInt("refresh_style", 1);
        }
    }

    @Override
    public void initView2() {
        JoinPoint makeJP = Factory.makeJP(initViewPart, this, this);
        // The aspect call sits in finally, so it runs even if presenter or adapter creation
        // throws.
        try {
            initPresenterAndAdapter();
        } finally {
            AutoPlayAspectj.aspectOf().onInitView(makeJP);
        }
    }

    @Override
    public void onDataBound() {
        this.listBinding = (BaseListFragmentBinding) this.binding;
        this.rootView = super.rootView;
        // Order matters: the refresh layout and RecyclerView must be configured before subclasses
        // adjust them in onInitViews. viewInitialized is set last so that lazyLoad's polling only
        // succeeds once all of this is done.
        setupRefreshLayout();
        setupRecyclerView();
        setRefreshListener();
        onInitViews();
        // The isRegistered check keeps a repeated onDataBound from registering twice, which
        // EventBus rejects with an exception.
        if (this.enabledEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.viewInitialized = true;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_base_list_framgent_layout;
    }

    // Instantiates the presenter from the generic type argument at the given index.
    public final T createPresenter(Object obj, int i) {
        JoinPoint makeJP;
        try {
            // The chosen type argument must be a class with a public (Context, int) constructor,
            // which receives the fragment's context and hashCode(). A missing constructor, a
            // non-parameterized superclass or a non-Class argument ends in one of the catch blocks
            // below. Each of those passes the exception to TryCatchAspect and returns null, so
            // initPresenterAndAdapter then fails its null check.
            return (T) ((Class) ((ParameterizedType) obj.getClass().getGenericSuperclass()).getActualTypeArguments()[i]).getConstructor(new Class[]{Context.class, Integer.TYPE}).newInstance(new Object[]{this.context, Integer.valueOf(hashCode())});
        } catch (java.lang.InstantiationException e) {
            makeJP = Factory.makeJP(instantiationPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(makeJP);
            return null;
        } catch (IllegalAccessException e2) {
            makeJP = Factory.makeJP(illegalAccessPart, this, null, e2);
            TryCatchAspect.aspectOf().handleException(makeJP);
            return null;
        } catch (ClassCastException e3) {
            makeJP = Factory.makeJP(classCastPart, this, null, e3);
            TryCatchAspect.aspectOf().handleException(makeJP);
            return null;
        } catch (NoSuchMethodException e4) {
            makeJP = Factory.makeJP(noSuchMethodPart, this, null, e4);
            TryCatchAspect.aspectOf().handleException(makeJP);
            e4.printStackTrace();
            return null;
        } catch (InvocationTargetException e5) {
            makeJP = Factory.makeJP(invocationTargetPart, this, null, e5);
            TryCatchAspect.aspectOf().handleException(makeJP);
            e5.printStackTrace();
            return null;
        } catch (NullPointerException e6) {
            makeJP = Factory.makeJP(nullPointerPart, this, null, e6);
            TryCatchAspect.aspectOf().handleException(makeJP);
            e6.printStackTrace();
            return null;
        }
    }

    // Waits until the view is initialized (retrying every 5 ms), then loads data on the main thread.
    @Override
    public void lazyLoad() {
        Observable.defer(new Supplier<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> get() throws Throwable {
                // defer re-reads viewInitialized on every resubscription instead of capturing the
                // value once.
                return Observable.just(Boolean.valueOf(BaseListFragment.isViewInitialized(BaseListFragment.this)));
            }
        }).flatMap(new Function<Boolean, Observable<?>>() {
            @Override
            public Observable<?> apply(Boolean bool) {
                if (bool.booleanValue()) {
                    return Observable.just(Boolean.valueOf(true));
                }
                // A false flag becomes an IllegalStateException; retryWhen turns that exception
                // into a 5 ms wait and a new subscription. For example, if onDataBound finishes 12
                // ms after lazyLoad, the flag is checked at about 0, 5, 10 and 15 ms and first
                // reads true on the fourth check.
                return Observable.error(new IllegalStateException("还没有初始化view"));
            }
        }).retryWhen(new Function<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> apply(Observable<? extends Throwable> observable) {
                return observable.flatMap(new Function<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Throwable th) {
                        if (th instanceof IllegalStateException) {
                            return Observable.timer(5, TimeUnit.MILLISECONDS);
                        }
                        // Any other error is passed on and ends in onError instead of being
                        // retried.
                        return Observable.error(th);
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Keeps the latest subscription so onDetach can stop a wait that is still polling;
                // each lazyLoad overwrites the previous one.
                BaseListFragment.setDisposable(BaseListFragment.this, disposable);
            }

            @Override
            public void onNext(Object obj) {
                // Without a pull-to-refresh setting needLoadData again, a repeated lazyLoad loads
                // nothing.
                if (BaseListFragment.needLoadDataOf(BaseListFragment.this)) {
                    BaseListFragment.this.refreshData();
                    BaseListFragment.setNeedLoadData(BaseListFragment.this, false);
                }
            }

            @Override
            public void onError(Throwable th) {
                th.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Empty hook that subclasses override to issue the request for pageIndex. It serves both the
     * first or refreshed page (refreshing true) and load-more (refreshing false).
     */
    public void loadData() {
    }

    public RecyclerView getRecyclerView() {
        return this.listBinding.recyclerView;
    }

    public LoadMoreView createLoadMoreView() {
        return new WhiteLoadView();
    }

    public void setRefreshListener() {
        if (this.needRefresh) {
            this.listBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A pull resets all three pieces of state so the next lazyLoad passes its
                    // guard, the response replaces the list, and a failure is reported as a failed
                    // refresh.
                    BaseListFragment.setNeedLoadData(BaseListFragment.this, true);
                    BaseListFragment.setRefreshing(BaseListFragment.this, true);
                    BaseListFragment.this.pageIndex = 0;
                    BaseListFragment.this.lazyLoad();
                }
            });
        }
    }

    public void setupRecyclerView() {
        // Type 2 is a horizontal list, 3 a two-column grid and 4 a two-column vertical staggered
        // grid. Any other value, including the argument default 1, gives a vertical list.
        switch (this.layoutManagerType) {
            case 2:
                this.layoutManager = new LinearLayoutManager(this.context, 0, false);
                break;
            case 3:
                this.layoutManager = new GridLayoutManager(this.context, 2);
                break;
            case 4:
                this.layoutManager = new StaggeredGridLayoutManager(2, 1);
                break;
            default:
                this.layoutManager = new LinearLayoutManager(this.context);
                break;
        }
        this.listBinding.recyclerView.setLayoutManager(this.layoutManager);
        this.listBinding.recyclerView.setHasFixedSize(this.hasFixedSize);
        // The adapter comes from initPresenterAndAdapter; when it is null, no adapter, animations
        // or load-more are set up.
        if (this.adapter != null) {
            this.adapter.bindToRecyclerView(this.listBinding.recyclerView);
            this.listBinding.recyclerView.setAdapter(this.adapter);
            if (this.listBinding.recyclerView.getItemAnimator() != null) {
                ((SimpleItemAnimator) this.listBinding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(this.isNeedItemAnimation);
            }
            this.adapter.setHeaderFooterEmpty(true, true);
            if (this.isShowLoadMoreView) {
                this.adapter.setLoadMoreView(createLoadMoreView());
                this.adapter.setPreLoadNumber(this.preLoadNum);
                this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // A load-more request clears refreshing so onDataLoaded appends the page
                        // and onLoadComplete reports a failure as a load-more failure.
                        BaseListFragment.setRefreshing(BaseListFragment.this, false);
                        BaseListFragment.this.loadData();
                    }
                }, this.listBinding.recyclerView);
                this.adapter.disableLoadMoreIfNotFullPage();
                this.adapter.setEnableLoadMore(true);
            }
        }
    }

    public void setupRefreshLayout() {
        // Style 1 and style 2 pick a header; any other value leaves the layout's own header.
        if (this.refreshStyle == 1) {
            this.listBinding.refreshLayout.setRefreshHeader(new YJRefreshHeader(this.context));
        } else if (this.refreshStyle == 2) {
            this.listBinding.refreshLayout.setRefreshHeader(new SimpleRefreshHeader(this.context));
        }
        this.listBinding.refreshLayout.setEnableRefresh(this.needRefresh);
        this.listBinding.refreshLayout.setEnableOverScrollBounce(true);
        this.listBinding.refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        this.listBinding.refreshLayout.setReboundDuration(250);
        this.listBinding.refreshLayout.setFooterHeight(150.0f);
        this.listBinding.refreshLayout.setEnableOverScrollDrag(this.canOverScrollDrag);
        this.listBinding.refreshLayout.setFocusable(true);
        this.listBinding.refreshLayout.setFocusableInTouchMode(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposing stops lazyLoad's 5 ms polling if the fragment detaches before its view is
        // initialized.
        if (!(this.disposable == null || this.disposable.isDisposed())) {
            this.disposable.dispose();
        }
        if (this.enabledEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public boolean isRefreshing() {
        return this.refreshing;
    }

    public void refreshData() {
        // The loading view chosen by loadingStyle is shown only when the list is empty, so
        // existing items stay visible while a reload runs.
        if (this.adapter != null && CollectionUtils.isEmpty(this.adapter.getData())) {
            this.adapter.setEmptyViewByType(this.loadingStyle);
        }
        loadData();
    }

    @Override
    public void onDataLoaded(List<D> list) {
        if (this.needRefresh) {
            this.listBinding.refreshLayout.finishRefresh(true);
        }
        // Restores the refresh and over-scroll settings from the arguments, because a previous
        // onLoadComplete may have turned them off.
        this.listBinding.refreshLayout.setEnableRefresh(this.needRefresh);
        this.listBinding.refreshLayout.setEnableOverScrollDrag(this.canOverScrollDrag);
        this.pageIndex++;
        if (!isDataValid(list)) {
            return;
        }
        if (CollectionUtils.isEmpty(list)) {
            // Only a refresh clears old items on an empty result; an empty load-more page keeps
            // what is already shown.
            if (this.refreshing) {
                this.adapter.clear();
            }
            this.adapter.loadMoreEnd(false);
            if (CollectionUtils.isEmpty(this.adapter.getData())) {
                showEmptyView();
            }
            return;
        }
        if (this.refreshing) {
            // Old items are cleared with a notify before addListData appends and notifies the new
            // page.
            this.adapter.clear();
            addListData(list);
        } else {
            addListData(list);
        }
        this.adapter.loadMoreComplete();
    }

    @Override
    public void onLoadComplete() {
        // Called on failure. The three branches are: no items gives the error view, items while
        // refreshing with pageIndex 0 means a failed refresh over old data and gives a toast,
        // anything else is a failed load-more.
        if (this.needRefresh) {
            this.listBinding.refreshLayout.finishRefresh(false);
        }
        // In the first two branches refresh and over-scroll drag stay off until the next
        // onDataLoaded restores them; the load-more branch restores them from the arguments right
        // away.
        if (CollectionUtils.isEmpty(this.adapter.getData())) {
            setRefreshState(false, false);
            showErrorView();
        } else if (this.refreshing && this.pageIndex == 0) {
            setRefreshState(false, false);
            CommonTools.showLoadErrorToast(this.context);
        } else {
            setRefreshState(this.needRefresh, this.canOverScrollDrag);
            this.adapter.loadMoreFail();
        }
    }

    public final void setRefreshState(boolean enableRefresh, boolean enableOverScrollDrag) {
        this.listBinding.refreshLayout.setEnableRefresh(enableRefresh);
        this.listBinding.refreshLayout.setEnableOverScrollDrag(enableOverScrollDrag);
    }

    public void showErrorView() {
        // An errorTextId of 0 means no custom text. In both cases the retry button calls
        // refreshData, which shows the loading view again because the list is empty.
        if (this.errorTextId != 0) {
            this.adapter.setEmptyViewWithErrorRetry(R.layout.load_error, this.errorTextId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseListFragment.this.refreshData();
                }
            });
        } else {
            this.adapter.setEmptyViewWithRetryOnly(R.layout.load_error, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseListFragment.this.refreshData();
                }
            });
        }
    }

    public void showEmptyView() {
        // Cxt.getStr is used to turn the emptyTextId resource into the message text.
        if (this.emptyTextId != -1) {
            this.adapter.setEmptyViewWithMessage(R.layout.load_empty, Cxt.getStr(this.emptyTextId));
        } else {
            this.adapter.setEmptyView(R.layout.load_empty);
        }
    }

    public void addListData(List<D> list) {
        // Overridable hook; on a refresh it runs after the adapter has been cleared.
        this.adapter.addData(list);
    }
}
