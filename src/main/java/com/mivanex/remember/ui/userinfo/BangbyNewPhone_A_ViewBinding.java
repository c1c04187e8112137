/*
 * Wires the ig_finfish view of a BangbyNewPhone_A to the screen's onViewClicked. It keeps a
 * reference to that view so unbind can detach the listener again; unbind may be called only once.
 */
package com.mivanex.remember.ui.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class BangbyNewPhone_A_ViewBinding implements Unbinder {
  private BangbyNewPhone_A target;

  private View igFinfish;

  @UiThread
  public BangbyNewPhone_A_ViewBinding(BangbyNewPhone_A target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BangbyNewPhone_A_ViewBinding(final BangbyNewPhone_A target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming onViewClicked if the layout has no ig_finfish view.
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
    BangbyNewPhone_A target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the view's hold on the screen, which the listener captures
    // through target.
    igFinfish.setOnClickListener(null);
    igFinfish = null;
  }
}
