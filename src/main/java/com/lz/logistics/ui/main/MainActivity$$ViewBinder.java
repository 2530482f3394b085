package com.lz.logistics.ui.main;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sliding_pane_layout, "field 'mSlidingPaneLayout'");
    target.mSlidingPaneLayout = (SlidingPaneLayout) finder.castView(view, R.id.sliding_pane_layout, "field 'mSlidingPaneLayout'");
    view = finder.findRequiredView(source, R.id.user_settings_image, "field 'mUserSettingsImage'");
    target.mUserSettingsImage = (ImageView) finder.castView(view, R.id.user_settings_image, "field 'mUserSettingsImage'");
    view = finder.findRequiredView(source, R.id.ll_searchno, "field 'llSearchNo'");
    target.llSearchNo = (LinearLayout) finder.castView(view, R.id.ll_searchno, "field 'llSearchNo'");
    view = finder.findRequiredView(source, R.id.user_messages_image, "field 'mUserMessagesImage'");
    target.mUserMessagesImage = (ImageView) finder.castView(view, R.id.user_messages_image, "field 'mUserMessagesImage'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch = (RelativeLayout) finder.castView(view, R.id.rl_search, "field 'rlSearch'");
    view = finder.findRequiredView(source, R.id.ll_daiqujian, "field 'llDaiqujian'");
    target.llDaiqujian = (LinearLayout) finder.castView(view, R.id.ll_daiqujian, "field 'llDaiqujian'");
    view = finder.findRequiredView(source, R.id.ll_yibanli, "field 'llYibanli'");
    target.llYibanli = (LinearLayout) finder.castView(view, R.id.ll_yibanli, "field 'llYibanli'");
    view = finder.findRequiredView(source, R.id.ll_yishixiao, "field 'llYishixiao'");
    target.llYishixiao = (LinearLayout) finder.castView(view, R.id.ll_yishixiao, "field 'llYishixiao'");
    view = finder.findRequiredView(source, R.id.ll_dingcan, "field 'llDingcan'");
    target.llDingcan = (LinearLayout) finder.castView(view, R.id.ll_dingcan, "field 'llDingcan'");
    view = finder.findRequiredView(source, R.id.ll_zhenliedingzhi, "field 'llZhenliedingzhi'");
    target.llZhenliedingzhi = (LinearLayout) finder.castView(view, R.id.ll_zhenliedingzhi, "field 'llZhenliedingzhi'");
    view = finder.findRequiredView(source, R.id.ll_searchrouta, "field 'llSearchrouta'");
    target.llSearchrouta = (LinearLayout) finder.castView(view, R.id.ll_searchrouta, "field 'llSearchrouta'");
    view = finder.findRequiredView(source, R.id.ll_onlineservice, "field 'llOnlineservice'");
    target.llOnlineservice = (LinearLayout) finder.castView(view, R.id.ll_onlineservice, "field 'llOnlineservice'");
    view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
    target.llLogin = (LinearLayout) finder.castView(view, R.id.ll_login, "field 'llLogin'");
    view = finder.findRequiredView(source, R.id.ll_usualplace, "field 'llUsualplace'");
    target.llUsualplace = (LinearLayout) finder.castView(view, R.id.ll_usualplace, "field 'llUsualplace'");
    view = finder.findRequiredView(source, R.id.ll_myjifen, "field 'llMyjifen'");
    target.llMyjifen = (LinearLayout) finder.castView(view, R.id.ll_myjifen, "field 'llMyjifen'");
    view = finder.findRequiredView(source, R.id.ll_yijian, "field 'llYijian'");
    target.llYijian = (LinearLayout) finder.castView(view, R.id.ll_yijian, "field 'llYijian'");
    view = finder.findRequiredView(source, R.id.ll_aboutus, "field 'llAboutus'");
    target.llAboutus = (LinearLayout) finder.castView(view, R.id.ll_aboutus, "field 'llAboutus'");
    view = finder.findRequiredView(source, R.id.img_header, "field 'imgHeader'");
    target.imgHeader = (CircleImageView) finder.castView(view, R.id.img_header, "field 'imgHeader'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout'");
    target.btnLogout = (Button) finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view = finder.findRequiredView(source, R.id.tv_usertitle, "field 'tvUserTitle'");
    target.tvUserTitle = (TextView) finder.castView(view, R.id.tv_usertitle, "field 'tvUserTitle'");
    view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
    target.tvVip = (TextView) finder.castView(view, R.id.tv_vip, "field 'tvVip'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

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
