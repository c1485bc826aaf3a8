/*
 * Two Excel row readers are wired here, each a PoiItemReader paired with its own
 * BeanWrapperRowMapper. The mapper turns every spreadsheet row into a bean of one target type:
 * BulkUploadOrgDetails for "orgDetails" and BulkUploadConfigDetails for "configDetails". A
 * CustomResourceLoader bean is also exposed, and ghnmodel.properties is added to the environment.
 */
package com.galvenix.repufact.bulkupload.config;

import com.galvenix.repufact.bulkupload.vo.BulkUploadConfigDetails;
import com.galvenix.repufact.bulkupload.vo.BulkUploadOrgDetails;

import org.springframework.batch.item.excel.RowMapper;
import org.springframework.batch.item.excel.mapping.BeanWrapperRowMapper;
import org.springframework.batch.item.excel.poi.PoiItemReader;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource("classpath:ghnmodel.properties")
public class BulkUploadConfig {

	@Bean(name = "orgDetails")
	public PoiItemReader orgDetailsReader() {
		// The reader is built without an input resource, so one has to be assigned before it is
		// opened.
		PoiItemReader reader = new PoiItemReader();
		// Inside a @Configuration class, this call returns the container's single orgRowMapper
		// bean rather than building a second mapper.
		reader.setRowMapper(orgRowMapper());
		return reader;
	}

	@Bean
	public RowMapper orgRowMapper() {
		BeanWrapperRowMapper fieldSetWrapper = new BeanWrapperRowMapper();
		// Cells are bound by column header to the same-named bean properties, so headers must
		// match the property names exactly.
		fieldSetWrapper.setTargetType(BulkUploadOrgDetails.class);
		return fieldSetWrapper;
	}

	@Bean
	public CustomResourceLoader resourceLoader() {
		return new CustomResourceLoader();
	}

	@Bean(name = "configDetails")
	public PoiItemReader configDetailsReader() {
		// Like the org reader, it starts with no resource and reuses the single configRowMapper
		// bean.
		PoiItemReader reader = new PoiItemReader();
		reader.setRowMapper(configRowMapper());
		return reader;
	}

	@Bean
	public RowMapper configRowMapper() {
		BeanWrapperRowMapper fieldSetWrapper = new BeanWrapperRowMapper();
		fieldSetWrapper.setTargetType(BulkUploadConfigDetails.class);
		return fieldSetWrapper;
	}

}
