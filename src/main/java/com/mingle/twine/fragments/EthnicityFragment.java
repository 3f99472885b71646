/*
 * Single-choice list of the channel's ethnicities. Each row shows an AvailableItem's name, but the
 * current value is matched against the item's value, so current e1 checks the row whose value is
 * e1.
 */
package com.mingle.twine.fragments;

import com.innovate.SouthAfricaSocial.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.List;

/** Picks the user's ethnicity. */
public class EthnicityFragment extends ItemsFragment {

    public EthnicityFragment() {
        super(R.string.title_ethnicity, false);
    }

    public static EthnicityFragment newInstance(String ethnicity) {
        return withCurrent(new EthnicityFragment(), ethnicity);
    }

    @Override
    List<?> getRows(ChannelSettings channelSettings) {
        return channelSettings.getEthnicities();
    }
}
