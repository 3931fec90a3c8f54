/*
 * Single-method contract for supplying an optional text label, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface LabelProvider {
    @Nullable
    String getLabel();
}
