/*
 * Builds reward text with a unit chosen by reward type: 1 for 云币, 2 for 元优惠券 and 5 for 元现金. Every
 * other type falls back to a caller-given or stored value.
 */
package com.obleto.prirarix.personalized.task;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;

public class TaskCenterHelper {

    /**
     * For types 1, 2 and 5, the value is passed through trimTrailingZeros and the unit is
     * appended; any other type returns defaultValue unchanged.
     */
    public static String appendRewardUnit(int rewardType, String defaultValue, String value) {
        if (rewardType == 1) {
            return CommonTools.trimTrailingZeros(value) + "云币";
        } else if (rewardType == 2) {
            return CommonTools.trimTrailingZeros(value) + "元优惠券";
        } else if (rewardType == 5) {
            return CommonTools.trimTrailingZeros(value) + "元现金";
        } else {
            return defaultValue;
        }
    }

    /**
     * 奖励单位：云币、元优惠券、元现金，其他类型无单位
     */
    public static String getRewardUnit(int rewardType) {
        // Any type other than 1, 2 or 5 returns an empty string.
        return appendRewardUnit(rewardType, "", "");
    }

    /**
     * Types 1 and 2 use displayRewardMoney as it is, type 5 trims rewardMoney, and every other
     * type uses rewardName.
     */
    public static String getRewardDisplayName(TaskCenterBo task) {
        String rewardName;
        if (task.rewardType == 1) {
            rewardName = task.displayRewardMoney + "云币";
        } else if (task.rewardType == 2) {
            rewardName = task.displayRewardMoney + "元优惠券";
        } else if (task.rewardType == 5) {//现金
            rewardName = CommonTools.trimTrailingZeros(task.rewardMoney) + "元现金";
        } else {
            rewardName = task.rewardName;
        }
        return rewardName;
    }

}
