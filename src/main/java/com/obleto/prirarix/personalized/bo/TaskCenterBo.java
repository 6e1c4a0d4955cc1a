package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Rebate task model with public fields set and read directly. isSaleTask defaults to true, and the
 * flags below default to false.
 */
public class TaskCenterBo implements Serializable {

    public int rewardId;//奖励Id
    public int taskId;//返利任务ID
    public String taskName;//任务名称
    public String taskNotice;//任务注意事项
    public String linkBusiness;//关联业务 ID：代表指向的页面用户可以填下 sessionName、sessionId 、itemId
    public String imgUrl;//任务图片
    public float progressValue;//进度值 百分比
    public String remindMessage;//底部提醒消息
    public String salesTaskMessage;//进度条顶部销售任务消息
    public String sendRewardMessage;//进度条顶部送红包消息
    public int taskStatus;//任务状态
    public long startTime;//任务开始时间
    public long endTime;//任务结束时间
    public String ranking;//排名
    public String monthDate;//奖励的月份时间

    public String residueDay;//差几天获得
    public int taskTarget;//任务目标
    public int taskTargetType;//任务目标类型 1:销售量 2：销售金额

    public int currentSales;//当前销售量、销售金额
    public int currentOrderCount;//当前销售量、销售订单
    public int currentItemCount;//当前商品数量

    public int taskType;//任务类型 1：持续一段时间的多阶梯任务(目前店小二任务暂用此值)
    public int completeType;//完成类型
    public String createTime;//创建时间
    public String createName;//创建人账号
    public int createrId;//创建人ID



    /**
     * rewardMoney is display text, while rewardMoneyDouble below holds the numeric value used for
     * calculation. The two are not kept in sync here.
     */
    public String rewardMoney;//用于返利显示：  "N". 收益占比这里写N%，“M ” 预估收益这里写 M

    public double rewardMoneyDouble; //用于返利计算福袋大小

    public String overdueDays;//任务逾期的天数

    public String displayRewardMoney;//用于店小二页面显示 :“N.每天+M.最多L”

    public boolean  isExpand;//用于页面展开

    public long countDown;//小二页面 倒计时时间

    public String currentSalesStr;

    public int isNewTask=0;

    /**
     * 判断返利任务立即领取 【false 立即领取  true  待寄卖】
     */
    public boolean isCashReward=false;
    public boolean isCalendarExpand = false;//“立即返彩蛋”点击事件，控制彩蛋月历显示


    public int demotion;//是否降级 0：不降级，1：需降级
    public int taskItem;//任务第几项
    public List<CurrentRewardBo.RewardLadderBo> rewardLadderList;//分销奖励阶梯列表
    public String taskTargetUnit;//目标单位
    public int existAddress;//是否存在 0：否，1：是
    public int getStatus;//当前任务是否已领取 0 ：否 1： 是
    public int putStatus;//当前任务是否已提现 0:否 1：是
    public int rewardType;//奖励类型 1：分销现金奖励 2：分销月历奖励
    public int rewardFailure;//奖励是否失效 0：未失效 1：已失效
    public int refundTag;//退款标记
    public String rewardDate;//奖励日期
    public String shippingAddress;//收货地址
    public String recTel;//电话号码
    public String recUserName;//用户名称
    public int modifierId;//修改人ID
    public String modifierName;//修改人账号
    public String modifyTime;//修改时间
    public String rewardName;//返利名称
    public String taskLinkName;//任务链接别名
    public int isHasAddr;//当前任务是否维护过地址
    public int isRevisabilityAddr;//当前任务是否可维护地址
    public String sessionName;//专场名称
    public String activityItemsId;//商品ID
    public int taskLinkType;//任务链接类型 4：专场 5：商品 2：自定义
    public int rewardCondition;//返利条件 0：非分销单返利，1：仅分销单返利
    public String rewardGetContent;//红包内容
    public CurrentRewardBo.RewardCalendar rewardCalendar;//月历返利奖励内容
    public int rewardTarget;//返利目标 0:棒棒元宝 1: 棒棒彩蛋 2：彩蛋月历
    public int showDetail;//是否展示【查看更多】 0:不展示 1：展示
    public String rewardMoneyHint;
    public List<TaskRewardBo> taskRewardBoList;
    public int revisabilityAddress;//是否可以维护地址



    /**
     *是否为 分销任务
     **/
    public boolean isSaleTask =true;
    /**
     * Scroll position and offset of the multi-step list, saved so the view can restore them; both
     * start at 0.
     */
    public int multiTaskAdapterLastPosition=0;//记录多阶梯任务列表 滚动位置
    public int multiTaskAdapterLastOffset=0;//记录多阶梯任务列表 偏移量
    public int sessionId;//专场ID
    public float taskSchedule; //店小二任务进度(0,1)，对应店小二的析构任务进度
    public String saleRewardMoney;
    /**
     * Starts as an empty string rather than null.
     */
    public String taskInstruction = "";//返利任务说明

    public static class TaskRewardBo {
        public String rewardMoneyNew;//新返利方式
        public String imgUrl;// 返利图片地址
        public String rewardName;//返利名称

        public int rewardType;//奖励类型 1：分销现金奖励 2：分销月历奖励
        public double rewardMoney;
    }

    /**
     * Identity is taskId alone: two tasks with the same taskId are equal whatever their other
     * fields hold. The getClass check means a subclass instance never equals a TaskCenterBo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TaskCenterBo taskCenterBo = (TaskCenterBo) o;
        return taskId == taskCenterBo.taskId;
    }

    /**
     * Returns taskId directly, consistent with equals, so equal tasks share a hash in sets and
     * maps.
     */
    @Override
    public int hashCode() {
        return taskId;
    }
}
