package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;

/**
 * Turns rotation-vector events into a matrix relative to the first reading and passes it, with the
 * roll angle, to listeners.
 */
public final class DeviceOrientationTracker implements SensorEventListener {
    public final float[] rotationMatrix = new float[16];

    public final float[] remappedMatrix = new float[16];
    public final float[] referenceMatrix = new float[16];

    public final float[] orientationAngles = new float[3];
    public final Display display;
    public final PointTransform[] listeners;
    public boolean initialized;

    public DeviceOrientationTracker(Display display, PointTransform... listeners) {
        this.display = display;
        this.listeners = listeners;
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float[] vectors = sensorEvent.values;
        float[] rotationMatrix = this.rotationMatrix;
        SensorManager.getRotationMatrixFromVector(rotationMatrix, vectors);
        // Rotation is a count of quarter turns, 0 to 3. Any other value reaches Unreachable.fail
        // and the event is dropped.
        int rotation = display.getRotation();
        float[] transformedMatrix = this.remappedMatrix;

        // Remap the world's coordinate system to follow the display rotation.
        if (rotation != 0) {
            int axisX;
            int axisY;
            if (rotation == 1) {
                axisX = SensorManager.AXIS_Y;
                axisY = SensorManager.AXIS_MINUS_X;
            } else if (rotation == 2) {
                axisX = SensorManager.AXIS_MINUS_X;
                axisY = SensorManager.AXIS_MINUS_Y;
            } else if (rotation == 3) {
                axisX = SensorManager.AXIS_MINUS_Y;
                axisY = SensorManager.AXIS_X;
            } else {
                Unreachable.fail();
                return;
            }
            // remapCoordinateSystem cannot use the same array for input and output, so the matrix
            // is copied out first.
            System.arraycopy(rotationMatrix, 0, transformedMatrix, 0, transformedMatrix.length);
            SensorManager.remapCoordinateSystem(transformedMatrix, axisX, axisY, rotationMatrix);
        }

        // Reinterpret the output such that it doesn't go corrupt when the device pitches past
        // 90 degrees. By doing this it means the pitch angle will not be useful, but we don't
        // need it anyway. Note that this won't impact roll angle.
        SensorManager.remapCoordinateSystem(
                /* inR= */ rotationMatrix,
                SensorManager.AXIS_X,
                SensorManager.AXIS_MINUS_Z,
                /* outR= */ transformedMatrix);

        // Transform rotation matrix into azimuth/pitch/roll
        float[] orientation = this.orientationAngles;
        SensorManager.getOrientation(transformedMatrix, orientation);
        // Roll is read here because transformedMatrix is reused as scratch below and
        // rotationMatrix is changed by rotateM.
        float roll = orientation[2];

        // Rotate the matrix so the long edge of the phone lies flat.
        Matrix.rotateM(rotationMatrix, 0, 90, /* x= */ 1, 0, 0);

        // The reference comes from the first event after construction and is never reset by this
        // class.
        if (!initialized) {
            // Capture the starting orientation. All the future rotation values will be relative to
            // this.
            RecenterMath.computeRecenterMatrix(referenceMatrix, rotationMatrix);
            initialized = true;
        }

        // Rotate based on our initial orientation.
        System.arraycopy(rotationMatrix, 0, transformedMatrix, 0, transformedMatrix.length);
        Matrix.multiplyMM(rotationMatrix, 0, transformedMatrix, 0, referenceMatrix, 0);

        // Notifies the first two listeners.
        for (int i = 0; i < 2; i++) {
            // Only the first two listeners are notified. Fewer than two throws
            // ArrayIndexOutOfBoundsException, and any further listeners are ignored.
            listeners[i].transformPoints(rotationMatrix, roll);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
