/*
 * Shows share options as fixed-width tiles in a RecyclerView, each an icon in a circle above a
 * one-line label. onCreateViewHolder builds each tile in code and stores the generated ids of its
 * icon and label as an int array in the tile's tag. onBindViewHolder reads that array back to fill
 * the views for the option at the position and attaches its click handler. The item list is held
 * by reference, so changes to it appear once the adapter is notified.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.SimpleViewHolder;

public final class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final Activity activity;
    /**
     * Display density turns dp sizes into pixels. At density 2.0, for example, the 78dp tile is
     * 156px wide, the 54dp icon is 108px and the padding is 12px.
     */
    final float density;

    /**
     * The list comes in raw from the constructor and each element is cast to ShareOption at bind
     * time, so an element of another type fails with ClassCastException there.
     */
    final ArrayList<ShareSheet.ShareOption> items;

    public TileAdapter(FragmentActivity activity, float density, ArrayList items) {
        super();
        this.activity = activity;
        this.density = density;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareSheet.ShareOption option = this.items.get(position);
        // The tag holds the ids of the icon and label views created in onCreateViewHolder
        int[] ids = (int[]) holder.itemView.getTag();
        ((ImageView) holder.itemView.findViewById(ids[0])).setImageDrawable(option.getIcon());
        ((TextView) holder.itemView.findViewById(ids[1])).setText(option.getLabel());
        // A new listener is set on every bind, replacing the one left from the tile's previous
        // option.
        holder.itemView.setOnClickListener(new ClickDispatcher2(1, option));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout tile = new LinearLayout(this.activity);
        float tileDensity = this.density;
        int padding = (int) (6.0F * tileDensity);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER);
        tile.setPadding(padding, padding, padding, padding);
        tile.setLayoutParams(new ViewGroup.LayoutParams((int) (78.0F * tileDensity), ViewGroup.LayoutParams.WRAP_CONTENT));
        int[] ids = new int[2];
        ImageView icon = new ImageView(this.activity);
        float iconDensity = this.density;
        Context iconContext = this.activity;
        // generateViewId gives ids that are unique within the process, so every tile gets its own
        // pair, which are found again through the tag.
        icon.setId(View.generateViewId());
        int iconSize = (int) (54.0F * iconDensity);
        icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        GradientDrawable circle = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL, which draws a circle on the square 54dp icon.
        circle.setShape(1);
        circle.setColor(iconContext.getColor(com.welvilin.resalaty.ResourceIds.ColorRes.surface_alt));
        icon.setBackground(circle);
        int iconPadding = (int) (iconDensity * 10.0F);
        icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        TextView label = new TextView(this.activity);
        Context labelContext = this.activity;
        float labelDensity = this.density;
        label.setId(View.generateViewId());
        label.setTextColor(labelContext.getColor(com.welvilin.resalaty.ResourceIds.ColorRes.ink_muted));
        label.setTextSize(11.0F);
        // Long labels are cut to one line with an ellipsis, so a long label cannot make its tile
        // taller than the others.
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = (int) (labelDensity * 5.0F);
        label.setLayoutParams(labelParams);
        tile.addView(icon);
        tile.addView(label);
        ids[0] = icon.getId();
        ids[1] = label.getId();
        tile.setTag(ids);

        return new SimpleViewHolder(tile);
    }
}
