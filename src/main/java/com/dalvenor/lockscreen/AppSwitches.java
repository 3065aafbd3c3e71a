/*
 * Holds a single compile-time constant flag, set to true, that other code can read.
 */
package com.dalvenor.lockscreen;

public final class AppSwitches {
    public static final boolean enabled = true;
}
