/*
 * Shows a small floating popup at the end edge of an activity listing screenshot actions: share is
 * always listed, while problem feedback and price feedback depend on config flags and on the host
 * activity. buildActions fills the shared `actions` list, the inner RecyclerView adapter renders
 * it, and refresh rebuilds it. show() displays the popup, schedules an automatic dismiss after
 * five seconds and sends one exposure event per listed action. A tap goes first to the optional
 * OnItemClickListener and then to click reporting, with subject and item ids attached only when
 * the host is the matching activity.
 */
package com.obleto.prirarix.item.view.popup.screenshare;

import static com.obleto.prirarix.item.bo.popupwindow.ScreenShotShareActionBo.Type.PRICE;
import static com.obleto.prirarix.item.bo.popupwindow.ScreenShotShareActionBo.Type.PROBLEM;
import static com.obleto.prirarix.item.bo.popupwindow.ScreenShotShareActionBo.Type.SHARE;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.popupwindow.ScreenShotShareActionBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：截屏分享提示弹窗
 */
public class ScreenShotShareToast {

	/**
	 * Built once in the constructor and never replaced; show and dismissPopup act on it.
	 */
	private BasePopupWindow popupWindow;

	/**
	 * Scaled from 283 by UIUtils.getScale and truncated to int; a scale of 1.5 gives 424.5, stored
	 * as 424.
	 */
	private final int popupWidth; // 弹窗宽度

	/**
	 * Same scaling from 270; a scale of 1.5 gives exactly 405.
	 */
	private final int popupHeight; // 弹窗高度

	/**
	 * Shared list: buildActions rewrites it, the adapter reads it by position and reportExposure
	 * walks it, so any change needs notifyDataSetChanged to reach the screen.
	 */
	private List<ScreenShotShareActionBo> actions;

	/**
	 * Stays null until the popup's initView runs, which is why refresh checks it.
	 */
	private ActionAdapter adapter;

	/**
	 * Host activity: it anchors the popup and drives the isCurrentActivity and price-entry checks.
	 */
	private Activity activity;

	/**
	 * Application context from the activity, used for the layout manager, the icons and item
	 * inflation.
	 */
	private Context context;

	/**
	 * Optional; when it is null a tap is only reported.
	 */
	private OnItemClickListener itemClickListener;

	// 创建实例
	public static ScreenShotShareToast create(Activity activity) {
		return new ScreenShotShareToast(activity);
	}

	/**
	 * Rejects a null activity first, because initPopup and the later methods dereference it; the
	 * popup is created last so the fields it needs are already set.
	 */
	public ScreenShotShareToast(Activity activity) {
		if (activity == null) {
			throw new IllegalArgumentException("activity can not be NULL");
		}
		this.activity = activity;
		this.context = activity.getApplicationContext();

		this.actions = new ArrayList<>();
		this.popupWidth = (int) (UIUtils.getScale(this.activity) * 283);
		this.popupHeight = (int) (UIUtils.getScale(this.activity) * 270);

		initPopup();
	}

	/**
	 * 方法描述：关闭弹窗
	 */
	public void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 功能描述：上报动作点击事件
	 *
	 * @param actionBo 被点击的动作
	 */
	private void reportActionClick(ScreenShotShareActionBo actionBo) {
		// A null action sends no event.
		if (actionBo == null) {
			return;
		}

		String subjectId = YJPersonalizedPreference.getInstance().getScreenShotShareSubjectId();
		String itemId = YJPersonalizedPreference.getInstance().getScreenShotShareItemId();

		// Each action type maps to its own click point id; a type outside the three leaves the id
		// blank.
		String eventId = "";
		if (SHARE == actionBo.getType()) {
			eventId = "23424"; // 提示截屏分享点击事件
		} else if (PROBLEM == actionBo.getType()) {
			eventId = "23426"; // 提示问题反馈点击事件
		} else if (PRICE == actionBo.getType()) {
			eventId = "23428"; // 提示价格反馈点击事件
		}

		// The subject id is attached only when the host is exactly the web-view activity, and the
		// item id only when it is exactly the item detail activity; otherwise each is sent as an
		// empty string.
		YjReportEvent.others().withPageId("10001")
				.putValue("point_id", eventId)
				.withSubjectId(isCurrentActivity("com.obleto.prirarix.market.activity.web.ACT_WebView") ? subjectId : "")
				.withItemId(isCurrentActivity("com.prirarix.obleto.activity.ACT_ItemDetail") ? itemId : "")
				.send();
	}

	/**
	 * 功能描述：上报动作曝光事件
	 */
	private void reportExposure() {
		// Sends one exposure event per action in list order, so three actions produce three
		// events; the ids come from the same preference values used for clicks.
		if (actions == null) {
			return;
		}

		String subjectId = YJPersonalizedPreference.getInstance().getScreenShotShareSubjectId();
		String itemId = YJPersonalizedPreference.getInstance().getScreenShotShareItemId();

		for (ScreenShotShareActionBo actionBo : actions) {
			String eventId = "";
			if (SHARE == actionBo.getType()) {
				eventId = "23423"; // 提示截屏分享曝光事件
			} else if (PROBLEM == actionBo.getType()) {
				eventId = "23425"; // 提示问题反馈曝光事件
			} else if (PRICE == actionBo.getType()) {
				eventId = "23427"; // 提示价格反馈曝光事件
			}

			YjReportEvent.exposure().withPageId("10001")
					.putValue("point_id", eventId)
					.withSubjectId(isCurrentActivity("com.obleto.prirarix.market.activity.web.ACT_WebView") ? subjectId : "")
					.withItemId(isCurrentActivity("com.prirarix.obleto.activity.ACT_ItemDetail") ? itemId : "")
					.send();
		}

	}

	/**
	 * 方法描述：构建截屏分享提示弹窗动作列表
	 */
	private void buildActions() {
		if (actions == null) {
			return;
		}
		// Clearing first keeps repeated calls from duplicating entries; the list ends with one to
		// three actions in the fixed order share, problem, price.
		actions.clear();

		// 截屏分享
		actions.add(new ScreenShotShareActionBo(SHARE, "截图分享", R.drawable.ic_screen_shot_share_share));

		// 问题反馈
		if ("0".equals(ConfigUtil.defaultId) && ConfigUtil.loaded) {
			// Added only when ConfigUtil.defaultId equals "0" and the config has loaded; before
			// loading, the entry is left out even if the id matches.
			actions.add(new ScreenShotShareActionBo(PROBLEM, "问题反馈", R.drawable.ic_screen_shot_share_problem));
		}

		// 判断是否是详情页、拉取价格反馈开关
		try {
			// An exception in this block is printed and drops only the price entry, because share
			// and problem were added before it.
			boolean isReactNative = ACT_ItemDetail.isReactNative;
			// The price entry needs the host to be exactly ACT_ItemDetail, not a subclass, and
			// ConfigUtil.statusCode to equal 1.
			if (activity.getClass().getName().equals(ACT_ItemDetail.class.getName()) && ConfigUtil.statusCode == 1) {
				// 价格反馈
				actions.add(new ScreenShotShareActionBo(PRICE, "价格反馈", R.drawable.ic_screen_shot_share_price));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 方法描述：创建弹窗
	 */
	private void initPopup() {
		// The popup wraps its content; the list, its rounded background, the action data and the
		// adapter are all set up in initView.
		popupWindow = new BasePopupWindow(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, true, false) {
			@Override
			public void initView(GenericViewHolder holder) {
				RecyclerView rvActionList = (RecyclerView) holder.findRawView(R.id.rv_action_list);
				rvActionList.setBackground(new ShapeBuilder().corner(5).solid(R.color.bg_BF000000).build());

				// Actions are built before the adapter is created, so the first layout pass
				// already sees a filled list.
				buildActions();
				adapter = new ActionAdapter();
				rvActionList.setLayoutManager(new LinearLayoutManager(context));
				rvActionList.setAdapter(adapter);
			}

			@Override
			public boolean getIsShowMaskLayer() {
				return false;
			}


			@Override
			public int setLayoutId() {
				return R.layout.yj_item_screen_shot_share_toast;
			}
		};
	}

	/**
	 * 方法描述：判断当前界面是否为指定的activity
	 *
	 * @param activityPath activity的完整类名
	 * @return 当前界面是否为该activity
	 */
	private boolean isCurrentActivity(String activityPath) {
		// A class name that cannot be loaded is printed and yields false instead of throwing.
		Class<?> cls = null;
		try {
			cls = Class.forName(activityPath);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		String topActivityClassName = activity.getClass().getName();
		// Compares the activity passed to the constructor, by exact class name, so a subclass of
		// the named activity gives false.
		return cls != null && topActivityClassName.equals(cls.getName());
	}

	/**
	 * 唤起弹窗
	 */
	public void show() {
		// With no popup, nothing is shown and no exposure is sent.
		if (popupWindow != null) {
			// Anchored to the decor view with END and CENTER_VERTICAL and zero offsets, so it sits
			// at mid-height on the end edge of the window.
			popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
			// Dismisses after 5 * 1000 = 5000 ms; if the popup is already closed, dismissPopup's
			// isShowing check makes this a no-op.
			GoHandler.getInstance().postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissPopup();
				}
			}, 5 * 1000);


			// Exposure is sent after showing, for whatever actions the list holds at that moment.
			reportExposure();
		}
	}

	/**
	 * 刷新数据
	 */
	public void refresh() {
		// Rebuilds from the current config and host state, and notifies the adapter only once it
		// exists.
		if (actions != null) {
			actions.clear();
			buildActions();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Renders each action as a label with a leading icon, plus a spacer after every row except the
	 * last.
	 */
	private class ActionAdapter extends RecyclerView.Adapter<ViewHolder> {

		@Override
		public int getItemCount() {
			return actions.size();
		}

		@Override
		public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
			TextView tvName = (TextView) holder.getView(R.id.tv_name);
			View vSpacing = holder.getView(R.id.v_spacing);
			tvName.setText(actions.get(position).getName());
			// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
			// set to its minimum size first; a missing icon yields a null drawable and no icon.
			Drawable drawable = ContextCompat.getDrawable(context, actions.get(position).getIcon());
			if (drawable != null) {
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			}
			tvName.setCompoundDrawables(drawable, null, null, null);
			// The spacer is hidden only on the last row: with three actions, rows 0 and 1 show it
			// and row 2 hides it.
			UIUtils.setVisibleOrGone(vSpacing, !(getItemCount() - 1 == position));

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (itemClickListener != null) {
						// The position captured at bind time picks the action for both the
						// callback and the report, and the callback runs before the event is sent.
						itemClickListener.onItemClick(view, actions.get(position));
					}

					reportActionClick(actions.get(position));
				}
			});
		}

		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// Inflated without a parent view, using the application context.
			return new ViewHolder(context, View.inflate(context, R.layout.yj_item_screen_shot_share_toast_item, null));
		}
	}

	/**
	 * 回调接口
	 */
	public interface OnItemClickListener {
		/**
		 * Receives the tapped row view and its action.
		 */
		void onItemClick(View view, ScreenShotShareActionBo action);
	}

	/**
	 * Replaces any earlier listener; passing null stops the callbacks, but taps are still
	 * reported.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}

}
