/*
 * Binds the views of a WantCustomActivity. bind looks up thirteen required views by resource id in
 * source, casts each one to the type of its field and stores it in the matching target field. It
 * then returns an InnerUnbinder that holds the target. Calling unbind on that object nulls the
 * same thirteen fields and drops its reference, so a binding is made once and released at most
 * once.
 */
package com.lz.logistics.ui.traincustom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class WantCustomActivity$$ViewBinder<T extends WantCustomActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first, but returned only after every lookup succeeds; a failing lookup ends bind
    // with an exception before the unbinder reaches the caller.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error the Finder reports when the id is missing; the
    // view variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.tv_start_city, "field 'tvStartCity'");
    target.tvStartCity = finder.castView(view, R.id.tv_start_city, "field 'tvStartCity'");
    view = finder.findRequiredView(source, R.id.tv_end_city, "field 'tvEndCity'");
    target.tvEndCity = finder.castView(view, R.id.tv_end_city, "field 'tvEndCity'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    // The view with id et_product_name is stored in the field tvProductName, so the id and field
    // name differ here, and the unbind list must clear tvProductName.
    view = finder.findRequiredView(source, R.id.et_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.et_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tv_cur, "field 'tvCur'");
    target.tvCur = finder.castView(view, R.id.tv_cur, "field 'tvCur'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.ll_agree, "field 'llAgree'");
    target.llAgree = finder.castView(view, R.id.ll_agree, "field 'llAgree'");
    view = finder.findRequiredView(source, R.id.img_gou, "field 'imgGou'");
    target.imgGou = finder.castView(view, R.id.img_gou, "field 'imgGou'");
    return unbinder;
  }

  /**
   * A subclass can override this hook to return its own InnerUnbinder subtype that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WantCustomActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes a second unbind throw, rather than nulling
      // fields of a released activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This must null exactly the fields bind assigned; a field added to bind but not here keeps
     * its view referenced after unbind.
     */
    protected void unbind(T target) {
      target.tvStartCity = null;
      target.tvEndCity = null;
      target.tvStart = null;
      target.tvEnd = null;
      target.tvDate = null;
      target.tvProductName = null;
      target.etName = null;
      target.etPhone = null;
      target.etComment = null;
      target.tvCur = null;
      target.tvTotalPrice = null;
      target.llAgree = null;
      target.imgGou = null;
    }
  }
}
