// Stand-in for the Talsano survey SDK's call-to-action answer whose button opens a link.
package com.talsano.surveys.entities;

public class ButtonLinkCtaAnswer extends ButtonCtaAnswer {
    public final String link;

    public ButtonLinkCtaAnswer(String buttonText, String link) {
        super(buttonText);
        this.link = link;
    }
}
