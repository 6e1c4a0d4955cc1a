/*
 * Builds the header row, the statistic buttons and the column highlighting for performance
 * screens, all keyed by a type from 1 to 5. addTitleViews picks header labels for the type, and
 * addItemRow inflates one row, fills two or three of its text views and sizes them through
 * setColumnWidth as fractions of the screen width. addStatisticViews turns a
 * PerformanceStatisticalBo into three label-and-count cells through addTypeButtons, and each cell
 * reports a code 0, 1 or 2 to a TypeOnClickListener. highlightColumn recolours an existing row and
 * reports any failure through TryCatchAspect, using the descriptor built at class load. Every view
 * is created with the Context given to the constructor.
 */
package com.obleto.prirarix.community.activity.performance;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.entitys.PerformanceStatisticalBo;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * describe:生成业绩页面表头和统计块工具类
 */
public class PerformanceUtils {
    /**
     * Used to inflate and create views, read colours and get the screen width.
     */
    private Context context;
    /**
     * Catch-handler descriptor built once in the static block and passed along with each exception
     * caught in highlightColumn.
     */
    private static  JoinPoint.StaticPart exceptionPointcut;

    public PerformanceUtils(Context context) {
        this.context = context;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("PerformanceUtils.java", PerformanceUtils.class);
        exceptionPointcut = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.community.activity.performance.PerformanceUtils", "java.lang.Exception", "e"), 265);
    }

    static {
        initPointcuts();
    }

    /**
     * 添加不同类型的标题view
     * @param parentLayout 容器
     * @param type type是A-B  代表业绩公式中的是否开单标题
     *             A-C   代表业绩公式中的是否合格标题
     *             A-D   代表业绩公式中的单独是否开单明细
     *             A-E   代表业绩公式中的退款
     *             B-B   代表测试
     */
    public void addTitleViews(LinearLayout parentLayout, int type){
        // Types 1 and 2 get three labels and types 3 to 5 get two. Any other type leaves the list
        // empty, so addItemRow adds a row whose text views are styled but neither filled nor
        // resized.
        List<String> titleList = new ArrayList<>();
        switch (type){
            case 1:
                titleList.add("\u94bb\u77f3\u4f1a\u5458\u59d3\u540d");
                titleList.add("\u9080\u8bf7\u4eba");
                titleList.add("\u6ce8\u518c\u65f6\u95f4");
                break;
            case 2:
                titleList.add("\u94bb\u77f3\u4f1a\u5458\u59d3\u540d");
                titleList.add("\u662f\u5426\u5f00\u5355");
                titleList.add("\u6d4b\u8bd5\u6210\u7ee9");
                break;
            case 3:
                titleList.add("\u94bb\u77f3\u4f1a\u5458\u59d3\u540d");
                titleList.add("\u9500\u552e\u989d");
                break;
            case 4:
                titleList.add("\u94bb\u77f3\u4f1a\u5458\u59d3\u540d");
                titleList.add("\u9000\u6b3e");
                break;
            case 5:
                titleList.add("\u94bb\u77f3\u4f1a\u5458\u59d3\u540d");
                titleList.add("\u6d4b\u8bd5\u6210\u7ee9");
                break;
            default:
                break;
        }
        addItemRow(parentLayout, titleList, type);
    }

    /**
     * 添加不同类型的统计view
     * @param parentLayout 容器
     * @param type
     * @param bo  数据
     * @param listener 添加点击监听
     */
    public void addStatisticViews(LinearLayout parentLayout, int type, PerformanceStatisticalBo bo, TypeOnClickListener listener){
        // A null statistics object adds nothing to the container.
        if (bo == null){
            return;
        }

        // Every known type yields three cells in the same order: the total first, then the two
        // sub-counts, coded 0, 1 and 2. An unknown type leaves the list empty, so no cells are
        // added.
        List<PerformanceTypeBo> typeList = new ArrayList<>();
        switch (type){
            case 1:
                //全部开单  type = 0
                PerformanceTypeBo allBillBo = new PerformanceTypeBo("\u5168\u90e8", bo.getAllBillCount(), 0);
                //是开单  type = 1
                PerformanceTypeBo billBo = new PerformanceTypeBo("\u5df2\u5f00\u5355", bo.getBillCount(), 1);
                //未开单  type = 2
                PerformanceTypeBo unbillBo = new PerformanceTypeBo("\u672a\u5f00\u5355", bo.getUnbillCount(), 2);
                typeList.add(allBillBo);
                typeList.add(billBo);
                typeList.add(unbillBo);
                break;
            case 2:
                //全部合格  type = 0
                PerformanceTypeBo allQualifyBo = new PerformanceTypeBo("\u5168\u90e8", bo.getAllQualifyCount(), 0);
                //eligible   合格 type = 1
                PerformanceTypeBo qualifyBo = new PerformanceTypeBo("\u5408\u683c", bo.getQualifyCount(), 1);
                //a failure   不合格 type = 2
                PerformanceTypeBo unQualifyBo = new PerformanceTypeBo("\u4e0d\u5408\u683c", bo.getUnqualifyCount(), 2);
                typeList.add(allQualifyBo);
                typeList.add(qualifyBo);
                typeList.add(unQualifyBo);
                break;
            case 3:
                //全部开单  type = 0
                PerformanceTypeBo allBillAllBo = new PerformanceTypeBo("\u5168\u90e8",  bo.getAllBillAllCount(), 0);
                //是开单  type = 1
                PerformanceTypeBo billAllBo = new PerformanceTypeBo("\u5df2\u5f00\u5355",  bo.getBillAllCount(), 1);
                //未开单  type = 2
                PerformanceTypeBo unbillAllBo = new PerformanceTypeBo("\u672a\u5f00\u5355",  bo.getUnbillAllCount(), 2);
                typeList.add(allBillAllBo);
                typeList.add(billAllBo);
                typeList.add(unbillAllBo);
                break;
            case 4:
                //全部  type = 0
                PerformanceTypeBo allRefundbo = new PerformanceTypeBo("\u5168\u90e8",  bo.getAllRefundCount(), 0);
                //有退款  type = 1
                PerformanceTypeBo refundbo = new PerformanceTypeBo("\u6709\u9000\u6b3e",  bo.getRefundCount(), 1);
                //无退款  type = 2
                PerformanceTypeBo norefundbo = new PerformanceTypeBo("\u65e0\u9000\u6b3e",  bo.getNotRefundCount(), 2);
                typeList.add(allRefundbo);
                typeList.add(refundbo);
                typeList.add(norefundbo);
                break;
            case 5:
                //全部  type = 0
                PerformanceTypeBo allTestBo = new PerformanceTypeBo("\u5168\u90e8",  bo.getAllTested(), 0);
                //已测试  type = 1
                PerformanceTypeBo testedBo = new PerformanceTypeBo("\u5df2\u6d4b\u8bd5",  bo.getTested(), 1);
                //未测试  type = 2
                PerformanceTypeBo notTestedBo = new PerformanceTypeBo("\u672a\u6d4b\u8bd5",  bo.getNotTested(), 2);
                typeList.add(allTestBo);
                typeList.add(testedBo);
                typeList.add(notTestedBo);
                break;
            default:
                break;
        }
        addTypeButtons(parentLayout, typeList, listener);
    }

    /**
     * 高亮某一列的字符
     * @param item
     * @param selectedColumn
     */
    public void highlightColumn(LinearLayout item, int selectedColumn){
       if (item == null){
           return;
       }

        // The row's children are column layouts, and their children are text views. Column i turns
        // red when i equals selectedColumn and every other column turns black, so an index outside
        // 0..count-1, such as -1, turns all columns black.
        int count = item.getChildCount();
       if (count <= 0){
           return;
       }
       // A child that is not a LinearLayout or a TextView makes the cast throw. The exception is
       // reported to TryCatchAspect and printed, and any columns already recoloured keep their new
       // colour.
       try {
            for (int i=0; i<count; i++){
                LinearLayout taxpayer = (LinearLayout) item.getChildAt(i);
                if (taxpayer != null){
                    int children = taxpayer.getChildCount();
                    if (children > 0){
                        for (int j=0; j<children; j++){
                            TextView label = (TextView) taxpayer.getChildAt(j);
                            if (selectedColumn == i){
                                label.setTextColor(context.getResources().getColor(R.color.text_red_02));
                            }else {
                                label.setTextColor(context.getResources().getColor(R.color.text_black_12));
                            }
                        }
                    }
                }
            }
       } catch (Exception e){
           JoinPoint joinPoint = Factory.makeJP(exceptionPointcut, this, null, e);
           TryCatchAspect.aspectOf().handleException(joinPoint);
           e.printStackTrace();
       }
    }
    /**
     * 添加itemview
     * @param parentLayout
     * @param titleList
     * @param type
     */
    private void addItemRow(LinearLayout parentLayout, List<String> titleList, int type){
        // Inflated without a parent, so the row is attached only by the addView at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.yj_community_performance_item, null);
        TextView userNameTxt = (TextView) view.findViewById(R.id.performance_item_username_tv);
        userNameTxt.setTextSize(14.0F);
        userNameTxt.setTextColor(context.getResources().getColor(R.color.text_black_08));

        TextView statusTxt = (TextView) view.findViewById(R.id.performance_item_status_tv);
        statusTxt.setTextSize(14.0F);
        statusTxt.setTextColor(context.getResources().getColor(R.color.text_black_08));

        TextView resultTxt = (TextView) view.findViewById(R.id.performance_item_result_tv);
        resultTxt.setTextSize(14.0F);
        resultTxt.setTextColor(context.getResources().getColor(R.color.text_black_08));

        if (titleList != null){
            switch (type){
                case 1:
                case 2:
                    // Labels are applied only when the list holds exactly the count the type
                    // expects. Otherwise the row is still added, with none of its texts set and no
                    // widths changed.
                    if (titleList.size() == 3){
                        //钻石会员姓名  --邀请人 --注册时间
                        userNameTxt.setText(titleList.get(0));
                        setColumnWidth(userNameTxt, type, 1);
                        statusTxt.setText(titleList.get(1));
                        setColumnWidth(statusTxt, type, 2);
                        resultTxt.setText(titleList.get(2));
                        setColumnWidth(resultTxt, type, 3);
                    }
                    break;
                case 3:
                case 4:
                case 5:
                    if (titleList.size() == 2){
                        userNameTxt.setText(titleList.get(0));
                        setColumnWidth(userNameTxt, type, 1);
                        // Two-column types hide the middle view, so the remaining 60% and 40%
                        // widths fill the row.
                        statusTxt.setVisibility(View.GONE);
                        resultTxt.setText(titleList.get(1));
                        setColumnWidth(resultTxt, type, 2);
                    }
                    break;
                default:
                    break;
            }
        }
        parentLayout.addView(view);
    }

    /**
     * Gives a column a fixed width as a share of the screen: types 1 and 2 split 40/30/30 and
     * types 3 to 5 split 60/40. On a 1080-pixel screen, type 2 gives 432, 324 and 324 and type 4
     * gives 648 and 432; any other type or column gets width 0.
     */
    public void setColumnWidth(TextView textView, int type, int column){
        int screenWidth = PhoneUtils.getScreenWidth(context);
        int width = 0;
        switch (type){
            case 1:
            case 2:
                if (column == 1) {
                    width = (int) (0.4 * screenWidth);
                } else if (column == 2 || column == 3) {
                    width = (int) (0.3 * screenWidth);
                }
                break;
            case 4:
            case 3:
            case 5:
                if (column == 1) {
                    width = (int) (0.6 * screenWidth);
                } else if (column == 2) {
                    width = (int) (0.4 * screenWidth);
                }
                break;
            default:
                break;
        }

        if (textView != null){
            // The cast requires the text view to sit inside a LinearLayout; the height is set to
            // match the row.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.width = width;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            textView.setLayoutParams(params);
        }
    }

    /**
     * 添加不同类型的view
     * @param parentLayout 容器
     * @param typeList 数据
     * @param listener 点击监听
     */
    private void addTypeButtons(LinearLayout parentLayout, List<PerformanceTypeBo> typeList, TypeOnClickListener listener){
        // One params object with weight 1 is shared by every cell and both of its text views, so
        // the cells take equal shares of the parent's spare space.
        LinearLayout.LayoutParams wrap_wrap_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wrap_wrap_params.weight = 1;
        for (int i=0; i<typeList.size(); i++){
            // Captured for each iteration, so each cell's click reports its own type code.
            final PerformanceTypeBo bo = typeList.get(i);
            LinearLayout wholeLayout = new LinearLayout(context);
            wholeLayout.setOrientation(LinearLayout.VERTICAL);
            wholeLayout.setGravity(Gravity.CENTER);
            wholeLayout.setLayoutParams(wrap_wrap_params);

            TextView labelTxt = new TextView(context);
            labelTxt.setLayoutParams(wrap_wrap_params);
            labelTxt.setText(bo.label);
            labelTxt.setTextColor(context.getResources().getColor(R.color.text_black_12));
            labelTxt.setTextSize(14.0F);
            labelTxt.setGravity(Gravity.CENTER);
            wholeLayout.addView(labelTxt);

            TextView detailTxt = new TextView(context);
            detailTxt.setLayoutParams(wrap_wrap_params);
            detailTxt.setText(String.valueOf(bo.count));
            detailTxt.setTextSize(10.0F);
            detailTxt.setTextColor(context.getResources().getColor(R.color.text_black_12));
            detailTxt.setGravity(Gravity.CENTER);
            wholeLayout.addView(detailTxt);

            parentLayout.addView(wholeLayout);
            // Without a listener the cells only display their values.
            if (listener != null){
                wholeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTypeClick(bo.type);
                    }
                });
            }
        }
    }

    /**
     * One statistic cell: the label shown, the count printed under it, and the code 0, 1 or 2 sent
     * on click.
     */
    private class PerformanceTypeBo{
        PerformanceTypeBo(String label, int count, int type){
            this.label = label;
            this.count = count;
            this.type = type;
        }
        String label;
        int count;
        int type;
    }

    /**
     * Receives the clicked cell's code: 0 for the total, 1 and 2 for the two sub-counts.
     */
    public interface TypeOnClickListener{
        void onTypeClick(int type);
    }
}
