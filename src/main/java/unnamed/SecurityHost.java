package unnamed;

/**
 * What the security manager needs from the app: reports, the driver's city and order, the
 * recording events, the model/config request, the runtime files and the cloud switches.
 */
public interface SecurityHost {
    StorageProvider getStorage();

    ReportHandler getReportHandler();

    CityInfo getCityInfo();

    DataReporter getDataReporter();

    PlatformInfo getPlatformInfo();

    RuntimeInfo getRuntimeInfo();

    CloudControlInfo getCloudControlInfo();
}
