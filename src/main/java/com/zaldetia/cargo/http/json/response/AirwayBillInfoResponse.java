/*
 * Adds an airway bill record to the common response fields inherited from BaseResponse.
 */
package com.zaldetia.cargo.http.json.response;

public class AirwayBillInfoResponse extends BaseResponse {

	private AirwayBillInfo airwayBillInfo;

	public AirwayBillInfo getAirwayBillInfo() {
		return airwayBillInfo;
	}

	public void setAirwayBillInfo(AirwayBillInfo airwayBillInfo) {
		this.airwayBillInfo = airwayBillInfo;
	}
}
