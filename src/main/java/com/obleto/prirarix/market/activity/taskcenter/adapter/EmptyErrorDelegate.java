/*
 * Item delegate that renders the task center's placeholder row for entries whose taskType is 0. It
 * first lets the adapter bind the shared header. It then shows the entry's taskName as the tip,
 * or, when that name is empty, a network error message carrying the code last passed to
 * setErrorCode.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;

/**
 * 空白态
 */
public class EmptyErrorDelegate implements ItemViewDelegate<TaskCenterBo> {

  public TaskCenterAdapter adapter;
  /**
   * Stays 0 until setErrorCode is called, and is read only when the item has no taskName.
   */
  public int errorCode;

  public EmptyErrorDelegate(TaskCenterAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.yj_market_item_task_empty;
  }

  @Override
  public boolean isForViewType(TaskCenterBo item, int position) {
    return item.taskType == 0;
  }

  @Override
  public void convert(ViewHolder holder, TaskCenterBo bo, int position) {
    // The header is bound through the adapter before the tip text is set.
    adapter.bindHeader(holder, bo);
    ((TextView) holder.getView(R.id.tv_empty_tip)).setText(TextUtils.isEmpty(bo.taskName) ? Cxt.getStr(R.string.network_error_with_code, errorCode) : bo.taskName);

  }


  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }
}
