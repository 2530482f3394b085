/*
 * Binds the reset-password screen's five views into the activity's fields and clears them again.
 * bind looks each view up by id through the Finder, casts it to the field's type and stores it on
 * the target, then returns an unbinder that holds that target. Calling unbind on it nulls the same
 * five fields.
 */
package com.lz.logistics.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;
import com.lz.logistics.widget.TimeButton;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ResetPwdActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the layout lacks this id, so the layout set before bind must
    // contain all five views; the quoted string names the field in that error.
    view = finder.findRequiredView(source, R.id.auth_code_button, "field 'auth_code_button'");
    target.auth_code_button = finder.castView(view, R.id.auth_code_button, "field 'auth_code_button'");
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phone_edit'");
    target.phone_edit = finder.castView(view, R.id.phone_edit, "field 'phone_edit'");
    view = finder.findRequiredView(source, R.id.auth_code_edit, "field 'auth_code_edit'");
    target.auth_code_edit = finder.castView(view, R.id.auth_code_edit, "field 'auth_code_edit'");
    view = finder.findRequiredView(source, R.id.pwd_edit, "field 'pwd_edit'");
    target.pwd_edit = finder.castView(view, R.id.pwd_edit, "field 'pwd_edit'");
    view = finder.findRequiredView(source, R.id.pwd2_edit, "field 'pwd2_edit'");
    target.pwd2_edit = finder.castView(view, R.id.pwd2_edit, "field 'pwd2_edit'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an InnerUnbinder subclass whose unbind(T) clears
   * further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ResetPwdActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target already null and throws, so each unbinder clears its activity
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.auth_code_button = null;
      target.phone_edit = null;
      target.auth_code_edit = null;
      target.pwd_edit = null;
      target.pwd2_edit = null;
    }
  }
}
