/*
 * Stub: a small stand-in for org.springframework.batch.item.excel.RowMapper of the older, modified spring-batch-excel
 * build the first commit was written against, which no registry serves. It hands on to the served spring-batch-excel
 * 0.1.1 (org.springframework.batch.extensions.excel.RowMapper) and adds nothing.
 */
package org.springframework.batch.item.excel;

/**
 * Maps the current row of an Excel sheet to an item.
 */
public interface RowMapper<T> extends org.springframework.batch.extensions.excel.RowMapper<T> {

}
