/*
 * Multiple-choice list whose rows are LanguageUtils' codes rather than a settings list, though
 * ItemsFragment still shows none when no settings exist. Each code is labeled with its name in its
 * own language, so current [zu] checks row 2.
 */
package com.mingle.twine.fragments;

import com.innovate.SouthAfricaSocial.R;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Picks the languages that the user speaks, in LanguageUtils.getLanguageCodes() order. */
public class LanguagesFragment extends ItemsFragment {

    public LanguagesFragment() {
        super(R.string.title_languages, true);
    }

    public static LanguagesFragment newInstance(ArrayList<String> languages) {
        return withCurrent(new LanguagesFragment(), languages);
    }

    @Override
    List<?> getRows(ChannelSettings channelSettings) {
        return Arrays.asList(LanguageUtils.getLanguageCodes());
    }

    @Override
    String getLabel(Object row) {
        return LanguageUtils.getDisplayName((String) row);
    }
}
