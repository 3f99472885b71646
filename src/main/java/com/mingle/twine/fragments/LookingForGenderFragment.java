/*
 * Single-choice list of the genders the channel lets a user look for, as plain strings. For
 * example, current both checks row 2 of men, women, both.
 */
package com.mingle.twine.fragments;

import com.innovate.SouthAfricaSocial.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.List;

/** Picks the gender that the user looks for. */
public class LookingForGenderFragment extends ItemsFragment {

    public LookingForGenderFragment() {
        super(R.string.title_looking_for_gender, false);
    }

    public static LookingForGenderFragment newInstance(String gender) {
        return withCurrent(new LookingForGenderFragment(), gender);
    }

    @Override
    List<?> getRows(ChannelSettings channelSettings) {
        return channelSettings.getLookingForGenders();
    }
}
