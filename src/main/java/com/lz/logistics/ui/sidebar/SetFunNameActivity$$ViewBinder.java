/*
 * Binds the single nickname_edit view of SetFunNameActivity by id into its field and returns an
 * unbinder that later nulls that field; a second unbind throws, because the stored target is
 * cleared after the first.
 */
package com.lz.logistics.ui.sidebar;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class SetFunNameActivity$$ViewBinder<T extends SetFunNameActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.nickname_edit, "field 'nickname_edit'");
    target.nickname_edit = finder.castView(view, R.id.nickname_edit, "field 'nickname_edit'");
    return unbinder;
  }

  /**
   * A separate factory lets a subclass return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SetFunNameActivity>
      implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.nickname_edit = null;
    }
  }
}
