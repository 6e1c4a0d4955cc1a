/*
 * Provides a full-width drop-down popup that lists order items waiting to ship. The constructor
 * replaces a null list with an empty one, inflates the content and calls initView, which
 * configures the window and binds an adapter to that same list. showPopup sets the activity
 * window's alpha and dim values and anchors the popup below a given view. Each row shows the
 * image, name, spec, an optional count and optional presell text, and tapping a row opens that
 * item's detail page through ACTLaunch. Tapping the root layout dismisses the popup.
 */
package com.obleto.prirarix.order.activity.logistics.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.ArrayList;
import java.util.List;

/**
 * 待发货popupwindow
 */

public class WaitPackagePopuWindow extends PopupWindow {
    public Activity activity;
    public View contentView;
    public LinearLayout rootLayout;
    public ListView listView;

    public List<OrderItemBo> items;

    public WaitPackageAdapter adapter;

    public interface SelectedChangeIterface{

    }

    public WaitPackagePopuWindow(Activity activity, List<OrderItemBo> items){
        this.activity=activity;
        this.items=items;
        // The empty list keeps the adapter's getCount working when no items are passed.
        if (this.items == null){
            this.items = new ArrayList<>();
        }
        contentView=LayoutInflater.from(activity).inflate(R.layout.yj_order_wait_package_popuwindow,null);
        initView();
    }


    public Handler handler = new Handler()
    {

    };

    /**
     * 初始化popuwindow
     */
    public final void initView(){

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        update();
        // Colour 0 gives a fully transparent background, so only the inflated layout is drawn.
        setBackgroundDrawable(new ColorDrawable(0));
        rootLayout= (LinearLayout) contentView.findViewById(R.id.root_layout);

        // Clicks on the root layout that no child handles close the popup.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        listView= (ListView) contentView.findViewById(R.id.itemlist_waitpackage_list);
        adapter=new WaitPackageAdapter(activity,items);
        listView.setAdapter(adapter);


    }





    /**
     * 在触发源下显示
     * @param parent
     */
    public void showPopup(View parent){

        // Writes alpha 1 and dimAmount 1 back to the host activity's window each time the popup is
        // shown.
        WindowManager.LayoutParams params=activity.getWindow().getAttributes();
        params.alpha=1f;
        params.dimAmount=1f;
        activity.getWindow().setAttributes(params);

        Display display=((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int x=display.getWidth()/2-this.getWidth()/2;

        // Places the popup directly under the anchor view with no offset.
        this.showAsDropDown(parent,0,0);

    }







    /**
     * item 数据展示适配器
     */
    public class WaitPackageAdapter extends BaseAdapter{
        public Context context;

        public List<OrderItemBo> items;

        public WaitPackageAdapter(Context context,List<OrderItemBo> items){
            this.context=context;
            this.items=items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder=null;
            // The usual view-recycling pattern: a new row stores its holder in the view tag, and a
            // recycled row reads it back.
            if (view==null){
                view=LayoutInflater.from(context).inflate(R.layout.yj_order_waitpackage_popuwindow_item,null);
                holder=new ViewHolder(view);
                view.setTag(holder);
            }else {
                holder= (ViewHolder) view.getTag();
            }
            final OrderItemBo item=items.get(i);
            // The buy count is converted to a string and formatted into the show_buyCount resource
            // text.
            String str=String.valueOf(item.getBuyCount());
            ImageLoaderUtils.setImage(item.getItemImg(), holder.icon);
            holder.name.setText(item.getItemName());
            holder.spec.setText(item.getItemModel());
            holder.num.setText(String.format(context.getString(R.string.show_buyCount),str));
            // Rows with any tuDetails hide the count but keep its space. getTuDetails must not
            // return null here.
            if (item.getTuDetails().size() > 0){
                holder.num.setVisibility(View.INVISIBLE);
            }else {
                holder.num.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isNullOrEmpty(item.getItemImg())) {
                ImageLoaderUtils.setImage(item.getItemImg(), holder.icon);
            }
            // The listener is set on every bind, so a recycled row opens the item it now shows.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ACTLaunch.getInstance().openItemDetailById(item.getItemId());
                }
            });
            // Presell text shows only when non-empty and is set to GONE otherwise, so a recycled
            // row never keeps the previous item's text.
            if (!StringUtils.isNullOrEmpty(item.getPresellInfo())){
                holder.time.setText(item.getPresellInfo());
                holder.time.setVisibility(View.VISIBLE);
            }else {
                holder.time.setVisibility(View.GONE);

            }
            return view;
        }


    }

    /**
     * Caches the row's child views once per inflated row, so getView skips repeated findViewById
     * calls.
     */
    public class ViewHolder{
        public ImageView icon;
        public TextView name;
        public TextView spec;
        public TextView num;
        public TextView time;
        public RelativeLayout root;
        public ViewHolder(View view){
            icon= (ImageView)view.findViewById(R.id.waitpackage_icon);
            name= (TextView) view.findViewById(R.id.waitpackage_name);
            spec= (TextView) view.findViewById(R.id.waitpackage_spec);
            num= (TextView) view.findViewById(R.id.waitpackage_num);
            time = view.findViewById(R.id.waitpackage_time);
            root = view.findViewById(R.id.popu_list_root);
        }
    }

}
