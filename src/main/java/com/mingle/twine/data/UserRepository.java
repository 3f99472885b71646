/*
 * Lazily builds one Retrofit client at the api_base_url setting and offers a PUT of a user by id
 * as an RxJava Observable. Gson writes the user as the JSON body and reads the answer back into a
 * User. The call adapter subscribes on the io scheduler, so requests run off the main thread, and
 * updateUser hands results and errors back to the main thread.
 */
package com.mingle.twine.data;

import com.innovate.SouthAfricaSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/** Users on the app's API server, whose address is the api_base_url setting. */
public class UserRepository {
    private static UserRepository instance;
    private final Api api;

    interface Api {
        @PUT("users/{id}")
        Observable<User> updateUser(@Path("id") int id, @Body User user);
    }

    private UserRepository(String baseUrl) {
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(Api.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one client. The URL is read once, so
     * a changed setting reaches only a new process.
     */
    public static synchronized UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository(TwineApplication.getInstance().getString(R.string.api_base_url));
        }
        return instance;
    }

    /** Sends the user and emits, on the main thread, the user that the server answers with. */
    public Observable<User> updateUser(int id, User user) {
        return api.updateUser(id, user).observeOn(AndroidSchedulers.mainThread());
    }
}
