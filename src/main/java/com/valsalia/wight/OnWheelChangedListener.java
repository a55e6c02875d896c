package com.valsalia.wight;

/**
 * Wheel changed listener interface.
 * <p>
 * The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     * <p>
     * wheel 用户操作的滚轮
     * oldvalue 滚轮滚动后之前的值
     * newvalue 滚轮滚动后最新的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
