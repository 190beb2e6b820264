package com.zaldetia.cargo.http;

import android.content.Context;
import android.util.Log;

import com.zaldetia.cargo.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe suporte para fazer comunicação com a API de serviços
 */
public class HttpCall {	
	
	/** TAG de identificação nos logs */
	protected static final String LOG_TAG = "HTTP_CALL";
	
	/** Objeto Context do Android */
	protected Context context;
	
	/** Url */
	protected String url;
	
	/**
	 * Flag para indicar que deve ser adicionada ou não o header
	 * de Referer na conexao
	 */
	protected boolean addRefererHeader;
	
	/**
	 * Mapa com os parâmetros do chamada
	 */
	protected Map<String, String> httpParams;
	
	public HttpCall(Context context) {
		this.context = context;
	}
	
	/**
	 * Define os parâmetros para realização da chamada do WS
	 * 
	 * @param httpParams
	 */
	public void setHttpParams(Map<String, String> httpParams) {
		this.httpParams = httpParams;
	}
	
	/**
	 * Adiciona um parâmetro no mapa de parâmetros
	 * 
	 * @param param
	 * @param value
	 */
	public void addHttpParam(String param, String value) {
		if (httpParams == null) {
			httpParams = new HashMap<String, String>();
		}
		httpParams.put(param, value);
	}
	
	/**
	 * Adiciona parâmetros no mapa de parâmetros
	 * 
	 * @param map
	 */
	public void addHttpParams(Map<String, String> map) {
		if (httpParams == null) {
			httpParams = new HashMap<String, String>();
		}
		if (map != null) {
			httpParams.putAll(map);
		}
	}
	
	/**
	 * Retorna os parâmetros da consulta
	 * 
	 * @return
	 */
	public Map<String, String> getHttpParams() {
		return httpParams;		
	}
	
	/**
	 * Define url do serviço
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Retorna url do serviço
	 * 
	 * @return
	 */
	public String getUrl() {
		return url;
	}
	
	/**
	 * Chama o serviço e devolve os nós do resultado ou o erro em "error"
	 *  
	 * @return
	 * @throws JSONException
	 */
	public JSONObject callService() throws JSONException {
		
		// call() always returns an object, even on network failure, so callService only throws
		// JSONException for unexpected shapes.
		JSONObject jsonResponse = call();
		JSONObject response = new JSONObject();
		JSONObject statusResponse = new JSONObject();
		
		// Key obtida no JSON que é uma String referente ao primeiro nó
		// do response e que habitualmente possui o mesmo nome do resource
		String resourceName = jsonResponse.keys().next();
		
		// Network failures from call() arrive here as a top-level statusResponse.
		if (resourceName.equals("statusResponse")) {
			statusResponse = jsonResponse.getJSONObject("statusResponse");
		} else if (jsonResponse.get(resourceName) instanceof JSONArray) {
			response = jsonResponse;
		} else {
			JSONObject generic = jsonResponse.getJSONObject(resourceName);
			// procurar statusResponse dentro do nó do resource
			if (generic.has("statusResponse")) {
				statusResponse = generic.getJSONObject("statusResponse");
			} else {
				response = jsonResponse;
			}
		}
		
		// On success the resource node's children are copied up one level, dropping the envelope
		// keys. For example, {"flights":{"statusResponse":{...},"list":[...]}} becomes
		// {"list":[...]}.
		if (statusResponse.has("isSuccess") && statusResponse.getBoolean("isSuccess")) {
			Iterator<String> it = jsonResponse.getJSONObject(resourceName).keys();
			while (it.hasNext()) {
				String key = it.next();
				Log.i(LOG_TAG, key);
				
				if (!key.equals("statusResponse") && !key.equals("language") && !key.equals("copyright")) {
					Log.i(LOG_TAG, "OK: "+ key);
					response.put(key, jsonResponse.getJSONObject(resourceName).get(key));
				}				
			}
			
		} else if (statusResponse.has("error")) {
			
			// Only the first error is reported. A missing or empty "error" array throws
			// JSONException.
			JSONObject errorObj = statusResponse.getJSONArray("error").getJSONObject(0);
			String errorMsg = (String) errorObj.get("errorMessage");
			Log.i(LOG_TAG, "ERRO: "+ errorObj.get("errorCode"));
			Log.i(LOG_TAG, "MENSAGEM: "+ errorMsg);
			
			response.put("error", errorObj);
		}
		
		// When the status is neither success nor error, the result is an empty object.
		return response;		
	}
	
	/**
	 * Método necessário para fazer a chamada do serviço
	 * 
	 * @return Retorna o JSONObject que deverá conter uma das possibilidades: 
	 * 
	 *         -> O resultado da chamada.
	 *         -> Um 'statusResponse' indicando o insucesso da operação e uma messagem 
	 *            de erro
	 */
	private JSONObject call() {
		
		JSONObject response = new JSONObject();
		
		try {			
			// The query string is appended straight after the URL, so the caller's URL must
			// already end in "?" or similar. Values are not URL-encoded.
			String strURLToBeCalled = url + buildParams();
			
			// Timeouts come from string resources. A non-numeric value throws
			// NumberFormatException, which the generic catch below reports as a no-internet error.
			int timeoutConnection = Integer.parseInt(
					context.getString(R.string.http_connection_timeout));
			int timeoutSocket = Integer.parseInt(
					context.getString(R.string.http_socket_timeout));
			
			URL urlToBeCalled = new URL(strURLToBeCalled);
			
			// Only https URLs work. Plain http fails the cast and is reported through the generic
			// catch.
			HttpsURLConnection conn = (HttpsURLConnection) urlToBeCalled.openConnection();
			
			conn.setConnectTimeout(timeoutConnection);
			conn.setReadTimeout(timeoutSocket);
			conn.setRequestProperty("Content-type", "text/xml; charset=UTF-8");
			
			if (addRefererHeader) {
				conn.setRequestProperty("Referer", "http://www.portal.example/pt/Homepage/");
			}
			
			BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
			
			// Com o header de Referer a resposta vem em UTF-8
			BufferedReader reader = addRefererHeader ?
									new BufferedReader(new InputStreamReader(bis, "UTF-8")) :
									new BufferedReader(new InputStreamReader(bis, "ISO-8859-1"));

			StringBuilder sb = new StringBuilder();
			
			String line;
			// readLine drops line breaks, so multi-line bodies are joined with no separator. This
			// is harmless for JSON.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			
			// A body that is a top-level JSON array is wrapped as {"items":[...]}. A body that is
			// neither an object nor an array throws, and the generic catch below reports it as a
			// no-internet error.
			try {
				response = new JSONObject(sb.toString());
			} catch (Exception e) {
				// Caso o Json seja uma lista ele não parseia direito, e sendo assim
				// insere ele em outro json que será capturado dps
				response = new JSONObject().put("items", new JSONArray(sb.toString()));
			}
			
		} catch (ConnectTimeoutException toException) {
			
			// Every failure branch builds the same statusResponse shape that callService reads:
			// isSuccess false plus a one-element error array.
			try {
				
				JSONObject status = new JSONObject();
				status.put("isSuccess", false);
				
				JSONArray errorArray = new JSONArray();
				JSONObject error = new JSONObject();
				error.put("errorCode", "ConnectTimeoutException");
				error.put("errorTitle", context.getString(R.string.no_internet_error_title));
				error.put("errorMessage", context.getString(R.string.connection_timeout_error_msg));
				errorArray.put(error);
				
				status.put("error", errorArray);
				response.put("statusResponse", status);
				
			} catch (JSONException jsonException) {
				Log.e(LOG_TAG, "ERROR", jsonException);
			}
			
		} catch (SocketTimeoutException toEx) {
	        
	        try {
	    		JSONObject status = new JSONObject();
	    		status.put("isSuccess", false);
	    		
	    		JSONArray errorArray = new JSONArray();
	    		JSONObject error = new JSONObject();
	    		// The socket timeout reuses the connection-timeout message but uses errorCode
	    		// "IOException".
	    		error.put("errorCode", "IOException");
	    		error.put("errorTitle", context.getString(R.string.no_internet_error_title));
	    		error.put("errorMessage", context.getString(R.string.connection_timeout_error_msg));
	    		errorArray.put(error);
	    		
	    		status.put("error", errorArray);
				response.put("statusResponse", status);
			} catch (JSONException ex) {
				Log.e(LOG_TAG, "ERROR", ex);
			}
				        
		} catch (UnknownHostException unknownHost) { 
			
	        try {
	    		JSONObject status = new JSONObject();
	    		status.put("isSuccess", false);
	    		
	    		JSONArray errorArray = new JSONArray();
	    		JSONObject error = new JSONObject();
	    		error.put("errorCode", "IOException");
	    		error.put("errorTitle", context.getString(R.string.no_internet_error_title));
	    		error.put("errorMessage", context.getString(R.string.unknown_host_error_msg));
	    		errorArray.put(error);
	    		
	    		status.put("error", errorArray);
				response.put("statusResponse", status);
			} catch (JSONException ex) {
				Log.e(LOG_TAG, "ERROR", ex);
			}
			
		} catch (Exception ex) { 
			
	        try {
	    		JSONObject status = new JSONObject();
	    		status.put("isSuccess", false);
	    		
	    		JSONArray errorArray = new JSONArray();
	    		JSONObject error = new JSONObject();
	    		error.put("errorCode", "IOException");
	    		error.put("errorTitle", context.getString(R.string.no_internet_error_title));
	    		error.put("errorMessage", context.getString(R.string.no_internet_error_msg));
	    		errorArray.put(error);
	    		
	    		status.put("error", errorArray);
				response.put("statusResponse", status);
			} catch (JSONException jsonException) {
				Log.e(LOG_TAG, "ERROR", jsonException);
			}
			
		}
		
		return response;		
	}
	
	/**
	 * Chama a url e devolve o conteúdo como texto, ou "" em caso de erro
	 *  
	 * @return
	 */
	public String getHtml() {
		
		String url = this.getUrl();
		
		// Unlike call(), this sets no timeouts, so the platform defaults apply.
		try {			
			String strURLToBeCalled = url + buildParams();
			
			int timeoutConnection = Integer.parseInt(
					context.getString(R.string.http_connection_timeout));
			int timeoutSocket = Integer.parseInt(
					context.getString(R.string.http_socket_timeout));
			
			URL urlToBeCalled = new URL(strURLToBeCalled);
			
			HttpsURLConnection conn = (HttpsURLConnection) urlToBeCalled.openConnection();
			
			conn.setRequestProperty("Content-type", "text/xml; charset=UTF-8");
			
			if (addRefererHeader) {
				conn.setRequestProperty("Referer", "http://www.portal.example/pt/Homepage/");
			}
			
			BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
			
			// Com o header de Referer a resposta vem em UTF-8
			BufferedReader reader = addRefererHeader ?
									new BufferedReader(new InputStreamReader(bis, "UTF-8")) :
									new BufferedReader(new InputStreamReader(bis, "ISO-8859-1"));

			StringBuilder sb = new StringBuilder();
			
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

			return sb.toString();
			
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Método para formatar a queryString
	 * 
	 * @return
	 */
	protected String buildParams() {		
		StringBuilder sb = new StringBuilder();
		
		if (this.httpParams != null) {
			
			// Order follows the map's iteration order. Null values are skipped entirely, while
			// empty strings produce "key=".
			for (String key : this.httpParams.keySet()) {
				
				String value = this.httpParams.get(key);
				if (value != null) {
					if (sb.length() == 0) { 
						sb.append(key +"="+ this.httpParams.get(key));
					} else {
						sb.append("&"+ key +"="+ value);
					}
				}
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * UTF-8 is always available, so the catch should not fire in practice. A null array throws
	 * NullPointerException.
	 */
	public static String prepareParameter(byte[] value) {		
		String parameter = "";
		try {
			Charset charset = Charset.forName("UTF-8");
			parameter = new String(value, charset.name());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return parameter;
	}

	public boolean isAddRefererHeader() {
		return addRefererHeader;
	}

	public void setAddRefererHeader(boolean addRefererHeader) {
		this.addRefererHeader = addRefererHeader;
	}
}
