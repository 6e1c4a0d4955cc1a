/*
 * Builds the single header row of the "mine" page: avatar, nickname, member tag and identity
 * icons, amounts (balance, YunBi, coupons, star and cloud beans), shop ID and masked phone, gift
 * entrance, and click handlers. All data is pulled from the presenter at bind time:
 * `getShopSummary`, `getMineHead`, `getMemberType`, `getMineSkin` and `getCommonEntrance`.
 * `isWhiteList` decides the colour scheme; when true, text and dots are white instead of dark/grey
 * and red. `formatAmount` turns raw amounts into styled spans with 万/亿 units. Tapping the coupon
 * area reloads head info and clears the coupon tip locally.
 */
package com.prirarix.obleto.activity.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.utils.SpanUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.MineFragment
import com.prirarix.obleto.activity.main.contract.IMineHeadPresenter
import com.prirarix.obleto.bo.IconEntityInfo
import com.prirarix.obleto.utils.CompatLayoutHelper
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.parseIntOrDefault
import com.prirarix.yunjicore.kt.setPaddingsDp
import com.prirarix.yunjicore.kt.setSizeDp
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.ActMarketLaunch
import com.obleto.prirarix.personalized.comm.IBaseUrl
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.report.behavior.news.YJReportTrack
import com.obleto.report.behavior.news.YjReportEvent
import java.math.BigDecimal

class MineHeadAdapter(
    private val mContext: Context,
    private val mineFragment: MineFragment,
    private val mPresenter: IMineHeadPresenter
) : DelegateAdapter.Adapter<ViewHolder>() {
    /**
     * Looked up once per adapter. When null, the value TextViews keep their default font.
     */
    private val typeface: Typeface? = TypefaceUtils.getDinSemiBoldTypeface()
    /**
     * 判断是否是白名单
     */
    private fun isWhiteList(): Boolean {
        // Seller users are checked against diamiondWhiteOrNot and everyone else against
        // vipWhiteOrNot; only the value 1 counts. A missing skin gives false. The check is
        // recomputed on every call, so a new skin takes effect on the next bind.
        val bo = mPresenter.getMineSkin()
        if (bo != null && ((Authentication.getInstance().isSeller && bo.diamiondWhiteOrNot == 1) || (!Authentication.getInstance().isSeller && bo.vipWhiteOrNot == 1))) {
            return true
        }
        return false
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return CompatLayoutHelper()
    }

    override fun getItemCount(): Int {
        // Always exactly one header row, even before any presenter data has loaded.
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return 10001
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_mine_head)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ivAvatar = holder.getView(R.id.ivAvatar) as ImageView
        val tvNickName = holder.getView(R.id.tvNickName) as TextView
        val tvInfo = holder.getView(R.id.tvInfo) as TextView
        val ivIdentityExtend = holder.getView(R.id.ivIdentityExtend) as ImageView
        val identityIconContainer = holder.getView(R.id.identityIconContainer) as LinearLayout
        val tvBalance = holder.getView(R.id.tvBalance) as TextView
        val tvBalanceTitle = holder.getView(R.id.tvBalanceTitle) as TextView
        val tvYunBi = holder.getView(R.id.tvYunBi) as TextView
        val tvYunBiTitle = holder.getView(R.id.tvYunBiTitle) as TextView
        val tvCoupon = holder.getView(R.id.tvCoupon) as TextView
        val ivCouponTip = holder.getView(R.id.ivCouponTip) as ImageView?
        val tvCouponTitle = holder.getView(R.id.tvCouponTitle) as TextView
        val ivIdentity = holder.getView(R.id.ivIdentity) as ImageView

        val clXinWrapper: ConstraintLayout = holder.getView(R.id.xindLayout) as ConstraintLayout
        val clYunWrapper: ConstraintLayout = holder.getView(R.id.yundLayout) as ConstraintLayout
        val tvXind: TextView = holder.getView(R.id.tvXind) as TextView
        val tvXindTitle: TextView = holder.getView(R.id.tvXindTitle) as TextView
        val tvYund: TextView = holder.getView(R.id.tvYund) as TextView
        val tvYunTitle: TextView = holder.getView(R.id.tvYundTitle) as TextView

        val shopLayout1 = holder.getView(R.id.shopInfo_layout) as LinearLayout
        val tvShopId = holder.getView(R.id.tv_shopId_copy) as TextView
        val tvIvShopId = holder.getView(R.id.iv_shopId_copy_button) as ImageView
        val tvPhone = holder.getView(R.id.tv_phone_copy) as TextView
        val tvPhoneCiopy = holder.getView(R.id.iv_phone_copy_button) as ImageView
        val identityType = mPresenter.getMemberType()
        val shopSummary = mPresenter.getShopSummary()
        val mineHeadBo = mPresenter.getMineHead()
        // The avatar is resized to 64 by 64 through ViewModifyUtils on every bind.
        ViewModifyUtils.setLayoutSize(ivAvatar, 64, 64)
        if (shopSummary != null) {
            var flag = false
            // An errorCode of 10000 switches the avatar placeholder and the empty-name styling to
            // the shape_limite drawables.
            if (shopSummary.errorCode == 10000) {
                flag = true
            }
            ImageLoaderUtils.setImageCircle(shopSummary.headUrl, ivAvatar, if (flag) R.drawable.shape_limite_100dp_bg else R.drawable.icon_new2018cirle)
            // Defaults are 16sp text and no background. With an empty name and the flag set, the
            // nickname becomes an empty 12sp block with the 4dp limit background. With an empty
            // name and no flag, it shows the "name not set" string at 16sp.
            var resId = 16
            var limitDrawable = 0
            var text: String
            if (TextUtils.isEmpty(shopSummary.nickName)) {
                if (flag) {
                    limitDrawable = R.drawable.shape_limite_4dp_bg
                    resId = 12
                    text = ""
                } else {
                    tvNickName.setBackgroundResource(0)
                    text = Cxt.get().getString(R.string.user_name_not_set)
                }
            } else {
                text = shopSummary.nickName
            }
            tvNickName.setBackgroundResource(limitDrawable)
            tvNickName.textSize = resId.toFloat()
            tvNickName.text = text
        }

        if (typeface != null) {
            tvYunBi.typeface = typeface
            tvCoupon.typeface = typeface
        }

        // Whitelisted skins use white for both colours. Otherwise values are color_111111 and
        // titles are color_AAAAAA.
        val colorPair = if (isWhiteList()) {
            Pair(ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white))
        } else {
            Pair(ContextCompat.getColor(mContext, R.color.color_111111), ContextCompat.getColor(mContext, R.color.color_AAAAAA))
        }
        // 主色：昵称、各项数值；辅色：各项标题
        val primaryColor = colorPair.first
        val secondaryColor = colorPair.second
        tvNickName.setTextColor(primaryColor)

        // 数值为空时显示占位符
        fun setAmountText(textView: TextView, textValue: SpannableStringBuilder, isError: Boolean) {
            // isError replaces the value with a grey bold "- -" at 20sp, so a missing amount never
            // shows as a number.
            val spannableString = if (isError) {
                    SpanUtils()
                        .append("- -")
                        .setFontSize(20, true)
                        .setBold()
                        .setForegroundColor(Cxt.getColor(R.color.line_dddddd))
                        .create()
            } else {
                    textValue
            }
            textView.text = spannableString
        }


        val balanceString = formatAmount(mineHeadBo.totalAmount)
        // A negative totalAmount marks it as unavailable. For example, −1 renders "- -"; 0 renders
        // through formatAmount.
        setAmountText(tvBalance, balanceString, mineHeadBo.totalAmount < 0)

        val yunBiString = formatAmount(mineHeadBo.coinCount)
        setAmountText(tvYunBi, yunBiString, mineHeadBo.coinCount < 0)

        try {
            val starBean = mineHeadBo.starBean
            if (isNotEmpty(starBean)) {
                clXinWrapper.visibility = View.VISIBLE
                setAmountText(tvXind, formatAmount(starBean.toDouble()), false)
                clXinWrapper.setOnClickListener {
                    // Both bean wrappers open the same earning page on BASE_DOMAIN; the cloud one
                    // adds beanType=1.
                    ACTLaunch.getInstance().openWebUrl("${IBaseUrl.BASE_DOMAIN}earning/starBean")
                }
            } else {
                clXinWrapper.visibility = View.GONE
            }

            val cloudBean = mineHeadBo.cloudBean
            if (isNotEmpty(cloudBean)) {
                clYunWrapper.visibility = View.VISIBLE
                setAmountText(tvYund, formatAmount(cloudBean.toDouble()), false)
                clYunWrapper.setOnClickListener {
                    ACTLaunch.getInstance().openWebUrl("${IBaseUrl.BASE_DOMAIN}earning/starBean?beanType=1")
                }
            } else {
                clYunWrapper.visibility = View.GONE
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // couponCount is text. A value that does not parse as an int counts as −1 and shows the
        // placeholder, e.g. "" → −1 → "- -".
        val couponString = SpanUtils()
            .append(mineHeadBo.couponCount)
            .setFontSize(20, true)
            .setBold()
            .setForegroundColor(valueColor())
            .create()
        setAmountText(
            tvCoupon,
            couponString,
            (mineHeadBo.couponCount.parseIntOrDefault(-1) < 0)
        )
        ivCouponTip?.run {
            visibility =
                if (EmptyUtils.isEmpty(mineHeadBo.couponTipImageUrl)) View.GONE else View.VISIBLE
            if (EmptyUtils.isNotEmpty(mineHeadBo.couponTipImageUrl)) {
                ImageLoaderUtils.loadImg(
                    mineHeadBo.couponTipImageUrl,
                    this
                )
            }
        }
        // Colours are re-applied on every bind, so a change of whitelist state between binds takes
        // effect without recreating the holder.
        tvBalance.setTextColor(primaryColor)
        tvYunBi.setTextColor(primaryColor)
        tvCoupon.setTextColor(primaryColor)
        tvXind.setTextColor(primaryColor)
        tvYund.setTextColor(primaryColor)
        tvBalanceTitle.setTextColor(secondaryColor)
        tvYunBiTitle.setTextColor(secondaryColor)
        tvCouponTitle.setTextColor(secondaryColor)
        tvXindTitle.setTextColor(secondaryColor)
        tvYunTitle.setTextColor(secondaryColor)
        run {
            // A dot appears at the end of each title when its needShow flag is set, and is cleared
            // otherwise. `createDotDrawable` supplies bounds because setCompoundDrawables does not
            // measure the drawable.
            tvYunBiTitle.setCompoundDrawables(null, null, if (mineHeadBo.needShowCoin) createDotDrawable() else null, null)
            tvCouponTitle.setCompoundDrawables(null, null, if (mineHeadBo.needShowCoupon) createDotDrawable() else null, null)
        }
        run {
            val vipDrawable = ShapeBuilder()
                .corners(0f, 10f, 0f, 10f)
                .solid(R.color.white)
                .build()
            tvInfo.background = vipDrawable
        }
        run {
            // isShow records whether the server sent a member label. The seller/VIP branches below
            // apply the default label text only when it did not.
            val isShow = isNotEmpty(mPresenter.getMemberType()?.memberTypeStr)
            if (isShow) {
                tvInfo.text = mPresenter.getMemberType()?.memberTypeStr
            }
            val wxShopPusher = mPresenter.getMemberType()
            if (EmptyUtils.isNotEmpty(wxShopPusher?.wxShopPusher)) {
                ivIdentityExtend.visibility = View.VISIBLE
                // The wxShopPusher badge is shown only when its URL is non-empty, and is hidden
                // otherwise.
                ImageLoaderUtils.loadImg(mPresenter.getMemberType()!!.wxShopPusher, ivIdentityExtend, 0, ViewModifyUtils.scaleValueWithDesign(17), 0)
            } else {
                ivIdentityExtend.visibility = View.GONE
            }

            if (isNotEmpty(shopSummary)) {
                // Sellers see the shop ID with a copy button, and the phone gets a 12 left margin
                // to sit after it. Everyone else has the ID hidden and a 0 margin.
                if (Authentication.getInstance().isSeller()) {
                    tvShopId.visibility = View.VISIBLE
                    tvIvShopId.visibility = View.VISIBLE
                    tvShopId.text = "店铺ID：${shopSummary?.shopId}"
                    tvIvShopId.setOnClickListener { StringUtils.copyText(mContext, shopSummary?.shopId.toString()) }
                    ViewModifyUtils.setLeftMarginWithFlags(tvPhone, 12)
                } else {
                    tvShopId.visibility = View.GONE
                    tvIvShopId.visibility = View.GONE
                    ViewModifyUtils.setLeftMarginWithFlags(tvPhone, 0)
                }
                val simplePhone = shopSummary?.simplePhone ?: ""
                shopLayout1.visibility = View.VISIBLE
                // Numbers longer than 7 characters are masked to the first 3 and last 4, e.g.
                // "13812345678" → "138****5678". The copy button copies the unmasked number.
                // Shorter numbers clear the text and the listener, and hide the whole row for
                // non-sellers.
                if (simplePhone.length > 7) {
                    val phone = simplePhone.substring(0, 3) + "****" + simplePhone.substring(simplePhone.length - 4, simplePhone.length)
                    tvPhone.text = "TEL：${phone}"
                    tvPhoneCiopy.setOnClickListener { StringUtils.copyText(mContext, simplePhone) }
                } else {
                    tvPhone.text = ""
                    tvPhoneCiopy.setOnClickListener(null)
                    if (!Authentication.getInstance().isSeller()) {
                        shopLayout1.visibility = View.GONE
                    }
                }
            }

            // Icons are rebuilt only when the filtered list differs from the one stored on the
            // container's tag.
            bindIconList(identityIconContainer, mPresenter.getMemberType()?.iconEntityList)
            if (Authentication.getInstance().isSeller()) {
                // When no vLevelImg is given, sellers get the local diamond badge, dark label text
                // and asymmetric 12/6dp padding. Otherwise the image branch below takes over.
                if (EmptyUtils.isEmpty(mPresenter.getMemberType()?.vLevelImg)) {
                    if (!isShow) {
                        tvInfo.text = "钻石会员"
                    }
                    tvInfo.setTextColor(Cxt.getColor(R.color.color_111111))
                    tvInfo.setPadding(PhoneUtils.dpToPx(null, 12f), 0, PhoneUtils.dpToPx(null, 6f), 0)
                    ImageLoaderUtils.setLocalImage(
                        R.drawable.icon_my_shop_identity_diamond,
                        ivIdentity,
                        0,
                        ViewModifyUtils.scaleValueWithDesign(17)
                    )
                }
            } else {
                (holder.getView(R.id.clYunBi) as View).setPaddingsDp(0, 0, 0, 17)
                // Non-sellers get 17dp bottom padding on the YunBi block. The balance block is
                // shown only when showTotalAmount is 1.
                holder.setVisible(R.id.clBalance, mineHeadBo.showTotalAmount == 1)
                if (EmptyUtils.isEmpty(mPresenter.getMemberType()?.vLevelImg)) {
                    if (!isShow) {
                        tvInfo.text = "VIP会员"
                    }
                    ImageLoaderUtils.setLocalImage(
                        R.drawable.icon_my_shop_identity_vip,
                        ivIdentity,
                        0,
                        ViewModifyUtils.scaleValueWithDesign(17)
                    )
                }
            }

            // The label text is hidden and the downloaded level image is shown instead. The layout
            // params cast assumes ivIdentity sits in a RelativeLayout.
            if (EmptyUtils.isNotEmpty(mPresenter.getMemberType()?.vLevelImg)) {
                tvInfo.visibility = View.GONE
                ImageLoaderUtils.downLoadBitmap(
                    mContext,
                    mPresenter.getMemberType()!!.vLevelImg,
                    null,
                    0,
                    17
                ) { bitmap ->
                    if (isNotEmpty(bitmap)) {
                        val lp = ivIdentity.layoutParams as RelativeLayout.LayoutParams
                        val width = bitmap.width
                        val height = bitmap.height
                        // The width keeps the bitmap's aspect ratio at a 17dp height. For example,
                        // a 120×40 bitmap at density 3 gets 17dp = 51px high and 120/40·51 = 153px
                        // wide.
                        lp.width = (width / height.toFloat() * CommonTools.dpToPx(17)).toInt()
                        lp.height = CommonTools.dpToPx(17)
                        ivIdentity.setImageBitmap(bitmap)
                    }
                }
            } else {
                tvInfo.visibility = View.VISIBLE
                // Without a level image, only the height is fixed at 17dp and the width is left as
                // is.
                ivIdentity.setSizeDp(height = 17)
            }
        }

        // 礼品引导
        bindGiftEntrance(holder)

        // 点击事件
        bindClickListeners(holder)

    }

    fun bindIconList(container: LinearLayout, iconEntityList: List<IconEntityInfo>?) {
        // Icons without an iconValue are dropped before the change check, so they neither render
        // nor affect the comparison.
        val icons = iconEntityList.orEmpty().filter { !it.iconValue.isNullOrEmpty() }
        // The check skips removing and reloading every icon image when a rebind carries an equal
        // list.
        if (!isIconsChanged(container.getTag(R.id.identityIconContainer), icons)) {
            return
        }
        container.removeAllViews()
        icons.forEachIndexed { idx, iconImgItem ->
            val iv = ImageView(mContext)
            // Each icon is 20dp tall with a 6dp start margin; only the last one adds a 10dp end
            // margin.
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DpUtil.dp2px(20f))
            lp.marginStart = DpUtil.dp2px(6f)
            if (idx == icons.lastIndex) {
                lp.marginEnd = DpUtil.dp2px(10f)
            }
            iv.layoutParams = lp
            ImageLoaderUtils.loadImg(iconImgItem.iconValue!!, iv, 0,DpUtil.dp2px(17f), 0)
            // Only jumpType 1 makes an icon clickable; tapping it reports and then opens jumpValue
            // as a URL.
            if (iconImgItem.jumpType == 1) {
                iv.setOnClickListener {
                    YjReportEvent.others().withPageId("10101").withPointId("33008").send()
                    ACTLaunch.getInstance().openWebUrl(iconImgItem.jumpValue)
                }
            }
            container.addView(iv)
        }
        // Storing the filtered list here is what the next call compares against.
        container.setTag(R.id.identityIconContainer, icons)
    }

    private fun bindClickListeners(holder: ViewHolder) {
        // The summary is read once per bind and captured by the avatar and nickname handlers, so a
        // click uses the value from the last bind.
        val shopSummary = mPresenter.getShopSummary()
        // The avatar and nickname share one behaviour. Sellers open member info only when a shop
        // summary exists; other users open member or account with the presenter's account.
        holder.setOnClickListener(R.id.ivAvatar, View.OnClickListener {
            YjReportEvent.others().withPageId("10101").withPointId("21738").send()
            if (Authentication.getInstance().isSeller()) {
                if (shopSummary != null) {
                    YJReportTrack.trackOperation("btn_钻石会员信息")
                    ACTLaunch.getInstance().openMemberInfo()
                }
            } else {
                YJReportTrack.trackOperation("btn_VIP会员信息")
                ACTLaunch.getInstance().openMemberOrAccount(mPresenter.getAccount())
            }
        })

        holder.setOnClickListener(R.id.tvNickName, View.OnClickListener {
            YjReportEvent.others().withPageId("10101").withPointId("21738").send()
            if (Authentication.getInstance().isSeller()) {
                if (shopSummary != null) {
                    YJReportTrack.trackOperation("btn_钻石会员信息")
                    ACTLaunch.getInstance().openMemberInfo()
                }
            } else {
                YJReportTrack.trackOperation("btn_VIP会员信息")
                ACTLaunch.getInstance().openMemberOrAccount(mPresenter.getAccount())
            }
        })

        holder.setOnClickListener(R.id.clBalance, View.OnClickListener {
            YjReportEvent.others().withPageId("10101").withPointId("21772").send()
            YJReportTrack.trackOperation("btn_余额")
            ACTLaunch.getInstance().openAccountDetails()
        })

        // The same YunBi market is opened for everyone; only the reported page and point ids
        // differ by role.
        holder.setOnClickListener(R.id.clYunBi, View.OnClickListener {
            if (!Authentication.getInstance().isSeller()) {
                YjReportEvent.others().withPageId("80324").withPointId("22897").send()
            } else {
                YjReportEvent.others().withPageId("10101").withPointId("21739").send()
            }
            ACTLaunch.getInstance().openYunbiMarket()
        })
        holder.setOnClickListener(R.id.clCoupon, View.OnClickListener {
            if (!Authentication.getInstance().isSeller()) {
                YjReportEvent.others().withPageId("80324").withPointId("22857").send()
            } else {
                YjReportEvent.others().withPageId("10101").withPointId("21740").send()
            }
            ActMarketLaunch.getInstance().openCouponList()
            // On a tap while the tip is showing, head info is reloaded and the tip URL is cleared
            // in memory. The tip view is hidden at once, so it stays hidden before the reload
            // completes and on later binds.
            if (EmptyUtils.isNotEmpty(mPresenter.getMineHead().couponTipImageUrl)) {
                mPresenter.loadHeadInfo()
                mPresenter.getMineHead().couponTipImageUrl = ""
                val ivCouponTip = holder.getView(R.id.ivCouponTip) as ImageView?
                ivCouponTip?.visibility = View.GONE
            }
        })

        holder.setOnClickListener(R.id.tvInfo, View.OnClickListener {
            // Only sellers react, and only when showButton is 1 and jumpUrl is non-empty.
            // effective 0 opens the URL through the register webview; any other value opens it as
            // a plain web page.
            if (Authentication.getInstance().isSeller()) {
                val staus = mPresenter.getMemberType()
                staus?.let {
                    if (it.showButton == 1 && !TextUtils.isEmpty(it.jumpUrl)) {
                        if (it.effective == 0) {
                            YjReportEvent.others().withPointId("27749").send()
                            ACTLaunch.getInstance().openRegisterWebview(6, 0, it.jumpUrl)
                        } else {
                            YjReportEvent.others().withPointId("27751").send()
                            ACTLaunch.getInstance().openWebUrl(it.jumpUrl)
                        }
                    }
                }
            }
        })
    }

    /**
     * 金额格式化：
     * 1. 金额 < 10000：使用 CommonTools.formatDecimal() 格式化，不带单位
     * 2. 金额 >= 10000：除以 10000 后向下保留2位小数，并添加单位（万/亿）
     * 3. 金额 >= 10000 时数字使用 DIN SemiBold 字体
     * 4. 样式：数字 17size/加粗，3点间距+单位 14size
     */
    private fun formatAmount(money: Double): SpannableStringBuilder {
        // Negative amounts also take this branch. Callers decide separately whether a negative
        // amount is shown as the placeholder.
        return if (money < 10000) {
            // 使用 CommonTools.formatDecimal() 格式化金额
            val formattedMoney = CommonTools.formatDecimal(money)

            // 单个 SpannableStringBuilder
            SpanUtils()
                .append(formattedMoney) // 数字/符号
                .setFontSize(17, true) // 设置数字字体大小
                .setBold()             // 数字加粗
                .setForegroundColor(valueColor()) // 数字颜色
                .create()
        } else {
            // 除以 10000 并向下裁剪到 2 位小数
            var value = BigDecimal.valueOf(money / 10000.0)
                .setScale(2, BigDecimal.ROUND_FLOOR).toDouble()
            var unit = "万"
            // The check is strictly greater than. 1.5e9 gives 150000 → 15.0亿, while exactly 1e8
            // gives 10000.0 and stays 10000.0万.
            if (value > 10000.0) {
                value = BigDecimal.valueOf(value / 10000.0)
                    .setScale(2, BigDecimal.ROUND_FLOOR).toDouble()
                unit = "亿"
            }
            // Double.toString keeps at least one decimal, so 15 is shown as "15.0".
            val numStr = value.toString()
            val numTypeface = TypefaceUtils.getDinSemiBoldTypeface()

            // 单个 SpannableStringBuilder
            SpanUtils()
                .append(numStr) // 数字/符号
                .apply { if (numTypeface != null) setTypeface(numTypeface) } // 设置数字字体为 DIN SemiBold
                .setFontSize(17, true) // 设置数字字体大小
                .setBold()             // 数字加粗
                .setForegroundColor(valueColor()) // 数字颜色
                .appendSpace(3)         // 设置数字与单位的间距为 3
                .append(unit)          // 添加单位
                .setForegroundColor(valueColor()) // 单位颜色
                .setFontSize(14, true) // 设置单位字体大小
                .create()
        }
    }

    private fun valueColor(): Int {
        // Returns the value colour for the current skin: white when whitelisted, otherwise
        // color_111111.
        return ContextCompat.getColor(mContext, if (isWhiteList()) R.color.white else R.color.color_111111)
    }

    private fun createDotDrawable(): Drawable {
        val drawable = ShapeBuilder()
            .solid(if (isWhiteList()) R.color.white else R.color.F10D3B)
            .radius(2f)
            .build()
        val px = PhoneUtils.dpToPx(mContext, 4f)
        // setCompoundDrawables draws using the drawable's own bounds, so without this 4dp square
        // the dot would have zero size.
        drawable.setBounds(0, 0, px, px)
        return drawable
    }

    private fun bindGiftEntrance(holder: ViewHolder) {
        val model = mPresenter.getCommonEntrance()
        // A layout without gift_img_iv makes the whole entrance a no-op.
        val ivGift = holder.findViewInHolder<ImageView>(R.id.gift_img_iv)
        ivGift?.let { iv ->
            val show = isNotEmpty(model?.entranceImg)
            ViewModifyUtils.setVisibility(iv, if (show) View.VISIBLE else View.GONE)
            if (show) {
                iv.setSizeDp(335, 36)
                // The entrance is shown at a fixed 335×36dp only when entranceImg is non-empty.
                ImageLoaderUtils.setImageDefaultWithConfig565(model?.entranceImg, iv, 0)
                iv.setOnClickListener { _ ->
                    val entrance = mPresenter.getCommonEntrance()!!
                    if (entrance.jumpType == 1) {
                        ACTLaunch.getInstance().openWebUrl(entrance.jumpValue)
                        YjReportEvent.exposure().withPageId("10101").withPointId("30969").send()
                    }
                }
            }
        }
    }

}

/**
 * 图标列表与容器上次绑定的不同时返回 true
 */
fun isIconsChanged(tag: Any?, icons: List<IconEntityInfo>): Boolean {
    // Uses List equality, element by element with IconEntityInfo.equals. A null tag or one that is
    // not a list always counts as changed.
    return tag != icons
}

/**
 * Applies the same filter as `bindIconList`: a null list yields an empty list, and entries with
 * null or empty iconValue are removed.
 */
fun filterValidIcons(iconEntityList: List<IconEntityInfo>?): List<IconEntityInfo> {
    return (iconEntityList?:emptyList<IconEntityInfo>()).filter {
        !it.iconValue.isNullOrEmpty()
    }
}
