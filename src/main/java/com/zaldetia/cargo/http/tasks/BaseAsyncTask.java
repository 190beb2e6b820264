/*
 * Runs one HTTP service call on a background thread and hands a typed response to a fragment.
 * doInBackground builds the request from the caller's parameters plus a languageCode and sends it
 * to the services root URL joined with the endpoint. A reply with an "error" key becomes an error
 * response, and any thrown exception becomes a generic localized error. Otherwise the subclass's
 * createResponse and parseResponse fill a response marked successful. onPostExecute passes the
 * result on only while the fragment is attached and the task is still flagged as executing.
 */
package com.zaldetia.cargo.http.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.HttpCall;
import com.zaldetia.cargo.http.json.response.BaseResponse;
import com.zaldetia.cargo.http.json.response.StatusResponse;

import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAsyncTask<X, Y, Z extends BaseResponse> extends AsyncTask<X, Y, Z> {

	protected Context context;
	protected TapCargoFragment<X, Y, Z> fragment;
	/**
	 * Starts true and is cleared after delivery; setting it to false beforehand keeps the result
	 * from reaching the fragment.
	 */
	private boolean executing;
	private String serviceEndpoint;
	private Map<String, String> params;
	/**
	 * Request start time in milliseconds, set in doInBackground; subclasses subtract it from the
	 * time at which parsing begins.
	 */
	protected long before;
	private String errorCode;
	private String errorMessage;
	private String errorTitle;
	private boolean addRefererHeader;

	/**
	 * The fragment must already be attached to an activity, because its context is used here at
	 * once to read the three fallback error strings.
	 */
	BaseAsyncTask(TapCargoFragment<X, Y, Z> fragment, String serviceEndpoint, Map<String, String> params) {
		this.context = fragment.getActivity();
		this.fragment = fragment;
		this.executing = true;
		this.params = params;
		this.serviceEndpoint = serviceEndpoint;
		errorCode = this.context.getString(R.string.errorCode);
		errorMessage = this.context.getString(R.string.errorMessage);
		errorTitle = this.context.getString(R.string.errorTitle);
	}

	protected abstract Z createResponse();

	protected abstract void parseResponse(JSONObject resultMap, Z result) throws JSONException;

	@Override
	@SafeVarargs
	protected final Z doInBackground(X... params) {
		// start time for the request timing reported by subclasses
		before = new Date().getTime();

		HttpCall http = new HttpCall(context);

		http.addHttpParams(this.params);
		// languageCode is added after the caller's params, and its value comes from the localized
		// string resource.
		http.addHttpParam("languageCode", context.getString(R.string.language_code));

		http.setUrl(getContextRoot() + serviceEndpoint);

		if(addRefererHeader){
			http.setAddRefererHeader(addRefererHeader);
		}

		try {
			JSONObject jObject = http.callService();

			if(jObject.has("error")){
				// There was an error with the Megasis Service				
				return handleErrors(jObject);
			}

			// The status is created and marked successful before parseResponse runs, so subclasses
			// can read it and set success back to false.
			Z baseResponse = createResponse();
			baseResponse.setStatusResponse(new StatusResponse());
			baseResponse.getStatusResponse().setSuccess(true);
			parseResponse(jObject, baseResponse);

			return baseResponse;

		} catch (Exception e) {
			// Catches everything thrown above, including JSON, number-parsing and cast errors from
			// handleErrors and parseResponse, and returns the generic error response.
			return handleException(e);
		}
	}

	@Override
	protected void onPostExecute(Z result) {		
		super.onPostExecute(result);
		// A detached fragment, or a task already marked as not executing, gets nothing; the flag
		// is cleared afterwards in either case.
		if (fragment != null && fragment.isAdded() && isExecuting()) {
			fragment.onPostExecute(result);
		}
		executing = false;
	}

	/**
	 * Builds a fresh response holding exactly one error, flagged as an exception, with the
	 * localized code, message and title read in the constructor.
	 */
	private Z handleException(Exception e) {
		Z response = createResponse();
		response.setStatusResponse(new StatusResponse());
		response.getStatusResponse().setException(true);
		response.getStatusResponse().setError(new com.zaldetia.cargo.http.json.response.Error[1]);
		response.getStatusResponse().getError()[0] = new com.zaldetia.cargo.http.json.response.Error();

		if (context != null) {
			response.getStatusResponse().getError()[0].setErrorCode(errorCode);
			response.getStatusResponse().getError()[0].setErrorMessage(errorMessage);
			response.getStatusResponse().getError()[0].setErrorTitle(errorTitle);
		}
		return response;
	}

	private Z handleErrors(JSONObject jObject) throws JSONException {		
		Z response = createResponse();

		// Picks the error object: an object under "error" is used directly, an array contributes
		// its first element, and without the key the reply itself is read.
		JSONObject error = jObject;
		if(error.has("error") && !(error.get("error") instanceof JSONArray)){			
			error = jObject.getJSONObject("error");
		}else if(error.has("error") && error.get("error") instanceof JSONArray){			
			error = jObject.getJSONArray("error").getJSONObject(0);
		}

		response.setStatusResponse(new StatusResponse());
		response.getStatusResponse().setError(new com.zaldetia.cargo.http.json.response.Error[1]);
		response.getStatusResponse().getError()[0] = new com.zaldetia.cargo.http.json.response.Error();

		// errorCode and errorMessage must be strings; otherwise the casts throw, and
		// doInBackground falls back to the generic exception response.
		response.getStatusResponse().getError()[0].setErrorCode((String)error.get("errorCode"));
		response.getStatusResponse().getError()[0].setErrorMessage((String)error.get("errorMessage"));
		// A missing errorTitle falls back to the localized default title.
		if (error.has("errorTitle")) {
			response.getStatusResponse().getError()[0].setErrorTitle((String)error.get("errorTitle"));
		} else {
			response.getStatusResponse().getError()[0].setErrorTitle(errorTitle);
		}

		return response;
	}

	/**
	 * Same as the private version, but fills a response supplied by the caller instead of creating
	 * one.
	 */
	protected void handleException(BaseResponse response, Exception e) {
		response.setStatusResponse(new StatusResponse());
		response.getStatusResponse().setException(true);
		response.getStatusResponse().setError(new com.zaldetia.cargo.http.json.response.Error[1]);
		response.getStatusResponse().getError()[0] = new com.zaldetia.cargo.http.json.response.Error();

		if (context != null) {
			response.getStatusResponse().getError()[0].setErrorCode(errorCode);
			response.getStatusResponse().getError()[0].setErrorMessage(errorMessage);
			response.getStatusResponse().getError()[0].setErrorTitle(errorTitle);
		}
	}

	/**
	 * Uses the same error selection and title fallback as the private handleErrors, but writes
	 * into the given response.
	 */
	protected void handleErrors(BaseResponse response, JSONObject jObject) throws JSONException {		
		JSONObject error = jObject;
		if(error.has("error") && !(error.get("error") instanceof JSONArray)){			
			error = jObject.getJSONObject("error");
		}else if(error.has("error") && error.get("error") instanceof JSONArray){			
			error = jObject.getJSONArray("error").getJSONObject(0);
		}

		response.setStatusResponse(new StatusResponse());
		response.getStatusResponse().setError(new com.zaldetia.cargo.http.json.response.Error[1]);
		response.getStatusResponse().getError()[0] = new com.zaldetia.cargo.http.json.response.Error();

		response.getStatusResponse().getError()[0].setErrorCode((String)error.get("errorCode"));
		response.getStatusResponse().getError()[0].setErrorMessage((String)error.get("errorMessage"));
		if (error.has("errorTitle")) {
			response.getStatusResponse().getError()[0].setErrorTitle((String)error.get("errorTitle"));
		} else {
			response.getStatusResponse().getError()[0].setErrorTitle(errorTitle);
		}
	}

	public boolean isExecuting() {
		return executing;
	}
	public void setExecuting(final boolean processing) {
		this.executing = processing;
	}	
	public TapCargoFragment<X, Y, Z> getFragment() {
		return fragment;
	}
	public void setFragment(TapCargoFragment<X, Y, Z> fragment) {
		this.fragment = fragment;
	}

	protected Integer getOptionalInt(JSONObject jObject, String key) throws JSONException {
		if(jObject.has(key)){
			return jObject.getInt(key);
		}
		return null;
	}

	/**
	 * Returns null when the key is absent or its string form is empty, e.g. "" gives null and
	 * "7.5" gives 7.5.
	 */
	Double getOptionalDouble(JSONObject jObject, String key) throws JSONException {
		if(jObject.has(key) && jObject.getString(key).length() > 0){
			return jObject.getDouble(key);
		}
		return null;
	}

	/**
	 * Splits on a semicolon followed by a newline, e.g. "A;\nB" gives [A, B]; returns null when
	 * the key is absent.
	 */
	String[] getStringArray(JSONObject jObject, String key) throws JSONException {
		if(jObject.has(key)){
			return jObject.getString(key).split(";\n");
		}
		return null;
	}

	protected String getOptionalString(JSONObject jObject, String key) throws JSONException {
		if(jObject.has(key)){
			return jObject.getString(key);
		}
		return null;
	}

	private String getContextRoot(){
		return context.getString(R.string.megasis_services_url_prd);
	}

	public boolean isAddRefererHeader() {
		return addRefererHeader;
	}

	void setAddRefererHeader(boolean addRefererHeader) {
		this.addRefererHeader = addRefererHeader;
	}
}
