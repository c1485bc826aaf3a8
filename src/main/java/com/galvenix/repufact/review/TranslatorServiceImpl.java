/*
 * Sends review text to an external translation web service, either to detect its language or to
 * translate it, reading the API key and endpoint URLs from the "config" message bundle. Each call
 * form-encodes the text as a "q=" body, posts it through
 * Commons.makeRestApiCallWithRequestHeaders, and maps the JSON reply onto TranslationResponse with
 * Jackson. detectLanguage uses the shared static mapper, while translate builds its own. Any
 * failure is logged together with the content and rethrown as GHNException with the cause
 * attached.
 */
package com.galvenix.repufact.review;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galvenix.repufact.common.Commons;
import com.galvenix.repufact.common.GHNException;
import com.galvenix.repufact.common.MessageBundleUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * An implementation of {@link TranslatorService}
 *
 * @see TranslatorService
 */
@Service
public class TranslatorServiceImpl implements TranslatorService
{
    /**
     * The logger is keyed to the interface class, so output from this class appears under
     * TranslatorService's name.
     */
    protected static Logger logger = Logger.getLogger(TranslatorService.class);
    private static ObjectMapper mapper = new ObjectMapper();

    @Override
    public String detectLanguage(String content, int reviewSitesContentId) {
        // Both values are read in the English locale; the key travels in the query string rather
        // than in a header.
        String apiKey = MessageBundleUtil.getMessageResourceString("config", "google.translator.api.key", null, Locale.ENGLISH);
        String apiUrl = MessageBundleUtil.getMessageResourceString("config", "google.translator.detect.api.url", null, Locale.ENGLISH);
        String url = null;
        // This stays empty when the reply has no data or no detections, so callers receive ""
        // instead of null.
        String language = "";
        long startTime = System.currentTimeMillis();
        String googleResponse = null;
        logger.info("TranslatorServiceImpl.detectLanguage Started for the reviewId=" + reviewSitesContentId + " StartingTime=" + startTime);
        try {
            // Only the key goes into the URL; the text itself is sent in the form-encoded body
            // built below.
            url = apiUrl + "?key=" + apiKey;
            // UTF-8 encoding matches the charset declared in the header; for example, "café"
            // becomes "caf%C3%A9".
            String googleRequest = "q=" + URLEncoder.encode(content, "UTF-8");
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            googleResponse = Commons.makeRestApiCallWithRequestHeaders(url, googleRequest, headers);
            TranslationResponse translationResponse = mapper.readValue(googleResponse, TranslationResponse.class);
            TranslationData translateData = translationResponse.getData();
            if(translateData != null) {
                // The detections are an array of lists; the code takes the first candidate of the
                // first list as the language.
                List<TranslationDetection> [] detections = translateData.getDetections();
                if(detections != null && detections.length > 0){
                    language = detections[0].get(0).getLanguage();
                    long endTime = System.currentTimeMillis();
                    long totalTimeTaken = endTime - startTime;
                    logger.info("TranslatorServiceImpl.detectLanguage Ended for the reviewId=" + reviewSitesContentId + " ,google rsp lan="+language + " EndTime=" + endTime + " TotalTimeTaken=" + totalTimeTaken);
                } else {
                    long endTime = System.currentTimeMillis();
                    long totalTimeTaken = endTime - startTime;
                    // The failure log records the raw reply and apiUrl, which does not include the
                    // key, and the method still returns the empty language.
                    logger.info("TranslatorServiceImpl.detectLanguage Failed for the reviewId=" + reviewSitesContentId + " ,GoogleApi Resp=" + googleResponse + " ,the url=" + apiUrl + " ,google rsp lan="+language + " EndTime=" + endTime + " TotalTimeTaken=" + totalTimeTaken);
                }
            }
        } catch (Exception e) {
            logger.error("TranslatorServiceImpl.detectLanguage Exception While Making rest call for, the ReviewSiteContentId=" + reviewSitesContentId+ " ,GoogleApi Resp=" + googleResponse + " ,the url="+apiUrl+" ,And Content="+ content,e);
            // Encoding, transport and JSON parse errors all reach this handler and are wrapped in
            // GHNException, with the original exception kept as the cause.
            throw new GHNException("TranslatorServiceImpl.detectLanguage Google Language Detection failed For ReviewSiteContentId="+reviewSitesContentId,e);
        }
        return language;
    }

    @Override
    public String[] translate(String content, String languageFrom, String languageTo, int reviewSitesContentId) {
        String apiKey = MessageBundleUtil.getMessageResourceString("config", "google.translator.api.key", null, Locale.ENGLISH);
        String apiUrl = MessageBundleUtil.getMessageResourceString("config", "google.translator.api.url", null, Locale.ENGLISH);
        // Slot 0 holds the translated text and slot 1 the detected source language.
        String[] translatedContent = new String[2];
        String url = null;
        long startTime = System.currentTimeMillis();
        String googleResponse = null;
        logger.info("TranslatorServiceImpl.translate Started for the reviewId=" + reviewSitesContentId + " StartingTime=" + startTime);
        try {
            ObjectMapper mapper = new ObjectMapper();
            // Only the target language and format are sent to the service. languageFrom is used
            // only in the error log, so the source language in slot 1 comes back from the service.
            url = apiUrl + "?key=" + apiKey +  "&target=" + languageTo + "&format=text";
            String googleRequest = "q=" + URLEncoder.encode(content, "UTF-8");
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            googleResponse = Commons.makeRestApiCallWithRequestHeaders(url, googleRequest, headers);
            TranslationResponse translateText = mapper.readValue(googleResponse, TranslationResponse.class);
            String translatedText = "";
            TranslationData translateData = translateText.getData();
            if (translateData != null) {
                List<Translation> translations = translateData.getTranslations();
                if (translations != null) {
                    // Only the first translation in the list is used.
                    translatedText = translations.get(0).getTranslatedText();
                    translatedContent[0] = translatedText;
                    translatedContent[1] = translations.get(0).getDetectedSourceLanguage();
                }
            }
            // hasText treats null, empty and whitespace-only text as meaning no translation was
            // returned.
            if(StringUtils.hasText(translatedText)) {
                long endTime = System.currentTimeMillis();
                long totalTimeTaken = endTime - startTime;
                logger.info("TranslatorServiceImpl.translate Ended for the reviewId=" + reviewSitesContentId + " EndTime=" + endTime + " TotalTimeTaken=" + totalTimeTaken );
                return translatedContent;
            } else {
                // In the fallback, the input is returned unchanged with an empty source language,
                // so "hello" yields {"hello", ""} when the reply lacks data.
                translatedContent[0] = content;
                translatedContent[1] = "";
                long endTime = System.currentTimeMillis();
                long totalTimeTaken = endTime - startTime;
                logger.info("TranslatorServiceImpl.translate Ended for the reviewId=" + reviewSitesContentId + " EndTime=" + endTime + " TotalTimeTaken=" + totalTimeTaken );
                return translatedContent;
            }

        } catch (Exception e) {
            logger.error("TranslatorServiceImpl.translate Exception While Making rest call for, the ReviewSiteContentId="
                    + reviewSitesContentId + " the url="+apiUrl+" languageTo=" +languageTo+ " languageFrom="+ languageFrom + " And Content="+ content,e);
            // As in detectLanguage, any failure is rethrown as GHNException with its cause
            // attached.
            throw new GHNException("TranslatorServiceImpl.translate Google Translation failed For ReviewSiteContentId="+reviewSitesContentId,e);
        }
    }

    @Override
    public String detectLanguageByOpenSource(String content) {

        return null;
    }
}
