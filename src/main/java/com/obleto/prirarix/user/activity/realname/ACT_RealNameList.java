/*
 * Lists the user's saved real-name identities and lets them add another. initView builds the list
 * with an adapter over the realNames list, wires the tips and add buttons, then loads the list;
 * each load replaces the list's contents, redraws it and shows the empty text when nothing is
 * held. A reload follows any item action and any successful return under request code 1005 from
 * the add screens.
 */
package com.obleto.prirarix.user.activity.realname;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.RealNameInfoBo;
import com.obleto.prirarix.personalized.bo.RealNameListBo;
import com.obleto.prirarix.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证列表：已添加的身份信息（设为默认、删除、补传身份证照片），可添加新的实名信息
 */
@Route(path = "/yjuser/realnamelist")
public class ACT_RealNameList extends YJSwipeBackActivity {

   /**
    * Only page 1 is requested, so the list asks for no more than this many identities.
    */
   public static final int PAGE_SIZE = 20;

   public RealNameModel model;
   /**
    * loadRealNames clears and refills this list in place before notifying the adapter built on it.
    */
   public List<RealNameInfoBo> realNames = new ArrayList<>();
   public CommonAdapter<RealNameInfoBo> adapter;
   public TextView emptyView;

   public static void start(Activity activity) {
      activity.startActivity(new Intent(activity, ACT_RealNameList.class));
   }

   @Override
   public int setLayoutId() {
      return R.layout.yj_user_act_real_name_list;
   }

   @Override
   public void initView() {
      new NewTitleView(this, R.string.yj_user_read_name_auth, new NewTitleView.BackInterface() {
         @Override
         public void onBack() {
            finish();
         }
      });
      // The model must exist before loadRealNames runs at the end of initView and before the tips
      // button can be tapped.
      model = new RealNameModel(this);

      RecyclerView recyclerView = findViewById(R.id.rv_real_name_list);
      emptyView = findViewById(R.id.tv_real_name_empty);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      adapter = new CommonAdapter<RealNameInfoBo>(this, R.layout.yj_user_item_real_name, realNames) {
         @Override
         protected void convert(ViewHolder holder, RealNameInfoBo bo, int position) {
            // A new item view wraps the holder on every bind, so no state is kept between binds.
            RealNameItemView itemView = new RealNameItemView(ACT_RealNameList.this, holder);
            // Setting the default or deleting changes the whole list, so it is loaded again.
            itemView.setListener(new RealNameItemView.OnItemClick() {
               @Override
               public void onResult(int type) {
                  loadRealNames();
               }
            });
            itemView.bind(bo, position);
         }
      };
      recyclerView.setAdapter(adapter);

      findViewById(R.id.tv_real_name_tips).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            model.showWarmTips(ACT_RealNameList.this);
         }
      });
      findViewById(R.id.tv_add_real_name).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // fromType 1: added from this list; the edit screens report back under 1005
            if (AppPreference.getInstance().getVersionInfo().getIsNewIdentification()) {
               ACT_OcrRealName.launchForFromType(ACT_RealNameList.this, 1);
            } else {
               ACT_EditRealName.startForResult(ACT_RealNameList.this, 1);
            }
         }
      });
      loadRealNames();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only a successful result under 1005 reloads; a cancelled add leaves the list as it is.
      if (requestCode == 1005 && resultCode == RESULT_OK) {
         loadRealNames();
      }
   }

   public final void loadRealNames() {
      model.loadRealNameList(1, PAGE_SIZE, new RealNameModel.RealNameInterface3() {
         @Override
         public void onSuccess(RealNameListBo bo) {
            // Clearing comes first, so a null response or a null list leaves the screen empty
            // instead of stale.
            realNames.clear();
            if (bo != null && bo.getIdcardList() != null) {
               realNames.addAll(bo.getIdcardList());
            }
            adapter.notifyDataSetChanged();
            // After the redraw the empty text shows exactly when no identity is held.
            emptyView.setVisibility(realNames.isEmpty() ? View.VISIBLE : View.GONE);
         }

         @Override
         public void onFailure(int errorCode, String errorMsg) {
            CommonTools.showGlobalToastMessage(errorMsg);
            // On failure the list keeps its previous rows; the empty text shows only if there were
            // none.
            emptyView.setVisibility(realNames.isEmpty() ? View.VISIBLE : View.GONE);
         }
      });
   }
}
