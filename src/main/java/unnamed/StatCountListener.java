package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.welvilin.resalaty.SelfTestResultActivity;

import java.util.Locale;

/**
 * Writes a self-test stat card's counter as its animator climbs: the time card (asTime) shows
 * minutes and seconds ("1:05"), the other cards the prefix and the number ("+40", "×3").
 */
public final class StatCountListener implements ValueAnimator.AnimatorUpdateListener {
    private final TextView value;
    private final boolean asTime;
    private final SelfTestResultActivity activity;
    private final String prefix;

    public StatCountListener(TextView value, boolean asTime, SelfTestResultActivity activity, String prefix) {
        this.value = value;
        this.asTime = asTime;
        this.activity = activity;
        this.prefix = prefix;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int n = Math.max(0, (Integer) animator.getAnimatedValue());
        value.setText(asTime ? String.format(Locale.US, "%d:%02d", n / 60, n % 60) : prefix + n);
    }
}
