/*
 * Turns the error inputs of a trading flow into one ErrorDialogState held in a MutableLiveData,
 * and turns that state back into a title, message and icon for an error screen. A caller passes
 * flags and raw JSON strings to updateState. updateState picks a state by priority and, for
 * response JSON, hands off to toErrorState to read the status, the error code and a nested
 * message. getErrorDisplay then reads whichever state was set last. Fallback messages are loaded
 * through a context taken from the Contextor singleton when the view model is built.
 */
package com.evnovel.evnovel.ui.main.trade.tws.error;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO;
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorOrderValidate;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.ui.error.ErrorViewModel;
import com.evnovel.evnovel.util.ErrorDialogState;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class TWSErrorViewModel extends ViewModel {

    /**
     * Application context captured once in the constructor; it is used only to load the
     * wrong-format fallback text.
     */
    private Context context;

    public TWSErrorViewModel() {
        Contextor contextor = Contextor.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
        context = contextor.getContext();
    }

    /**
     * Maps a parsed error response to a dialog state. Only status "403" with error code "E420" or
     * "E421" gets a dedicated state; every other case, including a null holder, becomes TWSOther
     * with a message taken from the response. For example, status "403" with code "E999" falls
     * through to TWSOther.
     */
    private final ErrorDialogState toErrorState(TWSErrorHandlingDAO errorHolder) {
        if (errorHolder != null && Intrinsics.areEqual(errorHolder.getStatus(), "403")) {
            if (Intrinsics.areEqual(errorHolder.getError_code(), "E420")) {
                return new ErrorDialogState.TWSTimeUnavailable(0, null, null, 7, null);
            }
            if (Intrinsics.areEqual(errorHolder.getError_code(), "E421")) {
                return new ErrorDialogState.TWSTBCPUnavailable(0, null, null, 7, null);
            }
        }

        ErrorDialogState.TWSOther twsOther = new ErrorDialogState.TWSOther(0, null, null, 7, null);

        String message;
        // The message field may itself hold JSON. When isValidJson accepts it, its msg field is
        // shown; otherwise a localized wrong-format text is shown instead.
        if (FormatUtilsKt.isValidJson(errorHolder != null ? errorHolder.getMessage() : null)) {
            try {
                Gson jp = new Gson();
                // If the message does not parse as TWSErrorOrderValidate, the catch below shows
                // the raw message text instead.
                message = jp.fromJson(errorHolder != null ? errorHolder.getMessage() : null, TWSErrorOrderValidate.class).getMsg();
            } catch (Exception ex) {
                // fall back to the raw message, which must be present
                message = errorHolder != null ? errorHolder.getMessage() : null;
                if (message == null) {
                    throw new NullPointerException();
                }
            }
        } else {
            message = context.getString(R.string.text_error_wrong_format_desc);
            Intrinsics.checkExpressionValueIsNotNull(message,"context.getString(R.stri\u2026_error_wrong_format_desc)");
        }

        twsOther.setMsg(message);
        return twsOther;
    }

    /**
     * Holds the latest state set by updateState; observers and getErrorDisplay both read from it.
     */
    private MutableLiveData<ErrorDialogState> state = new MutableLiveData<>();

    public final MutableLiveData<ErrorDialogState> getState() {
        return state;
    }

    /**
     * Unpacks title, message and icon from whichever known subtype is current. A null state, as
     * before the first updateState, or any unlisted subtype gives empty texts with the
     * ic_system_down icon.
     */
    public final ErrorViewModel.ErrorDetailUI getErrorDisplay() {
        ErrorDialogState sealState = state.getValue();
        if (sealState instanceof ErrorDialogState.AndroidVersionDeprecate) {
            ErrorDialogState.AndroidVersionDeprecate obj = (ErrorDialogState.AndroidVersionDeprecate)sealState;
            return new ErrorViewModel.ErrorDetailUI(obj.getTitle(), obj.getMsg(), obj.getIcon());
        } else if (sealState instanceof ErrorDialogState.TWSComing) {
            ErrorDialogState.TWSComing obj = (ErrorDialogState.TWSComing)sealState;
            return new ErrorViewModel.ErrorDetailUI(obj.getTitle(), obj.getMsg(), obj.getIcon());
        } else if (sealState instanceof ErrorDialogState.TWSPinError) {
            ErrorDialogState.TWSPinError twsPinError = (ErrorDialogState.TWSPinError) sealState;
            return new ErrorViewModel.ErrorDetailUI(twsPinError.getTitle(), twsPinError.getMsg(), twsPinError.getIcon());
        } else if (sealState instanceof ErrorDialogState.TWSOrderError) {
            ErrorDialogState.TWSOrderError twsOrderError = (ErrorDialogState.TWSOrderError)sealState;
            return new ErrorViewModel.ErrorDetailUI(twsOrderError.getTitle(), twsOrderError.getMsg(), twsOrderError.getIcon());
        } else if (sealState instanceof ErrorDialogState.TWSUnknown) {
            ErrorDialogState.TWSUnknown twsUnknown = (ErrorDialogState.TWSUnknown)sealState;
            return new ErrorViewModel.ErrorDetailUI(twsUnknown.getTitle(), twsUnknown.getMsg(), twsUnknown.getIcon());
        } else if (sealState instanceof ErrorDialogState.TWSTimeUnavailable) {
            ErrorDialogState.TWSTimeUnavailable timeUnavailable = (ErrorDialogState.TWSTimeUnavailable)sealState;
            return new ErrorViewModel.ErrorDetailUI(timeUnavailable.getTitle(), timeUnavailable.getMsg(), timeUnavailable.getIcon());
        } else if (sealState instanceof ErrorDialogState.TWSTBCPUnavailable) {
            ErrorDialogState.TWSTBCPUnavailable unavailable = (ErrorDialogState.TWSTBCPUnavailable)sealState;
            return new ErrorViewModel.ErrorDetailUI(unavailable.getTitle(), unavailable.getMsg(), unavailable.getIcon());
        } else if (sealState instanceof ErrorDialogState.TWSOther) {
            ErrorDialogState.TWSOther other = (ErrorDialogState.TWSOther) sealState;
            return new ErrorViewModel.ErrorDetailUI(other.getTitle(), other.getMsg(), other.getIcon());
        }
        return new ErrorViewModel.ErrorDetailUI("","", R.drawable.ic_system_down);
    }

    /**
     * Chooses one state by fixed priority: isABPM, then isDeprecated, then isPinLocked, then a
     * non-empty resData, then a non-empty orderError, else TWSUnknown. A lower check runs only
     * when every higher one fails, so a non-empty resData means orderError is never looked at.
     */
    public final void updateState(boolean isABPM, boolean isDeprecated, boolean isPinLocked, String resData, String orderError) {
        Intrinsics.checkParameterIsNotNull(resData, "resData");
        Intrinsics.checkParameterIsNotNull(orderError, "orderError");

        ErrorDialogState newState;
        if (isABPM) {
            newState = new ErrorDialogState.AndroidVersionDeprecate(0, null, null, 7, null);
        } else if (isDeprecated) {
            newState = new ErrorDialogState.TWSComing(0, null, null, 7, null);
        } else if (isPinLocked) {
            newState = new ErrorDialogState.TWSPinError(0, null, null, 7, null);
        } else if (resData.length() > 0) {
            // Stays null when Gson throws, so toErrorState then builds a TWSOther state.
            TWSErrorHandlingDAO errorHolder = null;
            try {
                errorHolder = (new Gson()).fromJson(resData, TWSErrorHandlingDAO.class);
            } catch (Exception ex) {
                // an unparsable response is handled as a missing one
            }
            newState = toErrorState(errorHolder);
        } else if (orderError.length() > 0) {
            ErrorDialogState.TWSOrderError orderState = new ErrorDialogState.TWSOrderError(0, null, null, 7, null);
            newState = orderState;
            String message;
            try {
                Gson jp = new Gson();
                // Unlike the resData path, orderError is parsed directly with no isValidJson
                // check. Any parse failure shows the wrong-format text rather than the raw string.
                message = jp.fromJson(orderError, TWSErrorOrderValidate.class).getMsg();
            } catch (Exception ex) {
                message = context.getString(R.string.text_error_wrong_format_desc);
                Intrinsics.checkExpressionValueIsNotNull(message,"context.getString(R.stri\u2026_error_wrong_format_desc)");
            }
            orderState.setMsg(message);
        } else {
            newState = new ErrorDialogState.TWSUnknown(0, null, null, 7, null);
        }
        // LiveData.setValue must be called on the main thread, so updateState must be called from
        // it too.
        state.setValue(newState);
    }
}
