package com.valsalia.wight;

/**
 * Wheel clicked listener interface.
 * <p>
 * The onItemClicked() method is called whenever a wheel item is clicked
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel WheelView.java 可选择滚轮
     * @param itemIndex 被点击条目的索引值
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
