// Stand-in for the Talsano survey SDK's call-to-action answer: the button a CTA point shows.
package com.talsano.surveys.entities;

import java.io.Serializable;

public class ButtonCtaAnswer implements Serializable {
    private final String buttonText;

    public ButtonCtaAnswer(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonText() {
        return buttonText;
    }
}
