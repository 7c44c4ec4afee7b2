/*
 * Lets the user edit the saved investment knowledge of the personal form, and writes the changes
 * back only when they are complete. onViewCreated reads personalInvest from the activity-scoped
 * PersonalFormViewModel and copies it. It builds one checkbox per product from
 * investment_product_list and binds three fixed checkboxes to the experience answers, and every
 * listener writes straight into the copy. The done button checks the copy with isKnowledgeComplete
 * and passes it to saveInvestKnowledge only if the check succeeds.
 */
package com.evnovel.evnovel.ui.paperless.form.info.invest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.database.entity.PersonalInvest
import com.evnovel.evnovel.ui.paperless.form.info.PersonalFormViewModel
import com.evnovel.evnovel.util.format.isKnowledgeComplete

/**
 * Investment knowledge section of the personal form: the products the user has invested in
 * (kaInvestmentProduct, entry 0 unused) and the three experience answers, saved with
 * saveInvestKnowledge.
 */
class PersonalInvestFragment : BaseFragment() {

    /**
     * Scoped to the activity, so every section of the personal form works on the same form data
     * and save calls.
     */
    private val activityViewModel: PersonalFormViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(PersonalFormViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personal_invest, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no form data or no invest section, the method stops here and nothing is wired, so
        // the done button does nothing.
        val saved = activityViewModel.formData.value?.personalInvest ?: return
        // The product list is wrapped in a new ArrayList, so ticking boxes changes only this copy
        // and not the view model's list until it is saved.
        val invest = PersonalInvest(ArrayList(saved.kaInvestmentProduct), saved.kaIsInvestmentExp, saved.kaIsWorkExp, saved.kaIsCertified)
        val products = view.findViewById<LinearLayout>(R.id.layoutInvestmentProducts)
        // Entry 0 of the product list is unused, so a list of size 5 gives 4 checkboxes, and
        // checkbox index 0 reads and writes entry 1.
        resources.getStringArray(R.array.investment_product_list).take(invest.kaInvestmentProduct.size - 1).forEachIndexed { index, name ->
            products.addView(CheckBox(context).apply {
                text = name
                // getOrNull and == true make a missing or null entry show as unticked.
                isChecked = invest.kaInvestmentProduct.getOrNull(index + 1) == true
                setOnCheckedChangeListener { _, checked -> invest.kaInvestmentProduct[index + 1] = checked }
            })
        }
        view.findViewById<CheckBox>(R.id.checkboxInvestmentExp).apply {
            isChecked = invest.kaIsInvestmentExp == true
            setOnCheckedChangeListener { _, checked -> invest.kaIsInvestmentExp = checked }
        }
        view.findViewById<CheckBox>(R.id.checkboxWorkExp).apply {
            isChecked = invest.kaIsWorkExp == true
            setOnCheckedChangeListener { _, checked -> invest.kaIsWorkExp = checked }
        }
        view.findViewById<CheckBox>(R.id.checkboxCertified).apply {
            isChecked = invest.kaIsCertified == true
            setOnCheckedChangeListener { _, checked -> invest.kaIsCertified = checked }
        }
        view.findViewById<AppCompatButton>(R.id.btnInvestDone).setOnClickListener {
            // The error line is hidden when the check passes and shown when it fails; nothing is
            // saved on failure.
            val given = isKnowledgeComplete(invest)
            view.findViewById<TextView>(R.id.txtInvestError).visibility = if (given) View.GONE else View.VISIBLE
            if (given) activityViewModel.saveInvestKnowledge(invest)
        }
    }
}
