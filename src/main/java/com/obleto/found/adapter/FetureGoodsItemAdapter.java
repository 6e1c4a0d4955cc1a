/*
 * Renders a list of strings as tappable text labels, one drawn in red and the rest in grey, and
 * passes the tapped label's text to a caller-supplied consumer. The red row is chosen from
 * selectedKey: when it is empty the first row is red, otherwise the row whose text equals it.
 * setSelectedKey stores the key and redraws every row, while setClickListener only swaps the
 * consumer that the row click handlers read at tap time.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class FetureGoodsItemAdapter extends CommonBaseQuickAdapter<String, BaseViewHolder> {
    public Context context;

    public String selectedKey;
    public Consumer<String> clickListener;

    public FetureGoodsItemAdapter(Activity context, @Nullable List<String> data) {
        super(R.layout.item_hot_textview, data);
        this.context = context;
    }


    @Override
    public void convertItem(BaseViewHolder helper, String item) {
        TextView textView = (TextView) helper.getView(R.id.tv);
        // With no key set, position 0 is treated as selected, so the first label starts out red;
        // with a key set, no row is red unless one matches it exactly.
        if (EmptyUtils.isEmpty(selectedKey)) {
            if(helper.getPosition() == 0){
                textView.setTextColor(context.getResources().getColor(R.color.red_red));
            }else{
                textView.setTextColor(context.getResources().getColor(R.color.text_999999));
            }
        } else {
            if(selectedKey.equals(item)){
                textView.setTextColor(context.getResources().getColor(R.color.red_red));
            }else{
                textView.setTextColor(context.getResources().getColor(R.color.text_999999));
            }
        }
        textView.setText(item);
        // The handler reads clickListener when the tap happens, so a listener set after binding
        // still works, and with a null listener taps do nothing; it sends the view's current text
        // rather than the captured item.
        CommonTools.setClickListenerWithId(textView, 1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                if(clickListener != null){
                    clickListener.accept(textView.getText().toString());
                }
            }
        });
    }

    public void setClickListener(Consumer<String> clickListener){
        this.clickListener = clickListener;
    }

    public void setSelectedKey(String key){
        this.selectedKey = key;
        // Every row is redrawn because both the old and the new red rows can be anywhere in the
        // list.
        notifyDataSetChanged();
    }
}
