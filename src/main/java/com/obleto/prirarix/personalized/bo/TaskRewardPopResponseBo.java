package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class TaskRewardPopResponseBo implements Serializable {

    public TaskRewardPopResponseBo() {
    }
}
