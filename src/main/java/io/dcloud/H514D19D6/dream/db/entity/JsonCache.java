package io.dcloud.H514D19D6.dream.db.entity;

import org.litepal.crud.DataSupport;

/**
 * A server reply kept on the device under a key (DBUtils.AddJson / GetJson), e.g. the help centre
 * list of one display type.
 */
public class JsonCache extends DataSupport {
    private String cacheKey;
    private String content;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
