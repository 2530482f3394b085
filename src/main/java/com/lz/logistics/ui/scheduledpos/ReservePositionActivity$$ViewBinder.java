/*
 * Connects the layout views of a ReservePositionActivity to its fields and later releases them
 * again. bind looks up each required view by id, casts it to the field's type and assigns it, then
 * returns an InnerUnbinder that holds the same target. Calling unbind on that object sets every
 * bound field back to null. A second unbind call throws, so each bind is matched by exactly one
 * unbind.
 */
package com.lz.logistics.ui.scheduledpos;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class ReservePositionActivity$$ViewBinder<T extends ReservePositionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it wraps the target even though fields are
    // filled afterwards.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_data, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tv_data, "field 'tvData'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.ll_seleted_pos, "field 'llSeletedPos'");
    target.llSeletedPos = finder.castView(view, R.id.ll_seleted_pos, "field 'llSeletedPos'");
    view = finder.findRequiredView(source, R.id.tv_fourty_num, "field 'tvFourtyNum'");
    target.tvFourtyNum = finder.castView(view, R.id.tv_fourty_num, "field 'tvFourtyNum'");
    view = finder.findRequiredView(source, R.id.tv_twenty_num, "field 'tvTwentyNum'");
    target.tvTwentyNum = finder.castView(view, R.id.tv_twenty_num, "field 'tvTwentyNum'");
    view = finder.findRequiredView(source, R.id.tv_peng_num, "field 'tvPengNum'");
    target.tvPengNum = finder.castView(view, R.id.tv_peng_num, "field 'tvPengNum'");
    view = finder.findRequiredView(source, R.id.ll_fourty, "field 'llFourty'");
    target.llFourty = finder.castView(view, R.id.ll_fourty, "field 'llFourty'");
    view = finder.findRequiredView(source, R.id.ll_twenty, "field 'llTwenty'");
    target.llTwenty = finder.castView(view, R.id.ll_twenty, "field 'llTwenty'");
    view = finder.findRequiredView(source, R.id.ll_peng, "field 'llPeng'");
    target.llPeng = finder.castView(view, R.id.ll_peng, "field 'llPeng'");
    view = finder.findRequiredView(source, R.id.ll_totalprice, "field 'llTotalPrice'");
    target.llTotalPrice = finder.castView(view, R.id.ll_totalprice, "field 'llTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_totalprice, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_totalprice, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'tvTotalNum'");
    target.tvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'tvTotalNum'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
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
    view = finder.findRequiredView(source, R.id.tv_leftcount, "field 'tvLeftCount'");
    target.tvLeftCount = finder.castView(view, R.id.tv_leftcount, "field 'tvLeftCount'");
    return unbinder;
  }

  /**
   * Factory hook so a subclass of this binder can return its own InnerUnbinder subtype; bind
   * always goes through it.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target between bind and unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ReservePositionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind: the first call nulls target, so any later call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind assigned, so the activity no longer holds its views; a field
     * added to bind must be cleared here too.
     */
    protected void unbind(T target) {
      target.tvData = null;
      target.gridView = null;
      target.llSeletedPos = null;
      target.tvFourtyNum = null;
      target.tvTwentyNum = null;
      target.tvPengNum = null;
      target.llFourty = null;
      target.llTwenty = null;
      target.llPeng = null;
      target.llTotalPrice = null;
      target.tvTotalPrice = null;
      target.tvTotalNum = null;
      target.tvSure = null;
      target.tvTrainNum = null;
      target.tvStartTime = null;
      target.tvEndTime = null;
      target.tvOrigination = null;
      target.tvDestination = null;
      target.tvLeftCount = null;
    }
  }
}
