/*
 * Builds the home screen: buttons that switch the main activity's content to screens chosen by
 * number through NavigationController, plus two panels showing up to two recent airway bill
 * searches and up to two recent flight searches read through Util. onCreateView wires the fixed
 * buttons, then setupAirwabillSearches and setupFlightSearches fill or collapse each panel, and
 * setTabletHandlers adds press feedback on tablets. Phones and tablets differ: on a phone with
 * history the panel header navigates and the large button is hidden, while on a tablet the button
 * stays wired. Each recent-search row opens its own detail screen directly.
 */
package com.zaldetia.cargo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.beans.FlightSearch;
import com.zaldetia.cargo.beans.TrackTraceSearch;
import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.fragments.navigation.NavigationController;
import com.zaldetia.cargo.http.json.response.BaseResponse;
import com.zaldetia.cargo.util.Util;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends TapCargoFragment<Void, Void, BaseResponse> {


    /**
     * Kept as fields so setTabletHandlers can attach touch listeners after onCreateView has found
     * them.
     */
    private View newsButton;
    private View faqButton;
    private View contactsButton;

    /**
     * Replaced by setupAirwabillSearches each time the view is built; row click listeners read
     * this field when clicked, so they use the latest list.
     */
    private List<TrackTraceSearch> previousSearches = new ArrayList<TrackTraceSearch>();
    private List<FlightSearch> previousSchedules = new ArrayList<FlightSearch>();

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflate(R.layout.fragment_home, inflater, container);

        // On phones the panel headers lead to the same screens as checkCargoButton (1) and
        // findFlightsButton (2); the setup methods below remove these listeners when a panel has
        // no history, which is why they run afterwards.
        if (!Util.isTablet(getActivity())) {
            View pinIconContainer = view.findViewById(R.id.pinIconContainer);
            pinIconContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMainActivity().setContent(NavigationController.getFragment(getActivity(),
                            1));
                }
            });

            View planeContainer = view.findViewById(R.id.planeContainer);
            planeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMainActivity().setContent(NavigationController.getFragment(getActivity(), 2));
                }
            });
        }

        newsButton = view.findViewById(R.id.newsButton);

        // findViewById returns null when the inflated layout lacks the id, so each listener is
        // attached only if the button exists.
        if (newsButton != null) {
            newsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMainActivity().setContent(NavigationController.getFragment(getActivity(), 3));

                }
            });
        }

        faqButton = view.findViewById(R.id.faqButton);

        if (faqButton != null) {
            faqButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMainActivity().setContent(NavigationController.getFragment(getActivity(), 4));

                }
            });
        }

        contactsButton = view.findViewById(R.id.contactsButton);

        if (contactsButton != null) {
            contactsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMainActivity().setContent(NavigationController.getFragment(getActivity(), 5));

                }
            });
        }

        setupAirwabillSearches(view);
        setupFlightSearches(view);
        setTabletHandlers(view);

        return view;
    }

    private void setTabletHandlers(View view) {
        if (Util.isTablet(getActivity())) {
            // One shared listener: pressing makes a button fully opaque, and lifting drops it back
            // to 75 percent alpha.
            View.OnTouchListener listener = new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setAlpha(1f);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.setAlpha(0.75f);
                    }
                    // Returning false leaves the event unconsumed, so the buttons' click listeners
                    // still fire.
                    return false;
                }
            };
            newsButton.setOnTouchListener(listener);
            faqButton.setOnTouchListener(listener);
            contactsButton.setOnTouchListener(listener);
        }
    }

    private void setupAirwabillSearches(View view) {
        View checkCargoButton = view.findViewById(R.id.checkCargoButton);
        View title = view.findViewById(R.id.pinSubTitle);
        View airwaybill1Container = view.findViewById(R.id.airwaybill1Container);
        View airwaybill2Container = view.findViewById(R.id.airwaybill2Container);
        View airwaybill1Separator = view.findViewById(R.id.airwaybill1Separator);
        View airwaybill1Separator2 = view.findViewById(R.id.airwaybill1Separator2);
        View pinIconContainer = view.findViewById(R.id.pinIconContainer);
        View pinArrow = view.findViewById(R.id.pinArrow);
        // Only the first two entries are shown, the first in row 1 and the second in row 2.
        previousSearches = Util.getPreviousAirwayBillInfoSearches(getActivity());
        // On a phone with history the button is hidden and the pin header navigates instead, so
        // the button needs a listener only when the list is empty or on tablets.
        if (previousSearches.size() == 0 || Util.isTablet(getActivity())) {
            checkCargoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMainActivity().setContent(NavigationController.getFragment(getActivity(),
                            1));
                }
            });
        }

        // With no history the header becomes a plain, unclickable area, the rows, arrow, title and
        // separators collapse, and only the check-cargo button remains.
        if (previousSearches.size() == 0) {
            pinIconContainer.setBackgroundResource(R.color.transparent);
            pinIconContainer.setClickable(false);
            pinIconContainer.setOnClickListener(null);
            setVisibility(pinArrow, View.GONE);
            setVisibility(airwaybill1Separator, View.GONE);
            setVisibility(airwaybill1Separator2, View.GONE);
            setVisibility(title, View.GONE);
            checkCargoButton.setVisibility(View.VISIBLE);
            airwaybill1Container.setVisibility(View.GONE);
            airwaybill2Container.setVisibility(View.GONE);
            if (Util.isTablet(getActivity())) {
                // On tablets the lone button takes its height from the _70px dimension resource.
                checkCargoButton.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen._70px);
            }
        } else {
            if (!Util.isTablet(getActivity())) {
                // The top selector gives the header a pressed look, since on phones it is now the
                // way into the search screen.
                pinIconContainer.setBackgroundResource(R.drawable.transparent_button_top_selector);
                checkCargoButton.setVisibility(View.GONE);
            }
            setVisibility(pinArrow, View.VISIBLE);
            setVisibility(title, View.VISIBLE);
            airwaybill1Container.setVisibility(View.VISIBLE);
            setVisibility(airwaybill1Separator, View.VISIBLE);
            TextView airwaybill1NumberTextView = (TextView) view.findViewById(R.id.airwaybill1Number);
            TextView airwaybill1OriginTextView = (TextView) view.findViewById(R.id.airwaybill1Origin);
            TextView airwaybill1DestinationTextView = (TextView) view.findViewById(R.id.airwaybill1Destination);

            airwaybill1NumberTextView.setText(previousSearches.get(0).getAirwaybill());
            airwaybill1OriginTextView.setText(previousSearches.get(0).getOrigin());
            airwaybill1DestinationTextView.setText(previousSearches.get(0).getDestination());
            Util.fitTextToResource(getActivity(), airwaybill1OriginTextView, R.dimen.small_airport_code_width, R.dimen.small_airport_text_size);
            Util.fitTextToResource(getActivity(), airwaybill1DestinationTextView, R.dimen.small_airport_code_width, R.dimen.small_airport_text_size);
            airwaybill1Container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Spaces are stripped before the number is passed on, so a stored "123
                    // 45678901" opens the detail for "12345678901".
                    getMainActivity().setContent(TrackTraceSubDetailFragment.newInstance(previousSearches.get(0).getAirwaybill().replaceAll(" ", "")));
                }
            });
            // Two or more entries show row 2 and the second separator; a single entry falls to the
            // else branch.
            if (previousSearches.size() > 1) {
                airwaybill2Container.setVisibility(View.VISIBLE);
                setVisibility(airwaybill1Separator2, View.VISIBLE);
                TextView airwaybill2NumberTextView = (TextView) view.findViewById(R.id.airwaybill2Number);
                TextView airwaybill2OriginTextView = (TextView) view.findViewById(R.id.airwaybill2Origin);
                TextView airwaybill2DestinationTextView = (TextView) view.findViewById(R.id.airwaybill2Destination);

                airwaybill2NumberTextView.setText(previousSearches.get(1).getAirwaybill());
                airwaybill2OriginTextView.setText(previousSearches.get(1).getOrigin());
                airwaybill2DestinationTextView.setText(previousSearches.get(1).getDestination());
                Util.fitTextToResource(getActivity(), airwaybill2OriginTextView, R.dimen.small_airport_code_width, R.dimen.small_airport_text_size);
                Util.fitTextToResource(getActivity(), airwaybill2DestinationTextView, R.dimen.small_airport_code_width, R.dimen.small_airport_text_size);
                airwaybill2Container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMainActivity().setContent(TrackTraceSubDetailFragment.newInstance(previousSearches.get(1).getAirwaybill().replaceAll(" ", "")));
                    }
                });
            } else {
                // With one row on a phone, row 1 takes the bottom selector so it looks like the
                // last button of the panel.
                if (!Util.isTablet(getActivity())) {
                    airwaybill1Container.setBackgroundResource(R.drawable.transparent_button_bottom_selector);
                }
                airwaybill2Container.setVisibility(View.GONE);
                // Separator 1, made visible above, is hidden again for a single row, and separator
                // 2 is shown in its place.
                setVisibility(airwaybill1Separator, View.GONE);
                setVisibility(airwaybill1Separator2, View.VISIBLE);
            }
        }
    }

    private void setupFlightSearches(View view) {
        View flightSearch1Container = view.findViewById(R.id.flightSearch1Container);
        View flightSearch2Container = view.findViewById(R.id.flightSearch2Container);
        View findFlightsButton = view.findViewById(R.id.findFlightsButton);
        View title = view.findViewById(R.id.planeSubTitle);
        View flightSearchSeparator = view.findViewById(R.id.flightSearchSeparator);
        View flightSearchSeparator2 = view.findViewById(R.id.flightSearchSeparator2);
        View planeContainer = view.findViewById(R.id.planeContainer);
        View planeArrow = view.findViewById(R.id.planeArrow);
        // Follows the same rules as the airway bill panel; only the first two stored flight
        // searches are shown.
        previousSchedules = Util.getPreviousFlightSearches(getActivity());
        // On a phone with history the header navigates and this button is hidden, so the listener
        // is needed only for empty history or tablets.
        if (previousSchedules.size() == 0 || Util.isTablet(getActivity())) {
            findFlightsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMainActivity().setContent(NavigationController.getFragment(getActivity(), 2));
                }
            });
        }
        if (previousSchedules.size() == 0) {
            planeContainer.setBackgroundResource(R.color.transparent);
            planeContainer.setClickable(false);
            planeContainer.setOnClickListener(null);
            setVisibility(planeArrow, View.GONE);
            // Unlike the airway bill panel, the title is hidden for empty history only on phones;
            // tablets keep it.
            if (!Util.isTablet(getActivity())) {
                title.setVisibility(View.GONE);
            }
            findFlightsButton.setVisibility(View.VISIBLE);
            flightSearch1Container.setVisibility(View.GONE);
            flightSearch2Container.setVisibility(View.GONE);
            flightSearchSeparator.setVisibility(View.GONE);
            setVisibility(flightSearchSeparator2, View.GONE);
            if (Util.isTablet(getActivity())) {
                // On tablets the lone button takes its height from the _70px dimension resource.
                findFlightsButton.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen._70px);
            }
        } else {
            if (!Util.isTablet(getActivity())) {
                findFlightsButton.setVisibility(View.GONE);
                planeContainer.setBackgroundResource(R.drawable.transparent_button_top_selector);
            }
            setVisibility(planeArrow, View.VISIBLE);
            setVisibility(title, View.VISIBLE);
            flightSearch1Container.setVisibility(View.VISIBLE);
            setVisibility(flightSearchSeparator, View.VISIBLE);
            TextView flightSearch1FlightTextView = (TextView) view.findViewById(R.id.flightSearch1Flight);
            TextView flightSearch1DateTextView = (TextView) view.findViewById(R.id.flightSearch1Date);
            TextView flightSearch1OriginTextView = (TextView) view.findViewById(R.id.flightSearch1Origin);
            TextView flightSearch1DestinationTextView = (TextView) view.findViewById(R.id.flightSearch1Destination);

            // The flight number and date shown come from FlightSearch's display methods, which
            // take the activity as context.
            flightSearch1FlightTextView.setText(previousSchedules.get(0).getFlightNumberToDisplay(getActivity()));
            flightSearch1DateTextView.setText(previousSchedules.get(0).getFlightDateForDisplay(getActivity()));
            flightSearch1OriginTextView.setText(previousSchedules.get(0).getOrigin());
            flightSearch1DestinationTextView.setText(previousSchedules.get(0).getDestination());
            Util.fitTextToResource(getActivity(), flightSearch1OriginTextView, R.dimen.small_airport_code_width, R.dimen.small_airport_text_size);
            Util.fitTextToResource(getActivity(), flightSearch1DestinationTextView, R.dimen.small_airport_code_width, R.dimen.small_airport_text_size);
            flightSearch1Container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored FlightSearch object itself is handed to
                    // SchedulesSubResultsFragment, not a rebuilt search.
                    getMainActivity().setContent(SchedulesSubResultsFragment.newInstance(previousSchedules.get(0)));
                }
            });
            if (previousSchedules.size() > 1) {
                flightSearch2Container.setVisibility(View.VISIBLE);
                flightSearchSeparator.setVisibility(View.VISIBLE);
                setVisibility(flightSearchSeparator2, View.VISIBLE);
                TextView flightSearch2FlightTextView = (TextView) view.findViewById(R.id.flightSearch2Flight);
                TextView flightSearch2DateTextView = (TextView) view.findViewById(R.id.flightSearch2Date);
                TextView flightSearch2OriginTextView = (TextView) view.findViewById(R.id.flightSearch2Origin);
                TextView flightSearch2DestinationTextView = (TextView) view.findViewById(R.id.flightSearch2Destination);

                flightSearch2FlightTextView.setText(previousSchedules.get(1).getFlightNumberToDisplay(getActivity()));
                flightSearch2DateTextView.setText(previousSchedules.get(1).getFlightDateForDisplay(getActivity()));
                flightSearch2OriginTextView.setText(previousSchedules.get(1).getOrigin());
                flightSearch2DestinationTextView.setText(previousSchedules.get(1).getDestination());

                Util.fitTextToResource(getActivity(), flightSearch2OriginTextView, R.dimen.small_airport_code_width, R.dimen.small_airport_text_size);
                Util.fitTextToResource(getActivity(), flightSearch2DestinationTextView, R.dimen.small_airport_code_width, R.dimen.small_airport_text_size);
                flightSearch2Container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMainActivity().setContent(SchedulesSubResultsFragment.newInstance(previousSchedules.get(1)));
                    }
                });
            } else {
                if (!Util.isTablet(getActivity())) {
                    flightSearch1Container.setBackgroundResource(R.drawable.transparent_button_bottom_selector);
                }
                // With a single flight row only row 2 and the second separator collapse;
                // flightSearchSeparator stays visible as set above.
                flightSearch2Container.setVisibility(View.GONE);
                setVisibility(flightSearchSeparator2, View.GONE);
            }
        }
    }


    @Override
    protected int getTitleResourceId() {
        return R.string.home_title;
    }

    /**
     * Overrides {@link TapCargoFragment} #getPosition
     *
     * @return the home position in the navigation
     */
    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public int getBackgroundResourceId() {
        return R.drawable.home;

    }

    @Override
    public boolean isChildFragment() {
        return false;
    }

    @Override
    protected String getViewName() {
        return "Main";
    }
}
