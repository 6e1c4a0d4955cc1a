/*
 * Shows the detail of one after-sale comment. initView binds the layout's views and registers a
 * CommentPresenterImpl built from the returnId extra. It then shows a loading state and asks the
 * presenter to load, and the presenter answers through showCommentDetail or onCommentDetailError.
 * showCommentDetail fills in the product, reviewer, rating, text, image tiles, one video tile and
 * an optional reply. Missing detail or extend data falls back to the same retry view as a failed
 * load, whose retry reuses the same presenter, so presenter and loadViewHelper must be assigned in
 * initView before any callback.
 */
package com.obleto.prirarix.order.activity.aftersale.comment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.alexvasilkov.gestures.animation.ViewPosition
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.view.NewTitleView
import com.prirarix.yunjicore.view.ratingbar.GitRatingBar
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper
import com.obleto.prirarix.order.R
import com.obleto.prirarix.order.activity.aftersale.contract.ICommentDetailView
import com.obleto.prirarix.order.activity.aftersale.contract.ICommentPresenter
import com.obleto.prirarix.order.activity.aftersale.presenter.CommentPresenterImpl
import com.obleto.prirarix.order.entity.AfterSaleCommentDetailBo
import com.obleto.prirarix.personalized.LargePictureBrowseActivity
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity
import com.obleto.prirarix.personalized.comm.ACTLaunch

/**
 * Implements ICommentDetailView so the presenter can hand results back; every view field is
 * lateinit and assigned in initView, so touching one earlier throws
 * UninitializedPropertyAccessException.
 */
class CommentDetailActivity: YJSwipeBackActivity(),ICommentDetailView {

    private lateinit var scrollView:ScrollView
    private lateinit var avatarImage:ImageView
    private lateinit var goodsName:TextView
    private lateinit var goodsPrice:TextView
    private lateinit var goodsImage:ImageView
    private lateinit var userName:TextView
    private lateinit var commentTime:TextView
    private lateinit var ratingBar:GitRatingBar
    private lateinit var commentContent:TextView
    private lateinit var imgContainer:LinearLayout
    private lateinit var replyLayout:LinearLayout
    private lateinit var replyText:TextView
    private lateinit var replyContent:TextView
    private lateinit var tvAllContent:TextView
    /**
     * The instance registered through addPresenter under key 1; both the first load and every
     * retry go through it.
     */
    private lateinit var presenter:ICommentPresenter
    /**
     * Wraps scrollView so loading and error states cover the content area; restore() in
     * showCommentDetail brings the content back.
     */
    private lateinit var loadViewHelper:LoadViewHelper

    /**
     * The code and message are ignored; every failure shows the same retry view.
     */
    override fun onCommentDetailError(code: Int, msg: String?) {
        showLoadError()
    }

    private fun showLoadError(){
        // The retry action shows loading again before reloading, and relies on presenter having
        // been set in initView.
        loadViewHelper.showErrorSimple(getString(R.string.load_error_retry),R.drawable.common_empty_icon,5,{
            loadViewHelper.showLoadingFromContext(this, R.string.loading)
            presenter.loadCommentDetail()
        })
    }

    @SuppressLint("SetTextI18n")
    override fun showCommentDetail(commentDetailBo: AfterSaleCommentDetailBo) {
        // Restoring comes first, so an incomplete result still ends on the error view drawn over
        // restored content rather than the loading view.
        loadViewHelper.restore()

        val  commentDetail = commentDetailBo.commentDetailContent
        val  commentExtendData = commentDetailBo.commentExtendData
        // Both parts are required: commentDetail supplies the text and media, commentExtendData
        // the product name, price and image.
        if(commentDetail == null || commentExtendData == null){
            showLoadError()
            return
        }
        /*用户信息*/
        val headUrl = commentDetailBo.headUrl
        ImageLoaderUtils.setImageCircle(headUrl,avatarImage, R.drawable.icon_new2018head)
        /*订单信息*/
        goodsName.text = commentExtendData.itemName
        goodsPrice.text = "￥"+commentExtendData.itemPrice
        // Used as both width and height for the product image request.
        val dp100 = PhoneUtils.dpToPx(context,100f)
        val goodsUrl = commentExtendData.itemImg
        ImageLoaderUtils.setImageRandomRound(
            goodsUrl,
            goodsImage,
            8,
            R.drawable.placeholde_square,dp100,dp100,5)
        /*已评价*/
        userName.text = commentDetailBo.nickName
        commentTime.text = "${DateUtils.formatDateTimeSecondRaw(commentDetailBo.commentTime)} 评价"
        ratingBar.resetRating(false,commentDetailBo.commentScore)
        val  comment = commentDetail.commentContent
        // An empty comment gets placeholder text and the text_AAAAAA colour instead of
        // text_333333.
        commentContent.text = if (comment.isEmpty()) {
            "没有填写评价内容哦～"
        } else { comment }
        commentContent.setTextColor(
            resources.getColor(if (comment.isEmpty()) R.color.text_AAAAAA else R.color.text_333333)
        )
        /*图片集合*/
        val imgs = commentDetail.commentImgs
        if(!imgs.isNullOrEmpty()){
            // Fits four tiles across: the screen width minus four 10dp gaps and 36dp more, divided
            // by 4 with integer division. At 1080px wide and density 3 this gives (1080 − 4×30 −
            // 108) / 4 = 852 / 4 = 213px.
            val size = (PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 10.0f) * 4 - PhoneUtils.dpToPx(context,36.0f)) / 4
            // One LayoutParams object is shared by every image tile, so changing it affects them
            // all.
            val params = LinearLayout.LayoutParams(size, size)
            params.setMargins(0,0,PhoneUtils.dpToPx(context,10f),PhoneUtils.dpToPx(activity,15f))
            val list = ArrayList<String>()
            val views = ArrayList<ImageView>()
            // index counts positions in imgs, including entries skipped as empty, and the browser
            // receives the whole imgs list together with this index.
            imgs.forEachIndexed { index, s ->
                if(!StringUtils.isNullOrEmpty(s)){
                    val imageView = ImageView(activity)
                    //构造一个view将其记录到list中
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    imageView.layoutParams = params
                    ImageLoaderUtils.setImageRound(4f,s,imageView, R.drawable.placeholde_square)
                    // The tiles are recorded as the loop runs, and each click listener refills the
                    // same list from them, so at the time of a click it has the laid-out positions
                    // of every non-empty image.
                    views.add(imageView)
                    imageView.setOnClickListener {
                        list.clear()
                        views.forEach { list.add(ViewPosition.from(it).pack()) }
                        // Opens the picture browser with the packed on-screen positions of the
                        // tiles, taken at the moment of the click.
                        LargePictureBrowseActivity.startFound(activity,imgs,index,list,null)
                    }
                    imgContainer.addView(imageView)
                }
            }
        }
        /*视频*/
        val videoImages = commentDetail.commentVideoCovers
        val videos = commentDetail.commentVideos
        // Only the first cover and the first video are used, and only when both lists are
        // non-empty; the tile follows the image tiles in the same container.
        if(!videoImages.isNullOrEmpty() && !videos.isNullOrEmpty()){
            val view = createVideoView(videoImages[0],videos[0])
            imgContainer.addView(view)
        }

        val reply = commentDetailBo.replayComment
        // With no reply object, replyLayout keeps the visibility it has in the layout.
        if(reply != null){
           val replyContentNew =  reply.commentDetailContent?.commentContent
            if(replyContentNew.isNullOrEmpty()){
                CommonTools.hideView(replyLayout)
            }else{
                CommonTools.showView(replyLayout)
                // operateSource 3 selects the first label; any other value selects the second.
                replyText.text = "${if(reply.operateSource == 3) "商家客服" else "星河官方客服"}回复:"
                replyContent.text = replyContentNew
                tvAllContent.visibility = View.VISIBLE
                // The "all content" control shows whenever reply text exists, whether or not it is
                // cut off; tapping lifts the line limit and hides the control.
                tvAllContent.setOnClickListener {
                    replyContent.maxLines = Integer.MAX_VALUE
                    tvAllContent.visibility = View.GONE
                }
            }
        }
    }

    override fun initView() {
        scrollView = findViewById(R.id.scrollView)

        avatarImage = findViewById(R.id.ivAvatar)
        goodsName = findViewById(R.id.commentGoodsName)
        goodsPrice = findViewById(R.id.commentGoodsPrice)
        goodsImage = findViewById(R.id.commentGoodsImg)

        userName = findViewById(R.id.userName)
        commentTime = findViewById(R.id.commentTime)
        ratingBar = findViewById(R.id.commentRatingBar)
        commentContent = findViewById(R.id.commentContent)
        imgContainer = findViewById(R.id.imgContainer)
        replyLayout = findViewById(R.id.commentReplyLayout)
        replyText = findViewById(R.id.commentReply)
        replyContent = findViewById(R.id.commentReplyContent)
        tvAllContent = findViewById(R.id.tvAllContent)

        NewTitleView(this,getString(R.string.yj_order_comment_detail_title),NewTitleView.BackInterface {
            finish()
        }).apply {
            setBarBackgroundRes(R.color.bg_f2f2f2)
            setTitleColor("#333333")
            setCutlineVisibility(View.GONE)
        }

        // Defaults to 0 when the extra is absent; start() is the entry point that sets it.
        val returnId = intent.getIntExtra("returnId",0)
        loadViewHelper = LoadViewHelper(scrollView)
        // The presenter is registered under key 1 and given this activity as view 1, which is how
        // its results reach showCommentDetail and onCommentDetailError.
        presenter = (addPresenter(1, CommentPresenterImpl(this,1, returnId)) as ICommentPresenter).apply {
            putView(1, this@CommentDetailActivity)
        }
        // Loading covers the content until a callback either restores it or shows the error view.
        loadViewHelper.showLoadingFromContext(this,R.string.loading)
        presenter.loadCommentDetail()
    }


    override fun setLayoutId(): Int {
        return R.layout.yj_order_after_sale_comment_detail
    }



    private fun createVideoView(coverImg:String,videoAddress:String):View{
        // Same formula as the image tiles so the video tile matches their size; only the bottom
        // margin differs, 20dp instead of 15dp.
        val size = (PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 10.0f) * 4 - PhoneUtils.dpToPx(context,36.0f)) / 4
        val params = LinearLayout.LayoutParams(size, size)
        params.setMargins(0,0,PhoneUtils.dpToPx(context,10f),PhoneUtils.dpToPx(activity,20f))
        // Inflated without a parent, so the tile's size comes from params set on comment_cover_rl,
        // not on the returned root.
        val view = LayoutInflater.from(context).inflate(R.layout.yj_order_comment_detail_video, null)
        val imageView = view.findViewById<ImageView>(R.id.comment_cover_img)
        val rlLayout = view.findViewById<RelativeLayout>(R.id.comment_cover_rl)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        rlLayout.layoutParams = params
        ImageLoaderUtils.setImageRound(4f,coverImg,imageView,R.drawable.placeholde_square)
        // Only the cover image reacts to taps.
        imageView.setOnClickListener {
            playVideo(videoAddress)
        }
        return view
    }

    private fun playVideo(finalPath: String?) {
        // A null or empty path shows a toast instead of opening the player.
        if(!StringUtils.isNullOrEmpty(finalPath)){
            ACTLaunch.getInstance().openLibFoundVideo(this,finalPath,2,0x1008)

        }else{
            CommonTools.showToastNow(activity, "播放视频失败")
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context,returnId:Int){
            context.startActivity(Intent(context,CommentDetailActivity::class.java).putExtra("returnId",returnId))
        }
    }

}
