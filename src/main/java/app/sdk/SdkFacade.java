/*
 * Implements SdkProvider by building the default service, helper and extra modules once in the
 * constructor. Getters hand out the service and extra modules and the version string. initialize
 * does nothing.
 */
package app.sdk;

import app.defaults.DefaultExtraModule;
import app.defaults.DefaultHelperModule;
import app.defaults.DefaultServiceModule;

import app.facade.ExtraModule;
import app.facade.SdkProvider;

import app.modules.HelperModule;
import app.modules.ServiceModule;

public class SdkFacade implements SdkProvider {
	private final ServiceModule serviceModule;
	private final HelperModule helperModule;	
	private final ExtraModule extraModule;
	
	/**
	 * Public and non-final, and getVersion reads it on every call, so a reassignment changes what
	 * later calls return.
	 */
	public static String VERSION = "2.0.99";	
	
	public SdkFacade() {
		this.serviceModule = new DefaultServiceModule();
		this.helperModule = new DefaultHelperModule();
        this.extraModule = new DefaultExtraModule();
	}

	@Override
	public String getVersion() {
		return VERSION;
	}
	
	@Override
	public ExtraModule getExtraModule() {
		return extraModule;
	}
	
	@Override
	public void initialize() {
	}
	
	@Override
	public ServiceModule getServiceModule() {
		return serviceModule;
	}
}
