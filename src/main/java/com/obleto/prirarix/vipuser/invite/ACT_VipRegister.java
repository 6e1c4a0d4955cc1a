/*
 * Screen where a new VIP user enters an invite code, or, in edit mode, changes it for an existing
 * account. initView reads the launch extras and sets the texts for the chosen mode. It then
 * creates the presenter and the input listener. The submit button stays disabled until the code
 * field holds at least one character. Submitting passes the trimmed text to the presenter, whose
 * answer arrives through showShopInfo and opens ACT_VipShopkeeper with request code 10019.
 */
package com.obleto.prirarix.vipuser.invite;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.prirarix.vipperson.bo.VipShopInfoEntity;
import com.obleto.prirarix.vipperson.bo.VipUserInfoEntity;
import com.obleto.prirarix.vipuser.invite.net.VipInviteContract;
import com.obleto.prirarix.vipuser.invite.net.VipInvitePresenter;

import java.io.Serializable;

/**
 * 填写邀请码的注册界面
 */
public class ACT_VipRegister extends BaseActivity implements VipInviteContract.RegisterView {
  /**
   * Registered under key 20002 in initPresenter; it is null until initView has run.
   */
  public VipInvitePresenter presenter;
  /**
   * Starts as an empty string, but it is replaced by the RegisterInfo value when that extra is
   * present, which can set it to null.
   */
  public String phone = "";
  public String wxCode = "";
  public String registerTicket;
  public String inviterCode;
  public Activity activity;
  public TextView submitTv;
  public EditText shopIdEt;
  public ImageView shopIdDelImg;
  /**
   * Read from the "type" extra, defaulting to 0 when absent; it is passed on to ACT_VipShopkeeper
   * only outside edit mode.
   */
  public int type;
  /** 是否是修改微店模式 */
  public boolean editShopMode = false;
  /** 是否显示米妈入口 */
  public boolean showMama = false;

  @BindView(R.id.register_ymama_ll)
  View mMamaLL;

  @BindView(R.id.register_ymama_tv)
  TextView mMamaTv;

  @BindView(R.id.title_tv)
  TextView mTitleTv;

  @BindView(R.id.register_code_tv)
  TextView mRCode;

  /**
   * Launch data passed as a Serializable extra under "register_info_key"; if the object is
   * missing, the activity keeps its field defaults.
   */
  public static class RegisterInfo implements Serializable {
    public String phone;
    public String wxCode;
    public String registerTicket;
    public String inviterCode;
    public boolean showMama;
  }

  /** 启动编辑邀请码界面 */
  public static void startEditShop(Activity activity, int startActivityForResultCode) {
    Intent intent = new Intent(activity, ACT_VipRegister.class);
    intent.putExtra("editshop_key", true);
    activity.startActivityForResult(intent,startActivityForResultCode);
  }

  @Override
  public void initView() {
    RegisterInfo info = (RegisterInfo)getIntent().getSerializableExtra("register_info_key");
    // Falls back to the current field value, false, when the extra is absent.
    editShopMode = getIntent().getBooleanExtra("editshop_key", editShopMode);
    if (info != null) {
      this.phone = info.phone;
      this.wxCode = info.wxCode;
      this.registerTicket = info.registerTicket;
      this.inviterCode = info.inviterCode;
      showMama=info.showMama;
    }
    this.type = getIntent().getIntExtra("type", 0);
    // Edit mode always hides the mMamaLL row; otherwise the row is shown only when RegisterInfo
    // set showMama.
    if(editShopMode){
      mTitleTv.setText("填写邀请码");
      mRCode.setText("邀请码");
      mMamaLL.setVisibility(View.GONE);
    }else {
      mTitleTv.setText(R.string.yj_user_register_vip_tip);
      mRCode.setText(R.string.yj_user_register_code_hint);
      if(showMama){
        mMamaLL.setVisibility(View.VISIBLE);
      }else {
        mMamaLL.setVisibility(View.GONE);
      }
    }
    YjLog.appInfoLog(TAG,"phone=" +phone+"wxCode="+wxCode+
        "registerTicket="+registerTicket+"type="+type);
    activity = this;
    submitTv = (TextView) findViewById(R.id.register_submit_tv);
    // Disabled until the text watcher sees input, so an empty submit is blocked in the UI as well
    // as in onClick.
    submitTv.setEnabled(false);
    shopIdEt = (EditText) findViewById(R.id.register_shopid_et);
    shopIdDelImg = (ImageView) findViewById(R.id.register_shopid_del_img);

    initPresenter();
    setupListeners();
  }

  /**
   * Adds the presenter to the base class, reads it back and registers this activity as its view,
   * using the same key 20002 in all three calls.
   */
  public final void initPresenter() {
    addPresenter(20002, new VipInvitePresenter(context, 20002));
    this.presenter = getPresenter(20002, VipInvitePresenter.class);
    this.presenter.putView(20002, this);
  }

  public final void setupListeners() {
    // The title bar's back action just finishes the activity without setting a result.
    new NewTitleView(this, "", new NewTitleView.BackInterface() {
      @Override
      public void onBack() {
        finish();
      }
    });
    shopIdEt.addTextChangedListener(new TextWatcher() {//输入框输入监听
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Checks the raw length, so a field holding only spaces still enables the button; onClick
        // trims the text and rejects that case.
        if (charSequence.length() >= 1) {
          getSubmitTv(ACT_VipRegister.this).setEnabled(true);
        } else {
          getSubmitTv(ACT_VipRegister.this).setEnabled(false);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
  }

  /**
   * In edit mode the phone comes from the current login session and the shopkeeper screen gets 2
   * and 0 with an empty wxCode and ticket; if there is no session or no consumer, a toast asks the
   * user to log in again. Otherwise the values from RegisterInfo are passed with 1.
   */
  @Override public void showShopInfo(VipShopInfoEntity shopInfo) {
    if (editShopMode) {
      VipLoginResultEntity loginResultEntity = Authentication.getInstance().getVipLoginResult();
      if (loginResultEntity != null) {
        VipUserInfoEntity info = loginResultEntity.getConsumer();
        if (info != null) {
          ACT_VipShopkeeper.startForResult(this, info.getPhone(), shopInfo, 2, 0,
              "", "", 10019);
        } else {
          CommonTools.showToastMessage(activity, "重新登录");
        }
      }else {
        CommonTools.showToastMessage(activity, "重新登录");
      }
    } else {
      ACT_VipShopkeeper.startForResult(this, phone, shopInfo, 1, type, wxCode, registerTicket, 10019);
    }
  }

  /**
   * Static accessor that the anonymous text watcher uses to reach submitTv.
   */
  public static TextView getSubmitTv(ACT_VipRegister register) {
    return register.submitTv;
  }

  @Override
  public void showRegisterError(int code, String msg) {
    CommonTools.showToastWithDuration(context, msg, code);
  }

  @Override
  public int setLayoutId() {
    return R.layout.yj_user_act_vip_register;
  }

  @OnClick({R.id.register_shopid_del_img, R.id.register_submit_tv, R.id.register_code_tv, R.id.register_ymama_tv})
  public void onClick(View view) {
    int id = view.getId();
    // Clearing the text fires the watcher, which disables submit again.
    if (id == R.id.register_shopid_del_img) {//清空输入的邀请码
      if (shopIdEt != null) {
        shopIdEt.getText().clear();
      }
    } else if (id == R.id.register_code_tv) {
      // 弹窗说明什么是邀请码
      YJDialog dialog = new YJDialog(activity);
      SpannableStringBuilder content = new SpanUtils()
          .append(Cxt.getStr(R.string.yj_user_register_code_rule1))
          .append("店铺").setBold().setForegroundColor(Cxt.getColor(R.color.text_0F0F0F))
          .append("中查看").appendLine().appendLine()
          .append(Cxt.getStr(R.string.yj_user_register_code_rule2))
          .create();
      dialog.setTitleText("什么是邀请码")
          .setContentText(content)
          .setConfirmText("我知道了")
          .setStyle(YJDialog.Style.Style5)
          .show();
    } else if (id == R.id.register_submit_tv) {//点击提交
      // The local variable phone holds the trimmed invite code text; input that is empty or only
      // spaces gets a hint toast instead of reaching the presenter.
      String phone = this.shopIdEt.getText().toString().trim();
      if (StringUtils.isNullOrEmpty(phone)) {
        CommonTools.showToastFromResource(activity, R.string.yj_user_register_shopid_hint);
      } else {
        presenter.loadNewShopInfo(phone);
      }
    }
  }
}
