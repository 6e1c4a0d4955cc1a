/*
 * ViewModel for the mine page that exposes four data streams by passing each getter through to a
 * MineRepository it owns.
 */
package com.prirarix.obleto.activity.main.mine

import androidx.lifecycle.MutableLiveData
import com.prirarix.obleto.bo.SaveBean
import com.prirarix.obleto.bo.SystemPopResponse
import com.prirarix.obleto.bo.TaskPanel
import com.obleto.prirarix.personalized.base.BaseViewModel

class MineViewModel : BaseViewModel() {
    /**
     * Each getter sends a new request but returns the repository's same LiveData, so observers
     * already attached get the refreshed value.
     */
    var repository = MineRepository()

    fun getTaskPanel(): MutableLiveData<TaskPanel> = this.repository.requestBlackDiamondPanel()

    fun getTipText(): MutableLiveData<String> = this.repository.requestBlackDiamondExpireTip()

    fun getPopupSequence(): MutableLiveData<SystemPopResponse> = this.repository.requestMinePopupSequenceList()

    fun getShareSave(): MutableLiveData<SaveBean> = this.repository.getVPusherProtectProgress()

}
