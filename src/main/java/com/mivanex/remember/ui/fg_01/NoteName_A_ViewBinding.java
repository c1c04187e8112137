/*
 * Binds NoteName_A. The constructor finds et_name under a root view and stores it in the activity,
 * then wires ig_finfish and tv_create with debouncing listeners that both call
 * target.onViewClicked. unbind nulls the field, removes both listeners and may be called only
 * once.
 */
package com.mivanex.remember.ui.fg_01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class NoteName_A_ViewBinding implements Unbinder {
  private NoteName_A target;

  private View igFinfishView;

  private View tvCreateView;

  @UiThread
  public NoteName_A_ViewBinding(NoteName_A target) {
    // Uses the window's decor view as the root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteName_A_ViewBinding(final NoteName_A target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ig_finfish, "method 'onViewClicked'");
    igFinfishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "method 'onViewClicked'");
    tvCreateView = view;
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
    NoteName_A target = this.target;
    // Throws on a second call because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;

    igFinfishView.setOnClickListener(null);
    igFinfishView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
  }
}
