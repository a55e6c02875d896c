package com.valsalia.wight;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {

    /**
     * Callback method to be invoked when scrolling started.
     * 滚轮开始滚动
     * @param wheel WheelView.java 可选择滚轮
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * 滚轮结束滚动
     * @param wheel WheelView.java 可选择滚轮
     */
    void onScrollingFinished(WheelView wheel);

}
