/*
 * Pull-up footer that inflates its layout on first use and swaps its icon and hint text when the
 * pull crosses a threshold; release, animation, finish and reset do nothing.
 */
package com.obleto.prirarix.market.view.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obleto.prirarix.market.R;

public class UpCloseBottomView implements IBottomView {

    public View view;
    public Context context;
    public ImageView iconView;
    public TextView hintText;

    public UpCloseBottomView(Context context){
        this.context = context;
    }

    @Override
    public View getView() {
        // Inflation happens once and is cached; iconView and hintText stay null until then, so
        // onPullingUp needs getView to have run first.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.yj_market_up_close_bottom_view,null);
            iconView = view.findViewById(R.id.iv_hint_icon);
            hintText = view.findViewById(R.id.tv_hint_text);
        }
        return view;
    }

    @Override
    public void onPullingUp(float y, float refreshH, float moveH) {

        //上拉比率达到1时切换图片和提示
        if (-y >= 1){
            // Example: y = -1.2 gives -y = 1.2, so the release icon and text show; y = -0.5 keeps
            // the pull-up ones.
            iconView.setImageResource(R.drawable.yj_market_slide_down_2);
            hintText.setText("释放关闭当前界面");
        }else {
            iconView.setImageResource(R.drawable.yj_market_slide_down_1);
            hintText.setText("上拉关闭当前界面");
        }


    }

    @Override
    public void onPullReleasing(float y, float refreshH, float moveH) {

    }

    @Override
    public void startAnim(float y, float refreshH) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void reset() {

    }
}
