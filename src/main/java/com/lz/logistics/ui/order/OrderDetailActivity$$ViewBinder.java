/*
 * Binds the views of the order detail screen into the fields of an OrderDetailActivity, and later
 * releases them, using the ButterKnife library. bind looks up each view by resource id through the
 * Finder, casts it to the field's type and stores it on the target. It then returns an
 * InnerUnbinder that holds the same target. Calling unbind on that object nulls the bound fields
 * once, and a second call throws. The field list in bind and the one in InnerUnbinder.unbind must
 * stay in step, so that every field set on bind is cleared on unbind.
 */
package com.lz.logistics.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

/**
 * The type parameter accepts any subclass of OrderDetailActivity, so one binder fills the
 * inherited fields of a subclass instance as well.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is only handed back once every required
    // view has been found and cast.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair first finds the view by id, which throws when the id is absent from the source,
    // and then casts it to the field's type. The quoted text names the field and only appears in
    // the error raised when the lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.tv_top_data, "field 'tvTopDate'");
    target.tvTopDate = finder.castView(view, R.id.tv_top_data, "field 'tvTopDate'");
    view = finder.findRequiredView(source, R.id.tv_quhuo_type, "field 'tvQuhuoType'");
    target.tvQuhuoType = finder.castView(view, R.id.tv_quhuo_type, "field 'tvQuhuoType'");
    view = finder.findRequiredView(source, R.id.tv_songhuo_type, "field 'tvSongHuoType'");
    target.tvSongHuoType = finder.castView(view, R.id.tv_songhuo_type, "field 'tvSongHuoType'");
    view = finder.findRequiredView(source, R.id.tv_train_no, "field 'tvTrainNo'");
    target.tvTrainNo = finder.castView(view, R.id.tv_train_no, "field 'tvTrainNo'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_trainNum, "field 'tvTrainNum'");
    target.tvTrainNum = finder.castView(view, R.id.tv_trainNum, "field 'tvTrainNum'");
    view = finder.findRequiredView(source, R.id.tv_trainNum2, "field 'tvTrainNum2'");
    target.tvTrainNum2 = finder.castView(view, R.id.tv_trainNum2, "field 'tvTrainNum2'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tv_originating, "field 'tvOrigination'");
    target.tvOrigination = finder.castView(view, R.id.tv_originating, "field 'tvOrigination'");
    view = finder.findRequiredView(source, R.id.tv_destination, "field 'tvDestination'");
    target.tvDestination = finder.castView(view, R.id.tv_destination, "field 'tvDestination'");
    view = finder.findRequiredView(source, R.id.tv_originating2, "field 'tvOrigination2'");
    target.tvOrigination2 = finder.castView(view, R.id.tv_originating2, "field 'tvOrigination2'");
    view = finder.findRequiredView(source, R.id.tv_destination2, "field 'tvDestination2'");
    target.tvDestination2 = finder.castView(view, R.id.tv_destination2, "field 'tvDestination2'");
    // These two ids are assigned to LinearLayout fields, while every other id here goes to a
    // TextView field. castView takes its target type from the field it is assigned to.
    view = finder.findRequiredView(source, R.id.ll_songhuo_locat, "field 'llSonghuo'");
    target.llSonghuo = finder.castView(view, R.id.ll_songhuo_locat, "field 'llSonghuo'");
    view = finder.findRequiredView(source, R.id.ll_quhuo_locat, "field 'llQuhuo'");
    target.llQuhuo = finder.castView(view, R.id.ll_quhuo_locat, "field 'llQuhuo'");
    view = finder.findRequiredView(source, R.id.tv_creae_date, "field 'tvCreateDate'");
    target.tvCreateDate = finder.castView(view, R.id.tv_creae_date, "field 'tvCreateDate'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_twenty_num, "field 'tvTwentyNum'");
    target.tvTwentyNum = finder.castView(view, R.id.tv_twenty_num, "field 'tvTwentyNum'");
    view = finder.findRequiredView(source, R.id.tv_fourty_num, "field 'tvFourtyNum'");
    target.tvFourtyNum = finder.castView(view, R.id.tv_fourty_num, "field 'tvFourtyNum'");
    view = finder.findRequiredView(source, R.id.tv_peng_num, "field 'tvPengNum'");
    target.tvPengNum = finder.castView(view, R.id.tv_peng_num, "field 'tvPengNum'");
    view = finder.findRequiredView(source, R.id.tv_status_string, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status_string, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_dingjin_price, "field 'tvDingjin'");
    target.tvDingjin = finder.castView(view, R.id.tv_dingjin_price, "field 'tvDingjin'");
    // The ids do not pair with field names by suffix: tv_dingjin fills tvDingjinTop, while
    // tv_dingjin_price fills tvDingjin. The activity writes the currency-suffixed total into
    // tvDingjin only.
    view = finder.findRequiredView(source, R.id.tv_dingjin, "field 'tvDingjinTop'");
    target.tvDingjinTop = finder.castView(view, R.id.tv_dingjin, "field 'tvDingjinTop'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_state_time, "field 'tvStateTime'");
    target.tvStateTime = finder.castView(view, R.id.tv_state_time, "field 'tvStateTime'");
    view = finder.findRequiredView(source, R.id.tv_dianhua, "field 'tvDianhua'");
    target.tvDianhua = finder.castView(view, R.id.tv_dianhua, "field 'tvDianhua'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'llState'");
    target.llState = finder.castView(view, R.id.ll_state, "field 'llState'");
    view = finder.findRequiredView(source, R.id.ll_shuoming, "field 'llShuoming'");
    target.llShuoming = finder.castView(view, R.id.ll_shuoming, "field 'llShuoming'");
    // The binder keeps no reference of its own, so the returned unbinder is the only object that
    // can clear these fields later.
    return unbinder;
  }

  /**
   * This factory is protected, so a subclass binder can return its own InnerUnbinder subclass, and
   * that subclass can override unbind(T) to clear extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the activity between bind and unbind. A null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so any later call reaches this check and throws
      // instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped, so the hook still receives the live activity.
      unbind(target);
      target = null;
    }

    /**
     * Nulls each field that bind assigned, in the same order, so the activity holds no view
     * references afterwards. A subclass overriding this should still clear these fields.
     */
    protected void unbind(T target) {
      target.tvTopDate = null;
      target.tvQuhuoType = null;
      target.tvSongHuoType = null;
      target.tvTrainNo = null;
      target.tvDate = null;
      target.tvTrainNum = null;
      target.tvTrainNum2 = null;
      target.tvStartTime = null;
      target.tvEndTime = null;
      target.tvComment = null;
      target.tvOrigination = null;
      target.tvDestination = null;
      target.tvOrigination2 = null;
      target.tvDestination2 = null;
      target.llSonghuo = null;
      target.llQuhuo = null;
      target.tvCreateDate = null;
      target.tvProductName = null;
      target.tvTwentyNum = null;
      target.tvFourtyNum = null;
      target.tvPengNum = null;
      target.tvStatus = null;
      target.tvDingjin = null;
      target.tvDingjinTop = null;
      target.tvState = null;
      target.tvStateTime = null;
      target.tvDianhua = null;
      target.llState = null;
      target.llShuoming = null;
    }
  }
}
