/*
 * Binds one hot-zone module: a full-width image whose height follows the source image's aspect
 * ratio, with tappable zones, an optional GIF overlay and an optional countdown. Binding starts
 * the image load, and updateHotZoneLayout runs in its completion callback to size the image view
 * and add or remove the GIF and countdown views in root_layout. A tap on a zone reaches
 * handleConferenceClick, which branches on conferenceType to open an item, topic, web page, live
 * room, route or mini program and reports the click. gifManager and countDownView persist across
 * binds, and releaseCountDown is called when the page is destroyed.
 */
package com.obleto.prirarix.item.view.main.hotspot

import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.prirarix.utils.Cxt
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.setViewMargins
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.widget.CTAParallelSessions
import com.obleto.prirarix.item.widget.CountDownView
import com.obleto.prirarix.item.widget.view.HotZoneGifManager
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.HontZoneBo
import com.obleto.prirarix.personalized.bo.MiniAppletResponse
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.model.sku.DiamondModel
import com.obleto.prirarix.personalized.utils.BaseWechatUtils
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.ShareOtherUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YJReportTrack
import com.obleto.report.behavior.news.YjReportEvent

class HotspotViewAdapter(data: HontZoneBo, fragment: Fragment) : AbstractViewAdapter<HontZoneBo>() {

	/**
	 * Created on the first layout update and reused for every later bind.
	 */
	var gifManager : HotZoneGifManager? = null
	val moduleId : Int
	/**
	 * Kept across binds so the countdown is attached once; set back to null when a bind has no
	 * countdown.
	 */
	var countDownView : CountDownView? = null
	var fragment: Fragment

	init {
		this.fragment = fragment
		moduleId = data.moduleId
		// The adapter holds this single module item; HotspotView later passes new models through
		// replaceData.
		addData(data, false)
	}

	override fun getGeneralItemViewType(index: Int): Int {
		// Every item shares the module id as its view type, so the pool cap set in HotspotView
		// applies to this module's views.
		return moduleId
	}

	override fun onBindDataForViews(holder: ViewHolder, data: HontZoneBo, position: Int) {
		val dataBean = data.data
		if (dataBean != null) {
			val conferenceImg = dataBean.conferenceImg
			// With no conference image nothing is loaded and the background is left unchanged; the
			// bottom margin below is still applied.
			if (conferenceImg != null && conferenceImg.isNotEmpty()) {
				loadHotZoneImage(holder, data)
				val uniqueBo = dataBean?.uniqueBo
				val isTab = uniqueBo?.hotspotType == 3
				val color = if (isTab) Cxt.getColor(R.color.bg_f5f5f5) else Color.TRANSPARENT
				//TabView模块需要设置底部为灰色
				holder.itemView.setBackgroundColor(color)
			}
		}
		// Any value other than 1 sets the margin to 0, so a recycled view does not keep a gap from
		// an earlier bind.
		val bottomMarginDp = if(data.bottomLineType == 1) 12 else 0
		holder.itemView.setViewMargins(bottom = bottomMarginDp)
	}

	override fun getLayoutId(viewType: Int): Int {
		return R.layout.yj_item_item_channel_hot_zone
	}

	private fun loadHotZoneImage(holder: ViewHolder, itemData: HontZoneBo) {
		val channelHotZoneImageView = holder.findViewInHolder<ImageView>(R.id.iv_channel_hot_zone)

		if (channelHotZoneImageView != null) {
			// The listener is set before the load, so taps go through onItemClick with this bind's
			// item data.
			CTAParallelSessions.init(channelHotZoneImageView, itemData).setListener { view, bean, position ->
				onItemClick(itemData, view, bean, position)
			}

			// The Double height is truncated to Int; a zero imgWidth gives 0.
			val imageHeight = calcImageHeight(itemData.data).toInt();
			// The layout update is the load's completion callback, so sizing and overlays are
			// applied only when the load reports back.
			ImageLoaderUtils.transitionLoadImg(itemData.data.conferenceImg, channelHotZoneImageView, screenWidth, imageHeight, 0) {
				channelHotZoneImageView.updateHotZoneLayout(holder, this, itemData, imageHeight)
			}
		}
	}

	/**
	 * Scales the source height to the screen width: screenWidth 1080, imgWidth 750 and imgHigh 300
	 * give 1080 / 750 * 300 = 432.0. A zero imgWidth returns 0.0 instead of dividing by it.
	 */
	private fun calcImageHeight(data: HontZoneBo.DataBean): Double {
		return if (data.imgWidth != 0) {
			screenWidth.toDouble() / data.imgWidth * data.imgHigh
		} else {
			0.0
		}
	}

	private fun onItemClick(data: HontZoneBo, view: View, bean: HontZoneBo.HontZoneBean, position: Int) {
		// The module's hotName may be null and is passed on as the report module name.
		handleConferenceClick(view, bean, data.data.uniqueBo?.hotName, position)
	}

	private fun handleConferenceClick(view: View, bo: HontZoneBo.HontZoneBean, hotName: String?, position: Int) {
		// Only types 1, 2 and 3 set itemId, so every other type sends an empty id to the banner
		// report at the end.
		var itemId = "";
		if (bo.conferenceType == 1) {
			//商品详情
			var itemId1 = -1
			try {
				// A non-numeric value leaves itemId1 at -1: no page opens, but the click is still
				// reported with -1 in the id.
				itemId1 = bo.conferenceValue.toInt()
			} catch (e: NumberFormatException) {
				e.printStackTrace()
			}

			if (-1 != itemId1) {
				ACTLaunch.getInstance().openItemDetailById(itemId1)
			} else {
				YjLog.appInfoLog("HotspotViewAdapter", "分会场itemId有问题")
			}
			itemId = YJPID.PREFIX_ITEM.key + itemId1
			trackConferenceClick(hotName, position, bo.conferenceName, itemId, YJPID.PREFIX_ITEM.getDescribe())
		} else if (bo.conferenceType == 2) {
			//话题跳转
			itemId = YJPID.PREFIX_SUB.key + bo.conferenceValue
			// An empty value skips both opening and reporting here, though itemId is already set
			// for the banner report.
			if (!TextUtils.isEmpty(bo.conferenceValue)) {
				val conferenceValue = bo.conferenceValue
				ACTLaunch.getInstance().openSpecialTopicById(conferenceValue)
				trackConferenceClick(hotName, position, bo.conferenceName, itemId
					, YJPID.PREFIX_SUB.getDescribe())
			}
		} else if (bo.conferenceType == 3) {
			//链接跳转
			itemId = YJPID.PREFIX_WEB.key + bo.conferenceValue
			if (!TextUtils.isEmpty(bo.conferenceValue)) {
				ACTLaunch.getInstance().openWebUrl(bo.conferenceValue)
				trackConferenceClick(hotName, position, bo.conferenceName, itemId
					, "链接")
			}
		} else if (bo.conferenceType == 5) {
			//直播跳转
			var roomId = -1
			// An empty or non-numeric value leaves roomId at -1, and the live room is still opened
			// and reported with -1.
			if (!TextUtils.isEmpty(bo.conferenceValue)) {
				try {
					roomId = bo.conferenceValue.toInt()
				} catch (e: Exception) {
					e.printStackTrace()
				}

			}
			ACTLaunch.getInstance().openLiveRoom(view.context, roomId, 0, 3)
			trackConferenceClick(hotName, position, bo.conferenceName, YJPID.PREFIX_LIV.key + roomId
				, "直播")
		} else
		//添加路由跳转
			if (bo.conferenceType == 6) {
				// Only values starting with "obleto:" are routed. Guests get the login page
				// instead, and routing errors are logged, not thrown.
				if (bo.conferenceValue.startsWith("obleto:")) {
					//路由跳转规则
					if (Authentication.getInstance().isGuest) {
						ACTLaunch.getInstance().openLoginPage()
					} else {
						try {
							ARouter.getInstance().build(Uri.parse(bo.conferenceValue)).navigation()
						} catch (e: Exception) {
							YjLog.appInfoLog("HotspotViewAdapter", "ARouter: " + e.message)
						}

					}
				}

			} else
			//钻石会场SKU item
				if (bo.conferenceType == 7) {
					val extraData = bo.extraData;
					if (extraData != null) {
						// Type 7 only reports the SKU event with page name homePage; it opens
						// nothing.
						DiamondModel.getInstance().reportSkuEventWithPage(extraData, "homePage")
					}
				} else if (bo.conferenceType == 10)
				//跳转二层导购
					ACTLaunch.getInstance().openV2Prompt(fragment.activity, bo.conferenceValue, 1)
				else if (bo.conferenceType == 11) {
					//跳转多层导购
					if ("TwocolumnServiceB" == GrayUtils.getInstance().storeTwoColumnAb) {
						// Opens the guide only when the gray setting equals TwocolumnServiceB;
						// otherwise the tap does nothing beyond the final banner report.
						ACTLaunch.getInstance().openV2Prompt(fragment.activity, bo.conferenceValue, 2)
					}
				} else if (bo.conferenceType == 12) {
					//跳转小程序至直播间
					val roomId = bo.conferenceValue ?: "0"
					// The request is asynchronous; the mini program launches only if the response
					// has data, and a non-empty error message is shown as a toast instead.
					BaseWechatUtils().requestMiniAppletByUrl("7", object : BaseYJSubscriber<MiniAppletResponse>() {
						override fun doNextError(errorCode: Int, errorMessage: String?) {
							if (!StringUtils.isNullOrEmpty(errorMessage)) {
								CommonTools.showToastMessage(Cxt.get(), errorMessage)
							}
						}

						override fun doNext(response: MiniAppletResponse?) {
							if (response?.data != null) {
								val wxMiniProgramBo = WxMiniProgramBo()
								val map = HashMap<String, String>()
								map.put("appCont", "" + Authentication.getInstance().authAppCont)
								map.put("shopId", "" + Authentication.getInstance().shopId)
								// roomId is captured from the enclosing click and joins appCont
								// and shopId in the map given to buildShareUrl.
								map.put("roomId", roomId)

								wxMiniProgramBo.setAppId(response.data.weixinAppId)
								wxMiniProgramBo.setPath(ShareOtherUtils.buildShareUrl(response.data.path, map))
								wxMiniProgramBo.id = response.data.userName
								wxMiniProgramBo.miniprogramType = response.data.miniProgramType
								ShareOtherUtils.launchMiniProgram(wxMiniProgramBo)
							}

						}
					})
				} else if (bo.conferenceType == 13) {
					//小程序至短视频
					val videoId = if (bo.conferenceValue != null) bo.conferenceValue else ""
					// An empty videoId skips the request entirely, while type 12 always sends its
					// request.
					if (EmptyUtils.isNotEmpty(videoId)) {
						BaseWechatUtils().requestMiniAppletByUrl("9", object : BaseYJSubscriber<MiniAppletResponse>() {
							override fun doNextError(errorCode: Int, errorMessage: String?) {
								if (!StringUtils.isNullOrEmpty(errorMessage)) {
									CommonTools.showToastMessage(Cxt.get(), errorMessage)
								}
							}

							override fun doNext(response: MiniAppletResponse?) {
								if (response?.data != null) {
									val wxMiniProgramBo = WxMiniProgramBo()
									val map = HashMap<String, String>()
									map.put("appCont", "" + Authentication.getInstance().authAppCont)
									map.put("shopId", "" + Authentication.getInstance().shopId)
									map.put("videoId", videoId)

									wxMiniProgramBo.setAppId(response.data.weixinAppId)
									wxMiniProgramBo.setPath(ShareOtherUtils.buildShareUrl(response.data.path, map))
									wxMiniProgramBo.id = response.data.userName
									wxMiniProgramBo.miniprogramType = response.data.miniProgramType
									ShareOtherUtils.launchMiniProgram(wxMiniProgramBo)
								}

							}
						})

					}
				} else if (bo.conferenceType == 14) {
		    		//跳转看个性化发现好货
		    		//type: 10个性化发现好货, (小程序)
		    		BaseWechatUtils().requestMiniAppletWithPath("10", bo.conferenceValue, object : BaseYJSubscriber<MiniAppletResponse>(){
						override fun doNextError(errorCode: Int, errorMessage: String?) {
							if (!StringUtils.isNullOrEmpty(errorMessage)) {
								CommonTools.showToastMessage(Cxt.get(), errorMessage)
							}
						}

						// Same launch as types 12 and 13, but conferenceValue goes into the
						// request itself and the map holds only appCont and shopId.
						override fun doNext(response: MiniAppletResponse?) {
							if (response?.data != null) {
								val wxMiniProgramBo = WxMiniProgramBo()
								val map = HashMap<String, String>()
								map.put("appCont", "" + Authentication.getInstance().authAppCont)
								map.put("shopId", "" + Authentication.getInstance().shopId)
								wxMiniProgramBo.setAppId(response.data.weixinAppId)
								wxMiniProgramBo.setPath(ShareOtherUtils.buildShareUrl(response.data.path, map))
								wxMiniProgramBo.id = response.data.userName
								wxMiniProgramBo.miniprogramType = response.data.miniProgramType
								ShareOtherUtils.launchMiniProgram(wxMiniProgramBo)
							}

						}
					});
		        }

		// This report and trackConferenceClick are gated on opposite values of isNotNeverVersion,
		// so a click never goes to both; with the flag set only types 1, 2, 3 and 5 report. The
		// index is sent 1-based.
		if (!GrayUtils.getInstance().isNotNeverVersion) {
			YJReportTrack.trackBannerClick2(hotName, (position + 1).toString(), itemId)
		}
	}

	private fun ImageView.updateHotZoneLayout(holder: ViewHolder, adapter: HotspotViewAdapter, itemData: HontZoneBo, imageHeight: Int) {
		var layoutParams = this.layoutParams
		// Layout params are reassigned only when the size changed, so rebinding at the same size
		// does not set them again.
		if (layoutParams.width != screenWidth || layoutParams.height != imageHeight) {
			layoutParams.width = screenWidth
			layoutParams.height = imageHeight
			this.layoutParams = layoutParams
		}

		val rootLayout = holder.findViewInHolder<RelativeLayout>(R.id.root_layout);
		if(rootLayout != null){
			// The manager takes the first image view's context and is kept for later binds.
			if(gifManager==null) gifManager = HotZoneGifManager(this.context)

			gifManager?.let { manager->
				if(itemData.data.isGif) {
					manager.loadGifImage(itemData.data, rootLayout)
				} else {
					// Non-GIF items remove any GIF overlay, so a recycled root layout does not
					// keep one from an earlier bind.
					manager.removeView(rootLayout)
				}
			}

			if(itemData.data.isCountDown){
				// The countdown view is created and attached only once; later binds only refresh
				// its data and position. When isCountDown is false, its view is removed and the
				// instance is released, so a later countdown bind creates and attaches a new one.
				var countDown = countDownView
				if(countDown == null){
					countDown = CountDownView.init(this.context)
					countDown.setData(itemData.data);
					countDown.loadView(rootLayout)
					countDownView = countDown
				}else{
					countDown.setData(itemData.data)
					countDownView?.updateCoordinate()
				}
			}else{
				countDownView?.let {
					rootLayout.removeView(it.view)
					it.unsubscribe()
				}
				countDownView = null
			}
		}
	}

	/**
	 * Only unsubscribes: the view and countDownView reference stay, so a later countdown bind
	 * refreshes this same instance rather than creating one.
	 */
	fun releaseCountDown(){
		countDownView?.unsubscribe()
	}

	/**
	 * Sends a list-click event only when isNotNeverVersion is true, with prefixItem as content
	 * type, a 1-based index, the current tab title and hotName as module name.
	 */
	private fun trackConferenceClick(hotName: String?, position: Int, conferenceName: String, contentId: String, prefixItem: String) {
		if (GrayUtils.getInstance().isNotNeverVersion) {
			YjReportEvent.clickList()
				.withPageId("10001")
				.withPointId("21698")
				.withContentType(prefixItem)
				.withContentId(contentId)
				.withContentName(conferenceName)
				.withIndex(position + 1)
				.putValue("tab_title", ItemReportUtil.getCurrentTabTitle())
				.withModuleName(hotName)
				.send()
		}
	}
}
