/*
 * Hands the lighting application settings and a LightingApplicationsMapper to SingleModelHolder
 * for a given DaliGatewayExtParamMap. getTypeReference tells Jackson the model type, and
 * createModel supplies the default set of four applications.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.LightingApplications;
import com.fasterxml.jackson.core.type.TypeReference;

public final class LightingApplicationsParam extends SingleModelHolder {
    public LightingApplicationsParam(DaliGatewayExtParamMap map) {
        super(map, new LightingApplicationsMapper());
    }

    private LightingApplicationsParam(DaliGatewayExtParamMap map, LightingApplicationsMapper mapper) {
        super(map, mapper);
    }

    @Override
    public final TypeReference<LightingApplications> getTypeReference() {
        return new LightingAppsTypeReference(this);
    }

    private static LightingApplications defaultApplications() {
        LightingApplications apps = new LightingApplications();
        // Defaults: app1 is 56 and app2 to app4 are 255; each call builds a new object.
        apps.setApp1(56);
        apps.setApp2(255);
        apps.setApp3(255);
        apps.setApp4(255);
        return apps;
    }

    @Override
    final ParamModel createModel() {
        return defaultApplications();
    }
}
