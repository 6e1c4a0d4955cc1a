package com.obleto.found.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 加载更多的接口方法
 */

public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {


}
