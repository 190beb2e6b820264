/*
 * Plain holder for one error from a service: a code, a title and a message, all text, each null
 * until set.
 */
package com.zaldetia.cargo.http.json.response;

/**
 * One error entry of a service response.
 */
public class Error {

	private String errorCode;

	private String errorTitle;

	private String errorMessage;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorTitle() {
		return errorTitle;
	}

	public void setErrorTitle(String errorTitle) {
		this.errorTitle = errorTitle;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
