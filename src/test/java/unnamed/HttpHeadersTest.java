/*
 * Checks how HttpHeaders stores and prints headers: lookup that ignores case, replacement,
 * copying, the raw CRLF block, and refusal of values that hold line breaks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HttpHeadersTest {

    @Test
    public void rawBlockKeepsOriginalNamesAndOrder() {
        HttpHeaders headers = new HttpHeaders();
        headers.addHeaderLine("Host: example.test:80");
        headers.addHeader("Accept", "text/plain").addHeader("accept", "application/json");
        headers.setHeader("X-Empty", "");
        // Both accept values print under the spelling added last, in the order they were added. An
        // empty value still prints as "name: ". A blank line ends the block after the prefix line.
        assertEquals("GET / HTTP/1.1\r\n"
                + "Host: example.test:80\r\n"
                + "accept: text/plain\r\n"
                + "accept: application/json\r\n"
                + "X-Empty: \r\n"
                + "\r\n", headers.toRawStringWithPrefix("GET / HTTP/1.1"));
        // Lookup ignores the case of the name.
        assertEquals("example.test:80", headers.getHeader("HOST"));
        assertNull(headers.getHeader("Missing"));
    }

    @Test
    public void setReplacesAndAddAllCopies() {
        HttpHeaders headers = new HttpHeaders().addHeader("Via", "a").addHeader("Via", "b");
        // setHeader replaces both Via values with one, and addAll carries that single value into
        // the copy.
        headers.setHeader("Via", "c");
        HttpHeaders copy = new HttpHeaders().addAll(headers);
        assertEquals("Via: c\r\n\r\n", copy.toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void valueWithLineBreakIsRefused() {
        // A CR LF inside a value would start a new header line, so such a value is refused.
        new HttpHeaders().addHeader("X", "a\r\nInjected: 1");
    }
}
