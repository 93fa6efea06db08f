// Stand-in for Banner 1.4 (the served 2.x has another API): only the members the app calls, written from its callers.
package com.youth.banner.listener;

/**
 * Click on a banner page; position is 1-based, as in Banner 1.4's setOnBannerClickListener.
 */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
