// Stand-in for the location SDK's support layer (the maker's location SDK can't be had): a sensor's description.
package com.amap.location.support.bean.sensor;

public class AmapSensor {
    public int type;
    public String name;
    public String vendor;
    public int version;
    public float resolution;
}
