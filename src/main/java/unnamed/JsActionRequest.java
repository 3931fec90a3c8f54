package unnamed;

/**
 * One call of a JS action: its name and the JS callback that takes the answer.
 */
public class JsActionRequest {
    public final String actionName;
    public final String callbackId;

    public JsActionRequest(String actionName, String callbackId) {
        this.actionName = actionName;
        this.callbackId = callbackId;
    }
}
