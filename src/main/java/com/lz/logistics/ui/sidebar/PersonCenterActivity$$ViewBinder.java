/*
 * Looks up the four views PersonCenterActivity needs by resource id, casts each into the matching
 * field of the target, and returns an unbinder that later sets those same fields back to null.
 * Each lookup is a required one, named by the field description passed with it, so bind must run
 * once the layout holding these ids is in place.
 */
package com.lz.logistics.ui.sidebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonCenterActivity$$ViewBinder<T extends PersonCenterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is found and then cast with the same id and description; head_image is cast to the
    // CircleImageView type its field declares.
    view = finder.findRequiredView(source, R.id.head_image, "field 'head_image'");
    target.head_image = finder.castView(view, R.id.head_image, "field 'head_image'");
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'text_nickname'");
    target.text_nickname = finder.castView(view, R.id.text_nickname, "field 'text_nickname'");
    view = finder.findRequiredView(source, R.id.img_auth, "field 'img_auth'");
    target.img_auth = finder.castView(view, R.id.img_auth, "field 'img_auth'");
    view = finder.findRequiredView(source, R.id.head_edit_text, "field 'head_edit_text'");
    target.head_edit_text = finder.castView(view, R.id.head_edit_text, "field 'head_edit_text'");
    return unbinder;
  }

  /**
   * A separate factory lets a subclass binder return its own InnerUnbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PersonCenterActivity>
      implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding works only once: target is nulled after the first call, so a second call throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Resets exactly the four fields bind assigned, so the activity stops holding those view
     * references.
     */
    protected void unbind(T target) {
      target.head_image = null;
      target.text_nickname = null;
      target.img_auth = null;
      target.head_edit_text = null;
    }
  }
}
