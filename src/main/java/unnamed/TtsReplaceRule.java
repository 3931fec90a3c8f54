package unnamed;

import org.json.JSONObject;

/**
 * A text rule for speech, given as JSON {type, target, replacement, position}: type 0 replaces the
 * first match of target, 1 puts the replacement before and 2 after the text at that position.
 */
public class TtsReplaceRule {
    public int type;
    public String target = "";
    public String replacement = "";
    public int position;

    public static TtsReplaceRule parse(String rule) {
        TtsReplaceRule result = new TtsReplaceRule();
        try {
            JSONObject json = new JSONObject(rule);
            result.type = json.optInt("type");
            result.target = json.optString("target");
            result.replacement = json.optString("replacement");
            result.position = json.optInt("position");
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return result;
    }
}
