/*
 * Row holder for BaseListAdapter. It inflates the layout once and stores itself in the root view's
 * tag, so a recycled row gives back the same holder, and it caches child views by id so each id
 * normally goes through findViewById only once.
 */
package com.dev.lei.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonViewHolder {
  private final SparseArray<View> views;
  private View rootView;

  private CommonViewHolder(Context context, ViewGroup viewGroup, int layoutResId, int position){
    this.views = new SparseArray<>();
    rootView = LayoutInflater.from(context).inflate(layoutResId,viewGroup,false);
    // obtain reads this tag back for recycled rows, so it has to be set here.
    rootView.setTag(this);
  }

  public static CommonViewHolder obtain(Context context , View convertview, ViewGroup viewGroup, int layoutResId,int position){
    if(convertview == null){
      return new CommonViewHolder(context, viewGroup, layoutResId, position);
    }else{
      return (CommonViewHolder) convertview.getTag();
    }
  }

  public View getRootView() {
    return rootView;
  }

  /**
   * The result is cast unchecked to whatever type the caller expects. An id that is absent from
   * the layout yields null, which reads as a cache miss, so it is looked up again on each call.
   */
  public <T extends View>  T findView( int resId){
    View view = views.get(resId);
    if(view == null){
      view = rootView.findViewById(resId);
      views.put(resId,view);
    }
    return (T) view;
  }
}
