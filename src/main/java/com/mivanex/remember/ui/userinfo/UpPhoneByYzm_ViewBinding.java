/*
 * Binds an UpPhoneByYzm. The constructor finds ig_finfish in the given source view and routes its
 * clicks to onViewClicked, and unbind clears the listener and the stored references.
 */
package com.mivanex.remember.ui.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class UpPhoneByYzm_ViewBinding implements Unbinder {
  private UpPhoneByYzm target;

  private View igFinfish;

  @UiThread
  public UpPhoneByYzm_ViewBinding(UpPhoneByYzm target) {
    // Searches the activity's decor view, so this form works only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpPhoneByYzm_ViewBinding(final UpPhoneByYzm target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ig_finfish, "method 'onViewClicked'");
    igFinfish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpPhoneByYzm target = this.target;
    // A second unbind finds target already null and throws, because target is cleared before
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    igFinfish.setOnClickListener(null);
    igFinfish = null;
  }
}
