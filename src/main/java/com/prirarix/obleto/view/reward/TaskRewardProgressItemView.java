/*
 * A ConstraintLayout subclass with only a protected constructor, which hands super a null context.
 * Its static initializer runs once when the class loads and builds an AspectJ static join-point
 * part that describes a catch clause for Exception.
 */
package com.prirarix.obleto.view.reward;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TaskRewardProgressItemView extends ConstraintLayout
{
    public static JoinPoint.StaticPart exceptionHandlerPart;

    protected TaskRewardProgressItemView()
    {
        super(null);
    }

    public static void initJoinPoints()
    {
        Factory factory = new Factory("TaskRewardProgressItemView.java", TaskRewardProgressItemView.class);
        exceptionHandlerPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.obleto.view.reward.TaskRewardProgressItemView", "java.lang.Exception", "exception"), 51);
    }

    static  {
        initJoinPoints();
    }
}
