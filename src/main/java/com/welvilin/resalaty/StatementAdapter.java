package com.welvilin.resalaty;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

/**
 * The account statement's rows, newest first as the callback hands them. The reply names no row
 * type, so each row is the JSON object Gson read (guess at its keys: a description, an amount and
 * a date); a row that is not an object shows as its text.
 */
public final class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.RowHolder> {
    private final Context context;
    private final List<Object> items;

    public StatementAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof Map) {
            Map<?, ?> row = (Map<?, ?>) item;
            holder.title.setText(text(row, "description", "title", "note", "type"));
            String amount = text(row, "amount", "value");
            String date = text(row, "date", "created_at");
            holder.detail.setText(date.isEmpty() ? amount : amount + " · " + date);
        } else {
            holder.title.setText(String.valueOf(item));
            holder.detail.setText("");
        }
    }

    /** The first of the keys with a value, as text; empty when none has one. */
    private static String text(Map<?, ?> row, String... keys) {
        for (String key : keys) {
            Object value = row.get(key);
            if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                // Gson reads every JSON number as a double; a whole amount shows without ".0".
                return String.valueOf(((Double) value).longValue());
            }
            if (value != null) {
                return String.valueOf(value);
            }
        }
        return "";
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        RowHolder(LinearLayout row) {
            super(row);
            title = new TextView(row.getContext());
            title.setTextSize(15f);
            detail = new TextView(row.getContext());
            detail.setTextSize(13f);
            row.addView(title);
            row.addView(detail);
        }
    }
}
