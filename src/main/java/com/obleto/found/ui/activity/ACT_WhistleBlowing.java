/*
 * Lets a user report a target by picking a reason, optionally typing text and adding pictures,
 * then sending the report. initView reads the Intent extras and creates a ShoppingAroundPresenter,
 * which loads reasons into reportList through one of two view callbacks. Taps on reason rows are
 * handled by WhistleBlowingReasonClickListener, which writes selectedTextType, popupFlag,
 * reportType and the submit state back into this activity's public fields. The submit click then
 * either reports a comment through the presenter (fromSource 34) or uploads any pictures and calls
 * submitReport. Each submit path shows loadingDialog first, and every result callback dismisses
 * it.
 */
package com.obleto.found.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.obleto.found.R;
import com.obleto.found.adapter.WhitleBlowingPictureAdapter;
import com.obleto.found.view.ResizeLayout;
import com.obleto.foundlib.bo.CommentReportReasonResponse;
import com.obleto.foundlib.bo.WhistleBlowingBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.qiniu.CloudCompressUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both presenter view contracts so that the single presenter registered under key 1001
 * can deliver reason lists and comment-report results to this screen.
 */
@Route(path = "/found/whistleblowing")
public class ACT_WhistleBlowing extends YJSwipeBackActivity implements ShoppingAroundContract.ReasonDataView, ShoppingAroundContract.reportCommentView {

    /**
     * These views are bound by ButterKnife from the layout returned by setLayoutId, using the
     * numeric ids in the annotations.
     */
    @BindView(11352)
    RecyclerView mRecyclerView;
    @BindView(11166)
    RecyclerView mPictureRecyclerview;
    @BindView(9635)
    EditText mEditText;
    @BindView(10998)
    NestedScrollView mNestedScrollView;
    @BindView(11075)
    LinearLayout mOtherLayout;
    @BindView(12506)
    TextView mTvNum;
    @BindView(12691)
    TextView mTvSubmit;
    @BindView(11586)
    ResizeLayout mRootLayout;
    /**
     * Shared with reportAdapter. Both load callbacks fill it, and the click listener reads and
     * updates it through the adapter.
     */
    public List<WhistleBlowingBo.DataBean.ReportListBean> reportList;
    public CommonAdapter<WhistleBlowingBo.DataBean.ReportListBean> reportAdapter;
    public WhitleBlowingPictureAdapter pictureAdapter;
    public ArrayList<String> pictureList;
    /**
     * Set from the server's repeat count when reasons load, or after a successful submitReport.
     * While true, the submit click only shows a toast.
     */
    public boolean alreadyReported = false;
    /**
     * fromSource defaults to 17. Only the value 34 switches both reason loading and submitting to
     * the comment-report path. reportType is written by the reason click listener.
     */
    public int complainedUserId, textType, recId, fromSource, commentId, reportType;
    /**
     * Enforced in afterTextChanged, which removes the character before the cursor once the text
     * grows past this length.
     */
    public int maxTextLength = 200;
    /**
     * Both are copied from the tapped reason. When popupFlag is 1, mOtherLayout is shown and the
     * submit click uploads pictures before sending.
     */
    public int selectedTextType, popupFlag = 0;
    public ShoppingAroundPresenter presenter;
    /**
     * Holds the upload keys joined with ';'. It stays null until an upload succeeds and is passed
     * as-is into the complaint URL.
     */
    public String picturesUrl;
    public CloudCompressUtils compressUtils;
    /**
     * Written only by setSubmitEnabled, so it follows the submit button's enabled state, whether
     * that was set by a reason tap or by typing.
     */
    public boolean reasonSelected = false;
    public YJLoadingDialog loadingDialog;
    public InputHandler inputHandler;

    @Override
    public void initView() {
        new NewTitleView(this.activity, R.string.yj_market_whistle_blow, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                ACT_WhistleBlowing.this.finish();
            }
        });
        initLayoutManagers();
        initAdapters();
        // Created before initListeners registers the resize callback, which sends its messages to
        // this handler.
        inputHandler = new InputHandler();
        // Submit starts unclickable and grey until a reason is tapped or text is typed.
        setSubmitEnabled(false);
        // Missing extras fall back to these defaults. For example, with no "from" extra,
        // fromSource is 17 and the whistle-blowing path is used.
        complainedUserId = getIntent().getIntExtra("complainedUserId", 0);
        recId = getIntent().getIntExtra("recId", 0);
        commentId = getIntent().getIntExtra("commentId", -1);
        textType = getIntent().getIntExtra("textType", 2);
        fromSource = getIntent().getIntExtra("from", 17);

        // Runs after the extras are read, because the presenter's load call uses recId,
        // complainedUserId, textType and fromSource.
        initPresenter(recId, complainedUserId, textType);
        initListeners();
    }

    /**
     * Registers the presenter under key 1001 and attaches this activity as its view for that key.
     * It then starts one load: fromSource 34 loads generic reasons, delivered to
     * onReportReasonLoaded. Any other value loads reasons for this target, delivered to
     * onWhistleReasonsLoaded.
     */
    public final void initPresenter(int recId, int complainedUserId, int textType) {
        addPresenter(1001, new ShoppingAroundPresenter(context, 1001));
        presenter = getPresenter(1001, ShoppingAroundPresenter.class);
        presenter.putView(1001, this);
        if (fromSource == 34) {
            presenter.loadReportReasons();
        } else {
            presenter.loadWhistleBlowingReasons(recId, complainedUserId, textType);
        }
    }

    public final void initAdapters() {
        reportList = new ArrayList<>();

        // The adapter receives this activity so its row click listener can write the selection
        // back into these fields.
        reportAdapter = new WhistleBlowingReasonAdapter(this, context, R.layout.yj_market_item_whistle_blowing, reportList);

        mRecyclerView.setAdapter(reportAdapter);

        pictureList = new ArrayList<>();

        // placeholder entry that shows the "add picture" cell
        pictureList.add("add_picture");

        pictureAdapter = new WhitleBlowingPictureAdapter(context, pictureList);
        mPictureRecyclerview.setAdapter(pictureAdapter);
        pictureAdapter.notifyDataSetChanged();
    }

    public final void initListeners() {
        mRootLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            @Override
            public void onResize(int w, int h, int oldw, int oldh) {
                // a shrinking height means the soft keyboard is showing
                int change = h < oldh ? 1002 : 1001;
                // The mode travels in arg1 under what 1000. For example, a height change from 1200
                // to 800 gives 1002, and handleMessage hides the submit button; growing back gives
                // 1001 and shows it.
                Message message = new Message();
                message.what = 1000;
                message.arg1 = change;
                inputHandler.sendMessage(message);
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            public CharSequence temp;
            public int end;
            public int start;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text as it was before the edit; afterTextChanged checks its length
                // against maxTextLength.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvNum.setText(String.format(Cxt.getStr(R.string.yj_market_whistle_blow_num), "" + s.length()));
                // setSubmitEnabled also sets reasonSelected, so non-empty text lets the submit
                // click's reason check pass, and clearing the text makes it fail.
                if (s.length() > 0) {
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
                start = mEditText.getSelectionStart();
                end = mEditText.getSelectionEnd();
                // Over the limit, the character before the cursor is deleted and the cursor is put
                // where that character was.
                if (temp.length() > maxTextLength) {
                    // For example, if the cursor sits at 150 after typing, delete(149, 150)
                    // removes one character and the cursor is moved back to 149.
                    s.delete(start - 1, end);
                    int selection = start - 1;
                    mEditText.setText(s);
                    mEditText.setSelection(selection);
                }
            }
        });
        // The checks run in order: reason chosen, not already reported, then the loading dialog is
        // shown. Every later success or failure callback dismisses that dialog.
        CommonTools.setClickListenerWithId(mTvSubmit, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (!reasonSelected) {
                    CommonTools.showToastMessage(context, "请选择举报原因");
                    return;
                }
                if (alreadyReported) {
                    CommonTools.showToastMessage(context, "已收到您的举报，无需重复提交");
                    return;
                }
                loadingDialog = new YJLoadingDialog(context);
                loadingDialog.showWithText("提交中...");
                if (fromSource == 34) {
                    // This path sends only recId, commentId and reportType. The result arrives in
                    // onReportCommentSucceeded or onReportCommentFailed.
                    presenter.reportComment(recId, commentId, reportType);
                    return;
                }
                // The placeholder counts as one entry, so size > 1 means at least one real
                // picture. For example, ["add_picture"] skips the upload, while ["p1",
                // "add_picture"] uploads one URI.
                if (popupFlag == 1 && !CollectionUtils.isEmpty(pictureList) && pictureList.size() > 1) {
                    compressUtils = CloudCompressUtils.createNamed(context,
                            "whistle_blowing" + Authentication.getInstance().getShopId() + "_");
                    List<Uri> uris = new ArrayList<>();
                    // The "add_picture" placeholder is filtered out, so only real picture paths
                    // are uploaded.
                    for (String path : pictureList) if (!TextUtils.equals("add_picture", path)) uris.add(Uri.parse(path));
                    compressUtils.compressUrisForUpload(BaseYJConstants.defaultVersion, uris, new CloudCompressUtils.MultiUploadListener() {
                        @Override
                        public void onSuccess3(List<File> temp, List<String> keys) {
                            // Non-empty keys are joined, each followed by ';'. For example, ["k1",
                            // "", "k2"] gives "k1;k2;".
                            StringBuilder sb = new StringBuilder();
                            for (String key : keys) if (!StringUtils.isNullOrEmpty(key)) {
                                sb.append(key);
                                sb.append(";");
                            }
                            picturesUrl = sb.toString();
                            submitReport();
                        }

                        @Override
                        public void onFailure(List<File> temp, List<File> keys) {
                            // On failure, only the dialog is closed and no report is sent, so the
                            // user can tap submit again.
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    // Here picturesUrl keeps whatever it already held, which is null if no upload
                    // has succeeded.
                    submitReport();
                }
            }
        });
    }

    public final void initLayoutManagers() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is turned off for the reason list, so it does not scroll on
                // its own.
                return false;
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Pictures are laid out in four columns, and every cell gets a 10 dp right offset.
        GridLayoutManager pictureLayoutManager = new GridLayoutManager(this, 4);
        mPictureRecyclerview.setLayoutManager(pictureLayoutManager);
        mPictureRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = PhoneUtils.dpToPx(context, 10.0F);
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_whistle_blow;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 appends the returned images after removing the placeholder. Request 2
        // replaces the whole list. In both cases the placeholder is re-added when fewer than 4
        // entries remain. For example, [a, b, add] plus one image gives [a, b, c, add], and plus
        // two images gives [a, b, c, d].
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("data");
            if (!CollectionUtils.isEmpty(images)) {
                pictureList.remove("add_picture");
                pictureList.addAll(images);
                if (pictureList.size() < 4 && !pictureList.contains("add_picture")) pictureList.add("add_picture");
                pictureAdapter.notifyDataSetChanged();
            }
        }
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("pick_data");
            if (!CollectionUtils.isEmpty(images)) {
                pictureList.clear();
                pictureList.addAll(images);
                if (pictureList.size() < 4 && !pictureList.contains("add_picture")) pictureList.add("add_picture");
                pictureAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onReportCommentSucceeded(BaseYJBo baseYJBo) {
        loadingDialog.dismiss();
        // errorCode 0 shows the success toast and closes the screen. Any other code shows the
        // server's message and keeps the screen open. A null result only closes the dialog.
        if (baseYJBo != null) {
            if (baseYJBo.getErrorCode() == 0) {
                CommonTools.showToastMessage(context, getString(R.string.yj_market_report_success));
                finish();
            } else {
                CommonTools.showToastMessage(context, baseYJBo.getErrorMessage());
            }
        }
    }

    @Override
    public void onReportCommentFailed(int errCode, String errMsg) {
        loadingDialog.dismiss();
        CommonTools.showToastMessage(context, errMsg);
    }

    @Override
    public void onReportReasonLoaded(CommentReportReasonResponse commentReportReasonBo) {
        // Clears first, so each load replaces the list. A null or empty response leaves the
        // current list untouched.
        if (commentReportReasonBo != null && !CollectionUtils.isEmpty(commentReportReasonBo.getData())) {
            reportList.clear();

            addReportReasons(commentReportReasonBo.getData());
            reportAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReportReasonFailed(int errCode, String errMsg) {
    }

    @Override
    public void onWhistleReasonsLoaded(WhistleBlowingBo whistleBlowingBo) {
        if (whistleBlowingBo != null && whistleBlowingBo.getData() != null) {
            // Appends without clearing. A positive repeat count marks the target as already
            // reported, which blocks the submit click.
            reportList.addAll(whistleBlowingBo.getData().getReportList());
            reportAdapter.notifyDataSetChanged();
            alreadyReported = whistleBlowingBo.getData().getRepeat() > 0;
        }
    }

    @Override
    public void onWhistleReasonsFailed(int errCode, String errMsg) {

    }

    /**
     * Sets clickability, the red or grey background and reasonSelected together, so all three
     * always agree.
     */
    public final void setSubmitEnabled(boolean enabled) {
        reasonSelected = enabled;
        mTvSubmit.setClickable(enabled);
        mTvSubmit.setBackgroundColor(Cxt.getColor(enabled ? R.color.text_F10D3B : R.color.bg_c8c8c8));
    }

    public final void addReportReasons(List<CommentReportReasonResponse.CommentReportReasonBo> list) {
        // Only position, reason and reportType are copied into each bean, and position equals the
        // index in the response list.
        for (int index = 0; index < list.size(); index++) {
            CommentReportReasonResponse.CommentReportReasonBo bo = list.get(index);
            WhistleBlowingBo.DataBean.ReportListBean listBean = new WhistleBlowingBo.DataBean.ReportListBean();
            listBean.setPosition(index);
            listBean.setReason(bo.getReportContent());
            listBean.setReportType(bo.getReportType());
            reportList.add(listBean);
        }
    }

    public final void submitReport() {
        // The URL carries the chosen reason's textType, the target ids, the typed text and
        // picturesUrl. The request runs on the io scheduler, and the result is handled on the main
        // thread.
        final String url = Constants.getInsertComplaintUrl(selectedTextType, recId, complainedUserId, textType, mEditText.getText().toString(), picturesUrl);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                YJApiNetTools.getInstance().getStringAsync(url, e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject object) {
                loadingDialog.dismiss();
                try {
                    int errorCode = object.getInt("errorCode");
                    if (errorCode == 0) {
                        // Marks the report as sent before finishing. A JSONException is only
                        // printed, after the dialog has already been dismissed.
                        alreadyReported = true;
                        CommonTools.showToastMessage(ACT_WhistleBlowing.this.context, "感谢您的举报，我们会核实处理");
                        finish();
                    } else {
                        CommonTools.showToastMessage(ACT_WhistleBlowing.this.context, object.getString("errorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void doNextError(int e, String errorMessage) {
                loadingDialog.dismiss();
                CommonTools.showToastMessage(ACT_WhistleBlowing.this.context, errorMessage);
            }
        });
    }

    /**
     * Handles only what 1000: arg1 1001 shows the submit button, and any other value hides it.
     */
    public class InputHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message message) {
            super.handleMessage(message);
            if (message.what == 1000) {
                if (message.arg1 == 1001) {
                    mTvSubmit.setVisibility(View.VISIBLE);
                } else {
                    mTvSubmit.setVisibility(View.GONE);
                }
            }
            super.handleMessage(message);
        }
    }
}
