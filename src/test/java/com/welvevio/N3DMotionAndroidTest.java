/*
 * Checks the motion helper against Robolectric's sensor manager. Starting the accelerometer
 * registers the helper as its listener. Readings are stored in units of g and timestamps in
 * milliseconds, and an event from another sensor leaves them unchanged. Stopping removes the
 * listener. Device motion, started after a rate is set, registers on the same accelerometer.
 */
package com.welvevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class N3DMotionAndroidTest extends GameTestCase {

	@Test
	public void accelerometerReadsInGAndMillisecondsAndEitherStopUnregisters() {
		startGame();
		ShadowSensorManager sensors = shadowOf((SensorManager) ActivityWrapper.getInstance().getActivity()
				.getSystemService(Context.SENSOR_SERVICE));
		// The shadow manager has no sensors until one is added, so the accelerometer is created
		// and added here.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		N3DMotionAndroid motion = new N3DMotionAndroid();
		motion.startAccelerometer();
		assertTrue(sensors.hasListener(motion, accelerometer));

		// 9.81 on x and -9.81 on z become 1 and -1 g, and a timestamp of 2000000000 nanoseconds
		// becomes 2000 milliseconds.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {9.81f, 0, -9.81f}).setTimestamp(2000000000L).build());
		// A gyroscope event passed in directly must leave the accelerometer values and timestamp
		// unchanged.
		motion.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
				.setValues(new float[] {5, 5, 5}).setTimestamp(9000000000L).build());
		assertEquals(1f, N3DMotionAndroid.getAccelerationX(), 1e-6);
		assertEquals(0f, N3DMotionAndroid.getAccelerationY(), 1e-6);
		assertEquals(-1f, N3DMotionAndroid.getAccelerationZ(), 1e-6);
		assertEquals(2000, N3DMotionAndroid.getAccelerationTimestamp());
		motion.stopAccelerometer();
		assertFalse(sensors.hasListener(motion));

		N3DMotionAndroid.setRate(10000);
		motion.startDeviceMotion();
		assertTrue(sensors.hasListener(motion, accelerometer));
		motion.stopDeviceMotion();
		assertFalse(sensors.hasListener(motion));
	}
}
