/*
 * Callback for one config file download. On success it hands the text to the owning handler's
 * applyConfig. On failure it retries the same url and md5 through downloadConfig until the
 * bridge's shared attemptCount reaches 3, then fails with status -1.
 */
package unnamed;

/**
 * 配置文件下载回调：成功时应用配置，失败时最多重试 3 次。
 */
public class ConfigFetchCallback implements ConfigRepository.ConfigDownloadCallback {

  public final ConfigResponseHandler parent;
  public final String url;
  public final String md5;

  public ConfigFetchCallback(ConfigResponseHandler parent, String url, String md5) {
    this.parent = parent;
    this.url = url;
    this.md5 = md5;
  }

  @Override
  public void onSuccess(String configString) {
    parent.bridge.logEvent("CroWuKongBridge#getConfig onSuccess: " + configString);
    parent.applyConfig(configString);
  }

  @Override
  public void onFailure(String error) {
    parent.bridge.logEvent("CroWuKongBridge#getConfig onFailure: " + error);
    // attemptCount is set to 0 before the first download, so failures bump it to 1, 2 and 3; the
    // fourth failure fails.
    if (parent.bridge.attemptCount >= 3) {
      parent.bridge.fail(-1, error, parent.listener);
    } else {
      parent.bridge.attemptCount++;
      parent.downloadConfig(url, md5);
    }
  }
}
