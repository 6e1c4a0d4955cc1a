/*
 * Screen where a seller types a short share message and sends a group-buy link to WeChat. One of
 * three static entry points puts the title, group id, type and optionally a ShareBo into the
 * intent. The two lanch variants also set static fields that the confirm click uses for reporting.
 * onCreate reads the extras and init sets up the title, button text, length-limiting watcher and
 * keyboard. On confirm, type 1 asks the server to start the group and builds the ShareBo from its
 * reply, while types 2 and 4 fill the passed ShareBo and share it straight away.
 */
package com.prirarix.obleto.activity.spellgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.found.ACT_Found;
import com.prirarix.obleto.bo.FoundBo;
import com.prirarix.obleto.bo.InitiateSpellBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.report.ReportEventType;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.LoadingDialog;
import com.prirarix.obleto.view.PublicNavigationView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起拼团页面
 */
public class ACT_InitiateSpell extends ACT_Base {
    private Context context;
    private PublicNavigationView navigationView;
    private TextView confirmTv;
    private EditText contentEdit;
    private int groupId;
    /**
     * Set while a start-group request is running, so extra confirm taps send nothing; failure
     * paths and onResume clear it, but a successful share leaves it set.
     */
    private boolean isSpellGroup;
    private int shopId;
    private int type;//1:请求接口后分享 2、4:直接分享
    private String title; //标题
    private ContentOnTextChangeListener onTextChangeListener;
    private ShareBo shareBo;
    /**
     * Written by the lanch methods and read on confirm; being static, a later lanch call from any
     * screen replaces these values for an instance that is already open.
     */
    private static String sourcePageId;
    private static int index;
    private static FoundBo bo;

    /**
     * Ends in "?" so that confirm can append "groupId=" directly.
     */
    private static String initiateUrl = "https://p.groupshop.example/group/seller/startGroup.json?";
    private static String INTENT_TITLE_KEY = "intentTitleKey";
    private static String INTENT_GROUPID_KEY = "intentGroupIdKey";
    private static String INTENT_SHAREBO = "intentShareBo";
    private static String INTENT_TYPE = "intentType";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_initiate);

        context = this;
        isSpellGroup = false;
        title = getIntent().getStringExtra(INTENT_TITLE_KEY);
        // Missing extras give -1; with type -1 and no title, init returns before the button is
        // wired.
        groupId = getIntent().getIntExtra(INTENT_GROUPID_KEY, -1);
        // Comes from the app-wide shop summary and is used in both share URLs.
        shopId = ObleToApp.getInstance().getShopSummaryBo().getShopId();
        type = getIntent().getIntExtra(INTENT_TYPE, -1);
        // Only shareLanch supplies this extra; after lanch it is null.
        shareBo = (ShareBo) getIntent().getSerializableExtra(INTENT_SHAREBO);
        init();
    }

    /**
     * Starts the screen with index 0 and no FoundBo, so report() sends nothing for this entry even
     * when sourcePageId is set.
     */
    public static void lanch(Context context, int type, String title, int groupId) {
        Intent intent = new Intent(context, ACT_InitiateSpell.class);
        intent.putExtra(INTENT_TITLE_KEY, title);
        intent.putExtra(INTENT_GROUPID_KEY, groupId);
        intent.putExtra(INTENT_TYPE, type);
        context.startActivity(intent);
        sourcePageId = sourcePageOf(context);
        index = 0;
        bo = null;
    }

    /**
     * Maps the calling screen to a report page id; any other caller yields null, which skips
     * reporting on confirm.
     */
    private static String sourcePageOf(Context context) {
        if (context instanceof ACT_SpellGroup) {
            return "10023";
        }
        if (context instanceof ACT_Found) {
            return "10002";
        }
        return null;
    }

    /**
     * Entry from a list item: position and foundBo are kept so the confirm click can report which
     * item led here.
     */
    public static void lanch(Context context, int type, String title, int groupId, int position, FoundBo foundBo) {
        Intent intent = new Intent(context, ACT_InitiateSpell.class);
        intent.putExtra(INTENT_TITLE_KEY, title);
        intent.putExtra(INTENT_GROUPID_KEY, groupId);
        intent.putExtra(INTENT_TYPE, type);
        context.startActivity(intent);
        sourcePageId = sourcePageOf(context);
        index = position;
        bo = foundBo;
    }

    /**
     * Leaves the static report fields unchanged; groupItemId goes into the group id extra and
     * later into the share URL as groupItemId.
     */
    public static void shareLanch(Context context, int type, String title,int groupItemId, ShareBo shareBo) {
        Intent intent = new Intent(context, ACT_InitiateSpell.class);
        intent.putExtra(INTENT_TITLE_KEY, title);
        intent.putExtra(INTENT_SHAREBO, shareBo);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_GROUPID_KEY, groupItemId);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the guard each time the screen returns to the foreground, so the seller can start
        // the group again after coming back.
        isSpellGroup = false;
    }

    private void init() {
        navigationView = new PublicNavigationView(this, "", new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        navigationView.setActionShow(false);
        // With no title passed, the title depends on type; any type other than 1 or 2 returns
        // here, so no text watcher or confirm listener is attached.
        if (StringUtils.isEmpty(title)) {
            if(type == 1){
                navigationView.setTitle(getString(R.string.spell_group_initiate_title));
            }else if(type == 2){
                navigationView.setTitle(getString(R.string.spell_group_initiation_title));
            }else{
                return;
            }
        } else {
            navigationView.setTitle(title);
        }
        confirmTv = (TextView) this.findViewById(R.id.initiate_confirm_tv);
        // For type 4, or a titled screen with another type, the button keeps its layout text.
        if(type == 1){
            confirmTv.setText(getString(R.string.spell_group_initiate) );
        }
        if(type == 2){
            confirmTv.setText(getString(R.string.spell_group_initiation) );
        }
        contentEdit = (EditText) findViewById(R.id.initiate_content_edit);
        onTextChangeListener= new ContentOnTextChangeListener();
        contentEdit.addTextChangedListener(onTextChangeListener);
        // Opens the soft keyboard for the edit box 300 ms after init runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonTools.showMethodManager(context, contentEdit);
            }
        }, 300);

        confirmTv.setOnClickListener(new ConfirmOnClickListener());

    }

    class ConfirmOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The report source depends on which screen last called lanch. shareLanch leaves
            // sourcePageId, index and bo as they were.
            if(sourcePageId != null){
                report(sourcePageId);
            }
            // A blank or whitespace-only message falls back to the default share text.
            String share = contentEdit.getText().toString().trim();
            if (StringUtils.isEmpty(share)) {
                share = getString(R.string.spell_group_default_share);
            }
            if(type == 1){
                confirm(share);
            }
            else if (type == 2 || type == 4) {
                shareBo.setDesc(share);
                // Uses the groupId extra, which for shareLanch holds the group item id.
                String urlString = "http://p.groupshop.example/group/groupItemDetail.xhtml?groupItemId=" + groupId + "&shopId=" + shopId + "&share=3";
                shareBo.setUrl(urlString);
                CommonTools.sendWeChat(context, shareBo, 1);
            }
        }
    }

    private void confirm(final String desc) {
        if (!isSpellGroup) {
            // Set before the request goes out so a second tap while it runs does nothing.
            isSpellGroup = true;
            HttpHelper httpHelper = new HttpHelper(context);
            final LoadingDialog dialog = new LoadingDialog(this);
            dialog.show();
            httpHelper.get(initiateUrl + "groupId=" + groupId, new HttpHelper.CallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    dialog.dismiss();
                    try {
                        // The reply's "data" field is parsed by Gson into InitiateSpellBo; if the
                        // field is missing, a JSONException clears the guard and nothing is
                        // shared.
                        String data = result.getString("data");
                            InitiateSpellBo bo = new Gson().fromJson(data, InitiateSpellBo.class);

                                ShareBo shareBo = new ShareBo();
                                shareBo.setDesc(desc);
                                shareBo.setImg(bo.getListImg());
                                shareBo.setTitle(bo.getTitle());
                                // Unlike types 2 and 4, this link uses the group item id returned
                                // by the server, not the groupId extra.
                                String urlString = "http://p.groupshop.example/group/groupItemDetail.xhtml?groupItemId=" + bo.getGroupItemId() + "&shopId=" + shopId + "&share=3";
                                shareBo.setUrl(urlString);
                                CommonTools.sendWeChat(context, shareBo, 1);
                    } catch (JSONException e) {
                        isSpellGroup = false;
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNotConnected() {
                    isSpellGroup = false;
                    dialog.dismiss();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    isSpellGroup = false;
                    dialog.dismiss();
                    toast(msg);
                }
            });
        }

    }
    private void report(String source_page_id){
        try {
            // Only the lanch variant that takes a FoundBo leaves bo non-null; the list position is
            // sent as a string in two slots, with the item's biz and discover ids.
            if(bo != null){
                ReportRequest.requestFindReport(ReportEventType.CLICK_EVENT, "10024.1.1","90001", source_page_id, "10024", "10024.1", String.valueOf(index),
                        String.valueOf(bo.getBizId()), String.valueOf(index), String.valueOf(bo.getDiscoverId()), null, context);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        try {
            // Hides the keyboard before closing. The call is wrapped because contentEdit is still
            // null when init returned early.
            CommonTools.hideMethodManager(context, contentEdit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        try {
            // Same guarded keyboard hide as finish, so the keyboard does not stay up when another
            // app, such as WeChat, comes to the front.
            CommonTools.hideMethodManager(context, contentEdit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Detaches the watcher; both references stay null if init returned before creating
            // them.
            if(contentEdit != null && onTextChangeListener != null){
                contentEdit.removeTextChangedListener(onTextChangeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ContentOnTextChangeListener implements TextWatcher {
        private int editStart ;
        private int editEnd ;
        /**
         * Maximum message length in characters.
         */
        private int charMaxNum = 20;
        private CharSequence temp;//监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Keeps the text as it stands before the edit so that afterTextChanged can check the
            // length.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                editStart = contentEdit.getSelectionStart();
                editEnd = contentEdit.getSelectionEnd();
                // When the length exceeds 20, the character before the cursor is removed. For
                // example, with the cursor at 21 and no selection, s.delete(20, 21) drops the
                // character just typed. The text is then set again and the cursor moved to temp's
                // length. An index error, such as a cursor at 0, is caught and printed.
                if (temp.length() > charMaxNum) {
                    s.delete(editStart - 1, editEnd);
                    contentEdit.setText(s);
                    contentEdit.setSelection(temp.length());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
