/*
 * Stand-in for the maker's sensor library (not served by any registry): once started, posts each
 * accelerometer reading as a SpeedSensorBean on EventBus.
 */
package com.xiaoyi.sensorlibrary.Speed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.greenrobot.eventbus.EventBus;

public class SpeedSensorSDK implements SensorEventListener {
    private static final SpeedSensorSDK ourInstance = new SpeedSensorSDK();

    public static SpeedSensorSDK getInstance() {
        return ourInstance;
    }

    private SpeedSensorSDK() {
    }

    public void start(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        EventBus.getDefault().post(new SpeedSensorBean(event.values[0], event.values[1], event.values[2]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
