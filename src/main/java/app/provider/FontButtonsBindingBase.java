package app.provider;

import com.briritor.common.foundation.Service2;

import config.ServiceConfig;

/** The module ServiceFactory asks for the service made from a configuration. */
public abstract class FontButtonsBindingBase {
    public abstract Service2 createService(ServiceConfig config);
}
