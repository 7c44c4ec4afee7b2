package com.evnovel.evnovel.manager.tws;

/**
 * The name part of the paperless screens use for PaperlessLegacyManager.
 */
public class PaperlessServiceManager extends PaperlessLegacyManager {
}
