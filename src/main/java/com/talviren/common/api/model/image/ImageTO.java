/*
 * An entity holding a single image url; its identity and equality come from the inherited id.
 */
package com.talviren.common.api.model.image;

import com.talviren.common.api.model.EntityTO;

public class ImageTO extends EntityTO {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
