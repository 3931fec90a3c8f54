/*
 * Mutable holder for a result's code, title, message and URL, with plain getters and setters.
 */
package unnamed;

public class ResultInfo {
    public int code;
    public String message;
    public String title;
    public String url;

    /**
     * Starts with code 0 and empty strings, so the getters return non-null values until a setter
     * stores null.
     */
    public ResultInfo() {
        this.code = 0;
        this.title = "";
        this.message = "";
        this.url = "";
    }

    public String getTitle() {
        return this.title;
    }

    public int getCode() {
        return this.code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return this.url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return this.message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
