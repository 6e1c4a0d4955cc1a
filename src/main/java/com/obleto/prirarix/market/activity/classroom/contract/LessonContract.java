/*
 * Declares the view callbacks and a presenter base for the classroom screens. Each nested view
 * interface extends BaseYJView and declares the callbacks a presenter makes once one feature's
 * data arrives. The features are the lesson channel, list and banner screen, class click counts,
 * the NoobCollege list, favorite add and remove, the favorite list, favorite status and class
 * detail. LessonAction declares nothing, and AbstractLessonPresenter only passes its constructor
 * arguments to BasePresenter.
 */
package com.obleto.prirarix.market.activity.classroom.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.market.entitys.ClassFavoriteStatusBo;
import com.obleto.prirarix.market.entitys.ClassManageBo;
import com.obleto.prirarix.market.entitys.LessonBannerRsp;
import com.obleto.prirarix.market.entitys.LessonChannelListRsp;
import com.obleto.prirarix.market.entitys.LessonClickBo;
import com.obleto.prirarix.market.entitys.LessonListRsp;
import com.obleto.prirarix.market.entitys.MyCollectionBo;
import com.obleto.prirarix.market.entitys.NoobCollegeBo;

public interface LessonContract {

    /** 行为 */
    interface LessonAction {

    }

    /** 视图 */
    interface LessonView extends BaseYJView {
        /** 加载中 */
        void showLessonLoading();

        /** 内容加载为空 */
        void showLessonEmpty();

        /** 加载错误 */
        void showLessonError();

        /** 分类、课堂数据 */
        void showChannelList(LessonChannelListRsp response);

        /** Header-课堂数据 */
        void showLessonList(LessonListRsp response);

        /** Header-课堂Banner */
        void showLessonBanner(LessonBannerRsp response);
    }

    /**
     * Receives a LessonClickBo, the same type that LessonModel.queryClassClicks emits, or the
     * empty callback when there is nothing to show.
     */
    interface ClassClicksView extends BaseYJView {
        void showClassClicks(LessonClickBo response);
        void showClassClicksEmpty();
    }

    interface NoobCollegeView extends BaseYJView {
        void showNoobCollege(NoobCollegeBo response);
        void showNoobCollegeEmpty();
    }

    /**
     * LessonModel.insertClassFavorite and deleteClassFavorite both emit a plain BaseYJBo, so the
     * response alone does not say which change happened. The int passed to onFavoriteChanged
     * carries that from the caller.
     */
    interface ClassFavoriteView extends BaseYJView {
        void onFavoriteDetail(BaseYJBo base);
        void onFavoriteChanged(BaseYJBo response, int cancelOrDelete);
        void onFavoriteError();
        void onFavoriteEmpty();
    }

    interface LoadClassFavoriteView extends BaseYJView {
        void showFavoriteList(MyCollectionBo response);
        void showFavoriteListError();
    }

    interface QueryClassFavoriteView extends BaseYJView {
        void showFavoriteStatus(ClassFavoriteStatusBo response);
        void showFavoriteEmpty();
    }

    interface QueryClassDetailView extends BaseYJView {
        void showClassDetail(ClassManageBo response);
        void showClassDetailError();
    }

    /**
     * Adds no members of its own; subclasses get whatever BasePresenter keeps for the given
     * Context and tag.
     */
    public abstract class AbstractLessonPresenter extends BasePresenter {
        public AbstractLessonPresenter(Context context, int tag) {
            super(context, tag);
        }

    }

}
