/*
 * Looks up the views the skills-test activity needs in a source view tree, stores them into the
 * activity's fields, and sends clicks from six views to the activity's single onViewClicked
 * method. The one-argument constructor passes the window's decor view as the source to the
 * two-argument constructor, which does all the binding. Views that get a click listener are also
 * kept in this object's own fields so that unbind can detach those listeners later. unbind may run
 * only once: it clears the activity's fields and the listeners, and a second call throws.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalin.library.widget.SVideoPlayer;
import com.meldalin.teachereducation.R;

public class CourseSkillsTestActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value is how unbind detects that the bindings were already cleared.
   */
  private CourseSkillsTestActivity target;

  /**
   * This and the five View fields below keep the views that received click listeners, so unbind
   * can remove those listeners; each is null after unbind.
   */
  private View flVideoView;

  private View flVideoEmptyView;

  private View tvUpVideoView;

  private View tvAgreementView;

  private View tvCommitView;

  private View ivTitleLeftView;

  public CourseSkillsTestActivity_ViewBinding(CourseSkillsTestActivity target) {
    // The decor view is the root of the whole window, so views anywhere in the content set on the
    // activity can be found from it; the content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CourseSkillsTestActivity_ViewBinding(final CourseSkillsTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the tree or the view has another
    // type, and the quoted text names the field in that error, so a layout mismatch fails here at
    // bind time.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTestDesc = Utils.findRequiredViewAsType(source, R.id.tv_test_desc, "field 'tvTestDesc'", TextView.class);
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    target.tvLevelDesc = Utils.findRequiredViewAsType(source, R.id.tv_level_desc, "field 'tvLevelDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gridview3, "field 'recyclerView'", RecyclerView.class);
    target.flTestVideo = Utils.findRequiredViewAsType(source, R.id.fl_test_video, "field 'flTestVideo'", FrameLayout.class);
    // Lookup and cast are two steps because the same view is both stored in a field and given a
    // click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.fl_video, "field 'flTeskVideo' and method 'onViewClicked'");
    target.flTeskVideo = Utils.castView(view, R.id.fl_video, "field 'flTeskVideo'", FrameLayout.class);
    flVideoView = view;
    // The debouncing listener can drop rapid repeat clicks before calling doClick; the activity
    // receives the clicked view and tells the sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_video_empty, "field 'flVideoEmpty' and method 'onViewClicked'");
    target.flVideoEmpty = Utils.castView(view, R.id.fl_video_empty, "field 'flVideoEmpty'", FrameLayout.class);
    flVideoEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cbox_agreement, "field 'checkBox'", CheckBox.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update_video, "field 'tvUpVideo' and method 'onViewClicked'");
    target.tvUpVideo = Utils.castView(view, R.id.tv_update_video, "field 'tvUpVideo'", TextView.class);
    tvUpVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVideoImg = Utils.findRequiredViewAsType(source, R.id.iv_video_img, "field 'ivVideoImg'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SVideoPlayer.class);
    // This view gets a click listener but no field on the activity, so the local field is the only
    // reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    ivTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseSkillsTestActivity target = this.target;
    // Clearing the target before anything else makes any later call fail at this check instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references lets it stop pointing at the views once the bindings are
    // cleared.
    target.layout = null;
    target.llLevel = null;
    target.tvTitle = null;
    target.tvTestDesc = null;
    target.tvLevelName = null;
    target.tvLevelDesc = null;
    target.recyclerView = null;
    target.flTestVideo = null;
    target.flTeskVideo = null;
    target.flVideoEmpty = null;
    target.checkBox = null;
    target.tvNum = null;
    target.tvUpVideo = null;
    target.tvAgreement = null;
    target.tvCommit = null;
    target.ivVideoImg = null;
    target.videoPlayer = null;

    // Removing each listener stops the views from calling back into the activity after unbind.
    flVideoView.setOnClickListener(null);
    flVideoView = null;
    flVideoEmptyView.setOnClickListener(null);
    flVideoEmptyView = null;
    tvUpVideoView.setOnClickListener(null);
    tvUpVideoView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
  }
}
