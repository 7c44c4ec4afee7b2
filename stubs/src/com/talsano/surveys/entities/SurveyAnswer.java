// Stand-in for the Talsano survey SDK's answer: what one survey point's control gave.
package com.talsano.surveys.entities;

public class SurveyAnswer {
    public boolean completed;
    public String type;
    public String content;
}
