package unnamed;

import android.content.Context;

/**
 * Frees what the security SDK keeps at run time when it is not to run.
 */
public interface RuntimeInfo {
    void release(Context context);
}
