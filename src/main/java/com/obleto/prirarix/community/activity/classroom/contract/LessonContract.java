/*
 * Groups an empty model-layer interface with an abstract presenter base that only passes a context
 * and an integer presenter id on to BasePresenter.
 */
package com.obleto.prirarix.community.activity.classroom.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;

public interface LessonContract {

    //Model层接口定义
    public interface LessonAction {

    }


    //Presenter层接口定义
    public abstract class AbstractLessonPresenter extends BasePresenter {

        public AbstractLessonPresenter(Context context, int presenterId) {
            super(context, presenterId);
        }
    }
}
