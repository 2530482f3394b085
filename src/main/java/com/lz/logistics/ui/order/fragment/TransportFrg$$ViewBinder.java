/*
 * Binds TransportFrg's one annotated view: bind finds the required view with id ll_dingdan in the
 * source, casts it to LinearLayout, stores it in llDingdan and returns an unbinder. The unbinder
 * keeps the target until unbind, which nulls that field and drops the target; calling unbind again
 * throws IllegalStateException.
 */
package com.lz.logistics.ui.order.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class TransportFrg$$ViewBinder<T extends TransportFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_dingdan, "field 'llDingdan'");
    target.llDingdan = (LinearLayout) finder.castView(view, R.id.ll_dingdan, "field 'llDingdan'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TransportFrg> implements Unbinder {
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
      target.llDingdan = null;
    }
  }
}
