package com.welvilin.resalaty;

/**
 * Rows the live room's lists are built from: the recitation ranking (SurahRankResponse rows) and
 * the people in the room (Participant). Gson fills them from the backend's replies.
 */
public final class LiveRoomModels {
    private LiveRoomModels() {
    }

    /** One ranking row; its id keys the comments already shown for it. */
    public static final class SurahRankResponse {
        private int id;

        public final int getId() {
            return id;
        }
    }

    /** One person in the live room. */
    public static final class Participant {
        private String identity;
        private String name;

        public Participant() {
        }

        /** A person of the room as the room itself lists them (LiveRoomActivity.getParticipants). */
        public Participant(String identity, String name) {
            this.identity = identity;
            this.name = name;
        }

        public final String getIdentity() {
            return identity;
        }

        public final String getName() {
            return name;
        }
    }
}
