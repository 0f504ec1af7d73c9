package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The cancel of a support sign-in is sent and forgotten: the screen has already left. */
public final class LoginCancelCallback implements Callback<ApiResponse> {
    @Override
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
    }

    @Override
    public final void onFailure(Call<ApiResponse> call, Throwable t) {
    }
}
