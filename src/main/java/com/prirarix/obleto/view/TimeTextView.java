/*
 * Countdown text view for an activity. setActivityTime stores the start, end and current times and
 * a status, and startTimeCount turns the remaining milliseconds into day, hour, minute and second
 * fields. run then ticks once a second by reposting itself. When the fields reach zero, the status
 * advances and the count restarts toward the next boundary. An optional ScreenListener stops
 * ticking on screen off and, when the user returns, adds the elapsed wall-clock time to
 * currentTime before restarting.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.listener.ScreenListener;
import com.prirarix.obleto.utils.DateUtils;

/**
 * 分秒倒计时
 *
 *
 *
 */
public class TimeTextView extends TextView implements Runnable {

	private Context mContext;
	private long[] times;
	private long mday, mhour, mmin, msecond;// 天，小时，分钟，秒
	private boolean run = false;
	private int statue = 0;// 活动状态 1未开始 2、3进行中 其他已结束

	Paint mPaint;

	/**
	 * 上次同步计时的系统时间
	 */
	protected long mScrrenTimes;
	private long startTime, endTime, currentTime;
	private ScreenListener mScreenListener;
	private boolean isCycleFlag = false;

	public TimeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		mPaint = new Paint();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
		a.recycle();
	}

	public TimeTextView(Context context) {
		this(context, null);
	}

	public void setScreenListener(ScreenListener screenListener) {
		mScreenListener = screenListener;
		ScreenListener listener = screenListener;
		if (listener == null) {
			listener = new ScreenListener(mContext);
		}
		// On unlock, the time spent with the screen off is added to currentTime so the recomputed
		// countdown matches real time; 90 s off advances it by 90000.
		listener.setStateListener(new ScreenListener.ScreenStateListener() {

					public void onUserPresent() {
						long curr = System.currentTimeMillis();
						long t = curr - mScrrenTimes;
						currentTime += t;
						mScrrenTimes = curr;
						startTimeCount();
					}

					@Override
					public void onScreenOn() { // 屏幕已经打开

					}

					public void onScreenOff() {// 关闭
						run = false;
					}
				});
	}

	/**
	 * Expects at least four entries, in the order day, hour, minute, second.
	 */
	public void setTimes(long[] times) {
		this.times = times;
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
	}

	public void setActivityTime(long startTime, long endTime, long currentTime, int statue) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.currentTime = currentTime;
		this.statue = statue;
		isCycleFlag = true;
		mScrrenTimes = System.currentTimeMillis();

		startTimeCount();

	}

	private void startTimeCount() {
		try {
			// Status 1 counts down to startTime, and statuses 2 and 3 count down to endTime; any
			// other status shows the ended text and starts no ticks.
			if (statue == 1) {
				long t = startTime - currentTime;
				long[] countTime = DateUtils.getCountDown(t);
				setTimes(countTime);
				run = true;
				// run is called directly, so the first second is subtracted immediately.
				run();
			}else if((statue == 2 || statue == 3)){
				long t = endTime - currentTime;
				long[] countTime = DateUtils.getCountDown(t);
				setTimes(countTime);
				run = true;
				run();
			} else {
				// 活动已经结束
				setText(R.string.special_activityend);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 每秒递减一次剩余时间 */
	private void ComputeTime() {
		// Borrows through the fields, so 1 day 0:00:00 becomes 0 days 23:59:59.
		msecond--;// 秒
		if (msecond < 0) {// 分钟
			mmin--;
			msecond = 59;
			if (mmin < 0) {// 小时
				mmin = 59;
				mhour--;
				if (mhour < 0) {// 天
					mhour = 23;
					mday--;
				}
			}
		}
	}

	public boolean isRun() {
		return run;
	}

	public void setRun(boolean run) {
		this.run = run;
	}

	public void run() {
		if (run) {
			ComputeTime();
			String strHour = mhour < 10 ? "0" + mhour : "" + mhour;
			String strMin = mmin < 10 ? "0" + mmin : "" + mmin;
			String strSecond = msecond < 10 ? "0" + msecond : "" + msecond; // 倒计时秒
			String strTime = "";
			strTime = mday + "天" + strHour + "时" + strMin + "分钟";

			// At zero, status 1 moves to 2 and status 2 or 3 moves to 4, and startTimeCount either
			// restarts the countdown or shows the ended text; this call posts no further tick.
			if (isCycleFlag) { // 循环计時的活動
				if (isEndStatue()) {
					if (statue == 1) {
						statue = 2;
					} else if (statue == 2 || statue == 3) {
						statue = 4;
					}

					startTimeCount();
					return;
				} else {
					if (statue == 1) {
						strTime += "后开始";
					} else if (statue == 2 || statue == 3) {
						strTime += "后结束";
					}
				}
			} else {
				if (isEndStatue()) {

				} else {

				}
			}

			setText(strTime);
			// Schedules the next tick; setting run to false ends the chain at that tick.
			this.postDelayed(this, 1000);
		}
	}

	/**
	 * 当且仅当所有时间为0的时候认为是活动结束
	 */
	private boolean isEndStatue() {
		// mday <= 0 also treats a negative day count as finished.
		if (mday <= 0 && mhour == 0 && mmin == 0 && msecond == 0) {
			return true;
		}
		return false;
	}

}
