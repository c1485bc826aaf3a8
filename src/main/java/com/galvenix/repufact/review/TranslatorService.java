package com.galvenix.repufact.review;

import com.galvenix.repufact.common.GHNException;

/**
 * Interface defines contracts for Google Translator
 */
public interface TranslatorService 
{
	/** 
	 * A method to detect language of review
     * @param content content of review
     * @param reviewSitesContentId id of review
     * @return String
     * @throws GHNException 
     *  
     * */	
	String detectLanguage(String content, int reviewSitesContentId) throws GHNException;
	
	/** 
	 * A method to detect language of review using open source translator
     * @param content content of review
     * @return String
     *  
     * */	
	String detectLanguageByOpenSource(String content);

	/** 
	 * A method to translate content to target language
     * @param content content of review
     * @param languageFrom original language of the content
     * @param languageTo target language
     * @param reviewSitesContentId id of review
     * @return the translated content and the detected source language
     * @throws GHNException 
     *  
     * */
	String[] translate(String content, String languageFrom, String languageTo, int reviewSitesContentId) throws GHNException;
}
