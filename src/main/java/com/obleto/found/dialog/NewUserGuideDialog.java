/*
 * Full-screen onboarding dialog that lists guide entries and lets the user choose among them.
 * updateGuides replaces the shown entries and marks every one as selected. The adapter's selection
 * callback then adds or removes consumer ids in selectedConsumerIds as the user toggles rows.
 * Tapping the start image sends the remaining ids, joined with commas, through
 * ShoppingAroundModel.fetchNewUserGuide and closes the dialog at once, without waiting for the
 * request. Both response handlers are empty, so the result is not acted on here.
 */
package com.obleto.found.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.adapter.NewUserGuideAdapter;
import com.obleto.foundlib.bo.NewUserGuideResponse;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewUserGuideDialog extends BaseDialog {

    private GenericViewHolder viewHolder;
    private Context context;
    private NewUserGuideAdapter adapter;
    /**
     * Consumer ids of the selected guides; created in initRecyclerView and changed by updateGuides
     * and the adapter callback.
     */
    private List<Integer> selectedConsumerIds;
    private List<NewUserGuideResponse.NewUserGuideBo> guides;
    private ShoppingAroundModel model;

    public NewUserGuideDialog(@NonNull Context context) {
        super(context, R.style.yj_dialog);
        this.context = context;
        viewHolder = new GenericViewHolder(context, R.layout.yj_market_new_user_guide_dialog);

        if(this.getWindow()!=null){
            this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            //全屏显示
            lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            this.getWindow().setAttributes(lp);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT on the root view, together with the window size set above, lets the layout
        // fill the dialog window.
        viewHolder.getRootView().setLayoutParams(layoutParams);
        this.setContentView(viewHolder.getRootView());
        // Must run before updateGuides is called, because it creates the guides and id lists that
        // method clears.
        initRecyclerView();

        CommonTools.setClickListener((ImageView) viewHolder.findRawView(R.id.iv_start_app), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                submitSelection();
                dismiss();
            }
        });

    }

    public void updateGuides(List<NewUserGuideResponse.NewUserGuideBo> newGuides){
        // This is the list handed to the adapter, so clearing and refilling it and then notifying
        // redraws the rows.
        guides.clear();
        selectedConsumerIds.clear();
        guides.addAll(newGuides);
        for (int i = 0; i < newGuides.size(); i++) {
            // Every guide passed in starts out selected. Ids from earlier calls are dropped, so
            // only the guides now shown are selected.
            selectedConsumerIds.add(newGuides.get(i).getConsumerId());
        }
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView(){
        selectedConsumerIds = new ArrayList<>();
        guides = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) viewHolder.findRawView(R.id.rv_new_user);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
        adapter = new NewUserGuideAdapter(guides,context);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new NewUserGuideAdapter.ItemClickListener() {
            @Override
            public void onSelectChanged(int consumerId, boolean isSelect) {
                if (isSelect){
                    // A select adds the id without checking, so selecting the same id twice would
                    // add it again.
                    selectedConsumerIds.add(consumerId);
                }else {
                    if (CollectionUtils.isEmpty(selectedConsumerIds)){
                        return;
                    }
                    // Deselect removes every copy of the id; removing through the iterator avoids
                    // the ConcurrentModificationException that list.remove inside a for-each loop
                    // would raise.
                    Iterator<Integer> it = selectedConsumerIds.iterator();
                    while (it.hasNext()){
                        int item = it.next();
                        if (item == consumerId){
                            it.remove();
                        }
                    }
                }
            }
        });
    }

    private void submitSelection(){
        // The model is created on the first submit and reused afterwards.
        if (model == null){
            model = new ShoppingAroundModel();
        }
        // Ids are joined with commas, so selections 12 and 7 are sent as "12,7".
        model.fetchNewUserGuide(StringUtils.join(selectedConsumerIds, ","),new BaseYJSubscriber<NewUserGuideResponse>(){
            @Override
            public void doNext(NewUserGuideResponse cxResponse) {
            }

            @Override
            public void doNextError(int res, String msg) {
            }
        });
    }
}
