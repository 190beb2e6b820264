package com.zaldetia.cargo.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.BaseResponse;
import com.zaldetia.cargo.util.Util;

/** Fragment for the search track and trace feature */
public class TrackTraceFragment extends TapCargoFragment<Void, Void, BaseResponse> {

	private EditText airwaybillNumber;
	private View searchButton;
	private String spacesToUse;
	private AirwayBillTextWatcher watcher = new AirwayBillTextWatcher();

	/**
	 * Necessary factory method for the fragment lifecycle that creates a new
	 * instance of the track and trace fragment with no extra arguments.
	 */
	public static TrackTraceFragment newInstance() {
		TrackTraceFragment frag = new TrackTraceFragment();
		Bundle args = new Bundle();
		frag.setArguments(args);
		return frag;
	}

	/**
	 * Inflates the specific trackTrace layout and sets the needed listeners to
	 * implement the trackTrace behavior (listeners for the search button,
	 * airwayBillTextView), if the API level is at least 11 also sets a
	 * listener that fills in the carrier code and always puts the cursor next
	 * to it. Finally sets listeners on the content view that hide the keyboard.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		// Load specific layout
		final View view = inflate(R.layout.fragment_track_trace, inflater, container);

		// Getting the views
		airwaybillNumber = (EditText) view.findViewById(R.id.airwaybill);
		searchButton = view.findViewById(R.id.searchButton);

		setUpAirwayBillInput();

		searchButton.setOnClickListener(new View.OnClickListener() {

			/**
			 * Method responsible for :
			 * 
			 * - Eliminates any spaces that might have been inserted in the
			 * achawbill's code,
			 * 
			 * - Create and start the track and trace sub detail screen.
			 * 
			 */
			@Override
			public void onClick(View v) {
				// Validation shows its own dialog on failure, so nothing else happens here when it
				// returns false.
				if (validateFields()) {
					Util.sendTrackingEvent(getActivity(), "track trace", "search",
							"search airwaybill", 0L);

					Util.hideKeyboard(getActivity(), airwaybillNumber.getWindowToken());
					// Spaces are stripped so the next screen gets only the digits, e.g. "047" plus
					// padding plus "12345675" becomes "04712345675".
					TrackTraceSubDetailFragment subDet = TrackTraceSubDetailFragment
							.newInstance(airwaybillNumber.getText().toString()
									.replaceAll(" ", ""));
					getMainActivity().setContent(subDet);

				}
			}
		});

		// Only from API 11 on: fill in the carrier code on focus and put the
		// cursor next to it
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			airwaybillNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Spaces are dropped before comparing, so a field holding only the prefilled
					// "047" and its padding counts as empty and is cleared on focus loss.
					String num = airwaybillNumber.getText().toString().replaceAll(" ", "");
					if (!hasFocus) {
						Util.hideKeyboard(getActivity(), view.getApplicationWindowToken());
						if ("047".equals(num))
							airwaybillNumber.setText("");
					} else if (airwaybillNumber.getText().length() == 0) {
						if (spacesToUse == null) {
							spacesToUse = Util.isTablet(getActivity()) ? Util
									.getSpacesToUseTablet(getActivity(), airwaybillNumber) : Util
									.getSpacesToUse(getActivity(), airwaybillNumber);
						}
						// The watcher takes the full padding and one space less; the shorter form
						// matches text where one space was already removed.
						watcher.spacesAdded = spacesToUse;
						watcher.spacesLessOne = spacesToUse.substring(0,
								spacesToUse.length() - 1);
						// Set to 4 so the watcher does not treat this prefill as the first three
						// digits being typed and add padding again.
						watcher.index = 4;
						airwaybillNumber.setText("047" + spacesToUse);
						// Posted so the cursor is moved after the text change settles, leaving it
						// after the padding.
						airwaybillNumber.post(new Runnable() {

							@Override
							public void run() {
								airwaybillNumber.setSelection(airwaybillNumber.getText().length());
							}
						});
					}

				}
			});
		}

		// Hides the keyboard when the content view gains focus
		view.findViewById(R.id.content).setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					Util.hideKeyboard(getActivity(), view.getApplicationWindowToken());

			}
		});

		// Closes the keyboard when clicked on the content view
		view.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.hideKeyboard(getActivity(), view.getApplicationWindowToken());

			}
		});

		return view;
	}

	/**
	 * Verifies if the carrier code is not empty, if it is not empty then
	 * verifies if it is valid, finally it validates the airway bill number.
	 */
	private boolean validateFields() {

		boolean validData = true;
		if (Util.isBlank(airwaybillNumber.getText().toString())) {
			Util.showOkDialog(getActivity(), R.string.mandatory_field_label,
					R.string.tracktrace_error_message);
			validData = false;
		} else {
			if (!Util.validCarrierCode(airwaybillNumber.getText().toString())) {

				Util.showOkDialog(getActivity(), R.string.mandatory_field_label,
						R.string.tracktrace_error_message3);
				validData = false;
			} else {
				if (!Util.validWayBillCode(airwaybillNumber.getText().toString())) {

					Util.showOkDialog(getActivity(), R.string.mandatory_field_label,
							R.string.tracktrace_error_message2);
					validData = false;
				}
			}
		}

		return validData;
	}

	/**
	 * This method is responsible for setting the correct format
	 * 
	 **/
	private void setUpAirwayBillInput() {

		// The padding is computed once and reused by the hint, the length filter and the watcher.
		if (spacesToUse == null) {

			spacesToUse = Util.isTablet(getActivity()) ? Util.getSpacesToUseTablet(getActivity(),
					airwaybillNumber) : Util.getSpacesToUse(getActivity(), airwaybillNumber);
		}

		// Each space in the hint becomes the padding string so the hint lines up with typed text.
		airwaybillNumber.setHint(getString(R.string.track_trace_airwaybill_hint).replaceAll(" ",
				spacesToUse));
		// Setting a Filter, so only number inputs can be entered.
		airwaybillNumber.addTextChangedListener(watcher);
		airwaybillNumber.setFilters(new InputFilter[] { new InputFilter() {

			/**
			 * Lets pasted text (more than one character) through unchanged;
			 * typed characters must be digits, or a space inserted right after
			 * the carrier code.
			 **/
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				// Input longer than one character is let through unchecked, so pasted text can
				// hold any characters.
				if (source.length() > 1) {
					// Text pasted!
					return null;
				}
				for (int index = start; index < end; index++) {
					char c = source.charAt(index);
					// A single typed character must be a digit, or a space placed right after the
					// first three characters.
					if ((!Character.isDigit(c))
							&& ((!Character.isSpaceChar(c)) || (dstart != 3))) {
						return "";
					}
				}
				return null;

			}
		}, new InputFilter.LengthFilter((spacesToUse.length() + 11)) });// 11 digits plus
																		// the separator
																		// spaces

		// Hide keyboard and start search
		airwaybillNumber.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter on key down triggers the search; any other key-up except back is consumed,
				// so it never reaches the field.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						|| (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
						Util.hideKeyboard(getActivity(), airwaybillNumber.getWindowToken());
						searchButton.performClick();
						return true;
					}
					return false;
				}
				return true;
			}
		});

		airwaybillNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_DONE) {
					searchButton.performClick();
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Custom {@link TextWatcher} that it is necessary in order to eliminate the
	 * left dash and use only white spaces.
	 */
	public class AirwayBillTextWatcher implements TextWatcher {

		private int index;
		private boolean removingSpace;
		private boolean addingSpace;
		private String spacesAdded = "";
		private String spacesLessOne = "";

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Remembers where the edit began so afterTextChanged can tell typing at the start from
			// deleting past the carrier code.
			index = start;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(final Editable s) {
			// Three digits typed before the padding exists: the full padding is appended after
			// them.
			if (s.toString().matches("\\d{3}") && (index < 3) && (!removingSpace)) {
				addingSpace = true;

				// Each rewrite is posted, since calling setText inside afterTextChanged would
				// re-enter this watcher at once.
				airwaybillNumber.post(new Runnable() {
					public void run() {
						if (spacesAdded.length() == 0) {
							spacesAdded = spacesToUse;
							spacesLessOne = spacesAdded.substring(0, spacesAdded.length() - 1);
						}

						airwaybillNumber.setText(airwaybillNumber.getText() + spacesAdded);
						airwaybillNumber.setSelection(airwaybillNumber.getText().length());

					}
				});
			} else {
				// Three digits and one space: the shorter padding is appended to finish the
				// spacing.
				if (s.toString().matches("\\d{3} $") && (index < 4) && (!removingSpace)
						&& !addingSpace) {
					addingSpace = true;
					airwaybillNumber.post(new Runnable() {

						@Override
						public void run() {
							// If is the first time :
							if (spacesAdded.length() == 0) {
								spacesAdded = spacesToUse;
								spacesLessOne = spacesAdded.substring(0, spacesAdded.length() - 1);
							}
							airwaybillNumber.setText(airwaybillNumber.getText() + spacesLessOne);
							airwaybillNumber.setSelection(airwaybillNumber.getText().length());

						}
					});

				} else {
					// Four digits with no padding: the padding is inserted between the third and
					// fourth digit, e.g. "0471" becomes "047" + padding + "1".
					if (s.toString().matches("\\d{4}$") && (index < 4) && (!removingSpace)) {
						addingSpace = true;
						airwaybillNumber.post(new Runnable() {

							public void run() {
								// If is the first time :
								if (spacesAdded.length() == 0) {
									spacesAdded = spacesToUse;
									spacesLessOne = spacesAdded.substring(0,
											spacesAdded.length() - 1);
								}
								airwaybillNumber.setText(airwaybillNumber
										.getText()
										.subSequence(0, 3)
										+ spacesAdded
										+ airwaybillNumber.getText().subSequence(3, 4));

								airwaybillNumber.setSelection(airwaybillNumber.getText().length());

							}
						});

					} else {
						removingSpace = false;
						// Deleting into the full padding removes it entirely, leaving only the
						// first three digits.
						if (s.toString().matches("\\d{3}" + spacesAdded + "$") && (index > 3)
								&& (!addingSpace)) {
							removingSpace = true;
							airwaybillNumber.post(new Runnable() {

								@Override
								public void run() {
									airwaybillNumber.setText(airwaybillNumber.getText().subSequence(
											0, 3));
									airwaybillNumber.setSelection(airwaybillNumber.getText()
											.length());

								}
							});
						} else {
							// Same as above for text ending in the shorter padding.
							if (s.toString().matches("\\d{3}" + spacesLessOne + "$") && (index > 3)
									&& (!addingSpace)) {
								removingSpace = true;
								airwaybillNumber.post(new Runnable() {

									@Override
									public void run() {
										airwaybillNumber.setText(airwaybillNumber.getText()
												.subSequence(0, 3));
										airwaybillNumber.setSelection(airwaybillNumber.getText()
												.length());

									}
								});
							} else if (s.toString().matches("\\d{3}$") && (index >= 2)
									&& (!addingSpace)) {
								removingSpace = true;
								airwaybillNumber.post(new Runnable() {

									@Override
									public void run() {
										airwaybillNumber.setText(airwaybillNumber.getText()
												.subSequence(0, 2));
										airwaybillNumber.setSelection(airwaybillNumber.getText()
												.length());

									}
								});
							} else {
								// A plain edit clears the flag so later edits can add padding
								// again.
								addingSpace = false;
							}
						}
					}
				}

			}

		}
	}

	@Override
	protected int getTitleResourceId() {
		return R.string.track_trace_title;
	}

	@Override
	protected String getViewName() {
		return "Track and Trace Search";
	}

	@Override
	public int getPosition() {
		return 1;
	}

	@Override
	public int getBackgroundResourceId() {
		return R.drawable.inner;
	}
}
