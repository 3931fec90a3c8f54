package unnamed;

import java.util.List;

/**
 * Outcome of a liveness face scan: code 0 is success; the images taken, if any.
 */
public class LivenessResult {
    private int code;
    private String msg;
    private List<String> imgPathList;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<String> getImgPathList() { return imgPathList; }
    public void setImgPathList(List<String> imgPathList) { this.imgPathList = imgPathList; }
}
