/*
 * Binds three views from the enterprise certification layout onto fields of a CoIdentiFrg, and
 * hands back an unbinder that later clears them. bind must run before the fragment uses those
 * fields. The returned unbinder holds the target until unbind is called once; a second call
 * throws.
 */
package com.lz.logistics.ui.sidebar.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class CoIdentiFrg$$ViewBinder<T extends CoIdentiFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is found by id in source and then cast to the type of its field; the quoted string
    // names that field in any error.
    view = finder.findRequiredView(source, R.id.enterprise_name_edit, "field 'enterprise_name_edit'");
    target.enterprise_name_edit = finder.castView(view, R.id.enterprise_name_edit, "field 'enterprise_name_edit'");
    view = finder.findRequiredView(source, R.id.enterprise_certificate_image, "field 'enterprise_certificate_image'");
    target.enterprise_certificate_image = finder.castView(view, R.id.enterprise_certificate_image, "field 'enterprise_certificate_image'");
    view = finder.findRequiredView(source, R.id.enterprise_auth_text, "field 'tvAuth'");
    target.tvAuth = finder.castView(view, R.id.enterprise_auth_text, "field 'tvAuth'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also clears bindings of their own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CoIdentiFrg> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first call, a repeated unbind stops here instead of
      // clearing the fields again.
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
