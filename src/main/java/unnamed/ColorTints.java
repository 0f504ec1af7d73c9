package unnamed;

/** Receives the index picked in a colour-tint sheet (ClickHandler6 kind 1). */
public interface ColorTints {
    void onSelected(int index);
}
