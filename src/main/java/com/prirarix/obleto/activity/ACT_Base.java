/*
 * Base activity that registers each instance with ActivityManagers on create and removes it on
 * destroy. It forwards pause and resume to the StatService analytics calls. On stop and on destroy
 * it cancels Volley requests on the app-wide queue whose tag is the runtime class's simple name.
 * Both toast helpers share one timestamp, so together they show at most one toast every three
 * seconds.
 */
package com.prirarix.obleto.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.comm.ActivityManagers;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ShowUtils;
import com.tencent.stat.StatService;

public class ACT_Base extends FragmentActivity {
	/**
	 * Resolves to the concrete subclass's simple name, the same string onStop and onDestroy pass
	 * to cancelAll, so requests tagged with TAG are cancelled by this class.
	 */
	protected String TAG=getClass().getSimpleName();

	protected void toast(int id) {
		long newTime = System.currentTimeMillis();
		// A toast shows only if more than 3000 ms have passed since the last shown one: a toast at
		// t=1000 followed by one at t=3500 drops the second (2500 ≤ 3000).
		if (newTime - oldTime > 3000) {
			oldTime = newTime;
			String text = getResources().getString(id);
			CommonTools.showShortToast(getApplicationContext(), text);
		}
	}

	/**
	 * Starts at 0, so the first toast always passes the check; both overloads read and update it.
	 */
	private long oldTime = 0;

	protected void toast(String text) {
		long newTime = System.currentTimeMillis();
		if (newTime - oldTime > 3000) {
			oldTime = newTime;
			CommonTools.showShortToast(getApplicationContext(), text);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManagers.getInstance().addActivity(this);
	}

	/**
	 * Only finishes the activity; the View argument is ignored.
	 */
	public void onClick_back(View v) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops queued or in-flight requests tagged with this activity's name once it leaves the
		// screen.
		ObleToApp.getInstance().getmQueue().cancelAll(getClass().getSimpleName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ObleToApp.getInstance().getmQueue().cancelAll(getClass().getSimpleName());
		// Unregisters only after cancelling, so the manager keeps the activity until its requests
		// are cancelled.
		ActivityManagers.getInstance().removeActivity(this);
	}

	 protected String getLabelAndText(int resId, String value) {
		 return ShowUtils.getLabelAndValue(this, resId,value);
	 }
}
