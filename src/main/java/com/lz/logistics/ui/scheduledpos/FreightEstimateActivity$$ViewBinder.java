/*
 * Connects each view field of FreightEstimateActivity to the view with the matching layout id and
 * casts it to the field's declared type. bind does every lookup in a fixed order. It then returns
 * an InnerUnbinder that holds the same target and later sets each of those fields back to null.
 * The binder and unbinder share only the target reference. A target can be bound many times, but
 * each returned unbinder can clear its fields only once.
 */
package com.lz.logistics.ui.scheduledpos;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class FreightEstimateActivity$$ViewBinder<T extends com.lz.logistics.ui.scheduledpos.FreightEstimateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so it already refers to the target that the
    // fields below are written into.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of calls first finds the view under source by id, then casts it to the field's
    // type; the quoted text names the field so that a lookup or cast failure reports which field
    // was affected.
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.tv_trainNum, "field 'tvTrainNum'");
    target.tvTrainNum = finder.castView(view, R.id.tv_trainNum, "field 'tvTrainNum'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_originating, "field 'tvOrigination'");
    target.tvOrigination = finder.castView(view, R.id.tv_originating, "field 'tvOrigination'");
    view = finder.findRequiredView(source, R.id.tv_destination, "field 'tvDestination'");
    target.tvDestination = finder.castView(view, R.id.tv_destination, "field 'tvDestination'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // The id et_product_name is bound to the field tvProductName. The field is declared as a
    // TextView, so the cast target is TextView even though the id suggests an input box.
    view = finder.findRequiredView(source, R.id.et_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.et_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.ll_next, "field 'llNext'");
    target.llNext = finder.castView(view, R.id.ll_next, "field 'llNext'");
    view = finder.findRequiredView(source, R.id.ll_agree, "field 'llAgree'");
    target.llAgree = finder.castView(view, R.id.ll_agree, "field 'llAgree'");
    view = finder.findRequiredView(source, R.id.img_gou, "field 'imgGou'");
    target.imgGou = finder.castView(view, R.id.img_gou, "field 'imgGou'");
    view = finder.findRequiredView(source, R.id.tv_peng_num, "field 'tvPengNum'");
    target.tvPengNum = finder.castView(view, R.id.tv_peng_num, "field 'tvPengNum'");
    view = finder.findRequiredView(source, R.id.tv_fourty_num, "field 'tvFourtyNum'");
    target.tvFourtyNum = finder.castView(view, R.id.tv_fourty_num, "field 'tvFourtyNum'");
    view = finder.findRequiredView(source, R.id.tv_twenty_num, "field 'tvTwentyNum'");
    target.tvTwentyNum = finder.castView(view, R.id.tv_twenty_num, "field 'tvTwentyNum'");
    // tvCur and tvWeight are declared as EditText in the activity, so castView must produce an
    // EditText for these two ids or the cast fails.
    view = finder.findRequiredView(source, R.id.tv_cur, "field 'tvCur'");
    target.tvCur = finder.castView(view, R.id.tv_cur, "field 'tvCur'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder subclass that clears
   * extra fields through the overridable unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the bound target until the first unbind; afterwards target is null, which is how a
   * repeated unbind is detected.
   */
  protected static class InnerUnbinder<T extends com.lz.logistics.ui.scheduledpos.FreightEstimateActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws instead of silently doing nothing, because target was
      // cleared by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same seventeen fields that bind assigns, so after unbinding the activity keeps no
     * view references from this binding.
     */
    protected void unbind(T target) {
      target.tvData = null;
      target.tvTrainNum = null;
      target.tvStartTime = null;
      target.tvEndTime = null;
      target.tvOrigination = null;
      target.tvDestination = null;
      target.tvPrice = null;
      target.tvProductName = null;
      target.llNext = null;
      target.llAgree = null;
      target.imgGou = null;
      target.tvPengNum = null;
      target.tvFourtyNum = null;
      target.tvTwentyNum = null;
      target.tvCur = null;
      target.tvWeight = null;
      target.tvAgreement = null;
    }
  }
}
