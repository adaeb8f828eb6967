/*
 * Groups the content sections of a suggestion response: typed app and text parts, plus fa, inapp,
 * ka, keywords and nlu held as untyped values.
 */
package com.huawei.search.model.server.newsugg;

/**
 * 新版联想内容
 *
 */
public class NewSuggContentBean {
    public AppSuggResponse app;
    /**
     * These five fields are plain Object, so a reader must check the runtime type before casting;
     * nothing here converts them.
     */
    public Object fa;
    public Object inapp;
    public Object ka;
    public Object keywords;
    public Object nlu;
    /**
     * Text suggestions, with the SugInfo list inside NewSuggTextBean.
     */
    public NewSuggTextBean text;

    public AppSuggResponse getApp() {
        return app;
    }

    public Object getFa() {
        return fa;
    }

    public Object getInapp() {
        return inapp;
    }

    public Object getKa() {
        return ka;
    }

    public Object getKeywords() {
        return keywords;
    }

    public Object getNlu() {
        return nlu;
    }

    public NewSuggTextBean getText() {
        return text;
    }

    public void setApp(AppSuggResponse app) {
        this.app = app;
    }

    public void setFa(Object fa) {
        this.fa = fa;
    }

    public void setInapp(Object inapp) {
        this.inapp = inapp;
    }

    public void setKa(Object ka) {
        this.ka = ka;
    }

    public void setKeywords(Object keywords) {
        this.keywords = keywords;
    }

    public void setNlu(Object nlu) {
        this.nlu = nlu;
    }

    public void setText(NewSuggTextBean text) {
        this.text = text;
    }
}
