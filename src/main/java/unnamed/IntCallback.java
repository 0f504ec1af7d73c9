package unnamed;

/**
 * Receives the index a wheel column settled on (see TimeWheelPicker.WheelColumn).
 */
public interface IntCallback {
    void onPicked(int index);
}
