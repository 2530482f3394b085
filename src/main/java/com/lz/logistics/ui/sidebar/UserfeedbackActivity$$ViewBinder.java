/*
 * Binds the eight views of the feedback screen into the activity's fields, and returns an unbinder
 * that clears them again. bind looks up each view by id through the Finder, which fails with the
 * quoted field description when a required view is missing. It then casts the view into the
 * target's field. The unbinder keeps the target until unbind nulls every field once.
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

public class UserfeedbackActivity$$ViewBinder<T extends UserfeedbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, through an overridable factory, so a subclass can
    // supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.img_one, "field 'imgOne'");
    target.imgOne = finder.castView(view, R.id.img_one, "field 'imgOne'");
    view = finder.findRequiredView(source, R.id.img_two, "field 'imgTwo'");
    target.imgTwo = finder.castView(view, R.id.img_two, "field 'imgTwo'");
    view = finder.findRequiredView(source, R.id.img_three, "field 'imgThree'");
    target.imgThree = finder.castView(view, R.id.img_three, "field 'imgThree'");
    view = finder.findRequiredView(source, R.id.img_four, "field 'imgFour'");
    target.imgFour = finder.castView(view, R.id.img_four, "field 'imgFour'");
    view = finder.findRequiredView(source, R.id.tv_word_num, "field 'tvWordNum'");
    target.tvWordNum = finder.castView(view, R.id.tv_word_num, "field 'tvWordNum'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UserfeedbackActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The check on target makes a second unbind call throw instead of running again on a cleared
      // binding. Otherwise the fields are cleared through unbind(target), and the target is then
      // dropped.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the eight fields that bind sets. A view added to bind must also be cleared
     * here, or the activity keeps a reference to it after unbinding.
     */
    protected void unbind(T target) {
      target.etContent = null;
      target.etName = null;
      target.etMobile = null;
      target.imgOne = null;
      target.imgTwo = null;
      target.imgThree = null;
      target.imgFour = null;
      target.tvWordNum = null;
    }
  }
}
