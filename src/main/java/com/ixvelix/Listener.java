/*
 * Holds a no-argument click callback interface for callers to implement.
 */
package com.ixvelix;

public class Listener {
    public interface ClickListener {
        void onClick();
    }
}
