/*
 * Shows two single-choice lists of equal height, one above the other: the religions that
 * ItemsFragment builds, and religion seriousness below them. Each list is pre-checked on its own,
 * the religion from ARG_CURRENT and the seriousness from ARG_SERIOUSNESS. The activity reads them
 * apart through getCheckedItems and getCheckedSeriousness.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.innovate.SouthAfricaSocial.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.Collections;
import java.util.List;

/** Picks a religion and, apart from it, a seriousness. */
public class ReligionFragment extends ItemsFragment {
    private static final String ARG_SERIOUSNESS = "seriousness";

    private ListView seriousnessList;

    public ReligionFragment() {
        super(R.string.title_religion, false);
    }

    public static ReligionFragment newInstance(String religion, String seriousness) {
        ReligionFragment fragment = withCurrent(new ReligionFragment(), religion);
        // withCurrent has already set the arguments, so the seriousness goes into the same Bundle
        // as the religion.
        fragment.requireArguments().putString(ARG_SERIOUSNESS, seriousness);
        return fragment;
    }

    @Override
    List<?> getRows(ChannelSettings channelSettings) {
        return channelSettings.getReligions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ChannelSettings channelSettings = getChannelSettings();
        // Seriousness rows are AvailableItems, so a current s2 checks the row whose value is s2.
        // With no settings, this list is empty too.
        seriousnessList = createList(channelSettings == null ? Collections.emptyList() : channelSettings.getReligionSeriousness(),
                requireArguments().getString(ARG_SERIOUSNESS), false);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 on both lists splits the vertical space evenly.
        layout.addView(super.onCreateView(inflater, container, savedInstanceState), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(seriousnessList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    /**
     * Valid only after onCreateView has built seriousnessList.
     */
    public boolean[] getCheckedSeriousness() {
        return getChecked(seriousnessList);
    }
}
