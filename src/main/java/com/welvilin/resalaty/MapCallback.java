/*
 * Handles the reply to the station-map request for SelfTestActivity and updates that activity's
 * views through its getters and setters. Both callbacks first stop if the activity is finishing or
 * destroyed, then hide the spinner and end the swipe refresh. A successful reply marks the
 * activity loaded, refreshes the subscribe wall and wallet stats, sets the island count, and then
 * either shows an empty message or fills the path list. Any other reply shows the server's message
 * or a default text. The loaded flag set here is what lets a later failure keep the existing list
 * on screen.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AccessStatus;
import retrofit2.Call;
import retrofit2.Response;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import unnamed.SelfTestCache;
import unnamed.SelfTestData;
import unnamed.StationMapResponse;
import unnamed.StIsland;
import unnamed.StationRecord;

/**
 * Retrofit callback tied to one activity; the activity reference is its only state.
 */
public final class MapCallback implements Callback {
    final SelfTestActivity host;

    public MapCallback(SelfTestActivity selfTestActivity) {
        this.host = selfTestActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Views of a finishing or destroyed activity must not be touched, so late replies are
        // dropped.
        if (host.isFinishing() || host.isDestroyed()) {
            return;
        }

        host.getPbLoading().setVisibility(View.GONE);
        host.getSwipe().setRefreshing(false);

        // After one successful load, a failed refresh leaves the current list in place instead of
        // replacing it with the no-connection message.
        if (host.getLoaded()) {
            return;
        }
        host.showEmpty("لا اتصال بالخادم — اسحب للتحديث.");
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (host.isFinishing() || host.isDestroyed()) {
            return;
        }

        Object o = response.body();

        host.getPbLoading().setVisibility(View.GONE);
        host.getSwipe().setRefreshing(false);

        StationMapResponse mapResponse = (StationMapResponse) o;

        // Only a non-null body with non-null data and a status of exactly "success" takes the main
        // path; every other case falls through to the message at the end.
        if (mapResponse != null) {

            SelfTestData data = mapResponse.getData();

            if (data != null) {
                if (Intrinsics.areEqual(mapResponse.getStatus(), "success")) {

                    host.setLoaded(true);

                    ViewGroup stRoot = (ViewGroup) host.findViewById(ResourceIds.IdRes.stRoot);

                    if (stRoot != null) {
                        // Runs on every successful reply, so the wall is added or removed as the
                        // access state changes.
                        SelfTestViews.showSubscribeWall(host, stRoot, data.getAccess());
                    }

                    AccessStatus access = data.getAccess();
                    // Without access, only the wallet is shown; the list is left as it was behind
                    // the wall.
                    if (Intrinsics.areEqual(access != null ? access.getState() : null, "none")) {
                        host.showStats(data.getWallet());
                        return;
                    }

                    // A fresh adapter is needed when the cached islands changed or none is set yet.
                    boolean rebuildAdapter;
                    if (!SelfTestCache.itemsChanged(host, data.getItems())) {
                        rebuildAdapter = host.getRvPath().getAdapter() == null;
                    } else {
                        rebuildAdapter = true;
                    }

                    host.showStats(data.getWallet());

                    TextView textVariable = host.getTvIslandCount();

                    int subjectId = host.getSubjectId();

                    int availableOrFiltered;
                    // A positive subject id counts only islands of that subject; zero or less
                    // counts all of them. For example, islands with subjects 4, 4 and 7 and a
                    // subject id of 4 give a count of 2.
                    if (subjectId > 0) {

                        availableOrFiltered = 0;

                        List<StIsland> islands = data.getItems();

                        if (islands == null || !(islands.isEmpty())) {

                            for (StIsland island : islands) {
                                if ((island.getSubjectId()) != host.getSubjectId()) {
                                    continue;
                                }
                                availableOrFiltered++;
                                // Guards the count against wrapping past Integer.MAX_VALUE.
                                if (availableOrFiltered < 0) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }

                    } else {
                        List<StIsland> islands = data.getItems();
                        availableOrFiltered = islands.size();
                    }

                    textVariable.setText(String.valueOf(availableOrFiltered));

                    SelfTestCache.saveWallet(host, data.getWallet());

                    List<StIsland> allIslands = data.getItems();

                    // This check runs on the unfiltered list, so "nothing published at all" and
                    // "nothing in this subject" get different messages; the prefix is one of two
                    // names chosen by GenderHelper.isFemaleStudent.
                    if (allIslands.isEmpty()) {
                        String prefix = (GenderHelper.isFemaleStudent(host)) ? "سَنا" : "سِراج";
                        host.showEmpty(prefix + " ما زال يُجهّز جزر موادك — لم تُنشر أي وحدة بعد.");
                        return;
                    }

                    List<StIsland> filteredIslands;
                    if (subjectId > 0) {

                        Iterable<StIsland> sourceIslands = data.getItems();

                        // Same subject rule as the count above, so the list and the count agree.
                        ArrayList filteredTarget = new ArrayList();

                        for (Object sourceIsland : sourceIslands) {
                            if (((StIsland) sourceIsland).getSubjectId() == host.getSubjectId()) {
                                filteredTarget.add(sourceIsland);
                            }
                        }

                        filteredIslands = filteredTarget;

                    } else {
                        filteredIslands = data.getItems();
                    }

                    if (filteredIslands.isEmpty()) {
                        host.showEmpty("لا جزر منشورة في هذه المادة بعد.");
                        return;
                    }

                    // An earlier reply may have left the empty state showing, so it is hidden and
                    // the list is shown again.
                    View llEmpty = host.getLlEmpty();
                    llEmpty.setVisibility(View.GONE);

                    RecyclerView rvPath = host.getRvPath();
                    rvPath.setVisibility(View.VISIBLE);

                    // Index of the first island with an unlocked, not yet mastered station; -1 if none.
                    int unlockedFlag = 0;

                    Iterator<StIsland> islandsIterator = filteredIslands.iterator();

                    islandsLoop:
                    while (true) {
                        if (!(islandsIterator.hasNext())) {
                            unlockedFlag = -1;
                            break;
                        }

                        List<StationRecord> stationList = islandsIterator.next().getStations();
                        if (stationList != null && (!stationList.isEmpty())) {
                            Iterator<StationRecord> stationsIterator = stationList.iterator();
                            while (stationsIterator.hasNext()) {
                                StationRecord station = stationsIterator.next();
                                if ((station.getUnlocked() == 1) && (station.getMastered() == 0)) {
                                    break islandsLoop;
                                }
                            }
                        }

                        // Example: if island 0 has only mastered stations and island 1 has a
                        // station with unlocked 1 and mastered 0, the loop breaks with index 1. If
                        // no island has such a station, the index ends at -1.
                        unlockedFlag++;
                    }

                    host.setCurrentUnitPos(unlockedFlag);

                    View scrollButton = host.getBtnScrollCurrent();

                    int currentUnitPos = host.getCurrentUnitPos();

                    // The button appears only when the current unit is past the first; both 0 and
                    // -1 hide it.
                    scrollButton.setVisibility((currentUnitPos <= 0) ? View.GONE : View.VISIBLE);

                    // When the adapter is kept, neither it nor the scroll position is reset, so a
                    // refresh with unchanged islands leaves the list where the user left it.
                    if (rebuildAdapter) {

                        rvPath = host.getRvPath();

                        rvPath.setAdapter(host.new UnitAdapter(filteredIslands));

                        currentUnitPos = host.getCurrentUnitPos();

                        if (currentUnitPos > 0) {

                            rvPath = host.getRvPath();

                            currentUnitPos = host.getCurrentUnitPos();

                            rvPath.scrollToPosition(currentUnitPos);
                        }
                    }

                    return;
                }
            }
        }

        // Reached when the body or data is null or the status is not "success"; a message from the
        // server replaces the default text.
        String message = "تعذّر تحميل المسار";

        if (mapResponse != null) {

            String responseMessage = mapResponse.getMessage();

            if (responseMessage != null) {
                message = responseMessage;
            }
        }

        host.showEmpty(message);
    }
}
