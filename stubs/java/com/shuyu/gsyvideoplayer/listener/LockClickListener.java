// Stand-in for GSYVideoPlayer (a video renderer, not served here): only the members the app calls, written from its callers; nothing is decoded or rendered.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * The fullscreen lock button was clicked; lock is the new state.
 */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
