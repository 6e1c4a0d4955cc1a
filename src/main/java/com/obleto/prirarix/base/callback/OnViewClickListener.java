/*
 * Routes clicks on bound views to onItemClick, along with the data found for the clicked view. It
 * looks in three places in turn: the item stored under the index in the view's id-keyed tag, then
 * an entry in itemsById under the view id, then defaultItem. If none of these match, the click is
 * ignored.
 */
package com.obleto.prirarix.base.callback;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 统一处理控件点击事件，并回调绑定在控件上的数据
 */
public abstract class OnViewClickListener<T> implements View.OnClickListener {
  /** 按索引保存的数据，索引存放在控件以其id为key的tag中 */
  public SparseArray<T> itemsByIndex;

  /** 按控件id保存的数据 */
  public SparseArray<T> itemsById;

  /** 没有匹配到其他数据时使用的数据 */
  public T defaultItem;

  /** 绑定 */
  public void bind(@NonNull View container, T item, int index) {
    if (itemsByIndex == null){
      itemsByIndex = new SparseArray<>(2);
    }
    container.setTag(container.getId(), index);
    container.setOnClickListener(this);
    itemsByIndex.put(index, item);
  }

  @Override
  public final void onClick(View view){
    final int id = view.getId();
    final Object holder = view.getTag(id);

    // A tag index takes priority whenever any item has been bound. If that index has no entry,
    // onItemClick receives a null item. Matches by id and the default item both report position
    // -1.
    if (holder != null && itemsByIndex != null && itemsByIndex.size() > 0) {
      final int index = (int) holder;
      onItemClick(view, itemsByIndex.get(index), index);
    } else if (itemsById != null && itemsById.indexOfKey(id) >= 0) {
      onItemClick(view, itemsById.get(id), -1);
    } else if (defaultItem != null) {
      onItemClick(view, defaultItem, -1);
    }
  }

  /**
   * 监听器
   * @param view         条目内部的控件
   * @param item         当前条目数据
   * @param position     当前条目角标
   */
  public abstract void onItemClick(View view, T item, int position);
}
