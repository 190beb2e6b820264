package com.zaldetia.cargo.http.json.response;

/**
 * Outcome of a service call: success, or the errors the service or the task reported, with
 * exception set when the task itself failed.
 */
public class StatusResponse {

	private boolean success;

	private boolean exception;

	private Error[] error;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isException() {
		return exception;
	}

	public void setException(boolean exception) {
		this.exception = exception;
	}

	public Error[] getError() {
		return error;
	}

	public void setError(Error[] error) {
		this.error = error;
	}
}
