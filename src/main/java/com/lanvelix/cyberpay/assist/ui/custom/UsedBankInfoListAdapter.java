/*
 * Adapter for a list of used cards: the count and items come from the cards list, with null
 * treated as empty, and each row is a bare View tagged with an empty holder.
 */
package com.lanvelix.cyberpay.assist.ui.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvelix.cyberpay.assist.model.CardInfo;

import java.util.List;

/**
 * <p>自定义组装界面之已使用卡列表</p>
 *
 */
public class UsedBankInfoListAdapter extends BaseAdapter {

	/** 可用卡列表 */
	private List<CardInfo> cards;
	
	@Override
	public int getCount() {
		return (cards != null && cards.size() > 0) ? cards.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return (cards != null && cards.size() > 0) ? cards.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup parent) {
		ViewHandler vh = null;
		// A recycled view already carries its holder in its tag, so only a newly created view gets
		// one.
		if(v == null){
			vh = new ViewHandler();
			v = new View(parent.getContext());
			v.setTag(vh);
		} else {
			vh = (ViewHandler) v.getTag();
		}
		return v;
	}

	static class ViewHandler{
		
	}
}
