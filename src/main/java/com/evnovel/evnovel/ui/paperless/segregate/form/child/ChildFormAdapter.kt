/*
 * Drives a RecyclerView of per-child entry forms, one row per SegregateChild in a shared list.
 * Each row has a name prefix segment, a first/last name pair, a personal ID field, a birthday
 * field and a country dropdown. The host supplies the list and lookup data through setChildren,
 * registers a FlaggedItemListener, and switches error display with setEditable; both setters
 * rebind every row. As the user types or picks, a row writes straight into the SegregateChild at
 * its position and reports the whole list through onItemInserted. The birthday field only raises a
 * "child_birth_date" flag, and setChildDetail is the way a date is written back for a position.
 */
package com.evnovel.evnovel.ui.paperless.segregate.form.child

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.callback.ItemViewListener
import com.evnovel.evnovel.callback.TextWatcherListener
import com.evnovel.evnovel.data.api.response.paperless.CountryResponse
import com.evnovel.evnovel.data.api.response.paperless.TitleIndividualResponse
import com.evnovel.evnovel.data.database.converters.SegregateChild
import com.evnovel.evnovel.data.internal.address.MasterDataSegregateChild
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.DateUtils
import com.evnovel.evnovel.util.HttpLogger
import com.evnovel.evnovel.util.format.formatDisplayDate
import com.evnovel.evnovel.util.format.isNotNullOrEmpty
import com.evnovel.evnovel.util.format.isValidThaiCitizenId
import com.evnovel.evnovel.util.format.isValidThaiName
import com.evnovel.evnovel.view.form.NamePrefixSegment
import com.evnovel.evnovel.view.form.TitleDropDown
import com.evnovel.evnovel.view.form.TitleEditText
import com.evnovel.evnovel.view.form.TitleEditTextClickable
import com.evnovel.evnovel.view.form.TitleTwinEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChildFormAdapter : RecyclerView.Adapter<ChildFormAdapter.ChildViewHolder>() {
    /**
     * Holds the same list object passed to setChildren. Rows change its items in place and pass
     * this same reference to the listener, so the host sees edits without a separate save step.
     */
    private var childList: ArrayList<SegregateChild>? = null
    private var formData: MasterDataSegregateChild? = null
    private var listener: FlaggedItemListener<ArrayList<SegregateChild>?>? = null
    /**
     * When false, binding clears the error state of the name and ID fields. When true, binding
     * validates the stored values and shows errors. setChildren resets it to false.
     */
    private var editable: Boolean = false

    class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Attaches all listeners first, then restores stored values into the views, then sets or
         * clears error states according to editable. Every listener captures position and list, so
         * each write lands on list[position]; a row bound at index 2 edits the third child.
         */
        fun bindChild(
            position: Int,
            list: ArrayList<SegregateChild>?,
            formData: MasterDataSegregateChild?,
            context: Context,
            constraintListener: FlaggedItemListener<ArrayList<SegregateChild>?>?,
            editable: Boolean
        ) {
            // 1-based number used in titles, so position 0 is shown as child 1.
            val count: Int = position + 1
            val data: SegregateChild? = list?.get(position)

            itemView.findViewById<AppCompatTextView>(ViewIds.tvChildTitle)
                .text = context.getString(R.string.txt_optional_form_child_Info, count)

            itemView.findViewById<NamePrefixSegment>(ViewIds.btnSegmentNamePrefix).apply {
                setOnCustomViewListener(object : ItemViewListener<TitleIndividualResponse> {
                    override fun onItemBound(result: TitleIndividualResponse) {
                        // The chosen title's titleId is stored as prefixNameId, which
                        // getTitlePosition turns back into a segment index on the next bind.
                        list?.get(position)?.prefixNameId = result.titleId
                        constraintListener?.onItemInserted(position, list)
                    }

                    override fun onItemViewClicked(view: View) {}
                })

                setSegmentData(formData?.namePrefixList)
            }

            itemView.findViewById<TitleTwinEditText>(ViewIds.edtTwinChildName).apply {
                setTitle(context.getString(R.string.txt_optional_form_first_last_name_child, count))
                assignListener(object : TextWatcherListener {
                    override fun onEditableReplaced(view: View, firstName: Editable?, lastName: Editable?) {
                        // Checks both names together with no delay and marks the pair as an error
                        // if either one fails isValidThaiName.
                        findViewById<TitleTwinEditText>(ViewIds.edtTwinChildName).setErrorState(
                            !(firstName.toString()).isValidThaiName()
                                    || !(lastName.toString()).isValidThaiName()
                        )
                    }

                    override fun onCharSequenceReplaced(
                        view: View,
                        firstName: CharSequence?,
                        lastName: CharSequence?
                    ) {
                        // The model is updated on every change before any validation, so an
                        // invalid name is still stored and reported to the listener.
                        list?.get(position)?.apply {
                            this.firstName = firstName.toString()
                            this.lastName = lastName.toString()
                        }

                        // Validation starts only when both names are non-empty, and each such
                        // change launches its own coroutine that waits 1500 ms. None is cancelled,
                        // so typing five characters queues five checks, each landing about 1.5 s
                        // after its keystroke.
                        if (firstName.toString().isNotEmpty() && lastName.toString().isNotEmpty()) {
                            GlobalScope.launch(Dispatchers.Default) {
                                delay(1500)
                                val isValidName: Boolean = (firstName.toString()).isValidThaiName() && (lastName.toString()).isValidThaiName()
                                // setErrorState touches views, so the result is posted back to
                                // Dispatchers.Main from inside the background coroutine.
                                launch(Dispatchers.Main) {
                                    findViewById<TitleTwinEditText>(ViewIds.edtTwinChildName).setErrorState(
                                        !isValidName
                                    )
                                }
                            }
                        }
                        constraintListener?.onItemInserted(position, list)
                    }

                    override fun onEditableAfterChanged(view: View, editable: Editable?) {}
                    override fun onCharSequenceChangedAt(view: View, charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun onEditableBeforeChanged(view: View, editable: Editable?) {}
                    override fun onCharSequenceChanged(view: View, charSequence: CharSequence?) {}
                    override fun onCharSequenceBeforeChanged(view: View, charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                })
            }

            itemView.findViewById<TitleEditText>(ViewIds.edtChildPersonalId).apply {
                attachListener(object : TextWatcherListener {
                    override fun onCharSequenceBeforeChanged(
                        view: View,
                        oldValue: CharSequence?,
                        oldPosition: Int,
                        newValue: Int,
                        after: Int
                    ) {
                        // item is captured now, but its passportCountry is read after the delay,
                        // so a country picked during the wait is the one that check uses.
                        val item: SegregateChild? = list?.get(position)
                        // Stores the text passed as oldValue, unchanged, as the child's
                        // personalId.
                        list?.get(position)?.personalId = oldValue.toString()

                        if (oldValue.toString().isNotEmpty()) {
                            GlobalScope.launch(Dispatchers.Default) {
                                delay(1500)
                                // A missing country falls back to 764, so an unset country is
                                // checked with citizen ID rules.
                                val countryId: String = item?.passportCountry ?: 764.toString()
                                val isValidId: Boolean = isIdValid(countryId, oldValue.toString())
                                launch(Dispatchers.Main) {
                                    itemView.findViewById<TitleEditText>(ViewIds.edtChildPersonalId).setErrorState(
                                        !isValidId
                                    )
                                }
                            }
                        }
                        constraintListener?.onItemInserted(position, list)
                    }

                    override fun onEditableAfterChanged(view: View, editable: Editable?) {}
                    override fun onCharSequenceChangedAt(view: View, charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun onEditableBeforeChanged(view: View, editable: Editable?) {}
                    override fun onEditableReplaced(view: View, oldEditable: Editable?, newEditable: Editable?) {}
                    override fun onCharSequenceChanged(view: View, charSequence: CharSequence?) {}
                    override fun onCharSequenceReplaced(view: View, oldCharSequence: CharSequence?, newCharSequence: CharSequence?) {}
                })
            }

            itemView.findViewById<TitleEditTextClickable>(ViewIds.edtChildBirthday).apply {
                setTitle(context.getString(R.string.txt_optional_form_birthday_child, count))

                setOnClick(object : ItemViewListener<String> {
                    override fun onItemViewClicked(view: View) {
                        // The birthday field is not typed into. A tap only flags
                        // "child_birth_date" with the list and this position, leaving date entry
                        // to the listener.
                        constraintListener?.onFlaggedItemChanged("child_birth_date", list, position)
                    }

                    override fun onItemBound(item: String) {}
                })

                setListener(object : TextWatcherListener {
                    override fun onCharSequenceBeforeChanged(
                        view: View,
                        oldValue: CharSequence?,
                        oldPosition: Int,
                        newValue: Int,
                        after: Int
                    ) {
                        // A text change here only reports the list. The birth date itself is
                        // written by setChildDetail, not by this row.
                        constraintListener?.onItemInserted(position, list)
                    }

                    override fun onEditableAfterChanged(view: View, editable: Editable?) {}
                    override fun onCharSequenceChangedAt(view: View, charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun onEditableBeforeChanged(view: View, editable: Editable?) {}
                    override fun onEditableReplaced(view: View, oldEditable: Editable?, newEditable: Editable?) {}
                    override fun onCharSequenceChanged(view: View, charSequence: CharSequence?) {}
                    override fun onCharSequenceReplaced(view: View, oldCharSequence: CharSequence?, newCharSequence: CharSequence?) {}
                })
            }

            itemView.findViewById<TitleDropDown>(ViewIds.dropDownChildCountry).apply {
                setTitle(
                    context.getString(R.string.txt_segregate_title_dropdown_child_country_no, count.toString())
                )

                findViewById<AppCompatSpinner>(ViewIds.dropdown).apply {
                    // The adapter is built on every bind from formData.countryList, or from an
                    // empty list when formData or its list is null.
                    adapter = ArrayAdapter<CountryResponse>(
                        context,
                        R.layout.view_spiner_custom_item,
                        formData?.countryList ?: arrayListOf()
                    ).also {
                        it.setDropDownViewResource(R.layout.view_spiner_custom_dropdown_item)
                    }

                    setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            selectedPosition: Int,
                            id: Long
                        ) {
                            // selectedPosition indexes countryList directly because the spinner
                            // adapter is built from that same list.
                            val countryId: String? = formData?.countryList?.get(selectedPosition)?.countryCode

                            // When the picked country differs from the stored one, the ID text and
                            // its error are cleared, because an ID typed under one country's rules
                            // may not suit the other's. A null stored country also counts as
                            // different from a real code.
                            if (list?.get(position)?.passportCountry != countryId) {
                                itemView.findViewById<TitleEditText>(ViewIds.edtChildPersonalId).also {
                                    it.findViewById<AppCompatEditText>(ViewIds.edtDetail).setText("")
                                    it.setErrorState(false)
                                }
                            }

                            list?.get(position)?.apply {
                                passportCountry = countryId
                                // "764" gives type 1; any other code, or null, gives type 2.
                                personalIdType = getIdType(countryId)
                            }

                            itemView.findViewById<TitleEditText>(ViewIds.edtChildPersonalId).also {
                                // 764 is the country code of Thailand
                                if (countryId == 764.toString()) {
                                    it.setTitle(context.getString(R.string.txt_optional_form_citizen_id_child, count))
                                    it.setErrorMessage(context.getString(R.string.txt_error_personal_id))
                                    it.setInputType(InputType.TYPE_CLASS_NUMBER)
                                    it.findViewById<AppCompatEditText>(ViewIds.edtDetail).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
                                } else {
                                    it.setTitle(context.getString(R.string.txt_optional_form_passport_id_child, count))
                                    it.setErrorMessage(context.getString(R.string.txt_error_passport_id))
                                    it.setInputType(InputType.TYPE_CLASS_TEXT)
                                    it.findViewById<AppCompatEditText>(ViewIds.edtDetail).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9999))
                                }

                                // A non-empty ID is re-validated under the new country's rules
                                // straight away. An empty one is left without an error.
                                if (it.getText().isNotNullOrEmpty()) {
                                    it.setErrorState(
                                        !isIdValid(countryId ?: 764.toString(), it.getText())
                                    )
                                }
                            }
                            constraintListener?.onItemInserted(position, list)
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    })
                }
            }

            // Values are restored only after all listeners are attached, using the data captured
            // at the start of the bind.
            itemView.findViewById<NamePrefixSegment>(ViewIds.btnSegmentNamePrefix).apply {
                setSelectedPosition(getTitlePosition(data?.prefixNameId))
            }

            itemView.findViewById<TitleTwinEditText>(ViewIds.edtTwinChildName).apply {
                setTexts(data?.firstName ?: "", data?.lastName ?: "")
            }

            itemView.findViewById<TitleEditTextClickable>(ViewIds.edtChildBirthday).apply {
                setText(data?.birthDate?.formatDisplayDate() ?: "")
            }

            itemView.findViewById<TitleDropDown>(ViewIds.dropDownChildCountry).findViewById<AppCompatSpinner>(ViewIds.dropdown).apply {
                // Looks for the stored passportCountry, or "764" when it is null or empty, in
                // countryList. With stored code "764" at index 0 the spinner selects 0. When
                // formData or its list is null the result is 0.
                val defaultPosition = formData?.countryList?.indexOfFirst { it.countryCode == data?.passportCountry.takeUnless { it.isNullOrEmpty() } ?: 764.toString() } ?: 0
                setSelection(defaultPosition)
            }

            itemView.findViewById<TitleEditText>(ViewIds.edtChildPersonalId).apply {
                setText(data?.personalId ?: "")
            }

            itemView.findViewById<TitleTwinEditText>(ViewIds.edtTwinChildName).apply {
                // Editable mode checks the stored values right away, so rows show errors without
                // waiting for input.
                if (editable) {
                    setErrorState(
                        !(data?.firstName).isValidThaiName() || !(data?.lastName).isValidThaiName()
                    )

                    // Type 1 needs a valid citizen ID. Every other value, including null, only
                    // needs a non-empty personalId; with type null and personalId "AB12" the check
                    // passes.
                    val isPersonalIdValid: Boolean = data?.personalIdType.let {
                        when (it) {
                            1 -> (data?.personalId ?: "").isValidThaiCitizenId()
                            else -> !data?.personalId.isNullOrEmpty()
                        }
                    }
                    // Logs the personal ID result under the "segregate_child" tag.
                    HttpLogger.logWithTag("segregate_child", "isPersonalIdValid = $isPersonalIdValid")

                    itemView.findViewById<TitleEditText>(ViewIds.edtChildPersonalId).also {
                        it.setErrorState(!isPersonalIdValid)
                    }
                } else {
                    // Read-only mode clears both error states, so no error is shown, whatever the
                    // stored values.
                    setErrorState(false)
                    itemView.findViewById<TitleEditText>(ViewIds.edtChildPersonalId).also {
                        it.setErrorState(false)
                    }
                }
            }
        }

        // Converts a 1-based title id to a segment index; id 5 is shifted back one more slot
        private fun getTitlePosition(id: Int?): Int {
            // Traces: null gives 1-1=0, id 3 gives 2, id 5 gives 4-1=3, and id 0 gives -1, which
            // is raised to 0.
            return (id ?: 1).minus(1).let {
                if (it < 0) {
                    0
                } else if (id == 5) {
                    it -1
                } else {
                    it
                }
            }
        }

        // 1 for a Thai citizen ID, 2 for a passport
        private fun getIdType(key: String?): Int {
            // Drives personalIdType, which the editable branch of bindChild reads to choose the
            // validation rule.
            return if (key == 764.toString()) 1
            else 2
        }

        /**
         * "764" requires isValidThaiCitizenId on the text, with null treated as empty. Any other
         * key only needs non-empty text.
         */
        private fun isIdValid(key: String?, idNumber: String?): Boolean {
            return if (key == 764.toString()) {
                (idNumber ?: "").isValidThaiCitizenId()
            } else {
                idNumber.isNotNullOrEmpty()
            }
        }
    }

    /**
     * Passes the adapter's current list, lookup data, listener and editable flag, read at bind
     * time. The context comes from Contextor rather than from the parent view.
     */
    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        holder.bindChild(
            position,
            this.childList,
            this.formData,
            Contextor.getInstance().context,
            this.listener,
            this.editable
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        return ChildViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_holder_child_form_info, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // Zero until setChildren has supplied a list.
        return childList?.size ?: 0
    }

    fun setChildDetail(
        childPosition: Int,
        birthDate: String?
    ) {
        // childPosition must be a valid index of childList. With no list set, nothing happens.
        childList?.get(childPosition)?.apply {
            // The date is stored in API format through DateUtils; a null birthDate is passed on as
            // an empty string.
            this.birthDate = DateUtils.instance.toApiDate(birthDate ?: "")
            // Rebinding the row makes the birthday field show the stored date again through
            // formatDisplayDate.
            notifyItemChanged(childPosition)
        }
    }

    fun setChildren(
        childCount: ArrayList<SegregateChild>,
        formData: MasterDataSegregateChild?,
    ) {
        this.childList = childCount
        this.formData = formData
        // Every new list starts in read-only mode, so a new set of children shows no errors until
        // setEditable(true).
        this.editable = false
        // Rebinds every row so each one reads the new list and lookup data.
        notifyDataSetChanged()
    }

    /**
     * Rows take the listener at bind time, so rows already on screen keep the previous one until
     * they are bound again.
     */
    fun setChangeListener(listener: FlaggedItemListener<ArrayList<SegregateChild>?>) {
        this.listener = listener
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
        // Every row is rebound so the editable branch of bindChild either applies or clears the
        // error states.
        notifyDataSetChanged()
    }
}
