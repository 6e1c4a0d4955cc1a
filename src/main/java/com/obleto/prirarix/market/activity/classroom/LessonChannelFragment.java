/*
 * Shows the courses of one class channel as a list, with the channel passed in through the
 * fragment arguments. initView2 registers for EventBus, builds the adapter over the shared courses
 * list and creates the presenter, which loads the channel. showChannelInfo then refills that list,
 * adds or removes the "more" footer and asks for click counts, and showChannelClicks writes those
 * counts back into the same list by index. A tap on a row opens a screen chosen by class type, may
 * record a read, and reports the tap with a page id and a 1-based position.
 */
package com.obleto.prirarix.market.activity.classroom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.activity.classroom.adapter.ChannelListAdapter;
import com.obleto.prirarix.market.activity.classroom.contract.LessonHomeContract;
import com.obleto.prirarix.market.activity.classroom.model.LessonModel;
import com.obleto.prirarix.market.activity.classroom.presenter.LessonHomePresenter;
import com.obleto.prirarix.market.activity.classroom.view.ScrollListView;
import com.obleto.prirarix.market.entitys.ChannelInfoNewRsp;
import com.obleto.prirarix.market.entitys.ClassManageBo;
import com.obleto.prirarix.market.entitys.LessonClickBo;
import com.obleto.prirarix.market.utils.ListViewUtils;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.NewCourseBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EventBusLessonBo;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonChannelFragment extends BaseYJFragment implements LessonHomeContract.ChannelView, AdapterView.OnItemClickListener {

    /**
     * Key for the entry type passed to the webview route; both navigations below pass 4 under it.
     */
    public static  String  entryTypeKey = "intentEntryType";

    /**
     * Filled by LessonChannelFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R2.id.lesson_home_channel_list)
    ScrollListView channelListView;
    /**
     * Created once by getMoreView and reused, so addFooterView and removeFooterView always act on
     * the same view instance.
     */
    public FrameLayout moreView;
    /**
     * Read from the arguments in initListView, then used by initPresenter for the channel id and
     * by the footer click for name, id and show style.
     */
    public  ClassManageBo classManageBo;

    public LessonHomePresenter presenter;
    /**
     * The same id stores the presenter through putPresenter and registers this view with it, so
     * the two uses must match.
     */
    public int presenterId = 5060;

    /**
     * The adapter holds this very list instance, so it is only changed in place (clear then
     * addAll) and never reassigned.
     */
    public List<NewCourseBo>  courses = new ArrayList<>();
    public ChannelListAdapter channelAdapter;

    /**
     * initPresenter calls getClassChannelId on the argument read back here, so the fragment needs
     * a non-null ClassManageBo to load anything.
     */
    public static LessonChannelFragment newInstance(ClassManageBo classManageBo){
        LessonChannelFragment fragment = new LessonChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("classManageBo",classManageBo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView2() {
        // The guard avoids registering twice, which EventBus rejects with an exception; onDestroy
        // undoes the registration.
        if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Order matters: initListView reads classManageBo and creates the adapter, and
        // initPresenter needs the first to load and showChannelInfo needs the second.
        initListView();
        initPresenter();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void  EventRefresh(EventBusLessonBo eventBusLessonBo){
        // Only events of type 0 refresh counts, for whatever courses are listed now; other types
        // and null events are ignored.
        if(eventBusLessonBo != null && eventBusLessonBo.type == 0){
            this.presenter.queryClassClicks(courses);
        }
    }
    @Override
    public int getLayoutId() { return R.layout.yj_market_fragment_channel;  }

    @Override
    public void showChannelInfo(ChannelInfoNewRsp rsp) {
        // When the response, its list, the adapter or the list view is missing, nothing changes
        // and a log line is written.
        if(rsp != null &&  rsp.getClassManageBoList() != null && channelAdapter !=null && channelListView != null) {
            this.courses.clear();
            this.courses.addAll(rsp.getClassManageBoList());
            this.channelAdapter.notifyDataSetChanged();
            // For example, 5 or more courses add the footer that opens the full channel, and 4
            // remove it.
            if(courses.size() >= 5) this.channelListView.addFooterView(getMoreView());
            else  this.channelListView.removeFooterView(getMoreView());
            // Counts are requested only after the list is replaced, so the reply can be matched to
            // this order of courses.
            this.presenter.queryClassClicks(courses);
        }else{
            YjLog.appInfoLog("LessonChannelFragment", "loadChannelListSuccess 请求列表结果异常");
        }
    }

    @Override
    public void showChannelClicks(LessonClickBo clickBo) {
        if(clickBo != null && clickBo.getData() != null && this.channelAdapter != null){
            // Counts are matched by index, so they are applied only when both sizes agree. With 3
            // courses and 3 entries, course i takes entry i's browse count. With 3 and 2, nothing
            // changes and a log line is written.
            if(this.courses.size() == clickBo.getData().size()){
                for (int i = 0; i < this.courses.size(); i++) {
                    this.courses.get(i).setClicks(clickBo.getData().get(i).getBrowse());
                }
                this.channelAdapter.notifyDataSetChanged();
            }else{
                YjLog.appInfoLog("LessonChannelFragment", "loadClassClicksSuccess 已学人数结果 size 不一致");
            }
        }else{
            YjLog.appInfoLog("LessonChannelFragment", "loadClassClicksSuccess 请求已学人数结果异常");
        }
    }

    @Override
    public void showChannelState(int state) {
        // The state value is not used; a failure only produces a log line.
        YjLog.appInfoLog("LessonChannelFragment", "loadFaild 获取数据失败");
    }

    public final View createEmptyView() {
        // Inflated with no parent; initListView hands it to ListViewUtils as the list's empty
        // content.
        return LayoutInflater.from(this.activity).inflate(R.layout.yj_market_lesson_channel_empty_view, null);
    }

    /**
     * 查看更多
     * @return
     */
    public final View getMoreView() {
        // The view is inflated and given its listener only on the first call.
        if(moreView == null){
            moreView = (FrameLayout)LayoutInflater.from(this.activity).inflate(R.layout.yj_market_lesson_channel_more_view, null);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full channel screen using the name, id and show style of the
                    // channel this fragment was built with.
                    ACT_NoobCollege.launch(activity,classManageBo.getClassChannelName(),classManageBo.getClassChannelId(),classManageBo.getShowStyle());
                }
            });
        }
        return moreView;
    }


    /**
     * 初始化 list view
     */
    public final void initListView() {
        // Without arguments, classManageBo keeps its current value.
        if(getArguments() != null) classManageBo = (ClassManageBo) getArguments().getSerializable("classManageBo");
        channelAdapter = new ChannelListAdapter(this.activity, this.courses);
        this.channelListView.setAdapter(channelAdapter);
        // Shown in place of rows when the adapter has no items.
        ListViewUtils.setEmptyContent(this.channelListView, createEmptyView());
        this.channelListView.setOnItemClickListener(this);
    }


    public final void  initPresenter(){
        // The presenter is stored and then fetched back by the same id, so this.presenter is the
        // stored instance.
        putPresenter(presenterId, new LessonHomePresenter(this.context, presenterId));
        this.presenter = getPresenter13(presenterId, LessonHomePresenter.class);
        this.presenter.putView(this.presenterId, this);
        // Requests the channel's course list by channel id.
        this.presenter.loadChannelInfo(classManageBo.getClassChannelId());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NewCourseBo newCourseBo = channelAdapter.getItem(position);
        // Repeated quick taps return here, with no navigation and no report.
        if(PhoneUtils.isFastDoubleClick()) return;
        // webId stays empty for class types the switch does not match, and such taps are still
        // reported.
        String webId = "";
        switch (newCourseBo.getClassType()){
            case 0:   // 图文课程
                // Text-and-image courses record a read and open the detail screen by
                // classManageId.
                recordClick(newCourseBo, position);
                webId = "" + YJPID.PREFIX_COH.getKey() + newCourseBo.getClassManageId();
                ACT_LessonDetail.launchById(this.activity, newCourseBo.getClassManageId());
                break;
            case 1: // 专题课程
                recordClick(newCourseBo, position);
                webId = "" + YJPID.PREFIX_SUB.getKey() + newCourseBo.getClassManageId();
                // Special topics are opened by classContent, not by classManageId.
                ACTLaunch.getInstance().openSpecialTopicById("" + newCourseBo.getClassContent());
                break;
            case 2:   // 视频课程
                recordClick(newCourseBo, position);
                webId = "" + YJPID.PREFIX_VID.getKey() + newCourseBo.getClassManageId();
                // The video share flag comes from getShareStstus, and the live case below uses
                // getIsShare.
                int  liveShowShareSwitch = newCourseBo.getShareStstus();
                ARouter.getInstance().build("/market/webview").withInt(this.entryTypeKey, 4)
                        .withString("web_title", newCourseBo.getTitle())
                        .withString("url", AppUrlConfig.getVideoCourseUrl() + "?classManageId=" + newCourseBo.getClassManageId() + "&shopId=" + BoHelp.getInstance().getShopSummaryBo().getShopId())
                        .withBoolean("web_share", CommonTools.isOne(liveShowShareSwitch))
                        .withBoolean("isVideo",true)
                        .withString("classTitle",newCourseBo.getTitle() )
                        .withString("classIntroduction", newCourseBo.getClassIntroduction())
                        .withString("coverImage", newCourseBo.getThumbnail())
                        .withString("shareAddress", newCourseBo.getShareAddress())
                        .withInt("classType", 2)
                        .withInt("mClassManageId", newCourseBo.getClassManageId())
                        .navigation();
                break;
            case 3:   // 直播课程
                // A live course records a read only when its liveStatus is not 0, so taps on a
                // live course that has not started are not counted.
                if(newCourseBo.getLiveStatus() != 0){
                    recordClick(newCourseBo, position);
                }
                webId = "" + YJPID.PREFIX_LIV.getKey()  + newCourseBo.getClassManageId();
                int  liveShowShareSwitch1 = newCourseBo.getIsShare();
                ARouter.getInstance().build("/market/webview").withInt(this.entryTypeKey, 4)
                        .withString("web_title", newCourseBo.getTitle())
                        .withInt("web_type", 0)
                        .withString("url", newCourseBo.getLiveAddress()  + "&ticket=" + BoHelp.getInstance().getTicket())
                        .withBoolean("web_share", CommonTools.isOne(liveShowShareSwitch1))
                        .withBoolean("isVideo",true)
                        .withString("classTitle",newCourseBo.getTitle() )
                        .withString("classIntroduction", newCourseBo.getClassIntroduction())
                        .withString("coverImage", newCourseBo.getThumbnail())
                        .withString("shareAddress", newCourseBo.getShareAddress())
                        .withInt("classType", 3)
                        .withInt("mClassManageId", newCourseBo.getClassManageId())
                        .navigation();
                break;
            case 4:  // 语音课程
                recordClick(newCourseBo, position);
                webId = "" + YJPID.PREFIX_VOI.getKey() + newCourseBo.getClassManageId();
                int  childClassId = 0;
                // A child id is passed only when there is exactly one child lesson; otherwise 0 is
                // sent.
                if(newCourseBo.getChildClassManageBoList() != null && newCourseBo.getChildClassManageBoList().size() == 1)
                    childClassId = newCourseBo.getChildClassManageBoList().get(0).getChildClassId();
                ACT_LessonDetail.launchWithDetails( this.activity, newCourseBo.getClassManageId(), newCourseBo.getThumbnail(), 4, childClassId);
                break;
        }
        Context context = this.context;
        // The position is reported 1-based. The channel name is added only when the host context
        // is ACT_LessonHome; otherwise it is empty.
        YJReportTrack.trackAreaOperationRecord("", "", "", webId, context instanceof ACT_LessonHome ? ((ACT_LessonHome) context).currentChannelName() : "", "" + (position + 1));
    }

    /**
     * 课程点击
     * @param newCourseBo
     * @param position
     */
    public final void  recordClick(final NewCourseBo newCourseBo, final int position){
        // Each recorded click makes its own LessonModel request.
        LessonModel lessonModel = new LessonModel();
        lessonModel.loadReadCount(newCourseBo.getClassManageId(), new LessonModel.LoadCountCallBack() {
            @Override
            public void onFailure() {
                YjLog.appInfoLog("LessonChannelFragment", "课程点击faild");
            }

            @Override
            public void onSuccess(int clicks) {
                YjLog.appInfoLog("LessonChannelFragment", "课程点击Success");
                if(channelAdapter != null){
                    // On success the local count goes up by one, and the value in clicks is not
                    // used. position is the row index captured when the row was tapped.
                    channelAdapter.getItem(position).setClicks(channelAdapter.getItem(position).getClicks() + 1);
                    channelAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView2, so events stop reaching a destroyed fragment.
        if(EventBus.getDefault().isRegistered(this))  EventBus.getDefault().unregister(this);
    }
}
