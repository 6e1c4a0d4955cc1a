/*
 * Shows three tabs of Wx QR codes: one for the teacher, one for the partner, and one for the
 * user's own code. initView registers a TeacherQrCodePresenter, starts loadQrCode and covers the
 * container with a loading view; the presenter answers through onTeacherQrCodeLoaded or
 * onTeacherQrCodeFailed. On success, the non-empty response fields are copied into the string
 * fields, initFragments rebuilds one fragment per tab with those values as arguments, and blank
 * titles hide their tabs. selectTab restyles the tab labels and calls showFragment, which hides
 * every listed fragment except the chosen one. parentQrcodeLoaded decides whether back-press first
 * asks for a missing own Wx id.
 */
package com.obleto.prirarix.user.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.IdentityInfoBo;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.entitys.TeacherQrCodeBo;
import com.obleto.prirarix.user.activity.setting.contract.TeacherQrCodeContract;
import com.obleto.prirarix.user.activity.setting.presenter.TeacherQrCodePresenter;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/yjuser/teacherwxcard")
public class ACT_TeacherWXCard extends BaseActivity implements TeacherQrCodeContract.TeacherQrCodeView {
    /**
     * Log tag written by both presenter callbacks.
     */
    public static final String TAG = ACT_TeacherWXCard.class.getSimpleName();

    /**
     * Shown in place of the fragment container whenever setNetFailVisible(true) runs; the two
     * views are always toggled together.
     */
    @BindView(R.id.network_fail_layout_new)
    LinearLayout mNetFailLayout;

    /**
     * Label of tab 0; initView fills it from the identity info, and a non-blank teacherTitle from
     * the response later replaces it.
     */
    @BindView(R.id.rb_top_sell)
    RadioButton mRbTopSell;
    /**
     * Label of tab 1; initView fills it from the identity info, and a non-blank partnerTitle
     * replaces it.
     */
    @BindView(R.id.rb_top_goods)
    RadioButton mRbTopGoods;
    /**
     * Label of tab 2; a non-blank wxTitle from the response replaces its layout text.
     */
    @BindView(R.id.rb_my_qr_code)
    RadioButton mRbQrCode;

    /**
     * Holds all tab fragments stacked on each other; it is also the view the LoadViewHelper covers
     * while loading.
     */
    @BindView(R.id.training_fragment_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.top_button_container)
    LinearLayout mTopButtonContainer;
    /**
     * Set only from a non-empty response field, so an earlier value survives a blank one; passed
     * to the tab 0 fragment.
     */
    public String teacherWxQrCode;
    /**
     * Assigned by initPresenter, which must run before any loadQrCode or openTrainingPage call.
     */
    public TeacherQrCodePresenter presenter;
    /**
     * True after a successful load and false after a failure; onBackPressed only prompts while it
     * is true.
     */
    public boolean parentQrcodeLoaded;
    public LoadViewHelper loadViewHelper;

    /**
     * Assigned in initView, so initFragments and showFragment depend on initView having run.
     */
    public FragmentManager fragmentManager;
    /**
     * Own code from the response's wxQrcode or from setMyWxInfo; passed to the tab 2 fragment.
     */
    public String myWxQrCode;
    /**
     * An empty value here is what makes onBackPressed show the fill-in prompt.
     */
    public String myWxId;
    /**
     * Partner values are passed to the tab 1 fragment under the partner argument keys.
     */
    public String partnerWxQrCode;
    public String teacherWxId;
    public String partnerWxId;

    /**
     * Clickable tab rows; each is hidden when the matching title in the response is blank.
     */
    @BindView(R.id.ll_top_sell_item)
    LinearLayout mTitle01;
    @BindView(R.id.ll_top_goods_item)
    LinearLayout mTitle02;
    @BindView(R.id.ll_my_qr_code)
    LinearLayout mTitle03;
    /**
     * List index equals tab index: 0 and 1 hold TeacherQrCodeFragment, and 2 holds
     * MyQrCodeFragment.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_teacherwxcard;
    }

    @Override
    public void initView() {
        // Colors the status bar with the theme color, then pads the title bar by the status bar
        // height so it sits below it.
        SmartStatusBarUtil.setStatusBar(this, Cxt.getColor(R.color.them), 1.0F);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.myTitleLy));
        this.fragmentManager = getSupportFragmentManager();
        // Default tab labels put a fixed prefix before the identity's role names, so the tabs have
        // text before the server titles arrive.
        IdentityInfoBo identityInfo = YJPersonalizedPreference.getInstance().getIdentityChangeInfo();
        mRbTopSell.setText(String.format("我的%s", identityInfo.getShopManger()));
        mRbTopGoods.setText(String.format("我的%s",identityInfo.getServiceManage()));
        // The null check keeps a second initView call from wrapping the container in another
        // helper.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mFragmentContainer);
        }
        // Shows the failure layout at once when offline, but the request below is still sent.
        setNetFailVisible(!CommonTools.isNetworkConnected(context));
        // The presenter must be registered before loadQrCode, and the loading view then covers the
        // container until a callback restores it.
        initPresenter(1001);
        this.presenter.loadQrCode();
        this.loadViewHelper.showLoadingByResId(R.string.new_loading);
    }

    /**
     * true hides the fragment container and shows the failure layout; false does the reverse.
     */
    public final void setNetFailVisible(boolean visible) {
        mFragmentContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        mNetFailLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The flag is set and the loading view is removed before the null checks, so a null result or
     * null data leaves no fragments while the back prompt stays active.
     */
    @Override
    public void onTeacherQrCodeLoaded(TeacherQrCodeBo result) {
        YjLog.appInfoLog(TAG, "getParentQrcodeSuccess()");
        parentQrcodeLoaded = true;
        loadViewHelper.restore();
        if(result == null){
            return ;
        }

        TeacherQrCodeBo.DataBean dataBean = result.getData();
        if(dataBean ==null){
            return;
        }
        // Each value is copied only when non-empty, so blanks never overwrite values already held,
        // such as ones set through setMyWxInfo.
        if(!TextUtils.isEmpty(dataBean.getTeacherWxQrCode())){
            teacherWxQrCode = dataBean.getTeacherWxQrCode();
        }
        if(!TextUtils.isEmpty(dataBean.getPartnerWxQrCode())){
            partnerWxQrCode = dataBean.getPartnerWxQrCode();
        }
        if(!TextUtils.isEmpty(dataBean.getTeacherWxId())){
            teacherWxId = dataBean.getTeacherWxId();
        }
        if(!TextUtils.isEmpty(dataBean.getPartnerWxId())){
            partnerWxId = dataBean.getPartnerWxId();
        }
        if(!TextUtils.isEmpty(dataBean.getWxId())){
            myWxId = dataBean.getWxId();
        }
        if(!TextUtils.isEmpty(dataBean.getWxQrcode())){
            myWxQrCode = dataBean.getWxQrcode();
        }
        // Clears a failure layout that initView may have shown while offline.
        setNetFailVisible(false);
        // Fragments must exist before the selectTab calls below, because showFragment ignores
        // indexes outside the list.
        initFragments(3);
        // Blank partner title: tab 1 is hidden and tab 0 is selected. Blank teacher title: tab 0
        // is hidden and tab 2 is selected. If both are blank, selectTab(0) then selectTab(2) runs,
        // so tab 2 ends up shown.
        if(!StringUtils.isNotBlank(dataBean.getPartnerTitle())){
            mTitle02.setVisibility(View.GONE);
            selectTab(0);
        }else{
            mRbTopGoods.setText(dataBean.getPartnerTitle());
        }
        if(!StringUtils.isNotBlank(dataBean.getTeacherTitle())){
            mTitle01.setVisibility(View.GONE);
            selectTab(2);
        }else{
            mRbTopSell.setText(dataBean.getTeacherTitle());
        }
        // A blank wxTitle hides tab 2 but leaves the current selection alone, even if that is tab
        // 2.
        if(!StringUtils.isNotBlank(dataBean.getWxTitle())){
            mTitle03.setVisibility(View.GONE);
        }else{
            mRbQrCode.setText(dataBean.getWxTitle());
        }
    }

    /**
     * Rebuilds the tabs from scratch: fragments that the manager still holds in the container, for
     * example from an earlier successful load, are removed first. For any index of 2 or more, a
     * MyQrCodeFragment is built. Every fragment gets its index under "position" plus the values
     * for its tab, and tab 0 ends up selected.
     */
    public final void initFragments(int count){
        for (Fragment old : fragmentManager.getFragments()) {
            // Only fragments placed in this container are removed; others in the manager are
            // untouched.
            if (old != null && old.getId() == R.id.training_fragment_container) {
                fragmentManager.beginTransaction().remove(old).commitAllowingStateLoss();
            }
        }
        fragments.clear();
        for (int i = 0; i < count ; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("position",i);
            Fragment fragment = null;
            if(i==0){//客户经理
                fragment = new TeacherQrCodeFragment();
                bundle.putString("teacherWxQrCode",teacherWxQrCode);
                bundle.putString("teacherWxId",teacherWxId);
            }else if(i==1){//服务经理
                fragment = new TeacherQrCodeFragment();
                bundle.putString("partnerWxQrCode",partnerWxQrCode);
                bundle.putString("partnerWxId",partnerWxId);
            }else{//我的二维码
                fragment = new MyQrCodeFragment();
                bundle.putString("myWxQrCode",myWxQrCode);
                bundle.putString("myWxId",myWxId);
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
            // Each add is its own transaction, and commitAllowingStateLoss lets it run even after
            // state is saved. All fragments are visible until selectTab(0) hides the others.
            fragmentManager.beginTransaction().add(R.id.training_fragment_container, fragment).commitAllowingStateLoss();
        }
        selectTab(0);
    }

    @Override
    public void onTeacherQrCodeFailed() {
        YjLog.appInfoLog(TAG, "getParentQrcodeFaild()");
        parentQrcodeLoaded = false;
        loadViewHelper.restore();
        setNetFailVisible(true);
    }

    @Override
    public String getPageId() {
        return "page-10021";
    }

    /**
     * Updates the values the back prompt checks; arguments already given to fragments are not
     * changed.
     */
    public void setMyWxInfo(String wxId, String wxQrcode) {
        this.myWxId = wxId;
        myWxQrCode = wxQrcode;
    }

    /**
     * Registers the presenter with the base class under the request id, reads back the typed
     * instance, and attaches this view under the same id so the presenter's callbacks reach this
     * activity.
     */
    public final void initPresenter(int mRequestId) {
        addPresenter(mRequestId, new TeacherQrCodePresenter(context, mRequestId));
        this.presenter = getPresenter(mRequestId, TeacherQrCodePresenter.class);
        this.presenter.putView(mRequestId, this);
    }

    /**
     * For RESULT_OK with data, the request code and intent go to every MyQrCodeFragment in the
     * list; other results stop after super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data != null) {
            for (Fragment fragment : fragments) {
                // Only the own-code fragment handles image results; the teacher and partner
                // fragments are skipped.
                if(fragment instanceof MyQrCodeFragment){
                    ((MyQrCodeFragment) fragment).handleImageResult(requestCode, data);
                }
            }
        }
    }

    /**
     * After a successful load with no own Wx id, a dialog asks the user to fill it in instead of
     * leaving. Confirm switches to tab 2 and stays on the page; cancel finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (parentQrcodeLoaded) {
            if (TextUtils.isEmpty(myWxId)) {
                YJDialog dialog = new YJDialog(this, "您忘记填写微信号啦，上传微信号可以让您的客户快速联系到您，也可以让您的带教老师及时联系您提供帮助！", "去填写微信号", "以后再说");
                dialog.setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {
                        selectTab(2);
                    }

                    @Override
                    public void onCancelClick() {
                        finish();
                    }
                });
                dialog.showWithStyle(YJDialog.Style.Style2);
                // Returning here keeps super from closing the page while the dialog is open.
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Tab rows map to indexes 0, 1 and 2. Top back goes through onBackPressed so the prompt still
     * applies. Retry reloads only when connected and toasts otherwise; the failure layout is
     * hidden later by the success callback.
     */
    @OnClick({R.id.ll_top_sell_item, R.id.ll_top_goods_item, R.id.public_topnav_back, R.id.public_topnav_ivright_layout, R.id.tv_loading_again
    ,R.id.ll_my_qr_code})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_top_sell_item) {
            selectTab(0);
        } else if (id == R.id.ll_top_goods_item) {
            selectTab(1);
        } else if (id == R.id.ll_my_qr_code) {
            selectTab(2);
        } else if (id == R.id.public_topnav_back) {
            onBackPressed();
        } else if (id == R.id.public_topnav_ivright_layout) {
            presenter.openTrainingPage();
        } else if (id == R.id.tv_loading_again) {
            if (CommonTools.isNetworkConnected(context)) {
                this.loadViewHelper.showLoadingByResId(R.string.new_loading);
                presenter.loadQrCode();
            }else{
                CommonTools.showToastFromResource(context,R.string.network_failure);
            }
        }
    }

    /**
     * 切换选中的标签并显示对应的页面
     */
    public void selectTab(int index) {
        // Sends a tab-click track with a 1-based position and a fixed name, whatever the label
        // shows. The chosen label gets the selected color and underline drawable, and the rest get
        // gray text on white; any index other than 0 or 1 is treated as tab 2.
        int selectedColor = getResources().getColor(R.color.text_F10D3B);
        int defaultColor = getResources().getColor(R.color.text_666666);
        int selectedId = R.drawable.tab_bottom_red_line;
        int defaultId = R.color.white;
        if(index ==0){
            YJReportTrack.trackTabClick("1", "我的客户经理");
            String currentFragment = mRbTopSell.getText().toString();
            mRbTopSell.setTextColor(selectedColor);
            mRbTopSell.setBackgroundResource(selectedId);
            mRbTopGoods.setTextColor(defaultColor);
            mRbTopGoods.setBackgroundResource(defaultId);
            mRbQrCode.setTextColor(defaultColor);
            mRbQrCode.setBackgroundResource(defaultId);
        }else if(index==1){
            YJReportTrack.trackTabClick("2", "我的服务经理");
            String currentFragment = mRbTopGoods.getText().toString();
            mRbTopSell.setTextColor(defaultColor);
            mRbTopSell.setBackgroundResource(defaultId);
            mRbTopGoods.setTextColor(selectedColor);
            mRbTopGoods.setBackgroundResource(selectedId);
            mRbQrCode.setTextColor(defaultColor);
            mRbQrCode.setBackgroundResource(defaultId);
        }else{
            YJReportTrack.trackTabClick("3", "我的二维码");
            String currentFragmentTag = mRbQrCode.getText().toString();
            mRbTopSell.setTextColor(defaultColor);
            mRbTopSell.setBackgroundResource(defaultId);
            mRbTopGoods.setTextColor(defaultColor);
            mRbTopGoods.setBackgroundResource(defaultId);
            mRbQrCode.setTextColor(selectedColor);
            mRbQrCode.setBackgroundResource(selectedId);

        }
        // Before initFragments has run, the list is empty, so only the styling changes.
        showFragment(index);
    }

    /**
     * An index outside the list does nothing. Fragments are compared by reference; each of the
     * others is hidden in its own transaction, and then the chosen one is shown.
     */
    public final void showFragment(int index) {
        if (index >= 0 && index < fragments.size()) {
            Fragment show = fragments.get(index);
            for(Fragment hide : fragments){
                if(hide!=show)
                    fragmentManager.beginTransaction().hide(hide).commitAllowingStateLoss();
            }
            fragmentManager.beginTransaction().show(show).commitAllowingStateLoss();
        }
    }
}
