/*
 * Retrofit callback for a like or unlike request on an announcement's detail screen. Both success
 * and failure first clear the activity's in-progress liking state. Only a non-null body whose
 * status is "success", while the activity is not finishing, updates the liked flag and count. That
 * state is then recorded in SourceRegistry under the item's id and the like UI is refreshed.
 */
package unnamed;

import com.welvilin.resalaty.AnnouncementDetailActivity;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class AnnouncementDetailCallback<T> implements Callback<T> {
    final AnnouncementDetailActivity activity;
    final AnnouncementItem item;

    public AnnouncementDetailCallback(AnnouncementItem announcementItem, AnnouncementDetailActivity detailActivity) {
        this.activity = detailActivity;
        this.item = announcementItem;
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        this.activity.clearLiking();
        // The body is cast to AnnouncementStatsResponse whatever T is, and a null body skips the
        // update.
        AnnouncementStatsResponse likeResp = (AnnouncementStatsResponse) response.body();
        if (likeResp != null && java.util.Objects.equals(likeResp.getStatus(), "success") && !this.activity.isFinishing()) {
            this.activity.setLiked(likeResp.getLiked());
            this.activity.setLikes(likeResp.getLikes());
            // Values are read back through the activity's getters, so the registry stores exactly
            // what the activity now holds.
            SourceRegistry.putLikeState(this.item.getId(), this.activity.getLikes(), this.activity.getLiked());
            this.activity.updateLikeUi(false);
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable th) {
        this.activity.clearLiking();
    }
}
