/*
 * Keeps HTTP headers keyed by lowercased name while remembering each name's original spelling, so
 * lookups ignore case but serialized output reproduces the names callers passed. Headers come in
 * through setHeader, addHeader, header lines or another instance, each rejecting CR or LF in
 * values. buildRawHeaders renders them as CRLF-terminated "Name: value" lines closed by a blank
 * line.
 */
package unnamed;

import java.util.List;
import java.util.Locale;

/**
 * HTTP header类
 */
public class HttpHeaders {

    /**
     * header map，键为小写的header name，value为可保持原始加入顺序以及保存原始header name的value list
     */
    public final MultiValueMap<String, String> headers = new MultiValueMap<String, String>() {
        @Override
        public List<String> createValueList() {
            return new ValueList();
        }
    };

    public StringBuilder buildRawHeaders() {
        StringBuilder headersBuilder = new StringBuilder(256);
        // Each value of a name is written on its own line under that name's original spelling.
        for (String headerName : headers.keySet()) {
            ValueList<String> values = (ValueList<String>) headers.get(headerName);
            for (String value : values) {
                headersBuilder.append(values.getOriginalName());
                headersBuilder.append(": ");
                headersBuilder.append(value);
                headersBuilder.append("\r\n");
            }
        }
        // This extra CRLF produces the empty line that ends an HTTP header block.
        headersBuilder.append("\r\n");
        return headersBuilder;
    }

    private static void rejectLineBreaks(String value) {
        if (value != null && (value.contains("\n") || value.contains("\r"))) {
            throw new IllegalArgumentException("value must not contain a new line or line feed");
        }
    }

    public HttpHeaders setHeader(String key, String value) {
        rejectLineBreaks(value);
        // Lowercasing with Locale.US does not depend on the device locale, so "Content-Type" keys
        // as "content-type".
        final String lkey = key.toLowerCase(Locale.US);
        headers.put(lkey, value);

        //确保原始key的大小写正确
        ValueList<String> valueList = (ValueList) headers.get(lkey);
        valueList.addValue(key);
        return this;
    }

    public HttpHeaders addHeader(String key, String value) {
        rejectLineBreaks(value);
        final String lkey = key.toLowerCase(Locale.US);
        headers.add(lkey, value);

        //确保原始key的大小写正确
        ValueList<String> valueList = (ValueList) headers.get(lkey);
        valueList.addValue(key);
        return this;
    }

    /**
     * 从形如"name: value"的header行中解析
     */
    public HttpHeaders addHeaderLine(String headerLine) {
        if (headerLine != null) {
            // Limit 2 splits only at the first colon, so "Host: a.b:8080" gives name "Host" and
            // value "a.b:8080"; a line with no colon becomes a name with an empty value.
            String[] s = headerLine.trim().split(":", 2);
            if (s.length == 2) {
                setHeader(s[0].trim(), s[1].trim());
            } else {
                setHeader(s[0].trim(), "");
            }
        }

        return this;
    }

    public HttpHeaders addAll(HttpHeaders headers) {
        this.headers.putAll(headers.headers);
        // The copied lists are new ones, so each takes its header's original-case name again.
        for (String lkey : headers.headers.keySet()) {
            ((ValueList) this.headers.get(lkey)).addValue(((ValueList) headers.headers.get(lkey)).getOriginalName());
        }
        return this;
    }

    public String toRawStringWithPrefix(String line) {
        // The prefix, such as a request or status line, goes before the headers with its own CRLF.
        return buildRawHeaders().insert(0, line + "\r\n").toString();
    }

    public String getHeader(String name) {
        return headers.getFirst(name.toLowerCase(Locale.US));
    }

    @Override
    public String toString() {
        return buildRawHeaders().toString();
    }
}
