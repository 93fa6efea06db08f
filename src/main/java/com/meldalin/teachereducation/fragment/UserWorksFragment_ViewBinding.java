/*
 * Connects UserWorksFragment's annotated fields to the views in its layout and routes taps on the
 * add-works button to onViewClicked; unbind undoes all of it.
 */
package com.meldalin.teachereducation.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalin.teachereducation.R;

public class UserWorksFragment_ViewBinding implements Unbinder {
    private UserWorksFragment target;

    /**
     * Kept so that unbind can remove the click listener set on this view.
     */
    private View tvAddWorksView;

    /**
     * Each lookup uses a required-view helper, so a missing id or a wrong view type fails here
     * with the field name in the message.
     */
    public UserWorksFragment_ViewBinding(final UserWorksFragment target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.etUserWorkNum = Utils.findRequiredViewAsType(source, R.id.et_user_working, "field 'etUserWorkNum'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_add_workings, "field 'tvAddWorks' and method 'onViewClicked'");
        target.tvAddWorks = Utils.castView(view, R.id.tv_add_workings, "field 'tvAddWorks'", TextView.class);
        tvAddWorksView = view;
        // The debouncing listener forwards the click to onViewClicked and filters out rapid repeat
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerViewWorkInfo = Utils.findRequiredViewAsType(source, R.id.rv_working_info, "field 'recyclerViewWorkInfo'", RecyclerView.class);
        target.recyclerViewCertificate = Utils.findRequiredViewAsType(source, R.id.rv_certificate, "field 'recyclerViewCertificate'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UserWorksFragment target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.etUserWorkNum = null;
        target.tvAddWorks = null;
        target.recyclerViewWorkInfo = null;
        target.recyclerViewCertificate = null;

        // The click callback holds the fragment, so detaching it stops the view from keeping the
        // fragment reachable.
        tvAddWorksView.setOnClickListener(null);
        tvAddWorksView = null;
    }
}
