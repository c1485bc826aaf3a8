/*
 * Declares a single operation that takes a FileBean, returns a boolean and may throw any
 * Exception.
 */
package com.galvenix.repufact.bulkupload.service;

import com.galvenix.repufact.common.FileBean;

public interface BulkExcelUploadService {

	boolean bulkOrgExcelUpload(FileBean fileBean) throws Exception;
}
