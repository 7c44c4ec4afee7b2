package com.evnovel.evnovel.ui.paperless.form.info.education

import com.evnovel.evnovel.data.api.response.paperless.TitleIndividualResponse

/**
 * Name prefixes split as OptionalFormViewModel.loadTitles builds them: the main prefixes shown as
 * segments, and the other prefixes offered in the dropdown, whose first entry is the prompt.
 */
data class NamePrefixData(
    val otherPrefixes: List<TitleIndividualResponse>?,
    val mainPrefixes: List<TitleIndividualResponse>?
)
