/*
 * Shows one city's contact details: newInstance stores the City in the arguments, and onCreateView
 * reads it back and fills the address, schedule, manager and city fields. Booking numbers, emails,
 * phones and faxes each go through a SimpleTextAdapter whose rows are added one by one to a
 * LinearLayout. Phone and email rows get click handlers from Util, while fax rows lose their icon,
 * background and clickability.
 */
package com.zaldetia.cargo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.adapter.SimpleTextAdapter;
import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.BaseResponse;
import com.zaldetia.cargo.http.json.response.City;
import com.zaldetia.cargo.util.Util;

/**
 * Fragment with a list showing the contacts details of a city
 */
public class ContactsSubDetailsFragment extends TapCargoFragment<Void, Void, BaseResponse> {

    /**
     * Read back from the arguments in onCreateView.
     */
    private City city;

    public static ContactsSubDetailsFragment newInstance(City city) {
        ContactsSubDetailsFragment fragment = new ContactsSubDetailsFragment();
        Bundle args = new Bundle();
        // The "city" key must match the getSerializable call in onCreateView, and City has to be
        // Serializable for this to work.
        args.putSerializable("city", city);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflate(R.layout.fragment_contacts2_detail, inflater, container);
        city = (City) getArguments().getSerializable("city");
        setFragmentTitle(v, city.getCityName());
        final TextView address = (TextView) v.findViewById(R.id.address);
        address.setText(city.getAddress());
        final TextView schedule = (TextView) v.findViewById(R.id.schedule);
        schedule.setText(city.getSchedule());
        final TextView manager = (TextView) v.findViewById(R.id.manager);
        manager.setText(city.getManager());
        final TextView cityTv = (TextView) v.findViewById(R.id.city);
        // Only the city field is null-checked; the other views are taken as present in every
        // layout.
        if (cityTv != null) cityTv.setText(city.getCityName());
        final SimpleTextAdapter booking = new SimpleTextAdapter(getActivity(), R.layout.partial_phone_item, city.getBooking());
        final LinearLayout salesContainer = (LinearLayout) v.findViewById(R.id.salesContainer);
        // Each container is emptied before rows are added.
        salesContainer.removeAllViews();
        TextView phone;
        for (int i = 0; i < city.getBooking().length; i++) {
            // getView with a null convertView builds a new row for every index; an empty array
            // leaves the container empty.
            phone = (TextView) booking.getView(i, null, null);
            salesContainer.addView(phone);
            Util.addPhoneClickhandler(getActivity(), phone);
        }
        final SimpleTextAdapter emails = new SimpleTextAdapter(getActivity(), R.layout.partial_email_item, city.getEmail());
        final LinearLayout emailsContainer = (LinearLayout) v.findViewById(R.id.emailsContainer);
        emailsContainer.removeAllViews();
        TextView email;
        for (int i = 0; i < city.getEmail().length; i++) {
            email = (TextView) emails.getView(i, null, null);
            emailsContainer.addView(email);
            Util.addEmailClickHandler(getActivity(), email);
            if (Util.isTablet(getActivity())) {
                // On tablets each email is sized to fit R.dimen.mail_width, using R.dimen._20px.
                Util.fitTextToResource(getActivity(), email, R.dimen.mail_width, R.dimen._20px);
            }
        }
        final SimpleTextAdapter phones = new SimpleTextAdapter(getActivity(), R.layout.partial_phone_item, city.getPhone());
        final LinearLayout phonesContainer = (LinearLayout) v.findViewById(R.id.phonesContainer);
        phonesContainer.removeAllViews();
        for (int i = 0; i < city.getPhone().length; i++) {
            phone = (TextView) phones.getView(i, null, null);
            phonesContainer.addView(phone);
            Util.addPhoneClickhandler(getActivity(), phone);
        }
        final SimpleTextAdapter faxes = new SimpleTextAdapter(getActivity(), R.layout.partial_phone_item, city.getFax());
        final LinearLayout faxesContainer = (LinearLayout) v.findViewById(R.id.faxesContainer);
        faxesContainer.removeAllViews();
        TextView fax;
        for (int i = 0; i < city.getFax().length; i++) {
            fax = (TextView) faxes.getView(i, null, null);
            // Fax rows use the phone layout but have their drawables removed, a transparent
            // background and no click handling, so they cannot be tapped.
            fax.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            fax.setBackgroundResource(R.color.transparent);
            fax.setClickable(false);
            faxesContainer.addView(fax);
        }
        return v;
    }
    
    @Override
    protected int getTitleResourceId() {
        // Returns -1 because the title comes from the city name through setFragmentTitle in
        // onCreateView.
        return -1;
    }
    
    @Override
    protected String getViewName() {
        return "Contacts City Detail";
    }

    @Override
    public int getBackgroundResourceId() {
        return R.drawable.detail;
    }

    @Override
    public int getPosition() {
        return 5;
    }

}
