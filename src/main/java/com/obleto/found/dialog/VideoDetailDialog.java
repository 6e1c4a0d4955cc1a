/*
 * Builds a bottom-anchored dialog that shows a video's publisher, a header text and the goods
 * linked to the video. The constructor inflates the data-bound layout, creates the goods list and
 * its adapter with a text header, sets the rebound scrolling and installs the click listeners.
 * Callers then set read-only mode and the header mode, call bindVideoModel to fill the list,
 * header and bindings, and call showAtPosition to display the dialog. The item list and the
 * videoModel field are shared by all the click handlers. Item, avatar, nickname and label clicks
 * end by dismissing the dialog.
 */
package com.obleto.found.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.adapter.RelativeGoodsNewAdapter;
import com.obleto.found.databinding.YjMarketVideoDetailDialogBinding;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ACT_LabelDetailBlack;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoDetailDialog extends BaseDialog {
    private Window window ;
    private Context context;
    private WindowManager.LayoutParams layoutParams;
    private YjMarketVideoDetailDialogBinding binding;
    private RelativeGoodsNewAdapter adapter;
    private List<ItemBo> itemList;//推荐的商品
    private VideoModel videoModel;
    private OnLabelClickListener labelClickListener;
    private TextView headerTextView;
    /**
     * Starts at -1, so the first showAtPosition call with any other value takes the re-measure and
     * scroll-to-top path.
     */
    private int scrollPosition = -1;
    private boolean useRecDesc = false;//使用RecDesc,默认使用Label
    private boolean readOnly;//是否只读

    /**
     * All setup runs here, so the adapter and listeners exist before any bindVideoModel call.
     */
    public VideoDetailDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupDialog(context);
    }

    private void setupDialog(Context context) {
        this.context = context;
        window = getWindow();
        if (window != null) {
            // This attribute object is the one handed back to the window at the end of the layout
            // pass in showAtPosition.
            layoutParams = window.getAttributes();
        }
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomInAnim);
        }
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.yj_market_video_detail_dialog, null ,false);
        setContentView(binding.getRoot());
        // The order matters: initData must build itemList before the adapter wraps it, and
        // setupGoodsList creates headerTextView, which setupListeners checks before adding the
        // long-press copy listener.
        initData();
        setupGoodsList();
        setupReboundView();
        setupListeners();
    }

    private void setupGoodsList() {
        binding.goodsRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps this same list instance; bindVideoModel clears and refills it in place
        // and then notifies the adapter.
        adapter = new RelativeGoodsNewAdapter(itemList);
        adapter.setHeaderAndEmpty(true);
        binding.goodsRecycler.setAdapter(adapter);
        adapter.setClickListener(new RelativeGoodsNewAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                if(PhoneUtils.isFastDoubleClick()) return;
                if(itemList.get(postion)==null) return;
                // The tapped view's id picks the action: tv_detail loads a QR code, tv_buy opens
                // item detail with code 1003 and the video's recId (0 with no model), tv_sell
                // broadcasts a share request, and any other view is a plain row tap.
                if(view.getId() == R.id.tv_detail){
                    InviteShopUtil.loadQrcodeForItem(itemList.get(postion).getItemId());
                } else if (view.getId() == R.id.tv_buy){
                    ACTLaunch.getInstance().openItemDetailWithNoti(
                            itemList.get(postion).getItemId(),
                            1003,
                            videoModel!=null?videoModel.getRecId():0,
                            itemList.get(postion).getPageType()
                    );
                } else if(view.getId() == R.id.tv_sell){
                    // The local broadcast carries the host context's hash code and the whole video
                    // model.
                    Intent intent = new Intent("show_share_dialog");
                    intent.putExtra("video_detail_hash", context.hashCode());
                    intent.putExtra("video_bo",videoModel);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    YJReportTrack.trackButtonClick("btn_分享赚", "分享赚", itemList.get(postion).getItemId()+ "", "");
                }else{
                    // A row tap opens item detail only when the dialog is not read-only and
                    // packageType is not 2. For example, readOnly true with packageType 0 still
                    // loads the QR code.
                    if (!readOnly && itemList.get(postion).getPackageType() != 2) {
                        ACTLaunch.getInstance().openItemDetailWithNoti(
                                itemList.get(postion).getItemId(),
                                1003,
                                videoModel!=null?videoModel.getRecId():0,
                                itemList.get(postion).getPageType()
                        );
                    } else {
                        InviteShopUtil.loadQrcodeForItem(itemList.get(postion).getItemId());
                    }
                }
                // Every branch that passes the two guards closes the dialog.
                dismiss();
            }
        });
        setupHeader();
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * readOnly and useRecDesc are read here, so their setters must be called before this method.
     * The list ends up with zero items, or exactly one built from the video's own fields when
     * getIsRelateItem() is 1.
     */
    public void bindVideoModel(VideoModel videoModel){
        adapter.setCompact(readOnly);
        this.videoModel = videoModel;
        itemList.clear();
        if (videoModel.getIsRelateItem() == 1) {
            ItemBo itemBo = new ItemBo();
            itemBo.setItemPrice(videoModel.getItemPrice());
            itemBo.setItemName(videoModel.getItemName());
            itemBo.setMinCommission(videoModel.getMinCommission());
            itemBo.setItemId(videoModel.getItemId());
            itemBo.setItemImgSmall(videoModel.getItemImgSmall());
            itemBo.setLimitActivityId(videoModel.getLimitActivityId());
            itemBo.setItemCategory(videoModel.getItemCategory());
            itemBo.setActualPrice(videoModel.getActualPrice());
            itemBo.setSubtitle(videoModel.getSubtitle());
            itemBo.setItemImgBig(videoModel.getItemImgBig());
            itemBo.setPackageType(videoModel.getPackageType());
            itemList.add(itemBo);
        }
        if (headerTextView != null) {
            // The header shows either the plain recommendation text or spans built from the
            // labels, which call labelClickListener when tapped.
            if (useRecDesc) {
                headerTextView.setText(videoModel.getRecDesc());
            } else {
                headerTextView.setText(ShoppingCircleUtil.buildVideoLabelSpan(videoModel, labelClickListener));
            }
        }
        adapter.notifyDataSetChanged();
        binding.setVariable(BR.videoModel, videoModel);
        // executePendingBindings applies the new model to the views right away instead of on the
        // next frame.
        binding.executePendingBindings();
    }

    private void setupReboundView() {
        // Overscroll springs back over 250 ms, slowing down as it settles.
        binding.refreshLayout.setReboundDuration(250);
        binding.refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
    }

    private void setupListeners() {
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        // The avatar and the nickname both open the publisher's user center with the consumer id
        // and recId, then close the dialog.
        CommonTools.setClickListener(binding.headContainer, new Consumer<Object>() {
            @Override
            public void accept(Object u) throws Exception {
                ACT_UserCenter.startWithRecId(context, videoModel.getConsumerId(), videoModel.getRecId());
                dismiss();
            }
        });
        CommonTools.setClickListener(binding.nicknameText, new Consumer<Object>() {
            @Override
            public void accept(Object u) throws Exception {
                ACT_UserCenter.startWithRecId(context, videoModel.getConsumerId(), videoModel.getRecId());
                dismiss();
            }
        });
        // Returns false, so the touch is only logged and still reaches the child views.
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                YjLog.appInfoLog("VideoDetailDialog", "dialog touch " + event.getY());
                return false;
            }
        });
        if (headerTextView != null) {
            headerTextView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The context is cast to Activity, so a long press only works when the dialog
                    // was built with an Activity. Returning false leaves the long click
                    // unconsumed.
                    CommonTools.showCopyPopup((Activity) context, binding.goodsRecycler, videoModel.getRecDesc());
                    return false;
                }
            });
        }
        labelClickListener = new OnLabelClickListener() {
            @Override
            public void onLabelClick(int position) {
                if (videoModel != null) {
                    // The bounds check accepts only valid indexes; with 3 labels, positions 0 to 2
                    // pass. Label types 0, 1 and 2 each open their own screen; any other type
                    // opens nothing, but the dialog still closes.
                    if (!CollectionUtils.isEmpty(videoModel.getLabelList())
                    && position <= videoModel.getLabelList().size() - 1) {
                        LabelBo labelBo = videoModel.getLabelList().get(position);
                        if (labelBo.getLabelType() == 0) {
                            ACT_LabelDetail.start(context, labelBo.getLabelId(), labelBo.getLabelName(), "");
                        } else if (labelBo.getLabelType() == 1) {
                            ACT_LabelDetail.startWithFromPage(context, labelBo.getLabelId(), labelBo.getLabelName(), 1, "");
                        } else if (labelBo.getLabelType() == 2) {
                            ACT_LabelDetailBlack.launchFromPage(context, labelBo.getLabelId(), labelBo.getLabelName(), 1);
                        }
                    }
                }
                dismiss();
            }
        };
        // The layout binding gets the same listener instance that the header spans use.
        binding.setListener(labelClickListener);
    }

    public void setUseRecDesc(boolean useRecDesc) {
        this.useRecDesc = useRecDesc;
    }

    public interface OnLabelClickListener {
        void onLabelClick(int position);
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * 滚到0的位置，然后唤起popwindow
     */
    public void showAtPosition(int pos) {
        // Re-measuring and scrolling happen only when pos differs from the last shown position;
        // showing again with the same pos just shows the dialog.
        if (scrollPosition != pos) {
            headerTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes before the header has a height are ignored. The target height
                    // is the header height plus the recycler's bottom, clamped to between 317dp
                    // and 427dp. For example, a 500dp sum becomes 427dp and a 200dp sum becomes
                    // 317dp.
                    if (headerTextView.getHeight() > 0) {
                        int height = headerTextView.getHeight() + binding.goodsRecycler.getBottom();
                        int fixMax = CommonUtil.dip2px(context,427);
                        int fixMin = CommonUtil.dip2px(context,317);
                        WindowManager.LayoutParams layoutParams = Objects.requireNonNull(getWindow()).getAttributes();
                        if (height > fixMax) {
                            layoutParams.height = fixMax;
                        }
                        else if (height < fixMin) {
                            layoutParams.height = fixMin;
                        }
                        else {
                            layoutParams.height = height;
                        }
                        window.setAttributes(VideoDetailDialog.this.layoutParams);
                        binding.goodsRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            // After 10 ms the list scrolls up by 10000 px, which brings a list of ordinary length
            // back to its top, as the method's doc describes.
            binding.goodsRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.goodsRecycler.scrollBy(0, -10000);
                }
            }, 10);
        }
        show();
        // The position is recorded after showing, so the next call can be compared with it.
        this.scrollPosition = pos;
    }

    private void initData() {
        // The list is created once and never replaced, because the adapter holds this instance.
        itemList = new ArrayList<>();
    }

    private void setupHeader() {
        // Inflating with a null parent can leave the view without layout params, which is why
        // full-width, wrap-content params are added below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.yj_market_video_dialog_head, null);
        if (rootView instanceof TextView) {
            headerTextView = (TextView) rootView;
            // LinkMovementMethod lets the clickable label spans in the header react to taps.
            headerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (headerTextView != null) {
            if (headerTextView.getLayoutParams() == null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                headerTextView.setLayoutParams(lp);
            }
            adapter.addHeaderView(rootView);
        }
    }

    @Override
    public void show() {
        // Each time the dialog becomes visible, its width is reset to the screen width; calls
        // while already showing do nothing.
        if (!isShowing()) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = CommonUtil.getScreenWidth(context);
            window.setAttributes(layoutParams);
            super.show();
        }
    }
}
