/*
 * Robolectric tests of the language screen. At launch it pre-checks the saved language. Save
 * applies a picked language directly when signed out, and after a PUT to a MockWebServer when
 * signed in. The server listens on the port of api_base_url, so that setting must point at this
 * machine. Each test ends by stopping the server and signing out, since SessionManager's state
 * outlives a test.
 */
package com.mingle.twine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.innovate.SouthAfricaSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;
import com.mingle.twine.data.DeviceIdProvider;
import com.mingle.twine.data.SessionManager;
import com.mingle.twine.utils.AppPreferences;
import com.mingle.twine.utils.LanguageUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        SessionManager.getInstance().setCurrentUser(null);
    }

    /** The app's start, as the manifest declares it; the README's start command runs this test. */
    @Test
    public void startsWithLanguagesListedAndCurrentOneChecked() throws Exception {
        LanguageUtils.saveLanguage(app, "zu");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Starts whichever class the manifest marks as launcher, so the test follows the manifest.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();

        // Robolectric builds the manifest's application class first, so its onCreate has already
        // set the instance.
        assertSame(app, TwineApplication.getInstance());
        ListView list = activity.findViewById(R.id.languageList);
        assertEquals(LanguageUtils.getLanguageCodes().length, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            // The row layout must contain a tvContent TextView.
            TextView label = list.getAdapter().getView(i, null, list).findViewById(R.id.tvContent);
            System.out.println((list.isItemChecked(i) ? "(x) " : "( ) ") + label.getText());
            // zu is code index 2, so only row 2 is checked.
            assertEquals(i == 2, list.isItemChecked(i));
        }
    }

    private Activity pickAfrikaansAndSave() {
        Activity activity = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.languageList);
        // Row 1 is af in LanguageUtils order.
        list.performItemClick(null, 1, 1);
        activity.findViewById(R.id.btnSave).performClick();
        return activity;
    }

    @Test
    public void savesAndAppliesLanguageWhenSignedOut() {
        pickAfrikaansAndSave();

        assertEquals("af", LanguageUtils.getCurrentLanguage(app));
        assertEquals("af", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The saved language, the resource locale and the cleared show_language_selection flag
        // must all change.
        assertFalse(AppPreferences.get(app).getBoolean("show_language_selection", true));
    }

    /** Saves signed in against a server on this machine that answers with this response. */
    private RecordedRequest saveSignedIn(MockResponse response) throws Exception {
        server.enqueue(response);
        // The server takes the exact port of the configured URL, since UserRepository builds its
        // client from that setting.
        server.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        // Parsed from JSON because User has no id setter; id 7 forms the request path.
        SessionManager.getInstance().setCurrentUser(new Gson().fromJson("{id:7}", User.class));

        pickAfrikaansAndSave();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Blocks until the request arrives, which the io scheduler sends off the main looper.
        RecordedRequest request = server.takeRequest();
        for (int i = 0; i < 500 && loading.isShowing(); i++) {
            Thread.sleep(10);
            // The answer reaches the main thread only when the looper runs, so it is idled up to
            // 500 times, 10 ms apart, until the dialog hides.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
        return request;
    }

    @Test
    public void savesThroughServerWhenSignedIn() throws Exception {
        RecordedRequest request = saveSignedIn(new MockResponse().setBody("{\"id\":7}"));

        assertEquals("PUT /users/7 HTTP/1.1", request.getRequestLine());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"language\":\"af\""));
        // The body must carry the id that DeviceIdProvider keeps for this install.
        assertTrue(body, body.contains("\"deviceId\":\"" + DeviceIdProvider.getInstance().getDeviceId(app) + "\""));
        assertEquals("af", LanguageUtils.getCurrentLanguage(app));
    }

    @Test
    public void savesNothingWhenServerRefuses() throws Exception {
        saveSignedIn(new MockResponse().setResponseCode(500));

        assertEquals("en", LanguageUtils.getCurrentLanguage(app));
        // A 500 answer leaves the saved language at en and leaves the flag set.
        assertTrue(AppPreferences.get(app).getBoolean("show_language_selection", true));
    }
}
