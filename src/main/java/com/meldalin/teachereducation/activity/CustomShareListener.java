/*
 * Share callback that shows a short toast for success, failure and cancel, and does nothing when
 * sharing starts.
 */
package com.meldalin.teachereducation.activity;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享回调：提示分享结果
 */
public class CustomShareListener implements UMShareListener {

    /**
     * Used as the toast context; the listener keeps this reference for as long as it lives.
     */
    private final Activity mActivity;

    public CustomShareListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(mActivity, "分享取消", Toast.LENGTH_SHORT).show();
    }
}
