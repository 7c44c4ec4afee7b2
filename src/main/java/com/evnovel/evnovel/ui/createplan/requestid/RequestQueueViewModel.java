/*
 * Keeps the request form's contact data in a LiveData and decides whether it can be submitted.
 * saveBundle trims each input and publishes a new QueuebundleData. canSubmit then reads the
 * current value and checks name, last name and phone in turn, so it only reflects input that was
 * saved first.
 */
package com.evnovel.evnovel.ui.createplan.requestid;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnovel.evnovel.util.format.FormatUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RequestQueueViewModel extends ViewModel {
    /**
     * Observers see each bundle that saveBundle sets; the value stays null until the first save.
     */
    private MutableLiveData<QueuebundleData> bundleData;

    public RequestQueueViewModel() {
        RequestQueueViewModel.class.getSimpleName();
        this.bundleData = new MutableLiveData<>();
    }

    public final MutableLiveData<QueuebundleData> getBundleData() {
        return this.bundleData;
    }

    public final QueuebundleData getCurrentBundle() {
        return this.bundleData.getValue();
    }

    // Removes leading and trailing characters up to and including ' '
    public final String trimText(String mString) {
        // trimLength scans from the front until it finds a non-blank character, then length scans
        // back from the end. Example: "  ab " stops at trimLength 2 and length 3, giving "ab"; an
        // empty or all-blank string gives "".
        int trimLength = 0;
        int length = mString.length() - 1;
        boolean isStart = false;
        while (trimLength <= length) {
            boolean isBlank = mString.charAt(!isStart ? trimLength : length) <= ' ';
            if (!isStart) {
                if (!isBlank) {
                    isStart = true;
                } else {
                    ++trimLength;
                }
            } else {
                if (!isBlank) {
                    break;
                }
                --length;
            }
        }
        return mString.subSequence(trimLength, length + 1).toString();
    }

    public final void saveBundle(String name, String lastName, String phone, String email) {
        // setValue has to be called on the main thread, as LiveData requires.
        this.bundleData.setValue(new QueuebundleData(this.trimText(name), this.trimText(lastName), this.trimText(phone), this.trimText(email)));
    }

    /**
     * Checks that name, last name and phone of the current bundle are valid.
     *
     * @param isRegisterBroker if true the initialAmount is required.
     */
    public final boolean canSubmit(boolean isRegisterBroker, String initialAmount) {
        // A missing bundle fails this first check, so canSubmit returns false before anything has
        // been saved.
        QueuebundleData bundle = this.bundleData.getValue();
        CharSequence name = bundle != null ? bundle.getName() : null;
        if (name == null || name.length() == 0) {
            return false;
        }
        bundle = this.bundleData.getValue();
        if (!FormatUtilsKt.isValidName(bundle != null ? bundle.getName() : null)) {
            return false;
        }
        bundle = this.bundleData.getValue();
        CharSequence lastName = bundle != null ? bundle.getLastName() : null;
        if (lastName == null || lastName.length() == 0) {
            return false;
        }
        bundle = this.bundleData.getValue();
        if (!FormatUtilsKt.isValidName(bundle != null ? bundle.getLastName() : null)) {
            return false;
        }
        bundle = this.bundleData.getValue();
        String phone = bundle != null ? bundle.getPhone() : null;
        // A null phone throws NullPointerException instead of returning false.
        if (phone == null) {
            Intrinsics.throwNpe();
        }
        if (!isValidPhone(phone)) {
            return false;
        }
        // initialAmount is read only when isRegisterBroker is true.
        return !isRegisterBroker || initialAmount.length() > 0;
    }

    public final boolean isValidPhone(String phone) {
        // Requires exactly ten characters that parse as a Long and a leading "0". For example,
        // "0812345678" passes, while "812345678" fails on length.
        return phone.length() > 0 && phone.length() == 10 && StringsKt.toLongOrNull(phone) != null && StringsKt.startsWith(phone, "0", false);
    }

}
