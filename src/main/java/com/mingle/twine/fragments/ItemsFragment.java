/*
 * Base of the selection lists, which work only inside ItemsSelectionActivity, since onCreateView
 * casts the host to it. A subclass gives the title, the choice mode, the rows and their labels,
 * and newInstance stores the current value through withCurrent. onCreateView reads the signed-in
 * user's channel settings, builds the list and checks the rows that match the current value. The
 * activity then reads the checked flags by index through getCheckedItems. With no user or no
 * settings, the list is empty.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.data.SessionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of ItemsSelectionActivity, pre-checked from the current value. Its rows keep the order of
 * the settings list that they come from, as the activity maps a checked row to the same index.
 */
public abstract class ItemsFragment extends Fragment {
    /**
     * Argument key of the current value: a List for multiple choice, a single value otherwise, or
     * null for nothing checked.
     */
    static final String ARG_CURRENT = "current";

    private final int title;
    private final boolean multipleChoice;
    /**
     * Set only in onCreateView, so getCheckedItems works only after the view exists.
     */
    ListView list;

    ItemsFragment(int title, boolean multipleChoice) {
        this.title = title;
        this.multipleChoice = multipleChoice;
    }

    /**
     * Must run before the fragment is added, since setArguments is refused once its state is
     * saved.
     */
    static <F extends ItemsFragment> F withCurrent(F fragment, Serializable current) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_CURRENT, current);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Null when nobody is signed in or the user has no settings.
     */
    static ChannelSettings getChannelSettings() {
        User user = SessionManager.getInstance().getCurrentUser();
        return user == null ? null : user.getChannelSettings();
    }

    abstract List<?> getRows(ChannelSettings channelSettings);

    String getLabel(Object row) {
        return String.valueOf(row);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ItemsSelectionActivity) requireActivity()).setTitleText(getString(title));
        ChannelSettings channelSettings = getChannelSettings();
        list = createList(channelSettings == null ? Collections.emptyList() : getRows(channelSettings),
                requireArguments().getSerializable(ARG_CURRENT), multipleChoice);
        return list;
    }

    /** Checks each row whose value is, or is in, current. */
    ListView createList(List<?> rows, Object current, boolean multiple) {
        List<String> labels = new ArrayList<>();
        for (Object row : rows) {
            labels.add(getLabel(row));
        }
        ListView view = new ListView(requireContext());
        view.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        view.setAdapter(new ArrayAdapter<>(requireContext(), multiple
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, labels));
        for (int i = 0; i < rows.size(); i++) {
            // AvailableItem rows compare by their stored value, and other rows compare by
            // themselves.
            Object value = rows.get(i) instanceof AvailableItem ? ((AvailableItem) rows.get(i)).getValue() : rows.get(i);
            // A List current checks every row it contains, so [NA] checks only NA. A single
            // current is matched with equals, so null checks nothing.
            view.setItemChecked(i, current instanceof List ? ((List<?>) current).contains(value) : value.equals(current));
        }
        return view;
    }

    static boolean[] getChecked(ListView view) {
        // One flag per row in adapter order, extra rows such as a switch included, so the caller
        // must know the subclass's row layout.
        boolean[] checked = new boolean[view.getCount()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = view.isItemChecked(i);
        }
        return checked;
    }

    public boolean[] getCheckedItems() {
        return getChecked(list);
    }
}
