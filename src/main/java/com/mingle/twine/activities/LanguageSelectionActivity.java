/*
 * Lists the app's language codes with a check mark on the chosen row, starting on the current
 * language, and saves the pick when the save button is clicked. With a logged-in user, it first
 * sends the user with the new language and device id to UserRepository. It stores the language
 * locally only after that update succeeds; with no user, it stores it at once. The click handler,
 * the adapter and the save path share selectedPosition and selectedLanguage. initContent inflates
 * the layout, and onPostCreate then wires the button and the list.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.innovate.SouthAfricaSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;
import com.mingle.twine.data.DeviceIdProvider;
import com.mingle.twine.data.SessionManager;
import com.mingle.twine.data.UserRepository;
import com.mingle.twine.databinding.LanguageSelectionBinding;
import com.mingle.twine.utils.AppPreferences;
import com.mingle.twine.utils.DisplayUtils;
import com.mingle.twine.utils.LanguageUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Notification;

import org.reactivestreams.Subscription;

public class LanguageSelectionActivity extends BaseActivity implements View.OnClickListener {
    private LanguageSelectionBinding binding;
    /**
     * Kept in step with selectedLanguage by the item click handler and by the initial lookup in
     * setupLanguageList.
     */
    private int selectedPosition;
    private String selectedLanguage;
    /**
     * Set from the "started_from" extra; hasStartedFrom reports true only when it is non-null.
     */
    private String startedFrom;

    private ArrayAdapter<String> adapter;

    private void setupLanguageList() {
        final String[] languages = LanguageUtils.getLanguageCodes();
        adapter = new ArrayAdapter<String>(this, R.layout.tw_checkable_language_item, languages) {
            class LanguageItemHolder {
                View checkIcon;
                TextView label;
            }

            // Reuses rows through a tag holder. The check state comes from the ListView's own
            // checked items rather than selectedPosition: checked rows show the icon at full
            // opacity, and others hide it and fade the label to half.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LanguageItemHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(getContext(), R.layout.tw_checkable_language_item, null);
                    holder = new LanguageItemHolder();
                    holder.checkIcon = convertView.findViewById(R.id.imgCheck);
                    holder.label = convertView.findViewById(R.id.tvContent);
                    convertView.setTag(holder);
                } else {
                    holder = (LanguageItemHolder) convertView.getTag();
                }

                String language = getItem(position);
                holder.label.setText(LanguageUtils.getDisplayName(language));
                if (binding.languageList.isItemChecked(position)) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    holder.label.setAlpha(1f);
                } else {
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                    holder.label.setAlpha(0.5f);
                }
                return convertView;
            }
        };
        binding.languageList.setAdapter(adapter);
        binding.languageList.setOnItemClickListener((parent, view, position, id) -> onLanguageItemClick(languages, parent, view, position, id));
        // If the current language matches no code, selectedPosition keeps its old value, no row is
        // checked and no scroll happens.
        selectedLanguage = LanguageUtils.getCurrentLanguage(this);

        for (int i = 0; i < languages.length; i++) {
            if (languages[i] != null && languages[i].equals(selectedLanguage)) {
                selectedPosition = i;
                // Posted so the check and scroll run after the list has laid out its rows.
                binding.languageList.post(this::scrollToSelected);
                break;
            }
        }
    }

    private void onLanguageItemClick(String[] languages, AdapterView parent, View view, int position, long id) {
        selectedPosition = position;
        selectedLanguage = languages[selectedPosition];
        // Redraws every row so the check icons reflect the new selection.
        adapter.notifyDataSetChanged();
    }

    private void scrollToSelected() {
        binding.languageList.setItemChecked(selectedPosition, true);
        // Places the chosen row 30 dp below the top of the list.
        binding.languageList.setSelectionFromTop(selectedPosition, DisplayUtils.dpToPx(this, 30));
    }

    private void onSaveSubscribed(Subscription subscription) throws Exception {
        showLoading(false);
    }

    /**
     * Runs for success and error alike, so the loading indicator is hidden whatever the outcome.
     */
    private void onSaveEvent(Notification<User> notification) throws Exception {
        hideLoading();
    }

    /**
     * Local storage and the app-wide language change only after the server accepted the update.
     */
    private void onSaveSuccess(User response) throws Exception {
        LanguageUtils.saveLanguage(this, selectedLanguage);
        TwineApplication.getInstance().updateLanguage(selectedLanguage);
        AppPreferences.setShowLanguageSelection(false);
    }

    @Override
    protected boolean hasStartedFrom() {
        return startedFrom != null;
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // If obtaining the delegate throws, the window callback is reset to this activity and the
        // lookup is tried once more.
        try {
            return super.getDelegate();
        } catch (Throwable throwable) {
            getWindow().setCallback(this);
            return super.getDelegate();
        }
    }

    @Override
    public void onClick(final View v) {
        if (v == binding.btnSave) {
            final User user = SessionManager.getInstance().getCurrentUser();
            if (user != null) {
                user.setDeviceId(DeviceIdProvider.getInstance().getDeviceId(getApplicationContext()));
                user.setLanguage(selectedLanguage);
                // The update runs as a Flowable with LATEST backpressure and is disposed at
                // ON_DESTROY. The error consumer is empty, so on failure the language is not
                // stored locally.
                UserRepository.getInstance().updateUser(user.getId(), user)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .doOnSubscribe(this::onSaveSubscribed)
                        .doOnEach(this::onSaveEvent)
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(this::onSaveSuccess, throwable -> {
                        });
                return;
            }

            // With no logged-in user, there is no server update and the pick is stored right away.
            LanguageUtils.saveLanguage(this, selectedLanguage);
            TwineApplication.getInstance().updateLanguage(selectedLanguage);
            AppPreferences.setShowLanguageSelection(false);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            startedFrom = intent.getStringExtra("started_from");
        }

        // Uses binding, so it relies on initContent having inflated the layout first.
        binding.btnSave.setOnClickListener(this);
        setupLanguageList();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        try {
            // Probes for a drawable resource; if it cannot be loaded, the activity shows a toast
            // and finishes without inflating its layout.
            ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
        } catch (Resources.NotFoundException ex) {
            Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
            this.finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_language_selection);
    }
}
