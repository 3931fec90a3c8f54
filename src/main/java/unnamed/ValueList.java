package unnamed;

import java.util.ArrayList;

/**
 * The values of one header, with the header's name as it was first given.
 */
public class ValueList<T> extends ArrayList<T> {
    private String originalName;

    /** Records the header name in its original case; the values are unchanged. */
    public void addValue(String name) {
        this.originalName = name;
    }

    public String getOriginalName() {
        return originalName;
    }
}
