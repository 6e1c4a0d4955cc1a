/*
 * Detail screen for a single image-text post, identified by the recId intent extra, showing the
 * post, its related topic labels and a bottom bar for praise and save or download. initView
 * attaches this view to the presenter under key 1001, shows a loading state and fires the detail
 * and related-label requests. onWenAnDetailLoaded and onRelationLabelsLoaded fill the layout, and
 * each detail load starts a second stats request that sets the counters. Praise taps and saves
 * change the local counters and the praised flag at once, then report through addClick. EventBus
 * registration happens in initView and is undone in onDestroy, which hands its work to
 * RenderAspect before super.onDestroy runs.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.ContentFullListView;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.adapter.RecRelationAdapter;
import com.obleto.found.view.AttentionDetaiItemView;
import com.obleto.found.view.ClickPraiseImageView;
import com.obleto.found.view.SelectMorePopWindow;
import com.obleto.foundlib.bo.AddClicksBo;
import com.obleto.foundlib.bo.AttentionDetailBo;
import com.obleto.foundlib.bo.UserTextClicksBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.FoundLableListBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.rxlife.RxLife;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desction：关注tab 图文详情页
 */
@Route(path = "/found/attention_detail")
public class ACT_AttentionDetai extends YJSwipeBackActivity implements ShoppingAroundContract.UserWenAnDetailView, ShoppingAroundContract.RecRelationView, NewTitleView.ActionInterface {
    /**
     * Static join point describing onDestroy; it is built once in the static initializer and
     * reused by every onDestroy call.
     */
    public static JoinPoint.StaticPart onDestroyJoinPoint;
    /**
     * Read from the intent in initView, with 0 when the extra is absent; every detail, relation
     * and click request uses it.
     */
    public int recId;  //图文id
    @BindView(10687)
    LinearLayout mLlContentView;
    @BindView(10762)
    LinearLayout mLinearLayoutPraise;
    @BindView(10675)
    LinearLayout mLlBottom;
    @BindView(10852)
    ContentFullListView mContentFullListView;//话题列表
    @BindView(11564)
    RelativeLayout mRlTopic;//话题布局
    @BindView(11664)
    ScrollView mScrollView;
    @BindView(12364)
    TextView mTvImageTextNum;
    @BindView(12699)
    TextView mTvSaveImageText;
    @BindView(12538)
    TextView mTvPraise;
    @BindView(9371)
    ClickPraiseImageView mCivPraise;
    /**
     * Wraps mScrollView to switch between the loading, error and content states; the retry
     * callbacks below reuse it.
     */
    public LoadViewHelper loadViewHelper;
    public NewTitleView titleView;
    public ShoppingAroundPresenter presenter;
    /**
     * Set only by a successful, non-deleted detail load; onAction, onRelationLabelsLoaded and the
     * save click read it.
     */
    public AttentionDetailBo detailBo;
    /**
     * Backing list for the topic adapter; it is cleared and refilled on each non-empty label load.
     */
    public List<LabelBo> labelList;
    /**
     * Model used directly for the click statistics and click reports, separate from the presenter.
     */
    public ShoppingAroundModel model;
    /**
     * Count of saves or video downloads; it is seeded from the stats response and raised locally
     * on each permitted save.
     */
    public int imageTextNum = 0; //保存图文数
    public int praiseCount = 0; //点赞数
    /**
     * Whether the user has praised this post; each praise tap flips it and each stats response
     * overwrites it.
     */
    public boolean praised = false;

    static {
        // onDestroy builds its join point from onDestroyJoinPoint, so that field has to be set
        // when the class loads.
        initAspectJoinPoints();
    }

    // Join point for the onDestroy execution that RenderAspect wraps
    public static void initAspectJoinPoints() {
        Factory factory = new Factory("ACT_AttentionDetai.java", ACT_AttentionDetai.class);
        // The signature describes a void onDestroy with no parameters, matching the override
        // below.
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.found.ui.activity.ACT_AttentionDetai", "", "", "",
                        "void"), 370);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_attention_detai;
    }

    /**
     * @param recId   图文id
     */
    public static void launch(Context context, int recId, int recommendationType) {

        // initView reads recId back under the same key.
        Intent intent = new Intent();
        intent.setClass(context, ACT_AttentionDetai.class);
        intent.putExtra("recId", recId);
        intent.putExtra("recommendationType", recommendationType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

        // The back action finishes the activity; the right action stays unset until a detail load
        // enables it.
        titleView = new NewTitleView(this, getString(R.string.yj_market_attention_detai), new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                ACT_AttentionDetai.this.finish();
            }
        });

        labelList = new ArrayList<LabelBo>();
        // The bottom bar stays hidden until a detail has loaded, so praise and save are not shown
        // before detailBo is set.
        mLlBottom.setVisibility(View.GONE);
        // The presenter is added, fetched back and given this view, all under key 1001, so the
        // three calls must use the same key.
        addPresenter(1001, new ShoppingAroundPresenter(context, 1001));
        presenter = getPresenter(1001, ShoppingAroundPresenter.class);
        presenter.putView(1001, this);

        loadViewHelper = new LoadViewHelper(mScrollView);
        loadViewHelper.showLoadingByResId(R.string.loading);

        // A missing extra yields 0, and that value is still sent to both requests.
        recId = getIntent().getIntExtra("recId", 0);
        // Both requests are issued back to back; results arrive through onWenAnDetailLoaded or
        // onWenAnDetailEmpty, and through onRelationLabelsLoaded or onRelationEmpty.
        presenter.loadAttentionDetail(recId);
        presenter.loadRecRelation(recId);
        model = new ShoppingAroundModel();
        // Pairs with the unregister in unregisterAndSuperDestroy; EventRefresh receives the posted
        // events.
        EventBus.getDefault().register(this);

        // Praise is toggled on the spot: the count and icon change locally and addClick(5) reports
        // the tap without waiting for the server.
        CommonTools.setClickListener(mLinearLayoutPraise, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                // When not yet praised, the count rises in the animation's onStart and the filled
                // heart is set in onEnd.
                if (!praised) {

                    mCivPraise.playFrameAnimation(R.drawable.yj_market_click_praise_animalist, new ClickPraiseImageView.OnFrameAnimaListener() {
                        @Override
                        public void onEnd() {

                            mCivPraise.setImageResource(R.drawable.heart011);
                            mCivPraise.setEnabled(true);
                        }

                        @Override
                        public void onStart() {

                            praiseCount++;
                            mTvPraise.setText("赞·" + StringUtils.formatCountNonNegative(praiseCount));
                        }
                    });

                } else {
                    // Un-praising lowers the count at once; for example 1 becomes 0, which shows
                    // just 赞 with no number.
                    praiseCount--;
                    if (praiseCount > 0)
                        mTvPraise.setText("赞·" + StringUtils.formatCountNonNegative(praiseCount));
                    else
                        mTvPraise.setText("赞");
                    mCivPraise.setEnabled(false);
                    mCivPraise.setImageResource(R.drawable.icon_attention_praise);
                }

                // Type 5 is the praise report; addClick posts a praise-refresh event only for this
                // type.
                addClick(5);
                // The flip comes after the branch so the branch was chosen by the old state.
                praised = !praised;
            }
        });

    }

    /**
     * 弹出层pop
     *
     * @param v
     */
    @Override
    public void onAction(View v) {

        // The menu appears only once detailBo and its data are set; before that a tap creates the
        // window and shows nothing.
        SelectMorePopWindow selectMorePopWindow = new SelectMorePopWindow(activity);
        if (detailBo != null && detailBo.getData() != null)
            selectMorePopWindow.showMenuSimple(v, detailBo.getData().getConsumerId(), false, detailBo.getData().getRecId(), 2, false);
    }

    @Override
    public void onWenAnDetailEmpty() {
        // Retry shows loading again, hides the bottom bar and re-requests only the detail, not the
        // labels.
        if (loadViewHelper != null)
            loadViewHelper.showErrorSimple("网络异常，单击重试",
                    R.drawable.common_empty_icon, View.GONE, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            loadViewHelper.showLoadingFromContext(context, R.string.loading);
                            mLlBottom.setVisibility(View.GONE);
                            presenter.loadAttentionDetail(recId);
                        }
                    });
    }

    @Override
    public void onWenAnDetailLoaded(final AttentionDetailBo detail) {

        if (detail != null) {

            // A deleted post stops here, so detailBo keeps its previous value and the bottom bar
            // and title action are not enabled.
            if (detail.getData().getIsDeleted() == 1) {
                loadViewHelper.showErrorSimple("该内容已删除", R.drawable.common_empty_list, View.GONE, null);
                return;
            }

            if (loadViewHelper != null)
                loadViewHelper.restore();
            detailBo = detail;
            mLlBottom.setVisibility(View.VISIBLE);
            // The right title action becomes active only after a non-deleted load, and onAction
            // then opens the menu.
            titleView.setRightImageRes(R.drawable.icon_matter_more);
            titleView.setRightEnabled(true);
            titleView.setActionListener(this);
            AttentionDetaiItemView detaiItemView = new AttentionDetaiItemView(context);
            detaiItemView.bind(detail);
            // Each successful load replaces the item view here, including reloads fired by
            // EventRefresh.
            mLlContentView.removeAllViews();
            mLlContentView.addView(detaiItemView.getView());

            // Stats are requested for a one-element list holding this post's recId, and the
            // response is read at index 0.
            ArrayList<Integer> recIds = new ArrayList<>();
            recIds.add(detail.getData().getRecId());
            model.fetchUserTextClicksByList(recIds, new BaseYJSubscriber<UserTextClicksBo>() {
                @Override
                public void doNext(UserTextClicksBo bo) {
                    // Empty stats leave the counters, the praise state and the save label as they
                    // were.
                    if (CollectionUtils.isEmpty(bo.getData())) {
                        return;
                    }
                    // Text type 2 is handled as video: the button becomes a download with the
                    // download count, while every other type uses save with the image-save count.
                    if (detail.getData().getTextType() != 2) {
                        mTvSaveImageText.setText(context.getString(R.string.yj_market_save_imgtext));
                        applyCompoundDrawable(mTvSaveImageText, R.drawable.icon_attention_save_imagetext);
                        imageTextNum = bo.getData().get(0).getSaveImg();
                    } else {
                        mTvSaveImageText.setText(context.getString(R.string.yj_market_video_load));
                        applyCompoundDrawable(mTvSaveImageText, R.drawable.icon_attention_dow_video);
                        imageTextNum = bo.getData().get(0).getDownloadVideo();
                    }

                    // A count of 0 leaves mTvImageTextNum unchanged.
                    if (imageTextNum > 0)
                        mTvImageTextNum.setText("·" + StringUtils.formatCountNonNegative(imageTextNum));
                    // Server state replaces the local praised flag and praiseCount, so a reload
                    // after EventRefresh discards any local toggle.
                    praised = bo.getData().get(0).getIsPraise() == 1;
                    praiseCount = bo.getData().get(0).getPraise();
                    // A praised post always shows the number, while an unpraised one drops it at
                    // zero.
                    if (praised) {
                        mTvPraise.setText("赞·" + StringUtils.formatCountNonNegative(praiseCount));
                        mCivPraise.setEnabled(false);
                        mCivPraise.setImageResource(R.drawable.heart011);
                    } else {

                        mCivPraise.setEnabled(true);
                        if (praiseCount > 0)
                            mTvPraise.setText("赞·" + StringUtils.formatCountNonNegative(praiseCount));
                        else
                            mTvPraise.setText("赞");

                        mCivPraise.setImageResource(R.drawable.icon_attention_praise);
                    }
                }

                @Override
                public void doNextError(int i, String error) {

                }
            });

        }
    }

    /**
     * Runs on the main thread, and only events marked refreshEditMatter reload the detail; the
     * labels are not requested again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo bo) {
        if (bo != null) {
            if (bo.isRefreshEditMatter()) {
                presenter.loadAttentionDetail(recId);
            }
        }
    }

    @Override
    public void onRelationLabelsLoaded(FoundLableListBo foundLableListBo) {
        // Loading is cleared here only when the detail has already arrived; if the labels come
        // first, onWenAnDetailLoaded clears it later.
        if (loadViewHelper != null && detailBo != null)
            loadViewHelper.restore();
        // Null or empty labels hide the topic section and leave the current adapter in place.
        if (foundLableListBo == null || CollectionUtils.isEmpty(foundLableListBo.getLabelList())){
            mRlTopic.setVisibility(View.GONE);
            return;
        }
        labelList.clear();
        labelList.addAll(foundLableListBo.getLabelList());
        // Each load creates a new adapter over the shared labelList.
        final BaseAdapter adapter = new RecRelationAdapter(labelList);
        if (!CollectionUtils.isEmpty(labelList)) {
            mRlTopic.setVisibility(View.VISIBLE);
        } else {
            mRlTopic.setVisibility(View.GONE);
        }
        mContentFullListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        mContentFullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Indexes the response's own label list, and the bounds check ignores positions
                // past it; label type 0 opens openLabelDetailByVip, and any other type opens
                // openLabelDetailPage.
                if (foundLableListBo.getLabelList().size() > i) {
                    if (foundLableListBo.getLabelList().get(i).getLabelType() == 0) {
                        ACTLaunch.getInstance().openLabelDetailByVip(foundLableListBo.getLabelList().get(i).getLabelId());
                    } else {
                        ACTLaunch.getInstance().openLabelDetailPage(foundLableListBo.getLabelList().get(i).getLabelId());
                    }
                }
            }
        });
    }

    @Override
    public void onRelationEmpty() {
        if (loadViewHelper != null)
            loadViewHelper.showErrorSimple("网络异常，单击重试",
                    R.drawable.common_empty_icon, View.GONE, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            loadViewHelper.showLoadingFromContext(context, R.string.loading);
                            // Retry requests only the labels again.
                            presenter.loadRecRelation(recId);
                        }
                    });
    }

    @OnClick(10787)
    public void onClick(View v) {

        if (v.getId() == R.id.ll_svae_imagetext) {
            // The counter change, the click report and the share run only when the storage
            // permission callback reports it granted.
            checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isOpen) {
                    if (isOpen) {
                        // The count rises locally before any share finishes, so for example 3
                        // becomes 4.
                        imageTextNum++;
                        mTvImageTextNum.setText("·" + StringUtils.formatCountNonNegative(imageTextNum));
                        // Reports the post's text type as the click type, unlike the fixed 5 used
                        // for praise.
                        addClick(detailBo.getData().getTextType());
                        if (detailBo.getData().getTextType() != 2) {
                            // Type 4 shares the video cover image, other types except 2 share the
                            // image list, and type 2 shares the video URL.
                            if (detailBo.getData().getTextType() == 4) { // 视频图文
                                new MarketUtils().shareImages(v, detailBo.getData().getVideoCoverImg(),
                                        detailBo.getData().getRecDesc(), detailBo.getData().getTextType(), detailBo.getData().getRecId(),
                                        detailBo.getData().getItemId(), detailBo.getData().getLimitActivityId());
                            } else {
                                new MarketUtils().shareImages(v, detailBo.getData().getImgs(),
                                        detailBo.getData().getRecDesc(), detailBo.getData().getTextType(), detailBo.getData().getRecId(),
                                        detailBo.getData().getItemId(), detailBo.getData().getLimitActivityId());
                            }
                        } else {

                            // An empty or missing video URL shows an error toast instead of a
                            // share, though the counter and click report above have already run.
                            if (!StringUtils.isNullOrEmpty(detailBo.getData().getVideoUrl()))
                                new MarketUtils().shareVideo(detailBo.getData().getVideoUrl(), context, detailBo.getData().getTextType(), detailBo.getData().getRecId(),
                                        detailBo.getData().getItemId(), detailBo.getData().getLimitActivityId(), detailBo.getData().getRecDesc());
                            else
                                CommonTools.showToastNow(context, context.getString(R.string.yj_market_video_urlerror));
                        }
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }
    }

    /**
     * 统计点击量
     *
     * @param textType 类型
     */
    public final void addClick(final int textType) {

        // Only a non-null response for type 5 posts an EventBusBo with refreshPraise set.
        model.addClicks(recId, textType).compose(RxLife.bindOnDestroyByContext(this)).subscribe(new BaseYJSubscriber<AddClicksBo>() {
            @Override
            public void doNext(AddClicksBo addClicksBo) {
                if (addClicksBo != null && textType == 5) {
                    EventBusBo bo = new EventBusBo();
                    bo.setRefreshPraise(true);
                    EventBus.getDefault().post(bo);
                }
            }

            @Override
            public void doNextError(int i, String error) {
                // Failures go to MarketUtils.handleAddClicksError with recId and the type, and
                // local counters are not rolled back.
                MarketUtils.handleAddClicksError(error, -1, recId, textType, 0);
            }
        });
    }

    public final void applyCompoundDrawable(TextView textView, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing without bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds, so the minimum size is set here first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    // Runs the real onDestroy work through RenderAspect
    @Override
    public void onDestroy() {
        // Packs this activity and a fresh join point into the closure state and passes the closure
        // to RenderAspect; super.onDestroy and the EventBus unregister run only when the aspect
        // runs the closure.
        JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aspectOnDestroy(new ACT_AttentionDetai$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    public static final void unregisterAndSuperDestroy(ACT_AttentionDetai activity, JoinPoint point) {
        // super.onDestroy runs before the unregister, and the static entry point lets the closure
        // class reach the private superOnDestroy.
        activity.superOnDestroy();
        EventBus.getDefault().unregister(activity);
    }

    private void superOnDestroy() {
        // Private bridge that lets the static method call the superclass onDestroy on the given
        // instance.
        super.onDestroy();
    }
}
