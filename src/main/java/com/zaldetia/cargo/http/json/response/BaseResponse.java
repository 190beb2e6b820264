package com.zaldetia.cargo.http.json.response;

public class BaseResponse {

	private String tpNumber = null;

	private String language = null;
	
	/**
	 * Starts as an empty StatusResponse, so the getter returns non-null unless a caller sets null.
	 */
	private StatusResponse statusResponse = new StatusResponse();

	private String copyright;

	public String getTpNumber() {
		return tpNumber;
	}

	public void setTpNumber(String tpNumber) {
		this.tpNumber = tpNumber;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public StatusResponse getStatusResponse() {
		return statusResponse;
	}

	public void setStatusResponse(StatusResponse statusResponse) {
		this.statusResponse = statusResponse;
	}

	public String getCopyright() {
		return copyright;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}	
}
