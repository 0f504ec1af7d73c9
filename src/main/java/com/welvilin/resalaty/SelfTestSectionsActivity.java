/*
 * Lists the student's self-test islands and lets a row open the island's current station. The
 * student id is read once when the screen is created. Each resume sends st_get_map again, and
 * SelfTestSectionsLoadCallback handles the reply. A row's station comes from openStation: a row
 * that has one opens the session screen with that station's id and title, and a row without one
 * shows a toast instead.
 */
package com.welvilin.resalaty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.StIsland;
import unnamed.StationRecord;

/**
 * The self-test sections: every published island (unit) of the student's subjects from
 * st_get_map (SelfTestSectionsLoadCallback), with its progress and a jump to its open station.
 */
public class SelfTestSectionsActivity extends BaseActivity {
    private RecyclerView rv;
    private ProgressBar pbLoading;
    private TextView tvEmpty;
    private int studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_test_sections);
        rv = findViewById(R.id.rvSections);
        pbLoading = findViewById(R.id.pbLoading);
        tvEmpty = findViewById(R.id.tvEmpty);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // A missing id reads as 0, which onResume treats as "not signed in".
        studentId = getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no student id no request is sent, and the list or spinner is left as it is.
        if (studentId == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("لم يتم التعرّف على حسابك — أعد تسجيل الدخول.");
            return;
        }
        // The spinner shows only before the first list arrives; later resumes refresh behind the
        // list already shown.
        if (rv.getAdapter() == null) pbLoading.setVisibility(View.VISIBLE);
        ApiClient.getApiService().stGetMap("st_get_map", studentId).enqueue(new SelfTestSectionsLoadCallback(this));
    }

    /**
     * Static accessors that let code outside the class reach the private views.
     */
    public static ProgressBar getPbLoading(SelfTestSectionsActivity activity) {
        return activity.pbLoading;
    }

    public static TextView getTvEmpty(SelfTestSectionsActivity activity) {
        return activity.tvEmpty;
    }

    public static RecyclerView getRv(SelfTestSectionsActivity activity) {
        return activity.rv;
    }

    /** The first station that is open and not yet mastered, or null. */
    static StationRecord openStation(StIsland island) {
        // Stations are checked in list order. For example, [unlocked 1 mastered 1, unlocked 1
        // mastered 0, unlocked 0 mastered 0] gives the second station, and a list that is null or
        // has no open station gives null.
        List<StationRecord> stations = island.getStations();
        if (stations == null) return null;
        for (StationRecord st : stations) {
            if (st.getUnlocked() == 1 && st.getMastered() == 0) return st;
        }
        return null;
    }

    /** One row per island: its title, subject and unit, progress, and the jump to its station. */
    public final class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder> {
        private final List<StIsland> sections;

        public SectionAdapter(List<StIsland> sections) {
            // The list is kept as given, so getItemCount and binding read the caller's list.
            this.sections = sections;
        }

        @Override
        public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_st_section, parent, false));
        }

        @Override
        public void onBindViewHolder(SectionViewHolder holder, int position) {
            StIsland island = sections.get(position);
            // The station is looked up once per bind and captured by both listeners, which are set
            // again on every bind so a recycled row never keeps an earlier island's station.
            StationRecord station = openStation(island);
            holder.tvTitle.setText(island.getTitle());
            holder.tvSub.setText(island.getSubjectName() + " · " + island.getUnitTitle());
            holder.pbSection.setProgress(island.getProgressPct());
            holder.tvJump.setVisibility(station != null ? View.VISIBLE : View.GONE);
            holder.tvJump.setOnClickListener(v -> {
                if (station == null) return;
                // The session screen is named, not linked, so this screen does not depend on it.
                startActivity(new Intent().setClassName(SelfTestSectionsActivity.this, "com.welvilin.resalaty.SelfTestSessionActivity")
                        .putExtra("station_id", station.getStationId())
                        .putExtra("station_title", station.getTitle()));
            });
            holder.itemView.setOnClickListener(v -> {
                if (station == null) {
                    // At 100% progress or more the toast says the island is complete; below that
                    // it says no station is open yet.
                    AppToast.makeText(SelfTestSectionsActivity.this, island.getProgressPct() >= 100
                            ? "أتممت هذه الجزيرة" : "لا محطة مفتوحة هنا بعد", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A row tap reuses the jump link's click, so both open the same station in the
                // same way.
                holder.getTvJump().performClick();
            });
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }

        public final class SectionViewHolder extends RecyclerView.ViewHolder {
            final TextView tvTitle;
            final TextView tvSub;
            final ProgressBar pbSection;
            final TextView tvJump;

            SectionViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvIslandTitle);
                tvSub = itemView.findViewById(R.id.tvStSub);
                pbSection = itemView.findViewById(R.id.pbSection);
                tvJump = itemView.findViewById(R.id.tvJump);
            }

            public TextView getTvJump() {
                return tvJump;
            }
        }
    }
}
