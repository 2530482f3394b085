/*
 * Binds the login form's two text fields and its check image into a LoginActivity, and clears them
 * again later. bind looks up each view by id through the Finder, casts it, and stores it in the
 * target's package-visible field. It then returns an unbinder that holds the target. Unbinding
 * nulls the same three fields and drops the target, so the bindings can be released only once.
 */
package com.lz.logistics.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lz.logistics.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
    @Override public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
        target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
        view = finder.findRequiredView(source, R.id.save_image, "field 'save_image'");
        target.save_image = finder.castView(view, R.id.save_image, "field 'save_image'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A null target means unbind already ran, so a second call throws instead of silently
            // passing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Dropping the reference is what makes the next unbind call fail.
            target = null;
        }

        protected void unbind(T target) {
            target.etMobile = null;
            target.etPwd = null;
            target.save_image = null;
        }
    }
}
