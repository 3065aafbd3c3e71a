/*
 * Patched copy of AndroidAnnotations 3.3.2's org.androidannotations.api.view.HasViews.
 *
 * Why: AA 3.3.2 declares "View findViewById(int)", but Android SDK 26+ declares
 * "<T extends View> T findViewById(int)" on Activity and as final on View, so no generated
 * activity or view group that implements HasViews compiles against SDK 35. This copy, which
 * takes precedence over the one in the androidannotations-api jar, has the generic signature,
 * the same change that later AndroidAnnotations versions made.
 */
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {

	<T extends View> T findViewById(int id);

}
