package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * One personal contact of PcContactsResponse: name, phone and the chat thread id. Gson fills it.
 */
public final class ContactItem {
    private final String name;
    private final String phone;
    @SerializedName("thread_id") private final String threadId;

    // Defaults; Gson overwrites the fields when parsing.
    public ContactItem() {
        name = null;
        phone = null;
        threadId = null;
    }

    public final String getName() {
        return name;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getThreadId() {
        return threadId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContactItem)) {
            return false;
        }
        ContactItem that = (ContactItem) other;
        return Intrinsics.areEqual(name, that.name)
                && Intrinsics.areEqual(phone, that.phone)
                && Intrinsics.areEqual(threadId, that.threadId);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order equals checks them, multiplying by 31; a null counts as 0.
        int result = 0;
        result = (name == null ? 0 : name.hashCode()) * 31;
        result = (result + (phone == null ? 0 : phone.hashCode())) * 31;
        result = (result + (threadId == null ? 0 : threadId.hashCode()));
        return result;
    }

    @Override
    public final String toString() {
        return "ContactItem(name=" + name + ", phone=" + phone + ", threadId=" + threadId + ")";
    }
}
