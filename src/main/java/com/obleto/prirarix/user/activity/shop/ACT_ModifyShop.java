/*
 * Lets the user edit either the shop name or the shop description, chosen by the modifyType intent
 * extra (1 for the name, 2 for the description, 0 hides both). initView reads the cached shop
 * summary from BoHelp, builds the matching layout, then registers a ShopPresenter. save validates
 * and strips the input, writes it into the summary and asks the presenter to submit it. The
 * presenter reports back through showSuccess, showError or showBusinessError, and on success the
 * edited summary is cached again and the activity finishes with an OK result. Two text watchers
 * cap the length while typing, and onDestroy hands its body, which removes those watchers, to
 * RenderAspect as a closure.
 */
package com.obleto.prirarix.user.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.IMEUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.shop.contract.ShopContract;
import com.obleto.prirarix.user.activity.shop.presenter.ShopPresenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/myshop/modifyshop")
public class ACT_ModifyShop extends YJSwipeBackActivity implements ShopContract.ModifyView, View.OnClickListener {
   /**
    * Static join-point descriptors built once in ajc$preClinit; the catch ones go to
    * TryCatchAspect, and destroyPoint goes into the join point passed with the RenderAspect
    * closure in onDestroy.
    */
   public static JoinPoint.StaticPart destroyCatchPoint;
   public static JoinPoint.StaticPart destroyPoint;
   public static JoinPoint.StaticPart successCatchPoint;
   public NewTitleView titleView;
   public RelativeLayout nameLayout;
   public EditText nameEdit;
   public LinearLayout descLayout;
   public EditText descEdit;
   public TextView descCount;
   public ImageView delImg;
   public ShopPresenter presenter;
   /**
    * Intent extra key for the mode; a missing extra yields 0, which hides both edit areas and adds
    * no save action.
    */
   public static String modifyTypeKey = "modifyType";
   /**
    * 1 edits the name and 2 the description; it is read once in initView and checked by every
    * later step.
    */
   public int modifyType;
   /**
    * Used only to delay showing the soft keyboard after the views are set up.
    */
   public Handler handler = new Handler();
   public ShopNameChangedListener nameListener;
   public ShopDescChangedListener descListener;
   public TextView errorText;
   /**
    * Set to this activity at the start of setupViews and passed to the presenter and keyboard
    * helpers, so setupViews must run before initPresenter.
    */
   public Context context;
   /**
    * Shared with BoHelp: save writes edits into this object, and showSuccess stores it back as the
    * cached summary.
    */
   public ShopSummaryBo shopSummary;

   static {
      // Builds the static join points before any instance can pass them to makeJP.
      ajc$preClinit();
   }

   public static void ajc$preClinit() {
      Factory factory = new Factory("ACT_ModifyShop.java", ACT_ModifyShop.class);
      // Each static part describes one join point, either a catch clause or the onDestroy
      // execution; makeJP later combines it with the live object and exception.
      destroyCatchPoint = factory.makeSJP("exception-handler",
            factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.shop.ACT_ModifyShop",
            "java.lang.Exception", "e"), 208);
      destroyPoint = factory.makeSJP("method-execution",
            factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.user.activity.shop.ACT_ModifyShop", "", "",
            "", "void"), 202);
      successCatchPoint = factory.makeSJP("exception-handler",
            factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.shop.ACT_ModifyShop",
            "java.lang.Exception", "e"), 298);
   }

   @Override
   public void initView() {
      // Order matters: the mode and summary must be known before setupViews, and setupViews sets
      // context before initPresenter passes it on.
      this.modifyType = this.getIntent().getIntExtra(modifyTypeKey, 0);
      this.shopSummary = BoHelp.getInstance().getShopSummaryBo();
      this.setupViews();
      this.initPresenter(1);

   }

   /**
    * Registers the presenter under id (1 from initView) and attaches this activity as its view, so
    * results come back through the show methods.
    */
   public final void initPresenter(int id) {
      this.presenter = (ShopPresenter)this.addPresenter(id, new ShopPresenter(this.context, id));
      this.presenter.putView(id, this);
   }

   public final void setupViews() {
      this.context = this;
      // With no cached summary the activity closes at once and no views are looked up, so the edit
      // fields stay null; the null checks in onPause, finish and onDestroyBody allow for this.
      if (this.shopSummary == null) {
         this.finish();
      } else {
         this.nameLayout = (RelativeLayout)this.findViewById(R.id.modify_shop_name_layout);
         this.descLayout = (LinearLayout)this.findViewById(R.id.modify_shop_desc_layout);
         this.errorText = (TextView)this.findViewById(R.id.des_error_tv);
         this.errorText.setVisibility(View.GONE);
         // Starts with the name title; the mode branches below replace it.
         this.titleView = new NewTitleView(this, R.string.yj_user_modify_name, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
               ACT_ModifyShop.this.finish();
            }
         });
         if (this.modifyType == 1) {
            this.nameLayout.setVisibility(View.VISIBLE);
            this.descLayout.setVisibility(View.GONE);
            this.delImg = (ImageView)this.findViewById(R.id.modify_shop_name_del_img);
            this.nameEdit = (EditText)this.findViewById(R.id.modify_shop_name_edit);
            this.delImg.setOnClickListener(this);
            this.titleView.setTitle(this.getString(R.string.yj_user_modify_name));
            this.nameEdit.setHint(this.getString(R.string.yj_user_modify_shopname_empty_msg));
            String shopName = this.shopSummary.getShopName();
            // The text is set before the watcher is added, so filling in the initial name does not
            // run the length check or hide the error text.
            this.nameEdit.setText(shopName);
            if(StringUtils.isNullOrEmpty(shopName)){
               delImg.setVisibility(View.GONE);
            }else{
               delImg.setVisibility(View.VISIBLE);
            }
            this.nameEdit.setSelection(this.nameEdit.getText().length());
            this.nameListener = new ShopNameChangedListener();
            this.nameEdit.addTextChangedListener(this.nameListener);
         }

         if (this.modifyType == 2) {
            this.nameLayout.setVisibility(View.GONE);
            this.descLayout.setVisibility(View.VISIBLE);
            this.descEdit = (EditText)this.findViewById(R.id.modify_shop_desc_edit);
            this.descCount = (TextView)this.findViewById(R.id.modify_shop_desc_count);
            this.titleView.setTitle(this.getString(R.string.yj_user_modify_desc));
            this.descEdit.setText(this.shopSummary.getShopDesc());
            this.descEdit.setHint(this.getString(R.string.yj_user_modify_shopdesc_empty_msg));
            this.descEdit.setSelection(this.descEdit.getText().length());
            if (StringUtils.isNullOrEmpty(this.shopSummary.getShopDesc())) {
               // An absent or empty description counts as 0 characters; otherwise the counter
               // shows its current length, e.g. a 12-character description gives 12.
               this.descCount.setText(String.format(this.getString(R.string.modify_desc_count_msg), 0));
            } else {
               this.descCount.setText(String.format(this.getString(R.string.modify_desc_count_msg), this.shopSummary.getShopDesc().length()));
            }

            this.descListener = new ShopDescChangedListener();
            this.descEdit.addTextChangedListener(this.descListener);
         }

         // Mode 0 hides both areas and adds no save action; any non-zero mode gets the delayed
         // keyboard and a save button.
         if (this.modifyType == 0) {
            this.nameLayout.setVisibility(View.GONE);
            this.descLayout.setVisibility(View.GONE);
         } else {
            // Waits 300 ms before requesting the keyboard for the visible field.
            this.handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                  if (ACT_ModifyShop.this.modifyType == 1) {
                     IMEUtils.showInput(ACT_ModifyShop.this.nameEdit);
                  }

                  if (ACT_ModifyShop.this.modifyType == 2) {
                     IMEUtils.showInput(ACT_ModifyShop.this.descEdit);
                  }

               }
            }, 300L);
            this.titleView.setRightTextStyle(this.getString(R.string.yj_user_save), R.color.black, 14.0F);
            this.titleView.setActionListener(new NewTitleView.ActionInterface() {
               @Override
               public void onAction(View parent) {
                  ACT_ModifyShop.this.save();
               }
            });
         }
      }

   }

   /**
    * Validates the active field, writes it into shopSummary and submits it; any validation failure
    * shows a toast and returns without sending a request.
    */
   public final void save() {
      // Clears a business error left by an earlier attempt.
      this.errorText.setVisibility(View.GONE);
      if (this.shopSummary != null) {
         String shopName;
         if (this.modifyType == 1) {
            shopName = this.nameEdit.getText().toString().trim();
            // trim plus stripWhitespace removes every space and newline, not just those at the
            // ends: "my  shop" becomes "myshop".
            shopName = this.stripWhitespace(shopName);
            //判空提示
            if (StringUtils.isNullOrEmpty(shopName)) {
               CommonTools.showGlobalToastMessage(this.getString(R.string.yj_user_modify_shopname_empty_msg));
               return;
            }

            // A limit of 20 as measured by StringUtils.getLength, the same as the name watcher's
            // maxLength.
            if (StringUtils.getLength(shopName) > 20) {
               CommonTools.showGlobalToastFromResourceId(R.string.yj_user_myshop_name_lenght_msg);
               return;
            }

            // The summary is changed before the request is sent; showSuccess relies on this to
            // cache the new value.
            this.shopSummary.setShopName(shopName);
         }

         if (this.modifyType == 2) {
            // The shopName variable is reused here to hold the description text.
            shopName = this.descEdit.getText().toString().trim();
            shopName = this.stripWhitespace(shopName);
            //判空提示
            if (StringUtils.isNullOrEmpty(shopName)) {
               CommonTools.showGlobalToastMessage(this.getString(R.string.yj_user_modify_shopdesc_empty_msg));
               return;
            }

            // A limit of 48, the same as the description watcher's maxLength.
            if (StringUtils.getLength(shopName) > 48) {
               CommonTools.showGlobalToastFromResourceId(R.string.yj_user_myshop_desc_lenght_msg);
               return;
            }

            this.shopSummary.setShopDesc(shopName);
         }

         // Runs once validation passes; updateShop picks the presenter call from the mode.
         this.updateShop(this.shopSummary);
      }

   }

   /**
    * Null or empty input returns an empty string; otherwise only literal spaces and newline
    * characters are removed, so tabs and carriage returns remain, e.g. "a b" followed by a newline
    * and "c" gives "abc".
    */
   public final String stripWhitespace(String str) {
      if (StringUtils.isNullOrEmpty(str)) {
         return "";
      } else {
         String temp = str.replaceAll(" ", "");
         temp = temp.replaceAll("\n", "");
         return temp;
      }
   }

   /**
    * Mode 1 sends the name through submitShopModify and mode 2 sends the description through
    * submitShopUpdate; other modes send nothing.
    */
   public final void updateShop(ShopSummaryBo shopSummaryBo) {
      if (this.modifyType == 1) {
         this.presenter.submitShopModify(shopSummaryBo.getShopName());
      } else if (this.modifyType == 2) {
         this.presenter.submitShopUpdate(shopSummaryBo.getShopDesc());
      }

   }

   @Override
   public int setLayoutId() {
      return R.layout.yj_user_act_modifyshop;
   }

   @Override
   public void onClick(View v) {
      // Clearing the name triggers ShopNameChangedListener, which then hides this delete icon.
      if (v.getId() == R.id.modify_shop_name_del_img) {
         this.nameEdit.setText("");
      }

   }

   /**
    * Returns RESULT_OK (-1) with a boolean resultStatus extra, then finishes.
    */
   public final void finishWithResult(boolean success) {
      Intent intent = new Intent();
      intent.putExtra("resultStatus", success);
      this.setResult(-1, intent);
      this.finish();
   }

   @Override
   public void onPause() {
      // Hides the keyboard for whichever field the mode shows; the null checks cover the case
      // where setupViews closed early.
      if (this.modifyType == 1 && this.nameEdit != null) {
         CommonTools.hideKeyboard(this.context, this.nameEdit);
      }

      if (this.modifyType == 2 && this.descEdit != null) {
         CommonTools.hideKeyboard(this.context, this.descEdit);
      }

      super.onPause();
   }

   @Override
   public void finish() {
      // Repeats the keyboard hiding from onPause, so every call to finish also hides it, including
      // the back and success paths.
      if (this.modifyType == 1 && this.nameEdit != null) {
         CommonTools.hideKeyboard(this.context, this.nameEdit);
      }

      if (this.modifyType == 2 && this.descEdit != null) {
         CommonTools.hideKeyboard(this.context, this.descEdit);
      }

      super.finish();
   }

   // The body runs through the render monitoring aspect's around advice
   @Override
   public void onDestroy() {
      // Packs the activity and the join point into the closure state in the order
      // ACT_ModifyShop$AjcClosure1.run reads them (index 0 the activity, index 1 the join point);
      // RenderAspect receives the closure instead of the body running directly.
      JoinPoint point = Factory.makeJP(destroyPoint, this, this);
      RenderAspect aspect = RenderAspect.aspectOf();
      Object[] state = {this, point};
      aspect.aspectOnDestroy(new ACT_ModifyShop$AjcClosure1(state).linkClosureAndJoinPoint(69648));
   }

   /**
    * The destroy work itself: detaches whichever watchers were registered, then calls
    * Activity.onDestroy.
    */
   public static final void onDestroyBody(ACT_ModifyShop shop, JoinPoint point) {
      try {
         if (shop.descEdit != null && shop.descListener != null) {
            shop.descEdit.removeTextChangedListener(shop.descListener);
         }

         if (shop.nameEdit != null && shop.nameListener != null) {
            shop.nameEdit.removeTextChangedListener(shop.nameListener);
         }
      } catch (Exception e) {
         // Reports the failure to TryCatchAspect and prints it, then carries on.
         JoinPoint catchPoint = Factory.makeJP(destroyCatchPoint, shop, null, e);
         TryCatchAspect.aspectOf().handleException(catchPoint);
         e.printStackTrace();
      }
      // This sits outside the try, so Activity.onDestroy runs even if removing a watcher threw;
      // super$onDestroy is needed because a static method cannot call super.
      shop.super$onDestroy();
   }

   @Override
   public void showSuccess(BaseYJBo homeBaseBo) {
      try{
         CommonTools.showGlobalToastFromResourceId(R.string.yj_user_operate_success);
         // Caches the summary that save already modified, so later BoHelp.getShopSummaryBo calls
         // return the edited values.
         BoHelp.getInstance().setShopSummaryBo(this.shopSummary);
         this.finishWithResult(true);
      }catch(Exception e){
         JoinPoint catchPoint = Factory.makeJP(successCatchPoint, this, null, e);
         TryCatchAspect.aspectOf().handleException(catchPoint);
         e.printStackTrace();
         // Any exception on the success path is reported and shown to the user as a network
         // failure toast.
         CommonTools.showGlobalToastFromResourceId(R.string.network_failure);
      }
   }

   @Override
   public void showError(int errorcode, String msg) {
      // Only shows the message; the activity stays open with the user's input intact.
      CommonTools.showGlobalToastMessage(msg);
   }

   @Override
   public void showBusinessError(String msg, String businessMsg) {
      // Shows the general message as a toast and the business detail inline; the text watchers and
      // the next save hide it again.
      CommonTools.showGlobalToastMessage(msg);
      this.errorText.setVisibility(View.VISIBLE);
      this.errorText.setText(businessMsg);
   }

   /**
    * Keeps the name field within maxLength while typing, and shows the delete icon only when the
    * field has text.
    */
   public class ShopNameChangedListener implements TextWatcher {
      public static JoinPoint.StaticPart catchPoint;
      public int selectionStart;
      public int selectionEnd;
      public CharSequence lastText;
      /**
       * Matches the limit of 20 checked in save.
       */
      public int maxLength = 20;

      static {
         // Runs when the class initializes, so catchPoint exists before any afterTextChanged call
         // can fail.
         initJoinPoints();
      }

      public static void initJoinPoints() {
         Factory factory = new Factory("ACT_ModifyShop.java", ShopNameChangedListener.class);
         catchPoint = factory.makeSJP("exception-handler",
               factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.shop.ACT_ModifyShop$ShopNameChangedListener",
               "java.lang.Exception", "e"), 231);
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
         // Any non-empty text shows the delete icon; empty text hides it.
         if (s.length() > 0) {
            ACT_ModifyShop.this.delImg.setVisibility(View.VISIBLE);
         } else {
            ACT_ModifyShop.this.delImg.setVisibility(View.GONE);
         }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         // Remembers the sequence passed in, so afterTextChanged can compare its length to
         // maxLength.
         this.lastText = s;
      }

      @Override
      public void afterTextChanged(Editable s) {
         try {
            errorText.setVisibility(View.GONE);
            // The current cursor or selection bounds decide which characters are removed.
            this.selectionStart = ACT_ModifyShop.this.nameEdit.getSelectionStart();
            this.selectionEnd = ACT_ModifyShop.this.nameEdit.getSelectionEnd();
            // Drop the last typed character once the limit is exceeded
            if (this.lastText.length() > this.maxLength) {
               // Removes the character before the cursor plus any selection, e.g. with 21
               // characters and the cursor at 21 it deletes index 20. A cursor at 0 gives a start
               // of -1, and the resulting exception is caught below.
               s.delete(this.selectionStart - 1, this.selectionEnd);
               ACT_ModifyShop.this.nameEdit.setText(s);
               ACT_ModifyShop.this.nameEdit.setSelection(this.lastText.length());
            }
         } catch (Exception e) {
            // Exceptions are reported to TryCatchAspect and printed, and the field is left as it
            // is.
            JoinPoint point = Factory.makeJP(catchPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
         }

      }
   }

   /**
    * Applies the same length cap as the name watcher with a limit of 48, and also refreshes the
    * character counter after every change.
    */
   public class ShopDescChangedListener implements TextWatcher {
      public static JoinPoint.StaticPart catchPoint;
      public int selectionStart;
      public int selectionEnd;
      public CharSequence lastText;
      public int maxLength = 48;

      static {
         initJoinPoints();
      }

      public static void initJoinPoints() {
         Factory factory = new Factory("ACT_ModifyShop.java", ShopDescChangedListener.class);
         catchPoint = factory.makeSJP("exception-handler",
               factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.shop.ACT_ModifyShop$ShopDescChangedListener",
               "java.lang.Exception", "e"), 184);
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         this.lastText = s;
      }

      @Override
      public void afterTextChanged(Editable s) {
         try {
            errorText.setVisibility(View.GONE);
            this.selectionStart = ACT_ModifyShop.this.descEdit.getSelectionStart();
            this.selectionEnd = ACT_ModifyShop.this.descEdit.getSelectionEnd();
            // Drop the last typed character once the limit is exceeded
            if (this.lastText.length() > this.maxLength) {
               s.delete(this.selectionStart - 1, this.selectionEnd);
               ACT_ModifyShop.this.descEdit.setText(s);
               ACT_ModifyShop.this.descEdit.setSelection(this.lastText.length());
            }

            // Runs whether or not characters were removed, so after every edit the counter shows
            // lastText's length.
            ACT_ModifyShop.this.descCount.setText(String.format(ACT_ModifyShop.this.getString(R.string.modify_desc_count_msg), this.lastText.length()));
         } catch (Exception e) {
            JoinPoint point = Factory.makeJP(catchPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
         }
      }
   }

   /**
    * Lets the static onDestroyBody reach Activity.onDestroy directly; calling onDestroy() itself
    * would go back through the aspect path.
    */
   private void super$onDestroy() {
      super.onDestroy();
   }

}
