/*
 * Kotlin function object with no arguments that returns the paper instruction URL from UrlConfig;
 * its single INSTANCE feeds the lazy URL in PaperInstructionActivity.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.saveplan;

import com.evnovel.evnovel.config.UrlConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PaperInstructionUrlProvider extends Lambda<String> implements Function0<String> {
	public static final PaperInstructionUrlProvider INSTANCE = new PaperInstructionUrlProvider();
	PaperInstructionUrlProvider() {
		super(0);
	}

	@Override
	public final String invoke() {
		return UrlConfig.getPaperInstructionUrl();
	}
}
