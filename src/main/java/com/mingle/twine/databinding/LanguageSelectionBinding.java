/*
 * Holds the language list and save button of the language-selection layout. Both are found by id
 * in the inflated root when DataBinderMapperImpl builds the binding, and nothing is bound
 * afterwards.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;

import com.innovate.SouthAfricaSocial.R;

/** Binding of layout activity_language_selection. */
public class LanguageSelectionBinding extends PlainBinding {
    public final ListView languageList;
    public final Button btnSave;

    public LanguageSelectionBinding(DataBindingComponent component, View root) {
        super(component, root);
        languageList = root.findViewById(R.id.languageList);
        btnSave = root.findViewById(R.id.btnSave);
    }
}
