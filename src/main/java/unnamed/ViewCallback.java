/*
 * Single-method callback that receives a View and can be written as a lambda.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {
    void onView(View view);
}
