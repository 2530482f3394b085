/*
 * Binds MainActivity's annotated view fields to views found by resource id, and returns an
 * unbinder that clears them again. bind looks up each id in the source through the Finder, casts
 * the view to the field's type and stores it on the target. The returned InnerUnbinder keeps the
 * target until unbind() runs, then nulls every field that bind set. It also drops its own
 * reference, so it works only once.
 */
package com.lz.logistics.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

/**
 * Binds the target's fields and builds the unbinder. Both take the same list of fields, so a field
 * added to one must be added to the other, or unbind will leave a view reference behind.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, through an overridable factory, so a subclass
    // binder can return its own InnerUnbinder that also clears extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every field uses the same two steps: findRequiredView fetches the view by id, and castView
    // converts it to the field's declared type. The quoted description names the field, so a
    // missing view or a wrong type can be traced back to it.
    view = finder.findRequiredView(source, R.id.sliding_pane_layout, "field 'mSlidingPaneLayout'");
    target.mSlidingPaneLayout = finder.castView(view, R.id.sliding_pane_layout, "field 'mSlidingPaneLayout'");
    view = finder.findRequiredView(source, R.id.user_settings_image, "field 'mUserSettingsImage'");
    target.mUserSettingsImage = finder.castView(view, R.id.user_settings_image, "field 'mUserSettingsImage'");
    view = finder.findRequiredView(source, R.id.ll_searchno, "field 'llSearchNo'");
    target.llSearchNo = finder.castView(view, R.id.ll_searchno, "field 'llSearchNo'");
    view = finder.findRequiredView(source, R.id.user_messages_image, "field 'mUserMessagesImage'");
    target.mUserMessagesImage = finder.castView(view, R.id.user_messages_image, "field 'mUserMessagesImage'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.ll_daiqujian, "field 'llDaiqujian'");
    target.llDaiqujian = finder.castView(view, R.id.ll_daiqujian, "field 'llDaiqujian'");
    view = finder.findRequiredView(source, R.id.ll_yibanli, "field 'llYibanli'");
    target.llYibanli = finder.castView(view, R.id.ll_yibanli, "field 'llYibanli'");
    view = finder.findRequiredView(source, R.id.ll_yishixiao, "field 'llYishixiao'");
    target.llYishixiao = finder.castView(view, R.id.ll_yishixiao, "field 'llYishixiao'");
    view = finder.findRequiredView(source, R.id.ll_dingcan, "field 'llDingcan'");
    target.llDingcan = finder.castView(view, R.id.ll_dingcan, "field 'llDingcan'");
    view = finder.findRequiredView(source, R.id.ll_zhenliedingzhi, "field 'llZhenliedingzhi'");
    target.llZhenliedingzhi = finder.castView(view, R.id.ll_zhenliedingzhi, "field 'llZhenliedingzhi'");
    view = finder.findRequiredView(source, R.id.ll_searchrouta, "field 'llSearchrouta'");
    target.llSearchrouta = finder.castView(view, R.id.ll_searchrouta, "field 'llSearchrouta'");
    view = finder.findRequiredView(source, R.id.ll_onlineservice, "field 'llOnlineservice'");
    target.llOnlineservice = finder.castView(view, R.id.ll_onlineservice, "field 'llOnlineservice'");
    view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
    target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.ll_usualplace, "field 'llUsualplace'");
    target.llUsualplace = finder.castView(view, R.id.ll_usualplace, "field 'llUsualplace'");
    view = finder.findRequiredView(source, R.id.ll_myjifen, "field 'llMyjifen'");
    target.llMyjifen = finder.castView(view, R.id.ll_myjifen, "field 'llMyjifen'");
    view = finder.findRequiredView(source, R.id.ll_yijian, "field 'llYijian'");
    target.llYijian = finder.castView(view, R.id.ll_yijian, "field 'llYijian'");
    view = finder.findRequiredView(source, R.id.ll_aboutus, "field 'llAboutus'");
    target.llAboutus = finder.castView(view, R.id.ll_aboutus, "field 'llAboutus'");
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = finder.castView(view, R.id.img_header, "field 'imgHeader'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view = finder.findRequiredView(source, R.id.tv_usertitle, "field 'tvUserTitle'");
    target.tvUserTitle = finder.castView(view, R.id.tv_usertitle, "field 'tvUserTitle'");
    view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
    target.tvVip = finder.castView(view, R.id.tv_vip, "field 'tvVip'");
    return unbinder;
  }

  /**
   * Hook for subclasses. The default returns a plain InnerUnbinder bound to this target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity between bind and unbind. The target field doubles as the "still
   * bound" flag: non-null means the fields can still be cleared.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final entry point: it checks the state, delegates the clearing, then forgets the target. A
     * second call finds target null and throws instead of clearing fields twice.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable clearing step. Subclasses that bind more fields can override it and call super
     * so that these fields are still nulled.
     */
    protected void unbind(T target) {
      target.mSlidingPaneLayout = null;
      target.mUserSettingsImage = null;
      target.llSearchNo = null;
      target.mUserMessagesImage = null;
      target.rlSearch = null;
      target.llDaiqujian = null;
      target.llYibanli = null;
      target.llYishixiao = null;
      target.llDingcan = null;
      target.llZhenliedingzhi = null;
      target.llSearchrouta = null;
      target.llOnlineservice = null;
      target.llLogin = null;
      target.llUsualplace = null;
      target.llMyjifen = null;
      target.llYijian = null;
      target.llAboutus = null;
      target.imgHeader = null;
      target.btnLogout = null;
      target.tvUserTitle = null;
      target.tvVip = null;
    }
  }
}
