/*
 * Attaches CommonAddressAcitivity's two tab buttons and two edit-bar text views to views found by
 * id. bind fills each field in turn and hands back an InnerUnbinder. Its unbind works once: it
 * sets those fields back to null and forgets the target.
 */
package com.lz.logistics.ui.sidebar;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class CommonAddressAcitivity$$ViewBinder<T extends CommonAddressAcitivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView casts each found view to its field's declared type, Button or TextView.
    view = finder.findRequiredView(source, R.id.btn_songhuo, "field 'btnSong'");
    target.btnSong = finder.castView(view, R.id.btn_songhuo, "field 'btnSong'");
    view = finder.findRequiredView(source, R.id.btn_shouhuo, "field 'btnShou'");
    target.btnShou = finder.castView(view, R.id.btn_shouhuo, "field 'btnShou'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.tv_complet, "field 'tvComplet'");
    target.tvComplet = finder.castView(view, R.id.tv_complet, "field 'tvComplet'");
    return unbinder;
  }

  /**
   * createUnbinder and the protected unbind(T) let a subclass binder supply an unbinder that
   * clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CommonAddressAcitivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.btnSong = null;
      target.btnShou = null;
      target.tvEdit = null;
      target.tvComplet = null;
    }
  }
}
