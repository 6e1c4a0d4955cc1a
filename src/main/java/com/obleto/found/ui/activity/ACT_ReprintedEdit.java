/*
 * Screen for reprinting the item described by userTextBo with an added text of up to 200
 * characters, optionally attached to chosen communities. initView registers for EventBus, creates
 * the presenter, fills the header from the userTextBo JSON intent extra and asks the presenter
 * whether the community entry should show. Community picks arrive as EventBusCommunityBo events,
 * which update the label and the communityJson and albumIds fields. Releasing first checks the
 * length, then asks the server for matched keywords, and submits through submitReprint only when
 * none match. onCreate and onDestroy hand their bodies to RenderAspect through the two closure
 * classes.
 */
package com.obleto.found.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.MatchedMaterialKeyWordBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.comm.share.RouteActivityLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EventBusCommunityBo;
import com.obleto.prirarix.personalized.utils.KeywordUtil;
import com.obleto.prirarix.personalized.view.YJEditLabelText;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Callers are expected to pass the userTextBo JSON, operateChannelID and consumerId extras that
 * bindReprintData reads.
 */
@Route(path = "/found/reprinted_edit")
public class ACT_ReprintedEdit extends YJSwipeBackActivity implements ShoppingAroundContract.IUserIsShowCommunity {
    /**
     * Static join-point descriptors for onCreate and onDestroy, filled by ajc$preClinit from the
     * static initializer before any instance exists.
     */
    public static JoinPoint.StaticPart onCreateStaticPart;

    public static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        ajc$preClinit();
    }

    @BindView(R2.id.public_topnav_ivright_layout)
    LinearLayout mLlReleaseLayout;

    @BindView(R2.id.wenan_et_content)
    YJEditLabelText mEtContent;

    @BindView(R2.id.wenan_tv_num)
    TextView wenanTvNum;

    @BindView(R2.id.public_topnav_ivright_tv)
    TextView mTvIsRelease;

    @BindView(R2.id.iv_cover_img)
    ImageView mIvCoverImg;

    @BindView(R2.id.tv_reprinted_from)
    TextView mTvReprintedFrom;

    @BindView(R2.id.tv_reprinted_content)
    TextView mTvReprintedContent;

    @BindView(R2.id.rl_add_community)
    RelativeLayout mRlAddCommunity;

    @BindView(R2.id.tv_community_reprinted_sign)
    TextView mTvCommunitySign;

    @BindView(R2.id.line_community)
    View mLineCommunity;

    /**
     * Item being reprinted, parsed from the userTextBo intent extra; when it is null,
     * submitReprint and the community click return early and the header views are left unset.
     */
    public UserTextBo userTextBo;

    /**
     * Set to this in bindReprintData; getPageContext returns it, so it is null before that call.
     */
    public Context activityContext;

    /**
     * Character limit used for the counter, the release check and the limit toast.
     */
    public int maxTextLength = 200;

    public String ellipsis = "...";

    /**
     * Community names shown in mTvCommunitySign; replaced and edited in place by EventRefresh.
     */
    public ArrayList<String> albumNameList = new ArrayList<>();

    public ShoppingAroundPresenter presenter;

    public static void ajc$preClinit() {
        // Builds method-execution signatures for onCreate and onDestroy so each call can create a
        // JoinPoint from a shared static part.
        Factory factory = new Factory("ACT_ReprintedEdit.java", ACT_ReprintedEdit.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.obleto.found.ui.activity.ACT_ReprintedEdit",
                "android.os.Bundle", "savedInstanceState", "", "void"), 142);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.found.ui.activity.ACT_ReprintedEdit", "", "", "",
                "void"), 167);
    }

    /**
     * Order matters here. The presenter must exist before bindReprintData, which ends with
     * presenter.queryIsShowCommunity(). The EventBus registration pairs with the unregister in
     * onDestroyBody.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        initPresenter(275);
        bindReprintData();
        bindListeners();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The state array order (activity, bundle, join point) must match the indices
        // ACT_ReprintedEdit$AjcClosure1.run reads; the real onCreate work lives in onCreateBody
        // and is reached only through that closure, under RenderAspect's control.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, bundle, point};
        aspect.aspectOnCreateOrigin(new ACT_ReprintedEdit$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onDestroy() {
        // Same pattern with a two-element state; the superclass onDestroy and the EventBus
        // unregister run inside onDestroyBody via ACT_ReprintedEdit$AjcClosure3.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aspectOnDestroy(new ACT_ReprintedEdit$AjcClosure3(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Registers a ShoppingAroundPresenter under iCode, reads the registered instance back into
     * presenter and attaches this activity as its view under the same code; presenter is null
     * until this runs.
     */
    public final void initPresenter(int iCode) {
        addPresenter(iCode, new ShoppingAroundPresenter(context, iCode));
        presenter = getPresenter(iCode, ShoppingAroundPresenter.class);
        presenter.putView(iCode, this);
    }

    public final void bindReprintData() {
        // Must come first: the listeners and subscribers call getPageContext, which returns this
        // field.
        activityContext = this;
        // The counter starts at the full limit, e.g. 200, before any text is typed.
        wenanTvNum.setText(ShowUtils.getFormattedString(this, R.string.yj_market_reprinted_num, maxTextLength + ""));
        String userTextBoStr = getIntent().getStringExtra("userTextBo");
        userTextBo = GsonUtils.getInstance().fromJson(userTextBoStr, UserTextBo.class);
        // Both extras default to -1 when absent; submitReprint reads them through the static
        // accessors.
        operateChannelId = getIntent().getIntExtra("operateChannelID", -1);
        consumerId = getIntent().getIntExtra("consumerId", -1);

        if (userTextBo != null) {
            // The cover thumbnail is a 50dp square converted to pixels for this device.
            int widthHeight = CommonTools.dpToPxWithContext(activityContext, 50);
            if (userTextBo.getTextType() == 2 || userTextBo.getTextType() == 4) {
                // 视频类型：加载视频封面
                ImageLoaderUtils.loadWenanView(userTextBo.getVideoCoverImg(), widthHeight, widthHeight, mIvCoverImg, com.obleto.prirarix.personalized.R.drawable.image_load_default1, null);
            } else {
                // 其他类型：加载第一张图片
                if (!CollectionUtils.isEmpty(userTextBo.getImgList())) {
                    // Only the first image is used; with no images the ImageView keeps whatever
                    // the layout gives it.
                    ImageLoaderUtils.loadWenanView(userTextBo.getImgList().get(0), widthHeight, widthHeight, mIvCoverImg, com.obleto.prirarix.personalized.R.drawable.image_load_default1, null);
                }
            }

            // The nickname with a leading @ is inserted into the formatted from-string, and that
            // same substring is then highlighted in text_121212.
            String userText = "@" + userTextBo.getNickName();
            String repText = String.format(com.prirarix.utils.Cxt.getStr(R.string.yj_market_reprinted_from), userText);
            mTvReprintedFrom.setText(KeywordUtil.highlightRegex(repText, userText, com.prirarix.utils.Cxt.getColor(R.color.text_121212)));
            mTvReprintedContent.setText(userTextBo.getRecDesc());
        }

        // Runs whether or not userTextBo is null.
        presenter.queryIsShowCommunity();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindListeners() {
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent containers from intercepting the gesture so drags stay with the
                // editor; returning false leaves normal touch handling to the editor itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The remaining count is clamped at zero: 230 characters gives 200 - 230 = -30,
                // shown as 0; only the release check actually blocks overlong text.
                int len = maxTextLength - mEtContent.getContentText().length();
                if (len < 0) {
                    len = 0;
                }

                wenanTvNum.setText(ShowUtils.getFormattedString(ACT_ReprintedEdit.getPageContext(ACT_ReprintedEdit.this), R.string.yj_market_reprinted_num, len + ""));
            }
        });


        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME Done action or a hardware Enter key-down closes the keyboard and
                // consumes the event; key-up and other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_DONE || ((null != event) &&
                        (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()))) {
                    CommonTools.hideKeyboard(ACT_ReprintedEdit.getInputContext(ACT_ReprintedEdit.this), mEtContent);
                    return true;
                }
                return false;
            }
        });

        // Release tap: hide the keyboard, refuse text over maxTextLength with a toast, otherwise
        // start the keyword check, which decides whether to submit.
        CommonTools.setClickListenerWithId(mLlReleaseLayout, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                CommonTools.hideKeyboard(ACT_ReprintedEdit.getReleaseContext(ACT_ReprintedEdit.this), mEtContent);

                String inputText = mEtContent.getContentText();
                // Empty text passes this check and goes on to matchKeyWords.
                if (!StringUtils.isNullOrEmpty(inputText) && inputText.length() > maxTextLength) {
                    CommonTools.showToastNow(ACT_ReprintedEdit.getToastContext(ACT_ReprintedEdit.this), "文案字数上限"+maxTextLength+"字");
                    return;
                }
                matchKeyWords();
            }
        });

        // Opens community selection for this item with the current albumIds, which is null until
        // an EventBusCommunityBo carrying a non-null mInfoHP has arrived.
        CommonTools.setClickListenerWithId(mRlAddCommunity, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (userTextBo == null) {
                    return;
                }
                RouteActivityLaunch.getInstance().openCommunity(userTextBo.getRecId(), albumIds, 1);
            }
        });
    }

    @Override
    public String getPageId() {
        return "page-10170";
    }

    /**
     * 是否显示添加社群入口
     */
    @Override
    public void onCommunityVisibilityLoaded(JSONObject jsonObject) {
        // The entry and its divider show only when the object has an errorCode other than -1 (a
        // missing key also reads as -1) and data equals 1; a null object, a -1 error code or any
        // other data value hides both.
        if (jsonObject != null) {
            int errorCode = jsonObject.optInt("errorCode", -1);
            if (errorCode != -1) {
                int data = jsonObject.optInt("data", -1);
                if (data == 1) {
                    mRlAddCommunity.setVisibility(View.VISIBLE);
                    mLineCommunity.setVisibility(View.VISIBLE);
                } else {
                    mRlAddCommunity.setVisibility(View.GONE);
                    mLineCommunity.setVisibility(View.GONE);
                }
            } else {
                mRlAddCommunity.setVisibility(View.GONE);
                mLineCommunity.setVisibility(View.GONE);
            }
        } else {
            mRlAddCommunity.setVisibility(View.GONE);
            mLineCommunity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommunityNotShown() {
    }

    /**
     * Handles community selection events on the main thread; they are delivered only while
     * registered, between initView and onDestroyBody.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusCommunityBo bean) {
        // A non-null list replaces albumNameList wholesale; a null list keeps the current names so
        // the notifyType edits below apply to them.
        ArrayList<String> albumNames = bean.getAlbumNameList();
        if (albumNames != null) {
            albumNameList.clear();
            albumNameList.addAll(albumNames);
        }
        // notifyType 3 removes the event's albumName if it is present.
        if (bean.getNotifyType() == 3) {
            if (albumNameList.size() > 0) {
                if (albumNameList.contains(bean.getAlbumName())) {
                    albumNameList.remove(bean.getAlbumName());
                }
            }
        }
        // notifyType 1 swaps albumNameCopy for albumName at the same index, e.g. [a, b, c] with
        // copy b and name x becomes [a, x, c]; nothing changes if the copy is absent.
        if (bean.getNotifyType() == 1) {
            if (albumNameList.size() > 0) {
                String albumNameCopy = bean.getAlbumNameCopy();
                int position = albumNameList.indexOf(albumNameCopy);
                if (position != -1) {
                    albumNameList.remove(bean.getAlbumNameCopy());
                    albumNameList.add(position, bean.getAlbumName());
                }
            }
        }
        // Label rules: a single name over 9 characters is cut to 9 plus the ellipsis; several
        // names are joined with a trailing comma each, e.g. [ab, cd] gives "ab,cd,", and that
        // string is cut to 10 characters plus the ellipsis when longer.
        if (albumNameList != null && albumNameList.size() > 0) {
            if (albumNameList.size() == 1) {
                String albumName = albumNameList.get(0);
                if (albumName.length() > 9) {
                    mTvCommunitySign.setText(albumName.substring(0, 9)+ellipsis);
                } else {
                    mTvCommunitySign.setText(albumName);
                }
            } else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < albumNameList.size(); i++) {
                    sb.append(albumNameList.get(i));
                    sb.append(",");
                }
                String albumNamesStr = sb.toString();
                if (albumNamesStr.length() > 10) {
                    mTvCommunitySign.setText(albumNamesStr.substring(0, 10)+ellipsis);
                } else {
                    mTvCommunitySign.setText(albumNamesStr);
                }
            }
        } else {
            mTvCommunitySign.setText("");
        }

        // A null map leaves communityJson and albumIds untouched; an empty map resets them to ""
        // and "[]".
        HashMap<Integer, List<Integer>> mInfoHP = bean.mInfoHP;
        if (mInfoHP != null) {
            albumIds = "";
            if (mInfoHP.size() > 0) {
                buildCommunityJson(mInfoHP);
            } else {
                albumIds = "";
                communityJson = "[]";
            }
        }
    }

    /**
     * Community payload for submitReprint and album id list for the community screen; both are
     * null until the first event with a non-null mInfoHP.
     */
    public String communityJson, albumIds;

    /**
     * Serialises community id to album ids: a map {5=[1, 2]} yields communityJson
     * [{communityId:"5",albumId:"1;2;"}] and albumIds "1,2,". Entries with empty lists are
     * skipped, and entry order follows the HashMap iteration order.
     */
    public final void buildCommunityJson(HashMap<Integer, List<Integer>> data) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sbAlbumId = new StringBuilder();
        sb.append("[");
        for (Map.Entry<Integer, List<Integer>> mapEntry : data.entrySet()) {
            Integer key = mapEntry.getKey();
            List<Integer> value = mapEntry.getValue();
            if (value.size() > 0) {
                // Before the first written entry sb holds only "[", and each written entry already
                // exceeds ten characters, so only later entries get a leading comma.
                if (sb.length() > 10) {
                    sb.append(",");
                }
                sb.append("{");
                sb.append("communityId");
                sb.append(":");
                sb.append("\"" + key + "\"");
                sb.append(",");
                sb.append("albumId");
                sb.append(":");
                sb.append("\"");
                for (int i = 0; i < value.size(); i++) {
                    Integer id = value.get(i);
                    sb.append(id +";");
                    sbAlbumId.append(id + ",");
                }
                sb.append("\"");
                sb.append("}");
            }
        }
        sb.append("]");
        communityJson = sb.toString();
        albumIds = sbAlbumId.toString();
        albumIds = albumIds.substring(0, albumIds.length());
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_reprinted_edit;
    }

    /**
     * Back with empty text closes at once; otherwise the discard dialog asks first.
     */
    @Override
    public void onBackPressed() {
        CommonTools.hideKeyboard(context, mEtContent);
        if(StringUtils.isNullOrEmpty(mEtContent.getContentText())){
            finish();
        }else{
            showDiscardDialog();
        }
    }

    public final void matchKeyWords() {
        final String content = mEtContent.getContentText();
        // The request is built from the trimmed text; it runs on the io scheduler and its result
        // is handled on the main thread.
        final String matchUrl = Constants.getMatchedMaterialKeyWordsBySourceUrl(content.trim());
        Observable.create(new ObservableOnSubscribe<MatchedMaterialKeyWordBo>() {
            @Override
            public void subscribe(ObservableEmitter<MatchedMaterialKeyWordBo> emitter) {
                YJApiNetTools.getInstance().getAsync(matchUrl, emitter, MatchedMaterialKeyWordBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<MatchedMaterialKeyWordBo>() {
                    @Override
                    public void doNext(MatchedMaterialKeyWordBo o) {
                        // With a flag of 1 the matches are marked in the editor, the server's tip
                        // is shown and nothing is submitted; any other flag goes straight to
                        // submitReprint.
                        if(o.getData().getExistKeyWordsFlag() ==1){
                            mEtContent.setMatchedMaterialKeyWord(o.getData().getMatchResultList());
                            CommonTools.showToastMessage(ACT_ReprintedEdit.getPageContext(ACT_ReprintedEdit.this), o.getData().getTipsMsg());
                            CommonTools.hideKeyboard(ACT_ReprintedEdit.getPageContext(ACT_ReprintedEdit.this), mEtContent);
                        } else {
                            submitReprint();
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        CommonTools.showToastMessage(ACT_ReprintedEdit.getPageContext(ACT_ReprintedEdit.this), msg);
                    }
                });

    }

    public final void submitReprint() {
        if (userTextBo == null) {
            return;
        }
        // The URL carries the item's recId, the typed text and communityJson, which may still be
        // null if no community event has arrived.
        final String contentText = mEtContent.getContentText().toString();
        final String url = Constants.getAddTextReprintUrl(userTextBo.getRecId(), contentText, communityJson);

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject object) {
                        // This consumerId comes from BoHelp and shadows the field of the same
                        // name; the intent value is read only through getConsumerId for the
                        // isFoundSelf test.
                        int consumerId = BoHelp.getInstance().getConsumerId();
                        // When operateChannelId is 5 and isFoundSelf holds for the intent's
                        // consumerId, any open ACT_UserCenter is finished before a new one is
                        // started.
                        if (ACT_ReprintedEdit.getOperateChannelId(ACT_ReprintedEdit.this) == 5
                                && BoHelp.getInstance().isFoundSelf(ACT_ReprintedEdit.getConsumerId(ACT_ReprintedEdit.this))) {
                            ActivityManagers.getInstance().finishActivity(ACT_UserCenter.class);
                        }

                        // recommendationType 1 opens the user centre with 2, anything else with 1;
                        // this screen then closes.
                        if (userTextBo.getRecommendationType() == 1) {
                            ACT_UserCenter.startWithFlags(ACT_ReprintedEdit.getPageContext(ACT_ReprintedEdit.this), consumerId, userTextBo.getRecId(), 2, false);
                        } else {
                            ACT_UserCenter.startWithFlags(ACT_ReprintedEdit.getPageContext(ACT_ReprintedEdit.this), consumerId, userTextBo.getRecId(), 1, false);
                        }
                        finish();
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        CommonTools.showToastMessage(ACT_ReprintedEdit.getPageContext(ACT_ReprintedEdit.this), msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors reuse doNextError with code -1 so the user sees the
                        // exception message as a toast.
                        super.onError(e);
                        doNextError(-1, e.getMessage());
                    }
                });
    }

    /**
     * Bound to the top-bar back view by ACT_ReprintedEdit_ViewBinding; follows the same logic as
     * onBackPressed.
     */
    @OnClick(R2.id.public_topnav_back)
    public void onViewClicked() {
        CommonTools.hideKeyboard(context, mEtContent);
        if(StringUtils.isNullOrEmpty(mEtContent.getContentText())){
            finish();
        }else{
            showDiscardDialog();
        }
    }

    public final void showDiscardDialog() {
        // Confirm finishes the screen and the typed text is lost; cancel does nothing here.
        YJDialog yjDialog = new YJDialog(this, "确认放弃编辑？", "放弃", "取消");
        yjDialog.setStyle(YJDialog.Style.Style2). setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onConfirmClick() {
                finish();
            }

            @Override
            public void onCancelClick() {

            }
        }).setStyle(YJDialog.Style.Style2).show();
    }

    /**
     * Runs through ACT_ReprintedEdit$AjcClosure1: calls the superclass onCreate via
     * super$onCreate, then turns off swipe-back for this screen.
     */
    public static final void onCreateBody(ACT_ReprintedEdit activity, Bundle bundle, JoinPoint point) {
        activity.super$onCreate(bundle);
        activity.setSwipeBackEnable(false);
    }

    /**
     * Runs through ACT_ReprintedEdit$AjcClosure3: the superclass onDestroy runs before the
     * EventBus unregister that pairs with initView's register.
     */
    public static final void onDestroyBody(ACT_ReprintedEdit activity, JoinPoint point) {
        activity.super$onDestroy();
        EventBus.getDefault().unregister(activity);
    }

    /**
     * Static accessors used by the anonymous listeners and subscribers; getToastContext,
     * getReleaseContext and getInputContext return the inherited context field, while
     * getPageContext returns activityContext.
     */
    public static UserTextBo getUserTextBo(ACT_ReprintedEdit activity) {
        return activity.userTextBo;
    }

    public static Context getToastContext(ACT_ReprintedEdit activity) {
        return activity.context;
    }

    public static int getConsumerId(ACT_ReprintedEdit activity) {
        return activity.consumerId;
    }

    public static Context getReleaseContext(ACT_ReprintedEdit activity) {
        return activity.context;
    }

    public static Context getPageContext(ACT_ReprintedEdit activity) {
        return activity.activityContext;
    }

    public static int getMaxTextLength(ACT_ReprintedEdit activity) {
        return activity.maxTextLength;
    }

    public static Context getInputContext(ACT_ReprintedEdit activity) {
        return activity.context;
    }

    /**
     * Read from the operateChannelID and consumerId intent extras, -1 when absent; read in
     * submitReprint's success path.
     */
    public int operateChannelId;
    public int consumerId;

    public static int getOperateChannelId(ACT_ReprintedEdit activity) {
        return activity.operateChannelId;
    }

    public static String getAlbumIds(ACT_ReprintedEdit activity) {
        return activity.albumIds;
    }

    public static void triggerKeyWordMatch(ACT_ReprintedEdit activity) {
        activity.matchKeyWords();
    }

    public static void requestSubmitReprint(ACT_ReprintedEdit activity) {
        activity.submitReprint();
    }

    /**
     * Bridges that let the static body methods reach the superclass onCreate and onDestroy, which
     * a static method cannot call through super.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
