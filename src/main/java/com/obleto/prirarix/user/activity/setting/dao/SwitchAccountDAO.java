/*
 * Stores the saved accounts offered for switching, one row per shop, through a BaseYJDAO over
 * SwitchAccountInfoBo. Each row holds a slot index, a currentAccount flag (1 for the active
 * account, 0 otherwise) and an isEmpty flag that this class sets to 1 on every row it writes. At
 * login, saveAccountLoginAt picks or overwrites a slot and marks the new account current.
 * saveCurrentAccount only rewrites and re-marks rows that already exist, while removeAccount,
 * deleteAccounts and updateShopAccountInfo edit rows afterwards. Several methods catch any
 * exception and only log it, and two of them, updateShopAccountInfo and
 * saveCurrentAccountIfMissing, do their work on a cached thread pool.
 */
package com.obleto.prirarix.user.activity.setting.dao;

import android.text.TextUtils;

import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class SwitchAccountDAO extends BaseYJDAO<SwitchAccountInfoBo> {

    private static final String TAG = SwitchAccountDAO.class.getSimpleName();
    /**
     * Holds the lazily created shared instance. getInstance publishes it with compareAndSet, so
     * threads that race all end up with the same object.
     */
    private static final AtomicReference<SwitchAccountDAO> instance = new AtomicReference<>();

    public SwitchAccountDAO() {
        super(SwitchAccountInfoBo.class);
    }

    /**
     * A thread that loses the compareAndSet race discards its new object and returns the stored
     * one on the next loop pass.
     */
    public static SwitchAccountDAO getInstance() {
        while (true) {
            SwitchAccountDAO current = instance.get();
            if (current != null) {
                return current;
            }
            current = new SwitchAccountDAO();
            if (instance.compareAndSet(null, current)) {
                return current;
            }
        }
    }

    /**
     * 当前只能有3个商户账号
     *
     * @param resultBo 微信登录回调结果
     */
    public void saveAccountLogin(WeiXinResultBo resultBo) {
        // Position 0 asks saveAccountLoginAt to choose the slot itself. It reuses the account's
        // own slot, or else takes the first free slot of 1 to 3, or slot 1 when all three are
        // taken.
        saveAccountLoginAt(resultBo, 0);
    }

    /**
     * 当前只能有3个商户账号
     *
     * @param resultBo 微信登录回调结果
     * @param position 位置
     */
    public void saveAccountLoginAt(WeiXinResultBo resultBo, int position) {
        YjLog.appInfoLog(TAG, "saveAccountLoginData, resultBo: " + resultBo + ", index: " + position);
        // These flags record whether slots 1 to 3 are held by rows with a different shopId. They
        // are filled in only when position is 0.
        boolean isExistHasIndexOne = false;
        boolean isExistHasIndexTwo = false;
        boolean isExistHasIndexThree = false;
        // Holds the slot already used by the same shopId. Since 0 also means not found, a row
        // stored at index 0 counts as none.
        int existingIndex = 0;
        try {
            List<SwitchAccountInfoBo> list = queryAllAccounts();
            YjLog.appInfoLog(TAG, "账号列表：" + list);
            SwitchAccountInfoBo daoBo = new SwitchAccountInfoBo();
            if (!CollectionUtils.isEmpty(list)) {
                // Counts the rows with isEmpty 1. Three or more triggers the overwrite below.
                int count = 0;

                //将之前的登录账号的currentAccount设置为0，表示非当前使用账号
                for (int i = 0; i < list.size(); i++) {
                    SwitchAccountInfoBo infoBo = list.get(i);
                    if (infoBo.getIsEmpty() == 1) {
                        count++;
                    }
                    // Every stored row is demoted and written back before the new row is saved. On
                    // success, the row saved at the end of this method is therefore the only one
                    // with currentAccount 1.
                    infoBo.setCurrentAccount(0);
                    YjLog.appInfoLog(TAG, "将账号（shopId = " + infoBo.getShopId() + ", shopName = " + infoBo.getShopName() + "）设为非当前使用账号");
                    insertOrUpdate(infoBo);
                    YjLog.appInfoLog(TAG, "更新数据库成功");

                    if (position == 0) {
                        int index = infoBo.getIndex();
                        int isEmpty = infoBo.getIsEmpty();
                        // shopId is an int on the row but a String on the result, so the two are
                        // compared as text: 12 matches "12" but not "012".
                        if (String.valueOf(infoBo.getShopId()).equals(resultBo.getShopId())) {
                            existingIndex = index;
                        } else if (index == 1 && isEmpty == 1) {
                            isExistHasIndexOne = true;
                        } else if (index == 2 && isEmpty == 1) {
                            isExistHasIndexTwo = true;
                        } else if (index == 3 && isEmpty == 1) {
                            isExistHasIndexThree = true;
                        }
                    }
                }

                // With three or more saved accounts and a shopId not among them, the row in the slot
                // the new account takes is deleted. Whether contains matches depends on
                // SwitchAccountInfoBo.equals with only shopId set.
                if (count >= 3) {
                    SwitchAccountInfoBo infoBo = new SwitchAccountInfoBo();
                    infoBo.setShopId(Integer.parseInt(resultBo.getShopId()));
                    //只能存3个商户，且可以覆盖之前保存的商户
                    if (!list.contains(infoBo)) {
                        // Example: at position 0 the row in slot 1 is deleted, which is the same
                        // slot the choice below falls back to when slots 1, 2 and 3 are all
                        // flagged. At position 3 the slot 3 row is deleted instead.
                        int replaceIndex = position == 0 ? 1 : position;
                        for (SwitchAccountInfoBo account : list) {
                            if (account.getIndex() == replaceIndex) {
                                delete(account);
                            }
                        }
                    }
                }
            }

            // Integer.parseInt throws on a null or non-numeric shopId. The catch then ends the
            // method with the listed rows already demoted and no new row saved.
            daoBo.setShopId(Integer.parseInt(resultBo.getShopId()));
            daoBo.setCountryCode(resultBo.getCountryCode());
            daoBo.setSimplePhone(resultBo.getSimplePhone());
            daoBo.setIsAppUser(resultBo.getIsAppUser());
            daoBo.setDid(resultBo.getDid());
            daoBo.setMaskPhone(resultBo.getMaskPhone());
            daoBo.setShopName(resultBo.getShopName());
            daoBo.setShopLogo(resultBo.getShopLogo());
            daoBo.setMobile(resultBo.getMobile());
            daoBo.setUserId(resultBo.getUserId());
            daoBo.setConsumerId(resultBo.getConsumerId());
            daoBo.setRegisterTime(resultBo.getRegisterTime());
            daoBo.setRecruitChannel(resultBo.getRecruitChannel());
            daoBo.setUserName(resultBo.getUserName());
            daoBo.setTicket(resultBo.getTicket());
            // userAccount is copied only when it is non-empty; otherwise the new object keeps the
            // value it starts with.
            if (!TextUtils.isEmpty(resultBo.getUserAccount())) {
                daoBo.setUserAccount(resultBo.getUserAccount());
            }

            //设置当前使用的商户账号
            daoBo.setCurrentAccount(1);
            YjLog.appInfoLog(TAG, "将账号（shopId = " + daoBo.getShopId() + ", shopName = " + daoBo.getShopName() + "）设为当前使用账号");
            daoBo.setIsEmpty(1);
            // Examples: slots 1 and 2 saved gives 3; only slot 1 saved gives 2; slot 1 free, or
            // all three saved, gives 1. An already saved account keeps its slot.
            if (position == 0) {
                if (existingIndex != 0) {
                    daoBo.setIndex(existingIndex);
                } else if (isExistHasIndexOne && !isExistHasIndexTwo) {
                    daoBo.setIndex(2);
                } else if (isExistHasIndexOne && !isExistHasIndexThree) {
                    daoBo.setIndex(3);
                } else {
                    daoBo.setIndex(1);
                }
            } else {
                // A non-zero position becomes the slot directly, and the occupancy flags are not
                // consulted.
                daoBo.setIndex(position);
            }
            YjLog.appInfoLog(TAG, "daoBo: " + daoBo);
            insertOrUpdate(daoBo);
            YjLog.appInfoLog(TAG, "更新数据库成功");
        } catch (Exception e) {
            // Any exception is only logged through YjLog, and the method returns normally either
            // way.
            YjLog.appInfoLog(TAG, e.getMessage());
        }
    }

    /**
     * 切换账号列表删除一个账号
     *
     * @param data  列表数据
     * @param index 账号位置
     */
    public boolean removeAccount(List<SwitchAccountInfoBo> data, int index) {
        boolean isSuccess = false;
        try {
            if (!CollectionUtils.isEmpty(data)) {
                int effectNum = 0;
                int position = 0;
                // Every row whose index matches is deleted, but position and effectNum keep only
                // the last match, so at most one element leaves data.
                for (int i = 0; i < data.size(); i++) {
                    SwitchAccountInfoBo infoBo = data.get(i);
                    if (infoBo.getIndex() == index) {
                        effectNum = SwitchAccountDAO.getInstance().delete(infoBo);
                        position = i;
                    }
                }
                // Example: with data holding slots 1, 2 and 3, index 2 deletes the element at i =
                // 1, removes it from data and returns true. An index found nowhere leaves
                // effectNum at 0 and returns false.
                if (effectNum == 1) {
                    data.remove(position);
                    isSuccess = true;
                }
            }
        } catch (Exception e) {
            YjLog.appInfoLog(TAG, e.getMessage());
        }
        return isSuccess;
    }

    /**
     * 删除多个账号
     *
     * @param data 账号信息集合
     * @throws SQLException 删除异常
     */
    public void deleteAccounts(List<SwitchAccountInfoBo> data) throws SQLException {
        // Unlike the other methods here, a SQLException reaches the caller instead of being
        // logged.
        getEntityDao().delete(data);
    }

    /**
     * 将该用户多个商户账号数据更新
     *
     * @param summaryBo 商户信息
     */
    public void updateShopAccountInfo(final ShopSummaryBo summaryBo) {
        // Returns at once, because the read and the writes run later on the cached pool. A caller
        // that reads rows right afterwards may not see the update yet.
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<SwitchAccountInfoBo> list = queryAllAccounts();
                    // A null summaryBo or an empty table leaves every row untouched.
                    if (!CollectionUtils.isEmpty(list) && null != summaryBo) {
                        int shopId = summaryBo.getShopId();
                        SwitchAccountInfoBo boTemp = new SwitchAccountInfoBo();
                        boTemp.setShopId(shopId);
                        //在账号列表中匹配成功
                        if (list.contains(boTemp)) {
                            for (SwitchAccountInfoBo account : list) {
                                if (account.getShopId() == shopId) {
                                    // Only userId, shopName and shopLogo are refreshed; the slot,
                                    // currentAccount and login details stay as stored.
                                    account.setUserId(summaryBo.getUserId());
                                    account.setShopName(summaryBo.getShopName());
                                    account.setShopLogo(summaryBo.getShopLogo());
                                    YjLog.appInfoLog(TAG, "saveAccountShopData, name:" + summaryBo.getShopName() + "  userId:" + summaryBo.getUserId() + "  shopLogo:" + summaryBo.getShopLogo());
                                    insertOrUpdate(account);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    YjLog.appInfoLog(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * 查询所有终端登录的账号信息
     */
    public List<SwitchAccountInfoBo> queryAllAccounts() {
        List<SwitchAccountInfoBo> list = null;
        try {
            // If any exception occurs, the list stays null, so callers must handle null as well as
            // empty.
            list = getEntityDao().queryForAll();
        } catch (Exception e) {
            YjLog.appInfoLog(TAG, e.getMessage());
        }
        return list;
    }

    /**
     * 保存当前登录的账号信息
     */
    public void saveCurrentAccount(WeiXinResultBo resultBo) {
        try {
            // A null or non-numeric shopId throws here, before any row is touched.
            int shopId = Integer.parseInt(resultBo.getShopId());
            SwitchAccountInfoBo daoBo = new SwitchAccountInfoBo();
            daoBo.setShopId(shopId);
            daoBo.setCountryCode(resultBo.getCountryCode());
            daoBo.setSimplePhone(resultBo.getSimplePhone());
            daoBo.setIsAppUser(resultBo.getIsAppUser());
            daoBo.setDid(resultBo.getDid());
            daoBo.setMaskPhone(resultBo.getMaskPhone());
            daoBo.setMobile(resultBo.getMobile());
            daoBo.setConsumerId(resultBo.getConsumerId());
            daoBo.setRegisterTime(resultBo.getRegisterTime());
            daoBo.setRecruitChannel(resultBo.getRecruitChannel());
            daoBo.setShopName(resultBo.getShopName());
            daoBo.setShopLogo(resultBo.getShopLogo());
            daoBo.setUserName(resultBo.getUserName());
            daoBo.setTicket(resultBo.getTicket());
            if (!TextUtils.isEmpty(resultBo.getUserAccount())) {
                daoBo.setUserAccount(resultBo.getUserAccount());
            }
            daoBo.setCurrentAccount(1);//设置为当前用户
            daoBo.setIsEmpty(1);
            // Only existing rows are written. The row with the matching shopId is written as daoBo
            // with that row's index, and every other row is set to 0. If the shopId is absent or
            // the table is empty, no current row is saved at all.
            List<SwitchAccountInfoBo> list = queryAllAccounts();
            if (!CollectionUtils.isEmpty(list)) {
                for (SwitchAccountInfoBo infoBo : list) {
                    if (shopId == infoBo.getShopId()) {
                        daoBo.setIndex(infoBo.getIndex());
                        insertOrUpdate(daoBo);
                    } else {
                        infoBo.setCurrentAccount(0);
                        insertOrUpdate(infoBo);
                    }
                }
            }
        } catch (Exception e) {
            YjLog.appInfoLog(TAG, e.getMessage());
        }
    }

    /**
     * app登录，如果多个终端登录的账号数据为空的话，将app账号数据记录进去
     */
    public void saveCurrentAccountIfMissing() {
        // Runs in the background through ThreadUtils, so the method returns before anything is
        // saved.
        ThreadUtils.executeByCached(new Task.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                // A row is added only for a seller whose account table is empty.
                if (Authentication.getInstance().isSeller()) {
                    List<SwitchAccountInfoBo> mAccountList = queryAllAccounts();
                    if (CollectionUtils.isEmpty(mAccountList)) {
                        String ticket = YJPersonalizedPreference.getInstance().getTicket();
                        WeiXinResultBo weiXinResultBo = YJPersonalizedPreference.getInstance().getWeiXinResult();
                        // The ticket from preferences is copied onto the stored login result
                        // before saving.
                        weiXinResultBo.setTicket(ticket);
                        // With an empty table and position 0, no slot is flagged, so this first
                        // row lands in slot 1.
                        saveAccountLogin(weiXinResultBo);
                    }
                }
                return null;
            }
        });
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        // Returns the helper held by the BoHelp singleton; the superclass declares this method and
        // relies on the override to supply it.
        return BoHelp.getInstance().getDbHelper();
    }

}
