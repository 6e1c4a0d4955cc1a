/*
 * Drives an ID-card capture and personal-details form for an installment application. Tapping a
 * card image starts a permission request, and when the server already holds card data the form is
 * prefilled and locked. The fragment registers itself as the view of one InstallmentPresenter and
 * sends it requests from user actions. The results come back through the view callbacks, which
 * dismiss the shared loading dialog and update the fields. Popup choices, address results and
 * prefilled card data collect in ocrInfo. validateForm checks the form in a fixed order and then
 * adds contact and client details, so that Next can send ocrInfo's fields as a string map.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.bo.ChCardBo;
import com.obleto.prirarix.personalized.bo.ChIdCardBo;
import com.obleto.prirarix.personalized.bo.ChOcrInfo;
import com.obleto.prirarix.personalized.bo.DataInfoBo;
import com.obleto.prirarix.personalized.bo.FileUploadResponceBo;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.SelectByTypeBo;
import com.obleto.prirarix.personalized.impl.ISelectType;
import com.obleto.prirarix.personalized.impl.TextWatcherImpl;
import com.obleto.prirarix.personalized.view.credit.CommonSelectPop;
import com.obleto.prirarix.personalized.view.credit.OnItemClickCallBack;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.staging.CgPermissionTool;
import com.obleto.prirarix.user.activity.staging.data.CgCommonUtil;
import com.obleto.prirarix.user.activity.staging.data.CgViewModel;
import com.obleto.prirarix.user.activity.staging.data.ICashOcrView;
import com.obleto.prirarix.user.activity.staging.data.IInfoView;
import com.obleto.prirarix.user.activity.staging.data.IOcrView;
import com.obleto.prirarix.user.activity.staging.data.ISelectByTypeView;
import com.obleto.prirarix.user.activity.staging.data.InstallmentPresenter;
import com.obleto.prirarix.user.activity.staging.impl.CgJumpType;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.report.monitor.utils.MonitorNetworkUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：证件识别信息
 */

public class CashOcrFragment extends BaseFragment implements CgJumpType, IOcrView, ICashOcrView, ISelectType, ISelectByTypeView, OnItemClickCallBack, IInfoView {

    @BindView(R2.id.ivCashBigPortrait)
    AppCompatImageView mIvCashBigPortrait;
    @BindView(R2.id.clMinPorImgLayout)
    ConstraintLayout mClMinPorImgLayout;
    @BindView(R2.id.clPorInfoLayout)
    ConstraintLayout mClPorInfoLayout;
    @BindView(R2.id.ivCashBigNational)
    AppCompatImageView mIvCashBigNational;
    @BindView(R2.id.clMinNatImgLayout)
    ConstraintLayout mClMinNatImgLayout;
    @BindView(R2.id.clNatInfoLayout)
    ConstraintLayout mClNatInfoLayout;
    @BindView(R2.id.tvUserName)
    TextView mTvUserName;
    @BindView(R2.id.ivCashMinPortrait)
    AppCompatImageView mIvCashMinPortrait;
    @BindView(R2.id.ivCashMinNational)
    AppCompatImageView mIvCashMinNational;
    @BindView(R2.id.tvCashCardName)
    AppCompatTextView mTvCashCardName;
    @BindView(R2.id.etCashCardName)
    EditText mEtCashCardName;
    @BindView(R2.id.ivCashNameDelete)
    ImageView mIvCashNameDelete;
    @BindView(R2.id.rlCashNameLayout)
    RelativeLayout mRlCashNameLayout;
    @BindView(R2.id.tvCashCardNo)
    TextView mTvCashCardNo;
    @BindView(R2.id.etCashCardNo)
    EditText mEtCashCardNo;
    @BindView(R2.id.ivCashNumDelete)
    ImageView mIvCashNumDelete;
    @BindView(R2.id.rlCardNumLayout)
    RelativeLayout mRlCardNumLayout;
    @BindView(R2.id.tvCashCardOffice)
    AppCompatTextView mTvCashCardOffice;
    @BindView(R2.id.etCashOffice)
    EditText mEtCashOffice;
    @BindView(R2.id.ivCashOfficeDelete)
    ImageView mIvCashOfficeDelete;
    @BindView(R2.id.rlCashOfficeLayout)
    RelativeLayout mRlCashOfficeLayout;
    @BindView(R2.id.tvCashDateTitle)
    TextView mTvCashDateTitle;
    @BindView(R2.id.etCashDate)
    EditText mEtCashDate;
    @BindView(R2.id.ivCashDateDelete)
    ImageView mIvCashDateDelete;
    @BindView(R2.id.rlCardDateLayout)
    RelativeLayout mRlCardDateLayout;
    @BindView(R2.id.tvMonthlyIncome)
    TextView mTvMonthlyIncome;
    @BindView(R2.id.rlMonthlyIncome)
    RelativeLayout mRlMonthlyIncome;
    @BindView(R2.id.tvAddressCity)
    AppCompatTextView mTvAddressCity;
    @BindView(R2.id.tvAddressDetail)
    AppCompatTextView mTvAddressDetail;
    @BindView(R2.id.llContactInfo)
    LinearLayout mLlContactInfo;
    @BindView(R2.id.etContactName)
    EditText mEtContactName;
    @BindView(R2.id.ivRelaNameDelete)
    ImageView mIvRelaNameDelete;
    @BindView(R2.id.etContactPhone)
    EditText mEtContactPhone;
    @BindView(R2.id.ivPhoneDelete)
    ImageView mIvPhoneDelete;
    @BindView(R2.id.tvContactName)
    TextView mTvContactName;
    @BindView(R2.id.tvRelation)
    TextView mTvRelation;
    @BindView(R2.id.rlRelation)
    RelativeLayout mRlRelation;
    @BindView(R2.id.tvContactPhone)
    TextView mTvContactPhone;
    @BindView(R2.id.tvOcrNext)
    AppCompatTextView mTvOcrNext;

    /**
     * Holds this instance so the anonymous click listeners can pass the fragment to
     * CgPermissionTool; it is set in initView2 before the listeners are bound.
     */
    public CashOcrFragment fragmentRef;

    /**
     * Request code of the latest permission request: 6001 for either front-side image, 6002 for
     * either back-side image.
     */
    public int pendingRequestCode;
    /**
     * Front-image URL from prefilled card data; validateForm accepts it in place of
     * frontImageBitmap as proof that a front image exists.
     */
    public String pendingFrontImageUrl;
    /**
     * Same front URL, exposed through getFrontImageUrl.
     */
    public String frontImageUrl;
    /**
     * Back-image URL from prefilled card data; validateForm accepts it in place of
     * backImageBitmap.
     */
    public String idBackImageUrl;

    /**
     * validateForm treats a card side as missing only when its bitmap is null and its URL is
     * empty.
     */
    public Bitmap frontImageBitmap = null;
    public Bitmap backImageBitmap = null;
    public LoadingDialog loadingDialog;
    public InstallmentPresenter installmentPresenter;
    /**
     * Collects the submission: card fields from showIdCardInfo, dictionary codes and address from
     * onItemClick or onActivityResult, and contact and client fields from validateForm;
     * buildParamMap turns it into the request map.
     */
    public ChOcrInfo ocrInfo = new ChOcrInfo();
    /**
     * Verified name from showRecognizedName; while it is empty, validateForm skips the name-match
     * check.
     */
    public String authName = "";

    /**
     * Last address option list received by showAddressTypes.
     */
    public SelectByTypeBo selectedTypeBo;

    /**
     * Alpha applied to prefilled thumbnails; 0.2 makes them faint.
     */
    public final float dimAlpha = 0.2f;

    public CashOcrFragment() {
        // Required empty public constructor
    }

    public static CashOcrFragment newInstance() {
        return new CashOcrFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_user_fragment_cash_ocr;
    }

    /**
     * Runs setup in a required order: fragmentRef and the loading dialog are set first, then the
     * presenter starts requests whose callbacks may use the dialog, and the listeners are bound
     * last.
     */
    @Override
    public void initView2() {
        fragmentRef = this;
        loadingDialog = new LoadingDialog(activity2);

        initPresenter();
        bindListeners();
    }

    public final void initPresenter() {
        // 9001 is the key under which the presenter is stored, fetched back and bound to this
        // view, so the three calls must use the same key.
        putPresenter(9001, new InstallmentPresenter(activity2, 9001));
        installmentPresenter = getPresenter13(9001, InstallmentPresenter.class);
        // The view is bound before the two requests below so that their results can reach this
        // fragment's callbacks.
        installmentPresenter.putView(9001, this);

        installmentPresenter.checkAuth();
        installmentPresenter.loadIdCardInfo();
    }

    /**
     * The large and small images of the same card side share a report point and request code, so
     * either one starts the same permission request.
     */
    public final void bindListeners() {
        //身份证绑定监听
        CommonTools.setClickListener(mIvCashBigPortrait, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                requestPermission("21466", 6001);
            }
        });
        CommonTools.setClickListener(mIvCashBigNational, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                requestPermission("21467", 6002);
            }
        });
        CommonTools.setClickListener(mIvCashMinPortrait, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                requestPermission("21466", 6001);
            }
        });
        CommonTools.setClickListener(mIvCashMinNational, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                requestPermission("21467", 6002);
            }
        });

        //输入框绑定监听
        mEtCashCardName.addTextChangedListener(new OnOcrTextChanged(2001));
        // Each text field gets a watcher and a focus listener with the same field id, 2001 to
        // 2006, and that id selects its delete icon; the ID-card fields pass "0" as report point
        // because only the two contact fields send a report on focus.
        mEtCashCardName.setOnFocusChangeListener(new OnOcrFocusChangeListener(2001, "0"));

        mEtCashCardNo.addTextChangedListener(new OnOcrTextChanged(2002));
        mEtCashCardNo.setOnFocusChangeListener(new OnOcrFocusChangeListener(2002, "0"));

        mEtCashOffice.addTextChangedListener(new OnOcrTextChanged(2003));
        mEtCashOffice.setOnFocusChangeListener(new OnOcrFocusChangeListener(2003, "0"));

        mEtCashDate.addTextChangedListener(new OnOcrTextChanged(2004));
        mEtCashDate.setOnFocusChangeListener(new OnOcrFocusChangeListener(2004, "0"));

        mEtContactName.addTextChangedListener(new OnOcrTextChanged(2005));
        mEtContactName.setOnFocusChangeListener(new OnOcrFocusChangeListener(2005, "21470"));
        mEtContactPhone.addTextChangedListener(new OnOcrTextChanged(2006));

        mEtContactPhone.setOnFocusChangeListener(new OnOcrFocusChangeListener(2006, "21471"));
    }

    /**
     * Shows or hides one field's delete icon as its text changes, choosing the icon by fieldId; an
     * unknown id does nothing.
     */
    public class OnOcrTextChanged extends TextWatcherImpl {

        public int fieldId;

        private OnOcrTextChanged(int fieldId) {
            this.fieldId = fieldId;
        }

        @Override
        public void onTextChanged(@NotNull CharSequence s, int start, int before, int count) {
            if (fieldId == 2001) {
                updateDeleteIcon(s, mIvCashNameDelete);
            } else if (fieldId == 2002) {
                updateDeleteIcon(s, mIvCashNumDelete);
            } else if (fieldId == 2003) {
                updateDeleteIcon(s, mIvCashOfficeDelete);
            } else if (fieldId == 2004) {
                updateDeleteIcon(s, mIvCashDateDelete);
            } else if (fieldId == 2005) {
                updateDeleteIcon(s, mIvRelaNameDelete);
            } else if (fieldId == 2006) {
                updateDeleteIcon(s, mIvPhoneDelete);
            }
        }
    }

    /**
     * On a focus change, passes the field's trimmed text and focus state to
     * CgCommonUtil.updateVisibility for its delete icon; for the two contact fields, gaining focus
     * also sends the stored report point. Each branch skips all work while either bound view is
     * null.
     */
    public class OnOcrFocusChangeListener implements View.OnFocusChangeListener {

        public int fieldId;
        public String reportPage;

        private OnOcrFocusChangeListener(int fieldId, String reportPage) {
            this.fieldId = fieldId;
            this.reportPage = reportPage;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (fieldId == 2001) {
                if (mEtCashCardName != null && mIvCashNameDelete != null) {
                    String name = mEtCashCardName.getText().toString().trim();
                    CgCommonUtil.updateVisibility(mIvCashNameDelete, name, hasFocus);
                }
            } else if (fieldId == 2002) {
                if (mEtCashCardNo != null && mIvCashNumDelete != null) {
                    String cardNo = mEtCashCardNo.getText().toString().trim();
                    CgCommonUtil.updateVisibility(mIvCashNumDelete, cardNo, hasFocus);
                }

            } else if (fieldId == 2003) {
                if (mEtCashOffice != null && mIvCashOfficeDelete != null) {
                    String office = mEtCashOffice.getText().toString().trim();
                    CgCommonUtil.updateVisibility(mIvCashOfficeDelete, office, hasFocus);
                }
            } else if (fieldId == 2004) {
                if (mEtCashDate != null && mIvCashDateDelete != null) {
                    String date = mEtCashDate.getText().toString().trim();
                    CgCommonUtil.updateVisibility(mIvCashDateDelete, date, hasFocus);
                }
            } else if (fieldId == 2005) {
                if (mEtContactName != null && mIvRelaNameDelete != null) {
                    if (hasFocus) {
                        YjReportEvent.others().withPointId(reportPage).send();
                    }
                    String nameContact = mEtContactName.getText().toString().trim();
                    CgCommonUtil.updateVisibility(mIvRelaNameDelete, nameContact, hasFocus);
                }
            } else if (fieldId == 2006) {
                if (mEtContactPhone != null && mIvPhoneDelete != null) {
                    if (hasFocus) {
                        YjReportEvent.others().withPointId(reportPage).send();
                    }
                    String phone = mEtContactPhone.getText().toString().trim();
                    CgCommonUtil.updateVisibility(mIvPhoneDelete, phone, hasFocus);
                }
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the icon keeps its space and the field layout does not
     * shift; text "A" shows the icon, and an empty field hides it.
     */
    public final void updateDeleteIcon(@NotNull CharSequence s, ImageView mClearIntro) {
        if (mClearIntro != null) {
            mClearIntro.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Hides all six delete icons, skipping any that is null.
     */
    public void hideDeleteIcons() {
        if (mIvCashNameDelete != null) {
            mIvCashNameDelete.setVisibility(View.INVISIBLE);
        }
        if (mIvCashNumDelete != null) {
            mIvCashNumDelete.setVisibility(View.INVISIBLE);
        }
        if (mIvCashOfficeDelete != null) {
            mIvCashOfficeDelete.setVisibility(View.INVISIBLE);
        }
        if (mIvCashDateDelete != null) {
            mIvCashDateDelete.setVisibility(View.INVISIBLE);
        }
        if (mIvRelaNameDelete != null) {
            mIvRelaNameDelete.setVisibility(View.INVISIBLE);
        }
        if (mIvPhoneDelete != null) {
            mIvPhoneDelete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true when a problem was found and a toast was shown, and false when the contact
     * details pass, so callers must read true as failure.
     */
    public final boolean validateContactInfo() {
        String contactName = mEtContactName.getText().toString().trim();
        if (TextUtils.isEmpty(contactName)) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.cg_supp_info_hint04);
            return true;
        }
        String contactPhone = mEtContactPhone.getText().toString().trim();
        if (TextUtils.isEmpty(contactPhone)) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.cg_supp_info_hint05);
            return true;
        }
        // Only a minimum length is checked: a 10-character number fails, while 11 or more
        // characters pass.
        if (contactPhone.length() < 11) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.cg_supp_info_hint10);
            return true;
        }
        // The contact phone may not equal the user's own phone. Sellers are compared with the
        // login phone, and otherwise VIP users with their simple phone. A user who is neither
        // skips this check.
        if (Authentication.getInstance().isSeller()) {
            LoginInfoBo userBo = Authentication.getInstance().getLoginInfo();
            if (!TextUtils.isEmpty(contactPhone) && userBo != null && !TextUtils.isEmpty(userBo.getPhone())
                && contactPhone.equalsIgnoreCase(userBo.getPhone())) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.cg_supp_info_hint13);
                return true;
            }
        } else if (Authentication.getInstance().isVip()) {
            VipLoginResultEntity vipBo = Authentication.getInstance().getVipLoginResult();
            if (!TextUtils.isEmpty(contactPhone) && vipBo != null && !TextUtils.isEmpty(vipBo.getSimplePhone())
                && contactPhone.equalsIgnoreCase(vipBo.getSimplePhone())) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.cg_supp_info_hint13);
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the report point, remembers the request code, then lets CgPermissionTool check
     * permissions for this fragment.
     */
    public final void requestPermission(String pointId, int requestCode) {
        YjReportEvent.others().withPointId(pointId).send();
        pendingRequestCode = requestCode;
        CgPermissionTool.checkPermission(fragmentRef, activity2, requestCode);
    }

    public String getFrontImageUrl() {
        return frontImageUrl;
    }

    /**
     * One handler serves the four action rows and the six delete icons; any id not matched by the
     * first four branches is treated as a delete icon.
     */
    @OnClick({R2.id.rlAddressLayout, R2.id.tvOcrNext, R2.id.rlMonthlyIncome, R2.id.rlRelation, R2.id.ivCashNameDelete, R2.id.ivCashNumDelete, R2.id.ivCashOfficeDelete, R2.id.ivCashDateDelete, R2.id.ivRelaNameDelete, R2.id.ivPhoneDelete})
    public void onViewClicked(View view) {
        int lastViewId = view.getId();
        if (lastViewId == R.id.rlAddressLayout) {//跳转详细地址
            YjReportEvent.others().withPointId("21469").send();

            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // The result arrives in showAddressTypes or, on failure, in showInfoError, and both
            // dismiss the dialog shown above.
            installmentPresenter.loadInfoOptions();
        } else if (lastViewId == R.id.tvOcrNext) {//提交身份证信息
            YjReportEvent.others().withPointId("21473").send();
            // The dialog and the submit happen only when validateForm passes. validateForm also
            // writes the contact and client fields into ocrInfo, so it must run before
            // buildParamMap.
            if (validateForm()) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                installmentPresenter.submitExtraParams(buildParamMap(ocrInfo));
            }
        } else if (lastViewId == R.id.rlMonthlyIncome) {//收入水平
            YjReportEvent.others().withPointId("21468").send();
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            // The second argument matches the selectType later handled in onItemClick: 6002 fills
            // monthly income, and 6004 fills the contact relation.
            installmentPresenter.submitBusinessInfo(1, 6002);
        } else if (lastViewId == R.id.rlRelation) {//联系人与申请人关系
            YjReportEvent.others().withPointId("21472").send();
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            installmentPresenter.submitBusinessInfo(1, 6004);
        } else {
            clearFieldByViewId(lastViewId);
        }
    }

    /**
     * Clears the EditText tied to the tapped delete icon; the view ids are distinct, so the mix of
     * else-if and separate ifs still clears at most one field.
     */
    public final void clearFieldByViewId(int viewId) {
        if (viewId == R.id.ivCashNameDelete) {//姓名
            if (mEtCashCardName != null) {
                mEtCashCardName.getText().clear();
            }
        } else if (viewId == R.id.ivCashNumDelete) {//身份证号码
            if (mEtCashCardNo != null) {
                mEtCashCardNo.getText().clear();
            }
        }

        if (viewId == R.id.ivCashOfficeDelete) {//发证单位
            if (mEtCashOffice != null) {
                mEtCashOffice.getText().clear();
            }
        }

        if (viewId == R.id.ivCashDateDelete) {//有限截止日
            if (mEtCashDate != null) {
                mEtCashDate.getText().clear();
            }
        }

        if (viewId == R.id.ivRelaNameDelete) {//联系人姓名
            if (mEtContactName != null) {
                mEtContactName.getText().clear();
            }
        }

        if (viewId == R.id.ivPhoneDelete) {//联系人手机号
            if (mEtContactPhone != null) {
                mEtContactPhone.getText().clear();
            }
        }
    }

    /**
     * Copies every field declared directly on the object's class into a name-to-string map through
     * reflection; inherited fields are not read. A field whose value is null throws on toString
     * and is left out, so an unset value produces no key at all rather than an empty one.
     */
    public final Map<String, String> buildParamMap(Object object) {
        Map<String, String> params = new HashMap<>();
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field f : fields) {
            try {
                f.setAccessible(true);
                params.put(f.getName(), f.get(object).toString());
            } catch (Exception e) {
                // 读取失败（如字段为空）的字段不放入参数
            }
        }
        return params;
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, showing a toast and
     * returning false; only a full pass writes contact and client details into ocrInfo and returns
     * true.
     */
    public boolean validateForm() {
        String name = mEtCashCardName.getText().toString().trim();
        //姓名须与认证姓名一致
        if (!TextUtils.isEmpty(authName) && !TextUtils.isEmpty(name) && !authName.equalsIgnoreCase(name)) {
            CommonTools.showGlobalToastMessage(String.format(getResources().getString(R.string.authentication_reminder), authName));
            return false;
        }

        // The front side counts as present with either a bitmap or a prefilled URL.
        if (frontImageBitmap == null && TextUtils.isEmpty(pendingFrontImageUrl)) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.ocr_info01);
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.ocr_info03);
            return false;
        }

        String cardNum = mEtCashCardNo.getText().toString().trim();
        if (TextUtils.isEmpty(cardNum)) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.ocr_info04);
            return false;
        } else if (cardNum.length() < 15 || cardNum.length() > 18) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.ocr_info05);
            return false;
        }

        if (backImageBitmap == null && TextUtils.isEmpty(idBackImageUrl)) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.ocr_info02);
            return false;
        }

        String office = mEtCashOffice.getText().toString().trim();
        if (TextUtils.isEmpty(office)) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.cash_office_hint);
            return false;
        }

        String cardDate = mEtCashDate.getText().toString().trim();
        if (TextUtils.isEmpty(cardDate)) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.cash_date_hint);
            return false;
        }

        String income = mTvMonthlyIncome.getText().toString().trim();
        String incomeHint = getString(R.string.cg_supp_info_hint02);
        // The income row shows its hint text until onItemClick replaces it, so text equal to the
        // hint means nothing was chosen; empty text passes this check.
        if (!TextUtils.isEmpty(income) && income.equalsIgnoreCase(incomeHint)) {
            CommonTools.showGlobalToastMessage(incomeHint);
            return false;
        }

        String addressCity = mTvAddressCity.getText().toString().trim();
        String addressDetail = mTvAddressDetail.getText().toString().trim();
        // The city line and the detail line must both be non-empty; either onItemClick or
        // onActivityResult sets them.
        if (TextUtils.isEmpty(addressCity) || TextUtils.isEmpty(addressDetail)) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.cg_supp_info_hint07);
            return false;
        }

        // validateContactInfo returns true on failure, hence the inverted test.
        if (validateContactInfo()) {
            return false;
        }

        //与申请人关系
        String relation = mTvRelation.getText().toString().trim();
        String relationHint = getString(R.string.cg_supp_info_hint06);
        // Same hint comparison as for income: relation text still equal to its hint means no
        // relation was chosen.
        if (!TextUtils.isEmpty(relation) && relation.equalsIgnoreCase(relationHint)) {
            CommonTools.showGlobalToastMessage(relationHint);
            return false;
        }

        //联系人信息
        ocrInfo.setContactName(mEtContactName.getText().toString().trim());
        ocrInfo.setContactPhone(mEtContactPhone.getText().toString().trim());

        //固定信息
        String clientIp = MonitorNetworkUtils.getIpAddress2(true);
        // An empty string replaces a null or empty IP, so buildParamMap still emits the key
        // instead of dropping a null field.
        ocrInfo.setClientIp(TextUtils.isEmpty(clientIp)?"":clientIp);

        ocrInfo.setClientDeviceId(YJUniconDeviceID.generateUniqueDeviceId());
        ocrInfo.setClientOsType("Android");

        return true;
    }

    //身份证识别失败
    public final void onOcrFailed(String errMsg) {
        // Always toasts, and showScanFailed falls back to the generic scan-failure text when
        // errMsg is empty.
        showScanFailed(errMsg, true);
    }

    @Override
    public void showOcrError(@NotNull String errorMsg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CgCommonUtil.showLoadError(activity2, errorMsg);
    }

    @Override
    public void showOcrStatus(boolean hasOcr) {
        if (hasOcr) {
            mTvUserName.setVisibility(View.VISIBLE);
            installmentPresenter.loadUserName();
        } else {
            mTvUserName.setVisibility(View.VISIBLE);
            mTvUserName.setText(R.string.cash_all_info_hint);
        }
    }

    @Override
    public void showOcrSuccess(@NotNull BaseYJBo ywBaseBo) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Progress is set on the activity-scoped view model, so anything observing it in the same
        // activity sees the step change to 2001.
        getViewModel().setProgress(2001);
    }

    /**
     * Scoped to activity2, so every fragment of that activity gets the same CgViewModel instance.
     */
    public final CgViewModel getViewModel() {
        return ViewModelProviders.of(activity2).get(CgViewModel.class);
    }

    /**
     * Always dismisses the dialog; the toast is optional, and an empty errMsg falls back to the
     * cg_scan_idcard_failed text.
     */
    public final void showScanFailed(String errMsg, boolean needToast) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        String error = getResources().getString(R.string.cg_scan_idcard_failed);
        if (needToast) {
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = error;
            }
            CommonTools.showGlobalToastMessage(errMsg);
        }
    }

    @Override
    public void onOcrStarted() {
        // Hides the name label while recognition runs.
        mTvUserName.setVisibility(View.GONE);
    }

    @Override
    public void showOcrFailure(@NotNull String errMsg) {
        // Only logs the failure; no toast is shown and the dialog is not touched.
        YjLog.appInfoLog("CashOcrFragment", "现金分期获取身份证信息失败errMsg==" + errMsg);
    }

    @Override
    public void showIdCardInfo(@NotNull ChIdCardBo bo) {//自动填写身份证信息
        mTvUserName.setVisibility(View.GONE);
        mIvCashMinPortrait.setEnabled(false);
        mIvCashMinNational.setEnabled(false);

        mEtCashCardName.setEnabled(false);
        mEtCashCardName.setTextColor(getResources().getColor(R.color.color_808080));

        mEtCashCardNo.setEnabled(false);
        mEtCashCardNo.setTextColor(getResources().getColor(R.color.color_808080));

        mEtCashOffice.setEnabled(false);
        mEtCashOffice.setTextColor(getResources().getColor(R.color.color_808080));

        mEtCashDate.setEnabled(false);
        mEtCashDate.setTextColor(getResources().getColor(R.color.color_808080));

        //正面
        mIvCashBigPortrait.setVisibility(View.GONE);
        mClMinPorImgLayout.setVisibility(View.VISIBLE);
        mClMinPorImgLayout.setBackground(null);
        mClPorInfoLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(bo.getCustomerName())) {//姓名
            mEtCashCardName.setText(bo.getCustomerName());
            // The name also goes to the shared view model as its keyword.
            getViewModel().setKeyword(bo.getCustomerName());
            mEtCashCardName.setSelection(bo.getCustomerName().length());
            // setText fires the text watcher, which shows the icon; this hides it again because
            // the field is locked.
            mIvCashNameDelete.setVisibility(View.INVISIBLE);
            ocrInfo.setUsername(bo.getCustomerName());
        }

        if (!TextUtils.isEmpty(bo.getIdentity())) {//身份证号码
            mEtCashCardNo.setText(bo.getIdentity());
            mEtCashCardNo.setSelection(bo.getIdentity().length());
            mIvCashNumDelete.setVisibility(View.INVISIBLE);
            ocrInfo.setIdentity(bo.getIdentity());
        }

        ChCardBo frontCardBo = bo.getIdFrontImageText();
        if (frontCardBo != null) {//身份证正面地址
            // The front URL is stored twice: pendingFrontImageUrl satisfies validateForm, and
            // frontImageUrl serves getFrontImageUrl.
            pendingFrontImageUrl = frontCardBo.getUrl();
            frontImageUrl = frontCardBo.getUrl();
            ImageLoaderUtils.setImageDefault(pendingFrontImageUrl, mIvCashMinPortrait);
            mIvCashMinPortrait.setAlpha(dimAlpha);
            ocrInfo.setIdFrontImageUrl(pendingFrontImageUrl);
        }

        //反面
        mIvCashBigNational.setVisibility(View.GONE);
        mClMinNatImgLayout.setVisibility(View.VISIBLE);
        mClMinNatImgLayout.setBackground(null);
        mClNatInfoLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(bo.getIdCardIssue())) {//发证机关
            mEtCashOffice.setText(bo.getIdCardIssue());
            mEtCashOffice.setSelection(bo.getIdCardIssue().length());
            mIvCashOfficeDelete.setVisibility(View.INVISIBLE);
        }


        if (!TextUtils.isEmpty(bo.getIdCardEnd())) {//有限日期
            String idCardEnd = bo.getIdCardEnd();
            try {
                if (idCardEnd.contains("-")) {
                    // Hyphens are stripped, so "2030-01-01" is shown as "20300101".
                    idCardEnd = idCardEnd.replace("-", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mEtCashDate.setText(idCardEnd);
            mEtCashDate.setSelection(idCardEnd.length());
            mIvCashDateDelete.setVisibility(View.INVISIBLE);
        }

        ChCardBo backCardBo = bo.getIdBackImageText();
        if (backCardBo != null) {//身份证反面地址
            // Setting idBackImageUrl lets validateForm pass the back-image check without a bitmap.
            idBackImageUrl = backCardBo.getUrl();
            ImageLoaderUtils.setImageDefault(idBackImageUrl, mIvCashMinNational);
            ocrInfo.setIdBackImageUrl(idBackImageUrl);
            mIvCashMinNational.setAlpha(dimAlpha);
        }

    }

    @Override
    public void showInfoError(@NotNull String errorMsg) {//获取详细地址的类型出错，跳转手写
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CashAddressActivity.launchForResult(this, 5001);
    }

    @Override
    public void showAddressTypes(@NotNull SelectByTypeBo bo) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        selectedTypeBo = bo;
        if (!CollectionUtils.isEmpty(bo.getData())) {
            CommonSelectPop selectPop = new CommonSelectPop(context, 6008);
            selectPop.setData(selectedTypeBo.getData());
            selectPop.show();
            // The click callback is set after show; a choice reaches onItemClick with the popup's
            // select type.
            selectPop.setOnItemClickCallBack(this);
        } else {
            CashAddressActivity.launchForResult(this, 5001);
        }
    }

    @Override
    public void showTypeError(@NotNull String errorMsg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CgCommonUtil.showLoadError(activity2, errorMsg);
    }

    @Override
    public void showTypeOptions(@NotNull SelectByTypeBo bo, final int selectType) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (!CollectionUtils.isEmpty(bo.getData())) {
            CommonSelectPop selectPop = new CommonSelectPop(context, selectType);
            selectPop.setData(bo.getData());
            selectPop.show();
            selectPop.setOnItemClickCallBack(this);
        }
    }

    @Override
    public void onItemClick(int point, DataInfoBo tag, int selectType) {
        if (selectType == 6002) {//收入水平
            mTvMonthlyIncome.setText(tag.getDictName());
            mTvMonthlyIncome.setTextColor(getResources().getColor(R.color.text_333333));
            ocrInfo.setIncomeMonth(tag.getDictCode());
        } else if (selectType == 6004) {//联系人关系
            mTvRelation.setText(tag.getDictName());
            mTvRelation.setTextColor(getResources().getColor(R.color.text_333333));
            ocrInfo.setContactType(tag.getDictCode());
        } else if (selectType == 6005 || selectType == 6008) {//地址
            String province = tag.getProvince();
            String city = tag.getCity();
            String area = tag.getArea();
            // For example, province P, city C and area A give "P C A"; trim removes only the outer
            // spaces.
            String cityAddrs = province + " " + city + " " + area;

            String street = tag.getStreet();
            String detailAddr = tag.getAddress();
            // Street and address are joined with no separator, so "S" and "12" become "S12".
            String detailAddrs = street + detailAddr;

            mTvAddressCity.setText(cityAddrs.trim());
            mTvAddressCity.setTextColor(getResources().getColor(R.color.text_333333));

            detailAddrs = detailAddrs.trim();
            mTvAddressDetail.setVisibility(View.VISIBLE);
            mTvAddressDetail.setText(detailAddrs);
            mTvAddressDetail.setTextColor(getResources().getColor(R.color.text_808080));

            ocrInfo.setProvince(tag.getProvince());
            ocrInfo.setCity(tag.getCity());
            ocrInfo.setArea(tag.getArea());
            ocrInfo.setDetailAddress(detailAddrs);

        } else if (selectType == 6007) {
            // Type 6007 opens manual address entry, the same as the fallback paths.
            CashAddressActivity.launchForResult(this, 5001);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 5001 with a data intent is read as an address result; any other request
        // code, or missing data, goes to the else branch.
        if (requestCode == 5001 && data != null) {
            String cityAddressMap = data.getStringExtra("addressCity");
            String addressDetailMap = data.getStringExtra("addressDetail");
            if (!TextUtils.isEmpty(cityAddressMap)) {
                mTvAddressCity.setText(cityAddressMap);
                mTvAddressCity.setTextColor(getResources().getColor(R.color.text_333333));

                try {
                    // Splits the city line on single spaces into province, city and area. "P C A"
                    // fills all three, while "P C" sets province and city and then throws on the
                    // third index, which is caught and logged.
                    String[] cityAddress = cityAddressMap.split(" ");
                    ocrInfo.setProvince(cityAddress[0]);
                    ocrInfo.setCity(cityAddress[1]);
                    ocrInfo.setArea(cityAddress[2]);
                } catch (Exception e) {
                    YjLog.appInfoLog("CashOcrFragment", e.getMessage());
                }
            }
            // The detail address is applied independently of the city line.
            if (!TextUtils.isEmpty(addressDetailMap)) {
                mTvAddressDetail.setVisibility(View.VISIBLE);
                mTvAddressDetail.setText(addressDetailMap);
                mTvAddressDetail.setTextColor(getResources().getColor(R.color.text_808080));

                ocrInfo.setDetailAddress(addressDetailMap);
            }

        } else {
            // The dialog shown here is dismissed at once by showScanFailed, which runs without a
            // toast, so the net effect is a closed dialog and a log line.
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            showScanFailed("", false);
            YjLog.appInfoLog("CashOcrFragment", "WelvaRexSdk--ocr resultCode="+resultCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showUploadError(@NotNull String error) {
        // Upload failures are reported as a toast through onOcrFailed.
        onOcrFailed(error);
    }

    @Override
    public void showUploadResult(@NotNull FileUploadResponceBo responseBo) {
    }

    @Override
    public void showRecognizedName(@NotNull String name) {
        // Stores the name for validateForm's match check and shows it in the label through the
        // authentication_reminder format.
        String nameFormat = getResources().getString(R.string.authentication_reminder);
        authName = name;
        mTvUserName.setText(String.format(nameFormat, authName));
    }

}
