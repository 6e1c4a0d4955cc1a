/*
 * Binds one collapsible row per community, each holding a nested list of that community's albums,
 * and keeps one list of selected album ids shared by all rows. convert builds a
 * CommunityItemAdapter for the row, routes its selection callback into updateSelection, and pushes
 * it the current selection size so it can enforce its limit. Tapping the name or the arrow rotates
 * the arrow, toggles the ExpandableLayout, and after expansion reports the row position to the
 * registered listener. The edit button offers album management or album creation depending on
 * whether the first album slot is a null placeholder.
 */
package com.obleto.found.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_AlbumManager;
import com.obleto.found.ui.activity.ACT_New_Community;
import com.obleto.found.view.ExpandableLayout;
import com.obleto.prirarix.personalized.bo.CommunityAlbumsBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CommunityActiveAdapter extends CommonAdapter<CommunityAlbumsBo> {
    /**
     * Used for resources, arrow animations and launching the album screens.
     */
    public Context context;
    /**
     * Album ids chosen across every community row. The nested adapters only see its size, which is
     * copied in before each toggle and after each selection change.
     */
    public List<Integer> selectedIds = new ArrayList<>();
    /**
     * Last animation built by animateArrow, kept so cancelArrowAnimation can stop it.
     */
    public Animation arrowAnimation = null;
    /**
     * False while an arrow animation runs. The click handlers skip the toggle until it returns to
     * true, so taps during the rotation leave both the arrow and the layout unchanged.
     */
    public boolean animationIdle = true;
    public OnRecyclerViewItemClickListener itemClickListener;
    /**
     * When true, every bind expands the row's layout; nothing in this adapter collapses a row on
     * bind.
     */
    public boolean expandOnBind = true;

    public CommunityActiveAdapter(Context context, List<CommunityAlbumsBo> mDatas, List<Integer> selectedIds) {
        super(context, R.layout.yj_market_item_community, mDatas);
        this.context = context;
        // The caller's ids are copied into this adapter's own list, so later changes to either
        // list are not seen by the other.
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);
    }

    /**
     * isManage true gives the grey manage style with no icon. False gives the red create style
     * with a left icon and 14 px of padding. Both callers in convert pick the mode from the same
     * null-first-album test that the edit click uses.
     */
    public final void updateEditButton(TextView tvEdit, boolean isManage) {
        if (isManage) {
            tvEdit.setText("管理专辑");
            tvEdit.setTextColor(Cxt.getColor(R.color.text_333333));
            tvEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvEdit.setBackground(context.getResources().getDrawable(R.drawable.round_bg_cccccc_14dp));
        } else {
            tvEdit.setText("新建专辑");
            tvEdit.setTextColor(Cxt.getColor(R.color.text_F10D3B));
            Drawable drawable = context.getResources().getDrawable(R.drawable.yj_market_icon_left_found_attention);
            // The call below replaces these bounds with the drawable's intrinsic size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            tvEdit.setCompoundDrawablePadding(14);
            tvEdit.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvEdit.setBackground(context.getResources().getDrawable(R.drawable.yj_market_shape_corners_14));
        }
    }

    /**
     * Flag 0 loads the open rotation and any other value loads the close rotation; convert passes
     * 0 when the layout is currently expanded. The animation is also stored in arrowAnimation and
     * keeps the adapter busy until its end callback runs.
     */
    public final Animation animateArrow(int flag) {
        animationIdle = false;

        if (flag == 0) {
            arrowAnimation = AnimationUtils.loadAnimation(context, R.anim.yj_market_anim_arrow_rotate_open);
        } else {
            arrowAnimation = AnimationUtils.loadAnimation(context, R.anim.yj_market_anim_arrow_rotate_close);
        }
        arrowAnimation.setInterpolator(new LinearInterpolator());
        // Inverts whatever fill-after value the animation resource set, so whether the arrow holds
        // its end angle depends on that resource.
        arrowAnimation.setFillAfter(!arrowAnimation.getFillAfter());
        arrowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                animationIdle = false;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                animationIdle = true;
            }
        });
        return arrowAnimation;
    }

    /**
     * Cancels only while a rotation is running; when the adapter is idle it does nothing.
     */
    public void cancelArrowAnimation() {
        if (!animationIdle && arrowAnimation != null) {
            arrowAnimation.cancel();
        }
    }

    @Override
    public void convert(ViewHolder holder, CommunityAlbumsBo data, int position) {

        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvEdit = holder.getView(R.id.tv_community_edit);

        ImageView cbRotateArrow = holder.getView(R.id.iv_rotate_arrow);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        ExpandableLayout expandableLayout = holder.getView(R.id.expandablelayout);

        final RelativeLayout rlRoot = holder.getView(R.id.rl_container);
        final RelativeLayout rlRotateArrow = holder.getView(R.id.rl_arrow);

        // getAlbums must return a non-null list here. An empty list gets a null entry appended,
        // which CommunityItemAdapter renders as its empty-state row.
        final List<CommunityAlbumsBo.AlbumsBean> listAlbums = data.getAlbums();
        final int communityId = data.getCommunityId();
        // Example: albums [null] gives the create button; [albumA, …] gives the manage button; []
        // gives the create button and has the null placeholder added below.
        if (listAlbums.size() > 0) {
            if (listAlbums.get(0) == null) {
                updateEditButton(tvEdit, false);
            } else {
                updateEditButton(tvEdit, true);
            }
        } else {
            updateEditButton(tvEdit, false);
            listAlbums.add(null);
        }
        // A new nested adapter is built on every bind, so the handlers below capture this row's
        // adapter and views.
        final CommunityItemAdapter adapter = new CommunityItemAdapter(context, listAlbums, communityId);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusableInTouchMode(false);

        tvName.setText(data.getCommunityName());

        if (expandOnBind) {
            expandableLayout.expand(true);
        }

        Consumer<Object> consumer = new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // This repeats the test used for the button. A null first entry or an empty list
                // opens the new-album screen for this community; anything else opens album
                // management.
                if (listAlbums.size() > 0) {
                    if (listAlbums.get(0) == null) {//新建专辑空item
                        ACT_New_Community.launchWithAlbum(context, 0, communityId, "");
                        return;
                    } else {
                        ACT_AlbumManager.startAlbumManager(context, communityId);
                        return;
                    }
                } else {
                    ACT_New_Community.launchWithAlbum(context, 0, communityId, "");
                    return;
                }
            }
        };
        CommonTools.setClickListenerWithId(tvEdit, 1, consumer);//编辑专辑

        Consumer<Object> consumer2 = new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Refreshes the nested adapter's copy of the shared count first, so its 20-album
                // limit includes selections made in other rows.
                adapter.setSelectedCount(selectedIds.size());
                // A tap while the arrow is still rotating only re-registers the listener below.
                if (animationIdle) {
                    if (expandableLayout.isExpanded()) {
                        // The animation is chosen from the state before the toggle: an expanded
                        // row, which is about to collapse, gets flag 0, and a collapsed row gets
                        // flag 1.
                        cbRotateArrow.startAnimation(animateArrow(0));
                    } else {
                        cbRotateArrow.startAnimation(animateArrow(1));
                    }
                    rlRoot.requestFocus();
                    expandableLayout.toggle();
                }
                // The listener is replaced on every tap and reacts only when the layout ends
                // expanded. After 200 ms it re-lays out the nested list and passes this row's
                // bind-time position to itemClickListener, if one is set.
                expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
                    @Override
                    public void onExpandStateChanged(ExpandableLayout expandableLayout1, View v, boolean expand) {
                        if (expandableLayout1.isExpanded()) {
                            GoHandler.getInstance().postDelayed(new Runnable() {
                                public void run() {
                                    recyclerView.requestLayout();
                                    if (itemClickListener != null) {
                                        itemClickListener.onClick(position);
                                    }
                                }
                            }, 200);
                        }
                    }

                    @Override
                    public void onExpandProgress(ExpandableLayout expandableLayout, View v, float position, boolean expand) {
                    }
                });

            }
        };
        // consumer2 on the name, consumer3 on the arrow's container and consumer1 on the arrow
        // image run identical steps, so any change to the toggle must be made in all three.
        CommonTools.setClickListenerWithId(tvName, 1, consumer2);//点击名字部分展开合并

        Consumer<Object> consumer3 = new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                adapter.setSelectedCount(selectedIds.size());
                if (animationIdle) {
                    if (expandableLayout.isExpanded()) {
                        cbRotateArrow.startAnimation(animateArrow(0));
                    } else {
                        cbRotateArrow.startAnimation(animateArrow(1));
                    }
                    rlRoot.requestFocus();
                    expandableLayout.toggle();
                }
                expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
                    @Override
                    public void onExpandStateChanged(ExpandableLayout expandableLayout1, View v, boolean expand) {
                        if (expandableLayout1.isExpanded()) {
                            GoHandler.getInstance().postDelayed(new Runnable() {
                                public void run() {
                                    recyclerView.requestLayout();
                                    if (itemClickListener != null) {
                                        itemClickListener.onClick(position);
                                    }
                                }
                            }, 200);
                        }
                    }

                    @Override
                    public void onExpandProgress(ExpandableLayout expandableLayout, View v, float position, boolean expand) {
                    }
                });
            }
        };
        CommonTools.setClickListenerWithId(rlRotateArrow, 1, consumer3);//点击右边展开合并

        Consumer<Object> consumer1 = new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                adapter.setSelectedCount(selectedIds.size());
                if (animationIdle) {
                    if (expandableLayout.isExpanded()) {
                        cbRotateArrow.startAnimation(animateArrow(0));
                    } else {
                        cbRotateArrow.startAnimation(animateArrow(1));
                    }
                    rlRoot.requestFocus();
                    expandableLayout.toggle();
                }
                expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
                    @Override
                    public void onExpandStateChanged(ExpandableLayout expandableLayout1, View v, boolean expand) {
                        if (expandableLayout1.isExpanded()) {
                            GoHandler.getInstance().postDelayed(new Runnable() {
                                public void run() {
                                    recyclerView.requestLayout();
                                    if (itemClickListener != null) {
                                        itemClickListener.onClick(position);
                                    }
                                }
                            }, 200);
                        }
                    }

                    @Override
                    public void onExpandProgress(ExpandableLayout expandableLayout, View v, float position, boolean expand) {
                    }
                });
            }
        };
        CommonTools.setClickListenerWithId(cbRotateArrow, 1, consumer1);//点击右边展开合并

        // Runs when the nested adapter changes an album's selection. The shared id list is updated
        // first, and the new size is then pushed back so the next tap in this row checks the
        // current total.
        adapter.setOnItemClickListener(new CommunityItemAdapter.OnItemAdapterClickListener() {
            @Override
            public void onAlbumSelected(int albumId, int position, boolean isSelected, int communityId) {
                updateSelection(isSelected, albumId);//更新数据记录，外面直接点击的情况
                adapter.setSelectedCount(selectedIds.size());
            }
        });
    }

    /**
     * Keeps selectedIds free of duplicates: adding an id that is already present, or removing one
     * that is absent, changes nothing.
     */
    public void updateSelection(boolean isSelected, int albumId) {
        if (isSelected) {
            if (!selectedIds.contains(albumId)) {
                selectedIds.add(albumId);
            }
        } else {
            if (selectedIds.contains(albumId)) {
                // The cast makes remove match by value. With a plain int, remove would take an
                // index instead, so albumId 3 would drop the fourth entry.
                selectedIds.remove((Integer) albumId);
            }
        }
    }

    /**
     * Receives the adapter position of a community row once that row has finished expanding.
     */
    public interface OnRecyclerViewItemClickListener {
        void onClick(int position);
    }

    /**
     * Optional. Without a listener, expansion still re-lays out the nested list.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
