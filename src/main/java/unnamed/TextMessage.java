/*
 * Holds one message's text, set once in the constructor and read through getText.
 */
package unnamed;

/**
 * A text message.
 */
public class TextMessage extends BaseMessage {
    public final String text;

    public TextMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
