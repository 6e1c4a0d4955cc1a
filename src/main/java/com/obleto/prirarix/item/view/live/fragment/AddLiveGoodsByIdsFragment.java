/*
 * Lets a user type a batch of item IDs, checks them locally, queries them through
 * LiveRoomPresenter and then adds them to a live room. submitIds parses and limits the input, then
 * calls presenter.queryGoodsByIds. The presenter answers through the QueryLiveGoodsListByIdsView
 * callbacks. If any ID is rejected, the reasons are listed in the error text view. Otherwise, when
 * fromType is 1, the items go back to the host activity as its result; for any other fromType they
 * are sent to presenter.insertGoods, whose outcome arrives in the batch-insert callbacks.
 */
package com.obleto.prirarix.item.view.live.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.view.live.MyLiveGoodsActivity;
import com.obleto.prirarix.item.view.live.bo.QueryLiveGoodsListByIdsResponse;
import com.obleto.prirarix.item.view.live.contract.LiveRoomContract;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.live.AddLiveItemUtils;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddLiveGoodsByIdsFragment extends BaseYJFragment implements LiveRoomContract.QueryLiveGoodsListByIdsView, LiveRoomContract.IBatchInsertMyLiveGoods {

    @BindView(R2.id.et_input_ids)
    EditText mEtIds;

    @BindView(R2.id.tv_error)
    TextView mTvError;

    @BindView(R2.id.tv_next)
    TextView mTvNext;

    /**
     * Null until initPresenter runs from initView2, so no presenter call may happen before the
     * view is initialised.
     */
    public LiveRoomPresenter presenter;

        /**
         * 1 means return the found items to the calling activity; any other value inserts them
         * straight away through the presenter.
         */
        public int fromType;

        public int page;

        public int anchorConsumerId;

        /**
         * Items already chosen, used only for the 100-item cap when fromType is 1; handleArguments
         * guarantees it is non-null.
         */
        public List<ItemBo> completeItems = new ArrayList<>();

        /**
         * Filled from FoundCommonUtil in handleArguments, not from the argument bundle.
         */
        public boolean isFoundUser;

    public static Fragment newInstance(int page, int fromType, int anchorConsumerId, List<ItemBo> completeItems, boolean isFoundUser) {
        Fragment fragment = new AddLiveGoodsByIdsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        bundle.putInt("fromType", fromType);
        bundle.putInt("anchorConsumerId", anchorConsumerId);
        // The cast needs a Serializable list implementation such as ArrayList; any other list type
        // fails here with ClassCastException.
        bundle.putSerializable("completeItems", (Serializable) completeItems);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView2() {
        //初始化presenter和一些监听
        initPresenter();
        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_add_live_goods_by_id;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        // A missing list falls back to an empty one so the size() check in submitIds cannot throw,
        // and an anchor id of 0 means the current consumer from BoHelp.
        super.handleArguments(arguments);
        if (arguments != null) {
            page = arguments.getInt("page");
            fromType = arguments.getInt("fromType");
            anchorConsumerId = arguments.getInt("anchorConsumerId");
            isFoundUser = FoundCommonUtil.getInstance().isSourceTypeTwo();
            completeItems  = (List<ItemBo>) arguments.getSerializable("completeItems");
        }
        if (completeItems == null) {
            completeItems = new ArrayList<>();
        }
        if (anchorConsumerId == 0) {
            anchorConsumerId = BoHelp.getInstance().getConsumerId();
        }
    }

    //展示校验结果
    public final void showCheckResult(List<Integer> notFoundItemIds, List<Integer> notBindItemIds, List<Integer> disableItemIds) {
        // Each non-empty list becomes one section of the form ". label:ids\n", and the running
        // number is prefixed only to sections that exist, so numbering stays contiguous: with only
        // notBind and disable IDs present, they are numbered 1 and 2.
        CommonTools.showGlobalToastMessage("商品添加失败");
        String result = "宝贝添加异常，可能是已下原因导致：\n";
        int number = 1;
        String notFoundItemIdsNotice = "";
        if (!CollectionUtils.isEmpty(notFoundItemIds)) {
            StringBuilder builder = new StringBuilder(". 该商品ID不存在：");
            int size = notFoundItemIds.size();
            // Appends all but the last ID with a trailing comma, then the last with a newline, so
            // [5, 7] gives "5,7\n"; the emptiness check above guarantees that index size - 1 is
            // valid.
            for (int i = 0; i < size - 1; i++) {
                builder.append(notFoundItemIds.get(i)).append(",");
            }
            builder.append(notFoundItemIds.get(size - 1)).append("\n");
            notFoundItemIdsNotice = builder.toString();
        }
        String notBindItemIdsNotice = "";
        if (!CollectionUtils.isEmpty(notBindItemIds)) {
            StringBuilder builder = new StringBuilder(". 该商品不属于主播绑定的商家：");
            int size = notBindItemIds.size();
            for (int i = 0; i < size - 1; i++) {
                builder.append(notBindItemIds.get(i)).append(",");
            }
            builder.append(notBindItemIds.get(size - 1)).append("\n");
            notBindItemIdsNotice = builder.toString();
        }
        String disableItemIdsNotice = "";
        if (!CollectionUtils.isEmpty(disableItemIds)) {
            StringBuilder builder = new StringBuilder(". 该商品已下架：");
            int size = disableItemIds.size();
            for (int i = 0; i < size - 1; i++) {
                builder.append(disableItemIds.get(i)).append(",");
            }
            builder.append(disableItemIds.get(size - 1)).append("\n");
            disableItemIdsNotice = builder.toString();
        }
        if (!StringUtils.isNullOrEmpty(notFoundItemIdsNotice)) {
            result = result + number + notFoundItemIdsNotice;
            number++;
        }
        if (!StringUtils.isNullOrEmpty(notBindItemIdsNotice)) {
            result = result + number + notBindItemIdsNotice;
            number++;
        }
        if (!StringUtils.isNullOrEmpty(disableItemIdsNotice)) {
            result = result + number + disableItemIdsNotice;
            number++;
        }
        mTvError.setText(result);
    }

    //输入行数是否太多
    public final boolean isLineCountExceeded(EditText mEtIds) {
        // True only when the wrapped text has more lines than maxLines, i.e. when the field
        // scrolls its own content.
        int editTextLineCount = mEtIds.getLineCount();
        int editTextMaxLines = mEtIds.getMaxLines();
        if (editTextLineCount > editTextMaxLines) {
            return true;
        }
        return false;
    }

    //添加点击事件的监听器
    public final void initListeners() {
        // While the field scrolls its own content, the parent is asked not to intercept touches,
        // so drags scroll the text rather than the outer container; the request is released on
        // ACTION_UP.
        mEtIds.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() ==  R.id.et_input_ids) {
                    if (isLineCountExceeded(mEtIds)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });

        CommonTools.setClickListener(mTvNext, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Hides the keyboard before the request starts.
                IMEUtils.hideInput(mEtIds);
                submitIds();
            }
        });
    }

    public final void initPresenter() {
        //初始化presenter
        int tag = 5651363;
        putPresenter(tag, new LiveRoomPresenter(context, tag));
        presenter = getPresenter13(tag, LiveRoomPresenter.class);
        presenter.putView(tag, this);
    }

    // 点击下一步：校验输入的商品ID并查询
    public final void submitIds() {
        String text = mEtIds.getText().toString();
        if (StringUtils.isNullOrEmpty(text)) {
            CommonTools.showGlobalToastMessage("商品ID不能为空");
            return;
        }
        // Splits on an ASCII comma, a full-width comma, a newline or a space; adjacent separators
        // yield empty tokens that are skipped below, e.g. "12, 34\n56" gives "12", "", "34", "56"
        // and three IDs.
        String[] ids = text.split(",|，|\n| ");
        ArrayList<String> itemIds = new ArrayList<>();
        for (String itemId : ids) {
            if (!StringUtils.isNullOrEmpty(itemId)) {
                try {
                    // Parsing as a long lets out-of-int-range values be reported as too long
                    // rather than as non-numeric; the typed string, not the parsed number, is
                    // kept, and one bad token aborts the whole submission.
                    long id = Long.valueOf(itemId);
                    if (id > Integer.MAX_VALUE || id < Integer.MIN_VALUE) {
                        CommonTools.showGlobalToastMessage("输入的商品ID太长");
                        return;
                    }
                } catch (NumberFormatException e) {
                    CommonTools.showGlobalToastMessage("商品ID必须是数字");
                    return;
                }
                itemIds.add(itemId);
            }
        }
        int size = itemIds.size();
        if (size == 0) {
            CommonTools.showGlobalToastMessage("商品ID不能为空");
            return;
        }
        // At most 20 IDs per batch; for fromType 1 the total with items already chosen must also
        // stay within 100, so 90 chosen plus 15 new is rejected.
        if (size > 20) {
            CommonTools.showGlobalToastMessage("一次最多20个商品ID");
            return;
        }
        if (fromType == 1 && (size + completeItems.size() > 100)) {
            CommonTools.showGlobalToastMessage("添加商品数不能超过100");
            return;
        }
        // The answer arrives in onQueryLiveGoodsListByIdsSuccess or
        // onQueryLiveGoodsListByIdsError.
        presenter.queryGoodsByIds(itemIds, anchorConsumerId);

    }

    //失败
    @Override
    public void onQueryLiveGoodsListByIdsError(int code, String msg) {
        CommonTools.showGlobalToastMessage("商品添加失败：" + msg);
    }

    //成功
    @Override
    public void onQueryLiveGoodsListByIdsSuccess(QueryLiveGoodsListByIdsResponse queryLiveGoodsListByIdsResponse) {
        List<Integer> notFoundItemIds = queryLiveGoodsListByIdsResponse.getData().getNotFoundItemIds();
        List<Integer> notBindItemIds = queryLiveGoodsListByIdsResponse.getData().getNotBindItemIds();
        List<Integer> disableItemIds = queryLiveGoodsListByIdsResponse.getData().getDisableItemIds();
        // Items are added only when all three rejection lists are empty; otherwise nothing is
        // added and the reasons are shown.
        if (CollectionUtils.isEmpty(notFoundItemIds) && CollectionUtils.isEmpty(notBindItemIds) && CollectionUtils.isEmpty(disableItemIds)) {
            if (fromType == 1) {
                CommonTools.showGlobalToastMessage("商品添加成功");
                Intent intent = new Intent();
                // The found items are handed over through AddLiveItemUtils rather than as Intent
                // extras, so the result Intent carries no data; the cast requires the response
                // list to be an ArrayList.
                AddLiveItemUtils.setMyGoodsResultItems((ArrayList<ItemBo>)queryLiveGoodsListByIdsResponse.getData().getItemList());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            } else {
                // Joins the returned item IDs with commas (an empty list sends ""); the insert
                // outcome arrives in onBatchInsertSuccess or onBatchInsertError.
                List<ItemBo> items = queryLiveGoodsListByIdsResponse.getData().getItemList();
                StringBuilder builder = new StringBuilder();
                if (!CollectionUtils.isEmpty(items)) {
                    int size = items.size();
                    for (int i = 0; i < size - 1; i++) {
                        builder.append(items.get(i).getItemId()).append(",");
                    }
                    builder.append(items.get(size - 1).getItemId());
                }
                presenter.insertGoods(builder.toString(), anchorConsumerId);
                return;
            }
        }
        showCheckResult(notFoundItemIds, notBindItemIds, disableItemIds);
    }


    @Override
    public void onBatchInsertError(int code, String msg) {
        CommonTools.showGlobalToastMessage(msg);
    }

    @Override
    public void onBatchInsertSuccess(BaseYJBo baseYJBo) {
        CommonTools.showGlobalToastMessage("商品添加成功");
        // Clears the input and any old error text before the host refreshes its view.
        mEtIds.setText("");
        mTvError.setText("");
        // This cast requires the fragment to be hosted by MyLiveGoodsActivity whenever the
        // direct-insert path is used.
        MyLiveGoodsActivity activity = (MyLiveGoodsActivity) this.activity;
        activity.updateFragmentVisibility();
    }

}
