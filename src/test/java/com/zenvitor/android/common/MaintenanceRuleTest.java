/*
 * Tests MaintenanceRule as built from server JSON. Every field must survive a trip through its
 * toString text and back. A rule without a code must read as code -1, be invalid, and give empty
 * texts.
 */
package com.zenvitor.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenvitor.android.common.serialization.models.MaintenanceRule;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MaintenanceRule is stored and broadcast as its toString text and read back by the String constructor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaintenanceRuleTest {

	/**
	 * Rebuilds the rule from its own text, as happens when it is read back after being stored or
	 * broadcast.
	 */
	private static MaintenanceRule roundTrip(MaintenanceRule rule) throws JSONException {
		return new MaintenanceRule(rule.toString());
	}

	@Test
	public void serverRuleKeepsEveryFieldThroughItsText() throws JSONException {
		// Message and title are maps from language code to text. Code 0 counts as a valid rule.
		MaintenanceRule rule = roundTrip(new MaintenanceRule("{\"code\":0,\"message\":{\"es\":\"Cerrado\"},"
				+ "\"title\":{\"es\":\"Aviso\"},\"blocking\":true,\"enabled\":true,\"showImmediately\":true}"));

		assertEquals(0, rule.getCode());
		assertTrue(rule.isValid());
		assertEquals("Cerrado", rule.getMessage("es"));
		assertEquals("Aviso", rule.getTitle("es"));
		assertTrue(rule.isBlocking());
		assertTrue(rule.isEnabled());
		assertTrue(rule.isShowImmediately());
		// The source JSON has no finished value, so it reads as false after the round trip.
		assertFalse(rule.isFinished());
	}

	@Test
	public void missingValuesReadAsNoRule() throws JSONException {
		MaintenanceRule rule = new MaintenanceRule("{\"message\":{\"en\":\"Closed\"}}");
		// With no code the rule reads -1 and is not valid. A language missing from the texts (only
		// "en" is given) gives "", not null, and so does the missing version.
		assertEquals(-1, rule.getCode());
		assertFalse(rule.isValid());
		assertEquals("", rule.getMessage("es"));
		assertEquals("", rule.getTitle("es"));
		assertEquals("", rule.getVersion());
	}
}
