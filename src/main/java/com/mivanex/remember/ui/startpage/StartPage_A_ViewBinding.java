/*
 * Connects a StartPage_A screen to its layout. The constructor looks up ig_starts and ll_Next by
 * id and stores them in the screen's fields. It also gives tv_Next a click listener that forwards
 * to the screen's onViewClicked. unbind reverses all of this and can run only once per instance.
 */
package com.mivanex.remember.ui.startpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class StartPage_A_ViewBinding implements Unbinder {
  private StartPage_A target;

  private View tvNext;

  @UiThread
  public StartPage_A_ViewBinding(StartPage_A target) {
    // With no source view given, the window's decor view is searched, so the layout must already
    // be set on the window before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartPage_A_ViewBinding(final StartPage_A target, View source) {
    this.target = target;

    View view;
    target.ig_starts = Utils.findRequiredViewAsType(source, R.id.ig_starts, "field 'ig_starts'", ImageView.class);
    target.ll_Next = Utils.findRequiredViewAsType(source, R.id.ll_Next, "field 'll_Next'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_Next, "method 'onViewClicked'");
    tvNext = view;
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
    StartPage_A target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ig_starts = null;
    target.ll_Next = null;

    tvNext.setOnClickListener(null);
    tvNext = null;
  }
}
