/*
 * Serializable holder for one job listing's text fields: job title, salary, company, work address,
 * a flbz value and two link strings. No field carries a Gson annotation, so under Gson's default
 * naming the JSON keys equal the field names.
 */
package com.huawei.search.model.server;

import java.io.Serializable;

/**
 * 职位信息
 */

public class SearchJobInfo implements Serializable {
    public String flbz;
    public String job;
    public String salary;
    public String company;
    public String workAddress;
    public String deeplinkUrl;
    public String targetUrl;

    public String getCompany() {
        return company;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getFlbz() {
        return flbz;
    }

    public String getJob() {
        return job;
    }

    public String getSalary() {
        return salary;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setFlbz(String flbz) {
        this.flbz = flbz;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    @Override
    public String toString() {
        // Builds a single-quoted, JSON-like string rather than strict JSON. Each value is
        // concatenated as it is, so a null field prints as 'null' inside quotes, and a salary of
        // 10k appears as 'salary': '10k'.
        return "{" + "'flbz': '" + flbz + '\'' + ", 'company': '" + company + '\'' + ", 'job': '" + job + '\''
                + ", 'salary': '" + salary + '\'' + ", 'deeplinkUrl': '" + deeplinkUrl + '\'' + ", 'company': '"
                + company + '\'' + ", 'targetUrl': '" + targetUrl + '\'' + ", 'workAddress': '" + workAddress + '\''
                + '}';
    }
}
