/*
 * The parent home tab: a greeting with the parent's name, the children on the account, the home
 * page (ItemOverlay), and the messages tile whose badge shows while PARENT_MSG_PENDING is set
 * (each time the tab shows it counts the parent's unread chat messages and hands the count to
 * NavigateAction index 24, which ignores it once the fragment is detached).
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ActionClickListener5;
import unnamed.ChatEntity;
import unnamed.ChatListResponse;
import unnamed.NavigateAction;

public final class ParentHomeFragment extends Fragment {
    private LinearLayout children;
    private TextView msgBadge;
    private TextView greeting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);

        greeting = new TextView(context);
        greeting.setTypeface(Typeface.DEFAULT_BOLD);
        greeting.setTextSize(20f);
        root.addView(greeting);

        children = new LinearLayout(context);
        children.setOrientation(LinearLayout.VERTICAL);
        root.addView(children);

        // The home page (ItemOverlay: the pills and navigation row of HomeNavBuilder, the child
        // switch, the way back to a linked teacher, the announcements); guess: it sits in this tab,
        // as the parent tour looks in the parent shell for its tvSwitchChildHint.
        FrameLayout page = new FrameLayout(context);
        page.setId(R.id.parentHomeOverlay);
        root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (getChildFragmentManager().findFragmentById(R.id.parentHomeOverlay) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.parentHomeOverlay, new ItemOverlay()).commit();
        }

        LinearLayout messages = new LinearLayout(context);
        messages.setPadding(0, 32, 0, 32);
        TextView label = new TextView(context);
        label.setText("الرسائل");
        messages.addView(label);
        msgBadge = new TextView(context);
        msgBadge.setText("●");
        msgBadge.setPadding(16, 0, 16, 0);
        messages.addView(msgBadge);
        messages.setOnClickListener(v -> startActivity(new Intent(requireContext(), MessagesActivity.class)));
        root.addView(messages);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = requireContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        greeting.setText("مرحبًا " + sp.getString("USER_NAME", ""));
        children.removeAllViews();
        try {
            JSONArray list = new JSONArray(sp.getString("PARENT_CHILDREN", "[]"));
            for (int i = 0; i < list.length(); i++) {
                JSONObject child = list.optJSONObject(i);
                if (child == null) continue;
                TextView row = new TextView(requireContext());
                row.setText(child.optString("name", ""));
                row.setPadding(0, 12, 0, 12);
                row.setOnClickListener(new ActionClickListener5(requireActivity(), 22, requireActivity()));
                children.addView(row);
            }
        } catch (JSONException e) {
            // an unreadable stored list shows no children
        }
        msgBadge.setVisibility(sp.getBoolean("PARENT_MSG_PENDING", false) ? View.VISIBLE : View.GONE);
        // guess: the home counts the parent's unread chat messages each time it shows (no file says
        // where NavigateAction kind 24's count comes from); the kind keeps it in PARENT_MSG_PENDING.
        ApiClient.getApiService().getChatList("get_chat_list", sp.getInt("USER_ID", 0), "parent", "", sp.getString("DEVICE_ID", ""))
                .enqueue(new Callback<ChatListResponse>() {
                    @Override
                    public void onResponse(Call<ChatListResponse> call, Response<ChatListResponse> response) {
                        if (response.body() == null || response.body().getData() == null) return;
                        int count = 0;
                        for (List<ChatEntity> chats : Arrays.asList(response.body().getData().getContacts(), response.body().getData().getGroups())) {
                            if (chats != null) for (ChatEntity chat : chats) count += chat.getUnreadCount();
                        }
                        new NavigateAction(ParentHomeFragment.this, sp, msgBadge, 24).invoke(count);
                        msgBadge.setVisibility(sp.getBoolean("PARENT_MSG_PENDING", false) ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<ChatListResponse> call, Throwable t) {
                        // the badge keeps what was last known
                    }
                });
    }
}
