/*
 * Bootstraps the web application: an annotation context with AppConfig registered is handed to a
 * ContextLoaderListener.
 */
package com.galvenix.repufact;

import javax.servlet.ServletContext;

import org.springframework.web.WebApplicationInitializer;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

/** The class the servlet container calls: starts the application's Spring context. */
public class WebAppInitializer implements WebApplicationInitializer {

	@Override
	public void onStartup(ServletContext servletContext) {
		AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
		context.register(AppConfig.class);
		// The listener refreshes the context when the servlet context starts and closes it on
		// shutdown.
		servletContext.addListener(new ContextLoaderListener(context));
	}
}
