/*
 * Collects report fields through chainable setters and writes them into a parameter map under
 * short keys. create wraps the page type. Each setter stores one field and returns the same
 * builder. fillParams then reads all of them into the map in a fixed order.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * ReportBuilder
 */
public class ReportBuilder2 {
    public PageType request;
    public String clickLabel;
    public ActionKind requestInfo;
    public String query;
    public String queryScene;
    public String sessionId;
    public String fromPage;
    
    public ReportBuilder2(PageType request) {
        this.request = request;
    }
    
    /**
     * create ReportBuilder
     *
     * @param request request
     * @return ReportBuilder
     */
    public static ReportBuilder2 create(PageType request) {
        return new ReportBuilder2(request);
    }
    
    /**
     * fillParams
     *
     * @param builder builder
     * @param map     map
     */
    public static void fillParams(ReportBuilder2 builder, LinkedHashMap<String, String> map) {
        PageType request = builder.getRequest();
        // A missing page type is written as "0" rather than skipped; for example, a PageType whose
        // getType() is 2 gives "p" = "2".
        map.put("p", String.valueOf(request == null ? 0 : request.getType()));
        // String fields are put as they are, so an unset one maps its key to null. LinkedHashMap
        // accepts null values and keeps the order p, fp, q, cl, qs, sid, tp.
        map.put("fp", builder.getFromPage());
        map.put("q", builder.getQuery());
        map.put("cl", builder.getClickLabel());
        map.put("qs", builder.getQueryScene());
        map.put("sid", builder.getSessionId());
        ActionKind requestInfo = builder.getRequestInfo();
        // "tp" falls back to "0" in the same way when no action kind is set.
        map.put("tp", String.valueOf(requestInfo == null ? 0 : requestInfo.getType()));
    }
    
    public PageType getRequest() {
        return this.request;
    }
    
    public String getClickLabel() {
        return this.clickLabel;
    }
    
    /**
     * This and the other setters return this, so calls such as
     * create(page).setQuery(q).setSessionId(s) can be chained.
     */
    public ReportBuilder2 setClickLabel(String clickLabel) {
        this.clickLabel = clickLabel;
        return this;
    }
    
    public ActionKind getRequestInfo() {
        return this.requestInfo;
    }
    
    public ReportBuilder2 setRequestInfo(ActionKind requestInfo) {
        this.requestInfo = requestInfo;
        return this;
    }
    
    public String getQuery() {
        return this.query;
    }
    
    public ReportBuilder2 setQuery(String query) {
        this.query = query;
        return this;
    }
    
    public String getQueryScene() {
        return this.queryScene;
    }
    
    public ReportBuilder2 setQueryScene(String queryScene) {
        this.queryScene = queryScene;
        return this;
    }
    
    public String getSessionId() {
        return this.sessionId;
    }
    
    public ReportBuilder2 setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
    
    public String getFromPage() {
        return this.fromPage;
    }
    
    public ReportBuilder2 setFromPage(String fromPage) {
        this.fromPage = fromPage;
        return this;
    }
}
