/*
 * Shows a banner with the number of items and brands in the shop list, with a root view as wide as
 * the screen. showLayout places it in a layout the caller passes in, animates it in and starts an
 * auto-close countdown on a handler. When the countdown ends or the close view is tapped, the
 * listener's onClose is called, and the listener decides whether to hide the banner.
 * hideLayoutAnimated animates out the layout last shown, then clears the given one 250 ms later.
 * The counts come from BaseItemListModel's static shop lists, which ItemListModel's cache methods
 * change.
 */
package com.prirarix.obleto.activity.itemlist;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.comm.ACTItemLaunch;
import com.obleto.prirarix.personalized.itemlist.BaseItemListModel;

/**
 * 管理已添加的
 * 
 */
public class AddedManagerItem implements View.OnClickListener {
	public LinearLayout contentLayout;
	public Activity activity;

	public TextView itemNumView;
	public TextView brandNumView;
	public TextView closeView;
	public View rootView;
	public ItemListModel model;
	/**
	 * Milliseconds from the most recent showLayout call until onClose fires, so 4000 gives 4
	 * seconds.
	 */
	public int autoHideDelay = 4000;
	public AddedItemListener listener;
	public LinearLayout currentLayout;

	public LinearLayout container;
	public final int hideMessageWhat = 10001;
	/**
	 * Made with the no-argument Handler constructor, so it runs on the constructing thread's
	 * Looper. It only forwards to the listener and does not hide the view itself.
	 */
	public Handler hideHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == hideMessageWhat){
				if(null != listener){
					listener.onClose();
				} 
			} 
		}
	};
	
    

	public AddedManagerItem(Activity activity) {
		this.activity = activity;
		model = new ItemListModel(activity);
		rootView = activity.getLayoutInflater().inflate(R.layout.item_addedmanager, null);
		container = (LinearLayout) rootView.findViewById(R.id.item_added_manager_container);
		ViewGroup.LayoutParams containerParams = container.getLayoutParams();
		// Sets the container to the full screen width, whatever width the layout file gives it.
		containerParams.width = PhoneUtils.getScreenWidth(activity);
		container.setLayoutParams(containerParams);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.item_added_manager_layout);
		itemNumView = (TextView) rootView.findViewById(R.id.item_added_manager_itemnum);
		brandNumView = (TextView) rootView.findViewById(R.id.item_added_manager_brandnum);
		closeView = (TextView) rootView.findViewById(R.id.item_added_manager_close);
		// The close view and the content area both go to onClick, which picks its action by view
		// id.
		closeView.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
	}

	/**
	 * 显示列表
	 */
	public void showLayout(LinearLayout layout) {
		try {
			if (hideHandler != null) {
				// Removing the pending message first restarts the countdown, so a second show
				// within 4 s delays the auto-close instead of letting the earlier message fire.
				if (hideHandler.hasMessages(hideMessageWhat)) {
					hideHandler.removeMessages(hideMessageWhat);
				}
				hideHandler.sendEmptyMessageDelayed(hideMessageWhat, autoHideDelay);
			}
			// The view is attached only when the target layout has no children, so a repeat call
			// only resets the timer and the counts.
			if (layout != null && layout.getChildCount() <= 0) {
				layout.removeAllViews();
				layout.addView(getRootView());
				layout.setVisibility(View.VISIBLE);
				layout.startAnimation(AnimationUtils.loadAnimation(activity,
						R.anim.item_list_show));
				// hideLayoutAnimated runs its animation on this remembered layout, not on its own
				// argument.
				currentLayout = layout;

			}
			// Runs on every call, even when the view was already attached.
			refreshCounts();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏列表
	 */
	public void hideLayout(LinearLayout layout) {
		hideLayoutAnimated(layout, null);
	}

	public interface AnimationYJ {
		void onAnimationEnd();
	}

	/**
	 * The end listener below does nothing, so the clearing is timed by a fixed 250 ms post and not
	 * by the animation's real length. The callback runs after the layout is hidden and emptied.
	 */
	public void hideLayoutAnimated(final LinearLayout layout,
			final AnimationYJ animationCallback) {
		try {
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.item_list_hidden);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});

			if (layout != null) {
				layout.postDelayed(new Runnable() {
					public void run() {
						if (layout != null) {
							layout.setVisibility(View.GONE);
							layout.removeAllViews();
							if (null != animationCallback) {
								animationCallback.onAnimationEnd();
							}
						}
					}
				}, 250);
			}
			currentLayout.startAnimation(anim);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * 加载购物清单中商品，品牌
	 */
	public void refreshCounts() {
		if (null != itemNumView) {
			// Converts the list size to text by string concatenation. For example, three shop
			// items show as "3".
			itemNumView.setText("" + BaseItemListModel.getShopItems().size());
		}

		if (null != itemNumView) {
			brandNumView.setText("" + BaseItemListModel.getShopBrands().size());
		}
	}

	public void setListener(AddedItemListener listener) {
		this.listener = listener;
	}

	/**
	 * A tap on the content area first opens the recommendation screen through ACTItemLaunch, then
	 * tells the listener.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_added_manager_close:
			if (listener != null) {
				listener.onClose();
			}
			break;
		case R.id.item_added_manager_layout:
			ACTItemLaunch.getInstance().openMyRecommend();

			if (listener != null) {
				listener.onLayoutClick();
			}
			break;
		}
	}

	/**
	 * onClose is reached from both the close tap and the auto-hide timeout.
	 */
	public interface AddedItemListener {
		public void onClose();

		public void onLayoutClick();

	}
}
