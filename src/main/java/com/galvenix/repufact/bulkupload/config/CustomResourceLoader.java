/*
 * Resolves a location string, such as a classpath: or file path, into a Spring Resource using the
 * container's ResourceLoader.
 */
package com.galvenix.repufact.bulkupload.config;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ResourceLoaderAware;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Component;

@Component
public class CustomResourceLoader implements ResourceLoaderAware {

	/**
	 * Filled by field injection and again by the ResourceLoaderAware callback; either way it holds
	 * the container's loader.
	 */
	@Autowired
	private ResourceLoader resourceLoader;

	@Override
	public void setResourceLoader(ResourceLoader resourceLoader) {
		this.resourceLoader = resourceLoader;
	}

	/**
	 * Spring returns a handle even for a location that does not exist, so callers should check
	 * exists() before reading.
	 */
	public Resource getResource(String location) throws IOException {
		Resource resource = this.resourceLoader.getResource(location);
		return resource;
	}

}
