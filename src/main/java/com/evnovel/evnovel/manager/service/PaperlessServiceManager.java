package com.evnovel.evnovel.manager.service;

import com.evnovel.evnovel.manager.tws.PaperlessLegacyManager;

/**
 * The name the segregate screens use for PaperlessLegacyManager.
 */
public class PaperlessServiceManager extends PaperlessLegacyManager {
}
