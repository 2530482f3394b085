/*
 * Wires MyOrderActivity's edit controls through ButterKnife. img_edit is stored in the imgEdit
 * field, and clicks on both img_edit and tv_edit are forwarded to the activity's Onclick method.
 * Both views are kept in an InnerUnbinder so that unbind can later detach their listeners and
 * clear the field.
 */
package com.lz.logistics.ui.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source; the description string names what
    // needed the view in that error.
    view = finder.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'Onclick'");
    target.imgEdit = finder.castView(view, R.id.img_edit, "field 'imgEdit'");
    unbinder.imgEditView = view;
    // DebouncingOnClickListener ignores clicks that repeat too quickly and otherwise calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Onclick(view);
      }
    });
    // tv_edit has no bound field; only its view is kept, for unbinding.
    view = finder.findRequiredView(source, R.id.tv_edit, "method 'Onclick'");
    unbinder.tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Onclick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyOrderActivity> implements Unbinder {
    private T target;

    View imgEditView;

    View tvEditView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      imgEditView.setOnClickListener(null);
      target.imgEdit = null;

      tvEditView.setOnClickListener(null);
    }
  }
}
