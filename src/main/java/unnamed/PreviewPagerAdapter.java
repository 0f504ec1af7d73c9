/*
 * RecyclerView adapter with one page per entry of files, each page a code-built ImageView.
 * Creation styles a view once per holder: it fills the pager, has a rounded surface-coloured
 * background and is clipped to its outline. Binding decodes the File at that position into a
 * bitmap. The item count follows the list size, so files must hold only File objects.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.ResourceIds;

import java.io.File;
import java.util.List;

/**
 * Pages of the share sheet's card preview: one rounded image per card file, fitted whole into the
 * page.
 */
public final class PreviewPagerAdapter extends RecyclerView.Adapter<PreviewPagerAdapter.PageHolder> {
    public final Context context;
    public final float density;
    public final List files;

    public PreviewPagerAdapter(Context context, float density, List files) {
        this.context = context;
        this.density = density;
        this.files = files;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // ViewPager2 requires pages that fill the pager.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Clipping to the outline from RoundRectOutlineProvider rounds the bitmap's corners too,
        // not only the background.
        image.setClipToOutline(true);
        GradientDrawable bg = new GradientDrawable();
        // The radius is in pixels, so it is scaled by density: density 2.0 gives 36 px.
        bg.setCornerRadius(18.0F * density);
        bg.setColor(context.getColor(ResourceIds.ColorRes.surface_alt));
        image.setBackground(bg);
        image.setOutlineProvider(new RoundRectOutlineProvider(density));
        return new PageHolder(image);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        File file = (File) files.get(position);
        // decodeFile returns null for an unreadable or non-image file, which leaves the page
        // showing only its background.
        holder.image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PageHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
