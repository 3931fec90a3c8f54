/*
 * Joins strings into one, with SEPARATOR between consecutive parts.
 */
package unnamed;

import androidx.annotation.NonNull;

public class MessageJoiner {

    public static String SEPARATOR = "、";

    public StringBuilder builder = new StringBuilder();

    public boolean isEmpty() {
        return builder.length() == 0;
    }

    /**
     * No separator before the first text: append("a").append("b") gives "a、b"; an empty first text
     * leaves the builder empty, so the next append adds none either.
     */
    public MessageJoiner append(String text) {
        if (builder.length() > 0) {
            builder.append(SEPARATOR);
        }
        builder.append(text);
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return builder.toString();
    }

}
