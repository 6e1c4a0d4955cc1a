/*
 * Declares the view callbacks for the lesson screens. Each of the four view interfaces extends
 * BaseYJView and pairs one method that receives a response object with onLoadError(int) for
 * failures. Action is an empty model-layer interface.
 */
package com.obleto.prirarix.community.activity.classroom.contract;

import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.LukSchBannerResponse;
import com.obleto.prirarix.personalized.bo.LukSchPitResponse;
import com.obleto.prirarix.personalized.bo.LukSchSubContentResponse;
import com.obleto.prirarix.personalized.bo.LukSchSubjectResponse;

/**
 * The fragments in this package implement these views. LuckySchoolFragment takes the banner, pit
 * and subject callbacks, and LukSchDetailsActionFragment takes the content callback.
 */
public interface LessonHomeContract {

    //Model层接口定义
    public interface Action {


    }

    //知识乐园Banner View定义
    public interface BannerListView extends BaseYJView {
        //展示banner列表
        void showBanner(LukSchBannerResponse response);

        //加载错误
        void onLoadError(int errorCode);
    }

    //知识乐园Pit列表View定义
    public interface PitListView extends BaseYJView {
        //展示坑位列表
        void showPits(LukSchPitResponse response);

        //加载错误
        void onLoadError(int errorCode);
    }

    //专题列表View定义
    public interface SubjectView extends BaseYJView {
        //展示专题列表
        void showSubjects(LukSchSubjectResponse response);

        //加载失败
        void onLoadError(int errorCode);
    }

    //专题内容View定义
    public interface RoleListHoleOrSubjectContentView extends BaseYJView {

        //展示专题内容
        void showSubContent(LukSchSubContentResponse response);

        //加载错误
        void onLoadError(int errorCode);

    }
}
