/*
 * Supplies the home screen's grid of action tiles and turns a tap on a tile into a report call
 * plus a jump to another screen. The tile list starts as MainModel.getFuncation(0). setVersionBo
 * can then swap in an anniversary or network-image set, insert optional tiles at fixed positions,
 * pad the list with blank tiles, and flag the settings tile for an update. getView binds each
 * ActionBo to a recycled item view whose height comes from the grid height given to setGvHight.
 * Each view gets an ItemOnClickListener, which reports a click, stores the page id in
 * ACT_NewMain.PAGESOURCEID and starts the matching activity.
 */
package com.prirarix.obleto.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.classroom.ACT_ClassRoom;
import com.prirarix.obleto.activity.diamond.ACT_DiamondMain;
import com.prirarix.obleto.activity.earnings.ACT_ShopAccount;
import com.prirarix.obleto.activity.found.ACT_Found;
import com.prirarix.obleto.activity.itemlist.ACT_NewItemList;
import com.prirarix.obleto.activity.myshop.ACT_NewMyShop;
import com.prirarix.obleto.activity.order.ACT_OrderList;
import com.prirarix.obleto.activity.performance.ACT_Performance;
import com.prirarix.obleto.activity.setting.ACT_Setting;
import com.prirarix.obleto.activity.spellgroup.ACT_SpellGroup;
import com.prirarix.obleto.activity.subject.ACT_SpecialOffer;
import com.prirarix.obleto.activity.team.ACT_NewMyTeam;
import com.prirarix.obleto.bo.ActionBo;
import com.obleto.prirarix.personalized.bo.PushMsgBo;
import com.prirarix.obleto.bo.VersionBo;
import com.prirarix.obleto.report.ReportAreaID;
import com.prirarix.obleto.report.ReportEventId;
import com.prirarix.obleto.report.ReportEventType;
import com.prirarix.obleto.report.ReportPageId;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.utils.ObletoUtils;
import com.prirarix.obleto.view.BadgeView;
import com.prirarix.obleto.view.FoundCountTextView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainActionAdapter extends BaseAdapter {
    private Activity activity;
    private List<ActionBo> list;
    private MainModel model;
    /**
     * Grid height in pixels, read only when a new item view is inflated, so it should be set
     * before the grid first asks for views.
     */
    private int gvHight;
    private LayoutInflater inflater;
    /**
     * Kept after setVersionBo so getView can pick images and label visibility, and so the settings
     * screen can receive it.
     */
    private VersionBo versionBo;
    /**
     * Handed to the found screen on tap; it stays null until setPushMsgBos is called.
     */
    private List<PushMsgBo> pushMsgBos;

    public MainActionAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        getData();
    }

    /**
     * Only loads the default tile set; blank padding tiles are added later, in setVersionBo.
     */
    private void getData() {
        list = new ArrayList<>();
        model = new MainModel();
        list.addAll(model.getFuncation(0));
    }

    public List<ActionBo> getList() {
        return list;
    }

    public void setGvHight(int gvHight) {
        this.gvHight = gvHight;
    }

    /**
     * A null argument is stored but leaves the list and the views untouched. The list is only
     * cleared and rebuilt when the anniversary or common-activity flag is set; otherwise the
     * optional tiles and padding are added to the list as it already stands.
     */
    public void setVersionBo(VersionBo versionBo) {
        this.versionBo = versionBo;
        if (versionBo != null) {

            // A result of -1 keeps the update badge off the settings tile further down; any other
            // value turns it on.
            int isShowVersion = ObletoUtils.isForcedUpdate(activity, versionBo);

            if (versionBo.getIsAnniversary() == 1) {
                list.clear();
                list.addAll(model.getFuncation(versionBo.getIsAnniversary()));
            }

            // Runs after the anniversary check, so a positive common-activity value replaces an
            // anniversary tile set loaded just above.
            if (versionBo.getIsCommonActivity() > 0) {
                list.clear();
                list.addAll(model.getNetworkImg(versionBo.getIsCommonActivity()));

            }


            if (versionBo.getIsVip() == 1) {
                ActionBo actionBo = new ActionBo(12, R.drawable.index_masonry,
                        activity.getString(R.string.masonry_select));
                // The value of the common-activity flag also goes into the image URL's t
                // parameter, so each value requests its own image address.
                if (versionBo.getIsCommonActivity() > 0) {
                    actionBo.setNetworkImgUrl(MainModel.ACTION_IMG_URL + "index_masonry.png?t=" + versionBo.getIsCommonActivity());

                }
                // Inserted at index 2, so the list must already hold at least two tiles or add
                // throws IndexOutOfBoundsException.
                list.add(2, actionBo);
            }

            if (versionBo.getIsgroup() == 1) {// 是否加入拼团0:不加入,1:加入
                ActionBo actionBo = new ActionBo(4, R.drawable.index_spell_group,
                        activity.getString(R.string.spell_group));

                if (versionBo.getIsAnniversary() == 1) {
                    actionBo.setImgId(R.drawable.obleto_03);
                }
                if (versionBo.getIsCommonActivity() > 0) {
                    actionBo.setNetworkImgUrl(MainModel.ACTION_IMG_URL + "index_spell_group.png?t=" + versionBo.getIsCommonActivity());
                }

                // When the VIP tile already occupies index 2, the group tile goes right after it
                // at index 3; otherwise it takes index 2 itself.
                if (versionBo.getIsVip() == 1) {
                    list.add(3, actionBo);
                } else {
                    list.add(2, actionBo);
                }
            }

            if (list.size() > 0) {
                // The loop bound is recomputed as tiles are added, which fills the list to a
                // multiple of three. For example, with 7 tiles 7%3=1 adds one, then 8%3=2 with j=1
                // adds another, then 9%3=0 stops the loop at 9.
                for (int j = 0; j < list.size() % 3; j++) {
                    // Padding tiles have action id 10, no image and no name; onClick has no case
                    // for id 10, so tapping them does nothing.
                    ActionBo actionBo = new ActionBo(10, 0, "");
                    list.add(actionBo);
                }
            }
            ActionBo actionBo = null;

            for (int i = 0; i < list.size(); i++) {
                actionBo = list.get(i);
                // Only the tile with action id 9, which opens settings, carries the update badge.
                if (actionBo.getActionId() == 9) {
                    actionBo.setShowUpdate(isShowVersion == -1 ? false : true);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setPushMsgBos(List<PushMsgBo> pushMsgBos) {
        this.pushMsgBos = pushMsgBos;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every visibility is set on each bind rather than only on inflate, because a recycled view
     * may still hold the state of another tile.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_action_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ActionBo bo = list.get(position);


        // In anniversary mode the label of tile 11 is hidden, so only its image shows.
        if (versionBo != null && versionBo.getIsAnniversary() == 1 && bo.getActionId() == 11) {
            holder.nameTv.setVisibility(View.GONE);
        } else {
            holder.nameTv.setVisibility(View.VISIBLE);
        }

        holder.nameTv.setText(bo.getActionName());
        holder.locationImg.setImageResource(bo.getImgId());

        // With a positive common-activity flag, the image is loaded from the tile's URL and the
        // local drawable is hidden. Tile 3 gets a larger 80x45 dp box; all other tiles get 64x36
        // dp.
        if (versionBo != null && versionBo.getIsCommonActivity() > 0) {//取网络的
            if (bo.getActionId() == 3) {
                int imgWitdh = PhoneUtil.dip2px(activity, 80);
                int imgHeight = PhoneUtil.dip2px(activity, 45);
                Picasso.with(activity).load(bo.getNetworkImgUrl()).resize(imgWitdh, imgHeight).into(holder.img);
            } else {
                int imgWitdh = PhoneUtil.dip2px(activity, 64);
                int imgHeight = PhoneUtil.dip2px(activity, 36);
                Picasso.with(activity).load(bo.getNetworkImgUrl()).resize(imgWitdh, imgHeight).into(holder.img);
            }

            holder.locationImg.setVisibility(View.GONE);
            holder.img.setVisibility(View.VISIBLE);

        } else {
            holder.locationImg.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.GONE);
        }


        holder.countTextView.setText(bo.getFoundCount() + "");
        if (bo.isShowUpdate()) {
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        // Tiles without a number also get a white background on the counter, so a reused view does
        // not keep the colour from a tile that had a count.
        if (bo.isShowNum()) {
            holder.countTextView.setDefaultBackGround(activity.getResources().getColor(R.color.qr_code_price_color));
            holder.countTextView.setVisibility(View.VISIBLE);
        } else {
            holder.countTextView.setDefaultBackGround(activity.getResources().getColor(R.color.white));
            holder.countTextView.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new ItemOnClickListener(bo));
        return convertView;
    }

    /**
     * Built once per inflated view, so the fixed height below is computed from the grid height at
     * that moment and does not change if setGvHight is called later.
     */
    class ViewHolder {
        public ImageView img, locationImg;
        public TextView nameTv;
        public FoundCountTextView countTextView;
        public BadgeView badgeView;

        public ViewHolder(View v) {

            // Each row takes a third of the grid height minus 2 px, but the grid height used is
            // never below 250 dp. For example, at density 3, dp250 is 750 px. A gvHight of 900
            // gives 900/3-2 = 298, while an unset gvHight of 0 falls back to 750/3-2 = 248.
            int dp250 = CommonTools.dp2px(activity, 250);
            int viewH;
            if (gvHight >= dp250) {
                viewH = Math.abs(gvHight / 3) - 2;
            } else {
                viewH = Math.abs((dp250) / 3) - 2;
            }
            // The view is inflated with a null parent, so the layout params are supplied here as
            // the AbsListView type the grid expects.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            layoutParams.height = viewH;
            v.setLayoutParams(layoutParams);
            img = (ImageView) v.findViewById(R.id.main_action_item_img);
            // Default state: local drawable shown, network image, counter and update badge hidden
            // until getView decides otherwise.
            img.setVisibility(View.GONE);
            locationImg = (ImageView) v.findViewById(R.id.main_action_item_img_1);
            locationImg.setVisibility(View.VISIBLE);
            nameTv = (TextView) v.findViewById(R.id.main_action_item_name_tv);
            countTextView = (FoundCountTextView) v.findViewById(R.id.main_action_item_foundnum_tv);
            countTextView.setVisibility(View.GONE);
            badgeView = (BadgeView) v.findViewById(R.id.main_action_item_updateprompt_tv);
            badgeView.setVisibility(View.GONE);
        }

    }

    class ItemOnClickListener implements View.OnClickListener {
        private ActionBo bo;

        public ItemOnClickListener(ActionBo bo) {
            this.bo = bo;
        }

        /**
         * Each handled case first reports the click, then records the destination page id in the
         * static ACT_NewMain.PAGESOURCEID, then opens the screen. Ids without a case, such as
         * padding tiles, are ignored.
         */
        @Override
        public void onClick(View v) {
            int id = bo.getActionId();
            switch (bo.getActionId()) {
                case 1:
                    report(ReportEventId.MainEventId.SY_FX, ReportPageId.FX);
                    ACT_NewMain.PAGESOURCEID = ReportPageId.FX;
                    found();
                    break;
                case 2:
                    report(ReportEventId.MainEventId.SY_WDDP, ReportPageId.WDDP);
                    ACT_NewMain.PAGESOURCEID = ReportPageId.WDDP;
                    myShop();
                    break;
                case 3:
                    report(ReportEventId.MainEventId.SY_XPSJ, ReportPageId.XMSJ);
                    ACT_NewMain.PAGESOURCEID = ReportPageId.XMSJ;

                    itemList();
                    break;
                case 4:
                    report(ReportEventId.MainEventId.SY_PT, ReportPageId.PT);
                    ACT_NewMain.PAGESOURCEID = ReportPageId.PT;
                    ACT_SpellGroup.lanch(activity, "", 1);
                    break;
                case 5:
                    report(ReportEventId.MainEventId.SY_DDGL, ReportPageId.WDDD);
                    ACT_NewMain.PAGESOURCEID = ReportPageId.WDDD;
                    order();
                    break;
                case 6:
                    report(ReportEventId.MainEventId.SY_WDSY, ReportPageId.WDSY);
                    ACT_NewMain.PAGESOURCEID = ReportPageId.WDSY;
                    icome();
                    break;
                case 7:
                    report(ReportEventId.MainEventId.SY_YJGL, ReportPageId.YJGL);
                    ACT_NewMain.PAGESOURCEID = ReportPageId.YJGL;
                    performance();
                    break;
                case 8:
                    report(ReportEventId.MainEventId.SY_YJKT, ReportPageId.YJKT);
                    ACT_NewMain.PAGESOURCEID = ReportPageId.YJKT;
                    activity.startActivity(new Intent(activity, ACT_ClassRoom.class));
                    break;
                case 9:
                    report(ReportEventId.MainEventId.SY_SZ, ReportPageId.SZ);
                    ACT_NewMain.PAGESOURCEID = ReportPageId.SZ;
                    // The flag comes from setVersionBo, which sets it from the forced-update
                    // check.
                    setting(bo.isShowUpdate());

                    break;
                case 11:
                    report(ReportEventId.MainEventId.SY_JXTM, ReportPageId.JXTM);
                    ACT_NewMain.PAGESOURCEID = ReportPageId.JXTM;
                    ACT_SpecialOffer.launch(activity);
                    break;

                case 12:
                    report(ReportEventId.MainEventId.SY_ZSZX, ReportPageId.ZSZX);
                    ACT_NewMain.PAGESOURCEID = ReportPageId.ZSZX;
                    ACT_DiamondMain.launch(activity);
                    break;
            }
        }
    }

    /**
     * The VersionBo is passed as the "versionBo" extra only when an update is flagged, so the
     * settings screen gets no version data otherwise.
     */
    private void setting(boolean isShowUpdate) {
        Intent intent = new Intent();
        if (isShowUpdate) {
            intent.putExtra("versionBo", versionBo);
        }
        intent.setClass(activity, ACT_Setting.class);
        activity.startActivity(intent);
    }

    private void itemList() {
        Intent intent = new Intent();
        intent.setClass(activity, ACT_NewItemList.class);
        activity.startActivity(intent);
    }

    /**
     * Sends the current push messages under "pushList"; if setPushMsgBos was never called, the
     * extra holds null.
     */
    private void found() {
        Intent intent = new Intent(activity, ACT_Found.class);
        intent.putExtra("pushList", (Serializable) pushMsgBos);
        activity.startActivity(intent);
    }

    private void myShop() {
        Intent intent = new Intent();
        intent.setClass(activity, ACT_NewMyShop.class);
        activity.startActivity(intent);
    }

    private void icome() {
        Intent intent = new Intent();
        intent.setClass(activity, ACT_ShopAccount.class);
        activity.startActivity(intent);
    }

    private void team() {
        Intent intent = new Intent();
        intent.setClass(activity, ACT_NewMyTeam.class);
        activity.startActivity(intent);
    }

    private void performance() {
        Intent intent = new Intent();
        intent.setClass(activity, ACT_Performance.class);
        activity.startActivity(intent);
    }

    private void order() {
        Intent intent = new Intent();
        intent.setClass(activity, ACT_OrderList.class);
        activity.startActivity(intent);
    }

    /**
     * The source page is fixed to the seller home page and its main area; only the event and
     * target page vary per tile. Exceptions are caught and printed so that a failure in reporting
     * cannot stop the navigation that follows each call.
     */
    private void report(ReportEventId.MainEventId eventId, ReportPageId pageId) {
        try {
            ReportRequest.requestMainReport(ReportEventType.CLICK_EVENT, eventId,
                    pageId, ReportPageId.SELLER, ReportPageId.SY, ReportAreaID.SY_ZYW, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
