package com.zenvitor.android.common.rest.response;

import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.rest.IMaintenanceRule;
import com.zenvitor.android.common.serialization.models.MaintenanceRule;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status code and body text of a server reply.
 * A reply carries maintenance when its body is a JSON object with a "maintenance" object, in the
 * form MaintenanceRule reads, whose code is not -1, e.g. {"maintenance":{"code":0,"message":{...}}}.
 */
public class Response {
	private final int statusCode;
	private final String content;
	private MaintenanceRule maintenanceRule;
	/**
	 * Separates "not parsed yet" from "parsed, no rule", so a body without a rule is parsed only
	 * once.
	 */
	private boolean maintenanceParsed;

	protected Response(int statusCode, String content) {
		this.statusCode = statusCode;
		this.content = content;
	}

	public static Response create(int statusCode, String content) {
		return new Response(statusCode, content);
	}

	/**
	 * Decodes a body as UTF-8; null stays null.
	 */
	public static String bytesToString(byte[] bytes) {
		return bytes == null ? null : new String(bytes, Charset.forName("utf-8"));
	}

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * True for a 2xx status.
	 */
	public boolean isSuccess() {
		return statusCode >= 200 && statusCode < 300;
	}

	public boolean isMaintenance() {
		return getMaintenanceRule() != null;
	}

	/**
	 * The rule under the "maintenance" key, read once; null when the body has none.
	 */
	public IMaintenanceRule getMaintenanceRule() {
		if (!maintenanceParsed) {
			maintenanceParsed = true;
			maintenanceRule = parseMaintenanceRule();
		}
		return maintenanceRule;
	}

	private MaintenanceRule parseMaintenanceRule() {
		// A null body is treated as empty and so has no rule.
		String text = content == null ? "" : content.trim();
		// Only a JSON object can carry the rule; other bodies (files, HTML) are not parsed.
		if (!text.startsWith("{"))
			return null;
		try {
			JSONObject maintenance = new JSONObject(text).optJSONObject("maintenance");
			if (maintenance != null) {
				MaintenanceRule rule = new MaintenanceRule(maintenance.toString());
				// A rule that is not valid, such as code -1, counts as no maintenance.
				if (rule.isValid())
					return rule;
			}
		} catch (JSONException e) {
			// Malformed JSON is logged and means no maintenance.
			LogWriter.logException(e);
		}
		return null;
	}
}
