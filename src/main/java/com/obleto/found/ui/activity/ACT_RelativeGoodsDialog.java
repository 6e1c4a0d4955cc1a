/*
 * Shows a dialog-style activity pinned to the bottom of the screen that lists related goods passed
 * in through the launching Intent. readIntentExtras reads the extras and sizes the window from the
 * goods count. initView then parses the item JSON and binds the list, so the window size comes
 * from the count extra, not from the parsed list. Tapping an item opens its detail page, loads its
 * QR code, or, when fromType is 1, broadcasts it locally for sharing. The buy and share paths
 * close the dialog, and a scroll listener shows a divider once the list leaves its top.
 */
package com.obleto.found.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.found.R;
import com.obleto.found.adapter.RelativeGoodsAdapter;
import com.obleto.foundlib.bo.GraphicTextItemListBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;

import java.util.List;

public class ACT_RelativeGoodsDialog extends AppCompatActivity{
    /**
     * fromType decides what the sell button does and is passed to the adapter. relativeGoodsNum
     * drives both the header text and the window height, and is 0 when the extra is absent.
     */
    private int fromType = 0,relativeGoodsNum = 0;
    /**
     * Stays null if the JSON fails to parse or has no data or no item list, and the adapter then
     * receives null.
     */
    private List<ItemBo> itemList;
    private String itemListBoJson;
    private String rootViewPointText, floatPointText;
    @BindView(R.id.tv_goods_num)
    TextView mTvGoodsNum;
    @BindView(R.id.delivery)
    View mDelivery;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_relative_goods)
    LinearLayout mLlRelativeGoods;
    @BindView(R.id.dialog_float)
    LinearLayout mDialogFloat;
    private RelativeGoodsAdapter adapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yj_market_act_relative_goods_dialog);
        // Binding must happen before initView, which uses every bound view.
        ButterKnife.bind(this);
        readIntentExtras();
        initView();
    }

    // Window height depends on the number of goods; the dialog sits at the bottom of the screen
    private void setDialogSize() {
        int mHeight;
        // Counts of 0 and 1 share the smallest height, and 4 or more all get 403dp, so longer
        // lists scroll inside the RecyclerView.
        if(relativeGoodsNum <= 1) {
            mHeight = CommonTools.dpToPxWithContext(this, 224);
        }else if(relativeGoodsNum == 2){
            mHeight = CommonTools.dpToPxWithContext(this, 242);
        }else if(relativeGoodsNum == 3){
            mHeight = CommonTools.dpToPxWithContext(this, 348);
        }else{
            mHeight = CommonTools.dpToPxWithContext(this, 403);
        }
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.height = mHeight;
        // Using the full display width makes the dialog span the screen horizontally.
        layoutParams.width = display.getWidth();
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        fromType  = intent.getIntExtra("fromType",0);
        relativeGoodsNum = intent.getIntExtra("RelativeGoodsNums",0);
        itemListBoJson = intent.getStringExtra("itemListBo");
        rootViewPointText = intent.getStringExtra("rootViewPointText");
        floatPointText = intent.getStringExtra("floatPointText");
        // The window is sized as soon as the extras are read, before any view setup.
        setDialogSize();
    }

    private void initView() {
        GraphicTextItemListBo itemListBo = null;
        try{
            // A parse failure is caught and logged, which leaves itemListBo null.
            itemListBo = GsonUtils.fromJson(itemListBoJson,GraphicTextItemListBo.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(itemListBo != null && itemListBo.getData()!= null && itemListBo.getData().getItemList() != null){
            itemList = itemListBo.getData().getItemList();
        }

        // The number shown comes from the extra, not from itemList.size(), so the two can differ.
        mTvGoodsNum.setText(String.format(Cxt.getStr(R.string.yj_market_long_text_relative_goods), relativeGoodsNum));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RelativeGoodsAdapter(this,itemList,fromType);
        mRecyclerView.setAdapter(adapter);
        adapter.setSourceTag(getString(R.string.relative_goods_dialog));
        adapter.setClickListener(new RelativeGoodsAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores rapid repeat taps so the same action is not started twice.
                if(PhoneUtils.isFastDoubleClick()){
                    return;
                }
                // The detail button always loads the item's QR code, whatever its package type.
                if(view.getId() == R.id.tv_detail){
                    InviteShopUtil.loadQrcodeForItem(itemList.get(position).getItemId());
                }else {
                    ItemBo itemBo = itemList.get(position);
                    if (itemBo != null) {

                            // Buy opens the detail page and closes the dialog, while a plain row
                            // tap leaves the dialog open.
                            if (view.getId() == R.id.tv_buy) {
                                ACTLaunch.getInstance().openItemDetailWithNoteId(itemList.get(position).getItemId(), itemList.get(position).getPageType());
                                finish();
                            } else if (view.getId() == R.id.tv_sell) {
                                // For any other fromType, tapping sell does nothing.
                                if (fromType == 1) {
                                    String itemBoStr = GsonUtils.toJson(itemList.get(position));
                                    Intent intent = new Intent("showSharePop");
                                    intent.putExtra("itemBoStr", itemBoStr);
                                    // The item is serialised to JSON and sent as a local
                                    // "showSharePop" broadcast. A receiver registered in this app
                                    // process must handle it for the share popup to appear.
                                    LocalBroadcastManager.getInstance(ACT_RelativeGoodsDialog.this).sendBroadcast(intent);//发送广播，然后去分享
                                    finish();
                                }
                            } else if (itemList.get(position).getPackageType() == 2) {
                                InviteShopUtil.loadQrcodeForItem(itemList.get(position).getItemId());
                            } else {
                                ACTLaunch.getInstance().openItemDetailWithNoteId(itemList.get(position).getItemId(), itemList.get(position).getPageType());
                            }
                    }
                }
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Show the divider once the list has been scrolled away from its top
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager){
                    int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    View firstView = layoutManager.findViewByPosition(firstPosition);
                    if(firstView != null){
                        // The scroll offset is estimated by assuming every row has the first
                        // visible row's height. For example, position 2 with a height of 100px and
                        // a top of -30 gives 2*100+30 = 230.
                        int top = firstPosition * firstView.getHeight() - firstView.getTop();
                        // Any nonzero offset shows the divider, so it is hidden only when the list
                        // sits exactly at its top.
                        if(Math.abs(top) > 0){
                            mDelivery.setVisibility(View.VISIBLE);
                        }else{
                            mDelivery.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        // Closes the dialog without setting a result.
        finish();
    }
}
