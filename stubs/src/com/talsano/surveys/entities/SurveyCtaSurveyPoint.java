// Stand-in for the Talsano survey SDK's call-to-action survey point.
package com.talsano.surveys.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class SurveyCtaSurveyPoint implements Parcelable {
    public final long id;
    public final String title;
    public final String subtitle;
    public final ButtonCtaAnswer ctaAnswer;

    public SurveyCtaSurveyPoint(long id, String title, String subtitle, ButtonCtaAnswer ctaAnswer) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.ctaAnswer = ctaAnswer;
    }

    public String getAnswerType() {
        return ctaAnswer instanceof ButtonLinkCtaAnswer ? "button_link" : "button";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeSerializable(ctaAnswer);
    }

    public static final Creator<SurveyCtaSurveyPoint> CREATOR = new Creator<SurveyCtaSurveyPoint>() {
        @Override
        public SurveyCtaSurveyPoint createFromParcel(Parcel in) {
            return new SurveyCtaSurveyPoint(in.readLong(), in.readString(), in.readString(), (ButtonCtaAnswer) in.readSerializable());
        }

        @Override
        public SurveyCtaSurveyPoint[] newArray(int size) {
            return new SurveyCtaSurveyPoint[size];
        }
    };
}
