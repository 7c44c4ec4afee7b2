/*
 * PersonalFormViewModel loads the saved form, publishes the timeline menu and the form data, and
 * reports each section's state. The activity turns these into a step strip and section fragments.
 * showSection is the one path that changes the section: it records the position, updates the menu
 * states, highlights the step and swaps the fragment. Each section state change, and the save
 * button, calls writeToDatabase. A "success" status sets RESULT_OK for the caller, and error
 * messages show in a dialog.
 */
package com.evnovel.evnovel.ui.paperless.form.info

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.internal.TimeLine
import com.evnovel.evnovel.ui.paperless.form.info.address.PersonalAddressFragment
import com.evnovel.evnovel.ui.paperless.form.info.bank.PersonalBankFragment
import com.evnovel.evnovel.ui.paperless.form.info.education.PersonalFormInfoFragment
import com.evnovel.evnovel.ui.paperless.form.info.invest.PersonalInvestFragment
import com.evnovel.evnovel.ui.paperless.form.photo.PhotoTimelineAdapter
import com.evnovel.evnovel.util.format.isPersonalDetailComplete

/**
 * Personal information form: the sections of personal_form_menu as a timeline over
 * fragment_container (general information, address and income, bank account with FATCA and KYC,
 * investment knowledge). A completed section, and "save", write the form to the database.
 */
class PersonalFormActivity : BaseDialogActivity() {

    private val viewModel: PersonalFormViewModel by lazy {
        ViewModelProviders.of(this).get(PersonalFormViewModel::class.java)
    }

    /**
     * The adapter is created on the first menu value and reused after that, so later menus only
     * refresh its list.
     */
    private var stepAdapter: PhotoTimelineAdapter? = null

    /**
     * Tapping a step in the timeline jumps straight to that section.
     */
    private val sectionListener = object : FlaggedItemListener<TimeLine> {
        override fun onItemUpdated(position: Int, item: TimeLine?) {
            showSection(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_form)
        findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.icon_navigation_arrowleft)
            setNavigationOnClickListener { finish() }
        }
        findViewById<RecyclerView>(R.id.recyclerInfoStep).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<AppCompatButton>(R.id.btnSaveClose).setOnClickListener {
            viewModel.writeToDatabase(AppDatabase.getInstance(this))
        }

        viewModel.menuItems.observe(this, Observer { menu ->
            val adapter = stepAdapter ?: PhotoTimelineAdapter(this, menu, sectionListener).also {
                stepAdapter = it
                findViewById<RecyclerView>(R.id.recyclerInfoStep).adapter = it
            }
            adapter.setTimeLineList(menu)
            adapter.notifyDataSetChanged()
        })
        viewModel.formData.observe(this, Observer {
            // A section opens only when the container is empty, so a later form value does not
            // reset the section the user is on. The first value opens the view model's selected
            // position.
            if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
                showSection(viewModel.getSelectedPosition())
            }
        })
        viewModel.infoState.observe(this, Observer { viewModel.writeToDatabase(AppDatabase.getInstance(this)) })
        viewModel.addressState.observe(this, Observer { viewModel.writeToDatabase(AppDatabase.getInstance(this)) })
        // Step 0 is set complete only when isPersonalDetailComplete holds for the current personal
        // info, and the form is written either way.
        viewModel.kycState.observe(this, Observer {
            // The bank account taken here completes the general information too.
            if (isPersonalDetailComplete(viewModel.formData.value?.personalInfo)) viewModel.setMenuState(0, "complete")
            viewModel.writeToDatabase(AppDatabase.getInstance(this))
        })
        viewModel.investKnowledgeState.observe(this, Observer { viewModel.writeToDatabase(AppDatabase.getInstance(this)) })
        viewModel.status.observe(this, Observer {
            // Any other status leaves the result unchanged, and the activity does not finish
            // itself here.
            if (it == "success") setResult(Activity.RESULT_OK)
        })
        viewModel.errorMessage.observe(this, Observer {
            showErrorMessageDialog(getString(R.string.txt_error_title_something_wrong), it ?: "", getString(R.string.btn_txt_ok))
        })

        // The load starts after all the observers above are registered, and its results arrive
        // through menuItems and formData.
        viewModel.loadPersonalInfoData(this, this)
    }

    private fun showSection(position: Int) {
        // Positions 1 to 3 pick the address, bank and investment sections. Position 0, or any
        // other value, falls back to the general information fragment, while the position recorded
        // below stays the one given.
        val section: Fragment = when (position) {
            1 -> PersonalAddressFragment.create()
            2 -> PersonalBankFragment()
            3 -> PersonalInvestFragment()
            else -> PersonalFormInfoFragment()
        }
        viewModel.setSelectedPosition(position)
        viewModel.updateMenuStates(position)
        stepAdapter?.selectPosition(position)
        // Replace drops the previous section's fragment. Each call builds a new one, so returning
        // to a section starts from a new fragment.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, section).commit()
    }
}
