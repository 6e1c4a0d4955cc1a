/*
 * Backs the store header. loadStoreDetail fetches store details into a LiveData, getFansText
 * formats the fan count from it, and onClick routes both follow views to handleAttention.
 * handleAttention toggles the follow status, shows a toast or coupon popup, updates the stored
 * status and posts an EventBus event. Every subscription goes into the base class's subscriptions,
 * so clearing the ViewModel disposes it. onCleared then nulls the repository, LiveData and context
 * provider, after which the safe calls turn these methods into no-ops.
 */
package com.obleto.prirarix.item.view.selfstore.model

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.base.rxutil.BaseObserver
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.selfshop.FavoriteStoreBo
import com.obleto.prirarix.item.bo.selfshop.PopStoreDetailBo
import com.obleto.prirarix.item.bo.selfshop.PopStoreDetailResponse
import com.obleto.prirarix.item.view.selfstore.popup.CouponPopupWindow
import com.obleto.prirarix.item.view.selfstore.popup.NoCouponPopupWindow
import com.obleto.prirarix.item.view.selfstore.presenter.SelfShopRepository
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.shop.ItemEventBusBo
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class SelfShopViewModel : BaseViewModel() {

    /**
     * Nullable so onCleared can drop it; getStoreDetailLiveData returns null afterwards.
     */
    private var storeDetail : MutableLiveData<PopStoreDetailBo?>? = MutableLiveData<PopStoreDetailBo?>()

    fun getStoreDetailLiveData() = storeDetail

    private var repository: SelfShopRepository? = SelfShopRepository.getInstance()
    fun loadStoreDetail(storeCode:String){
        val observer: BaseObserver<BaseYJBo> = object : BaseYJSubscriber<PopStoreDetailResponse?>() {
            override fun doNext(bo: PopStoreDetailResponse?) {
                // Replaces the LiveData value with the response data, which may be null. Errors
                // only log and leave the previous value in place.
                getStoreDetailLiveData()?.value = bo?.data
            }

            override fun doNextError(errorCode: Int, errorMessage: String?) {
                YjLog.appInfoLog(TAG,"doNextError ")
            }
        }
        repository?.getPopStoreDetailData(storeCode)?.subscribe(observer)
        // The disposable is added so that BaseViewModel.onCleared disposes a pending request.
        subscriptions.add(observer.getDisposable())
    }

    fun getFansText():String?{
        // Null gives an empty string, and 100 to 10000 formats the raw count. 10001 up to
        // Int.MAX_VALUE - 1 formats the count in units of ten thousand with one decimal in the
        // device locale, so 12345 becomes 1.2. Anything else, including counts below 100, gives an
        // empty string.
        val num = storeDetail?.value?.fansNum
        return if(num == null){
            ""
        }else if(num in 100..10000){
            Cxt.getStr(R.string.yj_item_brands_fans3,num)
        }else if(num in 10001..Int.MAX_VALUE - 1){
            val fans = num / 10000.0
            var decimalFormat:String = String.format(Locale.getDefault(),"%.1f", fans)
            Cxt.getStr(R.string.yj_item_brands_fans4,decimalFormat)
        }else{
            ""
        }
    }

    fun handleAttention(){
        storeDetail?.value?.let {
            val status = if(it.favoriteStoreStatus != 3) {
                // 关注
                2
            }else{
                // 取消关注
                3
            }
            // Inside doNext, `it` is the detail object captured here, so the toast and popup
            // checks read its status from before the assignment below overwrites it.
            repository?.changeStoreFavoriteStatusData(it.storeCode,status)?.subscribe(object : BaseYJSubscriber<FavoriteStoreBo?>(){
                override fun doNext(bo: FavoriteStoreBo?) {
                	YjLog.appInfoLog(TAG,"doNext ")
                    if(it.favoriteStoreStatus != 1){
                        // The toast text depends on whether the earlier status is 3. Status 1 gets
                        // no toast and takes the coupon branch instead.
                        CommonTools.showGlobalToastFromResourceIdAlt(if(it.favoriteStoreStatus == 3) R.string.yj_item_cancel_attention_success else R.string.yj_item_attention_success)
                    }
                    // 弹出优惠券
                    if(it.favoriteStoreStatus == 1){
                        // The popups get an Activity from contextProvider, or null if there is no
                        // provider or the context is not an Activity. isSendCoupon values other
                        // than 0 and 1 show nothing.
                        bo?.data?.let { detail->
                            if(detail.isSendCoupon == 0){
                                // 0：不显示优惠券弹层 1：显示优惠券弹层
                                NoCouponPopupWindow(contextProvider?.context as? Activity,it.storeCode).showNoCoupon(getStoreDetailLiveData()?.value?.storeLogo)
                            }else if(detail.isSendCoupon == 1){
                                CouponPopupWindow(contextProvider?.context as? Activity,it.storeCode).showCoupon(getStoreDetailLiveData()?.value?.storeLogo,bo)
                            }
                        }
                    }
                    // Missing response data sets the status to 0. Assigning a field of the current
                    // value does not notify LiveData observers.
                    getStoreDetailLiveData()?.value?.favoriteStoreStatus = bo?.data?.favoriteStoreStatus ?: 0
                    EventBus.getDefault().post(ItemEventBusBo(getStoreDetailLiveData()?.value?.favoriteStoreStatus ?: 0,true, 5))
                }

                override fun doNextError(errorCode: Int, errorMessage: String?) {
                	YjLog.appInfoLog(TAG,"doNextError ")
                    CommonTools.showGlobalToastMessage(errorMessage)
                }

                override fun onSubscribe(d: Disposable) {
                    // Adding the disposable here lets onCleared dispose the follow request.
                    subscriptions.add(d)
                }
            })
        }
    }

    fun isPositive(time:Long)=time > 0

    fun onClick(view: View){
        // Both views trigger the same toggle; the direction comes from the stored status, not from
        // which view was tapped.
        when (view.id) {
            R.id.store_attention_iv -> {
                YjLog.appInfoLog(TAG,"onClick, 点击关注")
                handleAttention()
            }
            R.id.store_attention_tv -> {
                YjLog.appInfoLog(TAG,"onClick, 点击已关注")
                handleAttention()
            }
            else -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        repository = null
        storeDetail = null
        contextProvider = null
    }

    private var contextProvider: IGetContext? = null
    /**
     * Must be set before a follow succeeds, or the coupon popups get no Activity.
     */
    fun setContextProvider(iGetContext: IGetContext) {
        contextProvider = iGetContext
    }

    companion object{
        private const val TAG = "SelfShopViewModel"
    }
}
