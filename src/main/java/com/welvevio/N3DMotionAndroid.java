/*
 * Reads the accelerometer through SensorManager and keeps the latest sample in static fields that
 * the static getters return. The constructor fetches the SensorManager from the current activity.
 * startAccelerometer looks up the sensor and registers this listener, and both stop methods
 * unregister it. The user-acceleration fields and motionTimestamp are never written, so they stay
 * 0.
 */
package com.welvevio;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class N3DMotionAndroid implements SensorEventListener {
	/**
	 * Static, so each new instance replaces the manager used by every instance.
	 */
	private static SensorManager sensorManager;
	private static Sensor sensor;
	private static float accelerationX = 0, accelerationY = 0, accelerationZ = 0,
									userAccelerationX = 0, userAccelerationY = 0, userAccelerationZ = 0;
	private static long accelerationTimestamp = 0, motionTimestamp = 0;
	// sampling period in microseconds
	private static int sensorRate = 20000;
	
	N3DMotionAndroid ( ) {
		sensorManager = (SensorManager)(ActivityWrapper.getInstance().getActivity().getSystemService(Context.SENSOR_SERVICE));
	}
	
	public static long getAccelerationTimestamp(){
		return accelerationTimestamp;
	}
	
	public static float getAccelerationX() {
		return accelerationX;
	}

	public static float getAccelerationY() {
		return accelerationY;
	}

	public static float getAccelerationZ() {
		return accelerationZ;
	}
	
	public static long getMotionTimestamp () {
		return motionTimestamp;
	}

	public static float getUserAccelerationX() {
		return userAccelerationX;
	}

	public static float getUserAccelerationY() {
		return userAccelerationY;
	}

	public static float getUserAccelerationZ() {
		return userAccelerationZ;
	}

	public static void setRate(int rate) {
		sensorRate = rate;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Dividing by 9.81 gives units of g, so a device lying still face up reads about 1 on
			// Z.
			accelerationX = (event.values[0]/9.81f);
			accelerationY = (event.values[1]/9.81f);
			accelerationZ = (event.values[2]/9.81f);
			// SensorEvent timestamps are nanoseconds, so this gives milliseconds.
			accelerationTimestamp = event.timestamp/1000000;

			// TODO: get userAccelerations and accelerationTimestamp for motion feature 
			// Newton's second law:
			// F = m*a
			// m*a = F_G + F_User
			// So Net = F - F_G
			//
			// Still have to remove the F_G from
			// all the forces.
		}
	}

	public void startAccelerometer() {
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}
	
	public void startDeviceMotion() {
		// Registers with the sensor stored by startAccelerometer, so that must have run first.
		sensorManager.registerListener(this, sensor, sensorRate);
	}

	public void stopAccelerometer() {
		sensorManager.unregisterListener(this);
	}
	
	public void stopDeviceMotion() {
		sensorManager.unregisterListener(this);
	}
}
