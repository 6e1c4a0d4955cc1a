/*
 * Full-screen vertical pager of live rooms. The room from the launch intent seeds liveList;
 * LiveRoomPresenter loads an online list at start and again on every polling tick, and
 * onOnlineListLoaded drops rooms already in liveList before appending the rest to the adapter.
 * Page selection updates currentIndex, liveRoom and coverFragment and resumes playback in that
 * fragment, which later callbacks pause, release or notify. onCreate, onNewIntent and onDestroy
 * route their bodies through aspect closures, and the onDestroy body disposes the polling
 * subscription.
 */
package com.obleto.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.foundlib.bo.LiveOnlineResponse;
import com.obleto.prirarix.base.presenter.CompositeSubscription;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.live.LiveRoomBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.live.adapter.LivePlayAdapter;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.fragment.LiveCoverFragment;
import com.obleto.live.presenter.LiveRoomPresenter;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/live/live_play")
public class ACT_LivePlay extends YJSwipeBackActivity implements LiveRoomContract.IOnlineLiveListView {

    /**
     * Join point descriptors built once in ajc$preClinit and reused on every call of the matching
     * lifecycle method.
     */
    public static JoinPoint.StaticPart onCreateStaticPart;
    public static JoinPoint.StaticPart onNewIntentStaticPart;
    /**
     * Cached CatchException annotation of onNewIntent; null until the first onNewIntent call looks
     * it up by reflection.
     */
    public static Annotation onNewIntentCatchAnnotation;
    public static JoinPoint.StaticPart onDestroyStaticPart;

    @BindView(R2.id.view_pager2)
    ViewPager2 mVp2;

    public LiveRoomPresenter presenter;
    public List<LiveRoomBo> liveList = new ArrayList<>();
    public LivePlayAdapter adapter;
    /**
     * isDragging tracks whether the user is dragging right now, isLastItem whether the selected
     * page is the last entry of liveList; together they trigger the end-of-list toast.
     */
    public boolean isDragging, isLastItem;
    public int currentIndex;
    /**
     * Holds the polling subscription so that proceedOnDestroy can dispose it.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Room of the selected page: first set from the intent, then replaced on each page selection
     * or when onNewIntent brings a different room.
     */
    public LiveRoomBo liveRoom;
    public LiveCoverFragment coverFragment;

    static {
        // Must run before any lifecycle method, since onCreate, onNewIntent and onDestroy read the
        // static parts it fills.
        ajc$preClinit();
    }

    // Join point descriptions for the woven lifecycle methods
    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_LivePlay.java", ACT_LivePlay.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.obleto.live.activity.ACT_LivePlay", "android.os.Bundle",
                "savedInstanceState", "", "void"), 94);
        onNewIntentStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onNewIntent", "com.obleto.live.activity.ACT_LivePlay",
                "android.content.Intent", "intent", "", "void"), 226);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.obleto.live.activity.ACT_LivePlay", "", "", "", "void"),
                262);
    }

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this).fullScreen(false);
    }

    @Override
    public void getIntentDatas() {
        liveRoom = (LiveRoomBo) getIntent().getSerializableExtra("LiveBundleParam");
    }

    @Override
    public void initView() {
        // Keeps the display awake while a stream is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initPresenter();
        initPager();
        // The first load runs after initPager, because onOnlineListLoaded calls
        // notifyDataSetChanged on the adapter that initPager creates.
        presenter.loadOnlineLiveList();

        ///轮询数据
        Disposable refreshDisposable = Flowable.interval(AppUrlConfig.refreshIntervalSeconds, TimeUnit.SECONDS).onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> {
                    // Each tick arrives on the main thread every refreshIntervalSeconds and
                    // reloads the list; ticks the subscriber cannot yet accept are dropped by
                    // onBackpressureDrop.
                    refreshLiveList(true);
                });
        subscriptions.add(refreshDisposable);
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    public final void initPresenter() {
        // The same key 5651365 registers the presenter, fetches it back typed and binds this
        // activity as its view, so the three calls must agree on it.
        addPresenter(5651365, new LiveRoomPresenter(context, 5651365));
        presenter = getPresenter(5651365, LiveRoomPresenter.class);
        presenter.putView(5651365, this);
    }

    public final void initPager() {
        LiveRoomBo liveRoom = (LiveRoomBo) getIntent().getSerializableExtra("LiveBundleParam");
        // The launching room always becomes page 0, so the pager shows it before any list has
        // loaded.
        liveList.add(liveRoom);

        adapter = new LivePlayAdapter(this, liveList);
        mVp2.setAdapter(adapter);

        mVp2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Only the dragging state sets the flag; settling or idle clears it.
                isDragging = state == ViewPager2.SCROLL_STATE_DRAGGING;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Offset 0 while dragging on the last page means the user is pulling past the end,
                // e.g. dragging on page 2 of a three-room list, so the toast appears.
                if (isLastItem && isDragging && positionOffsetPixels == 0) {
                    CommonTools.showGlobalToastMessage("已无更多推荐");
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Reporting runs first, while currentIndex and liveRoom still describe the page
                // being left, so the slide direction and live_id refer to the previous room.
                reportPageSlide(position);
                coverFragment = adapter.getCurrentCoverFragment(mVp2);
                currentIndex = position;
                ACT_LivePlay.this.liveRoom = liveList.get(position);
                isLastItem = currentIndex == liveList.size() - 1;
                if (coverFragment != null) {
                    coverFragment.resumeChildPlay();
                }
            }
        });
    }

    public final void refreshLiveList(boolean isClearMemika) {
        // A false flag or a missing presenter makes this a no-op.
        if (presenter != null && isClearMemika) {
            presenter.loadOnlineLiveList();
        }
    }

    public final void showCoverFragment() {
        if (coverFragment != null) {
            // Sends event 0 with no text; used whenever a load yields nothing to describe or
            // fails.
            coverFragment.notifyChildEvent(0, null);
        }
    }

    /**
     * 上下滑动埋点上报
     */
    public final void reportPageSlide(int nextPosition) {
        Map<String, String> trackMap = new HashMap<>();
        trackMap.put("live_id", liveRoom == null ? "" : String.valueOf(liveRoom.getLiveId()));
        LiveRoomBo nextRoom = liveList.get(nextPosition);
        trackMap.put("content_id", nextRoom == null ? "" : nextRoom.getLiveId() + "");
        // A lower index reports one event and a higher index the other, while reselecting the same
        // index reports nothing; e.g. currentIndex 2 and nextPosition 3 takes the second branch.
        if (nextPosition < currentIndex) {
            YJReportTrack.trackOthersMap("80067", "25961", "下滑", trackMap);
        } else if (nextPosition > currentIndex) {
            YJReportTrack.trackOthersMap("80067", "25960", "上滑", trackMap);
        }
    }

    /**
     * Removes in place every room whose liveId already appears in liveList and returns that same
     * list; each examined room is first tagged with source content id 13, even one then removed.
     * E.g. liveList with ids 5 and 7 and incoming 7 and 9 leaves only 9.
     */
    public final List<LiveRoomBo> filterLiveList(List<LiveRoomBo> roomList) {
        Iterator<LiveRoomBo> iterator = roomList.iterator();

        while (iterator.hasNext()) {
            LiveRoomBo newItem = iterator.next();
            newItem.setSourceContentId(13);

            // 通过liveId判断是否包含
            for (LiveRoomBo existingItem : liveList) {
                if (existingItem.getLiveId() == newItem.getLiveId()) {
                    // 如果liveId相同，直接删除该对象
                    iterator.remove();
                    break;
                }
            }
        }

        return roomList;
    }

    @Override
    public void onOnlineListLoaded(LiveOnlineResponse liveOnline) {
        // Null or empty responses still notify the cover fragment, just as a load failure does.
        if (liveOnline == null || CollectionUtils.isEmpty(liveOnline.getData())) {
            showCoverFragment();
            return;
        }
        List<LiveRoomBo> list = filterLiveList(liveOnline.getData());
        if (!CollectionUtils.isEmpty(list)) {
            // Only the first new room's description is passed on; e.g. if the filtered list starts
            // with id 9 and non-empty text, the fragment gets event 9 with that text.
            if (coverFragment != null && !StringUtils.isNullOrEmpty(list.get(0).getExternalDesc())) {
                coverFragment.notifyChildEvent(list.get(0).getLiveId(), list.get(0).getExternalDesc());
            } else {
                showCoverFragment();
            }
        } else {
            showCoverFragment();
        }
        // New rooms go to the end, so existing page positions and currentIndex stay valid.
        liveList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOnlineListFailed(int code, String error) {
        showCoverFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_activity_live_play;
    }

    public void setPagingEnabled(boolean sensor) {
        // Inverted: true stops the user swiping between rooms, false allows it.
        mVp2.setUserInputEnabled(!sensor);
    }

    public void stopCoverFragment() {
        if (coverFragment != null) {
            coverFragment.pauseChildPlay();
        }
    }

    public void hideCoverFragment() {
        if(coverFragment!=null){
            coverFragment.releaseChildPlay();
        }
    }

    @Nullable
    public LiveCoverFragment getCurrentCoverFragment() {
        // Asks the adapter afresh, unlike the coverFragment field, which changes only on page
        // selection.
        return adapter.getCurrentCoverFragment(mVp2);
    }

    /**
     * 封面fragment是否处于播放状态  是否
     */
    public boolean isCoverFragmentActive() {
        if (coverFragment == null) {
            return false;
        }
        return coverFragment.isChildPlaying();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(coverFragment!=null){
            // Forwards the result to the selected room's fragment after the activity's own
            // handling.
            coverFragment.onActivityResult(requestCode,resultCode,data);
        }
    }


    @Override
    public void onBackPressed() {
        // Closes directly in place of the default back handling.
        finish();
    }

    // Original onCreate body, invoked through RenderAspect
    public static final void proceedOnCreate(ACT_LivePlay play, Bundle bundle, JoinPoint point) {
        // Static so the closure can call it; super$onCreate reaches the superclass method, which a
        // static method cannot call through super.
        play.super$onCreate(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        // The aspect receives a closure carrying this activity, the bundle and the join point; the
        // superclass onCreate runs only when that closure runs.
        aspect.aspectOnCreateOrigin(new ACT_LivePlay$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Original onDestroy body, invoked through RenderAspect
    public static final void proceedOnDestroy(ACT_LivePlay play, JoinPoint point) {
        // Subscriptions are disposed after the superclass teardown, which stops the polling
        // started in initView.
        play.super$onDestroy();
        CompositeSubscription subscriptions = play.subscriptions;
        if (subscriptions != null) {
            subscriptions.dispose();
        }
    }

    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, point};
        aspect.aspectOnDestroy(new ACT_LivePlay$AjcClosure5(args).linkClosureAndJoinPoint(69648));
    }

    // Original onNewIntent body, invoked through SecureAspectJ
    public static final void proceedOnNewIntent(ACT_LivePlay play, Intent intent, JoinPoint point) {
        play.super$onNewIntent(intent);
        LiveRoomBo liveRoom = (LiveRoomBo) intent.getSerializableExtra("LiveBundleParam");
        LiveCoverFragment coverFragment = play.getCurrentCoverFragment();
        // Both the adapter's current fragment and the cached field must exist, and the update goes
        // to the cached field.
        if(coverFragment!=null && play.coverFragment!=null){
            play.coverFragment.setChildPlayState(liveRoom.isKeepExplainFragment());
            play.coverFragment.notifyChildCode(liveRoom.getItemId());
        }

        // Same room: the activity stays and only the fragment update above applies. Different
        // room: liveRoom is replaced first so the relaunch below uses the new room's ids, then
        // this instance finishes.
        if (!LiveRoomBo.sameLive(play.liveRoom, liveRoom)) {
            play.liveRoom = liveRoom;
            //跳转到相同直播间的时候就不执行了
            play.finish();
            ACTLaunch.getInstance().openLivePlayWithMute(play, play.liveRoom.getLiveId(), play.liveRoom.getConsumerId(), play.liveRoom.getSourceContentId(), play.liveRoom.getItemId(), play.liveRoom.isOpenExplainInLiving());
        }
    }

    @Override
    @CatchException
    public void onNewIntent(Intent intent) {
        try {
            JoinPoint point = Factory.makeJP(onNewIntentStaticPart, this, this, intent);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] args = {this, intent, point};
            ProceedingJoinPoint proceedingPoint = new ACT_LivePlay$AjcClosure3(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = onNewIntentCatchAnnotation;
            // The reflective lookup runs only while the cache is empty; later calls reuse the
            // stored annotation.
            if (annotation == null) {
                annotation = ACT_LivePlay.class.getDeclaredMethod("onNewIntent", Intent.class)
                        .getAnnotation(CatchException.class);
                onNewIntentCatchAnnotation = annotation;
            }
            // SecureAspectJ gets the closure and the annotation; the body itself runs through
            // ACT_LivePlay$AjcClosure3.
            aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
        } catch (Throwable undeclared$) {
            // Any throwable, checked or not, leaves unchanged through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to a type variable is unchecked and erased, so the throwable is rethrown as is
        // with no throws clause needed; the RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }

    /**
     * These private bridges give the static proceed methods access to the superclass lifecycle
     * methods.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
