/*
 * Contract for asking a hospital's departments by request type and hospital guid.
 */
package com.health.patient.hosdetail;

public interface HospitalDetailPresenter {

    void getHospitalDepartment(String requestType, String hospitalGuid, boolean showProgress);
}
