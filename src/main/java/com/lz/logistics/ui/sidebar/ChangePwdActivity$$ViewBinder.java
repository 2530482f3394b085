/*
 * ButterKnife binder for ChangePwdActivity: bind looks up the three password EditTexts by id and
 * assigns them to the activity's fields. The returned unbinder clears those fields again and can
 * be used only once.
 */
package com.lz.logistics.ui.sidebar;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it holds the target even if a later lookup
    // throws.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, so the layout must contain all
    // three ids.
    view = finder.findRequiredView(source, R.id.old_pwd_edit, "field 'old_pwd_edit'");
    target.old_pwd_edit = finder.castView(view, R.id.old_pwd_edit, "field 'old_pwd_edit'");
    view = finder.findRequiredView(source, R.id.new_pwd_edit, "field 'new_pwd_edit'");
    target.new_pwd_edit = finder.castView(view, R.id.new_pwd_edit, "field 'new_pwd_edit'");
    view = finder.findRequiredView(source, R.id.new_pwd_edit2, "field 'new_pwd_edit2'");
    target.new_pwd_edit2 = finder.castView(view, R.id.new_pwd_edit2, "field 'new_pwd_edit2'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChangePwdActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target reference is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, releasing the references to those views.
     */
    protected void unbind(T target) {
      target.old_pwd_edit = null;
      target.new_pwd_edit = null;
      target.new_pwd_edit2 = null;
    }
  }
}
