/*
 * Turns server JSON for the pay screen into model objects and views. parsingPayType maps each
 * array entry to a PayChoiceBo with Gson and marks the first entry selected. parsingSetOrderInfo
 * flattens an array of price objects into single-entry name/value maps. setOrderInfo then appends
 * one horizontal row per map to the given LinearLayout and styles the last row as the total.
 * Resources and new views all come from the context passed to the constructor.
 */
package com.prirarix.obleto.activity.yunjibuy;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *选择支付的解析帮助类
 */

public class PayChoiceUtils
{

    private Context context;

    public PayChoiceUtils(Context context)
    {
        this.context = context;
    }

    /**
     * Returns an empty, non-null list when payTypes is null or empty. On a JSONException the loop
     * stops, and the entries parsed so far are returned.
     */
    public List<PayChoiceBo> parsingPayType(JSONArray payTypes)
    {
        List<PayChoiceBo> payRoleList = new ArrayList<>();
        if (payTypes != null)
        {
            JSONObject object;
            try
            {
                for (int i = 0; i < payTypes.length(); i++)
                {
                    object = payTypes.getJSONObject(i);
                    // A new Gson is built for each entry and maps the JSON keys onto PayChoiceBo
                    // fields by its default rules.
                    PayChoiceBo payChoiceBo = new Gson().fromJson(object.toString(),PayChoiceBo.class);
                    // Only index 0 is forced to selected, so the first pay type is the default
                    // choice. The other entries keep whatever select value Gson set.
                    if (i == 0)
                    {
                        payChoiceBo.setSelect(true);
                    }
                    payRoleList.add(payChoiceBo);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return payRoleList;
    }

    public void parsingSetOrderInfo(LinearLayout priceLayout, JSONArray priceJson)
    {
        List<Map<String, String>> showTextList = new ArrayList<>();
        if(priceJson != null)
        {
            try {
                for (int i = 0; i < priceJson.length(); i++)
                {
                    JSONObject object = priceJson.getJSONObject(i);
                    // Every key of every object becomes its own single-entry map. For example,
                    // [{a:1, b:2}, {c:3}] yields three rows a, b and c. The row order within one
                    // object follows the key iteration order of the JSONObject.
                    Iterator<String> keyIter = object.keys();
                    while (keyIter.hasNext())
                    {
                        Map<String,String> map = new HashMap<>();
                        String key = keyIter.next();
                        String value = object.getString(key);
                        map.put(key, value);
                        showTextList.add(map);
                    }
                }
            }catch (JSONException e){
                // After a parse error, the rows gathered so far are still rendered below.
                e.printStackTrace();
            }
        }
        // This is called even when priceJson is null. An empty list is then passed, so the layout
        // becomes visible with no rows added.
        setOrderInfo(showTextList,priceLayout);
    }

    /**
     * Rows are appended to priceLayout without clearing it first, so calling this twice shows
     * every row twice.
     */
    private void setOrderInfo(List<Map<String,String>> priceList,LinearLayout priceLayout){
        if (priceList != null)
        {
            try
            {
                priceLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < priceList.size(); i++)
                {
                    String name = "";
                    String value = "";
                    Map<String, String> priceMap = priceList.get(i);
                    Set<String> keyset = priceMap.keySet();
                    // Each map holds one entry, so this loop just reads that single key and value.
                    // If a map held more entries, the last one iterated would win.
                    for (String key : keyset)
                    {
                        name = key;
                        value = priceMap.get(key);
                    }

                    LinearLayout orderInfoLayout = null;
                    // The last row is the total. For example, with three entries, rows 0 and 1 use
                    // text_black_07 and a 6 px top margin. Row 2 uses text_red_02, the size_money
                    // text size and a 15 px top margin.
                    if(i != priceList.size()-1)
                    {
                        orderInfoLayout = createOrderInfoLayout(name, value, false,context.getResources().getColor(R.color.text_black_07));
                    }else{
                        orderInfoLayout = createOrderInfoLayout(name,value,true,context.getResources().getColor(R.color.text_red_02));
                    }
                    priceLayout.addView(orderInfoLayout);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }else{
            // This GONE branch runs only for a null list, which parsingSetOrderInfo never passes.
            priceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 创建payInfoLayout里边显示的layout
     */
    private LinearLayout createOrderInfoLayout(String name, String value,boolean isTotal,int textColor){
        // getDimension returns pixels, and setTextSize with no unit expects sp, so each size is
        // divided by scaledDensity. For example, a 28 px dimension at scaledDensity 2.0 gives 14
        // sp.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scaledDensity = metrics.scaledDensity;
        LinearLayout layout = null;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 0;
        layout = new LinearLayout(context);
        if (isTotal)
        {
            // Margins are raw pixel values, not dp, so their size on screen varies with density.
            layoutParams.topMargin = 15;
        }else{
            layoutParams.topMargin = 6;
        }
        layout.setLayoutParams(layoutParams);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // Both text views take weight 1, so the name and the price split the row width equally.
        // The name is left-aligned and the price right-aligned.
        LinearLayout.LayoutParams textviewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textviewparams.weight = 1;
        TextView nameTxt = new TextView(context);
        nameTxt.setLayoutParams(textviewparams);
        nameTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        nameTxt.setText(name+":");
        nameTxt.setTextSize(context.getResources().getDimension(R.dimen.size_orderdetail_01)/scaledDensity);
        nameTxt.setTextColor(context.getResources().getColor(R.color.text_black_08));
        layout.addView(nameTxt);

        textviewparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textviewparams.weight = 1;
        TextView priceTxt = new TextView(context);
        priceTxt.setLayoutParams(textviewparams);
        priceTxt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        priceTxt.setTextColor(textColor);
        if (isTotal)
        {
            priceTxt.setTextSize(context.getResources().getDimension(R.dimen.size_money) / scaledDensity);
        }else{
            priceTxt.setTextSize(context.getResources().getDimension(R.dimen.size_orderdetail_01) / scaledDensity);
        }
        // The value is inserted into the show_money format string, so it appears inside whatever
        // text that resource wraps around it.
        priceTxt.setText(String.format(context.getResources().getString(R.string.show_money),value));

        layout.addView(priceTxt);
        return layout;
    }
}
