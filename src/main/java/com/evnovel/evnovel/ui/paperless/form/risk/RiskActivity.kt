/*
 * Runs the whole risk questionnaire on one screen. The section list in RiskViewModel decides what
 * is shown: the RiskLevelFragment container until section 0 is "complete", and the question list
 * after that. buildQuestions makes one RadioGroup for each answer list of RiskAssessmentViewModel
 * and keeps them in answerGroups in question order. submitAnswers reads the groups by position,
 * scores them, stores the risk level on the suitability data, marks sections 1 and 2 complete and
 * submits. The result text is rebuilt from the score and the stored level.
 */
package com.evnovel.evnovel.ui.paperless.form.risk

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.ui.paperless.form.risk.assessment.RiskAssessmentViewModel
import com.evnovel.evnovel.ui.paperless.form.risk.level.RiskLevelFragment

/**
 * Risk assessment: section 0 is the risk level the user accepts (RiskLevelFragment), section 1
 * the twelve suitability questions, section 2 the risk level their score gives, which is saved.
 * A guest's result is kept in the paperless risk table, a tax-saving customer's in the
 * segregate record (RiskViewModel.saveRiskAssessment).
 */
class RiskActivity : BaseDialogActivity() {

    private val viewModel: RiskViewModel by lazy {
        ViewModelProviders.of(this).get(RiskViewModel::class.java)
    }

    private val assessmentViewModel: RiskAssessmentViewModel by lazy {
        ViewModelProviders.of(this).get(RiskAssessmentViewModel::class.java)
    }

    /**
     * Index i holds the group for question i; submitAnswers relies on this order to score
     * questions 1 to 10 differently from questions 11 and 12.
     */
    private val answerGroups = arrayListOf<RadioGroup>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_risk)
        findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.icon_navigation_arrowleft)
            setNavigationOnClickListener { finish() }
        }
        // A non-empty extra is handed to setUserId; otherwise the view model's user id is left
        // unchanged.
        if (!intent.getStringExtra("segregate_new_oa_mandatory").isNullOrEmpty()) {
            viewModel.setUserId(intent.getStringExtra("segregate_new_oa_mandatory"))
        }
        buildQuestions()

        viewModel.getSectionList().observe(this, Observer { sections ->
            val questionsOpen = sections?.getOrNull(0)?.state == "complete"
            findViewById<View>(R.id.riskLevelContainer).visibility = if (questionsOpen) View.GONE else View.VISIBLE
            findViewById<View>(R.id.layoutRiskQuestions).visibility = if (questionsOpen) View.VISIBLE else View.GONE
        })
        viewModel.getScoreLiveData().observe(this, Observer { score ->
            val level = viewModel.getSuitabilityData().value?.riskLevel ?: 0
            findViewById<TextView>(R.id.tvRiskResult).text =
                if (score != null && score > 0 && level > 0) getString(R.string.txt_risk_result, score, riskLevelName(level)) else ""
        })
        viewModel.getMessage().observe(this, Observer {
            // The result is only recorded here; the screen stays open until the user leaves it.
            if (it == "success") setResult(Activity.RESULT_OK)
        })
        findViewById<AppCompatButton>(R.id.btnRiskSubmit).setOnClickListener { submitAnswers() }

        if (savedInstanceState == null) {
            // The reset and the level fragment happen only on first creation, so a rotation does
            // not wipe progress held in the view models or add the fragment twice.
            viewModel.resetState()
            supportFragmentManager.beginTransaction()
                .replace(R.id.riskLevelContainer, RiskLevelFragment.factory.newInstance())
                .commit()
        }
    }

    private fun buildQuestions() {
        val questions = resources.getStringArray(R.array.risk_assessment_question)
        val answers = listOf(
            assessmentViewModel.answerOptions1, assessmentViewModel.answerOptions2, assessmentViewModel.answerOptions3,
            assessmentViewModel.answerOptions4, assessmentViewModel.answerOptions5, assessmentViewModel.answerOptions6,
            assessmentViewModel.answerOptions7, assessmentViewModel.answerOptions8, assessmentViewModel.answerOptions9,
            assessmentViewModel.answerOptions10, assessmentViewModel.answerOptions11, assessmentViewModel.answerOptions12
        )
        val list = findViewById<LinearLayout>(R.id.layoutRiskQuestionList)
        // The loop is driven by the twelve answer lists, so any questions past the twelfth in the
        // string array are not shown.
        answers.forEachIndexed { index, options ->
            list.addView(TextView(this).apply { text = questions[index] })
            val group = RadioGroup(this)
            // Each button gets a generated id, so the group's checkedRadioButtonId can be resolved
            // with findViewById.
            options.forEach { option -> group.addView(RadioButton(this).apply { text = option; id = View.generateViewId() }) }
            list.addView(group)
            answerGroups.add(group)
        }
    }

    /**
     * Questions 1 to 10 score 1 for their first answer up to 4 for their last (10 to 40 in all);
     * questions 11 and 12 (derivatives, foreign exchange) only record a "yes" (first answer) as 1.
     * The total gives the risk level: under 15 is 1, 15-21 is 2, 22-29 is 3, 30-36 is 4, 37 and
     * more is 5.
     */
    private fun submitAnswers() {
        // When nothing is checked, checkedRadioButtonId is -1, findViewById returns null and
        // indexOfChild gives -1; that value marks the question as unanswered.
        val picked = answerGroups.map { group -> group.indexOfChild(group.findViewById(group.checkedRadioButtonId)) }
        if (picked.any { it < 0 }) {
            showErrorMessageDialog(
                getString(R.string.txt_error_title_risk_unanswered),
                getString(R.string.txt_error_message_risk_unanswered),
                getString(R.string.btn_txt_ok)
            )
            return
        }
        // Example: the third answer of question 4 scores 3, and the second answer of question 11
        // scores 0.
        val rawScores = ArrayList(picked.mapIndexed { index, answer -> if (index < 10) answer + 1 else if (answer == 0) 1 else 0 })
        // Only the first ten scores go to totalScore. If it returns 20, the checks below give
        // level 2, because 20 is not under 15 but is under 22.
        val score = assessmentViewModel.totalScore(rawScores.subList(0, 10))
        // Set before applyScores and submit, so the suitability data already holds the level when
        // the scores are applied and sent.
        viewModel.getSuitabilityData().value?.riskLevel = when {
            score < 15 -> 1
            score < 22 -> 2
            score < 30 -> 3
            score < 37 -> 4
            else -> 5
        }
        viewModel.applyScores(rawScores, score, arrayListOf(rawScores[3]))
        viewModel.updateSectionState(1, "complete")
        viewModel.updateSectionState(2, "complete")
        // The timeline stored with the result is the section list after sections 1 and 2 have been
        // marked complete.
        viewModel.getSuitabilityData().value?.timeLine = viewModel.getSectionList().value
        viewModel.submit(this)
    }

    private fun riskLevelName(level: Int): String {
        val names = resources.getStringArray(R.array.risk_level_list)
        // Level 1 maps to the first name in risk_level_list; a level outside the array is shown as
        // its number.
        return names.getOrElse(level - 1) { level.toString() }
    }
}
