/*
 * Fills LinkSuccess_A's three bound view fields and routes taps on the finish text and picture to
 * onViewClicked; unbind reverses both. Field lookups go through findRequiredViewAsType, which
 * throws if the id is absent from the layout or the view has another type.
 */
package com.mivanex.remember.ui.linkpen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class LinkSuccess_A_ViewBinding implements Unbinder {
  private LinkSuccess_A target;

  private View view2131296623;

  private View view2131296392;

  @UiThread
  public LinkSuccess_A_ViewBinding(LinkSuccess_A target) {
    // Binds from the decor view, so setContentView must already have run, as it does in onCreate
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkSuccess_A_ViewBinding(final LinkSuccess_A target, View source) {
    this.target = target;

    View view;
    target.tv_pensname = Utils.findRequiredViewAsType(source, R.id.tv_pensname, "field 'tv_pensname'", TextView.class);
    target.tv_pensmac = Utils.findRequiredViewAsType(source, R.id.tv_pensmac, "field 'tv_pensmac'", TextView.class);
    target.igtest = Utils.findRequiredViewAsType(source, R.id.igtest, "field 'igtest'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ig_notepic, "method 'onViewClicked'");
    view2131296392 = view;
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
    // Copies target to a local before clearing the field, so the activity's view fields can still
    // be nulled after this.target is set to null; a second unbind throws.
    LinkSuccess_A target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pensname = null;
    target.tv_pensmac = null;
    target.igtest = null;

    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
  }
}
