/*
 * One pager page, listing a package's order items in a ListView with a shipping footer underneath.
 * The ListView is looked up in onActivityCreated, so setData works only after that has run.
 * setData builds the adapter and footer once, and onDetach releases the footer's WebView.
 */
package com.prirarix.obleto.activity.order.logistics;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.LogistcsOrderBo;

@SuppressLint("ValidFragment")
public class Fragment_LogisticsInfo extends Fragment{

	private ListView packageListView;
	private LogisticsInfoFootView footView;
	private LogistcsInfoAdapter infoAdapter;
	private boolean logoSendItem = false;

	private View view;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}
	
	/**
	 * Must be called before setData, because the flag is passed to the adapter and footer when
	 * they are created.
	 */
	public void setLogoSendItem(boolean logoSendItem) {
		this.logoSendItem = logoSendItem;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.order_package_info, container, false);
        return view;
    }
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	private void init(){
		packageListView = (ListView) view.findViewById(R.id.order_package_info_listview);
		packageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		packageListView.setDivider(null);
		packageListView.setDividerHeight(0);
	}
	
	public void setData(LogistcsOrderBo.OrderPackageInfo packageInfo){
		// Only the first call that has a package with an item list builds the list; later calls
		// are ignored. A null package or a null item list leaves the page empty, and a later call
		// can still fill it.
		if(infoAdapter == null && packageInfo != null && packageInfo.getOrderItemBoList() != null){
			infoAdapter = new LogistcsInfoAdapter(getActivity(), packageInfo.getOrderItemBoList(), logoSendItem);
			footView = new LogisticsInfoFootView(getActivity());
			footView.setData(packageInfo.getLogisticsBo(), logoSendItem);
			// The footer is added before setAdapter and is marked not selectable.
			packageListView.addFooterView(footView.getView(), null, false);
			packageListView.setAdapter(infoAdapter);
		}
	}

	@Override
	public void onDetach() {

		// Catches teardown errors so that super.onDetach still runs.
		try{
			if(footView != null){
				footView.onDestroy();
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}

		super.onDetach();
	}
}
