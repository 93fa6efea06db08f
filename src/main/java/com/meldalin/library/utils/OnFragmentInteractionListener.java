package com.meldalin.library.utils;

/**
 * Fragment 通知宿主页面的回调，由宿主 Activity 实现
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(int position);
}
