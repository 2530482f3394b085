/*
 * Finds the name_text and id_text views of RealAuthActivity by id, stores them in its fields, and
 * returns an unbinder that nulls the same two fields.
 */
package com.lz.logistics.ui.sidebar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class RealAuthActivity$$ViewBinder<T extends RealAuthActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.name_text, "field 'name_text'");
    target.name_text = finder.castView(view, R.id.name_text, "field 'name_text'");
    view = finder.findRequiredView(source, R.id.id_text, "field 'id_text'");
    target.id_text = finder.castView(view, R.id.id_text, "field 'id_text'");
    return unbinder;
  }

  /**
   * A separate factory lets a subclass return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RealAuthActivity>
      implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding works only once: target is cleared after the first call, so a second call throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Resets exactly the two fields that bind assigned.
      target.name_text = null;
      target.id_text = null;
    }
  }
}
