/*
 * Tracks one picture for upload: its local path, its server URL once known, and two independent
 * upload flags named uploadOss and uploadDlt.
 */
package io.dcloud.H514D19D6.dream.activity.user.help.entity;

/**
 * 投诉申诉 上传图片
 */
public class UpRecordPhoto {
    /**
     * These defaults are always replaced, because the only constructor assigns all four fields,
     * including any null passed in.
     */
    String localUrl = "";
    String serviceUrl = "";
    boolean uploadOss = false;
    boolean uploadDlt = false;

    /**
     * Each argument is copied as given, with no checks.
     */
    public UpRecordPhoto(String localUrl, String serviceUrl, boolean uploadOss, boolean uploadDlt) {
        this.localUrl = localUrl;
        this.serviceUrl = serviceUrl;
        this.uploadOss = uploadOss;
        this.uploadDlt = uploadDlt;
    }

    public boolean isUploadOss() {
        return uploadOss;
    }

    public void setUploadOss(boolean uploadOss) {
        this.uploadOss = uploadOss;
    }

    public boolean isUploadDlt() {
        return uploadDlt;
    }

    public void setUploadDlt(boolean uploadDlt) {
        this.uploadDlt = uploadDlt;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }
}
