/*
 * Builds a bottom-anchored dialog whose list of text options is chosen once, at construction, from
 * the type code. For the phone type it offers phone actions; for the map type it offers navigation
 * entries for installed map apps plus a copy-address entry. The constructor inflates the view and
 * adapter, fills the shared items list through updateItems, then wires the cancel view. The phone
 * number and destination are read only when an option is clicked, so setPhone and setDestination
 * can be called any time before the user taps. Each tap runs the matching action and then
 * dismisses the dialog.
 */
package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.R;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RecruitFunctionDialog extends BaseDialog {
    public String phone;
    public String latitude;
    public String longitude;
    public String destName;

    public RecyclerView operatorListView;
    public TextView cancelView;

    /**
     * Backing list handed to the adapter by reference; updateItems mutates it in place rather than
     * replacing it, so the adapter keeps seeing the current options.
     */
    public List<String> items = new ArrayList<>();
    public CommonAdapter<String> adapter;

    public int type;
    public Activity activity;

    public RecruitFunctionDialog(@NonNull Activity context, int type) {
        this(context, R.style.bottom_dialog, type);
    }

    /**
     * The call order matters: initView creates the adapter and cancel view that initData, through
     * updateItems, and bindCancelClick then use.
     */
    public RecruitFunctionDialog(@NonNull Activity context, int themeResId, int type) {
        super(context, themeResId);
        this.type = type;
        this.activity = context;
        initView();
        initData();
        bindCancelClick();
    }

    public final void bindCancelClick() {
        CommonTools.setClickListener(cancelView, new Consumer() {
            @Override
            public void accept(Object o) {
                dismiss();
            }
        });
    }

    public final void initView() {
        final Window window = this.getWindow();
        if (window != null) {
            // Zero decor padding plus a MATCH_PARENT width lets the content span the full screen
            // width, and bottom gravity pins it to the lower edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            window.setAttributes(lp);
        }

        setContentView(R.layout.dialog_recruit_func_layout);
        this.operatorListView = findViewById(R.id.rv_operator_list);
        operatorListView.setNestedScrollingEnabled(false);
        cancelView = findViewById(R.id.tv_cancel);
        adapter = new CommonAdapter<String>(this.getContext(), R.layout.dialog_recruit_list_item, items) {
            @Override
            public void convert(ViewHolder holder, final String o, final int position) {
                final TextView tv = holder.getView(R.id.tv_map_list_item);
                final View leftLine = holder.getView(R.id.top_line);
                // The top divider is hidden on the first row only, so lines appear only between
                // rows.
                if (position != 0) {
                    leftLine.setVisibility(View.VISIBLE);
                } else {
                    leftLine.setVisibility(View.GONE);
                }
                // Concatenating with an empty string turns a null label into the text "null"
                // instead of passing null to setText.
                tv.setText(o + "");
                CommonTools.setClickListener(tv, new Consumer() {
                    @Override
                    public void accept(Object event) throws Exception {
                        // The row's position and label are captured per bind and handed to
                        // onOptionClicked, which branches on the label text, not on the position.
                        onOptionClicked(position, o);
                    }
                });
            }
        };
        operatorListView.setAdapter(adapter);
    }

    public final void initData() {
        List<String> items = new ArrayList<>();
        // A type other than MAP or PHONE leaves the list empty, and updateItems then ignores it,
        // so the dialog shows no options.
        switch (type) {
            case FunctionType.PHONE:
                addPhoneOptions(items);
                break;
            case FunctionType.MAP:
                addMapOptions(items);
                break;
        }
        updateItems(items);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Whichever break is taken, control reaches the single dismiss call at the end; the breaks
     * inside the switch leave only the switch and then fall through to the end of the loop.
     */
    public final void onOptionClicked(int position, String opt) {

        // single-pass block so each branch can break straight to dismiss()
        do {
            if (StringUtils.isNullOrEmpty(opt)) {
                break;
            }

            switch (type) {
                case FunctionType.MAP:
                    // The destination name is URI-encoded, while latitude and longitude are
                    // inserted as given, so they must already be plain numeric text.
                    if ("高德地图".equals(opt)) {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                android.net.Uri.parse("androidamap://route/plan/?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat="
                                        + latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(destName) + "&dev=0&t=0"));
                        activity.startActivity(intent);
                    } else if ("百度地图".equals(opt)) {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                android.net.Uri.parse("baidumap://map/direction?coord_type=gcj02&destination=name:" + Uri.encode(destName) + "|latlng:" + latitude + "," + longitude + "&mode=driving"));
                        activity.startActivity(intent);
                    } else if ("腾讯地图".equals(opt)) {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                android.net.Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=CurrentLocation&to=" + Uri.encode(destName) + "&tocoord=" + latitude + "," + longitude));
                        activity.startActivity(intent);
                    } else if ("复制地址".equals(opt)) {
                        // An empty destination shows a toast instead of copying; the dialog is
                        // still dismissed afterwards.
                        if (StringUtils.isNullOrEmpty(destName)) {
                            CommonTools.showToastNow(activity, "地址为空");
                            break;
                        }
                        StringUtils.copyText(activity, destName);
                    }

                    break;
                case FunctionType.PHONE:
                    // The number check comes before the label match, so with no number neither
                    // action runs; a toast is shown and the dialog closes.
                    if (StringUtils.isNullOrEmpty(phone)) {
                        CommonTools.showToastNow(activity, "号码为空");
                        break;
                    }

                    if ("拨打电话".equals(opt)) {
                        PhoneUtils.dialPhone(activity, phone);
                    } else if ("复制手机号".equals(opt)) {
                        StringUtils.copyText(activity, phone);
                    }
                    break;
            }

        } while (false);

        dismiss();
    }

    public void setDestination(String destName, String latitude, String longitude) {
        this.destName = destName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void updateItems(List<String> items) {
        // A null or empty list is ignored and the previous options stay on screen.
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public final void addMapOptions(List<String> items) {
        List<String> pkgs = new ArrayList<String>() {
            {
                add("com.baidu.BaiduMap");
                add("com.autonavi.minimap");
                add("com.tencent.map");
            }
        };
        // The label checks below run in a fixed order, so the displayed order does not depend on
        // the order the filter returns; for example, with only the third package installed the
        // list becomes that app's label followed by the copy entry.
        pkgs = PhoneUtils.filterInstalledPackages((List<String>) pkgs);

        if (pkgs.contains("com.autonavi.minimap")) {
            items.add("高德地图");
        }
        if (pkgs.contains("com.baidu.BaiduMap")) {
            items.add("百度地图");
        }
        if (pkgs.contains("com.tencent.map")) {
            items.add("腾讯地图");
        }
        // The copy entry is always added, so the map list is never empty even when none of the
        // packages is installed.
        items.add("复制地址");


    }

    public final void addPhoneOptions(List<String> items) {
        items.add("拨打电话");
        items.add("复制手机号");
    }

    /**
     * Type codes passed to the constructor: MAP is 1 and PHONE is 2.
     */
    public interface FunctionType {
        int PHONE = 0x02;
        int MAP = 0x01;
    }


}
