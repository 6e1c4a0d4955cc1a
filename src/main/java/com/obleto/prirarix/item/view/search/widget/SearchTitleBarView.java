/*
 * Builds the search page's title bar: a text field with keyword suggestions, plus back, clear,
 * search, share, column-switch and classify controls. Input events travel from the field's
 * watcher, touch, key and click handlers into onInputChanged or notifyEditEvent. Button clicks go
 * into onClick, which reports them through ITitleBarCallback, or lets IBackCallback veto the back
 * press. The host picks which right-hand buttons show by passing a RightStatue to
 * setRightContainerButtonStatue. A SearchSuggestWord bound to the field shows matches, and its
 * events are relayed to the same ITitleBarCallback, so edit, button and suggestion events reach
 * the host only after setTitleBarCallback.
 */
package com.obleto.prirarix.item.view.search.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.IMEUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.drawables.ResourceBuilder;
import com.prirarix.yunjicore.drawables.SelectorBuilder;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.search.element.AbstractTextWatcher;
import com.obleto.prirarix.item.view.search.element.ChannelType;
import com.obleto.prirarix.item.view.search.element.SearchSuggestWord;
import com.obleto.prirarix.item.view.search.element.kt.PointManager;
import com.obleto.prirarix.item.view.search.element.kt.SearchTarget;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面自定义标题栏，支持关键字联想
 */
public class SearchTitleBarView extends ConstraintLayout implements View.OnClickListener, View.OnFocusChangeListener {

    public View backBtn;
    public EditText inputEdt;
    public ImageView clearInputIv;
    public TextView searchBtn;
    public TextView classifyBtn;
    public View shareBtn;
    public View shareTag;
    public CheckBox columnsSwitchBtn;
    public ConstraintLayout searchShareFl;
    public View dividingLineView;
    /**
     * Null until setTitleBarCallback is called; every path that notifies the host checks it and
     * drops the event when it is unset.
     */
    public ITitleBarCallback titleBarCallback;
    public SearchSuggestWord suggestWord; // 联想
    /**
     * Subscription returned by bindInput, held so disposeSuggest can release it.
     */
    public Disposable suggestDisposable; // 联想订阅事件

    /**
     * 标记输入框是否显示光标
     */
    public boolean cursorVisible = false;
    /**
     * Passed to PointManager when the back press is tracked, and forwarded to the suggester by
     * setSearchType; defaults to GLOBAL.
     */
    public ChannelType searchType = ChannelType.GLOBAL;  // 搜索类型

    public SearchTitleBarView(Context context) {
        this(context, null);
    }

    public SearchTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must contain every id looked up in findViews. Field initializers such as
        // suggestCallback and inputTextWatcher have already run by this point, so they are
        // non-null when they are bound below.
        inflate(context, R.layout.yj_item_view_search_title_bar, this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        findViews();
        // In the layout editor preview, setup stops after the views are found, so no suggester,
        // listeners or preference read are set up.
        if (isInEditMode()) {
            return;
        }
        initSuggestWord(context);
        initSwitchButton();
        bindClickListeners();

        // The share tag stays hidden for the rest of a day once share was clicked that day:
        // onClick saves today's formatted date under this key, and a match here hides the tag. On
        // any other day, or when no date has been saved yet, the tag shows.
        if(DateUtils.formatDateHyphenRaw(System.currentTimeMillis()).equals(YJPersonalizedPreference.getInstance().get("search_share_tag", ""))) {
            shareTag.setVisibility(GONE);
        }else{
            shareTag.setVisibility(VISIBLE);
        }
    }

    /**
     * 初始化关键字联想
     */
    public void initSuggestWord(Context context) {
        suggestWord = new SearchSuggestWord(context);
        // bindInput attaches the suggester to the text field and returns its subscription.
        suggestDisposable = suggestWord.bindInput(inputEdt);
        suggestWord.setCallback(suggestCallback);
    }


    /**
    * 初始化selector
     **/
    public final void initSwitchButton() {
        // Shows ic_columns_switch_two while unchecked and ic_columns_switch_one while checked;
        // setSwitchChecked picks which one appears.
        columnsSwitchBtn.setButtonDrawable(SelectorBuilder.normal(new ResourceBuilder(R.drawable.ic_columns_switch_two))
                .checked(new ResourceBuilder(R.drawable.ic_columns_switch_one))
                .build());
    }

    public void bindClickListeners() {
        backBtn.setOnClickListener(this);
        clearInputIv.setOnClickListener(this);
        bindInputListeners();
        searchBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        columnsSwitchBtn.setOnClickListener(this);
        classifyBtn.setOnClickListener(this);
    }

    public void findViews() {
        backBtn = findViewById(R.id.back_btn);
        inputEdt = findViewById(R.id.input_edt);
        clearInputIv = findViewById(R.id.clear_input_iv);
        searchBtn = findViewById(R.id.search_btn);
        classifyBtn = findViewById(R.id.classify_btn);
        shareBtn = findViewById(R.id.shareBtn);
        shareTag =  findViewById(R.id.shareTag);
        columnsSwitchBtn = findViewById(R.id.columns_switch_btn);
        searchShareFl = findViewById(R.id.search_share_fl);
        dividingLineView = findViewById(R.id.dividing_line_view);
    }


    public final void bindInputListeners() {
        inputEdt.setOnFocusChangeListener(this);
        inputEdt.addTextChangedListener(inputTextWatcher);
        // Returning false leaves the touch unconsumed, so the field still takes focus and places
        // the cursor; only ACTION_DOWN is reported, as TOUCH_DOWN.
        RxView.touches(inputEdt, event -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                notifyEditEvent(EditTextEventType.TOUCH_DOWN);
            }
            return false;
        }).subscribe();

        inputEdt.setOnClickListener(this);
        inputEdt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is reported once, on key down, and consumed there; the matching key up and
                // all other keys return false so the field handles them normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_DOWN == event.getAction()) {
                    notifyEditEvent(EditTextEventType.ENTER);
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * 输入框的event分发
     */
    public final void notifyEditEvent(EditTextEventType type) {
        if (titleBarCallback == null) {
            return;
        }

        titleBarCallback.onEditEvent(type);
    }


    /**
     * 处理输入框内容变化事件
     */
    public final void onInputChanged(CharSequence input) {

        // Runs on every text change, so the search button's enabled state and color are recomputed
        // each time.
        refreshSearchBtn();

        // The clear icon shows only while the field has text; emptying the field also hides the
        // suggestion list.
        if (!TextUtils.isEmpty(UIUtil.getText(inputEdt))) {
            UIUtil.setViewVisibility(clearInputIv, UIUtil.ViewState.VISIBLE);
        } else {
            suggestWord.hide();
            UIUtil.setViewVisibility(clearInputIv, UIUtil.ViewState.GONE);
        }

        // Empty input goes to onInputEmpty together with whether the search button is showing.
        // Non-empty input opens suggestions only while the search button is visible, as in the
        // SEARCH state.
        if (TextUtils.isEmpty(input)) {
            if (titleBarCallback != null) {
                titleBarCallback.onInputEmpty(input, isSearchBtnVisible());
            }
        } else if (isSearchBtnVisible()) {
            suggestWord.show(this);
        }
    }

    public void refreshSearchBtn() {
        // Passes false, so with no text and only a placeholder hint the button ends up disabled
        // and gray; see setSearchBtnStatue.
        setSearchBtnStatue(false);
    }

    public View getSearchBtn() {
        return searchBtn;
    }

    /**
     * 搜索按钮是否可见
     */
    public boolean isSearchBtnVisible() {
        return searchBtn != null && searchBtn.getVisibility() == VISIBLE;
    }

    public boolean isSuggestShowing() {
        if(null != suggestWord){
            return suggestWord.isShowing();
        }
        return false;
    }

    public void focusInput() {
        // Shows the keyboard. performClick then runs onClick and emits a CLICK edit event, and the
        // cursor is moved to the end of any existing text, e.g. selection 3 for "abc".
        setKeyboardVisible(true);
        inputEdt.performClick();
        String inputStr = getInputText();
        if (!TextUtils.isEmpty(inputStr)) {
            inputEdt.setSelection(inputStr.length());
        } else {
            inputEdt.setSelection(0);
        }
    }

    public final void notifyRightClick(View searchBtn, RightStatue statue) {
        // Focus is cleared before the host is told, so the red focused border from onFocusChange
        // drops off on any right-button click.
        inputEdt.clearFocus();
        if (titleBarCallback != null) {
            titleBarCallback.onRightClick(searchBtn, statue);
        }
    }

    public final void handleBack() {
        // Without a hosting Activity nothing happens: no keyboard hide, no tracking and no finish.
        Activity activity = Cxt.getActivity(this);
        if (activity == null) {
            return;
        }
        setKeyboardVisible(false);

        // Reports the back operation under the channel code for the current searchType before the
        // Activity closes.
        YJReportTrack.trackPageOperationName(PointManager.getSharedInstance().getChannelCode(searchType.getSearchType()), "btn_返回");

        activity.finish();
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            // backCallback can stop the default back handling by returning true; when it is unset,
            // back always goes through handleBack.
            boolean shouldInterceptBack = false;
            if (backCallback != null) {
                shouldInterceptBack = backCallback.shouldInterceptBack();
            }

            if (!shouldInterceptBack) {
                handleBack();
            }
        } else if (v == clearInputIv) {
            clearInputText();
        } else if (v == inputEdt) {
            notifyEditEvent(EditTextEventType.CLICK);
        } else if (v == searchBtn) {
            notifyRightClick(v, RightStatue.SEARCH);
        } else if (v == shareBtn) {
            // Share hides the new-feature tag at once and stores today's date, so the constructor
            // keeps it hidden on later inflations the same day.
            shareTag.setVisibility(GONE);
            notifyRightClick(v, RightStatue.SHARE);

            // 当天点击后不再展示新功能提示
            String day = DateUtils.formatDateHyphenRaw(System.currentTimeMillis());
            YJPersonalizedPreference.getInstance().save("search_share_tag", day);
        } else if (v == columnsSwitchBtn) {
            notifyRightClick(v, RightStatue.SWITCH);
        } else if (v == classifyBtn) {
            notifyRightClick(v, RightStatue.CLASSIFY);
        }
    }


    /**
     * 输入框内容变化监听
     */
    public final TextWatcher inputTextWatcher = new AbstractTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onInputChanged(s);
        }
    };

    /**
     * Each constant fixes, in order, the visibility of the right container and the search, share,
     * column-switch and classify buttons; NONE hides all five, the container included.
     */
    public enum RightStatue {
        NONE(false, false, false, false, false),
        SEARCH(true, true, false, false, false),
        SHARE(true, false, true, false, false),
        SWITCH(true, false, false, true, false),
        SWITCH_SHARE(true, false, true, true, false),
        CLASSIFY(true, false, false, false, true);

        List<Integer> mVisibleStatueList;

        /**
         * @param container 外层容器
         * @param search    搜索按钮
         * @param share     分享按钮
         * @param columns   列数切换按钮
         * @param classify  分类按钮
         */
        RightStatue(boolean container, boolean search, boolean share, boolean columns, boolean classify) {
            if (mVisibleStatueList == null) {
                mVisibleStatueList = new ArrayList<>(5);
            } else {
                mVisibleStatueList.clear();
            }
            // Visibilities are stored by position: index 0 container, 1 search, 2 share, 3
            // columns, 4 classify. setVisible and setRightContainerButtonStatue rely on this
            // order.
            mVisibleStatueList.add(container ? View.VISIBLE : View.GONE);
            mVisibleStatueList.add(search ? View.VISIBLE : View.GONE);
            mVisibleStatueList.add(share ? View.VISIBLE : View.GONE);
            mVisibleStatueList.add(columns ? View.VISIBLE : View.GONE);
            mVisibleStatueList.add(classify ? View.VISIBLE : View.GONE);
        }

        /**
         * @param views 依次为外层容器、搜索、分享、列数切换、分类按钮
         */
        public void setVisible(View... views) {
            // Passing more than five views applies nothing. Fewer views apply only the leading
            // states, and null entries are skipped but still use up their index. Example: SHARE
            // applied to (container, search, share, columns, classify) makes the container and
            // share VISIBLE and the other three GONE.
            if (views == null || views.length > mVisibleStatueList.size()) {
                return;
            }
            int index = 0;
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(mVisibleStatueList.get(index));
                }
                index++;
            }
        }
    }

    /**
     * 输入框的触摸事件
     */
    public enum EditTextEventType {
        /**
         * 落下
         */
        TOUCH_DOWN,
        /**
         * 点击
         */
        CLICK,
        /**
         * 键盘确认键
         */
        ENTER
    }

    /**
     * 右边按钮点击监听
     */
    public interface ITitleBarCallback {

        /**
         * 点击搜索、分享等按钮回调
         *
         * @param view 点击的view
         */
        void onRightClick(View view, RightStatue statue);

        /**
         * 输入框内容为空回调
         *
         * @param isSearchBtnVisible 搜索按钮是否可见
         */
        void onInputEmpty(CharSequence input, boolean isSearchBtnVisible);

        /**
         * 点击联想词条后目标搜索条目的回调
         *
         * @param target 搜索参数
         */
        void onSuggestSelected(SearchTarget target);

        /**
         * Invoked from the suggester's onDataLoaded callback in suggestCallback.
         */
        void onSuggestHide();

        /**
         * 输入框按下、点击、软键盘确认键事件
         */

        void onEditEvent(EditTextEventType type);
    }


    /**
     * Asked on every back button click; returning true keeps handleBack from running.
     */
    public interface IBackCallback {
        boolean shouldInterceptBack();
    }

    /**
     * 设置输入框的提示文字
     *
     * @param hintText 提示文字
     */
    public void setInputHintText(String hintText) {
        // A null or empty hint is ignored, leaving the previous hint in place.
        if (!TextUtils.isEmpty(hintText)) {
            UIUtil.setHintText(inputEdt, hintText);
        }
    }

    /**
     * 获取提示文字
     */
    public String getInputHintText() {
        if (inputEdt != null) {
            return inputEdt.getHint().toString();
        }
        return "";
    }

    /**
     * 设置输入框的文字
     *
     * @param text 文字内容
     */
    public void setInputText(String text) {
        // Null is turned into an empty string before it is set, so passing null clears the field
        // the same way as passing empty text.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        UIUtil.setText(inputEdt, text);
    }

    /**
     * 获取输入框文字
     */
    public String getInputText() {
        // Returns an empty string rather than null when the field is absent.
        String text = "";
        if (inputEdt != null) {
            text = inputEdt.getText().toString();
        }
        return text;
    }

    public void setInputEdtCursorVisible(boolean visible) {
        // Stored so isCursorVisible reports the last requested state.
        cursorVisible = visible;
        inputEdt.setCursorVisible(visible);
        int clearVisibility = GONE; // 删除图标默认不可显示
        if (visible && !TextUtils.isEmpty(UIUtil.getText(inputEdt))) {
            // 光标显示并且输入框内容不为空时，删除图标可显示
            clearVisibility = View.VISIBLE;
        }
        ViewModifyUtils.setVisibility(clearInputIv, clearVisibility);
    }

    /**
     * 清空输入框文字
     */
    public final void clearInputText() {
        // Setting empty text fires inputTextWatcher, so onInputChanged hides the clear icon and
        // the suggestions and reports onInputEmpty.
        inputEdt.setText("");
    }

    public void setDividingLineViewVisible(boolean visible) {
        ViewModifyUtils.setVisibility(dividingLineView, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置分享等后面的按钮文字
     *
     * @param searchBtnText 按钮文字
     */
    public void setSearchText(String searchBtnText) {
        UIUtil.setText(searchBtn, searchBtnText);
    }

    /**
     * 设置分享等后面的按钮文字
     *
     * @param searchBtnText 按钮文字
     */
    public void setSearchText(@StringRes int searchBtnText) {
        // Resolves the string resource and delegates to the String overload.
        String searchStr = getResources().getString(searchBtnText);
        setSearchText(searchStr);
    }


    /**
     * 设置分享等后面的按钮状态
     */
    public void setSearchBtnStatue(boolean isHasAlive) {
        // Rule for the search button, applied in three steps: typed text enables it; failing that,
        // a hint that is not a default placeholder enables it; failing that, isHasAlive decides.
        String searchBtnText = UIUtil.getText(inputEdt);
        if (EmptyUtils.isNotEmpty(searchBtnText)) {
            searchBtn.setEnabled(true);
            searchBtn.setTextColor(Color.BLACK);
            return;
        }

        searchBtnText = UIUtil.getHintText(inputEdt);
        // 默认占位提示文字不可直接搜索
        if (EmptyUtils.isNotEmpty(searchBtnText) &&
                !((searchBtnText.startsWith("搜索") && searchBtnText.endsWith("商品")) ||
                        (searchBtnText.startsWith("搜索") && searchBtnText.endsWith("相关素材")))) {
            // Example: with empty text, a hint that begins with 搜索 and ends with 商品 or 相关素材 skips
            // this branch, while any other non-empty hint lands here.
            searchBtn.setEnabled(true);
            searchBtn.setTextColor(Color.BLACK);
            return;
        }

        // Reached only with empty text and an empty or placeholder hint; false leaves the button
        // disabled with the text_999999 color.
        if (!isHasAlive) {
            searchBtn.setEnabled(false);
            searchBtn.setTextColor(ContextCompat.getColor(searchBtn.getContext(), R.color.text_999999));
        } else {
            searchBtn.setEnabled(true);
            searchBtn.setTextColor(Color.BLACK);
        }
    }

    /**
     * 设置分享等按钮布局的显示
     */
    public void setRightContainerButtonStatue(RightStatue statueWrap) {
        if (statueWrap != null) {
            // Argument order must match the index order built in the RightStatue constructor.
            statueWrap.setVisible(searchShareFl, searchBtn, shareBtn, columnsSwitchBtn, classifyBtn);
        }
    }

    /**
     * 显示/隐藏软键盘
     */
    public void setKeyboardVisible(boolean visible) {
        if (visible) {
            IMEUtils.showInput(inputEdt);
        } else {
            IMEUtils.hideInput(inputEdt);
        }
    }

    /**
     * 显示键盘 延迟时间
     */
    public void showKeyboardDelay(int delay) {
        IMEUtils.showInputDelay(inputEdt, delay);
    }

    /**
     * 设置输入框的点击事件回调
     */
    public void setTitleBarCallback(ITitleBarCallback titleBarCallback) {
        this.titleBarCallback = titleBarCallback;
    }

    /**
     * 设置返回事件拦截
     */
    public IBackCallback backCallback;

    public void setBackCallback(IBackCallback callback) {
        backCallback = callback;
    }

    public void hideKeyboardOnTouch(MotionEvent event) {
        CommonTools.hideInputOnTouchOutside(Cxt.getActivity(this), event, inputEdt);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ShapeBuilder shapeBuilder = new ShapeBuilder();
        // A new drawable is built on each focus change: stroke width 1 while focused and 0
        // otherwise, on the same fill with radius 16.
        Drawable drawable = shapeBuilder.stroke(R.color.stroke_ED1818,  hasFocus ? 1f : 0f).radius(16).solid(com.obleto.prirarix.item.R.color.bg_F6F6F6).build();
        inputEdt.setBackground(drawable);
    }

    public void setSwitchChecked(boolean isChecked) {
        if (columnsSwitchBtn != null) {
            columnsSwitchBtn.setChecked(isChecked);
        }
    }

    public boolean isCursorVisible() {
        return cursorVisible;
    }

    public void setSuggestVisible(boolean visible) {
        if (suggestWord != null) {
            if (visible) {
                suggestWord.show(this);
            } else {
                suggestWord.hide();
            }
        }
    }

    /**
     * 设置搜索类型
     */
    public void setSearchType(ChannelType searchType) {
        this.searchType = searchType;

        if(null != suggestWord) {
            suggestWord.setChannelType(searchType);
        }
    }

    /**
     * Does nothing when no subscription was stored.
     */
    public void disposeSuggest() {
        if (suggestDisposable != null) {
            suggestDisposable.dispose();
        }
    }

    /**
     * Relays suggester events: a chosen target goes to onSuggestSelected, an idle scroll hides the
     * keyboard, loaded data calls onSuggestHide, and each word is highlighted against the input
     * field.
     */
    public final SearchSuggestWord.ISuggestCallback suggestCallback = new SearchSuggestWord.ISuggestCallback() {
        @Override
        public void onTargetClick(SearchTarget target) {
            if (titleBarCallback != null) {
                titleBarCallback.onSuggestSelected(target);
            }
        }

        @Override
        public void onScrollIdle() {
            setKeyboardVisible(false);
        }

        @Override
        public void onDataLoaded() {
            if (titleBarCallback != null) {
                titleBarCallback.onSuggestHide();
            }
        }

        @Override
        public CharSequence formatWord(String word) {
            return suggestWord.highlightText(inputEdt, word);
        }
    };
}
