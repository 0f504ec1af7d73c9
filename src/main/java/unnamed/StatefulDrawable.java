/*
 * MaterialShapeDrawable that always reports itself as stateful, so views pass their state changes
 * to it.
 */
package unnamed;

public final class StatefulDrawable extends MaterialShapeDrawable {
	public StatefulDrawable(ShapeAppearanceModel shapeAppearanceModel) {
		super(shapeAppearanceModel);
	}

	@Override
	public final boolean isStateful() {
		return true;
	}
}
