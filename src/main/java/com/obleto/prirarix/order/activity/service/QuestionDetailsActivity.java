/*
 * Shows one help-center question: its title, an HTML answer in a web view, and solved or unsolved
 * feedback buttons. launch passes the title and knowledgeMasterId as extras; initView styles the
 * page, registers the presenter, configures the web view and requests the detail. The presenter
 * answers through showQuestionDetail or showQuestionError, and a loaded detail supplies the
 * knowledgeDetailId that feedback needs. A feedback tap calls praiseQuestion, and onPraiseResult
 * locks both buttons in the chosen state; choosing unsolved reveals the online-service entry,
 * whose tap fetches contact data that onContactResult passes to the online-service launcher.
 */
package com.obleto.prirarix.order.activity.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.service.contract.CustomerServiceContract;
import com.obleto.prirarix.order.activity.service.presenter.CustomerServicePresenterImpl;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.order.entity.QuestionDetailBo;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 问题详情
 */
public class QuestionDetailsActivity extends YJSwipeBackActivity implements CustomerServiceContract.QuestionDetailView,
        CustomerServiceContract.ContactServiceView, CustomerServiceContract.QuestionPraiseView {
    @BindView(R2.id.aw_scrollview)
    ScrollView mScrollView;
    @BindView(R2.id.aw_tv_question)
    TextView mQuestionTv;
    @BindView(R2.id.aw_left_line)
    View mLineLeft;
    @BindView(R2.id.aw_dashline)
    View mDashLine;
    @BindView(R2.id.aw_right_line)
    View mLineRight;
    @BindView(R2.id.solved_tv)
    TextView mSolvedTv;
    @BindView(R2.id.unsolved_tv)
    TextView mUnsolvedTv;
    @BindView(R2.id.aw_web_view)
    BaseWebView mAnswerWeb;
    @BindView(R2.id.aw_comment_title)
    TextView mCommentTitleTv;
    @BindView(R2.id.aw_online_service)
    ImageView mOnlineServiceIv;
    @BindView(R2.id.aw_online_service_layout)
    View mOnlineServiceLayout;
    @BindView(R2.id.ll_service_item_container)
    View mllServiceItemContainer;
    @BindView(R2.id.aw_online_service_time_tv)
    TextView mServiceTimeTv;

    /**
     * Question title from the intent; it is also sent along with the detail request.
     */
    public String title;
    public int knowledgeMasterId;
    /**
     * Zero until a detail loads, and submitFeedback ignores taps while it is zero.
     */
    public int knowledgeDetailId;
    public LoadViewHelper loadViewHelper;
    public CustomerServicePresenterImpl presenter;
    /**
     * Last feedback sent: 1 for solved, 0 for unsolved, -1 for none yet; onPraiseResult reads it
     * to choose which state to show.
     */
    public int feedbackType = -1;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_question_details;
    }

    @Override
    public void initView() {
        // The service block stays hidden until the user marks the question unsolved.
        mllServiceItemContainer.setVisibility(View.GONE);
        NewTitleView title =
                new NewTitleView(this, R.string.yj_order_question_details, new NewTitleView.BackInterface() {
                    @Override
                    public void onBack() {
                        finish();
                    }
                });
        title.setBarBackgroundRes(R.color.bg_f8f8f8);
        this.title = getIntent().getStringExtra("title");
        // Defaults to 0 when the extra is absent.
        knowledgeMasterId = getIntent().getIntExtra("knowledgeMasterId", 0);
        if (!StringUtils.isNullOrEmpty(this.title)) {
            // Line breaks are stripped so the title reads as one run of text; the pattern removes
            // each CR and each LF on its own.
            mQuestionTv.setText(this.title.replaceAll("\r|\n", ""));
        }

        // The two side pieces get mirrored corner radii from this one 12dp value, with the dashed
        // line drawn between them.
        float cornerRadius = PhoneUtils.dpToPx(this, 12f);

        ShapeBuilder shapeBuilder = new ShapeBuilder().shape(GradientDrawable.RECTANGLE)
                .cornerRadii(0, cornerRadius, 0, cornerRadius)
                .solidColorRes(R.color.color_f8f8f8);
        mLineLeft.setBackground(shapeBuilder.build());

        shapeBuilder = new ShapeBuilder().shape(GradientDrawable.LINE)
                .dash(6f, 2f).stroke(R.color.color_eeeeee, 1f);
        mDashLine.setBackground(shapeBuilder.build());

        shapeBuilder = new ShapeBuilder().shape(GradientDrawable.RECTANGLE)
                .cornerRadii(cornerRadius, 0, cornerRadius, 0)
                .solidColorRes(R.color.color_f8f8f8);
        mLineRight.setBackground(shapeBuilder.build());

        // Both calls pass false, which sets each button to its grey idle icon; only the true
        // branch of either method calls the other, so the two never recurse.
        showSolvedState(false);
        showUnsolvedState(false);

        ImageLoaderUtils.setLocalImage(R.drawable.yj_order_ic_online_service, mOnlineServiceIv);
        mOnlineServiceLayout.setBackground(new ShapeBuilder().radius(25f).solidColor("#F97B80").build());
        ClicksUtils.setOnclickListener(mOnlineServiceLayout, 2, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (presenter != null) {
                    presenter.fetchContactService();
                }
            }
        });
        // Order matters here: the presenter and the loading helper must exist before
        // loadQuestionDetail, which skips the request or the loading view when either is null.
        initPresenter();
        initWebView();
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mScrollView);
        }
        loadQuestionDetail();
    }

    public final void initPresenter() {
        addPresenter(20003,
                new CustomerServicePresenterImpl(context, 20003));
        presenter = getPresenter(20003, CustomerServicePresenterImpl.class);
        // The activity is registered under three keys, one for each of the three view contracts it
        // implements, so each kind of presenter result can reach it.
        presenter.putView(20003, this);
        presenter.putView(20005, this);
        presenter.putView(20006, this);
    }

    public final void loadQuestionDetail() {
        if (loadViewHelper != null) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
        if (presenter != null) {
            presenter.fetchQuestionDetail(knowledgeMasterId, title);
        }
    }

    public final void initWebView() {
        WebSettings wSet = mAnswerWeb.getSettings();
        // JavaScript and DOM storage are enabled for the answer HTML, and the single-column layout
        // with a wide viewport and overview mode fits the content to the screen width.
        wSet.setJavaScriptEnabled(true);
        wSet.setDomStorageEnabled(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setDefaultTextEncodingName("UTF-8");
        wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        mAnswerWeb.setVerticalScrollBarEnabled(false);
        mAnswerWeb.setHorizontalScrollBarEnabled(false);
        mAnswerWeb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String mFilterUrl = url;
                // http links open through the app's web launcher instead of this view, and any
                // other URL loads in place; returning true stops WebView from handling the load
                // itself.
                if (WebViewUtils.isHttpUrl(mFilterUrl)) {
                    ACTLaunch.getInstance().openWebUrl(mFilterUrl);
                } else {
                    view.loadUrl(mFilterUrl);
                }
                return true;
            }
        });
    }

    @OnClick({R2.id.solved_tv, R2.id.unsolved_tv})
    public void onViewClick(View v) {
        int i = v.getId();
        // Solved sends feedback type 1 and unsolved sends 0.
        if (i == R.id.solved_tv) {
            submitFeedback(1);
        } else if (i == R.id.unsolved_tv) {
            submitFeedback(0);
        }
    }

    public final void submitFeedback(int feedbackType) {
        // Taps are ignored until a detail has loaded, because knowledgeDetailId stays 0 before
        // then; feedbackType is stored only when a request is actually sent.
        if (presenter != null && knowledgeDetailId != 0) {
            this.feedbackType = feedbackType;
            presenter.praiseQuestion(knowledgeDetailId, feedbackType);
        }
    }

    @Override
    public void showQuestionDetail(QuestionDetailBo detailBo) {
        if (detailBo != null && detailBo.getData() != null) {
            if (loadViewHelper != null) {
                loadViewHelper.restore();
            }
            if  (mAnswerWeb != null) {
                // The prepended header fixes the viewport to device width with zoom disabled, caps
                // images at full width, and removes the body margin and the first paragraph's top
                // gap.
                String htmlTag = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, " +
                        "maximum-scale=1.0, user-scalable=0\"><style type=\"text/css\">img{max-width: 100%; width:auto; "
                        + "height: auto;} body {margin:0px;padding:0px;font-size:14px;} p:first-child {" +
                        "margin-block-start: 0px;margin-top: 0px;padding-top: 0px;}</style>";
                String htmlData = htmlTag + detailBo.getData().getKnowledgeContent();
                // The HTML is Base64-encoded so characters such as # or % reach the WebView intact
                // through loadData; getBytes uses the platform charset, which is UTF-8 on Android
                // and matches the declared charset.
                String encodedHtml = Base64.encodeToString(htmlData.getBytes(), Base64.NO_PADDING);
                mAnswerWeb.loadData(encodedHtml, "text/html; charset=UTF-8", "base64");
            }
            // Set last; from this point feedback taps send requests.
            knowledgeDetailId = detailBo.getData().getKnowledgeDetailId();
        } else {
            // A missing response or missing data is treated as an error and shows the retry view.
            showQuestionError();
        }
    }

    @Override
    public void showQuestionError() {
        if (loadViewHelper != null) {
            // Retry repeats the whole detail request, including the loading view.
            loadViewHelper.showErrorRetry(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    loadQuestionDetail();
                }
            });
        }
    }

    @Override
    public void onContactResult(BaseResponse baseResponse) {
        // A null response still opens the online service, with null data.
        ACTOrderLaunch.getInstance().openOnlineService(baseResponse != null ? baseResponse.getData() : null);
    }

    @Override
    public void onPraiseResult(BaseResponse baseResponse) {
        // Returns early when the views are already unbound.
        if (mSolvedTv == null || mUnsolvedTv == null || mCommentTitleTv == null) {
            return;
        }
        // The response body is not read; the state shown depends on the feedbackType recorded when
        // feedback was submitted.
        if (1 == feedbackType) {
            showSolvedState(true);
        } else if (0 == feedbackType) {
            showUnsolvedState(true);
        }

        CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_order_thanks_feedback);
    }

    /**
     * The active state highlights this button, resets the other to idle, sets the thank-you
     * heading and disables both buttons so feedback is sent only once; a solved answer also hides
     * the service entry.
     */
    public final void showSolvedState(boolean solved) {
        if (solved) {
            CommonTools.setLeftDrawableSized(mSolvedTv, R.drawable.yj_order_ic_solved_light, 20, 20);
            mSolvedTv.setTextColor(Cxt.getColor(R.color.yj_order_color_ee2532));
            showUnsolvedState(false);
            mCommentTitleTv.setText(getString(R.string.yj_order_service_praise_positive));
            mSolvedTv.setClickable(false);
            mUnsolvedTv.setClickable(false);
            if (mOnlineServiceLayout != null) {
                mllServiceItemContainer.setVisibility(View.GONE);
                mOnlineServiceLayout.setVisibility(View.GONE);
            }
        } else {
            CommonTools.setLeftDrawableSized(mSolvedTv, R.drawable.yj_order_ic_solved, 20, 20);
            mSolvedTv.setTextColor(Cxt.getColor(R.color.text_999999));
        }
    }

    /**
     * Mirrors showSolvedState for the unsolved button, except that it shows the service entry and
     * its hours text instead of hiding them.
     */
    public final void showUnsolvedState(boolean unsolved) {
        if (unsolved) {
            CommonTools.setLeftDrawableSized(mUnsolvedTv, R.drawable.yj_order_ic_unsolved_light, 20, 20);
            mUnsolvedTv.setTextColor(Cxt.getColor(R.color.yj_order_color_ee2532));
            showSolvedState(false);
            mCommentTitleTv.setText(getString(R.string.yj_order_service_praise_negative));
            mSolvedTv.setClickable(false);
            mUnsolvedTv.setClickable(false);
            if (mOnlineServiceLayout != null) {
                mllServiceItemContainer.setVisibility(View.VISIBLE);
                mOnlineServiceLayout.setVisibility(View.VISIBLE);
                // String concatenation turns the stored service time, whatever its type, into
                // text.
                mServiceTimeTv.setText("" + OrderPreference.getUserInstance().getCustomerServiceTime());
            }
        } else {
            CommonTools.setLeftDrawableSized(mUnsolvedTv, R.drawable.yj_order_ic_unsolved, 20, 20);
            mUnsolvedTv.setTextColor(Cxt.getColor(R.color.text_999999));
        }
    }

    /**
     * The extra keys must match the ones initView reads, and knowledgeMasterId is stored as an int
     * extra to match getIntExtra.
     */
    public static void launch(Context context, String title, int knowledgeMasterId) {
        Intent intent = new Intent(context, QuestionDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("knowledgeMasterId", knowledgeMasterId);
        context.startActivity(intent);
    }
}
