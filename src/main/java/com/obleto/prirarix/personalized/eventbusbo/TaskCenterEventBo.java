/*
 * Holds one task type code; setTaskType stores any int without checking it against the constants
 * below.
 */
package com.obleto.prirarix.personalized.eventbusbo;

/**
 * @类描述：任务中心发帖 / 二次分享 / 逛关注 / 个人中心修改 任务完成回调
 *
 */
public class TaskCenterEventBo {

	// 发帖
	public static final int TASK_TYPE_PUBLISH = 1;
	// 二次分享
	public static final int TASK_TYPE_SHARE = 2;
	// 逛关注页面
	public static final int TASK_TYPE_LOOK_FOLLOW_PAGE = 3;
	// 个人中心编辑个人资料
	public static final int TASK_TYPE_USER_EDIT = 4;
	// 直播广场任务
	public static final int TASK_TYPE_LIVE_SQUARE = 5;

	/**
	 * Pop-up codes 100 and 101 lie outside the task range 1 to 5, so the two groups never overlap.
	 */
	public static final int TASK_POP_SHARE_WINDOW = 100;
	public static final int TASK_POP_GO_TASK_CENTER = 101;


	private int taskType;

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

}
