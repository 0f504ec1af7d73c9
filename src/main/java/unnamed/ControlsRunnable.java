/*
 * Runs one of several deferred updates on a CarouselItemLayout, with type choosing which one. Type
 * 0 refreshes the layout, and 1 applies the minimal-mode look to the time bar, background and
 * buttons. Type 2 moves buttons between the basic and extra control rows so the basic row fits the
 * width. Types 3 to 5 start hide animators, and any other type sets UX state 2. The runnable keeps
 * no state besides its owner and type.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.welvilin.resalaty.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class ControlsRunnable implements Runnable {
    public final int type;
    public final CarouselItemLayout owner;

    public ControlsRunnable(CarouselItemLayout carouselItemLayout, int i) {
        this.type = i;
        this.owner = carouselItemLayout;
    }

    @Override
    public final void run() {
        int i = this.type;
        CarouselItemLayout carouselItemLayout = this.owner;
        switch (i) {
            case 0:
                carouselItemLayout.refreshLayout();
                return;
            case 1:
                View timeBar = carouselItemLayout.timeBar;
                View controlsBackground = carouselItemLayout.controlsBackground;
                if (controlsBackground != null) {
                    // The background is visible in minimal mode and invisible otherwise, so it
                    // still keeps its space.
                    controlsBackground.setVisibility(carouselItemLayout.minimalMode ? 0 : 4);
                }
                if (timeBar != null) {
                    int dimensionPixelSize = carouselItemLayout.rootView.getResources().getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) timeBar.getLayoutParams();
                    if (marginLayoutParams != null) {
                        // In minimal mode the time bar sits flush at the bottom; otherwise it gets
                        // the styled progress bottom margin.
                        marginLayoutParams.bottomMargin = carouselItemLayout.minimalMode ? 0 : dimensionPixelSize;
                        timeBar.setLayoutParams(marginLayoutParams);
                    }
                    if (timeBar instanceof VisibilityController) {
                        VisibilityController visibilityController = (VisibilityController) timeBar;
                        Rect rect = visibilityController.progressBar;
                        ValueAnimator valueAnimator = visibilityController.scrubberAnimator;
                        // Minimal mode disables the scrubber and sets its scale to 0, first
                        // cancelling any running scrubber animation.
                        if (carouselItemLayout.minimalMode) {
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            visibilityController.scrubberDisabled = true;
                            visibilityController.scrubberScale = 0.0f;
                            visibilityController.invalidate(rect);
                        } else {
                            // Outside minimal mode, UX state 1 keeps the scrubber enabled at scale
                            // 0. State 3 leaves it untouched, and any other state shows it at full
                            // scale 1, each after cancelling a running animation.
                            int uxState = carouselItemLayout.uxState;
                            if (uxState == 1) {
                                if (valueAnimator.isStarted()) {
                                    valueAnimator.cancel();
                                }
                                visibilityController.scrubberDisabled = false;
                                visibilityController.scrubberScale = 0.0f;
                                visibilityController.invalidate(rect);
                            } else if (uxState != 3) {
                                if (valueAnimator.isStarted()) {
                                    valueAnimator.cancel();
                                }
                                visibilityController.scrubberDisabled = false;
                                visibilityController.scrubberScale = 1.0f;
                                visibilityController.invalidate(rect);
                            }
                        }
                    }
                }
                Iterator it = carouselItemLayout.shownButtons.iterator();
                while (it.hasNext()) {
                    View button = (View) it.next();
                    // In minimal mode, buttons chosen by shouldHideInMinimalMode become invisible.
                    // Every other button, and every button outside minimal mode, is made visible.
                    button.setVisibility(carouselItemLayout.minimalMode && CarouselItemLayout.shouldHideInMinimalMode(button) ? 4 : 0);
                }
                return;
            case 2:
                ValueAnimator overflowShowAnimator = carouselItemLayout.overflowShowAnimator;
                View overflowShowButton = carouselItemLayout.overflowShowButton;
                View rootView = carouselItemLayout.rootView;
                ViewGroup extraControls = carouselItemLayout.extraControls;
                ViewGroup basicControls = carouselItemLayout.basicControls;
                if (basicControls != null && extraControls != null) {
                    // The available width is the root's width minus its left and right padding.
                    int width = (rootView.getWidth() - rootView.getPaddingLeft()) - rootView.getPaddingRight();
                    // Move all overflowed buttons back into the basic controls first.
                    while (extraControls.getChildCount() > 1) {
                        // The extra row's last child stays in place while the others move back.
                        // Taking the second-to-last child each time and inserting it at index 0
                        // keeps their order, so an extra row of [a, b, c, last] puts a, b, c back
                        // at the front of the basic row in that order.
                        int childIndex = extraControls.getChildCount() - 2;
                        View childAt = extraControls.getChildAt(childIndex);
                        extraControls.removeViewAt(childIndex);
                        basicControls.addView(childAt, 0);
                    }
                    if (overflowShowButton != null) {
                        overflowShowButton.setVisibility(8);
                    }
                    // The measured width is the time label plus every basic child except the last,
                    // each including its margins.
                    int usedWidth = CarouselItemLayout.getWidthWithMargins(carouselItemLayout.timeLabel);
                    int buttonCount = basicControls.getChildCount() - 1;
                    for (int index = 0; index < buttonCount; index++) {
                        usedWidth += CarouselItemLayout.getWidthWithMargins(basicControls.getChildAt(index));
                    }
                    // If the row overflows, the overflow button is shown and counted, then buttons
                    // are taken from the front until the rest fit. With a width of 300, a total of
                    // 380 and 48-pixel buttons, two buttons move (380 to 332 to 284).
                    if (usedWidth > width) {
                        if (overflowShowButton != null) {
                            overflowShowButton.setVisibility(0);
                            usedWidth += CarouselItemLayout.getWidthWithMargins(overflowShowButton);
                        }
                        ArrayList overflowed = new ArrayList();
                        int index = 0;
                        while (true) {
                            if (index >= buttonCount) {
                                break;
                            }
                            View childAt2 = basicControls.getChildAt(index);
                            usedWidth -= CarouselItemLayout.getWidthWithMargins(childAt2);
                            overflowed.add(childAt2);
                            if (usedWidth <= width) {
                                break;
                            }
                            index++;
                        }
                        if (!overflowed.isEmpty()) {
                            // The moved buttons are the first overflowed.size() children, so one
                            // removeViews call takes them all.
                            basicControls.removeViews(0, overflowed.size());
                            for (int moved = 0; moved < overflowed.size(); moved++) {
                                // Each button is inserted before the extra row's last child, which
                                // keeps that child at the end and the moved buttons in their
                                // original order.
                                extraControls.addView((View) overflowed.get(moved), extraControls.getChildCount() - 1);
                            }
                        }
                    } else {
                        View scrollView = carouselItemLayout.extraControlsScrollView;
                        // When everything fits and the extra panel is visible, the hide animator
                        // runs. The show animator is cancelled first so the two don't overlap.
                        if (scrollView != null && scrollView.getVisibility() == 0 && !carouselItemLayout.overflowHideAnimator.isStarted()) {
                            overflowShowAnimator.cancel();
                            carouselItemLayout.overflowHideAnimator.start();
                        }
                    }
                }
                return;
            case 3:
                carouselItemLayout.hideControlsAnimator.start();
                return;
            case 4:
                carouselItemLayout.hideProgressAnimator.start();
                return;
            case 5:
                carouselItemLayout.hideAllAnimator.start();
                // After the hide-all animation starts, hideAfterDelayRunnable is scheduled to run
                // 2000 ms later.
                carouselItemLayout.postDelayedRunnable(carouselItemLayout.hideAfterDelayRunnable, 2000L);
                return;
            default:
                carouselItemLayout.setUxState(2);
                return;
        }
    }
}
