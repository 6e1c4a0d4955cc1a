/*
 * Builds the filter tabs and the table header row for a performance screen, choosing labels,
 * counts and column widths by a mode number from 1 to 5. addTypeLaout turns a
 * PerformanceStatisticalBo into three name/count/id entries for the mode, and createTypeLaout
 * appends one tappable tab per entry to the given layout. addHeaderLaout picks the column titles,
 * and createTitleLaout inflates one row and sizes its columns through setTextStyle as fractions of
 * the screen width. setTypeStyle recolors the tabs afterwards and expects the layout to hold only
 * the LinearLayouts of TextViews that createTypeLaout makes.
 */
package com.prirarix.obleto.activity.performance;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.PerformanceStatisticalBo;
import com.prirarix.obleto.utils.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class PerformanceUtils {
	private Context context;

	public PerformanceUtils(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Each tab is a vertical LinearLayout with the name above (14sp) and the count below (10sp).
	 * All tabs share one LayoutParams with weight 1, so the row width is split equally among them.
	 * A null listener leaves the tabs unclickable.
	 */
	private void createTypeLaout(LinearLayout layout,List<PerformanceTypeBo> typeBos,final TypeOnClickListener clickListener) {
		LayoutParams tvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvLp.weight = 1f;
		
		for(int i=0;i<typeBos.size();i++){
			// Declared final so the anonymous listener can capture it. The listener reports bo.id
			// rather than the loop position, and addTypeLaout gives ids 0, 1 and 2 in list order,
			// so the two match.
			final PerformanceTypeBo bo=typeBos.get(i);
			LinearLayout itemLayout = new LinearLayout(context);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setGravity(Gravity.CENTER);
			itemLayout.setLayoutParams(tvLp);
			TextView tv = new TextView(context);
			tv.setLayoutParams(tvLp);
			tv.setText(bo.name);
			tv.setTextColor(context.getResources().getColor(R.color.text_black_12));
			tv.setTextSize(14);
			tv.setGravity(Gravity.CENTER);
			itemLayout.addView(tv);
			 
			TextView numTv = new TextView(context);
			numTv.setLayoutParams(tvLp);
			// Concatenating with an empty string passes text to setText; passing the bare int
			// would call setText(int), which treats the number as a resource id.
			numTv.setText(bo.num+"");
			numTv.setTextSize(10);
			numTv.setTextColor(context.getResources().getColor(R.color.text_black_12));
			numTv.setGravity(Gravity.CENTER);
			itemLayout.addView(numTv);
			layout.addView(itemLayout);
			if(clickListener!=null){
				itemLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clickListener.onClickListener(bo.id);
					}
				});
			}
		}
	}
	/**
	 * A null bo adds nothing to the layout. A type outside 1 to 5 leaves the list empty, so no
	 * tabs are added. In every mode, id 0 is the total and ids 1 and 2 are its two parts.
	 */
	public void addTypeLaout(LinearLayout layout,int type,PerformanceStatisticalBo bo,TypeOnClickListener clickListener) {
		if(bo!=null){
			List<PerformanceTypeBo> typeBos=new ArrayList<PerformanceTypeBo>();
			switch (type) {
			case 1://进店模式
				PerformanceTypeBo bo0 = new PerformanceTypeBo("全部", bo.getAllBillCount(), 0);
				PerformanceTypeBo bo1 = new PerformanceTypeBo("已开单", bo.getBillCount(), 1);
				PerformanceTypeBo bo2 = new PerformanceTypeBo("未开单", bo.getUnbillCount(), 2);
				typeBos.add(bo0);
				typeBos.add(bo1);
				typeBos.add(bo2);
				break;
			case 2://测试模式
				PerformanceTypeBo bo3 = new PerformanceTypeBo("全部", bo.getAllQualifyCount(), 0);
				PerformanceTypeBo bo4 = new PerformanceTypeBo("合格", bo.getQualifyCount(), 1);
				PerformanceTypeBo bo5 = new PerformanceTypeBo("不合格", bo.getUnqualifyCount(), 2);
				typeBos.add(bo3);
				typeBos.add(bo4);
				typeBos.add(bo5);
				break;
			case 3://销售额模式
				PerformanceTypeBo bo6 = new PerformanceTypeBo("全部", bo.getAllBillAllCount(), 0);
				PerformanceTypeBo bo7 = new PerformanceTypeBo("已开单", bo.getBillAllCount(), 1);
				PerformanceTypeBo bo8 = new PerformanceTypeBo("未开单", bo.getUnbillAllCount(), 2);
				typeBos.add(bo6);
				typeBos.add(bo7);
				typeBos.add(bo8);
				break;
			case 4://退款模式
				PerformanceTypeBo bo9 = new PerformanceTypeBo("全部", bo.getAllRefundCount(), 0);
				PerformanceTypeBo bo10 = new PerformanceTypeBo("有退款", bo.getRefundCount(), 1);
				PerformanceTypeBo bo11 = new PerformanceTypeBo("无退款", bo.getNotRefundCount(), 2);
				typeBos.add(bo9);
				typeBos.add(bo10);
				typeBos.add(bo11);
				break;
			case 5://测试成绩
				PerformanceTypeBo bo12 = new PerformanceTypeBo("全部", bo.getAllTested(), 0);
				PerformanceTypeBo bo13 = new PerformanceTypeBo("已测试", bo.getTested(), 1);
				PerformanceTypeBo bo14 = new PerformanceTypeBo("未测试", bo.getNotTested(), 2);
				typeBos.add(bo12);
				typeBos.add(bo13);
				typeBos.add(bo14);
				break;
			default:
				break;
			}
			// Views are appended without clearing the layout first, so calling this twice on the
			// same layout produces two sets of tabs.
			createTypeLaout(layout, typeBos, clickListener);
		}
	}
	
	/**
	 * Width is a fraction of the screen width. For example, on a 1080px screen, modes 1 and 2 give
	 * 432 for index 1 and 324 for indexes 2 and 3. Modes 3 to 5 give 648 for index 1 and 432 for
	 * index 2. Any other type and index combination keeps newW at 0.
	 */
	public void setTextStyle(TextView tv,int type,int index){
		int width=PhoneUtil.getScreenWidth(context);
		int newW=0;
		switch (type) {
			case 1://进店模式
			case 2://测试模式
				if(index==1){
					newW= (int)(width*0.4);
				}else if(index==3||index==2){
					newW= (int)(width*0.3);
				}
				break;
			case 3://销售额模式
			case 4://退款模式
			case 5://测试成绩
				if(index==1){
					newW= (int)(width*0.6);
				}else if(index==2){
					newW= (int)(width*0.4);
				}
				break;
		}
		if(tv!=null){
			// The cast requires the view's parent in performance_item to be a LinearLayout. The
			// params object is changed in place and then set again so the view re-measures.
			LinearLayout.LayoutParams infoLp = (LayoutParams) tv.getLayoutParams();
			infoLp.width=newW;
			infoLp.height=LayoutParams.MATCH_PARENT;
			tv.setLayoutParams(infoLp);
		}
	}
	
	/**
	 * Modes 1 and 2 get three titles and modes 3 to 5 get two. An unknown type passes an empty
	 * list, and a row is still added with the inflated layout's own texts.
	 */
	public void addHeaderLaout(LinearLayout layout,int type) {
		List<String> list=new ArrayList<String>();
		switch (type) {
		case 1://进店模式
			list.add("店主姓名");
			list.add("邀请人");
			list.add("注册时间");
			break;
		case 2://测试模式
			list.add("店主姓名");
			list.add("是否开单");
			list.add("测试成绩");
			break;
		case 3://销售额模式
			list.add("店主姓名");
			list.add("销售额");
			break;
		case 4://退款模式
			list.add("店主姓名");
			list.add("退款");
			break;
		case 5://测试成绩
			list.add("店主姓名");
			list.add("测试成绩");
			break;
		}
		createTitleLaout(layout, list, type);
		
	}
	
	private void createTitleLaout(LinearLayout layout,List<String> list,int type) {
		View v=null;
		
		v = LayoutInflater.from(context).inflate(R.layout.performance_item, null);
		TextView userNameTv=(TextView) v.findViewById(R.id.performance_item_username_tv);
		userNameTv.setTextSize(14);
		userNameTv.setTextColor(context.getResources().getColor(R.color.text_black_08));
		TextView statusTv=(TextView) v.findViewById(R.id.performance_item_status_tv);
		statusTv.setTextSize(14);
		statusTv.setTextColor(context.getResources().getColor(R.color.text_black_08));
		TextView resultTv=(TextView) v.findViewById(R.id.performance_item_result_tv);
		resultTv.setTextSize(14);
		resultTv.setTextColor(context.getResources().getColor(R.color.text_black_08));
		
		if(list!=null){
			switch (type) {
			case 1://进店模式
			case 2://测试模式
				// The size check keeps list.get from going out of range. If the count does not
				// match, the row keeps the texts from the layout file.
				if(list.size()==3){
					userNameTv.setText(list.get(0));
					setTextStyle(userNameTv, type, 1);
					statusTv.setText(list.get(1));
					setTextStyle(statusTv, type, 2);
					resultTv.setText(list.get(2));
					setTextStyle(resultTv, type, 3);
				}
				break;
			case 3://销售额模式
			case 4://退款模式
			case 5://测试成绩
				if(list.size()==2){
					userNameTv.setText(list.get(0));
					setTextStyle(userNameTv, type, 1);
					// GONE removes the middle column from layout entirely, so the 0.6 and 0.4
					// widths of the other two columns fill the full screen width.
					statusTv.setVisibility(View.GONE);
					resultTv.setText(list.get(1));
					setTextStyle(resultTv, type, 2);
				}
				break;
			}
		}
		layout.addView(v);
	}
	/**
	 * Each TextView inside the child at position index turns red and all others turn black. An
	 * index outside the child range leaves every tab black. A child that is not a LinearLayout of
	 * TextViews throws ClassCastException, which is caught and printed, so children already
	 * recolored keep their new color.
	 */
	public void setTypeStyle(LinearLayout layout,int index){
		if(layout!=null){
			int count=layout.getChildCount();
			if(count>0){
				try {
					for(int i=0;i<count;i++){
						LinearLayout itemLayout= (LinearLayout) layout.getChildAt(i);
						if(itemLayout!=null){
							int itemCount=itemLayout.getChildCount();
							if(itemCount>0){
								for(int j=0;j<itemCount;j++){
									TextView tv=(TextView) itemLayout.getChildAt(j);
									if(index==i){
										tv.setTextColor(context.getResources().getColor(R.color.text_red_02));
									}else{
										tv.setTextColor(context.getResources().getColor(R.color.text_black_12));
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	class PerformanceTypeBo{
		String name;
		int num;
		int id;
		public PerformanceTypeBo(String name, int num, int id) {
			super();
			this.name = name;
			this.num = num;
			this.id = id;
		}
	}
	
	public interface TypeOnClickListener{
		public void onClickListener(int id);
	}
}
