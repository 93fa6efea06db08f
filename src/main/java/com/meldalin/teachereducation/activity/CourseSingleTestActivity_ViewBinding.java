/*
 * Wires the activity's annotated fields and click handler to views found under a root view, and
 * reverses this in unbind. The one-argument constructor uses the window's decor view as that root.
 * The five clickable views all call onViewClicked through DebouncingOnClickListener, which ignores
 * rapid repeat clicks. Those views are kept in fields so unbind can detach their listeners.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalin.teachereducation.R;

public class CourseSingleTestActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private CourseSingleTestActivity target;

  /**
   * Views holding click listeners, kept only so unbind can remove those listeners.
   */
  private View flVideoClickView;

  private View tvSingleNextClickView;

  private View tvLastClickView;

  private View tvNextClickView;

  private View ivTitleLeftClickView;

  public CourseSingleTestActivity_ViewBinding(CourseSingleTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseSingleTestActivity_ViewBinding(final CourseSingleTestActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gridview3, "field 'recyclerView'", RecyclerView.class);
    target.recyclerOption = Utils.findRequiredViewAsType(source, R.id.rv_optins, "field 'recyclerOption'", RecyclerView.class);
    // Views that are both fields and click targets are found as plain Views first, then cast to
    // their field type before the listener is attached.
    View view;
    view = Utils.findRequiredView(source, R.id.fl_video, "field 'flVideo' and method 'onViewClicked'");
    target.flVideo = Utils.castView(view, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    flVideoClickView = view;
    // The listener forwards to onViewClicked, which switches on the view id to decide what to do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_single_next, "field 'tvSingleNext' and method 'onViewClicked'");
    target.tvSingleNext = Utils.castView(view, R.id.tv_single_next, "field 'tvSingleNext'", TextView.class);
    tvSingleNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view, R.id.tv_last, "field 'tvLast'", TextView.class);
    tvLastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDoubleButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llDoubleButton'", LinearLayout.class);
    target.ivVideoImg = Utils.findRequiredViewAsType(source, R.id.iv_video_img, "field 'ivVideoImg'", ImageView.class);
    // The title back arrow has a click handler but no field, so it is stored only for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    ivTitleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseSingleTestActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.layout = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.recyclerView = null;
    target.recyclerOption = null;
    target.flVideo = null;
    target.tvSingleNext = null;
    target.tvLast = null;
    target.tvNext = null;
    target.llDoubleButton = null;
    target.ivVideoImg = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // listeners' references to it.
    flVideoClickView.setOnClickListener(null);
    flVideoClickView = null;
    tvSingleNextClickView.setOnClickListener(null);
    tvSingleNextClickView = null;
    tvLastClickView.setOnClickListener(null);
    tvLastClickView = null;
    tvNextClickView.setOnClickListener(null);
    tvNextClickView = null;
    ivTitleLeftClickView.setOnClickListener(null);
    ivTitleLeftClickView = null;
  }
}
