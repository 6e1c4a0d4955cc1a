/*
 * Lists community members with two actions per row, each behind a confirmation dialog: toggling
 * manager status and removing the member. Confirmed choices go to the OnClickManageBtnListener as
 * a type code (1 sets manager, 2 revokes, 3 removes) along with the member. The adapter does not
 * change its own list on confirm; the listener receives the choice. removeDataFromParent deletes a
 * member from its expandable parent's sub-items.
 */
package com.obleto.found.adapter;

import com.chad.library.adapter.base.entity.IExpandable;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.databinding.SetManagerItemBinding;
import com.obleto.foundlib.bo.CommunityMemberBo;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SetManagerAdapter extends CommonDataBindingMultiItemAdapter<CommunityMemberBo> {

    public SetManagerAdapter() {
        // Starts with an empty mutable list so members can be added later.
        this(new ArrayList<CommunityMemberBo>());
    }

    public SetManagerAdapter(List<CommunityMemberBo> datas) {
        // BR.memberBo names the layout variable that receives each CommunityMemberBo.
        super(datas, BR.memberBo);
        addItemType(0, R.layout.yj_market_set_manager_item_layout);
    }

    /**
     * May be null; both dialogs check it before reporting, so confirming without a listener does
     * nothing.
     */
    public OnClickManageBtnListener manageListener;

    @Override
    public void convertBinding(CommonDataBindingHolder helper, final CommunityMemberBo bo) {
        SetManagerItemBinding binding = (SetManagerItemBinding) helper.getBinding();
        // Records the member's data-list index (adapter position minus headers) on the bo at bind
        // time.
        bo.setPosition(helper.getAdapterPosition() - getHeaderLayoutCount());

        CommonTools.setClickListener(binding.managerView, new Consumer() {
            @Override
            public void accept(Object obj) throws Throwable {
                // Identity 2 gets the revoke prompt and reports choice 2, and any other identity
                // gets the set-as-manager prompt and reports 1. Identity is read again on confirm,
                // so a change made while the dialog is open alters the reported choice.
                new YJDialog(mContext)
                        .setContentText(bo.getIdentity()==2?"确认取消该用户管理员权限？":"确认设置为管理员？")
                        .setCancelText("再想想")
                        .setConfirmText(bo.getIdentity()==2?"确认取消":"确认设置")
                        .setClickListener(new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onConfirmClick() {
                                if (manageListener != null) {
                                    manageListener.onManageChoice(bo.getIdentity() == 2 ? 2 : 1, bo);
                                }
                            }
                        })
                        .setStyle(YJDialog.Style.Style2)
                        .show();
            }

        });

        CommonTools.setClickListener(binding.externalTv, new Consumer() {
            @Override
            public void accept(Object obj) throws Throwable {
                // Removal always reports choice 3, whatever the member's identity.
                new YJDialog(mContext)
                        .setContentText("确认移除该成员？")
                        .setCancelText("再想想")
                        .setConfirmText("确认移除")
                        .setClickListener(new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onCancelClick() {
                            }

                            @Override
                            public void onConfirmClick() {
                                if (manageListener != null) {
                                    manageListener.onManageChoice(3, bo);
                                }
                            }
                        })
                        .showWithStyle(YJDialog.Style.Style2);
            }
        });

    }


    public void setOnClickManageBtnListener(OnClickManageBtnListener manageListener0) {
        manageListener = manageListener0;
    }

    public interface OnClickManageBtnListener {
        void onManageChoice(int type, CommunityMemberBo bo);
    }

    @Override
    public void removeDataFromParent(CommunityMemberBo data) {
        // A negative parent position means no parent was found and nothing changes. Otherwise the
        // parent row in mData is cast to IExpandable and the member is removed from its sub-items
        // only; no notify call is made here.
        int parentPosition = getParentPosition(data);
        if (parentPosition >= 0) {
            IExpandable item = (IExpandable) mData.get(parentPosition);
            if (item != null && !CollectionUtils.isEmpty(item.getSubItems())) {
                item.getSubItems().remove(data);
            }
        }
    }
}
