/*
 * Builds each custom form view straight from a Robolectric attribute set inside a plain
 * AppCompatActivity. Each case then checks the child views it finds by id and what the view's
 * getters and listener report. setUp makes a fresh resumed activity per case and points Contextor
 * at its application context. collect turns a listener into a recorder: every onItemBound value is
 * appended in order and clicks are ignored, so a case can assert the exact sequence of reports.
 * Attribute values are given as text, as a layout file would give them.
 */
package com.evnovel.evnovel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.callback.ItemViewListener;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.data.internal.address.AddressDao;
import com.evnovel.evnovel.view.form.EditTextAddressForm;
import com.evnovel.evnovel.view.form.SeekBarEditText;
import com.evnovel.evnovel.view.form.TitleDropDown;
import com.evnovel.evnovel.view.form.TitleEditText;
import com.evnovel.evnovel.view.form.TitleTwinEditText;
import com.evnovel.evnovel.view.form.ToggleSwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom form views, built from layout attributes (attrs.xml, in the order their code reads
 * them): they show the attributes and report what the user enters.
 */
@RunWith(RobolectricTestRunner.class)
public class FormViewsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Contextor.getInstance().init(activity.getApplicationContext());
    }

    /**
     * Each listener writes into the caller's own list, so the case reads that list after driving
     * the view.
     */
    private static <T> ItemViewListener<T> collect(List<T> into) {
        return new ItemViewListener<T>() {
            @Override
            public void onItemBound(T item) {
                into.add(item);
            }

            @Override
            public void onItemViewClicked(View view) {
            }
        };
    }

    @Test
    public void titleEditTextShowsItsAttributesAndReturnsTheTypedText() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.editTitle, "Full name")
                .addAttribute(R.attr.editHint, "As on your ID card")
                .addAttribute(R.attr.errorMessage, "Please fill in your name")
                .addAttribute(R.attr.editMaxLength, "5")
                .build();
        TitleEditText view = new TitleEditText(activity, attrs);

        assertEquals("Full name", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        EditText field = view.findViewById(R.id.edtDetail);
        assertEquals("As on your ID card", field.getHint().toString());
        assertEquals("Please fill in your name", ((TextView) view.findViewById(R.id.tv_error_message)).getText().toString());
        // The error text is set from errorMessage at once, but it stays hidden until
        // setErrorState(true).
        assertEquals(View.GONE, view.findViewById(R.id.tv_error_message).getVisibility());

        field.setText("Somchai");
        // editMaxLength 5 keeps the first five of the seven letters typed.
        assertEquals("Somch", view.getText());

        view.setErrorState(true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_error_message).getVisibility());
        view.setErrorState(false);
        assertEquals(View.GONE, view.findViewById(R.id.tv_error_message).getVisibility());
    }

    @Test
    public void seekBarEditTextKeepsFieldAndBarTogetherAndReadsAnEmptyFieldAsZero() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.seekBarTitle, "Monthly saving")
                .addAttribute(R.attr.seekBarValue, "20000")
                .addAttribute(R.attr.seekBarMaximum, "100000")
                .build();
        SeekBarEditText view = new SeekBarEditText(activity, attrs);
        List<Double> reported = new ArrayList<>();
        // The listener is set after construction, so the starting value 20000 is not among the
        // reports checked below.
        view.setListener(collect(reported));

        assertEquals("Monthly saving", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        EditText money = view.findViewById(R.id.edtMoney);
        SeekBar bar = view.findViewById(R.id.seekBarMoney);
        assertEquals("20000", money.getText().toString());
        assertEquals(100000, bar.getMax());

        money.setText("45000");
        // Typing a number moves the bar to the same value, and getValue reads it back as a double.
        assertEquals(45000, bar.getProgress());
        assertEquals(45000.0, view.getValue(), 0.0);

        money.setText("250000");
        // The bar's progress stops at its maximum, but the listener still gets the typed 250000,
        // as the list below shows.
        assertEquals("above the maximum the bar stays at the maximum", 100000, bar.getProgress());

        money.setText("");
        // An empty field puts the bar at 0, and getValue reads 0.0.
        assertEquals(0, bar.getProgress());
        assertEquals(0.0, view.getValue(), 0.0);
        // There is one report per text change, in order, and none for the starting value.
        assertEquals(List.of(45000.0, 250000.0, 0.0), reported);
    }

    @Test
    public void toggleSwitchButtonStartsUnselectedAndReportsTheChosenSide() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.toggleTitle, "Are you a US citizen?")
                .addAttribute(R.attr.togglePositiveText, "Yes")
                .addAttribute(R.attr.toggleNegativeText, "No")
                .addAttribute(R.attr.toggleChecked, "none")
                .build();
        ToggleSwitchButton view = new ToggleSwitchButton(activity, attrs);
        List<Boolean> reported = new ArrayList<>();
        view.setListener(collect(reported));

        assertEquals("Are you a US citizen?", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Yes", ((TextView) view.findViewById(R.id.btnPositive)).getText().toString());
        assertEquals("No", ((TextView) view.findViewById(R.id.btnNegative)).getText().toString());
        // "none" leaves neither side chosen: hasSelection is false, and getSelection is null
        // rather than false.
        assertFalse(view.hasSelection());
        assertEquals(null, view.getSelection());

        view.findViewById(R.id.btnNegative).performClick();
        assertTrue(view.hasSelection());
        // The negative button selects false; the selection is a Boolean that stays null until a
        // side is chosen.
        assertEquals(Boolean.FALSE, view.getSelection());
        view.findViewById(R.id.btnPositive).performClick();
        assertEquals(Boolean.TRUE, view.getSelection());
        // After the second click, the last report is true.
        assertEquals(Boolean.TRUE, reported.get(reported.size() - 1));
    }

    @Test
    public void seekBarEditTextWithoutAMaximumPutsATypedMaximumAtTheEndOfTheBar() {
        // No seekBarMaximum is given here, so the case compares progress with bar.getMax() and
        // holds for whatever maximum the view falls back to.
        SeekBarEditText view = new SeekBarEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.seekBarTitle, "Income per year").build());
        SeekBar bar = view.findViewById(R.id.seekBarMoney);

        ((EditText) view.findViewById(R.id.edtMoney)).setText("1000000");
        assertEquals(bar.getMax(), bar.getProgress());
    }

    @Test
    public void toggleSwitchButtonReportsEachChoiceOnce() {
        // Without toggleChecked, two clicks on opposite sides give exactly two reports, true then
        // false, with none at construction.
        ToggleSwitchButton view = new ToggleSwitchButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.toggleTitle, "Are you a US citizen?").build());
        List<Boolean> reported = new ArrayList<>();
        view.setListener(collect(reported));

        view.findViewById(R.id.btnPositive).performClick();
        view.findViewById(R.id.btnNegative).performClick();
        assertEquals(List.of(Boolean.TRUE, Boolean.FALSE), reported);
    }

    @Test
    public void titleTwinEditTextKeepsTheSuccessIconWhenACharacterIsDeletedFromAFilledPair() {
        TitleTwinEditText view = new TitleTwinEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.twinTitle, "Name").addAttribute(R.attr.twinTitleIconVisibility, "visible").build());
        EditText first = view.findViewById(R.id.edtDetailFirst);
        first.setText("Somchai");
        ((EditText) view.findViewById(R.id.edtDetailSecond)).setText("Jaidee");

        // delete(6, 7) removes the seventh character: Somchai becomes Somcha, so both fields still
        // hold text.
        first.getText().delete(6, 7);
        // Robolectric's shadow of the drawable gives the resource it was made from, which must
        // still be ic_state_success.
        assertEquals(R.drawable.ic_state_success,
                Shadows.shadowOf(((android.widget.ImageView) view.findViewById(R.id.ivTitle)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void titleDropDownShowsItsTitleAndReportsTheChosenItemOrNothing() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dropDownTitle, "Province")
                .build();
        TitleDropDown view = new TitleDropDown(activity, attrs);

        assertEquals("Province", ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        // With no adapter yet, nothing is selected and the value reads as an empty string.
        assertEquals("no choice yet reads as empty", "", view.getSelectedItemValue());

        Spinner spinner = view.findViewById(R.id.dropdown);
        // The adapter goes on the inner Spinner; position 1 of the two items is Chiang Mai.
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[]{"Bangkok", "Chiang Mai"}));
        view.setSelectedItemPosition(1);
        assertEquals("Chiang Mai", view.getSelectedItemValue());

        // true shows tvErrorMessage and false hides it.
        view.applyValidationState(true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvErrorMessage).getVisibility());
        view.applyValidationState(false);
        assertEquals(View.GONE, view.findViewById(R.id.tvErrorMessage).getVisibility());
    }

    @Test
    public void addressFormShowsItsTitleAndFlagsTheEmptyFields() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.addressTitle, "Home address")
                .addAttribute(R.attr.addressTitleVisibility, "visible")
                .addAttribute(R.attr.addressPhoneVisibility, "visible")
                .addAttribute(R.attr.addressPhoneTitle, "Home phone")
                .build();
        EditTextAddressForm view = new EditTextAddressForm(activity, attrs);
        assertEquals("Home address", ((TextView) view.findViewById(R.id.tvAddressFormTitle)).getText().toString());
        TitleEditText phone = view.findViewById(R.id.edtPhoneNumber);
        // addressPhoneVisibility shows the phone field, a TitleEditText whose own tvTitle carries
        // addressPhoneTitle.
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals("Home phone", ((TextView) phone.findViewById(R.id.tvTitle)).getText().toString());

        AddressDao address = new AddressDao();
        address.setHouseNo("99/1");
        // The house number is filled and the foreign address is empty, so one field passes and the
        // other is flagged.
        address.setForeignAddress("");
        view.setAddressInfo(address);
        // setAddressInfo puts the values into the fields; validateFields then shows or hides each
        // error from the same AddressDao.
        view.validateFields(address);
        TitleEditText houseNo = view.findViewById(R.id.edtHouseNo);
        TitleEditText foreign = view.findViewById(R.id.edtForeignAddress);
        assertEquals("99/1", houseNo.getText());
        assertEquals(View.GONE, houseNo.findViewById(R.id.tv_error_message).getVisibility());
        assertEquals(View.VISIBLE, foreign.findViewById(R.id.tv_error_message).getVisibility());
        assertEquals("no province or district yet", View.VISIBLE, view.findViewById(R.id.layoutErrorAddressLocation).getVisibility());

        address.setProvince("Bangkok");
        address.setProvinceCode("10");
        address.setDistrict("Pathum Wan");
        address.setSubDistrict("Lumphini");
        address.setPostalCode("10330");
        // With province, province code, district, subdistrict and postal code all set, the
        // location error is hidden.
        view.validateFields(address);
        assertEquals(View.GONE, view.findViewById(R.id.layoutErrorAddressLocation).getVisibility());
    }

    @Test
    public void addressFormKeepsTheTypedTextWhenItsScreenIsRecreated() {
        EditTextAddressForm typed = new EditTextAddressForm(activity, Robolectric.buildAttributeSet().build());
        // View state is saved and restored by id, so both forms carry the same id for the
        // recreated one to find what the first one saved.
        typed.setId(R.id.homeAddressForm);
        ((EditText) typed.findViewById(R.id.edtHouseNo).findViewById(R.id.edtDetail)).setText("99/1");
        SparseArray<Parcelable> state = new SparseArray<>();
        // Saves the form and its children into state, as an activity does before it is recreated.
        typed.saveHierarchyState(state);

        EditTextAddressForm recreated = new EditTextAddressForm(activity, Robolectric.buildAttributeSet().build());
        recreated.setId(R.id.homeAddressForm);
        recreated.restoreHierarchyState(state);
        // The house number typed into the first form is back in the recreated form's field.
        assertEquals("99/1", ((TitleEditText) recreated.findViewById(R.id.edtHouseNo)).getText());
    }
}
