/*
 * Dialog fragment whose onActivityCreated catches and drops a NullPointerException from the
 * superclass, so the lifecycle continues.
 */
package com.zaldetia.cargo.fragments.base;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class SafeDialogFragment extends DialogFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try {
			super.onActivityCreated(savedInstanceState);
		} catch (NullPointerException ex) {
		}
	}
}
