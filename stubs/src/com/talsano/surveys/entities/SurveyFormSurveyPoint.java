// Stand-in for the Talsano survey SDK's form survey point.
package com.talsano.surveys.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SurveyFormSurveyPoint implements Parcelable {
    private final long id;
    public final long surveyId;
    public final List<SurveyFormField> fields;

    public SurveyFormSurveyPoint(long id, long surveyId, List<SurveyFormField> fields) {
        this.id = id;
        this.surveyId = surveyId;
        this.fields = fields;
    }

    public long getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(surveyId);
        dest.writeSerializable(new ArrayList<>(fields));
    }

    public static final Creator<SurveyFormSurveyPoint> CREATOR = new Creator<SurveyFormSurveyPoint>() {
        @Override
        @SuppressWarnings("unchecked")
        public SurveyFormSurveyPoint createFromParcel(Parcel in) {
            return new SurveyFormSurveyPoint(in.readLong(), in.readLong(), (List<SurveyFormField>) in.readSerializable());
        }

        @Override
        public SurveyFormSurveyPoint[] newArray(int size) {
            return new SurveyFormSurveyPoint[size];
        }
    };
}
