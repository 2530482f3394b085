/*
 * Generated Butter Knife binder that fills the two tab buttons of TrueNameActivity from the
 * inflated layout and hands back an unbinder that clears them again. bind must run before the
 * activity touches either button. The unbinder may be used only once.
 */
package com.lz.logistics.ui.sidebar;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class TrueNameActivity$$ViewBinder<T extends TrueNameActivity> implements ViewBinder<T> {

  /**
   * Each view is looked up by id and then cast to the field's type. The quoted text names the
   * field in the error Butter Knife raises when the view is missing or has the wrong type.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_personident, "field 'btnPersonIdent'");
    target.btnPersonIdent = finder.castView(view, R.id.btn_personident, "field 'btnPersonIdent'");
    view = finder.findRequiredView(source, R.id.btn_coident, "field 'btnCoident'");
    target.btnCoident = finder.castView(view, R.id.btn_coident, "field 'btnCoident'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrueNameActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws rather than silently nulling fields again, because target is
      // cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.btnPersonIdent = null;
      target.btnCoident = null;
    }
  }
}
