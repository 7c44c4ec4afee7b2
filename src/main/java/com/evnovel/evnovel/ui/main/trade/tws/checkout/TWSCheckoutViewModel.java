/*
 * Runs the checkout-flow requests for one agent account id and publishes each outcome through a
 * MutableLiveData that observers read. Each public load, check, cancel or submit method builds a
 * request on a new TWSServiceLegacyManager, subscribes it on the io scheduler and receives
 * callbacks on the Android main thread. Those callbacks route success and each error kind into
 * separate LiveData fields. Several of these fields are written by more than one request:
 * generalError, errorMessage, modalError and timeUnavailable. They therefore hold whatever the
 * most recent failing call wrote. The fetch methods only build observables, and nothing is sent
 * until a caller subscribes to one.
 */
package com.evnovel.evnovel.ui.main.trade.tws.checkout;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.base.TWSBaseSubscriber2;
import com.evnovel.evnovel.data.api.response.tws.SuitabilityResponseDAO;
import com.evnovel.evnovel.data.api.response.tws.TWSCartList;
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutDAO;
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutData;
import com.evnovel.evnovel.data.api.response.tws.TWSDateslip;
import com.evnovel.evnovel.data.api.response.tws.TWSExpiredOrderMain;
import com.evnovel.evnovel.data.api.response.tws.TWSPINStatus;
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO;
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingExpireOrderMsgList;
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingOrderMsg;
import com.evnovel.evnovel.data.api.response.tws.error.TwsErrorOrderMsg;
import com.evnovel.evnovel.data.internal.dao.TwsHandleBcpDao;
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class TWSCheckoutViewModel extends BaseViewModel {

	/**
	 * List of dateslips that cancelOrder receives in an expire-order-list error; it is separate
	 * from orderDateslips, which loadDateslips fills.
	 */
	private MutableLiveData<List<TWSDateslip>> dateslips = new MutableLiveData<List<TWSDateslip>>();

	/**
	 * Set to true by submitExpiredOrder when the request succeeds; nothing in this class sets it
	 * to false.
	 */
	private MutableLiveData<Boolean> orderExpired = new MutableLiveData<Boolean>();

	/**
	 * Set to true when cancelOrder's request succeeds.
	 */
	private MutableLiveData<Boolean> cancelSuccess = new MutableLiveData<Boolean>();

	/**
	 * Failure flag shared by most requests; every write here sets it to true and the error body is
	 * not kept.
	 */
	private MutableLiveData<Boolean> generalError = new MutableLiveData<Boolean>();

	/**
	 * Latest PIN status body from checkPinStatus.
	 */
	private MutableLiveData<TWSPINStatus> pinStatus = new MutableLiveData<TWSPINStatus>();

	/**
	 * Holds the full error body for loadCheckout modal errors and for both general and modal
	 * errors in checkPinStatus.
	 */
	private MutableLiveData<TWSErrorHandlingDAO> modalError = new MutableLiveData<TWSErrorHandlingDAO>();

	/**
	 * Text error shared by loadCheckout, checkPinStatus, cancelOrder and submitExpiredOrder; it
	 * may be set to null when an order message is missing.
	 */
	private MutableLiveData<String> errorMessage = new MutableLiveData<String>();

	/**
	 * Written only by loadCartList, and only when the account id is null, so no request is made.
	 */
	private MutableLiveData<String> cartError = new MutableLiveData<String>();

	/**
	 * Cart list body from a successful loadCartList.
	 */
	private MutableLiveData<TWSCartList> cartList = new MutableLiveData<TWSCartList>();

	/**
	 * Throwable from a failed loadCartList, posted just before legacyError.
	 */
	private MutableLiveData<Throwable> exception = new MutableLiveData<Throwable>();

	private MutableLiveData<BaseErrorResponseLegacy> legacyError = new MutableLiveData<BaseErrorResponseLegacy>();

	/**
	 * Checkout rows, written by both loadCheckout and loadCheckoutReview, so whichever finishes
	 * last wins.
	 */
	private MutableLiveData<List<TWSCheckoutData>> checkoutData = new MutableLiveData<List<TWSCheckoutData>>();

	/**
	 * Throwable from loadCheckoutReview's error path; no other method writes it.
	 */
	private MutableLiveData<Throwable> checkoutError = new MutableLiveData<Throwable>();

	/**
	 * Time-unavailable error details, posted by every request except loadDateslips,
	 * checkValidation and loadCheckoutReview.
	 */
	private MutableLiveData<TwsHandleBcpDao> timeUnavailable = new MutableLiveData<TwsHandleBcpDao>();

	private MutableLiveData<SuitabilityResponseDAO> suitability = new MutableLiveData<SuitabilityResponseDAO>();

	/**
	 * Dateslips from a successful loadDateslips.
	 */
	private MutableLiveData<List<TWSDateslip>> orderDateslips = new MutableLiveData<List<TWSDateslip>>();

	/**
	 * Boolean flag from the message of a successful checkValidation.
	 */
	private MutableLiveData<Boolean> validated = new MutableLiveData<Boolean>();

	/**
	 * Builds the suitability request on io with delivery on main. checkExpressionValueIsNotNull
	 * throws at once if the manager chain yields null, so callers never get a null observable.
	 */
	private final Observable<BaseResponse<SuitabilityResponseDAO>> fetchSuitability(String agentAccountID) {
		Observable<BaseResponse<SuitabilityResponseDAO>> observable = new TWSServiceLegacyManager()
				.requestSuitability(agentAccountID)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
		Intrinsics.checkExpressionValueIsNotNull(observable, "TWSServiceLegacyManager(…scribeOn(Schedulers.io())");
		return observable;
	}

	/**
	 * PIN status request, built the same way; only checkPinStatus subscribes to it.
	 */
	private final Observable<TWSPINStatus> fetchPinStatus(String agentAccountID) {
		Observable<TWSPINStatus> observable = new TWSServiceLegacyManager()
				.fetchPinStatus(agentAccountID)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
		Intrinsics.checkExpressionValueIsNotNull(observable, "TWSServiceLegacyManager(…scribeOn(Schedulers.io())");
		return observable;
	}

	/**
	 * Sends requestAccountToken for the account. cancelOrder is the only caller and counts any
	 * successful response as a completed cancel.
	 */
	private final Observable<BaseResponseTWS<String>> fetchCancelResult(String agentAccountID) {
		Observable<com.evnovel.evnovel.data.api.response.base.BaseResponseTWS<String>> observable = new TWSServiceLegacyManager()
				.requestAccountToken(agentAccountID)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
		Intrinsics.checkExpressionValueIsNotNull(observable, "TWSServiceLegacyManager(…scribeOn(Schedulers.io())");
		return observable;
	}

	/**
	 * Submits the expired-order payload; only submitExpiredOrder subscribes to it.
	 */
	private final Observable<BaseResponseTWS<String>> requestExpiredOrder(TWSExpiredOrderMain tWSExpiredOrderMain) {
		Observable<com.evnovel.evnovel.data.api.response.base.BaseResponseTWS<String>> observable = new TWSServiceLegacyManager()
				.submitExpiredOrder(tWSExpiredOrderMain)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
		Intrinsics.checkExpressionValueIsNotNull(observable, "TWSServiceLegacyManager(…scribeOn(Schedulers.io())");
		return observable;
	}

	/**
	 * Checkout request used by loadCheckout. fetchOrderReview calls the same manager method but is
	 * public and requires a non-null id.
	 */
	private final Observable<TWSCheckoutDAO> fetchCheckout(String agentAccountID) {
		Observable<TWSCheckoutDAO> observable = new TWSServiceLegacyManager()
				.fetchCheckout(agentAccountID)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
		Intrinsics.checkExpressionValueIsNotNull(observable, "TWSServiceLegacyManager(…scribeOn(Schedulers.io())");
		return observable;
	}

	/**
	 * A null id becomes an empty string, so the request is still sent and any rejection arrives
	 * through the error callbacks below.
	 */
	public final void loadCheckout(String agentAccountID) {
		String accountId = agentAccountID;
		if(agentAccountID == null) {
			accountId = "";
		}

		// The repeated subscribeOn(io) and observeOn(main) keep the same threads, so every
		// callback runs on the main thread, which setValue requires.
		this.fetchCheckout(accountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TWSBaseSubscriber2<TWSCheckoutDAO>() {
			@Override
			public void onResponseSuccess(TWSCheckoutDAO response) {
				Intrinsics.checkParameterIsNotNull(response, "response");
				MutableLiveData<List<TWSCheckoutData>> checkoutLiveData = TWSCheckoutViewModel.this.getCheckoutData();
				List<TWSCheckoutData> message = response.getMessage();
				// toMutableList copies the message list into a new list before posting. A null
				// message posts null and clears any earlier checkout rows.
				checkoutLiveData.setValue(message != null?CollectionsKt.toMutableList(message):null);
			}

			@Override
			public void onResponseErrorExpireOrderList(TWSErrorHandlingExpireOrderMsgList errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
			}

			@Override
			public void onResponseErrorMsg(TWSErrorHandlingOrderMsg errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				MutableLiveData<String> errorLiveData = TWSCheckoutViewModel.this.getErrorMessage();
				TwsErrorOrderMsg orderMsg = errorResponse.getMessage();
				// A message object without an order message posts null to errorMessage.
				errorLiveData.setValue(orderMsg != null?orderMsg.getErrorMsg():null);
			}

			@Override
			public void onResponseErrorTimeUnavailable(int httpCode, String title, String detail) {
				Intrinsics.checkParameterIsNotNull(title, "title");
				Intrinsics.checkParameterIsNotNull(detail, "detail");
				// The int code is boxed into the DAO with title and detail unchanged; for example
				// 503 with title T and detail D posts TwsHandleBcpDao(503, T, D).
				TWSCheckoutViewModel.this.getTimeUnavailable().setValue(new TwsHandleBcpDao(Integer.valueOf(httpCode), title, detail));
			}

			@Override
			public void onResponseGeneralError(TWSErrorHandlingDAO errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				TWSCheckoutViewModel.this.getGeneralError().setValue(Boolean.valueOf(true));
			}

			@Override
			public void onResponseModalError(TWSErrorHandlingDAO errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				// Unlike general errors, which only raise the flag, modal errors keep the full
				// body for the observer.
				TWSCheckoutViewModel.this.getModalError().setValue(errorResponse);
			}
		});
	}

	public final void checkSuitability(String agentAccountID) {
		String accountId = agentAccountID;
		if(agentAccountID == null) {
			accountId = "";
		}

		// Overrides only success, time-unavailable, general and modal callbacks; there is no
		// error-message or expire-list handling here.
		this.fetchSuitability(accountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TWSBaseSubscriber2<BaseResponse<SuitabilityResponseDAO>>() {
			@Override
			public void onResponseSuccess(BaseResponse<SuitabilityResponseDAO> response) {
				Intrinsics.checkParameterIsNotNull(response, "response");
				// Posts the payload from getData(), not the BaseResponse wrapper.
				TWSCheckoutViewModel.this.getSuitability().setValue(response.getData());
			}

			@Override
			public void onResponseErrorTimeUnavailable(int httpCode, String title, String detail) {
				Intrinsics.checkParameterIsNotNull(title, "title");
				Intrinsics.checkParameterIsNotNull(detail, "detail");
				TWSCheckoutViewModel.this.getTimeUnavailable().setValue(new TwsHandleBcpDao(Integer.valueOf(httpCode), title, detail));
			}

			@Override
			public void onResponseGeneralError(TWSErrorHandlingDAO errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				TWSCheckoutViewModel.this.getGeneralError().setValue(Boolean.valueOf(true));
			}

			@Override
			public void onResponseModalError(TWSErrorHandlingDAO errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				// Modal errors here also raise generalError instead of filling modalError, so
				// suitability failures reach observers only as a true flag.
				TWSCheckoutViewModel.this.getGeneralError().setValue(Boolean.valueOf(true));
			}
		});
	}

	public final void checkPinStatus(String agentAccountID) {
		String accountId = agentAccountID;
		if(agentAccountID == null) {
			accountId = "";
		}

		this.fetchPinStatus(accountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TWSBaseSubscriber2<TWSPINStatus>() {
			@Override
			public void onResponseSuccess(TWSPINStatus response) {
				Intrinsics.checkParameterIsNotNull(response, "response");
				// The whole PIN status response is posted as received.
				TWSCheckoutViewModel.this.getPinStatus().setValue(response);
			}

			@Override
			public void onResponseErrorExpireOrderList(TWSErrorHandlingExpireOrderMsgList errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
			}

			@Override
			public void onResponseErrorMsg(TWSErrorHandlingOrderMsg errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				MutableLiveData<String> errorLiveData = TWSCheckoutViewModel.this.getErrorMessage();
				TwsErrorOrderMsg orderMsg = errorResponse.getMessage();
				errorLiveData.setValue(orderMsg != null?orderMsg.getErrorMsg():null);
			}

			@Override
			public void onResponseErrorTimeUnavailable(int httpCode, String title, String detail) {
				Intrinsics.checkParameterIsNotNull(title, "title");
				Intrinsics.checkParameterIsNotNull(detail, "detail");
				TWSCheckoutViewModel.this.getTimeUnavailable().setValue(new TwsHandleBcpDao(Integer.valueOf(httpCode), title, detail));
			}

			@Override
			public void onResponseGeneralError(TWSErrorHandlingDAO errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				// In this request both general and modal errors post their body to modalError, and
				// generalError is left untouched.
				TWSCheckoutViewModel.this.getModalError().setValue(errorResponse);
			}

			@Override
			public void onResponseModalError(TWSErrorHandlingDAO errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				TWSCheckoutViewModel.this.getModalError().setValue(errorResponse);
			}
		});
	}

	public final MutableLiveData<SuitabilityResponseDAO> getSuitability() {
		return this.suitability;
	}

	public final MutableLiveData<String> getErrorMessage() {
		return this.errorMessage;
	}

	public final MutableLiveData<TWSErrorHandlingDAO> getModalError() {
		return this.modalError;
	}

	public final MutableLiveData<TWSPINStatus> getPinStatus() {
		return this.pinStatus;
	}

	public final MutableLiveData<Boolean> getOrderExpired() {
		return this.orderExpired;
	}

	public final MutableLiveData<Boolean> getGeneralError() {
		return this.generalError;
	}

	public final MutableLiveData<Boolean> getValidated() {
		return this.validated;
	}

	public final MutableLiveData<Boolean> getCancelSuccess() {
		return this.cancelSuccess;
	}

	/**
	 * Takes a flag but changes no state.
	 */
	public final void setOrderReviewFlag(boolean flag) {
	}

	/**
	 * Intrinsics.areEqual tolerates null, so only an explicit false maps to "expired"; true and
	 * null both give "normal".
	 */
	public final String mapOrderStatus(Boolean orderStatus) {
		String status;
		if(Intrinsics.areEqual(orderStatus, Boolean.valueOf(true))) {
			status = "normal";
		} else if(Intrinsics.areEqual(orderStatus, Boolean.valueOf(false))) {
			status = "expired";
		} else {
			status = "normal";
		}

		return status;
	}

	public final MutableLiveData<TWSCartList> getCartList() {
		return this.cartList;
	}

	/**
	 * With a null id no request is made and cartError gets "error". Otherwise the legacy
	 * subscriber type is used, whose single onResponseError carries both the body and the
	 * throwable.
	 */
	public final void loadCartList(String agentAccountID) {
		if(agentAccountID == null) {
			this.cartError.setValue("error");
		} else {
			(new TWSServiceLegacyManager())
					.fetchCartList(agentAccountID)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io()).subscribe(new BaseSubscriberLegacy<TWSCartList>() {
						@Override
						public void onResponseSuccess(TWSCartList response) {
							Intrinsics.checkParameterIsNotNull(response, "response");
							TWSCheckoutViewModel.this.getCartList().setValue(response);
						}

						@Override
						public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
							Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
							// The throwable is posted before the body, so observers of exception
							// and legacyError each receive their own value from the same failure.
							TWSCheckoutViewModel.this.getException().setValue(throwable);
							TWSCheckoutViewModel.this.getLegacyError().setValue(errorResponse);
						}

						@Override
						public void onResponseErrorTimeUnavailable(int httpCode, String title, String detail) {
							Intrinsics.checkParameterIsNotNull(title, "title");
							Intrinsics.checkParameterIsNotNull(detail, "detail");
							TWSCheckoutViewModel.this.getTimeUnavailable().setValue(new TwsHandleBcpDao(Integer.valueOf(httpCode), title, detail));
						}
					});
		}
	}

	/**
	 * Public and strict about null: checkParameterIsNotNull throws for a null id, which is why
	 * loadDateslips substitutes an empty string first.
	 */
	public final Observable<BaseResponseTWS<List<TWSDateslip>>> fetchDateslips(String agentAccountId) {
		Intrinsics.checkParameterIsNotNull(agentAccountId, "agentAccountId");
		Observable<com.evnovel.evnovel.data.api.response.base.BaseResponseTWS<java.util.List<TWSDateslip>>> observable = new TWSServiceLegacyManager()
				.fetchDateslips(agentAccountId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
		Intrinsics.checkExpressionValueIsNotNull(observable, "TWSServiceLegacyManager(…scribeOn(Schedulers.io())");
		return observable;
	}

	public final MutableLiveData<List<TWSDateslip>> getOrderDateslips() {
		return this.orderDateslips;
	}

	public final MutableLiveData<Throwable> getException() {
		return this.exception;
	}

	/**
	 * A null id is replaced by an empty string, as in the other load methods, and the request goes
	 * out through fetchCancelResult.
	 */
	public final void cancelOrder(String agentAccountID) {
		String accountId = agentAccountID;
		if(agentAccountID == null) {
			accountId = "";
		}

		this.fetchCancelResult(accountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TWSBaseSubscriber2<BaseResponseTWS<String>>() {
			@Override
			public void onResponseSuccess(BaseResponseTWS<String> response) {
				Intrinsics.checkParameterIsNotNull(response, "response");
				TWSCheckoutViewModel.this.getCancelSuccess().setValue(Boolean.valueOf(true));
			}

			@Override
			public void onResponseErrorExpireOrderList(TWSErrorHandlingExpireOrderMsgList errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				// Expired orders returned in the error body are posted to dateslips; a null list
				// leaves the previous value in place.
				List<TWSDateslip> expiredOrders = errorResponse.getMessage();
				if(expiredOrders != null) {
					TWSCheckoutViewModel.this.getDateslips().setValue(expiredOrders);
				}

			}

			@Override
			public void onResponseErrorTimeUnavailable(int httpCode, String title, String detail) {
				Intrinsics.checkParameterIsNotNull(title, "title");
				Intrinsics.checkParameterIsNotNull(detail, "detail");
				TWSCheckoutViewModel.this.getTimeUnavailable().setValue(new TwsHandleBcpDao(Integer.valueOf(httpCode), title, detail));
			}

			@Override
			public void onResponseGeneralError(TWSErrorHandlingDAO errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				TWSCheckoutViewModel.this.getGeneralError().setValue(Boolean.valueOf(true));
			}

			@Override
			public void onResponseModalError(TWSErrorHandlingDAO errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				// Modal error text goes to errorMessage here, not to modalError as in
				// loadCheckout.
				TWSCheckoutViewModel.this.getErrorMessage().setValue(errorResponse.getMessage());
			}
		});
	}

	/**
	 * Reduces each dateslip to its order id and next order date, keeping input order; an empty
	 * input gives an empty list.
	 */
	public final List<TWSDateslip> toNextOrderDates(List<TWSDateslip> listOrders) {
		Intrinsics.checkParameterIsNotNull(listOrders, "listOrders");
		// For a List, collectionSizeOrDefault returns its size, so three input slips preallocate
		// room for exactly three; the default of 10 applies only to non-collection iterables.
		ArrayList<TWSDateslip> nextOrderDates = new ArrayList<TWSDateslip>(CollectionsKt.collectionSizeOrDefault(listOrders, 10));

		for(TWSDateslip it : listOrders) {
			// every field except orderId and nextOrderDate is left null
			nextOrderDates.add(new TWSDateslip(it.getOrderId(), null, null, null, null, null, null, null, null, it.getNextOrderDate(), null, null));
		}

		return nextOrderDates;
	}

	public final MutableLiveData<List<TWSDateslip>> getDateslips() {
		return this.dateslips;
	}

	public final MutableLiveData<List<TWSCheckoutData>> getCheckoutData() {
		return this.checkoutData;
	}

	public final MutableLiveData<Throwable> getCheckoutError() {
		return this.checkoutError;
	}

	public final MutableLiveData<BaseErrorResponseLegacy> getLegacyError() {
		return this.legacyError;
	}

	/**
	 * Calls checkAccountFlag and throws at once for a null id; checkValidation passes an empty
	 * string instead.
	 */
	public final Observable<BaseResponseTWS<Boolean>> fetchValidated(String agentAccountId) {
		Intrinsics.checkParameterIsNotNull(agentAccountId, "agentAccountId");
		Observable<com.evnovel.evnovel.data.api.response.base.BaseResponseTWS<Boolean>> observable = new TWSServiceLegacyManager()
				.checkAccountFlag(agentAccountId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
		Intrinsics.checkExpressionValueIsNotNull(observable, "TWSServiceLegacyManager(…scribeOn(Schedulers.io())");
		return observable;
	}

	public final MutableLiveData<TwsHandleBcpDao> getTimeUnavailable() {
		return this.timeUnavailable;
	}

	public final void loadDateslips(String agentAccountID) {
		String accountId = agentAccountID;
		if(agentAccountID == null) {
			accountId = "";
		}

		this.fetchDateslips(accountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TWSBaseSubscriber2<BaseResponseTWS<List<TWSDateslip>>>() {
			@Override
			public void onResponseSuccess(BaseResponseTWS<List<TWSDateslip>> response) {
				Intrinsics.checkParameterIsNotNull(response, "response");
				MutableLiveData<List<TWSDateslip>> dateslipsLiveData = TWSCheckoutViewModel.this.getOrderDateslips();
				// The getter returns the field created at construction, so the null check always
				// passes and the message list is posted.
				if(dateslipsLiveData != null) {
					dateslipsLiveData.setValue(response.getMessage());
				}

			}

			@Override
			public void onResponseGeneralError(TWSErrorHandlingDAO errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				TWSCheckoutViewModel.this.getGeneralError().setValue(Boolean.valueOf(true));
			}

			@Override
			public void onResponseModalError(TWSErrorHandlingDAO errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				// Modal and general errors both only raise generalError; no error text or
				// time-unavailable case is handled for dateslips.
				TWSCheckoutViewModel.this.getGeneralError().setValue(Boolean.valueOf(true));
			}
		});
	}

	/**
	 * The expired order must be non-null. A successful submit sets orderExpired to true, and
	 * failures are spread across errorMessage, timeUnavailable and generalError.
	 */
	public final void submitExpiredOrder(TWSExpiredOrderMain expiredOrder) {
		Intrinsics.checkParameterIsNotNull(expiredOrder, "expiredOrder");
		this.requestExpiredOrder(expiredOrder).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new TWSBaseSubscriber2<BaseResponseTWS<String>>() {
			@Override
			public void onResponseSuccess(BaseResponseTWS<String> response) {
				Intrinsics.checkParameterIsNotNull(response, "response");
				TWSCheckoutViewModel.this.getOrderExpired().setValue(Boolean.valueOf(true));
			}

			@Override
			public void onResponseErrorExpireOrderList(TWSErrorHandlingExpireOrderMsgList errorResponse, Throwable throwable) {
				// Expire-order-list errors are ignored for this submit, as in loadCheckout.
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
			}

			@Override
			public void onResponseErrorMsg(TWSErrorHandlingOrderMsg errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				MutableLiveData<String> errorLiveData = TWSCheckoutViewModel.this.getErrorMessage();
				TwsErrorOrderMsg orderMsg = errorResponse.getMessage();
				errorLiveData.setValue(orderMsg != null?orderMsg.getErrorMsg():null);
			}

			@Override
			public void onResponseErrorTimeUnavailable(int httpCode, String title, String detail) {
				Intrinsics.checkParameterIsNotNull(title, "title");
				Intrinsics.checkParameterIsNotNull(detail, "detail");
				TWSCheckoutViewModel.this.getTimeUnavailable().setValue(new TwsHandleBcpDao(Integer.valueOf(httpCode), title, detail));
			}

			@Override
			public void onResponseGeneralError(TWSErrorHandlingDAO errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				TWSCheckoutViewModel.this.getGeneralError().setValue(Boolean.valueOf(true));
			}

			@Override
			public void onResponseModalError(TWSErrorHandlingDAO errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				TWSCheckoutViewModel.this.getErrorMessage().setValue(errorResponse.getMessage());
			}
		});
	}

	/**
	 * The same checkout call as loadCheckout, but a null chain triggers Intrinsics.throwNpe, which
	 * throws a null-pointer exception rather than the state exception used by the other fetch
	 * methods.
	 */
	public final Observable<TWSCheckoutDAO> fetchOrderReview(String agentAccountID) {
		Intrinsics.checkParameterIsNotNull(agentAccountID, "agentAccountID");
		Observable<TWSCheckoutDAO> observable = (new TWSServiceLegacyManager())
				.fetchCheckout(agentAccountID)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
		if(observable == null) {
			Intrinsics.throwNpe();
			throw null;
		}

		return observable;
	}

	public final void loadCheckoutReview(String agentAccountID) {
		String accountId = agentAccountID;
		if(agentAccountID == null) {
			accountId = "";
		}

		// Subscribes with a plain pair of Action1 callbacks, so no error classification happens
		// and threads come only from fetchOrderReview.
		this.fetchOrderReview(accountId).subscribe(new Action1<TWSCheckoutDAO>() {
			@Override
			public final void call(TWSCheckoutDAO response) {
				// A response whose success flag is false posts nothing and sets no error, so
				// observers see no change.
				if(response.getSuccess()) {
					MutableLiveData<List<TWSCheckoutData>> checkoutLiveData = TWSCheckoutViewModel.this.getCheckoutData();
					List<TWSCheckoutData> message = response.getMessage();
					checkoutLiveData.setValue(message != null?CollectionsKt.toMutableList(message):null);
				}

			}
		}, new Action1<Throwable>() {
			@Override
			public final void call(Throwable throwable) {
				// Posts the throwable to checkoutError and logs its message under the tag from
				// TWSOrderCheckoutValidateFragment.Companion.
				if(throwable != null) {
					TWSCheckoutViewModel.this.getCheckoutError().setValue(throwable);
					Log.e(TWSOrderCheckoutValidateFragment.Companion.getTAG(), "getOrderReview : " + throwable.getMessage());
				}

			}
		});
	}

	/**
	 * A null id becomes an empty string so that fetchValidated's non-null check passes.
	 */
	public final void checkValidation(String agentAccountID) {
		String accountId = agentAccountID;
		if(agentAccountID == null) {
			accountId = "";
		}

		this.fetchValidated(accountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TWSBaseSubscriber2<BaseResponseTWS<Boolean>>() {
			@Override
			public void onResponseSuccess(BaseResponseTWS<Boolean> response) {
				Intrinsics.checkParameterIsNotNull(response, "response");
				// The message Boolean is posted as is, so a null message leaves validated holding
				// null.
				TWSCheckoutViewModel.this.getValidated().setValue(response.getMessage());
			}

			@Override
			public void onResponseGeneralError(TWSErrorHandlingDAO errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				TWSCheckoutViewModel.this.getGeneralError().setValue(Boolean.valueOf(true));
			}

			@Override
			public void onResponseModalError(TWSErrorHandlingDAO errorResponse, Throwable throwable) {
				Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
				TWSCheckoutViewModel.this.getGeneralError().setValue(Boolean.valueOf(true));
			}
		});
	}
}
