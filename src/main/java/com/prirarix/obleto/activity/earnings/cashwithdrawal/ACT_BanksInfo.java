/*
 * A screen that shows the banks from EarningsModel.getBanksList as a list of icons and returns the
 * chosen one to the caller. The caller starts it with launch and a request code. A row click puts
 * that row's HistoryCardNumBo into the "bankInfo" extra, sets RESULT_OK and finishes. The
 * navigation back action finishes without setting a result, so the caller receives Android's
 * default RESULT_CANCELED.
 */
package com.prirarix.obleto.activity.earnings.cashwithdrawal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.earnings.EarningsModel;
import com.prirarix.obleto.bo.HistoryCardNumBo;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.view.PublicNavigationView;

import java.util.List;

public class ACT_BanksInfo extends ACT_Base{
    private ListView banksLv;
    private Context context;
    private List<HistoryCardNumBo> bankNames;

    public static void launch(Activity activity,int requestCode) {
        Intent intent = new Intent(activity, ACT_BanksInfo.class);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before init, because getData and the adapter's rows both use context.
        this.context = this;
        setContentView(R.layout.act_banksinfo);
        init();
        new PublicNavigationView(this, R.string.select_bankname, new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    private void init() {
         banksLv = (ListView) findViewById(R.id.banksinfo_lv);
        // bankNames must be filled before the adapter is built. A null list would make getCount
        // throw.
        getData();
        banksLv.setAdapter(new BanksAdapter(bankNames));
        banksLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter wraps this same list and uses positions as ids, so position indexes
                // bankNames directly. Row 0 returns the first entry built by getBanksList.
                HistoryCardNumBo HistoryCardNumBo = bankNames.get(position);
                Intent intent = new Intent();
                // putExtra accepts the object only because HistoryCardNumBo is Serializable or
                // Parcelable. The caller reads it back under the "bankInfo" key.
                intent.putExtra("bankInfo",HistoryCardNumBo);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }
    private void getData(){
        EarningsModel model = new EarningsModel(context);
        bankNames = model.getBanksList();
    }

    /**
     * A non-static inner class, so it can use the activity's context field to build rows.
     */
    class BanksAdapter extends BaseAdapter{
        private List<HistoryCardNumBo> list;
        public BanksAdapter(List<HistoryCardNumBo> list){
           this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LinearLayout layout = new LinearLayout(context);
            // The results of CommonTools.px2dip for 48 and 42 become the vertical and horizontal
            // padding below.
            int top = CommonTools.px2dip(context, 48);
            int left = CommonTools.px2dip(context, 42);
            // The row is a direct child of the ListView, so it takes AbsListView.LayoutParams:
            // full width and its own height.
            layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            layout.setBackgroundColor(context.getResources().getColor(R.color.bg_white_01));
            layout.setPadding(left,top,left,top);

            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.addView(imageView);
            HistoryCardNumBo bo = list.get(i);
            int resId = bo.getResId();
            imageView.setImageResource(resId);
            return layout;
        }
    }
}
