/*
 * Declares data access for LanguageVolume records: save, update, lookup by id, an existence check
 * by version name, bulk delete and a full listing. It also declares per-language review queries
 * over a date range, filtered by a polarity string. Every method except findByRange declares
 * GHNDataAccessException.
 */
package com.galvenix.repufact.formula;

import com.galvenix.repufact.common.GHNDataAccessException;
import com.galvenix.repufact.common.ReviewAndQcTagSentimentAnalysisUI;

import java.util.Date;
import java.util.List;

public interface LanguageVolumeDao {
    
    public void save(LanguageVolume languageVolume) throws GHNDataAccessException;
    public void update(LanguageVolume languageVolume) throws GHNDataAccessException;
    public LanguageVolume getById(int id) throws GHNDataAccessException;
    public boolean isLanguageVolumeExists(String versionName) throws GHNDataAccessException;
    public void delete(Integer[] ids) throws GHNDataAccessException;
    public List<LanguageVolume> listAll() throws GHNDataAccessException;
    /**
     * Declares no checked exception, so callers need no try block around it.
     */
    public float findByRange(float value);
	public List<ReviewAndQcTagSentimentAnalysisUI> listReviewsWithPolarity(
			int languageId, Date fromDate, Date toDate, String polarity) throws GHNDataAccessException;
	/**
	 * The three count methods take the same language, date range and polarity arguments as
	 * listReviewsWithPolarity.
	 */
	public int positiveReferenceCount(int languageId, Date fromDate,
			Date toDate, String polarity) throws GHNDataAccessException;
	public int negativeReferenceCount(int languageId, Date fromDate,
			Date toDate, String polarity) throws GHNDataAccessException;
	public int neautralReferenceCount(int languageId, Date fromDate,
			Date toDate, String polarity) throws GHNDataAccessException;
}
