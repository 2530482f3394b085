/*
 * Binds four views from the RouteQueryActivity layout into its fields and returns an unbinder that
 * later nulls them. bind looks up each required view by id through the Finder and casts it to the
 * field's type. InnerUnbinder keeps the target until unbind runs once; a second call throws
 * IllegalStateException.
 */
package com.lz.logistics.ui.routequery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class RouteQueryActivity$$ViewBinder<T extends RouteQueryActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.ll_routequery_start, "field 'llStart'");
    target.llStart = finder.castView(view, R.id.ll_routequery_start, "field 'llStart'");
    view = finder.findRequiredView(source, R.id.ll_routequery_end, "field 'llEnd'");
    target.llEnd = finder.castView(view, R.id.ll_routequery_end, "field 'llEnd'");
    view = finder.findRequiredView(source, R.id.img_fankui, "field 'imgFankui'");
    target.imgFankui = finder.castView(view, R.id.img_fankui, "field 'imgFankui'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RouteQueryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so this guard makes unbinding one-shot.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.llStart = null;
      target.llEnd = null;
      target.imgFankui = null;
      target.tvEdit = null;
    }
  }
}
