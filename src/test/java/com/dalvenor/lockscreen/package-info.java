/**
 * The app's tests draw real frames (Host draws one at each step, as the screen would), so they run
 * with Robolectric's native graphics.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.dalvenor.lockscreen;

import org.robolectric.annotation.GraphicsMode;
