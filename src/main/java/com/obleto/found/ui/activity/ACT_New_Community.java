/*
 * Drives a screen that creates a new album in a community, or renames or deletes an existing one.
 * Edit mode turns on only when the launching intent carries a non-empty album name. As the user
 * types, the name is filtered to letters, digits and CJK ideographs and cut to 10 characters, and
 * the confirm button is enabled only while the field holds text. Confirm and delete go through the
 * presenter, whose contract callbacks onAlbumSaved and onAlbumDeleted post an EventBusCommunityBo
 * and close the screen. Leaving with a changed name first asks for confirmation in a dialog.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.eventbusbo.EventBusCommunityBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建专辑
 */

public class ACT_New_Community extends YJSwipeBackActivity implements ShoppingAroundContract.AddAndEditAlbumView,ShoppingAroundContract.AddDeleteAlbumView {

    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_sure)
    TextView mTvSure;
    @BindView(R2.id.tv_delete)
    TextView mTvDelete;
    @BindView(R2.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R2.id.tv)
    TextView mTv;
    @BindView(R2.id.et_name)
    EditText mEtName;
    @BindView(R2.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R2.id.tv_input_tip)
    TextView mTvInputTip;
    @BindView(R2.id.ll_error_hint)
    LinearLayout mLlErrorHint;

    public ShoppingAroundPresenter presenter;//发现界面主页的逻辑
    /**
     * Intent extra keys, shared by the two launch methods and readIntentExtras.
     */
    public static final String ALBUM ="mALbum";
    public static final String ALBUM_NAME ="mAlbumName";
    public static final String COMM_ID ="mCommunityId";
    /**
     * Both default to 0 when the extra is absent, so a new album is sent to addOrEditAlbum with
     * albumId 0.
     */
    public int albumId,communityId;
    /**
     * albumIdFlags holds a comma-separated id list loaded in onAlbumDeleted and rewritten by
     * removeAlbumIdFlag.
     */
    public String albumName,albumIdFlags;
    /**
     * Set only in readIntentExtras; it chooses notify type 1 or 4 in onAlbumSaved.
     */
    public boolean isEditMode = false;//添加or编辑模式
    /**
     * Compared with the trimmed input on cancel and back; it is empty in create mode, so any typed
     * text brings up the exit dialog.
     */
    public String originalName = "";//原始专辑名称

    /**
     * 跳转启动
     *
     * @param mContext
     */
    public static void launchWithCommunityId(Context mContext,int communityId) {
        // No ALBUM_NAME extra is set, so readIntentExtras reads "" and the screen opens in create
        // mode with albumId 0.
        Intent intent = new Intent();
        intent.setClass(mContext, ACT_New_Community.class);
        intent.putExtra(COMM_ID, communityId);
        mContext.startActivity(intent);
    }

    /**
     * 编辑已有专辑时跳转启动
     *
     * @param mContext
     * @param albumId
     * @param communityId
     * @param albumName
     */
    public static void launchWithAlbum(Context mContext,int albumId,int communityId,String albumName) {
        // Edit mode depends on albumName alone, so an empty albumName opens create mode even when
        // albumId is given.
        Intent intent = new Intent();
        intent.setClass(mContext, ACT_New_Community.class);
        intent.putExtra(ALBUM, albumId);
        intent.putExtra(ALBUM_NAME, albumName);
        intent.putExtra(COMM_ID, communityId);
        mContext.startActivity(intent);
    }
    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_new_community;
    }

    @Override
    public String getPageName() {
        return "";
    }

    /**
     * The order matters: the watcher is attached and the shake animation built before
     * readIntentExtras calls setText. A stored name with stripped characters therefore triggers
     * the watcher, which starts errorShakeAnimation.
     */
    @Override
    public void initView() {
        //弹出键盘
        initEditText();
        //初始化动画
        initErrorShakeAnimation();
        //初始化专辑id
        readIntentExtras();
        //presenter初始化
        initPresenter(275);
        //点击事件
        initClickListeners();
    }

    @Override
    public void onAlbumSaved() {
        //隐藏键盘
        IMEUtils.hideInput(mEtName);
        //发送通知
        EventBusCommunityBo eventBusCommunityBo = new EventBusCommunityBo(null);
        // An edit carries the new trimmed name together with originalName as the copy; a new album
        // sends only type 4.
        if (isEditMode) {
            eventBusCommunityBo.setNotifyType(1);
            eventBusCommunityBo.setAlbumId(albumId);
            eventBusCommunityBo.setAlbumName(mEtName.getText().toString().trim());
            eventBusCommunityBo.setAlbumNameCopy(originalName);
        } else {
            eventBusCommunityBo.setNotifyType(4);
        }
        // communityId and the refresh flag are set in both modes.
        eventBusCommunityBo.setCommunityId(communityId);
        eventBusCommunityBo.setRefreshData(1);
        EventBus.getDefault().post(eventBusCommunityBo);
        finish();
    }

    @Override
    public void onAlbumSaveFailed(int code, String msg) {

    }

    /**
     * Clears preference flags that refer to the deleted album, then posts notify type 3 and closes
     * the screen.
     */
    @Override
    public void onAlbumDeleted() {
        String name =mEtName.getText().toString().trim();
        String reFlags =MarketFoundPreference.getInstance3().get("edit_matter_albumId_flag","");
        // albumIdFlags must be loaded here, because removeAlbumIdFlag below reads it.
        albumIdFlags =MarketFoundPreference.getInstance3().get("edit_matter_albumId_transport_flag","");
        // The match uses the field's current text, not albumName. An exact match clears both keys.
        // A match at position 0 rewrites the list. A match further into the string leaves both
        // keys unchanged.
        if (reFlags.contains(name)) {
            if (reFlags.equals(name)) {
                MarketFoundPreference.getInstance3().save("edit_matter_albumId_flag", "");
                MarketFoundPreference.getInstance3().save("edit_matter_albumId_transport_flag", "");
            } else if (reFlags.indexOf(name) == 0){
                String[] arrayData = reFlags.split(",");
                // Example: reFlags "X,Y" with name "X" saves "Y". reFlags "XY,Z" with name "X"
                // takes the else branch and saves "XY".
                if (arrayData[0] != null && arrayData[0].equals(name)) {
                    MarketFoundPreference.getInstance3().save("edit_matter_albumId_flag", arrayData[1]);
                    removeAlbumIdFlag();
                } else {
                    MarketFoundPreference.getInstance3().save("edit_matter_albumId_flag", arrayData[0]);
                    removeAlbumIdFlag();
                }
            }
        }
        CommonTools.showGlobalToastMessage("专辑删除成功");
        //隐藏键盘
        IMEUtils.hideInput(mEtName);
        //通知发现界面
        EventBusCommunityBo eventBusCommunityBo = new EventBusCommunityBo();
        eventBusCommunityBo.setNotifyType(3);
        eventBusCommunityBo.setRefreshData(1);
        eventBusCommunityBo.setAlbumId(albumId);
        eventBusCommunityBo.setCommunityId(communityId);
        // albumName is the intent value unless a cancel or back press already overwrote it with
        // the typed text.
        eventBusCommunityBo.setAlbumName(albumName);
        EventBus.getDefault().post(eventBusCommunityBo);
        finish();
    }

    @Override
    public void onAlbumDeleteFailed(int code, String msg) {

    }
    /**
     * Cancel follows the same rule as the back key in onKeyDown; delete only opens the
     * confirmation dialog.
     */
    @OnClick({R2.id.tv_cancel, R2.id.tv_delete})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            //取消
            albumName = mEtName.getText().toString().trim();
            if (!albumName.equals(originalName)) {
                showExitDialog();
            } else {
                IMEUtils.hideInput(mEtName);
                finish();
            }
        } else if (v.getId() == R.id.tv_delete) {
            //删除
            showDeleteDialog();

        }
    }

    /**
     * editText 输入监听器
     */
    public class AccountTextWatcher implements TextWatcher {
        /**
         * The view id the watcher was built for; only R.id.et_name updates the confirm button and
         * the clear icon.
         */
        public int watchedViewId;

        private AccountTextWatcher(int viewId) {
            watchedViewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Reads mEtName rather than s. The setText calls re-enter this method with the filtered
         * value, which then matches its own filter and reaches only the length check. Example:
         * typing "ab#" shows the tip, starts the shake and resets the text to "ab".
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = mEtName.getText().toString().trim();
            String filterName = stripInvalidChars(content);
            if (!content.equals(filterName)) {
                // isShaking stops the shake from restarting while the tip is shown; it is set in
                // onAnimationStart and cleared 1500 ms after the animation ends.
                if (!isShaking) {
                    mTvInputTip.setVisibility(View.VISIBLE);
                    mLlErrorHint.setVisibility(View.VISIBLE);
                    mTvInputTip.startAnimation(errorShakeAnimation);
                }
                mEtName.setText(filterName);
                mEtName.setSelection(mEtName.length());
                if (filterName.length() > 0){
                    // Example: a filtered name of 12 characters keeps its first 10, a toast is
                    // shown and the cursor moves to the end.
                    if (filterName.length() >= 11) {
                        filterName = filterName.substring(0, 10);
                        mEtName.setText(filterName);
                        CommonTools.showGlobalToastMessage("专辑名称最多输入10个字哦");
                        mEtName.setSelection(filterName.length());
                    }
                }
            } else {
                if (content.length()>=11) {
                    content = content.substring(0, 10);
                    mEtName.setText(content);
                    CommonTools.showGlobalToastMessage("专辑名称最多输入10个字哦");
                    mEtName.setSelection(content.length());
                }
            }
            // The button follows the untrimmed length of s, so a field holding only spaces still
            // enables confirm.
            if (watchedViewId ==R.id.et_name) {
                if (s.length() >0) {
                    mTvSure.setTextColor(getResources().getColor(R.color.F10D3B));
                    mTvSure.setEnabled(true);
                    mTvSure.setClickable(true);
                    mIvDelete.setVisibility(View.VISIBLE);
                } else {
                    mTvSure.setTextColor(getResources().getColor(R.color.F10D3B77));
                    mTvSure.setEnabled(false);
                    mTvSure.setClickable(false);
                    mIvDelete.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public class EditTextOnFocusChangeListener implements View.OnFocusChangeListener {
        public int watchViewId;

        private EditTextOnFocusChangeListener(int viewId) {
            watchViewId = viewId;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The trimmed text decides whether the clear icon may show when the field gains focus.
            String str = mEtName.getText().toString().trim();
            if (watchViewId == R.id.et_name) {
                updateDeleteIconVisibility(mIvDelete,str,hasFocus);
            }
        }
    }

    /**
     * 过滤特殊字符
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String stripInvalidChars(String str) throws PatternSyntaxException {
        // Keeps only ASCII letters, digits and CJK ideographs U+4E00–U+9FA5; spaces and
        // punctuation are removed, so "a b!中" becomes "ab中". The pattern is compiled again on
        // every call.
        String regEx = "[^a-zA-Z0-9\u4e00-\u9fa5]"; //要过滤掉的字符串
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("").trim();
    }

    /**
     * 动态获取editText焦点隐藏和显示删除按钮
     * @param mIvDelete
     * @param str
     * @param hasFocus
     */
    public void updateDeleteIconVisibility(ImageView mIvDelete, String str, boolean hasFocus) {
        // When the field has focus but is empty, the icon's visibility is left as it was.
        if (!hasFocus) {
            mIvDelete.setVisibility(View.GONE);
        } else if (!StringUtils.isNullOrEmpty(str)) {
            mIvDelete.setVisibility(View.VISIBLE);
        }
    }

    /** 判断是否在抖动 */
    public boolean isShaking;
    /**
     * Built once in initErrorShakeAnimation; it must exist before any input reaches the watcher.
     */
    public TranslateAnimation errorShakeAnimation;//输入非法删除特殊字符之后的错误提示抖动器

    public final void initErrorShakeAnimation() {
        // Moves 20 px left and back. 160 ms per pass with 5 reverse repeats gives 6 passes, about
        // 960 ms in total.
        errorShakeAnimation = new TranslateAnimation(0, -20, 0, 0);
        errorShakeAnimation.setInterpolator(new OvershootInterpolator());
        errorShakeAnimation.setDuration(160);
        errorShakeAnimation.setRepeatCount(5);
        errorShakeAnimation.setRepeatMode(Animation.REVERSE);
        errorShakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isShaking = true;
                //内容为空时禁用确认按钮
                if (mEtName.getText().toString().length() ==0) {
                    mTvSure.setTextColor(getResources().getColor(R.color.F10D3B77));
                    mTvSure.setEnabled(false);
                    mTvSure.setClickable(false);
                    mIvDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isShaking) {
                    // The tip stays visible for 1500 ms after the shake. isShaking is cleared only
                    // then, so filtering in that window does not shake again.
                    mTvInputTip.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isShaking = false;
                            mTvInputTip.setVisibility(View.GONE);
                            mLlErrorHint.setVisibility(View.GONE);
                        }
                    }, 1500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 创建专辑编辑弹出键盘
     */
    public final void initEditText() {
        IMEUtils.showInput(mEtName);
        // Both listeners are tied to et_name, which is the only id their checks accept.
        mEtName.addTextChangedListener(new AccountTextWatcher(R.id.et_name));
        mEtName.setOnFocusChangeListener(new EditTextOnFocusChangeListener(R.id.et_name));
    }

    //从存储的专辑id列表中去除当前专辑
    public final void removeAlbumIdFlag() {
        // Rebuilds the list without the current albumId, giving every kept entry a trailing comma:
        // "5,7,9" with albumId 7 becomes "5,9,".
        StringBuilder sb =new StringBuilder();
        String[] arrLay =albumIdFlags.split(",");
        for (String aa: arrLay) {
            if (aa !=null) {
                //去除当前编辑专辑
                if (!aa.equals(albumId + "")) {
                    sb.append(aa);
                    sb.append(",");
                }
            }
        }
        albumIdFlags =sb.toString();
        int num =albumIdFlags.length();
        // substring(0, num) keeps the whole string, so the trailing comma is saved too.
        albumIdFlags = albumIdFlags.substring(0, num);
        MarketFoundPreference.getInstance3().save("edit_matter_albumId_transport_flag", albumIdFlags);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling cannot close the screen
        // without the change check.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            albumName = mEtName.getText().toString().trim();
            if (!albumName.equals(originalName)) {
                showExitDialog();
            } else {
                IMEUtils.hideInput(mEtName);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Every close path, including the dialog confirms and the save and delete callbacks, uses
        // buttom_out as both the enter and exit transition.
        super.finish();
        overridePendingTransition(R.anim.buttom_out, R.anim.buttom_out);
    }

    /**
     * 退出编辑弹出提醒
     */
    public final void showExitDialog() {
        // The keyboard is hidden before the dialog opens. Choosing cancel leaves the screen and
        // its input as they are.
        IMEUtils.hideInput(mEtName);
        YJDialog dialog1 = new YJDialog(this, "退出此次修改？", "确认退出", "再想想");
        dialog1.setStyle(YJDialog.Style.Style2);
        dialog1.setClickListener(new YJDialog.OnDialagClickListener() {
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
     * 删除专辑
     */
    public final void showDeleteDialog(){
        YJDialog dialog1= new YJDialog(this,"删除专辑后，专辑内的素材也将全部清空", " 确认删除", "再想想");
        dialog1.setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onConfirmClick() {
                // The screen closes only when the presenter calls onAlbumDeleted.
                presenter.deleteAlbum(albumId);
            }

            @Override
            public void onCancelClick() {

            }
        }).setStyle(YJDialog.Style.Style2).show();
    }

    /**
     * 接收传过来的专辑Id
     */
    public final void readIntentExtras() {
        BaseBundle bundle = getIntent().getExtras();
        // With no extras, the ids stay 0 and albumName stays null.
        if (bundle != null) {
            albumId = bundle.getInt(ALBUM, 0);
            communityId = bundle.getInt(COMM_ID, 0);
            albumName = bundle.getString(ALBUM_NAME,"");
        }
        if (!EmptyUtils.isEmpty(albumName)) {
            mTvTitle.setText("编辑专辑");
            mEtName.setHint("为专辑添加一个名称");
            // This setText triggers AccountTextWatcher, which filters the name and enables
            // confirm.
            mEtName.setText(albumName);
            String userInput = stripInvalidChars(albumName);
            // For names of up to 10 characters, the watcher has already replaced the text with its
            // filtered form, whose length this matches.
            mEtName.setSelection(userInput.length());
            isEditMode = true;
            mTvDelete.setVisibility(View.VISIBLE);
            // originalName keeps the raw intent value. If the stored name contains stripped
            // characters, the field differs from it at once, and cancel asks for confirmation.
            originalName = albumName;
        }
    }

    /**
     * 初始化presenter
     * @param requestId
     */
    public final void initPresenter(int requestId) {
        // addPresenter and getPresenter are keyed by the same requestId, and putView attaches this
        // activity to receive the contract callbacks.
        addPresenter(requestId, new ShoppingAroundPresenter(context, requestId));
        presenter = getPresenter(requestId, ShoppingAroundPresenter.class);
        presenter.putView(requestId, this);
    }

    /**
     * 控件点击事件
     */
    public final void initClickListeners() {
        //清除输入内容
        CommonTools.setClickListenerWithId(mIvDelete, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Clearing empties the field and resets the confirm button and clear icon to their
                // disabled state.
                mEtName.getText().clear();
                mTvSure.setTextColor(getResources().getColor(R.color.F10D3B77));
                mTvSure.setEnabled(false);
                mTvSure.setClickable(false);
                mIvDelete.setVisibility(View.GONE);
            }
        });
        //保存入库
        CommonTools.setClickListenerWithId(mTvSure, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // albumName is refreshed from the trimmed input; in create mode albumId is still
                // 0.
                albumName =mEtName.getText().toString().trim();
                presenter.addOrEditAlbum(albumId, communityId, albumName);

            }
        });
    }

}
