/*
 * Connects HasFailedFrg to its layout: bind finds the views with ids xrecyclerView and ll_dingdan
 * in the source, casts each one to its field type and stores it in the fragment's xListView and
 * llDingdan fields. Both lookups are required, so a missing id fails the bind. The returned
 * InnerUnbinder keeps the fragment until unbind sets both fields back to null.
 */
package com.lz.logistics.ui.order.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;
import com.lz.logistics.widget.xlistview.XListView;

public class HasFailedFrg$$ViewBinder<T extends HasFailedFrg> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.xrecyclerView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xrecyclerView, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.ll_dingdan, "field 'llDingdan'");
    target.llDingdan = finder.castView(view, R.id.ll_dingdan, "field 'llDingdan'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HasFailedFrg> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Only the first unbind clears the fields; the target is nulled afterwards, so any later
      // call throws instead of touching the fragment again.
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
