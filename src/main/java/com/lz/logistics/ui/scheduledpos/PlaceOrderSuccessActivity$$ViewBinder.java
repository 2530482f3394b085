/*
 * Connects the views of a PlaceOrderSuccessActivity to its text-view fields and disconnects them
 * later. bind looks up each of fifteen views by id in the given source, casts it, stores it on the
 * target, and returns an unbinder that holds that target. Calling unbind on that object nulls all
 * fifteen fields and releases the target, so each pair is used once: bind, then unbind.
 */
package com.lz.logistics.ui.scheduledpos;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class PlaceOrderSuccessActivity$$ViewBinder<T extends PlaceOrderSuccessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and returned after all fields are set; a subclass can override
    // createUnbinder to supply its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is required: a missing id makes findRequiredView throw, and the quoted text names
    // the field in that error. Note that tv_date feeds the field tvData.
    view = finder.findRequiredView(source, R.id.tv_trainNum, "field 'tvTrainNum'");
    // castView converts the found view to the field's declared type, TextView here.
    target.tvTrainNum = finder.castView(view, R.id.tv_trainNum, "field 'tvTrainNum'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_date, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.tv_originating, "field 'tvOrigination'");
    target.tvOrigination = finder.castView(view, R.id.tv_originating, "field 'tvOrigination'");
    view = finder.findRequiredView(source, R.id.tv_destination, "field 'tvDestination'");
    target.tvDestination = finder.castView(view, R.id.tv_destination, "field 'tvDestination'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_pengNum, "field 'tvPengNum'");
    target.tvPengNum = finder.castView(view, R.id.tv_pengNum, "field 'tvPengNum'");
    view = finder.findRequiredView(source, R.id.tv_fourty_num, "field 'tvFourtyNum'");
    target.tvFourtyNum = finder.castView(view, R.id.tv_fourty_num, "field 'tvFourtyNum'");
    view = finder.findRequiredView(source, R.id.tv_twenty_num, "field 'tvTwentyNum'");
    target.tvTwentyNum = finder.castView(view, R.id.tv_twenty_num, "field 'tvTwentyNum'");
    view = finder.findRequiredView(source, R.id.tv_train_no, "field 'tvTrainNo'");
    target.tvTrainNo = finder.castView(view, R.id.tv_train_no, "field 'tvTrainNo'");
    view = finder.findRequiredView(source, R.id.tv_create_date, "field 'tvCreateDate'");
    target.tvCreateDate = finder.castView(view, R.id.tv_create_date, "field 'tvCreateDate'");
    view = finder.findRequiredView(source, R.id.tv_cur, "field 'tvCur'");
    target.tvCur = finder.castView(view, R.id.tv_cur, "field 'tvCur'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_transaction_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_transaction_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_dingjin, "field 'tvDingjin'");
    target.tvDingjin = finder.castView(view, R.id.tv_dingjin, "field 'tvDingjin'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvToatalPrice'");
    target.tvToatalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvToatalPrice'");
    // All fifteen fields are set before the unbinder is handed back.
    return unbinder;
  }

  /**
   * Hook for subclasses that bind extra fields and need a matching unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the bound target until unbind so that its fields can be cleared.
   */
  protected static class InnerUnbinder<T extends PlaceOrderSuccessActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the activity be collected even if the unbinder is kept.
      target = null;
    }

    /**
     * Clears the fifteen view fields, so code that touches them afterwards gets a
     * NullPointerException.
     */
    protected void unbind(T target) {
      target.tvTrainNum = null;
      target.tvData = null;
      target.tvOrigination = null;
      target.tvDestination = null;
      target.tvProductName = null;
      target.tvPengNum = null;
      target.tvFourtyNum = null;
      target.tvTwentyNum = null;
      target.tvTrainNo = null;
      target.tvCreateDate = null;
      target.tvCur = null;
      target.tvWeight = null;
      target.tvAmount = null;
      target.tvDingjin = null;
      target.tvToatalPrice = null;
    }
  }
}
