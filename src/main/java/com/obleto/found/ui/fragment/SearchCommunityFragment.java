/*
 * A list screen that searches users for a keyword and lets the user ask to add a listed user to
 * the community given at creation. The keyword arrives through onRefreshData, and loadData passes
 * it to presenter.searchUser together with the stored community id. Each row's add button shows
 * the loading dialog and calls presenter.addToCommunity. onAddSuccess, onAddError and
 * onLoadComplete close that dialog. Search errors hide the list's loading view and show a toast.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.listener.IFragmentRefreshData;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.adapter.DataBindingAdapter;
import com.obleto.found.databinding.SearchUserItemBinding;
import com.obleto.found.dialog.LoadingDialog;
import com.obleto.foundlib.bo.UserSearchBo;
import com.obleto.foundlib.builer.BaseFragmentBuilder;
import com.obleto.foundlib.contract.FoundContract;
import com.obleto.foundlib.presenter.FoundPresenter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchCommunityFragment extends BaseListFragment<FoundPresenter, UserSearchBo, DataBindingAdapter<UserSearchBo>> implements IFragmentRefreshData<String>, FoundContract.AddToCommunityView, FoundContract.SearchUserView {
    private LoadingDialog loadingDialog;
    private String keyword;
    private String communityId;

    /**
     * Turns off over-scroll drag and the load-more view, and stores the id under "communityId",
     * which handleArguments reads back.
     */
    public static SearchCommunityFragment newInstance(int communityId) {
        SearchCommunityFragment searchUserFragment = (SearchCommunityFragment) new BaseFragmentBuilder()
                .setCanOverScrollDrag(false)
                .setHasFixedSize(true)
                .setShowLoadMoreView(false)
                .putInt2("communityId", communityId)
                .createFragment(SearchCommunityFragment.class);
        return searchUserFragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        // Bundle.getInt returns 0 for a missing key, so without the argument the id becomes "0".
        communityId = String.valueOf(arguments.getInt("communityId"));
    }

    @Override
    public DataBindingAdapter<UserSearchBo> createAdapter() {
        return new DataBindingAdapter<UserSearchBo>(R.layout.yj_market_search_user_item_layout, BR.userSearchBo, new ArrayList<>()) {
            @Override
            public void onBind(ViewDataBinding binding, final UserSearchBo userSearchBo, final int position) {
                // userSearchBo is final because the click consumer captures it, so each button
                // sends the consumer id of its own row.
                CommonTools.setClickListener((((SearchUserItemBinding) binding).addToCommunityBtn), new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // With no presenter the dialog is not shown, so it cannot stay open with
                        // no request behind it.
                        if (presenter != null) {
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                            // Both ids go as strings, for example consumer id 42 is sent as "42".
                            presenter.addToCommunity(String.valueOf(userSearchBo.getConsumerId()), communityId);
                        }
                    }
                });
            }
        };
    }

    @Override
    public void onRefreshData(HashMap<String, String> args) {
        // A null or empty map gives an empty keyword, and a map without "keyword" gives null.
        // Nothing is loaded here; the next loadData uses the new value.
        keyword = args != null && args.size() > 0 ? args.get("keyword") : "";
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // The dialog only exists from here on, which is why every show and dismiss is
        // null-checked.
        loadingDialog = new LoadingDialog(context);
        getRecyclerView().setBackgroundColor(Cxt.getColor(R.color.bg_f2f2f2));
    }

    @Override
    public void onRefreshFailed() {
        // A failed refresh repeats the same search with the current keyword and community id.
        loadData();
    }

    @Override
    public void loadData() {
        if (presenter != null) {
            presenter.searchUser(keyword, communityId);
        }
    }

    @Override
    public void onSearchUserComplete() {
        listBinding.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAddSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Shows a confirmation that the request was sent and that the user joins once the other
        // side accepts.
        new YJDialog(context).setContentText("添加请求已发送，等对方同意后即可成为本社群成员").setConfirmText("我知道了").showWithStyle(YJDialog.Style.Style1);
    }

    @Override
    public void onAddError() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSearchUserError(int code, String message) {
        listBinding.loadingView.setVisibility(View.GONE);
        // -64: network error
        if (code == -64) {
            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.load_error_again));
        } else {
            // For codes other than -64, an empty server message shows no toast at all.
            if (!TextUtils.isEmpty(message)) {
                CommonTools.showToastNow(context, message);
            }
        }
    }
}
