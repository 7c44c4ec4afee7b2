/*
 * Shows one text field for a name, prefilled from the fragment arguments, and hands the entered
 * name back to the host activity. newInstance or newInstanceEditable packs mode, key, value and
 * the editable flag into the arguments. onCreate reads them back, and onCreateView inflates the
 * layout and binds the views, so the arguments must be set before the fragment is created. The
 * text watcher keeps the button disabled while the field is empty. Tapping the button emits a
 * bundle with the key, the typed name and the editable flag through the activity's result holder.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.ResultHolderProvider
import com.evnovel.evnovel.manager.Contextor

class NameOptionFactory : Fragment() {
    private var mode: String? = null
    /**
     * Key supplied by the caller and returned unchanged in the emitted bundle, so the receiver can
     * tell which option the name belongs to; others can read it, but only onCreate sets it.
     */
    var key: String? = null
        private set
    private var value: String? = null
    /**
     * Defaults to true, matching the default onCreate uses when the argument is absent, as it is
     * for fragments built by newInstance.
     */
    private var editNameAble = true

    val isEditNameAble: Boolean
        get() = editNameAble

    /**
     * Casts the host activity to ResultHolderProvider, so the fragment must be attached to an
     * activity implementing it or the click throws ClassCastException.
     */
    private val setClickListener = View.OnClickListener { v ->
        if (v == btnSetName) {
            val name = etName.text.toString()
            val bundle = Bundle()
            bundle.putString("key", key)
            bundle.putString("value", name)
            bundle.putBoolean("isEditNameAble", isEditNameAble)
            (activity as ResultHolderProvider).resultHolder.emit(bundle)
        }
    }

    private val nameWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        // Runs on every edit; for example, clearing the field disables the button and typing a
        // single letter enables it again, while text of only spaces counts as non-empty.
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            if (charSequence.toString().isEmpty()) {
                disableSetButton()
            } else {
                enableSetButton()
            }
        }

        override fun afterTextChanged(editable: Editable) {
        }
    }


    private fun bindViews(view: View) {
        etName = view.findViewById<View>(R.id.et_name) as EditText
        etName.addTextChangedListener(nameWatcher)

        btnSetName = view.findViewById<View>(R.id.btn_set_name) as Button
        // Starts disabled; the setText below fires the watcher added above, which enables the
        // button again when value is non-empty, so a prefilled name can be submitted at once.
        disableSetButton()
        btnSetName.setOnClickListener(setClickListener)

        // Any mode other than create or edit keeps the button label from the layout.
        if (mode == "create") {
            btnSetName.setText(Contextor.getInstance().context.getString(R.string.see_plan))
        } else if (mode == "edit") {
            btnSetName.setText(Contextor.getInstance().context.getString(R.string.save))
        }
        etName.setText(value)
        // With editing off, the field still shows the name but cannot be changed, and the same
        // flag is sent back on submit.
        etName.isEnabled = editNameAble
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needs the arguments set by one of the companion factories; a fragment created without
        // them throws here.
        mode = arguments!!.getString("mode")
        key = arguments!!.getString("key")
        value = arguments!!.getString("value")

        editNameAble = arguments!!.getBoolean("isEditNameAble", true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fill_option_name, container, false)

        bindViews(view)

        return view
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }


        lateinit var etName: EditText
        lateinit var btnSetName: Button



        /**
         * Dims the button to 30% opacity as well as disabling it, so the state is visible.
         */
        private fun disableSetButton() {
            btnSetName.isEnabled = false
            btnSetName.alpha = 0.3f
        }

        private fun enableSetButton() {
            btnSetName.isEnabled = true
            btnSetName.alpha = 1.0f
        }

    companion object {
        // Callers reach this companion under these names too.
        @JvmField val NameFragmentFactory = this
        @JvmField val NAME_FACTORY = this
        @JvmField val factory = this

        fun newInstance(mode: String?, key: String?, value: String?): NameOptionFactory {
            val fragment = NameOptionFactory()

            val bundle = Bundle()
            bundle.putString("mode", mode)
            bundle.putString("key", key)
            bundle.putString("value", value)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Same as newInstance plus the editable flag; newInstance leaves the flag out, so it reads
         * back as true.
         */
        fun newInstanceEditable(mode: String?, key: String?, value: String?, editNameAble: Boolean): NameOptionFactory {
            val fragment = NameOptionFactory()

            val bundle = Bundle()
            bundle.putString("mode", mode)
            bundle.putString("key", key)
            bundle.putString("value", value)
            bundle.putBoolean("isEditNameAble", editNameAble)

            fragment.arguments = bundle

            return fragment
        }
    }
}
