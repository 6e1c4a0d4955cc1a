/*
 * Drives the footer row of a RecyclerView's load-more list through its states: tap to load,
 * loading, more available, everything loaded, hidden, or retry. Each state method sets the tip
 * text, the progress visibility and whether the footer can be clicked. The isLoading and
 * isLoadComplete flags let the caller skip starting a second load while one is running or after
 * the end has been reached.
 */
package com.prirarix.obleto.view.recyclerview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirarix.obleto.R;

public class RecycleFootView  {
	private Context mContext;
	private RecyclerView mRecyclerView;
	private View mFootView;
	private TextView mFootTip;
	private View mFootProgress;
	private boolean isLoading=false;
	private boolean isLoadComplete = false;
	/**
	 * Zero, the int default, means no custom text was set, so setAllLoadEnd falls back to
	 * R.string.nomore.
	 */
	private int noMoreResID;


	public RecycleFootView(Context mContext,RecyclerView mRecyclerView){
		this.mContext = mContext;
		this.mRecyclerView = mRecyclerView;
		initFootView();
	}
	public View initFootView() {
		// Passing the RecyclerView with attachToRoot false gives the footer its layout params
		// without adding it; the caller must add getFootView itself.
		mFootView = LayoutInflater.from(mContext).inflate(R.layout.view_load_more_footer, mRecyclerView, false);
		mFootProgress = mFootView.findViewById(R.id.progress);
		mFootTip = (TextView)mFootView.findViewById(R.id.tips);
		isLoadComplete = false;
		return mFootView;
	}
	public void startLoad(){
		isLoading=false;
		isLoadComplete = false;
		mFootTip.setText("点击加载更多");
		mFootProgress.setVisibility(View.GONE);
		mFootView.setEnabled(true);

	}
	public void 	setLoadBegin(){
		isLoading=true;
		isLoadComplete = false;
		// The progress view is hidden and then shown, so it ends up visible while the footer is
		// disabled against repeat taps.
		mFootProgress.setVisibility(View.GONE);
		mFootTip.setText(R.string.loading_data);
		mFootProgress.setVisibility(View.VISIBLE);
		mFootView.setEnabled(false);
	}

	public void setLoadEnd(){
		isLoading=false;
		mFootTip.setText(R.string.loading_more);
		mFootProgress.setVisibility(View.GONE);
		mFootView.setEnabled(true);
	}
	public void setAllLoadEnd(){
		isLoading=false;
		isLoadComplete=true;
		if(noMoreResID!=0){
			mFootTip.setText(noMoreResID);
		}else{
			mFootTip.setText(R.string.nomore);
		}
		mFootProgress.setVisibility(View.GONE);
		mFootView.setEnabled(false);
	}
	public void setAllLoadEnd2(){
		isLoading=false;
		isLoadComplete=true;
		if(noMoreResID!=0){
			mFootTip.setText(noMoreResID);
		}else{
			mFootTip.setText(R.string.nomore);
		}
		mFootProgress.setVisibility(View.GONE);
		mFootView.setEnabled(false);
		// Same as setAllLoadEnd, but the footer also gets a gray background.
		mFootView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_gray_05));
	}
	public void setLoadEnd2Empty(){
		isLoading=false;
		isLoadComplete=true;
		// No other method here makes the footer visible again, so after this call it stays hidden.
		mFootView.setVisibility(View.GONE);
	}

	public void setAgainLoad(){
		isLoading=false;
		isLoadComplete=false;
		mFootTip.setText(R.string.loading_again);
		mFootProgress.setVisibility(View.GONE);
		mFootView.setEnabled(true);
	}


	public boolean isLoading(){
		return isLoading;
	}
	public boolean isLoadComplete(){
		return isLoadComplete;
	}

    public View getFootView(){
		return mFootView;
	}

	public void setNoMoreResID(int noMoreResID) {
		this.noMoreResID = noMoreResID;
	}
}
