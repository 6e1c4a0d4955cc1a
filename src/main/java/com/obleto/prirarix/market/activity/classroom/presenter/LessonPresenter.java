/*
 * Bridges the classroom screens and LessonModel: each load or query method fetches the LessonModel
 * with getModel2(presenterId, LessonModel.class), takes the Observable that one of its calls
 * returns and hands it to a matching subscribeX method. That method passes the Observable to
 * subscribe2 with a BaseYJSubscriber whose doNext forwards the result to a view interface obtained
 * through getView(presenterId, ...), while doNextError and onError both call one fallback method
 * on that view. The static presenterIdFor and viewFor pairs give the separate banner, channel and
 * lesson list subscribers the same presenterId and getView access.
 */
package com.obleto.prirarix.market.activity.classroom.presenter;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.market.activity.classroom.contract.LessonContract;
import com.obleto.prirarix.market.activity.classroom.model.LessonModel;
import com.obleto.prirarix.market.entitys.ClassFavoriteStatusBo;
import com.obleto.prirarix.market.entitys.ClassManageBo;
import com.obleto.prirarix.market.entitys.ClassManageBoRsp;
import com.obleto.prirarix.market.entitys.LessonClickBo;
import com.obleto.prirarix.market.entitys.MyCollectionBo;
import com.obleto.prirarix.market.entitys.NoobCollegeBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 描述：课堂类目的Presenter桥梁
 */
public class LessonPresenter extends LessonContract.AbstractLessonPresenter {

    /**
     * Registers the LessonModel under hashcode; the load methods below fetch it back with
     * getModel2 keyed by presenterId rather than by this argument.
     */
    public LessonPresenter(Context context, int hashcode) {
        super(context, hashcode);
        putModel(hashcode, new LessonModel());
    }

    // Accessors for the banner, channel and lesson list subscribers, which live outside this class.
    public static int presenterIdForLessonListError(LessonPresenter presenter) {
        // Returns presenterId so a subscriber outside this class can pass it straight back into
        // the matching viewFor accessor.
        return presenter.presenterId;
    }

    /**
     * Delegates to getView(id, viewClass); callers cast the returned BaseYJView to
     * LessonContract.LessonView before calling it.
     */
    public static BaseYJView viewForLessonListError(LessonPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int presenterIdForLessonList(LessonPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView viewForLessonList(LessonPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int presenterIdForBannerFailure(LessonPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView viewForBannerFailure(LessonPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int presenterIdForBannerError(LessonPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView viewForBannerError(LessonPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    /**
     * The banner pair serves the success path, and the BannerError and BannerFailure pairs do the
     * same lookup for doNextError and onError, so all three resolve to the same view.
     */
    public static int presenterIdForBanner(LessonPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView viewForBanner(LessonPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int presenterIdForChannelFailure(LessonPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView viewForChannelFailure(LessonPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int presenterIdForChannelError(LessonPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView viewForChannelError(LessonPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int presenterIdForChannel(LessonPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView viewForChannel(LessonPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int presenterIdForLessonListFailure(LessonPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView viewForLessonListFailure(LessonPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    /**
     * Looks up the favourite state of one class; the result reaches QueryClassFavoriteView through
     * subscribeQueryFavorite, and any failure shows the empty favourite state.
     */
    public void queryClassFavorite(int classId) {
        subscribeQueryFavorite(getModel2(presenterId, LessonModel.class).queryClassFavoriteStatus(classId));
    }

    /**
     * 点击课堂的 收藏
     */
    public void favoriteLesson(int lessonId, int favoriteStatus) {
        // The model call is always deleteClassFavorite, whatever favoriteStatus holds;
        // favoriteStatus only travels on to onFavoriteChanged when the request succeeds.
        subscribeClassFavorite(getModel2(presenterId, LessonModel.class).deleteClassFavorite(lessonId), favoriteStatus);
    }

    /**
     * 订阅课堂查询收藏情况
     */
    public final Disposable subscribeQueryFavorite(Observable<ClassFavoriteStatusBo> observable) {
        // Returns the Disposable from subscribe2 so a caller can cancel the request;
        // queryClassFavorite discards it.
        return subscribe2(observable, new BaseYJSubscriber<ClassFavoriteStatusBo>() {
            @Override
            public void doNext(ClassFavoriteStatusBo favoriteStatusBo) {
                getView(presenterId, LessonContract.QueryClassFavoriteView.class).showFavoriteStatus(favoriteStatusBo);
            }

            @Override
            public void doNextError(int status, String msg) {
                // A non-success status and a thrown error both end in showFavoriteEmpty, so the
                // view cannot tell them apart from this callback.
                getView(presenterId, LessonContract.QueryClassFavoriteView.class).showFavoriteEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, LessonContract.QueryClassFavoriteView.class).showFavoriteEmpty();
            }
        });
    }

    /**
     * 获取课程影响力和课程流量
     */
    public final Disposable subscribeClassClicks(Observable<LessonClickBo> observable) {
        // Feeds showClassClicks on success and showClassClicksEmpty on either kind of failure;
        // favoriteClassesByIds is the caller shown here.
        return subscribe2(observable, new BaseYJSubscriber<LessonClickBo>() {
            @Override
            public void doNext(LessonClickBo lessonClickBo) {
                getView(presenterId, LessonContract.ClassClicksView.class).showClassClicks(lessonClickBo);
            }

            @Override
            public void doNextError(int status, String msg) {
                getView(presenterId, LessonContract.ClassClicksView.class).showClassClicksEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, LessonContract.ClassClicksView.class).showClassClicksEmpty();
            }
        });
    }

    /**
     * Joins the classManageId of every entry into one comma-separated string and asks the model
     * for the clicks of all of them in a single request.
     */
    public void favoriteClassesByIds(List<ClassManageBo> manageBos) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < manageBos.size(); i++) {
            ClassManageBo bo = manageBos.get(i);
            // The last element is appended without a separator so no trailing comma is left: ids
            // 3, 7 and 9 build "3,7,9", and a single id 5 builds "5".
            if (i == manageBos.size() - 1) {
                sb.append(bo.getClassManageId());
            } else {
                sb.append(bo.getClassManageId()).append(",");
            }
        }
        // An empty list leaves ids as the empty string, and queryClassClicks is still called with
        // it; a null list throws NullPointerException at size().
        String ids = sb.toString();
        subscribeClassClicks(getModel2(presenterId, LessonModel.class).queryClassClicks(ids));
    }

    public final Disposable subscribeNoobCollege(Observable<NoobCollegeBo> observable) {
        // Routes the NoobCollegeBo result to NoobCollegeView.showNoobCollege, and any failure to
        // showNoobCollegeEmpty.
        return subscribe2(observable, new BaseYJSubscriber<NoobCollegeBo>() {
            @Override
            public void doNext(NoobCollegeBo noobCollegeBo) {
                getView(presenterId, LessonContract.NoobCollegeView.class).showNoobCollege(noobCollegeBo);
            }

            @Override
            public void doNextError(int status, String msg) {
                getView(presenterId, LessonContract.NoobCollegeView.class).showNoobCollegeEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, LessonContract.NoobCollegeView.class).showNoobCollegeEmpty();
            }
        });
    }

    public final Disposable subscribeMyCollection(Observable<MyCollectionBo> observable) {
        // Successful pages go to LoadClassFavoriteView.showFavoriteList; failures call
        // showFavoriteListError rather than an empty-state method.
        return subscribe2(observable, new BaseYJSubscriber<MyCollectionBo>() {
            @Override
            public void doNext(MyCollectionBo myCollectionBo) {
                getView(presenterId, LessonContract.LoadClassFavoriteView.class).showFavoriteList(myCollectionBo);
            }

            @Override
            public void doNextError(int status, String msg) {
                getView(presenterId, LessonContract.LoadClassFavoriteView.class).showFavoriteListError();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, LessonContract.LoadClassFavoriteView.class).showFavoriteListError();
            }
        });
    }

    /**
     * favoriteStatus is captured by the anonymous subscriber, which requires it to be effectively
     * final, and is handed unchanged to onFavoriteChanged together with the response.
     */
    public final Disposable subscribeClassFavorite(Observable<BaseYJBo> observable, int favoriteStatus) {
        return subscribe2(observable, new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                getView(presenterId, LessonContract.ClassFavoriteView.class).onFavoriteChanged(baseYJBo, favoriteStatus);
            }

            @Override
            public void doNextError(int status, String msg) {
                getView(presenterId, LessonContract.ClassFavoriteView.class).onFavoriteError();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, LessonContract.ClassFavoriteView.class).onFavoriteError();
            }
        });
    }

    /**
     * Uses the same ClassFavoriteView as subscribeClassFavorite but calls onFavoriteDetail and
     * onFavoriteEmpty instead of onFavoriteChanged and onFavoriteError, so insert results arrive
     * on different callbacks from delete results.
     */
    public final Disposable subscribeClassFavoriteChange(Observable<BaseYJBo> observable) {
        return subscribe2(observable, new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                getView(presenterId, LessonContract.ClassFavoriteView.class).onFavoriteDetail(baseYJBo);
            }

            @Override
            public void doNextError(int status, String msg) {
                getView(presenterId, LessonContract.ClassFavoriteView.class).onFavoriteEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, LessonContract.ClassFavoriteView.class).onFavoriteEmpty();
            }
        });
    }

    public final Disposable subscribeClassDetail(Observable<ClassManageBoRsp> observable) {
        return subscribe2(observable, new BaseYJSubscriber<ClassManageBoRsp>() {
            @Override
            public void doNext(ClassManageBoRsp boRsp) {
                // Only the data field of the response reaches the view; the wrapper itself is
                // dropped.
                getView(presenterId, LessonContract.QueryClassDetailView.class).showClassDetail(boRsp.data);
            }

            @Override
            public void doNextError(int status, String msg) {
                getView(presenterId, LessonContract.QueryClassDetailView.class).showClassDetailError();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, LessonContract.QueryClassDetailView.class).showClassDetailError();
            }
        });
    }

    public void loadClassFavorites(int classId) {
        // The result of insertClassFavorite is routed to the favourite-detail callbacks of
        // ClassFavoriteView.
        subscribeClassFavoriteChange(getModel2(presenterId, LessonModel.class).insertClassFavorite(classId));
    }

    public void loadNoobCollege(int page, int size) {
        // page and size go straight to the model, with no range check here.
        subscribeNoobCollege(getModel2(presenterId, LessonModel.class).queryNoobCollege(page, size));
    }

    public void loadMyCollection(int page) {
        subscribeMyCollection(getModel2(presenterId, LessonModel.class).queryMyCollection(page));
    }

    public void loadClassDetail(int pageNumber, String skipType) {
        // pageNumber and skipType are passed unchanged to queryClassManageDetail, and the response
        // is shown through subscribeClassDetail.
        subscribeClassDetail(getModel2(presenterId, LessonModel.class).queryClassManageDetail(pageNumber, skipType));
    }

}
