/*
 * Hosts the security-centre pages in one container. A static launcher puts an integer page
 * selector into the Intent, plus a flag for the withdrawal case. initView maps that selector to a
 * fragment, and showFragment swaps it into the content frame. Back presses are gated by a flag
 * read from the activity-scoped SecurityViewModel.
 */
package com.obleto.prirarix.user.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.setting.viewModel.SecurityViewModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 安全中心
 */
@Route(path = "/yjuser/securitycentre")
public class ACT_SecurityCentre extends BaseActivity {
	/**
	 * Source-retention marker for ints that select a page; it has no members and is dropped at
	 * compile time, so nothing checks the values at runtime.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface TYPE {
	}

	/**
	 * Opens the ID-card page (selector 2) for a result; the flag rides along and initView copies
	 * it into that fragment's arguments.
	 */
	public static void launchForWithdraw(Activity activity, boolean fromWithdraw, int requestCode) {
		Intent intent = new Intent(activity, ACT_SecurityCentre.class);
		intent.putExtra("CURRENT", 2);
		intent.putExtra("fromWithdraw", fromWithdraw);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void launch(Context context) {
		// No selector is set, so initView shows the phone-modification page.
		context.startActivity(new Intent(context, ACT_SecurityCentre.class));
	}

	public static void launchAt(Context context, @TYPE int current) {
		Intent intent = new Intent(context, ACT_SecurityCentre.class);
		intent.putExtra("CURRENT", current);
		context.startActivity(intent);
	}

	@Override
	public void initView() {
		BaseFragment fragment;
		Intent intent = getIntent();
		// A null Intent or a missing selector both lead to the same page as selector 0.
		if(intent != null && intent.hasExtra("CURRENT")) {
			// "CURRENT" selects which page is shown; unknown values fall back to the phone page
			@TYPE int current = intent.getIntExtra("CURRENT", 0);
			switch (current) {
				case 4:
					fragment = VerifyIDCardFragment.newStepFragment();
					break;
				case 3:
					fragment = VerifyPayPwdFragment.newInstance();
					break;
				case 2:
					VerifyIDCardFragment fragment1 = VerifyIDCardFragment.newInstance();
					// Always true when started through launchForWithdraw; launchAt(context, 2)
					// omits the extra, so the fragment then gets no arguments.
					if (intent.hasExtra("fromWithdraw")) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("fromWithdraw", intent.getBooleanExtra("fromWithdraw", false));
						fragment1.setArguments(bundle);
					}
					fragment = fragment1;
					break;
				case 1:
					fragment = VerifyPhoneFragment.newInstance();
					break;
				case 0:
					fragment = ModPhoneFragment.newInstance();
					break;
				case 7:
					fragment = ApplicationAssistanceFragment.newInstance();
					break;
				case 5:
					// Selector 5 reuses the phone-verification page with type 2; selector 6 has no
					// case and falls through to default.
					fragment = VerifyPhoneFragment.newInstanceOfType(2);
					break;
				default:
					fragment = ModPhoneFragment.newInstance();
					break;
			}
		} else {
			fragment = ModPhoneFragment.newInstance();
		}
		showFragment(fragment);
	}


	@Override
	public int setLayoutId() {
		return R.layout.yj_user_act_modifyphone;
	}

	public int getContainerId() {
		return R.id.content_frame;
	}

	/**
	 * Puts the first page in the content frame. It stays off the back stack, so closing it
	 * closes the screen; the pages it opens are added over it (addFragment).
	 */
	public void showFragment(BaseFragment fragment) {
		// The tag is the fragment's simple class name, such as "ModPhoneFragment", so it can be
		// looked up by that string. commitAllowingStateLoss avoids the exception a plain commit
		// throws once state is saved, at the cost of losing the change if the activity is
		// restored.
		getSupportFragmentManager().beginTransaction()
				.replace(getContainerId(), fragment, fragment.getClass().getSimpleName())
				.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		try {
			// ViewModelProviders.of(this) returns the instance scoped to this activity, so
			// whatever set the flag through that scope decides here; when getEnabled is false the
			// press is ignored and the screen stays.
			if (ViewModelProviders.of(this).get(SecurityViewModel.class).getEnabled()) {
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
