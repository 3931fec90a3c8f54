package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The sensor collector's settings: which sensors, and how many frames it keeps.
 */
public class CollectorConfig extends CollectorSettings {
    public List<SensorConfig> sensorConfigs = new ArrayList<>();
    public int maxFrames = 20;
}
