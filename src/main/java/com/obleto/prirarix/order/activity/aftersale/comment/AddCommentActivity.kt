/*
 * Rates one after-sale return, identified by the "returnId" extra (0 when absent). initView builds
 * a CommentPresenterImpl for that id, attaches this activity as its view and asks it for the
 * evaluation front page. The presenter answers through showFontPage, onFontPageError,
 * onAddCommentSuccess or onAddCommentError. Each star change rebuilds the label views and empties
 * chosenLabels. As a result, the submitted label codes always belong to the score sent with them.
 */
package com.obleto.prirarix.order.activity.aftersale.comment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.ratingbar.GitRatingBar
import com.obleto.prirarix.order.R
import com.obleto.prirarix.order.activity.aftersale.contract.IAddCommentView
import com.obleto.prirarix.order.activity.aftersale.contract.ICommentPresenter
import com.obleto.prirarix.order.activity.aftersale.presenter.CommentPresenterImpl
import com.obleto.prirarix.order.entity.AfterSaleCommentEventBo
import com.obleto.prirarix.order.entity.AfterSaleCommentLabel
import com.obleto.prirarix.order.entity.EvaluationFontPageBo
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity
import org.greenrobot.eventbus.EventBus

/**
 * Rates an after-sale service: the goods it was for, a score of stars, the labels offered for that
 * score and a text. The score and the content are sent with the chosen labels' codes; on success the
 * after-sale lists hear of it and the page closes.
 */
class AddCommentActivity : YJSwipeBackActivity(), IAddCommentView {

    private lateinit var goodsName: TextView
    private lateinit var goodsPrice: TextView
    private lateinit var goodsImage: ImageView
    private lateinit var ratingBar: GitRatingBar
    private lateinit var labelLayout: LinearLayout
    private lateinit var contentEdit: EditText
    private lateinit var presenter: ICommentPresenter
    /**
     * Null until showFontPage runs; while null, showLabels clears the labels and draws none.
     */
    private var fontPage: EvaluationFontPageBo? = null
    /**
     * A set keeps each code once, and its linked order follows the taps. For example, taps on
     * codes 3, 7, 3, 5 leave "7,5" for submit.
     */
    private val chosenLabels = LinkedHashSet<Int>()
    private var returnId = 0

    override fun setLayoutId(): Int {
        return R.layout.yj_order_after_sale_add_comment
    }

    override fun initView() {
        goodsName = findViewById(R.id.commentGoodsName)
        goodsPrice = findViewById(R.id.commentGoodsPrice)
        goodsImage = findViewById(R.id.commentGoodsImg)
        ratingBar = findViewById(R.id.commentRatingBar)
        labelLayout = findViewById(R.id.commentLabelLayout)
        contentEdit = findViewById(R.id.commentContent)
        ratingBar.resetRating(true, 5)
        // The rating may change before the front page arrives; showLabels then finds no fontPage
        // and draws nothing until showFontPage calls it again.
        ratingBar.setOnRatingChangeListener { showLabels() }
        findViewById<View>(R.id.commentSubmit).setOnClickListener { submit() }

        // Read before the presenter is built, because the presenter is created with this id.
        returnId = intent.getIntExtra("returnId", 0)
        presenter = (addPresenter(1, CommentPresenterImpl(this, 1, returnId)) as ICommentPresenter).apply {
            putView(1, this@AddCommentActivity)
        }
        presenter.loadFontPage()
    }

    override fun showFontPage(fontPageBo: EvaluationFontPageBo) {
        fontPage = fontPageBo
        // With no orderItemBo the goods rows keep their layout defaults, but the labels below are
        // still drawn.
        fontPageBo.orderItemBo?.let {
            goodsName.text = it.itemName
            // The price is appended as it comes, with no rounding or formatting.
            goodsPrice.text = "￥" + it.itemPrice
            ImageLoaderUtils.setImageRound(4f, it.itemImg, goodsImage, R.drawable.placeholde_square)
        }
        showLabels()
    }

    override fun onFontPageError(errorCode: Int, errorMessage: String?) {
        CommonTools.showToastMessage(this, errorMessage)
    }

    override fun onAddCommentSuccess() {
        // Posted before finish so listeners get the same returnId this page rated.
        EventBus.getDefault().post(AfterSaleCommentEventBo(returnId))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onAddCommentError(errorCode: Int, errorMessage: String?) {
        CommonTools.showToastMessage(this, errorMessage)
    }

    /** The labels of the chosen score; choosing another score clears the chosen labels. */
    private fun showLabels() {
        chosenLabels.clear()
        labelLayout.removeAllViews()
        // Picks the first entry whose commentScore equals the star count. If no entry matches, or
        // a list is null, the method returns with the layout already emptied.
        val labels: List<AfterSaleCommentLabel> = fontPage?.labelList
                ?.firstOrNull { it.commentScore == ratingBar.countSelected }?.commentLabelList ?: return
        for (label in labels) {
            val labelView = TextView(this)
            labelView.text = label.name
            labelView.setOnClickListener {
                // remove returns false when the code was not chosen, so one tap adds and the next
                // tap removes; isSelected then mirrors membership.
                if (!chosenLabels.remove(label.code)) {
                    chosenLabels.add(label.code)
                }
                labelView.isSelected = chosenLabels.contains(label.code)
            }
            labelLayout.addView(labelView)
        }
    }

    private fun submit() {
        // The content is trimmed. With no label chosen, the joined codes are an empty string.
        presenter.submitComment(ratingBar.countSelected, contentEdit.text.toString().trim(), "", "", "",
                chosenLabels.joinToString(","))
    }

    companion object {
        /**
         * Lets Java callers write AddCommentActivity.launch(activity, returnId) without going
         * through Companion.
         */
        @JvmStatic
        fun launch(activity: Activity, returnId: Int) {
            activity.startActivity(Intent(activity, AddCommentActivity::class.java).putExtra("returnId", returnId))
        }
    }
}
