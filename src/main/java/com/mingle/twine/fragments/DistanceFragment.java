package com.mingle.twine.fragments;

import com.innovate.SouthAfricaSocial.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.ArrayList;
import java.util.List;

/** Picks the distance that the user looks within, or any. */
public class DistanceFragment extends ItemsFragment {

    public DistanceFragment() {
        super(R.string.title_distance, false);
    }

    public static DistanceFragment newInstance(Integer distance) {
        return withCurrent(new DistanceFragment(), distance);
    }

    /** The distances, then one last row for any distance. */
    @Override
    List<?> getRows(ChannelSettings channelSettings) {
        List<Object> rows = new ArrayList<>(channelSettings.getDistances());
        // Its index is distances.size(), e.g. 2 for 10 and 50, and it stands for any distance.
        rows.add(getString(R.string.distance_any));
        return rows;
    }

    @Override
    String getLabel(Object row) {
        // Integer rows are shown through distance_km; the any row is already a string.
        return row instanceof Integer ? getString(R.string.distance_km, row) : super.getLabel(row);
    }
}
