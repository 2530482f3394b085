/*
 * Looks up the five views of ReceivelocationFrg by id in a given source, casts them and stores
 * them in the fragment's fields, then returns an unbinder that sets the same fields back to null.
 * bind must run before the fragment uses those fields, and the unbinder can be used only once.
 */
package com.lz.logistics.ui.sidebar.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class ReceivelocationFrg$$ViewBinder<T extends ReceivelocationFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Built through a protected hook that subclasses can override to clear more fields on unbind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
    target.llEdit = finder.castView(view, R.id.ll_edit, "field 'llEdit'");
    view = finder.findRequiredView(source, R.id.ll_createlocation, "field 'llCreatelocation'");
    target.llCreatelocation = finder.castView(view, R.id.ll_createlocation, "field 'llCreatelocation'");
    view = finder.findRequiredView(source, R.id.btn_selete, "field 'btnSelect'");
    target.btnSelect = finder.castView(view, R.id.btn_selete, "field 'btnSelect'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.ll_dizhi, "field 'llDizhi'");
    target.llDizhi = finder.castView(view, R.id.ll_dizhi, "field 'llDizhi'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ReceivelocationFrg> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null, because it is cleared just below, and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.llEdit = null;
      target.llCreatelocation = null;
      target.btnSelect = null;
      target.btnDelete = null;
      target.llDizhi = null;
    }
  }
}
