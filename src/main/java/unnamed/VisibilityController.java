package unnamed;

/** Something that can be switched on and off (TaskRunnable6 kind 21 switches it off). */
public interface VisibilityController {
    void setActive(boolean active);
}
