package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * A task-reward reply whose data is the popup it asks for; the home and the activity replies
 * each name their own data type.
 */
public class TaskRewardPopResponseBo<T> extends BaseYJBo {
    private T data;

    public T getData() {
        return data;
    }
}
