/*
 * Search screen for one page type of compensation records. It hosts a single
 * CompensateListFragment created with inSearch true, so the list stays empty until a search runs.
 * The text watcher shows the clear button only while the field has text. The search button hides
 * the keyboard and passes the typed text to the fragment, which ignores blank text.
 */
package com.obleto.prirarix.order.activity.compensate;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

public class CompensateSearchActivity extends YJSwipeBackActivity implements TextWatcher {

    @BindView(R2.id.search_input_et)
    EditText mSearchInputEt;

    @BindView(R2.id.clear_input_iv)
    ImageView mClearInputIv;

    public CompensateListFragment listFragment;
    /**
     * Page type from the intent, or 0 when the extra is missing.
     */
    public int type;

    /**
     * The type is stored under the same key that initView reads.
     */
    public static void startWithType(Activity activity, int pageType) {
        Intent intent = new Intent(activity, CompensateSearchActivity.class);
        intent.putExtra("type", pageType);
        activity.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field sets empty text, which fires this method again and hides the button.
        if (s != null && !StringUtils.isNullOrEmpty(s.toString())) {
            mClearInputIv.setVisibility(View.VISIBLE);
        } else {
            mClearInputIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_compensate_search;
    }

    @Override
    public void initView() {
        mSearchInputEt.addTextChangedListener(this);
        type = getIntent().getIntExtra("type", 0);
        listFragment = CompensateListFragment.createInstance(type, null, null, true);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.container, listFragment);
        // commitAllowingStateLoss commits even after the activity's state was saved, accepting
        // that the added fragment may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the keyboard on resume only if the field still has focus.
        if (mSearchInputEt != null && mSearchInputEt.hasFocus()) {
            IMEUtils.showInput(mSearchInputEt);
        }
    }

    @OnClick({R2.id.nav_back_iv, R2.id.clear_input_iv, R2.id.nav_search_btn})
    public void onViewClick(View view) {
        int viewId = view.getId();
        if (R.id.nav_back_iv == viewId) {
            IMEUtils.hideInput(mSearchInputEt);
            finish();
        } else if (R.id.clear_input_iv == viewId) {
            mSearchInputEt.setText("");
        } else if (R.id.nav_search_btn == viewId) {
            IMEUtils.hideInput(mSearchInputEt);
            if (listFragment != null) {
                // Passing an empty second argument sets the fragment's subOrderId to empty, while
                // orderId takes the keyword.
                listFragment.search(mSearchInputEt.getText().toString(), "");
            }
        }
    }
}
