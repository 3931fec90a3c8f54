/*
 * Checks that MessageJoiner starts empty, puts the 、 separator only between items, and skips an
 * empty item so that no leading separator appears.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageJoinerTest {

    @Test
    public void itemsAreJoinedWithTheSeparatorBetweenThem() {
        MessageJoiner joiner = new MessageJoiner();
        assertTrue(joiner.isEmpty());
        assertEquals("a", joiner.append("a").toString());
        assertEquals("a、b、c", joiner.append("b").append("c").toString());
        assertEquals("x", new MessageJoiner().append("").append("x").toString());
    }
}
