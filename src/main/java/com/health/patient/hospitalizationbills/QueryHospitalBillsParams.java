package com.health.patient.hospitalizationbills;

/** What a hospitalization query asks for: the hospital number and the query type. */
public class QueryHospitalBillsParams {
    private String hospitalNumber;
    private int queryType;

    public String getHospitalNumber() {
        return hospitalNumber;
    }

    public void setHospitalNumber(String hospitalNumber) {
        this.hospitalNumber = hospitalNumber;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }
}
