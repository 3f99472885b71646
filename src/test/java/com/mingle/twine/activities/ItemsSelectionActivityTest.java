/*
 * Robolectric tests that start ItemsSelectionActivity with a type number and a current-value
 * extra, click rows and check the result intent set when the screen closes. A signed-in user
 * parsed from fixed JSON supplies the channel settings that every fragment reads. Lists are found
 * as the first child of layoutContent.
 */
package com.mingle.twine.activities;

import static com.mingle.twine.activities.ItemsSelectionActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.innovate.SouthAfricaSocial.R;
import com.mingle.twine.models.User;
import com.mingle.twine.data.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ItemsSelectionActivityTest {
    /**
     * Gson's lenient parsing reads the unquoted names and values. distances become Integers
     * because the field is List<Integer>. The orders given here fix the row indexes the tests
     * check.
     */
    private static final String USER = "{id:7,channelSettings:{genders:[male,female],lookingForGenders:[men,women,both],"
            + "religions:[{value:r1,name:Christian},{value:r2,name:Muslim}],"
            + "religionSeriousness:[{value:s1,name:Very},{value:s2,name:Casual}],distances:[10,50],"
            + "countries:[ZA,NA,BW],ethnicities:[{value:e1,name:Zulu},{value:e2,name:Xhosa}]}}";

    private ItemsSelectionActivity activity;

    @Before
    public void signIn() {
        // Runs before each test and replaces any user a test left, since SessionManager is shared.
        SessionManager.getInstance().setCurrentUser(new Gson().fromJson(USER, User.class));
    }

    private static Intent intent(int type, String currentKey, Serializable current) {
        return new Intent(RuntimeEnvironment.getApplication(), ItemsSelectionActivity.class)
                .putExtra(EXTRA_TYPE, type).putExtra(currentKey, current);
    }

    private void start(Intent intent) {
        activity = Robolectric.buildActivity(ItemsSelectionActivity.class, intent).setup().get();
    }

    /** ReligionFragment has two lists, the others one. */
    private ListView list(int index) {
        View view = ((ViewGroup) activity.findViewById(R.id.layoutContent)).getChildAt(0);
        // For ReligionFragment the child is the layout holding two lists, and index picks religion
        // 0 or seriousness 1. Other screens ignore the index.
        return (ListView) (view instanceof ListView ? view : ((ViewGroup) view).getChildAt(index));
    }

    private void click(int... rows) {
        for (int row : rows) {
            // In multiple-choice mode a click toggles the row, and in single-choice mode it moves
            // the check. Position and id are both the row index.
            list(0).performItemClick(null, row, row);
        }
    }

    /** Presses back; the result is null for RESULT_CANCELED. */
    private Intent back() {
        activity.onBackPressed();
        Intent result = shadowOf(activity).getResultIntent();
        // RESULT_OK must come with an intent and RESULT_CANCELED without one, checked together.
        assertEquals(result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return result;
    }

    @Test
    public void picksGenderAndReturnsItOnUpArrow() {
        start(intent(0, EXTRA_CURRENT_GENDER, "female"));
        assertEquals("Gender", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(list(0).isItemChecked(1));
        click(0);

        // home is the toolbar's up arrow, which BaseActivity routes to back.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(activity.isFinishing());
        assertEquals(0, result.getIntExtra(EXTRA_TYPE, -1));
        assertEquals("male", result.getStringExtra(EXTRA_NEW_GENDER));
    }

    @Test
    public void picksReligionAndSeriousnessApart() {
        start(intent(1, EXTRA_CURRENT_RELIGION, "r2"));
        assertTrue(list(0).isItemChecked(1));
        // Only seriousness is clicked, and the religion keeps its pre-checked r2.
        list(1).performItemClick(null, 0, 0);
        Intent result = back();
        assertEquals("r2", result.getStringExtra(EXTRA_NEW_RELIGION));
        assertEquals("s1", result.getStringExtra(EXTRA_NEW_RELIGION_SERIOUSNESS));

        start(intent(1, EXTRA_CURRENT_RELIGION_SERIOUSNESS, "s2"));
        assertTrue(list(1).isItemChecked(1));
        result = back();
        // With no current religion, the top list has nothing checked, so only the seriousness
        // extra returns.
        assertFalse(result.hasExtra(EXTRA_NEW_RELIGION));
        assertEquals("s2", result.getStringExtra(EXTRA_NEW_RELIGION_SERIOUSNESS));
    }

    @Test
    public void picksLookingForGender() {
        start(intent(2, EXTRA_CURRENT_LOOKING_FOR_GENDER, "both"));
        // both is row 2; clicking row 1 moves the single check to women.
        assertTrue(list(0).isItemChecked(2));
        click(1);
        assertEquals("women", back().getStringExtra(EXTRA_NEW_LOOKING_FOR_GENDER));
    }

    @Test
    public void picksDistanceOrNoneOnLastRow() {
        start(intent(4, EXTRA_CURRENT_LOOKING_FOR_DISTANCE, 10));
        assertTrue(list(0).isItemChecked(0));
        click(1);
        assertEquals(50, back().getSerializableExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE));

        start(intent(4, EXTRA_CURRENT_LOOKING_FOR_DISTANCE, 10));
        // Row 2 is the any-distance row added after 10 and 50.
        click(2);
        Intent result = back();
        assertTrue(result.hasExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE));
        // That row returns the extra with a null value rather than leaving it out.
        assertNull(result.getSerializableExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE));
    }

    @Test
    public void picksCountriesWhileLastRowSwitchIsOn() {
        start(intent(5, EXTRA_CURRENT_LOOKING_FOR_COUNTRIES, new ArrayList<>(Arrays.asList("NA"))));
        // Three countries plus the switch row make four. NA being checked turns the switch on at
        // row 3.
        assertEquals(4, list(0).getCount());
        assertTrue(list(0).isItemChecked(3));
        click(0);
        // The result keeps settings order, ZA before NA, whatever the click order.
        assertEquals(Arrays.asList("ZA", "NA"), back().getStringArrayListExtra(EXTRA_NEW_LOOKING_FOR_COUNTRIES));

        start(intent(5, EXTRA_CURRENT_LOOKING_FOR_COUNTRIES, new ArrayList<>(Arrays.asList("NA"))));
        click(3);
        // Turning the switch off returns an empty list although NA stays checked.
        assertEquals(Arrays.asList(), back().getStringArrayListExtra(EXTRA_NEW_LOOKING_FOR_COUNTRIES));
    }

    @Test
    public void picksCountriesWithoutSwitchWhenAllowSelectAll() {
        start(intent(5, EXTRA_ALLOW_SELECT_ALL, true));
        // The allow-select-all extra drops the switch row, and with no current countries nothing
        // starts checked.
        assertEquals(3, list(0).getCount());
        click(0, 2);
        assertEquals(Arrays.asList("ZA", "BW"), back().getStringArrayListExtra(EXTRA_NEW_LOOKING_FOR_COUNTRIES));
    }

    @Test
    public void picksEthnicity() {
        start(intent(6, EXTRA_CURRENT_ETHNICITY, "e1"));
        // Row 0 holds value e1; clicking row 1 returns the value e2, not its name.
        assertTrue(list(0).isItemChecked(0));
        click(1);
        assertEquals("e2", back().getStringExtra(EXTRA_NEW_ETHNICITY));
    }

    @Test
    public void picksSpokenLanguagesInLanguageUtilsOrder() {
        start(intent(7, EXTRA_CURRENT_USER_SPEAK_LANGUAGES, new ArrayList<>(Arrays.asList("zu"))));
        assertTrue(list(0).isItemChecked(2));
        click(1);
        // af at index 1 and zu at index 2 come back in code order.
        assertEquals(Arrays.asList("af", "zu"), back().getStringArrayListExtra(EXTRA_NEW_USER_SPEAK_LANGUAGES));
    }

    @Test
    public void returnsNothingWhenNothingApplies() {
        start(intent(0, EXTRA_CURRENT_GENDER, null));
        assertNull(back());

        // Type 3 returns nothing even with a gender extra present.
        start(intent(3, EXTRA_CURRENT_GENDER, "male"));
        assertNull(back());

        start(new Intent(RuntimeEnvironment.getApplication(), ItemsSelectionActivity.class));
        assertNull(back());

        // Signed out, the list is empty; the next @Before signs the user in again.
        SessionManager.getInstance().setCurrentUser(null);
        start(intent(0, EXTRA_CURRENT_GENDER, "male"));
        assertEquals(0, list(0).getCount());
        assertNull(back());
    }
}
