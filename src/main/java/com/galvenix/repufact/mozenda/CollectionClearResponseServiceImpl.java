/*
 * Clears a remote collection by POSTing an empty XML body to a URL made from a message-bundle base
 * plus the collection id, then unmarshals the XML reply. The result is checked only to choose what
 * to log. Runtime failures are logged and swallowed, so callers get the parsed reply, or the empty
 * object created up front if the request throws.
 */
package com.galvenix.repufact.mozenda;

import com.galvenix.repufact.common.MessageBundleUtil;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class CollectionClearResponseServiceImpl implements CollectionClearResponseService {

	private static final Logger logger = LoggerFactory
			.getLogger(CollectionClearResponseServiceImpl.class);

	@Override
	public CollectionClearResponse clearCollectionData(int collectionId) {

		// Default return value: if the POST throws, this empty object, with a null result, goes
		// back instead of an exception.
		CollectionClearResponse collectionClearResponse = new CollectionClearResponse();

		try {
			// A new template on each call, so no client state is shared between calls.
			RestTemplate restTemplate = new RestTemplate();
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_XML);

			// The body is empty; the collection id travels only in the URL.
			HttpEntity<String> entity = new HttpEntity<String>("", headers);

			// Base URL from the mozenda bundle under collection.clearItem in English. The id is
			// appended with no separator, so a base ending in /clear/ with id 42 gives /clear/42.
			String clearCollectinData = MessageBundleUtil
					.getMessageResourceString("mozenda", "collection.clearItem",
							null, Locale.ENGLISH);

            logger.debug(clearCollectinData + collectionId);

            collectionClearResponse = restTemplate.postForObject(
					clearCollectinData + collectionId, entity,
					CollectionClearResponse.class);

			String result = collectionClearResponse.getResult();

			// Any result other than exactly Success, null included, is only logged; the reply is
			// still returned for the caller to inspect.
			if (result == null || !"Success".equals(result)) {

				logger.error("Invalid collection ID To clear collection..."
						+ collectionId);

			} else {
				logger.debug("collectionID..." + collectionId);
				logger.debug("clear collection data result..." + result);

			}

		} catch (RuntimeException e) {
			// Reached on HTTP or parsing errors, and also when the reply is null and getResult
			// throws; in that case the method returns null.
			logger.error("Invalid collection ID To clear collection..."
					+ collectionId);
			e.printStackTrace();
		}

		return collectionClearResponse;
	}
}
