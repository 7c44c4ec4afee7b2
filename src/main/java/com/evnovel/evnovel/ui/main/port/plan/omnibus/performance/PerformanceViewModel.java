/*
 * An empty view model that adds nothing to BaseViewModel's behaviour.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.performance;

import com.evnovel.evnovel.base.BaseViewModel;

public final class PerformanceViewModel extends BaseViewModel {
}
