/*
 * Callback that hands one Airport to its implementer.
 */
package com.zaldetia.cargo.fragments.base;

import com.zaldetia.cargo.http.json.response.Airport;

public interface IAiportSelected {

	public void onAiportSelected(Airport airport);
}
