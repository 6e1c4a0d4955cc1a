/*
 * Shows performance details for one month and one type, split into three status tabs paged in a
 * ViewPager. launch packs the type, status, month timestamp and org ids into the intent; onCreate
 * reads them back, formats the month for the title, and init sets a type-specific title and a
 * search action. setData fetches statistics, hands them to PerformanceUtils to build the tab row
 * and column headers, and then creatFragment creates the three fragments and picks the starting
 * tab from status. Page changes and tab clicks share currentIndex so that a fragment's getData
 * runs when its tab becomes current, while an indicator line under the tabs follows the swipe.
 */
package com.prirarix.obleto.activity.performance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.bo.ParameterBo;
import com.prirarix.obleto.bo.PerformanceStatisticalBo;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.comm.ActivityManagers;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.view.PublicNavigationView;
import com.tencent.stat.StatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**业绩详情页面（按月份显示，可检索）*/
public class ACT_PerformanceDetails extends FragmentActivity{

    private TextView lineTv;
    private RelativeLayout lineLayout;
    private PerformanceUtils utils;
    private Context context;
    private int type;
    private int status;
    private LinearLayout typeLayout,titleLayout;
    private long  time;
    private String yearMonth;
    private ViewPager contentViewpager;
    private PerformanceModel model;
    private List<Fragment_PerformanceDetail> details;
    private PerformanceDetailPageAdapter adapter;
    /**
     * -1 means no page has loaded its data yet; the first onPageScrolled callback uses this to
     * trigger the initial load.
     */
    private int currentIndex = -1;
    /**
     * Width of one tab in pixels; it stays 0 until the first layout pass after creatFragment
     * measures typeLayout.
     */
    private int mTabWidgetWidth = 0;
    private PublicNavigationView navigationView;
    private int teacherOrgId, partnerOrgId;
    private ShopSummaryBo summaryBo;
    private PerformanceStatisticalBo statisticalBo;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_performancedetail);
        context = this;
        // A missing type defaults to 0, which matches no title case in init, so the title stays
        // empty.
        type = getIntent().getIntExtra("detail_type", 0);
        time = getIntent().getLongExtra("detail_month", 0);
        // A missing status defaults to -1, which creatFragment maps to the first page.
        status = getIntent().getIntExtra("detail_status", -1);
        teacherOrgId = getIntent().getIntExtra("detail_teacherOrgId", 0);
        partnerOrgId = getIntent().getIntExtra("detail_partnerOrgId", 0);
        summaryBo = ObleToApp.getInstance().getShopSummaryBo();
        // Formats a four-digit year and a two-digit month with Chinese year and month suffixes,
        // for the titles below; a missing time of 0 formats the epoch.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        yearMonth = format.format(new Date(time));
        utils = new PerformanceUtils(this);
        model = new PerformanceModel(context);
        details = new ArrayList<Fragment_PerformanceDetail>();
        ActivityManagers.getInstance().addActivity(this);
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    public static void launch(Context context,int type,int status,long time,int teacherOrgId,int partnerOrgId){
        Intent intent = new Intent(context, ACT_PerformanceDetails.class);
        intent.putExtra("detail_type", type);
        intent.putExtra("detail_month", time);
        intent.putExtra("detail_status", status);
        intent.putExtra("detail_teacherOrgId", teacherOrgId);
        intent.putExtra("detail_partnerOrgId", partnerOrgId);
        context.startActivity(intent);
    }

    private void init(){
        typeLayout = (LinearLayout) findViewById(R.id.performancedetail_type_layout);
        titleLayout = (LinearLayout) findViewById(R.id.performance_detail_type_layout);
        contentViewpager = (ViewPager) findViewById(R.id.performancedetail_content_layout);
        navigationView = new PublicNavigationView(this,"", new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        lineLayout = (RelativeLayout) findViewById(R.id.performance_bottom_select_line_lay);
        lineTv = (TextView) findViewById(R.id.performance_bottom_select_line_text);
        navigationView.setActionBg(R.drawable.performance_search);
        // Types 1 to 5 each pick a title string that takes the formatted month as its argument.
        switch (type) {
            case 1:
                navigationView.setTitle(String.format(getString(R.string.performance_active_detail), yearMonth));
                break;
            case 2:
                navigationView.setTitle(String.format(getString(R.string.performance_training_detail), yearMonth));
                break;
            case 3:
                navigationView.setTitle(String.format(getString(R.string.performance_sales_detail), yearMonth));
                break;
            case 4:
                navigationView.setTitle(String.format(getString(R.string.performance_refund_detail), yearMonth));
                break;
            case 5:
                navigationView.setTitle(String.format(getString(R.string.performance_test_detail), yearMonth));
                break;
            default:
                break;
        }
        navigationView.setActionInterface(new PublicNavigationView.ActionInterface() {
            @Override
            public void onAction(View v) {
                ParameterBo bo = new ParameterBo();
                // The partner id takes precedence; when both ids are 0 neither user id is set, and
                // only the query time and type go to the search screen.
                if (partnerOrgId != 0){
                    bo.setManagerUserId(summaryBo.getUserId());
                } else if (teacherOrgId != 0){
                    bo.setParentUserId(summaryBo.getUserId());
                }
                bo.setQueryTime(time);
                ACT_PerformanceSearch.launch(context,bo,type);
            }
        });
        setData();
    }

    private void setData(){
        model.getPerformanceStatistics(summaryBo.getUserId(), teacherOrgId, partnerOrgId, time,
                new PaseToJsonLitener() {

            @Override
            public void onLoadSuccess(JSONObject obj) {
                // A null result or a failed load builds no tabs and no fragments, so the pager
                // stays empty.
                if (obj != null) {
                    statisticalBo = new Gson().fromJson(obj.toString(), PerformanceStatisticalBo.class);
                    utils.addTypeLaout(typeLayout, type, statisticalBo,new TyepListener());
                    utils.addHeaderLaout(titleLayout, type);
                    creatFragment();
                }
            }

            @Override
            public void onLoadFailue() {

            }
        });
    }

    /**
     * Page order is status -1, then 1, then 0; the switch at the end maps the incoming status onto
     * these pages.
     */
    private void creatFragment(){
        Fragment_PerformanceDetail detail1 = Fragment_PerformanceDetail.newInstance(type,teacherOrgId,
                partnerOrgId,summaryBo.getUserId(),-1, time);
        Fragment_PerformanceDetail detail2 = Fragment_PerformanceDetail.newInstance(type,teacherOrgId,
                partnerOrgId,summaryBo.getUserId(),1, time);
        Fragment_PerformanceDetail detail3 = Fragment_PerformanceDetail.newInstance(type,teacherOrgId,
                partnerOrgId,summaryBo.getUserId(),0, time);
        details.add(detail1);
        details.add(detail2);
        details.add(detail3);
        adapter = new PerformanceDetailPageAdapter(getSupportFragmentManager(), details);
        // A limit equal to the page count keeps all three fragments alive while swiping.
        contentViewpager.setOffscreenPageLimit(details.size());
        contentViewpager.setAdapter(adapter);
        contentViewpager.setOnPageChangeListener(new PerFormanceDetailsPageChangeListener());
        typeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Runs once, because the width is cached; for example, a 900 px row over 3 pages
                // gives 300 px tabs, and current item 2 scrolls the line to -600 so it sits under
                // the third tab.
                if (mTabWidgetWidth == 0 && adapter.getCount() > 0
                        && typeLayout != null) {
                    mTabWidgetWidth = typeLayout.getWidth() / adapter.getCount();
                    lineTv.setWidth(mTabWidgetWidth);
                    lineLayout.scrollTo(mTabWidgetWidth * -1 * contentViewpager.getCurrentItem(), 0);
                }
            }
        });
        // A status other than -1, 0 or 1 leaves the pager on its default first page.
        switch (status) {
            case -1:
                contentViewpager.setCurrentItem(0);
                break;
            case 0:
                contentViewpager.setCurrentItem(2);
                break;
            case 1:
                contentViewpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    class PerFormanceDetailsPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float percent, int offset) {
            // move the indicator line along with the swipe
            int distance = position * -1 * mTabWidgetWidth - (int) (mTabWidgetWidth * percent);
            lineLayout.scrollTo(distance, 0);
            utils.setTypeStyle(typeLayout, position);
            // On the first scroll callback it loads page 0's data and selects page 0.
            if (currentIndex == -1) {
                currentIndex = 0;
                details.get(currentIndex).getData();
                contentViewpager.setCurrentItem(currentIndex);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Tab clicks set currentIndex before changing pages, so this check stops the same
            // fragment from loading twice.
            if(currentIndex != position){
                details.get(position).getData();
            }
            currentIndex = position;
        }
    }

    class TyepListener implements PerformanceUtils.TypeOnClickListener {

        @Override
        public void onClickListener(int position) {
            // Tapping the tab that is already current does nothing; otherwise the style, the page
            // and that fragment's data are all updated.
            if (currentIndex != position){
                currentIndex = position;
                utils.setTypeStyle(typeLayout, position);
                if (contentViewpager != null) {
                    contentViewpager.setCurrentItem(position);
                }
                if (details != null) {
                    details.get(position).getData();
                }
            }
        }
    }
}
