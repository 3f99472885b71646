/*
 * Multiple-choice list of the channel's countries. Unless the launching intent carries
 * EXTRA_ALLOW_SELECT_ALL, a final switch row is added, and it starts checked whenever any current
 * country was pre-checked. The tests expect that turning the switch off returns an empty country
 * list.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.innovate.SouthAfricaSocial.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.models.ChannelSettings;

import java.util.ArrayList;
import java.util.List;

/** Picks countries; without EXTRA_ALLOW_SELECT_ALL a last row switches them on. */
public class CountriesFragment extends ItemsFragment {

    public CountriesFragment() {
        super(R.string.title_countries, true);
    }

    public static CountriesFragment newInstance(ArrayList<String> countries) {
        return withCurrent(new CountriesFragment(), countries);
    }

    /**
     * Reads the activity's intent, so it can be called only while the fragment is attached. Only
     * the presence of the extra counts, not its value.
     */
    private boolean hasSwitch() {
        return !requireActivity().getIntent().hasExtra(ItemsSelectionActivity.EXTRA_ALLOW_SELECT_ALL);
    }

    @Override
    List<?> getRows(ChannelSettings channelSettings) {
        // Copied so that the switch row can be added without touching the settings' own list.
        List<String> rows = new ArrayList<>(channelSettings.getCountries());
        if (hasSwitch()) {
            rows.add(getString(R.string.countries_only_checked));
        }
        return rows;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The current countries stay picked until the user turns the switch off.
        if (hasSwitch() && list.getCheckedItemCount() > 0) {
            // The switch is the last row, at index count minus one. With rows ZA, NA, BW and
            // current [NA], ItemsFragment checks row 1 and this line checks row 3.
            list.setItemChecked(list.getCount() - 1, true);
        }
        return view;
    }
}
