/*
 * Keeps an on/off flag tied to a shared ToggleRegistry. Each real change of the flag adds or
 * removes one from the registry's activeCount, and turning it on also notifies the registry.
 * Subclasses supply isReady and may override the reset and fragment hooks, which do nothing here.
 */
package unnamed;

public abstract class CounterToggle {
  public boolean active;
  public int slot;
  public final ToggleRegistry counter;
  public final ToggleListener listener;

  public CounterToggle(ToggleRegistry registry, ToggleListener listener) {
    this.counter = registry;
    // Starts at -1 and is not changed in this class.
    this.slot = -1;
    this.listener = listener;
  }

  public void onReset() {
  }

  public boolean onFragmentEvent(androidx.fragment.app.Fragment fragment) {
    return false;
  }

  public abstract boolean isReady();

  public final void setActive(boolean active) {
    // Setting the same value again changes nothing, so the count moves only on real transitions.
    if (active != this.active) {
      this.active = active;
      int delta;
      if (active) {
        delta = 1;
      } else {
        delta = -1;
      }

      ToggleRegistry registry = this.counter;
      int previous = registry.activeCount;
      registry.activeCount = delta + previous;
      // Only the outermost call runs the loop; the dispatching flag is cleared both on normal exit
      // and when an exception is rethrown.
      if (!registry.dispatching) {
        registry.dispatching = true;

        // Re-read the count until it stops changing.
        while (true) {
          int current;
          try {
            current = registry.activeCount;
          } catch (Throwable e) {
            registry.dispatching = false;
            throw e;
          }

          if (previous == current) {
            registry.dispatching = false;
            break;
          }

          previous = current;
        }
      }

      // onActivated runs only when turning on, and only after the count has been updated.
      if (this.active) {
        registry.onActivated(this);
      }
    }

  }
}
