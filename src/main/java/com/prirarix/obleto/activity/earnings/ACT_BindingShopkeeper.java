/*
 * Collects a shopkeeper's bank payout details and identity data from a form, validates them, and
 * posts them to the server. onCreate binds the views and fills the bank spinner. The spinner
 * listener and the region picker result keep the chosen bank in the field bank and the region in
 * selectAddressTextView, and saveBindingBankInfo reads both together with the edit texts.
 * Validation stops at the first failed rule with a toast, and only a fully valid form reaches
 * submit, which on success opens ACT_ApplyCash and closes this screen. A shared TextWatcher caps
 * the length of four of the inputs while typing.
 */
package com.prirarix.obleto.activity.earnings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.adapter.BankAdapter;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.LoadingDialog;
import com.prirarix.obleto.view.PublicNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 保存店长信息
 */
public class ACT_BindingShopkeeper extends ACT_Base implements View.OnClickListener {

    private EditText shopkeeperCardNameEdit;//店长开户人姓名
    private EditText bankInfoEdit;//开户行信息
    private EditText bankCardNumEdit;//银行卡号
    private EditText userIdCardEdit;//身份证号
    private EditText weChatAccountEdit;//微信号
    private Spinner bankSpinner;//所属银行
    private Button saveBtn;//保存
    private TextView selectAddressTextView;//选择银行所属地区

    /**
     * Request code for the region picker; onActivityResult only accepts results tagged with this
     * value.
     */
    private final int bindShopkeeperRequestCode = 1000;

    /**
     * Spinner labels in display order; index 0 is the placeholder prompt, so each spinner position
     * maps directly to an index in this list.
     */
    private List<String> banks;
    /**
     * Label of the selected bank, set to an empty string while position 0 is selected, which
     * saveBindingBankInfo treats as no bank chosen.
     */
    private String bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_bindingshopkeeper);

        // Views must be bound before getData, because getBankData sets the adapter on bankSpinner.
        findViews();
        getData();
    }

    private void findViews() {

        shopkeeperCardNameEdit = (EditText) findViewById(R.id.shopkeeper_card_name_edit);
        // Each watcher receives the id of the field it guards, so the single
        // UserNameTextChangeListener class can pick that field's length limit.
        shopkeeperCardNameEdit.addTextChangedListener(new UserNameTextChangeListener(R.id.shopkeeper_card_name_edit));

        bankInfoEdit = (EditText) findViewById(R.id.shopkeeper_bank_info_edit);
        bankInfoEdit.addTextChangedListener(new UserNameTextChangeListener(R.id.shopkeeper_bank_info_edit));

        bankCardNumEdit = (EditText) findViewById(R.id.shopkeeper_bank_card_num_edit);
        bankCardNumEdit.addTextChangedListener(new UserNameTextChangeListener(R.id.shopkeeper_bank_card_num_edit));

        userIdCardEdit = (EditText) findViewById(R.id.shopkeeper_user_id_card_edit);
        userIdCardEdit.addTextChangedListener(new UserNameTextChangeListener(R.id.shopkeeper_user_id_card_edit));

        // weChatAccountEdit gets no length watcher; it is only checked on save.
        weChatAccountEdit = (EditText) findViewById(R.id.shopkeeper_wechat_account_edit);

        bankSpinner = (Spinner) findViewById(R.id.shopkeeper_bank_spinner);

        saveBtn = (Button) findViewById(R.id.shopkeeper_save_btn);

        selectAddressTextView = (TextView) findViewById(R.id.shopkeeper_select_textview);

        saveBtn.setOnClickListener(ACT_BindingShopkeeper.this);
        selectAddressTextView.setOnClickListener(ACT_BindingShopkeeper.this);

        new PublicNavigationView(ACT_BindingShopkeeper.this, getString(R.string.binding_bank_info), new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                ACT_BindingShopkeeper.this.finish();
            }
        });
    }


    private void getData() {

        getBankData();

        // The selection listener keeps bank in step with the spinner; until it first fires, bank
        // keeps its initial value.
        bankSpinner.setOnItemSelectedListener(new BankOnItemSelectedListener());

    }

    private void getBankData() {

        banks = new ArrayList<>();

        // Position 0 is a prompt, not a bank; BankOnItemSelectedListener maps it to an empty bank
        // so the save check catches it.
        banks.add(getString(R.string.select_bank));//0
        banks.add(getString(R.string.select_zs_bank));//1
        banks.add(getString(R.string.select_china_bank));//2
        banks.add(getString(R.string.select_ny_bank));//3
        banks.add(getString(R.string.select_js_bank));//4
        banks.add(getString(R.string.select_gs_bank));//5
        banks.add(getString(R.string.select_jt_bank));//6

        BankAdapter adapter = new BankAdapter(ACT_BindingShopkeeper.this, banks);
        bankSpinner.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.shopkeeper_select_textview://选择银行地址

                Intent intent = new Intent(ACT_BindingShopkeeper.this, BindBankCardAddress.class);
                // The chosen region comes back through onActivityResult under
                // bindShopkeeperRequestCode.
                startActivityForResult(intent, bindShopkeeperRequestCode);

                break;
            case R.id.shopkeeper_save_btn://保存

                saveBindingBankInfo();

                break;
        }

    }


    /**
     * Reads and checks the fields in a fixed order (name, bank, branch, card number, ID number,
     * chat account, region) and returns after the first failure with that rule's toast, so the
     * user sees one message at a time; the map is filled only when every check passes.
     */
    private void saveBindingBankInfo() {

        Map<String, String> map = new HashMap<>();

        String userName = shopkeeperCardNameEdit.getText().toString().trim();

        if (StringUtils.isEmpty(userName)) {
            toast(getString(R.string.bank_cart_name_empty));
            return;
        }

        // A StringUtils.getChineseNum result above 20 is rejected before the character-set check.
        if (StringUtils.getChineseNum(userName) > 20) {
            toast(getString(R.string.bank_card_name_length_msg));
            return;
        }

        if (!StringUtils.isCheckChinaOrPoint(userName)) {
            toast(getString(R.string.bank_cart_name_chinese));
            return;
        }

        // A middle-dot separator may appear inside the name but not at either end. For "A·B" both
        // indexes are 1, neither 0 nor 2, so it passes; "·AB" gives 0 and fails; with no dot both
        // are -1, and since the name is non-empty, length minus one is at least 0, so it passes.
        int un = userName.indexOf("·");
        int ul = userName.lastIndexOf("·");

        if (un == 0 || ul == userName.length() - 1) {
            toast(getString(R.string.bank_cart_name_chinese));
            return;
        }

        // bank is empty when the placeholder is selected, so this forces a real choice in the
        // spinner.
        if (StringUtils.isEmpty(bank)) {
            toast(getString(R.string.select_bank_info));
            return;
        }

        String bankInfo = bankInfoEdit.getText().toString().trim();

        if (StringUtils.isEmpty(bankInfo)) {
            toast(getString(R.string.branch_info_empth));
            return;
        }

        // The branch text must pass StringUtils.isCheckChinese, then the same limit of 20 on
        // getChineseNum that the name uses.
        if (!StringUtils.isCheckChinese(bankInfo)) {
            toast(getString(R.string.branch_info_chinese));
            return;
        }

        if (StringUtils.getChineseNum(bankInfo) > 20) {
            toast(getString(R.string.branch_info_length_msg));
            return;
        }

        String bankCardNum = bankCardNumEdit.getText().toString().trim();

        if (StringUtils.isEmpty(bankCardNum)) {
            toast(getString(R.string.bank_cart_length_msg));
            return;
        }

        // Only 16 or 19 characters are accepted; for example an 18-character entry fails with the
        // same message as an empty one. The typing watcher separately trims input beyond 19.
        if (bankCardNum.length() != 19 && bankCardNum.length() != 16) {
            toast(getString(R.string.bank_cart_length_msg));
            return;
        }

        String userId = userIdCardEdit.getText().toString().trim();

        // Uppercasing before the checks means any lowercase letter is validated and sent in
        // uppercase.
        userId = userId.toUpperCase();

        if (StringUtils.isEmpty(userId)) {
            toast(getString(R.string.user_id_card_length_msg));
            return;
        }

        // Accepts 15 or 18 characters before the format check in StringUtils.isCheckUserId.
        if (userId.length() != 15 && userId.length() != 18) {
            toast(getString(R.string.user_id_card_length_msg));
            return;
        }

        if (!StringUtils.isCheckUserId(userId)) {
            toast(getString(R.string.user_id_card_content_msg));
            return;
        }

        String weChatUser = weChatAccountEdit.getText().toString().trim();

        if (StringUtils.isEmpty(weChatUser)) {
            toast(R.string.wechat_account_empth);
            return;
        }

        // Unlike the branch field, here passing isCheckChinese is the failure case.
        if (StringUtils.isCheckChinese(weChatUser)) {
            toast(R.string.wechat_account_msg);
            return;
        }

        // The region text is whatever the layout or onActivityResult last put in the view.
        String address = selectAddressTextView.getText().toString();

        if (StringUtils.isEmpty(address)) {
            toast(R.string.select_bank_address_info);
            return;
        }

        map.put("identityCard", userId);
        map.put("wxId", weChatUser);
        map.put("bankCard", bankCardNum);
        // The bank, region and branch are joined without separators into one bankName value; for
        // example bank "X", region "Y" and branch "Z" send "XYZ".
        map.put("bankName", bank + address + bankInfo);
        map.put("bankUserName", userName);

        submit(map);

    }

    /**
     * Shows a loading dialog, posts the form map, and dismisses the dialog in each of the three
     * callbacks.
     */
    private void submit(Map<String, String> map) {

        final LoadingDialog loadingDialog = new LoadingDialog(ACT_BindingShopkeeper.this);
        loadingDialog.show();

        String url = "https://app.mall.example/shopapp/app/updateuser.json";

        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.postLogin(url, map, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {

                loadingDialog.dismiss();
                // On success the user moves to ACT_ApplyCash and this screen finishes, so Back
                // does not return to the saved form.
                toast(R.string.save_success);
                Intent intent = new Intent(ACT_BindingShopkeeper.this, ACT_ApplyCash.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onNotConnected() {
                // Connection and server failures only close the dialog; no message is shown here
                // and the form keeps its input.
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                loadingDialog.dismiss();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Ignores cancelled picks and results without data; an empty provinceKey extra also leaves
        // the current region text unchanged.
        if (data != null && resultCode == RESULT_OK) {

            if (requestCode == bindShopkeeperRequestCode) {

                String addressInfo = data.getStringExtra("provinceKey");

                if (!StringUtils.isEmpty(addressInfo)) {
                    selectAddressTextView.setText(addressInfo);
                }

            }

        }

    }

    /**
     * Keeps bank equal to the label at the selected position, with position 0 mapped to an empty
     * string; for example selecting position 2 stores banks.get(2).
     */
    class BankOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // hideMethodManager is called with the name field before the choice is stored.
            CommonTools.hideMethodManager(ACT_BindingShopkeeper.this, shopkeeperCardNameEdit);

            bank = banks.get(position);

            if (position == 0) {
                bank = "";
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * One watcher class shared by the four capped fields; the id passed in chooses the field and
     * its limit in afterTextChanged.
     */
    class UserNameTextChangeListener implements TextWatcher {

        private CharSequence temp;
        private int editStart;
        private int editEnd;
        private int id;

        public UserNameTextChangeListener(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Keeps a reference to the field's text for the length test in afterTextChanged.
            this.temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Limits are 20 for the name and branch, 19 for the card number and 18 for the ID
            // number. When the text exceeds its limit, the character before the cursor is removed,
            // the text is set back and the cursor is moved; any exception from these steps is
            // printed and swallowed.
            switch (id) {
                case R.id.shopkeeper_card_name_edit:
                    try {
                        editStart = shopkeeperCardNameEdit.getSelectionStart();
                        editEnd = shopkeeperCardNameEdit.getSelectionEnd();
                        if (temp.length() > 20) {
                            CommonTools.showShortToast(ACT_BindingShopkeeper.this, ACT_BindingShopkeeper.this.getResources().getString(R.string.bank_card_name_length_msg));
                            // Deletes from one before the selection start to the selection end.
                            // For example, a 21st character typed with the cursor at 21 gives
                            // delete(20, 21).
                            s.delete(editStart - 1, editEnd);
                            shopkeeperCardNameEdit.setText(s);
                            // Places the cursor at temp's length after the trim.
                            shopkeeperCardNameEdit.setSelection(temp.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.shopkeeper_bank_info_edit:
                    try {
                        editStart = bankInfoEdit.getSelectionStart();
                        editEnd = bankInfoEdit.getSelectionEnd();
                        if (temp.length() > 20) {
                            CommonTools.showShortToast(ACT_BindingShopkeeper.this, ACT_BindingShopkeeper.this.getResources().getString(R.string.branch_info_length_msg));
                            s.delete(editStart - 1, editEnd);
                            bankInfoEdit.setText(s);
                            bankInfoEdit.setSelection(temp.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.shopkeeper_bank_card_num_edit:
                    try {
                        editStart = bankCardNumEdit.getSelectionStart();
                        editEnd = bankCardNumEdit.getSelectionEnd();
                        if (temp.length() > 19) {
                            CommonTools.showShortToast(ACT_BindingShopkeeper.this, ACT_BindingShopkeeper.this.getResources().getString(R.string.bank_cart_num_length_msg));
                            s.delete(editStart - 1, editEnd);
                            bankCardNumEdit.setText(s);
                            bankCardNumEdit.setSelection(temp.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.shopkeeper_user_id_card_edit:
                    try {
                        editStart = userIdCardEdit.getSelectionStart();
                        editEnd = userIdCardEdit.getSelectionEnd();
                        if (temp.length() > 18) {
                            CommonTools.showShortToast(ACT_BindingShopkeeper.this, ACT_BindingShopkeeper.this.getResources().getString(R.string.user_id_card_length_msg));
                            s.delete(editStart - 1, editEnd);
                            userIdCardEdit.setText(s);
                            userIdCardEdit.setSelection(temp.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


}
