/*
 * Validates a spreadsheet uploaded in a multipart request and, if it passes, stores it on disk.
 * The checks run in order: a file part must be present, its original name must end in .xls or
 * .xlsx, and the whole request must stay within the size limit. The first failing check sets a
 * status code and a message on the returned ValidationResponse. On success the file is written
 * under filePath, and its saved path and extension are returned in the success object.
 */
package com.galvenix.repufact.industry;

import com.galvenix.repufact.common.ValidationResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

public class FileUtils {
	
	/**
	 * Returns a response whose status is FILE_EMPTY, FILE_TYPE_ERROR, FILE_SIZE_ERROR or
	 * ERRORS_EMPTY; only the first file part named by the request is examined.
	 */
	public static ValidationResponse excelBasicValidation(MultipartHttpServletRequest multipartHttpServletRequest, MultipartFile multipartFile,
			FileInputStream fileInputStream, String filePath) throws IOException {
		ValidationResponse response = new ValidationResponse();
		if (multipartHttpServletRequest.getFileNames() == null) {
			response.setStatus("FILE_EMPTY");
			response.setErrorMessage("Please Upload a file...");
		} else if (multipartHttpServletRequest.getFileNames() != null) {
			Iterator<String> itr = multipartHttpServletRequest.getFileNames();
			if (!itr.hasNext()) {
				response.setStatus("FILE_EMPTY");
				response.setErrorMessage("Please Upload a file...");
			} else if (itr.hasNext()) {
				MultipartFile uploadedMultipartFile = multipartHttpServletRequest.getFile(itr.next());
				
				// Creates the target directory and any missing parents before the type and size
				// checks, so the directory exists even when validation fails.
				File uploadedFile = new File(filePath);
				if(!uploadedFile.exists()) {
				    uploadedFile.mkdirs();
				}
				
				String uploadedFileType = uploadedMultipartFile.getOriginalFilename();
				String uploadedFileName = baseName(uploadedMultipartFile.getOriginalFilename());
				int uploadedFileLength = uploadedMultipartFile.getOriginalFilename().length();
				// For an original name like report.v2.XLSX, the last dot gives .XLSX, which the
				// case-insensitive check below accepts.
				int uploadedFileLastIndex = uploadedMultipartFile.getOriginalFilename().lastIndexOf(".");
				// a name without an extension is treated as an unsupported type
				uploadedFileType = uploadedFileLastIndex < 0 ? "" : uploadedFileType.substring(uploadedFileLastIndex, uploadedFileLength);
				// request size in kilobytes, rounded up
				int fileSizeInKilobytes = multipartHttpServletRequest.getContentLength() / 1024;
				// Content length covers the whole request, not just the file. For example,
				// 1,048,575 bytes gives 1023 + 1 = 1024 and passes, while 1,048,576 bytes gives
				// 1025 and is rejected; an unknown length of -1 gives 0 + 1 = 1.
				fileSizeInKilobytes = fileSizeInKilobytes + 1;
				if (!uploadedFileType.equalsIgnoreCase(".xls") && !uploadedFileType.equalsIgnoreCase(".xlsx")) {
					response.setStatus("FILE_TYPE_ERROR");
					response.setErrorMessage("Please upload supported format only(.xls,.xlsx)");
					uploadedMultipartFile.getInputStream().close();
				} else if (fileSizeInKilobytes > 1024) {
					response.setStatus("FILE_SIZE_ERROR");
					response.setErrorMessage("File size should not exceed 1 MB");
				} else {
					response.setStatus("ERRORS_EMPTY");
					HashMap<String, Object> fileMap = new HashMap<String, Object>();
					// The saved name comes from baseName, so any directory part in the
					// client-supplied name is dropped.
					File totalPath = new File(filePath + "/" + uploadedFileName);
					uploadedMultipartFile.transferTo(totalPath);
					fileMap.put("uploadedFilePath",filePath + "/" + uploadedFileName);
					fileMap.put("uploadedFileType",uploadedFileType);
					response.setSuccessObject(Collections.singletonMap("fileMap", fileMap));
				}
			}
		}
		return response;
	}

	/**
	 * Keeps the text after the last forward or back slash, so C:\data\rates.xlsx becomes
	 * rates.xlsx; a name with no slash is returned whole because -1 + 1 = 0.
	 */
	private static String baseName(String fileName) {
		int separatorIndex = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		return fileName.substring(separatorIndex + 1);
	}
}
