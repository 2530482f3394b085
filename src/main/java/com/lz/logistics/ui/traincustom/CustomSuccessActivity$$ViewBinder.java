/*
 * Looks up nine required views in a CustomSuccessActivity's layout by id, casts each one and
 * stores it in the matching field of the activity. The returned unbinder later sets those same
 * nine fields back to null. bind must run before the fields are read. unbind may run only once per
 * bind, because a second call finds the target already cleared and throws.
 */
package com.lz.logistics.ui.traincustom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class CustomSuccessActivity$$ViewBinder<T extends CustomSuccessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any field is set. createUnbinder is a protected hook, so a
    // subclass can return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description if the id is absent from the source, so a
    // layout missing any of these ids stops binding at that field.
    view = finder.findRequiredView(source, R.id.tv_create_date, "field 'tvCreateDate'");
    // castView casts to the field's declared type and uses the same description if the cast fails.
    target.tvCreateDate = finder.castView(view, R.id.tv_create_date, "field 'tvCreateDate'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_originating, "field 'tvOriginating'");
    target.tvOriginating = finder.castView(view, R.id.tv_originating, "field 'tvOriginating'");
    view = finder.findRequiredView(source, R.id.tv_destination, "field 'tvDestination'");
    target.tvDestination = finder.castView(view, R.id.tv_destination, "field 'tvDestination'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tvPerson'");
    target.tvPerson = finder.castView(view, R.id.tv_person, "field 'tvPerson'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_dingjin, "field 'tvDingjin'");
    target.tvDingjin = finder.castView(view, R.id.tv_dingjin, "field 'tvDingjin'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the single target between bind and unbind; setting it to null after unbinding is what
   * lets a repeated unbind be detected.
   */
  protected static class InnerUnbinder<T extends CustomSuccessActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind, or one after the target was cleared, throws here instead of touching the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same nine fields that bind set, so the activity keeps no view references; a field
     * added to bind must also be cleared here.
     */
    protected void unbind(T target) {
      target.tvCreateDate = null;
      target.tvOrderNo = null;
      target.tvOriginating = null;
      target.tvDestination = null;
      target.tvProductName = null;
      target.tvNum = null;
      target.tvPerson = null;
      target.tvMobile = null;
      target.tvDingjin = null;
    }
  }
}
