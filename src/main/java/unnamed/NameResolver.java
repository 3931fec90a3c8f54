/*
 * Contract for producing a name String from an Android Context.
 */
package unnamed;

import android.content.Context;

public interface NameResolver {
    String resolveName(Context context);
}
