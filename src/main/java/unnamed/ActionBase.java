package unnamed;

public abstract class ActionBase implements Action {
}
