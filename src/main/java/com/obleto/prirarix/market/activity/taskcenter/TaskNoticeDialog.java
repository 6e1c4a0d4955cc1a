/*
 * Shows a dialog whose text is the given content parsed as HTML, with an outlined, rounded submit
 * button that closes the dialog and records a tracking event. A back press cancels the dialog, but
 * a touch outside it does not. show stretches the window to full width with content height before
 * displaying it.
 */
package com.obleto.prirarix.market.activity.taskcenter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.obleto.prirarix.market.R;
import com.obleto.report.behavior.news.YJReportTrack;

public class TaskNoticeDialog extends BaseDialog {

  public TaskNoticeDialog(@NonNull Context context, String content) {
    super(context, R.style.dialog);
    setContentView(R.layout.yj_market_dialog_task_notice);

    View tvSubmit = findViewById(R.id.tv_submit);
    TextView tvDesc = findViewById(R.id.tv_desc);
    // Markup in content is rendered as styled text instead of being shown as literal tags.
    tvDesc.setText(Html.fromHtml(content));
    tvSubmit.setBackground(new ShapeBuilder()
        .stroke(R.color.bg_FA6600, 0.5f)
        .radius(20f)
        .build());
    tvSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        // The event is tracked after dismiss, so it is recorded each time this button closes the
        // dialog.
        YJReportTrack.trackOperation("btn_关闭任务说明");
      }
    });
    setCancelable(true);
    setCanceledOnTouchOutside(false);
  }


  @Override
  public void show() {
    // Width and height are applied before super.show, so the dialog lays out at full width from
    // its first frame.
    if (getWindow() != null) {
      WindowManager.LayoutParams attributes = getWindow().getAttributes();
      attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
      attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
      getWindow().setAttributes(attributes);
    }
    super.show();
  }
}
