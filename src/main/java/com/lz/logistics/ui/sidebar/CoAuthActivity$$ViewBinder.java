/*
 * Connects CoAuthActivity's four view fields to views found in a source by id, and later clears
 * them. bind looks up each required view, casts it into its field, and returns an InnerUnbinder
 * that holds the target. Calling that unbinder's unbind nulls the same four fields and drops the
 * target, so a second call is rejected.
 */
package com.lz.logistics.ui.sidebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class CoAuthActivity$$ViewBinder<T extends CoAuthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required: a missing id fails here, and the quoted field name labels that
    // failure.
    view = finder.findRequiredView(source, R.id.name_text, "field 'name_text'");
    target.name_text = finder.castView(view, R.id.name_text, "field 'name_text'");
    view = finder.findRequiredView(source, R.id.ent_img, "field 'ent_img'");
    target.ent_img = finder.castView(view, R.id.ent_img, "field 'ent_img'");
    view = finder.findRequiredView(source, R.id.img_status, "field 'img_status'");
    target.img_status = finder.castView(view, R.id.img_status, "field 'img_status'");
    view = finder.findRequiredView(source, R.id.tv_msg_status, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg_status, "field 'tvMsg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CoAuthActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is cleared after the first call, this guard fires on every repeat call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.name_text = null;
      target.ent_img = null;
      target.img_status = null;
      target.tvMsg = null;
    }
  }
}
