/*
 * A ConstraintLayout base for a radial layout whose background is a MaterialShapeDrawable with
 * every corner rounded at half its size. Adding or removing a child reposts updateRunnable on the
 * view's handler, so a burst of changes leaves one pending update. Subclasses finish their setup
 * in initViews once inflation completes.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvilin.resalaty.R;

import java.util.WeakHashMap;

public abstract class RadialViewGroup extends ConstraintLayout {

	public final MaterialShapeDrawable backgroundShape;
	
	public final MatchDelayRunner updateRunnable;
	
	public int centerSize;

	@Override
	public final void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		int id = child.getId();
		// A child without an id gets a generated one, so every added child has an id.
		if(id == -1) {
			WeakHashMap tags = ViewCompat.a;
			id = View.generateViewId();
			child.setId(id);
		}
		Handler handler = this.getHandler();
		// A view that is not yet attached has no handler, so no update is posted then.
		if(handler != null) {
			MatchDelayRunner arg_x = this.updateRunnable;
			// Removing before posting keeps at most one copy of the runnable queued.
			handler.removeCallbacks(arg_x);
			handler.post(arg_x);
		}
	}

	public abstract void initViews();

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		this.initViews();
	}

	@Override
	public final void onViewRemoved(View child) {
		super.onViewRemoved(child);
		Handler handler = this.getHandler();
		if(handler != null) {
			MatchDelayRunner arg_x = this.updateRunnable;
			handler.removeCallbacks(arg_x);
			handler.post(arg_x);
		}
	}

	@Override
	public final void setBackgroundColor(int color) {
		MaterialShapeDrawable background = this.backgroundShape;
		int arg_x = color;
		ColorStateList list = ColorStateList.valueOf(arg_x);
		// The color goes into the shape drawable instead of replacing the background, so the
		// rounded shape is kept.
		background.l(list);
	}
	
	public RadialViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.materialClockStyle);
		Context context_app_compat = context;
		LayoutInflater.from(context_app_compat).inflate(R.layout.material_radial_view_group, this);
		this.backgroundShape = new MaterialShapeDrawable();
		// A 0.5 fraction on all four corners rounds each side fully, which gives a circle for a
		// square view.
		FractionCornerSize fl_cnst = new FractionCornerSize(0.5f);
		ShapeAppearanceBuilder arg_x = this.backgroundShape.c.a.e();
		arg_x.topLeftCornerSize = fl_cnst;
		arg_x.topRightCornerSize = fl_cnst;
		arg_x.bottomRightCornerSize = fl_cnst;
		arg_x.bottomLeftCornerSize = fl_cnst;
		MaterialShapeDrawable material_shape = this.backgroundShape;
		ShapeAppearance arg_y = arg_x.build();
		material_shape.setShapeAppearanceModel(arg_y);
		material_shape = this.backgroundShape;
		int arg_y_two = -1;
		ColorStateList list = ColorStateList.valueOf(arg_y_two);
		material_shape.l(list);
		this.updateRunnable = new MatchDelayRunner(0, this);
		WeakHashMap tags = ViewCompat.a;
		MaterialShapeDrawable background = this.backgroundShape;
		this.setBackground(background);
		int arg_y_three = R.attr.materialClockStyle;
		int[] attr_resources = AttrIds.attrSet31;
		TypedArray typed_arr = context.obtainStyledAttributes(attrs, attr_resources, arg_y_three, 0);
		// centerSize comes from the first attribute in AttrIds.attrSet31, read with the
		// materialClockStyle default style; it is 0 when unset, and the TypedArray is recycled
		// right after.
		this.centerSize = typed_arr.getDimensionPixelSize(0, 0);
		typed_arr.recycle();
	}
}
