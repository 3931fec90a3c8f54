package unnamed;

/**
 * Recording events and the ASR engines of the security side.
 */
public interface DataReporter {
    void setRecordStateListener(RecordStateListener listener);

    void setStorageEngine(AsrEngine engine);

    void setLogEngine(AsrEngine engine);
}
