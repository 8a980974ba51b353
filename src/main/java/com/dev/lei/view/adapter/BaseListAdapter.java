/*
 * Android ListView adapter base that maps a list of T onto rows inflated from one layout. getView
 * obtains a CommonViewHolder, new or recycled from the convert view's tag, and hands it to the
 * subclass's convert with the item and its position.
 */
package com.dev.lei.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseListAdapter<T> extends android.widget.BaseAdapter {
  protected Context context;
  protected List<T> dataList;
  protected final int layoutResId;

  public BaseListAdapter(Context context, List<T> dataList, int layoutResId){
    // Validation runs before any field is set, so a null context, a null list or a negative layout
    // id makes the constructor throw a RuntimeException.
    checkArguments(context, dataList, layoutResId);
    this.context = context;
    this.dataList = dataList;
    this.layoutResId = layoutResId;
  }

  private void checkArguments(Context context, List<T> dataSource, int layoutResId) {
    if (context == null || layoutResId < 0 || dataSource == null) {
      throw new RuntimeException("context == null || itemLayoutResId < 0 || dataSource == null, please check your params");
    }
  }

  private CommonViewHolder getHolder(int position, View view, ViewGroup viewGroup){
    return CommonViewHolder.obtain(context, view, viewGroup, layoutResId, position);
  }

  public abstract void convert(CommonViewHolder holder, T data, int position);

  @Override
  public int getCount() {
    return dataList.size();
  }

  @Override
  public T getItem(int i) {
    // A position at or past the end gives null instead of throwing, so convert can receive a null
    // item.
    if(i>=dataList.size())return null;
    return dataList.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    CommonViewHolder holder = getHolder(i,view,viewGroup);
    convert(holder, getItem(i), i);
    return holder.getRootView();
  }
}
