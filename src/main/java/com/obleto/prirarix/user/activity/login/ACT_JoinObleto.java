/*
 * An Android screen showing a joining offer: an offer title, an optional coupon image and a button
 * that appears only when the global config allows it. initView sets up the top bar, shows a
 * loading state and sets a horizontal list layout, then calls initPresenter. initPresenter
 * registers a UserLoginPresenter and attaches this page as its view, then loads the global config;
 * either config callback then requests the offer info. The presenter answers through
 * showJoinObletoInfo or showJoinObletoEmpty, and a missing or empty result shows an error view
 * whose retry requests the info again. Taps on the three bound click targets reach onViewClicked.
 */
package com.obleto.prirarix.user.activity.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.callback.PaseToJsonCallback;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.JoinObletoInfoBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;
import com.obleto.prirarix.personalized.view.AdaptionSizeTextView;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.login.net.UserLoginContract;
import com.obleto.prirarix.user.activity.login.net.UserLoginPresenter;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * ARouter opens this activity by this path, and the interface lets the presenter deliver results
 * to the show methods below.
 */
@Route(path = "/yjuser/jionyunji")
public class ACT_JoinObleto extends BaseActivity implements UserLoginContract.IjoinObletoView {

    @BindView(R.id.new_topnav_back)
    AppCompatImageView navBackBtn;
    @BindView(R.id.new_topnav_ivright_layout)
    LinearLayout navRightLayout;
    @BindView(R.id.new_topnav_ivright_tv)
    TextView navRightText;
    @BindView(R.id.below_cutline)
    View belowCutline;
    @BindView(R.id.tv_join_obleto_offer)
    TextView tvOffer;
    @BindView(R.id.ll_join_root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.tv_join_obleto_yunbi_number)
    AdaptionSizeTextView tvYunbiNumber;
    @BindView(R.id.tv_join_obleto_yunbi_formula)
    TextView tvYunbiFormula;
    @BindView(R.id.tv_join_obleto_date)
    TextView tvDate;
    @BindView(R.id.rl_join_obleto_yunbi_layout)
    RelativeLayout yunbiLayout;
    @BindView(R.id.join_recyclerview)
    RecyclerView joinRecyclerview;
    @BindView(R.id.tv_join_obleto_receive)
    TextView tvReceive;
    @BindView(R.id.iv_join_coupon_img)
    ImageView ivCouponImg;
    @BindView(R.id.tv_join_obleto_yunbi_day)
    TextView tvDay;
    @BindView(R.id.tv_join_obleto_yunbi_unit)
    TextView tvYunbiUnit;

    /**
     * Set only in the config onResult callback; the onFinish path hides the button without
     * changing this flag.
     */
    public boolean receiveVisible = false;
    /**
     * Taken from the latest info response and passed as text when the receive button is tapped; it
     * stays 0 until a response arrives.
     */
    public int subjectId;
    /**
     * Created in initView, so it is null before then, which is why reloadData checks it.
     */
    public LoadViewHelper loadViewHelper;
    public UserLoginPresenter userLoginPresenter;

    // Give the coupon adapter access to the page's activity
    public static Activity hostActivity(ACT_JoinObleto page) {
        return page.activity;
    }

    /**
     * Returns the same field as hostActivity; the coupon adapter uses both for dp conversion.
     */
    public static Activity pageActivity(ACT_JoinObleto page) {
        return page.activity;
    }

    /**
     * This layout must contain every id that ACT_JoinObleto_ViewBinding requires, or binding
     * throws.
     */
    @Override public int setLayoutId() {
        return R.layout.yj_user_act_join_obleto;
    }

    /**
     * Reads bound views, so it has to run after binding; it ends by starting the network calls
     * through initPresenter.
     */
    @Override
    public void initView() {
        // The top bar keeps only its right-hand text and hides the back arrow and the divider.
        navRightLayout.setVisibility(View.VISIBLE);
        belowCutline.setVisibility(View.GONE);
        navBackBtn.setVisibility(View.GONE);

        navRightText.setVisibility(View.VISIBLE);
        navRightText.setText(activity.getResources().getString(R.string.join_title_desc));
        navRightText.setTextSize(14);
        navRightText.setTextColor(activity.getResources().getColor(R.color.text_666666));

        loadViewHelper = new LoadViewHelper(rootLayout);
        // The loading state covers rootLayout until showJoinObletoInfo restores it or reloadData
        // replaces it with the error view.
        loadViewHelper.showLoadingText(getString(R.string.loading));

        // Only the horizontal orientation is set here; no adapter is attached in this class.
        LinearLayoutManager layoutManager = new LinearLayoutManager(joinRecyclerview.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        joinRecyclerview.setLayoutManager(layoutManager);

        // The same id is the key for adding the presenter, looking it up and attaching the view.
        initPresenter(5001);
    }

    @Override public String getPageId() {
        return "page-10103";
    }

    /**
     * The presenter must be added before getPresenter can find it, and putView must run before any
     * request so results have a view to reach.
     */
    public final void initPresenter(int presenterId) {
        addPresenter(presenterId, new UserLoginPresenter(activity, presenterId));
        userLoginPresenter = getPresenter(presenterId, UserLoginPresenter.class);
        userLoginPresenter.putView(presenterId, this);
        // Both callbacks go on to request the offer info, so the page loads whichever way the
        // config call ends.
        LoginPresenter.loadGlobalConfig(new PaseToJsonCallback() {
            @Override
            public void onResult(boolean isResult) {
                // For example, isResult false hides the button and stores false in receiveVisible.
                tvReceive.setVisibility(isResult ? View.VISIBLE : View.GONE);
                receiveVisible = isResult;
                userLoginPresenter.getJoinObletoInfo();
            }

            @Override
            public void onFinish() {
                tvReceive.setVisibility(View.GONE);
                userLoginPresenter.getJoinObletoInfo();
            }
        });
    }

    /**
     * A null response or null data takes the retry path instead of drawing part of the page.
     */
    @Override public void showJoinObletoInfo(JoinObletoInfoBo task) {
        if (task == null || task.getData() == null) {
            reloadData();
            return;
        }
        loadViewHelper.restore();

        JoinObletoInfoBo.DataBean bean = task.getData();
        subjectId = bean.getSubjectId();

        String title = bean.getTitle();
        // An empty or null title clears the text, so text from an earlier load does not stay after
        // a retry.
        if (!TextUtils.isEmpty(title)) {
            tvOffer.setText(title);
        } else {
            tvOffer.setText("");
        }

        // The image is GONE when there is no URL, so no blank space is left for it.
        if (!TextUtils.isEmpty(bean.getCouponPic())) {
            ivCouponImg.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImage(bean.getCouponPic(), ivCouponImg);
        } else {
            ivCouponImg.setVisibility(View.GONE);
        }
    }

    @Override public void showJoinObletoEmpty() {
        reloadData();
    }

    /**
     * The consumer runs when the error view fires its retry and sends the info request again.
     */
    public final void reloadData() {
        if (loadViewHelper != null) {
            loadViewHelper.showErrorSimple(null, 0,
                    10, new Consumer<Object>() {
                        @Override public void accept(Object o) throws Exception {
                            userLoginPresenter.getJoinObletoInfo();
                        }
                    });
        }
    }

    /**
     * The binding attaches debouncing listeners to exactly these three ids.
     */
    @OnClick({R.id.tv_join_obleto_receive, R.id.new_topnav_ivright_tv, R.id.new_topnav_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_join_obleto_receive) {
            YJReportTrack.trackOperation("btn_开店礼包");
            // The id is turned into decimal text, so 123 is sent as "123".
            ACTLaunch.getInstance().openSubjectWebView(2, subjectId + "");
        } else if (id == R.id.new_topnav_ivright_tv) {
            YJReportTrack.trackOperation("btn_进入首页");
            ACTLaunch.getInstance().openSelectFragmentByAuth();
        } else if (id == R.id.new_topnav_back) {
            finish();
        }
    }

}
