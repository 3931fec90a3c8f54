package unnamed;

/**
 * One second of encoded sensor readings, when it was closed and the sensor that closed it.
 */
public class SensorFrame<T> {
    public T data;
    public long timestamp;
    public int sensorType;
}
