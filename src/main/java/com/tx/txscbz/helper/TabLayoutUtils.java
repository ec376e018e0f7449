/*
 * Reaches into TabLayout's private tab container by reflection and gives every tab an equal share
 * of the width, no padding, and the given left and right margins. If the field is missing or
 * unreadable, it prints the stack trace and leaves the tabs unchanged.
 */
package com.tx.txscbz.helper;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutUtils {
    public static void setTabMargins(TabLayout tabs, int startMargin, int endMargin) {
        // 通过反射取得 TabLayout 内部存放各个 tab 的容器
        Field tabStrip;
        try {
            // A support library without the field leaves the tabs as they are.
            tabStrip = TabLayout.class.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        // The field is private, so access must be enabled before get.
        tabStrip.setAccessible(true);
        LinearLayout linearLayout;
        try {
            linearLayout = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);

            // Width 0 with weight 1 splits the strip evenly, replacing whatever layout params the
            // tab had before.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = startMargin;
            params.rightMargin = endMargin;
            child.setLayoutParams(params);

            child.invalidate();
        }
    }
}
