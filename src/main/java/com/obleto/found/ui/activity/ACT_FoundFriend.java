/*
 * A page that hosts FoundFriendFragment in a container below a title bar with a back button, using
 * data binding for its layout. initView takes the binding from the base class, sets dark status
 * bar icons and the back action, and then adds the fragment.
 */
package com.obleto.found.ui.activity;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.obleto.found.R;
import com.obleto.found.databinding.YjMarketFoundFriendBinding;
import com.obleto.found.ui.fragment.FoundFriendFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

public class ACT_FoundFriend extends YJSwipeBackActivity {

	public YjMarketFoundFriendBinding binding;

	@Override
	public boolean isSetStatusBar() {
		return true;
	}

	@Override
	public boolean isDataBinding() {
		return true;
	}

	@Override
	public int setLayoutId() {
		return R.layout.yj_market_found_friend;
	}

	@Override
	public void initView() {
		binding = (YjMarketFoundFriendBinding) mBinding;
		initTitleBar();
		addFoundFriendFragment();
	}

	public final void initTitleBar() {
		ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
				.init();
		binding.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public final void addFoundFriendFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// If the container already holds a fragment, such as one the fragment manager restored
		// when the activity was re-created, nothing is added, so the fragment is never stacked
		// twice.
		if (fragmentManager.findFragmentById(R.id.found_friend_container) != null) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		FoundFriendFragment foundFriendFragment = (FoundFriendFragment) FoundFriendFragment.newInstance4();
		transaction.add(R.id.found_friend_container, foundFriendFragment);
		// commitAllowingStateLoss lets the add go through even after the activity's state has been
		// saved, at the cost of that add not being kept in the saved state.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void initListeners() {

	}

	@Override
	public String getPageId() {
		return "page-10243";
	}
}
