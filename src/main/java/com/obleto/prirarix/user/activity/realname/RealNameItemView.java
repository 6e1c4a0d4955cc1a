/*
 * Binds one identity entry (name, ID number, photo-upload state, default flag) to a list row and
 * turns taps on that row into actions. bind() fills the views and caches the entry's fields, and
 * onClick() uses that cache. A tap either asks RealNameModel to make the entry the default or
 * delete it, or opens a screen to add or view the ID photo. Model results reach the host through
 * OnItemClick.onResult, with 1 for set-default and 2 for delete. Entries whose isAdult is FALSE
 * are shown dimmed and cannot be made default.
 */
package com.obleto.prirarix.user.activity.realname;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.RealNameInfoBo;
import com.obleto.prirarix.user.R;

/**
 * 功能描述: 个人真实姓名展示item
 */
public class RealNameItemView implements View.OnClickListener {
   public final View container;
   public TextView nameView;//姓名
   public TextView idNumberView;//身份证号码
   public TextView defaultView;//默认身份
   public TextView deleteView;//删除身份
   public TextView ageRestrictionView;//年龄限制的提示文案

   public TextView uploadStateView;//身份证是否上传

   /**
    * Set by bind and read later by onClick and requestAction, so onClick relies on bind having run
    * first.
    */
   public RealNameInfoBo realNameInfo;
   public String name, cardNo;
   public int authId, position;//操作的身份ID
   public Activity activity;
   public OnItemClick listener;
   /**
    * Created lazily on the first bind and then kept, so one model serves every entry later bound
    * to this row.
    */
   public RealNameModel model;
   /**
    * Read once here; bind derives the dimmed text color from it.
    */
   public final int grayColor;


   public RealNameItemView(Activity activity, ViewHolder holder) {
      this.activity = activity;
      container = holder.getView(R.id.real_name_item_container);
      nameView = holder.getView(R.id.tv_real_name);
      idNumberView = holder.getView(R.id.tv_real_name_id_number);

      defaultView = holder.getView(R.id.tv_default_real_name);
      grayColor = this.activity.getResources().getColor(R.color.text_666666);
      deleteView = holder.getView(R.id.tv_delete_real_name);

      uploadStateView = holder.getView(R.id.tv_real_name_upload_state);

      ageRestrictionView = holder.getView(R.id.tv_real_name_age_restriction);
   }

   /**
    * A null entry returns at once and leaves the views and cached fields from any earlier bind as
    * they were.
    */
   public void bind(RealNameInfoBo bo, int position) {
      if (bo == null) return;
      realNameInfo = bo;
      authId = realNameInfo.getAuthId();
      this.position = position;
      if (model == null) model = new RealNameModel(activity);

      name = realNameInfo.getName();
      nameView.setText(name);
      cardNo = realNameInfo.getCardNo();
      idNumberView.setText(cardNo);

      if (realNameInfo.getHasCardImg() == 1) {//身份证照片已上传
         uploadStateView.setVisibility(View.VISIBLE);
         uploadStateView.setText("身份证照片已上传");
      } else if (realNameInfo.getHasCardImg() == 2) {//身份证照片未上传
         uploadStateView.setVisibility(View.VISIBLE);
         uploadStateView.setText("身份证照片未上传");
      } else {
         uploadStateView.setVisibility(View.GONE);
      }


      // Only an explicit FALSE disables the row; a null isAdult counts as adult. When the row is
      // disabled, 1 is passed in place of isDefault, so the icon is never drawn as selected.
      boolean disable = Boolean.FALSE.equals(realNameInfo.getIsAdult());
      updateSelectIcon(disable ? 1 : realNameInfo.getIsDefault(), disable);
      defaultView.setEnabled(!disable);
      defaultView.setAlpha(1f);
      // Keeps the gray's RGB and replaces its alpha with 0x66 (102 of 255, about 40%); for
      // example, an opaque 0xFF123456 becomes 0x66123456. The view alpha is reset to 1 just above,
      // so the dimming comes only from this color and the icon.
      defaultView.setTextColor(disable ? ((grayColor & 0x00ffffff) | 0x66000000) : grayColor);
      ageRestrictionView.setVisibility(disable ? View.VISIBLE : View.GONE);


      // One object handles all three views and tells them apart by id in onClick.
      defaultView.setOnClickListener(this);
      deleteView.setOnClickListener(this);
      container.setOnClickListener(this);
   }

   /**
    * Only isDefault == 2 picks the selected icon; every other value shows the unselected one.
    */
   public final void updateSelectIcon(int isDefault, boolean disable) {
      Drawable drawable;
      if (isDefault == 2) {
         drawable = activity.getResources().getDrawable(R.drawable.real_name_selected);
      } else {
         drawable = activity.getResources().getDrawable(R.drawable.real_name_noselect);
      }
      if (disable) {
         Drawable previous = drawable;
         // mutate() gives this drawable its own state, so the alpha change does not reach other
         // drawables loaded from the same resource; 102 of 255 is about 40% opacity.
         previous = previous.mutate();
         previous.setAlpha(102);
         GradientDrawable gradientDrawable = new GradientDrawable();
         gradientDrawable.setShape(GradientDrawable.OVAL);
         gradientDrawable.setColor(0x99d9d9d9);
         LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, previous});
         // The backing oval is inset by a twelfth of the icon width on each side; for a 48-pixel
         // icon, round(48/12f) = 4, so the oval spans 40 pixels behind it.
         int round = Math.round(previous.getMinimumWidth() / 12f);
         layerDrawable.setLayerInset(0, round, round, round, round);
         drawable = layerDrawable;
      }
      // setCompoundDrawables draws with the drawable's current bounds, so they must be set here or
      // the icon is not sized.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      defaultView.setCompoundDrawables(drawable, null, null, null);
   }

   public void setListener(OnItemClick listener) {
      this.listener = listener;
   }

   @Override
   public void onClick(View v) {
      int vId = v.getId();
      if (vId == R.id.tv_default_real_name) { //默认
         //非成人禁止修改
         if (Boolean.FALSE.equals(realNameInfo.getIsAdult())) {
            return;
         }
         // An entry that is already the default needs no request, so the tap is only logged.
         if (realNameInfo.getIsDefault() == 2) { //目前已经选中，直接跳过
            YjLog.appInfoLog("RealNameItemView", "onclick(), no request interface data!");
            return;
         }
         requestAction(1, realNameInfo);

      } else if (vId == R.id.tv_delete_real_name) { //删除
         // Deletion is requested only after the user confirms; cancel does nothing.
         new YJDialog(activity).setTitleText(activity.getResources().getString(R.string.yj_user_order_title))
            .setContentText(R.string.yj_user_delete_real_name_tips)
            .setConfirmText(R.string.yj_user_real_name_delete)
            .setCancelText(R.string.yj_user_real_name_cancel)
            .setClickListener(new YJDialog.OnDialagClickListener() {
               @Override
               public void onCancelClick() {
               }

               @Override
               public void onConfirmClick() {
                  requestAction(2, realNameInfo);
               }
            })
            .showWithStyle(YJDialog.Style.Style4);

      } else if (vId == R.id.real_name_item_container) {
         if (realNameInfo == null) {
            return;
         }
         // A missing photo opens an editing screen, either the OCR screen or the older edit screen
         // depending on a flag in the stored version info. An uploaded photo opens the detail
         // screen, and any other hasCardImg value does nothing.
         if (realNameInfo.getHasCardImg() == 2) {//身份证照片未上传，添加身份证照片
            boolean isNewIdentification = AppPreference.getInstance().getVersionInfo().getIsNewIdentification();
            if (isNewIdentification) {
               //跳转到新的编辑界面
               ACT_OcrRealName.launchWithInfo(activity, name, cardNo, 3, realNameInfo.getAuthId());
            } else {
               ACT_EditRealName.startWithDetails(activity, name, cardNo, 3, realNameInfo.getAuthId());
            }

         } else if (realNameInfo.getHasCardImg() == 1) {//跳转到身份证信息详情，查看身份证照片
            ACT_RealNameDetail.start(activity, authId, name, cardNo);
         }
      }
   }

   /**
    * action is 1 for set default and 2 for delete and goes straight to submitAuthAction. On
    * success the same code is reported to the host through listener.onResult.
    */
   public final void requestAction(final int action, RealNameInfoBo item) {
      model.submitAuthAction(action, item.getAuthId(), new RealNameModel.RealNameInterface() {
         @Override
         public void onSuccess(BaseYJBo bo) {
            if (action == 1) {
               listener.onResult(1);
            } else if (action == 2) {
               // Shows the server's message if it has one, else the delete-success string, else
               // empty text when the activity is null.
               CommonTools.showGlobalToastMessage(!TextUtils.isEmpty(bo.getErrorMessage()) ? bo.getErrorMessage() : activity != null ? activity.getString(R.string.delete_sucess) : "");
               listener.onResult(2);
            }
         }

         @Override
         public void onFailure(int errorCode, String errorMsg) {
            // An empty message, which the model sends for transport errors, is replaced by the
            // delete-failed string while the activity exists. This text is shown for failures of
            // either action.
            CommonTools.showGlobalToastMessage(TextUtils.isEmpty(errorMsg) && activity != null ? activity.getString(R.string.delete_failed) : errorMsg);
         }
      });
   }

   public interface OnItemClick {
      void onResult(int type);
   }
}
