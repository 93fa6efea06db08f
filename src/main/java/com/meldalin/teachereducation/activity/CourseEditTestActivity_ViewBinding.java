/*
 * Looks up CourseEditTestActivity's views by resource id, stores them in the activity's fields,
 * and sends clicks on five views to the activity's single onViewClicked method. The five are the
 * video frame, the single-next, last and next buttons, and the title-bar left icon. The
 * constructor resolves every view at once and fails fast if any is absent or has the wrong class.
 * unbind later clears the activity's fields and detaches the five listeners. The binding keeps its
 * own reference to each clickable view because the title-left icon has no activity field, so
 * unbind could not reach it otherwise.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalin.teachereducation.R;

public class CourseEditTestActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private CourseEditTestActivity target;

  private View viewFlVideo;

  private View viewTvSingleNext;

  private View viewTvLast;

  private View viewTvNext;

  private View viewIvTitleLeft;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this runs or the required lookups throw.
   */
  public CourseEditTestActivity_ViewBinding(CourseEditTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseEditTestActivity_ViewBinding(final CourseEditTestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is not in the hierarchy or the view is not of the given class.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_subject_content, "field 'tvContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gridview3, "field 'recyclerView'", RecyclerView.class);
    // Clickable views are fetched first as plain View so the same reference can be cast into the
    // activity field and also kept here for unbind.
    View view = Utils.findRequiredView(source, R.id.fl_video, "field 'flVideo' and method 'onViewClicked'");
    target.flVideo = Utils.castView(view, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    viewFlVideo = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one is released on
    // the main thread, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so one activity method can serve every button bound
        // here.
        target.onViewClicked(p0);
      }
    });
    target.ivVideoImg = Utils.findRequiredViewAsType(source, R.id.iv_video_img, "field 'ivVideoImg'", ImageView.class);
    View view2 = Utils.findRequiredView(source, R.id.tv_single_next, "field 'tvSingleNext' and method 'onViewClicked'");
    target.tvSingleNext = Utils.castView(view2, R.id.tv_single_next, "field 'tvSingleNext'", TextView.class);
    viewTvSingleNext = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.tv_last, "field 'tvLast' and method 'onViewClicked'");
    target.tvLast = Utils.castView(view3, R.id.tv_last, "field 'tvLast'", TextView.class);
    viewTvLast = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view4, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
    target.tvEditNum = Utils.findRequiredViewAsType(source, R.id.tv_edit_num, "field 'tvEditNum'", TextView.class);
    target.llDoubleButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llDoubleButton'", LinearLayout.class);
    // Fetched only to attach a click listener; no activity field receives this view.
    View view5 = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    viewIvTitleLeft = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseEditTestActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view hierarchy after unbinding.
    target.layout = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.recyclerView = null;
    target.flVideo = null;
    target.ivVideoImg = null;
    target.tvSingleNext = null;
    target.tvLast = null;
    target.tvNext = null;
    target.editText = null;
    target.tvEditNum = null;
    target.llDoubleButton = null;

    // The anonymous listeners capture the activity, so they are removed from views that may
    // outlive it.
    viewFlVideo.setOnClickListener(null);
    viewFlVideo = null;
    viewTvSingleNext.setOnClickListener(null);
    viewTvSingleNext = null;
    viewTvLast.setOnClickListener(null);
    viewTvLast = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewIvTitleLeft.setOnClickListener(null);
    viewIvTitleLeft = null;
  }
}
