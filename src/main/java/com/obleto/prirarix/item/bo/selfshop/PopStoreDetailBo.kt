/*
 * Carries one store's detail data and, through BaseObservable, lets data-binding layouts track the
 * favorite state. Only favoriteStoreStatus notifies observers, so changing a constructor property
 * does not refresh bound views.
 */
package com.obleto.prirarix.item.bo.selfshop

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.obleto.prirarix.item.BR

data class PopStoreDetailBo(
        var storeCode: String,
        var storeSort: Int,
        var storeName: String,
        var storeLogo: String,
        var storeBrief: String,
        var fansNum: Int,
        var companyName: String,
        var registerProvince: String,
        var registerCity: String,
        var registerArea: String,
        var registerStreet: String,
        var businessLicenceImage: String,
        var businessLicenceFileName: String,
        var createTime: Long,
        var foodBusinessLicenseUrl: String,
        var skipContent: String,
        var gradeResp: StoreGradeBo,
        var zyStoreType: Int
) : BaseObservable() {
    /**
     * Declared in the class body, so equals, hashCode, toString and copy leave it out; it starts
     * at 0.
     */
    @get:Bindable
    var favoriteStoreStatus = 0
        set(favoriteStoreStatus) {
            field = favoriteStoreStatus
            notifyPropertyChanged(BR.favoriteStoreStatus)
        }

}
