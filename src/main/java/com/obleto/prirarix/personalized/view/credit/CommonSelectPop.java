/*
 * Shows a bottom sheet dialog for picking one DataInfoBo, with the title, list rows and extra
 * controls chosen by a type code. Construction inflates the layout, sizes the window to full width
 * and half the screen height plus 66px, anchors it at the bottom, then builds a
 * CommonSelectAdapter over an internal list that setData refills. Picking a row dismisses the
 * dialog and forwards the adapter's position, item and type to the callback set by
 * setOnItemClickCallBack. For address types 6005 and 6008 a new-address row is shown, which
 * reports type 6007 with a null item.
 */
package com.obleto.prirarix.personalized.view.credit;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.DataInfoBo;
import com.obleto.prirarix.personalized.impl.ISelectType;
import com.obleto.prirarix.personalized.utils.YjTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用选择底部弹窗
 */
public class CommonSelectPop extends BaseDialog implements ISelectType {
    public int type;
    public CommonSelectAdapter adapter;
    public List<DataInfoBo> dataList;
    public OnItemClickCallBack callBack;
    public TextView addressView;
    public Context context;
    /**
     * type is assigned before init because initViews reads it for the title, the address row and
     * the adapter.
     */
    public CommonSelectPop(Context context,  int type) {
        super(context, R.style.bottom_dialog);
        this.type = type;
        init(context);
    }
    public void init(Context context) {
        // Stored before initViews, which passes it to applyAddressStyle and to the adapter.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.common_selector,null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = getPopHeight(context);
            window.setAttributes(lp);
            // 设置显示位置
            window.setGravity(Gravity.BOTTOM);
        }
        initViews(view);
    }

    public static int getPopHeight(Context ctx) {
        // Example: a 1920px tall screen gives 960 + 66 = 1026px; the 66 is raw pixels, not dp.
        return ctx.getResources().getDisplayMetrics().heightPixels / 2 + 66;
    }

    public void setOnItemClickCallBack(OnItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    public void setData(List<DataInfoBo> dics) {
        // A null list leaves the current rows unchanged.
        if(dics == null) return;
        // The same list object is cleared and refilled because the adapter holds this reference;
        // assigning a new list would leave the adapter showing the old rows.
        dataList.clear();
        dataList.addAll(dics);
        adapter.notifyDataSetChanged();
    }

    public final void initViews(View view) {
        TextView tvCommonTitle = view.findViewById(R.id.tvCommonTitle);
        addressView = view.findViewById(R.id.tvAddAddress);
        // Only type 6008 changes anything here.
        applyAddressStyle(context, R.color.c_2494FF,R.drawable.cash_add_address);
        setTitle(tvCommonTitle);
        ImageView ivCommonClose = view.findViewById(R.id.ivCommonClose);

        ivCommonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonSelectPop.this.dismiss();
            }
        });
        // Only address types get the 50dp bottom margin on the list container and the visible
        // new-address row; other types keep the layout's defaults.
        if(type==6005||type==6008) {
            FrameLayout flListLayout=view.findViewById(R.id.flListLayout);
            PhoneUtils.setViewMargins(flListLayout,0,0,0, PhoneUtils.dpToPx(context,50.0F));
            FrameLayout flNewAddress=view.findViewById(R.id.flNewAddress);
            flNewAddress.setVisibility(View.VISIBLE);
            flNewAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonSelectPop.this.dismiss();
                    // The dialog is dismissed before reporting position 0, a null item and type
                    // 6007, which sets this apart from picking an address; setOnItemClickCallBack
                    // must have been called before this click.
                    callBack.onItemClick(0,null,6007);
                }
            });
        }
        RecyclerView rvCommonList = view.findViewById(R.id.rvCommonList);
        rvCommonList.setLayoutManager(new LinearLayoutManager(rvCommonList.getContext()));
        dataList = new ArrayList<>();
        adapter = new CommonSelectAdapter(context, dataList,type);
        rvCommonList.setAdapter(adapter);
        // Wraps the caller's callback so any row pick closes the dialog first; the caller's
        // callback must already be set.
        adapter.setItemClickCallBack(new OnItemClickCallBack() {
            @Override
            public void onItemClick(int position, DataInfoBo item, int type) {
                CommonSelectPop.this.dismiss();
                callBack.onItemClick(position,item,type);
            }
        });
    }

    /**
     * 设置添加地址按钮的样式（仅地址选择时生效）
     * @param context 为空时不处理
     * @param color 文字颜色资源
     * @param drawableRes 图标资源
     */
    public final void applyAddressStyle(Context context,int color,int drawableRes){
        // A null context leaves the address row's style unchanged.
        if(context==null) return;
        if(type==6008) {
            addressView.setTextColor(context.getResources().getColor(color));
            YjTextUtils.setCompoundDrawableByPosition(context,addressView, drawableRes,0,12, 1);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public final void setTitle(TextView tv) {
        // A type with no matching branch keeps this empty title.
        String title = "";
        if(type == 6001) {
            title = "最高学历";
        } else if(type == 6002) {
            title = "月收入";
        } else if(type == 6003) {
            title = "婚姻状况";
        } else if(type == 6004) {
            title = "联系人关系";
        } else if(type == 6005||type==6008) {
            title = "居住地址";
        } else if(type == 6006){
            title = "支持银行";
        }

        if(tv != null) tv.setText(title);
    }
}
