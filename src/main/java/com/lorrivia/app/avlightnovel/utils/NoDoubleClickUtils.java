/*
 * Throttles clicks with one shared static timestamp: isDoubleClick returns true within 1000 ms of
 * the previous call, and every call resets the timestamp.
 */
package com.lorrivia.app.avlightnovel.utils;

public class NoDoubleClickUtils {

    /**
     * 最小点击间隔
     */
    private static final int SPACE_TIME = 1000;

    /**
     * 上次点击的时间
     */
    private static long lastClickTime;

    /**
     * 初始化上次点击的时间
     */
    public static void initLastClickTime() {
        lastClickTime = 0L;
    }

    /**
     * 判断是否重复点击
     *
     * @return 是否重复点击
     */
    public synchronized static boolean isDoubleClick() {
        // 在线程1、2、3中，线程1获得了该对象锁，则线程2、3等待，直到线程1执行完毕
        boolean isClick;
        // 获取当前系统的时间（ms）
        long currentTime = System.currentTimeMillis();
        // 判断点击的时间间隔（如果当前点击事件与上次点击事件间隔大于最小时间间隔，则认为是非重复点击，否则是重复点击）
        // 第一次也算在内
        isClick = currentTime - lastClickTime <= SPACE_TIME; // true的话是 快速点击，false 非快速点击
        // 然后将当前次点击时间复制给上次点击事件
        lastClickTime = currentTime;
        // Calls at 0, 800 and 1700 ms after a reset return false, true, true; rapid clicks keep
        // extending the block.
        return isClick;
    }

}
