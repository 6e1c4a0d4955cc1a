/*
 * Shows an existing real-name record read-only: the name and ID number come from the launching
 * Intent, and both ID card photos are downloaded by authId. start packs the three extras, and
 * initView reads them and fills the text views and the title. initView then asks RealNameModel for
 * the front image (type 1) and the back image (type 2), and the callback sets each bitmap. Tapping
 * the edit-reason text opens the model's tips dialog.
 */
package com.obleto.prirarix.user.activity.realname;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.user.R;

/**
 * 功能描述: 查看实名认证信息
 */

public class ACT_RealNameDetail extends YJSwipeBackActivity {

    @BindView(9399)
    ImageView mNewTopnavBack;
    @BindView(9404)
    ImageView mNewTopnavIvright;
    @BindView(9409)
    TextView mNewTopnavTitle;
    @BindView(10771)
    TextView mUploadHint;
    @BindView(9056)
    ImageView mIvUploadPositive;
    @BindView(8938)
    ImageView mIvDeleteImage01;
    @BindView(8418)
    RelativeLayout mEditContainer;   //编辑信息内容容器
    @BindView(9055)
    ImageView mIvUploadOpposide;
    @BindView(8939)
    ImageView mIvDeleteImage02;
    @BindView(10625)
    TextView mTvRealIdentity;
    @BindView(10500)
    TextView mTvIdNumber;
    @BindView(10468)
    TextView mTvEditReason;
    /**
     * authId defaults to 0 when the Intent has no authId extra. In that case name and idCardNo
     * stay null, and the text views show empty.
     */
    public int authId;
    public String name;
    public String idCardNo;
    public RealNameModel model;

    /**
     * The extra keys used here must match the ones read in readIntentData.
     */
    public static void start(Activity activity, int autnId, String name, String idCardNo) {
        Intent intent = new Intent(activity, ACT_RealNameDetail.class);

        intent.putExtra("authId", autnId);
        intent.putExtra("name", name);
        intent.putExtra("idCardNo", idCardNo);

        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        // Order matters: readIntentData fills name and idCardNo before initInfoAndTitle shows
        // them, and model is created before loadCardImage uses it.
        readIntentData();
        initInfoAndTitle();

        if (model == null) {
            model = new RealNameModel(this);
        }

        loadCardImage(1);
        loadCardImage(2);
    }

    /**
     * 下载身份证图片
     *
     * @param type 1：正面  2：反面
     */
    public final void loadCardImage(final int type) {
        // Both requests pass 1 as the third argument. On success the bitmap goes to the front view
        // for type 1 and to the back view for type 2. Any other type is ignored, and a failure
        // leaves the image unchanged.
        model.downloadIdCardPhoto(type, authId,1, new HttpDownImageCallBack() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (type == 1) {
                    mIvUploadPositive.setImageBitmap(bitmap);
                } else if (type == 2) {
                    mIvUploadOpposide.setImageBitmap(bitmap);
                }
            }
            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_real_name_detail;
    }

    /**
     * 接收前一个界面传过来的数据
     */
    public final void readIntentData() {
        if (getIntent() == null) {
            return;
        }

        authId = getIntent().getIntExtra("authId", 0);
        name = getIntent().getStringExtra("name");
        idCardNo = getIntent().getStringExtra("idCardNo");
        YjLog.appInfoLog("ACT_EditRealName", "authId=" + authId + "  name=" + name + "  mIdCardNo=" + idCardNo);
    }

    /**
     * Only the tv_edit_reason id is handled; clicks with any other id do nothing.
     */
    @OnClick(10468)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_edit_reason) {
            model.showWarmTips(activity);       //提示弹窗
        }
    }

    /**
     * 设置标题与真实姓名与身份证号码
     */
    public final void initInfoAndTitle() {
        mTvRealIdentity.setText(name);
        mTvIdNumber.setText(idCardNo);
        new NewTitleView(this, R.string.yj_user_read_name_auth, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }
}
