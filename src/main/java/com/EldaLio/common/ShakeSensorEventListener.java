/*
 * Checks each accelerometer reading on its own, with no debounce, so one hard shake can send
 * several shake messages in a row.
 */
package com.EldaLio.common;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.EldaLio.callback.OkSdk;

/**
 * Accelerometer listener: a shake (an axis beyond SHAKE_LIMIT m/s²) sends message 7 (shake) to
 * OkSdk's handler, which shows the floating point again.
 */
public class ShakeSensorEventListener implements SensorEventListener {
    /**
     * Gravity alone reads about 9.8 on the axis that points down, so a phone at rest stays below
     * 17.
     */
    private static final float SHAKE_LIMIT = 17f;

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // Any single axis is enough: a reading of (2, 18, 9) passes on the y axis.
        if (Math.abs(values[0]) > SHAKE_LIMIT || Math.abs(values[1]) > SHAKE_LIMIT || Math.abs(values[2]) > SHAKE_LIMIT) {
            OkSdk.getInstance().sendMessage(OkSdk.MSG_SHAKE);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
