/*
 * Binds six views of OrderQueryActivity. bind looks up each id in the source with findRequiredView
 * and stores the cast result in the matching field: a ListView, two EditTexts, two TextViews and a
 * LinearLayout. It then returns an unbinder that keeps its target until unbind, which clears all
 * six fields and then drops the target. A second unbind throws IllegalStateException.
 */
package com.lz.logistics.ui.orderquery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class OrderQueryActivity$$ViewBinder<T extends OrderQueryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    // castView's result type is inferred from the field it is assigned to, so no explicit cast is
    // written here, unlike in the fragment binders.
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_train_no, "field 'etTrainNo'");
    target.etTrainNo = finder.castView(view, R.id.et_train_no, "field 'etTrainNo'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_state_time, "field 'tvStateTime'");
    target.tvStateTime = finder.castView(view, R.id.tv_state_time, "field 'tvStateTime'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'llState'");
    target.llState = finder.castView(view, R.id.ll_state, "field 'llState'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderQueryActivity> implements Unbinder {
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

    /**
     * Reached only through unbind(), after its null check, so target is non-null here.
     */
    protected void unbind(T target) {
      target.listView = null;
      target.etTitle = null;
      target.etTrainNo = null;
      target.tvState = null;
      target.tvStateTime = null;
      target.llState = null;
    }
  }
}
