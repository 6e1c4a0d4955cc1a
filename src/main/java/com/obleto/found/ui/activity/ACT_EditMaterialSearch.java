/*
 * Hosts a search screen whose results live in a fragment chosen by the integer search type from
 * the launch intent. initView runs a fixed sequence: toolbar padding, intent extras, colours, bus
 * registration, input listeners, then the fragment, so the later steps can rely on searchType,
 * businessType and selectedIds already being read. Text submitted from the input, by the keyboard
 * search action or a tap on the label, is routed back to that fragment by its tag. A sticky label
 * list from EventBus can lock the input, and onDestroy hands its teardown to RenderAspect through
 * a closure that calls onDestroyBody.
 */
package com.obleto.found.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.databinding.YjMarketActEditMaterialSearchBinding;
import com.obleto.found.ui.fragment.AddItemBlackFragment;
import com.obleto.found.ui.fragment.AddItemFragment;
import com.obleto.found.ui.fragment.AddLabelBlackFragment;
import com.obleto.found.ui.fragment.AddLabelFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/add/edit_material_search_page")
public class ACT_EditMaterialSearch extends YJSwipeBackActivity {
    /**
     * Join-point description of onDestroy, built once in the static initializer and used by
     * onDestroy to create the join point passed to RenderAspect.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;
    public static final String TAG = ACT_EditMaterialSearch.class.getSimpleName();
    /**
     * Selects both the fragment and the routing in dispatchSearchText: 1, 4 and 5 are label
     * searches, 2 and 3 are item searches; it is read from the "type" extra and defaults to 1.
     */
    public int searchType;
    public int businessType;
    public int requestCode;
    /**
     * Created on the first focus change and reused afterwards, so its duration and update listener
     * are set only once.
     */
    public ValueAnimator widthAnimator;
    /**
     * Null unless the launch intent carries a "selectedId" integer list; neither start method in
     * this class puts one.
     */
    public ArrayList<Integer> selectedIds;

    public YjMarketActEditMaterialSearchBinding binding;
    /**
     * Optional; it is told about every text change of the input, including a change to empty.
     */
    public OnEditContentEmptyListener editContentEmptyListener;

    static {
        ajc$preClinit();
    }

    /**
     * Runs from the static block, so the onDestroy description exists before any instance is
     * destroyed.
     */
    public static void ajc$preClinit() {
        Factory factory;
        onDestroyStaticPart = (factory = new Factory("ACT_EditMaterialSearch.java", ACT_EditMaterialSearch.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.found.ui.activity.ACT_EditMaterialSearch", "", "",
                "", "void"), 476);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_edit_material_search;
    }

    /**
     * Launches with businessType 0; the result comes back to the caller's onActivityResult under
     * requestCode.
     */
    public static void start(Activity activity, int requestCode, int searchType) {
        startWithBusinessType(activity, requestCode, searchType, 0);
    }

    public static void startWithBusinessType(Activity activity, int requestCode, int searchType, int businessType) {
        Intent intent = new Intent(activity, ACT_EditMaterialSearch.class);
        intent.putExtra("type", searchType);
        intent.putExtra("request_code", requestCode);
        intent.putExtra("businessType", businessType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public boolean isDataBinding() {
        return true;
    }

    /**
     * The order matters: extras are read before applyColorTheme (the dark subclass checks
     * requestCode), before initStateAndBus stores searchType in the binding, and before
     * addSearchFragment chooses a fragment by searchType.
     */
    @Override
    public void initView() {
        binding = (YjMarketActEditMaterialSearchBinding) mBinding;
        adjustTopPadding();
        readIntentExtras();
        applyColorTheme();
        initStateAndBus();
        bindListeners();
        addSearchFragment();
    }

    public final void readIntentExtras() {
        // Missing extras fall back to search type 1, business type 0 and request code 0.
        searchType = getIntent().getIntExtra("type", 1);
        businessType = getIntent().getIntExtra("businessType", 0);
        requestCode = getIntent().getIntExtra("request_code", 0);
        selectedIds = getIntent().getIntegerArrayListExtra("selectedId");
    }

    /**
     * These three views are assigned by ACT_EditMaterialSearch_ViewBinding rather than by the data
     * binding, and they must be set before applyColorTheme uses them.
     */
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.yj_market_search_toolbar)
    ViewGroup mToolBar;
    @BindView(R.id.yj_market_et_search_topic)
    EditText mEtSearch;

    /**
     * Light palette; ACT_EditMaterialSearchBlack overrides this with a dark one.
     */
    public void applyColorTheme() {
        mLlTop.setBackgroundColor(getResources().getColor(R.color.white));
        mToolBar.setBackgroundColor(getResources().getColor(R.color.white));
        mEtSearch.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_bg_white_16));
        mEtSearch.setTextColor(getResources().getColor(R.color.text_212121));
    }

    /**
     * Adds one fragment to search_container under tag "1" for label searches or "2" for item
     * searches, and dispatchSearchText later finds it by that tag. Types 2 and 3 both use
     * AddItemFragment, with first argument 0 or 1; types 1, 4 and 5 use AddLabelFragment with 0, 1
     * and 2. Any other type adds nothing, so its searches reach no fragment.
     * commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    public void addSearchFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (searchType == 1) {
            ft.add(R.id.search_container, AddLabelFragment.newInstance(0), String.valueOf(1)).commitAllowingStateLoss();
        } else if (searchType == 2) {
            ft.add(R.id.search_container, AddItemFragment.newInstanceWithBusinessType(0, businessType, selectedIds), String.valueOf(2)).commitAllowingStateLoss();
        } else if (searchType == 3) {
            ft.add(R.id.search_container, AddItemFragment.newInstance(1, selectedIds), String.valueOf(2)).commitAllowingStateLoss();
        } else if (searchType == 4) {
            ft.add(R.id.search_container, AddLabelFragment.newInstance(1), String.valueOf(1)).commitAllowingStateLoss();
        } else if (searchType == 5) {
            ft.add(R.id.search_container, AddLabelFragment.newInstance(2), String.valueOf(1)).commitAllowingStateLoss();
        }
    }

    /**
     * Clearing focus fires the focus listener, which hides the visible flag and animates the
     * margin back.
     */
    public final void hideKeyboard() {
        CommonTools.hideKeyboard(activity, binding.searchInput);
        CommonTools.clearEditFocus(binding.searchInput);
    }

    /**
     * Runs before the target view gets the event, so every press first drops focus and the
     * keyboard; a press on the input then regains focus through that input's own touch listener.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据焦点状态以动画改变搜索框容器的右边距
     *
     * @param show 搜索框是否获得焦点
     */
    public final void animateSearchBar(boolean show) {
        // Despite its name this holds the label's width: the right margin grows by exactly that
        // amount so the label fits beside the input. Example: 15 dp at density 2 is 30 px; with an
        // 80 px label, focus animates the margin from 30 to 110 and blur from 110 to 30 over 300
        // ms.
        int labelHeight = binding.labelText.getWidth();
        final int originMargin = CommonTools.dpToPxWithContext(activity, 15);
        // A running animation is cancelled, and the same animator restarts between the new end
        // points while keeping its listener and duration.
        if (widthAnimator != null) {
            if (widthAnimator.isRunning()) {
                widthAnimator.cancel();
            }
            if (show) {
                widthAnimator.setFloatValues(originMargin, originMargin + labelHeight);
            } else {
                widthAnimator.setFloatValues(originMargin + labelHeight, originMargin);
            }
            widthAnimator.start();
            return;
        }
        if (show) {
            widthAnimator = ValueAnimator.ofFloat(originMargin, originMargin + labelHeight);
        } else {
            widthAnimator = ValueAnimator.ofFloat(originMargin + labelHeight, originMargin);
        }
        widthAnimator.setDuration(300);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float margin = (float) animation.getAnimatedValue();
                // The cast requires the container's layout params to be margin params;
                // requestLayout makes the new margin take effect.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.searchEtContainer.getLayoutParams();
                lp.rightMargin = (int) margin;
                binding.searchEtContainer.requestLayout();
            }
        });
        widthAnimator.start();
    }

    /**
     * Types 1, 4 and 5 look up tag "1" and all other types tag "2", matching the tags used when
     * the fragments were added. Example: type 3 finds the AddItemFragment under "2" and calls
     * searchItems. The Black branches serve the subclass, whose fragments share these tags. If no
     * matching fragment is found, the text is dropped.
     */
    public final void dispatchSearchText(String text) {
        if (searchType == 1 || searchType == 4 || searchType == 5) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(1));
            if (fragment != null && fragment instanceof AddLabelFragment) {
                ((AddLabelFragment) fragment).searchLabels(text);
            } else if (fragment instanceof AddLabelBlackFragment) {
                ((AddLabelBlackFragment) fragment).searchLabels(text);
            }
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(2));
            if (fragment != null && fragment instanceof AddItemFragment) {
                ((AddItemFragment) fragment).searchItems(text);
            } else if (fragment instanceof AddItemBlackFragment) {
                ((AddItemBlackFragment) fragment).search(text);
            }
        }
    }

    public final void bindListeners() {
        // Reports each change to the optional listener, and keeps the visible flag on only while
        // the text is non-empty.
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editContentEmptyListener != null) {
                    editContentEmptyListener.onEditContentChanged(s.toString());
                }
                binding.setVisible(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        CommonTools.setClickListener(binding.backText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        // Returns false so that, after focus is requested, the input still handles the touch
        // normally.
        binding.searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    CommonTools.requestEditFocus(binding.searchInput);
                }
                return false;
            }
        });
        binding.searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the flag only when text exists; losing focus always hides
                // it. In both cases the right margin animates.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(binding.searchInput.getText().toString())) {
                        binding.setVisible(true);
                    }
                } else {
                    binding.setVisible(false);
                }
                animateSearchBar(hasFocus);
            }
        });
        // Searches only on the keyboard's search action with non-empty text, then returns false;
        // every other case returns true, consuming the action.
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = binding.searchInput.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        hideKeyboard();
                        dispatchSearchText(text);
                        return false;
                    }
                }
                return true;
            }
        });
        // A tap on the label runs the same search as the keyboard action and likewise ignores
        // empty text.
        CommonTools.setClickListener(binding.labelText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                String text = binding.searchInput.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    hideKeyboard();
                    dispatchSearchText(text);
                }
            }
        });
        CommonTools.setClickListener(binding.clearIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                binding.searchInput.setText("");
            }
        });
    }

    /**
     * The registration check prevents registering twice; a pending sticky label list is delivered
     * to getLabelList at registration.
     */
    public final void initStateAndBus() {
        binding.setVisible(false);
        binding.setType(searchType);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setOnEditContentEmptyListener(OnEditContentEmptyListener editContentEmptyListener) {
        this.editContentEmptyListener = editContentEmptyListener;
    }

    public interface OnEditContentEmptyListener {
        void onEditContentChanged(String content);
    }

    /**
     * Waits for the first layout that gives the toolbar a non-zero height, then adds the status
     * bar height both as top padding and to the height, and removes itself so this applies once.
     * Example: a 48 px toolbar under a 24 px status bar gets 24 px of top padding and a height of
     * 72 px. getHeight keeps returning the old value until the next layout pass.
     */
    public final void adjustTopPadding() {
        binding.toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = binding.toolbar.getHeight();
                if (height > 0) {
                    int statusBarHeight = CommonTools.getStatusBarHeight(activity);
                    binding.toolbar.setPadding(0, statusBarHeight, 0, 0);
                    height = binding.toolbar.getHeight();
                    ViewGroup.LayoutParams lp = binding.toolbar.getLayoutParams();
                    lp.height = height + statusBarHeight;
                    binding.toolbar.requestLayout();
                    binding.toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Sticky, so a list posted before this screen opened still arrives. With more than three
     * labels the input cannot take focus and a tap shows the maximum-label toast; with three or
     * fewer it stays focusable. Example: 4 labels lock the input, 3 do not.
     */
    @Subscribe(sticky = true)
    public void getLabelList(List<LabelBo> list) {
        boolean isEmpty = list.size() <= 3;
        binding.searchInput.setFocusable(isEmpty);
        binding.searchInput.setFocusableInTouchMode(isEmpty);
        if (!isEmpty) {
            CommonTools.setClickListener(binding.searchInput, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    CommonTools.showToastFromResource(activity, R.string.yj_market_add_max_label_hint);
                }
            });
        }
    }

    /**
     * Closes the screen when the event's flag equals 1; null events and any other value are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventBusBo mEventBusBo) {
        if (mEventBusBo != null && 1 == mEventBusBo.getmNoJoinIn()) {
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(activity)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * Teardown happens only if RenderAspect runs the closure, which carries this activity and the
     * join point to onDestroyBody.
     */
    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] os = {this, point};
        aspect.aspectOnDestroy(new ACT_EditMaterialSearch$AjcClosure1(os).linkClosureAndJoinPoint(69648));
    }

    // onDestroy 的实际逻辑，由 RenderAspect 通过闭包调用
    public static final void onDestroyBody(ACT_EditMaterialSearch search, JoinPoint point) {
        search.super$onDestroy();
        // Clears every sticky event on the default bus, not just the label list, so a later screen
        // does not receive the list meant for this one.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(search);
        CommonTools.hideKeyboard(search, search.binding.searchInput);
    }

    /**
     * Exposes the superclass onDestroy to the static onDestroyBody, which cannot call super
     * itself.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

}
