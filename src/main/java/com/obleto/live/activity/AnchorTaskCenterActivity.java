/*
 * Hosts two task tabs, a task center list and the anchor's own tasks, as fragments kept together
 * in one container and switched by show and hide. The intent extra read in getIntentDatas decides
 * which tab is visible first. initFragments reuses the fragments a recreated activity restored by
 * tag, or adds new ones. The radio group then switches the title and the visible fragment. The
 * page-load hook reports fixed page ids with a page name.
 */
package com.obleto.live.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.live.fragment.MyTaskFragment;
import com.obleto.live.fragment.TaskCenterFragment;

import java.util.Map;

@Route(path = "/found/anchor_task_center")
public class AnchorTaskCenterActivity extends BaseActivity {

    @BindView(R2.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R2.id.img_back)
    ImageView mImgBack;
    @BindView(R2.id.rb_task_center)
    RadioButton mRbTaskCenter;
    @BindView(R2.id.rb_my_task)
    RadioButton mRbMyTask;
    @BindView(11385)
    RadioGroup mRadioGroup;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.ll_root_view)
    LinearLayout mLlRootView;

    /**
     * Both refer to fragments added under their class names as tags; the tab listener assumes both
     * are non-null.
     */
    public TaskCenterFragment taskCenterFragment;
    public MyTaskFragment myTaskFragment;


    /**
     * Defaults to false when the intent or the extra is absent. It is also passed to
     * MyTaskFragment.newInstance.
     */
    public boolean openedFromApplySuccess;

    @Override
    public int setLayoutId() {
        return R.layout.layout_activity_anchor_task_center;
    }

    @Override
    public void getIntentDatas() {
        Intent intent = getIntent();
        if(intent != null) {
            openedFromApplySuccess = intent.getBooleanExtra("locationTaskApplySuccessTab", false);
        }
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .init();

        initFragments();
        bindListeners();
    }

    /**
     * New instances are created unless both tagged fragments are found. The first transaction adds
     * both, leaving the task center shown and my-tasks hidden. When the extra is set, a second
     * commit swaps them, so the screen opens on my tasks.
     */
    public final void initFragments() {
        // A recreated activity takes back the two fragments the manager restored.
        taskCenterFragment = (TaskCenterFragment) getSupportFragmentManager().findFragmentByTag(TaskCenterFragment.class.getName());
        myTaskFragment = (MyTaskFragment) getSupportFragmentManager().findFragmentByTag(MyTaskFragment.class.getName());
        // Returning here keeps the restored fragments and their existing show and hide state.
        if (taskCenterFragment != null && myTaskFragment != null) {
            return;
        }
        taskCenterFragment = TaskCenterFragment.newInstance();
        myTaskFragment = MyTaskFragment.newInstance(openedFromApplySuccess);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction
                .add(R.id.fl_container, taskCenterFragment, TaskCenterFragment.class.getName())
                .show(taskCenterFragment)
                .add(R.id.fl_container, myTaskFragment, MyTaskFragment.class.getName())
                .hide(myTaskFragment)
                .commit();

        if(openedFromApplySuccess) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(myTaskFragment)
                    .hide(taskCenterFragment)
                    .commit();
        }
    }

    public final void bindListeners() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Only the checked id matters. Both fragments stay added, so switching tabs keeps each
            // fragment's state instead of recreating it.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_task_center) {
                    mTvTitle.setText(Cxt.getStr(R.string.str_yj_found_task_center));
                    getSupportFragmentManager()
                        .beginTransaction()
                        .show(taskCenterFragment)
                        .hide(myTaskFragment)
                        .commit();
                }
                else if (i == R.id.rb_my_task) {
                    mTvTitle.setText(Cxt.getStr(R.string.str_yj_found_my_task));
                    getSupportFragmentManager()
                        .beginTransaction()
                        .show(myTaskFragment)
                        .hide(taskCenterFragment)
                        .commit();
                }
            }
        });
    }

    /**
     * Checking the button fires the group's listener, which switches the title and the visible
     * fragment. RadioGroup reports only real changes, so nothing happens if this tab is already
     * checked.
     */
    public void selectTaskCenterTab() {
        mRbTaskCenter.setChecked(true);
    }

    @Override
    public void pageLoad(String parentId, String id, Map<String, Object> paramsAttr) {
        paramsAttr.put("page_name", "主播任务中心加载");
        super.pageLoad("80523", "24889", paramsAttr);
    }
}
