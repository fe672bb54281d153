/*
 * Holds a single shared table of four fixed int values in a set order.
 */
package com.velmetra.drawing.board;

public final class DrawingViewAttributes {
    /**
     * Public mutable array. Any caller can change entries seen by all readers.
     */
    public static final int[] ids = new int[]{2130837592, 2130837845, 2130837893, 2130837894};
}
