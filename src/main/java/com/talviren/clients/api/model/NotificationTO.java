/*
 * Describes a notification shown to a user: whether it can be dismissed, custom text, an image, an
 * action URL with its title, a time value and terms. It extends EntityTO and adds only plain
 * properties without checks; UserData holds one in its notification field.
 */
package com.talviren.clients.api.model;

import com.talviren.common.api.model.EntityTO;

public class NotificationTO extends EntityTO {
    /**
     * Primitive boolean, so a notification whose flag is never set is not dismissable.
     */
    private boolean dismissable;
    private String customText;
    private String customImageURL;
    private String customActionURL;
    private String customActionTitle;
    /**
     * Boxed Integer, so null can mean no time was given, unlike the primitive dismissable flag; no
     * unit is fixed here.
     */
    private Integer time;
    private String terms;

    public boolean isDismissable() {
        return dismissable;
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    public String getCustomText() {
        return customText;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public String getCustomImageURL() {
        return customImageURL;
    }

    public void setCustomImageURL(String customImageURL) {
        this.customImageURL = customImageURL;
    }

    public String getCustomActionURL() {
        return customActionURL;
    }

    public void setCustomActionURL(String customActionURL) {
        this.customActionURL = customActionURL;
    }

    public String getCustomActionTitle() {
        return customActionTitle;
    }

    public void setCustomActionTitle(String customActionTitle) {
        this.customActionTitle = customActionTitle;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }
}
