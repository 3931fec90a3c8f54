package unnamed;

/**
 * A failed audio capture, with the reason code.
 */
public class AudioException extends Exception {
    public final int code;

    public AudioException(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "AudioException{code=" + code + ", message=" + getMessage() + "}";
    }
}
