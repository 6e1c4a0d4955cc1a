/*
 * Collects a loan applicant's supplementary details: education, monthly income, marital status, an
 * emergency contact and a residential address. Tapping a row shows the loading dialog and asks the
 * InstallmentPresenter for options. The presenter answers through showTypeOptions,
 * showAddressTypes or the two error callbacks, and a CommonSelectPop then reports the user's
 * choice to onItemClick, which writes dictionary codes into the activity-scoped CgViewModel.
 * Free-text fields are mirrored into plain String fields by text watchers. The next button runs
 * validateInput, which copies those strings into the view model, and then requestLocation, which
 * stores GPS coordinates and moves the shared progress forward.
 */
package com.obleto.prirarix.user.activity.staging;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.bo.DataInfoBo;
import com.obleto.prirarix.personalized.bo.GrantingContactInfo;
import com.obleto.prirarix.personalized.bo.GrantingCustomerInfo;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.SelectByTypeBo;
import com.obleto.prirarix.personalized.impl.ISelectType;
import com.obleto.prirarix.personalized.impl.TextWatcherImpl;
import com.obleto.prirarix.personalized.utils.PermissionUtil;
import com.obleto.prirarix.personalized.view.addrselect.AddressSelect;
import com.obleto.prirarix.personalized.view.credit.CommonSelectPop;
import com.obleto.prirarix.personalized.view.credit.OnItemClickCallBack;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.staging.data.CgCommonUtil;
import com.obleto.prirarix.user.activity.staging.data.CgViewModel;
import com.obleto.prirarix.user.activity.staging.data.IInfoView;
import com.obleto.prirarix.user.activity.staging.data.ISelectByTypeView;
import com.obleto.prirarix.user.activity.staging.data.InstallmentPresenter;
import com.obleto.report.behavior.news.YjReportEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as view for the presenter (IInfoView, ISelectByTypeView) and as item-click callback for
 * every selection popup it creates, so each popup result comes back through onItemClick and is
 * told apart by its type code.
 */
public class CgInfoFragment extends BaseFragment implements ISelectType, OnItemClickCallBack, IInfoView, ISelectByTypeView {

    @BindView(R2.id.tvEducation)
    TextView mTvEducation;
    @BindView(R2.id.tvMonthlyIncome)
    TextView mTvMonthlyIncome;
    @BindView(R2.id.tvMarriage)
    TextView mTvMarriage;
    @BindView(R2.id.tvRelation)
    TextView mTvRelation;
    @BindView(R2.id.tvResidentialAddress)
    TextView mTvResidentialAddress;
    @BindView(R2.id.etAddressDetail)
    EditText mEtAddressDetail;
    @BindView(R2.id.btInfoNext)
    Button mBtInfoNext;
    @BindView(R2.id.rlEducation)
    RelativeLayout mRlEducation;
    @BindView(R2.id.rlMonthlyIncome)
    RelativeLayout mRlMonthlyIncome;
    @BindView(R2.id.rlMarriage)
    RelativeLayout mRlMarriage;
    @BindView(R2.id.rlRelation)
    RelativeLayout mRlRelation;
    @BindView(R2.id.rlResidentialAddress)
    RelativeLayout mRlResidentialAddress;
    @BindView(R2.id.etContactName)
    EditText mEtContactName;
    @BindView(R2.id.etContactPhone)
    EditText mEtContactPhone;
    /**
     * Kept in step with the contact phone EditText by OnInfoTextChanged(3002) and by the phone
     * delete icon; validateInput reads this field, not the view.
     */
    public String contactPhone;
    /**
     * Mirrored from the contact name EditText by OnInfoTextChanged(3001); it stays null until the
     * user first types.
     */
    public String contactName;
    /**
     * Mirrored from the address detail EditText by OnInfoTextChanged(3003); a 6005 selection also
     * sets it indirectly, because setText fires the watcher.
     */
    public String addressDetail;
    public AddressSelect addressSelect;
    public InstallmentPresenter installmentPresenter;
    public LoadingDialog loadingDialog;
    /**
     * Province, city and area of the chosen residence, set either by the AddressSelect wheel or by
     * a 6005 popup item; fillGrantingInfo copies it only when non-null.
     */
    public DataInfoBo dataInfo;
    @BindView(R2.id.llCardInfo)
    LinearLayout mLlCardInfo;
    @BindView(R2.id.tvCardName)
    TextView mTvCardName;
    @BindView(R2.id.tvCardNo)
    TextView mTvCardNo;
    @BindView(R2.id.ivRelaNameDelete)
    ImageView mIvRelaNameDelete;
    @BindView(R2.id.ivPhoneDelete)
    ImageView mIvPhoneDelete;
    /**
     * Held so onDestroy can unregister a location request that is still running when the fragment
     * goes away.
     */
    private TencentLocationListener locationListener;

    public static CgInfoFragment newInstance() {
        return new CgInfoFragment();
    }

    /**
     * On a failed info-options load the dialog is closed and the manual address picker opens, so
     * the user can still enter an address.
     */
    @Override
    public void showInfoError(@NotNull String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (addressSelect != null) {
            addressSelect.show();
        }
    }

    /**
     * initAddressSelect must run before any callback that calls addressSelect.show(), and
     * initPresenter last, since clicks use installmentPresenter.
     */
    @Override
    public void initView2() {
        initAddressSelect();
        mEtContactName.addTextChangedListener(new OnInfoTextChanged(3001));
        mEtContactName.setOnFocusChangeListener(new OnInfoFocusChangeListener(R.id.etContactName, "20676"));
        mEtContactPhone.addTextChangedListener(new OnInfoTextChanged(3002));
        mEtContactPhone.setOnFocusChangeListener(new OnInfoFocusChangeListener(R.id.etContactPhone, "20677"));
        mEtAddressDetail.addTextChangedListener(new OnInfoTextChanged(3003));
        // Address detail uses the shared focus listener, which only reports the event; it has no
        // delete icon to toggle.
        mEtAddressDetail.setOnFocusChangeListener(new CgCommonUtil.CgFocusChangeListener("20680"));
        loadingDialog = new LoadingDialog(activity2);
        initPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_user_fragment_info;
    }

    @Override
    public void showAddressTypes(@NotNull SelectByTypeBo bo) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // A non-empty list opens a popup of type 6005, whose pick fills both the area and the
        // detail fields; an empty list falls back to the manual AddressSelect picker.
        if (!CollectionUtils.isEmpty(bo.getData())) {
            CommonSelectPop selectPop = new CommonSelectPop(context, 6005);
            selectPop.setData(bo.getData());
            selectPop.show();
            selectPop.setOnItemClickCallBack(this);
        } else if (addressSelect != null) {
            addressSelect.show();
        }
    }

    /**
     * The type passed in is the one the click requested (6001 to 6004) and is handed on to the
     * popup, so onItemClick knows which field to fill. An empty list only closes the dialog, with
     * no popup.
     */
    @Override
    public void showTypeOptions(@NotNull SelectByTypeBo bo, int type) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (!CollectionUtils.isEmpty(bo.getData())) {
            CommonSelectPop selectPop = new CommonSelectPop(context, type);
            selectPop.setData(bo.getData());
            selectPop.show();
            selectPop.setOnItemClickCallBack(this);
        }
    }

    /**
     * Writes the free-text values into the shared view model; the selection codes were already
     * stored there by onItemClick.
     */
    public final void fillGrantingInfo() {
        GrantingCustomerInfo customerInfo = getViewModel().getCustomerInfo();

        // With no address chosen, the province, city and district already in the view model are
        // left unchanged.
        if (dataInfo != null) {
            customerInfo.setResideProvince(dataInfo.getProvince());
            customerInfo.setResideCity(dataInfo.getCity());
            customerInfo.setResideDistrict(dataInfo.getArea());
        }

        customerInfo.setResideAddr(addressDetail);

        GrantingContactInfo contactInfo = getViewModel().getContactInfo();
        contactInfo.setContactName(contactName);
        contactInfo.setContactMobile(contactPhone);
    }

    /**
     * The loading dialog stays open until permission is refused, a location callback arrives or a
     * status update arrives.
     */
    public final void requestLocation() {
        if (activity2 == null) {return;}

        if (loadingDialog != null) {
            loadingDialog.show();
        }

        String rationale = activity2.getString(R.string.confirm_location_permission);
        PermissionUtil.checkPermissionsWithHint(activity2, "", rationale, new PermissionUtil.CheckPermListener() {
            @Override
            public void superPermission(boolean result) {
                // On refusal, only the dialog is closed; the view model is not touched and
                // progress does not change.
                if (!result && loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (result) {
                    TencentLocationRequest request = TencentLocationRequest.create();
                    TencentLocationManager manager   = TencentLocationManager.getInstance(activity2);
                    // The listener is assigned as it is registered, so onDestroy can remove it
                    // even if no fix has arrived yet.
                    manager.requestLocationUpdates(request, locationListener = new TencentLocationListener() {
                        @Override
                        public void onLocationChanged(TencentLocation location, int error, String reason) {

                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }

                            // The coordinates are stored as decimal strings built with plain
                            // concatenation, for example 31.23 becomes "31.23". Progress is set to
                            // 1003 only on success.
                            if (error == TencentLocation.ERROR_OK && location != null) {
                                GrantingContactInfo contactInfo = getViewModel().getContactInfo();
                                contactInfo.setLatitude(location.getLatitude() + "");
                                contactInfo.setLongitude(location.getLongitude() + "");

                                CgViewModel info = getViewModel();
                                info.setProgress(1003);

                            } else {
                                // Any error code or a null location shows the GPS failure toast
                                // and leaves progress unchanged, so the user can tap next again.
                                CommonTools.showGlobalToastFromResourceId(R.string.get_gps_failed);
                            }

                            // One reading is enough, so updates stop after the first callback
                            // whether it succeeded or failed.
                            manager.removeUpdates(this);
                        }

                        @Override
                        public void onStatusUpdate(String name, int status, String desc) {
                            YjLog.appInfoLog("CgInfoFragment", "onStatusUpdate");
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }, PermissionUtil.PermissionGroups.LOCATION);
    }

    /**
     * Unregistering before super.onDestroy stops a late location callback from reaching a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (locationListener != null) {
            TencentLocationManager.getInstance(activity2).removeUpdates(locationListener);
            locationListener = null;
        }
        super.onDestroy();
    }

    /**
     * Scoped to the hosting activity, so every call and every fragment of that activity share the
     * same CgViewModel instance and its customer and contact objects.
     */
    public final CgViewModel getViewModel() {
        return ViewModelProviders.of(activity2).get(CgViewModel.class);
    }

    @OnClick({R2.id.btInfoNext,
            R2.id.rlResidentialAddress,
            R2.id.rlEducation,
            R2.id.rlMonthlyIncome,
            R2.id.rlMarriage,
            R2.id.rlRelation,
            R2.id.ivRelaNameDelete,
            R2.id.ivPhoneDelete,
            10269})
    public void onViewClicked(View view) {
        // Each selectable row reports its event, shows the loading dialog and asks the presenter
        // for a list; the matching type code comes back in showTypeOptions and onItemClick.
        int i = view.getId();
        if (i == R.id.rlEducation) {
            YjReportEvent.others().withPointId("20673").send();
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            installmentPresenter.reloadSelectOptions(6001);
        } else if (i == R.id.rlMonthlyIncome) {
            YjReportEvent.others().withPointId("20674").send();

            if (loadingDialog != null) {
                loadingDialog.show();
            }
            installmentPresenter.reloadSelectOptions(6002);
        } else if (i == R.id.rlMarriage) {
            YjReportEvent.others().withPointId("20675").send();

            if (loadingDialog != null) {
                loadingDialog.show();
            }
            installmentPresenter.reloadSelectOptions(6003);
        } else if (i == R.id.rlRelation) {
            YjReportEvent.others().withPointId("20678").send();

            if (loadingDialog != null) {
                loadingDialog.show();
            }
            installmentPresenter.reloadSelectOptions(6004);
        } else if (i == R.id.rlResidentialAddress) {
            YjReportEvent.others().withPointId("20679").send();

            if (loadingDialog != null) {
                loadingDialog.show();
            }

            // The residential row uses a separate load whose result arrives in showAddressTypes or
            // showInfoError, not showTypeOptions.
            installmentPresenter.loadInfoOptions();
        } else if (i == R.id.btInfoNext) {
            YjReportEvent.others().withPointId("20681").send();
            // Location is requested only after every check passes, and validateInput has by then
            // already copied the inputs into the view model.
            if (validateInput()) {
                requestLocation();
            }
        } else if (i == R.id.ivRelaNameDelete) {
            // Clearing the field here and then the text is redundant but harmless, because clear()
            // fires the text watcher, which also empties the field and hides the icon.
            if (mEtContactName != null) {
                contactName = "";
                mEtContactName.getText().clear();
            }

        } else if (i == R.id.ivPhoneDelete) {
            if (mEtContactPhone != null) {
                contactPhone = "";
                mEtContactPhone.getText().clear();
            }
        }
    }
    /**
     * The picker returns a space-separated string that must hold exactly three parts: "P C A"
     * becomes province P, city C and area A, while "P C" is ignored and leaves dataInfo and the
     * label unchanged.
     */
    public final void initAddressSelect() {
        addressSelect = new AddressSelect(context, true);
        addressSelect.setOnAddressSelectedListener(new AddressSelect.AddreSelectedL() {
            @Override
            public void onComplete(String address) {
                if (EmptyUtils.isEmpty(address)) {
                    return;
                }

                String[] addressArray = address.split(" ");
                if (addressArray.length != 3) {
                    return;
                }

                String province = addressArray[0];
                String city = addressArray[1];
                String area = addressArray[2];
                dataInfo = new DataInfoBo();
                dataInfo.setProvince(province);
                dataInfo.setCity(city);
                dataInfo.setArea(area);

                // The address was already checked as non-empty above, so the label is always
                // updated once a three-part address is parsed.
                if (!TextUtils.isEmpty(address)) {
                    if (mTvResidentialAddress != null) {
                        mTvResidentialAddress.setText(address);
                    }
                }
            }
        });
    }

    /**
     * Presenter and view are registered under the same key 8001; getPresenter13 retrieves the
     * instance just put so it can be used in click handling.
     */
    public final void initPresenter() {
        putPresenter(8001, new InstallmentPresenter(activity2, 8001));
        installmentPresenter = getPresenter13(8001, InstallmentPresenter.class);
        installmentPresenter.putView(8001, this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own toast, so
     * the user sees one problem at a time, starting with education.
     */
    public boolean validateInput() {

        String education = mTvEducation.getText().toString().trim();
        String monthlyIncome = mTvMonthlyIncome.getText().toString().trim();
        String marriage = mTvMarriage.getText().toString().trim();
        String relation = mTvRelation.getText().toString().trim();
        String residentialAddress = mTvResidentialAddress.getText().toString().trim();

        if (TextUtils.isEmpty(education)) {
            CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint01);
            return false;
        }

        if (TextUtils.isEmpty(monthlyIncome)) {
            CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint02);
            return false;
        }

        if (TextUtils.isEmpty(marriage)) {
            CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint03);
            return false;
        }

        // Contact name and phone come from the mirrored fields, which are null before any typing;
        // TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(contactName)) {
            CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint04);
            return false;
        }

        if (TextUtils.isEmpty(contactPhone)) {
            CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint05);
            return false;
        }

        if (TextUtils.isEmpty(relation)) {
            CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint06);
            return false;
        }

        // The address label counts as unfilled when its text still equals the placeholder resource
        // string, compared case-insensitively; an empty label passes this check.
        if (!TextUtils.isEmpty(residentialAddress) && residentialAddress
                .equalsIgnoreCase(getString(R.string.cg_supp_info_itemname07))) {
            CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint07);

            return false;
        }

        if (TextUtils.isEmpty(addressDetail)) {
            CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint08);
            return false;
        }

        // Detail must hold at least five characters, so "abcd" fails with hint09 and "abcde"
        // passes.
        if (!TextUtils.isEmpty(addressDetail) && addressDetail.length() < 5) {
            CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint09);
            return false;
        }

        // Only the length is checked: a 10-character phone fails, while 11 or more characters pass
        // without any format check.
        if (!TextUtils.isEmpty(contactPhone) && contactPhone.length() < 11) {
            CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint10);
            return false;
        }

        // 联系人手机号不能和注册手机号一致
        LoginInfoBo loginInfoBo = Authentication.getInstance().getLoginInfo();
        // The check is skipped when there is no login info or it has no phone, so it cannot fail
        // on a missing session.
        if (!TextUtils.isEmpty(contactPhone) && loginInfoBo != null && !TextUtils.isEmpty(loginInfoBo.getPhone())) {
            YjLog.appInfoLog("CgInfoFragment", "registerPhone:--" + loginInfoBo.getPhone());
            if (contactPhone.equalsIgnoreCase(loginInfoBo.getPhone())) {
                CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint13);
                return false;
            }
        }

        // 如果选择的婚姻状况为“已婚”，那么联系人关系必须为夫妻。如果联系人关系为“夫妻”，那么婚姻状况必须为已婚
        if (!TextUtils.isEmpty(marriage) && !TextUtils.isEmpty(relation)) {
            if (marriage.equalsIgnoreCase("已婚") && !relation.equalsIgnoreCase("夫妻")) {
                CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint11);
                return false;
            } else if (relation.equalsIgnoreCase("夫妻") && !marriage.equalsIgnoreCase("已婚")) {
                CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint12);
                return false;
            }
        }

        // Runs only when every check passed, so the view model gets the free-text values only
        // together with a true result.
        fillGrantingInfo();

        return true;
    }

    @Override
    public void onItemClick(int position, DataInfoBo action, int type) {
        GrantingCustomerInfo customerInfo = getViewModel().getCustomerInfo();
        GrantingContactInfo contactInfo = getViewModel().getContactInfo();

        if (type == 6001) {
            mTvEducation.setText(action.getDictName());
            customerInfo.setEducation(action.getDictCode());
        } else if (type == 6002) {
            mTvMonthlyIncome.setText(action.getDictName());
            customerInfo.setIncomeMonth(action.getDictCode());
        } else if (type == 6003) {
            mTvMarriage.setText(action.getDictName());
            customerInfo.setMarriage(action.getDictCode());
        } else if (type == 6004) {
            mTvRelation.setText(action.getDictName());
            contactInfo.setContactRel(action.getDictCode());
        } else if (type == 6005) {
            // Replacing dataInfo means fillGrantingInfo will later send this item's province, city
            // and area.
            dataInfo = action;

            // The label joins the three parts with single spaces, so province P, city C and area A
            // show as "P C A"; street and address are joined with no separator.
            String areaAddress = action.getProvince() + " " + action.getCity() + " " + action.getArea();
            String detailAddress = action.getStreet() + action.getAddress();

            mTvResidentialAddress.setText(areaAddress.trim());
            detailAddress = detailAddress.trim();
            mEtAddressDetail.setText(detailAddress);
            // Places the cursor at the end of the filled-in detail so editing continues after the
            // existing text.
            mEtAddressDetail.setSelection(detailAddress.length());

        } else if (type == 6007) {
            if (addressSelect != null) {
                addressSelect.show();
            }
        }
    }

    /**
     * Unlike showInfoError, a failed option-list load opens no fallback picker and only shows the
     * error.
     */
    @Override
    public void showTypeError(@NotNull String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        CgCommonUtil.showLoadError(activity2, message);
    }

    /**
     * One watcher class serves three EditTexts; the type given at construction (3001 name, 3002
     * phone, 3003 address detail) picks which String field it mirrors.
     */
    public class OnInfoTextChanged extends TextWatcherImpl {

        public int type;

        private OnInfoTextChanged(int type) {
            this.type = type;
        }

        @Override
        public void onTextChanged(@NotNull CharSequence s, int start, int before, int count) {
            // Name and phone delete icons are visible whenever the text is non-empty and invisible
            // otherwise; they keep their layout space because INVISIBLE is used, not GONE.
            if (type == 3001) {
                contactName = s.toString();
                if (mIvRelaNameDelete != null) {
                    mIvRelaNameDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            } else if (type == 3002) {
                contactPhone = s.toString();
                if (mIvPhoneDelete != null) {
                    mIvPhoneDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            } else if (type == 3003) {
                addressDetail = s.toString();
            }
        }
    }

    /**
     * Reports a tracking event when its field gains focus, then updates that field's delete icon
     * from the trimmed text and the focus state.
     */
    public class OnInfoFocusChangeListener implements View.OnFocusChangeListener {
        public int viewId;
        public String reportCode;

        private OnInfoFocusChangeListener(int viewId, String reportCode) {
            this.viewId = viewId;
            this.reportCode = reportCode;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (hasFocus) {
                YjReportEvent.others().withPointId(reportCode).send();
            }
            // Any other view id gets only the report and no icon update.
            if (viewId == R.id.etContactName) {
                if (mEtContactName != null && mIvRelaNameDelete != null) {
                    String content = mEtContactName.getText().toString().trim();
                    CgCommonUtil.updateVisibility(mIvRelaNameDelete, content, hasFocus);
                }
            } else if (viewId == R.id.etContactPhone) {
                if (mEtContactPhone != null && mIvPhoneDelete != null) {
                    String content = mEtContactPhone.getText().toString().trim();
                    CgCommonUtil.updateVisibility(mIvPhoneDelete, content, hasFocus);
                }
            }
        }
    }
}
