/*
 * Shows the shop header: avatar, name, customer and sales counts, signature, and a QR-code area
 * whose image and labels depend on whether a QR URL is present. initViews observes person-center
 * info for the signed-in shop id, fills the views, keeps the info in shopInfo and hands it to the
 * host when the host implements ShopInfoCallback. While created, the fragment listens on the
 * default EventBus for avatar changes, updates its own avatar and re-sends the stored info with
 * the new URL. A tap on the avatar opens the member-info editor and a tap on the QR area opens the
 * channel QR page, and each tap also reports a tracking event.
 */
package com.prirarix.obleto.activity.main.videoshop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel
import com.prirarix.obleto.comm.URIConstants
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ShopPersonCenterInfo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyShopHeaderFragment : Fragment() {
    /**
     * Created on first access in onResume, and its init runs again on every resume.
     */
    private val _viewModel: MyShopViewModel by lazy {
        ViewModelProviders.of(this).get(MyShopViewModel::class.java)
    }
    /**
     * Assigned in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var ivAvatar: ImageView
    /**
     * Last loaded info, null until the observer first delivers data, so an avatar event before
     * that only updates the image.
     */
    var shopInfo: ShopPersonCenterInfo? = null

    companion object {
        fun newInstance(): MyShopHeaderFragment {
            return MyShopHeaderFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The guard avoids a second registration, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_shop_head, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so a destroyed fragment stops getting events.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: EventBusBo) {
        // Handles only events flagged for the head image that carry a non-empty URL, and ignores
        // the rest.
        if (event.isRefreshHeadImage && event.avatarUrl.isNotEmpty()) {
            val avatarUrl = event.avatarUrl
            ImageLoaderUtils.setImageCircle(avatarUrl, ivAvatar, 0)
            // Changes the cached info in place before sending it to the host, so the activity's
            // compact avatar also shows the new picture.
            shopInfo?.let {
                it.headUrl = event.avatarUrl
                (context as? ShopInfoCallback)?.onShopInfoLoaded(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        _viewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    fun initViews(root: View) {
        ivAvatar = root.findViewById(R.id.iv_avatar)
        val nameView = root.findViewById<TextView>(R.id.tv_name)
        val customerCountView = root.findViewById<TextView>(R.id.tv_customer_count)
        val salesCountView = root.findViewById<TextView>(R.id.tv_saled_count)
        val shopDesView = root.findViewById<TextView>(R.id.tv_shop_des)
        val qrCodeView = root.findViewById<ImageView>(R.id.iv_qrcode)
        val qrCodeLabelView = root.findViewById<TextView>(R.id.tv_qrcode)
        val uploadQrCodeView = root.findViewById<TextView>(R.id.tv_upload_qrcode)
        val uploadQrCodeDesView = root.findViewById<TextView>(R.id.tv_upload_qrcode_des)
        // The whole QR background is the tap target, whether or not a QR code exists.
        root.findViewById<View>(R.id.v_bg_qrcode).setOnClickListener {
            ACTLaunch.instance.openWebUrl(URIConstants.getChannelQrCodeUrl())
            VideoShopTrack.reportServiceTwo()
        }
        // Data is keyed by the signed-in shop id, and null values are skipped by the let below.
        ViewModelProviders.of(this).get(VideoShopViewModel::class.java)
            .loadPersonCenterInfo(Authentication.instance.shopId)
            .observe(this,  { t ->
                t?.let {
                    val shape = ShapeBuilder().cornerRadius(30f).stroke(R.color.white, 2f).build()
                    ivAvatar.background = shape
                    ImageLoaderUtils.setImageCircle(it.headUrl, ivAvatar, 0)
                    nameView.text = t.shopName
                    customerCountView.text = t.customerNum
                    salesCountView.text = t.salesNum
                    shopDesView.text = t.sign
                    // A non-empty qrCode shows the stored image with edit labels; otherwise an
                    // upgrade icon appears with upload prompts.
                    if (t.qrCode.isNotEmpty()) {
                        ImageLoaderUtils.setImageDefault(t.qrCode, qrCodeView)
                        qrCodeLabelView.setText(R.string.edit_now)
                        uploadQrCodeView.setText(R.string.my_qrcode)
                        uploadQrCodeDesView.setText(R.string.edit_qrcode)
                    } else {
                        qrCodeView.setImageResource(R.drawable.ic_upgrade)
                        qrCodeLabelView.setText(R.string.upgrade_now)
                        uploadQrCodeView.setText(R.string.upload_qrcode)
                        uploadQrCodeDesView.setText(R.string.more_fans)
                    }

                    // Cached so that later avatar events can re-send it with the new URL.
                    shopInfo = t
                    (context as? ShopInfoCallback)?.onShopInfoLoaded(it)
                    // Reported on each non-null delivery, not only the first.
                    VideoShopTrack.reportOpenPage()
                }
            })

        ivAvatar.setOnClickListener {
            // Passes the host activity and 1 to the launcher; nothing here handles a result.
            openShopEditor()

            VideoShopTrack.reportServiceOne()
        }
    }

    fun openShopEditor() {
        ACTLaunch.instance.openMemberInfoResult(activity, 1)
    }
}
