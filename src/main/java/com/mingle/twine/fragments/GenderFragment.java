/*
 * Single-choice list of the channel's genders as plain strings, checked where a row equals the
 * current gender. For example, current female checks row 1 of male, female.
 */
package com.mingle.twine.fragments;

import com.innovate.SouthAfricaSocial.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.List;

/** Picks the user's gender. */
public class GenderFragment extends ItemsFragment {

    public GenderFragment() {
        super(R.string.title_gender, false);
    }

    public static GenderFragment newInstance(String gender) {
        return withCurrent(new GenderFragment(), gender);
    }

    @Override
    List<?> getRows(ChannelSettings channelSettings) {
        return channelSettings.getGenders();
    }
}
