/*
 * Builds and keeps the drawables that draw a MaterialCardView: a shape background, a plain content
 * foreground and, for clickable cards, a layer of ripple, content and checked icon. All of them
 * share one shape appearance, applied through setShapeAppearance, so a change of corners reaches
 * every drawable that exists. getMaxCornerInset, wrapWithCardInsets and updateContentPadding keep
 * drawables and content clear of rounded or cut corners and of the space compat padding reserves
 * for shadow. setCheckedAnimated moves checkedAnimationProgress toward 1 or 0, and
 * updateBackground reuses whatever foreground updateForeground last chose.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;
import com.welvilin.resalaty.R;

import java.util.WeakHashMap;

public final class MaterialCardViewHelper {
   // cos(45°), used to work out how far a rounded corner cuts into the card.
   public static final double cos45 = Math.cos(Math.toRadians(45.0));
   // Placeholder checked icon used when no icon is set.
   public static final ColorDrawable transparentDrawable =
       Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
   /**
    * Read from the theme, with a linear interpolator as the fallback.
    */
   public final TimeInterpolator checkedAnimationInterpolator;
   /**
    * Check and uncheck durations in milliseconds, each 300 when the theme gives no value.
    */
   public final int checkedDurationIn;
   public final int checkedDurationOut;
   public final MaterialCardView cardView;
   public final MaterialShapeDrawable foregroundContentDrawable;
   public final MaterialShapeDrawable backgroundDrawable;
   /**
    * Base content padding; updateContentPadding adds the same corner offset to each side on top of
    * it.
    */
   public final Rect contentPaddingRect = new Rect();
   /**
    * When true, updateBackground leaves the card's background untouched.
    */
   public boolean backgroundInternalSet = false;
   public ShapeAppearanceModel shapeAppearanceModel;
   public ColorStateList rippleColor;
   public Drawable checkedIcon;
   public ColorStateList strokeColor;
   public ColorStateList checkedIconTint;
   /**
    * Gravity bit flags; only END and BOTTOM are tested, otherwise the icon sits at the top and
    * start.
    */
   public int checkedIconGravity;
   public MaterialShapeDrawable rippleShapeDrawable;
   /**
    * Built lazily by createCheckedLayer and then reused.
    */
   public RippleDrawable rippleDrawable;
   public LayerDrawable checkedLayerDrawable;
   public ValueAnimator checkAnimator;
   /**
    * 0 means fully unchecked and 1 fully checked.
    */
   public float checkedAnimationProgress = 0;
   public boolean dirty;
   /**
    * Compared by identity in updateForeground to skip setting the same drawable again.
    */
   public Drawable currentForeground;

   /**
    * Icon size and margin in pixels, used to place the icon in updateCheckedIconLayout.
    */
   public int checkedIconSize;

   public int checkedIconMargin;

   public int strokeWidth;

   public MaterialCardViewHelper(MaterialCardView card, AttributeSet attrs) {
      this.cardView = card;

      backgroundDrawable =
          new MaterialShapeDrawable(
              card.getContext(), attrs, R.attr.materialCardViewStyle,
              R.style.Widget_MaterialComponents_CardView);
      backgroundDrawable.i(card.getContext());
      backgroundDrawable.n();
      ShapeAppearanceModelBuilder shapeAppearanceModelBuilder =
              backgroundDrawable.c.a.e();
      TypedArray attributes = card.getContext().obtainStyledAttributes(attrs, Styleables.e, R.attr.materialCardViewStyle,
              R.style.CardView);
      // The style's corner size is overridden only when index 3 is actually set.
      if (attributes.hasValue(3)) {
         float cornerSize = attributes.getDimension(3, 0);
         shapeAppearanceModelBuilder.b(cornerSize);
      }

      // Created before setShapeAppearance runs so it receives the same shape as the background.
      foregroundContentDrawable = new MaterialShapeDrawable();

      setShapeAppearance(shapeAppearanceModelBuilder.a());
      checkedAnimationInterpolator =
          BaseViewModel.G(
              card.getContext(),
              R.attr.motionEasingLinearInterpolator,
              AnimationHelpers.LINEAR_INTERPOLATOR);
      checkedDurationIn =
          StreamUtils.g0(card.getContext(), R.attr.motionDurationShort2, 300);
      checkedDurationOut =
          StreamUtils.g0(card.getContext(), R.attr.motionDurationShort1, 300);
      // Recycled after the last read; the TypedArray must not be used after this.
      attributes.recycle();
   }

   /**
    * Works out how deep a corner cuts into the card: rounded radius 16 gives (1 - 0.7071) * 16,
    * about 4.69; cut size 16 gives 8; any other treatment gives 0.
    */
   public static float cornerInsetFor(CornerTreatment other, float viewCornerRadius) {
      if (other instanceof RoundedCornerTreatment) {
         return (float) ((1 - cos45) * viewCornerRadius);
      } else if (other instanceof CutCornerTreatment) {
         // A cut corner takes half of the corner size.
         return viewCornerRadius / 2;
      }
      return 0;
   }

   /**
    * Takes the largest inset of the four corners, so the padding suits the deepest corner; insets
    * 4.69, 0, 8 and 0 give 8.
    */
   public final float getMaxCornerInset() {
      float topLeftCornerInset = cornerInsetFor(shapeAppearanceModel.a, backgroundDrawable.g());
      float topRightCornerInset =
          cornerInsetFor(
              shapeAppearanceModel.b,
              backgroundDrawable.c.a.f.a(backgroundDrawable.f()));
      float bottomRightCornerInset =
          cornerInsetFor(
              shapeAppearanceModel.c,
              backgroundDrawable.c.a.g.a(backgroundDrawable.f()));
      float bottomLeftCornerInset =
          cornerInsetFor(
              shapeAppearanceModel.d,
              backgroundDrawable.c.a.h.a(backgroundDrawable.f()));
      return Math.max(
          Math.max(topLeftCornerInset, topRightCornerInset),
          Math.max(bottomRightCornerInset, bottomLeftCornerInset));
   }

   /**
    * Builds the ripple and the layer at most once each; the checked icon is layer 2 and is given
    * an id so setCheckedIconDrawable can swap it later.
    */
   public final LayerDrawable createCheckedLayer() {
      if (rippleDrawable == null) {
         int[] rippleStates = RippleStates.a;
         rippleShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);

         rippleDrawable =
             new RippleDrawable(rippleColor, null, rippleShapeDrawable);
      }

      if (checkedLayerDrawable == null) {
         RippleDrawable ripple = rippleDrawable;
         Drawable backgroundForLayer = checkedIcon;
         Drawable[] layers = new Drawable[] {
             ripple, foregroundContentDrawable, backgroundForLayer};
         checkedLayerDrawable = new LayerDrawable(layers);
         checkedLayerDrawable.setId(2, R.id.mtrl_card_checked_layer_id);
      }

      return checkedLayerDrawable;
   }

   /**
    * Insets the drawable only when compat padding is on; elevation 4 with no corner padding gives
    * 6 on top and bottom and 4 on the sides, otherwise every inset is 0.
    */
   public final ZeroMinSizeInsetDrawable wrapWithCardInsets(Drawable foreground) {
      int topPaddingBonus = 0;
      int leftPaddingBonus = 0;
      int rightPaddingBonus = 0;
      int bottomPaddingBonus = 0;
      if (cardView.getUseCompatPadding()) {
         // Keeps the drawable clear of the space CardView reserves for its compat shadow.
         final float verticalPadding =
             (float) (1.5 * cardView.getMaxCardElevation())
                 + (isCornerPaddingEnabled() ? getMaxCornerInset() : 0);
         final float horizontalPadding =
             cardView.getMaxCardElevation() + (isCornerPaddingEnabled() ? getMaxCornerInset() : 0);
         // Rounded up so a fractional padding is never cut short.
         topPaddingBonus = (int) Math.ceil(verticalPadding);
         leftPaddingBonus = (int) Math.ceil(horizontalPadding);
         rightPaddingBonus = leftPaddingBonus;
         bottomPaddingBonus = topPaddingBonus;
      }
      return new ZeroMinSizeInsetDrawable(
          foreground,
          leftPaddingBonus,
          topPaddingBonus,
          rightPaddingBonus,
          bottomPaddingBonus);
   }

   /**
    * Places the checked icon inside layer 2 through per-side insets. For width 200, margin 16,
    * size 24, END gravity and no padding, left is 200 - 16 - 24 = 160 and right is 16, so the icon
    * spans 24 pixels.
    */
   public final void updateCheckedIconLayout(int childWidth, int childHeight) {
      if (checkedLayerDrawable != null) {
         // These paddings are added to the LayerDrawable inset of the checked icon so that
         // the icon stays inside the card's content region.
         int checkedVerticalPadding = 0;
         int checkedHorizontalPadding = 0;
         if (cardView.getUseCompatPadding()) {
            final float cornerInset =
                (float) (1.5 * cardView.getMaxCardElevation())
                    + (isCornerPaddingEnabled() ? getMaxCornerInset() : 0);
            final float cornerXOffset =
                cardView.getMaxCardElevation() + (isCornerPaddingEnabled() ? getMaxCornerInset() : 0);
            // Each padding is doubled before it is taken from the far side.
            checkedVerticalPadding = (int) Math.ceil(cornerInset * 2);
            checkedHorizontalPadding = (int) Math.ceil(cornerXOffset * 2);
         }
         boolean isEndGravity = (checkedIconGravity & Gravity.END) == Gravity.END;
         int checkedRight = isEndGravity ? checkedIconMargin
                          : (childWidth - checkedIconMargin - checkedIconSize - checkedHorizontalPadding);
         int checkedLeft = isEndGravity ? (childWidth - checkedIconMargin - checkedIconSize - checkedHorizontalPadding)
                         : checkedIconMargin;
         boolean isBottomGravity = (checkedIconGravity & Gravity.BOTTOM) == Gravity.BOTTOM;
         int checkedTop = isBottomGravity ? (childHeight - checkedIconMargin - checkedIconSize - checkedVerticalPadding)
                        : checkedIconMargin;
         int checkedBottom = isBottomGravity ? checkedIconMargin
                           : (childHeight - checkedIconMargin - checkedIconSize - checkedVerticalPadding);
         WeakHashMap viewCompatMap = ViewCompat.a;
         // Indicator Icon layout is flipped in RTL
         if (cardView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            int swapped = checkedLeft;
            checkedLeft = checkedRight;
            checkedRight = swapped;
         }
         checkedLayerDrawable.setLayerInset(2, checkedLeft, checkedTop, checkedRight, checkedBottom);
      }
   }


   /**
    * Does nothing without an icon. The duration scales with the distance left: checking from
    * progress 0.25 takes (1 - 0.25) * 300 = 225 ms, and unchecking from 0.25 takes 0.25 * 300 = 75
    * ms.
    */
   public final void setCheckedAnimated(boolean isChecked, boolean shouldAnimate) {
      if (checkedIcon == null) return;
      float end = isChecked ? 1 : 0;
      float current = isChecked ? 1 - checkedAnimationProgress : checkedAnimationProgress;

      if (shouldAnimate) {
         // Any running animation is cancelled so the new one starts from the current progress
         // alone.
         if (checkAnimator != null) {
            checkAnimator.cancel();
            checkAnimator = null;
         }
         checkAnimator = ValueAnimator.ofFloat(checkedAnimationProgress, end);
         checkAnimator.addUpdateListener(new ProgressUpdater(7, this));
         checkAnimator.setInterpolator(checkedAnimationInterpolator);
         checkAnimator.setDuration((long) ((isChecked ? checkedDurationIn : checkedDurationOut) * current));
         checkAnimator.start();
      } else {
         // Without animation, alpha and progress jump straight to their end values: 255 and 1, or
         // 0 and 0.
         checkedIcon.setAlpha(isChecked ? 255 : 0);
         checkedAnimationProgress = isChecked ? 1 : 0;
      }
   }

   public final void setCheckedIconDrawable(Drawable icon) {
      if (icon != null) {
         // mutate() gives this icon its own state, so its tint and alpha do not spill onto other
         // users of the drawable.
         checkedIcon = icon.mutate();
         checkedIcon.setTintList(checkedIconTint);
         // Sets the alpha right away from cardView.w, with no animation.
         setCheckedAnimated(cardView.w, false);
      } else {
         // A null icon becomes transparentDrawable, which is itself null above API 28.
         checkedIcon = transparentDrawable;
      }
      // The icon is swapped inside the existing layer, so the ripple is not rebuilt.
      if (checkedLayerDrawable != null) {
         checkedLayerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, checkedIcon);
      }
   }

   public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
      this.shapeAppearanceModel = shapeAppearanceModel;

      backgroundDrawable.setShapeAppearanceModel(shapeAppearanceModel);
      backgroundDrawable.c0 = !backgroundDrawable.j();
      if (foregroundContentDrawable != null) {
         foregroundContentDrawable.setShapeAppearanceModel(shapeAppearanceModel);
      }
      if (rippleShapeDrawable != null) {
         rippleShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
      }
   }

   /**
    * True only when overlap prevention, j() and compat padding all hold.
    */
   public final boolean isCornerPaddingEnabled() {
      CardView materialCardView = cardView;
      return materialCardView.getPreventCornerOverlap()
          && backgroundDrawable.j()
          && materialCardView.getUseCompatPadding();
   }

   /**
    * A card that is not clickable but duplicates its parent's state takes its answer from the
    * first ancestor that stops duplicating it, or whose parent is not a View.
    */
   public final boolean isClickableInHierarchy() {
      View child = cardView;
      if (child.isClickable()) {
         return true;
      }
      // Follow duplicated parent state up to the view whose clickability applies.
      while (child.isDuplicateParentStateEnabled() && child.getParent() instanceof View) {
         child = (View) child.getParent();
      }
      return child.isClickable();
   }

   /**
    * Clickable cards get the checked layer and others get the plain content drawable; nothing
    * changes when the choice is the same drawable as before.
    */
   public final void updateForeground() {
      Drawable pastForeground = currentForeground;

      // Clickable cards get the ripple/checked-icon layer, others the plain content drawable.
      if (isClickableInHierarchy()) {
         currentForeground = createCheckedLayer();
      } else {
         currentForeground = foregroundContentDrawable;
      }
      if (pastForeground != currentForeground) {
         MaterialCardView foreground =
             cardView;
         if (foreground.getForeground() instanceof InsetDrawable) {
            // retrieve the wrapped drawable and set our new drawable as the inner wrapped
            // drawable.
            ((InsetDrawable) foreground.getForeground()).setDrawable(currentForeground);
         } else {
            // The first time, the new drawable is wrapped with the card insets; later changes
            // reuse that wrapper.
            foreground.setForeground(wrapWithCardInsets(currentForeground));
         }
      }
   }

   /**
    * Content padding is the base rect plus the corner inset minus the shadow's corner share.
    * cornerDiff 8 with radius 16 gives (int)(8 - 4.69) = 3 on each side.
    */
   public final void updateContentPadding() {
      float cornerDiff = 0;
      MaterialCardView materialCardView = cardView;
      if ((materialCardView.getPreventCornerOverlap() && !backgroundDrawable.j())
          || isCornerPaddingEnabled()) {
         cornerDiff = getMaxCornerInset();
      }
      float shadowDiff = 0;
      if (materialCardView.getPreventCornerOverlap() && materialCardView.getUseCompatPadding()) {
         shadowDiff =
             (float)
                 ((1 - cos45)
                     * materialCardView.getCardViewRadius());
      }
      // The cast truncates toward zero and can give a negative number: cornerDiff 0 with radius 16
      // gives -4, which shrinks the padding.
      int maxShadowOffsetDueToCornerCut = (int) (cornerDiff - shadowDiff);
      Rect paddingRect = contentPaddingRect;
      int leftPadding = paddingRect.left;
      int topPadding = paddingRect.top;
      int rightPadding = paddingRect.right;
      int bottomPadding = paddingRect.bottom;

      materialCardView.h.set(
          leftPadding + maxShadowOffsetDueToCornerCut,
          topPadding + maxShadowOffsetDueToCornerCut,
          rightPadding + maxShadowOffsetDueToCornerCut,
          bottomPadding + maxShadowOffsetDueToCornerCut);
      BitmapLoaderRef cardDelegate = materialCardView.p;
      CardView cardBackground = (CardView) cardDelegate.h;
      // Without compat padding, d0 gets zero on every side and the method stops here.
      if (!cardBackground.getUseCompatPadding()) {
         cardDelegate.d0(0, 0, 0, 0);
         return;
      }
      CardViewRadiusValues cardBackgroundDelegate =
          (CardViewRadiusValues) cardDelegate.d;
      float bgMaxElevation = cardBackgroundDelegate.e;
      float bgRadius = cardBackgroundDelegate.a;
      boolean preventCornerOverlap = cardBackground.getPreventCornerOverlap();
      // Horizontal and vertical shadow padding are worked out separately from max elevation,
      // radius and the overlap flag, then rounded up.
      int paddingHorizontal =
          (int)
              Math.ceil(
                  CardViewPaddingCalculator.a(
                      bgMaxElevation, bgRadius, preventCornerOverlap));
      int paddingVertical =
          (int)
              Math.ceil(
                  CardViewPaddingCalculator.b(
                      bgMaxElevation,
                      bgRadius,
                      cardBackground.getPreventCornerOverlap()));
      cardDelegate.d0(
          paddingHorizontal,
          paddingVertical,
          paddingHorizontal,
          paddingVertical);
   }

   /**
    * The background is rewrapped unless it was set internally; the current foreground is always
    * rewrapped with fresh insets.
    */
   public final void updateBackground() {
      if (!backgroundInternalSet) {
         cardView.setBackgroundInternal(wrapWithCardInsets(backgroundDrawable));
      }
      cardView.setForeground(wrapWithCardInsets(currentForeground));
   }
}
