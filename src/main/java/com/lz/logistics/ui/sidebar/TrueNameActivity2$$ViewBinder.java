/*
 * Generated Butter Knife binder for TrueNameActivity2. It binds the enterprise-name field, the
 * certificate image and the submit text view, and returns an unbinder that nulls them. The
 * activity sets listeners on these views right after binding, so bind has to complete first.
 */
package com.lz.logistics.ui.sidebar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class TrueNameActivity2$$ViewBinder<T extends TrueNameActivity2> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.enterprise_name_edit, "field 'enterprise_name_edit'");
    target.enterprise_name_edit = finder.castView(view, R.id.enterprise_name_edit, "field 'enterprise_name_edit'");
    view = finder.findRequiredView(source, R.id.enterprise_certificate_image, "field 'enterprise_certificate_image'");
    target.enterprise_certificate_image = finder.castView(view, R.id.enterprise_certificate_image, "field 'enterprise_certificate_image'");
    // The layout id enterprise_auth_text is bound to the field tvAuth; the id and the field name
    // differ, and the quoted text uses the field name.
    view = finder.findRequiredView(source, R.id.enterprise_auth_text, "field 'tvAuth'");
    target.tvAuth = finder.castView(view, R.id.enterprise_auth_text, "field 'tvAuth'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrueNameActivity2> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a repeated call throws instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.enterprise_name_edit = null;
      target.enterprise_certificate_image = null;
      target.tvAuth = null;
    }
  }
}
