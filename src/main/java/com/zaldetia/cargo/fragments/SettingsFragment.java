/*
 * Edits two persisted settings: the default departure airport and the app language. onCreateView
 * binds the views, wires the handlers and fills the form from persisted values and the stored
 * locale option. Save persists an airport built from the text fields, shows a toast and applies
 * the language only if the spinner moved since it was last applied. Reset clears the airport and
 * fields, selects language index 0 and sets resetSettings. It then runs Save through performClick
 * so the reset message shows, and afterwards clears the search histories.
 */
package com.zaldetia.cargo.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.adapter.RightAlignedArrayAdapter;
import com.zaldetia.cargo.fragments.base.AirportFragment;
import com.zaldetia.cargo.http.json.response.Airport;
import com.zaldetia.cargo.util.RunInfo;
import com.zaldetia.cargo.util.TapCargo;
import com.zaldetia.cargo.util.Util;
import com.vj.widgets.AutoResizeTextView;

public class SettingsFragment extends AirportFragment {

    private Spinner language;
    private View content;
    private View saveButton;
    private View resetButton;
    /**
     * The spinner index last shown or applied: 1 for "en", 2 for "pt", 0 for any other stored
     * option. languageChanged compares the current selection against it.
     */
    private int previousPosition;
    /**
     * Loaded once when null; showForm reads the persisted airport again on its own.
     */
    private Airport defaultAirport;
    /**
     * Set by Reset just before it triggers Save, and cleared by Save, so only the Save run started
     * by a reset shows the reset message.
     */
    private boolean resetSettings;

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflate(R.layout.fragment_settings, inflater, container);
        content = v.findViewById(R.id.content);
        resetButton = v.findViewById(R.id.resetButton);
        airportCode = (TextView) v.findViewById(R.id.airportCode);
        // Tablets use an auto-resizing description with its size cache turned off; seven-inch
        // tablets also get a smaller minimum text size and a vertical padding of 4.
        if (Util.isTablet(getActivity())) {
            airportDescription = (AutoResizeTextView) v.findViewById(R.id.airportDescription);
            AutoResizeTextView autoResizeTextView = (AutoResizeTextView) airportDescription;
            autoResizeTextView.enableSizeCache(false);
            if (getResources().getBoolean(R.bool.seven_inch_tablet)) {
                autoResizeTextView.setMinTextSize(getResources().getDimensionPixelSize(R.dimen._12px));
                autoResizeTextView.setVerticalPadding(4);
            }
        } else {
            airportDescription = (TextView) v.findViewById(R.id.airportDescription);
        }
        language = (Spinner) v.findViewById(R.id.language);
        setPopupBackground();
        if (defaultAirport == null) {
            defaultAirport = RunInfo.instance().getPersistedDefaultAirport(getActivity());
        }
        setHandlers(v);
        showForm();
        return v;
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setPopupBackground() {
        // The transparent popup background is applied only on API 16 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            language.setPopupBackgroundResource(R.color.transparent);
        }
    }

    private void setHandlers(View v) {
        v.findViewById(R.id.airport).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDepartureAirports();
            }
        });
        saveButton = v.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The saved airport is built from the trimmed text on screen, so whatever the
                // picker or Reset last put there is what gets persisted.
                String code = airportCode.getText().toString().trim();
                String description = airportDescription.getText().toString().trim();
                Airport airport = new Airport();
                airport.setCode(code);
                airport.setDescription(description);
                RunInfo.instance().setPersistedDefaultAirport(getActivity(), airport);
                if (! resetSettings) {
                    Util.showToast(getActivity(), R.string.settings_saved_message);
                } else {
                    Util.showToast(getActivity(), R.string.settings_reset_message);
                }
                resetSettings = false;
                // Passes the current selection; a language is applied only if it differs from
                // previousPosition.
                languageChanged(language.getSelectedItemPosition());
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty airport is persisted and the fields are cleared. The Save run below
                // then persists an airport with empty code and description read from those fields.
                RunInfo.instance().setPersistedDefaultAirport(getActivity(), new Airport());
                airportCode.setText("");
                airportDescription.setText("");
                language.setSelection(0);
                resetSettings = true;
                // performClick runs the Save handler straight away, so resetSettings is already
                // true when it checks the flag. Because index 0 is now selected, the language
                // changes only if index 0 was not already in effect.
                saveButton.performClick();
                Util.clearSeachHistories(getActivity());
            }
        });
    }

    private void showForm() {
        Airport defaultAirport = RunInfo.instance().getPersistedDefaultAirport(getActivity());
        if (defaultAirport != null) {
            airportCode.setText(defaultAirport.getCode());
            airportDescription.setText(defaultAirport.getDescription());
            fitAirportText(airportCode, airportDescription);
        }
        setDepartureBackground();
        // Wraps the spinner's existing adapter in a right-aligned adapter built on the languages
        // array.
        RightAlignedArrayAdapter lAdapter = new RightAlignedArrayAdapter(getActivity(),
                R.layout.partial_simple_spinner_dropdown_item_right_aligned, getResources().getStringArray(R.array.languages));
        lAdapter.setAdapter(language.getAdapter());
        lAdapter.setViewGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        lAdapter.setDropdownViewGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        lAdapter.setDropDownViewResource(R.layout.partial_simple_spinner_dropdown_item_right_aligned);
        language.setAdapter(lAdapter);

        // The option is mapped to a spinner index, and previousPosition is set to the same index
        // so an unchanged Save applies nothing.
        String option = Util.getLocaleOption(getActivity());
        if ("en".equals(option)) {
            language.setSelection(1);
            previousPosition = 1;
        } else if ("pt".equals(option)) {
            language.setSelection(2);
            previousPosition = 2;
        } else {
            language.setSelection(0);
            previousPosition = 0;
        }

        // The content and reset button become visible only after the form has been filled.
        content.setVisibility(View.VISIBLE);
        resetButton.setVisibility(View.VISIBLE);
    }

    /**
     * When the index differs: index 0 stores the option "at" and applies the system language
     * reported by the application, while indices 1 and 2 store and apply "en" or "pt". The menu is
     * reloaded after any change. For example, previous 1 and selection 2 applies "pt" and leaves
     * previousPosition at 2.
     */
    private void languageChanged(int previousPosition) {
        if (this.previousPosition != previousPosition) {
            int newLocaleOptionIndex = language.getSelectedItemPosition();
            if (newLocaleOptionIndex == 0) {
                String systemLanguage = ((TapCargo) getActivity().getApplication()).getSystemLanguage();
                Util.setLocaleOption(getActivity(), "at");
                Util.applyLanguage(getActivity(), systemLanguage);
            } else if (newLocaleOptionIndex == 1) {
                Util.setLocaleOption(getActivity(), "en");
                Util.applyLanguage(getActivity(), "en");
            } else if (newLocaleOptionIndex == 2) {
                Util.setLocaleOption(getActivity(), "pt");
                Util.applyLanguage(getActivity(), "pt");
            }
            this.previousPosition = previousPosition;
            getMainActivity().reloadMenu();
        }
        this.previousPosition = previousPosition;
    }

    @Override
    public int getPosition() {
        return 6;
    }

    @Override
    public int getBackgroundResourceId() {
        return R.drawable.inner;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.settings_title;
    }

    @Override
    protected String getViewName() {
        return "Settings";
    }
}
