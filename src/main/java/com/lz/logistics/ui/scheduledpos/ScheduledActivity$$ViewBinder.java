/*
 * Wires the activity's seven annotated view fields to views found by id in the bound source, and
 * returns an unbinder that later nulls those same fields. bind must run before the fields are
 * read; the unbinder's unbind may be called once, after which it drops its target reference.
 */
package com.lz.logistics.ui.scheduledpos;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class ScheduledActivity$$ViewBinder<T extends ScheduledActivity> implements ViewBinder<T> {
  /**
   * Each pair of calls looks a view up by id and then casts it to the field's declared type; the
   * quoted field description goes into the error Butter Knife raises when a required view is
   * absent or of the wrong type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_direction_title, "field 'tvDirectionTitle'");
    target.tvDirectionTitle = finder.castView(view, R.id.tv_direction_title, "field 'tvDirectionTitle'");
    view = finder.findRequiredView(source, R.id.tv_station, "field 'tvStation'");
    target.tvStation = finder.castView(view, R.id.tv_station, "field 'tvStation'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.tv_phoneNo, "field 'tvPhoneNo'");
    target.tvPhoneNo = finder.castView(view, R.id.tv_phoneNo, "field 'tvPhoneNo'");
    view = finder.findRequiredView(source, R.id.img_station_left, "field 'imgStationLeft'");
    target.imgStationLeft = finder.castView(view, R.id.img_station_left, "field 'imgStationLeft'");
    view = finder.findRequiredView(source, R.id.img_station_right, "field 'imgStationRight'");
    target.imgStationRight = finder.castView(view, R.id.img_station_right, "field 'imgStationRight'");
    view = finder.findRequiredView(source, R.id.sliding_ll, "field 'llSliding'");
    target.llSliding = finder.castView(view, R.id.sliding_ll, "field 'llSliding'");
    return unbinder;
  }

  /**
   * Kept as a separate protected factory so a subclass can return its own unbinder that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ScheduledActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first call makes any second call fail with IllegalStateException
     * instead of nulling the fields again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind set, so the activity holds no view references after
     * unbinding.
     */
    protected void unbind(T target) {
      target.tvDirectionTitle = null;
      target.tvStation = null;
      target.tvAddr = null;
      target.tvPhoneNo = null;
      target.imgStationLeft = null;
      target.imgStationRight = null;
      target.llSliding = null;
    }
  }
}
