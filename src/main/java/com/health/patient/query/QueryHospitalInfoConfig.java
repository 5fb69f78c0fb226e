/*
 * Turns a numeric entry point (hospital bill, report, reservation check, questionnaire or deposit)
 * into a list of configured option names and answers questions about that list. The constructor
 * maps the entry type to a config key and loads the option list for that key. It then derives two
 * mode fields from the list, and callers read them only through the boolean getters. The
 * reservation-check and questionnaire entries use built-in comma-separated defaults instead of
 * loaded configuration. An unrecognised entry type yields an empty list. No public method changes
 * the state after construction.
 */
package com.health.patient.query;

import android.content.Context;
import android.text.TextUtils;

import com.health.patient.util.PatientUtil;
import com.xinxiang.center.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.core.Arrays;

public final class QueryHospitalInfoConfig {
    private static final String CONFIG_KEY_HOSPITAL_QUESTIONNAIRE = "HospitalQuestionnaire";

    public static final String CONFIG_KEY_QUERY_HOSPITAL_BILL = "QueryHospitalizationBillActivity_HospitalBill";
    private static final String CONFIG_KEY_RESERVATION_CHECK = "ReservationCheck";
    private static final String CONFIG_KEY_QUERY_HOSPITAL_REPORT = "QueryHospitalizationBillActivity_HospitalReport";
    private static final String CONFIG_KEY_PAY_DEPOSIT = "QueryPayDepositActivity";

    /**
     * Option names looked up in the loaded list, each selecting a query form; List.contains
     * compares with equals, so a match must be exact and case-sensitive.
     */
    private static final String CONFIG_VALUE_HOSPITAL_AND_SERIAL_NUMBER = "FindBillByHospitalizationAndFlowingNoFragment";
    private static final String CONFIG_VALUE_HOSPITAL_AND_PHONE_NUMBER = "FindBillByHospitalizationAndMobileFragment";
    private static final String CONFIG_VALUE_HOSPITAL_AND_ID_NUMBER = "FindBillByHospitalizationAndIdentificationFragment";
    private static final String CONFIG_VALUE_HOSPITAL_NUMBER = "FindBillByHospitalizationNoFragment";
    private static final String CONFIG_VALUE_REGISTRATION_PEOPLE = "FindBillByVisitingCardFragment";
    private static final String CONFIG_VALUE_HOSPITAL_AND_SERIAL_NUMBER_AND_PHONE_NUMBER = "FindBillByHospitalizationAndSerialNumAndMobileFragment";

    /**
     * When this name is in the list, isShowScannerView returns true.
     */
    private static final String CONFIG_VALUE_SHOW_SCAN_VIEW = "QR_Code";
    public static final String CONFIG_VALUE_HOSPITAL_BILL_VERSION3 = "Version3";

    /**
     * Holds a single option, so splitting it on commas yields a one-element list.
     */
    private static final String HOSPITAL_QUESTIONNAIRE_DEFAULT_CONFIG = CONFIG_VALUE_REGISTRATION_PEOPLE;

    /**
     * Joined with commas here and split apart again in getReservationCheckConfig, giving three
     * entries in this order.
     */
    private static final String RESERVATION_CHECK_DEFAULT_CONFIG = CONFIG_VALUE_HOSPITAL_AND_SERIAL_NUMBER + ","
            + CONFIG_VALUE_REGISTRATION_PEOPLE + ","
            + CONFIG_VALUE_SHOW_SCAN_VIEW;

    /**
     * Entry types passed to the constructor; each selects one config key in getConfigKey.
     */
    public static final int TYPE_QUERY_HOSPITAL_BILL = 1;
    public static final int TYPE_QUERY_HOSPITAL_REPORT = 2;
    public static final int TYPE_RESERVATION_CHECK = 3;
    public static final int TYPE_HOSPITAL_QUESTIONNAIRE = 4;
    public static final int TYPE_PAY_DEPOSIT = 5;
    /**
     * Query modes stored in mQueryByHospitalNumberType or mQueryByRegistrationPeopleType; they
     * reuse the numbers 1 to 5 of the entry types but are compared only against those two fields,
     * never against mFromType.
     */
    private static final int TYPE_QUERY_BY_HOSPITAL_AND_SERIAL_NUMBER = 1;
    private static final int TYPE_QUERY_BY_HOSPITAL_AND_PHONE_NUMBER = 2;
    private static final int TYPE_QUERY_BY_HOSPITAL_AND_ID_NUMBER = 3;
    private static final int TYPE_QUERY_BY_HOSPITAL_NUMBER = 4;
    private static final int TYPE_QUERY_BY_REGISTRATION_PEOPLE = 5;
    private static final int TYPE_QUERY_BY_HOSPITAL_PHONE_SERIAL = 6;
    /**
     * Stored in a mode field when none of that field's options appear in the list.
     */
    private static final int TYPE_UNKNOWN = -1;


    private final int mFromType;
    private final List<String> mActivityConfigs;

    /**
     * Holds one hospital-number mode, chosen by priority in initTypeOfQueryByHospitalNumber.
     */
    private int mQueryByHospitalNumberType;
    /**
     * Kept apart from the hospital-number mode, so one list can enable the registration-people
     * form and a hospital-number form at the same time.
     */
    private int mQueryByRegistrationPeopleType;

    /**
     * Order matters: mFromType must be set before getConfigValue, because that method reads it
     * through isReservationCheck and isHospitalQuestionnaire, and mActivityConfigs must be loaded
     * before the two init calls that query it.
     */
    public QueryHospitalInfoConfig(Context context, int fromType) {
        mFromType = fromType;
        String configKey = getConfigKey(mFromType);
        mActivityConfigs = getConfigValue(context, configKey);
        initTypeOfQueryByHospitalNumber();
        initTypeOfQueryByRegistrationPeople();
    }

    private String getConfigKey(int fromType) {
        String configKey;
        switch (fromType) {
            case TYPE_QUERY_HOSPITAL_BILL:
                configKey = CONFIG_KEY_QUERY_HOSPITAL_BILL;
                break;
            case TYPE_QUERY_HOSPITAL_REPORT:
                configKey = CONFIG_KEY_QUERY_HOSPITAL_REPORT;
                break;
            case TYPE_RESERVATION_CHECK:
                configKey = CONFIG_KEY_RESERVATION_CHECK;
                break;
            case TYPE_HOSPITAL_QUESTIONNAIRE:
                configKey = CONFIG_KEY_HOSPITAL_QUESTIONNAIRE;
                break;
            case TYPE_PAY_DEPOSIT:
                configKey = CONFIG_KEY_PAY_DEPOSIT;
                break;

            default:
                // An unknown entry type gets an empty key, which getConfigValue turns into an
                // empty list.
                configKey = "";
        }
        return configKey;
    }

    private List<String> getConfigValue(Context context, String configKey) {
        List<String> activityConfigs;
        // An empty key gives an immutable empty list, so isEmpty returns true and both mode fields
        // end up TYPE_UNKNOWN.
        if (TextUtils.isEmpty(configKey)) {
            activityConfigs = Collections.emptyList();
        } else if (isReservationCheck()) {
            activityConfigs = getReservationCheckConfig();
        } else if (isHospitalQuestionnaire()) {
            activityConfigs = getHospitalQuestionnaireConfig();
        } else {
            activityConfigs = PatientUtil.getActivityConfigs(context, configKey);
        }

        return activityConfigs;
    }

    /**
     * The first match wins: a list with both the flowing-number option and the mobile option gives
     * TYPE_QUERY_BY_HOSPITAL_AND_SERIAL_NUMBER. The combined serial-and-mobile option is picked
     * only when none of the other four options is present.
     */
    private void initTypeOfQueryByHospitalNumber() {
        if (hasConfigHospitalAndSerialNumber()) {
            mQueryByHospitalNumberType = TYPE_QUERY_BY_HOSPITAL_AND_SERIAL_NUMBER;
        } else if (hasConfigHospitalAndPhoneNumber()) {
            mQueryByHospitalNumberType = TYPE_QUERY_BY_HOSPITAL_AND_PHONE_NUMBER;
        } else if (hasConfigHospitalAndIDNumber()) {
            mQueryByHospitalNumberType = TYPE_QUERY_BY_HOSPITAL_AND_ID_NUMBER;
        } else if (hasConfigHospitalNumber()) {
            mQueryByHospitalNumberType = TYPE_QUERY_BY_HOSPITAL_NUMBER;
        } else if (hasConfigHospitalAndSerialNumberAndPhoneNumber()) {
            mQueryByHospitalNumberType = TYPE_QUERY_BY_HOSPITAL_PHONE_SERIAL;
        } else {
            mQueryByHospitalNumberType = TYPE_UNKNOWN;
        }
    }

    private void initTypeOfQueryByRegistrationPeople() {
        if (hasConfigRegistrationPeople()) {
            mQueryByRegistrationPeopleType = TYPE_QUERY_BY_REGISTRATION_PEOPLE;
        } else {
            mQueryByRegistrationPeopleType = TYPE_UNKNOWN;
        }
    }

    /**
     * Builds a new list on each call. The default gives three names, so a reservation check gets
     * the serial-number mode, the registration-people mode and the scanner view.
     */
    private List<String> getReservationCheckConfig() {
        List<String> configValues = new ArrayList<>();
        String[] values = RESERVATION_CHECK_DEFAULT_CONFIG.split(",");
        configValues.addAll(Arrays.asList(values));
        return configValues;
    }

    /**
     * Yields one entry, so the questionnaire gets the registration-people mode and TYPE_UNKNOWN
     * for the hospital-number mode.
     */
    private List<String> getHospitalQuestionnaireConfig() {
        List<String> configValues = new ArrayList<>();
        String[] values = HOSPITAL_QUESTIONNAIRE_DEFAULT_CONFIG.split(",");
        configValues.addAll(Arrays.asList(values));
        return configValues;
    }

    private boolean hasConfigHospitalAndSerialNumber() {
        return mActivityConfigs.contains(CONFIG_VALUE_HOSPITAL_AND_SERIAL_NUMBER);
    }

    private boolean hasConfigHospitalAndPhoneNumber() {
        return mActivityConfigs.contains(CONFIG_VALUE_HOSPITAL_AND_PHONE_NUMBER);
    }

    private boolean hasConfigHospitalAndIDNumber() {
        return mActivityConfigs.contains(CONFIG_VALUE_HOSPITAL_AND_ID_NUMBER);
    }

    private boolean hasConfigHospitalNumber() {
        return mActivityConfigs.contains(CONFIG_VALUE_HOSPITAL_NUMBER);
    }

    private boolean hasConfigHospitalAndSerialNumberAndPhoneNumber() {
        return mActivityConfigs.contains(CONFIG_VALUE_HOSPITAL_AND_SERIAL_NUMBER_AND_PHONE_NUMBER);
    }

    private boolean hasConfigRegistrationPeople() {
        return mActivityConfigs.contains(CONFIG_VALUE_REGISTRATION_PEOPLE);
    }

    public boolean isShowScannerView() {
        return mActivityConfigs.contains(CONFIG_VALUE_SHOW_SCAN_VIEW);
    }

    public boolean isEmpty() {
        return mActivityConfigs.isEmpty();
    }

    public boolean isTypeQueryHospitalBill() {
        return TYPE_QUERY_HOSPITAL_BILL == mFromType;
    }

    public boolean isTypeQueryHospitalReport() {
        return TYPE_QUERY_HOSPITAL_REPORT == mFromType;
    }

    public boolean isReservationCheck() {
        return TYPE_RESERVATION_CHECK == mFromType;
    }

    /**
     * Static form for callers that hold only an entry type and no config instance.
     */
    public static boolean isReservationCheck(int fromType) {
        return TYPE_RESERVATION_CHECK == fromType;
    }

    public boolean isHospitalQuestionnaire() {
        return TYPE_HOSPITAL_QUESTIONNAIRE == mFromType;
    }

    public boolean isTypeQueryByHospitalAndSerialNumber() {
        return TYPE_QUERY_BY_HOSPITAL_AND_SERIAL_NUMBER == mQueryByHospitalNumberType;
    }

    public boolean isTypeQueryByHospitalAndPhoneNumber() {
        return TYPE_QUERY_BY_HOSPITAL_AND_PHONE_NUMBER == mQueryByHospitalNumberType;
    }

    public boolean isTypeQueryByHospitalAndIDNumber() {
        return TYPE_QUERY_BY_HOSPITAL_AND_ID_NUMBER == mQueryByHospitalNumberType;
    }

    public boolean isTypeQueryByHospitalNumber() {
        return TYPE_QUERY_BY_HOSPITAL_NUMBER == mQueryByHospitalNumberType;
    }

    public boolean isTypeQueryByRegistrationPeople() {
        return TYPE_QUERY_BY_REGISTRATION_PEOPLE == mQueryByRegistrationPeopleType;
    }

    public boolean isTypeQueryByHospitalPhoneSerial() {
        return TYPE_QUERY_BY_HOSPITAL_PHONE_SERIAL == mQueryByHospitalNumberType;
    }

    /**
     * Recomputes the key from mFromType. It returns deposit_record_title only for the deposit
     * entry whose list selects the serial-number mode, and pay_deposit in every other case,
     * including entries that are not deposits.
     */
    public int getTitleRes() {
        return (getConfigKey(mFromType).equals(CONFIG_KEY_PAY_DEPOSIT) && isTypeQueryByHospitalAndSerialNumber())
                ? R.string.deposit_record_title : R.string.pay_deposit;
    }
}
