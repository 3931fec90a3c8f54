package unnamed;

/**
 * The answer to a resend, as to a send.
 */
public class ResendCallback extends SendMessageListener {
    public ResendCallback(MessageSendCallback callback) {
        super(callback);
    }
}
