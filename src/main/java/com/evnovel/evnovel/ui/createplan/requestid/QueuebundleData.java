/*
 * Holds the four contact fields entered on the request form, as a value type with field-wise
 * equality, hash and text form. RequestQueueViewModel builds it from trimmed inputs and then
 * validates it. Fields can be null when the four-argument constructor is used directly.
 */
package com.evnovel.evnovel.ui.createplan.requestid;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QueuebundleData {
    private String name;
    private String lastName;
    private String phone;
    private String email;

    public QueuebundleData() {
        // Mask 15 sets all four bits (1, 2, 4, 8), so every field becomes the empty string rather
        // than null.
        this((String) null, (String) null, (String) null, (String) null, 15, (DefaultConstructorMarker) null);
    }

    public QueuebundleData(String name, String lastName, String phone, String email) {
        this.name = name;
        this.lastName = lastName;
        this.phone = phone;
        this.email = email;
    }

    // Each bit set in mask replaces the matching argument with ""
    public QueuebundleData(String name, String lastName, String phone, String email, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : name,
                (mask & 2) != 0 ? "" : lastName,
                (mask & 4) != 0 ? "" : phone,
                (mask & 8) != 0 ? "" : email);
    }

    public final String getName() {
        return name;
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getEmail() {
        return email;
    }

    public final String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        return "QueuebundleData(name=" + name + ", lastName=" + lastName + ", phone=" + phone + ", email=" + email + ")";
    }

    @Override
    public int hashCode() {
        // Each field's hash, taken as 0 for null, is folded in with factor 31. For example, name
        // "a" (hash 97) with the other fields null gives 97*31*31*31 = 2889727.
        int result = (name != null ? name.hashCode() : 0) * 31;
        result = (result + (lastName != null ? lastName.hashCode() : 0)) * 31;
        result = (result + (phone != null ? phone.hashCode() : 0)) * 31;
        return result + (email != null ? email.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise all four fields must match, and
        // Intrinsics.areEqual treats two nulls as equal.
        if (this != other) {
            if (other instanceof QueuebundleData) {
                QueuebundleData data = (QueuebundleData) other;
                if (Intrinsics.areEqual(this.name, data.name) && Intrinsics.areEqual(this.lastName, data.lastName) && Intrinsics.areEqual(this.phone, data.phone) && Intrinsics.areEqual(this.email, data.email)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
