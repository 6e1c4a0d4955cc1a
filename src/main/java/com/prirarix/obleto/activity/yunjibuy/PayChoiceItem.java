/*
 * Builds and fills one row of the payment-method picker. The constructor inflates the
 * pay_choice_item layout, and init then looks up and keeps its icon, selection mark and name
 * views. After that, setData can be called any number of times to refresh those views from a
 * PayChoiceBo. The caller adds the view returned by getView to its own container, because the
 * layout is inflated without a parent.
 */
package com.prirarix.obleto.activity.yunjibuy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.CommonTools;

/**
 * 选择支付列表Item的view
 *
 *
 */

public class PayChoiceItem
{

    private Context context;
    /**
     * 显示View
     */
    private View view;
    /**
     * 支付图标
     */
    private NetworkImageView iconImg;
    /**
     * 是否选择
     */
    private ImageView selectImg;
    /**
     * 支付名字
     */
    private TextView payNameTv;

    public PayChoiceItem(Context context)
    {
        this.context = context;
        // The layout is inflated with a null parent, so the root's layout_ attributes are not
        // applied until the caller places the view in a container.
        view = LayoutInflater.from(context).inflate(R.layout.pay_choice_item,null);
        init();
    }

    private void init()
    {
        iconImg = (NetworkImageView) view.findViewById(R.id.pay_choice_icon);
        selectImg = (ImageView) view.findViewById(R.id.pay_choice_select_img);
        payNameTv = (TextView) view.findViewById(R.id.pay_choice_name_tv);
    }

    /**
     * 赋值viewl里面布局的内容
     * @param payChoiceBo
     */
    public void setData(PayChoiceBo payChoiceBo)
    {
        // A null item leaves the views showing whatever they held before.
        if(payChoiceBo != null) {
            String imgUrl = payChoiceBo.getImgUrl();


            //追加时间戳参数,url上已有?号时用&连接
             if(imgUrl.contains("?")){
                 imgUrl = imgUrl + "&t=" + System.currentTimeMillis();
             }else{
                 imgUrl = imgUrl + "?t=" + System.currentTimeMillis();
             }
            // obleto_pay_icon is passed as the default image for the network image view.
            CommonTools.showImgDefault(context,imgUrl, R.drawable.obleto_pay_icon,iconImg);

            // The selection mark is set on every call, so a reused row correctly switches between
            // chosen and not chosen.
            if (payChoiceBo.isSelect())
            {
                selectImg.setImageResource(R.drawable.payment_choose);
            } else
            {
                selectImg.setImageResource(R.drawable.payment_no_choose);
            }
            payNameTv.setText(payChoiceBo.getName());
        }
    }

    public View getView()
    {
        return view;
    }
}
