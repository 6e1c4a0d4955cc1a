/*
 * Shows and edits the signed-in member's account page: avatar, nickname, birthday, gender, bank
 * card, shop id, inviter binding and several entry rows to other pages. initView sets up the
 * status bar, title, both pickers and the bank card label, then calls initData, which builds the
 * models, fills the views from an intent-passed AccountBo or a fetch, and registers the presenter
 * whose recruit data arrives in onBindingWechatLoaded. Every account edit goes through
 * AccountUpdateModel with the shared accountListener, which reads the pending gender, birthday and
 * cropFile fields to refresh the views and posts EventBus refresh events. Avatar changes chain the
 * image picker (request 1), the cropper (request 5) and an upload, and nickname edits return under
 * request 3. onBackPressed hands any new nickname or avatar URI back to the caller.
 */
package com.obleto.prirarix.user.activity.setting.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.pickerview.OptionsPickerView;
import com.prirarix.yunjicore.pickerview.TimePickerView;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.album.CropImageActivity;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.OfficialRecruitBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EnentBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.utils.AccountInfoUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.realname.ACT_RealNameList;
import com.obleto.prirarix.user.activity.setting.account.model.AccountModel;
import com.obleto.prirarix.user.activity.setting.account.model.AccountUpdateModel;
import com.obleto.prirarix.user.activity.setting.binding.ACT_BindingInviter;
import com.obleto.prirarix.user.activity.setting.contract.SettingContract;
import com.obleto.prirarix.user.activity.setting.presenter.SettingPersenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/***
 * 会员账户信息页
 */
@Route(path = "/yjuser/member_info")
public class ACT_MemberInfo extends YJSwipeBackActivity implements
        SettingContract.IBindingWechatView,
        SettingContract.IBindBankCardView{
    /**
     * Bound by ButterKnife from literal resource ids, while the fields further down use R2
     * constants; these literals must match the ids in the layout.
     */
    @BindView(8911)
    ImageView mIvAvatar;
    @BindView(10564)
    TextView mTvNick;
    @BindView(10396)
    TextView mTvBirth;
    @BindView(10482)
    TextView mTvGender;
    @BindView(10280)
    TextView mTvBankCard;

    @BindView(R2.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R2.id.iv_wechat_qr)
    ImageView mIvWechatQr;
    @BindView(R2.id.line_weChat)
    View mLineWeChat;
    @BindView(R2.id.wechat_rl)
    RelativeLayout mWechatLayout;
    @BindView(R2.id.tv_term)
    TextView mTvTerm;
    @BindView(R2.id.rl_real_name_auth)
    RelativeLayout mRlRealNameAuth;
    @BindView(R2.id.rl_shop_info)
    RelativeLayout mRlShopInfo;
    @BindView(R2.id.rl_member_term)
    RelativeLayout mRlMemberTerm;
    @BindView(R2.id.tv_shop_id)
    TextView mTvShopId;

    /**
     * Set only when an upload of a cropped file succeeds; together with nickName it decides
     * whether onBackPressed returns a result.
     */
    public Uri avatarUri;
    /**
     * Pending value chosen in the gender picker, stored before the update request so
     * accountListener can show it on success.
     */
    public String gender;
    /**
     * Picked birthday in epoch milliseconds; 0 means nothing has been picked, and the listener
     * skips it then.
     */
    public long birthday = 0;
    public TimePickerView birthPicker;
    public OptionsPickerView genderPicker;
    public AccountUpdateModel updateModel;
    /**
     * Cropped avatar file being uploaded; the listener turns it into avatarUri when the upload
     * succeeds.
     */
    public File cropFile;
    /**
     * New nickname returned by the modify page, passed back to the caller in onBackPressed.
     */
    public String nickName;
    @BindView(R2.id.rl_daren)
    RelativeLayout mRlDaren;
    @BindView(R2.id.tv_daren)
    TextView mTvDaren;
    @BindView(R2.id.address_layout)
    RelativeLayout mAddressLayout;
    public AccountModel accountModel;
    public AccountBo.AccountBean accountBean;
    @BindView(R2.id.rl_inviter)
    RelativeLayout mRlInviter;
    @BindView(R2.id.tv_binding_title)
    TextView mTvBindingTitle;
    @BindView(R2.id.tv_binding_invite_desc)
    TextView mTvBindingInviteDesc;
    @BindView(R2.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R2.id.tv_binding_name)
    TextView mTvBindingName;

    public SettingPersenter settingPresenter;
    /**
     * Recruit state from the presenter; the inviter row opens the binding page only when this is
     * 1.
     */
    public int recruitState;
    public String simplePhone;
    public String countryCode;
    /**
     * Set just before the bank card web page opens and consumed in onResume, so the card data is
     * reloaded once on return.
     */
    public boolean pendingBankRefresh;

    @Override
    public String getPageId() {
        return "page-10041";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_member_info;
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.setStatusBar(this, Cxt.getColor(R.color.them), 1.0f);
        // Pads the top navigation by the status bar height so the title does not sit under the
        // status bar.
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this,findViewById(R.id.new_topnav_layout));
        NewTitleView titleView = new NewTitleView(this, R.string.yj_user_member_info, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                // Back from the title bar goes through onBackPressed, so the nickname and avatar
                // result is set on this path too.
                onBackPressed();
            }
        });

        //店铺ID
        int shopId  = Authentication.getInstance().getShopId();
        mTvShopId.setText(String.valueOf(shopId));
        //微信
        ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
        // With a QR code in the shop summary the text label is hidden and the QR image shown;
        // otherwise the layout defaults stay.
        if(shopSummaryBo != null && !TextUtils.isEmpty(shopSummaryBo.getWxQRcode())) {
            mTvWechat.setVisibility(View.GONE);
            mIvWechatQr.setVisibility(View.VISIBLE);
        }

        // Birthday range runs from 1 January 1900 (Calendar months start at 0) to the current
        // moment, so future dates cannot be picked.
        Calendar birthStar = Calendar.getInstance();
        //生日起始时间
        birthStar.set(1900, 0, 1, 0, 0, 0);
        //生日结束时间
        Calendar birthEnd = Calendar.getInstance();
        birthEnd.setTimeInMillis(System.currentTimeMillis());

        // 装配、设定生日选项并加载数据
        birthPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is stored before the request so the listener can display it; it is sent
                // as a decimal millisecond string.
                birthday = date.getTime();
                updateModel.updateAccountByName(String.valueOf(birthday), accountListener);
            }
        }).setRangeDate(birthStar, birthEnd).build();

        //对性别设定选项和加载数据
        final List<String> genders = Arrays.asList(this.getResources().getStringArray(R.array.yj_user_gender));
        genderPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, int option2, int options3, View v) {
                // Only the first two options send a request, and the code is swapped: position 0
                // sends 2 and position 1 sends 1. Any other position is ignored.
                if (position == 0 || position == 1) {
                    gender = genders.get(position);
                    updateModel.updateAccountType(position == 0 ? 2 : 1, accountListener);
                }
            }
        }).setContentTextSize(20).build();
        genderPicker.setPicker(genders);

        // The bank number is cached per consumer id; the empty default makes onBindBankCardResult
        // show the not-added state.
        String key = YJPersonalizedPreference.getInstance().get("key_bank_no_" + BoHelp.getInstance().getConsumerId(), "");
        onBindBankCardResult(key);

        // Runs last because showAccountInfo, reachable from initData, uses birthPicker and
        // genderPicker built above.
        initData();
    }

    public final void initData() {
        // updateModel is rebuilt on each call, while accountModel is created only if it is still
        // null.
        updateModel = new AccountUpdateModel(this);
        if(accountModel == null){
            accountModel = new AccountModel(this);
        }
        // A caller can pass an already loaded account under "USER"; a missing or null extra falls
        // back to fetching it.
        if(getIntent().hasExtra("USER")) {
            AccountBo accountBo = (AccountBo) getIntent().getSerializableExtra("USER");
            if(accountBo != null){
                accountBean = accountBo.getData();
                showAccountInfo();
            } else {
                loadAccountInfo();
            }
        } else {
            loadAccountInfo();
        }
        setupDarenClick();
        initPresenter();
    }

    public final void initPresenter() {
        // The presenter is stored under key 1004, read back by the same key, and given this view
        // so its callbacks reach the activity.
        addPresenter(1004, new SettingPersenter(context, 1004));
        settingPresenter = getPresenter(1004, SettingPersenter.class);
        settingPresenter.putView(1004, this);
        // 去加载信息
        settingPresenter.loadOfficialRecruit();
    }

    @Override
    public void onBindingWechatLoaded(OfficialRecruitBo officialRecruitBo) {
        // A null response or null data hides both the inviter row and its divider.
        if (officialRecruitBo != null && officialRecruitBo.getData() != null) {
            mLineWeChat.setVisibility(View.VISIBLE);
            OfficialRecruitBo.DataBean data = officialRecruitBo.getData();

            // 保存信息
            recruitState = data.getIsOfficialRecruit();
            simplePhone = data.getSimplePhone();
            countryCode = data.getCountryCode();
            mRlInviter.setVisibility(View.VISIBLE);

            // State 1 makes the row a change-inviter entry with arrow and description, using the
            // default description when the server text is empty; any other state shows the current
            // inviter read-only without arrow.
            if (recruitState == 1) {
                mTvBindingTitle.setText(activity.getResources().getString(R.string.binding_change_inviter));
                mIvArrow.setVisibility(View.VISIBLE);
                mTvBindingInviteDesc.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getOfficialRecruitWord())) {
                    mTvBindingInviteDesc.setText(data.getOfficialRecruitWord());
                } else {
                    mTvBindingInviteDesc.setText(activity.getResources().getString(R.string.binding_default_desc));
                }
            } else {
                mTvBindingTitle.setText(activity.getResources().getString(R.string.yj_user_my_inviter));
                mIvArrow.setVisibility(View.GONE);
                //上级用户名称
                if (!TextUtils.isEmpty(data.getInviterName())) {
                    // With an empty inviter name the label keeps its previous text.
                    mTvBindingName.setText(data.getInviterName());
                }
                mTvBindingInviteDesc.setVisibility(View.GONE);
            }

        } else {
            mRlInviter.setVisibility(View.GONE);
            mLineWeChat.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindBankCardResult(String bankCardNum) {
        // An empty number shows the placeholder string in the F10D3B color resource; otherwise the
        // number is shown in the grey color resource.
        if(TextUtils.isEmpty(bankCardNum)) {
            //未添加
            mTvBankCard.setText(R.string.yj_user_wait_add);
            mTvBankCard.setTextColor(ContextCompat.getColor(this, R.color.F10D3B));
        } else {
            mTvBankCard.setText(bankCardNum);
            mTvBankCard.setTextColor(ContextCompat.getColor(this, R.color.color_9a9a9a));
        }
    }

    //加载会员信息
    public void loadAccountInfo() {

        // Failures are ignored, so the views keep their layout defaults.
        accountModel.fetchAccountInfo(new AccountInfoUtils.AccountBoL() {
            @Override
            public void onSuccess(AccountBo bo) {
                if (bo != null && bo.getData() != null) {
                    accountBean = bo.getData();
                    showAccountInfo();
                }
            }

            @Override
            public void onFailure(String e, int errorCode) {
            }
        });
    }

    public final void setupDarenClick() {
        // Tapping the row opens the talent recruitment page through ACTLaunch.
        ClicksUtils.setOnclickListener(mRlDaren, 1, v -> ACTLaunch.getInstance().openTalentRecruitment());
    }

    @OnClick({R2.id.account_avatar, R2.id.nick_rl, R2.id.birth_rl, R2.id.gender_rl, R2.id.wechat_rl, R2.id.address_layout,
                R2.id.rl_real_name_auth, R2.id.rl_shop_info, R2.id.rl_member_term, R2.id.rl_inviter,
                R2.id.rl_shop_id, R2.id.rlMyBankCard})
    public void onClick(View v) {
        Intent intent = new Intent();
        int i = v.getId();
        if (i == R.id.account_avatar) {
            // Asks the picker for one image; the chosen paths come back under request code 1.
            intent.setClass(this, PickOrTakeImageActivity.class);
            intent.putExtra("extra_nums", 1);
            intent.putExtra("captureNoStore", 1);
            intent.putExtra("preview", false);
            startActivityForResult(intent, 1);
        } else if (i == R.id.nick_rl) {
            // Editing needs a loaded account; the new nickname comes back under request code 3.
            if(accountBean == null) return;
            ACT_AccountModify.launchForResult(this, accountBean.getNickName(), 3);

        } else if (i == R.id.birth_rl) {
            birthPicker.show();
        } else if (i == R.id.gender_rl) {
            genderPicker.show();
        } else if (i == R.id.wechat_rl) {
            // The card page opens only after the storage permission group is granted; a denial
            // does nothing.
            checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isSuccess) {
                    if (isSuccess) {
                        ACTUserLaunch.getInstance().openWxCard();
                    }
                }
            }, 21, "存储",
                    PermissionConstant.PermissionGroup.storagePermissions);

        } else if (i == R.id.address_layout) {
            ACTLaunch.getInstance().openObletoBuyDefault();
        } else if (i == R.id.rl_real_name_auth) {
            //实名认证
            ACT_RealNameList.start(this);
        } else if (i == R.id.rl_shop_info) {
            //店铺信息
            ACTLaunch.getInstance().openShopEdit();
        } else if (i == R.id.rl_member_term) {
            //点击显示店铺注册时间
            onMemberTermClick();
        } else if (i == R.id.rl_inviter) {
            //邀请注册
            if(recruitState == 1) {
                // Changing the inviter needs both country code and phone from the recruit data;
                // without them only a toast is shown.
                if(!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(simplePhone)){
                    ACT_BindingInviter.launch(activity, countryCode, simplePhone);
                }else {
                    CommonTools.showToastFromResource(activity, R.string.load_data_empty);
                }
            }
        } else if (i == R.id.rl_shop_id) {
            //点击复制店铺ID
            StringUtils.copyTextWithMessage(this, String.valueOf(Authentication.getInstance().getShopId()), getString(R.string.yj_user_vip_id_copy));

        } else if (i == R.id.rlMyBankCard) {
            String url = YJPersonalizedPreference.getInstance().get("key_bank_card_h5", "");
            String bankNo = YJPersonalizedPreference.getInstance().get("key_bank_no_" + BoHelp.getInstance().getConsumerId(), "");
            // Without a cached page URL the user sees a toast while the presenter reloads bank
            // card data, and has to tap again.
            if (TextUtils.isEmpty(url)) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.chat_load_msg_faild);
                settingPresenter.loadBindBankCard();
            } else {
                // Set before launching so onResume reloads the bank card after the web page
                // closes.
                pendingBankRefresh = true;
                String userName = "";
                LoginInfoBo loginInfoBo = Authentication.getInstance().getLoginInfo();
                if (loginInfoBo != null && loginInfoBo.getData() != null) {
                    userName = loginInfoBo.getData().getUserName();
                }
                // holderName is the URL-encoded login user name, empty when there is no login
                // info, and flag is 1 when a bank number is cached, else 0; for user "A B" with no
                // card the query is "holderName=A%20B&flag=0".
                String query = "holderName=" + Uri.encode(userName == null ? "" : userName) + "&flag=" + (TextUtils.isEmpty(bankNo) ? "0" : "1");
                String itemUrl = WebViewUtils.appendQueryParam(url, query);
                ACTLaunch.getInstance().openWebUrl(itemUrl);
            }
        }
    }



    //显示用户信息
    public final void showAccountInfo(){
        // Returns early once the activity is finishing, since the fetch callback can arrive after
        // the user has left.
        if(accountBean == null || isFinishing()) return;
        if (!TextUtils.isEmpty(accountBean.getHeadUrl())) {
            ImageLoaderUtils.setImageCircle(accountBean.getHeadUrl(), mIvAvatar, R.drawable.icon_new2018cirle);
        }
        if (!TextUtils.isEmpty(accountBean.getNickName())) {
            mTvNick.setText(accountBean.getNickName());
        }
        // With memberExpireSwitch 1 the term row is shown with remainDay, or empty text when
        // remainDay is empty.
        if(accountBean.memberExpireSwitch == 1) {
            mTvTerm.setText(TextUtils.isEmpty(accountBean.remainDay) ? "" : accountBean.remainDay);
            mRlMemberTerm.setVisibility(View.VISIBLE);
        } else {
            mRlMemberTerm.setVisibility(View.GONE);
        }

        // Birthday 0 means unset; otherwise both the label and the picker's starting date are set.
        if (accountBean.getBirthday() != 0) {
            mTvBirth.setText(formatDate(accountBean.getBirthday()));
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(accountBean.getBirthday());
            birthPicker.setDate(date);
        }
        if (!TextUtils.isEmpty(accountBean.getSex())) {
            mTvGender.setText(accountBean.getSex());
            // The sex text is looked up in the gender array, and any index other than 0 or 1,
            // including -1 for no match, becomes 1.
            int index = Arrays.asList(getResources().getStringArray(R.array.yj_user_gender)).indexOf(accountBean.getSex());
            index = index == 0 || index == 1 ? index : 1;
            genderPicker.setSelectOptions(index);
        }
        // isExpert -1 hides the row, 1 shows the view-rights text, and any other value shows the
        // become-one text.
        if(-1 == accountBean.getIsExpert()) {
            mRlDaren.setVisibility(View.GONE);
        } else if (1 == accountBean.getIsExpert()) {
            mTvDaren.setText("查看达人权益");
        } else {
            mTvDaren.setText(Cxt.getStr(R.string.yj_user_become_daren));
        }

        if(accountBean.shopInfoSwitch == 1) {
            mRlShopInfo.setVisibility(View.VISIBLE);
        } else {
            mRlShopInfo.setVisibility(View.GONE);
        }
    }

    /**
     * One listener serves every update call and is not told which field changed, so it works from
     * the pending fields.
     */
    public AccountUpdateModel.AccountListener accountListener = new AccountUpdateModel.AccountListener() {
        @Override
        public void onSuccess(BaseYJBo bo) {
            // Shows every pending local value, not just the one that changed. gender, birthday and
            // cropFile are cleared only on failure, so after a gender change a later avatar upload
            // also re-applies the last chosen gender and birthday.
            if (bo.noException()) {
                //成功
                if (!TextUtils.isEmpty(gender)) {
                    if(mTvGender != null) mTvGender.setText(gender);
                }
                if (birthday != 0) {
                    if(mTvBirth != null) mTvBirth.setText(formatDate(birthday));
                }
                if (cropFile != null) {
                    if(mIvAvatar != null) {
                        avatarUri = Uri.fromFile(cropFile);
                        ImageLoaderUtils.setImageCircle(avatarUri.toString(), mIvAvatar, R.drawable.icon_new2018cirle);
                    }
                }
                // Two events are posted: one flagged to refresh the head image and a plain EnentBo
                // for the settings page.
                EventBusBo eventBo = new EventBusBo();
                eventBo.setRefreshHeadImage(true);
                EventBus.getDefault().post(eventBo);
                //设置里的信息
                EventBus.getDefault().post(new EnentBo());

            } else {
                //失败
                CommonTools.showToastMessage(ACT_MemberInfo.this.context, bo.getErrorMessage());
            }
        }

        @Override
        public void onFailure(String errorMsg, int errCode) {
            // The rejected values are dropped so that a later success does not show them.
            gender = null;
            birthday = 0;
            cropFile = null;
            if (!TextUtils.isEmpty(errorMsg)) {
                CommonTools.showToastMessage(ACT_MemberInfo.this.context, errorMsg);
            } else {
                CommonTools.showToastFromResource(ACT_MemberInfo.this.context, R.string.yj_user_operate_error);
            }
        }

        @Override
        public void onMessage(String path) {
            // A non-empty path from the model is loaded straight into the avatar view.
            if (EmptyUtils.isNotEmpty(path)) {
                ImageLoaderUtils.setImageCircle(path, mIvAvatar, R.drawable.icon_new2018cirle);
            }
        }
    };

    /**
     * Formats epoch milliseconds as year.month.day in the default locale, e.g. a birthday on 3 May
     * 1990 becomes "1990.05.03"; a new formatter is made per call.
     */
    public final String formatDate(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return format.format(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results, and results without an intent, are ignored.
        if (resultCode == RESULT_OK && intent != null) {
            switch (requestCode) {
                case 1:
                    //从相册或者相机返回到结果码
                    ArrayList<String> paths = intent.getStringArrayListExtra("data");
                    // The first picked path is cropped to 250x250 with rectangleStyle off, and the
                    // crop result returns under request code 5.
                    if (paths != null && paths.size() > 0) {
                        CropImageActivity.CropBo bo = new CropImageActivity.CropBo(paths.get(0), 250, 250);
                        bo.rectangleStyle = false;
                        CropImageActivity.start(this, bo, 5);
                    } else {
                        //拍完照后返回，有这个bitmap。
                        try {
                            if (intent.getExtras() != null) {
                                // A camera result carrying a bitmap under "data" with singleBitmap
                                // true is uploaded directly without cropping; any exception is
                                // printed and swallowed.
                                if (intent.getBooleanExtra("singleBitmap", false)) {
                                    Bitmap photos = (Bitmap) intent.getExtras().get("data");
                                    updateModel.uploadAvatarBitmap(photos, accountListener);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3:
                    //从昵称返回
                    nickName = intent.getStringExtra("NICK");
                    mTvNick.setText(nickName);
                    accountBean.setNickName(nickName);

                    //设置里的信息
                    EventBus.getDefault().post(new EnentBo());
                    EventBusBo eventBo = new EventBusBo();
                    eventBo.setRefreshHeadImage(true);
                    EventBus.getDefault().post(eventBo);

                    break;
                case 5:
                    //裁剪图片返回
                    try {
                        String path = intent.getStringExtra("RESULT_PATH");
                        if (EmptyUtils.isNotEmpty(path)) {
                            // cropFile is set before the upload so the listener can show the file
                            // when it succeeds.
                            cropFile = new File(path);
                            updateModel.uploadAvatarFile(cropFile, accountListener);
                        }
                    } catch (Exception e) {
                        CommonTools.showToastFromResource(this.context, R.string.yj_user_operate_error);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBindingWechatSuccess() {
        // Once binding succeeds the inviter row and its divider are hidden.
        mRlInviter.setVisibility(View.GONE);
        mLineWeChat.setVisibility(View.GONE);
    }

    public final void onMemberTermClick() {
        if(accountBean == null) return;
        /**
         * userType：注册方式，userType =0 或者 3 走url进行跳转，
         * 其余的走提示文案
         */
        if(accountBean.userType == 0 || accountBean.userType == 3) {
            // jumpType 1 treats jumpPath as a special topic id; any other value opens jumpPath as
            // a web URL.
            if(accountBean.jumpType == 1) {
                ACTLaunch.getInstance().openSpecialTopicById(accountBean.jumpPath);
            } else {
                ACTLaunch.getInstance().openWebUrl(accountBean.jumpPath);
            }
        } else {
            // Only a positive registerTime shows the dialog with the formatted sign-up time;
            // otherwise the click does nothing.
            if(accountBean.registerTime > 0) {
                new YJDialog(context)
                        .setTitleText(getString(R.string.yj_user_your_sign_time))
                        .setContentText(DateUtils.formatDateDotMinute(accountBean.registerTime))
                        .setConfirmText(getString(R.string.know))
                        .showWithStyle(YJDialog.Style.Style3);
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onBackPressed() {
        // A result is set only when the nickname or avatar changed; either extra can still be null
        // on its own.
        if (nickName != null || avatarUri != null) {
            Intent intent = new Intent();
            intent.putExtra("headImg", avatarUri);
            intent.putExtra("nickName", nickName);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload so that one return from the web page triggers only
        // one reload.
        if (pendingBankRefresh) {
            pendingBankRefresh = false;
            settingPresenter.loadBindBankCard();
        }
    }
}
