/*
 * Supplies the signed-in user's profile from a protobuf file in the app's private storage,
 * fetching it from the server only when no file can be read. fetchProfile reports through
 * ProfileCallback and writes a successful "ok" response to the file before calling onSuccess.
 * loadProfile reads the file alone. Both wrap the stored response in a ContactProfile with the
 * user id from NativeBridge.baseUserData.
 */
package app.camera.logo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import crypto.app.proto.GenericErrorResp;
import crypto.app.proto.UserProfileReq;
import crypto.app.proto.UserProfileResp;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.core.ServiceProvider;
import app.data.model.ContactProfile;
import app.auth.session.NativeBridge;
import com.haroldadmin.cnradapter.NetworkResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class ProfileStore {
    public interface ProfileCallback {
        void onFailure();

        void onSuccess(ContactProfile contactProfile);
    }

    /**
     * Returns null on any IOException, including a missing file before the first successful fetch,
     * so callers treat null as nothing cached.
     */
    public final UserProfileResp readProfile(Context context) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = context.openFileInput("profile.proto");
            return UserProfileResp.ADAPTER.decode(fileInputStream);
        } catch (IOException e) {
            Timber.e("error", new Object[0]);
            e.printStackTrace();
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ContactProfile loadProfile(Context context) {
        UserProfileResp readProfile = readProfile(context);
        if (readProfile == null) {
            return null;
        }
        // No network request is made; a null result means no profile has been stored yet.
        return new ContactProfile(NativeBridge.baseUserData.getUserId(), readProfile);
    }

    public void fetchProfile(final Context context, final ProfileCallback profileCallback) {
        UserProfileResp readProfile = readProfile(context);
        if (readProfile != null) {
            // A cached file wins without contacting the server, so the callback runs synchronously
            // on the caller's thread; a null callback is allowed throughout.
            if (profileCallback != null) {
                profileCallback.onSuccess(new ContactProfile(NativeBridge.baseUserData.getUserId(), readProfile));
            }
        } else {
            ServiceProvider.getAppModule().getClientApi().getProfile(new UserProfileReq.Builder().build()).enqueue(new Callback<NetworkResponse<UserProfileResp, GenericErrorResp>>() {
                @Override
                public void onResponse(Call<NetworkResponse<UserProfileResp, GenericErrorResp>> call, Response<NetworkResponse<UserProfileResp, GenericErrorResp>> response) {
                    // the answer comes on OkHttp's thread; the callers set views, so it is handled on the main thread
                    if (Looper.myLooper() != Looper.getMainLooper()) { new Handler(Looper.getMainLooper()).post(() -> onResponse(call, response)); return; }
                    // A null body fails the Success check and is reported as a failure.
                    Object apiResult = response.body();
                    if (apiResult instanceof NetworkResponse.Success) {
                        UserProfileResp userProfileResp = (UserProfileResp) ((NetworkResponse.Success) apiResult).getBody();
                        // Only the status "ok" counts; any other status, and any error-typed
                        // response, reaches onFailure.
                        if (userProfileResp.status.equals("ok")) {
                            // Written before onSuccess, so the next call is answered from the
                            // file; a failed write is only printed, and onSuccess still runs.
                            ProfileStore.this.writeProfile(context, userProfileResp);
                            if (profileCallback != null) {
                                profileCallback.onSuccess(new ContactProfile(NativeBridge.baseUserData.getUserId(), userProfileResp));
                                return;
                            }
                            return;
                        } else if (profileCallback != null) {
                            profileCallback.onFailure();
                        }
                    } else if (profileCallback != null) {
                        profileCallback.onFailure();
                    }
                }

                @Override
                public void onFailure(Call<NetworkResponse<UserProfileResp, GenericErrorResp>> call, Throwable error) {
                    if (profileCallback != null) {
                        profileCallback.onFailure();
                    }
                }
            });
        }
    }

    private void writeProfile(Context context, UserProfileResp userProfileResp) {
        FileOutputStream fileOutputStream = null;
        try {
            // MODE_PRIVATE replaces any earlier file rather than appending to it.
            fileOutputStream = context.openFileOutput("profile.proto", Context.MODE_PRIVATE);
            UserProfileResp.ADAPTER.encode(fileOutputStream, userProfileResp);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
