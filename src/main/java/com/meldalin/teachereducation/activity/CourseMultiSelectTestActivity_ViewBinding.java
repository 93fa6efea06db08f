/*
 * Binds the view fields of CourseMultiSelectTestActivity from its view tree by id and routes
 * clicks on five views to its onViewClicked. Unbind reverses both steps and may run only once.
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

public class CourseMultiSelectTestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses the null value to detect a second call.
   */
  private CourseMultiSelectTestActivity target;

  /**
   * Each view with a click listener is kept so that unbind can detach its listener.
   */
  private View flVideoClickView;

  private View tvSingleNextClickView;

  private View tvLastClickView;

  private View tvNextClickView;

  private View titleLeftClickView;

  public CourseMultiSelectTestActivity_ViewBinding(CourseMultiSelectTestActivity target) {
    // When only the activity is given, the window's decor view is the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  public CourseMultiSelectTestActivity_ViewBinding(final CourseMultiSelectTestActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a layout mismatch fails at bind time.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gridview3, "field 'recyclerView'", RecyclerView.class);
    target.recyclerOption = Utils.findRequiredViewAsType(source, R.id.rv_optins, "field 'recyclerOption'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_video, "field 'flVideo' and method 'onViewClicked'");
    target.flVideo = Utils.castView(view, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    flVideoClickView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a posted
    // re-enable runs, which keeps a quick double tap from running onViewClicked twice.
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
    // iv_title_left has no field; it is bound only for its click, which onViewClicked handles the
    // same way as tv_last.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    titleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseMultiSelectTestActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvCourseTitle = null;
    target.recyclerView = null;
    target.recyclerOption = null;
    target.flVideo = null;
    target.tvSingleNext = null;
    target.tvLast = null;
    target.tvNext = null;
    target.llDoubleButton = null;
    target.ivVideoImg = null;

    // Detaching the listeners stops clicks from reaching the activity after unbind.
    flVideoClickView.setOnClickListener(null);
    flVideoClickView = null;
    tvSingleNextClickView.setOnClickListener(null);
    tvSingleNextClickView = null;
    tvLastClickView.setOnClickListener(null);
    tvLastClickView = null;
    tvNextClickView.setOnClickListener(null);
    tvNextClickView = null;
    titleLeftClickView.setOnClickListener(null);
    titleLeftClickView = null;
  }
}
