/*
 * Screen where the user enters the bank card that earnings are withdrawn to. On creation it asks
 * EarningsModel for the most recent withdrawal details and prefills the holder, card number and
 * bank logo. The card number can also come from a locally stored history list shown under the
 * field, and the bank from a picker screen started for result. Pressing next validates the number
 * and bank, then asks the model to check the card; on success ACT_CashBank is started. Only when
 * that screen returns OK is the card saved to history and this screen finished with OK.
 */
package com.prirarix.obleto.activity.earnings.cashwithdrawal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.earnings.EarningsModel;
import com.prirarix.obleto.bo.ApplyCashBo;
import com.prirarix.obleto.bo.HistoryCardNumBo;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.PublicNavigationView;

import java.util.List;

import org.json.JSONObject;

/**
 * 提现银行卡信息
 */
public class ACT_CashWithDrawalBankInfo extends ACT_Base implements View.OnClickListener{

    private Activity activity;
    private LinearLayout allLayout ;
    private EarningsModel model ;
    /**
     * Extra key under which the bank picker returns its selected HistoryCardNumBo; it is read in
     * onActivityResult.
     */
    public static final String BANKINFO = "bankInfo" ;
    /**
     * Request code for the bank picker screen; its result sets the bank name and logo.
     */
    private static int BANKINFOCODE = 10011 ;
    /**
     * Request code for ACT_CashBank; an OK result saves the card to history and closes this
     * screen.
     */
    private static int CASHBANKCODE = 10012 ;
    
    private TextView bankUserNameTv ;
    private TextView nextTv ;
    private ImageView cardDelImg ;
    private ImageView bankLogoImg ;
    private TextView selectTv ;
    private EditText cardNumEt ;
    private LinearLayout bankNameLayout ;
    
    /**
     * Locally stored card numbers from AppPreference, backing the drop-down list under the card
     * field.
     */
    private List<HistoryCardNumBo> historyCodeList ;
    private ListView historyLv ;
    /**
     * Card and bank to save into history once the withdrawal step succeeds. It is set from a
     * history tap or the bank picker, then filled with the typed number when next is pressed.
     */
    private HistoryCardNumBo cardNumBo ;
    
    /**
     * Withdrawal data passed on to ACT_CashBank; bank, number and holder are prefilled from the
     * server reply and then updated by the user's choices.
     */
    private ApplyCashBo cashBo ;
    /**
     * True while a card check is pending, so a second tap on next is ignored until the listener
     * clears it.
     */
    private boolean isNext = false ;

    /**
     * Starts this screen for result; the caller receives RESULT_OK only after the ACT_CashBank
     * step has also returned OK.
     */
    public static void launch(Activity activity,int code) {
        Intent intent = new Intent(activity, ACT_CashWithDrawalBankInfo.class) ;
        activity.startActivityForResult(intent, code);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cashwithdrawalbankinfo);
        activity = this ;
        // Loaded before init() because the history adapter is built from this list.
        historyCodeList = AppPreference.getInstance().getLocalBankNums();
        // cashBo and model must exist before init(), which sends the prefill request through
        // getData().
        cashBo = new ApplyCashBo();
        model = new EarningsModel(this);
        init();
        new PublicNavigationView(this, R.string.input_bank_num, new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }
    
    private void init() {
        bankUserNameTv = (TextView) findViewById(R.id.bankinfo_username_tv); 
        nextTv = (TextView) findViewById(R.id.bankinfo_next_tv);
        nextTv.setOnClickListener(this);
        cardDelImg = (ImageView) findViewById(R.id.bankinfo_banknum_del_img) ;
        cardDelImg.setOnClickListener(this);
        // The clear button stays hidden until the text watcher sees at least one character.
        cardDelImg.setVisibility(View.GONE);
        bankLogoImg = (ImageView) findViewById(R.id.bankinfo_banklogo_img) ;
        cardNumEt = (EditText) findViewById(R.id.bankinfo_banknum_et);
        cardNumEt.setOnClickListener(this);
        cardNumEt.addTextChangedListener(new BankCodeNumTextChangeListener());
        bankNameLayout = (LinearLayout) findViewById(R.id.bankinfo_bankname_layout);
        bankNameLayout.setOnClickListener(this);
        historyLv = (ListView) findViewById(R.id.bankinfo_historynum_lv);
        historyLv.setVisibility(View.GONE);
        allLayout = (LinearLayout) findViewById(R.id.bankinfo_all_layout);
        allLayout.setOnClickListener(this);
        historyLv.setAdapter(new HistoryCadeNumAdapter(historyCodeList));
        historyLv.setOnItemClickListener(new HistoryCardNumOnItemClickListener());
        selectTv = (TextView) findViewById(R.id.bankinfo_bankdesc_tv);
        getData();
    }
    
    private void getData(){
        // Type 1 tells ResultPaseJsonLitener to read the reply as the last withdrawal's bank
        // details and then call setData().
        model.getRecentlyGetMoney(new ResultPaseJsonLitener(1));
    }
    
    /**
     * Prefills the form from cashBo after the type 1 reply. An empty holder falls back to the user
     * name from AppPreference's getWeiXinResult(). With no card number or no bank, the logo is
     * hidden and the select hint is shown. Otherwise a stored bank name that contains a known
     * bank's name is replaced by that shorter name before the logo is set; for example, "X Bank Y
     * Branch" becomes "X Bank".
     */
    private void setData(){
        if (cashBo != null){
            String cardHolder = cashBo.getCardHolder();
            if (StringUtils.isEmpty(cardHolder)){
                cardHolder = AppPreference.getInstance().getWeiXinResult().getUserName();
            }
            bankUserNameTv.setText(cardHolder);
            cardNumEt.setText(cashBo.getBankNo());
            if (StringUtils.isEmpty(cashBo.getBankNo()) || StringUtils.isEmpty(cashBo.getBank())){
                bankLogoImg.setVisibility(View.INVISIBLE);
                selectTv.setVisibility(View.VISIBLE);
            }else{
                List<HistoryCardNumBo> list = model.getBanksList();
                for (int i=0;i<list.size();i++){
                    HistoryCardNumBo numBo = list.get(i);
                    if (cashBo.getBank().contains(numBo.getBankName())){
                        cashBo.setBank(numBo.getBankName());
                        setBankLogo(numBo.getBankName());
                    }
                }
                setBankLogo(cashBo.getBank());
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Tapping outside the field closes the history list.
        case R.id.bankinfo_all_layout:
            if (historyLv.getVisibility() == View.VISIBLE){
                historyLv.setVisibility(View.GONE);
            }
            break;
        case R.id.bankinfo_banknum_et:
            // The history list opens only when it has entries.
            if (historyLv.getVisibility() == View.GONE && historyCodeList.size() > 0){
                historyLv.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.bankinfo_banknum_del_img:
            if (cardNumEt != null){
                cardNumEt.getText().clear();
            }
            break;
        case R.id.bankinfo_bankname_layout:
            if (cardNumEt != null){
                // The keyboard is hidden and the list closed before the bank picker is opened.
                CommonTools.hideMethodManager(activity, cardNumEt);
            }
            if (historyLv.getVisibility() == View.VISIBLE){
                historyLv.setVisibility(View.GONE);
            }
            if (cashBo != null){
               ACT_BanksInfo.launch(activity,BANKINFOCODE);
            }
            break;
        case R.id.bankinfo_next_tv:
            // Each failed check below resets isNext so the user can retry; only a request actually
            // sent to the model keeps it set until the listener replies.
            if(!isNext){
                isNext = true;
                String bankCardNum = cardNumEt.getText().toString().trim();
                if (StringUtils.isEmpty(bankCardNum)){
                    toast(R.string.bank_cart_length_msg);
                    isNext = false ;
                    break;
                }
                // Only 16 or 19 characters pass; for example, an 18-character number is rejected
                // with the same length toast.
                if (bankCardNum.length() != 19 && bankCardNum.length() != 16){
                    toast(getString(R.string.bank_cart_length_msg));
                    isNext = false ;
                    break ;
                }
                // The number is stored in cashBo before the bank check, so it is kept even when
                // the bank is still missing.
                cashBo.setBankNo(bankCardNum);
                if (StringUtils.isEmpty(cashBo.getBank())){
                    toast(R.string.select_bank_info);
                    isNext = false ;
                    break;
                }
                // With no history or picker selection, a new entry is created so the card can
                // still be saved to history later.
                if (cardNumBo == null){
                    cardNumBo = new HistoryCardNumBo(0,"");
                }
                cardNumBo.setCardNum(bankCardNum);
                cardNumBo.setBankName(cashBo.getBank());
                model.checkBankCard(bankCardNum, new ResultPaseJsonLitener(2));
            }
            break;
        }
    }
    
    /**
     * Lists stored card numbers as plain TextViews built fresh for every row; only the number is
     * shown.
     */
    class HistoryCadeNumAdapter extends BaseAdapter{
        private List<HistoryCardNumBo> list ;
        
        public HistoryCadeNumAdapter(List<HistoryCardNumBo> list) {
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(activity);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(activity.getResources().getColor(R.color.text_black_08));
            tv.setPadding(CommonTools.dp2px(activity, 14),CommonTools.dp2px(activity, 14), 0, CommonTools.dp2px(activity, 14));
            tv.setText(list.get(position).getCardNum());
            tv.setTextSize(14);
            tv.setBackgroundColor(activity.getResources().getColor(R.color.bg_white_01));
            return tv;
        }
    }
    
    /**
     * Caps the card field at 19 characters and shows the clear button only while there is text.
     */
    class BankCodeNumTextChangeListener implements TextWatcher{
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        
        @Override
        public void afterTextChanged(Editable s) {
            try {
                editStart = cardNumEt.getSelectionStart();
                editEnd = cardNumEt.getSelectionEnd();
                // When an edit makes the text longer than 19 characters, the character before the
                // cursor is removed. Typing a 20th character at the end gives start = end = 20, so
                // delete(19, 20) drops it. The text is then set again and the cursor is placed at
                // temp's length.
                if (temp.length() > 19) {
                    CommonTools.showShortToast(activity,getResources().getString(R.string.bank_cart_num_length_msg));
                    s.delete(editStart - 1, editEnd);
                    cardNumEt.setText(s);
                    cardNumEt.setSelection(temp.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            temp = s;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            if (s.length() > 0){
                cardDelImg.setVisibility(View.VISIBLE);
            }else{
                cardDelImg.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Selecting a history entry fills both the number and the bank, then closes the list and the
     * keyboard.
     */
    class HistoryCardNumOnItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            if (historyCodeList != null && historyCodeList.size() > 0){
                cardNumBo = historyCodeList.get(position);
                if (cardNumEt != null){
                    cardNumEt.setText(cardNumBo.getCardNum());
                }
                cashBo.setBank(cardNumBo.getBankName());
                setBankLogo(cardNumBo.getBankName());
            }
            historyLv.setVisibility(View.GONE);
            if (cardNumEt != null){
                CommonTools.hideMethodManager(activity, cardNumEt);
            }
        }
    }
    
    /**
     * Shows the logo of the first bank in the model's list whose name is contained in bankName.
     * With an empty name or no match, the logo is hidden and the select hint is shown instead.
     */
    private void setBankLogo(String bankName){
        if (!StringUtils.isEmpty(bankName)){
            List<HistoryCardNumBo> list = model.getBanksList();
            boolean isExtends = false ;
            for (int i=0;i<list.size();i++){
                HistoryCardNumBo numBo = list.get(i);
                if (bankName.contains(numBo.getBankName())){
                    isExtends = true ;
                    bankLogoImg.setBackgroundResource(numBo.getResId());
                    bankLogoImg.setVisibility(View.VISIBLE);
                    selectTv.setVisibility(View.INVISIBLE);
                    break;
                }
            }
            if (!isExtends){
                bankLogoImg.setVisibility(View.INVISIBLE);
                selectTv.setVisibility(View.VISIBLE);
            }
        }else{
            bankLogoImg.setVisibility(View.INVISIBLE);
            selectTv.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 请求返回
     * */
    class ResultPaseJsonLitener implements PaseToJsonLitener{
        /**
         * 1 = prefill request from getData(), 2 = card check from the next button.
         */
        private int type ;
        
        public ResultPaseJsonLitener(int type){
            this.type = type ;
        }
        
        @Override
        public void onLoadSuccess(JSONObject obj) {
            // Cleared for either type, so the next button works again after any reply.
            isNext = false ;
            if (type == 1){
                if (obj != null){
                    try {
                        // Missing keys leave empty strings, which setData() treats as nothing to
                        // prefill.
                        String bankNam = "",bankCard = "",bankUserName = "" ;
                        if (obj.has("bank")) {
                            bankNam = obj.getString("bank");
                        }
                        if (obj.has("bankNo")) {
                            bankCard = obj.getString("bankNo");
                        }
                        if (obj.has("cardHolder")) {
                            bankUserName = obj.getString("cardHolder");
                        }
                        cashBo.setBank(bankNam);
                        cashBo.setBankNo(bankCard);
                        cashBo.setCardHolder(bankUserName);
                        setData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogCatUtils.setLog(e);
                    }
                }
            }else if(type == 2){
                // The card passed the check, so the withdrawal continues on ACT_CashBank; this
                // screen stays open and waits for its result.
                ACT_CashBank.launch(activity, cashBo, CASHBANKCODE);
            }
        }
        

        @Override
        public void onLoadFailue() {
            // Only re-enables the next button; the form is left as it is.
            isNext = false ;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        // Cancelled results and results without data are ignored.
        if (data != null && resultCode == Activity.RESULT_OK){
            if (requestCode == BANKINFOCODE){
                cardNumBo = (HistoryCardNumBo) data.getSerializableExtra(BANKINFO);
                cashBo.setBank(cardNumBo.getBankName());
                setBankLogo(cardNumBo.getBankName());
            }
            if (requestCode == CASHBANKCODE){
                // Saves cardNumBo, last filled when next was pressed, so the used card appears in
                // the history list next time.
                AppPreference.getInstance().saveBankNum(cardNumBo);
                setResult(Activity.RESULT_OK,new Intent());
                finish();
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        if (cardNumEt != null){
            // The keyboard is hidden before the screen goes away.
            CommonTools.hideMethodManager(activity, cardNumEt);
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press closes an open history list instead of leaving; repeated presses, and
        // presses while the list is hidden, go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0
                && historyLv.getVisibility() == View.VISIBLE) {
            historyLv.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
}
