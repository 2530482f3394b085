/*
 * Wires the views of WantPostionActivity's layout into its fields and later clears them again.
 * bind looks up each of the 26 ids in the source, casts the view to the field's type and stores it
 * on the target, then returns an InnerUnbinder that holds the same target. Calling unbind on that
 * object sets all 26 fields back to null and drops its reference, so the bindings can be cleared
 * only once. The activity calls bind right after setContentView, because every view here is looked
 * up as required and must already exist in the inflated layout.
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

/**
 * Generic over any WantPostionActivity subtype so the same binder can fill the package-visible
 * fields of a subclass without extra casts.
 */
public class WantPostionActivity$$ViewBinder<T extends WantPostionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so it captures the target even though the fields
    // are filled afterwards.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: findRequiredView fails if the id is absent from the source, and
    // castView converts the found View to the field's declared type, such as TextView,
    // LinearLayout, EditText or ImageView. The quoted field name only labels the error message.
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.tv_originating, "field 'tvOrigination'");
    target.tvOrigination = finder.castView(view, R.id.tv_originating, "field 'tvOrigination'");
    view = finder.findRequiredView(source, R.id.tv_destination, "field 'tvDestination'");
    target.tvDestination = finder.castView(view, R.id.tv_destination, "field 'tvDestination'");
    view = finder.findRequiredView(source, R.id.tv_trainNum, "field 'tvTrainNum'");
    target.tvTrainNum = finder.castView(view, R.id.tv_trainNum, "field 'tvTrainNum'");
    view = finder.findRequiredView(source, R.id.tv_pengNum, "field 'tvPengNum'");
    target.tvPengNum = finder.castView(view, R.id.tv_pengNum, "field 'tvPengNum'");
    view = finder.findRequiredView(source, R.id.tv_twenty_num, "field 'tvTwentyNum'");
    target.tvTwentyNum = finder.castView(view, R.id.tv_twenty_num, "field 'tvTwentyNum'");
    view = finder.findRequiredView(source, R.id.tv_fourty_num, "field 'tvFourtyNum'");
    target.tvFourtyNum = finder.castView(view, R.id.tv_fourty_num, "field 'tvFourtyNum'");
    view = finder.findRequiredView(source, R.id.tv_dingjin, "field 'tvDingjin'");
    target.tvDingjin = finder.castView(view, R.id.tv_dingjin, "field 'tvDingjin'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_quhuo_type, "field 'tvQuhuo'");
    target.tvQuhuo = finder.castView(view, R.id.tv_quhuo_type, "field 'tvQuhuo'");
    view = finder.findRequiredView(source, R.id.tv_songhuo, "field 'tvSonghuo'");
    target.tvSonghuo = finder.castView(view, R.id.tv_songhuo, "field 'tvSonghuo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_shou_name, "field 'tvShouName'");
    target.tvShouName = finder.castView(view, R.id.tv_shou_name, "field 'tvShouName'");
    view = finder.findRequiredView(source, R.id.tv_shou_mobile, "field 'tvShouMobile'");
    target.tvShouMobile = finder.castView(view, R.id.tv_shou_mobile, "field 'tvShouMobile'");
    view = finder.findRequiredView(source, R.id.tv_shou_location, "field 'tvShouLocation'");
    target.tvShouLocation = finder.castView(view, R.id.tv_shou_location, "field 'tvShouLocation'");
    view = finder.findRequiredView(source, R.id.tv_quhuo_price, "field 'tvQuhuoPrice'");
    target.tvQuhuoPrice = finder.castView(view, R.id.tv_quhuo_price, "field 'tvQuhuoPrice'");
    view = finder.findRequiredView(source, R.id.tv_songhuo_price, "field 'tvSonghuoPrice'");
    target.tvSonghuoPrice = finder.castView(view, R.id.tv_songhuo_price, "field 'tvSonghuoPrice'");
    view = finder.findRequiredView(source, R.id.ll_quhuo_locat, "field 'llQulocat'");
    target.llQulocat = finder.castView(view, R.id.ll_quhuo_locat, "field 'llQulocat'");
    view = finder.findRequiredView(source, R.id.ll_shouhuo_locat, "field 'llShoulocat'");
    target.llShoulocat = finder.castView(view, R.id.ll_shouhuo_locat, "field 'llShoulocat'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.img_gou, "field 'imgGou'");
    target.imgGou = finder.castView(view, R.id.img_gou, "field 'imgGou'");
    view = finder.findRequiredView(source, R.id.ll_shuoming, "field 'llShuoming'");
    target.llShuoming = finder.castView(view, R.id.ll_shuoming, "field 'llShuoming'");
    view = finder.findRequiredView(source, R.id.ll_next, "field 'llNext'");
    target.llNext = finder.castView(view, R.id.ll_next, "field 'llNext'");
    // The caller keeps this unbinder; the binder itself keeps no reference to the target after
    // returning.
    return unbinder;
  }

  /**
   * Protected factory hook, so a subclass binder can supply its own InnerUnbinder subclass that
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Owns the target between bind and unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends WantPostionActivity> implements Unbinder {
    /**
     * Not final, because unbind() sets it to null to record that clearing has happened.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind: once target is null, any further call throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing lets the activity be collected even if the unbinder
      // object is kept longer.
      target = null;
    }

    /**
     * Clears every field that bind set, one for one, so the activity no longer holds the views
     * after it is unbound. A subclass can override this to clear more fields, calling super to
     * keep these.
     */
    protected void unbind(T target) {
      target.tvData = null;
      target.tvOrigination = null;
      target.tvDestination = null;
      target.tvTrainNum = null;
      target.tvPengNum = null;
      target.tvTwentyNum = null;
      target.tvFourtyNum = null;
      target.tvDingjin = null;
      target.tvTotalPrice = null;
      target.tvQuhuo = null;
      target.tvSonghuo = null;
      target.tvName = null;
      target.tvMobile = null;
      target.tvLocation = null;
      target.tvShouName = null;
      target.tvShouMobile = null;
      target.tvShouLocation = null;
      target.tvQuhuoPrice = null;
      target.tvSonghuoPrice = null;
      target.llQulocat = null;
      target.llShoulocat = null;
      target.etComment = null;
      target.tvProductName = null;
      target.imgGou = null;
      target.llShuoming = null;
      target.llNext = null;
    }
  }
}
