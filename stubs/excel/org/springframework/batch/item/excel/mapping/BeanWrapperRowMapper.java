/*
 * Stub: a small stand-in for org.springframework.batch.item.excel.mapping.BeanWrapperRowMapper of the older, modified
 * spring-batch-excel build the first commit was written against, which no registry serves. It hands on to the served
 * spring-batch-excel 0.1.1 (org.springframework.batch.extensions.excel.mapping.BeanWrapperRowMapper) and adds nothing.
 */
package org.springframework.batch.item.excel.mapping;

import org.springframework.batch.item.excel.RowMapper;

/**
 * Maps a row to a new instance of the target type, binding each cell to the bean property its column header names.
 */
public class BeanWrapperRowMapper<T> extends org.springframework.batch.extensions.excel.mapping.BeanWrapperRowMapper<T>
		implements RowMapper<T> {

}
