package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset the bundle files are written in.
 */
public class CharsetHolder {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
