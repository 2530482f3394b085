/*
 * Connects a TobeTakenFrg to its two views: bind looks up each required view by id in the source,
 * casts it and stores it in the matching target field, then returns an unbinder that later clears
 * both fields. The unbinder holds the target only until unbind runs, and a second unbind call
 * throws IllegalStateException.
 */
package com.lz.logistics.ui.order.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;
import com.lz.logistics.widget.xlistview.XListView;

public class TobeTakenFrg$$ViewBinder<T extends TobeTakenFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A view missing from the layout makes findRequiredView fail, and the quoted description names
    // the field that could not be bound.
    view = finder.findRequiredView(source, R.id.xrecyclerView, "field 'xListView'");
    target.xListView = (XListView) finder.castView(view, R.id.xrecyclerView, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.ll_dingdan, "field 'llDingdan'");
    target.llDingdan = (LinearLayout) finder.castView(view, R.id.ll_dingdan, "field 'llDingdan'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TobeTakenFrg> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.xListView = null;
      target.llDingdan = null;
    }
  }
}
