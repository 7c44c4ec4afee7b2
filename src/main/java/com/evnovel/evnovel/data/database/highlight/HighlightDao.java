package com.evnovel.evnovel.data.database.highlight;

import com.evnovel.evnovel.data.api.response.cms.HighlightInfo;

/**
 * The feed highlight last shown to the user (table cms_highlight).
 */
public interface HighlightDao {

    void insert(HighlightInfo highlightInfo);

    /** The stored close of highlight id, or null when the user has not closed it. */
    HighlightInfo getHighlight(int id);
}
