/*
 * Connects MoveFile_A's annotated fields and click handler to the views of its layout. The
 * constructor looks each view up by id under the activity's decor view, assigns it to the matching
 * field and gives the new-folder and move views debouncing click listeners that both call
 * onViewClicked. unbind clears those fields and listeners, and a second call throws.
 */
package com.mivanex.remember.ui.fg_01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class MoveFile_A_ViewBinding implements Unbinder {
  private MoveFile_A target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296631;

  private View view2131296633;

  @UiThread
  public MoveFile_A_ViewBinding(MoveFile_A target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoveFile_A_ViewBinding(final MoveFile_A target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error thrown when the view is missing or has the wrong
    // type.
    target.ry_file = Utils.findRequiredViewAsType(source, R.id.ry_file, "field 'ry_file'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_newFile, "field 'tv_newFile' and method 'onViewClicked'");
    target.tv_newFile = Utils.castView(view, R.id.tv_newFile, "field 'tv_newFile'", TextView.class);
    view2131296633 = view;
    // Repeated rapid clicks are filtered out; onViewClicked then tells the two buttons apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_movefile, "field 'tv_movefile' and method 'onViewClicked'");
    target.tv_movefile = Utils.castView(view, R.id.tv_movefile, "field 'tv_movefile'", TextView.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_base_right = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tv_base_right'", TextView.class);
    target.img_base_back = Utils.findRequiredViewAsType(source, R.id.img_base_back, "field 'img_base_back'", ImageView.class);
    target.tv_base_back = Utils.findRequiredViewAsType(source, R.id.tv_base_back, "field 'tv_base_back'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoveFile_A target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ry_file = null;
    target.tv_newFile = null;
    target.tv_movefile = null;
    target.tv_base_right = null;
    target.img_base_back = null;
    target.tv_base_back = null;

    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
  }
}
