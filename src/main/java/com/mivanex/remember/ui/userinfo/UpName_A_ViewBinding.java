/*
 * Attaches a click listener to the ig_finfish view of an UpName_A that calls the screen's
 * onViewClicked. It keeps that view so unbind can remove the listener.
 */
package com.mivanex.remember.ui.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class UpName_A_ViewBinding implements Unbinder {
  private UpName_A target;

  private View igFinfish;

  @UiThread
  public UpName_A_ViewBinding(UpName_A target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpName_A_ViewBinding(final UpName_A target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ig_finfish, "method 'onViewClicked'");
    igFinfish = view;
    // The debouncing listener drops a second click that arrives before the first one's handling
    // has finished on the main thread, so a fast double tap does not call onViewClicked twice.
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
    UpName_A target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    igFinfish.setOnClickListener(null);
    igFinfish = null;
  }
}
