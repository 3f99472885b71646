/*
 * Hosts one choice fragment in layoutContent and hands the user's pick back to the caller as an
 * activity result. initContent reads the integer type extra and the matching "current" extra, then
 * calls one show method to place a fragment. Type values 0, 1, 2, 4, 5, 6 and 7 each open a
 * fragment; any other value leaves the content empty. On back, setResultFromFragment reads the
 * fragment's checked flags before the activity finishes. It maps flag i to entry i of the matching
 * list in the current user's channel settings, or of the language codes. selectedType is echoed
 * back in the result.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.innovate.SouthAfricaSocial.R;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.data.SessionManager;
import com.mingle.twine.databinding.ItemsSelectionBinding;
import com.mingle.twine.utils.LanguageUtils;
import com.mingle.twine.fragments.CountriesFragment;
import com.mingle.twine.fragments.DistanceFragment;
import com.mingle.twine.fragments.EthnicityFragment;
import com.mingle.twine.fragments.GenderFragment;
import com.mingle.twine.fragments.LanguagesFragment;
import com.mingle.twine.fragments.LookingForGenderFragment;
import com.mingle.twine.fragments.ReligionFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemsSelectionActivity extends BaseActivity {

    /**
     * Every key below joins the same prefix, this class's full name and its own suffix. The
     * CURRENT_ keys carry the starting selection in, and the NEW_ keys carry the chosen value back
     * in the result intent.
     */
    public static final String EXTRA_TYPE = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_TYPE";

    public static final String EXTRA_ALLOW_SELECT_ALL = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_ALLOW_SELECT_ALL";

    public static final String EXTRA_CURRENT_GENDER = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_CURRENT_GENDER";

    public static final String EXTRA_CURRENT_RELIGION = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION";

    public static final String EXTRA_CURRENT_RELIGION_SERIOUSNESS = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION_SERIOUSNESS";

    public static final String EXTRA_CURRENT_LOOKING_FOR_GENDER = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_GENDER";

    public static final String EXTRA_CURRENT_LOOKING_FOR_DISTANCE = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_DISTANCE";

    public static final String EXTRA_CURRENT_LOOKING_FOR_COUNTRIES = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_COUNTRIES";

    public static final String EXTRA_CURRENT_ETHNICITY = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_CURRENT_ETHNICITY";

    public static final String EXTRA_CURRENT_USER_SPEAK_LANGUAGES = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_CURRENT_USER_SPEAK_LANGUAGES";

    public static final String EXTRA_NEW_GENDER = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_NEW_GENDER";

    public static final String EXTRA_NEW_RELIGION = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION";

    public static final String EXTRA_NEW_RELIGION_SERIOUSNESS = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION_SERIOUSNESS";

    public static final String EXTRA_NEW_LOOKING_FOR_GENDER = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_GENDER";

    public static final String EXTRA_NEW_LOOKING_FOR_DISTANCE = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_DISTANCE";

    public static final String EXTRA_NEW_LOOKING_FOR_COUNTRIES = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_COUNTRIES";

    public static final String EXTRA_NEW_ETHNICITY = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_NEW_ETHNICITY";

    public static final String EXTRA_NEW_USER_SPEAK_LANGUAGES = "com.innovate.SouthAfricaSocial" +
            ItemsSelectionActivity.class.getName() + "KEY_NEW_USER_SPEAK_LANGUAGES";

    /**
     * Set in initContent; setupToolbar and setTitleText dereference it, so they can only run after
     * the layout is inflated.
     */
    private ItemsSelectionBinding binding;

    /**
     * Read from EXTRA_TYPE in initContent and stays 0 when the intent has no extras; it is copied
     * into every result so the caller can tell which setting changed.
     */
    private int selectedType;

    /**
     * Works only on the fragment currently in layoutContent, and depends on its checked array
     * being index-aligned with the matching list. When there is no fragment, user or channel
     * settings, setResult is never called, so the caller gets RESULT_CANCELED unless a result was
     * set earlier.
     */
    private void setResultFromFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
        User user = SessionManager.getInstance().getCurrentUser();
        if (fragment == null || user == null || user.getChannelSettings() == null) {
            return;
        }

        Intent data = new Intent();
        data.putExtra(EXTRA_TYPE, selectedType);

        ChannelSettings channelSettings = user.getChannelSettings();
        // Single choice: only the first checked index is returned, and if nothing is checked no
        // result is set at all.
        if (fragment instanceof GenderFragment) {
            boolean[] checked = ((GenderFragment) fragment).getCheckedItems();
            for (int i = 0; i < checked.length; i++) {
                if (checked[i] && channelSettings != null) {
                    data.putExtra(EXTRA_NEW_GENDER, channelSettings.getGenders().get(i));
                    setResult(RESULT_OK, data);
                    break;
                }
            }
        } else if (fragment instanceof ReligionFragment) {
            ReligionFragment religionFragment = (ReligionFragment) fragment;
            boolean[] checked = religionFragment.getCheckedItems();
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    // Stores the item's value rather than the item itself.
                    data.putExtra(EXTRA_NEW_RELIGION, channelSettings.getReligions().get(i).getValue());
                    setResult(RESULT_OK, data);
                    break;
                }
            }

            // Seriousness is read independently of the religion pick. If only a seriousness flag
            // is checked, the result holds just EXTRA_NEW_RELIGION_SERIOUSNESS plus the type.
            checked = religionFragment.getCheckedSeriousness();
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    data.putExtra(EXTRA_NEW_RELIGION_SERIOUSNESS, channelSettings.getReligionSeriousness().get(i).getValue());
                    setResult(RESULT_OK, data);
                    break;
                }
            }
        } else if (fragment instanceof LookingForGenderFragment) {
            boolean[] checked = ((LookingForGenderFragment) fragment).getCheckedItems();
            for (int i = 0; i < checked.length; i++) {
                if (checked[i] && channelSettings != null) {
                    data.putExtra(EXTRA_NEW_LOOKING_FOR_GENDER, channelSettings.getLookingForGenders().get(i));
                    setResult(RESULT_OK, data);
                    break;
                }
            }
        } else if (fragment instanceof DistanceFragment) {
            boolean[] checked = ((DistanceFragment) fragment).getCheckedItems();
            // The last flag is a trailing option with no entry in getDistances(). When it is
            // checked, a null distance is returned; the cast picks the String overload of
            // putExtra. With four flags, flag 3 returns null and flag 1 returns
            // getDistances().get(1).
            if (checked[checked.length - 1]) {
                data.putExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE, (String) null);
                setResult(RESULT_OK, data);
            } else {
                for (int i = 0; i < checked.length - 1; i++) {
                    if (checked[i]) {
                        // The cast selects the Serializable overload of putExtra for the distance
                        // element.
                        data.putExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE, (Serializable) channelSettings.getDistances().get(i));
                        setResult(RESULT_OK, data);
                        break;
                    }
                }
            }
        } else if (fragment instanceof CountriesFragment) {
            // Unlike the single-choice branches, this one always sets RESULT_OK, even with an
            // empty list.
            boolean[] checked = ((CountriesFragment) fragment).getCheckedItems();
            ArrayList<String> selectedPlaces = new ArrayList<>();
            // When select-all is allowed, or there is no intent, every checked flag maps to a
            // country by index.
            if (getIntent() == null || getIntent().hasExtra(EXTRA_ALLOW_SELECT_ALL)) {
                if (checked.length > 0) {
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            selectedPlaces.add(channelSettings.getCountries().get(i));
                        }
                    }
                }
            } else {
                // Without the select-all extra, the last flag acts as a gate: flags before it are
                // collected only when it is checked. For [true, false, true], only country 0 is
                // returned; for [true, false, false], the list stays empty.
                if (checked[checked.length - 1]) {
                    for (int i = 0; i < checked.length - 1; i++) {
                        if (checked[i]) {
                            selectedPlaces.add(channelSettings.getCountries().get(i));
                        }
                    }
                }
            }

            data.putExtra(EXTRA_NEW_LOOKING_FOR_COUNTRIES, selectedPlaces);
            setResult(RESULT_OK, data);
        } else if (fragment instanceof EthnicityFragment) {
            // Ethnicity behaves like religion: the first checked item's value is returned, and
            // nothing is set when no flag is checked.
            boolean[] checked = ((EthnicityFragment) fragment).getCheckedItems();
            List<AvailableItem> ethnicities = channelSettings.getEthnicities();
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    data.putExtra(EXTRA_NEW_ETHNICITY, ethnicities.get(i).getValue());
                    setResult(RESULT_OK, data);
                    break;
                }
            }
        } else if (fragment instanceof LanguagesFragment) {
            boolean[] checked = ((LanguagesFragment) fragment).getCheckedItems();
            // Flags index into the same code array the fragment presumably lists. The result is
            // always set, even with an empty list when nothing is checked.
            String[] languages = LanguageUtils.getLanguageCodes();
            ArrayList<String> selectedLanguages = new ArrayList<>();
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    selectedLanguages.add(languages[i]);
                }
            }

            data.putExtra(EXTRA_NEW_USER_SPEAK_LANGUAGES, selectedLanguages);
            setResult(RESULT_OK, data);
        }
    }

    /**
     * The built-in title is hidden, so visible titles come only from setTitleText writing into the
     * toolbar's own text view.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.layoutToolbar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupEnterTransition() {
        // Slide window transitions need API 21 or later; older devices keep the default window
        // animation. The slide lasts 1000 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide enterTransition = new Slide();
            enterTransition.setDuration(1000);
            getWindow().setEnterTransition(enterTransition);
        }
    }

    /**
     * Each show method replaces whatever fragment occupies layoutContent, so setResultFromFragment
     * always sees the latest one. commitAllowingStateLoss lets the commit go through even after
     * state is saved, at the risk of the change being lost on restore.
     */
    public void showEthnicityFragment(String selectedChoiceId) {
        EthnicityFragment fragment = EthnicityFragment.newInstance(selectedChoiceId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    public void showLanguagesFragment(ArrayList<String> selectedLanguages) {
        LanguagesFragment fragment = LanguagesFragment.newInstance(selectedLanguages);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    public void showCountriesFragment(ArrayList<String> selectedPlaces) {
        CountriesFragment fragment = CountriesFragment.newInstance(selectedPlaces);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Called with bundle.getInt, which gives 0 when no distance extra was passed.
     */
    public void showDistanceFragment(Integer selectedChoiceId) {
        DistanceFragment fragment = DistanceFragment.newInstance(selectedChoiceId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    public void showLookingForGenderFragment(String selectedChoiceId) {
        LookingForGenderFragment fragment = LookingForGenderFragment.newInstance(selectedChoiceId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    public void showGenderFragment(String genderId) {
        GenderFragment fragment = GenderFragment.newInstance(genderId);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    public void showReligionFragment(String selectedReligionId, String selectedReligionSerious) {
        ReligionFragment fragment = ReligionFragment.newInstance(selectedReligionId, selectedReligionSerious);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutContent, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Safe to call only once binding exists, that is, after initContent.
     */
    public void setTitleText(String text) {
        binding.layoutToolbar.tvTitle.setText(text);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity; setting it
        // afterwards would not reach the caller.
        setResultFromFragment();
        super.onBackPressed();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Toolbar and transition are set up before any fragment is shown, so a fragment can call
        // setTitleText as soon as it is attached.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_items_selection);
        setupToolbar();
        setupEnterTransition();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so an intent with extras but no type opens
            // the gender picker. Each branch returns, so only one fragment is added.
            selectedType = bundle.getInt(EXTRA_TYPE);
            if (selectedType == 0) {
                showGenderFragment(bundle.getString(EXTRA_CURRENT_GENDER));
                return;
            }

            if (selectedType == 1) {
                showReligionFragment(bundle.getString(EXTRA_CURRENT_RELIGION), bundle.getString(EXTRA_CURRENT_RELIGION_SERIOUSNESS));
                return;
            }

            if (selectedType == 2) {
                showLookingForGenderFragment(bundle.getString(EXTRA_CURRENT_LOOKING_FOR_GENDER));
                return;
            }

            if (selectedType == 4) {
                showDistanceFragment(bundle.getInt(EXTRA_CURRENT_LOOKING_FOR_DISTANCE));
                return;
            }

            if (selectedType == 5) {
                showCountriesFragment(bundle.getStringArrayList(EXTRA_CURRENT_LOOKING_FOR_COUNTRIES));
                return;
            }

            if (selectedType == 6) {
                showEthnicityFragment(bundle.getString(EXTRA_CURRENT_ETHNICITY));
                return;
            }

            if (selectedType == 7) {
                showLanguagesFragment(bundle.getStringArrayList(EXTRA_CURRENT_USER_SPEAK_LANGUAGES));
            }
        }
    }
}
