// Stand-in for the Talsano survey SDK's step settings of a survey point; the stand-in host keeps them only.
package com.talsano.surveys.ui.base;

public class SurveyPointConfig {
    public final boolean[] flags;

    public SurveyPointConfig(boolean first, boolean second, boolean third, boolean fourth) {
        flags = new boolean[]{first, second, third, fourth};
    }
}
