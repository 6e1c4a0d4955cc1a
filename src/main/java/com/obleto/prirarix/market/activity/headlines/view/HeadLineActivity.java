/*
 * Shows the headline home page as a pager with one tab and one HeadLineFragment per date the
 * presenter returns. initView works in a fixed order: it reads the optional preselected date id,
 * builds the title bar, sets up the pager around it, then creates the presenter and starts
 * loading. The presenter answers through onHeadLineDatesLoaded or onHeadLineDateError, and both
 * feed showTimeLines. Page-load reporting goes through pageLoad, which hands the work to
 * SecureAspectJ's catch-exception advice, and that advice runs trackPageLoad through the closure
 * class.
 */
package com.obleto.prirarix.market.activity.headlines.view;

import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.aspectj.HeadLineAutoPlayAspectj;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.headlines.contract.HeadLineContract;
import com.obleto.prirarix.market.activity.headlines.presenter.HeadLinePresenter;
import com.obleto.prirarix.market.entitys.HeadlineDateResponseBo;
import com.obleto.prirarix.market.utils.HeadLineBuryPointUtil;
import com.obleto.prirarix.market.view.HeadLineTitleView;
import com.obleto.prirarix.market.view.time.TimeLinePagerLayout;
import com.obleto.prirarix.market.view.time.base.IBaseTimeLinePagerLayout;
import com.obleto.prirarix.market.view.time.fragment.BaseTimeLineFragment;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.TimeLineAbstractBo;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述：头条主页
 */
@Route(path = "/market/headline/HomePage")
public class HeadLineActivity extends BaseActivity implements HeadLineContract.HeadLineDateView {

    /**
     * Static join-point descriptions built once in ajc$preClinit; initView and pageLoad use them
     * to create the per-call join points handed to the aspects.
     */
    public static JoinPoint.StaticPart initViewJoinPoint;
    public static JoinPoint.StaticPart pageLoadJoinPoint;
    /**
     * Filled by the first pageLoad call with the CatchException annotation found by reflection,
     * then reused.
     */
    public static Annotation pageLoadAnnotation;

    /**
     * timeLineList and fragments are parallel: entry i of one is the tab data for fragment i of
     * the other, and both are rebuilt together on each successful load.
     */
    public List<TimeLineAbstractBo> timeLineList = new ArrayList<>();
    public List<BaseTimeLineFragment> fragments = new ArrayList<>();

    @BindView(R.id.timePager)
    TimeLinePagerLayout mTimeLinePagerView;

    public HeadLinePresenter presenter;

    /**
     * Date id to preselect, or -1 when the intent carries none; readDateTimeId sets it before
     * loading starts.
     */
    public int dateTimeId;

    public HeadLineTitleView titleView;

    /**
     * Title of the page last scrolled to or selected; stays empty until a valid page index is
     * seen.
     */
    public String currentTitle = "";

    static {
        // Runs when the class loads, so the join-point parts exist before any initView or pageLoad
        // call.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("HeadLineActivity.java", HeadLineActivity.class);
        initViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView",
                "com.obleto.prirarix.market.activity.headlines.view.HeadLineActivity", "", "", "", "void"), 74);
        pageLoadJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "pageLoad",
                "com.obleto.prirarix.market.activity.headlines.view.HeadLineActivity",
                "java.lang.String:java.lang.String:java.util.Map", "pageId:pointId:extendValue", "", "void"), 239);
    }

    // Body of pageLoad, run through the CatchException advice
    public static final void trackPageLoad(HeadLineActivity activity, String pageId, String pointId, Map extendValue, JoinPoint joinPoint) {
        // Adds the identity label under identity_type, or an empty string when it has no length,
        // then reports through BaseActivity's pageLoad with the two fixed ids below, not the
        // pageId and pointId arguments; extendValue must be a mutable, non-null map.
        extendValue.put("identity_type", StringUtils.hasLength(HeadLineBuryPointUtil.getIdentityLabel()) ? HeadLineBuryPointUtil.getIdentityLabel() : "");
        activity.superPageLoad("80401", "23498", extendValue);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_activity_head_line;
    }

    @Override
    public void onHeadLineDatesLoaded(List<HeadlineDateResponseBo.HeadlineDateBo> dateList) {
        // A null list leaves the current pages as they are, while an empty list still clears both
        // lists and shows no pages.
        if (dateList == null) return;
        fragments.clear();
        timeLineList.clear();
        int size = dateList.size();
        for (int i = 0; i < size; i++) {
            HeadlineDateResponseBo.HeadlineDateBo bo = dateList.get(i);
            if (bo == null) continue;
            // With a preselected id, every entry is first unselected and only the one whose date
            // id matches is reselected, in both its int and boolean flags; with -1 the selection
            // from the response is kept.
            if (dateTimeId != -1) {
                bo.setSelected(0);
                bo.setSelected(false);
            }
            if (dateTimeId != -1 && bo.getDateId() == dateTimeId) {
                bo.setSelected(1);
                bo.setSelected(true);
            }
            bo.setTimeLineId(bo.getDateId());
            bo.setTimeLineContent(bo.getDateTheme());
            // A tab name from the response wins; otherwise the date flag picks the title, e.g.
            // flag 3 gives the history string, and a flag other than 1, 3 or 4 leaves the title as
            // it was.
            if (StringUtils.isNotEmptyObject(bo.getTabName())) {
                bo.setTimeLineTitle(bo.getTabName());
            } else {
                switch (bo.getDateFlag()) {
                    case 1: {
                        bo.setTimeLineTitle(Cxt.getStr(R.string.yj_head_line_today));
                        break;
                    }
                    case 3: {
                        bo.setTimeLineTitle(Cxt.getStr(R.string.yj_head_line_history));
                        break;
                    }
                    case 4: {
                        bo.setTimeLineTitle(Cxt.getStr(R.string.yj_head_line_appointment));
                        break;
                    }
                }
            }
            timeLineList.add(bo);
            // The last-page flag compares i with the raw list size, so skipped null entries still
            // count: if the final entry is null, no fragment is marked last.
            fragments.add(HeadLineFragment.newInstance(bo.getTimeLineId(), bo.getDateFlag(), i == size - 1, bo.getTimeLineTitle() + bo.getDateTheme(), bo.getApiType()));
        }
        showTimeLines(fragments, timeLineList);
    }

    @Override
    public void onHeadLineDateError(String message) {
        // Hands null lists to the pager, while timeLineList and fragments keep their previous
        // contents.
        showTimeLines(null, null);
    }

    public final void initPagerLayout() {
        // Needs titleView already built, because it is added here as the pager's title bar.
        mTimeLinePagerView
            .addTitleBar(titleView).setCurrentPage(3)
            .setEmptyText(Cxt.getStr(R.string.yj_head_line_empty_data))
            .setPreloadEnabled(false)
            .setRefreshEnabled(false)
            .setOnReloadListener(new IBaseTimeLinePagerLayout.OnReloadCallBack() {
                @Override
                public void onReload() {
                    // The retry action reloads the date list only once initPresenter has set
                    // presenter.
                    if (presenter != null)
                        presenter.loadDateList();
                }
            })
            .setOnPageChangeListener(new IBaseTimeLinePagerLayout.OnPageChangeCallBack() {
                @Override
                public void onPageScrolled(int currentPage) {
                    // An out-of-range page keeps the previous title, and the tab-click report
                    // below is sent either way.
                    if (CollectionUtils.isNotEmpty(timeLineList) && CollectionUtils.isValidIndex(timeLineList, currentPage))
                        currentTitle = timeLineList.get(currentPage).getTimeLineTitle();
                    HeadLineBuryPointUtil.reportTabClick(currentTitle);
                }

                @Override
                public void onPageSelected(int currentPage) {
                    // Selecting a page updates the title the same way but reports a home view
                    // instead of a tab click.
                    if (CollectionUtils.isNotEmpty(timeLineList) && CollectionUtils.isValidIndex(timeLineList, currentPage))
                        currentTitle = timeLineList.get(currentPage).getTimeLineTitle();
                    HeadLineBuryPointUtil.reportHomeView();
                }
            });
    }

    public final void showTimeLines(List<BaseTimeLineFragment> fragments, List<TimeLineAbstractBo> timeLineList) {
        // The pager field is null before binding and after unbind, so a presenter callback
        // arriving then is ignored.
        if (mTimeLinePagerView == null) {
            return;
        }
        mTimeLinePagerView
            .setFragments(getSupportFragmentManager(), fragments)
            .setData(timeLineList);
    }

    public final void readDateTimeId() {
        // With no extras, dateTimeId is -1 so the selection from the response is kept.
        dateTimeId = (getIntent() != null && getIntent().getExtras() != null)
            ? getIntent().getExtras().getInt("dateTimeId", -1) : -1;
    }

    @Override
    public void initView() {
        JoinPoint joinPoint = Factory.makeJP(initViewJoinPoint, this, this);
        try {
            // Order matters: dateTimeId must be set before loading, titleView must exist before
            // initPagerLayout adds it, and the pager must be set up before initPresenter uses it.
            readDateTimeId();
            initTitleView();
            initPagerLayout();
            initPresenter();
        } finally {
            // Runs the auto-play aspect's initView hook even when a step above throws.
            HeadLineAutoPlayAspectj.aspectOf().onInitView(joinPoint);
        }
    }

    public final void initPresenter() {
        // The key 1000 links registration, lookup and the view callback; all four uses must stay
        // equal.
        addPresenter(1000, new HeadLinePresenter(context, 1000));
        presenter = getPresenter(1000, HeadLinePresenter.class);
        presenter.putView(1000, this);
        // The loading dialog is shown before the request so it covers the wait until a result or
        // error callback.
        mTimeLinePagerView.showLoadingDialog();
        presenter.loadDateList();
    }

    @Override
    @CatchException
    public void pageLoad(String pageId, String pointId, Map<String, Object> extendValue) {
        try {
            JoinPoint joinPoint = Factory.makeJP(pageLoadJoinPoint, this, this, new Object[]{pageId, pointId, extendValue});
            SecureAspectJ secureAspect = SecureAspectJ.aspectOf();
            // The order of this array must match the indexes that HeadLineActivity$AjcClosure1.run
            // unpacks.
            Object[] state = {this, pageId, pointId, extendValue, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new HeadLineActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = pageLoadAnnotation;
            // The annotation is looked up by reflection only on the first call and read from the
            // static field afterwards.
            if (annotation == null) {
                annotation = HeadLineActivity.class.getDeclaredMethod("pageLoad", String.class, String.class, Map.class)
                        .getAnnotation(CatchException.class);
                pageLoadAnnotation = annotation;
            }
            // The advice decides how exceptions from trackPageLoad are handled; whatever it lets
            // escape is rethrown below.
            secureAspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable thrown) {
            // Checked exceptions are rethrown too, without being wrapped or declared.
            throw sneakyThrow(thrown);
        }
    }

    public final void initTitleView() {
        titleView = new HeadLineTitleView(this);
        // Any click on the title view closes the activity.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown as is; the
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static trackPageLoad access to BaseActivity's pageLoad; calling this.pageLoad
     * there would enter the advice again.
     */
    private void superPageLoad(String pageId, String pointId, Map extendValue) {
        super.pageLoad(pageId, pointId, extendValue);
    }
}
