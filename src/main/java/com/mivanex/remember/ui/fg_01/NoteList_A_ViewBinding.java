/*
 * Binds NoteList_A's views and clicks. The constructor looks up each view by id under a root view
 * and stores five of them in the activity's fields. It attaches a debouncing click listener to six
 * views, and all six forward to the single target.onViewClicked, which has to tell them apart by
 * id. The click views are also kept in private fields so that unbind can detach their listeners.
 * Build it on the UI thread after the layout is set, and call unbind only once; afterwards the
 * activity's bound fields are null.
 */
package com.mivanex.remember.ui.fg_01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivanex.remember.R;

public class NoteList_A_ViewBinding implements Unbinder {
  private NoteList_A target;

  /**
   * Click views are held only so that unbind can clear their listeners. The ones with no matching
   * activity field are looked up for their clicks alone.
   */
  private View igOpensettingView;

  private View tvAllchooseView;

  private View tvAllcanelView;

  private View rlMoveView;

  private View rlDeleteView;

  private View igFinfishView;

  @UiThread
  public NoteList_A_ViewBinding(NoteList_A target) {
    // Searches the window's decor view, so setContentView must already have run, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteList_A_ViewBinding(final NoteList_A target, View source) {
    this.target = target;

    View view;
    target.ry_allnotelist = Utils.findRequiredViewAsType(source, R.id.ry_allnotelist, "field 'ry_allnotelist'", RecyclerView.class);
    target.tv_noteAlname = Utils.findRequiredViewAsType(source, R.id.tv_noteAlname, "field 'tv_noteAlname'", TextView.class);
    // ig_opensetting is the only view here that is both stored in an activity field and wired to
    // onViewClicked, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ig_opensetting, "field 'ig_opensetting' and method 'onViewClicked'");
    target.ig_opensetting = Utils.castView(view, R.id.ig_opensetting, "field 'ig_opensetting'", ImageView.class);
    igOpensettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_allbian = Utils.findRequiredViewAsType(source, R.id.ll_allbian, "field 'll_allbian'", LinearLayout.class);
    target.ll_Allchose = Utils.findRequiredViewAsType(source, R.id.ll_Allchose, "field 'll_Allchose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_allchoose, "method 'onViewClicked'");
    tvAllchooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allcanel, "method 'onViewClicked'");
    tvAllcanelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_move, "method 'onViewClicked'");
    rlMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "method 'onViewClicked'");
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ig_finfish, "method 'onViewClicked'");
    igFinfishView = view;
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
    NoteList_A target = this.target;
    // The first call nulls the target, so a second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ry_allnotelist = null;
    target.tv_noteAlname = null;
    target.ig_opensetting = null;
    target.ll_allbian = null;
    target.ll_Allchose = null;

    // Detaching the listeners stops these views from reaching the activity through the anonymous
    // listeners after unbind.
    igOpensettingView.setOnClickListener(null);
    igOpensettingView = null;
    tvAllchooseView.setOnClickListener(null);
    tvAllchooseView = null;
    tvAllcanelView.setOnClickListener(null);
    tvAllcanelView = null;
    rlMoveView.setOnClickListener(null);
    rlMoveView = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
    igFinfishView.setOnClickListener(null);
    igFinfishView = null;
  }
}
