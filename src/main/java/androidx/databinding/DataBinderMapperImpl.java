package androidx.databinding;

import android.view.View;

import com.innovate.SouthAfricaSocial.R;
import com.mingle.twine.databinding.ItemsSelectionBinding;
import com.mingle.twine.databinding.LanguageSelectionBinding;

/**
 * Written by hand where the data-binding compiler would generate it: DataBindingUtil creates one
 * and asks it for the binding of each layout that it sets.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Only these two layouts map to a binding; any other layout id falls through to null.
        if (layoutId == R.layout.activity_items_selection) {
            return new ItemsSelectionBinding(component, view);
        }
        if (layoutId == R.layout.activity_language_selection) {
            return new LanguageSelectionBinding(component, view);
        }
        return null;
    }

    /**
     * No layout here is bound from several root views, and none has variables, so these lookups
     * answer null or 0.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
