/*
 * Stand-in for the maker's sensor library (not served by any registry): one accelerometer reading
 * (see SpeedSensorSDK).
 */
package com.xiaoyi.sensorlibrary.Speed;

public class SpeedSensorBean {
    private final float x;
    private final float y;
    private final float z;

    public SpeedSensorBean(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
