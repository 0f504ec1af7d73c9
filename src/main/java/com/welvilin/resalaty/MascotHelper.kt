package com.welvilin.resalaty

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.io.File

/**
 * The mascot (سِراج for boys, سَنا for girls) in the mood a screen calls for. Its images are the
 * ones the mascot sync keeps in app storage, listed in the "mascots" preferences under
 * "category|name".
 */
object MascotHelper {

    enum class MascotMood {
        SELFTEST_GATE, SELFTEST_MAP, SELFTEST_THINKING, SELFTEST_CORRECT, SELFTEST_NEAR,
        SELFTEST_STREAK, SELFTEST_WRONG, RESULT_PERFECT, RESULT_STRONG, RESULT_OK, RESULT_LOW,
        EXAMS_EMPTY, CALM;

        /** The image's name in the mascot list, e.g. "selftest_gate" (guess). */
        val key: String get() = name.lowercase()
    }

    /**
     * Shows the mood's image when it has been synced. Without one the view keeps what it shows.
     * The category is the mascot's name by the student's gender (guess at the list's categories).
     */
    @JvmStatic
    fun setMood(view: ImageView, mood: MascotMood) {
        val file = cachedFile(view.context, mood) ?: return
        BitmapFactory.decodeFile(file.path)?.let { view.setImageBitmap(it) }
    }

    /** The mood's synced image as a drawable, or null when it has not been synced. */
    @JvmStatic
    fun getMascotDrawable(context: Context, mood: MascotMood): Drawable? {
        val file = cachedFile(context, mood) ?: return null
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return null
        return BitmapDrawable(context.resources, bitmap)
    }

    /**
     * An empty-state block: the mood's image (when it has been synced) above a centred message,
     * as the reports box shows when there is nothing yet (ReportsCallback).
     */
    @JvmStatic
    fun createView(context: Context, mood: MascotMood, text: String): View {
        val density = context.resources.displayMetrics.density
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER_HORIZONTAL
        val pad = (16 * density).toInt()
        box.setPadding(pad, pad, pad, pad)
        getMascotDrawable(context, mood)?.let { drawable ->
            val image = ImageView(context)
            image.setImageDrawable(drawable)
            val size = (96 * density).toInt()
            box.addView(image, LinearLayout.LayoutParams(size, size))
        }
        val message = TextView(context)
        message.text = text
        message.gravity = Gravity.CENTER
        message.textSize = 14f
        box.addView(message)
        return box
    }

    private fun cachedFile(context: Context, mood: MascotMood): File? {
        val category = if (GenderHelper.isFemaleStudent(context)) "sana" else "siraj"
        val path = context.applicationContext.getSharedPreferences("mascots", Context.MODE_PRIVATE)
            .getString("$category|${mood.key}", null) ?: return null
        val file = File(path)
        return if (file.exists() && file.length() > 0L) file else null
    }
}
