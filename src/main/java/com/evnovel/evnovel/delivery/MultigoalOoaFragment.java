/*
 * Collects a user's document-delivery choices for a multi-goal plan and submits them through
 * AuthManager. A postal request carries the email and objective, and an express request adds a
 * receiver and an address. The arguments from newInstance, or saved state under the same four
 * keys, set the mode; in express mode bindViews starts loadUserAddresses, and userAddressListener
 * then wires the delivery and address buttons. Every button press goes through clickListener,
 * which toggles layouts and button styles and, on submit, validates input into shared fields that
 * submitPostal or submitExpress pack into a Bundle. A success replaces this screen via
 * successListener, and any failure opens the no-network screen.
 */
package com.evnovel.evnovel.delivery;

import rx.schedulers.Schedulers;

import rx.functions.Action1;

import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.activity.NoNetworkActivity;
import com.evnovel.evnovel.data.api.response.plan.MultigoalStatusDAO;
import com.evnovel.evnovel.data.api.response.plan.UserAddressDAO;
import com.evnovel.evnovel.data.api.response.plan.UserAddressDetailDAO;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.manager.tws.AuthManager;
import com.evnovel.evnovel.util.AppHelper;

public class MultigoalOoaFragment extends Fragment {
    boolean showMapping;
    MultigoalStatusDAO multigoalData;
    boolean isExpress;
    /**
     * Boxed, but only ever assigned from getInt results here, so onSaveInstanceState and both
     * submit methods unbox a value that reads as 0 when the argument was absent.
     */
    Integer goalSlot;
    /**
     * Holds every network call started here so onDestroy can unsubscribe them in one step.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    Toolbar toolbar;
    AppCompatSpinner objectiveSpinner;
    EditText emailEdit;

    TextView deliverTypeText;
    LinearLayout deliverTypeLayout;
    Button expressBtn;
    Button postalBtn;

    LinearLayout expressLayout;
    LinearLayout postalLayout;
    EditText receiverEdit;
    EditText contactNumberEdit;

    Button currentAddressBtn;
    Button workplaceAddressBtn;
    Button otherAddressBtn;
    LinearLayout addressCustomerLayout;
    TextView addressCustomerText;
    LinearLayout otherAddressLayout;
    EditText addressEdit;
    AppCompatSpinner provinceSpinner;
    EditText postalNoEdit;
    Button submitBtn;

    /**
     * Shared by the click handler, the address listener and the submit methods: "express" or
     * "postal", or null while express mode waits for addresses.
     */
    String deliverType;
    String address;
    /**
     * One of "current", "workplace" or "other"; set by the address buttons, and by loadAddress
     * when a saved address is missing.
     */
    String addressType;
    String district;
    String subDistrict;
    String receiver;
    String province;
    String postalId;
    String tel;
    String email;

    // data
    String objective;
    /**
     * "1" for express and "0" for postal; sent as the isExpress string in both request bundles.
     */
    String expressFlag;


    /**
     * Filled by userAddressListener; loadAddress reads it, so it must be set before any address
     * lookup.
     */
    UserAddressDAO userAddress;
    /**
     * The saved address picked by the last loadAddress call; the express submit reads its fields
     * for current and workplace addresses.
     */
    UserAddressDetailDAO addressDetail;
    private String logTag = MultigoalOoaFragment.class.getSimpleName();

    public MultigoalOoaFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the four arguments under the keys onCreate reads; successLog is stored as isExpress
     * and chooses between express and postal mode, and goalSlot is unboxed by putInt.
     */
    public static MultigoalOoaFragment newInstance(boolean showMapping, MultigoalStatusDAO multigoalStatusDAO, Boolean successLog, Integer goalSlot) {
        MultigoalOoaFragment fragment = new MultigoalOoaFragment();
        Bundle args = new Bundle();
        args.putBoolean("showMapping", showMapping);
        args.putParcelable("multigoalData", multigoalStatusDAO);
        args.putBoolean("isExpress", successLog);
        args.putInt("goalSlot", goalSlot);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the same keys onSaveInstanceState writes, so a recreated fragment keeps its last
     * values rather than only the original arguments.
     */
    private void restoreState(Bundle savedInstanceState) {
        showMapping = savedInstanceState.getBoolean("showMapping");
        multigoalData = savedInstanceState.getParcelable("multigoalData");
        isExpress = savedInstanceState.getBoolean("isExpress");
        goalSlot = savedInstanceState.getInt("goalSlot");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs(savedInstanceState);
        // Arguments are read first and then overwritten by restoreState when saved state exists,
        // so the saved values win after recreation.
        showMapping = getArguments().getBoolean("showMapping");
        multigoalData = getArguments().getParcelable("multigoalData");
        isExpress = getArguments().getBoolean("isExpress");
        goalSlot = getArguments().getInt("goalSlot", 0);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multigoal_ooa, container, false);
        // bindViews must run after inflation because it looks up every child view and, in express
        // mode, starts the address request whose listener changes those views.
        bindViews(view, savedInstanceState);
        return view;
    }

    private void openNoNetworkScreen() {
        Intent intent = new Intent(getActivity(), NoNetworkActivity.class);
        // Started through the host activity, so the result is delivered to the activity's
        // onActivityResult rather than to this fragment.
        getActivity().startActivityForResult(intent, 99);
    }

    /**
     * Runs on the main thread once the address request succeeds. It defaults to express delivery
     * with the current address and hides the postal and other-address layouts. Only at this point
     * does it attach clickListener to the delivery and address buttons, so those buttons do
     * nothing before the addresses arrive.
     */
    private Action1<UserAddressDAO> userAddressListener = new Action1<UserAddressDAO>() {
        @Override
        public void call(UserAddressDAO userAddressDAO) {
            userAddress = userAddressDAO;
            deliverType = "express";
            addressType = "current";
            postalLayout.setVisibility(View.GONE);
            otherAddressLayout.setVisibility(View.GONE);
            expressBtn.setOnClickListener(clickListener);
            postalBtn.setOnClickListener(clickListener);
            currentAddressBtn.setOnClickListener(clickListener);
            workplaceAddressBtn.setOnClickListener(clickListener);
            otherAddressBtn.setOnClickListener(clickListener);
            // loadAddress may switch addressType to "other" when no current address is saved,
            // overriding the default set above.
            addressCustomerText.setText(loadAddress("current"));
        }
    };

    /**
     * Loads the saved address for type into addressDetail: "current", "workplace", or any other
     * value for the registered one. It builds one display string, adding each part with its label
     * only when that part is not the empty string. For example, Address_id "12", Floor "3" and
     * every other part empty gives "12" followed by the floor label and "3", with no Tel line.
     * When the chosen address is missing, it switches the form to other-address entry and returns
     * address unchanged from its previous value.
     */
    private String loadAddress(String type) {
        if(type.equals("current")){
            addressDetail = userAddress.getCurrent();
        }else{
            if(type.equals("workplace")){
                addressDetail = userAddress.getWork();
            }else{
                addressDetail = userAddress.getRegis();
            }
        }
        if(addressDetail != null) {
            address = addressDetail.getAddress_id();
            address += "".equals(addressDetail.getBuilding()) ? "" : " " + addressDetail.getBuilding();
            address += "".equals(addressDetail.getFloor()) ? "" : " ชั้น" + addressDetail.getFloor();
            address += "".equals(addressDetail.getMoo()) ? "" : "  หมู่" + addressDetail.getMoo();
            address += "".equals(addressDetail.getAvenue()) ? "" : " ซอย" + addressDetail.getAvenue();
            address += "".equals(addressDetail.getStreet()) ? "" : " ถ." + addressDetail.getStreet();
            address += "".equals(addressDetail.getCity()) ? "" : " แขวง/ต." + addressDetail.getCity();
            address += "".equals(addressDetail.getDistrict()) ? "" : " เขต/อ." + addressDetail.getDistrict();
            address += "".equals(addressDetail.getProvince()) ? "" : " จ." + addressDetail.getProvince();
            address += "".equals(addressDetail.getCountry()) ? "" : " " + addressDetail.getCountry();
            address += "".equals(addressDetail.getPostal()) ? "" : " " + addressDetail.getPostal();
            // The phone number goes on its own line, so the shown text spans two lines when a
            // phone exists.
            address += !"".equals(addressDetail.getTel()) ? "\nTel : " + addressDetail.getTel() : "";
        }else{
            // no saved address of this type, fall back to entering another address
            addressCustomerLayout.setVisibility(View.GONE);
            // The styling matches the other-address branch of clickListener, so the buttons
            // reflect addressType "other".
            otherAddressLayout.setVisibility(View.VISIBLE);
            addressType = "other";
            otherAddressBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_black));
            otherAddressBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.white));
            currentAddressBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_grey));
            currentAddressBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), android.R.color.black));
            workplaceAddressBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_grey));
            workplaceAddressBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), android.R.color.black));
        }
        return address;
    }

    /**
     * Results are delivered on the main thread because the listeners change views, and the
     * subscription is kept so onDestroy can cancel it.
     */
    private void loadUserAddresses() {
        subscriptions.add(AuthManager.getInstance().getUserAddress()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userAddressListener, errorListener));
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toolbar navigation defers to the activity's own back handling.
            getActivity().onBackPressed();
        }
    };

    /**
     * Shared by every button; it matches the clicked view by identity. Each branch sets the
     * matching layout visibility, shows the chosen button in black with white text and greys the
     * others, then updates deliverType or addressType.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == expressBtn) {
                expressLayout.setVisibility(View.VISIBLE);
                postalLayout.setVisibility(View.GONE);
                expressBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_black));
                expressBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.white));
                postalBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_grey));
                postalBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), android.R.color.black));
                // The submit label follows the delivery type: express uses the receive label and
                // postal the plain submit label, matching what bindViews sets.
                submitBtn.setText(R.string.submit_to_email_receive);
                deliverType = "express";
            } else if (v == postalBtn) {
                postalLayout.setVisibility(View.VISIBLE);
                expressLayout.setVisibility(View.GONE);
                postalBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_black));
                postalBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.white));
                expressBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_grey));
                expressBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), android.R.color.black));
                submitBtn.setText(R.string.submit_to_email);
                deliverType = "postal";
            } else if (v == currentAddressBtn) {
                addressCustomerLayout.setVisibility(View.VISIBLE);
                otherAddressLayout.setVisibility(View.GONE);
                addressType = "current";
                currentAddressBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_black));
                currentAddressBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.white));
                workplaceAddressBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_grey));
                workplaceAddressBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), android.R.color.black));
                otherAddressBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_grey));
                otherAddressBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), android.R.color.black));
                // Visibility is set before loadAddress so that, if no current address is saved,
                // loadAddress can still hide the saved-address layout and switch to "other".
                addressCustomerText.setText(loadAddress(addressType));
            } else if (v == workplaceAddressBtn) {
                addressCustomerLayout.setVisibility(View.VISIBLE);
                otherAddressLayout.setVisibility(View.GONE);
                addressType = "workplace";
                workplaceAddressBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_black));
                workplaceAddressBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.white));
                currentAddressBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_grey));
                currentAddressBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), android.R.color.black));
                otherAddressBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_grey));
                otherAddressBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), android.R.color.black));
                // The same fallback to "other" applies when no workplace address is saved.
                addressCustomerText.setText(loadAddress(addressType));
            } else if (v == otherAddressBtn) {
                // No saved address is loaded here; the typed fields supply the address on submit.
                addressCustomerLayout.setVisibility(View.GONE);
                otherAddressLayout.setVisibility(View.VISIBLE);
                addressType = "other";
                otherAddressBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_black));
                otherAddressBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.white));
                currentAddressBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_grey));
                currentAddressBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), android.R.color.black));
                workplaceAddressBtn.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.shape_box_grey));
                workplaceAddressBtn.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), android.R.color.black));
            } else if (v == submitBtn) {
                // The click is tracked before validation, so failed attempts are counted too.
                FinalyticHandler.trackCustomClicked(logTag, "click_submit_multigoal_doc", "on_click",
                        "nter_flow", null);
                // The email is checked first, and nothing else is read until it passes.
                if(!AppHelper.getInstance().isValidEmail(emailEdit.getText().toString())){
                    // check email
                    AppHelper.getInstance().showMessage("กรุณากรอก Email ของท่าน");
                }else if(deliverType != null){
                    // deliverType stays null in express mode until the saved addresses arrive, so
                    // until then a tap sends nothing.
                    // objective
                    objective = "";
                    // Maps the spinner position to the objective code sent in both requests. For
                    // example, position 2 gives "children", and any position outside 0 to 3,
                    // including -1 when nothing is selected, gives the empty string.
                    switch(objectiveSpinner.getSelectedItemPosition()){
                        case 0: objective = "retirement"; break;
                        case 1: objective = "housing"; break;
                        case 2: objective = "children"; break;
                        case 3: objective = "saving"; break;
                        default: objective = "";break;
                    }
                    email = emailEdit.getText().toString();
                    // postal
                    if(!deliverType.equals("express")){
                        deliverType = "postal";
                        expressFlag = "0";
                        submitPostal();
                    }else{
                        // express
                        deliverType = "express";
                        expressFlag = "1";
                        // addressType only stays "current" or "workplace" when loadAddress found a
                        // saved address, because otherwise it sets the type to "other". So
                        // addressDetail holds that address here.
                        if (addressType.equals("current") || addressType.equals("workplace")){
                            // Unlike the display text, only the parts up to the street go into
                            // address. Sub-district, district, province and postal code are sent
                            // as separate fields, and the phone comes from the saved address
                            // rather than the form.
                            address = addressDetail.getAddress_id();
                            address += "".equals(addressDetail.getBuilding()) ? "" : " " + addressDetail.getBuilding();
                            address += "".equals(addressDetail.getFloor()) ? "" : " ชั้น" + addressDetail.getFloor();
                            address += "".equals(addressDetail.getMoo()) ? "" : "  หมู่" + addressDetail.getMoo();
                            address += "".equals(addressDetail.getAvenue()) ? "" : " ซอย" + addressDetail.getAvenue();
                            address += "".equals(addressDetail.getStreet()) ? "" : " ถ." + addressDetail.getStreet();
                            subDistrict = addressDetail.getCity();
                            district = addressDetail.getDistrict();
                            province = addressDetail.getProvince();
                            postalId = addressDetail.getPostal();
                            receiver = receiverEdit.getText().toString();
                            tel = addressDetail.getTel();
                            submitExpress();
                        }else if(addressType.equals("other")){
                            // Required fields are checked in order (contact number, address,
                            // postal code), and only the first empty one is reported.
                            if(contactNumberEdit.getText().toString().equals("") || contactNumberEdit.getText().toString() == null){
                                AppHelper.getInstance().showMessage("กรุณากรอกเบอร์โทรติดต่อ");
                            } else if(addressEdit.getText().toString().equals("") || addressEdit.getText().toString() == null){
                                AppHelper.getInstance().showMessage("กรุณากรอกที่อยู่ของท่าน");
                            } else if(postalNoEdit.getText().toString().equals("") || postalNoEdit.getText().toString() == null){
                                AppHelper.getInstance().showMessage("กรุณากรอกรหัสไปรษณีย์");
                            } else{
                                address = addressEdit.getText().toString();
                                // A typed address has no sub-district or district, so those go out
                                // as empty strings; the province is the text of the spinner's
                                // selected item.
                                subDistrict = "";
                                district = "";
                                province = provinceSpinner.getSelectedItem().toString();
                                postalId = postalNoEdit.getText().toString();
                                receiver = receiverEdit.getText().toString();
                                tel = contactNumberEdit.getText().toString();
                                submitExpress();
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * Runs on the main thread after either submit succeeds and replaces the content container with
     * the confirmation screen, passing the email and the final deliverType. Adding to the back
     * stack lets back return to this form; the four animations are enter, exit, pop-enter and
     * pop-exit.
     */
    private Action1<Object> successListener = new Action1<Object>() {
        @Override
        public void call(Object o) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
            ft.replace(R.id.contentContainer, SendingDocumentToEmailFragment.newInstance(email, deliverType));
            ft.addToBackStack(null);
            ft.commit();
        }
    };

    /**
     * Used by the address load and both submits: any failure is logged and the no-network screen
     * is opened. If logging or opening throws, that is caught, and the original error's message,
     * or a note that it was null, is logged instead.
     */
    private Action1<Throwable> errorListener = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            try {
                Log.e(logTag, String.valueOf(e.getMessage()));
                openNoNetworkScreen();
            } catch (Throwable ee) {
                Log.e("Load error", e != null ? e.getMessage() : "e is null!");
            }
        }
    };

    private void initArgs(Bundle savedInstanceState) {

    }

    /**
     * Looks up all views from the inflated layout, then sets the mode from isExpress. Express mode
     * tracks the express open event, sets the receive label and starts the address load. Otherwise
     * the delivery-type controls and both delivery layouts are hidden, and deliverType is fixed to
     * "postal" so submit goes straight to the postal request. The submit listener is attached in
     * both modes.
     */
    private void bindViews(View view, Bundle savedInstanceState) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(backClickListener);
        objectiveSpinner = (AppCompatSpinner) view.findViewById(R.id.ooa_objective_spinner);
        emailEdit = (EditText) view.findViewById(R.id.email_for_receiving_document_et);
        deliverTypeText = (TextView) view.findViewById(R.id.deliver_document_type_tv);
        deliverTypeLayout = (LinearLayout) view.findViewById(R.id.deliver_document_type_layout);
        expressBtn = (Button) view.findViewById(R.id.express_btn);
        postalBtn = (Button) view.findViewById(R.id.postal_btn);
        expressLayout = (LinearLayout) view.findViewById(R.id.express_layout);
        postalLayout = (LinearLayout) view.findViewById(R.id.postal_layout);
        receiverEdit = (EditText) view.findViewById(R.id.document_receiver_et);
        contactNumberEdit = (EditText) view.findViewById(R.id.contact_number_et);
        currentAddressBtn = (Button) view.findViewById(R.id.current_address_btn);
        workplaceAddressBtn = (Button) view.findViewById(R.id.workplace_address_btn);
        otherAddressBtn = (Button) view.findViewById(R.id.other_address_btn);
        addressCustomerLayout = (LinearLayout) view.findViewById(R.id.address_customer_lo);
        addressCustomerText = (TextView) view.findViewById(R.id.address_customer_tv);
        otherAddressLayout = (LinearLayout) view.findViewById(R.id.other_address_layout);
        addressEdit = (EditText) view.findViewById(R.id.address_et);
        provinceSpinner = (AppCompatSpinner) view.findViewById(R.id.province_spinner);
        postalNoEdit = (EditText) view.findViewById(R.id.postal_no_et);
        submitBtn = (Button) view.findViewById(R.id.submit_ooa_btn);
        if (isExpress) {
            FinalyticHandler.trackCustomClicked(logTag, "open", "on_load", "nter_flow", "multi_goal_ao_express");
            submitBtn.setText(R.string.submit_to_email_receive);
            loadUserAddresses();
        } else {
            FinalyticHandler.trackCustomClicked(logTag, "open", "on_load", "nter_flow", "multi_goal_ao_non_express");
            deliverTypeText.setVisibility(View.GONE);
            deliverTypeLayout.setVisibility(View.GONE);
            expressLayout.setVisibility(View.GONE);
            postalLayout.setVisibility(View.GONE);
            deliverType = "postal";
            submitBtn.setText(R.string.submit_to_email);
        }
        submitBtn.setOnClickListener(clickListener);
    }

    /**
     * Writes the same four keys that restoreState reads; goalSlot is unboxed here.
     */
    @Override
    public void onSaveInstanceState(Bundle stateToSave) {
        super.onSaveInstanceState(stateToSave);
        stateToSave.putBoolean("showMapping", showMapping);
        stateToSave.putParcelable("multigoalData", multigoalData);
        stateToSave.putBoolean("isExpress", isExpress);
        stateToSave.putInt("goalSlot", goalSlot);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Clearing unsubscribes any pending address or submit call, so its listeners are not
        // called after destruction; the composite itself stays usable.
        subscriptions.clear();
        super.onDestroy();
    }

    /**
     * Sends only goal slot, delivery type, email, objective and the express flag, all set by the
     * submit branch just before the call. The work is subscribed on the IO scheduler and observed
     * on the main thread. The success event is tracked as soon as the request starts, before any
     * response.
     */
    private void submitPostal(){
        Bundle arg = new Bundle();
        arg.putInt("goalSlot", goalSlot);
        arg.putString("deliverType", deliverType);
        arg.putString("email", email);
        arg.putString("objective", objective);
        arg.putString("isExpress", expressFlag);
        subscriptions.add(AuthManager.getInstance().submitPostalDocument(arg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(successListener, errorListener));
        FinalyticHandler.trackCustomClicked(logTag, "open", "on_load", "nter_flow", "success_ao_multigoal_post");
    }

    /**
     * Sends the postal fields plus the full address set: address, receiver, sub-district,
     * district, province, postal code and phone, which the express branch of clickListener fills
     * just before calling. Results are observed on the main thread, and as in submitPostal the
     * success event is tracked when the request starts.
     */
    private void submitExpress(){
        Bundle arg = new Bundle();
        arg.putInt("goalSlot", goalSlot);
        arg.putString("deliverType", deliverType);
        arg.putString("addressType", addressType);
        arg.putString("address", address);
        arg.putString("receiver", receiver);
        arg.putString("subDistrict", subDistrict);
        arg.putString("district", district);
        arg.putString("province", province);
        arg.putString("postalId", postalId);
        arg.putString("tel", tel);
        arg.putString("email", email);
        arg.putString("objective", objective);
        arg.putString("isExpress", expressFlag);
        subscriptions.add(AuthManager.getInstance().submitExpressDocument(arg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successListener, errorListener));
        FinalyticHandler.trackCustomClicked(logTag, "open", "on_load", "nter_flow", "success_ao_multigoal_express");
    }
}
