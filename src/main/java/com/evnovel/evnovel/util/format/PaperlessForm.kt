/*
 * Decides how far each section of a paperless account-opening form is filled in and turns the
 * stored sections into API request objects. Paired partial and complete checks each inspect one
 * stored entity, isPersonalInfoComplete combines four of them, and the getXxxStatus functions map
 * a completeness check to "start", "complete" or "error". isStepComplete checks only the extra
 * steps that a SegregateStepShowMenuDAO switches on. The toXxx mappers write into their receiver
 * and return it, and the two top-level mappers call the smaller ones on newly built instances.
 */
package com.evnovel.evnovel.util.format

import com.evnovel.evnovel.data.api.response.paperless.BankBranchDao
import com.evnovel.evnovel.data.api.response.paperless.BankResponse
import com.evnovel.evnovel.data.api.response.paperless.ContactAddress
import com.evnovel.evnovel.data.api.response.paperless.HomeAddress
import com.evnovel.evnovel.data.api.response.paperless.KnowledgeAssesment
import com.evnovel.evnovel.data.api.response.paperless.PaperlessOpenAccountDao
import com.evnovel.evnovel.data.api.response.paperless.PaperlessOpenAccountOptionalDao
import com.evnovel.evnovel.data.api.response.paperless.SegregateStepShowMenuDAO
import com.evnovel.evnovel.data.api.response.paperless.SuitabilityTest
import com.evnovel.evnovel.data.api.response.paperless.WorkAddress
import com.evnovel.evnovel.data.database.converters.SegregateChild
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo
import com.evnovel.evnovel.data.database.entity.MarriageInfo
import com.evnovel.evnovel.data.database.entity.PaperlessOptionalInfoDao
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao
import com.evnovel.evnovel.data.database.entity.PaperlessRiskAssessmentDao
import com.evnovel.evnovel.data.database.entity.PersonalAddress
import com.evnovel.evnovel.data.database.entity.PersonalInfo
import com.evnovel.evnovel.data.database.entity.PersonalInvest
import com.evnovel.evnovel.data.database.entity.PersonalKyc
import com.evnovel.evnovel.data.internal.address.AddressDao
import com.evnovel.evnovel.util.DateUtils
import com.evnovel.evnovel.util.HttpLogger
import com.google.gson.Gson

/**
 * Returns true once any checked field holds text. The nationality and passport pair counts as
 * empty when either of them is empty, so a record holding only a nationality id is not partial.
 */
fun isSpousePartial(spouse: MarriageInfo?): Boolean {
  if (spouse == null) return false
  return !(spouse.maritalStatus.isNullOrEmpty()
      && spouse.spouseName.isNullOrEmpty()
      && spouse.spouseSurname.isNullOrEmpty()
      && (spouse.spouseNationalityId.isNullOrEmpty()
      || spouse.spousePassportId.isNullOrEmpty()) && spouse.spousePersonalId.isNullOrEmpty())
}

/**
 * Any non-empty marital status other than "Married" (an exact, case-sensitive match) is complete
 * without spouse details. A married record needs valid Thai names, a title id above 0, a birth
 * date and an identity from one of the two paths below.
 */
fun isSpouseComplete(spouse: MarriageInfo?): Boolean {
  if (spouse == null) {
    return false
  }

  if (spouse.maritalStatus.isNullOrEmpty()) {
    return false
  }

  if (spouse.maritalStatus == "Married") {
    val hasValidName = spouse.spouseName?.isValidThaiName() == true
        && spouse.spouseSurname?.isValidThaiName() == true
        && spouse.spouseTitleId > 0

    // Either path is enough. For example, a nationality id with an empty passport id fails the
    // foreign path but still passes when spousePersonalId is a valid citizen id.
    val isForeignValid = !spouse.spouseNationalityId.isNullOrEmpty() && !spouse.spousePassportId.isNullOrEmpty()
    val isDomesticValid = spouse.spousePersonalId?.isValidThaiCitizenId() == true

    if (!hasValidName || !(isForeignValid || isDomesticValid) || spouse.spouseBirthDate.isNullOrEmpty()) {
      return false
    }
  }
  return true
}

/**
 * True for a non-null record with a non-zero business type, a workplace, a business address for
 * which hasProgress is true, or spouse data that isSpousePartial accepts.
 */
fun isOptionalInfoPartial(optional: PaperlessOptionalInfoDao?): Boolean {
  return optional != null && !(optional.businessTypeId == 0 &&
          optional.workPlace.isNullOrEmpty() &&
          (optional.businessAddress == null || !optional.businessAddress!!.hasProgress()) &&
          !isSpousePartial(optional.marriageInfo))
}

fun isOptionalInfoComplete(optional: PaperlessOptionalInfoDao?): Boolean {
  if (optional == null) return false

  // Only business type id 44 also needs businessTypeOther; for any other id this value is true.
  val hasOtherBusiness = !(optional.businessTypeId == 44 && optional.businessTypeOther.isNullOrEmpty())
  // A null business address fails. hasAddressData accepts a fully filled address in either the
  // Thai or the foreign form.
  val hasBusinessAddress = optional.businessAddress?.hasAddressData() ?: false

  return optional.businessTypeId != 0
      && hasOtherBusiness
      && !optional.workPlace.isNullOrEmpty()
      && isSpouseComplete(optional.marriageInfo)
      && hasBusinessAddress
}

/**
 * Only the temporary fields count here: any one of ID front, ID back or selfie is enough, while
 * isCardPhotoComplete needs all three.
 */
fun isCardPhotoPartial(photo: PaperlessPersonalCardPhotoDao?): Boolean {
  return photo != null && (!photo.onlineIdPhotoFrontTemp.isNullOrEmpty() ||
          !photo.onlineIdPhotoBackTemp.isNullOrEmpty() ||
          !photo.onlineSelfieTemp.isNullOrEmpty())
}

fun isCardPhotoComplete(photo: PaperlessPersonalCardPhotoDao?): Boolean {
  if (photo == null) return false

  return !photo.onlineIdPhotoFrontTemp.isNullOrEmpty() &&
          !photo.onlineIdPhotoBackTemp.isNullOrEmpty() &&
          !photo.onlineSelfieTemp.isNullOrEmpty()
}

/**
 * True when any single field holds a value or passes its validator. Because nationality counts
 * when it is 0 or more, any record with a non-negative nationality is partial.
 */
fun isPersonalDetailPartial(detail: PersonalInfo?): Boolean {
  if (detail == null) return false

  return !detail.bankAccountName.isNullOrEmpty()
          || detail.bankAccountNo?.isValidBankAccountNumber() == true
          || !detail.bankBranch.isNullOrEmpty()
          || !detail.bankName.isNullOrEmpty()
          || detail.birthDate?.isAtLeastTwentyYearsOld() == true
          || !detail.personalCardExpDate.isNullOrEmpty()
          || !detail.educationLevel.isNullOrEmpty()
          || detail.email?.matchesConfiguredPattern() == true
          || detail.firstNameEn?.isValidEnglishName() == true
          || detail.firstNameTh?.isValidThaiName() == true
          || detail.lastNameEn?.isValidEnglishName() == true
          || detail.lastNameTh?.isValidThaiName() == true
          || !detail.namePrefix.isNullOrEmpty()
          || detail.nationality >= 0
          || !detail.personalLaserId.isNullOrEmpty()
}

/**
 * The card expiry date may be empty only for a lifetime card. personalId and personalLaserId must
 * pass their validators rather than merely being non-empty.
 */
fun isPersonalDetailComplete(detail: PersonalInfo?): Boolean {
  if (detail == null) return false

  return !detail.bankAccountName.isNullOrEmpty()
          && detail.bankAccountNo?.isValidBankAccountNumber() == true
          && !detail.bankBranch.isNullOrEmpty()
          && !detail.bankName.isNullOrEmpty()
          && detail.birthDate?.isAtLeastTwentyYearsOld() == true
          && (detail.isLifeTimePersonalCardExpDate || !detail.personalCardExpDate.isNullOrEmpty())
          && !detail.educationLevel.isNullOrEmpty()
          && detail.email?.matchesConfiguredPattern() == true
          && detail.firstNameEn?.isValidEnglishName() == true
          && detail.firstNameTh?.isValidThaiName() == true
          && detail.lastNameEn?.isValidEnglishName() == true
          && detail.lastNameTh?.isValidThaiName() == true
          && !detail.namePrefix.isNullOrEmpty()
          && detail.nationality >= 0
          && detail.personalId?.isValidThaiCitizenId() == true
          && detail.personalLaserId?.isValidPersonalCardLaserId() == true
}

/**
 * Index 0 of addressList is read as the home address and index 1 as the contact address, the same
 * order toOpenAccountDao uses. A non-null list must hold at least two entries for get to succeed.
 */
fun isIncomeInfoPartial(income: PersonalAddress?): Boolean {
  if (income == null) return false

  return income.addressList?.get(0)?.hasAddressData() == true
          || income.addressList?.get(1)?.hasAddressData() == true
          || !income.incomeFrom.isNullOrEmpty()
          || income.incomePerYear > 0
          || income.loadSpendPerYear > 0
          || !income.occupation.isNullOrEmpty()
}

/**
 * Both yearly amounts must be above 0, so a loadSpendPerYear of 0 fails even when every other
 * field is filled.
 */
fun isIncomeInfoComplete(income: PersonalAddress?): Boolean {
  if (income == null) return false

  return income.addressList?.get(0)?.hasAddressData() == true
          && income.addressList?.get(1)?.hasAddressData() == true
          && !income.incomeFrom.isNullOrEmpty()
          && income.incomePerYear > 0 && income.loadSpendPerYear > 0
          && !income.occupation.isNullOrEmpty()
}

fun isKnowledgePartial(knowledge: PersonalInvest?): Boolean {
  if (knowledge == null) return false

  return knowledge.kaInvestmentProduct.contains(true)
          || knowledge.kaIsInvestmentExp.isTrue()
          || knowledge.kaIsWorkExp.isTrue()
          || knowledge.kaIsCertified.isTrue()
}

/**
 * Needs at least one true product entry and all three flags true. A null flag is treated as false,
 * so an unanswered question also fails.
 */
fun isKnowledgeComplete(knowledge: PersonalInvest?): Boolean {
  if (knowledge == null) return false

  if (!knowledge.kaInvestmentProduct.contains(true)) return false

  if(!(knowledge.kaIsInvestmentExp?.isTrue() ?: false)) return false

  if(!(knowledge.kaIsWorkExp?.isTrue() ?: false)) return false

  if(!(knowledge.kaIsCertified?.isTrue() ?: false)) return false

  return true
}

/**
 * Partial when either fatca or kycLevel equals 0; isFundingComplete needs both to equal 0.
 */
fun isFundingPartial(kyc: PersonalKyc?): Boolean {
  return kyc != null && (kyc.fatca == 0 || kyc.kycLevel == 0)
}

fun isFundingComplete(kyc: PersonalKyc?): Boolean {
  return kyc != null && kyc.fatca == 0 && kyc.kycLevel == 0
}

fun isPersonalInfoPartial(info: PaperlessPersonalInfoDao?): Boolean {
  if(info == null) return false

  return  (info.personalInfo != null && isPersonalDetailPartial(info.personalInfo))
          || (info.personalAddress != null && isIncomeInfoPartial(info.personalAddress))
          || (info.personalInvest != null && isKnowledgePartial(info.personalInvest))
          || (info.personalKyc != null && isFundingPartial(info.personalKyc))
}

/**
 * A missing sub-section makes let yield null, which fails the == true comparison, so all four
 * sub-sections must be present.
 */
fun isPersonalInfoComplete(info: PaperlessPersonalInfoDao?): Boolean {
  if(info == null) return false

  return  info.personalInfo?.let(::isPersonalDetailComplete) == true
          && info.personalAddress?.let(::isIncomeInfoComplete) == true
          && info.personalInvest?.let(::isKnowledgeComplete) == true
          && info.personalKyc?.let(::isFundingComplete) == true
}

/**
 * Elvis binds tighter than >, so each term reads (value ?: 0) > 0, and a null score or level
 * counts as 0.
 */
fun isRiskInfoPartial(risk: PaperlessRiskAssessmentDao?): Boolean {
  return risk != null && (risk.riskScoreList.isNotEmpty()
      || risk.riskScore ?: 0 > 0 || risk.riskLevel ?: 0 > 0)
}

/**
 * Only the emptiness of riskScoreList is checked here, not the values inside it.
 */
fun isRiskInfoComplete(risk: PaperlessRiskAssessmentDao?): Boolean {
  if (risk == null) return false

  return risk.riskScoreList.isNotEmpty()
          && risk.riskScore ?: 0 > 0 && risk.riskLevel ?: 0 > 0
}

/**
 * Returns "start" only for a null record. Any non-null record that fails isOptionalInfoComplete
 * gives "error", even one with only a few fields filled.
 */
fun getOptionalInfoStatus(optional: PaperlessOptionalInfoDao?): String {
  if (optional == null) {
    return "start"
  } else if (isOptionalInfoComplete(optional)) {
    return "complete"
  } else if (!isOptionalInfoComplete(optional)) {
    return "error"
  } else {
    isOptionalInfoPartial(optional)
    return "start"
  }
}

/**
 * Starts from true and clears it for each switched-on step that fails, so a menu with no steps
 * switched on returns true. When required is null, every switched-on step fails.
 */
fun isStepComplete(required: SegregateRequiredInfo?, dataStepMenu: SegregateStepShowMenuDAO): Boolean {
  var isComplete = true

  // Both flags go to isIncomeSourceValid whenever at least one of them is set; nothing is checked
  // when both are false.
  if (dataStepMenu.needCountrySourceIncomeInfo && !dataStepMenu.needChildrenInfo) {
    isComplete = isComplete && required.isIncomeSourceValid(dataStepMenu.needCountrySourceIncomeInfo, dataStepMenu.needChildrenInfo)
  } else if (!dataStepMenu.needCountrySourceIncomeInfo && dataStepMenu.needChildrenInfo) {
    isComplete = isComplete && required.isIncomeSourceValid(dataStepMenu.needCountrySourceIncomeInfo, dataStepMenu.needChildrenInfo)
  } else if (!dataStepMenu.needCountrySourceIncomeInfo || !dataStepMenu.needChildrenInfo) {
    // Neither income source nor children info is required
  } else {
    isComplete = isComplete && required.isIncomeSourceValid(dataStepMenu.needCountrySourceIncomeInfo, dataStepMenu.needChildrenInfo)
  }

  if (dataStepMenu.needFatcaInfo && required?.fatca != true) {
    isComplete = isComplete && false
  }

  if (dataStepMenu.needSuitabilityTestInfo) {
    // Converting with toRiskInfo lets the same isRiskInfoComplete rule apply. A null test becomes
    // zero scores and fails.
    val riskInfo = PaperlessRiskAssessmentDao().toRiskInfo(required?.suitabilityTest)
    if (!isRiskInfoComplete(riskInfo)) {
      isComplete = isComplete && false
    }
  }

  // Uses the temporary-photo rule of isCardPhotoComplete, not isCardPhotoUploaded.
  if (dataStepMenu.needEkycInfo && !isCardPhotoComplete(required?.ekyc)) {
    isComplete = isComplete && false
  }

  return isComplete
}

/**
 * Each requirement applies only when its flag is set. Children are checked by areArraysValid with
 * needChildrenInfo passed as schoolDocument, and a null receiver fails any requirement that is
 * switched on.
 */
fun SegregateRequiredInfo?.isIncomeSourceValid(
    needCountrySourceIncomeInfo: Boolean,
    needChildrenInfo: Boolean,
): Boolean {
  val isCountrySourceIncomeValid = !needCountrySourceIncomeInfo || !this?.countrySourceIncome.isNullOrEmpty()
  val areChildrensValid = areArraysValid(this?.children, needChildrenInfo)

  return isCountrySourceIncomeValid && areChildrensValid
}

/**
 * The last branch uses all(), which stops at the first child that fails isChildrenDataValid.
 */
fun areArraysValid(
    children: ArrayList<SegregateChild>?,
    schoolDocument: Boolean,
): Boolean {
  return when {
    !schoolDocument -> true // Return true immediately if schoolDocument is false
    children == null -> false // Return false if children is null
    children.isEmpty() -> true // Return true if children is empty
    else -> children.all(::isChildrenDataValid)
  }
}

/**
 * Needs a birth date, a prefix id above 0, valid Thai names, a personalIdType of 1 or 2, and an
 * identity that matches the passport country.
 */
fun isChildrenDataValid(children: SegregateChild?): Boolean {
  if (children == null) return false

  return !children.birthDate.isNullOrEmpty()
          && children.prefixNameId != null
          && children.prefixNameId!! > 0
          && children.firstName.isValidThaiName()
          && children.lastName.isValidThaiName()
          && children.personalIdType in 1..2
          && if (children.passportCountry == 764.toString())
    // Used when passportCountry is "764". The else branch takes in both trailing && terms, so any
    // other country needs personalId and passportCountry both non-empty.
    children.personalId?.isValidThaiCitizenId() == true
  else !children.personalId.isNullOrEmpty()
          && !children.passportCountry.isNullOrEmpty()
}

/**
 * Reads riskScoreList by position, so the list must hold at least 12 entries, as toRiskInfo builds
 * it. Slot 3 is not read, because investment experience comes from investmentExpList. Slots 10 and
 * 11 become true when above 0.
 */
fun SuitabilityTest.toSuitabilityTest(riskInfo: PaperlessRiskAssessmentDao): SuitabilityTest {
  suitAge = riskInfo.riskScoreList[0]
  suitExpenseRatio = riskInfo.riskScoreList[1]
  suitAssetLiabilityCondition = riskInfo.riskScoreList[2]
  suitInvestmentExp = riskInfo.investmentExpList
  suitNotRequiredMoneyPeriod = riskInfo.riskScoreList[4]
  suitInvestmentPurpose = riskInfo.riskScoreList[5]
  suitAcceptableInvestment = riskInfo.riskScoreList[6]
  suitLossPerception = riskInfo.riskScoreList[7]
  suitLossTolerance = riskInfo.riskScoreList[8]
  suitPracticalLossPerception = riskInfo.riskScoreList[9]
  suitDerivative = riskInfo.riskScoreList[10] > 0
  suitFx = riskInfo.riskScoreList[11] > 0
  riskLevel = riskInfo.riskLevel
  suitabilityScore = riskInfo.riskScore
  return this
}

/**
 * Builds the 12-entry list that toSuitabilityTest expects. Slot 3 is always 0 and the derivative
 * and FX answers become 1 or 0, so a null test yields all zeros.
 */
fun PaperlessRiskAssessmentDao.toRiskInfo(test: SuitabilityTest?): PaperlessRiskAssessmentDao {
  userId = 0
  riskScoreList = arrayListOf(
      test?.suitAge ?: 0,
      test?.suitExpenseRatio ?: 0,
      test?.suitAssetLiabilityCondition ?: 0,
      0,
      test?.suitNotRequiredMoneyPeriod ?: 0,
      test?.suitInvestmentPurpose ?: 0,
      test?.suitAcceptableInvestment ?: 0,
      test?.suitLossPerception ?: 0,
      test?.suitLossTolerance ?: 0,
      test?.suitPracticalLossPerception ?: 0,
      if (test?.suitDerivative == true) 1 else 0,
      if (test?.suitFx == true) 1 else 0
  )
  // A null or empty list becomes a new empty list, so investmentExpList is never null after this
  // call.
  investmentExpList = test?.suitInvestmentExp.takeUnless { it.isNullOrEmpty() } ?: arrayListOf()
  riskLevel = test?.riskLevel ?: 0
  riskScore = test?.suitabilityScore ?: 0
  return this
}

/**
 * Same mapping as getOptionalInfoStatus, driven by isRiskInfoComplete.
 */
fun PaperlessRiskAssessmentDao?.getRiskInfoStatus(): String {
  if (this == null) {
    return "start"
  } else if (isRiskInfoComplete(this)) {
    return "complete"
  } else if (!isRiskInfoComplete(this)) {
    return "error"
  } else {
    isRiskInfoPartial(this)
    return "start"
  }
}

fun PaperlessPersonalCardPhotoDao?.getCardPhotoStatus(): String {
  if (this == null) {
    return "start"
  } else if (isCardPhotoComplete(this)) {
    return "complete"
  } else if (!isCardPhotoComplete(this)) {
    return "error"
  } else {
    isCardPhotoPartial(this)
    return "start"
  }
}

fun PaperlessPersonalInfoDao?.getPersonalInfoStatus(): String {
  if (this == null) {
    return "start"
  } else if (isPersonalInfoComplete(this)) {
    return "complete"
  } else if (!isPersonalInfoComplete(this)) {
    return "error"
  } else {
    isPersonalInfoPartial(this)
    return "start"
  }
}

/**
 * Reads the getters rather than the temporary fields that isCardPhotoComplete checks, and also
 * requires a non-empty signature.
 */
fun PaperlessPersonalCardPhotoDao?.isCardPhotoUploaded(): Boolean {
  return this != null && this.getOnlineIdPhotoFront().isNotEmpty() &&
          !this.getOnlineIdPhotoBack().isNullOrEmpty() &&
          !this.getOnlineSelfie().isNullOrEmpty() &&
          !this.getOnlineSignature().isNullOrEmpty()
}

fun PaperlessOpenAccountDao?.isDaoPresent(): Boolean {
  return this != null
}

/**
 * Overwrites the receiver's request fields from the three stored sections. Missing personal values
 * become "" or 0, while source, version, custRef and mobilePhone get fixed values.
 */
fun PaperlessOpenAccountDao.toOpenAccountDao(
    personalInfo: PaperlessPersonalInfoDao,
    riskInfo: PaperlessRiskAssessmentDao,
    personalCardPhoto: PaperlessPersonalCardPhotoDao): PaperlessOpenAccountDao {
  source = "internet"
  version = "2"
  custRef = 0
  mobilePhone = ""
  email = personalInfo.personalInfo?.email ?: ""
  affiliationCode = personalInfo.personalInfo?.referralCode ?: ""
  titleId = personalInfo.personalInfo?.namePrefixId ?: 0
  nameTh = personalInfo.personalInfo?.firstNameTh ?: ""
  surnameTh = personalInfo.personalInfo?.lastNameTh ?: ""
  nameEn = personalInfo.personalInfo?.firstNameEn ?: ""
  surnameEn = personalInfo.personalInfo?.lastNameEn ?: ""
  birthDate = DateUtils.instance.toApiDate(personalInfo.personalInfo?.birthDate ?: "")
  personalId = personalInfo.personalInfo?.personalId ?: ""
  personalLaserId = personalInfo.personalInfo?.personalLaserId ?: ""
  // A lifetime card sends a null expiry date; otherwise the stored date goes through
  // DateUtils.toApiDate.
  expDate = if (personalInfo.personalInfo?.isLifeTimePersonalCardExpDate == true) null else DateUtils.instance.toApiDate(personalInfo.personalInfo?.personalCardExpDate
    ?: "")
  eduLevel = personalInfo.personalInfo?.educationLevel ?: ""
  // bankName and bankBranch are stored as JSON text, so each must parse into its Gson type. Only
  // the bank name and the branch code are sent.
  bankName = Gson().fromJson(personalInfo.personalInfo?.bankName, BankResponse::class.java).name ?: ""
  bankAccountNo = personalInfo.personalInfo?.bankAccountNo ?: ""
  bankBranch = Gson().fromJson(personalInfo.personalInfo?.bankBranch, BankBranchDao::class.java).code ?: ""
  bankAccountName = personalInfo.personalInfo?.bankAccountName ?: ""
  // A null list passes null, which the address mappers turn into empty fields with province code
  // 1.
  homeAddress = HomeAddress().toHomeAddress(personalInfo.personalAddress?.addressList?.get(0))
  contactAddress = ContactAddress().toContactAddress(personalInfo.personalAddress?.addressList?.get(1))
  occupation = personalInfo.personalAddress?.occupation ?: ""
  incomeFrom = personalInfo.personalAddress?.incomeFrom ?: ""
  countrySourceIncome = personalInfo.personalAddress?.countrySourceIncome ?: ""
  // The API receives the tier from DimensionUtils.getNumberSizeTier, not the raw amount. A missing
  // amount is passed as 0.
  yearlyIncome = DimensionUtils.getNumberSizeTier(personalInfo.personalAddress?.incomePerYear?.toInt() ?: 0)
  loadSpend = DimensionUtils.getNumberSizeTier(personalInfo.personalAddress?.loadSpendPerYear?.toInt() ?: 0)
  isWht = personalInfo.personalAddress?.taxEnable ?: false
  isPp20 = personalInfo.personalAddress?.vatEnable ?: false
  knowledgeAssesment = KnowledgeAssesment().toKnowledgeAssessment(personalInfo.personalInvest)
  suitabilityTest = SuitabilityTest().toSuitabilityTest(riskInfo)
  onlineIdPhotoBack = personalCardPhoto.getOnlineIdPhotoBack() ?: ""
  onlineIdPhotoFront = personalCardPhoto.getOnlineIdPhotoFront() ?: ""
  onlineSelfie = personalCardPhoto.getOnlineSelfie() ?: ""
  onlineSignature = personalCardPhoto.getOnlineSignature() ?: ""
  return this
}

/**
 * Turns the boolean list into the indices of its true entries, skipping index 0, so [true, false,
 * true, true] becomes [2, 3]. A null invest gives an empty list.
 */
fun KnowledgeAssesment.toKnowledgeAssessment(invest: PersonalInvest?): KnowledgeAssesment {
  val investmentProducts = arrayListOf<Int>()
  invest?.kaInvestmentProduct?.forEachIndexed { index, result ->
    if (result && index > 0) {
      investmentProducts.add(index)
    }
  }
  kaInvestmentProduct = investmentProducts
  kaIsCertified = invest?.kaIsCertified
  kaIsInvestmentExp = invest?.kaIsInvestmentExp
  kaIsWorkExp = invest?.kaIsWorkExp
  return this
}

/**
 * Missing fields become "". provinceCode falls back to 1 when the address is null or the code is
 * not numeric, so "10" gives 10 and "" gives 1.
 */
fun HomeAddress.toHomeAddress(address: AddressDao?): HomeAddress {
  building = address?.building ?: ""
  district = address?.district ?: ""
  fax = address?.fax ?: ""
  floor = address?.floor ?: ""
  houseNo = address?.houseNo ?: ""
  lane = address?.lane ?: ""
  postalCode = address?.postalCode ?: ""
  provinceCode = address?.provinceCode?.toIntOrNull() ?: 1
  road = address?.road ?: ""
  subDistrict = address?.subDistrict ?: ""
  telephone = address?.telephone ?: ""
  village = address?.village ?: ""
  villageNo = address?.villageNo ?: ""
  return this
}

/**
 * Same field mapping as toHomeAddress.
 */
fun ContactAddress.toContactAddress(address: AddressDao?): ContactAddress {
  building = address?.building ?: ""
  district = address?.district ?: ""
  fax = address?.fax ?: ""
  floor = address?.floor ?: ""
  houseNo = address?.houseNo ?: ""
  lane = address?.lane ?: ""
  postalCode = address?.postalCode ?: ""
  provinceCode = address?.provinceCode?.toIntOrNull() ?: 1
  road = address?.road ?: ""
  subDistrict = address?.subDistrict ?: ""
  telephone = address?.telephone ?: ""
  village = address?.village ?: ""
  villageNo = address?.villageNo ?: ""
  return this
}

/**
 * Only an address whose own countryCode is "764" fills the structured fields. Any other address,
 * including null, fills only foreignAddress, so a null address ends with countryCode "764" and an
 * empty foreignAddress. Telephone is copied either way.
 */
fun WorkAddress.toWorkAddress(address: AddressDao?): WorkAddress {
  countryCode = address?.countryCode ?: 764.toString()

  if (address?.countryCode == 764.toString()) {
    houseNo = address?.houseNo ?: ""
    village = address?.village ?: ""
    villageNo = address?.villageNo ?: ""
    building = address?.building ?: ""
    floor = address?.floor ?: ""
    lane = address?.lane ?: ""
    road = address?.road ?: ""
    district = address?.district ?: ""
    subDistrict = address?.subDistrict ?: ""
    postalCode = address?.postalCode ?: ""
    provinceCode = address?.provinceCode?.toIntOrNull() ?: 1
  } else {
    foreignAddress = address?.foreignAddress ?: ""
  }

  telephone = address?.telephone ?: ""
  return this
}

/**
 * Spouse values fall back to "" or 0 when marriageInfo is null, and the work address goes through
 * toWorkAddress.
 */
fun PaperlessOpenAccountOptionalDao.toOptionalAccountDao(customerCode: String, customerRefID: String,
                                                         personalInfo: PaperlessPersonalInfoDao?,
                                                         optionalInfo: PaperlessOptionalInfoDao): PaperlessOpenAccountOptionalDao {
  this.accountCode = customerCode
  this.custRef = customerRefID

  this.workPlace = optionalInfo.workPlace ?: ""
  this.businessTypeId = optionalInfo.businessTypeId
  this.businessTypeOther = optionalInfo.businessTypeOther

  this.maritalStatus = optionalInfo.marriageInfo?.maritalStatus ?: ""
  this.spouseBirthDate = DateUtils.instance.toApiDate(optionalInfo.marriageInfo?.spouseBirthDate ?: "")
  this.spouseFirstName = optionalInfo.marriageInfo?.spouseName ?: ""
  this.spouseLastName = optionalInfo.marriageInfo?.spouseSurname ?: ""
  this.spouseNationality = optionalInfo.marriageInfo?.spouseNationalityId ?: ""
  // A spouse nationality id of "764" sends the citizen id in spousePersonalId; any other
  // nationality sends the passport id in that same field.
  this.spousePersonalId = if (optionalInfo.marriageInfo?.spouseNationalityId == 764.toString()) optionalInfo.marriageInfo?.spousePersonalId
          ?: "" else optionalInfo.marriageInfo?.spousePassportId ?: ""
  this.spouseTitleId = optionalInfo.marriageInfo?.spouseTitleId ?: 0
  this.spouseIdType = optionalInfo.marriageInfo?.spouseIdType

  // This line must stay after the spouseIdType assignment above. Type 2 sends the nationality id
  // as the passport country, and any other type sends null.
  this.spousePassportCountry = if(spouseIdType == 2) optionalInfo.marriageInfo?.spouseNationalityId else null
  this.duplicateWorkAddress = null

  this.workAddress = WorkAddress().toWorkAddress(optionalInfo.businessAddress)

  HttpLogger.logWithTag("PaperlessOpenAccountOptionalDao", "apply optional data")
  return this
}

/**
 * Always applies the Thai-form rule.
 */
fun AddressDao.hasProgress(): Boolean {
  return this.hasProgressFlag(true)
}

/**
 * Returns false only when every listed field is empty. In the Thai form the postal and province
 * pair counts as empty when either one is. countryCode, provinceCode and isThailand are compared
 * as their toString() text.
 */
fun AddressDao.hasProgressFlag(isThailand: Boolean): Boolean {
  return if (isThailand) !(this.countryCode.toString().isEmpty()
      && this.district.isEmpty()
      && this.houseNo.isEmpty()
      && (this.postalCode.isEmpty()
      || this.provinceCode.toString().isEmpty())
      && this.subDistrict.isEmpty()
      && this.isThailand.toString().isEmpty()) else !(this.countryCode.toString().isEmpty()
      && this.foreignAddress.isEmpty()
      && this.isThailand.toString().isEmpty())
}

fun AddressDao?.hasAddressData(): Boolean {
  return this != null && (this.isAddressNotEmpty(true) || this.isAddressNotEmpty(false))
}

/**
 * Unlike hasProgressFlag, a single empty listed field makes this false.
 */
fun AddressDao.isAddressNotEmpty(isThailand: Boolean): Boolean {
  if (isThailand) {
    return !(this.countryCode.toString().isEmpty() ||
            this.district.isEmpty() ||
            this.houseNo.isEmpty() ||
            this.postalCode.isEmpty() ||
            this.provinceCode.toString().isEmpty() ||
            this.subDistrict.isEmpty() ||
            this.isThailand.toString().isEmpty())
  } else {
    return !(this.countryCode.toString().isEmpty() ||
            this.foreignAddress.isEmpty() ||
            this.isThailand.toString().isEmpty())
  }
}
