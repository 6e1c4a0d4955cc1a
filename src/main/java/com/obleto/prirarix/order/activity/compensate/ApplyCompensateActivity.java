/*
 * Screen that collects a compensation claim for one order item and hands it to the presenter. A
 * caller launches it through start. getIntentDatas reads the extras into fields. initView then
 * draws the form from the server's item list, keyed by item code: 1, 2 or 6 for the amount, 7 for
 * the type, 3 for the reason and 8 for the reason text. It also sets up the description and
 * picture editor, the presenter and the commit button. The pickers write compensateTypeCode and
 * reasonIds, and submitCompensate reads them back. On success, showApplyDetails opens the details
 * screen, returns a result and closes this one.
 */
package com.obleto.prirarix.order.activity.compensate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.IMEUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.pickerview.OptionsPickerView;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DecimalLengthFilter;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.analysis.AfterSaleAnalysis;
import com.obleto.prirarix.order.activity.compensate.contract.CompensateContract;
import com.obleto.prirarix.order.activity.compensate.presenter.CompensatePresenterImpl;
import com.obleto.prirarix.order.dialog.ReasonSelect;
import com.obleto.prirarix.order.entity.ApplyCompensateDataBo;
import com.obleto.prirarix.order.entity.CompensateDetailsResponse;
import com.obleto.prirarix.order.utils.UploadHelper;
import com.obleto.prirarix.order.views.EditorWithPicsLayout;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.view.addrselect.ISelectAble;
import com.obleto.prirarix.personalized.view.addrselect.SelectedListener;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请赔偿界面
 */
public class ApplyCompensateActivity extends YJSwipeBackActivity implements CompensateContract.ApplyCompensateView {

    /**
     * These fields are bound by ButterKnife to views in the layout from setLayoutId.
     * getIntentDatas already uses mCompensateAmountEt, so binding must happen before it runs.
     */
    @BindView(R2.id.apply_reason_label_tv)
    TextView mApplyReasonLabelTv;
    @BindView(R2.id.apply_reason_tv)
    TextView mApplyReasonTv;
    @BindView(R2.id.compensate_amount_tv)
    TextView mCompensateAmountTv;

    @BindView(R2.id.compensate_amount_et)
    EditText mCompensateAmountEt;

    @BindView(R2.id.compensate_type_label_tv)
    TextView mCompensateTypeLabelTv;

    @BindView(R2.id.compensate_type_tv)
    TextView mCompensateTypeTv;

    @BindView(R2.id.commit_btn)
    TextView mCommitBtn;

    @BindView(R2.id.reason_desc_label_tv)
    TextView mReasonDescLabelTv;
    @BindView(R2.id.reason_desc_tv)
    TextView mReasonDescTv;
    @BindView(R2.id.form_layout)
    LinearLayout mFormLayout;
    @BindView(R2.id.compensate_amount_layout)
    LinearLayout mCompensateAmountLayout;
    @BindView(R2.id.apply_reason_layout)
    RelativeLayout mApplyReasonLayout;
    @BindView(R2.id.compensate_type_layout)
    RelativeLayout mCompensateTypeLayout;
    @BindView(R2.id.triangle_iv)
    ImageView mTriangleIv;
    @BindView(R2.id.reason_desc_layout)
    LinearLayout mReasonDescLayout;

    /**
     * Created in initView with a back action that only finishes the screen.
     */
    public NewTitleView titleView;

    /**
     * Shows the order item. It is created in initView before renderData so that bindItem has a
     * target.
     */
    public CompensateItemView compensateItemView;

    public CompensatePresenterImpl presenter;

    // 赔偿数据
    public ApplyCompensateDataBo data;
    /**
     * Created in initEditorWithPics even when data is null, so submitCompensate can call it
     * without a null check. It supplies file validation, the description, remote URLs and the
     * image parameter, and it is released in onDestroy.
     */
    public EditorWithPicsLayout editorLayout;

    /**
     * Filled from the code 7 item list the first time the picker opens. Picker positions index
     * into this list.
     */
    public List<ApplyCompensateDataBo.CompensateType> compensateTypes = new ArrayList<>(2);

    /**
     * Built once and then reused, so its options stay as they were on the first opening.
     */
    public OptionsPickerView typePicker;

    /**
     * Reason ids kept as strings. They are seeded from the code 3 item value or replaced by the
     * reason dialog, and joined with commas on submit.
     */
    public List<String> reasonIds = new ArrayList<>(3);

    /**
     * Sent only when businessType is 1. It stays null if start got a null code.
     */
    public String applicationNumber;

    /**
     * Zero means no return record. It is sent for business type 3 and passed to the details screen
     * and the activity result.
     */
    public int returnId = 0;

    /**
     * A fresh helper is created on each business type 3 submission.
     */
    public UploadHelper uploadHelper;

    /**
     * 选中的赔偿类型 code
     */
    public int compensateTypeCode = -1;

    /**
     * Type 3 shows the picture editor, adds the decimal filter and uploads images before the
     * request. Type 1 adds applicationNumber.
     */
    public int businessType;

    public String placeholder = "";

    /**
     * A null code or a zero compensateId is left out of the intent, so the receiving screen keeps
     * its defaults (null and 0). A positive requestCode starts the screen for a result; anything
     * else starts it plainly.
     */
    public static void start(Activity context, String code, int compensateId, ApplyCompensateDataBo data, int type, int requestCode) {
        Intent intent = new Intent(context, ApplyCompensateActivity.class);
        if (code != null) {
            intent.putExtra("applicationNumber", code);
        }

        if (compensateId != 0) {
            intent.putExtra("returnId", compensateId);
        }

        // data goes in as a Serializable extra, because getIntentDatas reads it back with
        // getSerializableExtra.
        intent.putExtra("data", data);
        intent.putExtra("businessType", type);
        if (requestCode > 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void getIntentDatas() {
        Intent intent = getIntent();
        // The hasExtra guards keep the field defaults when start skipped an extra.
        if (intent.hasExtra("returnId")) {
            returnId = intent.getIntExtra("returnId", 0);
        }

        if (intent.hasExtra("applicationNumber")) {
            applicationNumber = intent.getStringExtra("applicationNumber");
        }

        // This is null if the extra was absent. renderData, initEditorWithPics and
        // submitCompensate each return early in that case.
        data = (ApplyCompensateDataBo) intent.getSerializableExtra("data");
        businessType = intent.getIntExtra("businessType", 0);

        View editorView = findViewById(R.id.layout_editor_pics);
        // Business type 3 is the only one that shows the picture editor and gets an extra input
        // filter.
        if (3 == businessType) {
            editorView.setVisibility(View.VISIBLE);
            mCompensateAmountEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            InputFilter filter = new DecimalLengthFilter(2);
            // setFilters replaces the whole filter array, so any filter set elsewhere on this
            // field is dropped in favour of the DecimalLengthFilter with argument 2.
            mCompensateAmountEt.setFilters(new InputFilter[]{filter});
        } else {
            editorView.setVisibility(View.GONE);
            // Same keyboard type as type 3, but the field keeps its existing filters.
            mCompensateAmountEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    @Override
    public void initView() {
        titleView = new NewTitleView(this, R.string.yj_order_compensate_apply, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        compensateItemView = new CompensateItemView(this);
        // The form takes focus first. renderData then moves focus into the amount field, with the
        // keyboard, when that field is editable.
        mFormLayout.requestFocus();
        renderData(data);
        initEditorWithPics();
        // The presenter is created before the commit button is bound, because submitCompensate
        // calls presenter.requestCompensateDetails.
        initPresenter();
        bindCommitButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on to the editor layout after the base class has handled it. The
        // null check covers results arriving before the editor exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (editorLayout != null) {
            editorLayout.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Configures the description and picture editor and sends a tracking event on each add or
     * delete tap. If data is null it stops after creating the editor. Otherwise it adds a tappable
     * example link, but only when both the guide text and the guide URL are non-empty.
     */
    public final void initEditorWithPics() {
        editorLayout = new EditorWithPicsLayout(this, 59, false);
        editorLayout.setBackgroundColor(R.color.white)
                .setPadding(12, 0, 12, 10)
                .setTextStyle(Cxt.getColor(R.color.text_333333), 12F)
                .setHintColor(Cxt.getColor(R.color.color_b4b4b4))
                .setSpacing(5)
                .setCountStyle(Cxt.getColor(R.color.color_b4b4b4), 11F)
                .setCountFormat("%1$d/%2$d")
                .setHint("请填写描述说明")
                .setOnAddClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AfterSaleAnalysis.trackEvent("20497");
                    }
                })
                .setOnDeleteClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AfterSaleAnalysis.trackEvent("20498");
                    }
                });

        if (data == null) {
            return;
        }

        final String imageGuideText = data.getImageGuideText();
        final String imageGuideUrl = data.getImageGuideUrl();
        if (!TextUtils.isEmpty(imageGuideText) && !TextUtils.isEmpty(imageGuideUrl)) {
            TextView picsCountView = findViewById(R.id.pics_count_tv);
            // LinkMovementMethod is needed for the ClickableSpan in this text to receive taps.
            picsCountView.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence string = new SpanUtils()
                    .append(imageGuideText)
                    .append("  ")
                    .append("示例").setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Opens a rounded example dialog that loads the guide image. Tapping the image
                    // opens the large picture browser on a one-item list at index 0, and the
                    // button closes the dialog.
                    new DialogUtil(activity, R.layout.yj_order_dialog_certificate_example) {
                        @Override
                        public void convert(DialogViewHolder holder) {
                            holder.findView(R.id.clRoot).setBackground(new ShapeBuilder().setSolidColorRes(R.color.white).setCornerRadius(12.0F).build());
                            ImageView ivCertificate = (ImageView) holder.findView(R.id.ivCertificate);
                            TextView tvKnown = (TextView) holder.findView(R.id.tvKnown);
                            ImageLoaderUtils.loadImg(imageGuideUrl,ivCertificate);

                            ivCertificate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    List<String> list = new ArrayList<>(1);
                                    list.add(imageGuideUrl);
                                    LargePictureBrowseActivity.startBrowse(
                                            ApplyCompensateActivity.this.activity,
                                            list,
                                            0,
                                            view);
                                }
                            });

                            tvKnown.setBackground(new ShapeBuilder().setSolidColorRes(R.color.F10D3B).setCornerRadius(26.0F).build());
                            tvKnown.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    cancelDialog();
                                }
                            });
                        }
                    }.showDialog();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Sets the link colour and removes the underline and shadow that the base span
                    // would draw.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#216DFF"));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            }).create();

            picsCountView.setText(string);

        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_apply_compensate;
    }

    public final void bindCommitButton() {
        // submitCompensate runs for each click that ClicksUtils delivers to the commit button.
        ClicksUtils.setOnclickListener(mCommitBtn, 2, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                submitCompensate();
            }
        });
    }

    public final void initPresenter() {
        // The presenter is added, fetched and given this view under the same key, 4002. All three
        // calls must agree on that key.
        addPresenter(4002, new CompensatePresenterImpl(context, 4002));
        presenter = getPresenter(4002, CompensatePresenterImpl.class);
        presenter.putView(4002, this);
    }

    /**
     * An empty input returns early and leaves reasonIds unchanged. Otherwise the list is replaced
     * by the split parts: "4,7" gives ["4", "7"]. A lone "," splits into an empty array and also
     * leaves the list unchanged.
     */
    public final void parseReasonIds(@NonNull String reasons) {
        if (StringUtils.isNullOrEmpty(reasons)) {
            return;
        }
        String[] ids = reasons.split(",");

        if (ids == null || ids.length == 0) {
            return;
        }

        reasonIds.clear();
        for (String id : ids) {
            reasonIds.add(id);
        }
    }

    /**
     * Returns without touching the views when data or its order item is null. The form becomes
     * visible only when the layout list is non-empty. The type row is hidden until a code 7 item
     * shows it. Codes other than 1, 2, 3, 6, 7 and 8 are ignored, and a later item with the same
     * code overwrites an earlier one.
     */
    public final void renderData(ApplyCompensateDataBo data) {

        if (data == null || data.getOrderItemBo() == null) {
            return;
        }

        this.data = data;
        if (compensateItemView != null) {
            compensateItemView.bindItem(this.data.getOrderItemBo(), this.data.getOrderId());
        }
        List<ApplyCompensateDataBo.CompensateItemLayout> compensateItemLayouts = this.data.getCompensateItemLayoutList();

        if (CollectionUtils.isEmpty(compensateItemLayouts)) {
            return;
        }

        if (mFormLayout != null) {
            mFormLayout.setVisibility(View.VISIBLE);
        }
        mCompensateTypeLayout.setVisibility(View.GONE);

        int code;

        for (ApplyCompensateDataBo.CompensateItemLayout layout : compensateItemLayouts) {
            code = layout.getItemCode();
            //赔偿金额布局(1、2或6)
            if (1 == code || 6 == code || 2 == code) {
                mCompensateAmountTv.setText(layout.getItemLable());
                mCompensateAmountEt.setText(layout.getItemValue());
                mCompensateAmountEt.setEnabled(layout.isCanEdit());
                mCompensateAmountEt.setFocusable(layout.isCanEdit());
                if (!layout.isCanEdit()) {
                    mCompensateAmountEt.clearFocus();
                    IMEUtils.hideInput(mCompensateAmountEt);
                } else {
                    mCompensateAmountEt.requestFocus();
                    IMEUtils.showInput(mCompensateAmountEt);
                }
                //赔偿类型布局(7)
            } else if (7 == code) {
                // The label shows even when the item list is empty; in that case no type is chosen
                // and compensateTypeCode stays -1.
                mCompensateTypeLayout.setVisibility(View.VISIBLE);

                mCompensateTypeLabelTv.setText(layout.getItemLable());

                if (!CollectionUtils.isNotEmpty(layout.getItemList())) {
                    continue;
                }

                // A single option is selected straight away and shown as read-only. With several
                // options, the row opens the picker only when the item is editable; otherwise no
                // click listener is set and nothing is preselected.
                if (layout.getItemList().size() == 1) {
                    ApplyCompensateDataBo.CompensateType type = layout.getItemList().get(0);
                    String text = type.getValue();
                    // Storing the code here lets a required type pass the check in
                    // submitCompensate without the picker ever opening.
                    compensateTypeCode = type.getCode();
                    mCompensateTypeTv.setText(text);
                    applyEditableStyle(mCompensateTypeTv, false);
                } else {
                    final int canEdit = layout.isCanEdit() ? 1 : 0;
                    applyEditableStyle(mCompensateTypeTv, canEdit == 1);

                    if (canEdit == 1) {
                        mCompensateTypeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IMEUtils.hideInput(mCompensateAmountEt);
                                showCompensateTypePicker();
                            }
                        });
                    }
                }
                //赔偿申请理由布局(3)
            } else if (3 == code) {
                mApplyReasonLabelTv.setText(layout.getItemLable());
                // A click listener is attached only when the reason is editable. The item value
                // seeds reasonIds, so preset reasons are submitted even if the dialog is never
                // opened.
                mApplyReasonTv.setText(data.getDefaultText(layout));
                final int canEdit = layout.isCanEdit() ? 1 : 0;
                applyEditableStyle(mApplyReasonTv, canEdit == 1);

                if (canEdit == 1) {
                    mApplyReasonTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IMEUtils.hideInput(mCompensateAmountEt);
                            openReasonSelect();
                        }
                    });
                }

                parseReasonIds(layout.getItemValue());
                //赔偿申请理由文案布局(8)
            } else if (8 == code) {
                // Code 8 fills the reason description block below the form.
                showReasonDesc(layout.getItemLable(), layout.getItemValue());
            }
        }
    }

    /**
     * An empty description hides both the triangle and the block. When the block is shown, the
     * label line is hidden if the label is empty.
     */
    public final void showReasonDesc(String label, String desc) {
        if (StringUtils.isNullOrEmpty(desc)) {
            mTriangleIv.setVisibility(View.GONE);
            mReasonDescLayout.setVisibility(View.GONE);
        } else {
            mTriangleIv.setVisibility(View.VISIBLE);
            mReasonDescLayout.setVisibility(View.VISIBLE);
            mReasonDescTv.setText(desc);
            if (!StringUtils.isNullOrEmpty(label)) {
                mReasonDescLabelTv.setVisibility(View.VISIBLE);
                mReasonDescLabelTv.setText(label);
            } else {
                mReasonDescLabelTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Editable views are enabled and get an 8 by 14 right arrow with 12 dp padding. Read-only
     * views are disabled and lose all compound drawables and padding.
     */
    public final void applyEditableStyle(TextView textView, boolean isEditable) {
        if (isEditable) {
            textView.setEnabled(true);
            CommonTools.setRightDrawableSized(
                    textView,
                    R.drawable.right_arrow_icon,
                    8,
                    14);
            textView.setCompoundDrawablePadding(PhoneUtils.dpToPx(ApplyCompensateActivity.this, 12.0F));
        } else {
            textView.setEnabled(false);
            textView.setCompoundDrawablePadding(0);
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Looks up the code 7 item to fill compensateTypes. compensateTypes is filled only while it is
     * empty, and the picker is built only once, so later openings reuse the first option list.
     */
    public final void showCompensateTypePicker() {
        if (data == null || CollectionUtils.isEmpty(data.getCompensateItemLayoutList())) {
            return;
        }

        List<ApplyCompensateDataBo.CompensateItemLayout> layouts = data.getCompensateItemLayoutList();
        ApplyCompensateDataBo.CompensateItemLayout layout = null;
        int size = layouts.size();
        for (int i = 0; i < size; i++) {
            layout = layouts.get(i);
            if (layout.getItemCode() == 7) {
                break;
            }
        }

        if (layout == null || CollectionUtils.isEmpty(layout.getItemList())) {
            return;
        }

        if (CollectionUtils.isEmpty(compensateTypes)) {
            ArrayList<ApplyCompensateDataBo.CompensateType> list = layout.getItemList();
            if (list != null) {
                compensateTypes.addAll(list);
            }
        }

        if (typePicker == null) {
            typePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, int i2, int i3, View v) {
                    // A selection stores compensateTypeCode at once. When the type has a
                    // description, the visible text changes only after the confirm dialog is
                    // accepted, so cancelling leaves the new code with the old text.
                    if (position > 0 || position < compensateTypes.size()) {
                        ApplyCompensateDataBo.CompensateType type = compensateTypes.get(position);
                        String text = type.getValue();
                        compensateTypeCode = type.getCode();
                        if (StringUtils.isNotEmptyObject(type.getDesc())) {
                            showCompensateTypeConfirm(text, type.getDesc());
                        } else {
                            mCompensateTypeTv.setText(text);
                        }
                    }
                }
            }).setTextColorCenter(Color.parseColor("#212121")).setTextColorOut(Color.parseColor("#A7A7A7"))
                    .setContentTextSize(20).build();
            typePicker.setPicker(compensateTypes);

        }

        typePicker.show();
    }

    /**
     * Shows the type's description with a single confirm action. Confirm writes the chosen text
     * into the type row, and cancel does nothing.
     */
    public final void showCompensateTypeConfirm(final String text, String desc) {
        YJDialog yjDialog = new YJDialog(this);
        yjDialog.setStyle(YJDialog.Style.Style1)
                .setContentText(desc)
                .setConfirmText(getResources().getString(R.string.yj_order_after_invoice_dialog_contrim))
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {
                        //确认按钮事件
                        mCompensateTypeTv.setText(text);
                    }

                    @Override
                    public void onCancelClick() {
                        //取消按钮事件
                    }
                });
        yjDialog.show();
    }

    public final void openReasonSelect() {
        // Only reachable through the listener set in renderData, after data has been checked as
        // non-null. The selection replaces reasonIds with the chosen ids, and an empty selection
        // clears it. The shown text is set separately through onComplete.
        ReasonSelect.create(activity, data.getCompensateReasons(), new SelectedListener() {
            @Override
            public void onSelected(ArrayList<ISelectAble> selectAbles) {
                if (CollectionUtils.isEmpty(selectAbles)) {
                    reasonIds.clear();
                    return;
                }

                reasonIds.clear();
                for (ISelectAble selectAble : selectAbles) {
                    reasonIds.add(Integer.toString(selectAble.getId()));
                }

            }
        }).setReasonSelectedListener(new ReasonSelect.ReasonSelectedListener() {
            @Override
            public void onComplete(String result) {
                mApplyReasonTv.setText(result);
            }
        });
    }

    /**
     * 提交申请
     */
    public void submitCompensate() {
        // Nothing is sent while data is null or while the editor's file validation fails.
        if (data == null) {
            return;
        }

        boolean validated = editorLayout.validateFiles();
        if (!validated) {
            return;
        }

        final Map<String, String> params = new HashMap<>(9);
        params.put("orderId", data.getOrderId());
        params.put("subOrderId", data.getSubOrderId());
        params.put("barcode", data.getBarcode());

        int code;

        //判断 商品赔偿金额编辑框 是否编辑
        String compensateAmount;
        // An empty amount field is sent as "", not as null.
        if (!TextUtils.isEmpty(mCompensateAmountEt.getText())) {
            compensateAmount = mCompensateAmountEt.getText().toString();
        } else {
            compensateAmount = "";
        }

        // Items are checked in list order. isCanTransmit acts as the required flag, and the first
        // required item that is missing shows its toast and stops the submission. Items that are
        // not required are still sent when empty: an unchosen type goes out as "-1".
        for (ApplyCompensateDataBo.CompensateItemLayout layout : data.getCompensateItemLayoutList()) {
            code = layout.getItemCode();
            if (1 == code || 6 == code || 2 == code) {
                //当赔偿金额为必填项且未填写
                if (layout.isCanTransmit() && StringUtils.isNullOrEmpty(compensateAmount)) {
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_order_input_compensate_amount);
                    return;
                }
                //不为必填项或已填写就传给接口
                params.put("compensateMoney", compensateAmount);
            } else if (7 == code) {
                //当赔偿类型为必填项且未选择
                if (layout.isCanTransmit() && compensateTypeCode < 0) {
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_order_select_compensate_type);
                    return;
                }
                params.put("compensateMode", compensateTypeCode + "");
            } else if (3 == code) {
                //当赔偿理由为必填项且未选择
                if (layout.isCanTransmit() && CollectionUtils.isEmpty(reasonIds)) {
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_order_select_compensate_reason);
                    return;
                }
                params.put("compensateReason", joinReasonIds());
            }
        }

        // The business type and the editor description are sent for every type.
        params.put("compensateBusinessType", businessType + "");
        params.put("compensateDesc", editorLayout.getDescription());

        // For type 3, the request waits for the image upload. params is final because the callback
        // adds compensateImg to it later. The loading view hides on every callback, and a lost URL
        // shows a toast and stops the submission.
        if (3 == businessType) {
            params.put("returnId", "" + returnId);
            params.put("v", "1");
            uploadHelper = new UploadHelper(this);
            uploadHelper.showLoading();

            uploadHelper.uploadShopFiles(editorLayout.getRemoteUrls(), BaseYJConstants.defaultVersion, new UploadHelper.UpLoadFileListener() {
                @Override
                public void onUploadResult(String json, boolean isHaveLoseUrl) {
                    uploadHelper.hideLoading();
                    if (isHaveLoseUrl) {
                        CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_order_upload_null_key);
                        return;
                    }
                    // 分割处理得到返回的图片
                    String compensateImages = editorLayout.buildImageParam(json);
                    params.put("compensateImg", compensateImages);
                    presenter.requestCompensateDetails(params);
                }
            });
        } else {
            // For type 1, the application number is added even when it is null.
            if (1 == businessType) {
                params.put("applicationNumber", applicationNumber);
            }
            presenter.requestCompensateDetails(params);
        }
    }

    /**
     * 将选中的 原因ID 做成字符串：int，int，int
     */
    public final String joinReasonIds() {
        // Joins with commas and no trailing separator: ["4", "7"] gives "4,7", and an empty list
        // gives "".
        if (CollectionUtils.isEmpty(reasonIds)) {
            return "";
        }

        int length = reasonIds.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(reasonIds.get(i));
        }

        return builder.toString();
    }

    @Override
    public void showApplyDetails(CompensateDetailsResponse response) {
        if (response == null || response.getData() == null) {
            return;
        }
        int compensateId = response.getData().getCompensateId();
        CompensateDetailsActivity.start(activity, compensateId, returnId, businessType, returnId > 0, 0);
        Intent intent = new Intent();
        intent.putExtra("compensateId", compensateId);
        if (returnId != 0) {
            intent.putExtra("returnId", returnId);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showApplyError(String errorHint) {
        if (!StringUtils.isNullOrEmpty(errorHint)) {
            CommonTools.showGlobalToastMessage(errorHint);
        }
    }

    @Override
    public void onDestroy() {
        // The editor is released before the base class tears the activity down.
        if (editorLayout != null) {
            editorLayout.release();
        }
        super.onDestroy();
    }
}
