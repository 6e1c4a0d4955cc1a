/*
 * Lets the user split a rebate coupon among friends. onCreate loads the coupon value, the maximum
 * number of people and the rule text, and enables the share button only when that load succeeds.
 * Pressing it checks the entered count and description, uploads them, and acts on the server's
 * type code: success shares through YunBiModel.shareYunbi2Weixin, other codes show dialogs, one
 * offering a retry with actionId 1. The static hasShared, reset in onCreate, makes onResume
 * replace this screen with ACT_YunBiShareDetail once it holds 0 or 1.
 */
package com.prirarix.obleto.activity.yunbi;

import com.obleto.prirarix.market.activity.yunbi.ACT_YunBi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.bo.YunBiShareCheckResponse;
import com.prirarix.obleto.bo.YunBiShareResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.view.AlertDialog;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.obleto.view.dialog.DialogManager;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * 返利金分享
 */
public class ACT_YunBiShare extends ACT_Base implements View.OnClickListener {

    /**
     * Upper bound for the entered count; 0 until the check load succeeds.
     */
    protected int mMaxPeople;

    private PublicNavigationView navigationView;
    private TextView mYunbiMoney, mShareHistoryNext, mShareFriends, mShareMoney;
    private TextView mShareToNum, mShareRelus;
    private EditText mShareNum, mShareDescribe;
    private int mYunBiId;
    private YunBiModel mModel;
    /**
     * Set when the upload returns type 0; finish then reports RESULT_OK to the caller.
     */
    private boolean isShareSuccess = false;
    /**
     * Public and static, so other code can set it; -1 means onResume does nothing, 0 or 1 switch
     * to the detail page.
     */
    public static int hasShared = -1;

    public static void launch(Activity context, int yunBiId) {
        Intent intent = new Intent(context, ACT_YunBiShare.class);
        intent.putExtra("yunbiid", yunBiId);
        // Request code 10013 lets the caller recognise this screen's result in onActivityResult.
        context.startActivityForResult(intent, 10013);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yunbishare);
        // 0 when the extra is missing; onResume and ShareYunBoToFriends then skip their work.
        mYunBiId = getIntent().getIntExtra("yunbiid", 0);
        // Reset so a value left by an earlier share does not close this new screen at once.
        hasShared = -1;
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces this screen with the share detail page once a share outcome has been recorded.
        if((hasShared == 0 || hasShared == 1) && mYunBiId != 0){
            finish();
            ACT_YunBiShareDetail.launch(this, mYunBiId);
        }
    }

    private void initView() {
        mYunbiMoney = (TextView) findViewById(R.id.yunbi_head_money);
        mShareHistoryNext = (TextView) findViewById(R.id.yunbi_share_history_next);
        mShareFriends = (TextView) findViewById(R.id.yunbi_share_friends);
        mShareMoney = (TextView) findViewById(R.id.yunbi_head_money);
        mShareToNum = (TextView) findViewById(R.id.yunbi_share_tonumber);
        mShareNum = (EditText) findViewById(R.id.yunbi_share_number);
        mShareDescribe = (EditText) findViewById(R.id.yunbi_share_describe);
        mShareRelus = (TextView) findViewById(R.id.yunbi_share_rules);
        findViewById(R.id.yunbi_head_layout).setVisibility(View.GONE);
        mShareHistoryNext.setOnClickListener(this);
        mShareFriends.setOnClickListener(this);
        // Disabled until loadYunBiShareCheck succeeds, so the limit and rules are known before any
        // share can start.
        mShareFriends.setEnabled(false);
        mShareNum.setOnClickListener(this);
        mShareDescribe.setOnClickListener(this);
        mShareNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Dropping focusability on blur makes the next tap go through onClick, which
                    // restores it and places the cursor at the end.
                    mShareNum.setFocusable(false);
                }
            }
        });
        mShareDescribe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mShareDescribe.setFocusable(false);
                }
            }
        });
    }

    private void initData() {
        navigationView = new PublicNavigationView(this, R.string.yunbi_share, new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        navigationView.setYunBiStyleSmall();
        navigationView.setActionInterface(new PublicNavigationView.ActionInterface() {
            @Override
            public void onAction(View v) {
                ACT_WebView.lanchNormal(ACT_YunBiShare.this, "", URIConstants.adjustEnvUrl("http://static.shop-assets.example/html/coupon/coupon-index.html"),2);
            }
        });
        mModel = new YunBiModel(this);
        mModel.loadYunBiShareCheck(mYunBiId, new LoadCallback2<YunBiShareCheckResponse>() {
            @Override
            public void onSuccess(YunBiShareCheckResponse data) {
                try {
                    // Inside try so a missing data object leaves the share button disabled instead
                    // of crashing.
                    mYunbiMoney.setText("" + data.getData().getCouponValue());
                    mMaxPeople = data.getData().getMax();
                    mShareToNum.setText(ShowUtils.getLabelAndValue(ACT_YunBiShare.this,R.string.yunbi_share_number, "" + mMaxPeople));
                    mShareRelus.setText(data.getData().getTipContent());
                    mShareFriends.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
                mShareFriends.setEnabled(false);
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yunbi_share_number:
                if (!mShareNum.isFocusable()) {
                    mShareNum.setFocusable(true);
                    mShareNum.setFocusableInTouchMode(true);
                    mShareNum.requestFocus();
                    mShareNum.setSelection(mShareNum.getText().toString().length());
                }

                break;
            case R.id.yunbi_share_describe:
                if (!mShareDescribe.isFocusable()) {
                    mShareDescribe.setFocusable(true);
                    mShareDescribe.setFocusableInTouchMode(true);
                    mShareDescribe.requestFocus();
                    mShareDescribe.setSelection(mShareDescribe.getText().toString().length());
                }
                break;
            case R.id.yunbi_share_history_next:
                ACT_YunBiShareList.launch(this,ACT_YunBiShareList.class);
                break;
            case R.id.yunbi_share_friends:
                // actionId 0 is the first attempt; the invalid-coupon dialog retries with 1.
                checkShareYunBi(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // the result must be set before finishing, otherwise it is not delivered
        if (isShareSuccess) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    private void checkShareYunBi(final int actionId) {
        String num = mShareNum.getText().toString();
        String content = mShareDescribe.getText().toString();
        // Checks in order: empty count, non-numeric count, count above mMaxPeople, description
        // over 30 characters; only input passing all four is uploaded.
        if (StringUtils.isEmpty(num)) {
            DialogManager.showYunBiNumNullDialog(this);
        } else {
            long n = 0;
            try {
                // Any text Long cannot parse, including digits beyond the long range, shows the
                // limit dialog and stops.
                n = Long.parseLong(num);
            } catch (Exception e) {
                DialogManager.showYunBiNumFailueDialog(this, mMaxPeople);
                e.printStackTrace();
                return;
            }
            if (n > mMaxPeople) {
                DialogManager.showYunBiNumFailueDialog(this, mMaxPeople);
            } else {
                // Length is measured before newlines are removed, so line breaks count toward the
                // 30-character limit.
                if (!StringUtils.isEmpty(content) && content.length() > 30) {
                    CommonTools.showShortToast(this, "描述不能超过30个字符");
                } else {
                    content = content.replace("\n", "");
                    // The raw text num is sent, not the parsed value n.
                    mModel.uploadYunBiShareMessage(mYunBiId, num, content, actionId, new LoadCallback2<YunBiShareResponse>() {
                        @Override
                        public void onSuccess(YunBiShareResponse response) {
                            if (response != null) {
                                // Type codes: 0 shares; 1 shows the empty-count dialog; 2 offers
                                // going back to the coupon list; 3 shows the limit dialog; 4
                                // offers a retry with actionId 1 or going back to the list. Any
                                // other value does nothing.
                                String type = response.getData().getType();
                                if ("0".equalsIgnoreCase(type)) {
                                    // Set before sharing so finish, whenever it runs, returns
                                    // RESULT_OK.
                                    isShareSuccess = true;
                                    ShareYunBoToFriends();
                                } else if ("1".equalsIgnoreCase(type)) {
                                    DialogManager.showYunBiNumNullDialog(ACT_YunBiShare.this);
                                } else if ("2".equalsIgnoreCase(type)) {
                                    DialogManager.showYunBiShareDialog(ACT_YunBiShare.this, new AlertDialog.CallBack() {
                                        @Override
                                        public void onRightBack() {
                                        }

                                        @Override
                                        public void onLeftBack() {
                                            // finish reports RESULT_OK here only if an earlier
                                            // upload in this screen returned type 0.
                                            finish();
                                            ACT_YunBi.launch(ACT_YunBiShare.this, ACT_YunBi.class);
                                        }
                                    });
                                } else if ("3".equalsIgnoreCase(type)) {
                                    DialogManager.showYunBiNumFailueDialog(ACT_YunBiShare.this, mMaxPeople);
                                } else if ("4".equalsIgnoreCase(type)) {
                                    DialogManager.showYunBiInvalidDialog(ACT_YunBiShare.this, new AlertDialog.CallBack() {
                                        @Override
                                        public void onRightBack() {
                                            finish();
                                            ACT_YunBi.launch(ACT_YunBiShare.this, ACT_YunBi.class);
                                        }

                                        @Override
                                        public void onLeftBack() {
                                            // Reads the fields again, so edits made since the
                                            // first attempt are used in the retry.
                                            checkShareYunBi(1);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
                }
            }
        }
    }

    // 分享到朋友圈
    private void ShareYunBoToFriends() {
        // Locks both inputs; the description shared is read again from the field, so it still
        // holds any newlines removed from the uploaded copy.
        if (mYunBiId != 0) {
            mShareNum.setEnabled(false);
            mShareDescribe.setEnabled(false);
            String content = mShareDescribe.getText().toString();
            YunBiModel.shareYunbi2Weixin(mYunBiId, content, this);
        }
    }

}
