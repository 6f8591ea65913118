package com.talviren.client.api.service;

import com.talviren.client.api.BaseServerEndpoint;
import com.talviren.client.api.Callable;
import com.talviren.client.api.Callback;
import com.talviren.client.util.Prefs;
import com.talviren.clients.api.PropertiesApi;
import com.talviren.clients.api.model.AppPropertiesTO;
import com.talviren.common.api.model.ErrorTO;

import javax.inject.Inject;

/**
 * Loads the app properties from the server and keeps the legal URLs and the BLE gate timeout in
 * the prefs.
 */
public class PropertiesService extends BaseServerEndpoint {

    @Inject
    PropertiesApi propertiesApi;

    @Inject
    Prefs prefs;

    @Inject
    PropertiesService() {
    }

    public void refreshProperties() {
        call((Callable<AppPropertiesTO>) () -> propertiesApi.getAppProperties(), new Callback<AppPropertiesTO>() {
            @Override
            public void onResult(AppPropertiesTO properties) {
                prefs.setPrivacyPolicyUrl(properties.getPrivacyPolicyUrl());
                prefs.setLegalTermsUrl(properties.getLegalTermsUrl());
                // 0 means the server has no timeout set; the reader then keeps its default.
                if (properties.getOpenBleGateTimeout() > 0) {
                    prefs.setBleGateTimeout(properties.getOpenBleGateTimeout());
                }
            }

            @Override
            public void onError(ErrorTO error) {
            }
        });
    }
}
