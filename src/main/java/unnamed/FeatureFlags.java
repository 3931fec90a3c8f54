/*
 * Public boolean switches plus a tag, with the constructor setting most switches to one shared
 * value.
 */
package unnamed;

/**
 * 功能开关工具
 */
public class FeatureFlags {
  public boolean enabled = true;
  public String tag;
  public boolean debugMode = false;
  public boolean verbose = false;
  public boolean cacheEnabled = true;
  public boolean strictMode = false;
  public boolean traceEnabled = false;
  public boolean retryEnabled = false;
  public boolean silent = false;
  public boolean logEnabled = true;
  public boolean offline = false;
  public boolean analyticsEnabled = false;
  public boolean uploadEnabled = true;
  public boolean dryRun = false;

  public FeatureFlags(boolean defaultValue) {
    // setAll overrides the field initializers, so each flag it assigns starts at defaultValue.
    // dryRun and tag are not assigned there and keep false and null.
    setAll(defaultValue);
  }

  public void setAll(boolean value) {
    enabled = value;
    debugMode = value;
    verbose = value;
    analyticsEnabled = value;
    cacheEnabled = value;
    strictMode = value;
    traceEnabled = value;
    retryEnabled = value;
    silent = value;
    logEnabled = value;
    offline = value;
    uploadEnabled = value;
  }
}
