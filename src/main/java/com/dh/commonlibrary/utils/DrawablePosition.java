package com.dh.commonlibrary.utils;

/**
 * Side of a TextView that a compound drawable goes on (see HeaderUtils.setDrawable).
 */
public enum DrawablePosition {
    /**
     * setDrawable puts the drawable on exactly one of these sides and clears the other three.
     */
    LEFT, TOP, RIGHT, BOTTOM
}
