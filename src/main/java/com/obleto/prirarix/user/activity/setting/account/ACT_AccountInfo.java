/*
 * Shows and edits the signed-in user's account profile: avatar, nickname, birthday, gender and
 * area, plus a WeChat-card row or an address row depending on account type. Profile data comes
 * from a serialized AccountBo passed under the "USER" extra, or else from AccountModel, and
 * updateViews copies it into the bound views. Each edit first stores a pending value in a field
 * (birthday, gender, area, avatarFile) and then sends it through AccountUpdateModel. The shared
 * accountListener shows the pending values once the server reply reports no exception, then posts
 * refresh events on EventBus. Avatar changes chain screens by request code: pick image (1), crop
 * (5), then upload; nickname edits return under request code 3.
 */
package com.obleto.prirarix.user.activity.setting.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.pickerview.OptionsPickerView;
import com.prirarix.yunjicore.pickerview.TimePickerView;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.album.CropImageActivity;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EnentBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.utils.AccountInfoUtils;
import com.obleto.prirarix.personalized.view.CircleImageView;
import com.obleto.prirarix.personalized.view.addrselect.AddressSelect;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.realname.ACT_RealNameList;
import com.obleto.prirarix.user.activity.setting.account.model.AccountModel;
import com.obleto.prirarix.user.activity.setting.account.model.AccountUpdateModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path so other modules can open it by path string; the
 * annotated view fields below are filled by ACT_AccountInfo_ViewBinding.
 */
@Route(path = "/yjuser/account")
public class ACT_AccountInfo extends YJSwipeBackActivity {

    @BindView(R2.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R2.id.tv_nick)
    TextView mTvNick;
    @BindView(R2.id.tv_birth)
    TextView mTvBirth;
    @BindView(R2.id.tv_gender)
    TextView mTvGender;
    @BindView(R2.id.tv_area)
    TextView mTvArea;
    @BindView(R2.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R2.id.iv_wechat_qr)
    ImageView mIvWechatQr;
    @BindView(R2.id.address_layout)
    RelativeLayout mAddressLayout;
    @BindView(R2.id.wechat_rl)
    RelativeLayout mWechatLayout;
    @BindView(R2.id.rl_real_name_auth)
    RelativeLayout mRlRealNameAuth;

    private NewTitleView titleView;

    private TimePickerView birthPicker;
    private OptionsPickerView genderPicker;
    private AddressSelect addressSelect;

    /**
     * Pending birthday in epoch milliseconds; 0 means none chosen, and both accountListener and
     * updateViews treat 0 as unset.
     */
    private long birthday = 0;
    /**
     * Pending area text shown after a successful update, space-separated, e.g. "P C T", or "C T"
     * when the province is dropped.
     */
    private String area;
    private String gender;
    private String nickName;
    /**
     * Cropped image awaiting upload; avatarUri is derived from it only after the upload succeeds
     * and is handed back to the caller in onBackPressed.
     */
    private File avatarFile;
    private Uri avatarUri;
    private AccountUpdateModel updateModel;
    private AccountModel accountModel;
    private AccountBo.AccountBean accountBean;

    /**
     * One callback serves every update request (birthday, gender, area, avatar), so onSuccess
     * refreshes every pending field that is set, not only the one from the request that replied.
     */
    AccountUpdateModel.AccountListener accountListener = new AccountUpdateModel.AccountListener() {
        @Override
        public void onSuccess(BaseYJBo baseYJBo) {
            // A delivered response can still carry a server error; in that case only its message
            // is shown and the views stay unchanged.
            if (baseYJBo.noException()) {
                // View null checks cover replies that arrive after unbind has cleared the bound
                // fields.
                if (!TextUtils.isEmpty(area) && mTvArea != null) {
                    mTvArea.setText(area);
                }
                if (!TextUtils.isEmpty(gender) && mTvGender != null) {
                    mTvGender.setText(gender);
                }

                if (birthday != 0 && mTvBirth != null) {
                    mTvBirth.setText(formatDate(birthday));
                }

                if (avatarFile != null && mIvAvatar != null) {
                    avatarUri = Uri.fromFile(avatarFile);
                    mIvAvatar.setImageURI(avatarUri);
                }

                // Two events go out: one flagged to refresh the head image in other screens, and a
                // bare EnentBo for its own subscribers.
                EventBusBo eventBusBo = new EventBusBo();
                eventBusBo.setRefreshHeadImage(true);
                EventBus.getDefault().post(eventBusBo);
                EventBus.getDefault().post(new EnentBo());
            } else {
                CommonTools.showToastMessage(context, baseYJBo.getErrorMessage());
            }
        }

        @Override
        public void onFailure(String s, int i) {
            // Clears the pending values so a later successful reply from another request does not
            // display this failed edit.
            area = null;
            gender = null;
            birthday = 0;
            avatarFile = null;
            CommonTools.showToastFromResource(context, R.string.yj_user_operate_error);
        }

        @Override
        public void onMessage(String s) {

        }
    };

    @Override
    public String getPageId() {
        return "page-10041";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_accountpage;
    }

    @Override
    public void initView() {
        titleView = new NewTitleView(this, R.string.yj_user_account_page, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        // Sellers get the WeChat card row, and VIP accounts that are not sellers get the address
        // row; the else-if makes the two exclusive.
        if (Authentication.getInstance().isSeller()) {
            // 微信名片
            mWechatLayout.setVisibility(View.VISIBLE);

            ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
            // When the cached shop summary has a QR code, the QR icon replaces the text label.
            if (shopSummaryBo != null && !TextUtils.isEmpty(shopSummaryBo.getWxQRcode())) {
                mTvWechat.setVisibility(View.GONE);
                mIvWechatQr.setVisibility(View.VISIBLE);
            }
        } else if(Authentication.getInstance().isVip())  {

            mAddressLayout.setVisibility(View.VISIBLE);
        }


        //日期初始化
        Calendar startDate = Calendar.getInstance();
        // Birthday range runs from 1 Jan 1900 (month 0 is January) to the current moment, so
        // future dates cannot be picked.
        startDate.set(1900, 0, 1, 0, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());

        birthPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                // Stored before the request so accountListener can display it on success.
                birthday = date.getTime();
                updateModel.updateAccountByName(String.valueOf(birthday), accountListener);

            }
        }).setRangeDate(startDate, endDate).build();

        //选择性别
        final List<String> genders = Arrays.asList(getResources().getStringArray(R.array.yj_user_gender));
        genderPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                // Only the first two entries of the gender array are accepted; index 0 is sent as
                // type 2 and index 1 as type 1.
                if(i == 0 || i== 1) {
                    gender = genders.get(i);
                    updateModel.updateAccountType(i == 0 ? 2 : 1, accountListener);
                }

            }
        }).setContentTextSize(20).build();
        genderPicker.setPicker(genders);

        //选择地址
        addressSelect = new AddressSelect(this);
        addressSelect.setOnAddressSelectedListener(new AddressSelect.AddreSelectedL() {
            @Override
            public void onComplete(String addressStr) {
                if(EmptyUtils.isEmpty(addressStr)){
                    return;
                }
                area = addressStr;
                // Expects exactly three space-separated parts (province, city, town); with any
                // other count, area keeps the raw text but no request is sent.
                String[] arr = area.split(" ");
                if (arr.length != 3) {
                    return;
                }
                String province = arr[0];
                String city = arr[1];
                String town = arr[2];
                // An empty province, or one equal to the city, is sent as ""; e.g. "X X Y" sends
                // province "" and sets area to "X Y".
                if (TextUtils.isEmpty(province)||province.equals(city)) {
                    province = "";
                    area = city + " " + town;
                }

                updateModel.updateArea(province, city, town, accountListener);
            }
        });
        // Runs last so the pickers already exist when updateViews calls setDate and
        // setSelectOptions on them.
        initModels();
    }

    private void initModels() {
        // updateModel is rebuilt on each call, while an existing accountModel is reused.
        updateModel = new AccountUpdateModel(this);
        if(accountModel == null) {
            accountModel = new AccountModel(this);
        }
        //从其他界面过来 优先使用之前的界面上的数据 如果没有则刷新
        if (getIntent().hasExtra("USER")) {
            // An extra that is present but holds null falls back to a network load.
            AccountBo ao = (AccountBo) getIntent().getSerializableExtra("USER");
            if (ao != null) {
                accountBean = ao.getData();
                updateViews();
            } else {
                loadAccountInfo();
            }
        } else {
            loadAccountInfo();
        }
    }


    private void updateViews() {
        // Skips when no data is loaded yet or the activity is closing, since loadAccountInfo can
        // complete late.
        if (accountBean == null || isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(accountBean.getHeadUrl()))
            ImageLoaderUtils.setImageDefault(accountBean.getHeadUrl(), mIvAvatar, R.drawable.icon_new2018head);

        if (!TextUtils.isEmpty(accountBean.getNickName()))
            mTvNick.setText(accountBean.getNickName());

        // Also moves the picker to the stored date so it opens there.
        if (accountBean.getBirthday() != 0) {
            mTvBirth.setText(formatDate(accountBean.getBirthday()));
            Calendar curDate = Calendar.getInstance();
            curDate.setTimeInMillis(accountBean.getBirthday());
            birthPicker.setDate(curDate);
        }

        if (!TextUtils.isEmpty(accountBean.getSex())) {
            mTvGender.setText(accountBean.getSex());
            List<String> genders = Arrays.asList(getResources().getStringArray(R.array.yj_user_gender));
            int index = genders.indexOf(accountBean.getSex());
            // A sex value that is missing from the array (indexOf -1) or beyond its first two
            // entries preselects index 1.
            index = index == 0 || index == 1 ? index : 1;
            genderPicker.setSelectOptions(index);
        }

        //拼接地址
        if (!TextUtils.isEmpty(accountBean.getCity()))
            mTvArea.setText((!TextUtils.isEmpty(accountBean.getProvince()) ? accountBean.getProvince() + "-" : "")
                    + (!TextUtils.isEmpty(accountBean.getCity()) ? accountBean.getCity() : "")
                    + (!TextUtils.isEmpty(accountBean.getArea()) ? "-" + accountBean.getArea() : ""));
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone, e.g. 0 gives
     * 1970-01-01 in UTC.
     */
    private String formatDate(long date) {
        Date curDate = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(curDate);
    }
    /**
     * Failures are ignored, so the views keep whatever they showed before the call.
     */
    public void loadAccountInfo() {
        accountModel.fetchAccountInfo(new AccountInfoUtils.AccountBoL() {
            @Override
            public void onSuccess(AccountBo account) {
                if (account != null && account.getData() != null) {
                    accountBean = account.getData();
                    updateViews();
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
            }
        });
    }

    /**
     * Single handler for all rows; the ViewBinding class wires each listed id to it through
     * debounced listeners.
     */
    @OnClick({R2.id.iv_avatar, R2.id.account_avatar, R2.id.nick_rl, R2.id.birth_rl, R2.id.gender_rl,R2.id.area_rl,
            R2.id.wechat_rl,R2.id.address_layout,R2.id.rl_real_name_auth})
    public void onClick(View v) {
        // Created here and captured by the permission callback in the avatar branch.
        Intent intent = new Intent();
        if(v.getId() == R.id.iv_avatar || v.getId() == R.id.account_avatar) {
            // The picker opens only after storage permission is granted; request code 1 routes its
            // result to onActivityResult.
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission(boolean isAllGranted) {
                    //获取到读写权限之后才让修改
                    if (isAllGranted) {
                        intent.setClass(ACT_AccountInfo.this, PickOrTakeImageActivity.class);
                        intent.putExtra("extra_nums", 1);
                        intent.putExtra("preview", false);
                        startActivityForResult(intent, 1);
                    }
                }
            }, 21, "\u5b58\u50a8",PermissionConstant.PermissionGroup.storagePermissions);
        } else if(v.getId() == R.id.nick_rl) {
            // Nickname editing needs loaded data to pass the current name; the result comes back
            // under request code 3.
            if (accountBean == null)return;
            ACT_AccountModify.launchForResult(this, accountBean.getNickName(), 3);
        } else if(v.getId() == R.id.birth_rl) {
            birthPicker.show();
        } else if(v.getId() == R.id.gender_rl) {
            genderPicker.show();
        } else if(v.getId() == R.id.area_rl) {
            addressSelect.show();
        } else if(v.getId() == R.id.wechat_rl) {
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission(boolean isAllGranted) {
                    if (isAllGranted) {
                        ACTUserLaunch.getInstance().openWxCard();
                    }
                }
            }, 21, "\u5b58\u50a8",PermissionConstant.PermissionGroup.storagePermissions);
        }else if (v.getId() == R.id.address_layout) {
            if (!TextUtils.isEmpty(Authentication.getInstance().getShopId() + ""))
                ACTLaunch.getInstance().goAddressManage();
        } else if (v.getId() == R.id.rl_real_name_auth) {
            ACT_RealNameList.start(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for all three request codes.
        if(resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                ArrayList<String> path = data.getStringArrayListExtra("data");
                if (path != null && path.size() > 0) {
                    // Sends the first picked image to a 250x250 crop with non-rectangular style;
                    // its result returns under code 5.
                    CropImageActivity.CropBo cropBo = new CropImageActivity.CropBo(path.get(0), 250, 250);
                    cropBo.rectangleStyle = false;
                    CropImageActivity.start(ACT_AccountInfo.this, cropBo, 5);
                }
            } else if(requestCode == 3) {
                // Kept in nickName as well so onBackPressed reports the change to the caller.
                nickName = data.getStringExtra("NICK");
                mTvNick.setText(nickName);
                accountBean.setNickName(nickName);
                EventBusBo eventBusBo = new EventBusBo();
                eventBusBo.setRefreshHeadImage(true);
                EventBus.getDefault().post(eventBusBo);
            } else if(requestCode == 5) {
                try {
                    // The upload reports to accountListener, which shows the new avatar only after
                    // success.
                    String avatarPath = data.getStringExtra("RESULT_PATH");
                    if (EmptyUtils.isNotEmpty(avatarPath)) {
                        avatarFile = new File(avatarPath);
                        updateModel.uploadAvatarFile(avatarFile, accountListener);
                    }
                } catch (Exception e) {
                    CommonTools.showToastFromResource(context, R.string.yj_user_operate_error);

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A result is returned only when the nickname or avatar changed; -1 is the value of
        // RESULT_OK.
        if (nickName != null || avatarUri != null) {
            Intent intent = new Intent();
                intent.putExtra("headImg", avatarUri);
                intent.putExtra("nickName", nickName);
            setResult(-1, intent);
        }
        super.onBackPressed();
    }


}
