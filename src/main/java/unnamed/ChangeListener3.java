package unnamed;

/**
 * A listener told of an int value changing (a posted value through SwitchRunnable2, an update
 * through CallbackDispatcher3).
 */
public abstract class ChangeListener3 {
    public abstract void onChanged(int value);

    public abstract void onValueChanged(int value);
}
