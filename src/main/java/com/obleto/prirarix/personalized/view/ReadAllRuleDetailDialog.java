/*
 * A full-screen, cancelable dialog that shows an image, a title and a two-column rule list built
 * from a JSON string, and can save the rule panel as a picture. The constructor runs setup in a
 * fixed order: inflate, size the window, bind views, fill rules, attach clicks. To save, it checks
 * the host activity's storage permission, renders ruleDetailLayout to a bitmap and hands it to
 * ImageUtils along with messageHandler. That handler closes the loading dialog and shows a toast
 * for the result codes it knows. A tap on the rule panel dismisses the dialog.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.utils.BitmapTools;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 看标规则详情页弹窗
 */
public class ReadAllRuleDetailDialog extends BaseDialog {

    public String title;
    public String imageUrl;
    public String rulesJson;
    /**
     * The save flow runs only when this context is a BaseYJActivity. messageHandler also uses it
     * for strings and toasts.
     */
    public Context context;
    /**
     * Created on the first granted save and reused for every later save.
     */
    public LoadingDialog loadingDialog;

    public ReadAllRuleDetailDialog(Context context, String title, String imageUrl, String rulesJson) {
        super(context, R.style.yj_full_dialog);
        this.title = title;
        this.imageUrl = imageUrl;
        this.rulesJson = rulesJson;
        this.context = context;
        GenericViewHolder viewHolder = new GenericViewHolder(context, R.layout.dialog_read_all_rule_detail_layout);
        setContentView(viewHolder.getRootView());
        // getWindow can return null, so the full-size layout is applied only when a window exists.
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // Order matters: fillRules and bindClicks both dereference the view fields that bindViews
        // sets.
        this.bindViews(viewHolder);
        fillRules();
        bindClicks();
        //点击非dialog外部是否关闭dialog
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    public LinearLayout ruleDetailLayout;
    public ImageView imageView;
    public TextView titleView;
    public LinearLayout ruleListLayout;
    public FrameLayout saveImageLayout;

    public void bindViews(GenericViewHolder viewHolder) {
        ruleDetailLayout = (LinearLayout) viewHolder.findRawView(R.id.ll_rule_detail);
        imageView = (ImageView) viewHolder.findRawView(R.id.iv_item_img);
        titleView = (TextView) viewHolder.findRawView(R.id.tv_item_title);
        ruleListLayout = (LinearLayout) viewHolder.findRawView(R.id.ll_rule_list);
        saveImageLayout = (FrameLayout) viewHolder.findRawView(R.id.fl_save_img);
    }

    public final void bindClicks() {
        CommonTools.setClickListener(saveImageLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Saving needs the activity's permission helper, so with any other context type
                // the tap does nothing.
                if (context != null && context instanceof BaseYJActivity) {
                    ((BaseYJActivity) context).checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean superPermission) {
                            // The save goes ahead only if permission is granted; on denial no
                            // loading dialog is shown.
                            if (superPermission) {
                                if (loadingDialog == null) {
                                    loadingDialog = new LoadingDialog(context);
                                }
                                loadingDialog.setMessage(Cxt.getStr(R.string.save_loading));
                                loadingDialog.showTransparent();
                                try {
                                    // The whole rule panel (image, title and rules) is rendered.
                                    // Its loading dialog is normally closed by messageHandler, so
                                    // when rendering or saving throws, it is closed here instead.
                                    Bitmap mBitmap = BitmapTools.viewToBitmap(ruleDetailLayout, true);
                                    ImageUtils.saveImageWithMessage(context, mBitmap, false, messageHandler);
                                } catch (Exception e) {
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            }
                        }
                    }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                }
            }
        });
        // A tap on the rule panel closes the dialog, in addition to the outside touches allowed by
        // setCanceledOnTouchOutside.
        CommonTools.setClickListener(ruleDetailLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
    }

    /**
     * 处理规则展示列表
     */
    public final void fillRules() {
        // Any exception, including malformed JSON, is swallowed, and the rows added before the
        // failure stay on screen.
        try {
            ImageLoaderUtils.loadImg(imageUrl, imageView, R.drawable.placeholde_square);
            // Appending "" turns a null title into the text "null" instead of passing null to
            // setText.
            titleView.setText(title + "");

            // Cleared before the empty check, so any rows already in the container are removed
            // even when the rules string is empty.
            ruleListLayout.removeAllViews();

            if (TextUtils.isEmpty(rulesJson)) {
                return;
            }

            // The string is read as an array of objects in which each key is a rule name and its
            // value the rule text. Every key of every object becomes one row, so
            // [{"a":"x","b":"y"},{"c":"z"}] gives three rows.
            JSONArray jsonArray = new JSONArray(rulesJson);
            int length = jsonArray.length();
            if (length > 0) {
                View itemView;
                for (int index = 0; index < length; index++) {
                    // Each element is re-parsed from its string form, so an element that is not an
                    // object throws and ends the list there.
                    JSONObject jsonObject = new JSONObject(jsonArray.get(index).toString());
                    Iterator<String> keys = jsonObject.keys();

                    while ((keys.hasNext())) {
                        // Inflated with a null parent, so the row's root layout attributes are not
                        // applied and addView gives it the container's default params.
                        itemView = getLayoutInflater().inflate(R.layout.dialog_read_all_rule_list_item_layout, null);
                        TextView ruleLeftView = (TextView) itemView.findViewById(R.id.tv_rule_left);
                        TextView ruleRightView = (TextView) itemView.findViewById(R.id.tv_rule_right);

                        String ruleLeft = keys.next();
                        if (!TextUtils.isEmpty(ruleLeft)) {
                            StringBuilder builder = new StringBuilder();
                            // For example, "ABCDEFGHI" becomes three lines, "ABCD", "EFGH" and
                            // "I", and an eight-character key gets no trailing break.
                            for (int i = 1; i <= ruleLeft.length(); i++) {
                                builder.append(ruleLeft.charAt(i - 1));
                                if (i % 4 == 0 && (i != ruleLeft.length())) {//每四个字符换行,最后一个字符后不换行
                                    builder.append("\n");
                                }
                            }
                            ruleLeftView.setText(builder.toString());
                        } else {
                            ruleLeftView.setText("");
                        }
                        String ruleRight = jsonObject.getString(ruleLeft);
                        // Each semicolon in the rule text starts a new line, so "a;b" shows as two
                        // lines.
                        String replaceAll = (ruleRight + "").replace(";", "\n");
                        ruleRightView.setText(replaceAll);

                        ruleListLayout.addView(itemView);
                    }

                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * Created on the thread that builds the dialog, so results from ImageUtils are handled on that
     * thread's looper. The loading dialog is always closed first. what -1 shows the save-failed
     * text, what 2 shows the success text, and any other code shows nothing.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }

            String title;
            switch (msg.what) {
                case -1:
                    title = context.getString(R.string.save_filed);
                    CommonTools.showToastNow(context, title);
                    break;
                case 2:
                    title = context.getString(R.string.save_success);
                    CommonTools.showToastNow(context, title);
                    break;
            }
        }
    };
}
