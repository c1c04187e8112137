/*
 * Wires three views of an UpUserInfo_A, ig_finfish, ll_A and ll_B, to its single onViewClicked,
 * which tells them apart by id. Each view is kept in its own field so unbind can take every
 * listener off again. unbind works only once per instance.
 */
package com.mivanex.remember.ui.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class UpUserInfo_A_ViewBinding implements Unbinder {
  private UpUserInfo_A target;

  private View igFinfish;

  private View llA;

  private View llB;

  @UiThread
  public UpUserInfo_A_ViewBinding(UpUserInfo_A target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpUserInfo_A_ViewBinding(final UpUserInfo_A target, View source) {
    this.target = target;

    View view;
    // The lookups run in order and each throws IllegalStateException if its id is missing. A
    // layout without ll_B therefore fails after the first two listeners are already set.
    view = Utils.findRequiredView(source, R.id.ig_finfish, "method 'onViewClicked'");
    igFinfish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local view is reused for each lookup, and the field assignment keeps each view for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_A, "method 'onViewClicked'");
    llA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_B, "method 'onViewClicked'");
    llB = view;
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
    UpUserInfo_A target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    igFinfish.setOnClickListener(null);
    igFinfish = null;
    llA.setOnClickListener(null);
    llA = null;
    llB.setOnClickListener(null);
    llB = null;
  }
}
