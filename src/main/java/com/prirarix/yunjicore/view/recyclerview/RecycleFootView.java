/*
 * Inflates one load-more footer row, holding a tip text and a progress view, for a RecyclerView
 * and switches it between retry, loading, load-more, end and hidden states. Each show method sets
 * the text, the progress visibility, the enabled flag and the loading/theEnd flags together, so
 * callers can read isLoading() or theEnd to decide whether to fetch another page. The class never
 * attaches the row to a list itself; getFooterView hands it out.
 */
package com.prirarix.yunjicore.view.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.R;

/**
 * @功能描述 加载更多
 */
public class RecycleFootView {
    public Context context;
    public RecyclerView recyclerView;
    public View footerView;
    //加载更多的属性
    public TextView tipsText;
    public View progressBar;
    public boolean loading = false;
    public boolean theEnd = false;
    /**
     * String resource id for the end text. When it is 0, showTheEnd falls back to R.string.nomore
     * and showTheEndText uses its argument.
     */
    public int noMoreTextRes;

    public RecycleFootView(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        inflateFooter();
    }

    public View getFooterView(){
        return footerView;
    }

    /**
     * 加载底部
     * */
    public View inflateFooter(){
        // The RecyclerView is passed as the parent only so the row gets matching layout params;
        // attachToRoot is false, so the row is not added to it.
        footerView = LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, recyclerView, false);
        progressBar = footerView.findViewById(R.id.progress);
        tipsText = (TextView) footerView.findViewById(R.id.tips);
        // Calling this again replaces footerView, progressBar and tipsText with new views, and the
        // old row no longer receives state changes.
        theEnd = false;
        return footerView;
    }

    public boolean isLoading(){
        return this.loading;
    }

    /**
     * 显示重试
     * */
    public void showRetry(){
        loading = false;
        theEnd = false;
        tipsText.setText(R.string.loading_again);
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // The row is enabled only in the retry and load-more states and disabled while loading or
        // at the end.
        footerView.setEnabled(true);
    }

    /**
     * 设置底部中文案显示到底了
     * */
    public void showTheEnd(){
        loading = false;
        theEnd = true;
        footerView.setVisibility(View.VISIBLE);
        if(noMoreTextRes != 0){
            tipsText.setText(noMoreTextRes);
        }else{
            tipsText.setText(R.string.nomore);
        }
        progressBar.setVisibility(View.GONE);
        footerView.setEnabled(false);
    }

    /**
     * 设置底部中文案显示到底了
     * */
    public void showTheEndText(String text){
        loading = false;
        theEnd = true;
        footerView.setVisibility(View.VISIBLE);
        // A set noMoreTextRes takes precedence, so the text argument is shown only when it is 0.
        if(noMoreTextRes != 0){
            tipsText.setText(noMoreTextRes);
        }else{
            tipsText.setText(text);
        }
        progressBar.setVisibility(View.GONE);
        footerView.setEnabled(false);
    }

    /**
     * 正在加载中
     * */
    public void showLoading(){
        loading = true;
        theEnd = false;
        progressBar.setVisibility(View.GONE);
        tipsText.setText(R.string.loading_data);
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        footerView.setEnabled(false);
    }

    /**
     * 可以加载更多
     * */
    public void showLoadMore(){
        // Unlike the other state methods, this one leaves theEnd as it was.
        loading = false;
        tipsText.setText(R.string.loading_more);
        footerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        footerView.setEnabled(true);
    }

    /**
     * 隐藏footer
     * */
    public void hideFooter(){
        loading = false;
        // A hidden footer counts as the end, so callers that check theEnd stop paging while it is
        // gone.
        theEnd = true;
        // This only hides the footer. The show methods make it visible again.
        footerView.setVisibility(View.GONE);
    }

}
