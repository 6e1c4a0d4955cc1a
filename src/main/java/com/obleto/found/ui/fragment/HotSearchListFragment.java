/*
 * Shows a vertical list of hot search keywords fetched through ShoppingAroundPresenter. initView2
 * builds the presenter and list, covers flContainer with a loading view, then passes a join point
 * to AutoPlayAspectj. onFragmentResume calls lazyLoad, which requests keywords only while needLoad
 * is true. onHotKeyLoaded drops entries with a null or empty key, then fills the list or shows an
 * empty screen. onHotKeyFailed sets needLoad again and offers a retry.
 */
package com.obleto.found.ui.fragment;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.HotSearchListAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.foundlib.bo.HotKeyForSearchResponse;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.HotKeyBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @describe 热门搜索
 */
public class HotSearchListFragment extends BaseYJFragment implements ShoppingAroundContract.HotKeyView {

    //initView 执行完成后交给自动播放切面处理
    public static JoinPoint.StaticPart initViewStaticPart;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R2.id.fl_container)
    FrameLayout flContainer;
    public ShoppingAroundPresenter presenter;
    public HotSearchListAdapter adapter;
    public List<HotKeyBo> dataList;
    public LoadViewHelper loadViewHelper;
    /**
     * Stays true until a response arrives or lazyLoad runs; onHotKeyFailed sets it back so the
     * retry can pass requestHotKeys' guard.
     */
    public boolean needLoad = true;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point for initView that initView2 wraps in a JoinPoint for
     * AutoPlayAspectj.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("HotSearchListFragment.java", HotSearchListFragment.class);
        initViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.HotSearchListFragment", "", "", "",
                        "void"), 65);
    }

    @Override
    public void initView2() {
        // The finally block makes sure the aspect is told about initView even when setup throws.
        JoinPoint joinPoint = Factory.makeJP(initViewStaticPart, this, this);
        try {
            initPresenter();
            initRecyclerView();
            // Created only once, so a repeated initView2 does not stack another loading view over
            // the container.
            if (loadViewHelper == null) {
                loadViewHelper = new LoadViewHelper(flContainer);
                loadViewHelper.showLoadingBlack(R.string.new_loading);
            }
        } finally {
            AutoPlayAspectj.aspectOf().onInitView(joinPoint);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_hot_list_fragment;
    }

    public final void initPresenter() {
        // The same key 1001 is used to register the presenter and to bind this fragment as its
        // view.
        presenter = new ShoppingAroundPresenter(context, 1001);
        putPresenter(1001, presenter);
        presenter.putView(1001, this);
    }

    public final void initRecyclerView() {
        dataList = new ArrayList<>();
        // Padding in dp is left 22, top 15, right 30, bottom 15.
        mRecyclerview.setPadding(
                CommonTools.dpToPxWithContext(context, 22),
                CommonTools.dpToPxWithContext(context, 15),
                CommonTools.dpToPxWithContext(context, 30),
                CommonTools.dpToPxWithContext(context, 15));
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HotSearchListAdapter(dataList);
        adapter.bindToRecyclerView(mRecyclerview);
        mRecyclerview.setAdapter(adapter);
        if (mRecyclerview.getItemAnimator() != null) {
            ((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    public void requestHotKeys() {
        if (needLoad && presenter != null) {
            presenter.loadHotKeys();
        }
    }

    @Override
    public void lazyLoad() {
        // requestHotKeys checks needLoad itself, so it must run before the flag is cleared.
        if (needLoad) {
            requestHotKeys();
            needLoad = false;
        }
    }

    @Override
    public void onFragmentResume() {
        lazyLoad();
    }

    @Override
    public void onHotKeyLoaded(HotKeyForSearchResponse response) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (response != null && response.getData() != null) {
            List<HotKeyBo> hotKeyBoList = response.getData();
            //过滤点空串
            if (!CollectionUtils.isEmpty(hotKeyBoList)) {
                // Removes entries from the response's own list in place, for example keys "a", ""
                // and "b" become "a" and "b".
                Iterator<HotKeyBo> iterator = hotKeyBoList.iterator();
                while (iterator.hasNext()) {
                    HotKeyBo hotKeyBo = iterator.next();
                    if (StringUtils.isNullOrEmpty(hotKeyBo.getHotKey())) {
                        iterator.remove();
                    }
                }
            }
            if (!CollectionUtils.isEmpty(hotKeyBoList)) {
                // Clearing first makes each successful load replace the list instead of adding to
                // it.
                dataList.clear();
                adapter.addData(hotKeyBoList);
            } else {
                // Every entry was blank, so an empty screen with a message is shown instead.
                if (loadViewHelper != null) {
                    loadViewHelper.showEmptyOrError(false, true, 0, Cxt.getStr(R.string.yj_market_contribute_error), "", 0, null);
                }
            }
        } else {
            if (loadViewHelper != null) {
                loadViewHelper.showEmptyOrError(false, true, 0, "", "", 0, null);
            }
        }
        // Set after any response, so an empty result is not fetched again on later resumes.
        needLoad = false;
    }

    @Override
    public void onHotKeyFailed(int errorCode, String errorMsg) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            // requestHotKeys still checks needLoad, so it must be true again before the retry
            // callback calls it directly.
            needLoad = true;
            loadViewHelper.showEmptyOrError(true, true, 0, "", "", 0, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingBlack(R.string.new_loading);
                    requestHotKeys();
                }
            });
        }
    }
}
