/*
 * Top-level holder that pairs a version string with a PersonalizedHomePage. Its accessors only
 * read and write those two fields, and each annotated key matches its field name.
 */
package com.huawei.search.model.server.home.rank;

import com.huawei.gson.annotations.SerializedName;

public class HomePageConfig {
    @SerializedName("personalizedHomePage")
    public PersonalizedHomePage personalizedHomePage;

    @SerializedName("version")
    public String version;

    public PersonalizedHomePage getPersonalizedHomePage() {
        return this.personalizedHomePage;
    }

    public String getVersion() {
        return this.version;
    }

    public void setPersonalizedHomePage(PersonalizedHomePage personalizedHomePage) {
        this.personalizedHomePage = personalizedHomePage;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
