/*
 * Shows the banks a user can pick from and hands the chosen one back to the calling screen as the
 * "data" extra with RESULT_OK. initView shows a loading view, registers a CashPresenter and asks
 * it for the list, and the result comes back through showBankList, or through showBankListEmpty
 * with a retry. showBankList builds an adapter over all banks and wraps it so the hot banks appear
 * as one header row holding a nested list. It also builds a combined list for a sticky-title
 * decoration and a side index bar. Rows in both the header and the main list are bound by
 * bindItem, so a tap on either kind returns in the same way.
 */
package com.obleto.prirarix.user.activity.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.IndexBar.bean.BaseIndexPinyinBean;
import com.prirarix.yunjicore.widget.IndexBar.widget.IndexBar;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.prirarix.yunjicore.widget.suspension.SuspensionDecoration;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.baseadapter.CustomLinearLayoutManager;
import com.obleto.prirarix.personalized.baseadapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.obleto.prirarix.personalized.bo.BankMathBo;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.cash.contract.CashContract;
import com.obleto.prirarix.user.activity.cash.presenter.CashPresenter;
import com.obleto.prirarix.user.activity.entitys.BankBo;
import com.obleto.prirarix.user.activity.entitys.HostBanklistBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行列表
 */
@Route(path = "/yjuser/select_bank")
public class ACT_SelectBank extends YJSwipeBackActivity implements CashContract.IBankListView {
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.indexBar)
    IndexBar mIndexBar;
    /**
     * Combined source for the decoration and the index bar: the hot-bank group at index 0,
     * followed by every bank in the order it was received.
     */
    public List<BaseIndexPinyinBean> bankList;
    public SuspensionDecoration decoration;
    /**
     * Stays null until the first showBankList call.
     */
    public CommonAdapter<BankMathBo> bankAdapter = null;
    public HeaderRecyclerAndFooterWrapperAdapter headerAdapter;
    public CashPresenter presenter;
    public LoadViewHelper loadViewHelper;

    /**
     * context must be an Activity, or the cast throws ClassCastException. The pick then reaches
     * that activity's onActivityResult under requestCode.
     */
    public static void startForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, ACT_SelectBank.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 错误时的重新加载
     */
    @Override
    public void showBankListEmpty() {
        if (loadViewHelper != null) {
            // The retry handler shows the loading view again and repeats the request, which ends
            // in either showBankList or this method once more.
            loadViewHelper.showErrorSimple("网络异常，单击重试", R.drawable.common_empty_icon, View.GONE, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    loadViewHelper.showLoadingFromContext(context, R.string.loading);
                    presenter.loadBankList();
                }
            });
        }
    }

    @Override
    public void initView() {
        // Configures the Pinyin library with the city dictionary before any bank data arrives.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        // LoadViewHelper works on the recycler view's parent, not on the recycler itself.
        View layout = (View) mRv.getParent();
        loadViewHelper = new LoadViewHelper(layout);
        loadViewHelper.showLoadingByResId(R.string.loading);
        bankList = new ArrayList<>();

        NewTitleView titleView = new NewTitleView(this);
        titleView.setTitle(getString(R.string.yj_user_applycash_selectbank_title)).setBackListener(new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        mRv.setLayoutManager(new LinearLayoutManager(this));
        // presenter is null until this call, so it must run before loadBankList.
        initPresenter(131459);
        presenter.loadBankList();
    }


    public void initPresenter(int requestCode) {
        // The same request code keys the presenter in addPresenter, getPresenter and putView. If
        // the codes differed, getPresenter would not return the instance just added.
        addPresenter(requestCode, new CashPresenter(this, requestCode));
        presenter = getPresenter(requestCode, CashPresenter.class);
        presenter.putView(requestCode, this);
    }

    @Override
    public void showBankList(BankBo bankBo) {
        if (loadViewHelper != null) {
            // Replaces the loading view with the content before the lists are filled.
            loadViewHelper.restore();
        }

        // Each all-bank entry becomes a BankMathBo made from its image and name. This same list
        // object later backs bankAdapter.
        List<BankMathBo> bankMathBaoList = new ArrayList<>();
        for (BankBo.BankMapBean.AllBankBean bean : bankBo.getBankMap().getAllBank()) {
            bankMathBaoList.add(new BankMathBo(bean.getBankImg(), bean.getBankName()));
        }
        // bankList copies the references at this point, so it is filled before the hot group is
        // inserted and before the sort further down.
        bankList.addAll(bankMathBaoList);


        bankAdapter = new CommonAdapter<BankMathBo>(this, R.layout.yj_user_item_banklist, bankMathBaoList) {
            @Override
            public void convert(ViewHolder holder, BankMathBo bankItem, int position) {
                bindItem(holder, bankItem);
            }
        };

        List<BankMathBo> bankMathBaoList1 = new ArrayList<>();
        for (BankBo.BankMapBean.HotBankBean bean : bankBo.getBankMap().getHotBank()) {
            bankMathBaoList1.add(new BankMathBo(bean.getBankImg(), bean.getBankName()));
        }
        List<HostBanklistBo> lists = new ArrayList<>();
        // The hot banks go in as a single HostBanklistBo entry, with "热门" passed for both string
        // arguments.
        lists.add(new HostBanklistBo(bankMathBaoList1, "热门", "热门"));
        // Inserting at 0 places the hot group ahead of all banks, matching the header row that
        // sits above the list.
        bankList.addAll(0, lists);

        // Wraps the all-bank adapter so the hot group shows as a header row above it.
        headerAdapter = new HeaderRecyclerAndFooterWrapperAdapter(bankAdapter) {
            @Override
            public void bindHeaderView(com.obleto.prirarix.personalized.baseadapter.ViewHolder holder, int position, int layoutId, Object model) {

                HostBanklistBo hostBanklistBo = null;
                // Only a HostBanklistBo model is drawn. A hot list that is empty or has no entry
                // at position leaves the header unbound.
                if (model instanceof HostBanklistBo) {
                    hostBanklistBo = (HostBanklistBo) model;
                    if (hostBanklistBo == null || hostBanklistBo.getBankMathBoList().isEmpty() || hostBanklistBo.getBankMathBoList().get(position) == null) {
                        return;
                    }
                    RecyclerView rv = (RecyclerView) holder.getView(R.id.rv);
                    CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(ACT_SelectBank.this);
                    // Scrolling is turned off on the nested list, so the outer recycler scrolls
                    // the hot banks along with the rest.
                    linearLayoutManager.setScrollEnabled(false);
                    rv.setLayoutManager(linearLayoutManager);
                    rv.setAdapter(new CommonAdapter<BankMathBo>(ACT_SelectBank.this, R.layout.yj_user_item_banklist, hostBanklistBo.getBankMathBoList()) {
                        @Override
                        public void convert(ViewHolder holder, BankMathBo bankItem, int position) {
                            bindItem(holder, bankItem);
                        }
                    });
                }
            }
        };
        // The hot group from lists is the model for the header at position 0.
        headerAdapter.setHeaderViewAt(0, R.layout.rv, lists.get(0));
        mRv.setAdapter(headerAdapter);
        // The decoration reads bankList, so the hot group is the first entry it sees.
        mRv.addItemDecoration(decoration = new SuspensionDecoration(this, bankList));
        //如果add两个，那么按照先后顺序，依次渲染。
        decoration.setTitleFontColor(getResources().getColor(R.color.text_212121)).setTitleFontSize(16).setTitleBgColor(getResources().getColor(R.color.bg_F5F5F9));

        decoration.setTitlePadding(PhoneUtils.dpToPx(this, 15.0F));
        mIndexBar.setVisibility(View.VISIBLE);
        // The cast holds because initView set a LinearLayoutManager on mRv.
        mIndexBar.setNeedRealIndex(true)
                .setLayoutManager((LinearLayoutManager) mRv.getLayoutManager());
        // Sorts the list that bankAdapter holds before the adapter is refreshed. bankList was
        // filled from that list before the sort.
        mIndexBar.getDataHelper().sortSourceDatas(bankMathBaoList);
        headerAdapter.notifyDataSetChanged();

        // The index bar and the decoration receive the combined list only after the adapter has
        // been refreshed.
        mIndexBar.setSourceDatas(bankList);
        mIndexBar.invalidate();
        decoration.setData(bankList);
    }

    /**
     * Shared by the main list and the header's nested list, so tapping either kind of row ends the
     * screen in the same way.
     */
    public final void bindItem(ViewHolder holder, BankMathBo bankItem) {
        holder.setText(R.id.tv_bankName, bankItem.getTitle());
        CommonTools.setClickListener(holder.getView(R.id.content), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                // putExtra takes the bank object only as Serializable or Parcelable, so BankMathBo
                // implements one of them.
                intent.putExtra("data", bankItem);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // R.drawable.icon_bank is passed as the default image for the bank's icon.
        ImageLoaderUtils.setImageDefault(bankItem.getImg(), (ImageView) holder.getView(R.id.iv_bankIcon), R.drawable.icon_bank);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_selectbank;
    }

}
