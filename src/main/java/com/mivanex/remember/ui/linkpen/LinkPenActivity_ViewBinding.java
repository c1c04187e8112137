/*
 * Wires LinkPenActivity's link and close views to its onViewClicked and undoes that in unbind.
 * Both listeners are DebouncingOnClickListener, which drops a click arriving right after another.
 */
package com.mivanex.remember.ui.linkpen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class LinkPenActivity_ViewBinding implements Unbinder {
  private LinkPenActivity target;

  private View view2131296629;

  private View view2131296377;

  @UiThread
  public LinkPenActivity_ViewBinding(LinkPenActivity target) {
    // Uses the activity's decor view as the root, so both ids must be in the layout set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkPenActivity_ViewBinding(final LinkPenActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_link, "method 'onViewClicked'");
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ig_finfish, "method 'onViewClicked'");
    view2131296377 = view;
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
    // unbind works once: a second call throws, and each listener is cleared so the views no longer
    // call back into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
  }
}
