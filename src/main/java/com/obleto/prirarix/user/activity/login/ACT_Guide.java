/*
 * Shows a titled screen whose only content is one remote image loaded into guide_img; the title
 * bar's back action finishes the activity.
 */
package com.obleto.prirarix.user.activity.login;

import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.image.loader.ImageLoader;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.user.R;

@Route(path = "/yjuser/guide")
public class ACT_Guide extends YJSwipeBackActivity {
   /**
    * Fixed remote address handed to ImageLoader in initView; being a public field, it can be
    * replaced on the instance before initView runs.
    */
   public String imageUrl = "https://static.mall.example/qnUpload/app/paid_guidance.png";

   @Override
   public void initView() {
      new NewTitleView(this, R.string.yj_user_paid_to_guide, new NewTitleView.BackInterface() {
         @Override
         public void onBack() {
            finish();
         }
      });
      ImageView imgGuide = (ImageView) findViewById(R.id.guide_img);
      ImageLoader.getInstance().loadImage(imageUrl, imgGuide);
   }

   @Override
   public int setLayoutId() {
      return R.layout.yj_user_act_guide;
   }
}
