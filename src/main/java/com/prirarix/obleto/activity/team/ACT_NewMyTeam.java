/*
 * Shows a shop owner's team list and lets the user open one team. onCreate picks the request URL
 * from the shared ShopSummaryBo and the optional userid extra. It also chooses between the invite
 * banner with its back icon and the plain navigation bar. getData fetches that URL, parses the
 * reply into the bo field and calls loadDatas, which installs an OrgItemAdapter over the team
 * list. Tapping the banner opens ACT_InviteOpenShop. Tapping a row opens ACT_Dealers or
 * ACT_TeamDetail depending on its org type, and both paths read from the same bo.
 */
package com.prirarix.obleto.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Network;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.bo.TeamIncomeBo;
import com.prirarix.obleto.bo.TeamIncomeResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.view.CustomNewNetworkImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ACT_NewMyTeam extends ACT_Network {

    /**
     * Team summary endpoint: queried bare for a leader's own team, or with userId appended for
     * another user's team.
     */
    private String url = "https://app.shop.example/shopapp/app/getteamsummary.json";
    /**
     * Endpoint used for users who are not leaders, with their own user id passed as userId.
     */
    private String locationUrl = "https://app.shop.example/shopapp/app/queryBossTeam.json";
    private ListView listview;
    /**
     * Latest parsed reply; both the adapter and the row click listener read their team list from
     * it.
     */
    private TeamIncomeResponse bo;

    /**
     * Banner image address, passed through URIConstants.adjustEnvUrl before loading, with
     * myteam_invitation as the default image.
     */
    private String TEAMIMGURL = "http://static.shop.example/dynamicimgs/invitebgandroid.jpg";


    private CustomNewNetworkImageView barImg;
    private ImageView backImg;
    private Context context;

    private RelativeLayout titleLayout;
    /**
     * Intent extra key for the team owner's id; launch sets it and onCreate reads it with -1 as
     * the default when it is absent.
     */
    private static String PARAM_USERID = "userid";


    public static void launch(Context context, int userid) {
        Intent intent = new Intent(context, ACT_NewMyTeam.class);
        intent.putExtra(PARAM_USERID, userid);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newmyteam);
        findViews();
        int userid = getIntent().getIntExtra(PARAM_USERID, -1);
        ShopSummaryBo shopSummaryBo = ObleToApp.getInstance().getShopSummaryBo();
        // Non-leaders, whose getIsLeader() is not 1, always get the banner layout and
        // queryBossTeam for their own id, whatever userid was passed. Leaders with a userid below
        // zero, including the -1 default, see their own summary from the bare url. With a userid
        // of, say, 42 they get the navigation bar and url?userId=42.
        if(shopSummaryBo.getIsLeader() != 1){
            backImg.setVisibility(View.VISIBLE);
            barImg.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            getData(locationUrl + "?userId=" + shopSummaryBo.getUserId());
        }else{
            if (userid < 0) {
                backImg.setVisibility(View.VISIBLE);
                barImg.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                getData(url);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                barImg.setVisibility(View.GONE);
                backImg.setVisibility(View.GONE);
                final String userTeamUrl = url + "?userId=" + userid;
                getData(userTeamUrl);
            }
        }
    }

    /**
     * A new HttpHelper is built on each call, so context must already be set by findViews, which
     * onCreate runs first. Only a successful parse updates bo and the list. A parse error shows
     * the network failure toast and keeps the old list, while lost connections and failures are
     * ignored.
     */
    private void getData(String url) {
        HttpHelper helper = new HttpHelper(context);
        helper.getLogin(url, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                 try {
                    Gson gson = new Gson();
                    bo = gson.fromJson(obj.toString(), TeamIncomeResponse.class);
                    loadDatas();
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(R.string.network_failure);
                }
            }

            @Override
            public void onNotConnected() {

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * context is assigned first because the image loading and listeners set up below, and every
     * later getData call, depend on it.
     */
    private void findViews() {
        context = this;

        listview = (ListView) findViewById(R.id.myteam_listview);
        barImg = (CustomNewNetworkImageView) findViewById(R.id.myteam_bar_img);
        backImg = (ImageView) findViewById(R.id.myteam_back_img);
        CommonTools.showCustomImgDefault(this, URIConstants.adjustEnvUrl(TEAMIMGURL), R.drawable.myteam_invitation, barImg, true);
        barImg.setOnClickListener(new TeamBarOnClickListener());
        backImg.setOnClickListener(new BackOnClickListener());
        listview.setOnItemClickListener(new ListViewOnItemClickListener());
        titleLayout = (RelativeLayout) findViewById(R.id.myteam_layout_navbar);
    }


    /**
     * Override of the ACT_Network hook: it replaces bo with the parsed reply and returns its error
     * code. getData here parses on its own instead of calling it.
     */
    @Override
    protected int parseJson(JSONObject result) throws JSONException {
        Gson gson = new Gson();
        bo = gson.fromJson(result.toString(), TeamIncomeResponse.class);
        return bo.getErrorCode();
    }

    /**
     * A missing or empty team list leaves any earlier adapter in place rather than clearing the
     * list.
     */
    @Override
    protected void loadDatas() {
        if (bo != null && bo.getTeamList() != null && bo.getTeamList().size() > 0) {
            listview.setAdapter(new OrgItemAdapter(bo.getTeamList()));
        }
    }

    /**
     * Holds the list it is given by reference, and each item's id is simply its position.
     */
    private class OrgItemAdapter extends BaseAdapter {
        private List<TeamIncomeBo> mList;
        private LayoutInflater mInflater = LayoutInflater.from(ACT_NewMyTeam.this);

        OrgItemAdapter( List<TeamIncomeBo> list ) {
            super();
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem( int position ) {
            return null;
        }

        @Override
        public long getItemId( int position ) {
            return position;
        }

        /**
         * Rows are recycled through ViewHolder tags, so findViewById runs only when a row is first
         * inflated. The member count gets a 人 suffix, so 12 shows as 12人.
         */
        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            ViewHolder holder;
            if ( convertView == null ) {
                convertView = mInflater.inflate(R.layout.myteam_item, null );
                holder = new ViewHolder();
                holder.user = (TextView) convertView.findViewById( R.id.myteam_user );
                holder.role = (TextView) convertView.findViewById( R.id.myteam_role);
                holder.income = (TextView) convertView.findViewById(R.id.myteam_income);
                holder.teamcount = (TextView) convertView.findViewById(R.id.myteam_count);
                convertView.setTag( holder );
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.user.setText(mList.get( position ).getUserName());

            holder.income.setText(ShowUtils.getMoneyText(ACT_NewMyTeam.this, mList.get( position ).getTeamIncome()));

            holder.role.setText( mList.get( position ).getOrgTypeDesc() );
            holder.teamcount.setText(mList.get( position ).getTotalMember() + "人");
            return convertView;
        }
        class ViewHolder {
            TextView user;
            TextView income;
            TextView role;
            TextView teamcount;
        }

    }



    /**
     * The banner opens the invite page; this is the same screen ACT_InviteOpenShop.lanuch starts.
     */
    class TeamBarOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(ACT_NewMyTeam.this.context, ACT_InviteOpenShop.class));
        }
    }

    class BackOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Rows are read back from bo by position, so bo must still hold the list the adapter shows.
     * Org type 1 opens ACT_Dealers under the ACT_TeamDetail.PARAM_ORG key. Before that, the row's
     * userId is overwritten with the signed-in user's id as a string. Any other type opens
     * ACT_TeamDetail for the row.
     */
    class ListViewOnItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TeamIncomeBo teamIncomeBo = ACT_NewMyTeam.this.bo.getTeamList().get(position);
            if(teamIncomeBo.getOrgType() == 1){
                Intent intent = new Intent(ACT_NewMyTeam.this, ACT_Dealers.class);
                teamIncomeBo.setUserId(ObleToApp.getInstance().getShopSummaryBo().getUserId() + "");
                intent.putExtra(ACT_TeamDetail.PARAM_ORG, teamIncomeBo);
                ACT_NewMyTeam.this.startActivity(intent);
            }else{
                ACT_TeamDetail.launch(ACT_NewMyTeam.this.context ,ACT_NewMyTeam.this.bo.getTeamList().get(position));
            }
        }
    }
}
