/*
 * Turns the level, scale and status extras of a battery Intent into a short label made of a
 * charging or battery symbol and a whole percent.
 */
package unnamed;

import android.content.Intent;

public final class BatteryTextFormatter {

    public static final BatteryTextFormatter INSTANCE = new BatteryTextFormatter();

    private BatteryTextFormatter() {
    }

    public static String formatBatteryText(Intent intent) {

        int level = intent != null ? intent.getIntExtra("level", -1) : -1;

        int scale = intent != null ? intent.getIntExtra("scale", 100) : 100;

        int status = intent != null ? intent.getIntExtra("status", -1) : -1;

        // Status 2 or 5 counts as charging; any other value, including the -1 used when it is
        // missing, shows the battery symbol.
        boolean charging = (status == 2 || status == 5);

        int percent = 0;

        // Integer division truncates, so level 37 of scale 50 gives 74; a missing level or a zero
        // scale leaves 0%.
        if (level >= 0 && scale > 0) {
            percent = (level * 100) / scale;

        }

        String prefix = charging ? "⚡ " : "🔋 ";

        return TextUtil.appendIntAndString(prefix, percent, "%");
    }

}
