package unnamed;

import com.alibaba.android.ark.AIMError;

/**
 * A failed request: its code and message. An IM SDK error keeps its code and text.
 */
public class DownloadError {
    public final int code;
    public final String message;

    public DownloadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public DownloadError(AIMError error) {
        this(error.code, error.toString());
    }

    @Override
    public String toString() {
        return "DownloadError{code=" + code + ", message=" + message + "}";
    }
}
