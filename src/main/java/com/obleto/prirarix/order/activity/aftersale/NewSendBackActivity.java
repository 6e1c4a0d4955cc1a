/*
 * A screen that submits a logistics company name and a tracking number for a return id. The number
 * is typed in or filled from a camera scan. initView reads the return id and sets up the views and
 * the company picker. It then asks OrderOldModel for details; the expressCompanies in the reply
 * fill companyList and companyNames, which the picker shows. Choosing a company sets
 * selectedCompany, and the number must match that company's pattern before submitReturnLogistics
 * sends it. A successful submit closes the screen with RESULT_OK. onCreate and onDestroy run
 * through RenderAspect via the two closure classes, which call back into the superclass methods.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.IMEUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.pickerview.OptionsPickerView;
import com.prirarix.yunjicore.utils.CameraCheckUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RegularCheckUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.listner.PaseToJsonLitener;
import com.obleto.prirarix.order.activity.orders.OrderOldModel;
import com.obleto.prirarix.order.entity.LogisticsCompanyBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewSendBackActivity extends YJSwipeBackActivity {
    /**
     * Static descriptions of the onCreate and onDestroy join points. The static initializer builds
     * them once, before any instance exists.
     */
    public static JoinPoint.StaticPart onCreateStaticPart;
    public static JoinPoint.StaticPart onDestroyStaticPart;

    @BindView(10603)
    LinearLayout allLayout;
    @BindView(10192)
    TextView retruntoreturnLogisticsnameTv;
    @BindView(10193)
    EditText retruntoreturnLogisticsnumEt;
    @BindView(10194)
    ImageView retruntoreturnLogisticsnumdelImg;
    @BindView(10195)
    ImageView retruntoreturnScanningImg;
    @BindView(10196)
    TextView retruntoreturnSubmitTv;
    @BindView(10217)
    View successFragment;

    @BindView(10442)
    TextView sendbackHintOneTv;

    @BindView(10443)
    TextView sendbackHintTwoTv;

    public OptionsPickerView companyPicker;

    /**
     * companyNames holds the display values of companyList, and the picker's index is used to read
     * companyList. That is only correct while the two lists line up one to one.
     */
    public List<String> companyNames;
    public List<LogisticsCompanyBo> companyList;
    public LogisticsCompanyBo selectedCompany;

    /**
     * Set to this in initView. The camera permission callback uses it to start the scanner.
     */
    public Activity hostActivity;
    /**
     * Return id taken from the launch intent; it is 0 when the extra is missing.
     */
    public int returnId;
    /**
     * Server message shown when a tracking number fails the company's pattern. It stays null until
     * the detail response supplies one.
     */
    public String expressErrorMsg;

    static {
        initStaticParts();
    }

    // Join point descriptions used when onCreate / onDestroy are routed through RenderAspect
    public static void initStaticParts() {
        // Builds method-execution static parts for onCreate and onDestroy. RenderAspect receives
        // these inside each join point.
        Factory factory = new Factory("NewSendBackActivity.java", NewSendBackActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.obleto.prirarix.order.activity.aftersale.NewSendBackActivity", "android.os.Bundle", "arg0", "",
                "void"), 123);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.obleto.prirarix.order.activity.aftersale.NewSendBackActivity", "", "", "", "void"), 323);
    }

    /**
     * Same as launchWithChange with change set to false.
     */
    public static void launchForResult(Activity activity, int returnId, int requestCode) {
        launchWithChange(activity, returnId, requestCode, false);
    }

    /**
     * The change flag travels in the intent and is read only at submit time, where it is passed on
     * to the submit request.
     */
    public static void launchWithChange(Activity activity, int returnId, int requestCode, boolean change) {
        Intent intent = new Intent(activity, NewSendBackActivity.class);
        intent.putExtra("returnId", returnId);
        intent.putExtra("change", change);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reached from AjcClosure1.run. The join point is unused here; the method only runs the
     * superclass onCreate.
     */
    public static final void proceedOnCreate(NewSendBackActivity activity, Bundle bundle, JoinPoint point) {
        activity.superOnCreate(bundle);
    }

    /**
     * Reached from AjcClosure3.run. It only runs the superclass onDestroy.
     */
    public static final void proceedOnDestroy(NewSendBackActivity activity, JoinPoint point) {
        activity.superOnDestroy();
    }

    /**
     * Order matters. returnId must be read before loadExpressCompanies uses it. setupViews must
     * bind the views and create the lists and the picker before the response arrives to fill them.
     */
    @Override
    public void initView() {
        hostActivity = this;
        returnId = getIntent().getIntExtra("returnId", 0);
        setupViews();
        loadExpressCompanies();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_new_send_back;
    }

    public final void setupViews() {
        // Fills the @BindView fields. Every later access to those views depends on this call
        // having run.
        ButterKnife.bind(this);
        companyNames = new ArrayList<>();
        companyList = new ArrayList<>();
        new NewTitleView(this, getString(R.string.yj_order_my_aftersales_sendback_title), new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        View cutLineView = findViewById(R.id.below_cutline);
        cutLineView.setVisibility(View.GONE);
        String hintStr1 = getResources().getString(R.string.yj_order_new_sendback_hint_str1);
        // Puts a grey bullet before the default hint. If the detail response sends its own
        // explanation, this text is replaced.
        String str1 = "<font color=\"#9a9a9a\"><big>&#8226;</big></font> " + hintStr1;
        sendbackHintOneTv.setText(Html.fromHtml(str1));
        sendbackHintTwoTv.setVisibility(View.GONE);
        companyPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picker index points into companyNames, so companyList is read only when both
                // lists have the same size. If a null company was skipped when the names were
                // built, the sizes differ. The pick is then ignored and selectedCompany keeps its
                // old value.
                if (companyList.size() == companyNames.size()) {
                    selectedCompany = companyList.get(options1);
                    if (selectedCompany != null) {
                        retruntoreturnLogisticsnameTv.setText(selectedCompany.getValue());
                    }
                }
            }
        }).setContentTextSize(20).build();
        // Shows the still-empty list until refreshCompanyPicker fills companyNames.
        companyPicker.setPicker(companyNames);
        retruntoreturnLogisticsnumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear button shows only when the trimmed number is non-empty, so a field
                // holding only spaces hides it.
                if (StringUtils.isNullOrEmpty(retruntoreturnLogisticsnumEt.getText().toString().trim())) {
                    retruntoreturnLogisticsnumdelImg.setVisibility(View.GONE);
                } else {
                    retruntoreturnLogisticsnumdelImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void loadExpressCompanies() {
        OrderOldModel orderOldModel = new OrderOldModel(this);
        // The reply may carry the company list, an error message and explanation text. Each key is
        // handled only if present, so a missing key leaves its default in place.
        orderOldModel.requestOrderDetail(returnId, new PaseToJsonLitener() {
            // Describes the catch clause below for TryCatchAspect
            private final JoinPoint.StaticPart catchStaticPart = createCatchStaticPart();

            // Exception-handler static part, passed to TryCatchAspect together with the caught
            // exception.
            private JoinPoint.StaticPart createCatchStaticPart() {
                Factory factory = new Factory("NewSendBackActivity.java", getClass());
                return factory.makeSJP("exception-handler",
                        factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.aftersale.NewSendBackActivity$4",
                        "java.lang.Exception", "e"), 214);
            }

            @Override
            public void onParsed(JSONObject object) {
                try {
                    if (object != null) {
                        if (object.has("expressCompanies")) {
                            JSONArray expressCompaniesArray = object.getJSONArray("expressCompanies");
                            if (expressCompaniesArray != null) {
                                // Null entries are skipped. Any JSON error stops the rest of the
                                // parsing, including the later keys; the exception goes to the
                                // aspect and is printed.
                                for (int i = 0; i < expressCompaniesArray.length(); i++) {
                                    JSONObject company = expressCompaniesArray.getJSONObject(i);
                                    if (company != null) {
                                        LogisticsCompanyBo companyBo = GsonUtils.fromJson(company.toString(), LogisticsCompanyBo.class);
                                        companyList.add(companyBo);
                                    }
                                }
                            }

                            // Runs once after the loop, even for an empty array, to push the names
                            // to the picker.
                            refreshCompanyPicker();
                        }
                        if (object.has("expressErrorMsg")) {
                            expressErrorMsg = object.optString("expressErrorMsg");
                        }
                        if (object.has("sentBackExplainForAndroid")) {
                            String sentBackExplanation = object.optString("sentBackExplainForAndroid");
                            // Replaces the default bulleted hint with HTML supplied by the server.
                            sendbackHintOneTv.setText(Html.fromHtml(sentBackExplanation));
                        }
                    }
                } catch (Exception e) {
                    JoinPoint point = Factory.makeJP(catchStaticPart, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    e.printStackTrace();
                }
            }

            @Override
            public void onParseFailed() {

            }
        });
    }

    /**
     * Appends to companyNames without clearing it first, so it expects to run once per load. For
     * example, 3 companies with one null entry give 2 names; the size check in the selection
     * listener then ignores every pick.
     */
    public final void refreshCompanyPicker() {
        if (companyList != null) {
            for (int i = 0; i < companyList.size(); i++) {
                LogisticsCompanyBo company = companyList.get(i);
                if (company != null) {
                    companyNames.add(company.getValue());
                }
            }
        }
        companyPicker.setPicker(companyNames);
    }

    /**
     * Each click is routed by view id to one of four actions. The keyboard is hidden before the
     * picker opens, the scan starts or the submit runs.
     */
    @OnClick({10192, 10194, 10195, 10196})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.retruntoreturn_logisticsname_tv) {
            IMEUtils.hideInput(retruntoreturnLogisticsnumEt);
            // The picker opens only after at least one company name has loaded.
            if (companyPicker != null && companyNames.size() > 0) {
                companyPicker.show();
            }
        } else if (id == R.id.retruntoreturn_logisticsnumdel_img) {
            if (retruntoreturnLogisticsnumEt != null) {
                retruntoreturnLogisticsnumEt.getText().clear();
            }
        } else if (id == R.id.retruntoreturn_scanning_img) {
            IMEUtils.hideInput(retruntoreturnLogisticsnumEt);
            // Asks for the camera permission group first. The scanner opens only if access is
            // granted and the camera is available, and its request code 10012 is matched in
            // onActivityResult.
            checkPermission(new BaseYJActivity.CheckPermListener() {

                @Override
                public void superPermission(boolean isAllow) {
                    if (!isAllow) {
                        return;
                    }
                    if (CameraCheckUtil.isCameraAvailable()) {
                        ACTLaunch.getInstance().openScanWithType(hostActivity, 1, 10012);
                    }
                }
            }, 17, "摄像头", PermissionConstant.PermissionGroup.cameraPermissions);

        } else if (id == R.id.retruntoreturn_submit_tv) {
            IMEUtils.hideInput(retruntoreturnLogisticsnumEt);
            submitReturnLogistics();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with a non-empty scanResult extra fills the field. The cursor is
        // then placed after the inserted code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10012) {
                if (data != null) {
                    String code = data.getStringExtra("scanResult");
                    if (!TextUtils.isEmpty(code)) {
                        retruntoreturnLogisticsnumEt.setText(code);
                        retruntoreturnLogisticsnumEt.setSelection(code.length());
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Rather than calling super directly, the arguments and the join point go into a closure
        // that RenderAspect's advice receives. The superclass onCreate is reached only through
        // that closure and proceedOnCreate.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, bundle);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] closureState = {this, bundle, point};
        aspect.aspectOnCreateOrigin(new NewSendBackActivity$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onDestroy() {
        // Same routing as onCreate, this time through AjcClosure3 and proceedOnDestroy.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] closureState = {this, point};
        aspect.aspectOnDestroy(new NewSendBackActivity$AjcClosure3(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * The checks run in order: a company name is shown, a number is entered, a company object was
     * picked, and the number matches that company's pattern. The first check that fails stops the
     * submit; every one except the missing-company check also shows a message.
     */
    public final void submitReturnLogistics() {
        String name = retruntoreturnLogisticsnameTv.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(name)) {
            CommonTools.showToastMessage(this, "请选择物流公司");
            return;
        }

        String no = retruntoreturnLogisticsnumEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(no)) {
            CommonTools.showToastMessage(this, "请填写物流单号");
            return;
        }

        // Returns with no message when no company object was selected, even if the label has text.
        if (selectedCompany == null) {
            return;
        }

        // The pattern comes from the selected company. The server's expressErrorMsg is shown in
        // preference to the fixed text.
        if (!RegularCheckUtil.getInstance().isMatch(no, selectedCompany.getReg())) {
            if (!TextUtils.isEmpty(expressErrorMsg)) {
                CommonTools.showToastMessage(this, expressErrorMsg);
            } else {
                CommonTools.showToastMessage(this, "请输入正确的物流单号");
            }
            return;
        }

        final String logisticsNum = no;
        final String logisticsName = name;
        // Read from the launch intent; launchForResult always sends false.
        final boolean change = getIntent().getBooleanExtra("change", false);
        OrderOldModel orderModel = new OrderOldModel(this);
        // If the reply parses, the screen closes with RESULT_OK. If parsing fails, only the
        // submitted values are logged and the screen stays open.
        orderModel.requestOrderList(returnId, logisticsNum, logisticsName, change, new PaseToJsonLitener() {
            @Override
            public void onParsed(JSONObject object) {
                finishWithResult();
            }

            @Override
            public void onParseFailed() {
                YjLog.appInfoLog("NewSendBackActivity", "自行寄回参数：returnId=" + returnId + "，logisticsNum=" + logisticsNum + "，logisticsName=" + logisticsName + "，change=" + change);
            }
        });

    }

    /**
     * RESULT_OK tells the caller that started this screen for a result that the submit succeeded.
     */
    public final void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Lets the static proceed methods reach the superclass lifecycle methods, which they cannot
     * call through super themselves.
     */
    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void superOnDestroy() {
        super.onDestroy();
    }

}
